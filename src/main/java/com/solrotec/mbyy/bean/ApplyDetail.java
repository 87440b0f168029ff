package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** Sign-out (field work) application record; remarks holds '|'-separated approval notes. */
@Getter
@Setter
public class ApplyDetail implements Serializable {
	private String applyId;
	private String applicantName;
	private String department;
	private String phone;
	private String startDate;
	private String endDate;
	private String reason;
	private String approver;
	private String remarks;
	private String extra;
	private String note;
	private int status;
}
