package com.galnovex.sns.im.core;

/** A user search callback that names the page (from 1) it asks for. */
public interface YYUserSearchCallBack extends YYIMCallBack {
	int getPageIndex();
}
