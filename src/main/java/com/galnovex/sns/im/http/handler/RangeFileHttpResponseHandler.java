package com.galnovex.sns.im.http.handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/**
 * Saves the body to a file: a 206 answer (to a "Range: bytes=N-" request) is appended to what is
 * there, a 200 answer replaces it, and 416 means the file is already complete.
 */
public abstract class RangeFileHttpResponseHandler extends AsyncHttpResponseHandler {
	private final File file;

	public RangeFileHttpResponseHandler(File file) {
		this.file = file;
	}

	public abstract void onSuccess(int statusCode, Header[] headers, File file);

	public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, File file);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		onSuccess(statusCode, headers, file);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		onFailure(statusCode, headers, error, file);
	}

	@Override
	public void sendResponseMessage(int statusCode, Header[] headers, InputStream body, long contentLength) throws IOException {
		if (statusCode == 416) {
			sendSuccessMessage(statusCode, headers, null);
			return;
		}
		if (statusCode >= 300) {
			sendFailureMessage(statusCode, headers, null, new HttpResponseException(statusCode, "HTTP " + statusCode));
			return;
		}
		boolean append = statusCode == 206;
		long offset = append ? file.length() : 0;
		try (OutputStream out = new FileOutputStream(file, append)) {
			byte[] buf = new byte[8192];
			long done = 0;
			for (int n; (n = body.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				sendProgressMessage((int) (offset + done), (int) (contentLength < 0 ? -1 : offset + contentLength));
			}
		}
		sendSuccessMessage(statusCode, headers, null);
	}
}
