/*
 * Keeps an ordered list of data model elements, lets callers append to it or expand it by deriving
 * new elements per control name, and prints them all.
 */
package data.bigraph;

import java.util.ArrayList;
import java.util.List;

public class BigraphDataModel {
	private List<DataModelElement> dataModels;
	
	public BigraphDataModel() {
		dataModels = new ArrayList<DataModelElement>();
	}
	
	public List<DataModelElement> getDataModels() {
		return dataModels;
	}

	public void setDataModels(List<DataModelElement> dataModels) {
		this.dataModels = dataModels;
	}

	public void addDataModel(DataModelElement dataModel) {
		dataModels.add(dataModel);
	}
	
	/**
	 * Generate a new data element from each existing element for each given control name
	 */
	public void generateDataModels(List<String> controlNames) {
		// Looping over a snapshot lets new elements be appended without a
		// ConcurrentModificationException and stops them being expanded again; 2 elements and 3
		// names add 6, giving 8.
		for(DataModelElement dme : new ArrayList<DataModelElement>(dataModels)) {
			for(int i=0; i<controlNames.size(); i++) {
				DataModelElement newdme = dme.generateDataModelElement(controlNames.get(i));
				dataModels.add(newdme);
				newdme.printDataModelElement();
			}
		}
	}
	
	public void printBigraphDataModel() {
		System.out.println("***********************BigraphDataModel*****************************");
		for(DataModelElement element : dataModels) {
			System.out.println("**************DataModelElement*****************");
			element.printDataModelElement();
		}
	}
}
