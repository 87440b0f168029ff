/*
 * Sends an HTTP request on a new worker thread and delivers the parsed JSON reply to a
 * ServiceCallback through an Android Handler. start builds an HttpReceiver that holds the callback
 * and an optional SycnProcessFinesh hook, and an HttpRunner that calls HttpHelper. The runner
 * passes the raw reply text to its execute method, which posts it as a Message to the receiver.
 * The receiver's handleMessage unwraps or decrypts the JSON and calls execute or error on the
 * callback. When isSync is set, start blocks on a one-count latch that the runner releases in its
 * finally block.
 */
package com.galnovex.uap.um.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.SycnProcessFinesh;
import com.galnovex.uap.um.log.ULog;
import com.galnovex.uap.um.security.UMEncrypt;
import com.galnovex.uap.um.security.UMProtocolManager;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProxy {
	/**
	 * Used only to build the Toast shown when reporting a failure itself throws an Error.
	 */
	Context context;
	
	public ServiceProxy(Context context){
		this.context = context;
	}

	/**
	 * Feeds str straight into handleMessage on the current thread, so a canned reply is parsed and
	 * dispatched to callback without any network call.
	 */
	public void TestDemo(String str,ServiceCallback callback){
		HttpReceiver httpReceiver = new HttpReceiver(this, callback);
		Message msg = new Message();
		msg.obj = str;
		httpReceiver.handleMessage(msg);
	}
	
	/**
	 * Passing no params makes HttpRunner choose GET.
	 */
	public String start(String url, ServiceCallback callback) {
		return start(url, null, callback);
	}

	/**
	 * Runs asynchronously with a 15000 ms timeout; null params selects GET and non-null params
	 * selects POST.
	 */
	public String start(String url, HashMap<String, String> params,
			ServiceCallback callback) {
		return start(url, params, callback, false,15000);
	}

	/**
	 * Returns "success" once the worker thread has started, or, when isSync is set, once it has
	 * finished connecting. Returns "error" only if setup fails; the server's outcome arrives only
	 * through callback. The no-arg Handler constructor binds to the calling thread's Looper, so
	 * that thread must have one, and a synchronous caller on that Looper thread gets the callback
	 * only after this method returns.
	 */
	public String start(String url, HashMap<String, String> params,
			ServiceCallback callback, boolean isSync,int timeOut) {
		CountDownLatch cdl = null;
		if (isSync) {
			cdl = new CountDownLatch(1);
		}
		try {
			// Percent-encodes '>', e.g. "q?a>1" becomes "q?a%3E1".
			url = url.replace(">", "%3E");
			HttpReceiver httpReceiver = new HttpReceiver(this, callback);
			HttpRunner httpHandler = new HttpRunner(this, url, params,
					httpReceiver,timeOut, cdl);
			new Thread(httpHandler).start();
			if (cdl != null) {
				// Released in HttpRunner.run's finally block after connect returns or throws, not
				// after the callback has run.
				cdl.await();
			}
			return "success";
		} catch (Exception e) {
			Log.e("service", e.getMessage());
			return "error";
		}
	}
	
	/**
	 * Same as the previous overload, but sycnProcessFinesh is signalled by the receiver after
	 * dispatch, and here as well when setup throws, so its waiter is released on both paths.
	 */
	public String start(String url, HashMap<String, String> params,
			ServiceCallback callback, boolean isSync,int timeOut,SycnProcessFinesh sycnProcessFinesh) {
		CountDownLatch cdl = null;
		if (isSync) {
			cdl = new CountDownLatch(1);
		}
		try {
			url = url.replace(">", "%3E");
			HttpReceiver httpReceiver = new HttpReceiver(this, callback , sycnProcessFinesh);
			HttpRunner httpHandler = new HttpRunner(this, url, params,
					httpReceiver,timeOut, cdl);
			new Thread(httpHandler).start();
			if (cdl != null) {
				cdl.await();
			}
			return "success";
		} catch (Exception e) {
			Log.e("service", e.getMessage());
			if (sycnProcessFinesh!=null) {
				sycnProcessFinesh.sycnProcessFinesh();
			}
			return "error";
		}
	}

	/**
	 * Runs on the Looper of the thread that created it, turns the raw reply text into JSON and
	 * routes it to the callback by its "code".
	 */
	public static class HttpReceiver extends Handler {
		final ServiceProxy serviceProxy;
		private ServiceCallback mCallback;
		private SycnProcessFinesh mSpCallBack;
		
		/**
		 * @param callback 回调接口
		 */
		public HttpReceiver(ServiceProxy serviceProxy, ServiceCallback callback) {
			super();
			this.serviceProxy = serviceProxy;
			this.mCallback = callback;
		}
		
		/**
		 * @param callback 回调接口
		 */
		public HttpReceiver(ServiceProxy serviceProxy, ServiceCallback callback,SycnProcessFinesh sycnProcessFinesh) {
			super();
			this.serviceProxy = serviceProxy;
			this.mCallback = callback;
			this.mSpCallBack = sycnProcessFinesh;
		}

		/**
		 * Empty text yields an empty object, whose missing "code" reads as "" and goes to error.
		 * An Error while parsing, such as running out of memory on a large reply, returns null,
		 * which handleMessage's catch turns into code "9999". With "tp" empty or "none", the plain
		 * "data" object is returned. Otherwise "data" is a string decoded by the UMEncrypt
		 * registered for tp, and if none is registered the wrapper object itself is returned.
		 */
		private JSONObject getJSONData(String msg) throws IOException,InvalidAlgorithmParameterException, InvalidKeyException,
					BadPaddingException, IllegalBlockSizeException, JSONException {
			JSONObject wrapjsonobj = null;
			try {
				Log.d("getJSON", String.valueOf(msg.length()));
				Log.d("getJSON", String.valueOf(Runtime.getRuntime().freeMemory()));
				Log.d("getJSON", String.valueOf(Runtime.getRuntime().totalMemory()));

				if ("".equals(msg)) {
					return new JSONObject();
				}
				wrapjsonobj = new JSONObject(msg);
			} catch (Error e) {	
				Log.d("getJSON", String.valueOf(msg.length()));
				return null;
			}	
			
			JSONObject jsondata = wrapjsonobj;
			String type = wrapjsonobj.optString("tp");//加密协议头，TP
			if (Common.isEmpty(type) || type.equalsIgnoreCase("none")) {
				jsondata = wrapjsonobj.optJSONObject("data");
			} else {
				//解密
				UMEncrypt encrypt = UMProtocolManager.getEncryption(type);
				if (encrypt != null) {
					String strRaw = "";
					
					try {
						strRaw = encrypt.decode(wrapjsonobj.optString("data"));
						jsondata = new JSONObject(strRaw);
					} catch (Error e) {	
						jsondata = null;
					}
				}
			}
			
			return jsondata;
		}
		
		@Override
		public void handleMessage(Message msg) {
			// If thread has been interrupted, exit.
			if (!Thread.currentThread().isInterrupted()) {
				try {
					// An empty reply reports error "888" and signals the finish hook without
					// parsing.
					if (TextUtils.isEmpty(msg.obj.toString())) {
						if (mSpCallBack != null) {
							mSpCallBack.sycnProcessFinesh();
						}
						
						if (mCallback != null) {
							mCallback.error("888", "received a null object.");
						}
						return;
					}
					JSONObject jsondata = getJSONData(msg.obj.toString());
					String code = jsondata.optString("code");
					ULog.logResponse("code : " + code);
					if (mCallback != null) {
						ULog.logResponse("callback object : " + mCallback.getClass().getName());
						// Only "1" counts as success, and the "resultctx" object is passed if
						// present, else the whole data object; e.g. data
						// {code:"1",resultctx:{n:2}} calls execute with {n:2}.
						if (code.equals("1")) {
							JSONObject resultctx = jsondata.optJSONObject("resultctx");
							if (resultctx == null) {
								ULog.logResponse("callback : " + jsondata.toString());
								mCallback.execute(jsondata);
							} else {
								ULog.logResponse("callback : " + resultctx.toString());
								mCallback.execute(resultctx);
							}
						} else {
							String info = jsondata.optString("msg");
							if (info == null)
								info = "";
							mCallback.error(code, info);
							ULog.logResponse("error : " + info);
						}
					}
					// Signalled after the callback so that a waiting UMActivity resumes only once
					// results have been delivered.
					if (mSpCallBack != null) {
						mSpCallBack.sycnProcessFinesh();
					}
				} catch (Exception e) {
					if (mCallback != null) {
						try{
							// If reporting fails with an Error, a long Toast built on the proxy's
							// context is shown instead.
							mCallback.error("9999", "无效的返回值.\n" + msg.obj + "\n" + e.getMessage());
						} catch (Error error) {
							Toast toast = new Toast(serviceProxy.context);
							TextView txt = new TextView(serviceProxy.context);
							txt.setTextSize(25);
							txt.setBackgroundColor(0xFF888888);
							txt.setText("系统内存不足，无法打开！");
							toast.setView(txt);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.show();
						}
					}
					if (mSpCallBack != null) {
						mSpCallBack.sycnProcessFinesh();
					}
				} 

			}

			super.handleMessage(msg);
		}
	}

	/**
	 * Performs the request on its own thread and hands the raw text back through execute to the
	 * receiver.
	 */
	public static class HttpRunner implements HttpCallback, Runnable {
		final ServiceProxy serviceProxy;
		private HttpReceiver mReceiver = null;
		private String mUrl = "";
		private HashMap<String, String> params = null;
		private HttpHelper.HttpMethod method = null;
		private CountDownLatch cdl = null;
		private int mTimeOut = 5 * 1000;

		public HttpRunner(ServiceProxy serviceProxy, String url,
				HashMap params, HttpReceiver receiver,int timeOut ,CountDownLatch cdl) {
			this.serviceProxy = serviceProxy;
			this.mReceiver = receiver;
			this.mUrl   = url;
			
			// The request method is fixed here: null params means GET, anything else means POST.
			this.method = params == null ? HttpHelper.HttpMethod.GET : HttpHelper.HttpMethod.POST;

			this.params = params;
			this.cdl = cdl;
			this.mTimeOut = timeOut;
		}

		@Override
		public void execute(String response) {
			if (TextUtils.isEmpty(response)) {
				ULog.logResponse("original : received a null object.");
			} else {
				ULog.logResponse("original : " + response);
			}
			// Posting a Message moves handling onto the receiver's Looper thread rather than
			// running the callback on this worker thread.
			Message msg = new Message();
			msg.obj = response;
			mReceiver.sendMessage(msg);
		}
		
		@Override
		public void run() {
			HttpHelper loader = new HttpHelper();
			try {
				if (this.method == HttpHelper.HttpMethod.GET) {
					// The GET call receives no timeout; mTimeOut is used only for POST.
					loader.connect(mUrl, this.method, this);
				} else {
					loader.connect(mUrl, this.params, this.method,mTimeOut, this);
				}
				Log.d("service", "success");
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure becomes a reply with no "tp", so the receiver reads its "data" and
				// calls error with code "99".
				this.execute("{data:{code:\"99\",msg:\"网络请求异常，请检查。\"}}");
			} finally {
				// Placed in finally so a synchronous caller is woken even when the request throws.
				if (this.cdl != null) {
					this.cdl.countDown();
				}
			}
		}
	}

}
