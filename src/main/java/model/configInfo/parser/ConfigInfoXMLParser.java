/*
 * Reads a fixed XML configuration file and copies attributes from a set of named elements into a
 * new ConfigInfo, which it returns. Each setting comes from the first element with its tag name,
 * so any later elements with the same tag are ignored. The two port values are parsed to integers.
 * Every other value is passed through as a string, or null when the attribute is absent.
 */
package model.configInfo.parser;

import model.configInfo.ConfigInfo;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import parser.XMLParser;

public class ConfigInfoXMLParser {
	
	public ConfigInfoXMLParser() {}
	
	public ConfigInfo parserXml() {
		ConfigInfo configInfo = new ConfigInfo();
		
		// The file path is fixed and relative, and no parameter lets a caller pick another file.
		XMLParser xmlParser = new XMLParser("doc/ConfigInfo(new).xml");
		Document document = xmlParser.getDocument();
		// item(0) returns null when the tag is missing, and getAttriByName then fails on the null
		// node, so every tag read below must be present.
		Node serverIP = document.getElementsByTagName("ServerIP").item(0);
		configInfo.setServerIP(this.getAttriByName(serverIP, "ip"));
		
		Node bigraphFile = document.getElementsByTagName("BigraphModel").item(0);
		configInfo.setBigraphModelFilePath(this.getAttriByName(bigraphFile, "filepath"));
		// If serverport is absent, getAttriByName gives null and Integer.parseInt throws
		// NumberFormatException, as it also does for non-numeric text; the service port below
		// behaves the same way.
		configInfo.setBigraphServerPort(Integer.parseInt(this.getAttriByName(bigraphFile, "serverport")));
		
		Node bigraphDataFile = document.getElementsByTagName("BigraphDataModel").item(0);
		configInfo.setBigraphDataModelFilePath(this.getAttriByName(bigraphDataFile, "filepath"));
		
		Node efsmFile = document.getElementsByTagName("EFSMModel").item(0);
		configInfo.setEFSMModelFilePath(this.getAttriByName(efsmFile, "filepath"));
		
		Node petrinetFile = document.getElementsByTagName("PetrinetModel").item(0);
		configInfo.setPetrinetModelFilePath(this.getAttriByName(petrinetFile, "filepath"));
		
		Node serviceFile = document.getElementsByTagName("ServiceModel").item(0);
		configInfo.setServiceModelFilePath(this.getAttriByName(serviceFile, "filepath"));
		configInfo.setServiceServerPort(Integer.parseInt(this.getAttriByName(serviceFile, "serverport")));
		
		Node sortingConstraintFile = document.getElementsByTagName("SortingConstraint").item(0);
		configInfo.setSortingConstraintPath(this.getAttriByName(sortingConstraintFile, "filepath"));
		
		Node bgmFile = document.getElementsByTagName("BGMFile").item(0);
		configInfo.setBGMFilePath(this.getAttriByName(bgmFile, "filepath"));
		
		Node patternsOutputFile = document.getElementsByTagName("PatternsOutput").item(0);
		configInfo.setPatternsOutputPath(this.getAttriByName(patternsOutputFile, "filepath"));
		
		Node testCaseOutputFile = document.getElementsByTagName("TestCaseOutput").item(0);
		configInfo.setTestCaseOutputPath(this.getAttriByName(testCaseOutputFile, "filepath"));
		
		Node tomcatRunPath = document.getElementsByTagName("TomcatRunPath").item(0);
		configInfo.setTomcatRunPath(this.getAttriByName(tomcatRunPath, "path"));
		
		Node outputByBigMC = document.getElementsByTagName("OutputByBigMC").item(0);
		configInfo.setOutputByBigMC(this.getAttriByName(outputByBigMC, "filepath"));
		
		Node definePathOutputFile = document.getElementsByTagName("DefinePathOutput").item(0);
		configInfo.setDefinePathOutputPath(this.getAttriByName(definePathOutputFile, "filepath"));
		
		return configInfo;
	}
	
	/**
	 * Returns the named attribute's value, or null when the node has no such attribute; n must be
	 * an element, since DOM getAttributes returns null for other node kinds.
	 */
	private String getAttriByName(Node n, String attriName){
		NamedNodeMap attrs = n.getAttributes();
		if(attrs.getNamedItem(attriName)!=null){
			return attrs.getNamedItem(attriName).getNodeValue();
		}
		else return null;
	}

}
