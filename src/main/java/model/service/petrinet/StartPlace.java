/*
 * Pairs a place identifier with a process service name; both are set by the constructor, can be
 * replaced through setters, and are not checked.
 */
package model.service.petrinet;

public class StartPlace {
	private String id;
	private String processServiceName;
	
	public StartPlace(String id, String processServiceName) {
		this.id = id;
		this.processServiceName = processServiceName;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProcessServiceName() {
		return processServiceName;
	}
	public void setProcessServiceName(String processServiceName) {
		this.processServiceName = processServiceName;
	}

}
