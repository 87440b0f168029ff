/*
 * Activity that shows a dynamic view for the page named in the intent's "page" extra: onCreate
 * loads that page's controller HTML into the container, and onAfterInit fetches the page script
 * over HTTP, whose result MainCallback feeds back into main.
 */
package com.galnovex.uap.um.core.nativeweb;

import android.os.Bundle;
import android.view.ViewGroup;

import com.galnovex.uap.um.control.DynamicView;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.util.SimpleCallback;

public class NWWindowActivity extends UMActivity {

	DynamicView main = null;
	SimpleCallback getCallback = new MainCallback(this);
	@Override
	public String getContextName() {
		return null;
	}

	@Override
	public String getControllerName() {
		return null;
	}

	@Override
	public String getNameSpace() {
		return null;
	}

	@Override
	public void onAfterInit() {
		String page = this.getIntent().getStringExtra("page");
		StringBuilder sb = new StringBuilder();
		sb.append(NativeWebHelper.getUrl(this));
		sb.append("pages/");
		sb.append(page);
		sb.append(".script");
		NativeWebHelper.get(sb.toString(), getCallback);
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		UMActivity.MODEL = 1;
		
		// main must be set here, before any fetch result reaches MainCallback, which writes to it.
		main = new DynamicView(this);
		main.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		String page = this.getIntent().getStringExtra("page");
		StringBuilder sb = new StringBuilder();
		sb.append(NativeWebHelper.getUrl(this));
		sb.append("assets/");
		sb.append("loads/load");
		sb.append(page);
		sb.append("Controller.html");
		super.getContainer().loadUrl(sb.toString());
		this.setContentView(main);
	}
}
