/*
 * Runs list paging actions for a screen. getFirstPage, getNextPage and getNextPageByPost compute
 * startline and count into the event args, disable the list control, and hand the args to
 * UMService together with a callback object. For next pages the callback is a UMList whose execute
 * merges the returned page into the context array named by the list's bind field, rebinds the list
 * and fires the script callback. The list binder comes either from the "listbinder" argument or
 * from the control named by "listid". Load-more is reopened after a first page and closed when a
 * page comes back empty.
 */
package com.galnovex.uap.um.runtime;

import android.util.Log;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.binder.UMListBinder;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;
import com.galnovex.uap.um.service.UMDefaultService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMList extends UMDefaultService {
	public static final int DEFAULT_COUNT = 25;
	public UMList(UMActivity context) {
		super(context);
	}
	public UMList(UMActivity activity,UMEventArgs e) {
		super(activity,e);
	}

	/**
	 * Looks the list up by "listid"; an empty id or a missing control makes this a no-op, and the
	 * exit is only logged when the control was found.
	 */
	public static void closeLoadMore(UMEventArgs e){
		RTHelper.enterService(UMList.class, "closeLoadMore", e);
		UMActivity activity=e.getUMActivity();
		String listid=e.getString("listid", "");
		if (!Common.isEmpty(listid)) {
			UMListViewBase listBase = (UMListViewBase) activity.getControl(listid);
			if (listBase != null) {
				listBase.closeLoadMore();
				RTHelper.exitService(UMList.class, "closeLoadMore", e);
			}
		}
	}
	
	/**
	 * Instance variant used by execute, reached through the binder's view; nothing happens when
	 * there is no binder or its view is not a UMListViewBase.
	 */
	private void closeLoadMore(UMListBinder listBinder) {
		if (listBinder != null) {
			View view = listBinder.getControl();
			if (view instanceof UMListViewBase) {
				UMListViewBase listBase = (UMListViewBase) view;
				listBase.closeLoadMore();
			}
		}
	}
	
	public static void getFirstPage(UMEventArgs e) {
		RTHelper.enterService(UMList.class, "getFirstPage", e);
		String sstartline = "startline";
		String scount = "count";
		// Both values are read with Integer.parseInt below, so they must be numeric text such as
		// "1" and "25"; anything else throws NumberFormatException.
		e.check(sstartline);
		e.check(scount);

		UMActivity activity = e.getUMActivity();
		int startline = Integer.parseInt(e.get(sstartline).toString());
		int count = Integer.parseInt(e.get(scount).toString());
		activity.setProperty(sstartline, startline);
		activity.setProperty(scount, count);
		// indexNum starts equal to count, and isneedreload is set, as activity state for later
		// reads.
		activity.setProperty("indexNum", count);
		activity.setProperty("isneedreload", true);

		// FirstPageCallBack is an inner class, so it needs an enclosing UMList instance; its
		// execute skips the page merge done in UMList.execute.
		e.put("callback_object", new UMList(e.getUMActivity()).new FirstPageCallBack(e.getUMActivity(),e));
		UMService.callAction(e);
		
		/**
		 * 加载更多，恢复状态为正常
		 */
		UMListBinder listBinder = getListBinder(e, activity);
		// Reopened after the action is dispatched, so a list that an earlier empty page had closed
		// can load more again.
		openLoadMore(listBinder);
	}
	
	/**
	 * The explicit "listbinder" argument wins; otherwise the binder comes from the control named
	 * by "listid". Returns null when neither yields one, and callers then fall back to argument
	 * values.
	 */
	private static UMListBinder getListBinder(UMEventArgs e,UMActivity activity){
		UMListBinder listBinder = (UMListBinder) e.get("listbinder");
		if (listBinder == null) {
			String idString = e.getString("listid", "");
			if (!Common.isEmpty(idString)) {
				UMListViewBase listBase = (UMListViewBase) activity
						.getControl(idString);
				if (listBase != null) {
					listBinder = (UMListBinder) listBase.getBinder();
				}
			}
		}
		return listBinder;
	}

	public static void getNextPage(UMEventArgs e) {
		RTHelper.enterService(UMList.class, "getNextPage", e);
		
		UMActivity activity=e.getUMActivity();
		UMListBinder listBinder = getListBinder(e, activity);
		if (listBinder==null) {
			// Without a binder there is no loaded row count, so the caller's startline is used,
			// defaulting to 1.
			e.put("startline", e.getInt("startline", 1));
		}else if (e.getBoolean("clearData", false)) {
			String bufield = listBinder.getBindInfo().getBindField();
			// clearData empties the bound context array first, so the request starts over at row
			// 1.
			activity.getUMContext().setValue(bufield, new JSONArray());
			e.put("startline",1);
		}else {
			int count = listBinder.getCount() ;
			// Rows are numbered from 1: with 25 rows already bound, the next page starts at 26.
			e.put("startline",count+1);
			e.put("headcount", listBinder.getHeadCount());
		}
		
		if (!e.containkey("count")) {
			e.put("count", DEFAULT_COUNT);
		}
		// This UMList receives the response in execute, which appends the rows and re-enables the
		// list.
		e.put("callback_object",new UMList(activity,e));
		// The list stays disabled from here until execute runs, so the user cannot trigger another
		// page load in the meantime.
		UMList.isDisable(e, false);
		UMService.callAction(e);
	}

	public static void getNextPageByPost(UMEventArgs e) {
		RTHelper.enterService(UMList.class, "getNextPageByPost", e);
		UMActivity activity=e.getUMActivity();
		UMListBinder listBinder = getListBinder(e, activity);
		if (listBinder==null) {
			e.put("startline", e.getInt("startline", 1));
		}else if (e.getBoolean("clearData", false)) {
			String bufield = listBinder.getBindInfo().getBindField();
			activity.getUMContext().setValue(bufield, new JSONArray());
			e.put("startline", 1);
		}else {
			int count = listBinder.getCount() ;
			e.put("startline",count+1);
			e.put("headcount", listBinder.getHeadCount());
		}
		if (!e.containkey("count")) {
			e.put("count", DEFAULT_COUNT);
		}
		// Uses the same startline logic as getNextPage, but the callback goes under "callback" and
		// the request is sent with UMService.post.
		e.put("callback", new UMList(activity,e));
		UMList.isDisable(e, false);
		UMService.post(e);
	}

	public static void isDisable(UMEventArgs e, boolean val) {
		RTHelper.enterService(UMList.class, "isDisable", e);
		UMActivity activity=e.getUMActivity();
		String listid = e.getString("listid", "");
		if (!Common.isEmpty(listid)) {
			UMListViewBase listBase = (UMListViewBase) activity.getControl(listid);
			if (listBase != null) {
				// Sets the enabled state to val itself: false disables the list and true enables
				// it.
				listBase.setEnabled(val);
				RTHelper.exitService(UMList.class, "isDisable", e);
			}
		}
	}

	private static void openLoadMore(UMListBinder listBinder) {
		if (listBinder != null) {
			View view = listBinder.getControl();
			if (view instanceof UMListViewBase) {
				UMListViewBase listBase = (UMListViewBase) view;
				listBase.openLoadMore();
			}
		}
	}

	@Override
	public void execute(JSONObject obj) {
		UMActivity activity=this.getActivity();
		UMEventArgs e=this.getEventArgs();

		UMListBinder listBinder = getListBinder(e, activity);
		// Re-enables the list that getNextPage disabled, before any of the early returns below.
		isDisable(e, true);

        String contenttype = e.getString("contextmapping", "none");

        boolean datatypebinder = e.getBoolean("autoDataBinding", true);
        // "contextmapping" defaults to "none" and "autoDataBinding" to true when the args omit
        // them.
        super.syncContext(obj, activity, contenttype, datatypebinder);

        String bindField = "";
        if (listBinder == null) {
            bindField = e.getString("bindfield", "");
        }else{
            bindField = listBinder.getBindInfo().getBindField();
        }

        if (Common.isEmpty(bindField)) {
            super.execute(obj);
        }else{
            String[] keyArray = bindField.split(",");
            // split drops trailing empty strings, so a bindfield made only of commas, such as ",",
            // gives an empty array and falls back to the default handling. Otherwise only the
            // first key is merged.
            if (keyArray.length < 1) {
                super.execute(obj);
            }else{
                String key = keyArray[0];
                XJSON context = activity.getUMContext();
                try {
                    JSONArray resultArray = new XJSON(obj).getJSONArray(key);
                    // An empty or absent page means the end of the data: load-more is closed, and
                    // neither the context nor the script callback is touched.
                    if (resultArray == null || (resultArray != null && resultArray.length() < 1)) {
                        closeLoadMore(listBinder);
                        return;
                    }else{
                        JSONArray contextArray = context.getJSONArray(key);
                        // With nothing bound yet there is nothing to merge into, so the default
                        // handling stores the response as it is.
                        if (contextArray == null || contextArray.length() == 0) {
                            super.execute(obj);
                            return;
                        }else{
                            long start = System.currentTimeMillis();
                            if (e.getBoolean("upturning", false)) {
                                // 向上翻页，数据放在JSON前面
                                int contextLength = contextArray.length();
                                for (int index = 0; index < contextLength; index++) {
                                    // Upward paging puts the existing rows after the new ones, so
                                    // context [a,b] and page [c] become [c,a,b].
                                    resultArray.put(resultArray.length(), contextArray.opt(index));
                                }
                                context.setValue(key, resultArray);
                            }else{
                                // 向下翻页，数据放在JSON后面
                                int resultLength = resultArray.length();

                                for (int index = 0; index < resultLength; index++) {
                                    // Downward paging puts the new rows after the existing ones,
                                    // so [a,b] and [c] become [a,b,c].
                                    contextArray.put(contextArray.length(), resultArray.opt(index));
                                }
                                context.setValue(key, contextArray);
                            }
                            Log.v("nextpage", (System.currentTimeMillis() - start) + "");
                        }
                    }
                }catch (JSONException ex) {
                    // A JSON error is only printed; the context is still committed and the
                    // callback still fires below.
                    ex.printStackTrace();
                }
                long start = System.currentTimeMillis();
                // The context is written back before dataBinding, so the list shows the merged
                // array before the script callback runs.
                this.getActivity().setUMContext(context, false);

                if (listBinder != null) {
                    listBinder.dataBinding();
                }
                Log.v("nextpage_setCtx", (System.currentTimeMillis() - start) + "");

                RTHelper.execCallBack(e);
            }

        }
	}

	/**
	 * Callback for getFirstPage that hands the response to UMDefaultService.execute unchanged,
	 * without the merge, re-enable or load-more handling of UMList.execute.
	 */
	class FirstPageCallBack extends UMDefaultService {

		public FirstPageCallBack(UMActivity context) {
			super(context);
		}

		public FirstPageCallBack(UMActivity activity, UMEventArgs e) {
			super(activity, e);
		}

		@Override
		public void execute(JSONObject obj) {
			super.execute(obj);
		}
	}

}
