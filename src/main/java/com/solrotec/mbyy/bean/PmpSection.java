/*
 * Pairs a section title with its text; PmpProject keeps a list of these.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

public class PmpSection implements Serializable {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
