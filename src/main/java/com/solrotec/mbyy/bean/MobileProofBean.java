/*
 * Holds the fields of a phone verification request: proof type, phone, verification code, device
 * id, user name and remark. Every field has a setter, and none has a getter.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

public class MobileProofBean implements Serializable {
	private int proofType;
	private String phone;
	private String verifyCode;
	private String deviceId;
	private String userName;
	private String remark;

	public void setProofType(int proofType) {
		this.proofType = proofType;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
