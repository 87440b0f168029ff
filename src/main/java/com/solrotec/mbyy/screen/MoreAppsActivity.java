/*
 * Lists the apps the server returns and lets the user add an app to their own set, or remove it,
 * by tapping it. initData sends the get-all-apps request. On a successful reply, showApps marks an
 * app as set up when its function matches one saved in preferences, then binds the adapter. Taps
 * toggle the app through the add and remove helpers of HomeAppHomeActivity and refresh the rows.
 * Separately, onCreate rebuilds the static opened-id list from a dash-separated preference.
 */
package com.solrotec.mbyy.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.AppAdapter;
import com.solrotec.mbyy.bean.AppBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetAllApp;
import com.solrotec.mbyy.http.response.ResponseGetAllApp;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppsActivity extends TitleActivity {

    private ListView appList;

    private TextView emptyView;

    private ArrayList<AppBean> apps;

    private AppAdapter appAdapter;

    /**
     * Static, so every instance of this activity shares it; onCreate replaces it with a fresh list
     * before loadOpenedApps fills it.
     */
    private static List<String> openedAppIds;

    private View listContainer;

    @Override
    public void leftTitleButtonClick(View v) {
        this.finish();
    }

    @Override
    public void rightTitleButtonClick(View v) {

    }

    public List<String> getOpenedAppIds() {
        return openedAppIds;
    }

    @Override
    public void initView() {
        appList = (ListView) findViewById(R.id.applists);
        emptyView = (TextView) findViewById(R.id.empty);
        listContainer = findViewById(R.id.listContainer);
        // 点未添加的应用加入我的应用，点已添加的移出
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // apps is only assigned inside showApps, so taps rely on the list having been
                // shown.
                AppBean app = apps.get(position);
                if (app.isSetup()) {
                    // If removal succeeds the app becomes not set up; if it fails, or the function
                    // is null, the flag stays true.
                    app.setSetup(!openAppById(MoreAppsActivity.this, app.getFunction()));
                } else {
                    // The app is marked set up only if adding it reported success.
                    app.setSetup(openApp(MoreAppsActivity.this, app));
                }
                appAdapter.notifyDataSetChanged();
            }
        });
    }

    private ResponseCallback<ResponseGetAllApp> allAppsCallback = new ResponseCallback<ResponseGetAllApp>() {
        public void onQueryStart() {
        }

        public void onQueryFinished(ResponseGetAllApp t) {
            boolean isOk = t.isOk();
            // A reply that is not ok is ignored, and the list stays as it was.
            if (isOk) {
                showApps(t.getApps());
            }
        }
    };

    public void showApps(ArrayList<AppBean> apps) {
        ArrayList<AppBean> mylist = new ArrayList<AppBean>();
        // The saved apps are a JSON array string; the empty default skips the whole block below.
        String myapp = PrefsUtil.getString(MoreAppsActivity.this, "Galnovex", "myapp", "");
        // Everything inside, including binding the adapter and the empty-view switch, runs only
        // when a saved list exists.
        if (!StringUtil.isEmpty(myapp)) {
        	try {
        		JSONArray ja = new JSONArray(myapp);
        		if (ja != null) {
        			for (int i = 0; i < ja.length(); i++) {
        				JSONObject json = ja.optJSONObject(i);
        				mylist.add(AppBean.fromJson(json));
        			}
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	
        	// Marks each server app by a linear search over the saved ones: with saved functions a
        	// and b and server apps a and c, a is set up and c is not.
        	for (int i = 0; i < apps.size(); i++) {
        		AppBean app = apps.get(i);
        		boolean issaved = false;
        		for (int j = 0; j < mylist.size(); j++) {
        			if (mylist.get(j).getFunction().equals(app.getFunction())) {
        				issaved = true;
        				break;
        			}
        		}
        		app.setSetup(issaved);
        	}
        	
            this.apps = apps;

            appAdapter = new AppAdapter(MoreAppsActivity.this, this.apps);
            appList.setAdapter(appAdapter);

            // An empty server list shows the empty text and hides both the list and its container.
            if (this.apps.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                appList.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                appList.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean openApp(Context ctx, AppBean appBean) {
        // A null app is reported as not added.
        if (null == appBean) {
            return false;
        }

        return HomeAppHomeActivity.addAppToMyApps(ctx, appBean);
    }

    public boolean openAppById(Context ctx, String appId) {
        // A null id is reported as not removed, which the click handler turns into the app staying
        // set up.
        if (null == appId) {
            return false;
        }

        return HomeAppHomeActivity.removeAppFromMyApps(ctx, appId);
    }

    public void loadOpenedApps() {
        // Stored as ids joined by dashes, such as 3-5-3, which adds 3 and 5 once each because
        // duplicates are skipped.
        String ids = PrefsUtil.getString(MoreAppsActivity.this, "Galnovex", "openedapp", "");
        if (null != ids && !"".equals(ids)) {
            String[] appids =  ids.split("-");
            for (String id : appids) {
                if (!openedAppIds.contains(id)) {
                    openedAppIds.add(id);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.myapps);
        setPageTitle(R.string.moreapp_appcenter);
        setLeftBackground(R.drawable.back);
        // Reset before loading, so ids added by an earlier instance do not carry over into this
        // one.
        openedAppIds = new ArrayList<String>();
        loadOpenedApps();
    }

    @Override
    public void initData() {
        RequestGetAllApp request = new RequestGetAllApp();
        String uid = UserSession.getInstance().getLoginUid(this);
        request.setUserId(uid);
        // The reply is handled by allAppsCallback.
        ApiClient.getInstance().sendRequest(request, allAppsCallback);//获取所有App
    }

}
