package com.galnovex.sns.im.core;

import android.content.Intent;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.CommonConstants;

import org.jump.ConnectionListener;
import org.jump.JUMPConnection;
import org.jump.JUMPException.StreamErrorException;

/** Owns the one connection to the IM server (prefs IM_SERVER / IM_SERVER_PORT). */
public class JUMPManager {
	private static final JUMPManager INSTANCE = new JUMPManager();
	private JUMPConnection connection;
	private ConnectionListener chatConnectionListener;

	/** A stream ended by a login elsewhere ("conflict") is broadcast and not taken up again; any other break reconnects. */
	private final ConnectionListener listener = new ConnectionListener() {
		@Override
		public void authenticated(JUMPConnection connection) {
		}

		@Override
		public void connectionClosed() {
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			YYIMLogger.d("connection closed: " + e.getMessage());
			if (e instanceof StreamErrorException && "conflict".equals(((StreamErrorException) e).getCondition())) {
				Intent intent = new Intent(CommonConstants.CONNECTION_CONFLICT);
				intent.setPackage(YYIMChat.getInstance().getAppContext().getPackageName());
				YYIMChat.getInstance().getAppContext().sendBroadcast(intent);
			} else {
				YYIMSessionManager.getInstance().reconnect(5000);
			}
		}
	};

	public static JUMPManager getInstance() {
		return INSTANCE;
	}

	public synchronized JUMPConnection getConnection() {
		if (connection == null) {
			YYIMPreferenceConfig config = YYIMPreferenceConfig.getInstance();
			connection = new JUMPConnection(YYIMChatManager.getInstance().getYmSettings().getImServer(),
					Integer.parseInt(config.getString("IM_SERVER_PORT", "5222")));
			connection.addConnectionListener(listener);
			if (chatConnectionListener != null)
				connection.addConnectionListener(chatConnectionListener);
		}
		return connection;
	}

	public boolean isConnected() {
		JUMPConnection c = connection;
		return c != null && c.isConnected();
	}

	public boolean isAuthenticated() {
		JUMPConnection c = connection;
		return c != null && c.isAuthenticated();
	}

	/** Closes the connection; the next getConnection opens a new one. */
	public synchronized void release() {
		if (connection != null) {
			connection.removeConnectionListener(listener);
			connection.disconnect();
			connection = null;
		}
	}

	public synchronized void setChatConnectionListener(ConnectionListener connectionListener) {
		if (connection != null) {
			if (chatConnectionListener != null)
				connection.removeConnectionListener(chatConnectionListener);
			connection.addConnectionListener(connectionListener);
		}
		chatConnectionListener = connectionListener;
	}
}
