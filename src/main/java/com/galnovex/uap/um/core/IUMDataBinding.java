package com.galnovex.uap.um.core;

import android.os.Bundle;

public interface IUMDataBinding {
	void onInit(Bundle savedInstanceState);

	void onLoad();

	void onDatabinding();
}
