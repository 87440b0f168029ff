package com.solrotec.mbyy.http;

import android.os.AsyncTask;

import com.solrotec.mbyy.http.encoder.BytesToStringEncoder;
import com.solrotec.mbyy.http.encoder.PayloadEncoder;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

/**
 * One call to the server. Mode 1 posts the JSON body in the service's wire form (the JSON as a quoted
 * string, encrypted, Base64, gzipped); mode 3 (image/file) and mode 4 (sign photo) post the local file named
 * by the body's "file" / "flag" as multipart with the other keys as fields. The reply is Base64 of the
 * encrypted JSON. T is built from {"success","code","content"}; a failed call gives success false.
 */
public class HttpTask<T extends Data> extends AsyncTask<Void, Void, T> {
	private static final String BOUNDARY = "----mbyyFormBoundary";
	private final String url;
	private final String body;
	private final Class<T> cls;
	private final int mode;
	private final ResponseCallback<T> callback;

	public HttpTask(String url, String body, Class<T> cls, int mode, ResponseCallback<T> callback) {
		this.url = url;
		this.body = body;
		this.cls = cls;
		this.mode = mode;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) callback.onQueryStart();
	}

	@Override
	protected T doInBackground(Void... params) {
		JSONObject wrapper = new JSONObject();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			if (mode == 1) {
				conn.setRequestProperty("Content-Type", "application/json");
				byte[] data = HttpEncryptor.getInstance().encrypt(JSONObject.quote(body).getBytes("UTF-8"));
				GZIPOutputStream out = new GZIPOutputStream(conn.getOutputStream());
				out.write(new BytesToStringEncoder().encode(data).getBytes("UTF-8"));
				out.close();
			} else {
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				writeMultipart(conn.getOutputStream(), new JSONObject(body), mode == 3 ? "file" : "flag");
			}
			int status = conn.getResponseCode();
			wrapper.put("code", status);
			if (status == HttpURLConnection.HTTP_OK) {
				String text = new String(readAll(conn.getInputStream()), "UTF-8");
				if (text.startsWith("\uFEFF")) text = text.substring(1);
				byte[] json = HttpEncryptor.getInstance().decrypt(new PayloadEncoder().encode(text));
				wrapper.put("content", new String(json, "UTF-8"));
				wrapper.put("success", true);
			}
		} catch (Exception e) {
			LogUtil.error(getClass().getSimpleName(), url + " " + e);
		} finally {
			if (conn != null) conn.disconnect();
		}
		try {
			return cls.getConstructor(JSONObject.class).newInstance(wrapper);
		} catch (Exception e) {
			LogUtil.error(getClass().getSimpleName(), cls.getName() + " " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(T result) {
		if (callback != null) callback.onQueryFinished(result);
	}

	private static void writeMultipart(OutputStream out, JSONObject fields, String fileKey) throws Exception {
		for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
			String key = it.next();
			String value = fields.optString(key);
			StringBuilder head = new StringBuilder("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"").append(key).append('"');
			if (key.equals(fileKey)) {
				File file = new File(value);
				out.write(head.append("; filename=\"").append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n").toString().getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				out.write(readAll(in));
				out.write("\r\n".getBytes());
			} else {
				out.write(head.append("\r\n\r\n").append(value).append("\r\n").toString().getBytes("UTF-8"));
			}
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes());
		out.close();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
		in.close();
		return buf.toByteArray();
	}
}
