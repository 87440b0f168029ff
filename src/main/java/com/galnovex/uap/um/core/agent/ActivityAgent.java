package com.galnovex.uap.um.core.agent;

import android.app.Activity;

public interface ActivityAgent {
	Activity getActivity();
}
