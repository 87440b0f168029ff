/*
 * Lets the user pick contacts and then, depending on intent extras, either returns the picks to
 * the calling screen or creates a chat group or invites into an existing one and opens its chat.
 * User-list fragments are stacked into the frame and report picks through the listener callbacks,
 * which all edit the shared selectedUsers list. That list drives the horizontal avatar strip and
 * is read by onConfirm and the background task. Server work runs in CreateChatGroupTask, which
 * reports success through CreateChatGroupHandler on the main thread and errors through
 * dismisDialog.
 */
package com.solrotec.mbyy.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.fragment.RecentRosterFragment;
import com.solrotec.mbyy.im.activity.fragment.RosterSearchFragment;
import com.solrotec.mbyy.im.activity.fragment.UserFragment;
import com.solrotec.mbyy.im.entity.IUserSelectListener;
import com.solrotec.mbyy.im.ui.component.topbar.CreateChatGroupConfirmTopBtnFunc;
import com.solrotec.mbyy.im.ui.component.topbar.FragmentActivityBackBtnFunc;
import com.solrotec.mbyy.im.ui.widget.HorizontalListView;
import com.solrotec.mbyy.im.util.DialogUtil;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.solrotec.mbyy.im.util.inject.InjectView;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.IUser;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.entity.YYSearchEntity;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建群聊或群邀请
 */
public class CreateChatGroupActivity extends SimpleTopbarActivity implements IUserSelectListener {
    
    /**
     * Intent extra keys; the value stored under EXTRA_TOKEN picks create mode only when it equals
     * EXTRA_TOKEN_CREATE_CHAT_GROUP, see isCreateChatGroup.
     */
    public final static String EXTRA_CHAT_GROUP_ID = "EXTRA_CHAT_GROUP_ID";
    public final static String EXTRA_CHAT_ID = "EXTRA_CHAT_ID";
    public final static String EXTRA_TOKEN = "EXTRA_TOKEN";
    public final static String EXTRA_TOKEN_CREATE_CHAT_GROUP = "EXTRA_TOKEN_CREATE_CHAT_GROUP";
    public final static String EXTRA_TOKEN_INVITE = "EXTRA_TOKEN_INVITE";
    
    /**
     * Key under which onConfirm returns the collected email addresses in mail mode.
     */
    public static final String SELECT_EMAIL_PERSON_FLAG = "SELECT_EMAIL_PERSON_FLAG";
    
    /**
     * Message what-code posted after a successful create or invite; the handler acts on it only
     * when obj is a String.
     */
    public static final int CONFIRM_CREATE_CHAT_GROUP = 0;
    
    @InjectView(id = R.id.frame_fragments)
    private FrameLayout frameFragments;
    
    Dialog dialog;
    
    @InjectView(id = R.id.list_selected)
    private HorizontalListView listSelected;
    
    CreateChatGroupHandler handler = new CreateChatGroupHandler(this);
    
    /**
     * Ids that cannot be picked again. Filled in onCreate from the group's member list in invite
     * mode, or with the single chat partner in create mode.
     */
    private List<YYChatGroupMember> alreadyExistsMembers = new ArrayList<YYChatGroupMember>();
    
    /**
     * Shared selection, kept in insertion order. The strip adapter, the task and the result
     * intents all read it, and that order also sets the order of names in produceChatGroupName.
     */
    ArrayList<IUser> selectedUsers = new ArrayList();
    
    private SelectedListAdapter selectedListAdapter;
    
    /** 选中邮件收件人 **/
    private ArrayList<String> selectPersons = new ArrayList<String>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// 必须调用
        setContentView(R.layout.activity_create_chat_group); // 必须调用
        // Created once and reused; onConfirm shows it, and dismisDialog or the handler dismisses
        // it.
        dialog = DialogUtil.getProgressDialog(this, R.string.progress_dialog_loading);
        selectedUsers.clear();
        // 已经存在的成员
        if (!isCreateChatGroup() && !TextUtils.isEmpty(getChatGroupId())) {
            // Invite mode replaces the empty list with the group's current members.
            alreadyExistsMembers = YYIMChatManager.getInstance().getChatGroupMemberByid(getChatGroupId());
        } else if (isCreateChatGroup() && !TextUtils.isEmpty(getChatId())) {
            // Create mode with a chat partner: the partner starts out selected and is also
            // recorded as an existing member.
            YYUser chatUser = YYIMChatManager.getInstance().queryUser(getChatId());
            selectedUsers.add(chatUser);
            YYChatGroupMember chatGroupMember = new YYChatGroupMember();
            chatGroupMember.setMemberId(getChatId());
            alreadyExistsMembers.add(chatGroupMember);
            // refreshSelectedList is not called here because selectedListAdapter is still null
            // until it is assigned below.
            refreshFuncView();
        }
        selectedListAdapter = new SelectedListAdapter(this);
        listSelected.setAdapter(selectedListAdapter);
        listSelected.setOnItemClickListener(new SelectedListClickListener(this));
        // Must run after the adapter is set, since it calls notifyDataSetChanged on it; with
        // nothing preselected it hides the strip.
        refreshSelectedList();
        // 显示最近联系人
        showRecentRoster();
    }
    
    /**
     * Positions map directly onto activity.selectedUsers, so every change to that list must be
     * followed by refreshSelectedList to keep the strip in step.
     */
    static class SelectedListAdapter extends BaseAdapter {
        
        private BitmapCacheManager bitmapCacheManager;
        final CreateChatGroupActivity activity;
        
        public SelectedListAdapter(CreateChatGroupActivity activity){
        	this.activity=activity;
        	bitmapCacheManager = new BitmapCacheManager(activity, true, 1, 40);
            // Cache work is generated once, in the constructor, before any getView call can load
            // from the cache.
            bitmapCacheManager.generateBitmapCacheWork();
        }
        
        @Override
        public int getCount() {
            return activity.selectedUsers.size();
        }
        
        @Override
        public Object getItem(int position) {
            return activity.selectedUsers.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView icon = null;
            // A new row is inflated and set to FIT_CENTER only when nothing is recycled; a
            // recycled row keeps that scale type and just has its icon looked up again.
            if (convertView == null) {
                int width = (int) activity.getResources().getDimension(R.dimen.create_chat_group_selected_user_size);
                convertView = View.inflate(activity, R.layout.multi_list_item, null);
                icon = (ImageView) convertView.findViewById(R.id.imgViewIcon);
                icon.setScaleType(ScaleType.FIT_CENTER);
            } else {
                icon = (ImageView) convertView.findViewById(R.id.imgViewIcon);
            }
            // The avatar is reloaded on every bind from the name and icon of the user now at this
            // position, so recycled rows show the right user.
            bitmapCacheManager.loadFormCache(activity.selectedUsers.get(position).getName(),
                    activity.selectedUsers.get(position).getIcon(), icon);
            return convertView;
        }
        
    }
    
    /**
     * Tapping an avatar in the strip deselects that user by list position.
     */
    static class SelectedListClickListener implements OnItemClickListener {
        
        final CreateChatGroupActivity activity;
        
        SelectedListClickListener(CreateChatGroupActivity activity){
        	this.activity=activity;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            activity.selectedUsers.remove(position);
            activity.refreshFuncView();
            activity.refreshSelectedList();
            
            // Shown user lists are told to redraw so their rows stop showing the removed user as
            // picked.
            activity.refreshFragmentView();
        }
        
    }
    
    final void refreshFragmentView() {
        // Only fragments whose view is currently shown get dataChanged; fragments lower in the
        // back stack are skipped.
        for (Fragment fragment : android.support.v4.app.FragmentListCompat.getFragments(getSupportFragmentManager())) {
            if (fragment instanceof UserFragment) {
                if (fragment.getView().isShown()) {
                    ((UserFragment) fragment).dataChanged();
                }
            }
        }
    }
    
    public void refreshSelectedList() {
        selectedListAdapter.notifyDataSetChanged();
        // The strip takes no space (GONE) while the selection is empty.
        if (selectedUsers.size() > 0) {
            listSelected.setVisibility(View.VISIBLE);
        } else {
            listSelected.setVisibility(View.GONE);
        }
    }
    
    final boolean isCreateChatGroup() {
        // Any other token value, or none at all, means invite mode.
        return EXTRA_TOKEN_CREATE_CHAT_GROUP.equals(getIntent().getStringExtra(EXTRA_TOKEN));
    }
    
    final String getChatGroupId() {
        return getIntent().getStringExtra(EXTRA_CHAT_GROUP_ID);
    }
    
    private String getChatId() {
        return getIntent().getStringExtra(EXTRA_CHAT_ID);
    }
    
    @Override
    public boolean isAlreadyExistsMembers(String userId) {
    	//判断本人和聊天群中的成员id是否等于被选中的id;
        if (!userId.equals(YYIMSessionManager.getInstance().getUserId())) {
            for (YYChatGroupMember chatGroupMember : alreadyExistsMembers) {
                if (userId.equals(chatGroupMember.getId())) {
                    return true;
                }
            }
        }else{
           	return true;
        }
        return false;
    }
    
    public int getSelectedSize() {
        return selectedUsers.size();
    }
    
    @Override
    public boolean isUserSelected(String id) {
        // A null or empty id never counts as selected.
        if (!TextUtils.isEmpty(id)) {
            for (IUser user : selectedUsers) {
                if (id.equals(user.getId())) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public void onUserclick(IUser user) {
    	String getStringExtra = getIntent().getStringExtra("mail_write_activity");
        if (isUserSelected(user.getId())) {
            removeUser(user.getId());
        } else {
            if (!isAlreadyExistsMembers(user.getId())) {
                selectedUsers.add(user);
            }
        }
        refreshFuncView();
        refreshSelectedList();
    }
    
    @Override
    public void selectChange(IUser user, boolean isSelected) {
        // Sets the state explicitly rather than toggling, and uses the id check only to avoid
        // adding the same user twice; it does not consult isAlreadyExistsMembers.
        if (isSelected) {
            if (!isUserSelected(user.getId())) {
                selectedUsers.add(user);
            }
        } else {
            removeUser(user.getId());
        }
        refreshFuncView();
        refreshSelectedList();
    }
    
    private void removeUser(String id) {
        if (!TextUtils.isEmpty(id)) {
            // Only the first entry with a matching id is removed; the add paths check
            // isUserSelected first, so ids stay unique.
            IUser need2Remove = null;
            for (IUser user : selectedUsers) {
                if (id.equals(user.getId())) {
                    need2Remove = user;
                    break;
                }
            }
            selectedUsers.remove(need2Remove);
            refreshSelectedList();
        }
    }
    
    @Override
    public void changeFragment(UserFragment f, String tag) {
        // Each fragment is wired to this activity in select mode before it is shown.
        f.setActivity(this);
        f.setSelect(true);
        f.setUserSelectListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_right_in,
                R.anim.push_right_out);
        // The fragment is added over the current one, not swapped in, and pushed on the back stack
        // so onKeyDown can pop it.
        transaction.add(R.id.frame_fragments, f, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    
    private void showRecentRoster() {
        // An existing instance found by tag is reused instead of creating a second one.
        RecentRosterFragment fragment = (RecentRosterFragment) getSupportFragmentManager().findFragmentByTag(
                RecentRosterFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new RecentRosterFragment();
        }
        changeFragment(fragment, RecentRosterFragment.class.getSimpleName());
    }
    
    @Override
    protected Object getTopbarTitle() {
        return R.string.view_topbar_title_select_person;
    }
    
    /**
     * The extras are checked in a fixed order (participant pick, mail recipients, meeting members,
     * then group create or invite), and the first match sets the result, finishes and returns.
     */
    public void onConfirm() {
    	//选择参加人返回,直接传递回人员bean给前一个页面
    	if("canyu".equals(getIntent().getStringExtra("canyu"))){
    		  Intent intent = new Intent();
		      // The whole selection is returned as is, as a list extra.
		      intent.putExtra("selectFriend", selectedUsers);
		      this.setResult(Activity.RESULT_OK, intent); 
		      this.finish();
		      return;
    	}
    	
    	
    	//选择邮件收件人返回,把当前的对象所持有的邮箱地址传递给邮件收件人的邮件地址的页面
    	if("mail_write_activity".equals(getIntent().getStringExtra("mail_write_activity"))){
    		// Each address is taken according to the user's concrete type; users of any other type
    		// add no address.
    		for (IUser iUser : selectedUsers) {
				if(iUser instanceof YYChatGroupMember){
					YYChatGroupMember chatGroupMember = (YYChatGroupMember) iUser;
					selectPersons.add(chatGroupMember.getUser().getEmail());
				}else if(iUser instanceof YYRoster){
					YYRoster roster = (YYRoster)iUser;
					selectPersons.add(roster.getUser().getEmail());
				}else if(iUser instanceof YYSearchEntity){
					YYSearchEntity searchEntity = (YYSearchEntity)iUser;
					selectPersons.add(searchEntity.getEmail());
				}
			}
    		  Intent intent = new Intent();
    		  intent.putExtra(SELECT_EMAIL_PERSON_FLAG, selectPersons);
    		  this.setResult(Activity.RESULT_OK, intent); 
		      this.finish();
		      return;
    	}
    	//多人会议 - 会议详情 - 参会人员 - 添加人员  - 确定 
    	if(17 == getIntent().getIntExtra("METTING_DETAIL_JOIN_PERSONS_FLAG", -1)){
    		 Intent intent = new Intent();
	         intent.putExtra("METTING_DETAIL_JOIN_PERSONS_FLAG", selectedUsers);
	         this.setResult(Activity.RESULT_OK, intent); 
	         this.finish();
	         return;
    	}
    	
        // 创建聊天室
        if (selectedUsers.size() > 0) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            CreateChatGroupTask createChatGroupTask = new CreateChatGroupTask(this);
            // The thread-pool executor lets the task run in parallel rather than waiting behind
            // other AsyncTasks on the serial executor.
            createChatGroupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        
    }
    
    /**
     * Runs the server calls off the main thread. Results go back through the activity's handler,
     * and failures go through dismisDialog.
     */
    static class CreateChatGroupTask extends AsyncTask<Void, Void, Void> {
    	final CreateChatGroupActivity activity;
    	
    	CreateChatGroupTask(CreateChatGroupActivity activity){
    		this.activity=activity;
    	}
        @Override
        protected Void doInBackground(Void... params) {
            List<String> userIds = new ArrayList<String>();
            for (IUser user : activity.selectedUsers) {
            	
                userIds.add(user.getId());
            }
            // Create mode names the group and invites everyone in one call; the success payload is
            // posted as is, so the handler opens the chat only if it is a String.
            if (activity.isCreateChatGroup()) {
                String chatGroupName = activity.produceChatGroupName();
                YYIMChatManager.getInstance().createChatGroupAndInvite(chatGroupName, userIds, new YYIMCallBack() {
                    
                    @Override
                    public void onSuccess(Object data) {
                        activity.handler.obtainMessage(CONFIRM_CREATE_CHAT_GROUP, data).sendToTarget();
                    }
                    
                    @Override
                    public void onProgress(int progress, String status) {
                    }
                    
                    @Override
                    public void onError(int code, String detail) {
                        activity.dismisDialog(detail);
                    }
                });
            } else {
                // Invite mode makes a blocking call that returns a result flag; on success it
                // posts the known group id itself. If there is no group id, nothing is posted.
                String chatGroupId = activity.getChatGroupId();
                if (!TextUtils.isEmpty(chatGroupId)) {
                    boolean rst = YYIMChatManager.getInstance().invitationUser(chatGroupId, userIds, "");
                    if (rst) {
                        activity.handler.obtainMessage(CONFIRM_CREATE_CHAT_GROUP, chatGroupId).sendToTarget();
                    } else {
                        activity.dismisDialog("邀请失败");
                    }
                }
            }
            return null;
        }
        
    }
    
    /**
     * Starts with the user's display name, or the account if there is none, and appends "、" plus
     * each selected user's name. For example "Li" with Wang and Zhao gives "Li、Wang、Zhao". Once
     * the text passes 50 characters it is cut to its first 50 and no further names are added; 53
     * characters becomes 50.
     */
    final String produceChatGroupName() {
        YYUser personUser = YYIMChatManager.getInstance().queryUser(YYIMSessionManager.getInstance().getUserId());
        String chatGroupName = null;
        if (personUser != null) {
            chatGroupName = personUser.getName();
        }
        if (TextUtils.isEmpty(chatGroupName)) {
            chatGroupName = YYIMSessionManager.getInstance().getAccount();
        }
        for (int i = 0; i < selectedUsers.size(); i++) {
            chatGroupName += "、" + selectedUsers.get(i).getName();
            if (chatGroupName.length() > 50) {
                chatGroupName = chatGroupName.substring(0, 50);
                break;
            }
        }
        return chatGroupName;
    }
    
    final void dismisDialog(final String errorDetail) {
        // The server callbacks may arrive on background threads, so the toast and the dialog are
        // handled on the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                ToastUtil.showShort(CreateChatGroupActivity.this, errorDetail);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
    
    static class CreateChatGroupHandler extends Handler {
    	/**
    	 * A weak reference, so queued messages do not keep a finished activity alive; if it has
    	 * been collected, the message is dropped.
    	 */
    	private WeakReference<CreateChatGroupActivity> refActivity;
    	
    	CreateChatGroupHandler(CreateChatGroupActivity activity){
    		refActivity = new WeakReference<CreateChatGroupActivity>(activity);
    	}
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CreateChatGroupActivity activity = refActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case CONFIRM_CREATE_CHAT_GROUP:
                    if (msg.obj instanceof String) {
                        if (activity.dialog.isShowing()) {
                            activity.dialog.dismiss();
                        }
                        activity.startChatActivity((String) msg.obj);
                    }
                    break;
            }
        }
    }
    
    final void startChatActivity(String chatGroupId) {
        // Opens the group chat with CLEAR_TOP and finishes here, so Back from the chat does not
        // return to this picker.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(EXTRA_CHAT_GROUP_ID, chatGroupId);
        intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The search button pushes the search list through the same changeFragment wiring as
            // the recent list.
            case R.id.imgBtnSearch:
                RosterSearchFragment fragment = (RosterSearchFragment) getSupportFragmentManager().findFragmentByTag(
                        RosterSearchFragment.class.getSimpleName());
                if (fragment == null) {
                    fragment = new RosterSearchFragment();
                }
                changeFragment(fragment, RosterSearchFragment.class.getSimpleName());
                break;
        }
    }
    
    @Override
    protected Class<?> getTopbarLeftFunc() {
        return FragmentActivityBackBtnFunc.class;
    }
    
    @Override
    protected Class<?>[] getTopbarRightFuncArray() {
        // Supplies the confirm button shown at the top-right.
        return new Class<?>[] { CreateChatGroupConfirmTopBtnFunc.class };
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While more than one fragment is stacked, Back pops one; at the last entry (the recent
        // list added in onCreate) it finishes instead, so the frame is never left empty. Key
        // repeats are passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
