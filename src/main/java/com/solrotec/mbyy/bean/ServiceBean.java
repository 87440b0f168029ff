/*
 * Describes one service entry: its name, URL, description, icon, priority and enabled flag. The
 * Lombok annotations on serviceId generate getServiceId and setServiceId. setServiceIcon and
 * setOrdered are aliases that write iconUrl and enabled.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public class ServiceBean implements Serializable {
	private String serviceName;
	private String serviceUrl;
	private boolean enabled;
	private String description;
	/**
	 * No method here sets priority, so on a new bean it stays 0.
	 */
	private int priority;
	private String iconUrl;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public String getDescription() {
		return description;
	}

	public int getPriority() {
		return priority;
	}

	@Getter @Setter private String serviceId;

	public void setServiceIcon(String icon) {
		iconUrl = icon;
	}

	public void setOrdered(boolean ordered) {
		enabled = ordered;
	}
}
