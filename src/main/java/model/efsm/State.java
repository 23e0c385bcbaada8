/*
 * Represents one EFSM state by its integer index, the transitions that leave it, and a visited
 * flag that starts false and changes only through setVisited.
 */
package model.efsm;

import java.util.ArrayList;
import java.util.List;

/**
 * One EFSM state: its index, its outgoing transitions and the visited flag used by path search.
 */
public class State {
	private int index;
	/**
	 * Empty after parsing; EFSMModel.initStates fills it, as EFSMModelTest checks.
	 */
	private List<Transition> transitions = new ArrayList<Transition>();
	private boolean visited = false;
	
	public State(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}

	public List<Transition> getTransitions() {
		return transitions;
	}

	public void addTransition(Transition transition) {
		this.transitions.add(transition);
	}

	public boolean isVisited() {
		return visited;
	}

	public void setVisited(boolean visited) {
		this.visited = visited;
	}
	
	public void printState() {
		System.out.println("State " + index + " with " + transitions.size() + " transition(s)");
	}
}
