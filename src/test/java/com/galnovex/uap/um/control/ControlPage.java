package com.galnovex.uap.um.control;

import android.os.Bundle;
import android.view.View;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

import java.util.ArrayList;
import java.util.List;

/** A bare page the control tests put their controls on; each action:xxx it runs is recorded. */
public class ControlPage extends UMActivity {
	final List<String> actions = new ArrayList<String>();
	final List<UMEventArgs> args = new ArrayList<UMEventArgs>();
	XVerticalLayout root;

	public String getContextName() {
		return "test";
	}

	public String getControllerName() {
		return "TestController";
	}

	public String getNameSpace() {
		return "test";
	}

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		onInit(state);
	}

	@Override
	public void onInit(Bundle state) {
		root = new XVerticalLayout(this);
		setContentView(root);
	}

	/** Registers the control under id, gives it the attributes (name, value, ...) and adds it. */
	<T extends View> T put(String id, T control, String... attributes) {
		registerControl(id, control);
		((UMThirdControl) control).init();
		((UMThirdControl) control).setProperty(new UMAttributeSet(attributes));
		root.addView(control);
		return control;
	}

	/** Row template of the list tests: a label bound to the row's "name". */
	public View row(UMActivity page, IBinderGroup group) {
		UMTextView name = new UMTextView(page);
		name.setProperty(new UMAttributeSet("bindfield", "name", "height", "40"));
		group.addBinderToGroup(name.getBinder());
		return name;
	}

	public void actionSave(View sender, UMEventArgs e) {
		actions.add("save");
		args.add(e);
	}

	public void actionChanged(View sender, UMEventArgs e) {
		actions.add("changed");
		args.add(e);
	}

	/** Records the selected index that the sender reports while its action runs. */
	public void actionTab(View sender, UMEventArgs e) {
		actions.add("tab " + ((UMThirdControl) sender).getProperty("selectedIndex"));
	}
}
