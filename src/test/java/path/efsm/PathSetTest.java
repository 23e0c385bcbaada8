/*
 * Builds a PathSet either over the sample EFSM from the configured file or over small graphs given
 * as pairs of state indexes, then checks the cycles it finds, its base paths from the first to the
 * last state, and how insertCycleToPath and createRandomCyclePath extend a path. Every model gets
 * initStates after all its states and transitions are added and before the PathSet is built.
 */
package path.efsm;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

import model.configInfo.parser.ConfigInfoXMLParser;
import model.efsm.EFSMModel;
import model.efsm.State;
import model.efsm.Transition;
import model.efsm.parser.EFSMXMLParser;

public class PathSetTest {

	private static EFSMModel sampleModel() {
		EFSMModel efsm = new EFSMXMLParser().parserXml(new ConfigInfoXMLParser().parserXml().getEFSMModelFilePath());
		efsm.initStates();
		return efsm;
	}

	private static List<Integer> indexes(List<State> states) {
		List<Integer> indexes = new ArrayList<Integer>();
		for (State s : states) {
			indexes.add(s.getIndex());
		}
		return indexes;
	}

	/**
	 * Each row is {source, target}; transition i goes into slot i, and its other three constructor
	 * arguments are null.
	 */
	private static PathSet pathSet(int stateNum, int[][] transitions) {
		EFSMModel efsm = new EFSMModel(stateNum, transitions.length);
		for (int i = 0; i < stateNum; i++) {
			efsm.addState(new State(i));
		}
		for (int i = 0; i < transitions.length; i++) {
			efsm.addTran(new Transition(transitions[i][0], transitions[i][1], null, null, null), i);
		}
		efsm.initStates();
		return new PathSet(efsm);
	}

	@Test
	public void keepsEachCycleOnceWhicheverStateItIsEnteredAt() {
		// The edges are 0→2, 2→1, 1→2 and 1→3, so the only cycle is 2→1→2, listed as [2, 1], and
		// there is one base path, 0, 2, 1, 3.
		PathSet pathSet = pathSet(4, new int[][] {{0, 2}, {2, 1}, {1, 2}, {1, 3}});
		assertEquals(1, pathSet.getCycleList().size());
		assertEquals(Arrays.asList(2, 1), indexes(pathSet.getCycleList().get(0)));
		assertEquals(1, pathSet.getPathList().size());
		LinkedList<State> path = new LinkedList<State>(pathSet.getPathList().get(0));
		// Inserting once repeats [2, 1] after the path's own 2, 1, giving 0, 2, 1, 2, 1, 3; this
		// is still a walk, since 1 leads back to 2.
		pathSet.insertCycleToPath(pathSet.getCycleList().get(0), 1, path);
		assertEquals(Arrays.asList(0, 2, 1, 2, 1, 3), indexes(path));
		
		// found again from state 2, the cycle 1, 2 is the same one and keeps both its edges on the paths
		pathSet = pathSet(4, new int[][] {{0, 1}, {0, 2}, {1, 2}, {2, 1}, {2, 3}});
		assertEquals(1, pathSet.getCycleList().size());
		assertEquals(2, pathSet.getPathList().size());
	}

	@Test
	public void findsCyclesAndBasePathsFromFirstToLastState() {
		PathSet pathSet = new PathSet(sampleModel());
		assertEquals(1, pathSet.getCycleList().size());
		// Both sample paths run 0 to 4, go through 5 or 8 to reach 6, and loop over 6, 7 once
		// before 9.
		assertEquals(Arrays.asList(6, 7), indexes(pathSet.getCycleList().get(0)));
		assertEquals(2, pathSet.getPathList().size());
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 9), indexes(pathSet.getPathList().get(0)));
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 8, 6, 7, 9), indexes(pathSet.getPathList().get(1)));
	}

	@Test
	public void insertsCyclesOnlyWhenAllTheirStatesAreOnThePath() {
		EFSMModel efsm = sampleModel();
		PathSet pathSet = new PathSet(efsm);
		ArrayList<State> cycle = pathSet.getCycleList().get(0);
		LinkedList<State> path = new LinkedList<State>(pathSet.getPathList().get(0));
		
		// A count of 0 leaves the path unchanged; a count of 2 adds two extra passes over 6, 7.
		pathSet.insertCycleToPath(cycle, 0, path);
		assertEquals(9, path.size());
		pathSet.insertCycleToPath(cycle, 2, path);
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 6, 7, 6, 7, 9), indexes(path));
		
		LinkedList<State> shortPath = new LinkedList<State>(Arrays.asList(efsm.getStates()[0], efsm.getStates()[7]));
		// The path 0, 7 lacks state 6, so the cycle is not inserted and the path stays as it was.
		pathSet.insertCycleToPath(cycle, 3, shortPath);
		assertEquals(Arrays.asList(0, 7), indexes(shortPath));
		
		// every random path runs from the first to the last state over real transitions
		for (int i = 0; i < 20; i++) {
			List<State> random = pathSet.createRandomCyclePath();
			assertEquals(0, random.get(0).getIndex());
			assertEquals(9, random.get(random.size() - 1).getIndex());
			// A path of n states crosses n - 1 transitions, so this size shows every consecutive
			// pair is joined by a transition.
			assertEquals(random.size() - 1, efsm.getTransOnPath(random).size());
			// The one cycle in the list is found on each random path, whatever number of loops it
			// got.
			assertEquals(1, efsm.getCyclesOnPath(new ArrayList<State>(random), pathSet.getCycleList()).size());
		}
	}
}
