/*
 * Shows a chat group's settings screen: a grid of members followed by an invite cell and, for the
 * owner, a delete cell, then the group name, three switches, and clear-history and leave actions.
 * onCreate binds the views and resolves the group id, name and member list. init then fills the
 * title, the grid and the settings rows. Chat manager calls report back through callbacks that
 * post messages to ChatGroupInfoHandler, which updates the UI or leaves the screen. The handler
 * and MemberGridViewAdapter read chatgroupName, mChatGroupName, mMemberGridViewList and
 * bitmapCacheManager directly.
 */
package com.solrotec.mbyy.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupInfoActivity extends SimpleTopbarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Intent extra key the caller must fill with the group id; getChatGroupId reads it on every
     * call.
     */
    public static final String EXTRA_CHAT_GROUP_ID = "EXTRA_CHAT_GROUP_ID";
    /**
     * Message codes posted to ChatGroupInfoHandler; their values 0, 1 and 2 must match the case
     * labels there.
     */
    private static final int OPEN_MAIN_PAGE = 0;
    private static final int SHOW_FALIED_MEG = 1;
    private static final int RENAME_SECCESS = 2;
    /**
     * Values stored under the MARK extend key to tag the two placeholder cells appended to the
     * member list; entries without that key are real members.
     */
    public static int INVITE_MARK = 1;
    public static int CLICK_MARK = 2;
    public static String MARK = "mark";
    private String chatgroupId;
    String chatgroupName;
    /**
     * Replaced in onCreate by the chat manager's list, then extended with marker entries; the
     * adapter's count and items come straight from it.
     */
    List<YYChatGroupMember> mMemberGridViewList = new ArrayList<YYChatGroupMember>();
    private View mChatGroupNameView;
    TextView mChatGroupName;
    private Switch mPushMessageSwitch, mNoMessageSwitch, mShowMemberName;
    private View mClearMessageButton;
    private View mExitButton;
    private GridView mMemberGridView;
    /**
     * Delete marker entry, created only when the signed-in user is the owner listed first.
     */
    private YYChatGroupMember clickMemberMark;
    MemberGridViewAdapter adapter;
    /**
     * Built in a field initializer, so it is bound to the thread that constructs the activity;
     * server callbacks post here to reach that thread.
     */
    ChatGroupInfoHandler handler = new ChatGroupInfoHandler(this);
    /**
     * Created in onCreate before init, because the adapter loads member photos through it while
     * the grid is first bound.
     */
    BitmapCacheManager bitmapCacheManager;

    /**
     * 编辑 群组名称
     */
    private void editTextDialog(String currentName) {
        // Opens an input dialog prefilled with the current name; OK renames only when the text
        // differs from chatgroupName, so confirming the same name makes no server call.
        LayoutInflater inflater = getLayoutInflater();
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.title_edittext);
        builder.setEditView(inflater, currentName);

        builder.setPositiveButton(
                android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = builder.getInput();
                        if (!newName.equals(chatgroupName))
                            reName(newName);
                    }
                });

        builder.setNegativeButton(
                android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create().show();
    }

    /**
     * 获取 群组ID
     */
    final String getChatGroupId() {
        // Read from the intent on every call; onCreate stores the same value in chatgroupId.
        return getIntent().getStringExtra(EXTRA_CHAT_GROUP_ID);
    }

    private List<YYChatGroupMember> getMembersInfo() {

        // Returns the manager's member list as it comes; initMemberGridView then appends marker
        // entries to whatever list this returns.
        return YYIMChatManager.getInstance().getChatGroupMemberByid(chatgroupId);
    }

    /**
     * 初始化ui组件
     */
    private void init() {
        // The title is set before initMemberGridView appends the markers, so a group of 5 shows 5
        // rather than 6 or 7.
        resetTopbarTitle(getResources().getString(R.string.chatgroup_member_info, String.valueOf(mMemberGridViewList.size())));
        initMemberGridView();
        initChatGroupInfoList();
        mExitButton.setOnClickListener(this);
    }

    private void initChatGroupInfoList() {

        mChatGroupNameView.setOnClickListener(this);
        mChatGroupName.setText(chatgroupName);

        // Each switch is set from the stored state before its listener is attached, so the initial
        // setChecked does not reach onCheckedChanged and write the same value back.
        mPushMessageSwitch.setChecked(YYIMChatManager.getInstance().IsChatGroupMsgTop(getChatGroupId()));
        mPushMessageSwitch.setOnCheckedChangeListener(this);

        mNoMessageSwitch.setChecked(YYIMChatManager.getInstance().IsChatGroupMsgNoDistub(getChatGroupId()));
        mNoMessageSwitch.setOnCheckedChangeListener(this);

        mShowMemberName.setChecked(YYIMChatManager.getInstance().IsChatGroupMsgshowName(getChatGroupId()));
        mShowMemberName.setOnCheckedChangeListener(this);

        mClearMessageButton.setOnClickListener(this);

    }

    private void initMemberGridView() {
        if (mMemberGridViewList != null) {

            // The invite marker is always appended, even to an empty list, so the grid has at
            // least one cell.
            YYChatGroupMember momberIntiveMark = new YYChatGroupMember();
            momberIntiveMark.setExtendValue(MARK, INVITE_MARK);
            mMemberGridViewList.add(momberIntiveMark);  //添加特殊标记人员 用于标识 邀请用户
            // size() > 1 means a real member precedes the invite marker; the first entry is taken
            // as the owner slot, so 3 members with the signed-in owner first end up as 5 cells.
            if (mMemberGridViewList.size() > 1 &&
                    mMemberGridViewList.get(0).getMemberId().equals(YYIMSessionManager.getInstance().getUserId()) &&
                    mMemberGridViewList.get(0).isOwner()
                    )  //如果登录用户身份是群拥有者
            {
                clickMemberMark = new YYChatGroupMember();
                clickMemberMark.setExtendValue(MARK, CLICK_MARK);
                mMemberGridViewList.add(clickMemberMark);  //添加特殊标记人员 用于标识 点击删除用户

            }
            // Markers are added before the adapter is set and the height is measured, so both
            // include them.
            adapter = new MemberGridViewAdapter(this);
            mMemberGridView.setAdapter(adapter);
            setGridViewHeight(mMemberGridView);
            mMemberGridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press that reaches the grid's own listener leaves delete mode; returning
                    // false lets the grid go on handling the event.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        adapter.setIsClickMember(false);
                        adapter.notifyDataSetChanged();
                    }
                    return false;
                }
            });
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * 邀请成员
     */
    final void openInviteUser() {
        // Opens the group creation screen in invite mode for this group and finishes this screen.
        Intent intent = new Intent(this, CreateChatGroupActivity.class);
        intent.putExtra("EXTRA_TOKEN", "EXTRA_TOKEN_INVITE");
        intent.putExtra(EXTRA_CHAT_GROUP_ID, chatgroupId);
        startActivity(intent);
        this.finish();
    }

    /**
     * 重命名群组
     */
    final void reName(final String newName) {
        // An empty name is ignored without a server call.
        if (newName.length() == 0) {
            return;
        }
        /**
         * 重命名群组
         *
         * @param chatGroupId  群组ID
         * @param name         群组名称
         * @param callback     服务器回执
         */
        YYIMChatManager.getInstance().renameChatGroup(chatgroupId, newName, new YYIMCallBack() {
            @Override
            public void onError(int code, String error) {
                // Only these four codes produce a message; any other error code shows nothing.
                switch (code) {
                    case 0:
                        handler.obtainMessage(SHOW_FALIED_MEG, "未知异常").sendToTarget();
                        break;
                    case 4001:
                        handler.obtainMessage(SHOW_FALIED_MEG, "连接已断开").sendToTarget();
                        break;
                    case 2000:
                        handler.obtainMessage(SHOW_FALIED_MEG, "服务器未响应").sendToTarget();
                        break;
                    case 5003:
                        handler.obtainMessage(SHOW_FALIED_MEG, "你没有权限修改群名称").sendToTarget();
                        break;
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The field is updated before the message is posted, so the handler finds the new
                // name when it copies it into the name view.
                chatgroupName = newName;
                handler.sendEmptyMessage(RENAME_SECCESS);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

        });
    }

    /**
     * 删除消息记录提示对话框
     * 此删除会 删除所有 跟对方或群组所有聊天信息
     *
     * @param userId 用户ID
     * @param name   用户姓名
     * @param chat   聊天类型
     */
    private void removeChatHistoryDialog(final String userId, final String name, final String chat) {
        // Confirming deletes every stored message of the conversation whose id arrives as userId;
        // onClick passes the group id there, and name only fills the prompt text.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.remove_chat_history);
        builder.setMessage(getResources().getString(R.string.remove_chat_text, name));
        builder.setPositiveButton(
                android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        /**
                         * 删除指定的聊天会话消息
                         *
                         * @param chatGroupId 会话ID
                         *
                         */
                        YYIMChatManager.getInstance().deleteChatById(userId);
                    }
                }
        );
        builder.setNegativeButton(
                android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        builder.create().show();
    }

    /**
     * 固定自定义gridview高度
     */
    private void setGridViewHeight(GridView gridView) {
        int mGridViewHorizontalPadding = getResources().getDimensionPixelSize(R.dimen.groupinfo_gridview_horizontalPadding);
        float mItemSize = getResources().getDimensionPixelSize(R.dimen.groupinfo_gridview_item_size);
        float mItemRowSpace = getResources().getDimensionPixelSize(R.dimen.groupinfo_gridview_item_rowSpace);
        // Columns are the screen width less the horizontal padding, divided by column spacing plus
        // that padding; e.g. width 1080, padding 40 and spacing 200 give 1040 / 240 = 4.
        int column = (getResources().getDisplayMetrics().widthPixels - mGridViewHorizontalPadding)
                / (getResources().getDimensionPixelSize(R.dimen.groupinfo_gridview_item_columnSpace)
                + getResources().getDimensionPixelSize(R.dimen.groupinfo_gridview_horizontalPadding));
        mMemberGridView.setNumColumns(column);
        ListAdapter listadapter = gridView.getAdapter();
        float totalHeight = 0;
        // Rows are the cell count divided by the columns, rounded up: 7 cells in 4 columns give 2
        // rows.
        int items = (listadapter.getCount() % column == 0) ? (listadapter.getCount() / column) : (listadapter.getCount() / column + 1);
        // One item height per row plus a row space above, between and below; with item 100 and
        // space 10, 2 rows give 200 + 30 = 230 pixels.
        totalHeight = mItemSize * (items) + mItemRowSpace * (items + 1);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = (int) totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * 显示删除群组对话框
     */
    private void showDeleteChatGroupDialog() {
        // Confirming asks the server to remove the current user from the group and closes the
        // dialog at once; the result arrives later through the handler, which opens the main
        // screen on success or toasts codes 0 and 4001 on failure.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.exit);
        builder.setMessage(R.string.exit_chatgroup);
        builder.setPositiveButton(
                R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /**
                         * 退出群组
                         *
                         * @param chatGroupId  群组ID
                         * @param callback     服务器回执
                         *
                         */
                        YYIMChatManager.getInstance().leaveChatGroup(getChatGroupId(), new YYIMCallBack() {
                            @Override
                            public void onError(int code, String error) {
                                switch (code) {
                                    case 0:
                                        handler.obtainMessage(SHOW_FALIED_MEG, "未知异常").sendToTarget();
                                        break;
                                    case 4001:
                                        handler.obtainMessage(SHOW_FALIED_MEG, "连接已断开").sendToTarget();
                                        break;
                                }
                            }

                            @Override
                            public void onSuccess(Object result) {
                                handler.sendEmptyMessage(OPEN_MAIN_PAGE);
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }

                        });
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(
                R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }


    @Override
    protected Object getTopbarTitle() {
        // Uses the list size at the moment of the call, which includes marker entries if they have
        // been appended by then.
        return getResources().getString(R.string.chatgroup_member_info, String.valueOf(mMemberGridViewList.size()));
    }

    /**
     * 切换 switch 时 发生状态改变
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Each switch writes its own setting for this group straight to the chat manager whenever
        // it changes.
        if (buttonView.getId() == R.id.member_name_switch_mode_btn) {
            YYIMChatManager.getInstance().setChatGroupMsgShowName(getChatGroupId(), isChecked);
        } else if (buttonView.getId() == R.id.push_msg_switch_mode_btn) {
            YYIMChatManager.getInstance().setChatGroupMsgTop(getChatGroupId(), isChecked);
        } else if (buttonView.getId() == R.id.nopush_switch_mode_btn) {
            YYIMChatManager.getInstance().setChatGroupMsgDistub(getChatGroupId(), isChecked);
        }
    }

    /**
     * 按钮 点击方法
     */
    @Override
    public void onClick(View view) {
        // The parent's click handling runs before the ids below are checked.
        super.onClick(view);
        if (view.getId() == R.id.chatgroup_name_item) { //群组名选项
            editTextDialog(chatgroupName);
        } else if (view.getId() == R.id.clear_records_btn) { //清空聊天信息
            removeChatHistoryDialog(chatgroupId, chatgroupName, "groupchat");
        } else if (view.getId() == R.id.exit_chatgroup) { //退出群选项
            // Members are reloaded from the manager and the first entry is taken as the owner: if
            // that is the signed-in user and anyone else remains, leaving is refused with a toast;
            // a sole owner or any other member gets the confirm dialog.
            List<YYChatGroupMember> mMembers = YYIMChatManager.getInstance().getChatGroupMemberByid(chatgroupId);
            if (!mMembers.isEmpty() && mMembers.get(0).getUserId().equals(UserSession.getInstance().getLoginUid(getBaseContext()))) {//判断是否为群主，如果是的话就判断群里是否有成员。
                if (mMembers.size() > 1) {
                    ToastUtil.show(getBaseContext(), "群内有其他成员存在，群主不允许退群", Toast.LENGTH_LONG);
                } else {
                    showDeleteChatGroupDialog();
                }
            } else {
                showDeleteChatGroupDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatgroup_info);
        // The cache must exist before init, since the adapter loads photos through it.
        bitmapCacheManager = new BitmapCacheManager(this, true, 1, 40);
        bitmapCacheManager.generateBitmapCacheWork();
        mMemberGridView = (GridView) this.findViewById(R.id.grid_view_member);
        mChatGroupNameView = this.findViewById(R.id.chatgroup_name_item);
        mChatGroupName = (TextView) this.findViewById(R.id.create_group_name_txt);
        mPushMessageSwitch = (Switch) this.findViewById(R.id.push_msg_switch_mode_btn);
        mNoMessageSwitch = (Switch) this.findViewById(R.id.nopush_switch_mode_btn);
        mClearMessageButton = this.findViewById(R.id.clear_records_btn);
        mShowMemberName = (Switch) this.findViewById(R.id.member_name_switch_mode_btn);
        mExitButton = this.findViewById(R.id.exit_chatgroup);

        // The id is stored first because the name lookup, member list and callbacks all use it; if
        // the group is unknown or its name is empty, the id is shown as the name.
        chatgroupId = getChatGroupId();
        YYChatGroup chatGroup = YYIMChatManager.getInstance().getChatGroupById(chatgroupId);
        if (null != chatGroup) {
            chatgroupName = chatGroup.getName();
        }
        if (TextUtils.isEmpty(chatgroupName))
            chatgroupName = chatgroupId;

        // Members must be loaded before init, which appends the markers and sizes the grid from
        // this list.
        mMemberGridViewList = getMembersInfo();
        init();
    }
}
