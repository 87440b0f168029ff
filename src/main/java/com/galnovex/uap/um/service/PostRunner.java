/*
 * Runnable that performs one GET or POST on a worker thread through UMHttpService. It posts the
 * response string as a Message to its PostReceiver, which handles it on the receiver's thread.
 */
package com.galnovex.uap.um.service;

import android.os.Message;

import com.galnovex.uap.um.base.UMEventArgs;

public class PostRunner implements HttpCallback, Runnable {

	private final UMHttpService service;
	private UMEventArgs args;
	private PostReceiver postReceiver;

	public PostRunner(UMHttpService service) {
		this.service = service;
		args = null;
		postReceiver = null;
	}

	/**
	 * Only this constructor makes run usable, because run reads args and execute uses
	 * postReceiver.
	 */
	public PostRunner(UMHttpService service, UMEventArgs args, PostReceiver postReceiver) {
		this.service = service;
		this.args = null;
		this.postReceiver = null;

		this.args = args;
		this.postReceiver = postReceiver;
	}

	@Override
	public void execute(String str) {
		Message msg = new Message();
		msg.obj = str;
		// Message delivery moves the response off this worker thread to the handler's looper
		// thread.
		postReceiver.sendMessage(msg);
	}

	@Override
	public void run() {
		String responseString = "";
		// Only an exact "post" selects POST; any other value, including a missing one, selects
		// GET.
		int callType = ("post".equals(args.getString("method"))) ? 0 : 1;

		switch (callType) {
		case 0:
			responseString = service.post(args);
			break;
		case 1:
			responseString = service.get(args);
			break;
		}

		this.execute(responseString);
	}
}
