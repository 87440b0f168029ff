/*
 * Shows a manager's subordinates' sign-in records for one month on two swipeable pages. The left
 * page lists type-0 records and has select-all, approve and reject buttons. The right page lists
 * type-1 records and hides its first row. loadRecords sends one list request per page, each with
 * its own callback, and showLeftUsers and showRightUsers install a received list and set the
 * shared month field. Approve and reject gather the active left rows into an update request. The
 * title bar's right button toggles a popup that opens either a filter screen, whose result reloads
 * both pages, or an approval web page.
 */
package com.solrotec.mbyy.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.MyPageAdapter;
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

public class SignMgrMainActivity extends TitleActivity {

    /**
     * Tab headers for the two pages; their clicks reach onClick, which switches the pager to page
     * 0 or 1.
     */
    TextView tabLeft;
    TextView tabRight;

    ImageView leftIndicator;
    ImageView rightIndicator;

    ImageView leftBadge;
    ImageView rightBadge;

    // 外勤记录
    private ListView leftListView;
    // 待审批
    private ListView rightListView;

    private TextView leftMonthLabel;

    private Button leftApproveButton;// 同意
    private Button leftRejectButton;// 拒绝
    Button selectAllButton;// 全选、取消

    /**
     * Select-all state of the left page. The select-all button flips it, and loadRecords resets it
     * to false so the label reads 全选 after every reload.
     */
    boolean allSelected;// 全选窗口变量

    /**
     * 外勤记录Adapter
     */
    private SignUserAdapter adapter;

    private TextView rightMonthLabel;

    private Button rightRejectButton;// 拒绝
    private Button rightApproveButton;// 同意
    private Button rightSelectAllButton;// 全选、取消

    /**
     * 传递过来的月份
     */
    String month;

    /**
     * Rows of the left page. Each row's active flag marks it as selected: setAllSelected writes
     * it, and submitApproval and confirmApproval read it.
     */
    ArrayList<SignUser> leftUsers;

    /**
     * A null list is ignored, which leaves the previous rows, label and month in place. Otherwise
     * the list and its adapter are replaced, and a row click opens SignMgrDetailActivity with that
     * row's user id and the current month.
     */
    void showLeftUsers(ArrayList<SignUser> users, String month) {
        if (users == null)
            return;

        this.leftUsers = users;

        // An empty month clears the label, so text from an earlier load is never left showing.
        if (!DialogUtil2.isEmpty(month)) {
            leftMonthLabel.setText(month);
        } else {
            leftMonthLabel.setText("");
        }

        // Both pages share one month field, so whichever show method ran last decides the month
        // sent to the detail screen and to the update request.
        this.month = month;

        adapter = new SignUserAdapter(this, leftUsers, true);
        leftListView.setAdapter(adapter);

        leftListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(SignMgrMainActivity.this,
                        SignMgrDetailActivity.class);
                intent.putExtra("uid", leftUsers.get(position).getUserId());
                intent.putExtra("time", SignMgrMainActivity.this.month);
                startActivity(intent);
            }
        });
    }

    ArrayList<SignUser> rightUsers;

    /**
     * Works like showLeftUsers, but the adapter is built with false as its third argument and is
     * not kept in a field.
     */
    final void showRightUsers(ArrayList<SignUser> userlist, String month) {
        if (userlist == null)
            return;

        rightUsers = userlist;

        if (!DialogUtil2.isEmpty(month)) {
            rightMonthLabel.setText(month);
        } else {
            rightMonthLabel.setText("");
        }

        this.month = month;

        // The local adapter shadows the field, so the adapter field still points at the left page
        // and setAllSelected never touches these rows.
        SignUserAdapter adapter = new SignUserAdapter(this, userlist, false);
        rightListView.setAdapter(adapter);
        rightListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(SignMgrMainActivity.this,
                        SignMgrDetailActivity.class);
                intent.putExtra("uid", rightUsers.get(position).getUserId());
                intent.putExtra("time", SignMgrMainActivity.this.month);
                startActivity(intent);
            }
        });
    }

	/**
	 * Requests both pages for one month: all subordinates when uids is null, otherwise only the
	 * given ids. A month that DialogUtil2.isEmpty rejects does nothing. The two requests complete
	 * independently, so either page may refresh first.
	 */
	void loadRecords(Vector<String> uids, String month) {
		if (!DialogUtil2.isEmpty(month)) {
			this.month = month;

			// Reset before reloading, so the label below always ends up as 全选 and the next
			// select-all press selects rows.
			allSelected = false;
			// 全选：取消
			if (allSelected)
				selectAllButton.setText("取消");
			else
				selectAllButton.setText("全选");

			RequestGetRocalList approvedRequest = new RequestGetRocalList();
			// setAll(true) means no uid filter. The filter screen's "-1" choice arrives here as
			// null uids.
			approvedRequest.setAll(uids == null);
			if (uids != null)
				approvedRequest.setUids(uids);
			approvedRequest.setMonth(month);
			// Type 0 feeds leftListCallback and type 1 feeds rightListCallback; the second request
			// repeats the same fields in a different order.
			approvedRequest.setType(0);
			approvedRequest.setLoginUid(UserSession.getInstance().getLoginUid(this));
			ApiClient.getInstance()
					.sendRequest(approvedRequest, leftListCallback);

			RequestGetRocalList pendingRequest = new RequestGetRocalList();
			pendingRequest.setAll(uids == null);
			pendingRequest.setMonth(month);
			if (uids != null)
				pendingRequest.setUids(uids);
			pendingRequest.setType(1);
			pendingRequest.setLoginUid(UserSession.getInstance().getLoginUid(this));
			ApiClient.getInstance()
					.sendRequest(pendingRequest, rightListCallback);
		}
	}

    // 获取待审批，已审批Vector，month参数
    private ResponseCallback<ResponseGetRocalList> leftListCallback = new GetRocalListCallback(this);

    /**
     * The callbacks are created with this activity during construction, so they exist before
     * initData first calls loadRecords.
     */
    private ResponseCallback<ResponseGetRocalList> rightListCallback = new ShowRocalListCallback(this);

    private ViewPager pager;

    private MyPageAdapter pageAdapter;

    /**
     * Page views in pager order: index 0 is the left page and index 1 the right page, matching
     * setCurrentItem in onClick.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();

    /**
     * Sends one decision for every active row of the left page: approved maps to state 0 and
     * rejected to state 1. setAll is true only when every row is active; for example 5 of 5 gives
     * true and 3 of 5 gives false, and the ids are sent in both cases. With no active rows it
     * shows a toast and sends nothing.
     */
    final void submitApproval(boolean approved) {

        // 整个vector集合
        Vector<String> uids = new Vector<String>();// 选中的id
        for (int i = 0; i < leftUsers.size(); i++) {
            SignUser user = leftUsers.get(i);
            if (user.isActive())
                uids.add(user.getUserId());
        }

        if (uids.size() == 0) {
            Toast.makeText(SignMgrMainActivity.this, R.string.signmgr_no_user_selected, Toast.LENGTH_LONG).show();
            return;
        }

        boolean selectAll = (uids.size() == leftUsers.size());
        int state = 0;
        if (!approved)
            state = 1;

        RequestUpdateRocal request = new RequestUpdateRocal();
        request.setLoginUid(UserSession.getInstance().getLoginUid(SignMgrMainActivity.this));
        request.setState(state);
        request.setAll(selectAll);
        request.setUids(uids);
        request.setMonth(month);
        ApiClient.getInstance().sendRequest(request, updateCallback);
    }

    /**
     * Returns quietly until a list and a month are loaded. It counts active left rows the same way
     * as submitApproval and shows a toast when there are none. Otherwise it builds a confirmation
     * dialog whose message depends on agree. The OK listener receives the dialog and the agree
     * flag; the cancel listener receives only the dialog.
     */
    final void confirmApproval(boolean agree) {
        if (leftUsers == null || month == null)
            return;

        Vector<String> uids = new Vector<String>();
        for (int i = 0; i < leftUsers.size(); i++) {
            SignUser user = leftUsers.get(i);
            if (user.isActive())
                uids.add(user.getUserId());
        }

        if (uids.size() == 0) {
            Toast.makeText(SignMgrMainActivity.this, R.string.signmgr_no_user_selected, Toast.LENGTH_LONG).show();
        } else {

            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitleText(getResources().getString(R.string.message_title_normal));
            if (agree) {
                dialog.setMessageText(getResources().getString(
                        R.string.message_will_agree_rocal));
            } else {
                dialog
                        .setMessageText(getResources()
                                .getString(R.string.message_will_disagree_rocal));
            }

            dialog.setOkButton(getResources().getString(R.string.btn_ok),
                    new SignMgrMainSubmitClickListener(this, dialog, agree));
            dialog.setCancelButton(getResources().getString(R.string.btn_cancel),
                    new SignMgrMainDismissClickListener(this, dialog));
        }
    }

    final void refreshSelection(boolean cancel) {
    }

    /**
     * 提交审核Callback
     */
    private ResponseCallback<ResponseUpdateRocal> updateCallback = new UpdateRocalCallback(this);

    @Override
    public void leftTitleButtonClick(View v) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish and also resets the right title button's background, so a
        // dropped-down popup does not remain showing as the screen closes.
        hidePopup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_sign_mgr_main);
        setPageTitle(R.string.feature_signmgr);
        setLeftBackground(R.drawable.sel_bg_btn_back);
        setRightBackground(R.drawable.sel_bg_btn_combo);

        allSelected = false;
    }

    @Override
    protected void onDestroy() {
        // The popup field is static and its content view's listeners point at this activity. It is
        // therefore passed to DialogUtil2.releasePopup, and the field takes whatever that call
        // returns.
        popupWindow = DialogUtil2.releasePopup(popupWindow, this);
        super.onDestroy();
    }


    /**
     * Initial load covers all subordinates, using the first seven characters of
     * DateUtil.getCurrentTime() as the month.
     */
    @Override
    public void initData() {

        // 默认当前月份
        loadRecords(null, DateUtil.getCurrentTime().substring(0, 7));
    }

    @Override
    public void initView() {

        tabLeft = (TextView) findViewById(R.id.tv_left);
        tabRight = (TextView) findViewById(R.id.tv_right);

        tabLeft.setOnClickListener(this);
        tabRight.setOnClickListener(this);

        leftIndicator = (ImageView) findViewById(R.id.left_indicator);
        rightIndicator = (ImageView) findViewById(R.id.right_indicator);

        leftBadge = (ImageView) findViewById(R.id.left_badge);
        rightBadge = (ImageView) findViewById(R.id.right_badge);

        // 滚动View
        pager = (ViewPager) findViewById(R.id.viewpager);

        // PageView
        LayoutInflater inflater = LayoutInflater.from(this);
        // Both pages inflate the same layout, so their buttons share ids. Which listener handles a
        // click depends on the page the button came from, not on its id.
        View view1 = inflater.inflate(R.layout.tab_user_lay, null);

        leftListView = (ListView) view1.findViewById(R.id.listview);
        // An empty footer adds 80 pixels of blank space below the last left row.
        View footerView = new View(this);
        footerView
                .setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT, 80));
        leftListView.addFooterView(footerView);

        leftMonthLabel = (TextView) view1.findViewById(R.id.month);
        selectAllButton = (Button) view1.findViewById(R.id.left_select_all);
        leftApproveButton = (Button) view1
                .findViewById(R.id.left_approve_button);
        leftRejectButton = (Button) view1.findViewById(R.id.bottom_button);

        selectAllButton.setOnClickListener(leftClickListener);
        leftApproveButton.setOnClickListener(leftClickListener);
        leftRejectButton.setOnClickListener(leftClickListener);

        pageViews.add(view1);

        View view2 = inflater.inflate(R.layout.tab_user_lay, null);
        rightListView = (ListView) view2.findViewById(R.id.listview);

        rightMonthLabel = (TextView) view2.findViewById(R.id.month);

        rightSelectAllButton = (Button) view2.findViewById(R.id.left_select_all);
        rightApproveButton = (Button) view2
                .findViewById(R.id.left_approve_button);
        rightRejectButton = (Button) view2.findViewById(R.id.bottom_button);

        // Hide rows
        view2.findViewById(R.id.row1).setVisibility(View.GONE);

        // Right-page buttons go to rightClickListener, which maps the same ids to different
        // actions.
        rightSelectAllButton.setOnClickListener(rightClickListener);
        rightApproveButton.setOnClickListener(rightClickListener);
        rightRejectButton.setOnClickListener(rightClickListener);

        pageViews.add(view2);
        pageAdapter = new MyPageAdapter(this, pageViews);
        pager.setAdapter(pageAdapter);
        pager.setOnPageChangeListener(new SignMgrMainPageChangeListener(this));
    }

    // 显示Popup窗体
    protected static PopupWindow popupWindow = null;

    // 关闭
    protected void hidePopup() {
        // Dismisses the popup only if it is showing, but always resets the right title button to
        // the combo background.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        setRightBackground(R.drawable.sel_bg_btn_combo);
    }

    // 显示
    protected void showPopup(View v) {
        // Three states. On the first call it builds the popup, drops it below the anchor and marks
        // the button selected. If the popup is showing, it dismisses it and restores the combo
        // background. If the popup is built but hidden, it shows it again with the selected_down
        // background.
        if (popupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View qView = mLayoutInflater.inflate(R.layout.popup_layout_sign_mrg,
                    null);
            RelativeLayout pop_screen = (RelativeLayout) qView
                    .findViewById(R.id.pop_screen);
            RelativeLayout pop_approvals = (RelativeLayout) qView
                    .findViewById(R.id.pop_approvals);

            pop_approvals.setOnClickListener(this);
            pop_screen.setOnClickListener(this);
            popupWindow = new PopupWindow(qView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.update();
            popupWindow.showAsDropDown(v);
            setRightBackground(R.drawable.sel_bg_btn_selected);
        } else if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            setRightBackground(R.drawable.sel_bg_btn_combo);
        } else {
            popupWindow.showAsDropDown(v);
            setRightBackground(R.drawable.sel_bg_btn_selected_down);
        }
    }

    // 全选
    protected void setAllSelected(boolean selected) {
        // Sets every loaded left row to the given value and redraws. Does nothing until a left
        // response has arrived.
        if (leftUsers == null || adapter == null)
            return;
        for (int i = 0; i < leftUsers.size(); i++) {
            SignUser user = leftUsers.get(i);
            user.setActive(selected);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Select-all flips allSelected, applies it to every left row and switches the label to 取消 when
     * rows are selected. Approve and reject both go through the confirmation dialog.
     */
    private OnClickListener leftClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_select_all:
                    allSelected = !allSelected;
                    setAllSelected(allSelected);
                    // 全选：取消
                    if (allSelected)
                        selectAllButton.setText("取消");
                    else
                        selectAllButton.setText("全选");
                    break;
                case R.id.left_approve_button:
                    confirmApproval(true);
                    break;
                case R.id.bottom_button:
                    confirmApproval(false);
                    break;
            }
        }
    };

    /**
     * Approve and reject call submitApproval directly, with no dialog, and submitApproval always
     * gathers the active rows of the left page.
     */
    private OnClickListener rightClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_select_all:
                    refreshSelection(false);
                    break;
                case R.id.left_approve_button:
                    submitApproval(true);
                    break;
                case R.id.bottom_button:
                    submitApproval(false);

                    break;
            }
        }
    };

    // 外勤记录
    @Override
    public void onClick(View v) {
        // Passes the click to TitleActivity before handling this screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_left:
                pager.setCurrentItem(0);
                break;
            case R.id.tv_right:
                pager.setCurrentItem(1);
                break;
            case R.id.pop_screen:
                MobclickAgent.onEvent(SignMgrMainActivity.this, "Field_screening");
                hidePopup();
                // Request code 11 is the one onActivityResult reads back.
                startActivityForResult(new Intent(this, SignMgrSelectActivity.class), 11);// 筛选
                break;
            case R.id.pop_approvals:
                MobclickAgent.onEvent(SignMgrMainActivity.this, "Shen_Pi_approval");
                hidePopup();
                Intent intent = new Intent(SignMgrMainActivity.this, FoundDetailsActivity.class);
                // Appends the logged-in user's id as the UserID parameter of the page address.
                intent.putExtra("url", AlarmUtil.appendParam(
                        "http://h.example/OutsideSignInPersonLeader.aspx?",
                        "UserID", UserSession.getInstance()
                                .getLoginUid(SignMgrMainActivity.this)));
                intent.putExtra("title", getString(R.string.biz_approval_work));
                startActivity(intent);
                break;
        }
    }

    // 获取点击返回的选择条件参数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any returned intent with extras is applied.
        switch (requestCode) {
            case 11:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String uid = (String) bundle.get("uid");
                        String time = (String) bundle.get("time");

                        // "-1" reloads all subordinates. Any other uid becomes a one-element
                        // filter; for example "u7" with a month leads to loadRecords([u7], month).
                        // An empty time makes loadRecords do nothing.
                        if ("-1".equals(uid)) {
                            loadRecords(null, time);
                        } else {
                            Vector<String> uids = new Vector<String>();
                            uids.add(uid);

                            loadRecords(uids, time);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the activity receives, and no child view consumes, close the popup.
        hidePopup();
        return super.onTouchEvent(event);
    }

    @Override
    public void rightTitleButtonClick(View view) {
        // Toggles the popup, anchored below the title button that was pressed.
        showPopup(view);

    }
}
