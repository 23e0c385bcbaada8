/*
 * Checks EFSMModel against the configured EFSM file and against hand-built paths. It covers
 * parsing of states, transitions and data names, attachment of transitions by initStates, and how
 * guard strings are split, reduced to names and turned into target values for each step.
 */
package model.efsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

import model.configInfo.parser.ConfigInfoXMLParser;
import model.efsm.parser.EFSMXMLParser;

public class EFSMModelTest {

	@Test
	public void parsesStatesTransitionsAndDataNames() {
		EFSMModel efsm = new EFSMXMLParser().parserXml(new ConfigInfoXMLParser().parserXml().getEFSMModelFilePath());
		assertEquals(10, efsm.getStates().length);
		assertEquals(11, efsm.getTrans().length);
		assertEquals(9, efsm.getStates()[9].getIndex());
		Transition call = efsm.getTrans()[1];
		assertEquals(1, call.getInitial());
		assertEquals(2, call.getNext());
		// Attributes absent from the file come back as null.
		assertNull(call.getInput());
		assertNull(call.getGuard());
		assertEquals("r1 = call_login(p1)", call.getAction());
		// Both sides go into TreeSets so the data names compare without regard to order.
		assertEquals(new TreeSet<String>(Arrays.asList("p1", "p2", "p3", "p4", "p5", "r1", "r2", "r3")), new TreeSet<String>(efsm.getData().keySet()));
		
		efsm.initStates();
		assertEquals(2, efsm.getStates()[7].getTransitions().size());
		assertEquals(0, efsm.getStates()[9].getTransitions().size());
	}

	@Test
	public void readsGuardsAndTheirTargetValues() {
		EFSMModel efsm = new EFSMModel(0, 0);
		assertEquals(Arrays.asList("no guard"), efsm.getGuardByTransition(new Transition(0, 1, null, null, null)));
		// Guards split on && with the spaces around each part removed.
		assertEquals(Arrays.asList("a == true", "b > 2"), efsm.getGuardByTransition(new Transition(0, 1, null, "a == true && b > 2", null)));
		assertEquals("x", efsm.normalizeGuard("x >= 3"));
		assertEquals("x", efsm.normalizeGuard("x no change"));
		assertEquals("flag", efsm.normalizeGuard("flag == true"));
		
		List<State> path = new ArrayList<State>();
		String[] guards = {"p1 changed && p2 no change", null, "p3 == false && p4 > 1", "p5 == true"};
		for (int i = 0; i <= guards.length; i++) {
			path.add(new State(i));
		}
		for (int i = 0; i < guards.length; i++) {
			path.get(i).addTransition(new Transition(i, i + 1, null, guards[i], null));
		}
		// a state with no transition to the next one on the path adds nothing
		path.add(new State(7));
		// changed maps to true and no change to false, == false keeps false, and the > 1
		// comparison on p4 adds no entry; the null guard yields an empty list.
		assertEquals(Arrays.asList(Arrays.asList("p1:true", "p2:false"), Arrays.asList(), Arrays.asList("p3:false"), Arrays.asList("p5:true")),
				efsm.getTransDataOnPath(path));
	}
}
