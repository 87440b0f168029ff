package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** Label / count pair (sign reasons). */
@Getter
@Setter
public class SimpleRecord implements Serializable {
	private String label;
	private int count;
}
