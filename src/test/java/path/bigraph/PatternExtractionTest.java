/*
 * Runs EFSMPathParserTest's main with standard output captured in a buffer, then checks the
 * printed GSPG chains per path, the pattern pairs and the single interested pattern, and the
 * patterns XML file written at the path the configuration names. System.out is global, so it is
 * restored in finally and later tests print to the console even if main throws.
 */
package path.bigraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import model.configInfo.parser.ConfigInfoXMLParser;

public class PatternExtractionTest {

	@Test
	public void extractsChainsAndWritesPatterns() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			EFSMPathParserTest.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		String output = printed.toString();
		assertTrue(output.contains("In Path 0 : \nGSPGChain 0 : M0 --> M1 --> M2 --> M3 --> M4   Service : login \n"
				+ "GSPGChain 1 : M3 --> M4 --> M5 --> M6 --> M7   Service : order \n"));
		// the chain through state 8 calls audit, which the service model lacks
		assertTrue(output.contains("In Path 1 : \nGSPGChain 0 : M0 --> M1 --> M2 --> M3 --> M4   Service : login \nIn print"));
		// Each pair is printed as one key and one value, so p1 followed by p2 and p2 followed by
		// p3 are two separate entries.
		assertTrue(output.contains("key : p1 value : p2"));
		assertTrue(output.contains("key : p2 value : p3"));
		assertTrue(output.contains("Interested pattern 0 is p1\n"));
		// Split gives one more piece than there are markers when text follows the last one: "x
		// Interested pattern 0 is p1\n" splits into two pieces, so the count is 1.
		assertEquals(1, output.split("Interested pattern").length - 1);
		
		// The file is read from the configured output path, so this check only holds if main wrote
		// to that same configured location.
		String patterns = new String(Files.readAllBytes(Paths.get(new ConfigInfoXMLParser().parserXml().getPatternsOutputPath())), "UTF-8");
		assertTrue(patterns.contains("<Pattern details=\"p1\"><NextPattern details=\"p2\"/></Pattern>"));
		assertTrue(patterns.contains("<Pattern details=\"p2\"><NextPattern details=\"p3\"/></Pattern>"));
		assertTrue(patterns.contains("<IntrestedPatterns><IntrestedPattern details=\"p1\"/></IntrestedPatterns>"));
	}
}
