package com.galnovex.sns.im.util;

import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.core.YYIMSettings;

import org.jump.util.StringUtils;

/**
 * Addressing. A user id "u" has the full id (node) "u.<app>.<etp>"; on the wire a user is
 * "u.<app>.<etp>@<domain>", a group "...@conference.<domain>", a public account
 * "...@pubaccount.<domain>", an anonymous user "<id>@anonymous.<domain>" (stored as
 * "<bare>/ANONYMOUS"); the server itself ("<domain>") sends system messages.
 */
public class JUMPHelper {
	private static final String ANONYMOUS = "/ANONYMOUS";

	private static YYIMSettings settings() {
		return YYIMChat.getInstance().getYMSettings();
	}

	private static String suffix() {
		return "." + settings().getAppKey() + "." + settings().getEtpKey();
	}

	private static String node(String id) {
		String bare = StringUtils.parseBareName(id);
		int at = bare.indexOf('@');
		return at < 0 ? bare : bare.substring(0, at);
	}

	/** "u", "u.app.etp" or "u.app.etp@domain/res" give "u.app.etp". */
	public static String getFullId(String id) {
		String node = node(id);
		return node.endsWith(suffix()) ? node : node + suffix();
	}

	/** "u.app.etp@domain/res" gives "u". */
	public static String getBareId(String id) {
		String node = node(id);
		return node.endsWith(suffix()) ? node.substring(0, node.length() - suffix().length()) : node;
	}

	public static String processUserId(String id) {
		return id.indexOf('@') >= 0 ? id : getFullId(id) + "@" + settings().getImServer();
	}

	public static String processChatGroupId(String id) {
		return getFullId(id) + "@conference." + settings().getImServer();
	}

	public static String produceGroupJidFromCustomer(String id) {
		return processChatGroupId(id);
	}

	public static String processPubAccountId(String id) {
		return getFullId(id) + "@pubaccount." + settings().getImServer();
	}

	public static String processAnonyousUser(String id) {
		String bare = id.endsWith(ANONYMOUS) ? id.substring(0, id.length() - ANONYMOUS.length()) : id;
		return bare.indexOf('@') >= 0 ? bare : bare + "@anonymous." + settings().getImServer();
	}

	public static boolean isAnonymousId(String id) {
		return id != null && (id.endsWith(ANONYMOUS) || StringUtils.parseBareName(id).contains("@anonymous."));
	}

	public static boolean isSystemChat(String id) {
		return id != null && StringUtils.parseBareName(id).equals(settings().getImServer());
	}

	/** Whether the id (user id, full id or JID, any resource) is this user's own. */
	public static boolean isOwn(String id) {
		String bare = StringUtils.parseBareName(id);
		return id != null && !bare.contains("@conference.") && !bare.contains("@pubaccount.")
				&& getBareId(id).equals(YYIMSessionManager.getInstance().getUserId());
	}

	/** Maps the app's cloud disk owner names to the owner sent to the server. */
	public static String getCloudDiskOwner(String owner) {
		if ("cloud_disk_person_owner".equals(owner))
			return getFullId(YYIMSessionManager.getInstance().getUserId());
		if ("cloud_disk_pub_owner".equals(owner))
			return settings().getEtpKey();
		return getFullId(owner);
	}

	public static String getFullFilePath(String attachId) {
		return settings().getFileServer() + "/" + settings().getEtpKey() + "/" + settings().getAppKey() + "/download/" + attachId;
	}

	/** 75 gives "01:15", 3700 gives "01:01:40". */
	public static String getTimeFromSec(long sec) {
		String ms = String.format("%02d:%02d", sec / 60 % 60, sec % 60);
		return sec >= 3600 ? String.format("%02d:", sec / 3600) + ms : ms;
	}
}
