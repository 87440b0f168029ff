package com.galnovex.sns.im.core;

/** Group message marks kept in the Feature table. */
class MUCMessageHandler {
	static final String GID5 = "GID5";
}
