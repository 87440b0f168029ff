/*
 * Describes one action by id, type, method name, library and class name, and runs it through
 * doAction. The NATIVE type, which is the default, calls a method found by reflection in the
 * runtime package. Any other type goes to doJavaScriptAction, which returns null. params is stored
 * for callers but is not read by doAction.
 */
package com.galnovex.uap.um.core;

import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ActionObject {
    public static final String UAPMobile = "uapmobile";
    
    private String id;
    private ActionType type = ActionType.NATIVE;
    private String method;
    private String library = UAPMobile;
    private String clsname;
    private HashMap<String, String> params = new HashMap<String, String>();
        
    public ActionObject(String id, String jsMethod) {
        this.id = id;
        this.method = jsMethod;
    }
    
    private String doJavaScriptAction(UMEventArgs args, View caller) {
        return null;
    }
    
    private String doNativeAction(UMEventArgs args, View caller) {
    	Object result;
		// The library name is compared case-insensitively against "uapmobile". Any other value
		// throws UnsupportedOperationException before reflection starts.
		if(library.equalsIgnoreCase(UAPMobile) == false)
		{
			throw new UnsupportedOperationException();
		}
		try {
            // The class name set by setClassName is appended to the runtime package. If it was
            // never set, the lookup is for a class named "null" and fails.
            Class cls = Class.forName("com.galnovex.uap.um.runtime." + this.getClassName());
            // The target must be a public method taking exactly one UMEventArgs.
            Method m = cls.getMethod(this.method,UMEventArgs.class);
            // The Class object is passed as the receiver, which Method.invoke ignores for static
            // methods, so the target is expected to be static.
            result = m.invoke(cls, args);
                       
            // A null return becomes the literal string "NULL", never null.
            return result!=null?result.toString():"NULL";
                    
		} catch (Exception e) {
			// Every reflective failure, including exceptions thrown by the target, is rethrown
			// wrapped in an Error.
			throw new Error(e);
		}
	
        
    }
    
    public String doAction(UMEventArgs args, View caller) {
        switch (type) {
        case NATIVE:
            return doNativeAction(args,caller);
        default:
            return doJavaScriptAction(args,caller);
        }
    }
    
    
    
    public String getClassName() {
		return clsname;
	}

	public String getId() {
        return id;
    }

    public String getLibrary() {
        return library;
    }
    
    public String getMethod() {
        return method;
    }
    
    public HashMap<String, String> getParams() {
        return params;
    }
    
    public ActionType getType() {
        return type;
    }

    public void setClassName(String clsname){
    	this.clsname = clsname;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setLibrary(String library) {
        this.library = library;
    }
    
    public void setMethod(String method) {
        this.method = method;
    }
    
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
    public void setType(ActionType type) {
        this.type = type;
    }
}
