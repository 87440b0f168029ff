package com.galnovex.sns.im.http;

import android.content.Context;

import com.galnovex.sns.im.http.handler.IResponseHandler;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * HTTP client that runs each request on a background thread. A URL without a port goes to
 * httpPort (http) or httpsPort (https).
 */
public class AsyncHttpClient {
	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	private final Map<String, String> clientHeaders = new LinkedHashMap<String, String>();
	private final int httpPort;
	private final int httpsPort;

	public AsyncHttpClient() {
		this(false, 80, 443);
	}

	public AsyncHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
		this.httpPort = httpPort;
		this.httpsPort = httpsPort;
	}

	public void addHeader(String name, String value) {
		clientHeaders.put(name, value);
	}

	public void get(String url, IResponseHandler handler) {
		get(null, url, null, null, handler);
	}

	public void get(String url, RequestParams params, IResponseHandler handler) {
		get(null, url, null, params, handler);
	}

	public void get(Context context, String url, Header[] headers, RequestParams params, IResponseHandler handler) {
		String query = params == null ? "" : params.getParamString();
		if (query.length() > 0)
			url += (url.contains("?") ? "&" : "?") + query;
		sendRequest("GET", url, headers, null, null, handler);
	}

	public void post(Context context, String url, RequestParams params, IResponseHandler handler) {
		post(context, url, null, params, null, handler);
	}

	public void post(Context context, String url, Header[] headers, RequestParams params, String contentType, IResponseHandler handler) {
		try {
			post(context, url, headers, params == null ? null : params.getEntity(handler), contentType, handler);
		} catch (IOException e) {
			handler.sendFailureMessage(0, null, null, e);
		}
	}

	public void post(Context context, String url, Header[] headers, HttpEntity entity, String contentType, IResponseHandler handler) {
		sendRequest("POST", url, headers, entity, contentType, handler);
	}

	public void put(String url, RequestParams params, IResponseHandler handler) {
		try {
			sendRequest("PUT", url, null, params == null ? null : params.getEntity(handler), null, handler);
		} catch (IOException e) {
			handler.sendFailureMessage(0, null, null, e);
		}
	}

	protected void sendRequest(final String method, final String url, final Header[] headers, final HttpEntity entity,
			final String contentType, final IResponseHandler handler) {
		POOL.execute(new Runnable() {
			public void run() {
				execute(method, url, headers, entity, contentType, handler);
			}
		});
	}

	final void execute(String method, String url, Header[] headers, HttpEntity entity, String contentType, final IResponseHandler handler) {
		HttpURLConnection conn = null;
		try {
			URL u = new URL(url);
			if (u.getPort() < 0)
				u = new URL(u.getProtocol(), u.getHost(), "https".equals(u.getProtocol()) ? httpsPort : httpPort, u.getFile());
			conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method);
			for (Map.Entry<String, String> h : clientHeaders.entrySet())
				conn.setRequestProperty(h.getKey(), h.getValue());
			if (headers != null)
				for (Header h : headers)
					conn.setRequestProperty(h.getName(), h.getValue());
			if (entity != null) {
				conn.setDoOutput(true);
				if (contentType != null)
					conn.setRequestProperty("Content-Type", contentType);
				else if (entity.getContentType() != null)
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				if (entity.getContentEncoding() != null)
					conn.setRequestProperty("Content-Encoding", entity.getContentEncoding().getValue());
				final long total = entity.getContentLength();
				if (total >= 0)
					conn.setFixedLengthStreamingMode(total);
				else
					conn.setChunkedStreamingMode(8192);
				OutputStream out = new FilterOutputStream(conn.getOutputStream()) {
					long written;

					@Override
					public void write(byte[] b, int off, int len) throws IOException {
						out.write(b, off, len);
						written += len;
						if (total > 0)
							handler.sendProgressMessage((int) written, (int) total);
					}
				};
				entity.writeTo(out);
				out.close();
			}
			int status = conn.getResponseCode();
			List<Header> list = new ArrayList<Header>();
			for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet())
				if (h.getKey() != null)
					for (String v : h.getValue())
						list.add(new BasicHeader(h.getKey(), v));
			InputStream body = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			handler.sendResponseMessage(status, list.toArray(new Header[list.size()]), body, conn.getContentLengthLong());
		} catch (IOException e) {
			handler.sendFailureMessage(0, null, null, e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
