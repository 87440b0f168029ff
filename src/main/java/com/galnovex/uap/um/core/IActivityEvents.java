package com.galnovex.uap.um.core;

public interface IActivityEvents {
	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onRestart();

	void onDestroy();
}
