/*
 * Sends one HTTP or HTTPS request through Apache HttpClient and returns the response body as text.
 * connect creates a client for the URL's scheme and first passes the params through translate,
 * which may encode "data" using the protocol named by "tp". getRequest then builds a multipart
 * POST when "mauploadpath" is present, or else a form POST or a GET with a query string. A 200
 * body is read, gunzipped when Content-Encoding says gzip, and has its lines joined; any other
 * status yields "". The result goes to the optional callback and is then returned, and each call
 * creates and shuts down its own client.
 */
package com.galnovex.uap.um.service;

import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.security.UMEncrypt;
import com.galnovex.uap.um.security.UMProtocolManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

@SuppressWarnings("deprecation")
public class HttpHelper {

	/**
	 * Used by the short connect overload as both the connect timeout and the read timeout, in
	 * milliseconds.
	 */
	public static final int SO_TIMEOUT = 15000;

	/**
	 * 通信类型
	 * 
	 *
	 */
	public enum HttpMethod {
		GET,
		
		POST;
	}

	/**
	 * MultipartEntity的字符集是构造时期确定的
	 * 
	 *
	 */
	class UMPMultipartEntity extends MultipartEntity {
		public UMPMultipartEntity() {
			// A null boundary lets the library generate one, and UTF-8 lets part headers such as
			// non-ASCII file names be written correctly.
			super(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName(HTTP.UTF_8));
		}
	}
	
	private HttpParams getHttpParameter(int soTimeout) {
		HttpParams httpParams = new BasicHttpParams();
		// One value serves both limits, so 15000 gives 15 s to connect and 15 s between reads.
		HttpConnectionParams.setConnectionTimeout(httpParams, soTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, soTimeout);
		return httpParams;
	}
	
	private HttpUriRequest getRequest(String url, Map<String, String> params, HttpMethod method) {
		AbstractHttpMessage httpMessage = null;
		// "mauploadpath" is checked before method, so a request carrying it always becomes a
		// multipart POST, even when GET was asked for.
		if (params != null && params.containsKey("mauploadpath")) {
			Map<String, File> files = new HashMap<String, File>();
			if (params.get("mauploadpath").contains(",")) {
				// "a.jpg,b.jpg" yields two entries, each keyed by its own path; a path listed
				// twice collapses into one map entry.
				String[] path = params.get("mauploadpath").split(",");
				for (int i = 0; i < path.length; i++) {
					files.put(path[i], new File(path[i]));
				}
			} else
				files.put(params.get("mauploadpath"), new File(params.get("mauploadpath")));
			// The params still include "mauploadpath", so it is also sent as a text part.
			httpMessage = (HttpPost) getMulitPartRequest(url, params, files);
		} else {
			if (method.equals(HttpMethod.POST)) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				if(params!=null){
					for (String key : params.keySet()) {
						NameValuePair nameValuePair = new BasicNameValuePair(key, params.get(key));
						nameValuePairs.add(nameValuePair);
					}
				}
				try {
					HttpEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
					httpMessage = new HttpPost(url);
					((HttpPost) httpMessage).setEntity(entity);
					// A freshly built request has no headers, so gzip is requested here; connect
					// unpacks a gzip reply.
					if(!((HttpPost) httpMessage).containsHeader("Accept-Encoding"))
						((HttpPost) httpMessage).addHeader("Accept-Encoding", "gzip");
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e.getMessage(), e);
				}
			}
			else {
				// URL格式拼装
				String _url = url;
				if (_url.indexOf("?") < 0)
					_url += "?";
				if (params != null)
					for (String key : params.keySet()) {
						_url += "&" + key + "=" + URLEncoder.encode(params.get(key));
					}
				HttpGet httpget = new HttpGet(_url);
				httpMessage = httpget;
			}
		}
		return (HttpUriRequest) httpMessage;
	}

	/**
	 * Works on the caller's map in place and acts only when both "tp" and "data" keys exist. With
	 * both non-empty, "data" is replaced by its encoded form; if encoding throws, "data" stays
	 * plain and "tp" becomes "none". If either is empty, only "tp" is set to "none".
	 */
	private Map<String, String> translate(Map<String, String> params) {
		if (params != null && params.containsKey("tp") && params.containsKey("data")) {
			String tp = params.get("tp");
			String data = params.get("data");
			if (!Common.isEmpty(tp) && !Common.isEmpty(data)) {
				UMEncrypt encryption = UMProtocolManager.getEncryption(tp);
				if (encryption == null)
					throw new Error("不支持的传输协议 - " + tp);
				try {
					params.put("data", encryption.encode(data));
				} catch (Exception e) {
					params.put("tp", "none");
				}
			} else
				params.put("tp", "none");
		}
		return params;
	}
	
	/**
	 * 新http请求
	 * 
	 * @param url
	 * @param params
	 * @param method  
	 * @param soTimeout
	 * @param callback 
	 *            不为null时以响应结果回调
	 */
	public String connect(String url, Map<String, String> params, HttpMethod method,int soTimeout,HttpCallback callback){
		InputStreamReader isr = null;
		BufferedReader reader = null;
		GZIPInputStream gm = null;
		String responseStr="";
		HttpClient httpClient=null;
		try {
			if (url.toLowerCase().startsWith("https"))
				httpClient = getHttpsClient(soTimeout);
			else
			httpClient = new DefaultHttpClient(getHttpParameter(soTimeout));
			httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			// translate must run before the request is built so the form, multipart or query parts
			// carry the encoded "data".
			HttpUriRequest httpMessage=getRequest(url, translate(params), method);
			HttpResponse response = httpClient.execute(httpMessage);
			int res = response.getStatusLine().getStatusCode();
			// For any other status the body is not read and responseStr stays "", which is also
			// what the callback receives.
			if (res == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					Header ceheader = entity.getContentEncoding();
					if (ceheader != null) {
						HeaderElement[] codecs = ceheader.getElements();
						for (int i = 0; i < codecs.length; i++) {
							// Only a gzip element switches to decompression; any other encoding
							// falls through to the plain reader below.
							if (codecs[i].getName().equalsIgnoreCase("gzip")) {
								gm = new GZIPInputStream(response.getEntity().getContent());
								isr = new InputStreamReader(gm);
								reader = new BufferedReader(isr);
							}
						}
					}
				}

				if (reader == null) {// 未压缩
					isr = new InputStreamReader(response.getEntity().getContent());
					reader = new BufferedReader(isr);
				}

				String line = null;
				StringBuilder sb = new StringBuilder();

				// readLine drops line terminators, so a body of "a\nb" is returned as "ab".
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				// 返回同步响应结果
				
				responseStr=sb.toString();
			}
		} catch (Exception e) {
			// On an https URL every failure, whether timeout, DNS or handshake, is reported with
			// the same fixed message; other URLs rethrow the original exception unwrapped.
			if (url.toLowerCase().startsWith("https"))
				throw HttpHelper.<RuntimeException>sneakyThrow(new Exception("服务器不支持HTTPS协议"));
			else
				throw HttpHelper.<RuntimeException>sneakyThrow(e);
		} finally {
			try {
				if (gm != null)
					gm.close();
				if (isr != null)
					isr.close();
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				// 关闭出错时忽略
			}
			// Runs on success and on failure, releasing the connections this call opened.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		// Reached only when no exception was thrown, after the body is fully read and the streams
		// closed.
		if(callback!=null){
			callback.execute(responseStr);
		}
		if(httpClient!=null){
			httpClient.getConnectionManager().shutdown();
		}
		return responseStr;
	}
	
	/**
	 * 新http请求
	 * 
	 * @param url
	 * @param method  
	 * @param callback 
	 *            不为null时以响应结果回调
	 */
	public void connect(String url,  HttpMethod method,HttpCallback callback){
		
		
		// With null params translate does nothing, and a GET is sent to the URL with just "?"
		// appended.
		connect( url,  null,  method, SO_TIMEOUT, callback);
	}
	
	/**
	 * Uses a fixed 30000 ms connect timeout and the given read timeout. If any setup
	 * step throws, the method falls back to a client with library defaults.
	 */
	public HttpClient getHttpsClient(int soTimeout) {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty keystore to satisfy the constructor; the
			// factory's own TLS context does the certificate checks.
			trustStore.load(null, null);
			SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 30000);
			HttpConnectionParams.setSoTimeout(params, soTimeout);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			SchemeRegistry schReg = new SchemeRegistry();
			// Default ports apply when the URL names none.
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", sf, 443));
			ClientConnectionManager conManager = new ThreadSafeClientConnManager(params, schReg);
			return new DefaultHttpClient(conManager, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}

	/**
	 * Each param becomes a UTF-8 text part and each file a binary part named by its map key, with
	 * the file's own name as filename and type application/octet-stream.
	 */
	public HttpUriRequest getMulitPartRequest(String url,Map<String, String> params, Map<String, File> files){
		/**
		 * *第一步：创建multipartEntity
		 */
		MultipartEntity entity = new UMPMultipartEntity();
		/**
		 * *第二步：遍历要上传的集合,去的文件名和路径放入entity
		 */
		try {
			if(params!=null){
				for (String key : params.keySet()) {
					entity.addPart(key, new StringBody(String.valueOf(params.get(key)), Charset.forName("UTF-8")));
				}
			}
				
			if(files!=null){
				for (String key : files.keySet()) { // 遍历文件
					String filename = files.get(key).getName();
					FileBody media = new FileBody(files.get(key), filename,
							"application/octet-stream", HTTP.UTF_8);
					entity.addPart(key, media);
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}

		/**
		 * *把上传数据放入HttpPost
		 */
		HttpUriRequest httpPost = new HttpPost(url);
		((HttpPost) httpPost).setEntity(entity);
		if(!httpPost.containsHeader("Accept-Encoding"))//如果已经设置了，则不再设gzip
			httpPost.addHeader("Accept-Encoding", "gzip");
		return httpPost;
	}

	// 不包装地抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because T is inferred as RuntimeException at the call site, the compiler needs no throws
		// clause; the erased cast lets a checked exception pass through unwrapped, and the
		// declared return type only lets callers write throw.
		throw (T) thrown;
	}

}
