/*
 * Side menu screen: each row starts another screen. The logout row first clears the saved password
 * and ends the session and the chat connection, then opens the login screen. The meet, follow and
 * friend-circle rows all open the same fixed chat.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.PrefsUtil;
import com.galnovex.sns.im.core.YYIMChatManager;

public class SideslipActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Row listeners are attached right after the layout is set, all pointing to this
		// activity's onClick.
		setContentView(R.layout.layout_menu);
        findViewById(R.id.layout_contact).setOnClickListener(this);
        findViewById(R.id.layout_circle_of_friend).setOnClickListener(this);
        findViewById(R.id.layout_meet).setOnClickListener(this);
        findViewById(R.id.layout_follow).setOnClickListener(this);
        findViewById(R.id.my_about).setOnClickListener(this);
        findViewById(R.id.my_hist).setOnClickListener(this);
        findViewById(R.id.layout_more_setting).setOnClickListener(this);
        findViewById(R.id.layout_logout).setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_contact:
                Intent intent = new Intent(this, ContactListActivity.class);
                // ContactListActivity receives 5 as its "type" extra; that activity interprets the
                // value, this one does not.
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            // These three ids fall through to one case, so each opens ChatDetailActivity on the
            // same fixed conversation id and name.
            case R.id.layout_meet:
            case R.id.layout_follow:
            case R.id.layout_circle_of_friend:
                Intent intentTopic = new Intent();
                intentTopic.putExtra("id", "subscribe_140529103834ed98ca36");
                intentTopic.putExtra("name", "掌上助手您做主");
                intentTopic.putExtra("icon", "");
                intentTopic.setClass(SideslipActivity.this, ChatDetailActivity.class);
                startActivity(intentTopic);
                break;
            case R.id.my_hist:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.my_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.layout_more_setting:
                startActivity(new Intent(this, MoreSettingActivity.class));
                break;
            case R.id.layout_logout:
                // Logout clears the stored password (no auto login), ends the session and the IM connection, then starts the login screen.
                PrefsUtil.putString(this, "calm", "userpwd", "");
                // The session logout runs with this activity as context, and the IM manager's
                // logout follows it.
                UserSession.getInstance().logout(this);
                YYIMChatManager.getInstance().logout();
                // The login screen starts without this activity finishing and without intent
                // flags, so this menu stays on the back stack beneath it.
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
        
    }

}
