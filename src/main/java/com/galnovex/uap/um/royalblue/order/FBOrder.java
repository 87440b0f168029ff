/*
 * Marks a function start under the FUNCTION_BEGIN mnemonic; run does nothing, so executing it
 * leaves the context unchanged.
 */
package com.galnovex.uap.um.royalblue.order;

import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;

/**
 * 保留代码，暂时没有用
 *
 */
public class FBOrder extends RBOrder{
	public FBOrder(){
		super(MnemonicSymbol.FUNCTION_BEGIN);
	}
	public FBOrder(String... params){
		super(MnemonicSymbol.FUNCTION_BEGIN, params);
	}
	@Override
	public void run(RoyalBlueContext context){
	}
}
