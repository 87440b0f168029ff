package com.galnovex.uap.um.core;

public interface ICursor {
	String getArrayPath();

	void setArrayPath(String path);

	int getCurrentIndex();

	void setCurrentIndex(int index);

	String getPath();

	void next();

	void prev();
}
