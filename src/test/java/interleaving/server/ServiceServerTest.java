/*
 * Runs ServiceServer against a stub web service that is started once as a separate Java process,
 * and drives the server over a socket. For each test, talk starts a fresh server thread, sends the
 * request lines, gathers one reply per line and ends the session with end. The tests then compare
 * the replies in order.
 */
package interleaving.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import model.configInfo.parser.ConfigInfoXMLParser;

public class ServiceServerTest {
	private static Process webServiceStub;

	@BeforeClass
	public static void startWebServiceStub() throws Exception {
		// Using the running JVM's own java launcher keeps the stub on the same Java installation.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		webServiceStub = new ProcessBuilder(java, "stubs/WebServiceStub.java").inheritIO().start();
		// Connecting once and closing waits until the stub listens before any test runs.
		connect(8088).close();
	}

	@AfterClass
	public static void stopWebServiceStub() {
		webServiceStub.destroy();
	}

	private static Socket connect(int port) throws Exception {
		for (int i = 0; ; i++) {
			try {
				return new Socket("127.0.0.1", port);
			} catch (ConnectException e) {
				// Up to 301 attempts 100 ms apart allow about 30 seconds before the last
				// ConnectException is thrown.
				if (i == 300) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	/**
	 * Start the server, send each line and read its one reply, then end the session.
	 */
	private static List<String> talk(String... lines) throws Exception {
		Thread server = new Thread(new ServiceServer()::serviceServerRun);
		server.start();
		List<String> replies = new ArrayList<String>();
		try (Socket socket = connect(new ConfigInfoXMLParser().parserXml().getServiceServerPort())) {
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			for (String line : lines) {
				out.println(line);
				// Reading right after each write assumes the server answers every request with
				// exactly one line.
				replies.add(in.readLine());
			}
			out.println("end");
			// A null read shows that the server closed the connection after end.
			assertNull(in.readLine());
		}
		// join waits at most five seconds, so a server thread that never stops does not hold up
		// the test.
		server.join(5000);
		return replies;
	}

	@Test
	public void callsTheNamedServiceAndMovesTheIndex() throws Exception {
		// The name before the parenthesis picks the service, so login(order) still reaches
		// LoginService.
		assertEquals(Arrays.asList("login(alice) answered by /services/LoginService", "1",
				"login(order) answered by /services/LoginService", "1"),
				talk("call:login(alice)", "currentIndex", "call:login(order)", "currentIndex"));
	}

	@Test
	public void keepsIndexSubIndexAndEndFlag() throws Exception {
		// Replies pair with requests by position: the second currentSubIndex:Finished still
		// answers 3, and the unknown request hello gets the format error.
		assertEquals(Arrays.asList(
				"Current service has no endFlag!!!",
				"order(3) answered by /services/OrderService",
				"s",
				"2s",
				"s",
				"3",
				"",
				"3",
				"2e",
				"true",
				"e",
				"check() answered by /services/CheckService",
				"2",
				"ServiceServer Request format wrong!!!"),
				talk("currentServiceEndFlag",
						"call:order(3)",
						"currentSubIndex",
						"currentIndex:reset",
						"currentSubIndex:pay",
						"currentSubIndex:Finished",
						"currentEndFlag:true",
						"currentSubIndex:Finished",
						"currentIndex",
						"currentServiceEndFlag",
						"currentSubIndex:reset",
						"call:checkService()",
						"currentIndex",
						"hello"));
	}
}
