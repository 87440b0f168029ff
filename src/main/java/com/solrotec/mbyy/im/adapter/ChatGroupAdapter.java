/*
 * Lists the chat groups returned by the IM chat manager, one row per group showing its name and
 * icon. The list starts empty and is filled only when requery is called, which swaps in the
 * manager's list and tells the view to redraw. Rows are recycled through a holder kept under a
 * view tag. Icons come from a group icon cache started in the constructor, unless setDefaultIcon
 * has given a positive resource id.
 */
package com.solrotec.mbyy.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.util.bitmap.MucIconCacheManager;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组会话列表
 */
public class ChatGroupAdapter extends UserAdapter {
	/**
	 * Stays empty until requery runs, so getCount returns 0 before then and getView is never asked
	 * for a row.
	 */
	private List<YYChatGroup> chatgroupList = new ArrayList<YYChatGroup>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Zero means no default, so icons come from the cache; any positive resource id makes every
	 * row show that image instead.
	 */
	private int defaultIcon;
	private MucIconCacheManager iconCacheManager;

	public ChatGroupAdapter(Context context) {
		// Passes false to UserAdapter; this adapter never shows a selection state.
		super(false);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		iconCacheManager = new MucIconCacheManager(this.context);
		// Started once here so the cache is ready before getView first calls loadFormCache.
		iconCacheManager.generateBitmapCacheWork();
	}

	public int getCount() {
		return chatgroupList.size();
	}

	public YYChatGroup getItem(int position) {
		return chatgroupList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final YYChatGroup chatGroup = chatgroupList.get(position);

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.chatgroup_listitem, parent,
					false);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.chatgroup_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.chatgroup_name);
			// The holder is stored under the R.id.adapter_tag_id key, and the recycle branch must
			// read back with the same key.
			convertView.setTag(R.id.adapter_tag_id, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.adapter_tag_id);
		}
		holder.nameText.setText(chatGroup.getChatGroupName());
		// The check is greater than zero, so the default of 0 falls through to the cache lookup
		// keyed by group id.
		if (defaultIcon > 0) {
			holder.iconView.setImageResource(defaultIcon);
		} else {
			iconCacheManager.loadFormCache(chatGroup.getChatGroupId(),
					holder.iconView);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView iconView;
		TextView nameText;
	}

	public void requery() {
		// Keeps the returned list reference as it is, then notifies so the view re-reads the count
		// and rebinds visible rows.
		this.chatgroupList = YYIMChatManager.getInstance().getChatGroups();
		notifyDataSetChanged();
	}

	public void setDefaultIcon(int defaultIcon) {
		this.defaultIcon = defaultIcon;
	}

}
