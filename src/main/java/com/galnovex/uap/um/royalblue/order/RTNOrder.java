package com.galnovex.uap.um.royalblue.order;

import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;

/**
 * 返回指令: the runner ends the block here and hands back the control named by operand 0.
 */
public class RTNOrder extends RBOrder {
	public RTNOrder() {
		super(MnemonicSymbol.RETURN);
	}

	@Override
	public void run(RoyalBlueContext context) {
	}
}
