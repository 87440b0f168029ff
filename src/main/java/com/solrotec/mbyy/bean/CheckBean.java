/*
 * Attendance record for one person. status "0" marks absence, and every other value, null
 * included, counts as normal for isNormal and getStatusText.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

/**
 * 考勤对象
 * 
 */
public class CheckBean implements Serializable {
	private String name;
	private String status;
	private String detail;
	private String sign;
	private String remark;
	private String extra;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getSign() {
		return sign == null ? sign : sign;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setSign(String sign) {
		this.sign = sign;
	}
	
	public boolean isNormal() {
		// A null status, or any value other than "0", returns true.
		return !"0".equals(status);
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * 是否为缺勤并且未签到
	 * 
	 * @return
	 */
	public boolean isAbsent() {
		// Both parts must hold. For example, status "0" with sign "08:05" gives false, and a null
		// sign also gives false, because only the empty string matches.
		return "0".equals(status) && "".equals(sign);
	}
	
	/**
	 * 状态文本
	 * 
	 * @return
	 */
	public String getStatusText() {
		return "0".equals(status) ? "缺勤" : "正常";
	}
	
	/**
	 * 设置详细信息
	 * 
	 * @param detail
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	public String getRemark() {
		// A null remark comes back as "", so callers can display it without a null check.
		return remark == null ? "" : remark;
	}
	
	/**
	 * 设置临时字段
	 * 
	 * @param extra
	 */
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	/**
	 * 获取详细信息
	 * 
	 * @return
	 */
	public String getDetail() {
		return detail;
	}
	
	/**
	 * 获取临时字段
	 * 
	 * @return
	 */
	public String getExtra() {
		return extra;
	}
}
