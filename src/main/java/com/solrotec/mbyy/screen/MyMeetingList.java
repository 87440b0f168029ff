/*
 * Lists the rooms returned by a meeting search. initData stores the search request from the
 * "request" intent extra. onResume sends that request again every time the page comes to the
 * front, so the list reloads on each return, and the reply goes to searchCallback, which is built
 * with this activity. showMeetings installs a fresh adapter and an item click listener, and both
 * receive the same room list.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.MeetingAdapter;
import com.solrotec.mbyy.bean.MeetAddressBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSearchMetting;
import com.solrotec.mbyy.http.response.ResponseSearchMetting;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;

/**
 * 把预添加的会议室显示在listview中
 */
public class MyMeetingList extends TitleActivity {

    private ListView listView;
     RequestSearchMetting searchRequest;
    
    private ResponseCallback<ResponseSearchMetting> searchCallback = new MeetingSearchCallback(this);

    /**
     * A null or empty result only adds a toast. The adapter and click listener are still installed
     * with that same value.
     */
    final void showMeetings(ArrayList<MeetAddressBean> meets) {
        if (meets == null || meets.size() == 0) {
            Toast.makeText(MyMeetingList.this,
                    getResources().getString(R.string.metting_list_dialog_message), Toast.LENGTH_LONG).show();
        }
        MeetingAdapter adapter = new MeetingAdapter(MyMeetingList.this, meets);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MeetingItemClickListener(this,meets));
    }

    public void initData() {
        searchRequest = (RequestSearchMetting) getIntent().getExtras().get("request");
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.lsvMeetingList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setPageContentView(R.layout.activity_meeting_list);
        super.setPageTitle(getString(R.string.metting_room_list_tips));
        super.setLeftBackground(R.drawable.title_back_bg);
    }

    public void rightTitleButtonClick(View view) {

    }

    protected void onResume(){
        super.onResume();
        ApiClient.getInstance().sendRequest(
          this.searchRequest, this.searchCallback);
    }
    
    public void leftTitleButtonClick(View view) {
        finish();
    }
}
