package com.galnovex.sns.im.core.manager;

import com.galnovex.sns.im.core.JUMPManager;

import org.jump.JUMPConnection;

/** A group of packet listeners, registered on the connection at login and removed at logout. */
public abstract class PacketHandler {
	public abstract void monitor();

	public abstract void cancelMonitor();

	protected JUMPConnection getConnect() {
		return JUMPManager.getInstance().getConnection();
	}
}
