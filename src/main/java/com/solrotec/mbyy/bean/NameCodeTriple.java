package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** uid / name / phone of a person. */
@Getter
@Setter
public class NameCodeTriple implements Serializable {
	private String uid;
	private String name;
	private String phone;
}
