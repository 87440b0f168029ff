/*
 * Singleton facade the app calls for chat work: it turns YYMessage rows into protocol packets,
 * queues outgoing messages on a MessageSendManage whose runnables update the message table and
 * notify listeners, and wraps group, public-account, cloud-disk, conference and user operations.
 * Many public operations start a new Thread, block there on
 * createPacketCollectorAndSend(...).nextResultOrThrow() or a synchronous HTTP client, write the
 * result to the local database through YYIMChatDBUtil and then report through YYIMCallBack. init()
 * must run while a connection object exists; it installs the custom connection listener, starts
 * the static PacketHandler list and registers the delivery-receipt listener, and logout or
 * simpleLogout later cancels those handlers and shuts down the send queue. The status column of
 * the message table is shared state: sends set it pending, the queue runnables set failure or
 * unreceived, and delivery receipts raise earlier rows in the same conversation.
 */
package com.galnovex.sns.im.core;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.core.manager.message.MessageHandler;
import com.galnovex.sns.im.core.manager.muc.ChatGroupHandler;
import com.galnovex.sns.im.core.manager.pubaccount.PubAccountHandler;
import com.galnovex.sns.im.core.manager.voip.VoipHandler;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.entity.YYChatExtra;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYChatGroupExtra;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.entity.YYCloudFile;
import com.galnovex.sns.im.entity.YYFile;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.YYOrgStruct;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYRecentChat;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.entity.track.Track;
import com.galnovex.sns.im.exception.YYIMMessageException;
import com.galnovex.sns.im.http.RequestParams;
import com.galnovex.sns.im.http.SyncHttpClient;
import com.galnovex.sns.im.http.handler.TextHttpResponseHandler;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.MD5Util;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;
import com.galnovex.sns.im.util.message.MessageResUploadTask;
import com.galnovex.sns.im.util.message.MessageRunnable;
import com.galnovex.sns.im.util.message.MessageSendManage;
import com.galnovex.sns.im.util.message.MessageUploadManage;
import com.galnovex.sns.im.util.message.ResHttpCallBack;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.sync.MUCSyncItem;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.PubaccountItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.sync.MUCIncrementalSyncPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.Attach;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentOperationPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.Directory;
import com.galnovex.uap.sns.protocol.packet.attachment.DirectoryListPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.DirectoryListResultPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.DirectoryOperationPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.OperationPacket.Operation;
import com.galnovex.uap.sns.protocol.packet.attachment.OperationResultPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.UploadAttachPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket.ContentType;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket.Type;
import com.galnovex.uap.sns.protocol.packet.sip.SIPInitiatePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPResponsePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPServerInfo;
import com.galnovex.uap.sns.protocol.util.IDMaker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.jump.ConnectionListener;
import org.jump.DeliveryReceiptManager;
import org.jump.JUMPConnection;
import org.jump.JUMPException.NoResponseException;
import org.jump.JUMPException.NotConnectedException;
import org.jump.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天信息管理
 */
public class YYIMChatManager {

	private final static String TAG = "YYIMChatManager";

	/**
	 * Packet handlers shared by the singleton; addPacketListeners calls monitor() on each in list
	 * order and removePacketListeners calls cancelMonitor() on each, so a handler added in the
	 * static block below is started and stopped together with the others.
	 */
	private static List<PacketHandler> managers = new ArrayList<PacketHandler>();

	/**
	 * Created during class initialization, before the static block fills managers; the constructor
	 * does no work, so that order does not affect the instance.
	 */
	private static YYIMChatManager instance = new YYIMChatManager();
	
	static {
		managers.add(new ChatGroupHandler());
		managers.add(new PubAccountHandler());
		managers.add(new VoipHandler());
		managers.add(MessageHandler.getInstance());
	}

	/**
	 * Created lazily by getUploadManage and replaced once it reports it has shut down.
	 */
	private MessageUploadManage uploadManage;

	/**
	 * Outgoing-message queue; getMessageSendManage builds a new one after logout or simpleLogout
	 * has shut this one down, so a send after logging out starts a fresh queue.
	 */
	private MessageSendManage messageSendManage;
	
	/**
	 * Stays null until setConnectionListener is called, and only init() hands it to JUMPManager,
	 * so setting it after init has no effect on the connection until init runs again.
	 */
	private ConnectionListener customerConnectionListener = null;


	/**
	 * Private so that the static instance returned by getInstance is the only one.
	 */
	private YYIMChatManager() {

	}


	/**
	 * Reports an error on a fresh thread so onError never runs on the caller's thread and cannot
	 * block it or re-enter it. A null callBack makes this a no-op, so callers may pass null
	 * without checking first.
	 */
	private void asyncCallback(final YYIMCallBack callBack, final int errorCode, final String message) {
		if (callBack != null) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					callBack.onError(errorCode, message);
				}
			};
			thread.start();
		}
	}

	/**
	 * 合并成消息包
	 * 
	 * @param message
	 * @return
	 */
	final AbstractMessagePacket combineToMessagePacket(YYMessage message) {
		// Resolves the packet's to address: group chats use the group id form, anonymous ids the
		// anonymous form, the current user's own id keeps its resource, public-account chats use
		// the account form, and everything else the plain user form.
		String to = null;
		if (message.isGroupChat()) {
			to = JUMPHelper.processChatGroupId(message.getToId());
		} else {
			if (JUMPHelper.isAnonymousId(message.getToId())) {
				to = JUMPHelper.processAnonyousUser(message.getToId());
			} else if (JUMPHelper.isOwn(message.getToId())) { // 发给本人时保留resource
				String to_ = StringUtils.parseBareName(message.getToId());
				to = JUMPHelper.processUserId(to_);
				to_ = StringUtils.parseResource(message.getToId());
				if (!TextUtils.isEmpty(to_)) {
					to += "/" + to_;
				}
			} else if ("pubaccountchat".equals(message.getChat_type())) {
				to = JUMPHelper.processPubAccountId(message.getToId());
			} else {
				to = JUMPHelper.processUserId(message.getToId());
			}
		}

		// The sender is formatted the same way as the recipient, except that there is no group or
		// public-account case; an anonymous sender gets the anonymous form, anyone else the user
		// form.
		String from;
		if (JUMPHelper.isAnonymousId(message.getFromId())) {
			from = JUMPHelper.processAnonyousUser(message.getFromId());
		} else {
			from = JUMPHelper.processUserId(message.getFromId());
		}
		
		AbstractMessagePacket packet;
		// Switching on a String throws NullPointerException when chat_type is null, so every
		// message passed here needs a chat type. Only groupchat builds a MUCMessagePacket, which
		// takes no from address; chat and every other type build the same MessagePacket, whose
		// last argument is false only when the message itself reports a group chat.
		switch (message.getChat_type()) {
		case "groupchat":
			packet = new MUCMessagePacket(to,
					ContentType.valueOf(message.getType()), message.getMessage());
			break;
		case "chat":
			packet = new MessagePacket(from, to,
					ContentType.valueOf(message.getType()), message.getMessage(),
					message.isGroupChat() ? false : true);
			break;
		default:
			packet = new MessagePacket(from, to,
					ContentType.valueOf(message.getType()), message.getMessage(),
					message.isGroupChat() ? false : true);
			break;
		}
		// Reusing the stored pid as the packet id lets a later delivery receipt, which carries a
		// pid, be matched to this row by updateMessageState; without a pid the packet id is left
		// as the packet was built.
		if (!TextUtils.isEmpty(message.getPid())) {
			packet.setId(message.getPid());
		}
		return packet;
	}

	/**
	 * Sends one stored message straight on the connection, bypassing the send queue. After a
	 * successful send the connection's scheduler runs the status-1 update on uri 30 seconds later;
	 * if building or sending throws, the row is set to status 1 at once and the callback gets
	 * error 1001 with the exception text on its own thread.
	 */
	final void doSendMessage(final Uri uri, YYMessage message, YYIMCallBack callBack) {
		AbstractMessagePacket messagePacket = combineToMessagePacket(message);
		try {
			JUMPManager.getInstance().getConnection()
					.sendPacket(messagePacket);
			JUMPManager.getInstance().getConnection()
			.schedule(new Runnable() {
				@Override
				public void run() {
					// 超时之后，都标识为错误
					updateMessageState(uri, 1);
				}
			}, 30, TimeUnit.SECONDS);
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
			updateMessageState(uri, 1);
			if (callBack != null) {
				asyncCallback(callBack, 1001,
						e.getMessage());
			}
		}
	}

	/**
	 * Returns the instance built during static initialization; it is never null and is never
	 * replaced.
	 */
	public static synchronized YYIMChatManager getInstance() {
		return instance;
	}

	/**
	 * Lazily creates and starts the send queue, and builds a new one when the old one reports it
	 * has shut down, so callers always receive a queue that has been started.
	 */
	final MessageSendManage getMessageSendManage() {
		if (messageSendManage == null || messageSendManage.isShunDown()) {
			messageSendManage = new MessageSendManage();
			messageSendManage.startUp();
		}
		return messageSendManage;
	}

	/**
	 * Same lazy pattern as getMessageSendManage, applied to the upload queue.
	 */
	final MessageUploadManage getUploadManage() {
		if (uploadManage == null || uploadManage.isShunDown()) {
			uploadManage = new MessageUploadManage();
			uploadManage.startUp();
		}
		return uploadManage;
	}

	/**
	 * Registers a receipt listener on the connection that exists at call time. Each receipt's pid
	 * goes to updateMessageState(pid, status), which raises that message and older rows of the
	 * same conversation. init calls this only when the connection is not yet both connected and
	 * authenticated.
	 */
	private void initDeliveryReceiptManager(){
		DeliveryReceiptManager.getInstanceFor(
				JUMPManager.getInstance().getConnection())
				.addReceiptReceivedListener(
						new DeliveryReceiptManager.ReceiptReceivedListener() {
							@Override
							public void onReceiptReceived(String fromid,
										  String toid, String pid) {
								// 收到回执后更新消息状态
								updateMessageState(pid,
										YYMessage.STATUS_RECEIVED);
							}
						});

	}

	/**
	 * Handlers are cancelled only while a connection object exists, but the roster listener is
	 * removed in either case; any exception is logged and swallowed so the logout steps that
	 * follow still run.
	 */
	private void removePacketListeners() {
		try {
			if (JUMPManager.getInstance().getConnection() != null) {
				for (PacketHandler packetHandler : managers) {
					packetHandler.cancelMonitor();
				}
			}
			YYIMRosterManager.getInstance().removeRosterListener();
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
	}

	/**
	 * 发送已读回执
	 */
	private void sendReceiptReaded(final String pid, final String oppoId) {
		// Sends the read receipt on a new thread as a plain message to oppoId with a freshly made
		// packet id and a receipt extension holding the pid of the message that was read. Failures
		// are only logged, so callers never learn whether the receipt went out.
		new Thread() {
			@Override
			public void run() {
				try {
					Message message = new Message();
					message.setTo(oppoId);
					message.setPacketID(IDMaker.makeId());
					DeliveryReceipt.Extra extra = new DeliveryReceipt.Extra();
					extra.setId(pid);
					message.addExtension(extra);
					JUMPManager.getInstance().getConnection()
							.sendPacket(message);
				} catch (Exception e) {
					YYIMLogger.e(e);
				}
			}
		}.start();
	}

	/**
	 * 同步云盘文件
	 * @param attachId
	 * @param owner
	 * @param newDirId
	 * @param localPath
	 * @param callBack
	 */
	final void syncCloudFile(final String attachId, final String owner, final String newDirId, final String localPath,
			final YYIMCallBack callBack) {
			// 判断可否操作
			if(owner.equals("cloud_disk_pub_owner") && !getYmSettings().isCloudDiskPublicManager(YYIMSessionManager.getInstance().getUserId())){
				// Only the public disk needs the manager check; when the current user lacks it the
				// callback gets 8006 and no packet is sent.
				if (callBack != null) {
					callBack.onError(8006, "您没有权限操作");
				}
				return;
			}

			// Runs on the caller's thread and blocks until the server answers. It is reached from
			// the upload callback in sendCloudFileThread once the bytes are stored, and it files
			// attachId into folder newDirId with a create operation.
			AttachmentOperationPacket attachmentOperationPacket = new AttachmentOperationPacket();
			attachmentOperationPacket.setOperation(Operation.create);
			attachmentOperationPacket.setAttachId(attachId);
			attachmentOperationPacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
			attachmentOperationPacket.setNewDirId(newDirId);

			try {
				OperationResultPacket result = (OperationResultPacket) JUMPManager
						.getInstance()
						.getConnection()
						.createPacketCollectorAndSend(attachmentOperationPacket)
						.nextResultOrThrow();
				//上传成功
				YYCloudFile cloudFile = new YYCloudFile();
				// The local row takes name, size and modify time from the server reply, but
				// creator and creation time come from this device: the current user id and
				// System.currentTimeMillis().
				cloudFile.setDir(false);
				cloudFile.setParentDirId(newDirId);
				cloudFile.setDownloadCounts(0);
				cloudFile.setCreator(YYIMSessionManager.getInstance().getUserId());
				cloudFile.setCreatorDate(System.currentTimeMillis());
				cloudFile.setName(result.getAttach().getName());
				cloudFile.setId(attachId);
				cloudFile.setParentOwner(owner);
				cloudFile.setModifyDate(result.getTs());
				cloudFile.setSize(result.getAttach().getSize());
				cloudFile.setLocalPath(localPath);
				YYIMChatDBUtil.insertOrUpdateCloudFile(cloudFile);
				// The parent folder row gets the same server timestamp as its modify date, so the
				// folder and the new file carry one consistent time.
				ContentValues contentValues = new ContentValues();
				contentValues.put(YYCloudFile.MODIFY_DATE, result.getTs());
				YYIMChatDBUtil.updateCloudDirFile(newDirId, owner, contentValues);
				//回调
				if (callBack != null) {
					callBack.onSuccess(null);
				}
			} catch (Exception e1) {
				// Server errors whose message contains 4001 are reported as 8002, file exists; any
				// other failure gives code 0 with the exception text, or a fixed upload-failed
				// text when the exception has no message.
				YYIMLogger.d(TAG, "uploadCloudFile :" + (TextUtils.isEmpty(e1.getMessage()) ? "上传失败" : e1.getMessage()));
				if (callBack != null) {
					if(!TextUtils.isEmpty(e1.getMessage()) && e1.getMessage().contains("4001")){
						callBack.onError(8002, "文件已存在");
					}else{
						callBack.onError(0, TextUtils.isEmpty(e1.getMessage()) ? "上传失败" : e1.getMessage());
					}
				}

			}
	}

	/**
	 * Runs at login on the caller's thread: rows of the current user with direction 1 and status 0
	 * are set to status 1, so rows left in that state by an earlier session do not stay there
	 * after a restart.
	 */
	private void updateFaildMessages() {
		String loginName = YYIMSessionManager.getInstance().getUserId();
		ContentValues values = new ContentValues();
		values.put("status", 1);
		YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI,
				values,
				"self_id=? and direction=? and status=?",
				new String[] { loginName,
						String.valueOf(1),
						String.valueOf(0) });
	}

	/**
	 * Updates every row the uri addresses, with no extra selection, so the uri alone decides how
	 * many rows change; returns that count.
	 */
	private int updateMessageState(Uri uri, Integer status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		return YYIMChatDBUtil.updateMessage(uri, values);
	}

	/**
	 * Used for delivery receipts. It looks up the message by pid and returns 0 when none is
	 * stored. The conversation id is the recipient for sent messages and the sender for received
	 * ones, and one update then covers every row of that conversation for the current user dated
	 * no later than this message.
	 */
	private int updateMessageState(String pid, Integer status) {
		ContentValues values = new ContentValues();
		values.put("status", status);

		YYMessage message = YYIMChatDBUtil.getMessageId(pid);
		if (message == null) {
			return 0;
		}

		String id = null;
		if (message.getDirection() == YYMessage.DIRECTION_SEND) {
			id = message.getToId();
		} else {
			id = message.getFromId();
		}

		String selfid = YYIMSessionManager.getInstance().getUserId();

		// Rows change only if their status is at most the new one and is not 1. Example: a receipt
		// for a message dated 1000 with new status 3 updates rows dated 1000 or earlier with
		// status 0, 2 or 3, skips rows with status 1, and never lowers a row already above 3.
		int ret = YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI,
				values, "status<=? and status !=1 and date<=? and group_chat_id =? and self_id =?",
				new String[] {
						String.valueOf(status), String.valueOf(message.getDate()),
						JUMPHelper.getFullId(id),
						JUMPHelper.getFullId(selfid) });

		return ret;
	}

	/**
	 * Sets status and date on the row with this pid, then rereads the row to refresh its
	 * recent-chat entry so the chat list shows the new date; returns the number of rows updated.
	 */
	final int updateMessageState(String pid, Integer status, long date) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		values.put("date", date);
		int ret = YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI,
				values, "pid=?",
				new String[] { pid });

		YYMessage message = YYIMChatDBUtil.getMessageId(pid);
		YYIMChatDBUtil.insertOrUpdateRecentChat(message);

		return ret;
	}


	/**
	 * 判断当前群是否要免打扰
	 * 
	 * @param chatGroupId
	 * @return
	 * @deprecated 使用 {@link #IsChatGroupMsgNoDistub(String)}
	 */
	@Deprecated
	public boolean IsChatGroupMsgDistub(String chatGroupId) {
		// Same query and result as IsChatGroupMsgNoDistub: true only when a settings row exists
		// and its disturb flag is SETTING_ON.
		boolean flag = false;
		YYChatGroupExtra chatGroupExtra = YYIMChatDBUtil
				.queryChatGroupExtra(chatGroupId);
		if (chatGroupExtra != null
				&& chatGroupExtra.getChatDisturb() == YYChatGroupExtra.SETTING_ON) {
			flag = true;
		}

		return flag;
	}

	/**
	 * 判断当前群是否要免打扰
	 * 
	 * @param chatGroupId
	 * @return
	 */
	public boolean IsChatGroupMsgNoDistub(String chatGroupId) {
		// A group with no settings row counts as not muted.
		boolean flag = false;
		YYChatGroupExtra chatGroupExtra = YYIMChatDBUtil
				.queryChatGroupExtra(chatGroupId);
		if (chatGroupExtra != null
				&& chatGroupExtra.getChatDisturb() == YYChatGroupExtra.SETTING_ON) {
			flag = true;
		}

		return flag;
	}

	/**
	 * 判断群聊是否置顶
	 * 
	 * @param chatGroupId
	 * @return
	 */
	public boolean IsChatGroupMsgTop(String chatGroupId) {
		// A group counts as pinned only when a settings row exists with its top flag on.
		boolean flag = false;
		YYChatGroupExtra chatGroupExtra = YYIMChatDBUtil
				.queryChatGroupExtra(chatGroupId);
		if (chatGroupExtra != null
				&& chatGroupExtra.getChatTop() == YYChatGroupExtra.SETTING_ON) {
			flag = true;
		}

		return flag;
	}

	/**
	 * 判断群聊是否显示昵称
	 * 
	 * @param chatGroupId
	 * @return
	 */
	public boolean IsChatGroupMsgshowName(String chatGroupId) {
		// Unlike the other flags this one defaults to true: a missing settings row means member
		// names are shown, and only an existing row whose flag is not SETTING_ON hides them.
		boolean flag = false;
		YYChatGroupExtra chatGroupExtra = YYIMChatDBUtil
				.queryChatGroupExtra(chatGroupId);
		if (chatGroupExtra == null
				|| chatGroupExtra.getShowMemberName() == YYChatGroupExtra.SETTING_ON) {
			flag = true;
		}

		return flag;
	}

	/**
	 * 获取当前用户是否设置了免打扰
	 * 
	 * @param SingleUserId
	 * @return
	 */
	public boolean IsChatMsgNoDistub(String SingleUserId) {
		// Single chats read their own settings table keyed by the user id; a missing row means not
		// muted.
		boolean flag = false;
		YYChatExtra chatExtra = YYIMChatDBUtil.queryChatExtra(SingleUserId);
		if (chatExtra != null
				&& chatExtra.getChatDisturb() == YYChatExtra.SETTING_ON) {
			flag = true;
		}

		return flag;
	}

	/**
	 * 获取当前用户是否设置了置顶
	 * 
	 * @param SingleUserId
	 * @return
	 */
	public boolean IsChatMsgTop(String SingleUserId) {
		// A missing row means the single chat is not pinned.
		boolean flag = false;
		YYChatExtra chatExtra = YYIMChatDBUtil.queryChatExtra(SingleUserId);
		if (chatExtra != null
				&& chatExtra.getChatTop() == YYChatExtra.SETTING_ON) {
			flag = true;
		}

		return flag;
	}

	/**
	 * resume app，需界面调用
	 */
	public void activityResumed() {

		YYIMNotifier.getInstance().cancelNotificaton();

	}

	/**
	 * 收藏群聊信息
	 * 
	 * @param chatGroupId
	 * @param callBack
	 */
	public void addCollectChatGroup(final String chatGroupId,
									final YYIMCallBack callBack) {
		// Copies the group as the provider returns it into the collected-groups table on a
		// background thread; onSuccess runs on that thread and there is no error path.
		Thread thread = new Thread() {
			@Override
			public void run() {
				YYChatGroup chatGroup = YYIMProviderHandler.getInstance()
						.getChatGroupProvider().queryChatGroup(chatGroupId);
				YYIMChatDBUtil.saveOrUpdateCollectChatGroup(chatGroup);
				if (callBack != null) {
					callBack.onSuccess(null);
				}
			}

		};
		thread.start();
	}

	/**
	 * Starts each handler in managers in list order.
	 */
	void addPacketListeners(JUMPConnection connection) {
		for (PacketHandler packetHandler : managers) {
			packetHandler.monitor();
		}
	}

	/**
	 * Marks stale outgoing rows on the calling thread first, then loads groups and followed public
	 * accounts on a background thread. A failure loading groups is logged and the public-account
	 * request is still sent.
	 */
	void afterLogin() {

		// 将状态为发送中的消息变更为失败
		updateFaildMessages();

		Thread thread = new Thread() {
			@Override
			public void run() {
				// 加载群组信息
				try {
					YYIMProviderHandler.getInstance().getChatGroupProvider()
							.loadChatGroupsFromServer();
				} catch (Exception e) {
					YYIMLogger.e(e);
				}
				// 加载关注的公众号
				loadPubAccouts();
			}
		};
		thread.start();

	}

	/**
	 * 邀请人员入群
	 * 
	 * @param chatGroupId
	 * @param users
	 * @param reason
	 * @param callBack
	 */
	public void asyInvitatUser(final String chatGroupId,
			final List<String> users, final String reason,
			final YYIMCallBack callBack) {
		// Adds the users through the member provider on a background thread. The provider reports
		// success or failure to callBack itself; only an exception thrown here becomes onError
		// code 0 on another thread.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					YYIMProviderHandler.getInstance()
							.getChatGroupMemberProvider()
							.addGroupMember(users, chatGroupId, callBack);
				} catch (Exception e) {
					YYIMLogger.e(e);
					asyncCallback(callBack, 0, e.getMessage());
				}
			}
		};

		thread.start();

	}

	public int batchUpdateMessageState(String id, Integer status) {
		// Sets the given status on every status-0 row of the conversation for the current user and
		// returns the count. status must not be null, since comparing it with 2 unboxes it.
		String loginName = JUMPHelper.getFullId(YYIMSessionManager.getInstance()
				.getUserId());
		ContentValues values = new ContentValues();
		values.put("status", status);
		int count = YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI,
				values, "group_chat_id =? and status=? and self_id = ?",
				new String[] { JUMPHelper.getFullId(id),
						String.valueOf(0), loginName });

		// For status 2 the recent-chat row's unread count and ISAT flag are reset to 0 and
		// recent-chat listeners are told the list changed; any other status leaves the recent chat
		// untouched.
		if (status == 2) {
			values = new ContentValues();
			values.put("newmsg_count", 0);
			values.put("ISAT", 0);
			YYIMChatDBUtil.updateRecentChat(id, values);
			YYIMDBNotifier.getInstance().notifyRecentChatChange();
		}
		return count;
	}

	public void cancelNotifier() {
		YYIMSettings ymSettings = getYmSettings();
		if (ymSettings.isNewmsgPreview()) {
			YYIMNotifier.getInstance().cancelNotificaton();
		} else {
			YYIMNotifier.getInstance().cancelDefaultNotification();
		}

	}

	/**
	 * 更改群主
	 * 
	 * @param chatGroupId
	 * @param newOwner
	 * @param callBack
	 */
	public void changeGroupOwner(final String chatGroupId,
								 final String newOwner, final YYIMCallBack callBack) {
		// A false return from the provider and a thrown exception both map to ERROR_4003,
		// delivered on another thread; only the message text differs. Success is reported directly
		// on the worker thread.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					boolean flag = YYIMProviderHandler.getInstance()
							.getChatGroupProvider()
							.changeGroupOwner(chatGroupId, newOwner);
					if (flag) {
						if (callBack != null) {
							callBack.onSuccess(null);
						}
					} else {
						asyncCallback(callBack, Constant.ErrorCode.ERROR_4003,
								"IM:4003,Owner更改失败");
					}
				} catch (Exception e) {
					asyncCallback(callBack, Constant.ErrorCode.ERROR_4003,
							e.getMessage());
					YYIMLogger.e(e);
				}
			}
		};

		thread.start();

	}

	/**
	 * 创建聊天群，只创建，不邀请同事
	 * 
	 * @param name
	 */
	public String createChatGroup(String name) {
		// Blocks the caller for the provider call and returns whatever onSuccess stored. The
		// result stays at the array's initial value unless the provider calls onSuccess with a
		// non-null id before addChatGroup returns; onError only logs a warning.
		YYIMLogger.v(TAG, "createChatGroup");
		final String[] chatGroupId = { "" };


		YYIMProviderHandler.getInstance().getChatGroupProvider().addChatGroup(name, new ArrayList<String>(), new YYIMCallBack() {

			@Override
			public void onError(int errorCode, String message) {
				YYIMLogger.w(TAG, "IM:4003,群聊新建失败");
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					chatGroupId[0] = (String) t;
				}
			}
		});

		return chatGroupId[0];
	}


	/**
	 * 创建聊天群，并邀请同事
	 * 
	 * @param name
	 * @param users
	 * @param callBack
	 */
	public void createChatGroupAndInvite(final String name, final List<String> users,
										 final YYIMCallBack callBack) {
		// The provider reports to callBack; an exception thrown here is only logged as a warning,
		// so callBack hears nothing in that case.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					YYIMProviderHandler.getInstance().getChatGroupProvider().addChatGroup(name, users, callBack);
				} catch (Exception e) {
					YYIMLogger.w(TAG, e.getMessage());
				}
			}
		};

		thread.start();

	}


	/**
	 * 创建云盘文件夹
	 * @param name
	 * @param owner
	 * @param newDirId
	 * @param callBack
	 */
	public void createCloudFile(final String name, final String owner, final String newDirId, final YYIMCallBack callBack) {
		// 不阻塞主线程
		Thread thread = new Thread() {
			@Override
			public void run() {
				// 判断可否操作
				if(owner.equals("cloud_disk_pub_owner") && !getYmSettings().isCloudDiskPublicManager(YYIMSessionManager.getInstance().getUserId())){
					// Without public-disk manager rights for the current user the callback gets
					// 8006 and no packet is sent.
					if (callBack != null) {
						callBack.onError(8006, "您没有权限操作");
					}
					return;
				}

				// Creates folder name under newDirId on the disk named by owner, waiting on this
				// background thread for the server reply.
				DirectoryOperationPacket packet = new DirectoryOperationPacket();
				packet.setOperation(Operation.create);
				packet.setName(name);
				packet.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				packet.setNewDirId(newDirId);


				try {
					OperationResultPacket result = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(packet)
							.nextResultOrThrow();
					//创建成功
					YYCloudFile cloudFile = new YYCloudFile();
					// The new folder's id, name and creation date come from the server reply; the
					// local row is stored under the caller's owner string, not the converted owner
					// sent in the packet.
					cloudFile.setName(result.getDirectory().getName());
					cloudFile.setParentOwner(owner);
					cloudFile.setParentDirId(newDirId);
					cloudFile.setId(result.getDirectory().getDirId());
					cloudFile.setDir(true);
					cloudFile.setModifyDate(result.getTs());
					cloudFile.setCreatorDate(result.getDirectory().getCreateDate());
					YYIMChatDBUtil.insertOrUpdateCloudFile(cloudFile);
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.MODIFY_DATE, result.getTs());
					YYIMChatDBUtil.updateCloudDirFile(newDirId, owner, contentValues);
					//回调
					if (callBack != null) {
						callBack.onSuccess(null);
					}
				} catch (Exception e) {
					// Any failure, including no reply, is reported as 8007 with a fixed text; the
					// exception text only goes to the log.
					if (callBack != null) {
						callBack.onError(8007, "创建文件夹失败");
					}
					YYIMLogger.d(TAG, "createCloudFile :" + (TextUtils.isEmpty(e.getMessage()) ? "创建文件夹失败" : e.getMessage()));
				}
			}
		};
		thread.start();
	}

	public int deleteAllChat() {
		return YYIMChatDBUtil.deleteAllChat();
	}

	public int deleteChatById(String chatId) {
		return YYIMChatDBUtil.deleteChat(chatId);
	}
	/**
	 * 删除云盘文件夹
	 * @param dirId
	 * @param owner
	 * @param callBack
	 */
	public void deleteCloudDirFile(final String dirId, final String owner, final YYIMCallBack callBack) {
		// 不阻塞主线程
		Thread thread = new Thread() {
			@Override
			public void run() {
				// The folder id goes into both the attachment and folder fields of the delete
				// operation.
				AttachmentOperationPacket cloudFilePacket = new AttachmentOperationPacket();
				cloudFilePacket.setAttachId(dirId);
				cloudFilePacket.setDirId(dirId);
				cloudFilePacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				cloudFilePacket.setOperation(Operation.delete);
				try {
					OperationResultPacket result = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(cloudFilePacket)
							.nextResultOrThrow();
					// After the server confirms, the local rows filed under this folder id and
					// owner are removed, then the folder row's modify date takes the reply
					// timestamp.
					YYIMChatDBUtil.deleteAllCloudDirFilesByDirId(dirId, owner);
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.MODIFY_DATE, result.getTs());
					YYIMChatDBUtil.updateCloudDirFile(dirId, owner, contentValues);
					//回调
					if (callBack != null) {
						callBack.onSuccess(null);
					}
				} catch (Exception e) {
					YYIMLogger.d(TAG, "deleteCloudFile :" + (TextUtils.isEmpty(e.getMessage()) ? "删除失败" : e.getMessage()));
					if (callBack != null) {
						// Failures use ERROR_DELETE_CLOUD_FLODER, while deleteCloudFile reports
						// 8004.
						callBack.onError(YYIMCallBack.ERROR_DELETE_CLOUD_FLODER, TextUtils.isEmpty(e.getMessage()) ? "删除失败" : e.getMessage());
					}
				}
			}
		};
		thread.start();
	}
	/**
	 * 删除云盘文件
	 * @param attachId
	 * @param dirId
	 * @param owner
	 * @param callBack
     */
	public void deleteCloudFile(final String attachId, final String dirId, final String owner, final YYIMCallBack callBack) {
		// 不阻塞主线程
		Thread thread = new Thread() {
			@Override
			public void run() {
				// 判断可否操作
				if(owner.equals("cloud_disk_pub_owner") && !getYmSettings().isCloudDiskPublicManager(YYIMSessionManager.getInstance().getUserId())){
					if (callBack != null) {
						callBack.onError(8006, "您没有权限操作");
					}
					return;
				}
				// Deletes one attachment from folder dirId; on success its local row is removed
				// and the folder row takes the reply timestamp as modify date.
				AttachmentOperationPacket cloudFilePacket = new AttachmentOperationPacket();
				cloudFilePacket.setAttachId(attachId);
				cloudFilePacket.setDirId(dirId);
				cloudFilePacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				cloudFilePacket.setOperation(Operation.delete);
				try {
					OperationResultPacket result = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(cloudFilePacket)
							.nextResultOrThrow();
					YYIMChatDBUtil.deleteCloudFile(attachId, dirId, owner);
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.MODIFY_DATE, result.getTs());
					YYIMChatDBUtil.updateCloudDirFile(dirId, owner, contentValues);
					//回调
					if (callBack != null) {
						callBack.onSuccess(null);
					}
				} catch (Exception e) {
					YYIMLogger.d(TAG, "deleteCloudFile :" + (TextUtils.isEmpty(e.getMessage()) ? "删除失败" : e.getMessage()));
					if (callBack != null) {
						callBack.onError(8004, TextUtils.isEmpty(e.getMessage()) ? "删除失败" : e.getMessage());
					}
				}
			}
		};
		thread.start();
	}

	public int deleteFileById(int MessageId) {
		return YYIMChatDBUtil.deleteFileById(MessageId);
	}

	public int deleteSingleChatById(String chatId) {
		return YYIMChatDBUtil.deleteSingleChat(chatId);
	}

	/**
	 * Starts YYIMService with the application context; any failure is only logged.
	 */
	void doStartService() {
		try {
			Intent intent = new Intent(YYIMChat.getInstance().getAppContext(),
					YYIMService.class);
			YYIMChat.getInstance().getAppContext().startService(intent);
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
	}

	/**
	 * Called last by logout and simpleLogout; any failure is only logged.
	 */
	void doStopService() {
		try {
			Intent intent = new Intent(YYIMChat.getInstance().getAppContext(),
					YYIMService.class);
			YYIMChat.getInstance().getAppContext().stopService(intent);
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
	}

	/**
	 * 下载云盘文件
	 * @param id
	 * @param dirId
	 * @param owner
	 * @param url
	 * @param localPath
	 * @param callBack
     */
	public void downLoadCloudFile(final String id, final String dirId, final String owner, String url, final String localPath,
								  final YYIMCallBack callBack) {
		// Downloads url to localPath, where 4 matches the content type sendFileMessage uses. On
		// success the local row for id in dirId under owner records the path the download reports,
		// which shadows the localPath argument. Failures become 2002 with the throwable's message.
		MessageResDownloadTask messageResDownLoadTask = new MessageResDownloadTask();
		messageResDownLoadTask.downLoad(YYIMChat.getInstance().getAppContext(),
				url, localPath, 4, MessageResDownloadTask.DOWNLOAD_COMPRESS, new ResHttpCallBack.ResDownloadCallBack() {
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
						if (callBack != null) {
							callBack.onError(2002, throwable.getMessage());
						}
					}

					@Override
					public void onProgress(int currentSize, int totalSize) {
						if (callBack != null) {
							// Progress is a whole percent: 512 of 2048 bytes gives 100 * 512 /
							// 2048 = 25.
							callBack.onProgress(100 * currentSize / totalSize, "");
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String localPath) {
						YYIMChatDBUtil.updateCloudFile(id, dirId, owner, localPath);
						if (callBack != null) {
							callBack.onSuccess(null);
						}
					}
				});


	}


	public void followPubAccount(final String userId, final YYIMCallBack callBack) {

		Thread thread = new Thread() {
			@Override
			public void run() {

				// The follow is a presence subscribe sent to the public account's address, and the
				// worker waits for the reply; only a subscribed reply counts as success, any other
				// reply type gives 7001.
				String bareId = JUMPHelper.processPubAccountId(userId);

				try {
					PresencePacket presencePacket = new PresencePacket(bareId,
							Type.subscribe);
					PresencePacket response = (PresencePacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(presencePacket)
							.nextResultOrThrow();

					if (response.getType().equals(Type.subscribed)) {
						if (callBack != null) {
							callBack.onSuccess(null);
						}
					} else {
						asyncCallback(callBack, Constant.ErrorCode.ERROR_7001,
								"IM:7001,订阅失败");
					}

				} catch (NoResponseException e) {
					// No reply maps to 2000, no connection to 4001 and any other exception to 0;
					// these errors run on a further thread through asyncCallback, while success
					// runs on this worker.
					YYIMLogger.d(e);
					asyncCallback(callBack, Constant.ErrorCode.ERROR_2000,
							Constant.MessageConfig.ERROR_2000_MSG);
				} catch (NotConnectedException e) {
					YYIMLogger.d(e);
					asyncCallback(callBack, Constant.ErrorCode.ERROR_4001,
							Constant.MessageConfig.ERROR_4001_MSG);
				} catch (Exception e) {
					YYIMLogger.d(e);
					asyncCallback(callBack, 0, e.getMessage());
				}
			}
		};

		thread.start();
	}

	public void forwardCloudFile(final String attachId, final String owner, final String toId, final File cloudFile) {

		Thread thread = new Thread() {
			@Override
			public void run() {
				if (cloudFile == null) {
					return;
				}

				// Type 4 is the same file type sendFileMessage uses; a known group id gets the group
				// chat type. A null file returns without any message.
				YYMessageContent msgContent = new YYMessageContent(4);
				msgContent.setLocalFilePath(cloudFile.getAbsolutePath());
				sendMessage(toId, getChatGroupById(toId) != null ? "groupchat" : "chat", msgContent);
			}
		};

		thread.start();
	}

	/**
	 * 转发消息
	 * @param pid  被转发的消息ID
	 * @param chatId
	 * @param chatType
	 */
	public void forwardMessage(final String pid, final String chatId,
							   final String chatType) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Forwarding reuses the stored row as a template: the sender becomes the current
				// user, target and opposite side become chatId, the date becomes now, and a new
				// pid keeps the copy apart from the original and its receipts. The copy is
				// inserted before it is queued for sending. An unknown pid does nothing and nobody
				// is told.
				YYMessage message = YYIMChatDBUtil.getMessageId(pid);
				if (message != null) {
					message.setChat_type(chatType);
					message.setDate(System.currentTimeMillis());
					message.setFromId(YYIMSessionManager.getInstance().getUserId());
					message.setToId(chatId);
					message.setOppoId(chatId);
					message.setDirection(YYMessage.DIRECTION_SEND);
					message.setStatus(YYMessage.STATUS_PENDING);
					message.setPid(IDMaker.makeId());

					YYIMChatDBUtil.addMessageToDB(message);
					getMessageSendManage().addRunnable(
							new YMMessageResendThread(message, null));
				}
			}
		};
		thread.start();
	}

	public YYChatGroup getChatGroupById(String chatRoomId) {
		return YYIMProviderHandler.getInstance().getChatGroupProvider()
				.queryChatGroup(chatRoomId);
	}

	public List<YYChatGroupMember> getChatGroupMemberByid(String chatRoomId) {
		return YYIMProviderHandler.getInstance().getChatGroupMemberProvider()
				.queryGroupMembers(chatRoomId);
	}

	public List<YYChatGroup> getChatGroups() {
		return YYIMProviderHandler.getInstance().getChatGroupProvider()
				.queryChatGroups();
	}


	public List<YYChatGroup> getChatGroupsByKey(String searchKey) {
		// Passes -1 as top to the same query the two-argument form uses.
		return YYIMChatDBUtil.getChatGroupByKey(searchKey, -1);
	}

	public List<YYChatGroup> getChatGroupsByKey(String searchKey, int top) {
		return YYIMChatDBUtil.getChatGroupByKey(searchKey, top);
	}

	/**
	 * 收藏的群聊消息
	 * 
	 * @return
	 */
	public List<YYChatGroup> getCollectChatGroups() {
		return YYIMChatDBUtil.queryCollectChatGroups();
	}


	/**
	 * 根据chatid检索所有图片
	 * 
	 * @param chatId
	 * 
	 * @return
	 */
	public List<YYMessage> getImageMessage(String chatId) {
		return YYIMChatDBUtil.queryImageMessage(chatId);
	}

	public List<YYMessage> getMessage(String chatId, String chatType) {
		// In single chats, reading the list sends one read receipt for the newest received message
		// still at status 0, found by scanning from the end. For example the list [received 0,
		// sent, received 0, received 2] sends a receipt only for the third entry. Group, system
		// and public-account chats send none.
		List<YYMessage> messages = YYIMChatDBUtil.queryMessages(chatId);

		if (!"groupchat".equals(chatType) && !"systemchat".equals(chatType) && !"pubaccountchat".equals(chatType)
				&& messages != null && messages.size() > 0){
			for(int i = messages.size() - 1; i >= 0; i --){
				YYMessage message =  messages.get(i);
				if(0 == message.getDirection() && 1 != message.getStatus() && 0 == message.getStatus()){
					sendReceiptReaded(message.getPid(), message.getOppoId());
					break;
				}
			}
		}
		return messages;
	}

	/**
	 * 根据id,startid,limit取得聊天消息
	 * 
	 * @param chatId
	 * @param chatType
	 * @param startId
	 * @param limit
	 * @return
	 */
	public List<YYMessage> getMessage(String chatId, String chatType,
									  int startId, int limit) {
		// Same receipt rule as the two-argument form, applied to the page that starts at startId
		// with at most limit rows.
		List<YYMessage> messages = YYIMChatDBUtil.queryMessages(chatId,
				startId, limit);

		// 非群聊、系统、公众号消息时，对最后一条未读的接收消息发送已读回执
		if (!"groupchat".equals(chatType) && !"systemchat".equals(chatType) && !"pubaccountchat".equals(chatType)
				&& messages != null && messages.size() > 0) {

			for (int i = messages.size() - 1; i >= 0; i--) {
				YYMessage message = messages.get(i);
				if (0 == message.getDirection()
						&& 1 != message.getStatus()
						&& 0 == message.getStatus()) {
					sendReceiptReaded(message.getPid(),
							message.getOppoId());
					break;
				}

			}
		}
		return messages;
	}

	/**
	 * 根据id,date取得聊天消息
	 * 
	 * @param chatId
	 * @param chatType
	 * @param date
	 * @return
	 */
	public List<YYMessage> getMessage(String chatId, String chatType,
									  long date) {
		// Same receipt rule, applied to the rows the date query returns.
		List<YYMessage> messages = YYIMChatDBUtil.queryMessages(chatId, date);

		// 非群聊、系统、公众号消息时，对最后一条未读的接收消息发送已读回执
		if (!"groupchat".equals(chatType) && !"systemchat".equals(chatType) && !"pubaccountchat".equals(chatType)
				&& messages != null && messages.size() > 0) {

			for (int i = messages.size() - 1; i >= 0; i--) {
				YYMessage message = messages.get(i);
				if (0 == message.getDirection()
						&& 1 != message.getStatus()
						&& 0 == message.getStatus()) {
					sendReceiptReaded(message.getPid(),
							message.getOppoId());
					break;
				}

			}
		}
		return messages;
	}

	public List<YYMessage> getMessageByKey(String key, int top) {
		return YYIMChatDBUtil.queryMessageBykey(key, top);
	}
	public List<YYMessage> getMessagesByKey(String key) {
		return YYIMChatDBUtil.queryMessageBykey(key);
	}
	

	/**
	 * 返回消息表里有此关键字的信息
	 * 
	 * @param key
	 * @param chatId
	 * @return
	 */
	public List<YYMessage> getMessagesByKey(String key, String chatId) {
		return YYIMChatDBUtil.queryMessageBykey(key, chatId);
	}

	/**
	 * 获取收取的文件
	 * 
	 * @return
	 */
	public List<YYFile> getMineReceiveFile() {
		// 0 selects received files, as 1 selects sent ones in getMineSendFile.
		return YYIMChatDBUtil
				.queryFileByType(0);
	}

	/**
	 * 获取发送的文件
	 * 
	 * @return
	 */
	public List<YYFile> getMineSendFile() {
		return YYIMChatDBUtil.queryFileByType(1);
	}

	/**
	 * 获取新朋友个数
	 * 
	 * @return
	 */
	public int getNewFriendsCount() {
		// Uses the same query as getOwnUnreadMsgsCount, so both return the same count.
		return YYIMChatDBUtil.queryOwnNewMsgCount();

	}

	public void getOrgStruct(final String id, final YYIMCallBack callBack) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// The server load runs first and its failure is only logged; the callback is then
				// fed from the local table, so a failed load can still succeed with rows stored
				// earlier. callBack must not be null, and a null or empty list gives ERROR_4013.
				try {
					YYIMProviderHandler.getInstance()
							.getRosterProvider()
							.loadOrgStruct(null,id);
				} catch (Exception e) {
					YYIMLogger.d(TAG, e);
				}
				List<YYOrgStruct> orgs = YYIMChatDBUtil.queryStruct(id);
				if (orgs != null && orgs.size() > 0) {
					callBack.onSuccess(orgs);
				} else {
					callBack.onError(Constant.ErrorCode.ERROR_4013, "组织机构为空");
				}
			}
		};
		thread.start();

	}

	/**
	 * 获取本人的未读消息个数
	 * 
	 * @return
	 */
	public int getOwnUnreadMsgsCount() {
		return YYIMChatDBUtil.queryOwnNewMsgCount();

	}

	public List<YYRecentChat> getRecentChat() {
		return YYIMChatDBUtil.queryRecentChat();

	}

	/**
	 * 获取组织结构
	 * 
	 * @param callBack
	 */
	public void getRoot(final YYIMCallBack callBack) {
		// Asks getOrgStruct for the node with id 1.
		getOrgStruct("1", callBack);

	}

	/**
	 * 获取未读消息个数
	 * 
	 * @return
	 */
	public int getUnreadMsgsCount() {
		return YYIMChatDBUtil.queryNewMessageCount();

	}

	public YYIMSettings getYmSettings() {
		// Returns the one settings object owned by this manager; the conference, cloud-disk and
		// password calls read their URLs, keys and ports from it.
		return ymSettings;
	}

	/**
	 * Created with the manager and never replaced, so changes made through getYmSettings are seen
	 * by every later call.
	 */
	YYIMSettings ymSettings = new YYIMSettings();

	void init() {
		// Needs an existing connection and throws IllegalArgumentException otherwise. The custom
		// listener, if set, is installed on every call; packet handlers and the receipt listener
		// are registered only while the connection is not both connected and authenticated, so
		// calling init on a live session does not register them.
		JUMPManager connectionManager = JUMPManager.getInstance();
		if (connectionManager != null
				&& connectionManager.getConnection() != null) {
			// 自定义ConnectListener设置
			if(customerConnectionListener != null){
				connectionManager.setChatConnectionListener(customerConnectionListener);
			}
			if (!connectionManager.isConnected()
					|| !connectionManager.isAuthenticated()) {
				addPacketListeners(connectionManager.getConnection());
				initDeliveryReceiptManager();
			}
		} else {
			YYIMLogger.d(TAG, "connection is null!");
			throw new IllegalArgumentException("connection is null!");
		}
	}

	public void invitationUser(final String chatGroupId,
							   final List<String> users, final YYIMCallBack callBack) {
		// Runs on the caller's thread; the provider reports the result to callBack.
		YYIMProviderHandler.getInstance().getChatGroupMemberProvider()
				.addGroupMember(users, chatGroupId, callBack);
	}

	/**
	 * 邀请人员入群
	 * 
	 * @param chatGroupId
	 * @param users
	 * @param reason
	 */
	public boolean invitationUser(String chatGroupId, List<String> users,
								  String reason) {
		// Returns true only if the provider calls onSuccess before addGroupMember returns; errors
		// and results that arrive later leave the answer false.
		YYIMLogger.v(TAG, "invitationUser");

		final boolean[] isSuccess = {false};
		YYIMProviderHandler.getInstance().getChatGroupMemberProvider().addGroupMember(users, chatGroupId, new YYIMCallBack() {
			@Override
			public void onError(int errorCode, String message) {

			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onSuccess(Object t) {
				isSuccess[0] = true;
			}
		});

		return isSuccess[0];
	}

	/**
	 * 判断当前群是否收藏
	 * 
	 * @param chatGroupId
	 * @return
	 */
	public boolean isCollectedChatGroup(String chatGroupId) {
		// Looks up the bare id, so an id that carries a resource still matches.
		return YYIMChatDBUtil.queryCollectChatgroup(JUMPHelper
				.getBareId(chatGroupId)) != null;
	}

	public boolean isConnected() {
		// True only when the connection is both connected and authenticated.
		if (JUMPManager.getInstance().isConnected()
				&& JUMPManager.getInstance().isAuthenticated()) {
			return true;
		} else {
			return false;
		}
	}


	public boolean isNetworkAvailable(Activity activity) {
		// Returns true as soon as any network the system lists is CONNECTED; a null manager, a
		// null list or an empty list gives false.
		boolean flag = false;
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}

	public void joinChatGroup(final String chatRoomId,
							  final YYIMCallBack callBack) {
		Thread thread = new Thread() {
			@Override
			public void run() {

				try {
					// Joining means adding the current user as a member. Provider errors are
					// forwarded on another thread with their own code, exceptions become code 0,
					// and success passes the provider's result straight through.
					List<String> members = new ArrayList<String>();
					members.add(YYIMSessionManager.getInstance().getUserId());
					YYIMProviderHandler
							.getInstance()
							.getChatGroupMemberProvider()
							.addGroupMember(members, chatRoomId, new YYIMCallBack() {
								@Override
								public void onError(int errorCode,
										String message) {
									asyncCallback(callBack, errorCode,
											message);
								}

								@Override
								public void onProgress(int progress,
										String status) {

								}

								@Override
								public void onSuccess(Object t) {
									if (callBack != null) {
										callBack.onSuccess(t);
									}
								}

							});
				} catch (Exception e) {
					asyncCallback(callBack, 0, e.getMessage());
				}
			}
		};

		thread.start();
	}

	/**
	 * 踢人
	 * 
	 * @param chatGroupId
	 * @param user
	 * @param callBack
	 */
	public void kickMember(final String chatGroupId, final String user,
			final YYIMCallBack callBack) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// The provider reports to callBack; an exception thrown here is only logged.
					YYIMProviderHandler
							.getInstance()
							.getChatGroupMemberProvider()
							.deleteGroupMember(user, chatGroupId, callBack);

				} catch (Exception e) {
					YYIMLogger.e(e);
				}
			}
		};

		thread.start();

	}

	/**
	 * 离开聊天组
	 * 
	 * @param chatRoomId
	 */
	public void leaveChatGroup(final String chatRoomId,
							   final YYIMCallBack callBack) {
		YYIMLogger.v(TAG, "leaveChatGroup");
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Steps run in order on the worker: remove self as member, send the exit notice,
				// delete the local chat, then tell chat-content listeners. An exception stops the
				// remaining steps and is only logged.
				try {
					YYIMProviderHandler
							.getInstance()
							.getChatGroupMemberProvider()
							.deleteGroupMember(
									YYIMSessionManager.getInstance().getUserId(),
									chatRoomId, callBack);
					YYIMRecentChatManager.getInstance().sendExitGroup(chatRoomId);
					YYIMChatManager.getInstance().deleteChatById(chatRoomId);
					YYIMDBNotifier.getInstance().notifyChatContentChange();
				} catch (Exception e) {
					YYIMLogger.e(e);
				}
			}
		};

		thread.start();
	}

	/**
	 * 加载聊天组群
	 */
	public void loadChatGroups() {
		// Loads groups from the server on a background thread with no callback; failures are only
		// logged.
		YYIMLogger.v(TAG, "loadChatGroups");
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					YYIMProviderHandler.getInstance().getChatGroupProvider()
							.loadChatGroupsFromServer();
				} catch (Exception e) {
					YYIMLogger.d(TAG, e);
				}
			}
		};
		thread.start();

	}

	/**
	 * 加载云盘文件
	 * @param dirId
	 * @param owner
     */
	public void loadCloudFile(final String dirId, final String owner) {
		// 不阻塞主线程
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Lists folder dirId on the given disk and caches only folder entries; attachments
				// in the reply are not read here. Any failure is only logged, so callers see new
				// rows only through the database.
				DirectoryListPacket packet = new DirectoryListPacket();
				packet.setDirId(dirId);
				packet.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				try {
					DirectoryListResultPacket result = (DirectoryListResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(packet)
							.nextResultOrThrow();
					// 文件夹为空时返回null
					if (result.getDirectories() != null) {
						// Only direct children are saved: with dirId root, a returned folder whose
						// parent is root is stored, while one whose parent is another folder or
						// empty is skipped.
						for (Directory directory : result.getDirectories()) {
							YYCloudFile cloudFile = new YYCloudFile();
							cloudFile.setName(directory.getName());
							cloudFile.setParentDirId(directory.getParentId());
							cloudFile.setId(directory.getDirId());
							cloudFile.setParentOwner(owner);
							cloudFile.setCreator(directory.getCreator());
							cloudFile.setDir(true);
							// 只保存当前文件夹的下级文件夹
							if(!TextUtils.isEmpty(directory.getParentId()) && directory.getParentId().equals(dirId)){
								cloudFile.setModifyDate(directory.getModifyDate());
								cloudFile.setCreatorDate(directory.getCreateDate());
								YYIMChatDBUtil.insertOrUpdateCloudFile(cloudFile);
							}
						}
					}
				} catch (Exception e) {
					YYIMLogger.d(TAG, "loadCloudFile");
				}
			}
		};
		thread.start();
	}

	/**
	 * 加载群组云盘文件
	 * @param owner
	 * @param dirId
     */
	public void loadGroupCloudFile(final String owner, final String dirId) {
		// 加载根文件夹
		YYCloudFile file = YYIMChatDBUtil.queryCloudFile("root", owner);
		// Makes sure a local root folder row exists for this owner, with modify date 0, before the
		// listing starts, so the row exists even when the listing fails or returns nothing.
		if(file == null){
			file = new YYCloudFile();
			file.setId("root");
			file.setParentOwner(owner);
			file.setDir(true);
			file.setParentDirId("");
			file.setName("root");
			file.setModifyDate(0l);
			YYIMChatDBUtil.insertOrUpdateCloudFile(file);
		}else{
			file.getModifyDate();
		}

		loadCloudFile(dirId, owner);
	}

	/**
	 * 加载个人云盘文件
	 * @param dirId
	 */
	public void loadPersonCloudFile(String dirId) {
		// 加载根文件夹
		YYCloudFile file = YYIMChatDBUtil.queryCloudFile("root", "cloud_disk_person_owner");
		// Same root-row setup as loadGroupCloudFile, with the fixed personal-disk owner string.
		if(file == null){
			file = new YYCloudFile();
			file.setId("root");
			file.setParentOwner("cloud_disk_person_owner");
			file.setDir(true);
			file.setParentDirId("");
			file.setName("root");
			file.setModifyDate(0l);
			YYIMChatDBUtil.insertOrUpdateCloudFile(file);
		}else{
			file.getModifyDate();
		}

		loadCloudFile(dirId, "cloud_disk_person_owner");
	}

	/**
	 * 加载公共号
	 */
	public void loadPubAccouts() {
		try {
			// Only sends the request; nothing waits for a reply here, and a send failure is
			// logged.
			JUMPManager
					.getInstance()
					.getConnection()
					.sendPacket(
							new PubaccountItemsRequestPacket());
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
	}

	/**
	 * 加载公共云盘文件
	 * @param dirId
     */
	public void loadPubCloudFile(String dirId) {
		// 加载根文件夹
		YYCloudFile file = YYIMChatDBUtil.queryCloudFile("root", "cloud_disk_pub_owner");
		// Same root-row setup as loadGroupCloudFile, with the fixed public-disk owner string.
		if(file == null){
			file = new YYCloudFile();
			file.setId("root");
			file.setParentOwner("cloud_disk_pub_owner");
			file.setDir(true);
			file.setParentDirId("");
			file.setName("root");
			file.setModifyDate(0l);
			YYIMChatDBUtil.insertOrUpdateCloudFile(file);
		}else{
			file.getModifyDate();
		}

		loadCloudFile(dirId, "cloud_disk_pub_owner");
	}

	public void loadUser(final String id, final YYIMCallBack callBack) {
		// Refreshes the logged-in user first. If the cache then holds a current user, that user is
		// returned whatever id was passed; id is used for the provider query only when the cache
		// is empty.
		YYIMLogger.v(TAG, "loadUser:" + id);
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {

					YYIMProviderHandler.getInstance().getUserProvider()
							.loadOwnUser();

				} catch (Exception e) {
					YYIMLogger.d(TAG, e);
				}
				YYUser user = YYIMCache.getInstance().getCurrentUser();

				if (user == null) {
					YYIMProviderHandler.getInstance().getUserProvider()
							.queryUser(id, callBack);
				} else if (callBack != null) {
					callBack.onSuccess(user);
				}
			}
		};
		thread.start();
	}

	public YYUser queryUser(String id) {
		return YYIMProviderHandler.getInstance().getUserProvider()
				.queryUser(id);
	}



	/**
	 * 登录
	 */

	public void login(String name, YYIMCallBack callBack) {
		YYIMLogger.v(TAG, "login");
		// Logs the process and thread ids to show where the login started, then delegates to the
		// session manager.
		YYIMLogger.d(TAG, "chat manager login in process:" + android.os.Process.myPid() + "!" + Thread.currentThread().getId());
		YYIMSessionManager.getInstance().login(name, true, callBack);

	}

	public void loginAnonymously(YYIMCallBack connectCallBack) {
		YYIMLogger.v(TAG, "loginAnonymously");
		YYIMLogger.d(TAG, "chat manager login in process:" + android.os.Process.myPid() + "!" + Thread.currentThread().getId());
		YYIMSessionManager.getInstance().loginAnonymously(true, connectCallBack);
	}


	public void logout() {
		// Teardown order: stop the handlers and the send queue, log out the session, then stop the
		// service. Each step's exceptions are logged and do not stop the next, so the service is
		// stopped even when earlier steps fail.
		YYIMLogger.v(TAG, "logout");
		try {
			removePacketListeners();
			getMessageSendManage().shunDown();
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}

		try {
			YYIMSessionManager.getInstance().logout();
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}

		doStopService();
	}

	public void makeConference(final String userId, final String phones, final YYIMCallBack callBack) {

		// Checks run on the caller's thread before any network work: a missing user, user mobile,
		// userId or phones gives 6002 at once.
		YYUser yyUser = queryUser(JUMPHelper.getBareId(userId));
		if(yyUser == null || TextUtils.isEmpty(yyUser.getMobile()) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(phones)){
			if(callBack != null){
				callBack.onError(6002, "发起人手机号未设置");
			}
			return;
		}
		final YYUser user = yyUser;
		Thread thread = new Thread() {

			@Override
			public void run() {
				// A token is fetched first; a token error is reported as 4003 with the token
				// error's message.
				YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack() {
					@Override
					public void onError(int errorCode, String message) {
						if (callBack != null) {
							callBack.onError(4003, message);
						}
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onSuccess(Object t) {
						// 拼装 url
						String conferenceUrl = getYmSettings().getIMConferenceUrl();
						// The token goes into the query string and the body is JSON. phones is
						// split on commas, so a,b is sent as an array of two numbers, and caller
						// is the initiator's mobile.
						StringBuffer conferenceUrlBuffer = new StringBuffer(conferenceUrl);
						conferenceUrlBuffer.append("?token=").append(t);
						RequestParams params = new RequestParams();
						params.put("username", userId);
						params.put("phones", phones.split(","));
						params.put("caller", user.getMobile());
						params.put("etpId",getYmSettings().getEtpKey());
						params.put("appId",getYmSettings().getAppKey());
						params.setUseJsonStreamer(true);
						// 请求服务
						SyncHttpClient httpClient = new SyncHttpClient(true,
								YYIMChatManager.getInstance().getYmSettings().getServletPort(), YYIMChatManager.getInstance().getYmSettings().getSSLShortServletPort());
						BasicHeader basicHeader = new BasicHeader("Content-Type",
								"application/json");
						httpClient.post(null, conferenceUrlBuffer.toString(), new Header[]{basicHeader}, params, "application/json", new TextHttpResponseHandler() {

							@Override
							public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
								if (callBack != null) {
									callBack.onError(6001,responseString);
								}
							}

							@Override
							public void onSuccess(int statusCode, Header[] headers,
												  String responseString) {
								try {
									// Any body that parses as JSON counts as success and passes
									// its sessionId on; an HTTP failure or an unparsable body
									// gives 6001 with the raw response text.
									JSONObject temp = new JSONObject(responseString);
									String sessionId = temp.optString("sessionId");
									if (callBack != null) {
										callBack.onSuccess(sessionId);
									}

								} catch (JSONException e) {
									if (callBack != null) {
										callBack.onError(6001,responseString);
									}
								}

							}
						});
					}
				});
			}
		};

		thread.start();
	}

	public void modifyPassword(final String newPassword, final YYIMCallBack callBack) {

		Thread thread = new Thread() {

			@Override
			public void run() {
				// Token errors and progress are passed through unchanged. With the token the new
				// password is sent by PUT, the token as a request parameter, and the callback
				// receives the new password on success.
				YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack() {
					@Override
					public void onError(int errorCode, String message) {
						if (callBack != null) {
							callBack.onError(errorCode,message);
						}
					}

					@Override
					public void onProgress(int progress, String status) {
						if (callBack != null) {
							callBack.onProgress(progress,status);
						}
					}

					@Override
					public void onSuccess(Object t) {
						// 路径格式: EtpId/AppId/Userid/password
						String etpId = getYmSettings().getEtpKey();
						String appId = getYmSettings().getAppKey();
						String userId = YYIMSessionManager.getInstance().getUserId();
						String httpsModifyPwdServletPath = getYmSettings().getModifyPasswordServlet()+"/"+etpId+"/"+appId+"/"+userId+"/password";
						RequestParams params = new RequestParams();
						params.put("token",(String) t);
						params.put("password",newPassword);
						SyncHttpClient httpClient = new SyncHttpClient(true,
								YYIMChatManager.getInstance().getYmSettings().getServletPort(), YYIMChatManager.getInstance().getYmSettings().getSSLShortServletPort());
						httpClient.put(httpsModifyPwdServletPath, params, new TextHttpResponseHandler() {
							@Override
							public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
								if (callBack != null) {
									// Only 400, 401 and 500 are mapped to 9001, 9002 and 9003. Any
									// other failing status is passed on with the response text.
									switch (statusCode){
										case 400:
											callBack.onError(9001,"用户名无合法,或者版本号不合法");
											break;
										case 401:
											callBack.onError(9002,"token无效/过期，或用户名与Token不对应");
											break;
										case 500:
											callBack.onError(9003,"内部服务器错误");
											break;
										default:
											callBack.onError(statusCode, responseString);
											break;
									}

								}
							}

							@Override
							public void onSuccess(int statusCode, Header[] headers,
												  String responseString) {
								if (callBack != null) {
									callBack.onSuccess(newPassword);
								}
							}
						});
					}
				});
			}
		};

		thread.start();
	}

	public void moveCloudDirFile(final String dirId, final String owner, final String newDirId, final YYIMCallBack callBack) {
		// 不阻塞主线程
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Moves folder dirId under newDirId. The local row is rebuilt from the reply's
				// directory and moved to newDirId, then newDirId and dirId both take the reply
				// timestamp as modify date before cloud-file listeners are told. Errors use 8004.
				DirectoryOperationPacket packet = new DirectoryOperationPacket();
				packet.setOperation(Operation.move);
				packet.setDirId(dirId);
				packet.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				packet.setNewDirId(newDirId);

				try {
					OperationResultPacket result = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(packet)
							.nextResultOrThrow();
					YYIMChatDBUtil.updateCloudFile(new YYCloudFile(dirId, owner, result.getDirectory()), newDirId);
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.MODIFY_DATE, result.getTs());
					YYIMChatDBUtil.updateCloudDirFile(newDirId, owner, contentValues);
					YYIMChatDBUtil.updateCloudDirFile(dirId, owner, contentValues);
					YYIMDBNotifier.getInstance().notifyCloudFile();
					//回调
					if (callBack != null) {
						callBack.onSuccess(null);
					}
				} catch (Exception e) {
					YYIMLogger.d(TAG, "moveCloudFile : " + (TextUtils.isEmpty(e.getMessage()) ? "移动失败" : e.getMessage()));
					if (callBack != null) {
						callBack.onError(8004, TextUtils.isEmpty(e.getMessage()) ? "移动失败" : e.getMessage());
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * 移动云盘文件
	 * @param attachId
	 * @param dirId
	 * @param owner
	 * @param newDirId
     * @param callBack
     */
	public void moveCloudFile(final String attachId, final String dirId, final String owner, final String newDirId, final YYIMCallBack callBack) {
		// 不阻塞主线程
		Thread thread = new Thread() {
			@Override
			public void run() {
				// 判断可否操作
				if(owner.equals("cloud_disk_pub_owner") && !getYmSettings().isCloudDiskPublicManager(YYIMSessionManager.getInstance().getUserId())){
					if (callBack != null) {
						callBack.onError(8006, "您没有权限操作");
					}
					return;
				}

				// Moves the attachment from folder dirId to newDirId; both folder rows take the
				// reply timestamp, so each shows the change before listeners are told.
				AttachmentOperationPacket attachmentOperationPacket = new AttachmentOperationPacket();
				attachmentOperationPacket.setAttachId(attachId);
				attachmentOperationPacket.setDirId(dirId);
				attachmentOperationPacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				attachmentOperationPacket.setOperation(Operation.move);
				attachmentOperationPacket.setNewDirId(newDirId);

				try {
					OperationResultPacket result = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(attachmentOperationPacket)
							.nextResultOrThrow();
					YYIMChatDBUtil.updateCloudFile(new YYCloudFile(dirId, owner, result.getAttach()), newDirId);
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.MODIFY_DATE, result.getTs());
					YYIMChatDBUtil.updateCloudDirFile(newDirId, owner, contentValues);
					YYIMChatDBUtil.updateCloudDirFile(dirId, owner, contentValues);
					YYIMDBNotifier.getInstance().notifyCloudFile();
					//回调
					if (callBack != null) {
						callBack.onSuccess(null);
					}
				} catch (Exception e) {
					YYIMLogger.d(TAG, "moveCloudFile : " + (TextUtils.isEmpty(e.getMessage()) ? "移动失败" : e.getMessage()));
					if (callBack != null) {
						callBack.onError(8004, TextUtils.isEmpty(e.getMessage()) ? "移动失败" : e.getMessage());
					}
				}
			}
		};
		thread.start();
	}

	public void notifyMessage(YYMessage message) {
		YYIMNotifier.getInstance().notifyChatMsg(message);
	}

	/**
	 * 生成通话结果的消息
	 * @param otherUserid
	 * @param isIncomming  true :接收，false：发送
	 * @param callTime
	 * @param isRejectOrCancel
	 */

	public void produceCallMsg(String otherUserid, boolean isIncomming, long callTime, boolean isRejectOrCancel) {
		// Writes a local call-record row of type 1002 straight to the database; nothing is sent to
		// the server. Sender, recipient and direction follow isIncomming, and the opposite side is
		// otherUserid in both cases.
		YYMessage message = new YYMessage();
		message.setChat_type("chat");
		message.setType(1002);
		message.setDate(System.currentTimeMillis());
		message.setStatus(0);
		message.setRes_status(0x1);
		message.setPid(IDMaker.makeId());
		if(isIncomming) {
			message.setFromId(otherUserid);
			message.setToId(YYIMSessionManager.getInstance().getUserId());
			message.setOppoId(otherUserid);
			message.setDirection(YYMessage.DIRECTION_RECEIVE);
		}else {
			message.setFromId(YYIMSessionManager.getInstance().getUserId());
			message.setToId(otherUserid);
			message.setOppoId(otherUserid);
			message.setDirection(YYMessage.DIRECTION_SEND);
		}

		YYMessageContent content = new YYMessageContent(1002);
		// A positive callTime shows the duration; otherwise the text depends on both flags. For
		// example an outgoing call with callTime 0 and isRejectOrCancel false reads 对方已拒绝, and an
		// incoming one with isRejectOrCancel true reads 已拒绝.
		if(callTime > 0) {
			content.setMessage("聊天时长 " + JUMPHelper.getTimeFromSec(callTime));
		}else{
			if(isRejectOrCancel && isIncomming){						//拒绝
				content.setMessage("已拒绝");
			}else if(isRejectOrCancel && !isIncomming){					//取消
				content.setMessage("已取消");
			}else if(!isRejectOrCancel && isIncomming){
				content.setMessage("对方已取消");					// 对方取消
			}else if(!isRejectOrCancel && !isIncomming){ 					// 对方拒绝
				content.setMessage("对方已拒绝");
			}
		}

		message.setMessage(YYMessageContent.parseContent(content));

		YYIMChatDBUtil.addMessageToDB(message);
	}

	/**
	 * 查询云盘文件
	 * @param dirId 父文件ID
	 * @param owner
	 * @return
	 */
	public List<YYCloudFile> queryCloudDirFile(String dirId, String owner){
		return queryCloudFile(dirId, owner, true);
	}
	public List<YYCloudFile> queryCloudFile(String dirId, String owner){
		return queryCloudFile(dirId, owner, false);
	}

	/**
	 * true reads folder rows and false reads file rows filed under dirId and owner.
	 */
	public List<YYCloudFile> queryCloudFile(String dirId, String owner, boolean isFolder){
		return isFolder ? YYIMChatDBUtil.queryCloudDirFiles(dirId, owner) : YYIMChatDBUtil.queryCloudFiles(dirId, owner);
	}

	public YYPubAccount queryPubAccount(String id) {
		return YYIMChatDBUtil.queryPubAccount(id);
	}

	public List<YYPubAccount> queryPubAccounts() {
		return YYIMChatDBUtil.queryPubAccounts();
	}

	/**
	 * 查询组织结构
	 * @param id
	 * @return
	 */
	public List<YYOrgStruct> queryStruct(String id) {
		return YYIMChatDBUtil.queryStruct(id);
	}

	/**
	 * 组织结构搜索
	 * @param searchKey
	 * @return
	 */
	public List<YYOrgStruct> queryStructByKey(String searchKey) {
		return YYIMChatDBUtil.queryStructByKey(searchKey);
	}

	/**
	 * 重命名云盘文件夹
	 * @param dirId
	 * @param owner
     * @param newName
     * @param callBack
     */
	public void reNameCloudDirFile(final String dirId, final String owner, final String newName, final YYIMCallBack callBack) {
		// 不阻塞主线程
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Renames folder dirId; the local row stores the name returned in the reply rather
				// than newName.
				DirectoryOperationPacket packet = new DirectoryOperationPacket();
				packet.setOperation(Operation.rename);
				packet.setDirId(dirId);
				packet.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				packet.setName(newName);

				try {
					OperationResultPacket result = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(packet)
							.nextResultOrThrow();
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.NAME, result.getDirectory().getName());
					YYIMChatDBUtil.updateCloudFile(dirId, owner, contentValues);
					//回调
					if (callBack != null) {
						callBack.onSuccess(null);
					}
				} catch (Exception e) {
					if (callBack != null) {
						callBack.onError(YYIMCallBack.ERROR_RENAME_CLOUD_FILE, TextUtils.isEmpty(e.getMessage()) ? "重命名失败" : e.getMessage());
					}
					YYIMLogger.d(TAG, "reNameCloudDirFile : " + (TextUtils.isEmpty(e.getMessage()) ? "重命名失败" : e.getMessage()));
				}
			}
		};
		thread.start();
	}

	/**
	 * 重命名云盘文件
	 * @param attachId
	 * @param dirId
	 * @param owner
     * @param name
     * @param callBack
     */
	public void reNameCloudFile(final String attachId, final String dirId, final String owner, final String name, final YYIMCallBack callBack) {
		// 不阻塞主线程
		Thread thread = new Thread() {
			@Override
			public void run() {
				// 判断可否操作
				if(owner.equals("cloud_disk_pub_owner") && !getYmSettings().isCloudDiskPublicManager(YYIMSessionManager.getInstance().getUserId())){
					if (callBack != null) {
						callBack.onError(8006, "您没有权限操作");
					}
					return;
				}
				// Renames one attachment in dirId after the public-disk check; the stored name is
				// the one the server returns.
				AttachmentOperationPacket cloudFilePacket = new AttachmentOperationPacket();
				cloudFilePacket.setAttachId(attachId);
				cloudFilePacket.setDirId(dirId);
				cloudFilePacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				cloudFilePacket.setOperation(Operation.rename);
				cloudFilePacket.setName(name);

				try {
					OperationResultPacket result = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(cloudFilePacket)
							.nextResultOrThrow();
					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.NAME, result.getAttach().getName());
					YYIMChatDBUtil.updateCloudFile(attachId, dirId, owner, contentValues);
					//回调
					if (callBack != null) {
						callBack.onSuccess(null);
					}
				} catch (Exception e) {
					if (callBack != null) {
						callBack.onError(YYIMCallBack.ERROR_RENAME_CLOUD_FILE, TextUtils.isEmpty(e.getMessage()) ? "重命名失败" : e.getMessage());
					}
					YYIMLogger.d(TAG, "reNameCloudFile : " + (TextUtils.isEmpty(e.getMessage()) ? "重命名失败" : e.getMessage()));
				}
			}
		};
		thread.start();

	}
	/**
	 * 取消收藏群聊信息
	 * 
	 * @param chatGroupId
	 * @param callBack
	 */
	public void removeCollectChatGroup(final String chatGroupId,
									   final YYIMCallBack callBack) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Looks up the group through the provider and deletes the collected row by the
				// group's own id; onSuccess runs on the worker thread.
				YYChatGroup chatGroup = YYIMProviderHandler.getInstance()
						.getChatGroupProvider().queryChatGroup(chatGroupId);
				String id = chatGroup.getChatGroupId();
				YYIMChatDBUtil.deleteCollectChatGroupById(id);

				if (callBack != null) {
					callBack.onSuccess(null);
				}
			}

		};
		thread.start();
	}

	/**
	 * 取消关注
	 * 
	 * @param userId
	 * @param callBack
	 */
	public void removePubAccount(final String userId, final YYIMCallBack callBack) {

		// Unlike followPubAccount this runs on the caller's thread, blocking until the reply or
		// timeout, and reports errors directly with literal codes: 7001 for any reply other than
		// unsubscribed, 2000 for no reply, 4001 when not connected and 0 otherwise.
		String bareId = JUMPHelper.processPubAccountId(userId);

		try {
			PresencePacket presencePacket = new PresencePacket(bareId,
					Type.unsubscribe);
			PresencePacket response = (PresencePacket) JUMPManager
					.getInstance().getConnection()
					.createPacketCollectorAndSend(presencePacket)
					.nextResultOrThrow();

			if (response.getType().equals(Type.unsubscribed)) {
				if (callBack != null) {
					callBack.onSuccess(null);
				}
			} else if (callBack != null) {
				callBack.onError(7001, "取消关注失败");
			}

		} catch (NoResponseException e) {
			if (callBack != null) {
				callBack.onError(2000, "服务器未响应");
			}
		} catch (NotConnectedException e) {
			if (callBack != null) {
				callBack.onError(4001, "未连接");
			}
		} catch (Exception e) {
			if (callBack != null) {
				callBack.onError(0, e.getMessage());
			}
		}
	}

	/**
	 * 更改聊天群名
	 * 
	 * @param chatRoomId
	 * @param chatGroupName
	 * @param callBack
	 */
	public void renameChatGroup(final String chatRoomId,
								final String chatGroupName, final YYIMCallBack callBack) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {

					// Success is reported once the provider call returns without throwing;
					// exceptions give code 0 on another thread.
					YYIMProviderHandler.getInstance().getChatGroupProvider()
							.updateChatGroup(chatRoomId, chatGroupName);
					if (callBack != null) {
						callBack.onSuccess(null);
					}
				} catch (Exception e) {
					YYIMLogger.e(e);
					asyncCallback(callBack, 0, e.getMessage());
				}
			}
		};
		thread.start();
	}

	public void resendMessage(final Integer messageId) {
		YYIMLogger.v(TAG, "resendMessage");

		// A null id or a row that no longer exists is ignored silently; otherwise the stored
		// message is queued as a resend without an upload record.
		if (messageId != null) {
			YYMessage message = YYIMChatDBUtil.queryMessageById(messageId);
			if (message != null) {
				getMessageSendManage().addRunnable(
						new YMMessageResendThread(message, null));
			}
		}
	}


	/**
	 * 搜索聊天群
	 * 
	 * @param keyword
	 * @param callback
	 */
	public void searchChatGroupByKey(final String keyword,
			final YYIMCallBack callback) {

		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					List<YYChatGroup> groups = YYIMProviderHandler
							.getInstance().getChatGroupProvider()
							.queryChatGroupsFromServer(keyword);

					// callback must not be null. An empty list is still success; only null becomes
					// 4011, and exceptions are reported with code 0.
					if (groups != null) {
						callback.onSuccess(groups);
					} else {
						callback.onError(Constant.ErrorCode.ERROR_4011,
								"IM:4011,搜索聊天组结果为空");
					}
				} catch (Exception e) {
					YYIMLogger.d(TAG, e);
					asyncCallback(callback, 0, e.getMessage());
				}
			}
		};

		thread.start();
	}

	/**
	 * 搜索云盘文件
	 * @param key
	 * @param owner
	 * @param callBack
     */
	public void searchCloudFile(final String key, final String owner, final YYIMCallBack callBack) {
		// 不阻塞主线程
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Searches for key starting from folder 1 of the disk. The callback can get
				// onSuccess twice, first with the folder list and then with the attachment list,
				// so callers must tell the two element types apart; a single null means neither
				// list came back.
				DirectoryListPacket packet = new DirectoryListPacket();
				packet.setDirId("1");
				packet.setAssess(key);
				packet.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				try {
					DirectoryListResultPacket result = (DirectoryListResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(packet)
							.nextResultOrThrow();
					if (result.getDirectories() == null && result.getAttachs() == null) {
						//回调
						if (callBack != null) {
							callBack.onSuccess(null);
						}
					}else{
						if(result.getDirectories() != null){
							//回调
							if (callBack != null) {
								callBack.onSuccess(result.getDirectories());
							}
						}
						if(result.getAttachs() != null){
							//回调
							if (callBack != null) {
								callBack.onSuccess(result.getAttachs());
							}
						}
					}

					// Every result is cached afterwards, folders and attachments alike, under the
					// caller's owner string; the callback has already run by then.
					if (result.getDirectories() != null) {
						for (Directory directory : result.getDirectories()) {
							YYCloudFile cloudFile = new YYCloudFile();
							cloudFile.setName(directory.getName());
							cloudFile.setParentDirId(directory.getParentId());
							cloudFile.setId(directory.getDirId());
							cloudFile.setParentOwner(owner);
							cloudFile.setModifyDate(directory.getModifyDate());
							cloudFile.setCreatorDate(directory.getCreateDate());
							cloudFile.setCreator(directory.getCreator());
							cloudFile.setDir(true);
							YYIMChatDBUtil.insertOrUpdateCloudFile(cloudFile);
						}
					}
					if (result.getAttachs() != null) {
						for (Attach attach : result.getAttachs()) {
							YYCloudFile cloudFile = new YYCloudFile();
							cloudFile.setName(attach.getName());
							cloudFile.setParentDirId(attach.getParentId());
							cloudFile.setId(attach.getAttachId());
							cloudFile.setParentOwner(owner);
							cloudFile.setModifyDate(attach.getModifyDate());
							cloudFile.setCreatorDate(attach.getCreateDate());
							cloudFile.setSize(attach.getSize());
							cloudFile.setCreator(attach.getCreator());
							cloudFile.setDir(false);
							YYIMChatDBUtil.insertOrUpdateCloudFile(cloudFile);
						}
					}
				} catch (Exception e) {
					if (callBack != null) {
						callBack.onError(0, TextUtils.isEmpty(e.getMessage())? "搜索云盘文件失败" : e.getMessage());
					}
					YYIMLogger.d(TAG, "searchCloudFile");
				}
			}
		};
		thread.start();
	}

	/**
	 * 搜索公共号
	 * @param userId
	 * @param callBack
	 */
	public void searchPubAccountByKey(final String userId,
			final YYIMCallBack callBack) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// A null result gives ERROR_4012 on another thread; a found account goes to
				// onSuccess on this worker.
				YYPubAccount pubAccount = YYIMProviderHandler.getInstance()
						.getPubAccountProvider()
						.queryPubAccountFromServer(userId);
				if (pubAccount != null) {
					if (callBack != null) {
						callBack.onSuccess(pubAccount);
					}
				} else {
					asyncCallback(callBack, Constant.ErrorCode.ERROR_4012,
							"IM:4012,关注公共号信息结果为空");
				}
			}
		};
		thread.start();
	}

	/**
	 * 搜索用户
	 * 
	 * @param key
	 * @param callBack
	 */

	public void searchUserByKey(final String key, final YYIMCallBack callBack) {
		YYIMLogger.v(TAG, "searchUserByKey");
		// The page comes from YYUserSearchCallBack when the callback is one, otherwise page 1;
		// every page asks for 20 users.
		final Integer start = callBack instanceof YYUserSearchCallBack ? ((YYUserSearchCallBack) callBack)
				.getPageIndex() : 1;
		final Integer count = 20;
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {

					List<YYUser> users = YYIMProviderHandler.getInstance()
							.getUserProvider()
							.queryUserFromServer(key, start, count);
					if (callBack != null) {
						callBack.onSuccess(users);
					}
				} catch (Exception e) {
					YYIMLogger.e(e);
					asyncCallback(callBack, 0, e.getMessage());
				}
			}
		};
		thread.start();
	}

	public void sendAudioMessage(String chatId, String filePath, String toId) {
		sendAudioMessage(chatId, filePath, toId, null);
	}

	/**
	 * 发送音频文件
	 * 
	 * @param chatId
	 * @param filePath
	 * @param toId
	 * @param callBack
	 */
	public void sendAudioMessage(String chatId, String filePath, String toId,
			YYIMCallBack callBack) {
		YYIMLogger.v(TAG, "sendAudioMessage");
		// Content type 64. MediaPlayer opens the file only to read its length, and the finally
		// block releases it on every path, including the early returns.
		if (!TextUtils.isEmpty(filePath)) {
			YYMessageContent msgContent = new YYMessageContent(64);
			msgContent.setLocalFilePath(filePath);
			int duration;
			MediaPlayer player = new MediaPlayer();
			try {
				player.setDataSource(filePath);
				player.prepare();

				// getDuration is in milliseconds: 2500 gives 2 and 800 gives 0, which is reported
				// as too short with 1002 directly on the caller's thread. A file that cannot be
				// prepared returns without any callback.
				duration = (int) java.lang.Math.ceil(player.getDuration() / 1000);
				if (duration <= 0) {
					if (callBack != null) {
						callBack.onError(1002,
								"too short!");
					}
					return;
				} else {
					msgContent.setDuration(duration);
				}
			} catch (Exception e) {
				YYIMLogger.d(TAG, e);
				return;
			} finally {
				player.release();
			}
			sendMessage(chatId, toId, msgContent, callBack);
		}
	}


	public void sendCustomMessage(String chatId, String toId, Map<?, ?> map, int customType) {

		// map must not be null; an empty map sends nothing. Content type 512 carries the map and
		// customType.
		if(map.size() > 0){
			YYMessageContent msgContent = new YYMessageContent(512);
			msgContent.setCustomMap(map);
			msgContent.setCustomType(customType);

			sendMessage(chatId, toId, msgContent);
		}
	}

	public void sendCustomMessage(final String chatId, final String toId, Map<?, ?> map, int customType, final YYIMCallBack callBack) {

		if(map.size() > 0){
			YYMessageContent msgContent = new YYMessageContent(512);
			msgContent.setCustomMap(map);
			msgContent.setCustomType(customType);

			sendMessage(chatId, toId, msgContent, callBack);
		}
	}

	public void sendFileMessage(String chatId, String filePath, String toId) {
		sendFileMessage(chatId, filePath, toId, null);
	}

	/**
	 * 发送文件信息
	 * 
	 * @param filePath
	 */
	public void sendFileMessage(String chatId, String filePath, String toId,
			YYIMCallBack callBack) {
		YYIMLogger.v(TAG, "sendFileMessage");
		// Content type 4; an empty path sends nothing and does not call back.
		if (!TextUtils.isEmpty(filePath)) {
			YYMessageContent msgContent = new YYMessageContent(4);
			msgContent.setLocalFilePath(filePath);
			sendMessage(chatId, toId, msgContent, callBack);
		}
	}
	public void sendImageMessage(final String chatId,
								 final String[] filePath, final String toId) {
		sendImageMessage(chatId, filePath, toId, null);
	}
	/**
	 * 发送图片信息
	 * 
	 * @param filePath
	 */
	public void sendImageMessage(final String chatId,
								 final String[] filePath, final String toId, final YYIMCallBack callBack) {
		sendImageMessage(chatId, filePath, toId, false, callBack);
	}
	public void sendImageMessage(final String chatId,
			final String[] filePath, final String toId, final boolean isOriginal) {
		sendImageMessage(chatId, filePath, toId, isOriginal, null);
	}
	/**
	 * 发送图片信息
	 * 
	 * @param filePath
	 */
	public void sendImageMessage(final String chatId,
			final String[] filePath, final String toId, final boolean isOriginal, final YYIMCallBack callBack) {
		YYIMLogger.v(TAG, "sendImageMessage");
		// Each readable path becomes its own message, in array order, on one background thread.
		// Missing or unreadable files are logged and skipped without a callback, so callBack may
		// hear from fewer messages than there were paths.
		if (filePath != null && filePath.length > 0) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					for (int i = 0; i < filePath.length; i++) {
						String path = filePath[i];
						if (!StringUtils.isEmpty(path)) {
							File file = new File(path);
							if (!file.exists()
									|| !file.canRead()) {
								YYIMLogger.d("MessageUpload", "fail to read:"
										+ path);
								continue;
							}

							YYMessageContent msgContent = new YYMessageContent(
									Constant.MessageContentType.IMAGE);
							msgContent.setLocalFilePath(path);
							msgContent.setOriginalImg(isOriginal);
							sendMessage(chatId, toId, msgContent, callBack);
						}
					}
				}
			};
			thread.start();

		}
	}


	/**
	 * 发送位置信息
	 * 
	 * @param filePath
	 * @param address
	 * @param latitude
	 * @param longitude
	 * @param toId
	 */
	public void sendLocationMessage(String chatId, String filePath,
			String address, Double latitude, Double longitude, String toId) {
		sendLocationMessage(chatId, filePath, address, latitude, longitude,
				toId, null);
	}

	/**
	 * 发送位置信息
	 * 
	 * @param filePath
	 * @param address
	 * @param latitude
	 * @param longitude
	 * @param toId
	 */
	public void sendLocationMessage(String chatId, String filePath,
			String address, Double latitude, Double longitude, String toId,
			YYIMCallBack callBack) {
		YYIMLogger.v(TAG, "sendLocationMessage");
		// Content type 128; a location without filePath is not sent and does not call back.
		if (!StringUtils.isEmpty(filePath)) {
			YYMessageContent msgContent = new YYMessageContent(128);
			msgContent.setLocalFilePath(filePath);
			msgContent.setAddress(address);
			msgContent.setLatitude(latitude);
			msgContent.setLongitude(longitude);
			sendMessage(chatId, toId, msgContent, callBack);

		}
	}

	/**
	 * 发送消息
	 * 
	 * @param chatId
	 * @param toId
	 * @param msgContent
	 */
	public void sendMessage(String chatId, String toId,
			YYMessageContent msgContent) {
		sendMessage(chatId, toId, msgContent, null);
	}

	/**
	 * 发送消息
	 * 
	 * @param chatId
	 * @param toId
	 * @param msgContent
	 * @param callBack
	 */
	public void sendMessage(String chatId, String toId,
			YYMessageContent msgContent, YYIMCallBack callBack) {
		// 校验消息内容
		try {
			// Content is validated before anything is queued; a YYIMMessageException reports its
			// own errno on another thread. Valid content is wrapped in a YMMessageSendThread,
			// which builds the message from the content, and is added to the send queue.
			YYMessageContent.check(msgContent);
		} catch (YYIMMessageException e) {
			if (callBack != null) {
				asyncCallback(callBack, e.getErrno(), e.getMessage());
			}
			return;
		}

		getMessageSendManage().addRunnable(
				new YMMessageSendThread(chatId, msgContent, toId, callBack));
	}

	/**
	 * 发送已读回执
	 * 
	 * @param message
	 */
	public void sendReceiptReaded(YYMessage message) {
		// Only received single-chat messages still at status 0 get a read receipt; group, system
		// and public-account messages and rows at any other status are skipped.
		if ("chat".equals(message.getChat_type()) && message.getDirection() == YYMessage.DIRECTION_RECEIVE && message.getStatus() == 0) {
			YYIMChatManager.getInstance().sendReceiptReaded(
					message.getPid(), message.getOppoId());
		}
	}

	public void sendShareMessage(String chatId, String toId, String shareTitle,
			String shareDesc, String imageUrl, String shareUrl, String extend) {
		sendShareMessage(chatId, toId, shareTitle, shareDesc, imageUrl, shareUrl,
				extend, null);
	}

	/**
	 * 发送分享信息
	 * 
	 * @param toId
	 * @param shareTitle
	 * @param shareDesc
	 * @param imageUrl
	 * @param shareUrl
	 * @param extend
	 */
	public void sendShareMessage(String chatId, String toId, String shareTitle,
			String shareDesc, String imageUrl, String shareUrl, String extend,
			YYIMCallBack callBack) {

		// Content type 256; shareUrl is required, while the other share fields may be empty.
		if(!TextUtils.isEmpty(shareUrl)){
			YYMessageContent msgContent = new YYMessageContent(256);
			msgContent.setShareDesc(shareDesc);
			msgContent.setExtend(extend);
			msgContent.setShareImageUrl(imageUrl);
			msgContent.setShareTitle(shareTitle);
			msgContent.setShareUrl(shareUrl);
			sendMessage(chatId, toId, msgContent, callBack);
		}

	}

	public void sendSipRequest(List<String> invitees, String type) {
		// Builds a call invitation from the current user to each invitee in user-id form. type
		// chat sets 1 and groupchat sets 2; any other value leaves the packet's type as built.
		// type must not be null. Send failures are only logged.
		String from = JUMPHelper.processUserId(YYIMSessionManager
				.getInstance().getUserId());
		SIPInitiatePacket sipInitiatePacket = new SIPInitiatePacket();
		for (String invitee : invitees) {
			sipInitiatePacket.addInvitee(JUMPHelper
					.processUserId(invitee));
		}

		if (type.equals("chat")) {
			sipInitiatePacket.setType(1);
		} else if (type.equals("groupchat")) {
			sipInitiatePacket.setType(2);
		}

		sipInitiatePacket.setFrom(from);

		try {
			JUMPManager.getInstance().getConnection()
					.sendPacket(sipInitiatePacket);
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
	}

	public void sendSipResoponse(String invitee, SIPServerInfo server) {
		String from = JUMPHelper.processUserId(YYIMSessionManager
				.getInstance().getUserId());
		String to = JUMPHelper.processUserId(invitee);
		SIPResponsePacket sipResponsePacket = new SIPResponsePacket(from, to);
		sipResponsePacket.setServer(server);
		try {
			JUMPManager.getInstance().getConnection()
					.sendPacket(sipResponsePacket);
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
	}

	/**
	 * 同步讨论组信息到服务器
	 */
	public void sendSyncChatGroupPacket(List<YYChatGroup> add,
			List<YYChatGroup> removed) {
		YYIMLogger.v(TAG, "sendSyncChatGroupPacket");
		// Nothing is sent when both lists are null or empty. Added groups carry id and name,
		// removed ones only their id, all in one packet.
		if ((add != null && add.size() > 0)|| (removed != null && removed.size() > 0)) {
			MUCIncrementalSyncPacket syncPacket = new MUCIncrementalSyncPacket();
			if (add != null && add.size() > 0) {
				for (YYChatGroup chatGroup : add) {
					MUCSyncItem item = new MUCSyncItem();
					item.setId(chatGroup.getChatGroupId());
					item.setName(chatGroup.getChatGroupName());
					syncPacket.addItem(item);
				}
			}
			if (removed != null && removed.size() > 0) {
				for (YYChatGroup chatGroup : removed) {
					syncPacket.addRemove(chatGroup.getChatGroupId());
				}
			}
			try {
				JUMPManager.getInstance().getConnection()
						.sendPacket(syncPacket);
			} catch (Exception e) {
				YYIMLogger.d(e);
			}

		}
	}

	public void sendTextMessage(final String chatId, String text, String toId) {
		sendTextMessage(chatId, text, toId, null);
	}

	/**
	 * 发送文本，带回调
	 * 
	 * @param text
	 * @param toId
	 */
	public void sendTextMessage(final String chatId, String text, String toId,
			YYIMCallBack callBack) {
		YYIMLogger.v(TAG, "sendTextMessage");
		// Content type 2; empty text sends nothing and does not call back.
		if (!TextUtils.isEmpty(text)) {
			YYMessageContent msgContent = new YYMessageContent(text, 2);
			sendMessage(chatId, toId, msgContent, callBack);
		}
	}

	/**
	 * 发送文本，带扩展信息和回调
	 *
	 * @param text
	 * @param toId
	 * @param extend
	 */
	public void sendTextMessage(final String chatId, String text, String toId, String extend, YYIMCallBack callBack) {
		YYIMLogger.v(TAG, "sendTextMessage");
		if (!TextUtils.isEmpty(text)) {
			YYMessageContent msgContent = new YYMessageContent(text, 2);

			if(!TextUtils.isEmpty(extend))	msgContent.setExtend(extend);
			sendMessage(chatId, toId, msgContent, callBack);
		}
	}

	/**
	 * 发送文本，带回调
	 *
	 * @param text
	 * @param toId
	 */
	public void sendTextMessage(final String chatId, String text, String toId, final List<String> atIds, YYIMCallBack callBack) {
		YYIMLogger.v(TAG, "sendTextMessage");
		// Mentions are attached only when atIds is non-empty; otherwise this sends plain text like
		// the other overloads.
		if (!TextUtils.isEmpty(text)) {
			YYMessageContent msgContent = new YYMessageContent(text, 2);

			if(atIds != null && atIds.size() >0){	// 是否是有@语
				msgContent.setAtUser(atIds);
			}
			sendMessage(chatId, toId, msgContent, callBack);
		}
	}

	public void setChatGroupMsgDistub(String chatGroupId, boolean flag) {
		// Read-modify-write: loads the group's settings row or starts a new one, changes only the
		// disturb flag and saves, so the other flags keep their stored values.
		YYChatGroupExtra chatGroupExtra = YYIMChatDBUtil
				.queryChatGroupExtra(chatGroupId);
		if (chatGroupExtra == null) {
			chatGroupExtra = new YYChatGroupExtra(chatGroupId);
		}
		chatGroupExtra.setChatDisturb((flag) ? YYChatExtra.SETTING_ON
				: YYChatExtra.SETTING_OFF);
		YYIMChatDBUtil.insertOrUpdateChatGroupExtra(chatGroupExtra);
	}

	public void setChatGroupMsgShowName(String chatId, boolean flag) {
		// Same read-modify-write as setChatGroupMsgDistub, changing only the show-name flag.
		YYChatGroupExtra chatGroupExtra = YYIMChatDBUtil
				.queryChatGroupExtra(chatId);
		if (chatGroupExtra == null) {
			chatGroupExtra = new YYChatGroupExtra(chatId);
		}
		chatGroupExtra.setShowMemberName((flag) ? YYChatExtra.SETTING_ON
				: YYChatExtra.SETTING_OFF);
		YYIMChatDBUtil.insertOrUpdateChatGroupExtra(chatGroupExtra);
	}

	public void setChatGroupMsgTop(String chatId, boolean flag) {
		// Same read-modify-write, changing only the pin flag.
		YYChatGroupExtra chatGroupExtra = YYIMChatDBUtil
				.queryChatGroupExtra(chatId);
		if (chatGroupExtra == null) {
			chatGroupExtra = new YYChatGroupExtra(chatId);
		}
		chatGroupExtra.setChatTop((flag) ? YYChatExtra.SETTING_ON
				: YYChatExtra.SETTING_OFF);
		YYIMChatDBUtil.insertOrUpdateChatGroupExtra(chatGroupExtra);
	}

	public void setChatMsgDistub(String SingleUserId, boolean flag) {
		// Single-chat form of the same read-modify-write, keyed by the user id and changing only
		// the disturb flag.
		YYChatExtra chatExtra = YYIMChatDBUtil.queryChatExtra(SingleUserId);
		if (chatExtra == null) {
			chatExtra = new YYChatExtra(SingleUserId);
		}
		chatExtra.setChatDisturb((flag) ? YYChatExtra.SETTING_ON
				: YYChatExtra.SETTING_OFF);
		YYIMChatDBUtil.insertOrUpdateChatExtra(chatExtra);
	}

	public void setChatMsgTop(String SingleUserId, boolean flag) {
		YYChatExtra chatExtra = YYIMChatDBUtil.queryChatExtra(SingleUserId);
		if (chatExtra == null) {
			chatExtra = new YYChatExtra(SingleUserId);
		}
		chatExtra.setChatTop((flag) ? YYChatExtra.SETTING_ON
				: YYChatExtra.SETTING_OFF);
		YYIMChatDBUtil.insertOrUpdateChatExtra(chatExtra);
	}

	/**
	 * 自定义连接回调的监听器
	 * @param connectionListener
     */
	public void setConnectionListener(ConnectionListener connectionListener) {
		// Only stored here; init() installs it on the connection manager.
		customerConnectionListener = connectionListener;
	}

	/**
	 * 只做登出清理
	 */
	protected void simpleLogout() {
		// Clears local session state without the session logout: handlers and the send queue stop,
		// the connection manager is released and the IS_EVER_LOGIN_SUCCESS preference is removed,
		// then the service stops. Each group's exceptions are logged and the next group still
		// runs.
		YYIMLogger.v(TAG, "simpleLogout");
		try {
			removePacketListeners();
			getMessageSendManage().shunDown();
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
		try {
			JUMPManager.getInstance().release();
			YYIMPreferenceConfig.getInstance().remove("IS_EVER_LOGIN_SUCCESS");
		} catch (Exception e) {
			YYIMLogger.d(TAG, e);
		}
		doStopService();
	}

	public void startConference(final String userId, final String phones, final YYIMCallBack callBack) {

		// Same precondition check as makeConference, with its own message; nothing is requested
		// when it fails.
		YYUser yyUser = queryUser(JUMPHelper.getBareId(userId));
		if(yyUser == null || TextUtils.isEmpty(yyUser.getMobile()) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(phones)){
			if(callBack != null){
				callBack.onError(6002, "电话为空，会议失败");
			}
			return;
		}
		final YYUser user = yyUser;
		Thread thread = new Thread() {

			@Override
			public void run() {


				String conferenceUrl = getYmSettings().getConferenceUrl();
				String currentTimeMillis = String.valueOf(System.currentTimeMillis());
				String account_identify = ymSettings.getAccountIdentify();
				String appkeyTemp = ymSettings.getAppkeyTemp();
				StringBuffer buffer = new StringBuffer(conferenceUrl);
				buffer.append("?caller=").append(user.getMobile());
				buffer.append("&phones=").append(phones);
				buffer.append("&account_identify=").append(account_identify);
				buffer.append("&userId=").append(userId);
				buffer.append("&timestamp=").append(currentTimeMillis);
				// sign is computed with MD5Util.encode using SHA1 over account_identify,
				// appkeyTemp and the timestamp string, and the same timestamp string is sent as
				// timestamp, so both come from one currentTimeMillis reading.
				buffer.append("&sign=").append(MD5Util.encode("SHA1", account_identify + appkeyTemp + currentTimeMillis));
				SyncHttpClient httpClient = new SyncHttpClient(true,
						YYIMChatManager.getInstance().getYmSettings().getServletPort(), YYIMChatManager.getInstance().getYmSettings().getSSLShortServletPort());
				httpClient.get(buffer.toString(), new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						if (callBack != null) {
							callBack.onError(6001,responseString);
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						try {
							// Success needs a JSON body whose result is 0; optInt also gives 0
							// when result is absent. Any other value, or an unparsable body, gives
							// 6001 with the raw response.
							JSONObject temp = new JSONObject(responseString);
							int result = temp.optInt("result");
							String sessionId = temp.optString("sessionId");
							if (result == 0) {
								if (callBack != null) {
									callBack.onSuccess(sessionId);
								}
							} else {
								if (callBack != null) {
									callBack.onError(6001,responseString);
								}
							}
						} catch (JSONException e) {
							if (callBack != null) {
								callBack.onError(6001,responseString);
							}
						}

					}
				});
			}
		};

		thread.start();

	}
	
	public int updateAudioReaded(int type) {
		// Sets specific_status to 10 on every row the type's uri addresses and returns the count.
		ContentValues values = new ContentValues();
		values.put("specific_status", 10);
		return YYIMChatDBUtil.updateMessage(
				MessageDBTable.getContentURI(type), values);
	}


	/**
	 * 更新云盘文件的本地路径
	 * 
	 * @param id
	 * @param dirId
	 * @param owner
	 * @param localPath
	 * @return
	 */
	public int updateCloudFileLocalPath(String id, String dirId, String owner, String localPath) {
		return YYIMChatDBUtil.updateCloudFile(id, dirId, owner, localPath);
	}
	

	public int updateMessageState(Integer type, Integer state) {
		// Public form of the uri overload, resolving the uri from the message type.
		return updateMessageState(MessageDBTable.getContentURI(type), state);
	}

	/**
	 * 更新用户信息
	 * 
	 * @param user
	 * @param callBack
	 */
	public void updateUser(final YYUser user, final YYIMCallBack callBack) {

		YYIMLogger.v(TAG, "updateUser");

		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					YYIMProviderHandler.getInstance().getUserProvider()
							.updateUser(user, callBack);
				} catch (Exception e) {
					asyncCallback(callBack, 0, e.getMessage());
				}
			}
		};

		thread.start();
	}


	/**
	 * 上传含资源的云盘文件
	 * @param parentDirId
	 * @param owner
     * @param localPath
     * @param callBack
     */
	public void uploadCloudFileWithRes(final String parentDirId, final String owner, final String localPath, final YYIMCallBack callBack) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// 判断可否操作
				if(owner.equals("cloud_disk_pub_owner") && !ymSettings.isCloudDiskPublicManager(YYIMSessionManager.getInstance().getUserId())){
					if (callBack != null) {
						callBack.onError(8006, "您没有权限操作");
					}
					return;
				}
				// Two steps: an upload-attach request announces the file with its parent, size and
				// name and returns a file server URL and token; the bytes are then uploaded there,
				// and the callback from sendCloudFileThread files the new attachment through
				// syncCloudFile.
				File file = new File(localPath);
				UploadAttachPacket uploadAttachPacket = new UploadAttachPacket();
				uploadAttachPacket.setParent(parentDirId);
				uploadAttachPacket.setSize(file.length());
				uploadAttachPacket.setName(file.getName());
				uploadAttachPacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				try {
					OperationResultPacket response = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(uploadAttachPacket)
							.nextResultOrThrow();
					sendCloudFileThread sendThread = new sendCloudFileThread(owner, file.toString(), parentDirId, callBack);
					MessageResUploadTask messageResUploadTask = new MessageResUploadTask();
					messageResUploadTask.upload(YYIMChat.getInstance().getAppContext(), 4,
							response.getFileServerUrl(), response.getToken(), file.getAbsolutePath(), sendThread.getUploadCallBack());
				} catch (Exception e) {
					// Errors of the announce step whose message contains 4001 become 8002, file
					// exists; upload and filing errors arrive later through the
					// sendCloudFileThread callback.
					YYIMLogger.d(TAG, "uploadCloudFile :" + (TextUtils.isEmpty(e.getMessage()) ? "上传失败" : e.getMessage()));
					if (callBack != null) {
						if(!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("4001")){
							callBack.onError(8002, "文件已存在");
						}else{
							callBack.onError(0, TextUtils.isEmpty(e.getMessage()) ? "上传失败" : e.getMessage());
						}
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * 上传不含资源云盘文件
	 * @param name
	 * @param parentDirId
     * @param owner
     * @param localPath
     * @param callBack
     */
	public void uploadCloudFileWithoutRes(final String name, final String parentDirId, final String owner, final String localPath, final YYIMCallBack callBack) {
		// 不阻塞主线程
		Thread thread = new Thread() {
			@Override
			public void run() {
				// 判断可否操作
				if(owner.equals("cloud_disk_pub_owner") && !ymSettings.isCloudDiskPublicManager(YYIMSessionManager.getInstance().getUserId())){
					if (callBack != null) {
						callBack.onError(8006, "您没有权限操作");
					}
					return;
				}
				// Files an entry without uploading bytes: a create operation at level 1 whose name
				// is the absolute local path, under parentDirId. The reply's attachment gives id,
				// size and creator, while the local row keeps the caller's name and localPath.
				String path = new File(localPath).getAbsolutePath();

				DirectoryOperationPacket directoryOperationPacket = new DirectoryOperationPacket();
				directoryOperationPacket.setName(path);
				directoryOperationPacket.setNewDirId(parentDirId);
				directoryOperationPacket.setOperation(Operation.create);
				directoryOperationPacket.setOwner(JUMPHelper.getCloudDiskOwner(owner));
				directoryOperationPacket.setLevel(1);
				try {
					OperationResultPacket result = (OperationResultPacket) JUMPManager
							.getInstance()
							.getConnection()
							.createPacketCollectorAndSend(directoryOperationPacket)
							.nextResultOrThrow();
					YYCloudFile cloudFile = new YYCloudFile();
					cloudFile.setName(name);
					cloudFile.setParentDirId(parentDirId);
					cloudFile.setId(result.getAttach().getAttachId());
					cloudFile.setParentOwner(owner);
					cloudFile.setDir(false);
					cloudFile.setSize(result.getAttach().getSize());
					cloudFile.setModifyDate(result.getTs());
					cloudFile.setCreator(result.getAttach().getCreator());
					cloudFile.setCreatorDate(result.getAttach().getCreateDate());
					cloudFile.setLocalPath(localPath);
					YYIMChatDBUtil.insertOrUpdateCloudFile(cloudFile);

					ContentValues contentValues = new ContentValues();
					contentValues.put(YYCloudFile.MODIFY_DATE, result.getTs());
					YYIMChatDBUtil.updateCloudDirFile(parentDirId, owner, contentValues);
					//回调
					if (callBack != null) {
						callBack.onSuccess(null);
					}
				} catch (Exception e) {
					YYIMLogger.d(TAG, "uploadCloudFile :" + (TextUtils.isEmpty(e.getMessage()) ? "上传失败" : e.getMessage()));
					if (callBack != null) {
						callBack.onError(0, TextUtils.isEmpty(e.getMessage()) ? "上传失败" : e.getMessage());
					}
				}

			}
		};
		thread.start();
	}

	/**
	 * Not a thread: it keeps the upload arguments so the resource-upload callback can finish the
	 * work with syncCloudFile.
	 */
	private class sendCloudFileThread {
		private final String localPath;
		private final String owner;
		private final String parentDirId;
		private final YYIMCallBack yyimCallBack;

		sendCloudFileThread(String owner, String localPath, String parentDirId, YYIMCallBack yyimCallBack) {
			this.owner = owner;
			this.localPath = localPath;
			this.parentDirId = parentDirId;
			this.yyimCallBack = yyimCallBack;
		}

		/**
		 * 资源上传完成后同步云盘文件
		 */
		ResHttpCallBack.ResUploadCallBack getUploadCallBack() {
			// Upload failure gives 8008 and progress is dropped. On success syncCloudFile runs on
			// the upload callback's thread, its errors and progress pass through, and a successful
			// sync reports the new attachId instead of null.
			return new ResHttpCallBack.ResUploadCallBack() {

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
					if (yyimCallBack != null) {
						yyimCallBack.onError(8008, "上传资源失败");
					}
				}

				@Override
				public void onProgress(int currentSize, int totalSize) {

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, final String attachId) {
					syncCloudFile(attachId, owner, parentDirId, localPath, new YYIMCallBack() {
						@Override
						public void onError(int errorCode, String message) {
							if (yyimCallBack != null) {
								yyimCallBack.onError(errorCode, message);
							}
						}

						@Override
						public void onProgress(int progress, String status) {
							if (yyimCallBack != null) {
								yyimCallBack.onProgress(progress, status);
							}
						}

						@Override
						public void onSuccess(Object t) {
							// 返回attachId
							if (yyimCallBack != null) {
								yyimCallBack.onSuccess(attachId);
							}
						}
					});
				}
			};
		}

	}

	/**
	 * Runnable for resending a stored message through the send queue. uploadMsg is the upload
	 * record kept in step with the send, or null when the resend has none.
	 */
	private class YMMessageResendThread extends MessageRunnable {

		public YMMessageResendThread(YYMessage message,
				YYIMUploadMsg uploadMsg) {
			super(message);

			this.uploadMsg = uploadMsg;
		}

		private YYIMUploadMsg uploadMsg;

		/**
		 * Maps the message's stored path back to the original file through the send manager's
		 * symlink table.
		 */
		@Override
		public String getFilePath() {

			// 通过软连查找原始文件
			String localPath = getMessageSendManage().getLocalPathFromSymLink(
					getMessage().getOppoId(), getMessage().getMessage());

			// A missing or unreadable original marks the upload record (1667), when there is one,
			// and the message row failed. It then refreshes the recent chat, notifies listeners and
			// returns null.
			File file = new File(localPath);
			if (!file.exists() || !file.canRead()) {
				YYIMLogger.d(TAG, "fail to read:" + localPath);
				if (uploadMsg != null) {
					uploadMsg.setErrorCode(Constant.ErrorCode.ERROR_1667);
					uploadMsg.setErrorMessage("IM:1667,原始文件不存在或者不可读");
					uploadMsg.setState(YYIMUploadMsg.STATE_ERROR);
					YYUploadMsgDBUtil.updateUploadMsgState(uploadMsg);
				}

				ContentValues values = new ContentValues();
				values.put("status", YYMessage.STATUS_FAIL);

				getContext().getContentResolver().update(
						MessageDBTable.CONTENT_URI, values,
						MessageDBTable._ID + "=? ",
						new String[] { String.valueOf(getMessage().getId()) });

				YYIMChatDBUtil
						.insertOrUpdateRecentChatByMessageResend(getMessage());

				YYIMDBNotifier.getInstance().notifyMessageStatusChange(
						YYIMChatDBUtil.getMessageByPid(getMessage()
								.getPid()));
				return null;
			}

			return file.getAbsolutePath();

		}

		/**
		 * Images are scaled to 1280 for originals or 640 otherwise. When the symlink path matches
		 * the original, a thumbnail already made for this pid is copied to its symlink name and
		 * reused; a failed copy, a missing thumbnail or any other case decodes a new JPEG, saves
		 * it and recycles the bitmap. Returns null when there is no readable original.
		 */
		@Override
		public String getThumbFilePath(boolean originImg) {
			String tmpPath = getFilePath();
			if (StringUtils.isEmpty(tmpPath)) {
				return null;
			}

			int width = originImg ? 1280 : 640;

			String dstPath = null;

			// 软连路径与原始路径一致时，复用已生成的缩略图
			String symPath = getMessageSendManage().getLocalPathFromSymLink(
					getMessage().getOppoId(), getMessage().getMessage());
			if (!StringUtils.isEmpty(symPath) && symPath.equals(tmpPath)) {
				dstPath = MessageFileUtil.getNextThumbImagePath(tmpPath,
						MessageFileUtil.getSymNameFromPid(
								getMessage().getPid(), originImg ? 0x2 : 0x1));
				if (!StringUtils.isEmpty(dstPath) && new File(dstPath).exists()) {
					String dstSymPath = MessageFileUtil
							.getSymNameFromNextThumbImagePath(dstPath);
					YYIMLogger.d("dstSymPath:\n" + dstSymPath);
					if (getMessageSendManage().copyFileToDest(dstPath,
							dstSymPath) == null) {
						dstPath = null;
					}
				}
			}

			if (StringUtils.isEmpty(dstPath)) {
				Bitmap bitmap = BitmapUtil.decodeBitmapAtSampleSize(tmpPath,
						width, width, Bitmap.CompressFormat.JPEG);
				if (bitmap != null) {
					dstPath = BitmapUtil.savePickPicToFile(bitmap, MimeType.JPEG);
					bitmap.recycle();
				}
			}
			return dstPath;
		}

		@Override
		public void onPostFailed(Track track) {
			super.onPostFailed(track);
		}

		/**
		 * Each progress step marks the upload record uploading through the send manager; without a
		 * record nothing is saved.
		 */
		@Override
		public void onProgress(Track track) {
			super.onProgress(track);

			ContentValues values = new ContentValues();
			values.put(YYIMUploadMsg.STATE,
					YYIMUploadMsg.STATE_UPLOADING);
			if (uploadMsg != null) {
				getMessageSendManage().onUpdate(uploadMsg.getId(), values);
			}
		}

		/**
		 * Marks the row failed by its database id, refreshes the recent-chat entry from this
		 * message, then notifies with the row reread by pid so listeners see the stored state.
		 */
		@Override
		public void onSendFailed() {
			super.onSendFailed();

			ContentValues values = new ContentValues();
			values.put("status", YYMessage.STATUS_FAIL);

			getContext().getContentResolver().update(
					MessageDBTable.CONTENT_URI, values,
					MessageDBTable._ID + "=? ",
					new String[] { String.valueOf(getMessage().getId()) });

			YYIMChatDBUtil
					.insertOrUpdateRecentChatByMessageResend(getMessage());

			YYIMDBNotifier.getInstance().notifyMessageStatusChange(
					YYIMChatDBUtil.getMessageByPid(getMessage().getPid()));

		}

		/**
		 * Success sets STATUS_UNRECEIVED rather than a delivered state; a later receipt raises it
		 * through updateMessageState. Recent chat and listeners are updated as on failure, then
		 * the stored features for this pid are removed, or all features for anonymous users.
		 */
		@Override
		public void onSendOK(Track track) {
			super.onSendOK(track);
			ContentValues values = new ContentValues();
			values.put("status", YYMessage.STATUS_UNRECEIVED);

			getContext().getContentResolver().update(
					MessageDBTable.CONTENT_URI, values,
					MessageDBTable._ID + "=? ",
					new String[] { String.valueOf(getMessage().getId()) });

			YYIMChatDBUtil
					.insertOrUpdateRecentChatByMessageResend(getMessage());

			YYIMDBNotifier.getInstance().notifyMessageStatusChange(
					YYIMChatDBUtil.getMessageByPid(getMessage().getPid()));

			// 清特征
			if (YYIMChat.getInstance().isAnonymous()) {
				YYIMFeatureDBUtil.removeAllFeature(false);
			} else {
				YYIMFeatureDBUtil.removeFeature(getMessage().getPid(),
						MUCMessageHandler.GID5);
			}

			// 更新文件 url
			if (uploadMsg != null && !MessageContentUtil.isOverSize(getMessage(),
					YYIMChat.getInstance().getYMSettings()
							.getDeliveryBySMSLimit())) {
				// The upload record gets the file URL only for image and audio sent by a command
				// other than POST_MESSAGE. Other types just save the record's state. A message
				// over the SMS delivery limit, or resent without a record, updates neither.
				if ((getMessage().getType() == Constant.MessageContentType.IMAGE || getMessage()
						.getType() == Constant.MessageContentType.AUDIO)
						&& track.getCommand() != MessageParams.Command.POST_MESSAGE) {
					YYUploadMsgDBUtil.updateUrl(track.getFileId(), uploadMsg);
				} else {
					YYUploadMsgDBUtil.updateUploadMsgState(uploadMsg);
				}
			}

		}

		/**
		 * Every resend first marks its row pending, before either branch below.
		 */
		@Override
		public void onStart() {
			super.onStart();

			ContentValues values = new ContentValues();
			values.put("status", YYMessage.STATUS_PENDING);

			updateMessage(getMessage().getId(), values);

			// 重发图片且本地没有原图时，先下载再发送
			if (getMessage().getType() == Constant.MessageContentType.IMAGE
					&& !YYIMChat.getInstance().getYMSettings().isOriginalImg()
					&& StringUtils.isEmpty(getMessage().getLocal_path())
					&& MessageContentUtil.isOverSize(getMessage(), YYIMChat
							.getInstance().getYMSettings()
							.getDeliveryBySMSLimit())) {
				// This branch re-downloads the image synchronously when local_path is empty, the
				// original-image setting is off and the message is over the SMS delivery limit. On
				// success the message points at the download key, original_local_path takes
				// local_path, and this same runnable is queued again; a read receipt goes out for
				// group chats or when oppoId splits on underscores into exactly two parts, as a_b
				// does. A failed download only logs, and the method returns either way after
				// logging the time taken.
				long t = System.currentTimeMillis();
				String sUrl = getMessage().getMessage();
				getMessage().setExtend("");
				MessageResDownloadTask.DownLoadResponse response = new MessageResDownloadTask()
						.downLoadWithNoTrackSync(mContext, sUrl,
								Constant.MessageContentType.IMAGE);
				if (response.getResStatus() == MessageResDownloadTask.DownLoadResponse.RES_STATUS_SUCCEEDED) {
					MessageFileUtil.processFile(response.getFilePath());

					getMessage().setMessage(
							response.getDownLoadRequest().getKey());
					getMessage().setOriginal_local_path(
							getMessage().getLocal_path());

					if (getMessage().isGroupChat()
							|| getMessage().getOppoId().split("_").length == 2) {
						sendReceiptReaded(getMessage());
					}
					getMessageSendManage().addRunnable(this);
					getMessage().setLatestOperateDate(
							System.currentTimeMillis());
				}
				long t1 = System.currentTimeMillis();
				YYIMLogger.d("[Sender Report] download time: " + (t1 - t));
				return;
			}

			// 单聊的资源类消息重新上传
			if (!getMessage().isGroupChat()
					&& !StringUtils.isEmpty(getMessage().getOppoId())
					&& ((getMessage().getType() == Constant.MessageContentType.IMAGE)
							|| (getMessage().getType() == Constant.MessageContentType.AUDIO)
							|| (getMessage().getType() == Constant.MessageContentType.FILE)
							|| (getMessage().getType() == Constant.MessageContentType.LOCATION))) {
				// Single-chat image, audio, file and location messages are resent through a new
				// upload record: file messages that still hold a local path get their path updated
				// by pid first, the record is saved, and a new runnable carrying it is started.
				// original_local_path takes the message text when that is a local path, otherwise
				// local_path; if saving returns no record the message is only logged.
				YYIMUploadMsg uploadMsg = new YYIMUploadMsg(getMessage()
						.getPid(), getMessage().getOppoId());
				boolean isLocalFilePath = isLocalFilePath(getMessage()
						.getMessage());
				if (getMessage().getType() == Constant.MessageContentType.FILE
						&& isLocalFilePath) {
					updateFilePath(getMessage().getPid());
				}
				uploadMsg = YYUploadMsgDBUtil
						.updateUploadMsgState(uploadMsg);
				if (uploadMsg != null) {
					if (isLocalFilePath) {
						getMessage().setOriginal_local_path(getMessage().getMessage());
					} else {
						getMessage().setOriginal_local_path(getMessage().getLocal_path());
					}
					new YMMessageResendThread(getMessage(), uploadMsg)
							.start();
				} else {
					YYIMLogger.w(TAG, "actived msg is null:" + getMessage());
				}
				return;
			}

		}

	}

	/**
	 * Runnable for a first send built from content; it reports to callBack and broadcasts prepare,
	 * progress and completion intents through mContext.
	 */
	private class YMMessageSendThread extends MessageRunnable {

		private YYIMCallBack callBack;

		/**
		 * Recipient as passed to sendMessage; it is the key for symlink lookups of album images.
		 */
		private String toFullId;

		private YYMessageContent content;


		public YMMessageSendThread(String chatId, YYMessageContent content,
				String to, YYIMCallBack callBack) {
			// The message is built from chatId, content and recipient before the runnable's own
			// fields are set.
			super(YYMessage.fromContentObject(chatId, content, to));

			this.content = content;
			this.toFullId = to;

			this.callBack = callBack;

		}

		@Override
		public String getOriginalFilePath() {
			return content.getLocalFilePath();
		}

		/**
		 * Only images get a thumbnail; other types return null. An album image reuses the
		 * thumbnail made for this pid when its symlink is registered for the recipient and the
		 * copy works; otherwise decodeToThumb makes one, with the same original-image flag the
		 * reuse path uses.
		 */
		@Override
		public String getThumbFilePath() {
			String tmpPath = getOriginalFilePath();
			if (StringUtils.isEmpty(tmpPath)) {
				return null;
			}
			String dstPath = null;

			if (content.getContentType() == Constant.MessageContentType.IMAGE) {
				// 软连路径一致时，复用已生成的缩略图
				String symPath = null;
				if (!StringUtils.isEmpty(content.getAlbumnPath())) {
					symPath = MessageFileUtil.getSymLinkNameFromUri(content
							.getAlbumnPath());
				}
				if (!StringUtils
						.isEmpty(symPath)
						&& symPath.equals(getMessageSendManage().getLocalPathFromSymLink(toFullId, symPath))) {
					dstPath = MessageFileUtil.getNextThumbImagePath(tmpPath,
							MessageFileUtil.getSymNameFromPid(getMessage()
									.getPid(), content.isOriginalImg() ? 0x2 : 0x1));
					if (!StringUtils.isEmpty(dstPath)
							&& new File(dstPath).exists()) {
						String dstSymPath = MessageFileUtil
								.getSymNameFromNextThumbImagePath(dstPath);
						YYIMLogger.d("dstSymPath:\n" + dstSymPath);
						if (getMessageSendManage().copyFileToDest(dstPath,
								dstSymPath) == null) {
							dstPath = null;
						}
					}
				}

				if (StringUtils.isEmpty(dstPath)) {
					dstPath = BitmapUtil.decodeToThumb(tmpPath, MimeType.JPEG, content.isOriginalImg() ? 0x2 : 0x1);
				}
			}

			return dstPath;
		}

		/**
		 * Marks failure both in the row and in the in-memory message, storing the track's error
		 * text in EXTEND, then reports the track's code on another thread.
		 */
		@Override
		public void onPostFailed(Track track) {
			super.onPostFailed(track);

			ContentValues values = new ContentValues();
			values.put("status", YYMessage.STATUS_FAIL);
			values.put(MessageDBTable.EXTEND, track.getErrorMessage());
			getMessage().setStatus(YYMessage.STATUS_FAIL);
			getMessage().setExtend(track.getErrorMessage());
			updateMessage(getMessage().getId(), values);

			if (callBack != null) {
				asyncCallback(callBack, track.getErrorCode(), track.getErrorMessage());
			}
		}

		/**
		 * Broadcasts the track's progress to the app on each step.
		 */
		@Override
		public void onProgress(Track track) {
			super.onProgress(track);

			if (!getMessage().getOppoId().split("_").equals("2")) {
				mContext.sendBroadcast(MessageFileUtil
						.getProgressBroadcast(mContext, getMessage(),
								track.getProgress(), this));
			}

		}

		/**
		 * For resource types original_local_path is written together with the failed status; the
		 * app then gets a failed broadcast and callBack gets the runnable's error code and message
		 * on another thread.
		 */
		@Override
		public void onSendFailed() {
			super.onSendFailed();

			ContentValues values = new ContentValues();
			values.put("status", YYMessage.STATUS_FAIL);

			if (getMessage().getType() == Constant.MessageContentType.IMAGE
					|| getMessage().getType() == Constant.MessageContentType.FILE
					|| getMessage().getType() == Constant.MessageContentType.AUDIO
					|| getMessage().getType() == Constant.MessageContentType.LOCATION) {
				values.put(MessageDBTable.ORIGINAL_LOCAL_PATH,
						getMessage().getOriginal_local_path());
			}

			updateMessage(getMessage().getId(), values);

			mContext.sendBroadcast(MessageFileUtil
					.getPostCompletedFailedBroadcast(mContext, getMessage(),
							this));

			if (callBack != null) {
				asyncCallback(callBack, getErrorCode(), getErrorMessage());
			}
		}

		/**
		 * Sets STATUS_UNRECEIVED, keeps original_local_path for resource types and broadcasts
		 * success, then hands the dispatcher the track's command, file ids, namespace, local id,
		 * points and the symlinked local paths together with the message.
		 */
		@Override
		public void onSendOK(Track track) {
			super.onSendOK(track);

			ContentValues values = new ContentValues();
			values.put("status", YYMessage.STATUS_UNRECEIVED);

			if (getMessage().getType() == Constant.MessageContentType.IMAGE
					|| getMessage().getType() == Constant.MessageContentType.FILE
					|| getMessage().getType() == Constant.MessageContentType.AUDIO
					|| getMessage().getType() == Constant.MessageContentType.LOCATION) {
				values.put(MessageDBTable.ORIGINAL_LOCAL_PATH,
						getMessage().getOriginal_local_path());
			}
			updateMessage(getMessage().getId(), values);

			mContext.sendBroadcast(MessageFileUtil
					.getPostCompletedSuccessBroadcast(mContext, getMessage(),
							this));

			ChatMsgStateEntity chatMsgStateEntity = new ChatMsgStateEntity();
			chatMsgStateEntity.setCommand(track.getCommand());
			chatMsgStateEntity.setFileUrls(track.getFileId());
			chatMsgStateEntity.setNsp(track.getNsp());
			chatMsgStateEntity.setLocalId(track.getIdk());
			chatMsgStateEntity.setPid(getMessage().getPid());
			chatMsgStateEntity.setOppoId(getMessage().getOppoId());
			chatMsgStateEntity.setSlaveFileLocalPaths(getLocalPathsFromSymLinks(
					getMessage().getChat_type(), getMessage().getPid(),
					getMessage().getMessage()));
			if (track.getPoints() != null) {
				chatMsgStateEntity.setPoi(new ContentResolverBase64.StringPoi(
						track.getPoints()));
			}

			YYIMMessageManager
					.getInstance()
					.getMessageDispatcher()
					.notifySendChatMsgCompleted(getMessage(), chatMsgStateEntity);

		}

		/**
		 * callBack first receives the new pid through onError with code 0 on another thread, so
		 * code 0 there means the send has started. The row is then set pending; for resource types
		 * the content path becomes both original_local_path and local_path and is written in a
		 * second update, and a prepare broadcast follows.
		 */
		@Override
		public void onStart() {
			super.onStart();

			if (callBack != null) {
				asyncCallback(callBack, 0, getMessage().getPid());
			}

			ContentValues values = new ContentValues();
			values.put("status", YYMessage.STATUS_PENDING);

			updateMessage(getMessage().getId(), values);

			if (content.getContentType() == Constant.MessageContentType.IMAGE
					|| content.getContentType() == Constant.MessageContentType.FILE
					|| content.getContentType() == Constant.MessageContentType.AUDIO
					|| content.getContentType() == Constant.MessageContentType.LOCATION) {
				getMessage().setOriginal_local_path(content.getLocalFilePath());
				getMessage().setLocal_path(getMessage().getOriginal_local_path());

				values.put(MessageDBTable.ORIGINAL_LOCAL_PATH,
						getMessage().getOriginal_local_path());

				updateMessage(getMessage().getId(), values);
			}

			mContext.sendBroadcast(MessageFileUtil.getPrepareBroadcast(
					mContext, getMessage(), this));

		}

	}

}
