/*
 * Stores one EFSM edge as two state indexes plus optional input, guard and action strings. Guard
 * text such as "a == true && b > 2" is split into its parts by EFSMModel.getGuardByTransition.
 */
package model.efsm;

/**
 * One EFSM transition from the initial state to the next state; input, guard and action are null
 * when the model leaves them out.
 */
public class Transition {
	private int initial;
	private int next;
	private String input;
	private String guard;
	private String action;
	
	public Transition(int initial, int next, String input, String guard, String action) {
		this.initial = initial;
		this.next = next;
		this.input = input;
		this.guard = guard;
		this.action = action;
	}
	
	public int getInitial() {
		return initial;
	}

	public int getNext() {
		return next;
	}

	public String getInput() {
		return input;
	}

	public String getGuard() {
		return guard;
	}

	public String getAction() {
		return action;
	}
	
	public void printTransition() {
		// Parts that are missing print as null.
		System.out.println("Transition " + initial + " --> " + next + " input: " + input + " guard: " + guard + " action: " + action);
	}
}
