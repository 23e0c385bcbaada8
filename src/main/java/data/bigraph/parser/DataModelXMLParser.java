package data.bigraph.parser;

import data.bigraph.BigraphDataModel;
import data.bigraph.DataModelElement;
import data.bigraph.PropertyElement;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import parser.XMLParser;

public class DataModelXMLParser {
	/**
	 * Check whether exsist one certain DataModelElement in a certain bigraphDataModel
	 * @param bigraphDataModel
	 * @param controlName
	 * @return the matching DataModelElement, or null if none exists
	 */
	public DataModelElement checkDataModelA(BigraphDataModel bigraphDataModel, String controlName){
		for(DataModelElement dme : bigraphDataModel.getDataModels()) {
			if (dme.getControlName().equals(controlName)) {
				return dme;				
			}
		}
		return null;		
	}
	
	/**
	 * Check whether exsist one certain PropertyElement in a certain dataModelElement
	 * @param dataModelElement
	 * @param propertyName
	 * @return the matching PropertyElement, or null if none exists
	 */
	public PropertyElement checkPropertyA(DataModelElement dataModelElement, String propertyName){
		for(PropertyElement pe : dataModelElement.getProperties()) {
			if (pe.getPropertyName().equals(propertyName)) {
				return pe;				
			}
		}
		return null;		
	}
		
	/**
	 * Parse the bigraph data model file
	 * @param fileName
	 * @return bigraphDataModel
	 */
	public BigraphDataModel parserXml(String fileName) {		
		BigraphDataModel bigraphDataModel = new BigraphDataModel();
		// Reads bigraph:root nodes, their bigraph:node children as controls, and each of those
		// children's bigraph:node children as properties.
		XMLParser dataModelXMLParser = new XMLParser(fileName);
		Document dataModelDocument = dataModelXMLParser.getDocument();
		
		//get DataModel root bigraph:root
		Node bigraphRoot = dataModelDocument.getElementsByTagName("bigraph:root").item(0);
		if (bigraphRoot.hasChildNodes()) {
			//get dataModel in bigraph:root
			NodeList dataModels = bigraphRoot.getChildNodes();
			for (int i=0; i< dataModels.getLength(); i++){
				Node dataModelElement = dataModels.item(i);
				if (dataModelElement.getNodeName().equals("bigraph:node")) {
					//get dataNode info									
					DataModelElement controlElement = new DataModelElement(getAttriByName(dataModelElement,"control"));
					
					//get property nodes' info
					if (dataModelElement.hasChildNodes()){

						NodeList properties = dataModelElement.getChildNodes();								
						for (int j=0; j< properties.getLength(); j++){
							Node property = properties.item(j);
							if (property.getNodeName().equals("bigraph:node")) {
								String proName = getAttriByName(property, "control");
								String upper = null;
								String lower = null;
								String value = null;
								String valueType = null;

								
								if (property.hasChildNodes()) {
									NodeList values = property.getChildNodes();
									for (int k=0; k<values.getLength(); k++){
										Node valueNode = values.item(k);
										
										if (valueNode.getNodeName().equals("bigraph:node")) {
											if (valueNode.hasChildNodes()) {
												//get links of value
												NodeList links = valueNode.getChildNodes();
												for (int l=0; l<links.getLength(); l++) {

													Node link = links.item(l);
													if(link.getNodeName().equals("bigraph:port")){
														String linkName = getAttriByName(link, "link");
														// Matches by substring; the value node's name
														// becomes value, upperBound or lowerBound depending
														// on which link its port carries.
														if(linkName.contains("value_is")) {
															value = getAttriByName(valueNode, "name");
															String controlName = getAttriByName(valueNode, "control");
															valueType = getControlSortByName(dataModelDocument, controlName);
														}else if (linkName.contains("upperBound")) {
															upper = getAttriByName(valueNode, "name");
														}else if (linkName.contains("lowerBound")) {
															lower = getAttriByName(valueNode, "name");															
														}														
													}
													
												}
												
											}
										}
									}							
								}
								PropertyElement propertyElement = new PropertyElement(proName, upper, lower, value, valueType);
								controlElement.addProperty(propertyElement);
							}
						}						
					}
					bigraphDataModel.addDataModel(controlElement);
				}
			}
			return bigraphDataModel;
		}
		return bigraphDataModel;
		
	}
	
	/**
	 * Get one node's needed attribute's value by attribute name
	 * @param n
	 * @param attriName
	 * @return attriName's value
	 */
	private String getAttriByName (Node n, String attriName) {
 	    // Returns null when the attribute is absent; callers such as the link check call contains
 	    // on the result without a null check.
 	    NamedNodeMap attrs = n.getAttributes();
 	    if(attrs.getNamedItem(attriName)!=null)
 	    	return attrs.getNamedItem(attriName).getNodeValue();
 	    else
 	    	return null;
		
	}
	
	/**
	 * Get property value's sort by control name
	 * @param doc
	 * @param controlName
	 * @return the placesort of the matching control, or null if none matches
	 */
	private String getControlSortByName(Document doc, String controlName) {
		NodeList controls = doc.getElementsByTagName("signature:control");
		for (int i=0; i< controls.getLength(); i++) {
			Node control = controls.item(i);
			String name = getAttriByName(control, "name");
			// Compares from controlName, so a control with a null name matches nothing rather than
			// throwing.
			if(controlName.equals(name)) {
				return getAttriByName(control, "placesort");
			}
		}
		return null;
	}
}
