/*
 * Lists one subordinate's field records for the month and record id passed in the "month" and
 * "rocalid" intent extras. initData creates the list and its adapter, wires row clicks and sends a
 * single request whose callback holds this activity. onRecordsLoaded appends the received rows and
 * stops any running pull animation. Pulling up advances the offset by one page and pulling down
 * resets paging and empties the list, and both then call loadPage.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.OutRecordAdapter;
import com.solrotec.mbyy.bean.ApplyDetail;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetOutRocal;
import com.solrotec.mbyy.http.response.ResponseGetOutRocal;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

/**
 * 外勤记录下属个人
 */
public class SignMgrOutListActivity extends TitleActivity implements
        OnFooterLoadListener, OnHeaderRefreshListener {

    private AbPullToRefreshView refreshView;
    private ListView listView;

    /**
     * 外勤记录Adapter
     */
    private OutRecordAdapter adapter;

    ArrayList<ApplyDetail> records = null;

    private String month;// 月份信息

    private String rocalId;// id用于传递

    // 载入数据
    private void loadRecords() {
        // Both extras are required; if either is missing no request is sent and the list stays
        // empty.
        if (month != null && rocalId != null) {
            RequestGetOutRocal request = new RequestGetOutRocal();
            request.setMonth(month);
            request.setRocalId(rocalId);
            ApiClient.getInstance().sendRequest(
                    request, recordsCallback);
        }
    }

    /**
     * 获取下属外勤
     */
    private ResponseCallback<ResponseGetOutRocal> recordsCallback = new GetOutRocalCallback(this);

    private void loadPage(int start, int limit) {
    }

    /**
     * Offset of the next page. Pulling up moves it 0, 10, 20 and so on, and pulling down resets it
     * to 0.
     */
    private int offset = 0;
    private int pageSize = 10;

    /**
     * Ends both the header and the footer animation, so either kind of pull is released by the
     * same call.
     */
    private void finishRefresh() {
        refreshView.onFooterLoadFinish();
        refreshView.onHeaderRefreshFinish();
    }

    /**
     * 获取下属外勤
     */
    public void onRecordsLoaded(ArrayList<ApplyDetail> value) {
        // A null response only stops the animations and keeps the current rows.
        if (value == null) {
            finishRefresh();
        } else {
            // initData always creates records first, so received rows are appended in order; for
            // example 10 rows and then 5 gives 15.
            if (records == null)
                records = value;
            else {
                for (int i = 0; i < value.size(); i++) {
                    records.add(value.get(i));
                }
            }

            // The list is changed in place, so the adapter must be told before the new rows
            // appear.
            adapter.notifyDataSetChanged();
            finishRefresh();
        }
    }

    @Override
    public void leftTitleButtonClick(View v) {
        finish();
    }

    @Override
    public void rightTitleButtonClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_sign_mgr_out_list);
        setPageTitle(R.string.feature_sign);
        setLeftBackground(R.drawable.sel_bg_btn_back);
    }

    @Override
    public void initData() {
        // listView is used below, so initView must already have run.
        month = getIntent().getStringExtra("month");
        rocalId = getIntent().getStringExtra("rocalid");

        records = new ArrayList<ApplyDetail>();
        adapter = new OutRecordAdapter(this, records);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SignMgrOutListItemClickListener(this));
        loadRecords();
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.newslist);
        refreshView = (AbPullToRefreshView) findViewById(R.id.mAbPullToRefreshView);

        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        refreshView.getHeaderView().setHeaderProgressBarDrawable(
                getResources().getDrawable(R.drawable.pull_refresh_anim));
        refreshView.getFooterView().setFooterProgressBarDrawable(
                getResources().getDrawable(R.drawable.pull_refresh_anim));
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        offset += pageSize;
        loadPage(offset, pageSize);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        offset = 0;
        pageSize = 10;
        // Clearing and notifying before the new load empties the screen at once instead of mixing
        // old rows with new ones.
        records.clear();
        adapter.notifyDataSetChanged();
        loadPage(offset, pageSize);
    }
}
