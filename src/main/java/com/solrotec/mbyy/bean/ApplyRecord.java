package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** Service number (public account) entry. */
@Getter
@Setter
public class ApplyRecord implements Serializable {
	private String title;
	private String name;
	private String code;
	private String description;
	private String subject;
	private String address;
	private String remark;
	private String owner;
	private int count;
	private int level;
	private boolean approved;
}
