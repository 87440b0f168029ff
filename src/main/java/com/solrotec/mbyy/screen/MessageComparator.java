package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.MessageBean;

import java.util.Comparator;

/** Newest message first. */
class MessageComparator implements Comparator<MessageBean> {
	final HomeMessageActivity activity;

	MessageComparator(HomeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(MessageBean a, MessageBean b) {
		return Long.compare(b.getTime(), a.getTime());
	}
}
