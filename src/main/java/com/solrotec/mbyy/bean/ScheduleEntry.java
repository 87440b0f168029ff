package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** Sign location: name in code, latitude in label, longitude in remark. */
@Getter
@Setter
public class ScheduleEntry implements Serializable {
	private String name;
	private String code;
	private String label;
	private String remark;

	public String getPosX() {
		return remark;
	}

	public String getPosY() {
		return label;
	}
}
