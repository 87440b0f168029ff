/*
 * Binds a control event to an action: operand 0 names the control symbol, 1 the event and 2 the
 * action. The remaining operands become event arguments, which are handed to ThirdControl along
 * with them.
 */
package com.galnovex.uap.um.royalblue.order;

import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * 事件绑定功能
 * 使用示例：
 * E $control onclick，'action:send','method','test',...
 *
 */
public class EVTOrder extends RBOrder{
	public EVTOrder(){
		super(MnemonicSymbol.EVENT);
	}
	public EVTOrder(String... params){
		super(MnemonicSymbol.EVENT, params);
	}
	@Override
	public void run(RoyalBlueContext context){
		String uid = getOperand(0);
		String ename = getOperand(1);
		String action = getOperand(2);
		// An empty action binds nothing.
		if(Common.isEmpty(action)){
			return;
		}
		UMActivity activity = context.getActivity();
		View control = (View) context.getSymbol(uid).getControl();
		if(control == null){
			return;
		}
		// 其余操作数按键值对放入事件参数
		UMEventArgs args = new UMEventArgs(activity);
		// For the sample E $control onclick 'action:send','method','test', this puts method=test
		// into args.
		for(int i=3;i < getOperandList().size();i=i+2){
			args.put(getOperand(i), getOperand(i + 1));
		}
		// onload events, compared without regard to case, are also queued on the activity, and
		// they still go to ThirdControl afterwards.
		if(ename.equalsIgnoreCase("onload")){
			activity.addOnloads(control, ename, action, args);
		}
		ThirdControl.isEventAndProcessTheEvent(control, ename, action,args);
	}
}
