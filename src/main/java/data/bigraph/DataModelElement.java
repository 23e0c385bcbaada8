/*
 * Holds one control name and an ordered, mutable list of its properties; the parser and generation
 * code read or extend that list directly, and generateDataModelElement copies it under a new
 * control name.
 */
package data.bigraph;

import java.util.ArrayList;
import java.util.List;

/**
 * One control of the bigraph data model with its properties in file order.
 */
public class DataModelElement {
	private String controlName;
	/**
	 * getProperties returns this same list, so a caller that adds to it changes the element.
	 */
	private List<PropertyElement> properties = new ArrayList<PropertyElement>();
	
	public DataModelElement(String controlName) {
		this.controlName = controlName;
	}

	public String getControlName() {
		return controlName;
	}

	public List<PropertyElement> getProperties() {
		return properties;
	}

	public void addProperty(PropertyElement property) {
		this.properties.add(property);
	}
	
	/**
	 * Generate a new element with the given control name and this element's properties
	 * @param controlName
	 * @return the new DataModelElement
	 */
	public DataModelElement generateDataModelElement(String controlName) {
		DataModelElement dataModelElement = new DataModelElement(controlName);
		// Only the list is new: the PropertyElement objects are shared, so the copy's properties
		// are the source's objects by identity.
		dataModelElement.properties.addAll(properties);
		return dataModelElement;
	}
	
	public void printDataModelElement() {
		System.out.println("Control: " + controlName);
		for (PropertyElement property : properties) {
			property.printPropertyElement();
		}
	}
}
