package com.solrotec.mbyy.im.activity.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.util.IMHelper;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.IUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员搜索：按关键字向 IM 服务器查人；选人时点击交给宿主，否则打开人员详情。
 */
public class RosterSearchFragment extends UserFragment {
	private RecentRosterFragment.UserListAdapter adapter;
	private EditText searchEdit;
	private TextView emptyTip;

	@Override
	protected int getLayoutId() {
		return R.layout.muti_search_layout;
	}

	@Override
	protected void initView(LayoutInflater inflater, View view) {
		adapter = new RecentRosterFragment.UserListAdapter(getFragmentActivity(), this);
		ListView list = (ListView) view.findViewById(R.id.search_listview);
		list.setEmptyView(view.findViewById(R.id.empty_view));
		list.setAdapter(adapter);
		list.setOnItemClickListener(adapter);
		emptyTip = (TextView) view.findViewById(R.id.empty_tip);
		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
		view.findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	void search() {
		String key = searchEdit.getText().toString();
		if (TextUtils.isEmpty(key)) {
			return;
		}
		YYIMChatManager.getInstance().searchUserByKey(IMHelper.toLowerCaseNotChinese(key), new YYIMCallBack() {
			@Override
			public void onSuccess(final Object data) {
				getFragmentActivity().runOnUiThread(new Runnable() {
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						adapter.setUsers(new ArrayList<IUser>((List<? extends IUser>) data));
						emptyTip.setText(R.string.yyim_roster_search_empty);
					}
				});
			}

			@Override
			public void onError(int errorCode, String message) {
				getFragmentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.setUsers(new ArrayList<IUser>());
						emptyTip.setText(R.string.yyim_search_error);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	@Override
	public void dataChanged() {
		adapter.notifyDataSetChanged();
	}
}
