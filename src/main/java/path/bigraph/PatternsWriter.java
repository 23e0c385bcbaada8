/*
 * Builds an XML DOM tree in memory and writes it to the file at outputPath. The constructor
 * creates a root Patterns element that holds two empty containers, PatternRelationship and
 * IntrestedPatterns. The add methods append children to these containers in call order.
 * savePatternFile then serializes the whole tree, so the constructor must finish before any add
 * call.
 */
package path.bigraph;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PatternsWriter {
	private Document document;
	private Element patternRelationship;
	private Element interestedPatterns;
	private String outputPath;
	
	public PatternsWriter(String outputPath) {
		this.outputPath = outputPath;
		document = null;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.setXmlVersion("1.0");
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Element patterns = document.createElement("Patterns");
		patterns.setAttribute("name", "Patterns For BigMC");
		
		patternRelationship = document.createElement("PatternRelationship");
		interestedPatterns = document.createElement("IntrestedPatterns");
			
		patterns.appendChild(patternRelationship);
		patterns.appendChild(interestedPatterns);
		
		document.appendChild(patterns);
	}
	
	/**
	 * Each call adds a new Pattern element with a single NextPattern child and does not check for
	 * duplicates, so the same pair added twice yields two identical entries.
	 */
	public void addNextPattern(String currentPattern, String nextPattern) {
		Element currentE = document.createElement("Pattern");
		currentE.setAttribute("details", currentPattern);
		Element nextE = document.createElement("NextPattern");
		nextE.setAttribute("details", nextPattern);		
		currentE.appendChild(nextE);
			
		patternRelationship.appendChild(currentE);	
	}
	
	public void addInterestedPattern(String pattern) {
		Element intrestedPattern = document.createElement("IntrestedPattern");
		intrestedPattern.setAttribute("details", pattern);
		interestedPatterns.appendChild(intrestedPattern);
	}
	
	/**
	 * Can be called more than once; each call rewrites the file with everything added so far.
	 */
	public void savePatternFile() {
		try {
			// Use a Transformer for output
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			// A transformer made without a stylesheet copies the DOM as it is, using default
			// output settings.
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(document);
			StreamResult result = new StreamResult(new File(outputPath));
	
			transformer.transform(source, result);
		} catch (Exception e) {
			// Any failure, such as an unwritable path, is printed and swallowed, so the caller
			// gets no exception.
			System.out.println("PatternsWriter savePatternFile Error： " + e.getMessage());
		}
	}

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public Element getPatternRelationship() {
		return patternRelationship;
	}

	public void setPatternRelationship(Element patternRelationship) {
		this.patternRelationship = patternRelationship;
	}

	public Element getInterestedPatterns() {
		return interestedPatterns;
	}

	public void setInterestedPatterns(Element interestedPatterns) {
		this.interestedPatterns = interestedPatterns;
	}
}
