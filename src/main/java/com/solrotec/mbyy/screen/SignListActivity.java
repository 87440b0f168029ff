/*
 * Main attendance screen: lists the user's sign records page by page with pull-to-refresh, starts
 * signing, and offers a popup menu of related screens. onResume clears the list and requests
 * offset 0 through loadSignList; showSignList appends each page, and onFooterLoad asks for the
 * next offset until totalCount is reached. Signing goes through checkLocationAndSign to
 * SignAddressListActivity once a location fix exists, and a map pick (request code 70) opens
 * SignOutUpActivity. Location, the shake sensor and analytics start in onResume and stop in
 * onPause.
 */
package com.solrotec.mbyy.screen;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.SignListAdapter;
import com.solrotec.mbyy.bean.SignBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetClock;
import com.solrotec.mbyy.http.request.RequestSignDelete;
import com.solrotec.mbyy.http.request.RequestSignRegisterRank;
import com.solrotec.mbyy.http.request.RequestSignShare;
import com.solrotec.mbyy.http.response.ResponseSignDelete;
import com.solrotec.mbyy.http.response.ResponseSignRegisterRank;
import com.solrotec.mbyy.http.response.ResponseSignShare;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.DateUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.SensorHelper;

import java.io.IOException;
import java.util.ArrayList;

public class SignListActivity extends TitleActivity implements OnFooterLoadListener, OnHeaderRefreshListener {
    private ListView listView;
    /**
     * Holds every page loaded since the last reset. It is null until the first showSignList.
     */
    ArrayList<SignBean> signList;
    /**
     * Set to true on every onResume.
     */
    boolean loaded;
    /**
     * Rows requested per page by every call to loadSignList.
     */
    private int pageSize = 10;
    /**
     * Offset of the next page. It is reset to 0 on resume and on header refresh, and loadMore sets
     * it to the current list size.
     */
    private int currentCount = 0;
    /**
     * Package-private and not assigned in this class. While it is 0, loadMore never requests
     * another page.
     */
    int totalCount = 0;
    /**
     * Alert sound player. It stays null when the Meizu version check skips it, which is why
     * onDestroy checks for null.
     */
    MediaPlayer player;
    /**
     * Static, so one popup is shared by all instances. toggleMenu builds it when absent, and
     * onDestroy drops it.
     */
    protected static PopupWindow moreMenuPopup = null;

    /**
     * Created in initData with a shake callback; it is started in onResume and stopped in onPause.
     */
    private SensorHelper sensorHelper;
    private AbPullToRefreshView refreshView;

    private ResponseCallback<ResponseSignRegisterRank> rankCallback = new SignListRegisterRankCallback(this);

    private ResponseCallback<ResponseSignDelete> deleteCallback = new SignListDeleteCallback(this);

    private ResponseCallback<ResponseSignShare> shareCallback = new SignListShareCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_sign_list);
        setPageTitle(R.string.sign);
        setLeftBackground(R.drawable.ic_back);
        setRightBackground(R.drawable.ic_ellipsis);
        // Writes "no_staff" under the office_staff key each time this screen is created.
        PrefsUtil.saveStatus(this, "office_staff", "office_staff", "no_staff");
        String model = Build.BRAND;
        // On Meizu devices the player is built only when the first three characters of the release
        // parse below 4.5. For example, "4.4.4" gives 4.4 and builds the player, while "5.1" gives
        // 5.1 and skips it.
        if ("Meizu".equals(model)) {
            String version = android.os.Build.VERSION.RELEASE;
            float fversion = Float.parseFloat(version.substring(0, 3));
            if (fversion < 4.5) {
                player = createAlertPlayer();
            }
        } else {
            player = createAlertPlayer();
        }

        String uid = UserSession.getInstance().getLoginUid(this);
        // Without a login uid, the login screen opens and this one finishes; the steps above have
        // already run by then.
        if (TextUtils.isEmpty(uid)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void initData() {
        sensorHelper = new SensorHelper(this);
        sensorHelper.setShakeCallback(new SignListShakeListener(this));
    }

    /**
     * Requests one page of records starting at pageStart, with the reply going to rankCallback.
     * The parameter pageSize hides the field of the same name.
     */
    private void loadSignList(int pageStart, int pageSize) {
        DialogUtil2.resetDialog();
        LogUtil.log(getClass().getSimpleName(), new Object[] { "askSignList  " });
        RequestSignRegisterRank request = new RequestSignRegisterRank();
        String uid = UserSession.getInstance().getLoginUid(this);
        request.setUid(uid);
        request.setPageStart(pageStart);
        request.setPageSize(pageSize);
        ApiClient.getInstance().sendRequest(request, rankCallback);
    }

    @Override
    public void initView() {
        View button = this.findViewById(R.id.signmgr_main_but_sign);
        button.setOnClickListener(this);
        button = this.findViewById(R.id.sign_main_fab);
        button.setOnClickListener(this);
        listView = (ListView) this.findViewById(R.id.listView_sign);

        refreshView = (AbPullToRefreshView) findViewById(R.id.pull_refresh_sign_list);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterLoadListener(this);
        refreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        refreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
    }

    @Override
    public void leftTitleButtonClick(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // This case has no break, so it falls into sign_beizhu_ll and both start the sign
            // flow.
            case R.id.signmgr_main_but_sign:

            case R.id.sign_beizhu_ll:
                MobclickAgent.onEvent(SignListActivity.this, "want_to_sign");
                checkLocationAndSign();
                break;
            case R.id.sign_main_fab:

                // Location is stopped before the map picker opens. The picker's result comes back
                // to onActivityResult under code 70.
                MobileApp.getSyncInstance().stopLocation();
                Intent intent = new Intent(this, BaiduMapSignAddressActivity.class);
                intent.putExtra("search", getString(R.string.mapSearch));
                startActivityForResult(intent, 70);
                break;
            // The same picker as the floating button, reached from the popup; here the popup is
            // dismissed and location is left running.
            case R.id.sign_select_ll:
                Intent intent2 = new Intent(this, BaiduMapSignAddressActivity.class);
                intent2.putExtra("search", getString(R.string.mapSearch));
                startActivityForResult(intent2, 70);
                dismissMenu();
                break;
            case R.id.sign_checkedresult_ll:
                // Builds a forced-refresh clock query for the current date and time with type 0,
                // and hands it to MyCheckingResult as the "request" extra.
                RequestGetClock request = new RequestGetClock();
                request.setForceRefresh(true);
                request.setDate(DateUtil.getCurrentDate());
                request.setTime(DateUtil.getCurrentTime());
                request.setType(0);
                request.setUid(UserSession.getInstance().getLoginUid(this));
                Intent myResultIntent = new Intent(this, MyCheckingResult.class);
                myResultIntent.putExtra("request", request);
                startActivity(myResultIntent);
                this.hideMenu();
                break;
            case R.id.sign_mgr_text:
                dismissMenu();
                startActivity(new Intent(this, SignMgrListActivity.class));
                break;
            case R.id.sign_approve_ll:
                Intent approve = new Intent(this, NeiQinShenHeActivity.class);
                startActivity(approve);
                this.hideMenu();
                break;
            case R.id.sign_edit_ll:
                Intent myIntent = new Intent(this, FoundDetailsActivity.class);
                // The page's query carries the login uid as encoded by AlarmUtil.encodeUid.
                String url = "http://h.attendance.example/worksearch.aspx?uid=" + AlarmUtil.encodeUid(UserSession.getInstance().getLoginUid(this));
                LogUtil.log("devtrace", new Object[] { "url=" + url });
                myIntent.putExtra("url", url);
                myIntent.putExtra("title", "外勤查询");
                startActivity(myIntent);
                this.hideMenu();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 70 reads posx, posy and posname from the result extras and opens SignOutUpActivity
        // with them; a null intent or bundle does nothing. Code 2 only logs.
        switch (requestCode) {
            case 70:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String posx = (String) bundle.get("posx");
                        String posy = (String) bundle.get("posy");
                        String posName = (String) bundle.get("posname");
                        openSignOut(posx, posy, posName);
                        LogUtil.log(getClass().getSimpleName(), new Object[] { posx + "," + posy + "," + posName });
                    }
                }
                break;
            case 2:
                LogUtil.log(getClass().getSimpleName(), new Object[] { "call Camera  ...back" });
                break;
        }

    }

    private void openSignOut(String posx, String posy, String posName) {
        Intent intent = new Intent(this, SignOutUpActivity.class);
        intent.putExtra("posx", posx);
        intent.putExtra("posy", posy);
        intent.putExtra("posname", posName);
        startActivity(intent);
    }

    /**
     * Appends to signList instead of replacing it, so any reload from offset 0 must clear the list
     * first, as onResume and onHeaderRefresh do. A null page still rebuilds the adapter and ends
     * both refresh indicators.
     */
    void showSignList(ArrayList<SignBean> list) {
        if (null == signList) {
            signList = new ArrayList<SignBean>();
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SignBean bean = list.get(i);
                signList.add(bean);
            }
        }

        SignListAdapter adapter = new SignListAdapter(this, signList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SignListItemClickListener(this));
        listView.setOnItemLongClickListener(new SignListLongClickListener(this));
        finishRefresh();

    }

    /**
     * This and openAddressList both treat a 0 coordinate as no fix and show a toast; the address
     * list opens only when both coordinates are nonzero.
     */
    final void checkLocationAndSign() {
        double currentLat = MobileApp.getAppInstance().getLatitude();
        double currentLon = MobileApp.getAppInstance().getLongitude();
        if (currentLat == 0 || currentLon == 0) {
            // alert user to retry later
            Toast.makeText(this, "定位未完成，稍后重试", Toast.LENGTH_LONG).show();
        } else {
            openAddressList();
        }
    }

    private void openAddressList() {
        double currentLat = MobileApp.getAppInstance().getLatitude();
        double currentLon = MobileApp.getAppInstance().getLongitude();
        if (currentLat == 0 || currentLon == 0) {
            // alert user to retry later
            Toast.makeText(this, "定位未完成，稍后重试", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, SignAddressListActivity.class);
            startActivity(intent);
            // Location is unregistered and stopped after the address screen starts, and onResume
            // starts it again when the user comes back.
            MobileApp.getAppInstance().unregisterLocation();
            MobileApp.getAppInstance().stopLocation();
            DialogUtil2.resetDialog();
        }
    }

    @Override
    public void rightTitleButtonClick(View view) {
        LogUtil.log(getClass().getSimpleName(), new Object[] { "click  rightbutton" });
        toggleMenu(view);
    }

    @Override
    public void rightNextTitleButtonClick(View view) {
        LogUtil.log(getClass().getSimpleName(), new Object[] { "click  next rightbutton" });

    }

    /**
     * The first call inflates the popup, wires its five items to onClick and shows it below the
     * anchor; later calls switch it between shown and dismissed. Because the popup is static, its
     * item clicks go to the instance that built it.
     */
    private void toggleMenu(View view) {
        if (null == moreMenuPopup) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.popup_sign_main_menu, null);
            RelativeLayout button = (RelativeLayout) contentView.findViewById(R.id.sign_checkedresult_ll);
            RelativeLayout button2 = (RelativeLayout) contentView.findViewById(R.id.sign_approve_ll);
            RelativeLayout button3 = (RelativeLayout) contentView.findViewById(R.id.sign_edit_ll);
            button.setOnClickListener(this);
            button2.setOnClickListener(this);
            button3.setOnClickListener(this);
            contentView.findViewById(R.id.sign_select_ll).setOnClickListener(this);
            contentView.findViewById(R.id.sign_mgr_text).setOnClickListener(this);
            moreMenuPopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            moreMenuPopup.setOutsideTouchable(true);
            moreMenuPopup.setTouchable(true);
            moreMenuPopup.setFocusable(false);
            moreMenuPopup.update();
            moreMenuPopup.showAsDropDown(view);

        } else {
            if (moreMenuPopup.isShowing()) {
                moreMenuPopup.dismiss();
            } else {
                moreMenuPopup.showAsDropDown(view);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("考勤中心"); // 统计页面
        MobclickAgent.onResume(this);
        if (sensorHelper != null) {
            sensorHelper.start();
            LogUtil.log(getClass().getSimpleName(), new Object[] { "sensorHelper.start" });
        }
        // signList is non-null only after showSignList has set an adapter, so the cast finds one.
        // Clearing first keeps the appended pages from doubling up.
        if (signList != null) {
            signList.clear();
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }

        loaded = true;
        currentCount = 0;
        loadSignList(currentCount, pageSize);

        // Location starts on every resume because openAddressList and the map button stop it
        // before leaving.
        MobileApp.getAppInstance().startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each step here undoes one started in onResume.
        MobileApp.getAppInstance().stopLocation();
        MobclickAgent.onPageEnd("考勤中心");
        MobclickAgent.onPause(this);
        if (sensorHelper != null) {
            sensorHelper.stop();
            LogUtil.log(getClass().getSimpleName(), new Object[] { "sensorHelper.stop" });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobileApp.getAppInstance().stopLocation();
    }

    /**
     * Does the same as dismissMenu.
     */
    protected void hideMenu() {
        if (null != moreMenuPopup) {
            if (moreMenuPopup.isShowing()) {
                moreMenuPopup.dismiss();
            }
        }

    }

    /**
     * Requires position to be a valid index into signList. The reply goes to deleteCallback.
     */
    public void deleteSign(int position) {
        SignBean bean = signList.get(position);
        RequestSignDelete request = new RequestSignDelete();
        request.setSignId(bean.getSignId());
        String uid = UserSession.getInstance().getLoginUid(this);
        request.setUid(uid);
        ApiClient.getInstance().sendRequest(request, deleteCallback);
    }

    protected void dismissMenu() {
        if (null != moreMenuPopup) {
            if (moreMenuPopup.isShowing()) {
                moreMenuPopup.dismiss();
            }
        }
    }

    public void shareSign(int position) {
        // A null list or an out-of-range position sends nothing. Only the record's id, its
        // latitude and the uid are sent.
        if (signList != null && position < signList.size()) {
            SignBean bean = signList.get(position);
            RequestSignShare request = new RequestSignShare();
            request.setSignId(bean.getSignId());
            request.setLatitude(bean.getLatitude());
            String uid = UserSession.getInstance().getLoginUid(this);
            request.setUid(uid);
            ApiClient.getInstance().sendRequest(request, shareCallback);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the popup menu.
        this.dismissMenu();
        return super.onTouchEvent(event);
    }

    public MediaPlayer createAlertPlayer() {

        MediaPlayer player = MediaPlayer.create(this, R.raw.alarm_general);
        // Exceptions from prepare are printed, and the player is returned either way.
        try {
            player.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return player;
    }

    @Override
    public void finish() {
        super.finish();
        MobileApp.getAppInstance().unregisterLocation();
        MobileApp.getAppInstance().stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobileApp.getAppInstance().unregisterLocation();
        MobileApp.getAppInstance().stopLocation();
        if (player != null) {
            player.release();
            player = null;
        }
        // Stores what releasePopup returns back into the shared field; toggleMenu builds a new
        // popup only if the field is null.
        moreMenuPopup = DialogUtil2.releasePopup(moreMenuPopup, this);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Uses the same reset as onResume: clear the list, then request offset 0.
        currentCount = 0;
        if (signList != null) {
            signList.clear();
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
        loadSignList(currentCount, pageSize);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // When there is nothing more to load, the footer spinner stops here; otherwise it keeps
        // spinning until finishRefresh runs.
        if (!loadMore()) {
            refreshView.onFooterLoadFinish();
        }
    }

    private boolean loadMore() {
        boolean result = true;
        // The next offset is the number of rows already held. For example, with 20 loaded and 25
        // in total it requests offset 20 with size 10; once 25 rows are held it returns false.
        currentCount = signList == null ? 0 : signList.size();
        if (currentCount >= totalCount) {
            result = false;
        } else {
            loadSignList(currentCount, pageSize);
        }
        return result;
    }

    /**
     * Ends both the header and footer indicators, whichever one started the load.
     */
    private void finishRefresh() {
        refreshView.onFooterLoadFinish();
        refreshView.onHeaderRefreshFinish();
    }
}
