// Stand-in for the org.jump IM client library: told when a connection logs in or closes.
package org.jump;

public interface ConnectionListener {
	void authenticated(JUMPConnection connection);

	void connectionClosed();

	/** The stream broke or the server ended it (JUMPException.StreamErrorException, e.g. "conflict"). */
	void connectionClosedOnError(Exception e);
}
