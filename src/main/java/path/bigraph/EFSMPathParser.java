/*
 * Builds an EFSM and a service model from the files named in the configuration, lists the
 * machine's paths, and finds get, service call, put, get windows along them to derive pattern
 * pairs that are written to a file. All the work runs in the constructor in a fixed order. Models
 * are parsed and transitions linked to states, then paths are listed and chains found per path.
 * Each chain's two get inputs become a current-to-next pattern pair, patterns never named as a
 * next pattern are marked interested, and both sets are saved. Each step reads fields filled by
 * the step before, so reordering them leaves later results empty.
 */
package path.bigraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.configInfo.ConfigInfo;
import model.configInfo.parser.ConfigInfoXMLParser;
import model.efsm.EFSMModel;
import model.efsm.State;
import model.efsm.Transition;
import model.efsm.parser.EFSMXMLParser;
import model.service.Service;
import model.service.ServiceModel;
import model.service.parser.ServicesXMLParser;

import path.efsm.PathSet;

public class EFSMPathParser {
	/**
	 * Both lists come from PathSet, but only pathList is read by this class.
	 */
	private List<ArrayList<State>> cycleList = null;
	private List<ArrayList<State>> pathList = null;
	
	private EFSMModel efsmModel = null;
	
	/**
	 * Holds one chain list per entry of pathList, in the same order, including empty lists for
	 * paths with no match.
	 */
	private List<ArrayList<GSPGChain>> gspgChainss = null;
	
	private ServiceModel serviceModel = null;
	
	/**
	 * Maps a chain's current pattern to its next pattern; a later chain with the same current
	 * pattern overwrites the earlier pair.
	 */
	private HashMap<String,String> relatedPatterns = null;
	private List<String> interestedPatterns = null;
	
	private ConfigInfo configInfo;
	
	public EFSMPathParser(){

			//initiate EFSMModel
			ConfigInfoXMLParser configParser = new ConfigInfoXMLParser();
			this.configInfo = configParser.parserXml();
			String efPath = this.configInfo.getEFSMModelFilePath();
			EFSMXMLParser efsmParser = new EFSMXMLParser();
			this.efsmModel = efsmParser.parserXml(efPath);
			// Links each transition to its starting state; findGSPGChain depends on
			// State.getTransitions being filled.
			this.efsmModel.initStates();
			//initiate Servicemodel
			String sfPath = this.configInfo.getServiceModelFilePath();
			String petrifPath = this.configInfo.getPetrinetModelFilePath();
			ServicesXMLParser serviceParser = new ServicesXMLParser();
			this.serviceModel = serviceParser.parserXml(sfPath,petrifPath);
			
			PathSet pathSet = new PathSet(efsmModel);
			this.cycleList = pathSet.getCycleList();
			this.pathList = pathSet.getPathList();
			
			this.gspgChainss = new ArrayList<ArrayList<GSPGChain>>();
			this.relatedPatterns =new HashMap<String,String>();
			this.interestedPatterns = new ArrayList<String>();
			
			this.findGetServicePutChain();
			findRelatedPatterns();
			findInterestedPatterns();
			this.outputRelatedAndInterestedPatterns();
		
	}
	
	/**
	 * Pattern pairs are written in HashMap iteration order, which is unspecified, then interested
	 * patterns in list order; the file is saved even when both are empty.
	 */
	public void outputRelatedAndInterestedPatterns(){
		PatternsWriter patternsWriter = new PatternsWriter(this.configInfo.getPatternsOutputPath());
		//key -> currentPattern, value -> nextPattern
		if(!this.relatedPatterns.isEmpty()){
			for (String key : this.relatedPatterns.keySet().toArray(new String[this.relatedPatterns.size()])) {
				patternsWriter.addNextPattern(key, this.relatedPatterns.get(key));
			}
		}
		
		if(!this.interestedPatterns.isEmpty()){
			for(String rule : this.interestedPatterns){
				patternsWriter.addInterestedPattern(rule);
			}
		}
		patternsWriter.savePatternFile();
	}

	public void printInterestedPatterns(){
		System.out.println("In printInterestedPatterns()**********************************");
		for(int i=0;i<this.interestedPatterns.size();i++){
			String pattern = this.interestedPatterns.get(i);
			System.out.println("Interested pattern " + i + " is " + pattern);
		}
	}
	
	//find the patterns that are not the next pattern of any other pattern
	public void findInterestedPatterns(){
		// Example: pairs A to B and B to C make only A interested, since B and C each appear as a
		// value; a pair A to A is never interested.
		for (String key : this.relatedPatterns.keySet().toArray(new String[this.relatedPatterns.size()])) {
			if(!this.relatedPatterns.containsValue(key)){
				this.addInterestedPattern(key);
			}
		}			
	}
	
	public void printRelatedPatterns(){
		System.out.println("In printRelatedPatterns()*********************************");
		for (String key : this.relatedPatterns.keySet().toArray(new String[this.relatedPatterns.size()])) {
			System.out.println("key : " + key + " value : " + this.relatedPatterns.get(key));
		}
	}
	
	public void findRelatedPatterns(){
		//for each path in one mealy state machine
		for (ArrayList<GSPGChain> gspgChains : this.gspgChainss){
			//for each get-service-putCheck chain, store what pattern will it get and next check and put
			for(GSPGChain gspgChain : gspgChains){
				// A get input such as "get:P" gives P; for a get-check input such as "get:Q &&
				// get:R" only the part before the first " && " is used, giving Q.
				String currentPattern = gspgChain.getGetTran().getInput().split(":")[1];
				String nextPattern = gspgChain.getGetCheckTran().getInput().split(" && ")[0].split(":")[1];
				this.addRelatedPattern(currentPattern, nextPattern);
			}
		}
	}
	
	public void printGetServicePutGetChain(){
		System.out.println("In printGetServicePutGetChain()************************");
		for(int i=0;i<this.gspgChainss.size();i++){
			ArrayList<GSPGChain> gspgChains = this.gspgChainss.get(i);
			System.out.println("In Path " + i + " : ");
			for(int j=0;j<gspgChains.size();j++){
				List<State> states = gspgChains.get(j).getStatesChain();
				System.out.print("GSPGChain " + j + " : ");
				for(int k=0;k<states.size();k++){
					System.out.print("M" + states.get(k).getIndex());
					if(k!=states.size()-1){
						System.out.print(" --> ");
					}
				}
				
				//get service name from GSPG Chain in path
				String serviceName = gspgChains.get(j).getService().getName();
				System.out.println("   Service : " + serviceName + " ");
			}
		}
		
	}
	
	/**
	 * Slides a five-state window over each path: a path of seven states is checked at starts 0, 1
	 * and 2, and paths shorter than five states are skipped. A window becomes a chain only when
	 * findGSPGChain matches and the service model knows the called service.
	 */
	public void findGetServicePutChain(){
		for(ArrayList<State> states : this.pathList){
			ArrayList<GSPGChain> gspChains = new ArrayList<GSPGChain>();
			int statesNum = states.size();
			if(statesNum>=5){
				for(int j=0;j<statesNum-4;j++){
					State state1 = states.get(j);
					State state2 = states.get(j+1);
					State state3 = states.get(j+2);
					State state4 = states.get(j+3);
					State state5 = states.get(j+4);
					List<Transition> trans = this.findGSPGChain(state1, state2, state3, state4, state5);
					if(trans!=null&&trans.size()==4){
						List<State> gspChainStates = new ArrayList<State>();
						gspChainStates.add(state1);
						gspChainStates.add(state2);
						gspChainStates.add(state3);
						gspChainStates.add(state4);
						gspChainStates.add(state5);
						
						//find target service of the current GSPG Chain
						
						String serviceName = trans.get(1).getAction().split("call_")[1].split("[(]")[0];
						Service service = this.serviceModel.findServiceByName(serviceName);
						
						if(service!=null){
							GSPGChain gspChain = new GSPGChain(trans.get(0), trans.get(1), trans.get(2), trans.get(3), gspChainStates, service);
							gspChains.add(gspChain);
						}
					}
				}
			}
			// An empty list is still added so indexes stay aligned with pathList.
			this.gspgChainss.add(gspChains);
		}
	}
	
	/**
	 * When a state has several transitions to the next state, the last one in its list is used. In
	 * order, the four must be a get input with a guard containing " changed", a call_ action, a
	 * put: action and another get input; a missing transition or field gives null.
	 */
	public List<Transition> findGSPGChain(State s1, State s2, State s3, State s4, State s5){
		List<Transition> trans = new ArrayList<Transition>();
		Transition tran1 = null;
		Transition tran2 = null;
		Transition tran3 = null;
		Transition tran4 = null;
		//find transition1
		for(Transition tran : s1.getTransitions()){
			if(tran.getInitial()==s1.getIndex()&&tran.getNext()==s2.getIndex()){
				tran1 = tran;
			}
		}
		//find transition2
		for(Transition tran : s2.getTransitions()){
			if(tran.getInitial()==s2.getIndex()&&tran.getNext()==s3.getIndex()){
				tran2 = tran;
			}
		}
		//find transition3
		for(Transition tran : s3.getTransitions()){
			if(tran.getInitial()==s3.getIndex()&&tran.getNext()==s4.getIndex()){
				tran3 = tran;
			}
		}
		//find transition4
		for(Transition tran : s4.getTransitions()){
			if(tran.getInitial()==s4.getIndex()&&tran.getNext()==s5.getIndex()){
				tran4 = tran;
			}
		}
		
		if(tran1==null||tran2==null||tran3==null||tran4==null){
			return null;
		}
		else{
			if(tran1.getInput()==null||tran1.getGuard()==null||tran2.getAction()==null||tran3.getAction()==null||tran4.getInput()==null){
				return null;
			}
			else if(tran1.getInput().contains("get:")&&tran1.getGuard().contains(" changed")
					&&tran2.getAction().contains("call_")&&tran3.getAction().contains("put:")
					&&tran4.getInput().contains("get:")){
				trans.add(tran1);
				trans.add(tran2);
				trans.add(tran3);
				trans.add(tran4);
				return trans;
			}
			else{
				return null;
			}
		}
		
	}
	
	public List<ArrayList<State>> getCycleList() {
		return cycleList;
	}

	public void setCycleList(List<ArrayList<State>> cycleList) {
		this.cycleList = cycleList;
	}

	public List<ArrayList<State>> getPathList() {
		return pathList;
	}

	public void setPathList(List<ArrayList<State>> pathList) {
		this.pathList = pathList;
	}

	public EFSMModel getEfsmModel() {
		return efsmModel;
	}

	public void setEfsmModel(EFSMModel efsmModel) {
		this.efsmModel = efsmModel;
	}

	public List<ArrayList<GSPGChain>> getGspgChainss() {
		return gspgChainss;
	}

	public void setGspgChainss(List<ArrayList<GSPGChain>> gspgChainss) {
		this.gspgChainss = gspgChainss;
	}

	public ServiceModel getServiceModel() {
		return serviceModel;
	}

	public void setServiceModel(ServiceModel serviceModel) {
		this.serviceModel = serviceModel;
	}

	public HashMap<String,String> getRelatedPatterns() {
		return relatedPatterns;
	}

	public void setRelatedPatterns(HashMap<String,String> relatedPatterns) {
		this.relatedPatterns = relatedPatterns;
	}
	
	public void addRelatedPattern(String currentPattern, String nextPattern){
		this.relatedPatterns.put(currentPattern, nextPattern);
	}
	
	/**
	 * Returns null when the pattern has no recorded next pattern.
	 */
	public String getNextPattern(String currentPattern){
		return this.relatedPatterns.get(currentPattern);
	}
	
	public List<String> getInterestedPatterns() {
		return interestedPatterns;
	}

	public void setInterestedPatterns(List<String> interestedPatterns) {
		this.interestedPatterns = interestedPatterns;
	}

	public void addInterestedPattern(String pattern){
		this.interestedPatterns.add(pattern);
	}

	public ConfigInfo getConfigInfo() {
		return configInfo;
	}

	public void setConfigInfo(ConfigInfo configInfo) {
		this.configInfo = configInfo;
	}

}
