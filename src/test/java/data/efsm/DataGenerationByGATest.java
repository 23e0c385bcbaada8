/*
 * Exercises DataGenerationByGA and Chromosome. It checks main's printed summary, that evolution
 * keeps each chromosome's test data a permutation of 0 to n-1, that separately built chromosomes
 * differ, that selection skips parents without fitness, and that mutation yields new fitness
 * averages. printed captures all console output so the runs stay quiet.
 */
package data.efsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class DataGenerationByGATest {

	@Test
	public void mainSearchesDataForARandomPath() {
		String printed = printed(() -> DataGenerationByGA.main(new String[0]));
		assertTrue(printed.contains("data for path : true\ttrue\ttrue\t"));
		assertTrue(printed.contains("end Generation 29"));
		assertTrue(printed.contains("the best guards are : "));
	}

	@Test
	public void evolutionKeepsEveryChromosomeAPermutation() {
		// Guard counts from 3 to 8, with 20 runs each, give the random operators many chances to
		// break a permutation.
		for (int guardNum = 3; guardNum <= 8; guardNum++) {
			ArrayList<String> targetValues = new ArrayList<String>();
			for (int i = 0; i < guardNum; i++) {
				targetValues.add(i % 2 == 0 ? "true" : "false");
			}
			for (int run = 0; run < 20; run++) {
				DataGenerationByGA ga = new DataGenerationByGA(targetValues, 2, 30, 0.95, 0.5);
				printed(ga::solve);
				int[] expected = new int[guardNum];
				Arrays.setAll(expected, i -> i);
				for (Chromosome chromosome : ga.getChromosomes()) {
					// Cloning keeps the sort from reordering the chromosome's own array.
					int[] testData = chromosome.getTestData().clone();
					Arrays.sort(testData);
					// A sorted copy equal to 0 through n-1 means each position appears exactly
					// once.
					assertArrayEquals(expected, testData);
				}
			}
		}
	}

	@Test
	public void chromosomesMadeTogetherGetTheirOwnPermutations() {
		ArrayList<String> targetValues = new ArrayList<String>(Collections.nCopies(10, "true"));
		Set<String> permutations = new HashSet<String>();
		for (int i = 0; i < 50; i++) {
			Chromosome chromosome = new Chromosome(targetValues);
			chromosome.randomGeneration();
			permutations.add(Arrays.toString(chromosome.getTestData()));
		}
		// Fifty chromosomes of length 10 are built back to back; more than 25 distinct orders
		// shows they do not share one random sequence.
		assertTrue(permutations.size() > 25);
	}

	@Test
	public void selectionNeverTakesAParentWithoutFitness() {
		// the vector with 6 in the last place matches no target and has no share of the wheel
		ArrayList<String> targetValues = new ArrayList<String>(Arrays.asList("false", "false", "false", "false", "false", "false", "true"));
		for (int run = 0; run < 100; run++) {
			DataGenerationByGA ga = new DataGenerationByGA(targetValues, 2, 1, 0, 0);
			printed(ga::solve);
			for (Chromosome chromosome : ga.getChromosomes()) {
				// A best fitness of 0 means no chromosome scored at all, so the rule is only
				// checked when one did.
				assertTrue(ga.getBestFitness() == 0 || chromosome.getFitness() > 0);
			}
		}
	}

	@Test
	public void mutationMovesDataToNewPlaces() {
		ArrayList<String> targetValues = new ArrayList<String>();
		for (int i = 0; i < 13; i++) {
			targetValues.add(i < 6 ? "true" : "false");
		}
		DataGenerationByGA ga = new DataGenerationByGA(targetValues, 2, 100, 0, 1);
		printed(ga::solve);
		// selection alone only copies the first two vectors, which give at most three averages
		Set<Double> averages = new HashSet<Double>();
		for (double average : ga.getAverageFitness()) {
			averages.add(average);
		}
		// Averages go into a set, so repeats of one value count once.
		assertTrue(averages.size() > 3);
	}

	private static String printed(Runnable run) {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			run.run();
		} finally {
			System.setOut(console);
		}
		return printed.toString();
	}
}
