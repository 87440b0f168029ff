/*
 * Records one sign-in: its id, type, status, time, address, coordinates, remark and image path.
 * Values are stored exactly as given, with no parsing or checks, and latitude, longitude and time
 * stay strings.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

/**
 * @category 移动评估签到信息
 */
public class SignBean implements Serializable {
	/** 签到种类 **/
	private int signType;
	/**签到状态**/
	private int status;
	private String signId;
	/**签到时间**/
	private String signTime;
	private String address;
	private String latitude;
	private String longitude;
	private String remark;
	private String imagePath;

	public String getSignId() {
		return signId;
	}

	public void setSignType(int signType) {
		this.signType = signType;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public String getSignTime() {
		return signTime;
	}

	/**
	 * status has a setter but no getter, so it can be stored here but not read back through this
	 * class.
	 */
	public void setStatus(int status){
		this.status = status;
	}
	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSignType() {
		return signType;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

}
