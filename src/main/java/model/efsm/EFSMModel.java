/*
 * Holds an extended finite state machine as fixed-size arrays of states and transitions, plus a
 * map of variable names. After the arrays are filled with addState and addTran, initStates must
 * run so each state lists its outgoing transitions, which getTransOnPath and the methods built on
 * it read. Guards on a path are reduced to variable:boolean strings, while initDataByTransition
 * registers names found in input and action text.
 */
package model.efsm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EFSMModel {
	private State[] states;
	private Transition[] trans;
	
	private HashMap<String,String> data = new HashMap<String,String>();
	
	public EFSMModel(int stateNum, int tranNum){
		this.states = new State[stateNum];
		this.trans = new Transition[tranNum];
	}
	
	/**
	 * A cycle is kept when each of its states occurs somewhere in path, whatever the order or
	 * adjacency, so an empty cycle is always kept.
	 */
	public ArrayList<ArrayList<State>> getCyclesOnPath(ArrayList<State> path, List<ArrayList<State>> cycleList){
		ArrayList<ArrayList<State>> cyclesOnPath = new ArrayList<ArrayList<State>>();
		boolean cycleOnPath = true;
		
		for (ArrayList<State> cycle : cycleList){
			cycleOnPath = true;
			for (State s: cycle){
				if(!path.contains(s)){
					cycleOnPath = false;
					break;
				}
			}
			if(cycleOnPath){
				cyclesOnPath.add(cycle);
			}
		}
		return cyclesOnPath;
	}
	
	/**
	 * For each consecutive pair, takes the first outgoing transition of the earlier state that
	 * leads to the later one; a pair with no such transition adds nothing, so the result can be
	 * shorter than path.size()-1, and a path of zero or one state gives an empty list.
	 */
	public ArrayList<Transition> getTransOnPath(List<State> path){
		ArrayList<Transition> transOnPath = new ArrayList<Transition>();
		
		for(int i=0;i<path.size()-1;i++){
			int initial = path.get(i).getIndex();
			int next = path.get(i+1).getIndex();
			for(Transition t: path.get(i).getTransitions()){
				if(t.getInitial()==initial&&t.getNext()==next){
					transOnPath.add(t);
					break;
				}
			}
		}
		
		return transOnPath;
	}
	
	/**
	 * A null guard yields the single marker "no guard"; a guard containing && is split and each
	 * part trimmed, otherwise the whole guard is returned untrimmed.
	 */
	public ArrayList<String> getGuardByTransition(Transition t){
		ArrayList<String> conds = new ArrayList<String>();
		String guard = t.getGuard();
		if(guard!=null){
			if(guard.contains("&&")){
				String[] conditions = guard.split("&&");
				for(String condition: conditions){
					conds.add(condition.trim());
				}
			}else{
				conds.add(guard);
			}
		}else{
			conds.add("no guard");
		}
		return conds;
	}
	
	public String normalizeGuard(String guard){
		guard = guard.replaceAll("changed", "").trim();
		guard = guard.replaceAll("no change", "").trim();
		
		// Keeps only the text left of the first comparison operator found, so "count >= 3" becomes
		// "count".
		if(guard.contains("==")){
			guard = guard.split("==")[0].trim();
		}else if(guard.contains("!=")){
			guard = guard.split("!=")[0].trim();
		}else if(guard.contains(">=")){
			guard = guard.split(">=")[0].trim();
		}else if(guard.contains("<=")){
			guard = guard.split("<=")[0].trim();
		}else if(guard.contains(">")){
			guard = guard.split(">")[0].trim();
		}else if(guard.contains("<")){
			guard = guard.split("<")[0].trim();
		}
		
		return guard;
	}
	
	/**
	 * Returns one list per transition found on the path, in path order; a guardless transition, or
	 * one whose conditions match none of the four forms, gives an empty list. Example: "a == true
	 * && b no change" yields a:true and b:false.
	 */
	public ArrayList<ArrayList<String>> getTransDataOnPath(List<State> path){
		ArrayList<Transition> transOnPath = this.getTransOnPath(path);
		ArrayList<ArrayList<String>> guardsWithValueOnPath = new ArrayList<ArrayList<String>>();
		for(Transition t: transOnPath){
			ArrayList<String> guardsT = this.getGuardByTransition(t);
			ArrayList<String> guardsWithValueT = new ArrayList<String>();
			
			// a transition without guard contributes an empty list
			if(!(guardsT.size()==1&&guardsT.contains("no guard"))){
				for(String g: guardsT){
					if(g.contains("no change")){
						guardsWithValueT.add(this.normalizeGuard(g)+":"+"false");
					}else if(g.contains("changed")){
						guardsWithValueT.add(this.normalizeGuard(g)+":"+"true");
					}else if(g.contains("== true")){
						guardsWithValueT.add(this.normalizeGuard(g)+":"+"true");
					}else if(g.contains("== false")){
						guardsWithValueT.add(this.normalizeGuard(g)+":"+"false");
					}
				}
			}
			guardsWithValueOnPath.add(guardsWithValueT);
		}
		return guardsWithValueOnPath;
	}
	
	public void initDataByTransition(Transition tran){
		this.input(tran.getInput());
		this.action(tran.getAction());
	}
	
	/**
	 * Parts are split on " && " with surrounding spaces, unlike guards, so "get:a&&get:b" is
	 * handled as one part.
	 */
	private void input(String input){
		if(input==null){
			return ;
		}else{
			if(input.contains(" && ")){
				String[] inputs=input.split(" && ");
				for(int i=0;i<inputs.length;i++){
					this.subInput(inputs[i]);
				}
				return;
			}else{
				this.subInput(input);
				return;
			}
			
		}
	}
	
	/**
	 * "get:user" registers key user with an empty value; a part not starting with "get:" prints a
	 * message and is skipped.
	 */
	private void subInput(String input){
		if(input.startsWith("get:")){
			String subInput = input.substring(4);
			this.addData(subInput,"");
			return;
		}else{
			System.out.println("Wrong input format!!!");
			return;
		}
	}
	
	private void action(String action){
		if(action==null){
			return;
		}else{
			if(action.contains(" && ")){
				String[] actions=action.split(" && ");
				for(int i=0;i<actions.length;i++){
					this.subAction(actions[i]);
				}
				return;
			}else{
				this.subAction(action);
				return;
			}
			
		}
	}
	
	/**
	 * "x = y" registers x, and the " = " test runs first, so "put:a = b" also counts as an
	 * assignment; a plain "put:" action registers nothing, and an action with two " = " or any
	 * other text prints a message.
	 */
	private void subAction(String action){
		if(action.contains(" = ")){
			String[] actionParts=action.split(" = ");
			if(actionParts.length==2){
				this.addData(actionParts[0],"");
				return;
			}else{
				System.out.println("Wrong action format!!!");
				return ;
			}
		}else if(action.contains("put:")){
			return;
		}else{
			System.out.println("Wrong action format!!!");
			return;
		}
	}
	
	public HashMap<String,String> getData() {
		return data;
	}

	public void setData(HashMap<String,String> data) {
		this.data = data;
	}
	
	public void addData(String key,String value){
		this.data.put(key, value);
	}

	public State[] getStates() {
		return states;
	}

	public void setStates(State[] states) {
		this.states = states;
	}
	
	/**
	 * The state's own index picks the slot, so it must be below the constructor's stateNum or an
	 * ArrayIndexOutOfBoundsException is thrown; a repeated index replaces the earlier state.
	 */
	public void addState(State state){
		this.states[state.getIndex()] = state;
	}

	public Transition[] getTrans() {
		return trans;
	}
	
	public void setTrans(Transition[] trans) {
		this.trans = trans;
	}

	public void addTran(Transition tran, int index){
		this.trans[index] = tran;
	}
	
	public void printEFSMModel(){
		System.out.println("**********************EFSMModel***********************");
		System.out.println("*************State***************");
		for (State state: this.states){
			state.printState();
		}
		
		System.out.println("***********Transition************");
		for (Transition tran:this.trans){
			tran.printTransition();
		}
	}

	public void initStates(){
		for(int i=0;i<this.states.length;i++){
			for(int j=0;j<this.trans.length;j++){
				if(this.trans[j].getInitial()==this.states[i].getIndex()){
					this.states[i].addTransition(this.trans[j]);
				}
			}
		}
	}
	
}
