/*
 * Holds a project's name, id, code, description, enabled flag and list of sections. sections
 * starts as an empty list, so getSections returns a list, not null, unless setSections is given
 * null. setSections keeps the caller's list object, and getSections returns that same object, so
 * changes made through either one are shared.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PmpProject implements Serializable {
	private String description;
	/** 项目名称 **/
	private String projectName;
	private String projectId;
	private String projectCode;
	private boolean enabled;
	private ArrayList<PmpSection> sections = new ArrayList<PmpSection>();

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSections(ArrayList<PmpSection> sections) {
		this.sections = sections;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectName() {
		return projectName;
	}

	public ArrayList<PmpSection> getSections() {
		return sections;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

}
