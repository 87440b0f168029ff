package com.galnovex.uap.um.runtime;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galnovex.uap.um.control.UMImage;
import com.galnovex.uap.um.core.UMActivity;

public class MessageReceiver extends Handler
{
	private UMActivity mCallback;
    public MessageReceiver(UMActivity callback) {
    	mCallback = callback;
	}
    /**
     * Only messages with a non-null obj are handled: the activity rebinds its data, then the
     * imgdcode image gets obj's string as its url.
     */
    public void handleMessage(Message msg) {
        if(!Thread.currentThread().isInterrupted()){
        	try{
        		if(msg.obj == null) return;
        		mCallback.dataBinding();
        		UMImage image = (UMImage)mCallback.getControl("imgdcode");
        		image.setProperty("url", msg.obj.toString());
        	 }catch(Exception e){
        	    	Log.e("service",String.valueOf(e.getMessage()));
        	    	Log.e("service",msg.obj.toString());
        			e.printStackTrace();
        	 }
        }
        super.handleMessage(msg);
    }

}
