package com.solrotec.mbyy.http;

public class RequestHandle {
	private HttpTask<?> task;

	public void setTask(HttpTask<?> task) {
		this.task = task;
	}

	/** Stops the call; its callback then gets no result. */
	public void cancel() {
		if (task != null) task.cancel(true);
	}
}
