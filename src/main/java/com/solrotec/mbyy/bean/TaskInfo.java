package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** Code / note pair (a group: id and name). */
@Getter
@Setter
public class TaskInfo implements Serializable {
	private String code;
	private String note;
}
