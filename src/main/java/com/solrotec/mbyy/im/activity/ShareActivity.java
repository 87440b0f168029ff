package com.solrotec.mbyy.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.fragment.ShareFragment;
import com.solrotec.mbyy.im.activity.fragment.UserFragment;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.im.entity.IUserSelectListener;
import com.solrotec.mbyy.im.ui.component.topbar.FragmentActivityBackBtnFunc;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.IUser;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYMessage;

import java.io.File;
import java.util.List;

/**
 * 转发/分享目标选择：SHARE_MARK 为 1 时转发消息 MESSAGE_ENTITY_MARK，为 2 时转发云盘文件 CLOUD_FILE_ENTITY_MARK；
 * 选中最近会话或群组后发出并以 RESULT_OK 返回。
 */
public class ShareActivity extends SimpleTopbarActivity implements IUserSelectListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		ShareFragment fragment = new ShareFragment();
		fragment.setYYMessage(getIntent().getSerializableExtra("MESSAGE_ENTITY_MARK"));
		fragment.setCloudFileEntity(getIntent().getSerializableExtra("CLOUD_FILE_ENTITY_MARK"));
		fragment.setShareMark(getIntent().getIntExtra(ShareFragment.SHARE_MARK, 0));
		changeFragment(fragment, ShareFragment.class.getSimpleName());
	}

	@Override
	protected Object getTopbarTitle() {
		return R.string.share_title;
	}

	@Override
	protected Class<?> getTopbarLeftFunc() {
		return FragmentActivityBackBtnFunc.class;
	}

	@Override
	public void changeFragment(UserFragment userFragment, String folderName) {
		userFragment.setUserSelectListener(this);
		userFragment.setCustomClick(true);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, userFragment, folderName)
				.addToBackStack(folderName).commit();
	}

	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 1) {
			fm.popBackStack();
		} else {
			finish();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onUserclick(IUser user) {
		if (user == null) {
			return;
		}
		String chatType = user instanceof YYChatGroup ? "groupchat" : "chat";
		if (getIntent().getIntExtra(ShareFragment.SHARE_MARK, 0) == 1) {
			YYMessage message = (YYMessage) getIntent().getSerializableExtra("MESSAGE_ENTITY_MARK");
			YYIMChatManager.getInstance().forwardMessage(message.getPid(), user.getId(), chatType);
		} else {
			for (FileItem item : (List<FileItem>) getIntent().getSerializableExtra("CLOUD_FILE_ENTITY_MARK")) {
				if (!item.isDir()) {
					YYIMChatManager.getInstance().forwardCloudFile(item.getCloudFileId(), item.getCloudFileParentOwner(), user.getId(),
							new File(item.getFilePath()));
				}
			}
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void selectChange(IUser user, boolean isChecked) {
	}

	@Override
	public boolean isUserSelected(String name) {
		return false;
	}

	@Override
	public boolean isAlreadyExistsMembers(String name) {
		return false;
	}
}
