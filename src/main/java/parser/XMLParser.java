/*
 * Loads the whole file once in the constructor and hands out the same Document on every
 * getDocument call.
 */
package parser;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Parses one XML file into a DOM document. Tags keep their prefixed names, such as
 * "bigraph:root", since the parser is not namespace-aware.
 */
public class XMLParser {
	private Document document;
	
	/**
	 * Parse the file; a failure is printed and leaves the document null.
	 * @param fileName
	 */
	public XMLParser(String fileName) {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
		} catch (Exception e) {
			// Only the message is printed, and getDocument then returns null.
			System.out.println("XMLParser Error: " + e.getMessage());
		}
	}

	public Document getDocument() {
		return document;
	}
}
