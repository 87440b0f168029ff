/*
 * Binds ChatGroupInfoActivity's member grid and reads the activity's member list on every call, so
 * changes show after notifyDataSetChanged. Each cell is the invite marker, the delete marker or a
 * real member, told apart by the MARK extend value. The isClickMember flag switches the grid into
 * delete mode. The delete marker or a long press turns it on, and the activity's grid touch
 * listener turns it off through setIsClickMember. In delete mode, members not flagged as owner
 * show a delete badge and a tap kicks them; otherwise a tap opens the member's profile.
 */
package com.solrotec.mbyy.im.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.util.common.ToastUtil;

class MemberGridViewAdapter extends BaseAdapter {
    final ChatGroupInfoActivity activity;
    /**
     * Delete mode flag; read both when cells are bound and again inside click listeners at tap
     * time.
     */
    boolean isClickMember = false;
    MemberGridViewAdapter(ChatGroupInfoActivity activity){
        this.activity =  activity;
    }
    @Override
    public int getCount() {
        return activity.mMemberGridViewList.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.mMemberGridViewList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when a member is removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            // Recycled views keep the previous cell's look, so the badge is hidden first and each
            // branch sets mask, padding, background and image itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chatgroup_member_layout, null);
        }
        final ImageView memberImage = (ImageView) convertView.findViewById(R.id.member_icon);
        TextView memberName = (TextView) convertView.findViewById(R.id.member_name);
        final View deletView = convertView.findViewById(R.id.delete_icon);
        deletView.setVisibility(View.GONE);
        View mask = convertView.findViewById(R.id.mask_layout);
        // Captured when the cell is bound; owner cells never get a badge and cannot be kicked from
        // here.
        final boolean owner = activity.mMemberGridViewList.get(position).isOwner();
        // The extend value is cast to Integer, so anything stored under MARK must be an Integer.
        if (activity.mMemberGridViewList.get(position).getExtendValue(ChatGroupInfoActivity.MARK) != null &&
                (((Integer) activity.mMemberGridViewList.get(position).getExtendValue(ChatGroupInfoActivity.MARK)).intValue() == ChatGroupInfoActivity.INVITE_MARK)) {
            // On marker cells the mask shows outside delete mode and hides inside it.
            if (isClickMember){
                mask.setVisibility(View.GONE);
            }else {
                mask.setVisibility(View.VISIBLE);
            }
            int padding = activity.getResources().getDimensionPixelSize(R.dimen.chatgroup_member_portrait_add_padding);
            memberImage.setPadding(padding, padding,
                    padding, padding);
            memberImage.setBackgroundResource(R.drawable.chatgroup_info_item_bg);
            memberImage.setImageResource(R.drawable.members_add);
            memberImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.openInviteUser();
                }
            });

            memberName.setText(activity.getResources().getString(R.string.chatgroup_member_add));

        } else if (activity.mMemberGridViewList.get(position).getExtendValue(ChatGroupInfoActivity.MARK) != null
                && (((Integer) activity.mMemberGridViewList.get(position).getExtendValue(ChatGroupInfoActivity.MARK)).intValue() == ChatGroupInfoActivity.CLICK_MARK)) {
            if (isClickMember){
                mask.setVisibility(View.GONE);
            }else {
                mask.setVisibility(View.VISIBLE);
            }
            int padding = activity.getResources().getDimensionPixelSize(R.dimen.chatgroup_member_portrait_add_padding);
            memberImage.setPadding(padding, padding,
                    padding, padding);
            memberImage.setBackgroundResource(R.drawable.chatgroup_info_item_bg);
            memberImage.setImageResource(R.drawable.members_delete);
            memberImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Enters delete mode and rebinds every cell so non-owner members show their
                    // badge.
                    isClickMember = true;
                    notifyDataSetChanged();
                }
            });
            memberName.setText(activity.getResources().getString(R.string.chatgroup_member_delete));
        } else {
            if (isClickMember && !owner)
                deletView.setVisibility(View.VISIBLE);
            else
                deletView.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
            memberImage.setPadding(0, 0, 0, 0);
            memberImage.setBackgroundResource(0);

            // The photo is loaded through the activity's bitmap cache using the member's name and
            // photo value.
            activity.bitmapCacheManager.loadFormCache(activity.mMemberGridViewList.get(position).getName(),
                    activity.mMemberGridViewList.get(position).getMemebrPhoto(), memberImage);
            memberName.setText(activity.mMemberGridViewList.get(position).getName());
            //点击头像跳转到个人信息页面或删除user
            memberImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isClickMember is read when the tap happens, so a mode change after binding
                    // still applies.
                    if (isClickMember && !owner) {
                        // The member is taken at click time and removed by identity on success.
                        final YYChatGroupMember member = activity.mMemberGridViewList.get(position);
                        // Both callbacks switch to the UI thread before showing a toast or
                        // touching the shared list; on failure the server's error text is shown
                        // and the list stays as it was.
                        YYIMChatManager.getInstance().kickMember(activity.getChatGroupId(), member.getId(),
                                new YYIMCallBack() {
                                    @Override
                                    public void onError(int code, final String error) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showShort(activity, error);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(Object result) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.mMemberGridViewList.remove(member);
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }

                                });
                    } else {
                        // Outside delete mode a tap logs an analytics event, opens the member's
                        // profile by id and closes this screen.
                        MobclickAgent.onEvent(activity, "check_personal_detail");
                        Intent intent = new Intent(activity,UserActivity.class);
                        intent.putExtra("userId",activity.mMemberGridViewList.get(position).getId());
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            });

            //长按显示删除按钮
            memberImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Any member cell, owner included, enters the same delete mode; returning true
                    // consumes the long press so no click follows it.
                    isClickMember = true;
                    notifyDataSetChanged();
                    return true;
                }
            });

        }
        return convertView;
    }
    /**
     * Only sets the flag; the caller must call notifyDataSetChanged to redraw, as the grid touch
     * listener does.
     */
    public void setIsClickMember(boolean isClickMember) {
        this.isClickMember = isClickMember;
    }
}
