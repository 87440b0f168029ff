/*
 * Holds one instruction as a type character and a list of string parameters, with plain accessors
 * for both.
 */
package com.galnovex.uap.um.royalblue;

import java.util.ArrayList;
import java.util.List;

public class RoyalBlueOrder {
	private char orderType; // 指令类型
	/**
	 * The getter hands out this live list and setParam replaces it outright, so callers that edit
	 * the returned list change this order.
	 */
	private List<String> param = new ArrayList<String>(); // 指令运行的参数

	public char getOrderType() {
		return orderType;
	}

	public List<String> getParam() {
		return param;
	}

	public void setOrderType(char orderType) {
		this.orderType = orderType;
	}

	public void setParam(List<String> param) {
		this.param = param;
	}

	public byte[] toBytes() {
		List<Byte> hexData = new ArrayList<Byte>();

		byte[] byteArray = new byte[hexData.size()];
		for (int i = 0; i < hexData.size(); i++) {
			byteArray[i] = hexData.get(i);
		}
		return byteArray;
	}
}
