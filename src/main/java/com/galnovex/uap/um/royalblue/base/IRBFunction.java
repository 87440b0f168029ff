package com.galnovex.uap.um.royalblue.base;

import java.util.List;

public interface IRBFunction {
	void addOrder(IRBOrder order);

	void addOrder(IRBFunction block);

	IRBOrder getOrder(int index);

	List<IRBOrder> getOrders();

	int length();

	String getName();
}
