/*
 * A settings screen that restores four checkboxes from the calm preferences, writes every change
 * back, routes taps on the setting rows to other screens and runs a version check. Tapping the
 * update row sends the app's version code to the server. If the reply says a newer version exists,
 * checkUpdate compares the local version code with the configured sequence and builds an update
 * dialog that fits the network state; otherwise it falls through to reloadAccount. reloadAccount
 * reads the saved credentials and then either sends a login request with device details or opens
 * the login screen and closes this one.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.AppConfig;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestLocalVersion;
import com.solrotec.mbyy.http.request.RequestLogin;
import com.solrotec.mbyy.http.response.ResponseLocalVersion;
import com.solrotec.mbyy.http.response.ResponseLogin;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.solrotec.version.UpdateService;
import com.zbar.lib.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreSettingActivity extends TitleActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Fixed text shown as the version label; it is not read from the package.
     */
    private final String versionName = "6.0.8(Build 20160812)";

    private CheckBox silentCheckBox;
    private CheckBox noticeCheckBox;
    private CheckBox showCallCheckBox;
    private CheckBox showCall2CheckBox;
    private TextView versionText;

    /**
     * Filled from preferences by loginWithSavedAccount.
     */
    private String username;
    private String password;
    private MobileApp app;
    /**
     * Handles the version reply. A newer version leads to checkUpdate. An ok reply without one
     * toasts the server message, and a failed reply shows the message through showToast.
     */
    private ResponseCallback<ResponseLocalVersion> versionCallback = new ResponseCallback<ResponseLocalVersion>() {
        public void onQueryStart() {
        }

        public void onQueryFinished(ResponseLocalVersion t) {
            boolean isOk = t.isOk();
            if (isOk) {
                if (t.isHasVersion()) {//有新版本
                    checkUpdate();
                } else {
                    Toast.makeText(MoreSettingActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                showToast(t.getMsg());
            }
        }

    };

    private ResponseCallback<ResponseLogin> loginCallback = new ResponseCallback<ResponseLogin>() {
        public void onQueryStart() {
        }

        // Only failure is reported; a successful login reply produces no visible change on this
        // screen.
        public void onQueryFinished(ResponseLogin response) {
            boolean isSuccess = response.isSuccess();
            if (!isSuccess) {
            	 Toast.makeText(MoreSettingActivity.this, "当前处于离线状态，服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void requestServerVersion() {
        LogUtil.log(getClass().getSimpleName(), "get server version ...");
        RequestLocalVersion request = new RequestLocalVersion();
        // The version sent is the version code with .1 appended, so code 60 is sent as 60.1.
        request.setVersion(String.valueOf(MobileApp.getAppInstance().getVersionCode()) + ".1");
        String uid = UserSession.getInstance().getLoginUid(this);
        request.setUserId(uid);
        ApiClient.getInstance().sendRequest(request, versionCallback);
    }

    private void autoLogin() {
        // Reads the remembered flag and both credentials from the calm preferences, under the same
        // names that loginWithSavedAccount reads.
        boolean rember = PrefsUtil.getBoolean(this, "calm", "remembered", false);
        String username = PrefsUtil.getString(this, "calm", "username", "");
        String userpwd = PrefsUtil.getString(this, "calm", "userpwd", "");
        // All three conditions must hold: remembered is true, and both name and password are
        // non-null and non-empty. Otherwise the user is sent to the login screen.
        if (rember && username != null && !"".equals(username) && userpwd != null && !"".equals(userpwd)) {
    		String os_version = Build.VERSION.RELEASE;
    		String os_model = Build.MODEL;
    		// Build.VERSION.SDK is the SDK level as a string, passed on as the request's SDK
    		// version.
    		String os_sdk = Build.VERSION.SDK;

            RequestLogin request = new RequestLogin();
            request.setUserName(username);
            request.setPassword(userpwd);
            request.setDeviceId(AlarmUtil.getDeviceId(MoreSettingActivity.this));
            request.setDeviceName(AlarmUtil.getDeviceName());
            request.setModel(os_model);
        	request.setSdkVersion(os_sdk);
            // The reply goes to loginCallback, which only reacts to failure.
            ApiClient.getInstance().sendRequest(request, loginCallback);
        } else {
            goToLogin();
        }
    }

    /**
     * Finishing after starting the login screen removes this settings screen, so back does not
     * return to it.
     */
    final void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Called when checkUpdate offers no update; it only delegates to loginWithSavedAccount.
     */
    public void reloadAccount() {
        loginWithSavedAccount();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void loginWithSavedAccount() {
        username = PrefsUtil.getString(this, "calm", "username", "");
        password = PrefsUtil.getString(this, "calm", "userpwd", "");

        // Missing credentials go to autoLogin, whose own checks then fail and open the login
        // screen.
        if (username == null || "".equals(username) || password == null || "".equals(password)) {
            autoLogin();
            return;
        }

        ((MobileApp) getApplication()).handleNotice(password);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("account", username);
            jsonObj.put("password", password);
            // autoLogin reads the same preferences again, so it also checks the remembered flag
            // before any login request is sent.
            autoLogin();
        } catch (JSONException e) {
            // Shown only if putting a value into the JSON object throws; in that case no login is
            // attempted.
            Toast.makeText(this, getString(R.string.calm_parsefail), Toast.LENGTH_SHORT).show();
        }
    }

    public void checkUpdate() {
        AppConfig config = AppConfig.getInstance();

        app = (MobileApp) getApplication();
        // The config's device id is used as the descriptive text in two of the dialog messages.
        String info = config.getDeviceId();

        String url = config.getServerUrl();

        // The update service gets the config token before any update listener is created.
        UpdateService.setToken(config.getToken());
        LogUtil.log("dev", MobileApp.getAppInstance().getVersionCode() + "==" + config.getSequence());
        // An update is offered only when the local version code is below the configured sequence:
        // code 60 against sequence 61 offers it, while 61 against 61 goes to reloadAccount.
        if (MobileApp.getAppInstance().getVersionCode() < config.getSequence()) {
            // An enabled config gets the direct-update dialog, which shows the server url as its
            // message. Otherwise, a false result from MobileApp.captureWifiMac picks the
            // mobile-network wording and a true result picks the plain one, each with its own
            // confirm and cancel listeners.
            if (config.isEnabled()) {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText(getResources().getString(R.string.app_is_newest) + url);
                dialog.setMessageText(url);
                dialog.setConfirmButton(getResources().getString(R.string.update),
                        new DirectUpdateConfirmListener(this, config));
                dialog.setNegativeButton(getResources().getString(R.string.cancel),
                        new DirectUpdateCancelListener(this, dialog));
            } else if (!MobileApp.captureWifiMac()) {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText(getResources().getString(R.string.app_is_newest) + url);
                // The size figure in the message is config.getLanguage() followed by M.
                dialog.setMessageText("当前处于移动网络状态，是否更新？\n" + info + "，文件大小约" + config.getLanguage() + "M");
                dialog.setPositiveButton(getResources().getString(R.string.update),
                        new MobileNetworkUpdateConfirmListener(this, config));
                dialog.setNegativeButton(getResources().getString(R.string.cancel),
                        new MobileNetworkUpdateCancelListener(this, dialog));
            } else {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText(getResources().getString(R.string.app_is_newest) + url);
                dialog.setMessageText(info + "，文件大小约" + config.getLanguage() + "M");
                dialog.setPositiveButton(getResources().getString(R.string.update),
                        new WifiUpdateConfirmListener(this, config));
                dialog.setNegativeButton(getResources().getString(R.string.cancel),
                        new WifiUpdateCancelListener(this, dialog));
            }
        } else {
            // With no newer version, the saved account is reloaded instead.
            reloadAccount();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.more_setting);
        setPageTitle(getString(R.string.moresetting_title));
        setLeftBackground(R.drawable.back);
    }

    @Override
    public void leftTitleButtonClick(View view) {
        finish();
    }

    @Override
    public void initView() {
        setLeftBackground(R.drawable.back);
        findViewById(R.id.settingaccount).setOnClickListener(this);
        findViewById(R.id.settingtransfer).setOnClickListener(this);
        findViewById(R.id.aboutus).setOnClickListener(this);
        findViewById(R.id.setting_update).setOnClickListener(this);
        findViewById(R.id.ad_setting).setOnClickListener(this);
        findViewById(R.id.area_clear_chat).setOnClickListener(this);
        findViewById(R.id.area_clear_mail).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        findViewById(R.id.device_authorization).setOnClickListener(this);
        findViewById(R.id.mycollection).setOnClickListener(this);
        findViewById(R.id.mytime).setOnClickListener(this);
        findViewById(R.id.area_my_daily).setOnClickListener(this);
        findViewById(R.id.area_my_check).setOnClickListener(this);
        findViewById(R.id.mysharedirectory).setOnClickListener(this);
        findViewById(R.id.sign_setting).setOnClickListener(this);

        silentCheckBox = (CheckBox) findViewById(R.id.silence_setting_checkbox);
        noticeCheckBox = (CheckBox) findViewById(R.id.notice_ring);
        showCallCheckBox = (CheckBox) findViewById(R.id.show_call);
        showCall2CheckBox = (CheckBox) findViewById(R.id.show_call_2);
        // The same listener is attached again in initData, so the silent box already reports
        // changes while initData restores its state.
        silentCheckBox.setOnCheckedChangeListener(this);

        versionText = (TextView) findViewById(R.id.version_name);
    }

    @Override
    public void initData() {
        boolean isSilent = PrefsUtil.getBoolean(this, "calm", "isSilent", false);
        // Defaults when nothing has been saved: silent is off, and the other three are on.
        boolean isNotice = PrefsUtil.getBoolean(this, "calm", "isNotice", true);
        boolean isShowCall = PrefsUtil.getBoolean(this, "calm", "isShowCall", true);
        boolean isShowCall2 = PrefsUtil.getBoolean(this, "calm", "isShowCall2", true);
        // The other three boxes get their states before their listeners, so restoring them writes
        // nothing. The silent box writes back the value it just read, because its listener is
        // already attached.
        silentCheckBox.setChecked(isSilent);
        noticeCheckBox.setChecked(isNotice);
        showCallCheckBox.setChecked(isShowCall);
        showCall2CheckBox.setChecked(isShowCall2);
        silentCheckBox.setOnCheckedChangeListener(this);
        noticeCheckBox.setOnCheckedChangeListener(this);
        showCallCheckBox.setOnCheckedChangeListener(this);
        showCall2CheckBox.setOnCheckedChangeListener(this);

        try {
            // The lookup result is discarded; it only decides whether the label is set, because a
            // NameNotFoundException leaves the layout's own text.
            getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rightTitleButtonClick(View view) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box maps to one boolean key in the calm preferences, the same keys that initData
        // reads with its defaults.
        switch (buttonView.getId()) {
            case R.id.show_call:
                PrefsUtil.putBoolean(this, "calm", "isShowCall", isChecked);
                break;
            case R.id.show_call_2:
                PrefsUtil.putBoolean(this, "calm", "isShowCall2", isChecked);
                break;
            case R.id.notice_ring:
                PrefsUtil.putBoolean(this, "calm", "isNotice", isChecked);
                break;
            case R.id.silence_setting_checkbox:
                PrefsUtil.putBoolean(this, "calm", "isSilent", isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.setting_update:
                requestServerVersion();
                break;

            case R.id.qrcode_to_auth:
                // Request code 4 identifies the scanner's result when it returns.
                startActivityForResult(new Intent(this, CaptureActivity.class), 4);
                break;

            case R.id.device_authorization:
                startActivity(new Intent(this, DeviceAuthorizatActivity.class));
                break;

            case R.id.mysharedirectory:
                openMyShare();
                break;

            case R.id.comm_popup_start_chart:
                // The start-chat id and mycollection both open mail through MailManager.
                MailManager.getInstance().openMail(this);
                break;

            case R.id.mycollection:
                MailManager.getInstance().openMail(this);
                break;

            case R.id.mytime:
                openMyTime();
                break;

            // The about and transfer rows open the same details screen and differ only in the url
            // extra.
            case R.id.aboutus:
                Intent aboutUsIntent = new Intent(this, FoundDetailsActivity.class);
                aboutUsIntent.putExtra("url", "http://portal.example/transfer/about.aspx");
                startActivity(aboutUsIntent);
                break;
            case R.id.settingaccount:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.settingtransfer:
                Intent intent = new Intent(this, FoundDetailsActivity.class);
                intent.putExtra("url", "http://portal.example/transfer/history.aspx");
                startActivity(intent);
                break;
            case R.id.ad_setting:
                Intent adIntent = new Intent();
                // The chat screen is opened with a fixed id, a fixed name and an empty icon extra.
                adIntent.putExtra("id", "subscribe_140529103834ed98ca36");
                adIntent.putExtra("name", "掌上助手您做主");
                adIntent.putExtra("icon", "");
                adIntent.setClass(this, ChatDetailActivity.class);
                startActivity(adIntent);
                break;
            case R.id.sign_setting:
                startActivity(new Intent(this, SignSettingActivity.class));
                break;

            case R.id.clear_cache:
                showClearDialog();
                break;
        }

    }

}
