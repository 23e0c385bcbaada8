/*
 * Wraps one blocking server socket. openServerSocket must run first: it waits for a single client
 * and builds a UTF-8 reader and writer on its streams. readLine, printLine and flush then exchange
 * text lines, and closeServerSocket closes both sockets.
 */
package interleaving.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on one port and talks to one client line by line.
 */
public class Server {
	private int port;
	private ServerSocket serverSocket;
	private Socket socket;
	private BufferedReader in;
	private PrintWriter out;
	
	public Server(int port) {
		this.port = port;
	}
	
	/**
	 * Listen on the port and wait for one client
	 */
	public void openServerSocket() {
		try {
			serverSocket = new ServerSocket(port);
			// accept blocks until a client connects, and only that one client is served.
			socket = serverSocket.accept();
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
		} catch (IOException e) {
			System.out.println("Server openServerSocket Error: " + e.getMessage());
		}
	}
	
	/**
	 * @return the client's next line, or null once it has gone
	 */
	public String readLine() {
		try {
			return in.readLine();
		} catch (IOException e) {
			// An IOException becomes null, the same as end of stream, so callers stop in either
			// case.
			return null;
		}
	}
	
	public void printLine(String text) {
		// The writer does not flush by itself, so nothing reaches the client until flush is
		// called.
		out.println(text);
	}
	
	public void flush() {
		out.flush();
	}
	
	public void closeServerSocket() {
		try {
			socket.close();
			serverSocket.close();
		} catch (IOException e) {
			System.out.println("Server closeServerSocket Error: " + e.getMessage());
		}
	}
}
