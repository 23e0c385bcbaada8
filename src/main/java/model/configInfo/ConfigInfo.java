/*
 * Plain holder for the settings from the configuration file, each filled by its setter: the model
 * file paths, the output paths and the two server ports. Tests obtain it from
 * ConfigInfoXMLParser.parserXml and pass its paths to the model parsers. For example, the service
 * path and then the Petri net path go, in that order, to ServicesXMLParser.parserXml.
 */
package model.configInfo;

/**
 * Holds the settings read from the configuration file: the model files, the output files and the
 * two server ports.
 */
public class ConfigInfo {
	private String serverIP;
	private String bigraphModelFilePath;
	/**
	 * Ports stay 0 until their setter runs; ServiceServerTest connects to the service port on
	 * 127.0.0.1.
	 */
	private int bigraphServerPort;
	private String bigraphDataModelFilePath;
	private String EFSMModelFilePath;
	private String petrinetModelFilePath;
	private String serviceModelFilePath;
	private int serviceServerPort;
	private String sortingConstraintPath;
	private String BGMFilePath;
	private String patternsOutputPath;
	/**
	 * DataGenerationTest reads this file back after DataGeneration.main and expects a header line
	 * and then one tab-separated row per combination.
	 */
	private String testCaseOutputPath;
	private String tomcatRunPath;
	private String outputByBigMC;
	private String definePathOutputPath;

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public void setBigraphModelFilePath(String bigraphModelFilePath) {
		this.bigraphModelFilePath = bigraphModelFilePath;
	}

	public void setBigraphServerPort(int bigraphServerPort) {
		this.bigraphServerPort = bigraphServerPort;
	}

	/**
	 * DataModelXMLParserTest passes this path straight to DataModelXMLParser.parserXml.
	 */
	public String getBigraphDataModelFilePath() {
		return bigraphDataModelFilePath;
	}

	public void setBigraphDataModelFilePath(String bigraphDataModelFilePath) {
		this.bigraphDataModelFilePath = bigraphDataModelFilePath;
	}

	/**
	 * Read by EFSMModelTest and handed to EFSMXMLParser.parserXml.
	 */
	public String getEFSMModelFilePath() {
		return EFSMModelFilePath;
	}

	public void setEFSMModelFilePath(String EFSMModelFilePath) {
		this.EFSMModelFilePath = EFSMModelFilePath;
	}

	public String getPetrinetModelFilePath() {
		return petrinetModelFilePath;
	}

	public void setPetrinetModelFilePath(String petrinetModelFilePath) {
		this.petrinetModelFilePath = petrinetModelFilePath;
	}

	public String getServiceModelFilePath() {
		return serviceModelFilePath;
	}

	public void setServiceModelFilePath(String serviceModelFilePath) {
		this.serviceModelFilePath = serviceModelFilePath;
	}

	public int getServiceServerPort() {
		return serviceServerPort;
	}

	public void setServiceServerPort(int serviceServerPort) {
		this.serviceServerPort = serviceServerPort;
	}

	public void setSortingConstraintPath(String sortingConstraintPath) {
		this.sortingConstraintPath = sortingConstraintPath;
	}

	public void setBGMFilePath(String BGMFilePath) {
		this.BGMFilePath = BGMFilePath;
	}

	public String getPatternsOutputPath() {
		return patternsOutputPath;
	}

	public void setPatternsOutputPath(String patternsOutputPath) {
		this.patternsOutputPath = patternsOutputPath;
	}

	public String getTestCaseOutputPath() {
		return testCaseOutputPath;
	}

	public void setTestCaseOutputPath(String testCaseOutputPath) {
		this.testCaseOutputPath = testCaseOutputPath;
	}

	public void setTomcatRunPath(String tomcatRunPath) {
		this.tomcatRunPath = tomcatRunPath;
	}

	public void setOutputByBigMC(String outputByBigMC) {
		this.outputByBigMC = outputByBigMC;
	}

	public void setDefinePathOutputPath(String definePathOutputPath) {
		this.definePathOutputPath = definePathOutputPath;
	}
}
