package com.solrotec.mbyy.bean;

import java.io.Serializable;
import lombok.Getter;

/**
 * @category 签到活动信息
 */
@Getter
public class SignActiveBean implements Serializable {
	/**
	 * Start and end times stay raw strings, with no parsing and no check that the end comes after
	 * the start.
	 */
	private String activeId;
	private String activeName;
	private String startTime;
	private String endTime;
	private String address;
	private String remark;

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	public void setActiveName(String activeName) {
		this.activeName = activeName;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
