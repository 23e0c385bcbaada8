/**
 * Stand-in for the web server that hosts the modelled web services, which is another program and
 * not part of this project. It answers every SOAP 1.1 request on its port with a reply whose
 * return value names the operation, the service path and the argument it was sent.
 *
 * Start it from the project root before the service server: java stubs/WebServiceStub.java [port]
 * The port defaults to 8088, the one doc/ServiceModel.xml names.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebServiceStub {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", WebServiceStub::answer);
		server.start();
		System.out.println("WebServiceStub listening on 127.0.0.1:" + port);
	}

	/**
	 * Reply to one request: the operation is the first element in the SOAP body, the argument the
	 * text of that operation's first child element.
	 */
	private static void answer(HttpExchange exchange) throws IOException {
		String reply;
		int status = 200;
		try {
			byte[] request = exchange.getRequestBody().readAllBytes();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node body = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getElementsByTagNameNS("*", "Body").item(0);
			Element operation = firstElement(body);
			Element argument = firstElement(operation);
			String value = operation.getLocalName() + "(" + (argument == null ? "" : argument.getTextContent()) + ")"
					+ " answered by " + exchange.getRequestURI().getPath();
			reply = "<ns:" + operation.getLocalName() + "Response xmlns:ns=\"" + operation.getNamespaceURI() + "\">"
					+ "<return>" + escape(value) + "</return></ns:" + operation.getLocalName() + "Response>";
		} catch (Exception e) {
			status = 500;
			reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}
}
