/*
 * Lists the user's ordered services in a grid and lets the user open a page to add one. Each
 * onResume resets the displayed list through initData, then sends a RequestNewsService with the
 * login uid and mode "ServiceOrdered", with the reply going to newsCallback. bindServiceList shows
 * whatever list the services field holds, and item clicks go to a ServiceItemClickListener built
 * with this activity. The right title button starts AddNewsAcitivity.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.ServiceAdapter;
import com.solrotec.mbyy.bean.ServiceBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestNewsService;
import com.solrotec.mbyy.http.response.ResponseNewsService;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.image.ImageLoader2;

import java.util.ArrayList;

/**
 * 消息系统
 *
 */
public class MyNewsActivity extends TitleActivity {

    private GridView serviceGrid;
    private ServiceAdapter serviceAdapter;
    /**
     * After bindServiceList this is the same list object as services. initData clears it in place
     * when it is not null.
     */
    ArrayList<ServiceBean> displayedServices;
    ArrayList<ServiceBean> services;

    
    private ImageLoader2 utilHelper = new ImageLoader2();
    
    private ResponseCallback<ResponseNewsService> newsCallback = new NewsCallback(this);

    /**
     * Shares the services list instead of copying it. The clear in initData on the next resume
     * therefore empties services as well.
     */
    final void bindServiceList() {
        displayedServices= services;
        serviceAdapter = new ServiceAdapter(this, displayedServices);
        serviceGrid.setAdapter(serviceAdapter);

        serviceGrid.setOnItemClickListener(new ServiceItemClickListener(this));
    }

    public void finish() {
        super.finish();

    }

    @Override
    public void initData() {
        // The first call creates an empty list. Later calls empty the existing list instead of
        // replacing it.
        if (displayedServices == null) {
            displayedServices = new ArrayList<ServiceBean>();
        } else {
            displayedServices.clear();
        }
    }

    @Override
    public void initView() {

        serviceGrid = (GridView) findViewById(R.id.grdServiceList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageContentView(R.layout.activity_news_list);

        setPageTitle(getString(R.string.title_activity_home_service));
        setLeftBackground(R.drawable.title_back_bg);
        setRightText("添加");

    }

    public void rightTitleButtonClick(View view) {
        startActivity(new Intent(this, AddNewsAcitivity.class));
    }

    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The reset happens before the request is sent, so each resume starts from an empty list.
        initData();
        
        RequestNewsService request = new RequestNewsService();
        request.setUserId(UserSession.getInstance().getLoginUid(this));
        request.setMode("ServiceOrdered");
        ApiClient.getInstance().sendRequest(request, this.newsCallback);
    }

    public void leftTitleButtonClick(View view) {
        finish();
    }

}
