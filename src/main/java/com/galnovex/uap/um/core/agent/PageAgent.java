package com.galnovex.uap.um.core.agent;

import android.view.View;

public interface PageAgent extends ControlGroupAgent {
	View findViewByName(String name);

	void registerControl(int id, String name);
}
