package com.galnovex.uap.um.core.agent;

import android.view.View;
import android.view.ViewGroup;

public interface ControlGroupAgent extends ControlAgent {
	void addView(View view);

	View findViewById(int id);

	ViewGroup getViewGroup();

	void removeView(int id);
}
