package data.efsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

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
					int[] testData = chromosome.getTestData().clone();
					Arrays.sort(testData);
					assertArrayEquals(expected, testData);
				}
			}
		}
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
