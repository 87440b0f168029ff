package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A user in the attendance approval lists; active marks the selected ones. */
@Getter
@Setter
public class SignUser implements Serializable {
	private String userId;
	private String name;
	private int count;
	private boolean active;

	/** Same as setActive: a selected user is an active one. */
	public void setSelected(boolean selected) {
		active = selected;
	}
}
