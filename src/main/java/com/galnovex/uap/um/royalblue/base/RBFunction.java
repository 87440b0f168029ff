/*
 * Stores a block as an ordered list of instructions; the string constructor parses each line
 * through RBOrder.buildOrder2, and runners walk the block by index using length and getOrder.
 */
package com.galnovex.uap.um.royalblue.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准函数块
 * 
 */
public class RBFunction implements IRBFunction {
	private List<IRBOrder> orders = new ArrayList<IRBOrder>(); // 指令列表

	public RBFunction() {

	}

	public RBFunction(List<String> orders) {
		for (int i = 0; i < orders.size(); i++) {
			String oStr = orders.get(i);
			IRBOrder ior = RBOrder.buildOrder2(oStr);
			addOrder(ior);
		}
	}

	/**
	 * Appends the other block's orders after the current ones, keeping their order; the order
	 * objects are shared between both blocks, not duplicated.
	 */
	public void addOrder(IRBFunction block) {
		this.orders.addAll(block.getOrders());
	}

	public void addOrder(IRBOrder order) {
		orders.add(order);
	}

	public String getName() {
		return null;
	}

	public IRBOrder getOrder(int index) {
		return orders.get(index);
	}

	public List<IRBOrder> getOrders() {
		return orders;
	}

	public int length() {
		return orders.size();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < orders.size(); i++) {
			sb.append(getOrder(i) + "\r\n");
		}
		return sb.toString();
	}

}
