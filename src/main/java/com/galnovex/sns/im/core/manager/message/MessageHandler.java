/*
 * Keeps the local message store in step with the server. Live chat, group, public-account and
 * carbon packets arrive through a connection listener, while a notify packet starts a paged HTTP
 * pull of offline messages that ends with an acknowledgement carrying the old and new version.
 * Every path funnels into processMessage, which sends a delivery receipt, drops this client's own
 * Android echoes and duplicates, builds a YYMessage, stores it, starts resource downloads and
 * updates read state. The offline message version lives in the shared settings and only advances
 * on the last page, while large-group history resumes from the highest group version already
 * stored. monitor registers both listeners and cancelMonitor removes them.
 */
package com.galnovex.sns.im.core.manager.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.core.YYIMNotifier;
import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.entity.YYHistroyItem;
import com.galnovex.sns.im.entity.YYHistroyList;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.http.AsyncHttpClient;
import com.galnovex.sns.im.http.RequestParams;
import com.galnovex.sns.im.http.handler.TextHttpResponseHandler;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket.ContentType;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket.Type;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageCarbonPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageNotifyPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;
import com.galnovex.uap.sns.protocol.packet.message.PubAccountMessagePacket;
import com.galnovex.uap.sns.protocol.parser.ParserFactory;
import com.galnovex.uap.sns.protocol.parser.rest.entity.PacketList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;
import org.jump.filter.OrJumpFilter;
import org.jump.util.StringUtils;

/**
 * Description: 消息管理--服务端消息同步
 *
 */
public class MessageHandler extends PacketHandler {
	static final String TAG = MessageHandler.class.getSimpleName();
	/**
	 * Eagerly created single instance; the private constructor means getInstance is the only way
	 * to reach it, so the listener fields below are shared by every caller.
	 */
	private static final MessageHandler instance = new MessageHandler();

	private MessageHandler() {
	}

	public static MessageHandler getInstance() {
		return instance;
	}

	// 监听消息包
	private final PacketListener offLineMessageListener = new PacketListener() {
		@Override
		public void processPacket(JumpPacket packet) {
			if (packet instanceof MessageNotifyPacket) {
				getOffLineMessage();
			}
		}
	};

	private final ChatListener chatListener = new ChatListener();

	private void addMessageListener() {
		// Removing first means a repeated monitor call leaves one chat listener registration
		// instead of two.
		getConnect().removePacketListener(chatListener);
		JumpReplyFilter notifyFilter = new JumpReplyFilter(MessagePacket.class);

		JumpReplyFilter notifyMucFilter = new JumpReplyFilter(MUCMessagePacket.class);

		JumpReplyFilter notifyPubFilter = new JumpReplyFilter(PubAccountMessagePacket.class);
		
		JumpReplyFilter notifyCarbonFilter = new JumpReplyFilter(MessageCarbonPacket.class);

		// The filters are chained pairwise, so a packet passes when it is any of the four classes:
		// plain, group, public-account or carbon message.
		OrJumpFilter notifyFilterf = new OrJumpFilter(notifyFilter, notifyMucFilter);
		notifyFilterf = new OrJumpFilter(notifyFilterf, notifyPubFilter);
		notifyFilterf = new OrJumpFilter(notifyFilterf, notifyCarbonFilter);
		getConnect().addPacketListener(chatListener, notifyFilterf);
	}

	@Override
	public void cancelMonitor() {
		// The chat listener is removed through JUMPManager's connection and the notify listener
		// through getConnect.
		JUMPManager.getInstance().getConnection().removePacketListener(chatListener);
		getConnect().removePacketListener(offLineMessageListener);
	}

	@Override
	public void monitor() {
		addMessageListener();
		getConnect().addPacketListener(offLineMessageListener, new JumpReplyFilter(MessageNotifyPacket.class));
	}

	/**
	 * 发送提交版本的请求，并且通知服务器离线包完成损坏
	 * 
	 * @param oldVersion
	 *            之前的离线版本
	 * @param sersion
	 *            最新的版本
	 * @param token
	 *            长连接的token信息
	 */
	public void sendOffLineMessageAck(long oldVersion, long sersion, String token) {
		String todoURL = "";
		// The same resource string is sent by loadOffLineMessage and the large-group pull.
		String resouce = "android-v2.3";
		String etpKey = YYIMChatManager.getInstance().getYmSettings().getEtpKey();
		String appKey = YYIMChatManager.getInstance().getYmSettings().getAppKey();
		String userId = YYIMSessionManager.getInstance().getUserId();
		// The URL is the message version server followed by etpKey, appKey and userId path
		// segments plus /ack; the same path without /ack is the one loadOffLineMessage reads from.
		todoURL = YYIMChatManager.getInstance().getYmSettings().getMessageVersionServer() + "/" + etpKey + "/" + appKey + "/"
				+ userId + "/ack";

		RequestParams requestParams = new RequestParams();
		requestParams.add("token", token);
		requestParams.add("oldversion", String.valueOf(oldVersion));
		requestParams.add("version", String.valueOf(sersion));
		requestParams.add("resource", resouce);

		AsyncHttpClient client = new AsyncHttpClient(true, YYIMChatManager.getInstance().getYmSettings().getServletPort(),
				YYIMChatManager.getInstance().getYmSettings().getSSLShortServletPort());

		// Only failures are logged and the response is otherwise ignored, so a failed ack does not
		// undo the version already saved by loadOffLineMessage.
		client.put(todoURL, requestParams, new TextHttpResponseHandler(Looper.getMainLooper()) {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				YYIMLogger.d(TAG, throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

			}
		});

	}

	/**
	 * 获取离线数据
	 * 
	 */
	final void getOffLineMessage() {
		// The first page is fetched from a new thread so the packet listener returns at once;
		// paging always begins at offset 0.
		new Thread() {
			@Override
			public void run() {
				loadOffLineMessage(0);
			}
		}.start();
	}

	/**
	 * 加载离线数据
	 * 
	 * @param start
	 *            起始消息位置
	 */
	public void loadOffLineMessage(final int start) {
		String todoURL = "";
		String etpKey = YYIMChatManager.getInstance().getYmSettings().getEtpKey();
		String appKey = YYIMChatManager.getInstance().getYmSettings().getAppKey();
		String userId = YYIMSessionManager.getInstance().getUserId();
		todoURL = YYIMChatManager.getInstance().getYmSettings().getMessageVersionServer() + "/" + etpKey + "/" + appKey + "/"
				+ userId;
		final RequestParams requestParams = new RequestParams();
		// The token read here is also passed to the ack, so both requests carry the same value.
		final String token = YYIMPreferenceConfig.getInstance().getString("TOKEN", "");
		requestParams.add("token", token);
		// The saved message version marks where the last completed sync ended; pages hold 100
		// messages and start is the offset within this version's result.
		requestParams.add("version", String.valueOf(YYIMChatManager.getInstance().getYmSettings().getMessageVersion()));
		requestParams.add("resource", "android-v2.3");
		requestParams.add("start", String.valueOf(start));
		requestParams.add("size", String.valueOf(100));

		AsyncHttpClient client = new AsyncHttpClient(true, YYIMChatManager.getInstance().getYmSettings().getServletPort(),
				YYIMChatManager.getInstance().getYmSettings().getSSLShortServletPort());

		client.get(todoURL, requestParams, new TextHttpResponseHandler(Looper.getMainLooper()) {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				YYIMLogger.d(TAG, throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, final String responseString) {
				// The response handler is bound to the main looper, so decoding and database
				// writes move to a fresh thread to keep them off the UI thread.
				new Thread() {
					public void run() {
						try {
							PacketList messageList = ParserFactory.getDefaultDecoder().decode(responseString);

							YYIMLogger.d(TAG, "count:" + messageList.getCount() + "size:" + messageList.getSize() + "start:"
									+ messageList.getStart());
							// Captured before any change so the ack can report both the version
							// synced from and the one synced to.
							long oldMessageVersion = YYIMChatManager.getInstance().getYmSettings().getMessageVersion();

							// More pages remain while count exceeds start plus size. Example with
							// count 250 and size 100: start 0 gives 250 > 100, fetch start 100;
							// start 100 gives 250 > 200, fetch start 200; start 200 gives 250 >
							// 300, false, so that page is the last.
							if (messageList.getCount() > (messageList.getSize() + messageList.getStart())) {
								// 还存在离线数据
								if (messageList.getPackets() != null) {
									for (JumpPacket packet : messageList.getPackets()) {
										// The cast expects every decoded packet to be a message
										// packet; any other type throws, and the catch below ends
										// this sync run.
										AbstractMessagePacket messagePacket = (AbstractMessagePacket) packet;
										// false marks these as history: processMessage stores them
										// without per-message notifyMessage calls, and one batch
										// of DB and new-message notifications follows each page
										// instead.
										processMessage(messagePacket, false);
									}
									YYIMDBNotifier instance = YYIMDBNotifier.getInstance();
									instance.notifyMessageUpdate();
									instance.notifyRecentChatChange();
									YYIMNotifier.getInstance().notifyOnNewMsg();

								}
								// The next page is requested before the version is touched, so if
								// any page fails the saved version is unchanged and the next
								// notify packet restarts from offset 0, with already stored
								// messages skipped by the duplicate check.
								loadOffLineMessage(messageList.getSize() + messageList.getStart());

							} else {
								// 最后一页
								YYIMChatManager.getInstance().getYmSettings().setMessageVersion(messageList.getVersion());

								if (messageList.getPackets() != null) {
									for (JumpPacket packet : messageList.getPackets()) {
										AbstractMessagePacket messagePacket = (AbstractMessagePacket) packet;
										processMessage(messagePacket, false);
									}
									YYIMDBNotifier instance = YYIMDBNotifier.getInstance();
									instance.notifyMessageUpdate();
									instance.notifyRecentChatChange();
									YYIMNotifier.getInstance().notifyOnNewMsg();
								}
								// The new version is read back from settings, where it was set
								// just above from the last page's version.
								sendOffLineMessageAck(oldMessageVersion, YYIMChatManager.getInstance().getYmSettings()
										.getMessageVersion(), token);
							}

						} catch (Exception e) {
							YYIMLogger.d(TAG, e);
						}
					}
				}.start();

			}
		});
	}

	/**
	 * 处理消息
	 * 
	 * @param packet
	 * @param newMessage
	 *            标记是否是新消息，如果是新消息需要更新消息版本号 消息版本号有服务器控制
	 */
	final void processMessage(AbstractMessagePacket packet, boolean newMessage) {
		String bodyContent = packet.getContent();
		// Packets with no body are dropped before any receipt is sent.
		if (TextUtils.isEmpty(bodyContent)) {
			return;
		}
		// The receipt goes out on its own thread before the echo and duplicate checks, so a packet
		// later dropped as a duplicate or an own echo is still acknowledged when it asked for a
		// receipt.
		sendMessageReceiptsPacket(packet);
		String fromId = packet.getFrom();
		String res = "";
		// Anonymous senders are reduced to their bare name plus /ANONYMOUS; packets from this
		// user's own account keep the resource in res, and those from an Android resource are
		// dropped as this client's own echoes.
		if (JUMPHelper.isAnonymousId(fromId)) {
			fromId = StringUtils.parseBareName(fromId) + "/ANONYMOUS";
		} else if (JUMPHelper.isOwn(fromId)) {
			res = StringUtils.parseResource(fromId);
			if (res.contains("android")) {
				return;
			}
			fromId = StringUtils.parseBareName(fromId);
		}
		// A packet without an id is always stored, since there is nothing to match; otherwise it
		// is stored only when no message with the same id and sender is already stored.
		if (StringUtils.isEmpty(packet.getId()) || !checkDuplicate(packet.getId(), fromId)) {
			YYMessageContent contentMsg = YYMessageContent.parseMessage(bodyContent, packet.getContentType());
			YYMessage messageEntity = new YYMessage();
			messageEntity.setPid(packet.getId());
			messageEntity.setMessage(bodyContent);
			messageEntity.setType(contentMsg.getType());
			messageEntity.setRes(res);
			messageEntity.setDate(packet.getDateline());
			// These defaults describe a received message; the own-group and carbon branches below
			// overwrite status, direction, from, to and opposite id for messages this user sent
			// elsewhere.
			messageEntity.setStatus(0);
			messageEntity.setToId(YYIMSessionManager.getInstance().getUserId());
			messageEntity.setDirection(YYMessage.DIRECTION_RECEIVE);
			messageEntity.setOppoId(JUMPHelper.getBareId(fromId));
			// 增加at校验，在content会有艾特的user列表
			if (contentMsg.getAtUser() != null) {
				// The mention flag is set when the at-list holds the current user id in either its
				// plain or full form; one match is enough.
				for (String selfAccount : contentMsg.getAtUser()) {
					if (selfAccount.equals(YYIMSessionManager.getInstance().getUserId())
							|| selfAccount.equals(JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()))) {
						messageEntity.setAt(1);
						break;
					}
				}
			}

			// Set when the message was sent by this user, which skips both the read update and the
			// notification below.
			boolean isOffine = false;
			if (JUMPHelper.isSystemChat(fromId)) {
				messageEntity.setFromId("IM");
				messageEntity.setChat_type("systemchat");
			} else if (packet instanceof MessagePacket) {
				messageEntity.setFromId(JUMPHelper.getBareId(fromId));
				messageEntity.setChat_type("chat");
				// 对方的名片尚未保存（非好友、未查过）：先取来保存，最近会话与通知即显示其名字
				if (YYIMChatManager.getInstance().queryUser(messageEntity.getFromId()) == null) {
					YYIMProviderHandler.getInstance().getUserProvider().queryUser(messageEntity.getFromId(), null);
				}
			} else if (packet instanceof MUCMessagePacket) {
				messageEntity.setFromId(JUMPHelper.getBareId(fromId));
				messageEntity.setChat_type("groupchat");

				// The group sender is the resource of the packet's from address, cut at the first
				// dot. Example: resource "alice.corp" gives "alice"; a resource with no dot, or
				// whose only dot is at index 0, is kept whole.
				String fromSenderId = StringUtils.parseResource(packet.getFrom());
				int p = fromSenderId.indexOf(".");
				if (p > 0) {
					fromSenderId = fromSenderId.substring(0, p);
				}

				// A match on the account, full account or user id means this user sent the message
				// from another device: it becomes outgoing with status 2, and from and to are
				// swapped.
				if ((YYIMSessionManager.getInstance().getAccount().equals(fromSenderId))
						|| (YYIMSessionManager.getInstance().getFullAccount().equals(fromSenderId))
						|| (YYIMSessionManager.getInstance().getUserId().equals(fromSenderId))) {
					isOffine = true;
					messageEntity.setStatus(2);
					messageEntity.setDirection(YYMessage.DIRECTION_SEND);
					String exc = messageEntity.getFromId();
					messageEntity.setFromId(messageEntity.getToId());
					messageEntity.setToId(exc);
				}
				// In a group the opposite party is the individual sender, replacing the value set
				// from fromId above.
				messageEntity.setOppoId(fromSenderId);
			} else if (packet instanceof PubAccountMessagePacket) {
				messageEntity.setFromId(JUMPHelper.getBareId(fromId));
				messageEntity.setChat_type("pubaccountchat");
			} else if (packet instanceof MessageCarbonPacket) {
				messageEntity.setFromId(JUMPHelper.getBareId(fromId));
				// Carbon types other than chat, groupchat or pubaccount leave chat_type unset.
				if (packet.getType().equals(Type.chat)) {
					messageEntity.setChat_type("chat");
				} else if (packet.getType().equals(Type.groupchat)) {
					messageEntity.setChat_type("groupchat");
				} else if (packet.getType().equals(Type.pubaccount)) {
					messageEntity.setChat_type("pubaccountchat");
				}
				// A carbon copies this user's own outgoing message, so the receiver becomes both
				// the to id and the opposite party.
				messageEntity.setToId(JUMPHelper.getBareId(((MessageCarbonPacket) packet).getReceiver()));
				isOffine = true;
				messageEntity.setStatus(2);
				messageEntity.setDirection(YYMessage.DIRECTION_SEND);
				messageEntity.setOppoId(messageEntity.getToId());
			}
			Uri uri = null;
			// Type 4 is stored with res_status 0. Type 64 also resets specific_status and then
			// falls through, so types 8, 16, 32, 64 and 128 are stored with res_status 3 and a
			// download task gets the message and its inserted row uri; other types are just
			// stored.
			switch (messageEntity.getType()) {
			// 接收到直接入库
			case 4:
				messageEntity.setRes_status(0);
				YYIMChatDBUtil.addMessageToDB(messageEntity, newMessage);
				break;
			// 带资源的消息，入库后下载资源
			case 64:
				messageEntity.setSpecific_status(0);
			case 8:
			case 16:
			case 32:
			case 128:
				messageEntity.setRes_status(3);
				uri = YYIMChatDBUtil.addMessageToDB(messageEntity, newMessage);
				new ResourceDownloadTask().execute(messageEntity, uri);
				break;
			// 其他自定义消息，入库，直接通知等处理
			default:
				YYIMChatDBUtil.addMessageToDB(messageEntity, newMessage);
				break;
			}
			// 消息已读回执
			if (!isOffine && messageEntity.getDirection() == YYMessage.DIRECTION_RECEIVE) {
				batchUpdateMessageToReaded(messageEntity.getFromId(), messageEntity.getDate());
			}

			// 发出接收到消息的通知
			if (!isOffine && newMessage) {
				YYIMChatManager.getInstance().notifyMessage(messageEntity);
			}
		} else if (!fromId.contains(YYIMSessionManager.getInstance().getUserId())) {
			YYIMLogger.d(TAG, "重复包过滤 pid :" + packet.getId() + "  fromId :" + fromId + " content:" + bodyContent);
		}

	}

	private void sendMessageReceiptsPacket(final AbstractMessagePacket packet) {
		new Thread() {
			public void run() {
				// Only packets that ask for receipts get one; it carries the same packet id and is
				// addressed to the original sender. Send failures are logged and otherwise
				// ignored.
				if (packet.isReceipts()) {
					MessageReceiptsPacket message = new MessageReceiptsPacket(packet.getId(), "", packet.getFrom(), null);
					try {
						JUMPManager.getInstance().getConnection().sendPacket(message);
					} catch (Exception e) {
						YYIMLogger.d(TAG, e);
					}
				}
			}
		}.start();
	}

	/**
	 * 更新已读消息
	 * 
	 * @param date
	 *            最新消息的时间戳
	 * @return
	 */
	private int batchUpdateMessageToReaded(String fromId, long date) {
		int result = 0;
		String fullId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
		ContentValues values = new ContentValues();
		values.put("status", 4);
		// Selects rows for the conversation with fromId that belong to the current user, have
		// status at least 2, a direction column of 1 and a date at or before the received message,
		// and sets their status to 4. processMessage ignores the returned row count.
		String newSelection = "group_chat_id =? and status>=? and self_id = ? and date <= ? and direction =?";
		String[] selectionArgs = new String[] { JUMPHelper.getFullId(fromId), String.valueOf(2), fullId,
				String.valueOf(date), String.valueOf(1) };
		result = YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI, values, newSelection, selectionArgs);
		return result;
	}

	/**
	 * 重复检查
	 * 
	 * @param packetId
	 * @param from
	 * @return
	 */
	private boolean checkDuplicate(String packetId, String from) {
		boolean existFlag = false;
		// An empty id counts as not received, which matches processMessage's own empty-id rule.
		if (!TextUtils.isEmpty(packetId)) {
			existFlag = YYIMChatDBUtil.isMessageReceived(packetId, from);
		}
		return existFlag;
	}

	/**
	 * 大群离线消息获取
	 * 
	 * @param mucId
	 * @param start
	 */
	public static void getBigChatGroupOffLineMessage(final String mucId, final int start) {
		String todoURL = "";

		// Large-group history uses its own server URL. Unlike the personal sync it sends no ack
		// and saves no version; each run resumes from the highest version already stored for the
		// group.
		todoURL = YYIMChatManager.getInstance().getYmSettings().getGroupMessageVersionServer();
		final RequestParams requestParams = new RequestParams();
		final String token = YYIMPreferenceConfig.getInstance().getString("TOKEN", "");
		requestParams.add("token", token);
		requestParams.add("mucId", JUMPHelper.getFullId(mucId));
		requestParams.add("version", String.valueOf(getMaxGroupVersion(mucId)));
		requestParams.add("resource", "android-v2.3");
		requestParams.add("start", String.valueOf(start));
		requestParams.add("size", String.valueOf(100));
		requestParams.add("beforeJoin", String.valueOf(false));

		AsyncHttpClient client = new AsyncHttpClient(true, YYIMChatManager.getInstance().getYmSettings().getServletPort(),
				YYIMChatManager.getInstance().getYmSettings().getSSLShortServletPort());

		client.get(todoURL, requestParams, new TextHttpResponseHandler(Looper.getMainLooper()) {

			@Override
			public void onFailure(int statusCode, Header[] header, String responseString, Throwable throwable) {

				YYIMLogger.d(TAG, responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] header, String responseString) {
				// onSuccess runs on the main looper and stores each page there; only the request
				// for the next page moves to a new thread.
				try {
					final YYHistroyList list = JSON.parseObject(responseString, YYHistroyList.class);
					YYIMLogger.d(TAG, "count:" + list.getTotal() + "size:" + list.getSize() + "start:" + list.getStart());
					// The paging test is the same as in loadOffLineMessage: a total greater than
					// start plus size means another page of 100 remains.
					if ((list.getTotal()) > (list.getSize() + (list.getStart()))) {
						// 底下还有数据
						if (list.getItems() != null) {
							for (YYHistroyItem item : list.getItems()) {
								// Each history item is rebuilt as a group packet whose from is the
								// group id, "/" and the sender, so processMessage derives the
								// sender and own-message handling just as for live group messages.
								// ContentType.valueOf throws for an unknown name, and the catch
								// then ends the run.
								MUCMessagePacket mucPacket = new MUCMessagePacket(item.getPacketId(),
										JUMPHelper.processChatGroupId(mucId) + "/" + item.getSender(), YYIMSessionManager.getInstance().getUserId(),
										ContentType.valueOf(item.getContentType()), item.getContent(), true,
										item.getDateline());
								mucPacket.setPacketVersion(item.getVersion());
								getInstance().processMessage(mucPacket, false);
							}
							YYIMDBNotifier.getInstance().notifyMessageUpdate();
							YYIMDBNotifier.getInstance().notifyRecentChatChange();
						} 
						// The next page is requested from a new thread at offset start plus size.
						new Thread() {
							@Override
							public void run() {
								getBigChatGroupOffLineMessage(mucId, list.getSize() + list.getStart());
							}

						}.start();
					} else {
						// 最后一页数据
						if (list.getItems() != null) {
							for (YYHistroyItem item : list.getItems()) {
								MUCMessagePacket mucPacket = new MUCMessagePacket(item.getPacketId(),
										JUMPHelper.processChatGroupId(mucId) + "/" + item.getSender(), YYIMSessionManager.getInstance().getUserId(),
										ContentType.valueOf(item.getContentType()), item.getContent(), true,
										item.getDateline());
								mucPacket.setPacketVersion(item.getVersion());
								getInstance().processMessage(mucPacket, false);
							}
							// No new-message notification is raised here, unlike the personal
							// offline sync.
							YYIMDBNotifier.getInstance().notifyMessageUpdate();
							YYIMDBNotifier.getInstance().notifyRecentChatChange();
						}
					}

				} catch (Exception e) {
					YYIMLogger.d(TAG, e);
				}

			}
		});

	}

	/**
	 * 获取本地群的最大消息版本
	 * 
	 * @param otherPartId
	 *            群的 id
	 * @return 群最大的消息版本
	 */
	private static int getMaxGroupVersion(String otherPartId) {
		String fullId = JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
		String selfAccount = fullId;
		if (YYIMSessionManager.getInstance().isAnonymous()) {
			// Anonymous sessions look rows up under a fixed self id instead of their full id.
			selfAccount = "anonymousUserId/ANONYMOUS";
		}

		String[] projection = { "max(BIG_GROUP_VERSION)" };
		// The selection text closes a parenthesis and appends a group by on group_chat_id, so the
		// query yields max(BIG_GROUP_VERSION) for this user and group; it forms valid SQL only
		// when the selection is placed inside parentheses.
		String groupBy = "self_id=? and group_chat_id=? ) group by (group_chat_id";
		String[] selectionArgs = { selfAccount, JUMPHelper.getFullId(otherPartId) };
		String sortOrder = null;
		Cursor cursor = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, projection, groupBy, selectionArgs,
				sortOrder);
		int maxVersion = 0;
		List<Integer> list = new ArrayList<Integer>();

		// 读取第一行的数据
		if (cursor.moveToNext()) {
			maxVersion = cursor.getInt(0);
		}
		cursor.close();
		return maxVersion;
	}

}
