package com.galnovex.sns.im.core;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;
import com.galnovex.uap.sns.protocol.packet.roster.RosterItem;
import com.galnovex.uap.sns.protocol.packet.roster.RosterItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.roster.RosterItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.roster.RosterSyncPacket;

import java.util.ArrayList;
import java.util.List;

import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;
import org.jump.filter.OrJumpFilter;

/** The friends (Roster rows with subscription "both") and the friend requests waiting for an answer ("invite"). */
public class YYIMRosterManager {
	private static final YYIMRosterManager INSTANCE = new YYIMRosterManager();
	static final Uri URI = YYIMDBHandler.getUri("Roster");
	static final String ACTION = YYIMDBHandler.AUTHORITY_PREFIX + "Roster";

	public static YYIMRosterManager getInstance() {
		return INSTANCE;
	}

	private final PacketListener rosterListener = new PacketListener() {
		@Override
		public void processPacket(JumpPacket packet) {
			if (packet instanceof RosterSyncPacket) {
				RosterSyncPacket sync = (RosterSyncPacket) packet;
				if (sync.getItems() != null)
					for (RosterItem item : sync.getItems())
						save(item.getJid(), item.getName(), item.getSubscription());
				if (sync.getRemoves() != null)
					for (String jid : sync.getRemoves())
						delete(jid);
			} else {
				PresencePacket presence = (PresencePacket) packet;
				String from = presence.getFrom();
				if (from == null || !from.contains("@") || from.contains("@pubaccount.") || presence.getType() == null)
					return;
				switch (presence.getType()) {
				case subscribe:
					save(from, null, "invite");
					loadCard(from);
					break;
				case subscribed:
					save(from, null, "both");
					break;
				case unsubscribe:
				case unsubscribed:
					delete(from);
					break;
				default:
					return;
				}
			}
			notifyChange();
		}
	};

	void monitor() {
		JUMPManager.getInstance().getConnection().addPacketListener(rosterListener,
				new OrJumpFilter(new JumpReplyFilter(PresencePacket.class), new JumpReplyFilter(RosterSyncPacket.class)));
	}

	/** Takes the friends from the server. */
	void loadRosters() {
		try {
			RosterItemsResultPacket result = (RosterItemsResultPacket) JUMPManager.getInstance().getConnection()
					.createPacketCollectorAndSend(new RosterItemsRequestPacket()).nextResultOrThrow();
			if (result.getItems() != null)
				for (RosterItem item : result.getItems())
					save(item.getJid(), item.getName(), item.getSubscription());
			notifyChange();
		} catch (Exception e) {
			YYIMLogger.d(e);
		}
	}

	public void removeRosterListener() {
		JUMPManager.getInstance().getConnection().removePacketListener(rosterListener);
	}

	private void notifyChange() {
		Intent intent = new Intent(ACTION);
		intent.setPackage(YYIMChat.getInstance().getAppContext().getPackageName());
		YYIMChat.getInstance().getAppContext().sendBroadcast(intent);
	}

	/** A request carries no name: the inviter's card is fetched and kept, then the list shows the name. */
	private void loadCard(final String jid) {
		new Thread() {
			@Override
			public void run() {
				YYIMProviderHandler.getInstance().getUserProvider().queryUser(JUMPHelper.getBareId(jid), null);
				notifyChange();
			}
		}.start();
	}

	private void save(String jid, String name, String subscription) {
		String id = JUMPHelper.getBareId(jid);
		ContentValues v = new ContentValues();
		v.put("self_id", YYIMChatDBUtil.selfId());
		v.put("id", id);
		if (name != null)
			v.put("name", name);
		v.put("subscription", subscription);
		String[] args = { id, YYIMChatDBUtil.selfId() };
		if (YYIMDBHandler.getInstance().update(URI, v, "id=? and self_id=?", args) == 0)
			YYIMDBHandler.getInstance().insert(URI, v);
	}

	private void delete(String jid) {
		YYIMDBHandler.getInstance().delete(URI, "id=? and self_id=?", new String[] { JUMPHelper.getBareId(jid), YYIMChatDBUtil.selfId() });
	}

	private List<YYRoster> query(String selection, String... args) {
		List<YYRoster> list = new ArrayList<YYRoster>();
		String[] all = new String[args.length + 1];
		all[0] = YYIMChatDBUtil.selfId();
		System.arraycopy(args, 0, all, 1, args.length);
		try (Cursor c = YYIMDBHandler.getInstance().query(URI, null, "self_id=? and " + selection, all, "id")) {
			while (c.moveToNext()) {
				YYRoster r = new YYRoster();
				r.setId(c.getString(c.getColumnIndexOrThrow("id")));
				r.setName(c.getString(c.getColumnIndexOrThrow("name")));
				r.setAlias(c.getString(c.getColumnIndexOrThrow("alias")));
				r.setIcon(c.getString(c.getColumnIndexOrThrow("icon")));
				r.setUser(YYIMChatDBUtil.queryUser(r.getId()));
				list.add(r);
			}
		}
		return list;
	}

	/** Friend requests not answered yet. */
	public List<YYRoster> getInvites() {
		return query("subscription='invite'");
	}

	public YYRoster getRosterById(String id) {
		List<YYRoster> list = query("subscription='both' and id=?", JUMPHelper.getBareId(id));
		return list.isEmpty() ? null : list.get(0);
	}

	public List<YYRoster> getRostersByKey(String key) {
		return query("subscription='both' and (id like ? or name like ?)", "%" + key + "%", "%" + key + "%");
	}

	/** Accepts the friend request of the user id (the invite list's answer): both become friends. */
	public void acceptInvite(String id, YYIMCallBack callBack) {
		try {
			JUMPManager.getInstance().getConnection().sendPacket(new PresencePacket(JUMPHelper.processUserId(id), PresencePacket.Type.subscribed));
			save(id, null, "both");
			notifyChange();
			if (callBack != null)
				callBack.onSuccess(id);
		} catch (Exception e) {
			YYIMLogger.d(e);
			if (callBack != null)
				callBack.onError(Constant.ErrorCode.ERROR_4001, Constant.MessageConfig.ERROR_4001_MSG);
		}
	}

	/** Ends the friendship with the user id: both sides drop each other. */
	public void removeRoster(String id, YYIMCallBack callBack) {
		try {
			JUMPManager.getInstance().getConnection().sendPacket(new PresencePacket(JUMPHelper.processUserId(id), PresencePacket.Type.unsubscribe));
			delete(id);
			notifyChange();
			if (callBack != null)
				callBack.onSuccess(id);
		} catch (Exception e) {
			YYIMLogger.d(e);
			if (callBack != null)
				callBack.onError(Constant.ErrorCode.ERROR_4001, Constant.MessageConfig.ERROR_4001_MSG);
		}
	}
}
