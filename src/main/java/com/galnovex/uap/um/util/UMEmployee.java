/*
 * Plain holder for one employee's contact fields, all null until set;
 * UMContactUtil.saveContactInfo writes a contact row only for the fields that are not null.
 */
package com.galnovex.uap.um.util;

public class UMEmployee {
	private String employeeName;
	private String UserName ;
	private String OrgName;
	private String JobName;
	private String OfficeEmail;
	/**
	 * May hold several numbers separated by "/", which saveContactInfo stores as separate
	 * work-mobile entries.
	 */
	private String Mobile           ;
	private String OfficeTel        ;
	private String Fax              ;  
	private String Address          ;
	/**
	 * Written only together with Address; a postcode without an address is not saved.
	 */
	private String PostCode      ;
	public String getAddress() {
		return Address;
	}
	public String getEmployeeName() {
		return employeeName;
	}
	public String getFax() {
		return Fax;
	}
	public String getJobName() {
		return JobName;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getOfficeEmail() {
		return OfficeEmail;
	}
	public String getOfficeTel() {
		return OfficeTel;
	}
	public String getOrgName() {
		return OrgName;
	}
	public String getPostCode() {
		return PostCode;
	}
	public String getUserName() {
		return UserName;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}
	public void setFax(String fax) {
		Fax = fax;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setOfficeEmail(String officeEmail) {
		OfficeEmail = officeEmail;
	}
	public void setOfficeTel(String officeTel) {
		OfficeTel = officeTel;
	}
	public void setOrgName(String orgName) {
		OrgName = orgName;
	}
	public void setPostCode(String postCode) {
		PostCode = postCode;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	
}
