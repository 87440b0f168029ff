package com.galnovex.sns.im.core;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.entity.YYOrgStruct;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCCreatePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCDetailResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCExitPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCInfoModifyPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCInvitePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCKickPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCRoleConversionPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCSearchPacket;
import com.galnovex.uap.sns.protocol.packet.org.OrgItem;
import com.galnovex.uap.sns.protocol.packet.org.OrgItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.org.OrgItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.pubaccount.PubAccountItem;
import com.galnovex.uap.sns.protocol.packet.pubaccount.PubaccountItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.pubaccount.PubaccountSearchPacket;
import com.galnovex.uap.sns.protocol.packet.vcard.UserSearchPacket;
import com.galnovex.uap.sns.protocol.packet.vcard.UserSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.vcard.VCardPacket;

import java.util.ArrayList;
import java.util.List;

import org.jump.JUMPException;

/** Groups, members, users, the organisation and public accounts: asked of the server and kept in the SDK's tables. */
public class YYIMProviderHandler {
	private static final YYIMProviderHandler INSTANCE = new YYIMProviderHandler();
	static final Uri GROUP = YYIMDBHandler.getUri("chatgroup"), MEMBER = YYIMDBHandler.getUri("ChatGroupMember"),
			USER = YYIMDBHandler.getUri("user"), PUB = YYIMDBHandler.getUri("PubAccount"), STRUCT = YYIMDBHandler.getUri("Struct");
	private final ChatGroupProvider chatGroupProvider = new ChatGroupProvider();
	private final ChatGroupMemberProvider chatGroupMemberProvider = new ChatGroupMemberProvider();
	private final RosterProvider rosterProvider = new RosterProvider();
	private final UserProvider userProvider = new UserProvider();
	private final PubAccountProvider pubAccountProvider = new PubAccountProvider();

	public static YYIMProviderHandler getInstance() {
		return INSTANCE;
	}

	public ChatGroupProvider getChatGroupProvider() {
		return chatGroupProvider;
	}

	public ChatGroupMemberProvider getChatGroupMemberProvider() {
		return chatGroupMemberProvider;
	}

	public RosterProvider getRosterProvider() {
		return rosterProvider;
	}

	public UserProvider getUserProvider() {
		return userProvider;
	}

	public PubAccountProvider getPubAccountProvider() {
		return pubAccountProvider;
	}

	static YYIMDBHandler db() {
		return YYIMDBHandler.getInstance();
	}

	@SuppressWarnings("unchecked")
	static <T extends JumpPacket> T request(JumpPacket packet) throws JUMPException {
		return (T) JUMPManager.getInstance().getConnection().createPacketCollectorAndSend(packet).nextResultOrThrow();
	}

	static void broadcast(String table) {
		Intent intent = new Intent(YYIMDBHandler.AUTHORITY_PREFIX + table);
		intent.setPackage(YYIMChat.getInstance().getAppContext().getPackageName());
		YYIMChat.getInstance().getAppContext().sendBroadcast(intent);
	}

	/** Reports a failed request: no reply 2000, no connection 4001, else code with the reason. */
	static void fail(YYIMCallBack callBack, int code, Exception e) {
		YYIMLogger.d(e);
		if (callBack == null)
			return;
		if (e instanceof JUMPException.NoResponseException)
			callBack.onError(Constant.ErrorCode.ERROR_2000, Constant.MessageConfig.ERROR_2000_MSG);
		else if (e instanceof JUMPException.NotConnectedException)
			callBack.onError(Constant.ErrorCode.ERROR_4001, Constant.MessageConfig.ERROR_4001_MSG);
		else
			callBack.onError(code, e.getMessage());
	}

	static List<String> jids(List<String> users) {
		List<String> list = new ArrayList<String>();
		for (String u : users)
			list.add(JUMPHelper.processUserId(u));
		return list;
	}

	public class ChatGroupProvider {
		/** Creates the group with the users; onSuccess gets its id. */
		public void addChatGroup(String name, List<String> users, YYIMCallBack callBack) {
			MUCCreatePacket packet = new MUCCreatePacket();
			packet.setName(name);
			packet.setMembers(jids(users));
			try {
				String id = save(this.<MUCDetailResultPacket>request(packet));
				if (callBack != null)
					callBack.onSuccess(id);
			} catch (Exception e) {
				fail(callBack, Constant.ErrorCode.ERROR_4003, e);
			}
		}

		private <T extends JumpPacket> T request(JumpPacket packet) throws JUMPException {
			return YYIMProviderHandler.request(packet);
		}

		public boolean changeGroupOwner(String groupId, String owner) throws JUMPException {
			MUCRoleConversionPacket packet = new MUCRoleConversionPacket();
			packet.setTo(JUMPHelper.processChatGroupId(groupId));
			packet.setMember(JUMPHelper.processUserId(owner));
			MUCDetailResultPacket detail = request(packet);
			save(detail);
			return JUMPHelper.getBareId(owner).equals(JUMPHelper.getBareId(detail.getOwner()));
		}

		/** Replaces the stored groups with the user's groups on the server. */
		public void loadChatGroupsFromServer() throws JUMPException {
			MUCItemsResultPacket result = request(new MUCItemsRequestPacket());
			synchronized (this) {
				db().delete(GROUP, "self_id=?", new String[] { YYIMChatDBUtil.selfId() });
				if (result.getItems() != null)
					for (MUCDetailResultPacket detail : result.getItems())
						save(detail);
			}
			broadcast("chatgroup");
		}

		public YYChatGroup queryChatGroup(String id) {
			List<YYChatGroup> list = groups("id=?", JUMPHelper.getBareId(id));
			return list.isEmpty() ? null : list.get(0);
		}

		public List<YYChatGroup> queryChatGroups() {
			return groups(null);
		}

		public List<YYChatGroup> queryChatGroupsFromServer(String keyword) throws JUMPException {
			MUCSearchPacket packet = new MUCSearchPacket();
			packet.setKeyword(keyword);
			MUCItemsResultPacket result = request(packet);
			List<YYChatGroup> list = new ArrayList<YYChatGroup>();
			if (result.getItems() != null)
				for (MUCDetailResultPacket d : result.getItems()) {
					YYChatGroup g = new YYChatGroup();
					g.setId(JUMPHelper.getBareId(d.getFrom()));
					g.setName(d.getName());
					g.setJoined(d.getMembers() != null && d.getMembers().contains(JUMPHelper.processUserId(YYIMSessionManager.getInstance().getUserId())));
					list.add(g);
				}
			return list;
		}

		public void updateChatGroup(String groupId, String name) throws JUMPException {
			MUCInfoModifyPacket packet = new MUCInfoModifyPacket();
			packet.setTo(JUMPHelper.processChatGroupId(groupId));
			packet.setName(name);
			save(this.<MUCDetailResultPacket>request(packet));
		}

		private List<YYChatGroup> groups(String selection, String... args) {
			List<YYChatGroup> list = new ArrayList<YYChatGroup>();
			String[] all = new String[args.length + 1];
			all[0] = YYIMChatDBUtil.selfId();
			System.arraycopy(args, 0, all, 1, args.length);
			try (Cursor c = db().query(GROUP, null, "self_id=?" + (selection == null ? "" : " and " + selection), all, "name")) {
				while (c.moveToNext()) {
					YYChatGroup g = new YYChatGroup();
					g.setId(c.getString(c.getColumnIndexOrThrow("id")));
					g.setName(c.getString(c.getColumnIndexOrThrow("name")));
					g.setJoined(c.getInt(c.getColumnIndexOrThrow("joined")) == 1);
					list.add(g);
				}
			}
			return list;
		}

		/** A change the server pushed. */
		public void onGroupChanged(MUCDetailResultPacket detail) {
			save(detail);
		}

		/** Stores the group as the server tells it, with its members; a group the user is no longer in is dropped. Its id. */
		/** One save at a time: two at once (the login's group load and a new group) would write the members twice. */
		synchronized String save(MUCDetailResultPacket detail) {
			String id = JUMPHelper.getBareId(detail.getFrom());
			String self = YYIMChatDBUtil.selfId();
			db().delete(MEMBER, "chat_group_id=?", new String[] { id });
			List<String> members = detail.getMembers() == null ? new ArrayList<String>() : detail.getMembers();
			boolean joined = false;
			for (String m : members)
				joined |= JUMPHelper.isOwn(m);
			if (!joined) {
				db().delete(GROUP, "id=? and self_id=?", new String[] { id, self });
			} else {
				for (String m : members) {
					ContentValues mv = new ContentValues();
					String uid = JUMPHelper.getBareId(m);
					YYUser user = YYIMChatDBUtil.queryUser(uid);
					mv.put("chat_group_id", id);
					mv.put("member_id", uid);
					mv.put("member_name", user != null && user.getName() != null ? user.getName() : uid);
					mv.put("owner", uid.equals(JUMPHelper.getBareId(String.valueOf(detail.getOwner()))) ? 1 : 0);
					db().insert(MEMBER, mv);
				}
				// the group row last: whoever sees its new name or the group itself finds its members complete
				ContentValues v = new ContentValues();
				v.put("self_id", self);
				v.put("id", id);
				v.put("name", detail.getName());
				v.put("joined", 1);
				if (db().update(GROUP, v, "id=? and self_id=?", new String[] { id, self }) == 0)
					db().insert(GROUP, v);
			}
			broadcast("chatgroup");
			return id;
		}
	}

	public class ChatGroupMemberProvider {
		public void addGroupMember(List<String> users, String groupId, YYIMCallBack callBack) {
			MUCInvitePacket packet = new MUCInvitePacket();
			packet.setTo(JUMPHelper.processChatGroupId(groupId));
			packet.setMembers(jids(users));
			send(packet, callBack);
		}

		/** The user leaves the group when it is the user's own id, else the owner removes the member. */
		public void deleteGroupMember(String user, String groupId, YYIMCallBack callBack) {
			JumpPacket packet;
			if (JUMPHelper.isOwn(user)) {
				packet = new MUCExitPacket();
			} else {
				MUCKickPacket kick = new MUCKickPacket();
				kick.setMember(JUMPHelper.processUserId(user));
				packet = kick;
			}
			packet.setTo(JUMPHelper.processChatGroupId(groupId));
			send(packet, callBack);
		}

		private void send(JumpPacket packet, YYIMCallBack callBack) {
			try {
				chatGroupProvider.save(YYIMProviderHandler.<MUCDetailResultPacket>request(packet));
				if (callBack != null)
					callBack.onSuccess(null);
			} catch (Exception e) {
				fail(callBack, Constant.ErrorCode.ERROR_4003, e);
			}
		}

		public List<YYChatGroupMember> queryGroupMembers(String groupId) {
			List<YYChatGroupMember> list = new ArrayList<YYChatGroupMember>();
			String id = JUMPHelper.getBareId(groupId);
			synchronized (chatGroupProvider) {
				try (Cursor c = db().query(MEMBER, null, "chat_group_id=?", new String[] { id }, "_id")) {
					while (c.moveToNext()) {
						YYChatGroupMember m = new YYChatGroupMember();
						m.setChatGroupId(id);
						m.setMemberId(c.getString(c.getColumnIndexOrThrow("member_id")));
						m.setMemberName(c.getString(c.getColumnIndexOrThrow("member_name")));
						m.setMemebrPhoto(c.getString(c.getColumnIndexOrThrow("photo")));
						m.setOwner(c.getInt(c.getColumnIndexOrThrow("owner")) == 1);
						m.setUser(YYIMChatDBUtil.queryUser(m.getMemberId()));
						list.add(m);
					}
				}
			}
			return list;
		}
	}

	public class RosterProvider {
		/** Stores the units and users directly under unit id in the Struct table. */
		public void loadOrgStruct(String name, String id) throws JUMPException {
			OrgItemsRequestPacket packet = new OrgItemsRequestPacket();
			packet.setId(id);
			OrgItemsResultPacket result = request(packet);
			db().delete(STRUCT, YYOrgStruct.PARENT_ID + "=?", new String[] { id });
			if (result.getItems() != null)
				for (OrgItem item : result.getItems()) {
					ContentValues v = new ContentValues();
					v.put(YYOrgStruct.ID, item.getId());
					v.put(YYOrgStruct.NAME, item.getName());
					v.put(YYOrgStruct.PARENT_ID, id);
					db().insert(STRUCT, v);
				}
		}
	}

	public class UserProvider {
		/** Takes the user's own card from the server. */
		public void loadOwnUser() throws JUMPException {
			YYUser user = load(YYIMSessionManager.getInstance().getUserId());
			YYIMCache.getInstance().setCurrentUser(user);
		}

		private YYUser load(String id) throws JUMPException {
			VCardPacket packet = new VCardPacket();
			packet.setTo(JUMPHelper.processUserId(id));
			return save(this.<VCardPacket>request(packet));
		}

		private <T extends JumpPacket> T request(JumpPacket packet) throws JUMPException {
			return YYIMProviderHandler.request(packet);
		}

		public YYUser queryUser(String id) {
			return YYIMChatDBUtil.queryUser(id);
		}

		/** The user's card from the server. */
		public void queryUser(String id, YYIMCallBack callBack) {
			try {
				YYUser user = load(id);
				if (callBack != null)
					callBack.onSuccess(user);
			} catch (Exception e) {
				fail(callBack, 0, e);
			}
		}

		/** Page start (from 1) of count users whose id or name contains key. */
		public List<YYUser> queryUserFromServer(String key, int start, int count) throws JUMPException {
			UserSearchPacket packet = new UserSearchPacket();
			packet.setKeyword(key);
			packet.setStart(start);
			packet.setSize(count);
			UserSearchResultPacket result = request(packet);
			List<YYUser> users = new ArrayList<YYUser>();
			if (result.getItems() != null)
				for (VCardPacket card : result.getItems())
					users.add(save(card));
			return users;
		}

		/** Stores the user's own card on the server. */
		public void updateUser(YYUser user, YYIMCallBack callBack) {
			VCardPacket card = new VCardPacket();
			card.setNickname(user.getName());
			card.setEmail(user.getEmail());
			card.setMobile(user.getMobile());
			card.setTelephone(user.getTelPhone());
			card.setGender(user.getGender());
			card.setPosition(user.getDuty());
			card.setOrg(user.getOrg_name());
			card.setAddress(user.getAddress());
			card.setDesc(user.getDesc());
			card.setJobNum(user.getJobNum());
			card.setPhoto(user.getAvatar());
			try {
				YYUser saved = save(this.<VCardPacket>request(card));
				YYIMCache.getInstance().setCurrentUser(saved);
				if (callBack != null)
					callBack.onSuccess(saved);
			} catch (Exception e) {
				fail(callBack, 0, e);
			}
		}

		YYUser save(VCardPacket card) {
			YYUser u = new YYUser();
			u.setId(JUMPHelper.getBareId(card.getFrom()));
			u.setName(card.getNickname());
			u.setEmail(card.getEmail());
			u.setMobile(card.getMobile());
			u.setTelPhone(card.getTelephone());
			u.setGender(card.getGender());
			u.setDuty(card.getPosition());
			u.setOrg_name(card.getOrg());
			u.setAddress(card.getAddress());
			u.setDesc(card.getDesc());
			u.setJobNum(card.getJobNum());
			u.setAvatar(card.getPhoto());
			ContentValues v = new ContentValues();
			v.put("id", u.getId());
			v.put("name", u.getName());
			v.put("email", u.getEmail());
			v.put("mobile", u.getMobile());
			v.put("telphone", u.getTelPhone());
			v.put("gender", u.getGender());
			v.put("duty", u.getDuty());
			v.put("org_name", u.getOrg_name());
			v.put("address", u.getAddress());
			v.put("user_desc", u.getDesc());
			v.put("job_num", u.getJobNum());
			v.put("avatar", u.getAvatar());
			if (db().update(USER, v, "id=?", new String[] { u.getId() }) == 0)
				db().insert(USER, v);
			broadcast("user");
			return u;
		}
	}

	public class PubAccountProvider {
		/** The first public account whose id or name contains key; null when none. */
		public YYPubAccount queryPubAccountFromServer(String key) {
			PubaccountSearchPacket packet = new PubaccountSearchPacket();
			packet.setKeyword(key);
			try {
				PubaccountItemsResultPacket result = request(packet);
				return result.getItems() == null || result.getItems().isEmpty() ? null : toAccount(result.getItems().get(0));
			} catch (Exception e) {
				YYIMLogger.d(e);
				return null;
			}
		}

		YYPubAccount toAccount(PubAccountItem item) {
			YYPubAccount p = new YYPubAccount();
			p.setAccountId(JUMPHelper.getBareId(item.getJid()));
			p.setName(item.getName());
			p.setFollowed(item.isFollowed());
			p.setSubscribeAccount(item.getType() == 1);
			return p;
		}

		/** The followed accounts replace the stored ones. */
		public void onPubAccounts(List<PubAccountItem> items) {
			String self = YYIMChatDBUtil.selfId();
			db().delete(PUB, "self_id=?", new String[] { self });
			if (items != null)
				for (PubAccountItem item : items) {
					YYPubAccount p = toAccount(item);
					ContentValues v = new ContentValues();
					v.put("self_id", self);
					v.put("id", p.getAccountId());
					v.put("name", p.getName());
					v.put("followed", p.isFollowed() ? 1 : 0);
					v.put("subscribe", p.isSubscribeAccount() ? 1 : 0);
					db().insert(PUB, v);
				}
			broadcast("PubAccount");
		}
	}
}
