/*
 * Builds an EFSMModel from an XML file in two passes: first every State element, then every
 * Transition element. Each transition is stored at its document position and also passed to the
 * model's data collection. Optional attributes become null rather than empty strings.
 */
package model.efsm.parser;

import model.efsm.EFSMModel;
import model.efsm.State;
import model.efsm.Transition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import parser.XMLParser;

/**
 * Reads an EFSM model file: State elements with an index, and Transition elements with initial,
 * next and the optional input, guard and action.
 */
public class EFSMXMLParser {
	
	/**
	 * Parse the EFSM model file; the states' transitions are attached later by initStates.
	 * @param fileName
	 * @return efsmModel
	 */
	public EFSMModel parserXml(String fileName) {
		XMLParser efsmXMLParser = new XMLParser(fileName);
		Document efsmDocument = efsmXMLParser.getDocument();
		NodeList states = efsmDocument.getElementsByTagName("State");
		NodeList trans = efsmDocument.getElementsByTagName("Transition");
		// The model is sized from the two element counts before any element is added.
		EFSMModel efsmModel = new EFSMModel(states.getLength(), trans.getLength());
		for (int i=0; i<states.getLength(); i++) {
			Element state = (Element)states.item(i);
			// Integer.parseInt throws NumberFormatException when the index attribute is missing,
			// because getAttribute then returns an empty string.
			efsmModel.addState(new State(Integer.parseInt(state.getAttribute("index"))));
		}
		for (int i=0; i<trans.getLength(); i++) {
			Element tran = (Element)trans.item(i);
			Transition transition = new Transition(Integer.parseInt(tran.getAttribute("initial")),
					Integer.parseInt(tran.getAttribute("next")), getAttriByName(tran, "input"),
					getAttriByName(tran, "guard"), getAttriByName(tran, "action"));
			// Transition i is stored at position i, so getTrans()[1] is the second Transition
			// element in the file.
			efsmModel.addTran(transition, i);
			efsmModel.initDataByTransition(transition);
		}
		return efsmModel;
	}
	
	/**
	 * Returns null when the element has no attribute of that name.
	 */
	private String getAttriByName(Element e, String attriName) {
		return e.hasAttribute(attriName) ? e.getAttribute(attriName) : null;
	}
}
