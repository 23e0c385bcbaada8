/*
 * Stores one property's name, bounds, value and value type as raw strings, read back through
 * getters and printed on one line.
 */
package data.bigraph;

/**
 * One property of a data model element: its name, bounds, value and the sort of that value.
 */
public class PropertyElement {
	private String propertyName;
	private String upperBound;
	private String lowerBound;
	private String value;
	private String valueType;
	
	public PropertyElement(String propertyName, String upperBound, String lowerBound, String value, String valueType) {
		this.propertyName = propertyName;
		this.upperBound = upperBound;
		this.lowerBound = lowerBound;
		this.value = value;
		this.valueType = valueType;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getUpperBound() {
		return upperBound;
	}

	public String getLowerBound() {
		return lowerBound;
	}
	
	public void printPropertyElement() {
		// DataModelXMLParserTest matches this exact text, so changing labels or spacing breaks
		// that test.
		System.out.println("Property: " + propertyName + " lowerBound: " + lowerBound + " upperBound: " + upperBound
				+ " value: " + value + " valueType: " + valueType);
	}
}
