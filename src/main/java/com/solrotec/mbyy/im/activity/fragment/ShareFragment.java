/*
 * Sets up a share-target picker. It shows a recent-chat list (ShareMainFragment) inside
 * R.id.main_fragment, plus three entries and a search box that lead to other pickers. Callers pass
 * in the item being shared through setYYMessage, setCloudFileEntity and setShareMark before the
 * user taps. Each tap copies those values into the launched Intent under the SHARE_* keys, with
 * SHARE_FRAGMENT as a marker. Group chats open by asking the host activity, cast to
 * IUserSelectListener, to swap in a ChatGroupFragment.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.MyAppentionActivity;
import com.solrotec.mbyy.im.entity.IUserSelectListener;
import com.solrotec.mbyy.screen.ContactSearchListActivity;

import java.io.Serializable;

public class ShareFragment extends UserFragment implements View.OnClickListener {

	/**
	 * Intent extra keys. SHARE_FRAGMENT is put with itself as the value, so its presence marks a
	 * share flow.
	 */
	public static String SHARE_FRAGMENT = "SHARE_FRAGMENT";
	public static String SHARE_MARK = "SHARE_MARK";
	public static String SHARE_YYMessage = "SHARE_YYMessage";
	public static String SHARE_fileEntity = "SHARE_fileEntity";
	private View friend, groupChat;
	private RelativeLayout search_area;
	EditText et_search;
	String before_string;
	/**
	 * Static, so setShareMark on any instance changes the mark sent by every ShareFragment.
	 */
	public static int SHARE_MARK_INT = 0;

	Serializable serializable;

	Serializable fileEntityse;  //传递云存储文件

	private void showRecentFragment() {
		FragmentTransaction transaction = getFragmentActivity()
				.getSupportFragmentManager().beginTransaction();
		// Added under a tag equal to its simple class name, "ShareMainFragment", in the host's
		// fragment manager.
		RecentchatFragment recentFragment = new ShareMainFragment();
		transaction.add(R.id.main_fragment, recentFragment,
				recentFragment.getClass().getSimpleName());
		transaction.commit();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.share;
	}

	@Override
	protected void initView(LayoutInflater inflater, View convertView) {
		groupChat = convertView.findViewById(R.id.function_groupchat);
		friend = convertView.findViewById(R.id.function_Myappention);
		friend.setOnClickListener(this);
		groupChat.setOnClickListener(this);
		convertView.findViewById(R.id.function_Mydepartment).setOnClickListener(
				this);
		search_area = (RelativeLayout) convertView
				.findViewById(R.id.search_area);
		showRecentFragment();

		et_search = (EditText) convertView.findViewById(R.id.et_search);
		// Not focusable, so a tap reaches the click listener and opens the search screen instead
		// of editing text here.
		et_search.setFocusable(false);
		et_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				//友盟自定义用户搜索点击次数事件
				MobclickAgent.onEvent(getActivity(), "search_user");

				Intent intent = new Intent(getActivity(),
						ContactSearchListActivity.class);
				intent.putExtra("search", et_search.getText().toString());
				intent.putExtra("type", 0);
				intent.putExtra(SHARE_FRAGMENT, SHARE_FRAGMENT);
				intent.putExtra(SHARE_MARK, SHARE_MARK_INT);
				intent.putExtra(SHARE_YYMessage, serializable);
				intent.putExtra(SHARE_fileEntity, fileEntityse);

				// Started from the host activity, so request code 100 returns to the activity's
				// onActivityResult rather than this fragment's.
				getActivity().startActivityForResult(intent, 100);
			}
		});
	}



	@Override
	public void dataChanged() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.function_groupchat:
				// The host activity must implement IUserSelectListener, or this cast throws
				// ClassCastException.
				ChatGroupFragment chatGroupFragment = new ChatGroupFragment();
				((IUserSelectListener) getFragmentActivity())
						.changeFragment(chatGroupFragment,
								chatGroupFragment.getClass().getSimpleName());
				break;
			case R.id.function_Myappention: {
				//友盟自定义关注人点击次数事件
				MobclickAgent.onEvent(getActivity(), "check_my_attention");

				Intent intent = new Intent(getActivity(),
						MyAppentionActivity.class);
				// Besides the analytics event, this launch of MyAppentionActivity differs from the
				// department entry only in "apeention": "1" here, "0" there.
				intent.putExtra("apeention", "1");
				intent.putExtra(SHARE_FRAGMENT, SHARE_FRAGMENT);
				intent.putExtra(SHARE_MARK, SHARE_MARK_INT);
				intent.putExtra(SHARE_YYMessage, serializable);
				intent.putExtra(SHARE_fileEntity, fileEntityse);

				startActivity(intent);
				break;
			}
			case R.id.function_Mydepartment: {
				//友盟自定义通讯录点击次数事件
				MobclickAgent.onEvent(getActivity(), "check_my_department");
				Intent intent = new Intent(getFragmentActivity(),
						MyAppentionActivity.class);
				intent.putExtra(SHARE_FRAGMENT, SHARE_FRAGMENT);
				intent.putExtra("apeention", "0");
				intent.putExtra(SHARE_MARK, SHARE_MARK_INT);
				intent.putExtra(SHARE_YYMessage, serializable);
				intent.putExtra(SHARE_fileEntity, fileEntityse);

				startActivity(intent);
				break;
			}
		}
	}


	public void setYYMessage(Serializable fileEntityParcelable) {
		serializable = fileEntityParcelable;
	}

	public void setCloudFileEntity(Serializable fileEntityse) {
		this.fileEntityse = fileEntityse;
	}

	public void setShareMark(int shareMark) {
		SHARE_MARK_INT = shareMark;
	}
}
