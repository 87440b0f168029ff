// Stand-in for the video-meeting SDK's ZoomMessenger: the signed-in user's pending buddy requests (jid to screen name) and buddies.
package com.zipow.videobox.ptapp.mm;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ZoomMessenger {
	private final Map<String, String> requests = new LinkedHashMap<String, String>();
	private final Set<String> buddies = new HashSet<String>();

	public Map<String, String> getBuddyRequests() {
		return requests;
	}

	/** Answers a pending request; an accepted one becomes a buddy. False when no such request is pending. */
	public boolean ackBuddySubscribe(String jid, boolean accept) {
		if (requests.remove(jid) == null) return false;
		if (accept) buddies.add(jid);
		return true;
	}
}
