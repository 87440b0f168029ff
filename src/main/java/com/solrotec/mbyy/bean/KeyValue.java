package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Key / value pair (a bus station and its time). */
@Getter
@AllArgsConstructor
public class KeyValue implements Serializable {
	private String key;
	private String value;
}
