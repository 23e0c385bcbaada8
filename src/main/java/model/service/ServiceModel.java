/*
 * Keeps the host, path and namespace shared by all services, plus the services list that the
 * parser fills through getServices. The two find methods scan that list in order.
 */
package model.service;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of one web server: its host and port, the path and namespace they share, and the
 * services in file order.
 */
public class ServiceModel {
	private String ip;
	private String path;
	private String namespace;
	private List<Service> services = new ArrayList<Service>();
	
	public ServiceModel(String ip, String path, String namespace) {
		this.ip = ip;
		this.path = path;
		this.namespace = namespace;
	}

	public String getIp() {
		return ip;
	}

	public String getPath() {
		return path;
	}

	public String getNamespace() {
		return namespace;
	}

	public List<Service> getServices() {
		return services;
	}
	
	/**
	 * @param name
	 * @return the service with that name, or null if none matches
	 */
	public Service findServiceByName(String name) {
		for (Service service : services) {
			// A linear scan, so with duplicate names the earliest in file order wins, and a miss
			// returns null.
			if (service.getName().equals(name)) {
				return service;
			}
		}
		return null;
	}
	
	/**
	 * @param index
	 * @return the service with that index, or null if none matches
	 */
	public Service findServiceByIndex(String index) {
		for (Service service : services) {
			// Indexes compare as strings, so "0" and "00" count as different.
			if (service.getIndex().equals(index)) {
				return service;
			}
		}
		return null;
	}
}
