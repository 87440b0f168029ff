/*
 * Lets an approver review attendance records for a month and approve or return them. loadSignList
 * sends two list requests for the month: one with status 0 to signListCallback and one with status
 * 1 to refreshCallback. showSignUsers puts a returned list on screen and remembers the month. The
 * three buttons share one click listener, and approval goes through showConfirmDialog, whose
 * confirm listener receives the approved flag. submitApproval then sends a RequestUpdateRocal
 * carrying the ids of the active users. signUsers and currentMonth are shared between listing and
 * submitting, and both must be set before a submit.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.SignUserAdapter;
import com.solrotec.mbyy.bean.SignUser;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetRocalList;
import com.solrotec.mbyy.http.request.RequestUpdateRocal;
import com.solrotec.mbyy.http.response.ResponseGetRocalList;
import com.solrotec.mbyy.http.response.ResponseUpdateRocal;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.DateUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 内勤考勤审核页面
 *
 */
public class NeiQinShenHeActivity extends TitleActivity {

    private ListView listView;

    /**
     * Package-private, like allSelected, currentMonth and signUsers, so classes in this package
     * can read and change them.
     */
    Button selectAllButton;
    private Button approveButton;
    private Button rejectButton;

    private TextView monthLabel;

    /**
     * Records whether the select-all button is in its cancel state. loadSignList resets it to
     * false.
     */
    boolean allSelected;
    String currentMonth;
    ArrayList<SignUser> signUsers;

    private SignUserAdapter signAdapter;

    private View.OnClickListener clickListener = new SignActionClickListener(this);

    private ResponseCallback<ResponseUpdateRocal> updateCallback = new ApproveUpdateCallback(this);
    private ResponseCallback<ResponseGetRocalList> signListCallback = new SignListCallback(this);
    private ResponseCallback<ResponseGetRocalList> refreshCallback = new RefreshCallback(this);

    /**
     * A null list is ignored entirely, keeping the previous list and month. Otherwise the label
     * shows the month or empty text, and a new adapter replaces the old one each time.
     */
    void showSignUsers(ArrayList<SignUser> signUsers, String month) {
        if (signUsers != null) {
            this.signUsers = signUsers;
            if (!DialogUtil2.isEmpty(month)) {
                monthLabel.setText(month);
            } else {
                monthLabel.setText("");
            }
            currentMonth = month;
            signAdapter = new SignUserAdapter(this, this.signUsers, true);
            listView.setAdapter(signAdapter);
            listView.setOnItemClickListener(new SignUserItemClickListener(this));
        }
    }

    /**
     * Does nothing when month is empty. A null userIds means the query covers all users; otherwise
     * only the given ids are requested.
     */
    void loadSignList(Vector<String> userIds, String month) {
        if (!DialogUtil2.isEmpty(month)) {
            currentMonth = month;
            // allSelected is forced to false here, so the branch below always sets the label to
            // "全选".
            allSelected = false;
            if (allSelected) {
                selectAllButton.setText("取消");
            } else {
                selectAllButton.setText("全选");
            }

            // The two requests differ only in their status, 0 then 1, and in the callback that
            // receives each reply.
            RequestGetRocalList beforeRequest = new RequestGetRocalList();
            beforeRequest.setQueryAll(userIds == null);

            if (userIds != null) {
                beforeRequest.setUserIds(userIds);
            }

            beforeRequest.setMonth(month);
            beforeRequest.setStatus(0);
            beforeRequest.setUserId(UserSession.getInstance().getLoginUid(NeiQinShenHeActivity.this));

            ApiClient.getInstance().sendRequest(beforeRequest, signListCallback);

            RequestGetRocalList afterRequest = new RequestGetRocalList();
            afterRequest.setQueryAll(userIds == null);
            afterRequest.setMonth(month);

            if (userIds != null) {
                afterRequest.setUserIds(userIds);
            }

            afterRequest.setStatus(1);
            afterRequest.setUserId(UserSession.getInstance().getLoginUid(NeiQinShenHeActivity.this));

            ApiClient.getInstance().sendRequest(afterRequest, refreshCallback);
        }
    }


    /**
     * Only users flagged active are counted. Nothing happens when signUsers or currentMonth is
     * null, and with no active user a toast is shown instead of the dialog.
     */
    final void showConfirmDialog(boolean approved) {
        if ((signUsers != null) && (currentMonth != null)) {
            Vector<String> mids = new Vector<String>();
            for (int i = 0; i < signUsers.size(); i++) {
                SignUser user = signUsers.get(i);
                if (user.isActive()) {
                    mids.add(user.getUserId());
                }
            }
            if (mids.size() == 0) {
                Toast.makeText(this, R.string.attendance_approve_tips_inner_empty, Toast.LENGTH_LONG).show();
            } else {

                ConfirmDialog confirmDialog = new ConfirmDialog(NeiQinShenHeActivity.this);
                confirmDialog.setTitleText(getResources().getString(R.string.book_station_tips));
                confirmDialog.setMessageText(getResources().getString(
                        approved ? R.string.metting_verify_confirm_message : R.string.metting_revert_confirm_message));
                confirmDialog.setConfirmButton(getResources().getString(R.string.metting_detail_right_confirm_title),
                        new ApproveConfirmListener(this, confirmDialog, approved));
                confirmDialog.setCancelButton(getResources().getString(R.string.attendance_verify_cancel),
                        new ApproveCancelListener(this, confirmDialog));
            }
        }
    }

    /**
     * Collects the active ids again instead of reusing the dialog's list, so changes made between
     * showing the dialog and confirming are included.
     */
    final void submitApproval(boolean approved) {
        Vector<String> mids = new Vector<String>();
        for (int i = 0; i < signUsers.size(); i++) {
            SignUser user = signUsers.get(i);
            if (user.isActive()) {
                mids.add(user.getUserId());
            }
        }
        if (mids.size() == 0) {
            Toast.makeText(this, R.string.attendance_approve_tips_inner_empty, Toast.LENGTH_LONG).show();
            return;
        }

        // True only when every loaded user is active: 5 active out of 5 gives true, 3 out of 5
        // gives false.
        boolean selectAll = mids.size() == signUsers.size();

        RequestUpdateRocal requestUpdateSign = new RequestUpdateRocal();
        requestUpdateSign.setUserId(UserSession.getInstance().getLoginUid(NeiQinShenHeActivity.this));
        // Approval is sent as status 0 and return as status 1.
        requestUpdateSign.setStatus(approved ? 0 : 1);
        requestUpdateSign.setSelectAll(selectAll);
        requestUpdateSign.setUserIds(mids);
        requestUpdateSign.setMonth(currentMonth);
        ApiClient.getInstance().sendRequest(requestUpdateSign, updateCallback);
    }

    @Override
    public void initData() {
        // The first seven characters of the current time string are used as the month. A null
        // userIds queries every user.
        loadSignList(null, DateUtil.getCurrentTime().substring(0, 7));
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.lsvUserList);

        // Adds an empty footer row 80 pixels high, so the list ends with blank space. The height
        // is in raw pixels, not density-independent units.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 80);
        View view = new View(this);
        view.setLayoutParams(layoutParams);

        listView.addFooterView(view);

        monthLabel = (TextView) findViewById(R.id.txtMonth);
        selectAllButton = (Button) findViewById(R.id.btnSelectAll);
        approveButton = (Button) findViewById(R.id.btnApprove);
        rejectButton = (Button) findViewById(R.id.BtnReject);

        selectAllButton.setOnClickListener(clickListener);
        approveButton.setOnClickListener(clickListener);
        rejectButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageContentView(R.layout.activity_inner_approve);
        setPageTitle(R.string.attendance_approve_title);
        setLeftBackground(R.drawable.title_back_bg);
        setRightText(getString(R.string.attendance_approve_record));
    }

    public void rightTitleButtonClick(View view) {
        Intent intent = new Intent(this, FoundDetailsActivity.class);
        // Opens a detail page whose address carries the login uid as the UserID parameter, titled
        // with the patrol-record string.
        intent.putExtra("url", AlarmUtil.buildUrl("http://h.portal.example/OutsideSignInPersonLeader.aspx?", "UserID",
                UserSession.getInstance().getLoginUid(this)));
        intent.putExtra("title", getString(R.string.attendance_patrol_record));
        startActivity(intent);
    }

    /**
     * Sets the selected flag on every loaded user and redraws the list. signUsers and signAdapter
     * must already exist, so a list must have been shown first.
     */
    protected void selectAllUsers(boolean selected) {
        for (int i = 0; i < signUsers.size(); i++) {
            signUsers.get(i).setSelected(selected);
        }
        signAdapter.notifyDataSetChanged();
    }

    public void leftTitleButtonClick(View view) {
        finish();
    }
}
