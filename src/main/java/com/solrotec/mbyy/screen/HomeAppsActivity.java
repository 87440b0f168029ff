/*
 * Shows app items on two ViewPager pages, each the decor view of an activity embedded through a
 * LocalActivityManager. onCreate starts the manager, sets up tabs and pager, and sends the first
 * app-list request (start 0, page size 10), whose reply goes to appListCallback.
 * startPageActivities then builds both page views from firstPageApps and secondPageApps. Title
 * buttons and menu items open settings, a scan screen or mail.
 */
package com.solrotec.mbyy.screen;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.bean.AppBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestAppList;
import com.solrotec.mbyy.http.response.ResponseAppList;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;

/**
 * APP首页
 */
public class HomeAppsActivity extends MainPageActivity implements View.OnClickListener {

    ImageView tabLeftView;
    ImageView tabMidLeftView;
    ImageView tabRightView;
    ImageView tabMidRightView;
    private ViewPager pager;
    private PagerAdapter pagerAdapter;
    private LocalActivityManager activityManager;
    private RequestAppList appListRequest;
    
    /**
     * The tab handlers compare against this, so a click on the page already shown does nothing.
     */
    int currentPage = 0;
    ArrayList<AppBean> firstPageApps = new ArrayList<AppBean>();
    ArrayList<AppBean> secondPageApps = new ArrayList<AppBean>();
    ArrayList<View> pageViews = new ArrayList<View>();
    

    private ResponseCallback<ResponseAppList> appListCallback = new HomeAppListCallback(this);
    private Handler uiHandler = new Handler();
    
    final void startPageActivities() {
        // Each embedded activity receives its list as a parcelable extra under "list" and is keyed
        // "0" or "1" in the manager.
        Intent ai1 = new Intent(this, AppItem0Activity.class).putParcelableArrayListExtra("list", firstPageApps);
        View v1 = activityManager.startActivity("0", ai1).getDecorView();
        
        Intent ai2 = new Intent(this, AppItem1Activity.class).putParcelableArrayListExtra("list", secondPageApps);
        View v2 = activityManager.startActivity("1", ai2).getDecorView();

        // The views are inserted at positions 0 and 1 before notifying the adapter, and the first
        // page is shown.
        pageViews.add(0, v1);
        pageViews.add(1, v2);
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(0);
    }
    
    private void setupPager() {
        tabLeftView = (ImageView) findViewById(R.id.home_apps_tab_left);
        tabMidLeftView = (ImageView) findViewById(R.id.home_apps_tab_mid_left);
        tabRightView = (ImageView) findViewById(R.id.home_apps_tab_right);
        tabMidRightView = (ImageView) findViewById(R.id.home_apps_tab_mid_right);

        tabLeftView.setOnClickListener(this);
        tabRightView.setOnClickListener(this);
        
        pagerAdapter = new AppsPagerAdapter(this);
        pager = (ViewPager) this.findViewById(R.id.home_apps_viewpager);
        pager.setOnPageChangeListener(new AppsPageChangeListener(this));
        pager.setAdapter(pagerAdapter);
        
        appListRequest = new RequestAppList();
        appListRequest.setStartIndex(0);
        appListRequest.setPageSize(10);
        ApiClient.getInstance().sendRequest(appListRequest, appListCallback);

    }

    @Override
    public void finish() {
        super.finish();
        dismissPopup();
    }
    
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void leftTitleButtonClick(View v) {
        opensetting();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.menu_app_scan:
            dismissPopup();
            // Request code 4 tags the scan result for onActivityResult.
            startActivityForResult(new Intent(HomeAppsActivity.this, CaptureActivity.class), 4);
            break;
        case R.id.menu_mail:
            dismissPopup();
            MailManager.getInstance().openMail(this);
            break;
        case R.id.menu_app_message_search:
            dismissPopup();
            opensetting();
            break;
        case R.id.home_apps_tab_left:
            if (currentPage != 0) {
                pager.setCurrentItem(0);
            }
            
            break;
        case R.id.home_apps_tab_right:
            if (currentPage != 1) {
                pager.setCurrentItem(1);
            }
            
            break;
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The embedded pages need the manager created and dispatched before startPageActivities
        // starts activities in it.
        activityManager = new LocalActivityManager(this, true);
        activityManager.dispatchCreate(savedInstanceState);
        
        setPageContentView(R.layout.layout_home_apps);
        setPageTitle("掌上办公");
        setLeftBackground(R.drawable.account_nav_btn_close);
        setRightBackground(R.drawable.app_setting_scan_btn);

        onBindData();
        
        setupPager();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch on the activity closes an open popup and drops the reference, so later checks
        // see null.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void rightTitleButtonClick(View v) {
        openScanForSign();
    }

    
}
