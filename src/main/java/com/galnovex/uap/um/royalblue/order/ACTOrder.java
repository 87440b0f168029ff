/*
 * Binds a named action: run registers this order with the activity, and execute, called later with
 * event arguments, fills them from operand pairs and runs the named method.
 */
package com.galnovex.uap.um.royalblue.order;

import android.text.TextUtils;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;

/**
 * 函数动作绑定功能
 *
 */
public class ACTOrder extends RBOrder{
	public ACTOrder(){
		super(MnemonicSymbol.ACTION);
	}
	public ACTOrder(String... params){
		super(MnemonicSymbol.ACTION, params);
	}
	public void execute(UMActivity activity, UMEventArgs args, View sender){
		// From index 1 the operands are read as key/value pairs, so [x, method, test, a, 1] puts
		// method=test and a=1 into args.
		for(int i=1;i < getOperandList().size();i=i+2){
			args.put(getOperand(i), getOperand(i + 1));
		}
		// If there is no non-empty method entry, nothing runs.
		String methodId = args.popString("method", "");
		if(!TextUtils.isEmpty(methodId)){
			activity.run(methodId, args, sender);
		}
	}
	@Override
	public void run(RoyalBlueContext context){
		UMActivity activity = context.getActivity();
		activity.addActionOrder(this);
	}
}
