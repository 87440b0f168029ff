package com.galnovex.uap.um.royalblue.base;

import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;

import java.util.List;

public interface IRBOrder {
	MnemonicSymbol getSymbol();

	String getOperand(int index);

	List<String> getOperandList();

	void addOperand(String operand);

	void run(RoyalBlueContext context) throws RoyalBlueException;
}
