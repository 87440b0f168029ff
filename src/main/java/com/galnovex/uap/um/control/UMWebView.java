/*
 * Wraps an Android WebView as a UM control. Binder, event and most property calls go to a
 * ThirdControl, while url, html, script, zoom and similar properties are applied to the view
 * directly. A shared isFinished flag ties loading to scripts: page loads clear it, the page client
 * sets it when a page finishes, and exec waits on it on a background thread before posting the
 * script to the UI thread. Clicked tel: and mailto: links go to UMDevice, and other links load in
 * this view or in another activity.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMWebViewBinder;
import com.galnovex.uap.um.core.AndroidInvoker;
import com.galnovex.uap.um.core.AndroidInvoker2;
import com.galnovex.uap.um.core.JSClient;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.UMDevice;
import com.galnovex.uap.um.third.ThirdControl;

public class UMWebView extends WebView implements UMControl, IBindingAble {
	
	private boolean readonly = false;
	private boolean isBindURL = true;
	private String mUrl = null;
	private String mHtml = null;
	private String mScript = null;
	/**
	 * Volatile because exec's polling thread reads it while the UI thread writes it through
	 * setFinish. False means a page load is still pending.
	 */
	volatile boolean isFinished=false;
	UMActivity mContext = null;

	protected ThirdControl mControl;
	/**
	 * 0 means no scale has been stored, and loadHtmlData then passes 0 to setInitialScale.
	 */
	private int scale = 0;// 缩放比例
	/**
	 * Set by the webclient property. When false, ordinary links reload in this view; when true,
	 * they go to an ACTION_VIEW activity.
	 */
	boolean iswebclient=false;
	@SuppressLint("NewApi")
	public UMWebView(Context context) {
		super(context, null);
		mControl = new ThirdControl(this);
		// The cast requires a UMActivity. mContext is later used to start activities and to post
		// exec's script to the UI thread.
		mContext = (UMActivity) context;
		getSettings().setSupportZoom(true);
		getSettings().setJavaScriptEnabled(true);// 启用JS
		getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
		setInitialScale(75);
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条

		requestFocus();// 获取网页控件的焦点

		if (context instanceof UMActivity) {
			// API 17 and later get AndroidInvoker, earlier versions AndroidInvoker2. Both are
			// exposed to page scripts under the one name adrinvoker.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				this.addJavascriptInterface(new AndroidInvoker((UMActivity) context), "adrinvoker");
			}else{
				this.addJavascriptInterface(new AndroidInvoker2((UMActivity) context), "adrinvoker");
			}
			
			this.setWebChromeClient(new JSClient((UMActivity) context));
		}

		WebViewClient webViewClient = new WebViewClient() {// 覆盖其中的方法，依然使用原来的WebView来显示网页，而不是系统的游览器
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (view instanceof UMWebView) {
					Log.d("runjs", "load finish - " + url);
					((UMWebView) view).setFinish(true);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// True tells the WebView the URL was handled here. It turns false only when the
				// URL is reloaded in this view.
				boolean result=true;
				if(url.startsWith("tel:")){
					UMEventArgs args=new UMEventArgs(mContext);
					// For tel:12345 the split yields 12345 as the number to call.
					args.put("tel", url.split(":")[1]);
					args.put("dial", "dial");
					UMDevice.callPhone(args);
				}else if(url.startsWith("mailto:")){
					UMEventArgs args=new UMEventArgs(mContext);
					// Everything after the scheme becomes the recipient, so mailto:x gives x. The
					// mail body is left empty.
					args.put("receive", url.replace("mailto:", ""));
					args.put("content", "");
					UMDevice.sendMail(args);
				}else {
					if(!iswebclient){
						view.loadUrl(url);
						result=false;
					}else{
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						mContext.startActivity(intent);
					}
				}
				return result;
			}
		};
		this.setWebViewClient(webViewClient);
	}
	
	@Override
	public void addJavascriptInterface(Object object, String name) {
		getSettings().setJavaScriptEnabled(true);// 启用JS
		super.addJavascriptInterface(object, name);
	}

	/**
	 * args is not read. The script runs once the page has finished or once the wait runs out,
	 * whichever comes first.
	 */
	public void exec(final String js,UMEventArgs args){
	    Thread runjs=new Thread(new Runnable() {
			
			@Override
			public void run() {
				// 400 polls of 50 ms cap the wait at about 20 seconds. An interrupt only cuts one
				// sleep short, and the count still drops.
				int count=400;
				while(!isFinished&&count>0){
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						
					}
					count--;
				}
				Log.d("runjs", "count=" + count + ":" + isFinished);
				// loadUrl must run on the UI thread. For a javascript: URL it leaves isFinished
				// unchanged.
				mContext.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						UMWebView.this.loadUrl("javascript:" + js);
					}
				});
			}
		});
		runjs.start();
	}
	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMWebViewBinder.class);
	}
	@Override
	public IBinder getBinder(boolean createIfNull) {
		return mControl.getBinder(this, UMWebViewBinder.class, createIfNull);
	}
	
	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	@Override
	public void init() {
		mControl.init();
	}
	
	public void loadHtmlData(String html){
		mHtml=html;
		if (scale != 0) {
			setInitialScale(scale);
		}else{
			setInitialScale(0);
		}

		getSettings().setTextSize(WebSettings.TextSize.LARGER);
		loadData(html, "text/html; charset=UTF-8", null);
		// Cleared after loadData so that exec waits for onPageFinished of the new content.
		setFinish(false);
	}
	
	/**
	 * 加载html
	 * 
	 * @param basePath
	 * @param backURL
	 */
	public void loadHtmlDataWithBackURL(String basePath, String backURL) {
        getSettings().setDefaultTextEncodingName("UTF-8");
		// Reloads the html last passed to loadHtmlData. basePath resolves relative links, and
		// backURL serves as the history URL.
		loadDataWithBaseURL(basePath, mHtml, "text/html", "UTF-8", backURL);
		setFinish(false);
	}

	public void loadScript(String script){
		mScript = script;
		// The script is loaded as a URL as it stands. Without a javascript: prefix, loadUrl treats
		// it as a page and clears isFinished.
		loadUrl(script);
	}
	
	
	@Override
	public void loadUrl(String url) {
		mUrl = url;
		Log.d("runjs", "--"+url);
		// Script URLs leave the flag alone, so running a script never makes exec wait for a page
		// load that is not coming.
		if(!url.startsWith("javascript:")){
			setFinish(false);
		}
		super.loadUrl(url);
	}
	@Override
	public void setBinder(IBinder value) {
		mControl.setBinder(value);
	}

	@Override
	public void setEvent(String name, OnEventListener listener) {
		mControl.setEvent(name, listener);
	}
	
	protected synchronized void  setFinish(boolean finish){
		// Called on the UI thread by the page client and the loaders, while exec only reads the
		// volatile field.
		Log.d("runjs", "isFinish from "+isFinished+" to "+finish);
		isFinished=finish;
	}
	
	@Override
	public void setProperty(UMAttributeSet attrs) {
		mControl.setProperty(attrs);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void setProperty(String name, String value) {

		if (name.equalsIgnoreCase("supportzoom")) {
			boolean istrue=value.equalsIgnoreCase("true");
			getSettings().setSupportZoom(istrue);
			getSettings().setBuiltInZoomControls(istrue);
		}else if(name.equals("url")){
			String url=value.replace("+", "%20");
			url=url.replaceAll("%3A", ":");
			url=url.replaceAll("%2F", "/");
			loadUrl(url);
		} else if (name.equals("content") || name.equals("html")) {
			loadHtmlData(value);
		} else if (name.equals("script")) {
			mScript = value;
		} else if (name.equals("disabled")) {
			if (value.equals("disabled")) {
				this.setUMWebViewReadOnly(true);
			} else {
				this.setUMWebViewReadOnly(false);
			}
		} else if (name.equals("zoom")) {
            // Any zoom value selects single-column layout. The value itself is not read.
            getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else if (name.equalsIgnoreCase("zoomscale")) {
        	if(value.equalsIgnoreCase("default")){
        		setInitialScale(0);
        	}else{
        		// Any value other than default must be an integer, or parseInt throws
        		// NumberFormatException.
        		scale=Integer.parseInt(value);
				setInitialScale(scale);
        	}
			
        }else if(name.equalsIgnoreCase("webclient")){
        	 // Only true, in any letter case, enables it. Anything else, null included, gives
        	 // false.
        	 iswebclient=Boolean.parseBoolean(value);
    	}else {
    		// The videoplay settings are applied here, and then the property goes on to mControl
    		// like every unmatched name.
    		if(name.equalsIgnoreCase("videoplay")){
    		   clearCache(true);    
    	        
    		   getSettings().setUseWideViewPort(true); 
    		   setInitialScale(1);  
    		  getSettings().setBuiltInZoomControls(false);
    	       clearHistory();              
    	        
    	       getSettings().setAllowFileAccess(true);      
    	       getSettings().setDomStorageEnabled(true);    
    	       getSettings().setJavaScriptEnabled(true);    
    	       getSettings().setLoadWithOverviewMode(true); 
    	       
    	       getSettings().setUseWideViewPort(true);  
    	       getSettings().setPluginState(WebSettings.PluginState.ON);
    	       //解决自动播放上的问题
    	       if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
    	    	     // This setting exists only from API 17 on, hence the version check.
    	    	     getSettings().setMediaPlaybackRequiresUserGesture(false);
    	       }
    		}
			mControl.setProperty(name, value);
		}
	}
	
	public void setUMWebViewReadOnly(boolean readonly) {
		this.readonly = readonly;
		if (this.readonly) {
			// A disabled view ignores touch input. The readonly field only records the last value
			// passed in.
			this.setEnabled(false);
		} else {
			this.setEnabled(true);
		}
	}
	
	@Override
	public void setup() {
		mControl.setup();
	}

	int halign;
	int valign;
}
