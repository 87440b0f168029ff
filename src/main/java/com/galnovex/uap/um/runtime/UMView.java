/*
 * Provides static, script-callable view services for a UMActivity. They show messages and dialogs,
 * open and close screens through intents, and open reference screens whose JSON results are mapped
 * into the activity's context. They also drive a picker and a view flipper, and show and close
 * popup windows. Popups are tracked per view as a list of PopupWindow stored on the activity under
 * the property "pop" plus the view id: openPopView appends to that list and closePop removes from
 * its end. The activity window is dimmed to alpha 0.5 when a popup opens and restored to 1 on
 * close or dismiss. Popup size and gravity live in static fields shared by every call, and results
 * of launched activities come back through listeners set on the activity.
 */
package com.galnovex.uap.um.runtime;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.galnovex.uap.um.animation.UMAnimation;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.control.UMShowMessageDialog;
import com.galnovex.uap.um.control.UMTextbox;
import com.galnovex.uap.um.control.UMViewFlipper2;
import com.galnovex.uap.um.core.OnUMActivityResultListener;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;
import com.galnovex.uap.um.service.CallBackProcessor;
import com.galnovex.uap.um.util.ResourceUtil;
import com.galnovex.uap.um.util.UMPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMView {
	/**
	 * Lower-cased option names known to openDialog; only the keys matter, since openDialog looks
	 * them up with containsKey on each lower-cased argument name.
	 */
	static HashMap<String,String> openkeylist = new HashMap<String,String>();
    /**
     * Shared across all activities; XOnDismissListener sets it back to 0 whenever any popup is
     * dismissed, and nothing else in this class writes it.
     */
    static int idView;
    private final static String REFERENCE_COLUMN_TAG = "ref-";
    private final static int DIALOGID = 9876543;
    /**
     * Argument key holding a delay in milliseconds after which execAutoClose closes the popup; a
     * missing key, 0 or a negative value means the popup stays until closed another way.
     */
    private final static String AUTO_CLOSE = "autoclose";
	/**
	 * Argument key deciding both whether touches outside a popup reach it and whether the popup
	 * takes focus; openPopView reads it with a default of true.
	 */
	private final static String IS_TOUCH = "isTouch";
    static {
        String value="";
        openkeylist.put("context", value);
        openkeylist.put("viewid", value);
        openkeylist.put("iskeep", value);
        openkeylist.put("animation-type", value);
        openkeylist.put("animation-direction", value);
        openkeylist.put("animation-time", value);
        openkeylist.put("context", value);
        openkeylist.put("context", value);
        openkeylist.put("context", value);
        openkeylist.put("context", value);
        openkeylist.put("style", value);
        openkeylist.put("title", value);
        openkeylist.put("message", value);
        openkeylist.put("animation", value);
        openkeylist.put("okbuttontitle", value);
        openkeylist.put("cancelbuttontitle", value);
    }
    
    /**
     * Last popup size strings given by openPop or openPopControl; they persist across calls, but
     * each call applies only the value it has just read.
     */
    private static String popwidth = "200";
    private static String popheight = "150";
    /**
     * Gravity used by showAtLocation in openPopView; openPop resets it to CENTER when no
     * popgravity is given, while openPopControl keeps whatever the previous call left.
     */
    private static int popgravity = Gravity.CENTER;
    /**
     * Rebuilt on each openPopView call only to carry the view's layout width and height into the
     * PopupWindow constructor.
     */
    private static LayoutParams wmParams = null ;

    /**
     * Shows the message argument, or "no message" when it is absent, through the activity's own
     * showMessage.
     */
    public static void alert(UMEventArgs uArgs) {
        RTHelper.enterService(UMView.class, "alert", uArgs);
        UMActivity activity = uArgs.getUMActivity();
        String message = uArgs.getString("message", "no message");

        activity.showMessage(message);
        RTHelper.exitService(UMView.class, "alert", uArgs);
    }

    /**
     当前View关闭
     *
     *
     */
    public static void close(UMEventArgs uArgs) {
        // Ends the current view with a result: every argument is copied into the result intent as
        // a string extra, so the caller's result listener sees the same keys.
        RTHelper.enterService(UMView.class, "close", uArgs);
        UMActivity activity = uArgs.getUMActivity();
        // Activity返回值处理过程
        Intent intent = new Intent();
        for (Iterator<String> iterator = uArgs.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            intent.putExtra(key, uArgs.getString(key));
        }
        // Both spellings of the result code are accepted; when both are given, the lower-case
        // "resultcode" wins.
        activity.setResult(uArgs.containkey("resultcode") ? uArgs.getInt("resultcode") : uArgs.getInt("resultCode"), intent);
        activity.finish();
    }

    /**
     * Closes the latest popup opened for the view named by viewid; the view id must match the one
     * openPopView used, because it forms the same "pop"+id property key.
     */
    public static void closePop(UMEventArgs uArgs) {
        RTHelper.enterService(UMView.class, "closePop", uArgs);
        UMActivity activity = uArgs.getUMActivity();
        String viewid = uArgs.getString("viewid");
        View popView = activity.getNewInstanceControl(viewid);
        // When no list was ever stored for this view, nothing happens, and the callback below does
        // not run either.
        if(uArgs.getUMActivity().getProperty("pop"+popView.getId())!=null){
            ArrayList<PopupWindow> PopViews = (ArrayList<PopupWindow>) (uArgs.getUMActivity().getProperty("pop"+popView.getId()));
            if(PopViews!=null && !PopViews.isEmpty()){
                // Opacity is restored before the list is trimmed, so the window returns to alpha 1
                // even if every stored popup was already dismissed by touch.
                LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha=1f;
                activity.getWindow().setAttributes(attributes);
                // Popups at the end of the list that are no longer showing are dropped first, then
                // the most recent showing popup is dismissed and removed. Alpha is restored even
                // when nothing is closed.
                while (!PopViews.isEmpty() && !PopViews.get(PopViews.size()-1).isShowing()) {
                    PopViews.remove(PopViews.size()-1);
                }
                if (!PopViews.isEmpty()) {
                    PopViews.get(PopViews.size()-1).dismiss();
                    PopViews.remove(PopViews.size()-1);
                }
                // The trimmed list is stored back, so the next openPopView for this view continues
                // from it; in single mode an emptied list makes openPopView create a fresh window.
                uArgs.getUMActivity().setProperty("pop"+popView.getId(), PopViews);
            }
            // Runs whenever a list existed, whether or not a popup was actually dismissed.
            RTHelper.execCallBack(uArgs);
        }
    }
    
    /**
     * Schedules closePop with the same arguments; for example, autoclose=3000 closes the most
     * recent popup for that view three seconds after it was shown. The Handler is bound to the
     * calling thread's Looper, so the call must come from such a thread, such as the UI thread.
     */
    private static void execAutoClose(final UMEventArgs uArgs){
		int autoClose = uArgs.getInt(AUTO_CLOSE, 0);
		if(autoClose > 0){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					closePop(uArgs);
				}
			}, autoClose);
		}
    }

    /**
     * Only finishes the current activity, which returns the user to the activity below it in the
     * task.
     */
    public static void gotoPortal(UMEventArgs uArgs) {
        RTHelper.enterService(UMView.class, "gotoPortal", uArgs);
        UMActivity activity = uArgs.getUMActivity();
        activity.finish();
        RTHelper.exitService(UMView.class, "gotoPortal", uArgs);
    }

    /**
     * Starts the activity whose intent action is viewid, passing the arguments as string extras.
     * It then finishes the current activity unless asked to keep it, and applies an entry
     * animation.
     */
    public static void open(UMEventArgs uArgs) {
        RTHelper.enterService(UMView.class, "open", uArgs);
        // An empty or missing viewid ends the call before anything is started or finished.
        String viewid = uArgs.popString("viewid", "");
        if (Common.isEmpty(viewid))
            return;

        UMActivity activity = uArgs.getUMActivity();
        Intent intent = new Intent(viewid);
        // Both "isKeep" and "iskeep" are accepted; when both are present, the lower-case key
        // overrides the other, and with neither the current activity is finished after the launch.
        boolean iskeep = false;
        if (uArgs.containkey("isKeep"))
            iskeep = uArgs.popBoolean("isKeep", false);
        iskeep = uArgs.containkey("iskeep") ? uArgs.popBoolean("iskeep", false) : iskeep;
        // 进入动画的动画类型
        String animationType = uArgs.popString("animation-type", "Fade");
        // 进入动画的动画方向
        String animationDirection = uArgs.popString("animation-direction", "");
        // 进入动画的动画时间
        String animationTime = uArgs.popString("animation-time", "0.5");
        // Each key still present in the arguments at this point becomes a string extra of the
        // launch intent.
        for (Iterator<String> iterator = uArgs.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            intent.putExtra(key, uArgs.getString(key));
        }

        // A non-empty callback switches to startActivityForResult with a fresh request id, so
        // OpenViewCallBack can later match the result to this launch and run the named function.
        String callback = uArgs.popString("callback", "");
        try {
            // 支持ActivityForResult
            if (Common.isEmpty(callback)) {
                activity.startActivity(intent);
            } else {
                int id = Common.genericId();
                // A throwaway UMView instance is created because OpenViewCallBack is an inner,
                // non-static class and needs an enclosing instance.
                activity.setOnUMActivityResultListener(new UMView().new OpenViewCallBack(id, callback));
                activity.startActivityForResult(intent, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showMessage("Error", e.getMessage());
            // A failed launch forces the current activity to stay open after the error message is
            // shown, instead of finishing with nothing in its place.
            iskeep = true;
        }
        if (!iskeep) {
            activity.finish();
        }
        // Because the animation type defaults to Fade, an animation is applied unless an empty
        // animation-type is passed explicitly.
        if (!Common.isEmpty(animationType)) {
            UMAnimation.setAnimation(activity, animationType, animationDirection, animationTime);
        }


    }

    /**
     * Dispatches on the style argument, ignoring case; "OK-Cancel" selects styleChoose, for
     * instance, and any unrecognized style falls back to styleNormal. The default style is "ok".
     */
    public static void openDialog(UMEventArgs uArgs) {
        RTHelper.enterService(UMView.class, "openDialog", uArgs);
        UMActivity activity = uArgs.getUMActivity();
        // A ProgressDialog is built on every call, but only the waitdialog style shows it.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        for (@SuppressWarnings("unchecked")
        Iterator<String> it = uArgs.keySet().iterator(); it.hasNext(); ) {
            String value = it.next();
            if (openkeylist.containsKey(value.toLowerCase())) {
            }
        }
        String style = uArgs.getString("style", "ok");
        String title = uArgs.getString("title", "");
        String message = uArgs.getString("message", "no message");
        String animation = uArgs.getString("animation", "");
        String okbuttontitle = uArgs.getString("okbuttontitle", "确定");
        String cancelbuttontitle = uArgs.getString("cancelbuttontitle", "取消");
        // The default choicelist is an object with an empty items array, which gives a
        // multi-choice dialog with no rows.
        String choicelist = uArgs.getString("choicelist", "{items:[]}");
        String titelcolor = uArgs.getString("title-color", "false");
        if (style.equalsIgnoreCase("waitdialog")) {
            styleWait(uArgs, activity, progressDialog, title, message, animation);
        } else if (style.equalsIgnoreCase("multichoice")) {
            AlertDialog alertDialog = null;
            styleMulti(uArgs, activity, alertDialog, title, animation, okbuttontitle, cancelbuttontitle, choicelist);
        } else if (style.equalsIgnoreCase("ok-cancel")) {
            styleChoose(uArgs, activity, title, message, animation, okbuttontitle, cancelbuttontitle);
        } else if (style.equalsIgnoreCase("text-dialog")) {
            styleText(uArgs, activity, title, message, animation, okbuttontitle, cancelbuttontitle);
        } else if (style.equalsIgnoreCase("ok")) {
            styleOk(uArgs, activity, title, message, animation, okbuttontitle);
        } else {
            styleNormal(activity, title, message, animation);
        }
    }

    /**
     * Opens the activity's options menu, the same menu the hardware menu key would show.
     */
    public static void openMenu(UMEventArgs uArgs) {
        RTHelper.enterService(UMView.class, "openMenu", uArgs);
        UMActivity activity = uArgs.getUMActivity();
        activity.openOptionsMenu();
    }

    /**
     * Shows the picker instance shared by this activity with pickercount columns. Each column's
     * selection-change event is wired to a script function named in the arguments.
     */
    public static void openPicker(final UMEventArgs uArgs) {
        // pickercount and datasource are required; pickercount must also parse as an integer, or
        // Integer.parseInt below throws NumberFormatException.
        uArgs.check("pickercount");
        uArgs.check("datasource");
        RTHelper.enterService(UMView.class, "openPicker", uArgs);
        String pickercount = uArgs.getString("pickercount", "");
        String title = uArgs.getString("title", "");
        String okbuttontitle = uArgs.getString("okbuttontitle", "确认");
        String cancelbuttontitle = uArgs.getString("cancelbuttontitle", "取消");
        String datasource = uArgs.getString("datasource", "");
        // Binder names may be absent and are then passed on as null.
        final String picker1Binder = uArgs.getString("picker1binder", null);
        final String picker2Binder = uArgs.getString("picker2binder", null);
        final String picker3Binder = uArgs.getString("picker3binder", null);

        UMPicker picker = UMPicker.getInstance(uArgs.getUMActivity());
        // The function name is looked up when the event fires, not now. The original uArgs are
        // passed instead of the event's args, so the script sees the arguments of the openPicker
        // call.
        picker.setEvent("onselectedchange1", new OnEventListener() {
            @Override
            public void onEvent(View sender, UMEventArgs args) {
                String funcName = uArgs.getString("onselectedchange1", null);
                if (funcName != null) {
                    uArgs.getUMActivity().run(funcName, uArgs);
                }
            }
        });
        picker.setEvent("onselectedchange2", new OnEventListener() {
            @Override
            public void onEvent(View sender, UMEventArgs args) {
                String funcName = uArgs.getString("onselectedchange2", null);
                if (funcName != null) {
                    uArgs.getUMActivity().run(funcName, uArgs);
                }
            }
        });
        picker.setEvent("onselectedchange3", new OnEventListener() {
            @Override
            public void onEvent(View sender, UMEventArgs args) {
                String funcName = uArgs.getString("onselectedchange3", null);
                if (funcName != null) {
                    uArgs.getUMActivity().run(funcName, uArgs);
                }
            }
        });
        // The picker receives the whole argument set as well as the extracted options, so it can
        // read further keys of its own.
        picker.showPicker(uArgs, title, okbuttontitle, cancelbuttontitle, datasource, Integer.parseInt(pickercount),picker1Binder,picker2Binder,picker3Binder);
    }

    /**
     * Shows an existing page view, found by viewid, in a popup sized and placed by the popwidth,
     * popheight and popgravity arguments.
     */
    public static void openPop(UMEventArgs uArgs) {
        RTHelper.enterService(UMView.class, "openPop", uArgs);
        UMActivity activity = uArgs.getUMActivity();

        uArgs.check("viewid");
        String viewid = uArgs.getString("viewid");
        // A new instance of the control is requested by id; its getId must be stable across calls
        // so that openPopView and closePop use the same list key.
        View view = activity.getNewInstanceControl(viewid);
        // A missing view raises an Error, not a silent return, so the script call fails visibly.
        if (view == null) {
            throw new Error("没有找到View - " + viewid);
        }
        view.getId();
        // Size strings are converted by UMAttributeHelper.getLayoutParameter and written into the
        // view's own layout params, which openPopView then copies into the PopupWindow size.
        if (uArgs.containkey("popwidth")) {
            popwidth = uArgs.get("popwidth").toString();
            view.getLayoutParams().width = UMAttributeHelper.getLayoutParameter(popwidth, 0);
        }
        if (uArgs.containkey("popheight")) {
            popheight = uArgs.get("popheight").toString();
            view.getLayoutParams().height = UMAttributeHelper.getLayoutParameter(popheight, 0);
        }
        // Only the five names below change the gravity; any other value keeps the gravity left by
        // the previous popup call.
        if (uArgs.containkey("popgravity")) {
            String popgravity1 = uArgs.getString("popgravity");
            if (popgravity1.equalsIgnoreCase("poptop")) {
                popgravity = Gravity.TOP;
            } else if (popgravity1.equalsIgnoreCase("popbottom")) {
                popgravity = Gravity.BOTTOM;
            } else if (popgravity1.equalsIgnoreCase("popleft")) {
                popgravity = Gravity.LEFT;
            } else if (popgravity1.equalsIgnoreCase("popright")) {
                popgravity = Gravity.RIGHT;
            } else if (popgravity1.equalsIgnoreCase("popcenter")) {
                popgravity = Gravity.CENTER;
            }
        } else {
            popgravity = Gravity.CENTER;
        }
        // single defaults to true, which reuses the first popup stored for this view instead of
        // adding another.
        openPopView(view,uArgs.getBoolean("single", true),uArgs);
    }

    /**
     * Instantiates the class named by control through its public (Context) constructor and shows
     * the new view in a popup. Any reflection failure or failed cast to View is rethrown wrapped
     * in an Error.
     */
    public static void openPopControl(final UMEventArgs uArgs) {
        RTHelper.enterService(UMView.class, "openPopControl", uArgs);
        UMActivity activity = uArgs.getUMActivity();

        uArgs.check("control");
        String control = uArgs.getString("control");
        try {
            Class<?> clas = Class.forName(control);
            Object obj = clas.getConstructor(Context.class).newInstance(activity);
            View view = (View) obj;
            if (uArgs.containkey("popwidth")) {
                popwidth = uArgs.get("popwidth").toString();
                view.getLayoutParams().width = UMAttributeHelper.getLayoutParameter(popwidth, 0);
            }
            if (uArgs.containkey("popheight")) {
                popheight = uArgs.get("popheight").toString();
                view.getLayoutParams().height = UMAttributeHelper.getLayoutParameter(popheight, 0);
            }
            // Unlike openPop, a missing popgravity here leaves the shared gravity unchanged
            // instead of resetting it to CENTER.
            if (uArgs.containkey("popgravity")) {
                String popgravity1 = uArgs.getString("popgravity");
                if (popgravity1.equalsIgnoreCase("poptop")) {
                    popgravity = Gravity.TOP;
                } else if (popgravity1.equalsIgnoreCase("popbottom")) {
                    popgravity = Gravity.BOTTOM;
                } else if (popgravity1.equalsIgnoreCase("popleft")) {
                    popgravity = Gravity.LEFT;
                } else if (popgravity1.equalsIgnoreCase("popright")) {
                    popgravity = Gravity.RIGHT;
                } else if (popgravity1.equalsIgnoreCase("popcenter")) {
                    popgravity = Gravity.CENTER;
                }
            }
            openPopView(view,uArgs.getBoolean("single", true),uArgs);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Error(e);
        }
    }

    /**
     * Creates or reuses a PopupWindow for the view, records it in the per-view list, dims the
     * activity and shows the popup. Both branches run the same steps and differ only in whether
     * the list is new or taken from the activity property.
     */
    private static void openPopView(View view,boolean isSingle,final UMEventArgs uArgs){
        if(uArgs.getUMActivity().getProperty("pop"+view.getId())==null){
            // With a new, empty list, the single-mode check below always creates a window as well.
            ArrayList<PopupWindow> PopViews = new ArrayList<PopupWindow>();
       
            wmParams = new LayoutParams();
	        wmParams.width = view.getLayoutParams().width;
	        wmParams.height = view.getLayoutParams().height;
            
            PopupWindow popWindow;
            // In single mode, the first stored window is reused, so repeated opens show the same
            // PopupWindow; otherwise each call appends a new window, and closePop later removes
            // them from the end.
            if (isSingle) {
                if (PopViews.isEmpty()) {
                	popWindow = new PopupWindow(view , wmParams.width, wmParams.height,false);
                    PopViews.add(popWindow);
                }else{
                	popWindow = PopViews.get(0);
                }
            }else {
            	popWindow = new PopupWindow(view , wmParams.width, wmParams.height,false);
                PopViews.add(popWindow);
            }
            // The list is stored before showing, so that closePop, including the one scheduled by
            // execAutoClose, can find this window.
            uArgs.getUMActivity().setProperty("pop"+view.getId(), PopViews);

            LayoutParams attributes = uArgs.getUMActivity().getWindow().getAttributes();
			attributes.alpha=0.5f;
    		uArgs.getUMActivity().getWindow().setAttributes(attributes);
    		// The interceptor dismisses the popup on an outside touch; the dismiss listener set
    		// below then restores the window opacity.
    		popWindow.setTouchInterceptor(new UMView().new PopWindowCloseListener(popWindow,uArgs));
    		// PopupWindow reacts to outside touches and the back key only when it has a
    		// background, so an empty BitmapDrawable is set.
    		popWindow.setBackgroundDrawable(new BitmapDrawable());
    		// With isTouch false, the popup is neither outside-touchable nor focusable, so touches
    		// beyond it reach the dimmed activity underneath.
    		popWindow.setOutsideTouchable(uArgs.getBoolean(IS_TOUCH, true));
    		if(uArgs.getBoolean(IS_TOUCH, true)){
                popWindow.setFocusable(true);
    		}else{
                popWindow.setFocusable(false);
    		}
    		popWindow.setAnimationStyle(android.R.style.Animation_Translucent);
            Rect frame = new Rect();
            uArgs.getUMActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            // Offsets are zero, so placement is decided by the shared popgravity alone.
            popWindow.showAtLocation(view, popgravity, 0,0);
            popWindow.setOnDismissListener(new XOnDismissListener(uArgs.getUMActivity()));
            popWindow.update();

            // Data binding is rerun after the popup is visible, so controls inside it receive
            // values from the context.
            if (uArgs.getBoolean("isdatabind", false)) {
            	uArgs.getUMActivity().dataBinding();
            }
            // The callback runs as soon as the popup is showing, and only then does the optional
            // auto-close timer start.
            RTHelper.execCallBack(uArgs);
            execAutoClose(uArgs);
        }else{
            // The list stored by an earlier call is reused; if closePop emptied it, single mode
            // creates a new window again.
            ArrayList<PopupWindow> PopViews = (ArrayList<PopupWindow>) (uArgs.getUMActivity().getProperty("pop"+view.getId()));
            wmParams = new LayoutParams();
            wmParams.width = view.getLayoutParams().width;
            wmParams.height = view.getLayoutParams().height;

            PopupWindow popWindow;
            if (isSingle) {
                if (PopViews.isEmpty()) {
                	popWindow = new PopupWindow(view , wmParams.width, wmParams.height,false);
                    PopViews.add(popWindow);
                }else{
                	popWindow = PopViews.get(0);
                }
            }else {
            	popWindow = new PopupWindow(view , wmParams.width, wmParams.height,false);
                PopViews.add(popWindow);
            }
            
            uArgs.getUMActivity().setProperty("pop"+view.getId(), PopViews);
            LayoutParams attributes = uArgs.getUMActivity().getWindow().getAttributes();
			attributes.alpha=0.5f;
    		uArgs.getUMActivity().getWindow().setAttributes(attributes);
    		popWindow.setTouchInterceptor(new UMView().new PopWindowCloseListener(popWindow,uArgs));
    		popWindow.setBackgroundDrawable(new BitmapDrawable());
    		popWindow.setOutsideTouchable(uArgs.getBoolean(IS_TOUCH, true));
    		if(uArgs.getBoolean(IS_TOUCH, true)){
                popWindow.setFocusable(true);
    		}else{
                popWindow.setFocusable(false);
    		}
    		popWindow.setAnimationStyle(android.R.style.Animation_Translucent);
            Rect frame = new Rect();
            uArgs.getUMActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            popWindow.showAtLocation(view, popgravity, 0,0);
            popWindow.setOnDismissListener(new XOnDismissListener(uArgs.getUMActivity()));
            popWindow.update();
            if (uArgs.getBoolean("isdatabind", false)) {
                uArgs.getUMActivity().dataBinding();
            }
            RTHelper.execCallBack(uArgs);
            execAutoClose(uArgs);
        }
    }
    
    /**
     * Touch interceptor for one popup: ACTION_OUTSIDE dismisses the window and consumes the event,
     * and every other event returns false so the popup handles it normally. Dismissing here leaves
     * the window in the stored list; closePop drops such windows later because they are no longer
     * showing.
     */
    class PopWindowCloseListener implements OnTouchListener{  
    	  
        private PopupWindow mWindow = null;
        private UMEventArgs mArgs = null;        
        public PopWindowCloseListener(PopupWindow mWindow,UMEventArgs mArgs) {
            this.mWindow = mWindow;  
            this.mArgs = mArgs;
        }  
        @Override  
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()==MotionEvent.ACTION_OUTSIDE){
                mWindow.dismiss();
                return true;
            }  
            return false;  
        }  
		}
    
    /**
     * Opens the activity named by referenceid for result with request code 117117. When it returns
     * result code 15, fields of its JSON result are copied into the activity's context as
     * described by mapping, the page is rebound, and the optional callback runs.
     */
    public static void openReference(final UMEventArgs uArgs) {
        RTHelper.enterService(UMView.class, "openReference", uArgs);
        uArgs.check("referenceid");
        uArgs.check("mapping");
        // action is set to an empty string before the arguments are copied, so the launched
        // activity receives an empty action extra.
        uArgs.put("action", "");
        final UMActivity activity = uArgs.getUMActivity();
        // mapping keys are context keys, and its values are field names in the returned result;
        // for example, {"user":"selected"} stores the result's field selected into context key
        // user.
        final Map<String, String> mapping = new HashMap<String, String>();
        final String mappingtype = uArgs.getString("mappingtype", "replace");
        final String mappingkey = uArgs.getString("mappingkey", "");
        String referenceId = uArgs.getString("referenceid");
        final String callback = uArgs.getString("callback", "");

        Intent intent = new Intent(referenceId);
        JSONObject jsonObject;
        // Malformed mapping JSON is only logged, which leaves the map empty or partly filled, so
        // the returned result then changes fewer keys or none.
        try {
            jsonObject = new JSONObject(uArgs.getString("mapping"));
            Iterator mappingKeyIter = jsonObject.keys();

            while (mappingKeyIter.hasNext()) {
                String key = mappingKeyIter.next().toString();
                mapping.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (Iterator<String> iterator = uArgs.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            // The plugout-value key, matched ignoring case, is renamed to plugin-value on its way
            // into the intent.
            if (key.equalsIgnoreCase("plugout-value")) {
                intent.putExtra("plugin-value", uArgs.getString(key));
            } else {
                intent.putExtra(key, uArgs.getString(key));
            }
        }
        activity.setOnUMActivityResultListener(new OnUMActivityResultListener() {
            @Override
            public void onUMActivityResult(UMActivity activity, int requestCode, int resultCode, Intent intent) {
                // Results with any other request code or result code are ignored, including a
                // cancelled reference screen.
                if (!(requestCode == 117117 && resultCode == 15)) {
                    return;
                }
                XJSON result = null;
                XJSON ctx = activity.getUMContext();
                try {
                    // A missing or unparsable result string ends the handler without binding or
                    // running the callback.
                    result = new XJSON(intent.getStringExtra("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                for (Iterator<String> iterator = mapping.keySet().iterator(); iterator.hasNext(); ) {
                    String query = iterator.next();
                    String jsstring = result.getString(mapping.get(query));
                    JSONArray jao = null;
                    int length = 0;
                    // Parsing as an array fills length. If that fails, the value is stored as an
                    // object or, failing that, as plain text and bound at once, and the block
                    // below still runs and stores it again.
                    try {
                        jao = new JSONArray(jsstring);
                        length = jao.length();
                    } catch (JSONException e) {
                        try {
                            ctx.setValue(query, new JSONObject(jsstring));
                        } catch (JSONException e1) {
                            ctx.setValue(query, jsstring);
                        }
                        activity.onDatabinding();
                    }
                    try {
                        // mappingtype decides how an array result meets the existing context
                        // array: append adds every element, merge adds only new elements by
                        // mappingkey, and anything else, including the default replace, overwrites
                        // the array.
                        if (jsstring.startsWith("[") && jsstring.endsWith("]")) {
                            if (mappingtype.equals("append")) {
                                JSONArray current = ctx.getJSONArray(query);
                                for (int i = 0; i < length; i++) {
                                    current.put(new JSONArray(jsstring).getJSONObject(i));
                                }
                                ctx.setValue(query, current);

                            } else if (mappingtype.equals("merge")) {
                                JSONArray current = ctx.getJSONArray(query);
                                for (int i = 0; i < length; i++) {
                                    JSONObject addobj = new JSONArray(jsstring).getJSONObject(i);
                                    String keyValue = addobj.optString(mappingkey);
                                    // Result elements with an empty or missing key value are
                                    // skipped entirely in merge mode.
                                    if (Common.isEmpty(keyValue)) {
                                        continue;
                                    }
                                    String orgkeyValue = "";
                                    // After this loop, orgkeyValue holds either the matching value
                                    // or the last element's value, so the check below adds the
                                    // element only when no match was found.
                                    if (current != null) {
                                        for (int j = 0; j < current.length(); j++) {
                                            orgkeyValue = current.getJSONObject(j).optString(mappingkey);
                                            if (orgkeyValue.equalsIgnoreCase(keyValue)) {
                                                break;
                                            }
                                        }
                                    }
                                    if (!orgkeyValue.equalsIgnoreCase(keyValue)) {
                                        current.put(addobj);
                                    }
                                }
                                ctx.setValue(query, current);
                            } else {
                                ctx.setValue(query, new JSONArray(jsstring));
                            }

                        } else if (jsstring.startsWith("{") && jsstring.endsWith("}")) {
                            ctx.setValue(query, new JSONObject(jsstring));
                        } else {
                            ctx.setValue(query, jsstring);
                        }
                    } catch (Exception e) {
                        ctx.setValue(query, jsstring);
                    }
                }
                // Binding runs once after every mapped key is stored; then the context is set back
                // on the activity and the optional callback function runs by name.
                activity.onDatabinding();
                activity.setUMContext(ctx);
                if (!Common.isEmpty(callback)) {
                    activity.run(callback);
                }

            }
        });
        activity.startActivityForResult(intent, 117117);
    }

    /**
     * Builds fresh arguments holding only viewid and the three animation options, forces iskeep to
     * false, and opens that view after time milliseconds (default 2000); the welcome activity
     * therefore finishes when the next view opens.
     */
    public static void openWelcom(UMEventArgs uArgs) {
        RTHelper.enterService(UMView.class, "openWelcom", uArgs);
        final UMEventArgs UArgs = new UMEventArgs(uArgs.getUMActivity());

        UArgs.put("viewid", uArgs.getString("viewid"));
        UArgs.put("animation-type", uArgs.getString("animation-type"));
        UArgs.put("animation-direction", uArgs.getString("animation-direction"));
        UArgs.put("animation-time", uArgs.getString("animation-time"));
        UArgs.put("iskeep", false);
        int time = uArgs.popInt("time", 2000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                open(UArgs);
            }
        }, time);
    }

    /**
     * Switches the UMViewFlipper2 named by viewflipperid to the child at viewflipperindex, and
     * skips the switch when that child is already the current one.
     */
    public static void setViewFlipperAppointed(UMEventArgs uArgs) {
        uArgs.check("viewflipperid");
        uArgs.check("viewflipperindex");
        final UMActivity activity = uArgs.getUMActivity();
        String viewid = uArgs.getString("viewflipperid");
        View view = activity.getControl(viewid);
        if (view != null && view instanceof UMViewFlipper2) {
            UMViewFlipper2 flipper = (UMViewFlipper2) view;
            int index = uArgs.getInt("viewflipperindex");
            if (!flipper.getCurrent().equals(flipper.getChildViewAt(index))) {
                flipper.setDisplayedView(index);
            }
        } else {
            // A missing control, or one that is not a UMViewFlipper2, raises an Error.
            throw new Error("没有找到ViewFlipper - " + viewid);
        }

    }

    /**
     * Two-button dialog: each button runs its action through CallBackProcessor, and only when
     * okaction or cancelaction is present in the arguments.
     */
    private static void styleChoose(final UMEventArgs uArgs, final UMActivity activity, String title, String message, String animation,
                                    String okbuttontitle, String cancelbuttontitle) {

        UMShowMessageDialog dialog = new UMShowMessageDialog(activity, title, message, uArgs, okbuttontitle, cancelbuttontitle,
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (uArgs.containkey("okaction")) {
                            CallBackProcessor.exceOKBtn(uArgs);
                        }
                    }
                }, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (uArgs.containkey("cancelaction")) {
                    CallBackProcessor.exceCancelBtn(uArgs);
                }
            }
        }, null, 103);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Only top-bottom and left-right select an animation; any other value keeps the dialog's
        // default animation.
        if (animation.equalsIgnoreCase("top-bottom")) {
            dialog.setAnim("topToBottom");
        } else if (animation.equalsIgnoreCase("left-right")) {
            dialog.setAnim("leftToRight");
        }
        dialog.show();
    }

    /**
     * all 为全部多选对象，可以是Dialog、AlertDialog
     *
     * @param activity
     * @param all
     * @param title
     * @param animation
     * @param okbuttontitle
     * @param cancelbuttontitle
     * @param choicelist
     */
    private static void styleMulti(final UMEventArgs uArgs, final UMActivity activity, AlertDialog all, String title, String animation,
                                   String okbuttontitle, String cancelbuttontitle, String choicelist) {
        // Builds a multi-choice AlertDialog from the items array of choicelist. Each item must be
        // a JSON string for the cast below, and the first item starts checked.
        String[] words;
        try {
            JSONObject json = new JSONObject(choicelist);
            JSONArray items = json.getJSONArray("items");
            words = new String[items.length()];
            boolean bl[] = new boolean[items.length()];
            for (int i = 0; i < items.length(); i++) {
                words[i] = (String) items.opt(i);
                bl[i] = false;
            }
            // 默认选中第一项
            if (bl.length > 0) {
                bl[0] = true;
            }
            AlertDialog alert = new AlertDialog.Builder(activity).setTitle(title)
                    .setMultiChoiceItems(words, bl, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // Only checking an item fires the choice callback, and the index of
                            // the item is not passed to it; unchecking does nothing.
                            if (isChecked) {
                                if (uArgs.containkey("choice")) {
                                    CallBackProcessor.exceCallBack(uArgs);
                                }
                            }
                        }
                    }).setPositiveButton(okbuttontitle, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (uArgs.containkey("okaction")) {
                                CallBackProcessor.exceOKBtn(uArgs);
                            }
                        }
                    }).setNegativeButton(cancelbuttontitle, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (uArgs.containkey("cancelaction")) {
                                CallBackProcessor.exceCancelBtn(uArgs);
                            }
                        }
                    }).create();
            Window window = alert.getWindow();
            window.setGravity(Gravity.CENTER);
            if (animation.equalsIgnoreCase("top-bottom")) {
                window.setWindowAnimations(ResourceUtil.getStyleId(activity, "top_bottom"));
            } else if (animation.equalsIgnoreCase("left-right")) {
                window.setWindowAnimations(ResourceUtil.getStyleId(activity, "left_right"));
            }
            alert.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fallback for unrecognized styles; unlike the other helpers, it receives no event arguments.
     */
    private static void styleNormal(final UMActivity activity, String title, String message, String animation) {
        UMShowMessageDialog dialog = null;
        dialog = new UMShowMessageDialog(activity, title, message, null, null, 105);
        if (animation.equalsIgnoreCase("top-bottom")) {
            dialog.setAnim("topToBottom");
        } else if (animation.equalsIgnoreCase("left-right")) {
            dialog.setAnim("leftToRight");
        }
        dialog.show();
    }

    /**
     * Single-button dialog whose button runs okaction through CallBackProcessor when that key is
     * present.
     */
    private static void styleOk(final UMEventArgs uArgs, final UMActivity activity, String title, String message, String animation,
                                String okbuttontitle) {
        UMShowMessageDialog dialog = new UMShowMessageDialog(activity, title, message, uArgs, okbuttontitle, null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (uArgs.containkey("okaction")) {
                            CallBackProcessor.exceOKBtn(uArgs);
                        }
                    }
                }, null, null, 1);
        if (animation.equalsIgnoreCase("top-bottom")) {
            dialog.setAnim("topToBottom");
        } else if (animation.equalsIgnoreCase("left-right")) {
            dialog.setAnim("leftToRight");
        }
        dialog.show();
    }

    /**
     * Text-input dialog: a UMTextbox is prefilled from the context field named by bindfield, and
     * on OK its text is written back to that field before okaction runs.
     */
    private static void styleText(final UMEventArgs uArgs, final UMActivity activity, String title, String message, String animation,
                                  String okbuttontitle, String cancelbuttontitle) {

        final String bindField = uArgs.getString("bindfield", "");
        String textValue = "";
        // A missing or unreadable field leaves the box empty rather than failing the dialog.
        try {
            textValue = uArgs.getUMActivity().getUMContext().getString(bindField);
        } catch (Exception e) {
            // ignore
        }
        final UMTextbox textbox = new UMTextbox(activity);
        textbox.setText(textValue);
        textbox.setBackgroundColor(Color.WHITE);
        textbox.setId(9876543);
        UMShowMessageDialog dialog = new UMShowMessageDialog(activity, title, message, uArgs, okbuttontitle, cancelbuttontitle,
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The soft keyboard is hidden first, because the textbox still holds the
                        // window token at this point.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(textbox.getWindowToken(), 0); // 强制隐藏键盘
                        String value = textbox.getText().toString();
                        // The value is written even when bindfield is empty, under an empty key.
                        activity.getUMContext().setValue(bindField, value);
                        if (uArgs.containkey("okaction")) {
                            CallBackProcessor.exceOKBtn(uArgs);
                        }
                    }
                }, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textbox.getWindowToken(), 0); // 强制隐藏键盘
                if (uArgs.containkey("cancelaction")) {
                    CallBackProcessor.exceCancelBtn(uArgs);
                }
            }
        }, textbox, 104);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (animation.equalsIgnoreCase("top-bottom")) {
            window.setWindowAnimations(ResourceUtil.getStyleId(activity, "top_bottom"));
        } else if (animation.equalsIgnoreCase("left-right")) {
            window.setWindowAnimations(ResourceUtil.getStyleId(activity, "left_right"));
        }
        dialog.show();
    }

    /**
     * Shows the progress dialog with the given title, message and animation, and dismisses it
     * after a fixed 1500 ms regardless of any other work.
     */
    private static void styleWait(final UMEventArgs uArgs, final UMActivity activity, final ProgressDialog waitdialog, String title,
                                  String message, String animation) {
        waitdialog.setProgress(0);
        waitdialog.setTitle(title);
        waitdialog.setMessage(message);
        Window window = waitdialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (animation.equalsIgnoreCase("top-bottom")) {
            window.setWindowAnimations(ResourceUtil.getStyleId(activity, "top_bottom"));
        } else if (animation.equalsIgnoreCase("left-right")) {
            window.setWindowAnimations(ResourceUtil.getStyleId(activity, "left_right"));
        }
        waitdialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                waitdialog.dismiss();
            }
        }, 1500);
    }

    /**
     * Hands a new datasource to the picker instance shared by this activity, parsed through
     * parserData; no picker is shown by this call.
     */
    public static void updatePicker(UMEventArgs uArgs) {
        uArgs.check("datasource");
        RTHelper.enterService(UMView.class, "updatePicker", uArgs);
        String datasource = uArgs.getString("datasource", "");
        UMPicker picker = UMPicker.getInstance(uArgs.getUMActivity());
        picker.parserData(datasource);
    }

    /**
     * Result listener for open: it accepts only its own request code together with result code 15.
     * It copies every extra into new event arguments and into the activity's extra tags, then runs
     * the stored function.
     */
    class OpenViewCallBack implements OnUMActivityResultListener {
        private String methodName = "";
        private int mRequestCode = -1;

        public OpenViewCallBack(int requestCode, String methodName) {
            this.mRequestCode = requestCode;
            this.methodName = methodName;
        }

        @Override
        public void onUMActivityResult(UMActivity activity, int requestCode, int resultCode, Intent data) {
            if (requestCode != this.mRequestCode || resultCode != 15) {
                return;
            }
            UMEventArgs args = new UMEventArgs(activity);
            Bundle bundle = data.getExtras();
            // A result without extras still runs the function, with empty arguments.
            if (bundle != null) {
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    args.put(key, bundle.get(key));
                    activity.setExtraTag(key, bundle.get(key));
                }
            }
            if (!Common.isEmpty(this.methodName)) {
                activity.run(this.methodName, args);
            }

        }
    }

    /**
     * Runs on every popup dismissal, from closePop, the outside-touch interceptor or the
     * framework; with several popups open, the first dismissal already restores full opacity.
     */
    static class XOnDismissListener implements OnDismissListener{
    	private UMActivity mCtx = null;
    	public XOnDismissListener(UMActivity ctx) {
    		mCtx = ctx;
		}
        @Override
        public void onDismiss() {
            LayoutParams attributes = mCtx.getWindow().getAttributes();
			attributes.alpha=1f;
    		mCtx.getWindow().setAttributes(attributes);
            UMView.idView = 0;
        }
    };
}
