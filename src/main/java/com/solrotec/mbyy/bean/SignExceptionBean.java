/*
 * Records one exceptional sign-in: a person's name, status, time, exemption flag, reason,
 * confirmation flag and list of profiles. status has no getter, so getStatusText is its only
 * reader. setProfiles keeps the caller's Vector itself, so later changes to it show through
 * getProfiles.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;
import java.util.Vector;

/**
 * @category 异常签到
 */
public class SignExceptionBean implements Serializable {
	private String name;
	/**签到状态**/
	private int status;
	/**签到时间**/
	private String time;
	/**是否例外**/
	private boolean exempt;
	/**原因**/
	private String reason;
	private boolean confirmed;
	private Vector<SignExceptionProfile> profiles;

	public String getName() {
		return name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProfiles(Vector<SignExceptionProfile> profiles) {
		this.profiles = profiles;
	}

	public void setExempt(boolean exempt) {
		this.exempt = exempt;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public boolean isExempt() {
		return exempt;
	}

	public String getReason() {
		return reason;
	}

	public Vector<SignExceptionProfile> getProfiles() {
		return profiles;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Only status 0 gives the absence label. Any other value, such as 1 or -1, gives the normal
	 * label.
	 */
	public String getStatusText() {
		return 0 == status ? "缺勤" : "正常";
	}
}
