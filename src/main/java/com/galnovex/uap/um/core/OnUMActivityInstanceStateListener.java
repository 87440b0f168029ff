package com.galnovex.uap.um.core;

import android.os.Bundle;

public interface OnUMActivityInstanceStateListener {
	void onUMSaveInstanceState(UMActivity activity, Bundle outState);
}
