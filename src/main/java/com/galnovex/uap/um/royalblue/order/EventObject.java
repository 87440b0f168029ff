/*
 * Carries one bound event so that execute can later run its action order on an activity.
 */
package com.galnovex.uap.um.royalblue.order;

import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

public class EventObject{
	private String action;
	private UMEventArgs args;
	private String event;
	private View sender;

	public void execute(UMActivity activity){
		// The first seven characters are dropped without a check, so action must begin with
		// action:. For example, action:send looks up the order named send and runs it with the
		// stored args and sender.
		activity.getActionOrder(action.substring("action:".length(), action.length())).execute(activity, args, sender);
	}

	public String getAction(){
		return action;
	}

	public UMEventArgs getArgs(){
		return args;
	}

	public String getEvent(){
		return event;
	}

	public View getSender(){
		return sender;
	}

	public void setAction(String action){
		this.action = action;
	}

	public void setArgs(UMEventArgs args){
		this.args = args;
	}

	public void setEvent(String event){
		this.event = event;
	}

	public void setSender(View sender){
		this.sender = sender;
	}
}
