/*
 * A vertical layout whose children are built at run time by RoyalBlueRunner from a script string
 * (the dsl); setting the "value" property loads one. After a new script runs, an "oncompleted"
 * event fires. Unless data binding is switched off, every BINDER symbol the script defined then
 * receives the data source and binds. Binders for the view itself come from mControl as
 * DynamicViewBinder.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.DynamicViewBinder;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.RoyalBlueRunner;
import com.galnovex.uap.um.royalblue.base.SymbolInfo;
import com.galnovex.uap.um.royalblue.base.SymbolType;

import java.util.Collection;

public class DynamicView extends XVerticalLayout implements IBindingAble{
	
	/*  View 控件标识前缀  */
	public static final String PREFIX = "dynamic";
	
	private String currentDsl;
	private boolean isDataBinding = true;
	
	public DynamicView(Context context){
		super(context);
		// An empty string means no script is loaded yet; loadDynamicView ignores "" and any script
		// equal to this one, so repeating the same value does no work.
		currentDsl = "";
		TextView textView = new TextView(context);
		textView.setTextSize(18f);
		textView.setTextColor(Color.GRAY);
		// A placeholder gray TextView with no text, 30 px tall; removeAllViews discards it when
		// the first script loads.
		addView(textView,LayoutParams.FILL_PARENT,30);
	}
	
	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this,DynamicViewBinder.class);
	}
	
	@Override
	public IBinder getBinder(boolean isToggle) {
		return mControl.getBinder(this,DynamicViewBinder.class,isToggle);
	}

	@Override
	public void init() {
		super.init();
	}
	
	public void loadDynamicView(String dsl,IUMContextAccessor dataSource){
		// Synchronized on the view, so two loads cannot interleave clearing and rebuilding the
		// children.
		synchronized (this) {
			if("".equals(dsl) 
					|| !(getContext() instanceof UMActivity)
					|| currentDsl.equals(dsl))
				return;
			UMActivity mCtx = (UMActivity) getContext();
			RoyalBlueRunner rbRunner = new RoyalBlueRunner(mCtx);
			try {
				removeAllViews();
				rbRunner.executeContent(this,dsl, true);
				// Recorded only after the script runs without error, so a failed script is
				// attempted again on the next call.
				currentDsl = dsl;
				mControl.onEvent("oncompleted",this, new UMEventArgs((UMActivity)getContext()));
			} catch (Exception e) {
				// Any failure is rethrown as an Error, so the binding step below is skipped and
				// currentDsl keeps the previous script.
				throw new Error(e);
			}
			if(isDataBinding){
				Collection<SymbolInfo> symbolItems = rbRunner.getContext().getSymbolTable().values();
				for(SymbolInfo symbolInfo : symbolItems){
					if(symbolInfo.getSymbolType() == SymbolType.BINDER){
						IBinder binder = symbolInfo.getBinder();
						// With a null data source, as passed by setProperty, each binder keeps
						// whatever source it already has.
						if(dataSource != null)
							binder.setDataSource(dataSource);
						binder.dataBinding();
					}
				}
			}
		}
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}

	@Override
	public void setEvent(String event, OnEventListener eventListener) {
		super.setEvent(event, eventListener);
	}
	
	/**
	 * Takes effect only for scripts loaded after this call.
	 */
	public void setIsDataBinding(boolean isDataBinding){
		this.isDataBinding = isDataBinding;
	}

	@Override
	public void setProperty(UMAttributeSet attributeSet) {
		super.setProperty(attributeSet);
	}
	
	@Override
	public void setProperty(String property, String value) {
		if(property.equalsIgnoreCase("value")){
			loadDynamicView(value, null);
		}else{
			super.setProperty(property, value);
		}
	}

	@Override
	public void setup() {
		super.setup();
	}

}
