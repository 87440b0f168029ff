/*
 * Shows the settings screen for one chat, named by the intent's chat id and type. The screen has a
 * member grid, pin-to-top and do-not-disturb switches, a clear-history button and, for followed
 * public accounts, an unfollow button. onCreate builds the bitmap cache before init, because the
 * grid adapter reads it when drawing member cells. The adapter reads mUserGridViewList straight
 * from the activity and always draws the last entry as the invite tile. The switches write each
 * change straight to the chat manager, while clearing history and unfollowing first go through a
 * confirmation dialog.
 */
package com.solrotec.mbyy.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.im.R;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMRosterManager;
import com.galnovex.sns.im.entity.IUser;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatInfoActivity extends SimpleTopbarActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Intent extra keys. The id is used by every lookup on this screen. The type is compared
     * against "pubaccountchat" and "systemchat"; any other or missing type is handled as a
     * one-to-one user chat.
     */
    public static final String EXTRA_CHAT_GROUP_ID = "EXTRA_CHAT_GROUP_ID";
    public static final String EXTRA_CHAT_GROUP_TYPE = "EXTRA_CHAT_GROUP_TYPE";

    /**
     * Copied from the intent in initMemberGridView. isFollowPubaccount, openInviteUser and both
     * dialogs read this field, so it must be set before they run.
     */
    private String chatgroupId;
    /**
     * Stays null when the account or user lookup finds nothing; it is passed as-is into the dialog
     * messages.
     */
    private String chatgroupName;

    /**
     * Created in onCreate before init. When it is null, the adapter leaves member cells at their
     * inflated defaults with no click handler.
     */
    BitmapCacheManager bitmapCacheManager;

    private GridView mMemberGridView;
    private Switch mPushMessageSwitch;
    private Switch mNoMessageSwitch;
    private View mClearMessageButton;
    private View mBtn;// 取消关注
    /**
     * Replaced by the list from getMembersInfo. The adapter holds no copy and reads this field on
     * every call.
     */
    List<IUser> mUserGridViewList = new ArrayList<IUser>();

    /**
     * Read from the intent on every call rather than from chatgroupId, so it works even before
     * initMemberGridView has run.
     */
    private String getChatGroupId() {
        return getIntent().getStringExtra(EXTRA_CHAT_GROUP_ID);
    }

    @Override
    protected Object getTopbarTitle() {
        return getResources().getString(R.string.chat_info);
    }

    /**
     * Returns the chat partner, when one is found, then an empty YYUser. The adapter draws the
     * last position as the invite tile. The roster entry is used only when it exists and has a
     * non-empty id; otherwise the user is queried by chat id.
     */
    private List<IUser> getMembersInfo() {
        List<IUser> list = new ArrayList<IUser>();

        YYRoster roster = YYIMRosterManager.getInstance().getRosterById(getChatGroupId());
        if (roster == null || TextUtils.isEmpty(roster.getId())) {
            YYUser user = YYIMChatManager.getInstance().queryUser(getChatGroupId());
            if (user != null) {
                list.add(user);
            }
        } else {
            list.add(roster);
        }
        // placeholder entry rendered as the invite button
        list.add(new YYUser());

        return list;
    }

    /**
     * The order matters: initMemberGridView sets chatgroupId, and initChatInfoList then needs it
     * through isFollowPubaccount.
     */
    private void init() {

        initMemberGridView();
        initChatInfoList();
    }

    private void initChatInfoList() {
        mPushMessageSwitch = (Switch) findViewById(R.id.sw_message_push);
        mNoMessageSwitch = (Switch) findViewById(R.id.sw_message_no_disturb);
        mClearMessageButton = findViewById(R.id.btn_message_clear);
        mBtn = findViewById(R.id.btn);

        // Each switch is set to its stored state before its listener is attached, so the initial
        // setChecked does not write the same value back through onCheckedChanged.
        mPushMessageSwitch.setChecked(YYIMChatManager.getInstance().IsChatMsgTop(getChatGroupId()));
        mPushMessageSwitch.setOnCheckedChangeListener(this);

        mNoMessageSwitch.setChecked(YYIMChatManager.getInstance().IsChatMsgNoDistub(
                getChatGroupId()));
        mNoMessageSwitch.setOnCheckedChangeListener(this);

        mClearMessageButton.setOnClickListener(this);

        // The unfollow button is shown only for a public-account chat whose account is found and
        // is subscribed; in all other cases it is hidden and gets no click handler.
        if (isPubAccountChat() && isFollowPubaccount()) {
            mBtn.setVisibility(View.VISIBLE);
            mBtn.setOnClickListener(this);
        } else {
            mBtn.setVisibility(View.GONE);
        }

    }

    private void initMemberGridView() {

        chatgroupId = getChatGroupId();

        mMemberGridView = (GridView) findViewById(R.id.grd_member);
        // Public-account and system chats hide the grid, but the member list and the grid layout
        // below are still built for them.
        if (isPubAccountChat()) {
            YYPubAccount yyPubAccount = YYIMChatManager.getInstance().queryPubAccount(chatgroupId);
            if (yyPubAccount != null) {
                chatgroupName = yyPubAccount.getName();
            }
            mMemberGridView.setVisibility(View.GONE);
        } else if (isSystemChat()) {
            chatgroupName = "系统消息";
            mMemberGridView.setVisibility(View.GONE);
        } else {

            YYUser yyUser = YYIMChatManager.getInstance().queryUser(chatgroupId);
            if (yyUser != null) {
                chatgroupName = yyUser.getName();
            }
            mMemberGridView.setVisibility(View.VISIBLE);
        }

        // The list always has at least one entry, the invite placeholder.
        mUserGridViewList = getMembersInfo();

        MemberGridViewAdapter memberGridViewAdapter = new MemberGridViewAdapter(this);
        mMemberGridView.setAdapter(memberGridViewAdapter);
        int sw = getResources().getDisplayMetrics().widthPixels;
        int cw = getResources().getDimensionPixelSize(R.dimen.mbyy_size_64px);
        // Makes room for four columns of width cw with five equal gaps between and around them.
        // For example, sw 1080 and cw 128 give (1080 - 512) / 5 = 113, where integer division
        // drops the remainder.
        int padding = (sw - 4 * cw) / 5;
        mMemberGridView.setHorizontalSpacing(padding);
        int itemPaddingTopSize = (int) (getResources().getDimension(R.dimen.mbyy_size_40px));
        // Left and right padding match the column spacing so the outer gaps equal the inner ones.
        // The top padding uses the same dimension that setGridViewHeight adds per row.
        mMemberGridView.setPadding(padding, itemPaddingTopSize, padding, 0);
        // Must follow setAdapter, because the height is computed from the adapter's count.
        setGridViewHeight(mMemberGridView);

        memberGridViewAdapter.notifyDataSetChanged();

    }

    /**
     * Opens CreateChatGroupActivity in create-chat-group mode with the current chat id and closes
     * this screen. It is reached only from the invite tile.
     */
    final void openInviteUser() {
        Intent intent = new Intent(this, CreateChatGroupActivity.class);
        intent.putExtra("EXTRA_TOKEN", "EXTRA_TOKEN_CREATE_CHAT_GROUP");
        intent.putExtra("EXTRA_CHAT_ID", chatgroupId);
        startActivity(intent);
        finish();
    }

    /**
     * Static so it holds only the explicit activity reference. Because it reads the activity's
     * list live, replacing the list and calling notifyDataSetChanged is enough to refresh it.
     */
    static class MemberGridViewAdapter extends BaseAdapter {

        final ChatInfoActivity activity;

        MemberGridViewAdapter(ChatInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.mUserGridViewList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.mUserGridViewList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (null == convertView) {
                LayoutInflater mInflater = LayoutInflater.from(activity);
                convertView = mInflater.inflate(com.solrotec.mbyy.im.R.layout.chat_info_member_item,
                        null);
            }

            ImageView memberIconImageView = (ImageView) convertView
                    .findViewById(R.id.imgbtn_member_icon);
            TextView memberNameTextView = (TextView) convertView.findViewById(R.id.txt_membername);

            // With a found partner the count is 2: position 0 is the partner and position 1 is the
            // invite tile. If no partner is found, the count is 1 and position 0 is the invite
            // tile.
            if (position == (getCount() - 1)) {
                int paddingSize = activity.getResources().getDimensionPixelSize(
                        R.dimen.mbyy_size_20px);
                memberIconImageView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
                memberIconImageView.setBackgroundResource(R.drawable.bg_border_pink);
                memberIconImageView.setImageResource(R.drawable.ic_plus);
                memberIconImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "single_chat_to_more");
                        activity.openInviteUser();
                    }
                });

                memberNameTextView.setText(activity.getResources().getString(R.string.invite_user));

            } else {

                if (activity.bitmapCacheManager != null && activity.mUserGridViewList != null) {

                    // Passes the member's name and icon value to the cache manager, which fills
                    // this image view.
                    activity.bitmapCacheManager.loadFormCache(activity.mUserGridViewList
                            .get(position).getName(), activity.mUserGridViewList.get(position)
                            .getIcon(), memberIconImageView);

                    memberNameTextView
                            .setText(activity.mUserGridViewList.get(position).getName());
                    memberIconImageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(activity, "check_personal_detail");
                            // Opens the member's profile by id and closes this screen.
                            Intent intent = new Intent(activity, UserActivity.class);
                            intent.putExtra("userId", activity.mUserGridViewList.get(position)
                                    .getId());
                            activity.startActivity(intent);
                            activity.finish();

                        }
                    });

                }

            }

            return convertView;
        }

    }

    public boolean isPubAccountChat() {
        // The constant is compared first, so a missing type extra gives false rather than an
        // exception.
        return "pubaccountchat".equals(getIntent().getStringExtra(EXTRA_CHAT_GROUP_TYPE));
    }

    public boolean isSystemChat() {
        return "systemchat".equals(getIntent().getStringExtra(EXTRA_CHAT_GROUP_TYPE));
    }

    /**
     * Looks the account up by chatgroupId, so it depends on initMemberGridView having run. It
     * returns false when no account is found.
     */
    public boolean isFollowPubaccount() {
        YYPubAccount yyPubAccount = YYIMChatManager.getInstance().queryPubAccount(chatgroupId);
        if (yyPubAccount != null) {
            return yyPubAccount.isSubscribeAccount();
        }
        return false;
    }

    /**
     * The message resource is formatted with the name and then the id. Confirming deletes the chat
     * by id, while declining does nothing, and in both cases this screen stays open.
     */
    private void removeChatHistoryDialog(final String groupId, String chatgroupName) {
        CustomDialog.Builder builder = new CustomDialog.Builder(ChatInfoActivity.this);
        builder.setTitle(R.string.prompt);
        builder.setMessage(getResources().getString(R.string.is_remove_histroy_chatgroup,
                chatgroupName, groupId));
        builder.setPositiveButton(android.R.string.yes,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YYIMChatManager.getInstance().deleteChatById(groupId);
                    }
                });
        builder.setNegativeButton(android.R.string.no,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }

    private void setGridViewHeight(GridView gridView) {
        float itemHeight = getResources().getDimension(R.dimen.mbyy_size_68px);
        float itemPaddingTopSize = getResources().getDimension(R.dimen.mbyy_size_40px);
        // There are four columns per row. For example, 2 entries give ceil(0.5) = 1 row, and 5
        // entries give 2 rows.
        int rows = (int) Math.ceil(gridView.getAdapter().getCount() / 4.0);
        // Each row adds the top padding plus the item height, and one extra padding closes the
        // bottom. With padding P and height H, one row is H + 2P and two rows are 2H + 3P; the int
        // cast then drops any fraction.
        float gridViewHeight = (itemPaddingTopSize + itemHeight) * rows + itemPaddingTopSize;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = (int) (gridViewHeight);
        gridView.setLayoutParams(params);

    }

    private void unfollowPubAccountDialog(final String groupId, String chatgroupName) {
        CustomDialog.Builder builder = new CustomDialog.Builder(ChatInfoActivity.this);
        builder.setTitle(R.string.prompt);
        builder.setMessage(getResources().getString(R.string.is_delete_chatgroup, chatgroupName,
                groupId));
        builder.setPositiveButton(android.R.string.yes,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The removal reports back through the callback. Its UI work is posted
                        // with runOnUiThread, since the callback may run on another thread.
                        YYIMChatManager.getInstance().removePubAccount(groupId, new YYIMCallBack() {
                            @Override
                            public void onError(int errorCode, String extra) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShort(ChatInfoActivity.this, "取消关注失败");
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String extra) {

                            }

                            @Override
                            public void onSuccess(Object object) {
                                // The public-account list is reloaded before MainActivity is
                                // opened. FLAG_ACTIVITY_CLEAR_TOP removes activities above an
                                // existing MainActivity in the task.
                                YYIMChatManager.getInstance().loadPubAccouts();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(
                                                ChatInfoActivity.this,
                                                com.solrotec.mbyy.im.activity.MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                });

                            }

                        });
                    }
                });
        builder.setNegativeButton(android.R.string.no,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_info);

        // Built and started before init, because the grid adapter uses it as soon as the grid
        // draws.
        bitmapCacheManager = new BitmapCacheManager(this, true, 1, 40);
        bitmapCacheManager.generateBitmapCacheWork();
        init();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is saved at once for the chat id from the intent, and the two switches are
        // told apart by view id.
        if (buttonView.getId() == R.id.sw_message_push) {
            YYIMChatManager.getInstance().setChatMsgTop(getChatGroupId(), isChecked);
        } else if (buttonView.getId() == R.id.sw_message_no_disturb) {
            YYIMChatManager.getInstance().setChatMsgDistub(getChatGroupId(), isChecked);
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; this screen then dispatches its two buttons
        // by view id.
        super.onClick(v);
        if (v.getId() == R.id.btn_message_clear) {
            removeChatHistoryDialog(chatgroupId, chatgroupName);
        } else if (v.getId() == R.id.btn) {
            unfollowPubAccountDialog(chatgroupId, chatgroupName);

        }

    }

}
