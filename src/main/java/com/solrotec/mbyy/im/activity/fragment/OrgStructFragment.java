package com.solrotec.mbyy.im.activity.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.OrgStructActivity;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.im.util.IMHelper;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYOrgStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织机构的一层：先显示本地缓存的下级，再向服务器取最新的；点有下级的条目进入下一层，没有下级的是人员，打开人员详情。
 * requery 按名称过滤当前层。
 */
public class OrgStructFragment extends BaseFragment {
	private String pid;
	private String key = "";
	private List<YYOrgStruct> all = new ArrayList<YYOrgStruct>();
	private ArrayAdapter<YYOrgStruct> adapter;

	public void setPid(String pid) {
		this.pid = pid;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.im_cp_fragment_org_struct;
	}

	@Override
	protected void initView(LayoutInflater inflater, View view) {
		adapter = new ArrayAdapter<YYOrgStruct>(getFragmentActivity(), android.R.layout.simple_list_item_1, android.R.id.text1) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((android.widget.TextView) v).setText(getItem(position).getName());
				return v;
			}
		};
		ListView list = (ListView) view.findViewById(R.id.org_struct_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				open(adapter.getItem(position));
			}
		});
		all = YYIMChatManager.getInstance().queryStruct(pid);
		requery(key);
		YYIMChatManager.getInstance().getOrgStruct(pid, new Loaded() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object data) {
				show((List<YYOrgStruct>) data);
			}
		});
	}

	private void show(final List<YYOrgStruct> structs) {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				all = structs;
				requery(key);
			}
		});
	}

	final void open(final YYOrgStruct struct) {
		YYIMChatManager.getInstance().getOrgStruct(struct.getId(), new Loaded() {
			@Override
			public void onSuccess(Object data) {
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						OrgStructActivity host = (OrgStructActivity) getFragmentActivity();
						OrgStructFragment next = new OrgStructFragment();
						next.setPid(struct.getId());
						host.addToGuide(struct);
						host.changeFragment(next, struct.getId());
						host.resetTopbarTitle(struct.getName());
					}
				});
			}

			@Override
			public void onError(int errorCode, String message) {
				if (getActivity() == null) {
					return;
				}
				startActivity(new Intent(getFragmentActivity(), UserActivity.class).putExtra("userId", struct.getId()));
			}
		});
	}

	public void requery(String text) {
		key = text;
		adapter.clear();
		for (YYOrgStruct s : all) {
			if (IMHelper.toLowerCaseNotChinese(s.getName()).contains(text)) {
				adapter.add(s);
			}
		}
	}

	private abstract static class Loaded implements YYIMCallBack {
		@Override
		public void onError(int errorCode, String message) {
		}

		@Override
		public void onProgress(int progress, String status) {
		}
	}
}
