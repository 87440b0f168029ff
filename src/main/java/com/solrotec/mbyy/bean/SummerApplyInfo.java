package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** The user's activity application. */
@Getter
@Setter
public class SummerApplyInfo implements Serializable {
	private String applyId;
	private String title;
	private String startDate;
	private String endDate;
	private int days;
	private String reason;
	private String remark;
	private int state;
}
