/*
 * Lets the user pick a month and one subordinate and returns them to the caller. initData requests
 * premise data for the logged-in user with a callback that holds this activity. onPremiseLoaded
 * stores the subordinate list, preselects the first person and sets the month text to the current
 * month. The month row opens a date picker and the person row a list of names. The OK title button
 * returns the chosen uid and the month text under "selectuid" and "month" with RESULT_OK.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetPremise;
import com.solrotec.mbyy.http.response.ResponseGetPremise;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DateUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.view.timepicker.TimePickerType;

import java.util.Vector;

public class SignMgrMainSelectActivity extends TitleActivity {

    TextView monthView;// 日期选择器
    TextView personView;
    String selectedUid;
    /**
     * 我的下属列表：包含全部个人
     */
    Vector<PersonBean> persons;

    /**
     * Keeps the list for the person picker. It preselects the first person, so confirming without
     * making a choice still returns a uid. An empty list leaves selectedUid and the person label
     * unchanged.
     */
    final void onPremiseLoaded(String month, String regionMode,
                         Vector<PersonBean> personlist) {
        // The first seven characters of the current time, the same month form SignMgrMainActivity
        // uses for its default load.
        monthView.setText(DateUtil.getCurrentTime().substring(0, 7));

        persons = personlist;

        String[] names = new String[personlist.size()];
        for (int i = 0; i < names.length; i++) {
            PersonBean person = personlist.elementAt(i);
            names[i] = person.getName();
        }

        if (names.length > 0) {
            PersonBean person = personlist.get(0);
            selectedUid = person.getUserId();
            personView.setText(person.getName());
        }
    }

    /**
     * 获取专员记录日期，我的下属，区域模式
     */
    private ResponseCallback<ResponseGetPremise> premiseCallback = new GetPremiseCallback(this);

    @Override
    public void leftTitleButtonClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_sign_mgr_main_select);
        setPageTitle(R.string.feature_signeventmgr);
        setLeftBackground(R.drawable.sel_bg_btn_back);
        setRightBackground(R.string.btn_ok);
    }

    @Override
    public void initData() {
        RequestGetPremise request = new RequestGetPremise();
        request.setLoginUid(UserSession.getInstance().getLoginUid(SignMgrMainSelectActivity.this));
        ApiClient.getInstance().sendRequest(request,
                premiseCallback);
    }

    @Override
    public void initView() {
        monthView = (TextView) findViewById(R.id.tv_month);
        personView = (TextView) findViewById(R.id.tv_users);

        monthView.setOnClickListener(this);
        personView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_month: {
                // TruncatedTextCallback receives the picked date.
                DialogUtil2.showTimePicker(this,
                        TimePickerType.DATE, new TruncatedTextCallback(this));
                break;
            }
            case R.id.tv_users: {
                // 下属列表尚未加载
                if (persons == null)
                    break;

                // Names are rebuilt on each tap in the same order as persons, so entry i in the
                // dialog corresponds to element i of persons.
                String[] names = new String[persons.size()];
                for (int i = 0; i < names.length; i++) {
                    PersonBean person = persons.elementAt(i);
                    names[i] = person.getName();
                }

                DialogUtil2.showListDialog(this, names,
                        new SignMgrMainSelectItemClickListener(this), this);
                break;
            }
        }
    }

    @Override
    public void rightTitleButtonClick(View v) {

        // selectedUid stays null if no premise data arrived; the month is whatever text the label
        // currently holds.
        Intent intent = new Intent();
        intent.putExtra("selectuid", selectedUid);
        intent.putExtra("month", monthView.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
