/*
 * Feeds a list of chat messages to an Android list view. For each message it picks a row renderer
 * by message type and direction, then adds the decoration every row shares: date labels, avatars,
 * bubble backgrounds, resend buttons and read labels. getView reuses one cached BaseMessageRow per
 * view type, lets it build and bind the type-specific view, and then runs bindCommonView when the
 * row asks for it. Decisions about grouping, hiding dates and avatars and adding spacing compare
 * each message with the one before it in chatList, so the order of that list shapes the layout.
 * Lists of image and file messages are built on demand and dropped whenever chatList changes.
 */
package com.solrotec.mbyy.im.adapter.chat;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.im.adapter.chat.audio.AudioLeftMessageRow;
import com.solrotec.mbyy.im.adapter.chat.audio.AudioRightMessageRow;
import com.solrotec.mbyy.im.adapter.chat.file.FileLeftMessageRow;
import com.solrotec.mbyy.im.adapter.chat.file.FileRightMessageRow;
import com.solrotec.mbyy.im.adapter.chat.image.ImageLeftMessageRow;
import com.solrotec.mbyy.im.adapter.chat.image.ImageRightMessageRow;
import com.solrotec.mbyy.im.adapter.chat.location.LocationLeftMessageRow;
import com.solrotec.mbyy.im.adapter.chat.location.LocationRightMessageRow;
import com.solrotec.mbyy.im.adapter.chat.prompt.PromptMessageRow;
import com.solrotec.mbyy.im.adapter.chat.pubaccount.MixedPubMessageRow;
import com.solrotec.mbyy.im.adapter.chat.pubaccount.SinglePubMessageRow;
import com.solrotec.mbyy.im.adapter.chat.share.ShareLeftMessageRow;
import com.solrotec.mbyy.im.adapter.chat.share.ShareRightMessageRow;
import com.solrotec.mbyy.im.adapter.chat.text.TextLeftMessageRow;
import com.solrotec.mbyy.im.adapter.chat.text.TextRightMessageRow;
import com.solrotec.mbyy.im.adapter.chat.undefined.UndefinedLeftMessageRow;
import com.solrotec.mbyy.im.adapter.chat.undefined.UndefinedRightMessageRow;
import com.solrotec.mbyy.im.adapter.chat.voip.VoipLeftMessageRow;
import com.solrotec.mbyy.im.adapter.chat.voip.VoipRightMessageRow;
import com.solrotec.mbyy.im.util.IMHelper;
import com.solrotec.mbyy.im.util.TimeUtil;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.entity.YYUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatAdapter extends BaseAdapter {
	/**
	 * Backing list for the view: addToData appends single messages at the end and loadMessage
	 * inserts batches at the front.
	 */
	private List<YYMessage> chatList = new ArrayList<YYMessage>();
	private BitmapCacheManager avatarBitmapCacheManager;
	/**
	 * Derived from chatList by getImageChats; null means it must be rebuilt on the next call,
	 * which is how the data-changing methods invalidate it.
	 */
	private List<YYMessage> imageChats = new ArrayList<YYMessage>();
	private List<YYMessage> fileChats = new ArrayList<YYMessage>();
	/**
	 * 60 * 1000 ms is one minute: a message less than this after the previous one shares that
	 * message's date label and, when the sender matches, its avatar.
	 */
	private static final int DATE_MERGE_THRESHOLD = 60 * 1000;
	protected Context mContext;
	/**
	 * One renderer per view-type number from MessageEnum.getMessageType, created on first use and
	 * shared by every position of that type.
	 */
	private Map<Integer, BaseMessageRow> rows = new HashMap<Integer, BaseMessageRow>();
	/**
	 * Called only from the resend button in bindCommonView, without a null check, so it has to be
	 * set before a failed sent message can be tapped.
	 */
	ChatAdapterOpertionListener chatAdapterOpertionListener;

	public ChatAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		// The avatar cache is created and its work started here, before any row is bound, because
		// bindCommonView loads icons through it.
		avatarBitmapCacheManager = new BitmapCacheManager(this.mContext, true, 1, 40);
		avatarBitmapCacheManager.generateBitmapCacheWork();
	}

	/**
	 * Applies the layout that does not depend on message type, using the message's position to
	 * compare it with the previous entry in chatList.
	 */
	private void bindCommonView(int position, final YYMessage message, BaseRowViewHolder holder) {
		boolean hideDate = isHideDate(position, message.getDate());
		boolean hideIcon = isHideIcon(position, message.getDate(), message.getOppoId());
		boolean different=isDifferentMsg(position,message.getOppoId());
		holder.textDate.setText(TimeUtil.parseTimeExplicit(message.getDate()));
		if (holder.textDate != null && hideDate) {
			holder.textDate.setVisibility(View.GONE);
		} else if (holder.textDate != null) {
			holder.textDate.setVisibility(View.VISIBLE);
		}
		
		// When the sender changes, the bubble gets an extra top margin of chat_item_content_space,
		// which separates the groups visually; otherwise the top margin is zero.
		if (holder.viewContent != null&different) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.viewContent.getLayoutParams();
			int top = (int) mContext.getResources().getDimension(R.dimen.chat_item_content_space);
			int left = (int) mContext.getResources().getDimension(R.dimen.chat_item_content_margin);
			int bottom = (int) mContext.getResources().getDimension(R.dimen.chat_item_content_margin);
			layoutParams.setMargins(left, top, 0, bottom);

			holder.viewContent.setLayoutParams(layoutParams);
		}
		else if (holder.viewContent != null) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.viewContent.getLayoutParams();
			int margin = (int) mContext.getResources().getDimension(R.dimen.chat_item_content_margin);
			layoutParams.setMargins(margin, 0, 0, margin);

			holder.viewContent.setLayoutParams(layoutParams);
		}
		
		
		// Received messages show the avatar and name only at the start of a group; a grouped
		// follow-up uses the chat_left2 background and keeps the avatar slot as INVISIBLE so
		// bubbles stay aligned.
		if (holder.viewFrame != null && message.getDirection() == YYMessage.DIRECTION_RECEIVE) {
			if (hideIcon) {
				holder.viewFrame.setBackgroundResource(R.drawable.chat_left2);
				holder.imagePhoto.setVisibility(View.INVISIBLE);
				holder.textUsername.setVisibility(View.GONE);
			} else {
				holder.viewFrame.setBackgroundResource(R.drawable.im_chat_ballon_left);
				holder.imagePhoto.setVisibility(View.VISIBLE);
				holder.textUsername.setVisibility(View.VISIBLE);
			}

			if (IMHelper.isOwn(message.getOppoId())) {
				if (!TextUtils.isEmpty(message.getRes())) {
					if (message.getRes().contains("web")) {
						holder.imagePhoto.setImageResource(R.drawable.me_protocal_icon);
					} else if (message.getRes().contains("pc")) {
						holder.imagePhoto.setImageResource(R.drawable.me_protocal_icon);
					} else if (message.getRes().contains("ios")) {
						holder.imagePhoto.setImageResource(R.drawable.me_protocal_icon);
					} else {
						holder.imagePhoto.setImageResource(R.drawable.me_protocal_icon);
					}
				} else {
					holder.imagePhoto.setImageResource(R.drawable.me_protocal_icon);
				}
			} else if (IMHelper.isSystemChat(message.getOppoId())) {
				// In a group, the "系统消息" ("System message") label is shown only when the group
				// allows names and the message starts a new avatar group.
				if("groupchat".equalsIgnoreCase(message.getChat_type())&&YYIMChatManager.getInstance().IsChatGroupMsgshowName(message.getFromId())&&!hideIcon){			
					holder.textUsername.setText("系统消息");
					holder.textUsername.setVisibility(View.VISIBLE);	
				}else{
					holder.textUsername.setVisibility(View.GONE);
				}
				holder.imagePhoto.setImageResource(R.drawable.icon_system_message);
			} else if ("pubaccountchat".equals(message.getChat_type())) {
				// If the public account can't be found, an empty name is passed to the icon
				// loader.
				YYPubAccount pubAccount = YYIMChatManager.getInstance().queryPubAccount(message.getFromId());
				String name = "";
				if(pubAccount != null)
				{
					name = pubAccount.getName();
				}
				avatarBitmapCacheManager.loadPubAccountIconFormCache(name, holder.imagePhoto);
			} else {
				String name = "";
				String idIcon = "";
				YYUser user = message.getUser();
				if (user != null) {
					name = user.getName();
					idIcon = user.getAvatar();
				}

				// Outside group chats a non-empty roster name replaces the user's name; in every
				// case an empty name falls back to the message's oppoId.
				if(!message.getChat_type().equals("groupchat")){
					YYRoster mRoster = message.getRoster();
					if(mRoster != null && !TextUtils.isEmpty(mRoster.getName())){
						name = mRoster.getName();
					}
				}

			

				if (TextUtils.isEmpty(name)) {
					name = message.getOppoId();
				}
				avatarBitmapCacheManager.loadFormCache(name, idIcon, holder.imagePhoto);
				
				if("groupchat".equalsIgnoreCase(message.getChat_type())&&YYIMChatManager.getInstance().IsChatGroupMsgshowName(message.getFromId())&&!hideIcon){			
					holder.textUsername.setText(name);
					holder.textUsername.setVisibility(View.VISIBLE);	
				}else{
					holder.textUsername.setVisibility(View.GONE);
				}
			}
		} else if (holder.viewFrame != null) {
			holder.imagePhoto.setVisibility(View.GONE);
			holder.textUsername.setVisibility(View.GONE);
			if (hideIcon) {
				holder.viewFrame.setBackgroundResource(R.drawable.chat_right2);
			} else {
				holder.viewFrame.setBackgroundResource(R.drawable.im_chat_ballon_right);
			}
		}
		// Only received one-to-one and group messages open the sender's profile; the listener
		// captures this message, so the profile shown is that message's oppoId.
		if (holder.imagePhoto != null && message.getDirection() == YYMessage.DIRECTION_RECEIVE
				&& ("chat".equals(message.getChat_type()) || "groupchat".equals( message.getChat_type()))) {
			holder.imagePhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(mContext, "check_personal_detail");
					Intent intent = new Intent(mContext, UserActivity.class);
					intent.putExtra("userId", message.getOppoId());
					mContext.startActivity(intent);
				}
			});
		}
		// Status 1 on a sent message shows the resend button; tapping it hides the button before
		// asking the listener to resend by the message's _id.
		if (holder.imageResend != null && message.getDirection() == YYMessage.DIRECTION_SEND&&message.getStatus()== 1) {
			holder.imageResend.setVisibility(View.VISIBLE);
			holder.imageResend.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					view.setVisibility(View.GONE);
					chatAdapterOpertionListener.resendMessage(message.get_id());
				}
			});
		}
		else if(holder.imageResend != null)
		{
			holder.imageResend.setVisibility(View.GONE);
		}
		// A res_status of 3 shows the progress indicator; any other value hides it.
		if(holder.progressLoading!=null&&message.getRes_status()==3){
			holder.progressLoading.setVisibility(View.VISIBLE);
		}else if(holder.progressLoading!=null){
			holder.progressLoading.setVisibility(View.GONE);
		}
		// Read labels apply only to sent one-to-one messages: status 4 shows "已读" (read), statuses
		// of 2 or more other than 4 show "未读" (unread), and lower values show none.
		if(holder.textDelivered!=null&message.getDirection()==YYMessage.DIRECTION_SEND&&message.getChat_type().equals("chat")){
			if(message.getStatus()==4) {
				holder.textDelivered.setText("已读");
				holder.textDelivered.setVisibility(View.VISIBLE);
			} else if(message.getStatus()>=2) {
				holder.textDelivered.setText("未读");
				holder.textDelivered.setVisibility(View.VISIBLE);
			}else{
				holder.textDelivered.setVisibility(View.GONE);
			}
		}else if(holder.textDelivered!=null) {
			holder.textDelivered.setVisibility(View.GONE);

		}

	}

	/**
	 * The cache key and getItemViewType use the same number, so a recycled convertView always
	 * reaches a renderer of the matching type.
	 */
	private BaseMessageRow getBaseMessageRow(YYMessage message) {
		int messageRowNum = MessageEnum.getMessageType(message.getType(), message.getDirection());
		BaseMessageRow baseMessageRow = rows.get(messageRowNum);
		if (baseMessageRow == null) {
			baseMessageRow = newBaseMessageRow(message);
			if (baseMessageRow != null)
				rows.put(messageRowNum, baseMessageRow);
		}
		return baseMessageRow;
	}
	/**
	 * Decides whether the message starts a new sender group. In group chats it does when the
	 * previous oppoId differs and the previous message is not a prompt (type 1001). In other chats
	 * all three conditions must hold: different fromId, previous not a prompt, and opposite
	 * direction.
	 */
	private boolean isDifferentMsg(int position,String fromid)
	{
		
		if (position > 0) {
			YYMessage message=chatList.get(position);
			if(message.getChat_type().equals("groupchat")){
				String oppoId = chatList.get(position - 1).getOppoId();
				YYMessage preMsg = chatList.get(position - 1);
				boolean isPrompt = preMsg.getType() == 1001;
				if ( fromid.equals(oppoId)||isPrompt)
					return false;
				else 
					return true;				
			}else
			{
				String fromId = chatList.get(position - 1).getFromId();
				YYMessage preMsg = chatList.get(position - 1);
				boolean isPrompt = preMsg.getType() == 1001;
				boolean sendDirection = message.getDirection().equals(chatList.get(position - 1).getDirection());
				if (!message.getFromId().equals(fromId)&&!isPrompt&&!sendDirection)
					return true;
				else 
					return false;
				
			}			
		}
		return false;				
	}

	/**
	 * Hides the date when this message is less than a minute after the previous one. Example:
	 * previous at 10:00:00, this at 10:00:30, 30000 < 60000, so it is hidden. The first position
	 * always shows its date.
	 */
	private boolean isHideDate(int position, long timestamp) {
		if (position > 0) {
			long preTimestamp = chatList.get(position - 1).getDate();
			return timestamp - preTimestamp < DATE_MERGE_THRESHOLD;
		}
		return false;
	}

	/**
	 * Hides the avatar when this message continues the previous one. That means under a minute
	 * later, from the same sender, and not following a prompt. In group chats the sender is
	 * compared by oppoId; in other chats it is compared by fromId and the direction must also
	 * match.
	 */
	private boolean isHideIcon(int position, long timestamp, String fromid) {
		if (position > 0) {
			YYMessage message=chatList.get(position);
			if(message.getChat_type().equals("groupchat")){
				long preTimestamp = chatList.get(position - 1).getDate();
				String oppoId = chatList.get(position - 1).getOppoId();
				YYMessage preMsg = chatList.get(position - 1);
				boolean isPrompt = preMsg.getType() == 1001;
				if (timestamp - preTimestamp < DATE_MERGE_THRESHOLD && oppoId.equals(fromid) && !message.getChat_type().equals("pubaccountchat")&&!isPrompt) {
					return true;
				}else
					return false;			
			}else
			{
				long preTimestamp = chatList.get(position - 1).getDate();
				String fromId = chatList.get(position - 1).getFromId();
				YYMessage preMsg = chatList.get(position - 1);
				boolean isPrompt = preMsg.getType() == 1001;
				boolean sendDirection = message.getDirection().equals(chatList.get(position - 1).getDirection());
				if (timestamp - preTimestamp < DATE_MERGE_THRESHOLD && fromId.equals(message.getFromId()) && !message.getChat_type().equals("pubaccountchat")&&!isPrompt&&sendDirection) {
					return true;
				}else
					return false;
				
			}			
		}
		return false;				
	}

	/**
	 * Type codes match those in MessageEnum.getMessageType; public-account and prompt rows have
	 * one renderer for both directions, and unknown codes fall to the undefined renderers.
	 */
	private BaseMessageRow newBaseMessageRow(YYMessage message) {
		BaseMessageRow baseMessageRow;
		switch (message.getType()) {
		case 2:
			baseMessageRow = message.getDirection() == YYMessage.DIRECTION_SEND ? new TextRightMessageRow(
					mContext) : new TextLeftMessageRow(mContext);
			break;
		case 4:
			baseMessageRow = message.getDirection() == YYMessage.DIRECTION_SEND ? new FileRightMessageRow(
					mContext) : new FileLeftMessageRow(mContext);
			break;
		case 8:
			baseMessageRow = message.getDirection() == YYMessage.DIRECTION_SEND ? new ImageRightMessageRow(
					mContext) : new ImageLeftMessageRow(mContext);
			break;
		case 64:
			baseMessageRow = message.getDirection() == YYMessage.DIRECTION_SEND ? new AudioRightMessageRow(
					mContext) : new AudioLeftMessageRow(mContext);
			break;
		case 32:
			baseMessageRow = new MixedPubMessageRow(mContext);
			break;
		case 16:
			baseMessageRow = new SinglePubMessageRow(mContext);
			break;
		case 1002:
			baseMessageRow = message.getDirection() == YYMessage.DIRECTION_SEND ? new VoipRightMessageRow(
					mContext) : new VoipLeftMessageRow(mContext);
			break;
		case 1001:
			baseMessageRow = new PromptMessageRow(mContext);
			break;
		case 128:
			baseMessageRow = message.getDirection() == YYMessage.DIRECTION_SEND ? new LocationRightMessageRow(
					mContext) : new LocationLeftMessageRow(mContext);
			break;
		case 256:
			baseMessageRow = message.getDirection() == YYMessage.DIRECTION_SEND ? new ShareRightMessageRow(
					mContext) : new ShareLeftMessageRow(mContext);
			break;
		// 自定义消息映射
		default:
			baseMessageRow = message.getDirection() == YYMessage.DIRECTION_SEND ? new UndefinedRightMessageRow(
					mContext) : new UndefinedLeftMessageRow(mContext);
			break;
		}
		return baseMessageRow;
	}

	/**
	 * Appends and refreshes the view at once; the image and file lists are dropped so they reflect
	 * the new message.
	 */
	public void addToData(@NonNull YYMessage chatItem) {
		chatList.add(chatItem);
		imageChats = null;
		fileChats = null;
		notifyDataSetChanged();
	}

	public List<YYMessage> getChatList() {
		return chatList;
	}

	@Override
	public int getCount() {
		return chatList.size();
	}

	/**
	 * Rebuilds from chatList only after an invalidation, keeping the messages of type 4 in list
	 * order.
	 */
	public List<YYMessage> getFileChats() {
		if (fileChats == null) {
			fileChats = new ArrayList<YYMessage>();
			for (YYMessage item : chatList) {
				if (item.getType() == 4) {
					fileChats.add(item);
				}
			}
		}
		return fileChats;
	}

	/**
	 * Same lazy rebuild as getFileChats, for messages of type 8.
	 */
	public List<YYMessage> getImageChats() {
		if (imageChats == null) {
			imageChats = new ArrayList<YYMessage>();
			for (YYMessage item : chatList) {
				if (item.getType() == 8) {
					imageChats.add(item);
				}
			}
		}
		return imageChats;
	}

	@Override
	public Object getItem(int position) {
		return chatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The message's _id widened to long serves as the stable row id.
		return (long) chatList.get(position).get_id();
	}

	@Override
	public int getItemViewType(int position) {
		YYMessage chatItem = chatList.get(position);
		// Returns an ordinal of MessageEnum, so the value always lies in 0 to getViewTypeCount() -
		// 1, which BaseAdapter requires.
		return MessageEnum.getMessageType(chatItem.getType(), chatItem.getDirection());

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position outside chatList fails fast with IllegalStateException instead of an index
		// error deeper in binding.
		if (chatList == null || chatList.size() <= position) {
			throw new IllegalStateException("couldn't get data for position " + position);
		}
		YYMessage chatItem = chatList.get(position);
		BaseMessageRow baseMessageRow = getBaseMessageRow(chatItem);
		if (baseMessageRow != null) {
			// The renderer reuses or creates convertView; bindCommonView then reads the
			// BaseRowViewHolder the renderer stored as its tag.
			convertView = baseMessageRow.getView(convertView, parent);
			baseMessageRow.bindView(convertView, chatItem);
			if (baseMessageRow.isBindCommonView()) {
				bindCommonView(position, chatItem, (BaseRowViewHolder) convertView.getTag());
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// One view type per enum constant, matching the ordinals getItemViewType can return.
		return MessageEnum.values().length;
	}

	/**
	 * Puts the batch before the existing messages but does not call notifyDataSetChanged, so the
	 * view refreshes only when the caller asks for it.
	 */
	public void loadMessage(@NonNull List<YYMessage> chatList) {
		this.chatList.addAll(0, chatList);
		imageChats = null;
		fileChats = null;
	}

	public void setChatAdapterOpertionListener(ChatAdapterOpertionListener chatAdapterOpertionListener) {
		this.chatAdapterOpertionListener = chatAdapterOpertionListener;
	}

	public void updateData(@NonNull List<YYMessage> chatList) {
		// Adopts the caller's list object itself, so later addToData and loadMessage calls change
		// that same list.
		this.chatList = chatList;
		imageChats = null;
		fileChats = null;
		notifyDataSetChanged();
	}

	/**
	 * Lets the screen hosting the list perform a resend, identified by the message's _id.
	 */
	public interface ChatAdapterOpertionListener {
		public void resendMessage(int messageId);
	}
}
