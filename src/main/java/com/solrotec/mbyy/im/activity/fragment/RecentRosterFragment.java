package com.solrotec.mbyy.im.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.ChatGroupActivity;
import com.solrotec.mbyy.im.activity.MultiSearchActivity;
import com.solrotec.mbyy.im.activity.MyAppentionActivity;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.im.adapter.UserAdapter;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.IUser;
import com.galnovex.sns.im.entity.YYRecentChat;
import com.galnovex.sns.im.entity.YYUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人首页（也是通讯录首页）：最近单聊的联系人，以及进入群组、我的关注、我的部门、搜索的入口。
 */
public class RecentRosterFragment extends UserFragment implements View.OnClickListener {
	private UserListAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recent_roster;
	}

	@Override
	protected void initView(LayoutInflater inflater, View view) {
		view.findViewById(R.id.imgBtnSearch).setOnClickListener(this);
		view.findViewById(R.id.recent_roster_group).setOnClickListener(this);
		view.findViewById(R.id.recent_roster_attention).setOnClickListener(this);
		view.findViewById(R.id.recent_roster_department).setOnClickListener(this);
		adapter = new UserListAdapter(getFragmentActivity(), this);
		ListView list = (ListView) view.findViewById(R.id.recent_roster_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		List<IUser> users = new ArrayList<IUser>();
		for (YYRecentChat chat : YYIMChatManager.getInstance().getRecentChat()) {
			if ("chat".equals(chat.getChat_type())) {
				YYUser user = YYIMChatManager.getInstance().queryUser(chat.getChatId());
				if (user != null) {
					users.add(user);
				}
			}
		}
		adapter.setUsers(users);
	}

	@Override
	public void dataChanged() {
		adapter.notifyDataSetChanged();
	}

	/** 选人时入口交给宿主（搜索）或换到下一层；作为通讯录首页时打开对应界面。 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (getUserSelectListener() == null) {
			Intent intent;
			if (id == R.id.imgBtnSearch) {
				intent = new Intent(getFragmentActivity(), MultiSearchActivity.class).putExtra(MultiSearchActivity.SEARCH_INTENT, 0);
			} else if (id == R.id.recent_roster_group) {
				intent = new Intent(getFragmentActivity(), ChatGroupActivity.class);
			} else {
				intent = new Intent(getFragmentActivity(), MyAppentionActivity.class).putExtra("apeention", id == R.id.recent_roster_attention ? "1" : "0");
			}
			startActivity(intent);
			return;
		}
		if (id == R.id.imgBtnSearch) {
			((View.OnClickListener) getFragmentActivity()).onClick(v);
			return;
		}
		UserFragment f;
		if (id == R.id.recent_roster_group) {
			f = new ChatGroupFragment();
		} else if (id == R.id.recent_roster_attention) {
			f = new MyAttentionFragment();
		} else {
			f = new MyDepartmentFragment();
		}
		getUserSelectListener().changeFragment(f, f.getClass().getSimpleName());
	}

	/** 人员列表（头像、名字、手机、勾选框）；选人时点击交给宿主，否则打开人员详情。 */
	static class UserListAdapter extends UserAdapter implements AdapterView.OnItemClickListener {
		private final Context context;
		private final UserFragment fragment;
		private final BitmapCacheManager avatars;
		private List<IUser> users = new ArrayList<IUser>();

		UserListAdapter(Context context, UserFragment fragment) {
			super(fragment.isSelect());
			this.context = context;
			this.fragment = fragment;
			setUserSelectListener(fragment.getUserSelectListener());
			avatars = new BitmapCacheManager(context, true, 1, 40);
			avatars.generateBitmapCacheWork();
		}

		void setUsers(List<IUser> users) {
			this.users = users;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public IUser getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_im_user, parent, false);
			}
			IUser user = users.get(position);
			((TextView) convertView.findViewById(R.id.txtUserNickname)).setText(user.getName());
			((TextView) convertView.findViewById(R.id.txtUserPhone)).setText(user instanceof YYUser ? ((YYUser) user).getMobile() : null);
			avatars.loadFormCache(user.getName(), user.getIcon(), (ImageView) convertView.findViewById(R.id.imgUserIcon));
			CheckBox check = (CheckBox) convertView.findViewById(R.id.ckeckUser);
			check.setVisibility(isSelect() ? View.VISIBLE : View.GONE);
			check.setEnabled(!isAlreadyExistsMembers(user.getId()));
			check.setChecked(isUserSelected(user.getId()));
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (fragment.getUserSelectListener() != null) {
				fragment.getUserSelectListener().onUserclick(getItem(position));
				notifyDataSetChanged();
			} else {
				context.startActivity(new Intent(context, UserActivity.class).putExtra("userId", getItem(position).getId()));
			}
		}
	}
}
