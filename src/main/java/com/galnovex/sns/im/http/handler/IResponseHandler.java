package com.galnovex.sns.im.http.handler;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

/** What the HTTP clients hand a response to. */
public interface IResponseHandler {
	/** Reads the response body and reports success or failure. */
	void sendResponseMessage(int statusCode, Header[] headers, InputStream body, long contentLength) throws IOException;

	void sendFailureMessage(int statusCode, Header[] headers, byte[] body, Throwable error);

	void sendProgressMessage(int bytesWritten, int totalSize);

	/** In synchronous mode every callback runs on the thread that executes the request. */
	void setUseSynchronousMode(boolean sync);
}
