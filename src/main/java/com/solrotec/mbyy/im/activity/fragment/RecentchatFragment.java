package com.solrotec.mbyy.im.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.im.util.IMMessageUtil;
import com.solrotec.mbyy.im.util.RecentTypeEnum;
import com.solrotec.mbyy.im.util.TimeUtil;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYRecentChat;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近会话列表：每个会话一行（名称、最后一条消息、时间、未读数），收到新消息时刷新，点击打开会话。
 */
public class RecentchatFragment extends BaseFragment {
	protected ListView chatListView;
	protected RecentChatAdapter recentChatAdapter;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			recentChatAdapter.requery();
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recent_chat;
	}

	@Override
	protected void initView(LayoutInflater inflater, View convertView) {
		chatListView = (ListView) convertView.findViewById(R.id.recent_chat_list);
		recentChatAdapter = new RecentChatAdapter(getFragmentActivity());
		chatListView.setAdapter(recentChatAdapter);
		chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				YYRecentChat chat = (YYRecentChat) recentChatAdapter.getItem(position);
				Intent intent = new Intent(getFragmentActivity(), ChatActivity.class);
				intent.putExtra("EXTRA_CHAT_GROUP_ID", chat.getChatId());
				intent.putExtra("EXTRA_CHAT_GROUP_TYPE", chat.getChat_type());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("com.galnovex.sns.im.provider.Chats.INSERT");
		filter.addAction("com.galnovex.sns.im.provider.Chats.UPDATE");
		filter.addAction("com.galnovex.sns.im.provider.chatgroup");
		getFragmentActivity().registerReceiver(receiver, filter);
		recentChatAdapter.requery();
	}

	@Override
	public void onPause() {
		super.onPause();
		getFragmentActivity().unregisterReceiver(receiver);
	}

	public static class RecentChatAdapter extends BaseAdapter {
		private final Context context;
		private final BitmapCacheManager avatars;
		private List<YYRecentChat> chats = new ArrayList<YYRecentChat>();

		RecentChatAdapter(Context context) {
			this.context = context;
			avatars = new BitmapCacheManager(context, true, 1, 40);
			avatars.generateBitmapCacheWork();
		}

		public void requery() {
			chats = YYIMChatManager.getInstance().getRecentChat();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return chats.size();
		}

		@Override
		public Object getItem(int position) {
			return chats.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return RecentTypeEnum.values().length;
		}

		@Override
		public int getItemViewType(int position) {
			return RecentTypeEnum.getType(chats.get(position));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_recent_chat, parent, false);
			}
			YYRecentChat chat = chats.get(position);
			String name = chat.getChatId(), icon = null;
			int type = getItemViewType(position);
			if (type == RecentTypeEnum.SYS_CHAT.ordinal()) {
				name = context.getString(R.string.system_message);
			} else if (type == RecentTypeEnum.PUB_ACCOUNT_CHAT.ordinal()) {
				YYPubAccount pub = YYIMChatManager.getInstance().queryPubAccount(chat.getChatId());
				if (pub != null) {
					name = pub.getName();
				}
			} else if (type != RecentTypeEnum.CHAT.ordinal()) {
				YYChatGroup group = YYIMChatManager.getInstance().getChatGroupById(chat.getChatId());
				if (group != null) {
					name = group.getName();
				}
			} else if (chat.getUser() != null) {
				name = chat.getUser().getName();
				icon = chat.getUser().getIcon();
			}
			((TextView) convertView.findViewById(R.id.recent_name)).setText(name);
			avatars.loadFormCache(name, icon, (ImageView) convertView.findViewById(R.id.recent_icon));
			((TextView) convertView.findViewById(R.id.recent_message)).setText(IMMessageUtil.genChatContent(context,
					YYMessageContent.parseMessage(chat.getMessage(), chat.getType())));
			((TextView) convertView.findViewById(R.id.recent_time)).setText(TimeUtil.parseTimeSketchy(chat.getDate()));
			TextView count = (TextView) convertView.findViewById(R.id.recent_count);
			count.setText(String.valueOf(chat.getNewmsgCount()));
			count.setVisibility(chat.getNewmsgCount() > 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
