/*
 * Sets one property on a symbol's control: operand 0 names the symbol, 1 the property and 2 the
 * value.
 */
package com.galnovex.uap.um.royalblue.order;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;

/**
 * 修改属性功能
 *
 */
public class MOVOrder extends RBOrder{
	public MOVOrder(){
		super(MnemonicSymbol.MOVE);
	}
	public MOVOrder(String... params){
		super(MnemonicSymbol.MOVE, params);
	}
	@Override
	public void run(RoyalBlueContext context){
		String target1 = getOperand(0);
		String target2 = getOperand(1);
		String target3 = getOperand(2);

		// Operands past index 2 are joined to the value with single spaces, so [btn, text, Hello,
		// World] sets text to Hello World.
		if(this.operands.size() > 3){
			for(int i=3;i < this.operands.size();i++){
				target3 += " " + getOperand(i);
			}
		}
		context.getSymbol(target1).getControl().setProperty(new UMAttributeSet(target2,target3));
	}
}
