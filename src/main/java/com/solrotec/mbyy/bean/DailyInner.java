/*
 * Describes one person inside a DailyBean: name, content, comment and a status index. Lombok
 * generates the uid and phone accessors. getId reads uid, getInfo reads content, and
 * setOtherstatus writes the same index as setStatusIndex.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public class DailyInner implements Serializable {
	/** 状态文本 */
	public static String [] statusLabels = { "未查看", "已查看", "同意", "拒绝" };
	private String name;
	private String content;
	private int statusIndex;
	private String comment;
	
	public String getName() {
		return name;
	}
	
	/**
	 * 状态下标，0-未查看 1-已查看 2-同意 3-拒绝
	 * 
	 * @param statusIndex
	 */
	public void setStatusIndex(int statusIndex) {
		this.statusIndex = statusIndex;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getComment() {
		return comment;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	/**
	 * 状态标签
	 * 
	 * @return
	 */
	public String getStatusText() {
		// statusIndex must be from 0 to 3. For example, 2 gives the third label. Any other value,
		// negative ones included, makes the array lookup throw ArrayIndexOutOfBoundsException.
		return statusLabels[statusIndex];
	}

	@Getter @Setter private String uid;
	@Getter @Setter private String phone;

	/**
	 * Like setStatusIndex, this does no range check, so getStatusText works only for values from 0
	 * to 3.
	 */
	public void setOtherstatus(int status) {
		statusIndex = status;
	}

	public String getId() {
		return uid;
	}

	public String getInfo() {
		return content;
	}
}
