/*
 * Registration screen: the user enters a mobile number, a nickname and a password, and on success
 * is logged in and taken to MainActivity. Every edit in the three fields runs valide. valide
 * colours bad input red and enables the register button only when all three fields are filled and
 * valid. Tapping register shows a progress dialog and sends the request on a new thread. On
 * success the account and password are stored in YYIMPreferenceConfig and YYIMChatManager login is
 * called. Each failure, and login success, hides the dialog on the UI thread; failures show a
 * toast.
 */
package com.solrotec.mbyy.im.activity;

import com.solrotec.mbyy.R;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.im.base.BaseActivity;
import com.solrotec.mbyy.im.util.DialogUtil;
import com.solrotec.mbyy.im.util.IMConfigUtil;
import com.solrotec.mbyy.im.util.inject.InjectView;
import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSettings;
import com.galnovex.sns.im.http.RequestParams;
import com.galnovex.sns.im.http.SyncHttpClient;
import com.galnovex.sns.im.http.handler.TextHttpResponseHandler;
import com.galnovex.sns.im.util.common.ToastUtil;

import org.apache.http.Header;

public class RegisterActivty extends BaseActivity implements TextWatcher,View.OnClickListener {

    @InjectView(id = R.id.mobile)
    EditText mobile;
    @InjectView(id = R.id.name)
    EditText name;
    @InjectView(id = R.id.password)
    EditText password;
    /**
     * Created lazily by showDialog, so it is null until the first register tap.
     */
    private Dialog dialog;
    @InjectView(id = R.id.register)
    private View register;
    @InjectView(id = R.id.login)
    private View login;
    /**
     * 隐藏登陆中的对话框。
     */
    final void hideDialog() {
        // Assumes showDialog has already run; the register click always calls showDialog before
        // starting the request.
        if (dialog.isShowing())
            dialog.dismiss();
    }


    private void register(){
        // The request uses SyncHttpClient, so it runs on its own thread rather than the UI thread.
        new Thread() {
            @Override
            public void run() {
                SyncHttpClient httpClient = new SyncHttpClient();
                YYIMSettings ymSettings = YYIMChatManager.getInstance().getYmSettings();
                String baseUrl=IMConfigUtil.getRegisterServer();
                RequestParams params = new RequestParams();
                // The mobile number is sent as the username and the name field as the nickname,
                // together with the app and etp keys from the chat settings.
                params.add("username", mobile.getText().toString());
                params.add("password", password.getText().toString());
                params.add("nickname", name.getText().toString());
                params.add("app", ymSettings.getAppKey());
                params.add("etp", ymSettings.getEtpKey());
                // 发送注册请求
                httpClient.get(baseUrl, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                        // s is the response text, which becomes the toast message.
                        registerFaildCallBack(s);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String s) {
                        registerSuccessCallBack();
                    }
                });

            }
        }.start();
    }

    /**
     * Posts to the UI thread because it is called from the request's response handler on the
     * worker side.
     */
    final void registerFaildCallBack(final String msg){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                ToastUtil.showShort(RegisterActivty.this, msg);
            }
        });
    }

    final void registerSuccessCallBack(){
        String mobileNumber = mobile.getText().toString();
        String passwordStr = password.getText().toString();
        // The account and password are saved before login, so they are kept even if login then
        // fails.
        YYIMPreferenceConfig.getInstance().setString("FRONT_LAST_LOGIN_ACCOUNT", mobileNumber);
        YYIMPreferenceConfig.getInstance().setString("FRONT_LAST_LOGIN_PASSWORD", passwordStr);
        // Login is given only the mobile number. Results come back through the callback, whose UI
        // work is posted with runOnUiThread.
        YYIMChatManager.getInstance().login(mobileNumber, new YYIMCallBack() {

            @Override
            public void onError(int code, final String errmsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        ToastUtil.showShort(RegisterActivty.this, errmsg);
                    }
                });

            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        startActivity(new Intent(RegisterActivty.this,
                                MainActivity.class));
                    }
                });

            }
        });
    }

    /**
     * 显示登陆中的对话框。
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = DialogUtil.getProgressDialog(this, R.string.logining);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Checks only non-empty fields, in the order mobile, name, password. The first invalid field
     * turns red, disables register and returns false, so fields after it keep their old colour. A
     * valid field is reset to black.
     */
    private boolean valide(){
        String mobileNumber = mobile.getText().toString();
        String nameString = name.getText().toString();
        String passwordStr = password.getText().toString();
        if(!TextUtils.isEmpty(mobileNumber)){
            if(!valideMobile(mobileNumber)){
                mobile.setTextColor(Color.RED);
                register.setEnabled(false);
                return false;
            }else{
                mobile.setTextColor(getResources().getColor(R.color.im_cp_black));
            }
        }
        if(!TextUtils.isEmpty(nameString)){
            if(!valideName(nameString)){
                name.setTextColor(Color.RED);
                register.setEnabled(false);
                return false;
            }else{
                name.setTextColor(getResources().getColor(R.color.im_cp_black));
            }
        }

        if(!TextUtils.isEmpty(passwordStr)){
            if(!validePassword(passwordStr)){
                password.setTextColor(Color.RED);
                register.setEnabled(false);
                return false;
            }else{
                password.setTextColor(getResources().getColor(R.color.im_cp_black));
            }
        }
        // Register is enabled only when all three fields are filled. An empty field is never
        // marked red; it only blocks the button.
        if(TextUtils.isEmpty(mobileNumber)||TextUtils.isEmpty(nameString)||TextUtils.isEmpty(passwordStr)){
            register.setEnabled(false);
        }else{
            register.setEnabled(true);
        }
        return true;
    }

    private boolean valideMobile(String mobileNumber){
        // Optional prefix 0, 86 or 17951, then an 11-digit number whose first three digits are in
        // the listed ranges. So 13812345678 and 8613812345678 match, while 16012345678 does not.
        String mDateMater = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";
        if(mobileNumber.matches(mDateMater)){
            return true;
        }else{
            return false;
        }
    }

    private boolean valideName(String name){
        // One to fifty characters from the class, which covers ASCII letters, digits and CJK
        // characters from U+4E00 to U+9FA5. String.matches requires the whole name to match.
        String mDateMater = "[a-zA-Z-_0-9\u4E00-\u9FA5]{1,50}";
        if(name.matches(mDateMater)){
            return true;
        }else{
            return false;
        }
    }

    private boolean validePassword(String password){
        // Builds \S{6,32}, meaning 6 to 32 non-whitespace characters. So abc123 passes, while abc
        // 12 or any five-character password fails.
        String mDateMater = "\\S{"+6+","+32+"}";
        if(password.matches(mDateMater)){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable charSequence) {
        // Revalidates the whole form after each change in any of the three fields.
        valide();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                // The dialog is shown before the request starts, so every callback has a dialog to
                // hide.
                showDialog();
                register();
                break;
            case R.id.login:
                // The login button just closes this screen.
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_cp_activity_register);
        // The phone input type only changes the keyboard; valideMobile still checks the number.
        mobile.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        register.setOnClickListener(this);
        login.setOnClickListener(this);
        // All three fields share this watcher, so any edit reaches afterTextChanged.
        mobile.addTextChangedListener(this);
        name.addTextChangedListener(this);
        password.addTextChangedListener(this);
    }

}
