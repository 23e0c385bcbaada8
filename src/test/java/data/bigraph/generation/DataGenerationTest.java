/*
 * Checks DataGeneration end to end and one type at a time. The first test runs main, reads the
 * test case file named in the configuration and checks each row against the five value bands of
 * every property. The second calls generateDataByType directly for boolean values, bounded ints
 * and invalid argument lists. assertInBand holds the band rule that both tests share.
 */
package data.bigraph.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

import data.bigraph.PropertyElement;
import model.configInfo.parser.ConfigInfoXMLParser;

public class DataGenerationTest {

	@Test
	public void mainWritesOneRowForEachBoundaryCombination() throws Exception {
		DataGeneration.main(new String[0]);
		
		List<String> lines = Files.readAllLines(Paths.get(new ConfigInfoXMLParser().parserXml().getTestCaseOutputPath()));
		List<PropertyElement> properties = new DataGeneration().getPropertyList();
		// The header names three properties, so the data model must give exactly three, and the
		// file then has 125 rows.
		assertEquals("No.\tage\tamount\tquantity\t", lines.get(0));
		int n = properties.size();
		int rows = (int) Math.pow(5, n);
		for (int row = 1; row <= rows; row++) {
			String[] cells = lines.get(row).split("\t");
			assertEquals(String.valueOf(row), cells[0]);
			for (int j = 0; j < n; j++) {
				// the first column changes slowest: row 1 is all below, row 2 ends at the lower bound
				int index = (row - 1) / (int) Math.pow(5, n - 1 - j) % 5;
				assertInBand(index, cells[j + 1], properties.get(j).getLowerBound(), properties.get(j).getUpperBound());
			}
		}
		// After the last row the file holds an empty line, so readAllLines gives one more entry.
		assertEquals("", lines.get(rows + 1));
	}

	@Test
	public void generatesDataByType() {
		DataGeneration dataGeneration = new DataGeneration();
		String[] booleanData = dataGeneration.generateDataByType("boolean");
		assertEquals(1, booleanData.length);
		assertTrue(booleanData[0].equals("true") || booleanData[0].equals("false"));
		
		String[] intData = dataGeneration.generateDataByType("int", "10", "20");
		assertEquals(5, intData.length);
		for (int i = 0; i < 5; i++) {
			assertInBand(i, intData[i], "10", "20");
		}
		// a lower bound of 0 gives 0 below it, and the values between start at 1
		intData = dataGeneration.generateDataByType("int", "0", "2");
		assertEquals("0", intData[0]);
		assertEquals("1", intData[2]);
		
		assertNull(dataGeneration.generateDataByType("string"));
		// int needs both bounds and boolean takes none; any other count, or no type at all, gives
		// null.
		assertNull(dataGeneration.generateDataByType("int", "10"));
		assertNull(dataGeneration.generateDataByType("boolean", "10"));
		assertNull(dataGeneration.generateDataByType());
	}

	private static void assertInBand(int index, String data, String lowerBound, String upperBound) {
		int value = Integer.parseInt(data);
		int lower = Integer.parseInt(lowerBound);
		int upper = Integer.parseInt(upperBound);
		boolean inBand = index == 0 ? value < lower
				: index == 1 ? value == lower
				: index == 2 ? value >= lower && value < upper
				: index == 3 ? value == upper
				: value > upper && value <= 2 * upper;
		assertTrue("index " + index + " gave " + value + " for bounds " + lower + " and " + upper, inBand);
	}
}
