package com.solrotec.mbyy.bean;

import java.io.Serializable;

/** 邮件附件：文件名 */
public class CountItem implements Serializable {
	private String label;

	public CountItem(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
