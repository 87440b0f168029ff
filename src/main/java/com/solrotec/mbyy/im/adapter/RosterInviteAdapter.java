package com.solrotec.mbyy.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMRosterManager;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友邀请列表：每条邀请一行，“接受”后双方成为好友（列表随 Roster 广播刷新）。
 */
public class RosterInviteAdapter extends BaseAdapter {
	private final Context context;
	private final BitmapCacheManager avatars;
	private List<YYRoster> invites = new ArrayList<YYRoster>();

	public RosterInviteAdapter(Context context) {
		this.context = context;
		avatars = new BitmapCacheManager(context, true, 1, 40);
		avatars.generateBitmapCacheWork();
	}

	public void setData(List<YYRoster> invites) {
		this.invites = invites;
	}

	@Override
	public int getCount() {
		return invites.size();
	}

	@Override
	public Object getItem(int position) {
		return invites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_roster_invite, parent, false);
		}
		final YYRoster roster = invites.get(position);
		String name = roster.getName() != null ? roster.getName() : roster.getUser() != null ? roster.getUser().getName() : roster.getId();
		((TextView) convertView.findViewById(R.id.invite_name)).setText(name);
		avatars.loadFormCache(name, roster.getIcon(), (ImageView) convertView.findViewById(R.id.invite_icon));
		convertView.findViewById(R.id.invite_accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YYIMRosterManager.getInstance().acceptInvite(roster.getId(), new YYIMCallBack() {
					@Override
					public void onSuccess(Object data) {
					}

					@Override
					public void onError(int errorCode, String message) {
						ToastUtil.showShort(context, message);
					}

					@Override
					public void onProgress(int progress, String status) {
					}
				});
			}
		});
		return convertView;
	}
}
