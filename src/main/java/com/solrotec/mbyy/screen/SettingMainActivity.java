/*
 * A second settings menu, built on TitleActivity. Its rows open the mail client, the time, daily,
 * check-in, meeting, bus search, books and share screens, and a fixed advice chat. initView
 * registers the rows, and onClick picks the action by view id. checkVersion sends a version
 * request whose reply goes to versionCallback. No check box is bound here, so onCheckedChanged
 * writes the "calm" keys only when some view passes its change to this listener.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestVersion;
import com.solrotec.mbyy.http.response.ResponseVersion;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;

public class SettingMainActivity extends TitleActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Reply handler for the version request, passed with each checkVersion call.
     */
    private ResponseCallback<ResponseVersion> versionCallback = new SettingMainVersionCallback(this);

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setRightBackground(R.drawable.btn_add_selector);
        setLeftBackground(R.drawable.title_btn_back_selector);
        // From this layout, only the ids registered here reach onClick. The account, history,
        // about, clear, version and popup cases in the switch need some other view to pass its
        // clicks to this listener.
        findViewById(R.id.iv_my_mail).setOnClickListener(this);
        findViewById(R.id.layout_me_time).setOnClickListener(this);
        findViewById(R.id.layout_me_daily).setOnClickListener(this);
        findViewById(R.id.layout_me_checking).setOnClickListener(this);
        findViewById(R.id.layout_share).setOnClickListener(this);
        findViewById(R.id.layout_search_place).setOnClickListener(this);
        findViewById(R.id.layout_me_meet).setOnClickListener(this);
        findViewById(R.id.layout_books).setOnClickListener(this);
        findViewById(R.id.area_advice).setOnClickListener(this);
    }

    @Override
    public void leftTitleButtonClick(View v) {
        opensetting();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses the same "calm" keys as SettingActivity, so a value written here is the one that
        // screen loads.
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
        // The base handling runs first, and the switch then acts only on the ids it lists.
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
                showClearDialog();
                break;
            case R.id.iv_my_mail:
                MailManager.getInstance().openMail(this);
                break;
            case R.id.layout_version:
                checkVersion();
                break;
            case R.id.area_advice:
                Intent intent = new Intent();
                // Opens ChatDetailActivity on a fixed conversation id and name, with an empty icon
                // extra.
                intent.putExtra("id", "subscribe_140529103834ed98ca36");
                intent.putExtra("name", "掌上助手您做主");
                intent.putExtra("icon", "");
                intent.setClass(SettingMainActivity.this, ChatDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.pop_mail_setting:
                startActivity(new Intent(this, MailSettingActivity.class));
                break;
            case R.id.layout_me_time:
                openMyTime();
                break;
            case R.id.layout_me_daily:
                openMyDaily();
                break;
            case R.id.layout_me_checking:
                startActivity(new Intent(this, MyCheckingMain.class));
                break;
            case R.id.layout_me_meet:
                startActivity(new Intent(this, MyMeetingActivity.class));
                break;
            case R.id.layout_search_place:
                startActivity(new Intent(this, MyBusSearchActivity.class));
                break;
            case R.id.layout_books:
              // Like the rows above it, this one starts its screen with no extras.
              startActivity(new Intent(this, MyBooksActivity.class));
              break;
            case R.id.layout_share:
                Intent shareIntent = new Intent();
                // The share URL ends with the login user id as user_code, so a user id of "1001"
                // yields "...user_code=1001". ShareDetailActivity reads this URL from the "url"
                // extra.
                shareIntent.putExtra("url", "http://share.example/t/m?user_code=" + UserSession.getInstance().getLoginUid(this));
                shareIntent.setClass(this, ShareDetailActivity.class);
                startActivity(shareIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain every id that initView looks up, since each lookup result is
        // used straight away.
        setPageContentView(R.layout.activity_setting_main_new);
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
        // The right title button starts the sign-in scan through the base helper; the left button
        // calls opensetting.
        openScanForSign();
    }

}
