/*
 * Lists the logged-in user's contacts fetched from the server with request type 1, each row
 * showing a name, an avatar taken from the IM user record and an optional checkbox. Calling
 * requery sends the request, and the contactlist callback builds a fresh memberList from the
 * returned people. Outside select mode and multi-call, that build skips ids the inherited
 * isAlreadyExistsMembers flags. Every bind reads memberList together with the inherited select
 * checks, and tapping an avatar opens UserActivity.
 */
package com.solrotec.mbyy.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.solrotec.mbyy.util.DialogUtil2;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYSearchEntity;
import com.galnovex.sns.im.entity.YYUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Depends on UserAdapter for isSelect, isAlreadyExistsMembers and isUserSelected; the constructor
 * passes isCall up to it.
 */
public class MyDepartmentMemberAdapter extends UserAdapter {
    Context context;

    private LayoutInflater inflater;

    private BitmapCacheManager avatarBitmapCacheManager;
    /**
     * Empty until the first successful response, after which the callback swaps in a new list
     * object.
     */
    List<YYSearchEntity> memberList = new ArrayList<>();
    private String chatgroup_id;
    private boolean isMultiCall = false;

    /**
     * Same as the public constructor with isCall set to false.
     */
    protected MyDepartmentMemberAdapter(Context context) {
        this(context, false);
    }


    public MyDepartmentMemberAdapter(Context context, boolean isCall) {
        super(isCall);
        this.context = context;
        inflater = LayoutInflater.from(context);
        avatarBitmapCacheManager = new BitmapCacheManager(context, true, 1, 40);
        // The avatar cache is built and prepared once per adapter, ahead of any getView call.
        avatarBitmapCacheManager.generateBitmapCacheWork();
    }


    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids, so they are not stable across rebuilds of memberList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final YYSearchEntity entity = memberList.get(position);
        ViewHolder holder;
        // Inflation happens only for a missing convertView; otherwise the holder saved under
        // R.id.viewholder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_im_user, parent, false);
            holder.iconView = ((ImageView) convertView.findViewById(R.id.imgUserIcon));
            holder.nameText = ((TextView) convertView.findViewById(R.id.txtUserNickname));
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.ckeckUser));
            holder.phone = ((TextView) convertView.findViewById(R.id.txtUserPhone));
            convertView.setTag(R.id.viewholder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.viewholder);
        }
        holder.nameText.setText(entity.getName());
        String avatar = null;
        // If the IM layer has no record for this id, avatar stays null and the cache is given just
        // the name.
        YYUser user = YYIMChatManager.getInstance().queryUser(entity.getId());
        if (user != null) {
            avatar = user.getAvatar();
        }
        avatarBitmapCacheManager.loadFormCache(entity.getName(), avatar, holder.iconView);
        // Rebinding the listener each time keeps a recycled row tied to the entity it shows now.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "check_personal_detail");
                Intent intent = new Intent(context, UserActivity.class);
                intent.putExtra("userId", entity.getId());
                context.startActivity(intent);
            }
        });

        // In select mode an existing member shows a disabled, unchecked box, and any other member
        // shows the inherited selection state. Outside select mode the box is hidden.
        if (isSelect()) {
            if (isAlreadyExistsMembers(entity.getId())) {
                holder.checkBox.setEnabled(false);
                holder.checkBox.setChecked(false);
                holder.checkBox.setActivated(true);
            } else {
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(isUserSelected(entity.getId()));
                holder.checkBox.setActivated(true);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Asks for page 0 with at most 200 type-1 contacts of the logged-in user. The loop below
     * prunes the memberList present when it runs.
     */
    public void requery() {
        RequestContacts request = new RequestContacts();
        request.setPageIndex(0);
        request.setPageSize(200);
        request.setType(1);
        request.setUserId(UserSession.getInstance().getLoginUid(context));
        ApiClient.getInstance().sendRequest(request, contactlist);

        //去掉已存在的群成员
        if (!isSelect() && !isMultiCall) {
            int i = 0;
            // A removal leaves i unchanged so the shifted element is examined next. For [A, B]
            // where A exists: A is removed, B moves to index 0 and is kept, and i becomes 1, which
            // ends the loop.
            while (i < memberList.size()) {
                if (isAlreadyExistsMembers(memberList.get(i).getId())) {
                    memberList.remove(i);
                } else {
                    i++;
                }
            }
        }

        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView iconView;
        TextView nameText;
        TextView letterView;
        TextView phone;
        CheckBox checkBox;
    }

    private ResponseCallback<ResponseContacts> contactlist = new ResponseCallback<ResponseContacts>() {

        // Opens the loading dialog; onQueryFinished closes it before looking at the response.
        @Override
        public void onQueryStart() {
            DialogUtil2.showLoading(context);
        }

        @Override
        public void onQueryFinished(ResponseContacts response) {
            DialogUtil2.dismissLoading();
            if (response.isSuccess()) {
                // The list is rebuilt only when isSuccess() holds and code is 0; otherwise the
                // message is toasted and the old list stays.
                if (response.code == 0) {
                    memberList = new ArrayList<>();
                    for (com.solrotec.mbyy.bean.PersonBean p : response.getContacts()) {
                        YYSearchEntity e = new YYSearchEntity();
                        e.setJid(p.getId());
                        e.setSearchName(p.getName());
                        e.setPhoto(p.getIcon());
                        e.setEmail(p.getEmail());
                        //去掉已存在的群成员
                        if (!isSelect() && !isMultiCall && isAlreadyExistsMembers(e.getId())) {
                            continue;
                        }
                        memberList.add(e);
                    }
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Runs after every outcome, so the list also refreshes when only a toast was shown.
            notifyDataSetChanged();
        }
    };


}
