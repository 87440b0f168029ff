package com.galnovex.sns.im.http.handler;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/**
 * Base of the response handlers: callbacks go to the given Looper (by default the one of the
 * creating thread), or run on the request's thread in synchronous mode or when there is none.
 */
public abstract class AsyncHttpResponseHandler implements IResponseHandler {
	private Looper looper;
	private boolean sync;

	public AsyncHttpResponseHandler() {
		this(Looper.myLooper());
	}

	public AsyncHttpResponseHandler(Looper looper) {
		this.looper = looper;
	}

	@Override
	public void setUseSynchronousMode(boolean sync) {
		this.sync = sync;
	}

	protected void dispatch(Runnable r) {
		if (sync || looper == null || looper == Looper.myLooper())
			r.run();
		else
			new Handler(looper).post(r);
	}

	public abstract void onSuccess(int statusCode, Header[] headers, byte[] body);

	public abstract void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error);

	public void onProgress(int bytesWritten, int totalSize) {
	}

	@Override
	public void sendResponseMessage(int statusCode, Header[] headers, InputStream body, long contentLength) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (body != null) {
			byte[] buf = new byte[8192];
			for (int n; (n = body.read(buf)) > 0;) {
				out.write(buf, 0, n);
				sendProgressMessage(out.size(), (int) contentLength);
			}
		}
		if (statusCode >= 300)
			sendFailureMessage(statusCode, headers, out.toByteArray(), new HttpResponseException(statusCode, "HTTP " + statusCode));
		else
			sendSuccessMessage(statusCode, headers, out.toByteArray());
	}

	protected void sendSuccessMessage(final int statusCode, final Header[] headers, final byte[] body) {
		dispatch(new Runnable() {
			public void run() {
				onSuccess(statusCode, headers, body);
			}
		});
	}

	@Override
	public void sendFailureMessage(final int statusCode, final Header[] headers, final byte[] body, final Throwable error) {
		dispatch(new Runnable() {
			public void run() {
				onFailure(statusCode, headers, body, error);
			}
		});
	}

	@Override
	public void sendProgressMessage(final int bytesWritten, final int totalSize) {
		dispatch(new Runnable() {
			public void run() {
				onProgress(bytesWritten, totalSize);
			}
		});
	}
}
