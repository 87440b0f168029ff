package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** Activity list item. */
@Getter
@Setter
public class SummerBean implements Serializable {
	private String actUid;
	private String name;
	private String term;
	private String intro;
	private String photo;
	private boolean selected;

	/** The activity's id is its actUID. */
	public String getId() {
		return actUid;
	}

	/** The list marks the running activity (isold 0) as the one the user is selected for. */
	public void setCurrent(boolean current) {
		selected = current;
	}
}
