/*
 * Routes a WebView's console output and JavaScript alert and confirm dialogs into the hosting
 * UMActivity. The activity is held only softly, so each dialog handler first checks it is still
 * reachable and otherwise falls back to the default WebChromeClient behaviour; when it is
 * reachable, the activity's showMessage displays the text and the button listeners settle the
 * pending JsResult.
 */
package com.galnovex.uap.um.core;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.log.ULog;

import java.lang.ref.SoftReference;

public class JSClient extends WebChromeClient {
	public SoftReference<UMActivity> ctx;
	public JSClient(UMActivity context){
		this.ctx = new SoftReference<UMActivity>(context);
	}
	
	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		// Each log line carries the script line number, the current time in milliseconds, the
		// source id and the message, in that order.
		ULog.logJS_D(StringFormat.format("L{0}[{1}][{2}] : {3}", lineNumber, System.currentTimeMillis(), sourceID, message));
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		// If the activity has been reclaimed, the default handling answers the alert instead.
		if (ctx.get() == null)
		    return super.onJsAlert(view, url, message, result);
		ctx.get().showMessage("消息", message,
                new DialogInterface.OnClickListener() {
			@Override
            public void onClick(DialogInterface dialog, int which) {
		            result.confirm();	
		        }
			});
		// Returning true means this client owns the alert, and the result is settled only by the
		// dialog's button.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		if (ctx.get() == null)
		    return super.onJsConfirm(view, url, message, result);
		
		ctx.get().showMessage("消息", message,
                new DialogInterface.OnClickListener() {
			@Override
            public void onClick(DialogInterface dialog, int which) {
		            result.confirm();	
		        }
			},
			new DialogInterface.OnClickListener() {
				@Override
		           public void onClick(DialogInterface dialog, int which) {
			           result.cancel();	
			        }
		});
		return true;
	}
	
}
