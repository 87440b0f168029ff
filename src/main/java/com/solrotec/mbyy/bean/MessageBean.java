/*
 * Builds chat-message records from server JSON and works out what a message list shows for each
 * one. parse reads the fields and compares the sender with the signed-in user from UserSession to
 * pick the title and read state. It then fills content according to msgType, starting image and
 * file loads through the shared static ImageLoader2. The is* methods classify a message by msgType
 * or by sessionKey prefix, and getIconRes, getDisplayTitle and getTimeText turn those results into
 * an icon, a heading and a time label.
 */
package com.solrotec.mbyy.bean;

import android.util.Log;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.DateUtil;
import com.solrotec.mbyy.util.image.ImageLoader2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class MessageBean implements Serializable {
	private String sessionKey;
	private boolean own;
	private String sender;
	private String senderName;
	private String receiver;
	private String receiverName;
	private long time;
	private String msgType;
	private String content;
	private boolean read;
	private String webIcon;
	private String msgIcon;
	private String title;
	private String posX;
	private String posY;
	private String readFile;
	private String cardId;
	private String category;
	private String cardName;
	private String updateFile;
	private int code;
	private String localPath;
	private String rawJson;
	private String sex;
	private String posDegree;
	/**
	 * Static, so getEmblems on any instance returns the list written by the most recent parse
	 * call, not a list tied to that message.
	 */
	private static ArrayList<PersonBean> emblems;
	/**
	 * Each bean carries three callbacks that hold the bean and a kind number. parse passes 1 with
	 * the web icon load, 2 with the image file download and 3 with the auto body download.
	 */
	private MessageImageCallback imageCallback = new MessageImageCallback(this,
			1);
	private MessageImageCallback fileCallback = new MessageImageCallback(this,
			2);
	private MessageImageCallback textCallback = new MessageImageCallback(this,
			3);
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static ImageLoader2 imageLoader = new ImageLoader2();
	private static String launchTime = "";
	static {
		Date curDate = new Date(System.currentTimeMillis());
		launchTime = dateFormat.format(curDate);
	}

	public boolean hasWebIcon() {
		return null != webIcon && !"".equals(webIcon);
	}

	public String getRawJson() {
		return rawJson;
	}

	public void setRawJson(String rawJson) {
		this.rawJson = rawJson;
	}

	public static void setEmblems(ArrayList<PersonBean> emblems) {
		MessageBean.emblems = emblems;
	}

	/**
	 * Returns a bean even on bad input. rawJson is stored first, and any exception is logged while
	 * the partly filled bean is still returned. Such exceptions include malformed JSON, a
	 * non-numeric timeParam, or an img, card or pos body that is not a JSON object. A non-empty
	 * imagePath becomes the content of img and auto messages in place of a download.
	 */
	public static MessageBean parse(String sKey, String json,
			String timeParam, String imagePath) {
		MessageBean bean = new MessageBean();
		bean.setRawJson(json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			bean.setSessionKey(sKey);
			bean.setSender(jsonObject.optString("sender", ""));
			bean.setSenderName(jsonObject.optString("sname", ""));
			bean.setReceiverName(jsonObject.optString("rname", ""));
			bean.setReceiver(jsonObject.optString("receiever", ""));
			bean.setMsgType(jsonObject.optString("type", ""));
			String content = jsonObject.optString("body", "");
			bean.setSex(jsonObject.optString("sex", ""));
			bean.setPosDegree(jsonObject.optString("posdegree", ""));
			bean.setCategory(jsonObject.optString("category", ""));
			String webicon = jsonObject.optString("webicon", "");
			String msgicon = jsonObject.optString("msgicon", "");
			long time = jsonObject.optLong("time", 0L);
			JSONObject emblemJsonObject = jsonObject
					.optJSONObject("emblemicons");
			// A fresh list replaces the shared one on every call, so a message without
			// "emblemicons" leaves the shared list empty.
			emblems = new ArrayList<PersonBean>();
			if (emblemJsonObject != null) {
				// Entries are read by index. An object with two entries yields keys emblemicons0
				// and emblemicons1. An entry under any other key still counts toward length but
				// gives a PersonBean with an empty icon URL.
				for (int i = 0; i < emblemJsonObject.length(); i++) {
					PersonBean pb = new PersonBean();
					pb.setEnterpriseIconUrl(emblemJsonObject.optString("emblemicons" + i, ""));
					emblems.add(pb);

				}
				setEmblems(emblems);
			}
			// A non-zero JSON time wins over timeParam. JSON time 1700 with timeParam "5" gives
			// 1700, while JSON time 0 falls back to "5". With no JSON time and a null timeParam,
			// the time stays 0.
			if (time != 0) {
				timeParam = Long.toString(time);
			}
			bean.setMsgIcon(msgicon);

			UserSession session = UserSession.getInstance();
			PersonBean user = session.getCurrentUser();

			// With no signed-in user, read, title, webIcon and localPath keep their defaults, and
			// only the time and content steps below run.
			if (null != user) {
				if (bean.getMsgIcon() != null && !"".equals(bean.getMsgIcon())) {
					imageLoader.loadImage(bean.getMsgIcon(), null, false);
				}
				// An outgoing message, whose sender equals the current user's id as text, is
				// marked read and titled by the receiver. sender cannot be null here because
				// optString defaulted it to "".
				if (bean.getSender().equals("" + user.getUserId())) {
					bean.setRead(true);
					bean.setTitle(bean.getReceiverName());
					bean.setWebIcon(webicon);
					if (bean.hasWebIcon()) {
						String path = imageLoader.loadImage(webicon,
								bean.imageCallback, false);
						if (null != path) {
							bean.setLocalPath(path);
						}
					}
				} else {
					bean.setRead(false);
					// Incoming messages are unread. A group chat, whose session key starts with
					// "qun", takes the receiver name as its title, and any other chat takes the
					// sender name.
					if (bean.isGroupChat()) {
						bean.setTitle(bean.getReceiverName());
					} else {
						bean.setTitle(bean.getSenderName());
					}
					bean.setWebIcon(webicon);
					if (bean.hasWebIcon()) {
						String path = imageLoader.loadImage(webicon,
								bean.imageCallback, false);
						if (null != path) {
							bean.setLocalPath(path);
						}
					}
				}
			}
			// Long.parseLong throws on a non-numeric timeParam. The catch below then leaves
			// content and the type-specific fields unset.
			bean.setTime(null != timeParam ? Long.parseLong(timeParam) : 0);
			// Each type needs the body in a different shape. img, card and pos bodies must be JSON
			// objects, an auto body goes straight to downloadFile, and any other type keeps the
			// body text as content.
			if (bean.isImage()) {
				JSONObject imgObject = new JSONObject(content);
				bean.setReadFile(imgObject.optString("readfile", ""));
				bean.setUpdateFile(imgObject.optString("updatefile", ""));
				// A caller-supplied imagePath skips the download. Otherwise content becomes the
				// path downloadFile returns, or stays null if it returns null.
				if (null != imagePath && !"".equals(imagePath)) {
					bean.setContent(imagePath);
				} else {
					String _path = imageLoader.downloadFile(bean.getUpdateFile(),
							bean.fileCallback);
					if (null != _path) {
						bean.setContent(_path);
					}
				}
			} else if (bean.isCard()) {
				JSONObject obj = new JSONObject(content);
				bean.setCardId(obj.optString("cardid", ""));
				bean.setCardName(obj.optString("cardname", ""));
				bean.setContent(bean.getCardName());
			} else if (bean.isAuto()) {
				if (null != imagePath && !"".equals(imagePath)) {
					bean.setContent(imagePath);
				} else {
					String _path = imageLoader.downloadFile(content,
							bean.textCallback);
					if (null != _path) {
						bean.setContent(_path);
					}
				}
			} else if (bean.isPosition()) {
				JSONObject obj = new JSONObject(content);
				bean.setPosX(obj.optString("posx", "0"));
				bean.setPosY(obj.optString("posy", "0"));
				// Coordinates stay strings, with "0" when a key is missing. Content becomes the
				// fixed position label followed by posname.
				bean.setContent("[位置]" + obj.optString("posname", ""));
			} else {
				bean.setContent(content);
			}
		} catch (Exception e) {
			Log.i(MessageBean.class.getSimpleName(), "===>>>徽章异常的信息: " + e);
			e.printStackTrace();
		}

		return bean;
	}

	public boolean isImage() {
		return "img".equals(msgType);
	}

	public boolean isAuto() {
		return "auto".equals(msgType);
	}

	public boolean isPosition() {
		return "pos".equals(msgType);
	}

	public boolean isCard() {
		return "card".equals(msgType);
	}

	public boolean isFace() {
		return "face".equals(msgType);
	}

	public boolean isLink() {
		return "text".equals(msgType) && null != content
				&& content.startsWith("http://");
	}

	public void setOwn(boolean own) {
		this.own = own;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setWebIcon(String webIcon) {
		this.webIcon = webIcon;
	}

	public void setMsgIcon(String msgIcon) {
		this.msgIcon = msgIcon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPosX(String posX) {
		this.posX = posX;
	}

	public void setPosY(String posY) {
		this.posY = posY;
	}

	public void setReadFile(String readFile) {
		this.readFile = readFile;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setUpdateFile(String updateFile) {
		this.updateFile = updateFile;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setPosDegree(String posDegree) {
		this.posDegree = posDegree;
	}

	/**
	 * Non-numeric or null input is logged and stored as 0. For example, "12" gives 12 and "abc"
	 * gives 0.
	 */
	public void setCode(String code) {
		int coded = 0;
		try {
			coded = Integer.parseInt(code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.code = coded;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public boolean isOwn() {
		return own;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getSender() {
		return sender;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public long getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public boolean isRead() {
		return read;
	}

	public String getMsgIcon() {
		return msgIcon;
	}

	public String getPosX() {
		return posX;
	}

	public String getPosY() {
		return posY;
	}

	public String getReadFile() {
		return readFile;
	}

	public String getUpdateFile() {
		return updateFile;
	}

	public int getCode() {
		return code;
	}

	public String getLocalPath() {
		return localPath;
	}

	public ArrayList<PersonBean> getEmblems() {
		return emblems;
	}

	/**
	 * @return 群聊
	 */
	public boolean isGroupChat() {
		// The sessionKey prefix decides each conversation kind below. A null key answers false for
		// every kind.
		return null == sessionKey ? false : sessionKey.startsWith("qun");
	}

	/**
	 * 
	 * @return 是否是会议通知
	 */
	public boolean isMeetingNotice() {
		return null == sessionKey ? false : sessionKey
				.startsWith("meeting_notice");
	}

	/**
	 * 
	 * @return 是否是群组
	 */
	public boolean isGroup() {
		return null == sessionKey ? false : sessionKey.startsWith("group_");
	}

	/**
	 * 
	 * @return 是否是组织架构
	 */
	public boolean isOrganization() {
		return null == sessionKey ? false : sessionKey
				.startsWith("organization_");
	}

	/**
	 * 
	 * @return 是否是部门
	 */
	public boolean isDepartment() {
		return null == sessionKey ? false : sessionKey
				.startsWith("department_");
	}

	/**
	 * 
	 * @return 是否是公共号
	 */
	public boolean isSubscribe() {
		return null == sessionKey ? false : sessionKey.startsWith("subscribe_");
	}

	// drawable resource ids
	public int getIconRes() {
		// A subscription session shows the service icon only while unread. Otherwise sex "1" picks
		// the male head, and any other value, including "", picks the female head.
		return isSubscribe() && !read ? R.drawable.head_service_number
				: ("1".equals(sex) ? R.drawable.head_male
						: R.drawable.head_female);
	}

	public String getDisplayTitle() {
		// A meeting-notice session always gets the fixed meeting label. A group chat shows
		// receiverName, and every other message shows the title parse chose.
		return isMeetingNotice() ? "会议提醒"
				: (isGroupChat() ? receiverName : title);
	}

	public String getTimeText() {
		// Time 0, which parse leaves when neither the JSON nor timeParam gave a time, shows as
		// "----" and is not formatted.
		return 0 == time ? "----" : DateUtil.formatTime(time);
	}
}
