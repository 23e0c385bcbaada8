package data.bigraph.generation;

import data.bigraph.BigraphDataModel;
import data.bigraph.DataModelElement;
import data.bigraph.PropertyElement;
import data.bigraph.parser.DataModelXMLParser;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.configInfo.ConfigInfo;
import model.configInfo.parser.ConfigInfoXMLParser;

/**
 * DataGeneration class provide some useful function of data generation.
 * Such as generate a test case \ generate data for Booleam type data node \ generate data for Int type data node \ generate data for datanode according to the bigraph data model file
 *
 */

public class DataGeneration {
	private List<Integer> loopParams;
	private int counter;
	private ConfigInfo configInfo;
	private String outputText;
	private List<PropertyElement> propertyList;
	
	public DataGeneration() {
		ConfigInfoXMLParser configParser = new ConfigInfoXMLParser();
		configInfo = configParser.parserXml();
		loopParams = new ArrayList<Integer>();
		counter = 1;
		initPropertyListAndOutputText();
	}
	
	/**
	 * Generate test data according to the bigraph data model file
	 * @param loopTime, the times of loop need to generate test case.
	 */
	public void generateTestDataLoop(int loopTime) {
		int nextLoopTime = -1;
		// The parameter list is sized once, by the outermost call, to loopTime+1 slots; recursive
		// calls reuse it.
		if (loopParams.isEmpty()) {
		    for (int i=0; i <= loopTime; i++){//initialize loop parameters
		    	loopParams.add(-1);
		    }
		}
		if (loopTime > 0) {  
			nextLoopTime = loopTime-1;
		} 
		// Each level tries the five index values of generateInt, so the table gets 5^(loopTime+1)
		// rows, e.g. three properties give 125 rows.
		for (int i=0; i < 5; i++) {
			// Level loopTime owns the slot counted from the end, so the outermost call sets slot 0
			// and the innermost sets the last slot.
			loopParams.set(loopParams.size() - 1 - loopTime, i);
			if (nextLoopTime < 0) { //exec
			    //for each loop params	
				outputText = outputText + counter + "\t";
				System.out.print(counter);
				counter ++;
				for (int j = 0; j < loopParams.size(); j++) {//fill the test case
					int currentParam = loopParams.get(j);
					
					// Slot j pairs with property j, so loopParams must not be longer than the
					// property list.
					PropertyElement currentPE = getPropertyList().get(j);
					String lowerBound = currentPE.getLowerBound();
					String upperBound = currentPE.getUpperBound();
					// generateInt is called again for the console copy, so a random value printed
					// there can differ from the one saved.
					outputText = outputText + generateInt(lowerBound, upperBound, currentParam) + "\t";
					System.out.print("\t" + generateInt(lowerBound, upperBound, currentParam));
				}
				outputText = outputText + "\n";
				System.out.println("");
			} else {
			    //next loop
				generateTestDataLoop(nextLoopTime);
			}
		}

		// Runs at the end of every recursive call, so the file is rewritten many times; the last
		// write, from the outermost call, holds the full table.
		saveTestDataFile();
	}
	
	/**
	 * Write the data which have already generated to test data file
	 */
	private void saveTestDataFile() {
		String tdPath = configInfo.getTestCaseOutputPath();
		try {
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(tdPath)));
            out.println(outputText);
            out.close();
		} catch (IOException e) {
			System.out.println("DataGeneration saveTestDataFile Error: " + e.getMessage());
		}
	}
	
	/**
	 * Generate data
	 * @param parameters, parameters[0] is data type. parameters[1] parameters[2] is lowerBound and upperBound for int data type
	 * @return The array of generated data.
	 */
	public String[] generateDataByType(String... parameters) {
		if (parameters.length == 0) {
			System.out.println("number of parameter(s) error");
		} else {
			if (parameters.length == 1 && parameters[0].equals("boolean")) {
				return new String[] {generateBooleanData()} ;
			} else if (parameters.length == 3 && parameters[0].equals("int")) {
				return generateIntData(parameters[1], parameters[2]);
			}
		}
		// Returns null for no parameters, or for a type or parameter count not matched above.
		return null; 
	}
	
	/**
	 * Generate data for boolean data type
	 * @return The generated boolean data.
	 */
	private String generateBooleanData() {
		Random rc = new Random();
		int flag = rc.nextInt();
		if (flag % 2 == 0) {
			return "true";
		}else {
			return "false";
		}
	}
	
	/**
	 * Generate data for int data type
	 * @param lowerBound
	 * @param upperBound
	 * @return the array of generated intData
	 */
	private String[] generateIntData(String lowerBound, String upperBound) {
		String[] intData = new String[5];
		intData[1] = lowerBound;
		intData[3] = upperBound;
		Random rc = new Random();
		if (Integer.parseInt(lowerBound) == 0) { //in case of 0
			// String concatenation: "0" becomes "01", which parses as 1, so nextInt gets a
			// positive bound.
			lowerBound += 1;
		}
		// nextInt throws for a bound of zero or less, so a negative lowerBound or upperBound, or
		// upperBound not above lowerBound, fails here.
		intData[0] = ""+ rc.nextInt(Integer.parseInt(lowerBound));
		intData[2] = "" + (rc.nextInt(Integer.parseInt(upperBound) - Integer.parseInt(lowerBound)) + Integer.parseInt(lowerBound));
		// Gives a value from upperBound+1 to 2*upperBound, e.g. upperBound 10 gives 11 to 20.
		intData[4] = "" + (rc.nextInt(Integer.parseInt(upperBound)) + Integer.parseInt(upperBound) + 1);
		for (String s:intData){
			System.out.print(s + " ");
		}
		System.out.println("\n");
		return intData;
	}
	
	/**
	 * Generate int data
	 * @param lowerBound
	 * @param upperBound
	 * @param index, index = 0, generated data which is smaller than lowerBound. index = 1, generated data which is equal to lowerBound. index = 2, generated data which is between lowerBound & upperBound 
	 *               index = 3, generated data which is equal to upperBound. index = 4, generated data which is larger than upperBound 
	 * @return The generated data
	 */
	public String generateInt(String lowerBound, String upperBound, int index) {
		String intData = null;
		Random rc = new Random();
		if (index == 0) { //smaller than lowerBound
			if (Integer.parseInt(lowerBound) == 0) { //in case of 0
				// Appends "1" to the string, so "0" becomes "01" (parsed as 1) and index 0 yields
				// 0.
				lowerBound += 1;
			}
			intData = "" + rc.nextInt(Integer.parseInt(lowerBound));
		}else if (index == 1) { //equal to lowerBound
			intData = lowerBound;
		}else if (index == 2) { //between lowerBound and upperBound
			if (Integer.parseInt(lowerBound) == 0) { //in case of 0
				lowerBound += 1;
			}
			// Result lies in [lowerBound, upperBound); e.g. bounds 5 and 10 give 5 to 9.
			intData = "" + (rc.nextInt(Integer.parseInt(upperBound) - Integer.parseInt(lowerBound)) + Integer.parseInt(lowerBound));
		}else if (index == 3) { //equal to upperBound
			intData = upperBound;
		}else if (index == 4) { //larger than upperBound
			intData = "" + (rc.nextInt(Integer.parseInt(upperBound)) + Integer.parseInt(upperBound) + 1);
		}else {
			System.out.println("Error: Index of int data is wrong!");
		}		
		return intData;
	}
	
	/**
	 * Get all the property element and combine the name to the first row of output file
	 */
	private void initPropertyListAndOutputText() {
		propertyList = new ArrayList<PropertyElement>();
		// The header row lists property names in the same order as propertyList, which is the
		// column order of each data row.
		outputText = "No.\t";
		//get property name list from the bigraph data model file as the first Line
		String bdmPath = configInfo.getBigraphDataModelFilePath();
		DataModelXMLParser parser = new DataModelXMLParser();
		BigraphDataModel bigraphDataModel = parser.parserXml(bdmPath);
		for (DataModelElement dme : bigraphDataModel.getDataModels()) {//for each DataModelElement
			List<PropertyElement>properties = dme.getProperties();
			for (PropertyElement pe : properties) {//for each PropertyElement
				String paramName = pe.getPropertyName();
				outputText = outputText + paramName + "\t";
				propertyList.add(pe);
			}
		}
		outputText = outputText + "\n";
	}
	
	public List<Integer> getLoopParams() {
		return loopParams;
	}

	public void setLoopParams(List<Integer> loopParams) {
		this.loopParams = loopParams;
	}

	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	public ConfigInfo getConfigInfo() {
		return configInfo;
	}

	public void setConfigInfo(ConfigInfo configInfo) {
		this.configInfo = configInfo;
	}

	public String getOutputText() {
		return outputText;
	}

	public void setOutputText(String outputText) {
		this.outputText = outputText;
	}

	public List<PropertyElement> getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(List<PropertyElement> propertyList) {
		this.propertyList = propertyList;
	}

	public static void main(String[] args) {
		DataGeneration dataGeneration = new DataGeneration();
		// One recursion level per property, so each row has one value per property.
		dataGeneration.generateTestDataLoop(dataGeneration.getPropertyList().size()-1);
	}
}
