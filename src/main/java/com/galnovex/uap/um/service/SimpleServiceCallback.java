/*
 * Base ServiceCallback bound to a UMActivity and an optional UMEventArgs; subclasses supply
 * execute. The default error and the syncContext helper turn a service reply into activity actions
 * and context updates. error runs the action named by the args' "error" entry, passing err_code
 * and err_msg, and otherwise shows a message dialog. With the one-argument constructor, args is
 * null, so the dialog is always used.
 */
package com.galnovex.uap.um.service;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;

import java.util.Iterator;

import org.json.JSONObject;

public abstract class SimpleServiceCallback implements ServiceCallback{
    protected UMActivity mActivity = null;
    protected UMEventArgs mArgs = null;
    
    public SimpleServiceCallback(UMActivity activity){
        mActivity = activity;
    }
    
    public SimpleServiceCallback(UMActivity activity, UMEventArgs args){
        mActivity = activity;
        mArgs = args;
    }
    
    public UMActivity getActivity(){
        return mActivity;
    }
    
    public UMEventArgs getEventArgs(){
        return mArgs;
    }

    public abstract void execute(JSONObject response);

    public void error(String code ,String message){
    	UMEventArgs args = mArgs;
        if(args != null && args.containkey("error")){
        	String error = args.getString("error");
            if(!error.equals("")){
            	UMEventArgs errorArgs = new UMEventArgs(mActivity);
    			errorArgs.put("err_code", code);
    			errorArgs.put("err_msg", message);
            	mActivity.run(error,errorArgs);
            	return;
            }
        }
        
        mActivity.showMessage("服务信息", message);
    }
    
    // 更新环境变量
    protected void syncContext(JSONObject source, UMActivity activity, String contextMapping, boolean autoDataBinding) {
    	// contextMapping must be non-null. An empty mapping replaces the whole context with the
    	// reply, and "none" in any case leaves the context alone. A JSON mapping copies individual
    	// fields, and any other text stores the whole reply under that key.
    	XJSON umContext = null;
		
		if(contextMapping.equals("")) { //未指明上下文映射，则将返回值直接放入上下文
			umContext = new XJSON(source);
			
		} else if(!(contextMapping.equalsIgnoreCase("none"))) { // mapping=none指明不更新上下文
			if(contextMapping.startsWith("{")) { //JSON格式的上下文映射串，如：{username:user.realname,password:user.realpassword}
				umContext = activity.getUMContext();
				
				try {
					// A malformed mapping is swallowed, yet the fetched context is still written
					// back below.
					JSONObject mapping = new JSONObject(contextMapping);
					Iterator<?> it = mapping.keys();
					while (it.hasNext()) {
						String key = it.next().toString();
						
						// Each context key takes the reply field named by its mapping value via
						// optString, so a missing field becomes ""; e.g. mapping {user:"name"}
						// with reply {name:"Li"} sets user to "Li".
						umContext.setValue(key, source.optString(mapping.optString(key)));							
					}
				} catch(Exception e) {
					
				}
			} else { //指向上下文中的一个对象
				umContext = activity.getUMContext();
				
				umContext.setValue(contextMapping, source);
			}
		}
		
		//如果上下文有更新了，则再设置上下文
		//同时考虑是否需要自动绑定数据
		if(umContext != null) {
			activity.setUMContext(umContext, autoDataBinding);
		}
    }
}
