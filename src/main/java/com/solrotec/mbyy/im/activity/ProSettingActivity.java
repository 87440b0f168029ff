/*
 * Lets the user edit IM endpoints kept in YYIMPreferenceConfig: server host, port, token,
 * register, file, password-change and message-version addresses. onCreate fills each field with
 * its stored value or a built-in default. It also makes this activity the click listener of all
 * seven save buttons. onClick then writes the matching field under the same key that onCreate
 * reads. The keys must stay identical in both methods, or a saved value will not show on the next
 * visit. Each button saves only its own field.
 */
package com.solrotec.mbyy.im.activity;

import com.solrotec.mbyy.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrotec.mbyy.im.util.inject.InjectView;
import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.util.common.ToastUtil;

public class ProSettingActivity extends SimpleTopbarActivity {

    @InjectView(id = R.id.im_server)
    private EditText imServer;
    @InjectView(id = R.id.im_server_btn)
    private Button imServerBtn;

    @InjectView(id = R.id.im_server_port)
    private EditText imServerPort;
    @InjectView(id = R.id.im_server_port_btn)
    private Button imServerPortBtn;

    @InjectView(id = R.id.im_server_token)
    private EditText imServerToken;
    @InjectView(id = R.id.im_server_token_btn)
    private Button imServerTokenBtn;

    @InjectView(id = R.id.im_register)
    private EditText imRegister;
    @InjectView(id = R.id.im_register_btn)
    private Button imRegisterBtn;

    @InjectView(id = R.id.im_server_file_download)
    private EditText imServerFileDownload;
    @InjectView(id = R.id.im_server_file_download_btn)
    private Button imServerFileDownloadBtn;

    @InjectView(id = R.id.im_modify_password)
    private EditText imPassword;
    @InjectView(id = R.id.im_modify_password_btn)
    private Button imPasswordBtn;

    @InjectView(id = R.id.im_error_execute_server)
    private EditText imMessageVersion;
    @InjectView(id = R.id.im_error_execute_server_btn)
    private Button imMessageVersionBtn;

    /**
     * Passes the click to the base class first, then handles only the seven save buttons; any
     * other id falls to default and does nothing here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.im_server_btn:
                String imServerText = imServer.getText().toString();
                // Empty text is neither saved nor acknowledged. A stored value therefore cannot be
                // cleared from this screen; the previous value or default stays.
                if (!TextUtils.isEmpty(imServerText)) {
                    YYIMPreferenceConfig.getInstance().setString("IM_SERVER", imServerText);
                    ToastUtil.showShort(ProSettingActivity.this, "设置成功");
                }
                break;
            case R.id.im_server_port_btn:
                String imServerPortText = imServerPort.getText().toString();
                if (!TextUtils.isEmpty(imServerPortText)) {
                    // The port is stored as raw text, with no numeric check here.
                    YYIMPreferenceConfig.getInstance().setString("IM_SERVER_PORT", imServerPortText);
                    ToastUtil.showShort(ProSettingActivity.this, "设置成功");
                }
                break;
            case R.id.im_server_token_btn:
                String imServerTokenText = imServerToken.getText().toString();
                if (!TextUtils.isEmpty(imServerTokenText)) {
                    YYIMPreferenceConfig.getInstance().setString("TOKEN_SERVLET", imServerTokenText);
                    ToastUtil.showShort(ProSettingActivity.this, "设置成功");
                }
                break;
            case R.id.im_register_btn:
                String imregisterText = imRegister.getText().toString();
                if (!TextUtils.isEmpty(imregisterText)) {
                    // The key is spelled REGITER_SERVER both here and in onCreate; the two must
                    // stay identical.
                    YYIMPreferenceConfig.getInstance().setString("REGITER_SERVER", imregisterText);
                    ToastUtil.showShort(ProSettingActivity.this, "设置成功");
                }
                break;

            case R.id.im_server_file_download_btn:
                String imServerFileDownloadText = imServerFileDownload.getText().toString();
                if (!TextUtils.isEmpty(imServerFileDownloadText)) {
                    YYIMPreferenceConfig.getInstance().setString("FILE_SERVER", imServerFileDownloadText);
                    ToastUtil.showShort(ProSettingActivity.this, "设置成功");
                }
                break;

            case R.id.im_modify_password_btn:
                String imModifyPasswordText = imPassword.getText().toString();
                if (!TextUtils.isEmpty(imModifyPasswordText)) {
                    YYIMPreferenceConfig.getInstance().setString("MODIFY_PASSWORD_SERVLET", imModifyPasswordText);
                    ToastUtil.showShort(ProSettingActivity.this, "设置成功");
                }
                break;

            case R.id.im_error_execute_server_btn:
                String imMessageVersionServerText = imMessageVersion.getText().toString();
                if (!TextUtils.isEmpty(imMessageVersionServerText)) {
                    // This field is bound to the im_error_execute_server view but saves under
                    // MESSAGE_VERSION_SERVER.
                    YYIMPreferenceConfig.getInstance().setString("MESSAGE_VERSION_SERVER", imMessageVersionServerText);
                    ToastUtil.showShort(ProSettingActivity.this, "设置成功");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_cp_activity_pro_setting);

        // Every save button routes to the shared onClick, which tells the buttons apart by view
        // id.
        imServerBtn.setOnClickListener(this);

        imServerPortBtn.setOnClickListener(this);

        imServerFileDownloadBtn.setOnClickListener(this);

        imServerTokenBtn.setOnClickListener(this);

        imMessageVersionBtn.setOnClickListener(this);

        imPasswordBtn.setOnClickListener(this);

        imRegisterBtn.setOnClickListener(this);


        // Each field shows the stored value, or the given default when the key has never been set.
        // Values are read only here in onCreate, so they are not reloaded while the screen stays
        // open.
        imServerToken.setText(YYIMPreferenceConfig.getInstance().getString("TOKEN_SERVLET", "http://s1.chat.example/demo/token"));
        imServer.setText(YYIMPreferenceConfig.getInstance().getString("IM_SERVER", "s1.chat.example"));
        imServerPort.setText(YYIMPreferenceConfig.getInstance().getString("IM_SERVER_PORT", "5222"));
        imServerFileDownload.setText(YYIMPreferenceConfig.getInstance().getString("FILE_SERVER", "http://s1.chat.example/sysadmin/rest/resource"));
        imMessageVersion.setText(YYIMPreferenceConfig.getInstance().getString("MESSAGE_VERSION_SERVER", "http://s1.chat.example/sysadmin/rest/version"));
        imPassword.setText(YYIMPreferenceConfig.getInstance().getString("MODIFY_PASSWORD_SERVLET", "http://s1.chat.example/sysadmin/rest/user"));
        imRegister.setText(YYIMPreferenceConfig.getInstance().getString("REGITER_SERVER", "http://s1.chat.example/demo/register"));

    }
}
