/*
 * Builds a ServiceModel in two stages. First it creates one Service per Service element of the
 * service file. Then, for each StartPlace of the Petri net, it walks along the Transition elements
 * whose from attribute matches the current place and appends each transition's named service to
 * the process service's sub-services. The walk looks services up by name, so the service file must
 * be read first.
 */
package model.service.parser;

import java.util.ArrayList;
import java.util.List;

import model.service.Service;
import model.service.ServiceModel;
import model.service.petrinet.StartPlace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import parser.XMLParser;

/**
 * Reads the service model file, then the Petri net file, whose start places begin the process
 * services.
 */
public class ServicesXMLParser {
	
	/**
	 * Parse the services, then give each process service the services on the transitions that
	 * follow on from its start place, in order.
	 * @param serviceFile
	 * @param petrinetFile
	 * @return serviceModel
	 */
	public ServiceModel parserXml(String serviceFile, String petrinetFile) {
		Element root = new XMLParser(serviceFile).getDocument().getDocumentElement();
		ServiceModel serviceModel = new ServiceModel(root.getAttribute("ip"), root.getAttribute("path"), root.getAttribute("namespace"));
		NodeList services = root.getElementsByTagName("Service");
		for (int i=0; i<services.getLength(); i++) {
			Element service = (Element)services.item(i);
			// getAttribute would give an empty string, so presence is checked first to keep a
			// missing endFlag null.
			String endFlag = service.hasAttribute("endFlag") ? service.getAttribute("endFlag") : null;
			serviceModel.getServices().add(new Service(service.getAttribute("name"), service.getAttribute("index"),
					service.getAttribute("path"), service.getAttribute("function"), endFlag));
		}
		
		Document petrinet = new XMLParser(petrinetFile).getDocument();
		NodeList startPlaces = petrinet.getElementsByTagName("StartPlace");
		NodeList trans = petrinet.getElementsByTagName("Transition");
		for (int i=0; i<startPlaces.getLength(); i++) {
			Element startPlaceElement = (Element)startPlaces.item(i);
			StartPlace startPlace = new StartPlace(startPlaceElement.getAttribute("id"), startPlaceElement.getAttribute("processServiceName"));
			// When no process service matches, the while loop never runs and the start place adds
			// nothing.
			Service processService = serviceModel.findServiceByName(startPlace.getProcessServiceName());
			// Places already passed stop the walk, so a loop in the net ends it.
			List<String> places = new ArrayList<String>();
			String place = startPlace.getId();
			while (processService != null && !places.contains(place)) {
				places.add(place);
				// Only the first transition in document order that leaves the place is followed.
				// For start p0 with p0 to p1 (pay) and p1 to p2 (ship), the walk adds pay, then
				// ship. At p2 nothing matches, so place stays p2, and the loop check then finds p2
				// already passed and stops.
				for (int j=0; j<trans.getLength(); j++) {
					Element tran = (Element)trans.item(j);
					if (tran.getAttribute("from").equals(place)) {
						Service subService = serviceModel.findServiceByName(tran.getAttribute("service"));
						if (subService != null) {
							processService.getSubServices().add(subService);
						}
						place = tran.getAttribute("to");
						break;
					}
				}
			}
		}
		return serviceModel;
	}
}
