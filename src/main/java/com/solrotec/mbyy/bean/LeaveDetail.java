package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** Push / banner item: theme, picture (photo), link (url), target function. */
@Getter
@Setter
public class LeaveDetail implements Serializable {
	private String name;
	private String theme;
	private int type;
	private String url;
	private String photo;
	private String function;
	private boolean hidden;
	private String days;
	private String phone;
	private String reason;
	private String remark;
	private boolean approved;

	public String getImageUrl() {
		return photo;
	}

	public String getLinkUrl() {
		return url;
	}
}
