/*
 * Sets up process-wide services when the application starts and offers image display helpers.
 * onCreate installs the crash handler, copies the HTTPS flag from the "umservice_configure"
 * preferences into ApplicationContext, creates the ApplicationContext and progress dialog
 * singletons, then configures the shared Universal Image Loader instance. Every display overload
 * delegates to that loader, so they work only after onCreate has set imageLoader.
 */
package com.galnovex.uap.um.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.galnovex.uap.um.activity.CrashHandler;
import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.control.UMProgressDialog;

public class UAPMobileApplication extends Application{

	private ImageLoader imageLoader;
	
	public void display(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView);
	}
	
	public void display(String uri, ImageView imageView, int DisplayImageId) {
		// The int selects a preset from DisplayImageOptionsUnits; each id's meaning is defined
		// there.
		imageLoader.displayImage(uri, imageView, DisplayImageOptionsUnits.getIns().displayImageOptions(DisplayImageId));
	}
	
	public void display(String uri, ImageView imageView, int DisplayImageOptions, ImageLoadingListener listener) {
		imageLoader.displayImage(uri, imageView, DisplayImageOptionsUnits.getIns().displayImageOptions(DisplayImageOptions), listener);
	}
	
	public void display(String uri, ImageView imageView, ImageLoadingListener listener) {
		imageLoader.displayImage(uri, imageView, listener);
	}
	
	public void initImageLoader(Context context) {
		// Thread priority NORM_PRIORITY - 2 (5 - 2 = 3), one cached size per image in memory, disk
		// files named by the MD5 of the URI, and LIFO order so the most recently requested image
		// loads first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.enableLogging()
				.build();
		
		//Initialize ImageLoader with configuration
		ImageLoader.getInstance().init(config);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		CrashHandler.getInstance().init(getApplicationContext());
		
        SharedPreferences sp = this.getSharedPreferences("umservice_configure", Context.MODE_PRIVATE);
        String ishttps = sp.getString("ishttps",
				"false");
		// 判断是否是启动https
		if (ishttps != null && "true".equalsIgnoreCase(ishttps)) {
			ApplicationContext.setHttps(true);
		} else {
			ApplicationContext.setHttps(false);
		}
		
		ApplicationContext.getCurrent(this);
		
		UMProgressDialog.getInstance(this);
		// The field holds the singleton before it is initialised; the next line configures that
		// same instance.
		imageLoader = ImageLoader.getInstance();
		initImageLoader(getApplicationContext());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	
}
