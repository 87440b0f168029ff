/*
 * Issues blocking HTTP GET and POST requests with Apache HttpClient, each on a fresh client. A 200
 * response returns its body text; any other status returns a small "{umstatuscode:N}" string.
 * start runs a request on a new thread through PostRunner. The result then reaches
 * DefaultHttpCallback via PostReceiver, and the activity is signalled as the completion listener.
 */
package com.galnovex.uap.um.service;

import com.galnovex.uap.um.base.UMEventArgs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UMHttpService{
	private static final String URL = "url";
	private static final String STATUSCODE = "umstatuscode";
	private static final String DATA = "data";

	/**
	 * Reads "url" and "timeout" from args and returns "" when the request throws, for example on a
	 * timeout or a bad URL.
	 */
	final String get(UMEventArgs args){
		String url = args.getString(URL);
		// The timeout is given in seconds (default 15) and becomes milliseconds, so 15 gives
		// 15000. It serves as both the connection and the read timeout.
		int nTimeOut=(args.getInt("timeout", 15)*1000);
		HttpGet httpGet = new HttpGet(url);
		String json = "";
		HttpClient client = null;
		try {
		    client = new DefaultHttpClient();
		    // These are HttpClient's connect-timeout and socket-read-timeout parameter keys.
		    client.getParams().setParameter("http.connection.timeout", nTimeOut);
		    client.getParams().setParameter("http.socket.timeout", nTimeOut);
			HttpResponse response = client.execute(httpGet);

			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode == 200) {
				InputStream inputStream = response.getEntity().getContent();
				InputStreamReader reader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(reader);
				StringBuilder builder = new StringBuilder();
				String line = bufferedReader.readLine();
				// readLine drops line terminators, so a multi-line body is joined with no
				// separators.
				while(line != null) {
					builder.append(line);
					line = bufferedReader.readLine();
				}
				json = builder.toString();
				bufferedReader.close();
			}else{
				// A 404, for example, yields "{umstatuscode:404}", which DefaultHttpCallback
				// detects by substring and parses as JSON.
				json = "{"+STATUSCODE+":"+response.getStatusLine().getStatusCode()+"}";
			}
				
		} catch (Exception e) {
			// The empty json returned here reaches DefaultHttpCallback as result "" with
			// statuscode "200".
			e.printStackTrace();
		} finally {
			if (client != null) {
				// Each call builds its own client, so shutting down its connection manager
				// releases that call's connections.
				client.getConnectionManager().shutdown();
			}
		}

		return json;
	}

	/**
	 * Sends each entry of the "data" JSON object as a form field and otherwise handles the
	 * response the same way get does.
	 */
	final String post(UMEventArgs args){
		List<BasicNameValuePair> list=new ArrayList<BasicNameValuePair>();
		JSONObject ponstr = args.getJSONObject(DATA);
		// A missing "data" object gives an empty form body.
		if(ponstr==null){
			ponstr= new JSONObject();
		}
		if(ponstr!=null){
			Iterator<String> it = ponstr.keys();
			while(it.hasNext()){
				String key=it.next();
				try {
					String val=ponstr.getString(key);
					list.add(new BasicNameValuePair(key,val));
				} catch (JSONException e) {
					// An entry whose value getString rejects is skipped; the other fields are
					// still sent.
					e.printStackTrace();
				}
			}
		}
		String url = args.getString(URL);
		HttpPost httpPost = new HttpPost(url);
		int nTimeOut=(args.getInt("timeout", 15)*1000);

		String json = "";
		HttpClient client = null;
		try {
			// Fields are URL-encoded as UTF-8 in an application/x-www-form-urlencoded body.
			httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout", nTimeOut);
			client.getParams().setParameter("http.socket.timeout", nTimeOut);
			HttpResponse response = client.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				InputStream inputStream = response.getEntity().getContent();
				InputStreamReader reader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(reader);
				StringBuilder builder = new StringBuilder();
				String line = bufferedReader.readLine();
				while(line != null) {
					builder.append(line);
					line = bufferedReader.readLine();
				}
				json = builder.toString();
				bufferedReader.close();
			}else{
				json = "{"+STATUSCODE+":"+response.getStatusLine().getStatusCode()+"}";
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

		return json;
	}

	public void start(UMEventArgs args) {
		args.popBoolean("sync", false);
		// The Handler is created here on the calling thread and binds to that thread's looper, so
		// the caller must have a looper, and the callback runs on it.
		PostRunner postRunner = new PostRunner(this, args, new PostReceiver(this, new DefaultHttpCallback(this, args),args.getUMActivity()));// 目前执行UI线程外
		// Every request gets its own thread.
		Thread thread = new Thread(postRunner);// 执行线程外
		thread.start();
	}
}
