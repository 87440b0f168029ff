/*
 * Wraps a JSCore for one UMActivity and builds the script strings it runs. The single- and
 * two-argument exec methods append the activity's context JSON as call arguments. The
 * four-argument exec first merges event args into the context's "parameter" object. A method
 * containing "(" or "=" then becomes a $router.eval call, or a $router.debug call registered in
 * DebugMgr when UMPDebugClient is in debug mode. Otherwise the action goes to JSCore.exec2. Every
 * other public method delegates straight to JSCore.
 */
package com.galnovex.uap.um.core;

import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.log.ULog;

import java.util.Iterator;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Container {
	private UMActivity context = null;
	private JSCore js = null;
	/**
	 * Matches "(" then one or more non-whitespace characters then ")", e.g. "('abc')". "( a )"
	 * does not match, and "f(a)(b)" matches "(a)(b)" as one group.
	 */
	protected static final Pattern pExpr = Pattern.compile("\\({1}[\\S]+\\){1}");
	private static final String PARAMETER = "parameter";

	public Container(UMActivity context) {
		this.context = context;
		this.js = new JSCore(context);
	}

	/**
	 * Takes the activity from args rather than from the field, and sends its context JSON as the
	 * parameter.
	 */
	private void execAction(String action, UMEventArgs args) {
		UMActivity ctx = args.getUMActivity();
		String param = ctx.getUMContext().toString();
		js.exec2(action, param);
	}

	private void execJsmethod(String action, String controllerId, JSONObject jsCtxParams) {
		if (context != null) {
			String nameSpace = context.getNameSpace();			
			String contollerName = context.getControllerName();
			String ctx = this.getContextData();
			if(jsCtxParams == null){
				jsCtxParams = new JSONObject();
			}
			// Removes the argument from the method text and stores it in jsCtxParams under
			// "param".
			String method = getJSParameter(action.trim(), jsCtxParams);
			// With ns, Ctl, "save()" and id c1 this yields
			// $router.eval("ns.Ctl","save()",{ctx},"c1",{params}). The context and params are
			// inserted as raw JSON and the rest as quoted strings.
			String jsCallStact = StringFormat.format("$router.eval(\"{0}.{1}\",\"{2}\",{3},\"{4}\",{5})", nameSpace, contollerName,
			method, ctx, controllerId, jsCtxParams.toString());
			
			if (UMPDebugClient.isDebug()) {
				jsCallStact = runDebug(method, controllerId, jsCtxParams, nameSpace, contollerName, ctx,
						jsCallStact);
			} else {
				ULog.logJS("jsmethod :" + jsCallStact);
			}
			
			js.execjs("javascript:" + jsCallStact);
		}
	}
	
	/**
	 * Falls back to "{}" when the context is null or empty, so the generated call always has an
	 * object literal.
	 */
	private String getContextData() {
		XJSON uContext = context.getUMContext();
		String ctx = "{}";
		if (uContext != null)
			ctx = uContext.toString();
		if (Common.isEmpty(ctx))
			ctx = "{}";
		return ctx;
	}

	/**
	 * "save('abc')" matches "('abc')", drops the quotes and puts param=abc, then returns "save()".
	 * With several matches each overwrites "param", so the last one wins.
	 */
	private String getJSParameter(String method, JSONObject params) {
		Matcher m = pExpr.matcher(method);
		String result = method;
		while (m.find()) {
			String param = m.group();
			if (param.length() > 2) {
				param = param.substring(1, param.length() - 1);
				param = param.trim();
				boolean isStr = false;
				if ((param.length() >= 2 && param.startsWith("'") && param.endsWith("'"))
						|| (param.length() >= 2 && param.startsWith("\"") && param.endsWith("\"")))
					isStr = true;
				if (isStr)
					param = param.substring(1, param.length() - 1);
				try {
					params.put("param", param);
				} catch (JSONException e) {
				}
				result = result.replace(m.group(), "()");
			}
		}
		return result;
	}

	

	/**
	 * Copies every arg as a string into params and overwrites keys already present. A key that
	 * fails is printed and skipped.
	 */
	private JSONObject getParameter(UMEventArgs args, JSONObject params) {
		if (params == null) {
			params = new JSONObject();
		}
		Iterator<String> it = args.keySet().iterator();
		while (it.hasNext()) {

			String key = it.next();
			try {
				params.put(key, args.getString(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return params;
	}

	/**
	 * Changes the activity's own context in place. Existing "parameter" keys survive unless args
	 * overwrite them, and a missing or non-object entry is replaced.
	 */
	private XJSON loadParameter(UMEventArgs args) {
		XJSON ctx = context.getUMContext();
		JSONObject params = ctx.optJSONObject(PARAMETER);
		params = this.getParameter(args, params);
		ctx.setValue(PARAMETER, params);
		return ctx;
	}

	/**
	 * The debug call receives a context holding only the id, because "js" is added after
	 * formatting. DebugMgr stores the full record, with the plain eval form, under the same UUID.
	 * On JSONException the eval string passed in is returned unchanged.
	 */
	private String runDebug(String method, String controllerId, JSONObject params, String nameSpace,
			String contollerName, String ctx, String jsCallStact) {
		JSONObject debugCtx;
		try {
			String id = UUID.randomUUID().toString();
			debugCtx = new JSONObject();
			debugCtx.put("id", id);
			jsCallStact = StringFormat.format("$router.debug(\"{0}.{1}\",\"{2}\",{3},\"{4}\",{5}, {6})", nameSpace,
					contollerName, method, ctx, controllerId, params.toString(), debugCtx.toString());
			
			debugCtx.put("js", StringFormat.format("$router.eval(\"{0}.{1}\",\"{2}\",{3},\"{4}\",{5})", nameSpace, contollerName,
					method, ctx, controllerId, params.toString()));
			
			DebugMgr.getInstance().Add(id, debugCtx);
		} catch (JSONException e) {
			ULog.logJS_D("jsonException debug:" + e.getMessage());
			e.printStackTrace();
		}
		return jsCallStact;
	}


	public void call(String script) {
		js.call(script);
	}

	public void exec(String script) {
		// With no "result" extra, "cb" becomes cb({ctx}). Otherwise it becomes cb({ctx},result),
		// with the result inserted raw.
		String result = context.getExtraTagString(ActionProcessor.RESULT);		
		if(result.equals(""))
			script = script + "(" + context.getUMContext().toString() + ")";	
		else
			script = script + "(" + context.getUMContext().toString() + "," + result + ")";	
		js.exec(script);
	}

	public void exec(String action, UMEventArgs args) {
		XJSON uContext = this.loadParameter(args);
		// Merging into the parameter object happens before the context is serialised, so the call
		// sees the args.
		String param = action + "(" + uContext.toString() + ")";
		js.exec(param);
	}



	public void exec(String action, String method, String controllerId, UMEventArgs args) {
		if (!Common.isEmpty(method)) {
			this.loadParameter(args);
			// indexOf > 0 ignores "(" or "=" at position 0. "save()" takes the eval path, while
			// "save" runs action, not method. An empty method does nothing.
			if ((method.indexOf("(") > 0) || (method.indexOf("=") > 0)) {
				execJsmethod(method, controllerId, args.toJSONObject());
			} else {
				execAction(action, args);
			}
		}
	}

	public View getView() {
		return js.getView();
	}

	public void loadLibrary(String id) {
		js.loadLibrary(id);
	}

	public void loadUrl(String key) {
		js.loadUrl(key);
	}

	public void query(String url) {
		js.query(url);
	}

	public void destroy() {
		js.destroy();
	}

}
