/*
 * Filter screen that picks a date and optionally one subordinate, then returns them under "uid"
 * and "time" with RESULT_OK. The subordinate list is fetched on first need: while it is null, a
 * tap on the subordinate row only sends the request, whose callback holds this activity. Once the
 * list is loaded, a tap opens a name picker with 全部 prepended. The end date starts as the first
 * ten characters of the current time, and the start-date row opens a date picker.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetSubList;
import com.solrotec.mbyy.http.response.ResponseGetSubList;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DateUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.view.timepicker.TimePickerType;

import java.util.ArrayList;

public class SignMgrSelectActivity extends TitleActivity {

    TextView startDateView;
    TextView endDateView;
    TextView selectedNameText;

    String selectedUid;
    /**
     * 我的下属列表
     */
    ArrayList<PersonBean> persons;

    /**
     * 我的下属个人选择列表
     *
     */
    final void showPersonPicker() {
        if (persons != null) {
            // One slot more than the number of persons: index 0 is 全部 and person i sits at i+1.
            // With 3 persons there are 4 names, and name 2 is persons[1]. The names array is
            // passed to the click listener with the dialog.
            String[] names = new String[persons.size() + 1];
            names[0] = "全部";
            for (int i = 0; i < persons.size(); i++) {
                PersonBean person = persons.get(i);
                names[i + 1] = person.getName();
            }

            DialogUtil2.showListDialog(this, names,
                    new SignMgrPersonItemClickListener(this, names), this);
        }
    }

    /**
     * 获取下属列表
     */
    private ResponseCallback<ResponseGetSubList> subListCallback = new SignMgrSubListQueryCallback(this);

    // 获取下属信息
    private void loadSubordinates() {
        RequestGetSubList request = new RequestGetSubList();
        request.setLoginUid(UserSession.getInstance().getLoginUid(
                this));
        ApiClient.getInstance().sendRequest(request,
                subListCallback);
    }

    @Override
    public void leftTitleButtonClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_sign_mgr_select);
        setPageTitle(getString(R.string.manage_sub));
        setLeftBackground(R.drawable.sel_bg_btn_back);
        setRightText("确定");
    }

    @Override
    public void initData() {
        // Stays empty until a person is picked, so confirming first returns "" as the uid.
        selectedUid = "";
    }

    @Override
    public void initView() {
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        selectedNameText = (TextView) findViewById(R.id.tv_name);
        endDateView.setText(DateUtil
                .getCurrentTime().substring(0, 10));

        findViewById(R.id.rl_start_date).setOnClickListener(this);
        findViewById(R.id.rl_subs).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_start_date://开始日期
                DialogUtil2.showTimePicker(this,
                        TimePickerType.DATE, new SignMgrSelectTextCallback(this));
                break;
            case R.id.rl_subs://我的下属
                // The first tap only starts the request; the picker needs persons to be set.
                if (persons == null) {
                    loadSubordinates();
                } else {
                    showPersonPicker();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void rightTitleButtonClick(View v) {
        // The returned time is the end-date text, which SignMgrMainActivity passes to loadRecords
        // as the month.
        setResult(RESULT_OK, new Intent().putExtra("uid", selectedUid).putExtra("time", endDateView.getText().toString()));
        finish();
    }

}
