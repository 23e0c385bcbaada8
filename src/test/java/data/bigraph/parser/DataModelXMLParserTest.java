/*
 * Parses the configured bigraph data model, looks up controls and properties by name, generates
 * extra elements, and captures the printed model to check its text.
 */
package data.bigraph.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import data.bigraph.BigraphDataModel;
import data.bigraph.DataModelElement;
import data.bigraph.PropertyElement;
import model.configInfo.parser.ConfigInfoXMLParser;

public class DataModelXMLParserTest {

	@Test
	public void parsesLooksUpAndGeneratesDataModels() {
		DataModelXMLParser parser = new DataModelXMLParser();
		BigraphDataModel model = parser.parserXml(new ConfigInfoXMLParser().parserXml().getBigraphDataModelFilePath());
		
		DataModelElement order = parser.checkDataModelA(model, "Order");
		PropertyElement amount = parser.checkPropertyA(order, "amount");
		assertEquals("10", amount.getLowerBound());
		assertEquals("500", amount.getUpperBound());
		// Lookups that match nothing return null rather than throwing.
		assertNull(parser.checkDataModelA(model, "Payment"));
		assertNull(parser.checkPropertyA(order, "age"));
		
		model.generateDataModels(Arrays.asList("Guest"));
		List<DataModelElement> elements = model.getDataModels();
		assertEquals(4, elements.size());
		assertEquals("User", elements.get(0).getControlName());
		assertEquals("Guest", elements.get(2).getControlName());
		assertEquals("Guest", elements.get(3).getControlName());
		// PropertyElement has no equals of its own, so list equality here means the generated
		// element holds the very same property objects as Order.
		assertEquals(order.getProperties(), elements.get(3).getProperties());
		
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			model.printBigraphDataModel();
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString().contains("Control: Order"));
		// The expected text follows printPropertyElement's format exactly.
		assertTrue(printed.toString().contains("Property: amount lowerBound: 10 upperBound: 500 value: 250 valueType: int"));
	}
}
