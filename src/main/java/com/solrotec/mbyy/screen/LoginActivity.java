/*
 * Drives the sign-in screen. onCreate wires the inputs, fills them from saved "calm" preferences
 * and sets up a guide image pager. Tapping the login button, or returning with request code 374,
 * runs doLogin, which checks that both fields are non-empty and sends a RequestLogin through
 * ApiClient, with the reply going to loginCallback. startLoginTask is a separate path: it copies
 * the inputs into the username and password fields, clears the IM session and runs a LoginTask on
 * the thread pool. Device binding starts in showDeviceSafeDialog, whose OK button hands the
 * entered code to bindDevice. The named helper classes each receive this activity so they can call
 * back into it.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.GuideImangeAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestBindDevice;
import com.solrotec.mbyy.http.request.RequestLogin;
import com.solrotec.mbyy.http.response.ResponseLogin;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.http.response.ResponseSummerRole;
import com.solrotec.mbyy.screen.base.ResizeLayout;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.SafeVerifyDialog;
import com.solrotec.mbyy.util.loader.ImageLoader2;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Set only by startLoginTask from the password input; doLogin reads the inputs into locals
     * instead and does not touch this field.
     */
    private String password;
    int pageIndex;
    EditText usernameInput;
    EditText passwordInput;
    CheckBox rememberCheckBox;
    CheckBox autoLoginCheckBox;
    Button loginButton;

    ImageView clearButton;
    String username;

    ScrollView loginScrollView;
    ResizeLayout resizeLayout;
    DateFormat dateFormat;
    private Integer[] guideImageIds;

    /**
     * Created during construction with a reference to this activity, so it already exists when
     * onCreate runs.
     */
    LoginLayoutHandler layoutHandler = new LoginLayoutHandler(this);

    /**
     * The login, role and person callbacks are built once per activity instance and reused for
     * every request; doLogin hands the login one to ApiClient.
     */
    private ResponseCallback<ResponseLogin> loginCallback = new LoginResponseCallback(this);

    private ResponseCallback<ResponseSummerRole> roleCallback = new SummerRoleCallback(this);
    private ResponseCallback<ResponseSearchPerson> personCallback = new SearchPersonCallback(this);

    /**
     * Fills the four guide drawables in pager order and builds a second-precision date pattern.
     */
    public LoginActivity() {
        super();
        guideImageIds = new Integer[]{
                R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4
        };
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    private boolean welcomeShown = true;

    /*
     * 安全启用窗口显示
     */
    final void showDeviceSafeDialog(final PersonBean personBean, boolean success) {
        // The dialog is shown under the fragment tag devicesafe. The phone, success flag, message
        // and both buttons are then set on that same instance.
        final SafeVerifyDialog verifyDialog = new SafeVerifyDialog();
        verifyDialog.setPhone(personBean.getPhone());
        verifyDialog.show(getFragmentManager(), "devicesafe");
        verifyDialog.setSuccess(success);
        verifyDialog.setMessage(getString(R.string.text_device_auth));
        verifyDialog.setPositiveButton(getString(R.string.text_ok), new SafeVerifyDialog.ResultOKListener() {
            @Override
            public void handleOK(String code) {
                // The bind request is sent before the dialog closes. dismissAllowingStateLoss
                // avoids the IllegalStateException that a plain dismiss can throw after the
                // activity state is saved.
                bindDevice(code);
                verifyDialog.dismissAllowingStateLoss();
            }
        });
        verifyDialog.setNegativeButton(getString(R.string.text_tel_deviceauth), new SafeVerifyDialog.ResultCANCELListener() {
            @Override
            public void handleCancel() {
                // Cancel only closes the dialog and sends no request.
                verifyDialog.dismissAllowingStateLoss();
            }
        });
    }

    /*
     * 绑定设备
     */
    final void bindDevice(String authCode) {
        // A null or empty code shows the generic error toast and sends nothing.
        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.show(getBaseContext(), getString(R.string.error_message), Toast.LENGTH_SHORT);
        } else {
            RequestBindDevice bindDevice = new RequestBindDevice();
            // The request pairs this device's id with the entered code; the reply goes to a
            // BindDeviceCallback holding this activity.
            bindDevice.setDeviceId(AlarmUtil.getDeviceId(getApplicationContext()));
            bindDevice.setAuthCode(authCode);
            ApiClient.getInstance().sendRequest(bindDevice, new BindDeviceCallback(this));
        }
    }

    private void setupGuidePager() {
        ViewPager guidePager = (ViewPager) findViewById(R.id.guide_pager);
        // With no extras, or no welcome key, welcome stays true before it is passed to the
        // adapter.
        Bundle fromLogin = getIntent().getExtras();
        boolean welcome = true;
        if (fromLogin != null) {
            welcome = fromLogin.getBoolean("welcome", true);
        }
        GuideImangeAdapter guideImangeAdapter = new GuideImangeAdapter(this, guideImageIds, true, welcome);
        guidePager.setAdapter(guideImangeAdapter);
    }

    final void checkAppUpdate(String hintMessage) {
        // Passes the hint string to ImageLoader2.load with an AppUpdateListener bound to this
        // activity, so any result arrives through that listener rather than a return value.
        new ImageLoader2().load(hintMessage, new AppUpdateListener(this), false);
    }

    /**
     * 进行登录
     */
    private void doLogin() {
        // AlarmUtil is initialised with this activity before its device id is read further down.
        AlarmUtil.init(this);
        String username = this.usernameInput.getText().toString();
        String password = this.passwordInput.getText().toString();
        // An empty username shows text_login_error3 and no request is sent.
        if (username != null && !"".equals(username)) {

            // "".endsWith(password) is true only when password is empty, so this branch runs for
            // any non-empty password. An empty one shows text_login_error4.
            if (password != null && !"".endsWith(password)) {

                String androidVer = Build.VERSION.RELEASE;
                String deviceModel = android.os.Build.MODEL;
                String deviceSDK = Build.VERSION.SDK;

                // The request carries the credentials plus device id, system info, model and SDK
                // string, along with a fixed version literal; the reply goes to loginCallback.
                RequestLogin login = new RequestLogin();
                login.setUsername(username);
                login.setPassword(password);
                login.setDeviceId(AlarmUtil.getDeviceId(this));
                login.setSystemInfo(AlarmUtil.getSystemInfo());
                login.setModel(deviceModel);
                login.setSdk(deviceSDK);
                //发布版本
                login.setVersion("launch_150914");
                ApiClient.getInstance().sendRequest(login, loginCallback);
            } else {
                Toast.makeText(this, getResources().getString(R.string.text_login_error4), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.text_login_error3), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示对话框
     */
    private void showConfirmDialog() {
        // The positive-button listener gets both this activity and the dialog, so it can act on
        // either when tapped.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("提示");
        confirmDialog.setMessage(getResources().getString(R.string.text_change_message_content));

        confirmDialog.setPositiveButton("确定", new ConfirmDialogClickListener(this, confirmDialog));
    }

    public void startLoginTask() {
        // Copies the current inputs into the fields, unlike doLogin, which keeps them in locals.
        this.username = usernameInput.getText().toString();
        this.password = passwordInput.getText().toString();
        // The IM session is cleared before the task starts, so the task does not begin with a
        // leftover session.
        YYIMSessionManager.getInstance().clearSession();
        YYIMLogger.d("login task execute!" + Thread.currentThread().getId());
        LoginTask loginTask = new LoginTask(this);
        // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
        // waiting on the default serial executor. 60000L is passed as its single argument.
        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 60000L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Request code 374 retries the login with whatever is currently in the inputs; any
            // other code is ignored.
            case 374:
                doLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the login and add-account buttons register this activity as their click listener.
        // Any other id falls through with no action.
        switch (view.getId()) {

            case R.id.login_button:
                doLogin();
                break;
            case R.id.add_account_button:
                showConfirmDialog();
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Layout changes of the resize layout go to LoginLayoutListener, and touches on the scroll
        // view go to ScrollTouchListener; each holds this activity.
        resizeLayout = (ResizeLayout) findViewById(R.id.resize_layout);
        this.loginScrollView = (ScrollView) findViewById(R.id.login_scroll);
        resizeLayout.setOnLayoutListener(new LoginLayoutListener(this));
        loginScrollView.setOnTouchListener(new ScrollTouchListener(this));

        this.usernameInput = (EditText) findViewById(R.id.username_input);
        this.usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
        this.clearButton = (ImageView) findViewById(R.id.clear_button);
        this.clearButton.setOnClickListener(new ClearUsernameClickListener(this));

        this.passwordInput = (EditText) findViewById(R.id.userpwd_input);
        this.passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        this.rememberCheckBox = (CheckBox) findViewById(R.id.remember_password_checkbox);
        this.autoLoginCheckBox = (CheckBox) findViewById(R.id.auto_login_checkbox);
        this.autoLoginCheckBox.setOnCheckedChangeListener(new AutoLoginCheckedChangeListener(this));
        this.loginButton = (Button) findViewById(R.id.login_button);
        this.loginButton.setOnClickListener(this);
        findViewById(R.id.add_account_button).setOnClickListener(this);
        // Saved values come from the calm preferences. remembered defaults to true, while username
        // and password default to empty, so a first launch shows empty fields with remember
        // ticked.
        boolean rememeber = PrefsUtil.getBoolean(LoginActivity.this,
                "calm", "remembered", true);
        String storedUserName = PrefsUtil.getString(LoginActivity.this,
                "calm", "username", "");
        String storedPassword = PrefsUtil.getString(LoginActivity.this,
                "calm", "userpwd", "");
        this.usernameInput.setText(storedUserName);
        this.passwordInput.setText(storedPassword);
        this.rememberCheckBox.setChecked(rememeber);

        // The guide pager is set up last, after every input is wired and filled.
        setupGuidePager();
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a down touch that reaches the activity, the soft keyboard is hidden from the focused
        // view's window. The null checks skip this when nothing has focus or the view has no
        // window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
