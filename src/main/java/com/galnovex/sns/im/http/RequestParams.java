package com.galnovex.sns.im.http;

import com.galnovex.sns.im.http.handler.IResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Request parameters: a query string for GET, otherwise a body: multipart when a file is put,
 * JSON when setUseJsonStreamer(true), else form-urlencoded.
 */
public class RequestParams {
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();
	private boolean useJsonStreamer;

	public void add(String key, String value) {
		put(key, value);
	}

	public void put(String key, String value) {
		if (key != null && value != null)
			params.put(key, value);
	}

	public void put(String key, String[] values) {
		if (key != null && values != null)
			params.put(key, values);
	}

	public void put(String key, long value) {
		params.put(key, String.valueOf(value));
	}

	public void put(String key, int value) {
		params.put(key, String.valueOf(value));
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (file == null || !file.exists())
			throw new FileNotFoundException(String.valueOf(file));
		files.put(key, file);
	}

	public void setUseJsonStreamer(boolean useJsonStreamer) {
		this.useJsonStreamer = useJsonStreamer;
	}

	String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				Object v = e.getValue();
				for (String s : v instanceof String[] ? (String[]) v : new String[] { (String) v }) {
					if (sb.length() > 0)
						sb.append('&');
					sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(s, "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return sb.toString();
	}

	HttpEntity getEntity(IResponseHandler handler) throws UnsupportedEncodingException {
		if (!files.isEmpty()) {
			MultipartEntity entity = new MultipartEntity();
			Charset utf8 = Charset.forName("UTF-8");
			for (Map.Entry<String, Object> e : params.entrySet()) {
				Object v = e.getValue();
				for (String s : v instanceof String[] ? (String[]) v : new String[] { (String) v })
					entity.addPart(e.getKey(), new StringBody(s, utf8));
			}
			for (Map.Entry<String, File> e : files.entrySet())
				entity.addPart(e.getKey(), new FileBody(e.getValue()));
			return entity;
		}
		if (useJsonStreamer) {
			JsonStreamerEntity entity = new JsonStreamerEntity(handler, false);
			for (Map.Entry<String, Object> e : params.entrySet())
				entity.addPart(e.getKey(), e.getValue());
			return entity;
		}
		StringEntity entity = new StringEntity(getParamString(), "UTF-8");
		entity.setContentType("application/x-www-form-urlencoded");
		return entity;
	}
}
