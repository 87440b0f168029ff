/*
 * Exposes static operations that scripts invoke with an UMEventArgs of named values, mostly to
 * find a control by id on the current UMActivity and create, change, read, animate, focus or
 * remove it. Most entry points first report themselves to RTHelper.enterService, and some also
 * report completion through exitService. Several methods take the control id under "controlid" and
 * fall back to "id" when that is empty. getProperty records successful reads with DebugMgr, and
 * debug opens and closes the debug sessions whose collected metadata is logged when they end.
 */
package com.galnovex.uap.um.runtime;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galnovex.uap.um.animation.AnimatorFactory;
import com.galnovex.uap.um.animation.UMAnimatorListener;
import com.galnovex.uap.um.base.IUMListView;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.control.UMWebView;
import com.galnovex.uap.um.core.DebugMgr;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.UMWindowActivity;
import com.galnovex.uap.um.log.ULog;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;
import com.galnovex.uap.um.royalblue.order.CRTOrder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMJS {

    public static final String ID = "id";
    public static final String ANIMATIONS = "animations";
	private static final String PARENT = "parent";
	private static final String _TAG = "tag";
	private static final String ATTRIBUTES = "attributes";

	private static final String CONTROL_ID = "controlid";

	/**
     * 设置返回按钮状态
     * 
     * @param e
     */
    public static void addback(UMEventArgs e) {
    	RTHelper.enterService(UMJS.class, "addback", e);
        UMActivity context = e.getUMActivity();
        // The status is passed on as the string given, "true" when absent; the cast requires the
        // current activity to be a UMWindowActivity.
        String bs = e.getString("backstatus", "true");
        ((UMWindowActivity) context).setBack_status(bs);
    }

    public static void animation(UMEventArgs e) {// id / animations
    	RTHelper.enterService(UMJS.class, "animation", e);
        // Both the target id and a non-empty animation array are required; otherwise the call
        // returns without doing anything.
        if (e.containkey(ID) && e.containkey(ANIMATIONS)) {
            JSONArray animateArray = e.getJSONArray(ANIMATIONS);
            if (animateArray == null || animateArray.length() == 0) {
                return;
            }
            UMActivity activity = e.getUMActivity();
            View target = activity.getControl(e.getString(ID));
            if (target != null) {
                AnimatorSet animatorSet = new AnimatorSet();
                AnimatorSet.Builder builder = null;
                for (int i = 0; i < animateArray.length(); i++) {
                    JSONObject o = animateArray.optJSONObject(i);
                    if (o != null) {
                        Animator animator = AnimatorFactory.getAnimator(o,
                                target);
                        // The first animator opens the builder through play and each later one
                        // joins through with, so all animations in the array start together; null
                        // entries are skipped.
                        if (builder == null) {
                            builder = animatorSet.play(animator);
                        } else {
                            builder.with(animator);
                        }
                    }
                }

                // A listener is attached only when a "callback" key is present; exitService is
                // reported only when the target control was found.
                if (e.containkey("callback")) {
                    UMAnimatorListener listener = new UMAnimatorListener(e);
                    animatorSet.addListener(listener);
                }

                animatorSet.start();
                RTHelper.exitService(UMJS.class, "animation", e);
            }
        }
    }

    /**
     * 失去焦点，键盘收起 运行js为：UMJS.blur(controlId);
     * 
     * @param e
     */
    public static void blur(UMEventArgs e) {
    	RTHelper.enterService(UMJS.class, "blur", e);
    	UMActivity activity = e.getUMActivity();
    	String controlid = e.getString(UMJS.CONTROL_ID);
    	if(TextUtils.isEmpty(controlid))
    		controlid = e.getString(UMJS.ID);
    	
    	View control = activity.getControl(controlid);
    	if (control instanceof UMEditText) {
	        UMEditText editText = (UMEditText) control;
	        // Making the field unfocusable drops its current focus, which closes the keyboard;
	        // turning focusable-in-touch-mode back on afterwards, which also makes it focusable
	        // again, lets a later tap focus it.
	        editText.setFocusable(false);
	        editText.setFocusableInTouchMode(false);
	        editText.requestFocus();
	        editText.setFocusableInTouchMode(true);
	    }
    }

    /**
     * 
     * @param e
     */
    public static String callAction(UMEventArgs e) {
    	RTHelper.enterService(UMJS.class, "callAction", e);
    	// check rejects a call without "actionid"; the named action is then run on the activity
    	// and "success" is returned regardless of its outcome.
    	e.check("actionid");
        UMActivity activity = e.getUMActivity();
        activity.run(e.getString("actionid"));
        return "success";
    }
    
    /**
     * 创建控件 运行js为：UMJS.createControl(parentId, tag, id, attributes, index);
     * 
     * @param e
     * @throws RoyalBlueException
     */
    public static void createControl(UMEventArgs e) throws RoyalBlueException {
    	RTHelper.enterService(UMJS.class, "createControl", e);
        e.check(PARENT);
        e.check(_TAG);

        UMActivity activity = e.getUMActivity();
        View parent = activity.getControl(e.getString(PARENT));

        // Children can only be added to a ViewGroup, so any other parent aborts with an Error.
        if (!(parent instanceof ViewGroup))
            throw new Error(e.getString(PARENT) + " is not a contain view");

        ViewGroup container = (ViewGroup) parent;
        
        // 获取控件属性
        JSONObject attr = e.getJSONObject(ATTRIBUTES);
        if (attr == null)
            attr = new JSONObject();
        String tag = getControlTag(e, attr);
        // Without an id the control gets "unknown" plus a generated suffix.
        String controlId = e.getString(ID,"unknown" + UMActivity.genericId());
        int vid = activity.getControlId(controlId);
        // A positive id means a control with this id is already registered; the user sees a toast
        // and no second control is created.
        if (vid > 0) {
            Toast.makeText(activity, "控件" + controlId + "[" + tag + "]已存在", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        UMThirdControl control = CRTOrder.createControl(activity, tag,
                controlId);
        
        String indexString = e.getString("index", "END");
		// "END", in any case, or no index appends the control; a non-numeric index or an addView
		// failure for the given index also falls back to appending.
		if (indexString.equalsIgnoreCase("end")) {
			// 如果index没有被传进来（为END），则默认添加到末尾
			container.addView((View)control);
		}else{
			try{
				int index = Integer.parseInt(indexString);
				container.addView((View)control,index);
			}catch(Exception ex){
				container.addView((View)control);
			}
		}
        
        UMAttributeSet attributes = new UMAttributeSet();
        @SuppressWarnings("unchecked")
        Iterator<String> keys = attr.keys();
        // Every attribute value is copied as a string, with "" for values that optString cannot
        // read.
        while (keys.hasNext()){
            String key = keys.next().toString();
            attributes.put(key, attr.optString(key, ""));
        }
        
        // The control is initialised, given its attributes, then set up, in that order, after it
        // is already in the container and before it is registered under its id.
        control.init();
        control.setProperty(attributes);
        control.setup();
        
        activity.registerControl(controlId, (View) control);
        RTHelper.exitService(UMJS.class, "createControl", e);
    }
    
    /**
     * Walks the view and all its descendants depth first and triggers data binding on every view
     * that is IBindingAble.
     */
    private static void setAttachInfo(View view,UMActivity activity) {
        if (view != null ) {
            if(  view != null && view instanceof IBindingAble) {
            	((IBindingAble)view).getBinder().dataBinding();
            }

            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    setAttachInfo(vg.getChildAt(i),activity);
                }
            }
        }
    }
    
    public static void refresh(UMEventArgs e){
    	UMActivity activity = e.getUMActivity();
    	String _id = e.getString(ID);
    	// An unknown id yields a null view, for which setAttachInfo does nothing.
    	View container = activity.getControl(_id);
    	View vg = container;
        setAttachInfo(vg,activity);
    	
    }
    
    public static void runjs(UMEventArgs e){
    	e.check("func");
    	String controlId = e.getString("controlid","main");
    	UMActivity activity = e.getUMActivity();
    	if(activity==null)
    		return;
    	// For "main" the script runs in the activity's container under the name "noname", and the
    	// same id is then also looked up as a web view and run there with "func".
    	if(controlId.equalsIgnoreCase("main"))
    		activity.getContainer().exec("noname", e);
    	UMWebView webView=(UMWebView) activity.getControl(controlId);
    	if(webView!=null)
    		webView.exec(e.getString("func"), e);
    	
    }

    /**
     * Maps script tag names to control tags: "div" with layout "vbox" (the default) becomes "vdiv"
     * and with "hbox" becomes "hdiv", while other layouts keep "div"; "input" is replaced by its
     * "type" attribute, "text" by default, so an input of type "password" yields "password".
     */
    private static String getControlTag(UMEventArgs e, JSONObject attr) {
		String tag = e.getString(_TAG);
		if (tag.equalsIgnoreCase("div")){
            String layout = attr.optString("layout","vbox");
            if (layout.equalsIgnoreCase("vbox")){
              return "vdiv";
            }else if (layout.equalsIgnoreCase("hbox")){
                return "hdiv";
            }
        }
		if (tag.equalsIgnoreCase("input")){
            tag = attr.optString("type","text");
        }
		return tag;
	}

	/**
     * 获取时间戳
     * 
     * @param e
     * @return
     */
    public static String getTimeTicks(UMEventArgs e) {
        // 毫秒
        return String.valueOf(System.currentTimeMillis());
    }
    
    /**
     * 隐藏loading效果
     * 
     * @param e
     */
    public static void hideLoadingBar(UMEventArgs e) {
    	RTHelper.enterService(UMJS.class, "hideLoadingBar", e);
        UMActivity context = e.getUMActivity();
        context.DismissSpinner();
    }

    /**
     * 插入内容，运行js为：UMJS.insert(controlId, index, content);
     * 
     * @param e
     */
    public static void insert(UMEventArgs e) {
    	RTHelper.enterService(UMJS.class, "insert", e);
    	UMActivity activity = e.getUMActivity();
    	String cid = e.getString(UMJS.CONTROL_ID);
    	if(TextUtils.isEmpty(cid))
    		cid = e.getString(UMJS.ID);
    	
    	Integer index = 0;        	
    	Boolean flag = false;
        String content = null;
        // Without an index the content is appended; a given index is parsed from its string form.
        if (e.containkey("index")) {
        	index = Integer.valueOf(e.getString("index"));
        }else{
        	flag = true; //append to end
        }
        if (e.containkey("content")) {
        	content = e.getString("content");
        }

		View control = activity.getControl(cid);
		if(control instanceof UMEditText){
			UMEditText editText = (UMEditText) control;
			editText.getText().length();
			// In append mode a focusable field inserts at the cursor start, otherwise at the end
			// of the text.
			if(flag){
				if(editText.focusable())
					editText.insertContent(editText.getSelectionStart(), content);
				else
					editText.insertContent(editText.getText().length(), content);
			}else if(index > editText.getText().length()){
				editText.insertContent(editText.getText().length(), content);
			}else{
				editText.setSelection(index);
		        editText.insertContent(index, content);
			}
		}
    }

    /**
     * Forwards every argument except "id" to the activity as a string property.
     */
    private static void setActivityProperty(UMEventArgs e) {
        UMActivity activity = e.getUMActivity();
        Iterator<String> keys = e.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            if (key.equals("id"))
                continue;
            activity.setProperty(key, e.getString(key));
        }
    }
    
    /**
	 * @param e
	 * @return
	 */
	public static String push(UMEventArgs e) {
		RTHelper.enterService(UMJS.class, "push", e);
		try {
			// "isDataBinding", when present, overrides "isbinding", which itself defaults to true.
			boolean isBinding = e.getBoolean("isbinding", true);
			if(e.containkey("isDataBinding"))
				isBinding = e.getBoolean("isDataBinding", isBinding);
			if(e.containkey("context")){
				e.getUMActivity().setUMContext(e.getString("context"),isBinding);
			}
			if(e.containkey("document")){
				// The document maps control ids to objects with an "attributes" map, such as
				// {"name":{"attributes":{"value":"x"}}}; ids with no registered control are
				// skipped, and "id" attributes are ignored in any case.
				JSONObject document = new JSONObject(e.getString("document"));
				Iterator<String> ids = document.keys();
				String id = "";
				while (ids.hasNext()) {
					id = ids.next().toString();
					UMThirdControl comp = (UMThirdControl) e.getUMActivity().getControl(id);
					if(comp == null)
						continue;
					JSONObject properties = document.getJSONObject(id);
					JSONObject attrs = properties.getJSONObject("attributes");
					Iterator<String> keys = attrs.keys();
				    while(keys.hasNext()) {
				        String key = keys.next();
				        if(key.equalsIgnoreCase(ID))
				        	continue;
				        // Attributes are applied one key at a time, unlike setProperty, which
				        // sends them to the control as a single set.
				        comp.setProperty(key, attrs.optString(key));
				    }
				}
			}					
		} catch (Exception e2) {
			// Any failure, including bad JSON or a control that is not a UMThirdControl, is
			// rethrown as an Error.
			throw new Error(e2);
		}
		return "success";
	}
	
	public static String randomUUID(UMEventArgs e){
		return UUID.randomUUID().toString().toLowerCase();
	}
	
	/**
     * 移除整个控件，运行js为：UMJS.removeAllControl(controlId);
     * 
     * @param e
     */
    public static void removeAllControl(UMEventArgs e) {
    	RTHelper.enterService(UMJS.class, "removeControl", e);
    	e.check("controlid");
        UMActivity activity = e.getUMActivity();
        // Unlike removeControl, this delegates to the activity's removeAllControl for the given
        // id.
        activity.removeAllControl(e.getString("controlid"));
        RTHelper.exitService(UMJS.class, "removeControl", e);
    }
	
	/**
     * 
     * @param e
     */
    public static void removeControl(UMEventArgs e) {
		RTHelper.enterService(UMJS.class, "removeControl", e);
    	e.check("controlid");
        UMActivity activity = e.getUMActivity();
        activity.removeControl(e.getString("controlid"));
        RTHelper.exitService(UMJS.class, "removeControl", e);
    }

    /**
     * 设置控件属性值，运行js为：UMJS.setListProperty(controlId, listProperty);
     * 
     * @param e
     */
    public static void setListProperty(UMEventArgs e) {
    	RTHelper.enterService(UMJS.class, "setListProperty", e);
        UMActivity activity = e.getUMActivity();
        // List properties are addressed by "controlId", not "controlid" or "id"; controls that are
        // not list views are ignored.
        View control = activity.getControl(e.getString("controlId"));
        if (control instanceof IUMListView) {
            ((IUMListView) control).setListProperty(e);
        }
    }

    /**
	 * 获取控件属性
	 * @param e
	 * @return
	 */
	public static String getProperty(UMEventArgs e) {
		RTHelper.enterService(UMJS.class, "getProperty", e);
		String final_value = "";
		UMActivity activity = e.getUMActivity();
		
		String ctrId = e.getString("id");
		
		View ctr = activity.getControl(ctrId);
		String key = e.getString("propertyName");
		// Each failure case shows a centred toast and returns the message with the "$$UErrMsg$"
		// prefix instead of a value, so a missing control, a missing property and a control that
		// is not a UMThirdControl are reported alike.
		if(ctr == null){
			String msg = "访问了一个不存在的控件[id为" + ctrId + "]的属性[" + key + "]";
			Toast toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG); 
			toast.setGravity(Gravity.CENTER, 0, 0); 
			toast.show(); 
			final_value = "$$UErrMsg$" + msg;
		}else if(ctr instanceof UMThirdControl){			
			//当前值
			String value = ((UMThirdControl)ctr).getProperty(key);
			
			if(value == null){
				String msg = "访问的控件[id为" + ctrId + "]的属性[" + key + "]不存在";
				Toast toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG); 
				toast.setGravity(Gravity.CENTER, 0, 0); 
				toast.show(); 
				final_value = "$$UErrMsg$" + msg;
			}else{				
				try {
					// A failure to record the read value is only printed; the value is still
					// returned.
					DebugMgr.getInstance().addUIMetaData(ctrId, key, value);
				} catch (JSONException jsonEx) {	
					jsonEx.printStackTrace();
				}
				final_value = value;
			}
		}else{
			String msg = "不能正确获取控件[id为" + ctrId + "]的属性[" + key + "]值";
			Toast toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG); 
			toast.setGravity(Gravity.CENTER, 0, 0); 
			toast.show(); 
			final_value = "$$UErrMsg$" + msg;
		}
		return final_value;
	}
	
	/**
     * 获取控件属性
     * 
     * @param e
     * @return
     */
    public static String getListProperty(UMEventArgs e) {
    	RTHelper.enterService(UMJS.class, "getListProperty", e);
        String result = "";
        UMActivity activity = e.getUMActivity();
        View control = activity.getControl(e.getString("controlId"));
        if (control instanceof IUMListView) {
            // Returns "" when the control is not a list view.
            result = ((IUMListView) control).getListProperty(e);
        }
        return result;
    }
	
	/**
	 * 设置属性值，运行js为：UMJS.setProperty(controlId, a1, v1, a2, v2, a3, v3...);
	 * @param e
	 */
	public static void setProperty(UMEventArgs e){
		RTHelper.enterService(UMJS.class, "setProperty", e);
		UMActivity activity = e.getUMActivity();
		String cid = e.getString(UMJS.CONTROL_ID);
		if(TextUtils.isEmpty(cid))
    		cid = e.getString(UMJS.ID);
		
		// The id "activity", in any case, sets activity properties instead of a control's.
		if (cid.equalsIgnoreCase("activity")) {
			setActivityProperty(e);
		}else{
			View control = activity.getControl(cid);
			if(control instanceof UMThirdControl){
				UMThirdControl thirdControl = (UMThirdControl) control;
				UMAttributeSet attributes = new UMAttributeSet();
				// All arguments except "id" become attributes, including the "controlid" key when
				// the call used it; a control that is not a UMThirdControl is ignored.
				Iterator<String> keys = e.keySet().iterator();
				while (keys.hasNext()) {
					String key = keys.next().toString();
					if (key.equals(ID)){
						continue;
					}
					attributes.put(key, e.getString(key));
				}
				if (attributes.size() > 0)
					((UMThirdControl)control).setProperty(attributes);
			}
		}
	}

    /**
     * 显示loading效果
     * 
     * @param e
     */
    public static void showLoadingBar(UMEventArgs e) {
    	RTHelper.enterService(UMJS.class, "showLoadingBar", e);
        UMActivity context = e.getUMActivity();
        context.ShowSpinner();
    }

    public static void toast(UMEventArgs e) {
        String msg = e.getString("msg", "");
        Toast toast = Toast.makeText(e.getUMActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT); 
		// Unlike the error toasts in getProperty, this one is short and shown at the bottom; a
		// missing "msg" shows an empty toast.
		toast.setGravity(Gravity.BOTTOM, 0, 0); 
		toast.show(); 
    }
    
    public static void focus(UMEventArgs e) {
    	RTHelper.enterService(UMJS.class, "focus", e);
    	UMActivity activity = e.getUMActivity();
    	
    	String cid = e.getString(UMJS.CONTROL_ID);
    	if(TextUtils.isEmpty(cid))
    		cid = e.getString(UMJS.ID);

	    View control = activity.getControl(cid);
	    if (control instanceof UMEditText) {
	        UMEditText editText = (UMEditText) control;
	        // Focusability is enabled before requesting focus, since a field that blur made
	        // unfocusable would refuse the request.
	        editText.setFocusable(true);
	        editText.setFocusableInTouchMode(true);
	        editText.requestFocus();
	    }
    }

    /**
     * @param e
     * @return
     * @throws UnsupportedEncodingException 
     */
    public static String urlDecode(UMEventArgs e) throws UnsupportedEncodingException  {
        String key = e.getString("content", "");
        // Empty content returns "" at once; "bytes" names the charset, utf-8 by default, and an
        // unknown one raises UnsupportedEncodingException.
        if (key.equals("")) {
            return "";
        }
		return URLDecoder.decode(key, e.getString("bytes", "utf-8"));
    }

    /**
     * @param e
     * @return
     * @throws UnsupportedEncodingException 
     */
    public static String urlEncode(UMEventArgs e) throws UnsupportedEncodingException {
        String key = e.getString("content", "");
        // Same rules as urlDecode: empty content gives "" and "bytes" selects the charset.
        if (key.equals("")) {
            return "";
        }
		return URLEncoder.encode(key, e.getString("bytes", "utf-8"));
    }
    
    public static void debug(UMEventArgs e) throws JSONException {
    	e.check("debug");
    	String debugType = e.getString("debug", "");
    	String did = e.getString(UMJS.ID, "");
    	// The session must already exist in getAllDebugs under this id; otherwise getJSONObject
    	// throws a JSONException.
    	JSONObject debugInfo = DebugMgr.getInstance().getAllDebugs().getJSONObject(did);
    	
    	if(debugType.equalsIgnoreCase("begin")){
    		//添加到正在调试的集合中
    		debugInfo.put("debug_UIMetaData", new JSONObject());
    		debugInfo.put("debugRunning", true);
    		DebugMgr.getInstance().getRunningDebugs().put(did, debugInfo);
    	}else if(debugType.equalsIgnoreCase("end")){
    		//处理数据
    		String originText = debugInfo.getString("js");
    		originText = originText.substring(0, originText.length() - 1);//去掉右括号
    		String arg = debugInfo.getJSONObject("debug_UIMetaData").toString();
    		// The stored call gets the metadata appended as an extra argument: "f(a)" becomes
    		// "jsmethod debug:f(a, {...})". The session is then removed from both maps; debug
    		// types other than "begin" and "end" do nothing.
    		String logContent = "jsmethod debug:" + originText + ", " + arg + ")";
    		ULog.logJSDebug(logContent);
    		//清除调试信息
    		DebugMgr.getInstance().getRunningDebugs().remove(did);
    		DebugMgr.getInstance().getAllDebugs().remove(did);
    	}
    }
}
