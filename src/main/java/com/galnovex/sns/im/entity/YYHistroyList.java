package com.galnovex.sns.im.entity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** One page of a big group's message history. */
@Getter
@Setter
public class YYHistroyList {
	private int total;
	private int size;
	private int start;
	private List<YYHistroyItem> items;
}
