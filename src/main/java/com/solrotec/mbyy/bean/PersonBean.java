/*
 * Holds a contact's profile, converts it to and from JSON, and builds the Android list-row views
 * that display it. parse and toJson map fields to JSON keys, using defaults for missing keys and
 * returning a partly filled bean or null on failure. bindItemView and bindSelectView inflate a
 * row, fill in name and department, and load the avatar through BitmapCacheManager, using the
 * avatar YYIMChatManager holds for the user id. The view fields are transient, so a serialized
 * copy carries the data but no views. Several alias methods share one field; for example, getId,
 * getUid, getIdentifier and getInfoId all return userId.
 */
package com.solrotec.mbyy.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.solrotec.mbyy.util.LogUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.IUser;
import com.galnovex.sns.im.entity.YYUser;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 个人信息
 */
public class PersonBean implements IUser, Serializable {
	/** 账号 **/
	private String userId = "";
	/**
	 * Starts as "" like userId, so getName on a new bean never returns null.
	 */
	private String displayName = "";
	/** 头像 **/
	public String avatarUrl;
	/**职位等级**/
	private int posDegree;
	/** 用户类型 **/
	private int type;
	/**性别**/
	private int sex;
	/**邮箱**/
	private String email;
	/**电话**/
	private String phone;
	/**小组名称**/
	private String groupName;
	/**小组id**/
	private String groupId;
	/**部门id**/
	private String departmentId;
	/**部门名称**/
	private String departmentName;
	/**职位名称**/
	private String posName;
	/**编号**/
	private String code;
	/**是否是好友**/
	private boolean friend;
	/**运营线路**/
	private String busLine;
	/**签名**/
	private String signature;
	/**车队ID, 一品多牌**/
	private String lineId;
	/**车队名字, 一品多牌**/
	private String lineName;
	/**联系人信息, 一品多牌**/
	private String contactInfo;
	/**乘车总数, 一品多牌**/
	private int ledNum;
	/**企业名称**/
	private String enterpriseName;
	/**企业图标URL**/
	private String enterpriseIconUrl;
	/**企业状态**/
	private String enterpriseStatus;
	/**企业URL**/
	private String enterpriseUrl;
	/**企业类型**/
	private String enterpriseType;

	public String getEnterpriseIconUrl() {
		return enterpriseIconUrl;
	}

	public void setEnterpriseIconUrl(String enterpriseIconUrl) {
		this.enterpriseIconUrl = enterpriseIconUrl;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Never throws. Malformed JSON is logged, and the bean comes back with only the fields set
	 * before the failure. Missing keys give "" or 0.
	 */
	public static PersonBean parse(String json) {
		PersonBean bean = new PersonBean();

		try {
			JSONObject jsonObj = new JSONObject(json);
			bean.setUserId(jsonObj.optString("uid", ""));
			bean.setDisplayName(jsonObj.optString("name", ""));
			// "department" is read first and then overwritten by "departmentname", so the second
			// key decides, and its absence leaves "".
			bean.setDepartmentName(jsonObj.optString("department", ""));
			bean.setPhone(jsonObj.optString("phone", ""));
			bean.setHeadUrl(jsonObj.optString("headurl", ""));
			bean.setSex(jsonObj.optInt("sex", 0));
			bean.setType(jsonObj.optInt("type", 0));
			// Uses plain optInt, so a missing or non-numeric "pos" gives 0.
			bean.setPosDegree(jsonObj.optInt("pos"));
			bean.setEmail(jsonObj.optString("email", ""));
			bean.setTelOffice(jsonObj.optString("teloffice", ""));
			bean.setGroupId(jsonObj.optString("groupid", ""));
			bean.setGroupName(jsonObj.optString("groupname", ""));
			bean.setDepartmentId(jsonObj.optString("departmentid", ""));
			bean.setDepartmentName(jsonObj.optString("departmentname", ""));
			bean.setPosName(jsonObj.optString("posname", ""));
			bean.setCode(jsonObj.optString("code", ""));
			bean.setFriend(jsonObj.optBoolean("isFriends", false));
			bean.setBusLine(jsonObj.optString("busline", ""));
			bean.setSignature(jsonObj.optString("signature", ""));
			// Reads "constactInfo", the same key toJson writes, so the value survives a round
			// trip.
			bean.setContactInfo(jsonObj.optString("constactInfo", ""));
			// The lines that follow also read lineName, lineId and the enterprise keys. estatus is
			// read as an int and stored as text; for example, 3 becomes "3" and a missing key
			// gives "0".
			bean.setLedNum(jsonObj.optInt("ledNum", 0));
			// 一品多牌
			bean.setLineName(jsonObj.optString("lineName", ""));
			// 车队ID
			bean.setLineId(jsonObj.optString("lineId", ""));
			// 企业类型
			bean.setEnterpriseType(jsonObj.optString("etype", ""));
			// 企业名称
			bean.setEnterpriseName(jsonObj.optString("ename", ""));
			// 企业状态
			bean.setEnterpriseStatus(String.valueOf(jsonObj.optInt("estatus", 0)));
			// 企业URL
			bean.setEnterpriseUrl(jsonObj.optString("eurl", ""));
			bean.setEnterpriseIconUrl(jsonObj.optString("eiconurl", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * parse reads this from "teloffice", and toJson writes it back under the same key.
	 */
	private String telOffice;
	/**
	 * Returns null if building the object fails. posDegree is written under both "pos" and
	 * "posdegree", and departmentName under both "department" and "departmentname", so parse on
	 * the output restores both. The enterprise fields, avatarUrl, memo and remark are not written,
	 * so such a round trip resets them.
	 */
	public String toJson(){
		String json = null;
		try {
			JSONObject jsonObj=new JSONObject();
			jsonObj.put("uid", userId);
			jsonObj.put("name", displayName);
			jsonObj.put("department", departmentName);
			jsonObj.put("phone", phone);
			jsonObj.put("headurl", headUrl);
			jsonObj.put("sex", sex);
			jsonObj.put("type", type);
			jsonObj.put("pos", posDegree);
			jsonObj.put("email", email);
			jsonObj.put("posdegree", posDegree);
			jsonObj.put("teloffice", telOffice);
			jsonObj.put("groupid", groupId);
			jsonObj.put("groupname", groupName);
			jsonObj.put("departmentid", departmentId);
			jsonObj.put("departmentname", departmentName);
			jsonObj.put("posname", posName);
			jsonObj.put("code", code);
			jsonObj.put("isFriends", friend);
			jsonObj.put("busline", busLine);
			jsonObj.put("signature", signature);
			jsonObj.put("constactInfo", contactInfo);
			jsonObj.put("ledNum", ledNum);
			jsonObj.put("lineName", lineName);
			jsonObj.put("lineId", lineId);
			json = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getBusLine() {
		return busLine;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getSignature() {
		return signature;
	}

	public void setBusLine(String busLine) {
		this.busLine = busLine;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getUserId() {
		return userId;
	}

	public String getPhone() {
		return phone;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getCode() {
		return code;
	}

	public String getTelOffice() {
		return telOffice;
	}

	public void setTelOffice(String telOffice) {
		this.telOffice = telOffice;
	}

	public String getPosName() {
		return posName;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPosName(String posName) {
		this.posName = posName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPosDegree(int posDegree) {
		this.posDegree = posDegree;
	}

	public int getType() {
		return type;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	/** 头像路径 **/
	private String headUrl;

	/**
	 * True only for a non-null, non-empty headUrl.
	 */
	public boolean hasHeadUrl() {
		return null != headUrl && !"".equals(headUrl);
	}

	private boolean checked;
	private String memo;
	private String tag;
	private String remark;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	private int order;
	/**
	 * Set to true by bindItemView after it starts the avatar load; nothing in this class sets it
	 * back to false.
	 */
	private boolean avatarLoaded = false;

	public boolean isAvatarLoaded() {
		return avatarLoaded;
	}

	/**
	 * Returns the same view as getItemView.
	 */
	public View getListItemView() {
		return itemView;
	}

	/**
	 * Transient, so it is null on a new or deserialized bean until initItemView or bindItemView
	 * inflates it.
	 */
	private transient View itemView;

	public View getItemView() {
		return itemView;
	}

	public transient TextView nameView;
	public transient TextView extraView;
	public transient TextView departmentView;
	public transient ImageView avatarView;
	public transient LinearLayout infoLayout;
	public transient View dividerView;
	public transient ImageButton msgButton;
	public transient ImageButton callButton;
	public transient ImageButton moreButton;
	public transient CheckBox checkBox;
	public transient View selectItemView;
	public transient TextView selectNameView;
	public transient TextView selectExtraView;
	public transient ImageView selectAvatarView;
	public transient TextView selectDeptView;
	/**
	 * Becomes true once bindSelectView has built the selection row.
	 */
	public boolean selectable = false;
	private StatusFlags listener;

	public boolean isSelectable() {
		return selectable;
	}

	public View getSelectItemView() {
		return selectItemView;
	}

	public StatusFlags getListener() {
		return listener;
	}

	public void setListener(StatusFlags listener) {
		this.listener = listener;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Inflates the row only when itemView is null, so a row built earlier by either bind method is
	 * reused. Every call hides the divider and refreshes the name and department text.
	 */
	public void initItemView(Context context) {
		if (null == itemView) {
			itemView = LayoutInflater.from(context).inflate(
					R.layout.item_person, null);
			nameView = (TextView) itemView.findViewById(R.id.messager_item_title);
			extraView = (TextView) itemView.findViewById(R.id.txt_view);
			departmentView = (TextView) itemView.findViewById(R.id.txt_part);
			avatarView = (ImageView) itemView.findViewById(R.id.messager_item_icon);
			infoLayout = (LinearLayout) itemView.findViewById(R.id.invite_item_character_layout);
			dividerView = itemView.findViewById(R.id.call_area);
			msgButton = (ImageButton) itemView.findViewById(R.id.icon_call);
			callButton = (ImageButton) itemView.findViewById(R.id.icon_msg);

		}

		dividerView.setVisibility(View.GONE);

		nameView.setText(getName());
		departmentView.setText(getDepartmentName());
	}

	/**
	 * Inflates a new row on every call, replacing itemView and its child view fields. When
	 * YYIMChatManager has no user for this id, the avatar argument is null and only the name
	 * reaches the cache manager.
	 */
	public void bindItemView(Context context, BitmapCacheManager cacheManager) {
		itemView = LayoutInflater.from(context).inflate(R.layout.item_person,
				null, false);
		nameView = (TextView) itemView.findViewById(R.id.messager_item_title);
		extraView = (TextView) itemView.findViewById(R.id.txt_view);
		departmentView = (TextView) itemView.findViewById(R.id.txt_part);
		avatarView = (ImageView) itemView.findViewById(R.id.messager_item_icon);
		infoLayout = (LinearLayout) itemView.findViewById(R.id.invite_item_character_layout);
		dividerView = itemView.findViewById(R.id.call_area);
		msgButton = (ImageButton) itemView.findViewById(R.id.icon_call);
		callButton = (ImageButton) itemView.findViewById(R.id.icon_msg);
		moreButton = (ImageButton) itemView.findViewById(R.id.icon_mail);

		nameView.setText(getName());
		departmentView.setText(getDepartmentName());

		YYUser user = YYIMChatManager.getInstance().queryUser(getUserId());
		String avatar = null;
		if (null != user) {
			avatar = user.getAvatar();
		}
		cacheManager.loadFormCache(getName(), avatar, avatarView);

		LogUtil.log("YYIMChatManager", new Object[]{"头像名称是: " + getName()});
		avatarLoaded = true;
	}

	/**
	 * Inflates a new selection row on every call. Unlike bindItemView, an unknown user falls back
	 * to the display name as the avatar argument.
	 */
	public void bindSelectView(Context context, BitmapCacheManager cacheManager) {
		selectItemView = LayoutInflater.from(context).inflate(
				R.layout.item_person_select, null, false);
		selectNameView = (TextView) selectItemView.findViewById(R.id.messager_item_title);
		selectExtraView = (TextView) selectItemView.findViewById(R.id.txt_view);
		selectDeptView = (TextView) selectItemView
				.findViewById(R.id.txt_part);
		selectAvatarView = (ImageView) selectItemView.findViewById(R.id.messager_item_icon);
		checkBox = (CheckBox) selectItemView.findViewById(R.id.select_checkbox);
		selectNameView.setText(getName());
		selectDeptView.setText(getDepartmentName());

		YYUser user = YYIMChatManager.getInstance().queryUser(getUserId());
		String avatar = null;
		if (null != user) {
			avatar = user.getAvatar();
		} else {
			avatar = getName();
		}

		cacheManager.loadFormCache(getName(), avatar, selectAvatarView);
		selectable = true;
	}

	@Override
	public String toString() {
		// Ends with Object's default text, so two beans with the same id and name still print
		// differently.
		return userId + ":" + displayName + ":" + super.toString();
	}

	@Override
	public String getId() {
		return userId;
	}

	@Override
	public String getName() {
		return displayName;
	}

	@Override
	public String getIcon() {
		// The IUser icon is enterpriseUrl, not headUrl or enterpriseIconUrl.
		return enterpriseUrl;
	}

	public void setEnterpriseStatus(String enterpriseStatus) {
		this.enterpriseStatus = enterpriseStatus;
	}

	public String getEnterpriseStatus() {
		return this.enterpriseStatus;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getEnterpriseUrl() {
		return enterpriseUrl;
	}

	public void setEnterpriseUrl(String enterpriseUrl) {
		this.enterpriseUrl = enterpriseUrl;
	}

	public void setEnterpriseType(String enterpriseType) {
		this.enterpriseType = enterpriseType;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	public int getLedNum() {
		return ledNum;
	}

	public void setLedNum(int ledNum) {
		this.ledNum = ledNum;
	}

	/**
	 * These alias setters write the same fields as the main setters. setUid and setId write
	 * userId, setName writes displayName, setMail writes email, setRelated writes friend,
	 * setHeadurl writes headUrl and setPosdegree writes posDegree.
	 */
	public void setUid(String uid) {
		userId = uid;
	}

	public void setName(String name) {
		displayName = name;
	}

	public void setDepartment(String department) {
		departmentName = department;
	}

	public void setGroup(String group) {
		groupName = group;
	}

	public void setMail(String mail) {
		email = mail;
	}

	public void setLedByNum(int num) {
		ledNum = num;
	}

	public void setRelated(boolean related) {
		friend = related;
	}

	public void setHeadurl(String url) {
		headUrl = url;
	}

	public void setPosdegree(int degree) {
		posDegree = degree;
	}

	/** The sort key of the name (kept in avatarUrl, which the name comparators read). */
	public void setNameKey(String key) {
		avatarUrl = key;
	}

	/** First letter of the name's sort key (avatarUrl holds the pinyin), '#' when there is none. */
	public char getFirstPinyin() {
		// For the key "li" this returns 'l'. The character is returned as stored, with no change
		// of case.
		return avatarUrl == null || avatarUrl.length() == 0 ? '#' : avatarUrl.charAt(0);
	}

	public void setId(String id) {
		userId = id;
	}

	/** The key a person is sent and told apart by: the user id. */
	public String getIdentifier() {
		return userId;
	}

	/** Extra text of a person (a schedule attendee's answer). */
	public void setInfo(String info) {
		memo = info;
	}

	/** The id of the person's record in the contact list. */
	public String getInfoId() {
		return userId;
	}

	public String getUid() {
		return userId;
	}

	/** Whether the user follows this person (is a friend). */
	public boolean isFollow() {
		return friend;
	}

	/** The person's head image on the web. */
	public String getWebIcon() {
		// Returns headUrl, the same value getHeadUrl gives.
		return headUrl;
	}

	/** As an emblem (a badge shown with messages): its icon. */
	public String getEmblemIcon() {
		return enterpriseIconUrl;
	}

	/** As an emblem: its type ("0" is not shown). */
	public String getEmblemType() {
		return enterpriseType;
	}
}
