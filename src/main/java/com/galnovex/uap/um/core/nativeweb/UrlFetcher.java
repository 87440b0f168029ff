/*
 * Performs one blocking HTTP GET and posts the outcome to NativeWebHelper.mHandler as a Message.
 */
package com.galnovex.uap.um.core.nativeweb;

import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class UrlFetcher implements Runnable {
	private final String url;

	UrlFetcher(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		HttpGet httpRequest = new HttpGet(url);
		String message = "";
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = client
					.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStreamReader isr = new InputStreamReader(httpResponse.getEntity().getContent());
				BufferedReader br = new BufferedReader(isr);
				StringBuilder sb = new StringBuilder();
				// Lines are joined with no separator, so line breaks in the body are dropped.
				String line = br.readLine();
				while (line != null) {
					sb.append(line);
					line = br.readLine();
				}
				br.close();
				message = sb.toString();
			} else {
				// A non-200 reply still counts as success (arg1 1); a 404 yields the text
				// {umstatuscode:404}.
				message =("{umstatuscode:"
						+ httpResponse.getStatusLine().getStatusCode() + "}");
			}
		} catch (Exception e) {
			// Any failure sends arg1 0 with the exception message and returns before the success
			// message is built.
			Message msg = new Message();
			msg.obj = e.getMessage();
			msg.arg1 = 0;
			NativeWebHelper.mHandler.sendMessage(msg);
			e.printStackTrace();
			return;
		} finally {
			// Runs on every path, closing the client's connections.
			client.getConnectionManager().shutdown();
		}
		Message msg = new Message();
		msg.obj = message;
		msg.arg1 = 1;
		NativeWebHelper.mHandler.sendMessage(msg);
	}
}
