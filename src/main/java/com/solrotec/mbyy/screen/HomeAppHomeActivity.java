/*
 * Shows the user's own apps as a drag grid and opens them. On resume it rebuilds the grid from the
 * "myapp" JSON list in preferences, sorted by appOrder, and adds a trailing "more apps" entry. A
 * tap goes through openAppByType to an in-app screen, a web page, or a package launch or download,
 * chosen by the bean's type index. Static helpers add entries to, remove them from and save that
 * stored list, and they send the list to the server only when the stored string changes. Opened
 * app ids are read in onResume and written in onPause, so an app tapped once loses its new flag.
 */
package com.solrotec.mbyy.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.AppGridAdapter;
import com.solrotec.mbyy.bean.AppBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetAppIcon;
import com.solrotec.mbyy.http.request.RequestGetStore;
import com.solrotec.mbyy.http.request.RequestUpdateStore;
import com.solrotec.mbyy.http.response.ResponseAppList;
import com.solrotec.mbyy.http.response.ResponseGetAppIcon;
import com.solrotec.mbyy.http.response.ResponseGetStore;
import com.solrotec.mbyy.http.response.ResponseUpdateStore;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.StringUtil;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.solrotec.mbyy.view.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * APP首页
 */
public class HomeAppHomeActivity extends TitleActivity implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener {
    
    /**
     * Copied onto the more-apps entry's new flag each time renewMyApps rebuilds the grid.
     */
    boolean hasNewApp;
    
    Handler refreshHandler = new ActivityHandler(this);
    private boolean isRefreshing;
    private DragGridView appGrid;// 应用拖动网格
    /**
     * Backing list of the grid adapter, which onItemClick indexes by position; renewMyApps assigns
     * it together with the adapter built from it, so positions always match.
     */
    ArrayList<AppBean> appList;
    
    /**
     * Function ids of apps opened at least once; openAppByType and loadOpenedApps both skip ids
     * already present, so it holds no duplicates.
     */
    List<String> openedApps;
    String pendingPackage;
    AppGridAdapter appAdapter;
    
    private ResponseCallback<ResponseGetStore> storeCallback = new StoreLoadCallback(this);
    
    /**
     * Static so that the static saveMyApps can pass it with each upload request.
     */
    private static ResponseCallback<ResponseUpdateStore> storeUpdateCallback = new StoreUpdateCallback();
    private ResponseCallback<ResponseAppList> appListCallback = new AppListCallback(this);
    private ResponseCallback<ResponseGetAppIcon> appIconUploadCallback = new AppIconUploadCallback(this);
    private ResponseCallback<ResponseGetAppIcon> appIconFetchCallback = new AppIconFetchCallback(this);
    
    static int sIndex = 0;
    private String clientAppUrl = "http://mob.vendor.example:8080/dw/Client.apk";
    private String clientAppPackage = "com.galnovex.groupclient";
    private String approvalAppUrl = "http://app.vendor.example/dw/app/1_nc/ncv5/nc_sp/NCMobileApprovalV3.0.2.apk ";
    private String specialAppPackage = "com.merp.special";


    private String lxAppUrl="https://storage.vendor.example/handheldapppath/LX_APP.apk";
    private String lxAppPackage="com.galnovex.lx";
    
    /**
     * onActivityResult schedules a delayed refresh only while this is 0.
     */
    int pendingResult = 0;
    int loadCount = 0;

    /**
     * Static so the static saveMyApps sorts with the same order that renewMyApps uses for the
     * grid.
     */
    private static Comparator<AppBean> appOrder = new AppOrderComparator();
    private String userId;

    private void openAppByType(AppBean app) {
        // In edit mode a tap does nothing, so rearranging tiles never launches an app.
        if (appAdapter.isEditMode()) {
            return;
        }
        try {
            // Type 0 opens an in-app screen, 2 a web page, and 1 launches or downloads a package.
            // Types 3 and -1 are only logged, and any other value does nothing here but is still
            // marked as opened below.
            int flag = app.getTypeIndex();
            switch (flag) {
            case 0:
                openInnerApp(app);
                break;
            case 2:
                openWebApp(app);
                break;
            case 1:
                launchOrDownloadApp(app);
                break;
            case 3:
                LogUtil.log(getClass().getSimpleName(), new Object[] { "news app type in error place" });
                break;
            case -1:
                LogUtil.log(getClass().getSimpleName(), new Object[] { "unknown app type" });
                break;
            }
            // The tapped app counts as seen: its new flag is cleared and its id recorded. The
            // more-apps entry is left out because its flag follows hasNewApp instead. An exception
            // from a handler above skips this marking.
            if (!openedApps.contains(app.getFunction()) && !"YIT_01_00000".equals(app.getFunction())) {
                app.setNewFlag(false);
                openedApps.add(app.getFunction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        

    }

    /**
     * 添加应用到我的应用中
     */
    public static boolean addAppToMyApps(Context mContext, AppBean Appbb) {

        // Reads the stored list and looks for an entry with the same function id. If there is
        // none, it appends the app and saves with upload. Returns true when the app was added and
        // false when it was already stored. If parsing throws, the entries read before the
        // exception are kept.
        boolean found = false;

        LogUtil.log(mContext.getClass().getSimpleName(), new Object[] { "remove app by id" + Appbb.getFunction() });
        // 1.获取原来存储的应用
        ArrayList<AppBean> reserveApps = new ArrayList<AppBean>();
        String massages = PrefsUtil.getString(mContext, "Galnovex", "myapp", "");
        if (!StringUtil.isEmpty(massages)) {
            try {
                JSONArray temp = new JSONArray(massages);
                if (temp != null) {
                    for (int i = 0; i < temp.length(); i++) {
                        AppBean b = AppBean.fromJson(temp.optJSONObject(i));

                        if (Appbb.getFunction().equals(b.getFunction())) {
                            found = true;
                        }

                        reserveApps.add(b);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (found == false) {
            // The rank is the old count; with 3 stored apps the new one gets 3, and renewMyApps
            // later renumbers it to 4, after the others.
            Appbb.setLocalRank(reserveApps.size());
            reserveApps.add(Appbb);
            saveMyApps(mContext, reserveApps, true);
        }

        return !found;
    }
        /**
     * 移出我的应用
     */
    public static boolean removeAppFromMyApps(Context context, String id) {
        // Rewrites the stored list without every entry whose function equals id. Returns
        // saveMyApps's result, so it is false when nothing is stored or when the rewritten string
        // equals the stored one.
        boolean result = false;
        
        LogUtil.log(context.getClass().getSimpleName(), new Object[] { "remove app by id" + id });
        // 1.获取原来存储的应用
        ArrayList<AppBean> reserveApps = new ArrayList<AppBean>();
        String massages = PrefsUtil.getString(context, "Galnovex", "myapp", "");
        if (!StringUtil.isEmpty(massages)) {
            try {
                JSONArray temp = new JSONArray(massages);
                if (temp != null) {
                    for (int i = 0; i < temp.length(); i++) {
                        AppBean b = AppBean.fromJson(temp.optJSONObject(i));
                        if (!id.equals(b.getFunction())) {
                            reserveApps.add(b);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            result = saveMyApps(context, reserveApps, true);
        }
        return result;
    }
    
    /**
     * Sorts apps in place with appOrder and serializes each entry except the more-apps one. It
     * writes only when nothing is stored yet or the new string differs, and returns true only on a
     * write. An upload request follows only when both the write and isUpLoad hold, so saving the
     * same list twice gives false and no request the second time.
     */
    public static boolean saveMyApps(Context context, ArrayList<AppBean> apps, boolean isUpLoad) {
        boolean result = false;
        if (apps != null) {
            // 重新排序
            Collections.sort(apps, appOrder);
            
            String oldApps = PrefsUtil.getString(context, "Galnovex", "myapp", "");
            try {
                JSONArray json = new JSONArray();
                for (int i = 0; i < apps.size(); i++) {
                    AppBean bson = apps.get(i);
                    // renewMyApps appends the more-apps entry on every rebuild, so it is never
                    // persisted.
                    if (!"YIT_01_00000".equals(bson.getFunction())) {
                        json.put(bson.toJson());
                    }
                }
                String newApps = json.toString();
                if (StringUtil.isEmpty(oldApps)) {
                    PrefsUtil.putString(context, "Galnovex", "myapp", json.toString());
                    result = true;
                } else {
                    if (oldApps.equals(newApps)) {
                        result = false;
                    } else {
                        PrefsUtil.putString(context, "Galnovex", "myapp", json.toString());
                        result = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result && isUpLoad) {
                RequestUpdateStore request = new RequestUpdateStore();
                request.setApps(apps);
                request.setUid(UserSession.getInstance().getLoginUid(context));
                ApiClient.getInstance().sendRequest(request, storeUpdateCallback);
            }
        }
        return result;
    }
    
    /**
     * Looks up appId in the id-to-icon JSON object that saveAppIcons writes. Returns null when
     * nothing is stored, the id is absent or parsing fails.
     */
    public static String getAppIconUrl(Context context, String appId) {
        String result = null;
        String iconJson = PrefsUtil.getString(context, "Galnovex", "appicon", "");
        if (!StringUtil.isEmpty(iconJson)) {
            try {
                JSONObject json = new JSONObject(iconJson);
                if (json.has(appId)) {
                    result = json.getString(appId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void launchOrDownloadApp(AppBean app) {
        if (app == null) {
            return;
        }

        // The bean's load URL is kept in a field before branching, so it stays available after
        // this method returns.
        pendingPackage = app.getLoadUrl();

        // An installed package is launched directly; otherwise a confirm dialog is built with a
        // download listener and a cancel listener.
        if (AlarmUtil.isAppInstalled(getApplicationContext(), app.getAppPackage())) {
            AlarmUtil.launchApp(this, app.getAppPackage());

        } else {
            final ConfirmDialog dialog1 = new ConfirmDialog(HomeAppHomeActivity.this);
            dialog1.setTitle("下载");
            dialog1.setMessage("即将为您开启下载，您确实要下载吗？");
            dialog1.setPositiveButton(getResources().getString(R.string.dialog_confirm), new DownloadConfirmListener(this));
            dialog1.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogCancelListener(this, dialog1));
        }
    }

    void saveAppIcons(ArrayList<AppBean> apps) {
        // The stored map is cleared first, so an empty list or a failed serialization leaves it
        // empty rather than holding the previous icons.
        PrefsUtil.putString(this, "Galnovex", "appicon", "");
        if (apps != null && apps.size() != 0) {
            try {
                JSONObject json = new JSONObject();
                for (int i = 0; i < apps.size(); i++) {
                    AppBean temp = apps.get(i);
                    // Maps each function id to its web icon URL; with duplicate ids the later bean
                    // wins, since JSONObject.put replaces the value.
                    json.put(temp.getFunction(), temp.getWebIcon());
                }
                PrefsUtil.putString(this, "Galnovex", "appicon", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    // 处理内部应用的跳转
    private void openInnerApp(AppBean app) {
        // Routes by function id to an in-app screen and records an analytics event for every
        // matched id except YIT_01_00012. The YIT_01_00025 branch only records its event, and
        // unmatched ids are logged.
        if (app == null) {
            return;
        }
        String appId = app.getFunction();
        if ("YIT_01_00000".equals(appId)) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_00000");
             // Started for a result with request code 1, so onActivityResult runs on return and
             // can schedule a refresh.
             startActivityForResult(new Intent(HomeAppHomeActivity.this, MoreAppsActivity.class), 1);
        } else if ("YIT_01_00001".equals(appId)) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_000001");
            MailManager.getInstance().openMail(HomeAppHomeActivity.this);
        } else if ("YIT_01_00002".equals(appId)) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_00002");
            startActivity(new Intent(HomeAppHomeActivity.this, SignListActivity.class));
        } else if ("YIT_01_00003".equals(appId)) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_00003");
            startActivity(new Intent(HomeAppHomeActivity.this, MyMeetingActivity.class));
        } else if ("YIT_01_00004".equals(appId)) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_00004");
            startActivity(new Intent(HomeAppHomeActivity.this, MyBooksActivity.class));
        } else if ("YIT_01_00005".equals(appId)) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_00005");
            startActivity(new Intent(HomeAppHomeActivity.this, AccountActivity.class));
        } else if ("YIT_01_00006".equals(appId)) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_00006");
            startActivity(new Intent(HomeAppHomeActivity.this, MyBusSearchActivity.class));
        } else if ("YIT_01_00007".equals(appId)) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_00007");
            openMyDaily();
        } else if ("YIT_01_00008".equals(appId)) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_00008");
            startActivity(new Intent(HomeAppHomeActivity.this, SummerActivityList.class));
        } else if ("YIT_01_00009".equals(appId)) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_00009");
            startActivity(new Intent(HomeAppHomeActivity.this, MyNewsActivity.class));
        } else if ("YIT_01_00010".equals(appId)) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_00010");
            startActivity(new Intent(HomeAppHomeActivity.this, HomeFoundHomeActivity.class));
        } else if ("YIT_01_00011".equals(appId)) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_00011");
            Intent intent = new Intent(HomeAppHomeActivity.this, CampActivity.class);
            // The camp screen gets a fixed name and activity id as extras.
            intent.putExtra("name", "夏令营");
            intent.putExtra("actid", "001");
            startActivity(intent);
        } else if ("YIT_01_00012".equals(appId)) {
            startActivity(new Intent(HomeAppHomeActivity.this, VideoConferenceActivity.class));
        } else if(appId.equals("YIT_01_00025")){
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_01_00025");
        }else {
            LogUtil.log(getClass().getSimpleName(), new Object[] { "unnkown inner app page" });
        }
    }

    // 处理web应用的跳转
    private void openWebApp(AppBean app) {
        // Records an analytics event under the app id before routing. YIT_03_00008 shows a
        // progress dialog and starts a download thread with the URL and title. YIT_03_00025 and
        // YIT_03_00006 open web screens with fixed titles. Any other id opens the detail screen
        // with the app's own URL and name.
        if (app == null) {
            return;
        }
        String title = app.getName();
        String url = app.getUrl();
        String appId = app.getFunction();
        MobclickAgent.onEvent(this, appId);
        if (appId.equals("YIT_03_00008")) {
            DialogUtil2.showProgress(HomeAppHomeActivity.this);
            new AppDownloadThread(HomeAppHomeActivity.this, url, title).start();
        } else if (appId.equals("YIT_03_00025")) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_03_00025");
            Intent intent = new Intent(HomeAppHomeActivity.this, UAPWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "企业云盘");
            startActivity(intent);
        } else if (appId.equals("YIT_03_00006")) {
            MobclickAgent.onEvent(HomeAppHomeActivity.this, "YIT_03_00006");
            Intent intent = new Intent(HomeAppHomeActivity.this, FoundDetailsActivity.class);
            intent.putExtra("url", app.getUrl());
            LogUtil.log("liming", new Object[] { app.getUrl() });
            intent.putExtra("title", getString(R.string.store));
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("url", app.getUrl());
            intent.putExtra("title", app.getName());
            if ("政务业绩宝".equals(app.getName())) {
                intent.setClass(HomeAppHomeActivity.this, FoundDetailsActivity.class);
            } else {
                intent.setClass(HomeAppHomeActivity.this, FoundDetailsActivity.class);
            }
            startActivity(intent);
        }
    }

    /**
     * Asks the server for the logged-in user's store; storeCallback handles the reply.
     */
    public void loadStore() {
        RequestGetStore reqStore = new RequestGetStore();
        reqStore.setUid(UserSession.getInstance().getLoginUid(this));
        ApiClient.getInstance().sendRequest(reqStore, storeCallback);

        
    }

    public void onAppsReceived(ArrayList<AppBean> mApps) {

    }

    /**
     * Parses the stored list, sorts it, renumbers local ranks from 1, and appends the more-apps
     * entry carrying hasNewApp. For example, three stored apps get ranks 1, 2 and 3, followed by
     * the more-apps tile. Nothing changes when no list is stored, so the grid keeps its previous
     * adapter or none.
     */
    public void renewMyApps() {
        ArrayList<AppBean> temp = new ArrayList<AppBean>();
        // 获取原来存储的应用
        String massages = PrefsUtil.getString(this, "Galnovex", "myapp", "");
        if (!StringUtil.isEmpty(massages)) {
            LogUtil.log(getClass().getSimpleName(), new Object[] { "renew my apps " + massages });
            try {
                JSONArray json = new JSONArray(massages);
                if (json != null) {
                    for (int i = 0; i < json.length(); i++) {
                        temp.add(AppBean.fromJson(json.optJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sorting comes before renumbering so that the ranks follow the comparator order.
            Collections.sort(temp, appOrder);

            // 重新排序
            for (int i = 0; i < temp.size(); i++) {
                temp.get(i).setLocalRank(i + 1);
            }
            // 添加最后一个更多应用按钮
            AppBean b = new AppBean();
            b.setFunction("YIT_01_00000");
            b.setType("01");
            b.setName(getResources().getString(R.string.more_apps));
            
            LogUtil.log("lihua-----------", new Object[] { "zzzz" + hasNewApp });
            b.setNewFlag(hasNewApp);
            temp.add(b);

            moreAppsBean = b;
            appList = temp;

            // The old adapter's edit mode carries over to the new one, so a rebuild does not
            // change the editing state.
            boolean editState = false;

            isRefreshing = false;
            if (appAdapter != null) {
                editState = appAdapter.isEditMode();
            }
            appAdapter = new AppGridAdapter(HomeAppHomeActivity.this, appList);
            appAdapter.setEditMode(editState);
            // appGrid is set in initView, which must run before this rebuild.
            appGrid.setAdapter(appAdapter);

            appGrid.setOnItemClickListener(this);
            appGrid.setOnChangeListener(new GridChangeListener(this));
        }
    }

    /**
     * The more-apps entry appended by the latest renewMyApps; null until a stored list has been
     * rebuilt.
     */
    AppBean moreAppsBean = null;
    
    public List<String> getOpenedApps() {
        return openedApps;
    }

    public void saveOpenedApps() {
        // Appends "-" after each id, so [a, b] is stored as "a-b-". Ids must not contain "-", or
        // loadOpenedApps would split them apart.
        StringBuilder sb = new StringBuilder();
        for (String opened : openedApps) {
            sb.append(opened);
            sb.append("-");
        }

        PrefsUtil.putString(this, "Galnovex", "openedapp", sb.toString());
    }

    public void loadOpenedApps() {
        // Merges stored ids into openedApps and removes none. String.split drops trailing empty
        // strings, so "a-b-" yields only a and b.
        String opened = PrefsUtil.getString(this, "Galnovex", "openedapp", "");

        if (opened != null && !opened.isEmpty()) {
            String[] split = opened.split("-");

            for (String o : split) {
                if (!openedApps.contains(o)) {
                    openedApps.add(o);
                }
            }
        }
    }

    @Override
    public void finish() {
        // While editing, the first back press only leaves edit mode and redraws the grid; the next
        // one finishes the activity.
        if (appAdapter != null && appAdapter.isEditMode()) {
            appAdapter.setEditMode(false);
            appAdapter.notifyDataSetChanged();
        } else {
            super.finish();
        }
    }

    @Override
    public void initData() {
        // The icon request carries the app version, device info and user id, and its reply goes to
        // appIconUploadCallback; the store is loaded after it is sent.
        RequestGetAppIcon iconReq = new RequestGetAppIcon();
        iconReq.setVersion("v6.0.7");
        iconReq.setDeviceInfo(AlarmUtil.getDeviceInfo(this));
        iconReq.setUid(UserSession.getInstance().getLoginUid(this));
        ApiClient.getInstance().sendRequest(iconReq, appIconUploadCallback);
        
        loadStore();
    }

    @Override
    public void initView() {
        
        appGrid = (DragGridView) findViewById(R.id.listview_app);

        appList = new ArrayList<AppBean>();
        
    }

    @Override
    public void leftTitleButtonClick(View v) {
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pendingResult == 0) {
            // Message 0 goes to refreshHandler one second later.
            refreshHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.menu_app_scan:
            openScan();
            break;
        case R.id.menu_inner_opinions:
            toSign();
            break;
        case R.id.menu_mail:
            MailManager.getInstance().openMail(this);
            break;
        case R.id.menu_app_message_search:
            opensetting();
            break;
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.layout_home_apps_home);
        setPageTitle(R.string.home_app);

        // openedApps is created here, before onResume's loadOpenedApps and any tap use it.
        userId = AlarmUtil.formatUid(UserSession.getInstance().getLoginUid(HomeAppHomeActivity.this));

        openedApps = new ArrayList<String>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The last position holds the more-apps entry, which openAppByType treats as an inner app.
        AppBean app = appList.get(position);
        openAppByType(app);
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    public void onPause() {
        super.onPause();
        
        // Persisting here keeps this session's taps for the next loadOpenedApps.
        saveOpenedApps();
        MobclickAgent.onPageEnd("应用中心");
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        if (appAdapter != null) {
            // Edit mode is cleared before renewMyApps, which copies it onto the rebuilt adapter,
            // so the grid always reappears out of edit mode.
            appAdapter.setEditMode(false);
        }
        loadOpenedApps();
        renewMyApps();
        MobclickAgent.onPageStart("应用中心");
        MobclickAgent.onResume(this);

    }
    
    @Override
    public void rightTitleButtonClick(View v) {
        // Leaves edit mode, clears the right title text, reloads the store and sets
        // login_apps_flag to false; appAdapter must already exist here.
        appAdapter.setEditMode(false);
        setRightText("");
        appAdapter.notifyDataSetChanged();
        loadStore();
        
        PrefsUtil.putBoolean(HomeAppHomeActivity.this, "login_apps_flag", "login_apps_flag", false);
    }

}
