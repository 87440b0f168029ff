package com.galnovex.uap.um.example;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMDslConfigure;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.control.UMButton;
import com.galnovex.uap.um.control.UMPassword;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.control.UMTextbox;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.UMWindow;
import com.galnovex.uap.um.core.UMWindowActivity;
import com.galnovex.uap.um.runtime.UMService;

/**
 * Example page in the form the designer tool generates: user and password boxes with "登录" running
 * action:login (the login service, whose token the later calls carry), a note title box bound to
 * context "title", "添加" running action:add (server action NoteController.addNote, its result
 * mapped to context "result", then action:added), a label bound to "result.total", and "刷新"
 * running the controller script's refresh(). Opened by the intent action ACTION.
 */
public class ExamplePage extends UMWindowActivity {
	public static final String ACTION = "com.galnovex.uap.um.example.EXAMPLE";

	@Override
	public String getNameSpace() {
		return "com.galnovex.uap.um.example";
	}

	@Override
	public String getControllerName() {
		return "NoteController";
	}

	@Override
	public String getContextName() {
		return "notes";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState);
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		setContentView(getCurrentWindow(this, this, new UMDslConfigure()));
		dataBinding();
	}

	public View getCurrentWindow(UMActivity ctx, IBinderGroup group, UMDslConfigure configure) {
		UMWindow window = new UMWindow(ctx);
		XVerticalLayout panel = (XVerticalLayout) control(ctx, new XVerticalLayout(ctx), "panel", "width", "fill", "height", "fill");
		window.addView(panel);
		panel.addView(control(ctx, new UMTextbox(ctx), "user", "bindfield", "user", "placeholder", "用户名"));
		panel.addView(control(ctx, new UMPassword(ctx), "password", "bindfield", "password", "placeholder", "密码"));
		panel.addView(control(ctx, new UMButton(ctx), "login", "value", "登录", "onclick", "action:login"));
		panel.addView(control(ctx, new UMTextbox(ctx), "title", "bindfield", "title", "placeholder", "笔记标题"));
		panel.addView(control(ctx, new UMButton(ctx), "add", "value", "添加", "onclick", "action:add"));
		panel.addView(control(ctx, new UMTextView(ctx), "total", "bindfield", "result.total"));
		panel.addView(control(ctx, new UMButton(ctx), "refresh", "value", "刷新", "onclick", "refresh()"));
		return window;
	}

	private static View control(UMActivity ctx, UMControl c, String id, String... properties) {
		c.init();
		c.setProperty(new UMAttributeSet(properties));
		c.setup();
		ctx.registerControl(id, (View) c);
		return (View) c;
	}

	public void actionLogin(View sender, UMEventArgs args) {
		args.put("serviceid", "umLoginService");
		callController(args, "login", "none", "action:loggedIn");
	}

	public void actionLoggedIn(View sender, UMEventArgs args) {
		Toast.makeText(this, "已登录", Toast.LENGTH_SHORT).show();
	}

	public void actionAdd(View sender, UMEventArgs args) {
		callController(args, "addNote", "result", "action:added");
	}

	/** Collects the page and calls the controller's server action: result to mapping, then callback. */
	private void callController(UMEventArgs args, String action, String mapping, String callback) {
		dataCollect();
		args.put("viewid", "example.NoteController");
		args.put("action", action);
		args.put("contextmapping", mapping);
		args.put("callback", callback);
		UMService.callAction(args);
	}

	public void actionAdded(View sender, UMEventArgs args) {
		getUMContext().setValue("title", "");
		dataBinding();
		Toast.makeText(this, "已添加", Toast.LENGTH_SHORT).show();
	}
}
