package com.solrotec.mbyy.bean;

import java.util.List;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** Node of a public-account menu tree. */
@Getter
@Setter
public class OrgNode implements Serializable {
	private String id;
	private String title;
	private String code;
	private String description;
	private String type;
	private List<OrgNode> children;
}
