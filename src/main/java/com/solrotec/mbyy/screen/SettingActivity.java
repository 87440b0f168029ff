/*
 * Settings screen built on MainPageActivity. Three check boxes store the silent, notice and
 * show-call switches as booleans in the "calm" preferences group. The remaining rows open other
 * screens, the mail client, a version check or a clear dialog. initView binds the views and
 * listeners, initData then loads the stored switch values into the boxes, and onCheckedChanged
 * writes each later toggle back. Any popup is dismissed when the screen finishes or when a touch
 * reaches the activity.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestVersion;
import com.solrotec.mbyy.http.response.ResponseVersion;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.zbar.lib.CaptureActivity;

public class SettingActivity extends MainPageActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private CheckBox silentCheck;
    private CheckBox noticeCheck;
    private CheckBox showCallCheck;

    /**
     * Handler for the version reply; checkVersion passes it with every request.
     */
    private ResponseCallback<ResponseVersion> versionCallback = new SettingVersionCallback(this);

    @Override
    public void finish() {
        // Closes any open popup before the activity itself finishes.
        dismissPopup();
        super.finish();
    }

    @Override
    public void initData() {
        // When nothing is stored yet, these defaults apply: silent off, notice on, show call on.
        boolean isSilent = PrefsUtil.getBoolean(this, "calm", "isSilent", false);
        boolean isNotice = PrefsUtil.getBoolean(this, "calm", "isNotice", true);
        boolean isShowCall = PrefsUtil.getBoolean(this, "calm", "isShowCall", true);
        // silentCheck already has its listener from initView, so this call fires onCheckedChanged
        // and saves the value just read. The other two boxes are set before their listener is
        // attached, so setting them causes no write.
        silentCheck.setChecked(isSilent);
        noticeCheck.setChecked(isNotice);
        showCallCheck.setChecked(isShowCall);
        silentCheck.setOnCheckedChangeListener(this);
        noticeCheck.setOnCheckedChangeListener(this);
        showCallCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        // The right title button shows an add icon and calls openScanForSign. The left one shows a
        // back icon and calls opensetting.
        setRightBackground(R.drawable.btn_add_selector);
        setLeftBackground(R.drawable.title_btn_back_selector);
        findViewById(R.id.layout_account).setOnClickListener(this);
        findViewById(R.id.layout_history).setOnClickListener(this);
        findViewById(R.id.layout_about).setOnClickListener(this);
        findViewById(R.id.layout_version).setOnClickListener(this);
        findViewById(R.id.area_advice).setOnClickListener(this);
        findViewById(R.id.area_clear_chat).setOnClickListener(this);
        findViewById(R.id.area_clear_mail).setOnClickListener(this);
        findViewById(R.id.layout_clear).setOnClickListener(this);
        findViewById(R.id.layout_email).setOnClickListener(this);
        findViewById(R.id.area_my_time).setOnClickListener(this);
        findViewById(R.id.area_my_daily).setOnClickListener(this);
        findViewById(R.id.area_my_check).setOnClickListener(this);
        findViewById(R.id.area_my_share).setOnClickListener(this);
        findViewById(R.id.area_my_bus).setOnClickListener(this);
        findViewById(R.id.area_my_meeting).setOnClickListener(this);
        // These boxes must be bound here because initData dereferences all three.
        silentCheck = (CheckBox) findViewById(R.id.cb_silent);
        noticeCheck = (CheckBox) findViewById(R.id.cb_notice);
        showCallCheck = (CheckBox) findViewById(R.id.cb_show_call);
        silentCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void leftTitleButtonClick(View v) {
        opensetting();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box maps to one key in the "calm" group, the same keys initData reads, so a toggled
        // value is what the next visit shows.
        switch (buttonView.getId()) {
            case R.id.cb_silent:
                PrefsUtil.saveBoolean(this, "calm", "isSilent", isChecked);
                break;
            case R.id.cb_notice:
                PrefsUtil.saveBoolean(this, "calm", "isNotice", isChecked);
                break;
            case R.id.cb_show_call:
                PrefsUtil.saveBoolean(this, "calm", "isShowCall", isChecked);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first. The switch then handles this screen's ids and
        // ignores all others.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_account:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.layout_history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.layout_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.layout_clear:
                // showClearDialog and the open helpers below are not defined in this class; they
                // come from the base class.
                showClearDialog();
                break;
            case R.id.layout_email:
                // Opening mail is handed to the MailManager singleton, with this activity as
                // context.
                MailManager.getInstance().openMail(this);
                break;
            case R.id.area_my_time:
                openMyTime();
                break;
            case R.id.area_my_share:
                openMyShare();
                break;
            case R.id.area_my_daily:
                openMyDaily();
                break;
            case R.id.area_my_check:
                startActivity(new Intent(this, MyCheckingMain.class));
                break;
            case R.id.layout_version:
                checkVersion();
                break;
            case R.id.area_advice:
                Intent intent = new Intent();
                // The advice row opens ChatDetailActivity on a fixed conversation id and display
                // name, not on values taken from data.
                intent.putExtra("id", "subscribe_140529103834ed98ca36");
                intent.putExtra("name", "掌上助手您做主");
                intent.putExtra("icon", "");
                intent.setClass(SettingActivity.this, ChatDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.area_my_bus:
                startActivity(new Intent(this, MyBusSearchActivity.class));
                break;
            case R.id.area_my_meeting:
                startActivity(new Intent(this, MyMeetingActivity.class));
                break;
            // initView does not register either popup id. These cases run only when a view
            // carrying that id passes its click to this listener.
            case R.id.pop_mail_setting:
                startActivity(new Intent(this, MailSettingActivity.class));
                break;
            case R.id.pop_scan:
                // The popup is closed before the scanner starts. Request code 4 tags the result
                // the scanner returns.
                dismissPopup();
                startActivityForResult(new Intent(this, CaptureActivity.class), 4);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_setting_main);
        setPageTitle(getString(R.string.more));
    }

    private void checkVersion() {
        // Logs under the class's simple name, then sends a version request with no fields set
        // here.
        LogUtil.log(getClass().getSimpleName(), "get server version ...");
        RequestVersion request = new RequestVersion();
        ApiClient.getInstance().sendRequest(request, versionCallback);
    }

    @Override
    public void rightTitleButtonClick(View v) {
        openScanForSign();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the popup. The event is still passed to the
        // base handling, and its result is returned.
        dismissPopup();
        return super.onTouchEvent(event);
    }
}
