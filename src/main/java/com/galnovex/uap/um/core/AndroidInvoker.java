/*
 * Exposes call and call2 to WebView JavaScript through @JavascriptInterface. Both forward a
 * JsInvokeObject to AndroidProxy.invoke. call queues the request on a Handler and returns
 * "success" at once, while call2 runs it on the calling thread and returns its result. The
 * activity is held through a SoftReference, and both paths drop the request once it has been
 * cleared.
 */
package com.galnovex.uap.um.core;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.galnovex.uap.um.log.ULog;

import java.lang.ref.SoftReference;

public class AndroidInvoker {
	
	
	private Handler mHandler = null;	
	SoftReference<UMActivity> mContext = null;
	
	public AndroidInvoker(UMActivity  context){		
		mContext = new SoftReference<UMActivity>(context);
		// The no-argument Handler binds to the constructing thread's Looper, so the invoker must
		// be built on a Looper thread, and queued calls run there.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Messages that arrive on an interrupted thread are skipped.
				if (!Thread.currentThread().isInterrupted()) {
					JsInvokeObject data = (JsInvokeObject) msg.obj;
					
					if(data == null || mContext.get()==null)
						return;					
										
					AndroidProxy.invoke(mContext.get() , data);				
				}
				super.handleMessage(msg);
			}
		};
		
	}
	
	@JavascriptInterface
	public String call(String method, String params) {
		ULog.logJS("native call[async] : " + method);
		ULog.logJS("param : " + params);
		Message message = new Message();		
		message.obj = new JsInvokeObject(method, params);
		mHandler.sendMessage(message);		
		// Only means the request was queued. The invoke result is discarded on the Handler.
		return "success";
	}

	@JavascriptInterface
	public String call2(String method, String params) {
		ULog.logJS("native call[sync] : " + method);
		ULog.logJS("param : " + params);
		
		// Returns "" both when the activity is gone and when invoke yields null.
		if(mContext.get() == null)
			return "";
		
		String result = AndroidProxy.invoke(mContext.get(), new JsInvokeObject(method, params));
		
		if(result == null)
			result = "";
		ULog.logJS("result : " + result); 
        
		return result;
    }

}
