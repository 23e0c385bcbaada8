/*
 * Parses the configured service and Petri net files, then checks the model's shared settings, one
 * process service with its sub-services, a plain service, and lookups that miss.
 */
package model.service.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import model.configInfo.ConfigInfo;
import model.configInfo.parser.ConfigInfoXMLParser;
import model.service.Service;
import model.service.ServiceModel;

public class ServicesXMLParserTest {

	@Test
	public void looksUpServicesAndTheirSubServices() {
		ConfigInfo configInfo = new ConfigInfoXMLParser().parserXml();
		ServiceModel model = new ServicesXMLParser().parserXml(configInfo.getServiceModelFilePath(), configInfo.getPetrinetModelFilePath());
		// ip holds host and port together.
		assertEquals("127.0.0.1:8088", model.getIp());
		assertEquals("/services/", model.getPath());
		assertEquals(5, model.getServices().size());
		
		Service order = model.findServiceByName("order");
		assertEquals("2", order.getIndex());
		assertEquals("OrderService", order.getPath());
		assertEquals("true", order.getEndFlag());
		// Service has no equals of its own, so this checks that the sub-services are the same
		// objects the model holds, in net order.
		assertEquals(Arrays.asList(model.findServiceByName("pay"), model.findServiceByName("ship")), order.getSubServices());
		
		Service login = model.findServiceByName("login");
		assertNull(login.getEndFlag());
		assertTrue(login.getSubServices().isEmpty());
		// Indexes are matched as strings.
		assertEquals("checkService", model.findServiceByIndex("0").getName());
		assertNull(model.findServiceByName("audit"));
		assertNull(model.findServiceByIndex("9"));
	}
}
