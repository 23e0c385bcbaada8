/*
 * Runs the whole analysis by constructing the parser, then prints its three results.
 */
package path.bigraph;

public class EFSMPathParserTest {

	public static void main(String[] args) {
		EFSMPathParser efsmPathParser = new EFSMPathParser();
		efsmPathParser.printGetServicePutGetChain();
		efsmPathParser.printRelatedPatterns();
		efsmPathParser.printInterestedPatterns();
	}

}
