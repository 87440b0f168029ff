package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.galnovex.sns.im.core.YYIMChatManager;

/** The messages page's side menu. */
class LeftMenuClickListener implements View.OnClickListener {
	final HomeMessageActivity activity;

	LeftMenuClickListener(HomeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HomeMessageActivity.slidingMenu.toggle();
		int id = v.getId();
		if (id == R.id.tvMailList)
			MailManager.getInstance().openMail(activity);
		else if (id == R.id.tvContactWrapper)
			activity.startActivity(new Intent(activity, ContactListActivity.class).putExtra("type", 5));
		else if (id == R.id.tvWorkingCircle)
			open(HomeFoundHomeActivity.class);
		else if (id == R.id.tvInforCenter)
			open(MyNewsActivity.class);
		else if (id == R.id.tvSetting || id == R.id.ivBottomSetting)
			open(SettingMainActivity.class);
		else if (id == R.id.tvChangePassword)
			open(MoreSettingActivity.class);
		else if (id == R.id.tvConferenceCenter)
			open(MyMeetingActivity.class);
		else if (id == R.id.rlPersonInfoMenu)
			open(AccountActivity.class);
		else if (id == R.id.tvSignOut) {
			activity.clearLoginCache();
			UserSession.getInstance().logout(activity);
			YYIMChatManager.getInstance().logout();
			activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
			activity.finish();
		}
	}

	private void open(Class<?> screen) {
		activity.startActivity(new Intent(activity, screen));
	}
}
