package com.galnovex.sns.im.core;

class MessageParams {
	static class Command {
		/** The message went out as a message packet (its resource, if any, uploaded first). */
		static final int POST_MESSAGE = 1;
	}
}
