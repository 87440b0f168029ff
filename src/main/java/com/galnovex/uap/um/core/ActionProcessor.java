/*
 * Static helpers that tie views and event arguments to their UMActivity. exec logs an action,
 * optionally runs the activity's data collection, and copies afteraction into callback. Both
 * execView overloads resolve the view's context to a UMActivity and run an expression there. When
 * the context is not a UMActivity, the execView overloads do nothing and getUMEventArgs returns
 * null.
 */
package com.galnovex.uap.um.core;

import android.content.Context;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.log.ULog;

public class ActionProcessor {

    private static final String AFTER_ACTION = "afteraction";
    public static final String CALLBACK = "callback";
    public static final String RESULT = "result";
    public static final String PLUGIN = "plugin";
    public static final String PLUGOUT = "plugout";
    public static final String IS_DATA_COLLECT = "isdatacollect";
    public static final String IS_DATA_BIND = "isdatabind";
    public static final int CALLBACK_REQUESTCODE = 117117;
    public static final int CALLBACK_RESULTCODE = 15;
    


    
    public static void exec(UMActivity caller,UMEventArgs args){
    	exec(caller,"",args);
    }
    
    
    public static void exec(UMActivity caller, String from, UMEventArgs args) {
        ULog.logAction(from, "", args);       
        // The isdatacollect flag is removed after it is read, true or false, so later handlers
        // never see it.
        if (args.containkey(ActionProcessor.IS_DATA_COLLECT)) {
        	if (args.getBoolean(ActionProcessor.IS_DATA_COLLECT, false)) {
        		caller.dataCollect();
        	}        	
        	args.remove(ActionProcessor.IS_DATA_COLLECT);
        }
        
        // afteraction is copied to callback only when non-empty, and afteraction itself stays in
        // args.
        if (args.containkey(AFTER_ACTION) && !Common.isEmpty(args.getString(AFTER_ACTION))) {
            args.put(CALLBACK, args.get(AFTER_ACTION));
        }
    }
    
    public static void execView(View caller,String expr,UMEventArgs args){
    	Context ctx = caller.getContext();
    	if(ctx instanceof UMActivity ){
    		UMActivity uma = (UMActivity) ctx;	
    		// A null args is replaced by an empty UMEventArgs bound to the activity, so run always
    		// receives arguments.
    		if(args==null){
    			args =  new UMEventArgs(uma);
    		}
    		uma.run(expr, args, caller);
    	}
    }
    
    public static void execView(View caller,String expr,String... args){
    	UMEventArgs  uargs;

    	Context ctx = caller.getContext();
    	if(ctx instanceof UMActivity ){
    		UMActivity uma = (UMActivity) ctx;	
    		uargs =  new UMEventArgs(uma);
    		
            // Varargs are read as key/value pairs: "a","1","b","2" gives a=1 and b=2. A single
            // value is ignored.
            if(args.length >1){
            	for(int i=0;i<args.length;i+=2){
            		uargs.put(args[i], args[i+1]);            		
            	}
            }
    		uma.run(expr, uargs, caller);
    	}
    }
    
    public static UMEventArgs getUMEventArgs(View caller){
    	Context ctx = caller.getContext();
    	UMEventArgs  args = null;
    	if(ctx instanceof UMActivity ){
    		UMActivity uma = (UMActivity) ctx;	
    		args =  new UMEventArgs(uma);
		}
    	return args;
    }
    
    
}
