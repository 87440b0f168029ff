/*
 * Shows the members of the chat group whose id is given at construction, as rows with avatar,
 * name, optional phone number and checkbox. requery loads the members from the chat manager. When
 * neither selection nor multi-call mode is on, it removes those for which isAlreadyExistsMembers
 * is true. getView binds each row. Tapping the avatar opens UserActivity for that member. The
 * phone is shown only in multi-call mode when the user has a mobile number. In selection mode the
 * checkbox reflects isAlreadyExistsMembers and isUserSelected. The multi-call flag is read by
 * requery, so setMultiCall must come before requery to affect filtering.
 */
package com.solrotec.mbyy.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.entity.YYUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表
 */
public class ChatGroupMemberAdapter extends UserAdapter {
	private List<YYChatGroupMember> memberList = new ArrayList<YYChatGroupMember>();
	private LayoutInflater inflater;
	private String chatgroup_id;
	private BitmapCacheManager avatarBitmapCacheManager;
	/**
	 * Read both when filtering in requery and when deciding phone visibility and checkbox
	 * activation in getView.
	 */
	private boolean isMultiCall = false;
	Context context;

	public ChatGroupMemberAdapter(Context context, String chatgroupId) {
		// Same as the three-argument form with selection mode off.
		this(context, chatgroupId, false);
	}

	public ChatGroupMemberAdapter(Context context, String chatgroup_id,
			boolean select) {
		// The select flag is kept by UserAdapter and read back here through isSelect().
		super(select);
		this.context = context;
		this.chatgroup_id = chatgroup_id;
		this.inflater = LayoutInflater.from(context);
		this.avatarBitmapCacheManager = new BitmapCacheManager(context, true,
				1, 40);
		avatarBitmapCacheManager.generateBitmapCacheWork();
	}

	public int getCount() {
		return memberList.size();
	}

	public YYChatGroupMember getItem(int position) {
		return memberList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final YYChatGroupMember member = memberList.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.contact_item, parent, false);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.contact_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.contact_name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.contact_checkbox);
			holder.phone = (TextView) convertView
					.findViewById(R.id.contact_phone);
			convertView.setTag(R.id.adapter_tag_id, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.adapter_tag_id);
		}
		holder.nameText.setText(member.getName());

		avatarBitmapCacheManager.loadFormCache(member.getMemberName(),
				member.getMemebrPhoto(), holder.iconView);

		// A new listener is set on every bind, replacing the one left on a recycled view, so a tap
		// opens the member now at this position.
		holder.iconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "check_personal_detail");
				Intent intent = new Intent(context, UserActivity.class);
				intent.putExtra("userId", member.getId());
				context.startActivity(intent);

			}
		});
		YYUser user = member.getUser();
		// Starts empty so a member with no user object is treated the same as one without a mobile
		// number; TextUtils.isEmpty also covers a null mobile.
		String phone = "";
		if (user != null) {
			phone = user.getMobile();
		}
		// Both branches set visibility because recycled rows may still show a previous member's
		// phone.
		if (isMultiCall && !TextUtils.isEmpty(phone)) {
			holder.phone.setText(phone);
			holder.phone.setVisibility(View.VISIBLE);
		} else {
			holder.phone.setVisibility(View.GONE);
		}
		if (isSelect()) {
			// Members already present get a disabled, unchecked box that stays activated. In
			// multi-call mode, a member without a phone is also deactivated.
			if (isAlreadyExistsMembers(member.getId())) {
				holder.checkBox.setEnabled(false);
				holder.checkBox.setChecked(false);
				holder.checkBox.setActivated(true);
				if (isMultiCall && TextUtils.isEmpty(phone)) {
					holder.checkBox.setActivated(false);
				}
			} else {
				holder.checkBox.setEnabled(true);
				// Other members get an enabled box whose checked state comes from isUserSelected,
				// so the selection survives row recycling.
				holder.checkBox.setChecked(isUserSelected(member.getId()));
				holder.checkBox.setActivated(true);
				if (isMultiCall && TextUtils.isEmpty(phone)) {
					holder.checkBox.setActivated(false);
				}
			}
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView iconView;
		TextView nameText;
		CheckBox checkBox;
		TextView letterView;
		TextView phone;
	}

	/**
	 * 获取群组内成员
	 */
	public void requery() {
		this.memberList = YYIMChatManager.getInstance().getChatGroupMemberByid(
				chatgroup_id);
		if (!isSelect() && !isMultiCall) {
			int i = 0;
			// The index only advances when nothing is removed, because remove(i) shifts the next
			// element into slot i. For example, with A, B, C where A and B already exist: A is
			// removed at 0, then B is removed at 0, then C is kept and i becomes 1, which ends the
			// loop.
			while (i < memberList.size()) {
				YYChatGroupMember member = memberList.get(i);
				if (isAlreadyExistsMembers(member.getId())) {
					memberList.remove(i);
					continue;
				}
				i++;
			}
		}
		notifyDataSetChanged();
	}

	public void setMultiCall(boolean isMultiCall) {
		this.isMultiCall = isMultiCall;
	}

}
