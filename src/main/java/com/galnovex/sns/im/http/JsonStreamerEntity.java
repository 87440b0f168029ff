package com.galnovex.sns.im.http;

import com.galnovex.sns.im.http.handler.IResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/** A request body of one JSON object built from the added parts, gzip-compressed if asked. */
public class JsonStreamerEntity implements HttpEntity {
	private final Map<String, Object> parts = new LinkedHashMap<String, Object>();
	private final IResponseHandler progressHandler;
	private final boolean useGZip;

	public JsonStreamerEntity(IResponseHandler progressHandler, boolean useGZipCompression) {
		this.progressHandler = progressHandler;
		this.useGZip = useGZipCompression;
	}

	public void addPart(String key, Object value) {
		parts.put(key, value);
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, Object> e : parts.entrySet())
				json.put(e.getKey(), JSONObject.wrap(e.getValue()));
		} catch (Exception e) {
			throw new IOException(e);
		}
		byte[] data = json.toString().getBytes("UTF-8");
		OutputStream o = useGZip ? new GZIPOutputStream(out) : out;
		o.write(data);
		o.flush();
		if (useGZip)
			((GZIPOutputStream) o).finish();
		if (progressHandler != null)
			progressHandler.sendProgressMessage(data.length, data.length);
	}

	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type", "application/json");
	}

	@Override
	public Header getContentEncoding() {
		return useGZip ? new BasicHeader("Content-Encoding", "gzip") : null;
	}

	@Override
	public long getContentLength() {
		return -1;
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

	@Override
	public boolean isChunked() {
		return false;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public InputStream getContent() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void consumeContent() {
	}
}
