package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Push / banner item: theme, picture (photo), link (url), type, target function; hidden when the server says so.
 * The banner screens read them as remark (picture), name (link), phone (title), reason (app id), days (type) and
 * approved (not hidden).
 */
@Getter
@Setter
public class LeaveDetail implements Serializable {
	private String theme;
	private int type;
	private String url;
	private String photo;
	private String function;
	private boolean hidden;

	public String getImageUrl() {
		return photo;
	}

	public String getLinkUrl() {
		return url;
	}

	public String getRemark() {
		return photo;
	}

	public String getName() {
		return url;
	}

	public String getPhone() {
		return theme;
	}

	public String getReason() {
		return function;
	}

	public int getDays() {
		return type;
	}

	public boolean isApproved() {
		return !hidden;
	}
}
