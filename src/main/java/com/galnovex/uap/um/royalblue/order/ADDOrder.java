/*
 * Adds one built control to another: operand 0 names the container symbol and operand 1 the child,
 * and both are resolved through the context.
 */
package com.galnovex.uap.um.royalblue.order;

import android.view.View;
import android.view.ViewGroup;

import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;

/**
 * 把控件添加到容器
 *
 */
public class ADDOrder extends RBOrder{
	public ADDOrder(){
		super(MnemonicSymbol.ADD);
	}
	@Override
	public void run(RoyalBlueContext context){
		// The container's control must be a ViewGroup and the child's a View, or the casts throw.
		String target1 = getOperand(0);
		String target2 = getOperand(1);
		((ViewGroup)context.getSymbol(target1).getControl()).addView((View)context.getSymbol(target2).getControl());
	}
}
