package com.solrotec.mbyy.bean;

import java.util.List;
import java.util.Vector;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** Camp member information. */
@Getter
@Setter
public class SummerPersonBean implements Serializable {
	private String name;
	private int sex;
	private String company;
	private String team;
	private String rank;
	private String roomNo;
	private String sFltNo;
	private String bFltNo;
	private Vector<String> cups;
	private List<String> tags;
	private String remark;
	private Clothes clothes;
	private Commander commander;
	private Commissar commissar;
	private Facilitator facilitator;
	private Guide guide;
	private List<Chum> chums;
}
