/*
 * Marks a function end under the FUNCTION_END mnemonic; run does nothing, so executing it leaves
 * the context unchanged.
 */
package com.galnovex.uap.um.royalblue.order;

import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;

/**
 * 保留代码，暂时没有用
 *
 */
public class FEOrder extends RBOrder{
	public FEOrder(){
		super(MnemonicSymbol.FUNCTION_END);
	}
	public FEOrder(String... params){
		super(MnemonicSymbol.FUNCTION_END, params);
	}
	@Override
	public void run(RoyalBlueContext context){
	}
}
