/*
 * Builds a SOAP 1.1 envelope by string concatenation, posts it with the shared HttpClient, parses
 * the reply as namespace-aware XML and returns the text of the first return element. Failures
 * inside the try come back as a message string instead of being thrown.
 */
package model.service.invokeUtil;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Calls one operation of a web service with a SOAP 1.1 request.
 */
public class ServiceInvokeUtil {
	private HttpClient httpClient = HttpClient.newHttpClient();
	
	/**
	 * Invoke the operation function in namespace at url with param as its one argument
	 * @param url
	 * @param namespace
	 * @param function
	 * @param param
	 * @return the text of the reply's return element (the whole reply's text when it has none),
	 *         or the failure's message when the call fails
	 */
	public String invokeService(String url, String namespace, String function, String param) {
		String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"" + namespace + "\">"
				+ "<soapenv:Body><ns:" + function + "><arg0>" + param.replace("&", "&amp;").replace("<", "&lt;") + "</arg0></ns:" + function + ">"
				+ "</soapenv:Body></soapenv:Envelope>";
		try {
			HttpRequest httpRequest = HttpRequest.newBuilder(URI.create(url))
					.header("Content-Type", "text/xml; charset=UTF-8")
					.header("SOAPAction", "\"\"")
					.POST(HttpRequest.BodyPublishers.ofString(request))
					.build();
			// send blocks until the whole body arrives. The status code is not checked, so an
			// error reply is parsed like any other.
			byte[] reply = httpClient.send(httpRequest, HttpResponse.BodyHandlers.ofByteArray()).body();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
			// The "*" namespace matches return elements in any namespace or in none.
			NodeList returns = document.getElementsByTagNameNS("*", "return");
			if (returns.getLength() > 0) {
				return returns.item(0).getTextContent();
			}
			return document.getDocumentElement().getTextContent();
		} catch (Exception e) {
			return "ServiceInvokeUtil invokeService Error: " + e;
		}
	}
}
