/*
 * Value object for one service: name, index, path, function and an optional end flag, all strings,
 * plus a mutable list of sub-services. The list starts empty, and ServicesXMLParser appends to it
 * through getSubServices for process services.
 */
package model.service;

import java.util.ArrayList;
import java.util.List;

/**
 * One web service of the service model; a process service also holds the services that make it
 * up, in order.
 */
public class Service {
	private String name;
	private String index;
	private String path;
	private String function;
	/**
	 * Null when the file gives no endFlag attribute.
	 */
	private String endFlag;
	private List<Service> subServices = new ArrayList<Service>();
	
	public Service(String name, String index, String path, String function, String endFlag) {
		this.name = name;
		this.index = index;
		this.path = path;
		this.function = function;
		this.endFlag = endFlag;
	}

	public String getName() {
		return name;
	}

	public String getIndex() {
		return index;
	}

	public String getPath() {
		return path;
	}

	public String getFunction() {
		return function;
	}

	public String getEndFlag() {
		return endFlag;
	}

	public List<Service> getSubServices() {
		return subServices;
	}
}
