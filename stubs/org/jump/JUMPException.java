// Stand-in for the org.jump IM client library: its exceptions.
package org.jump;

public class JUMPException extends Exception {

	public JUMPException(String message) {
		super(message);
	}

	public JUMPException(String message, Throwable cause) {
		super(message, cause);
	}

	/** No reply within the reply timeout. */
	public static class NoResponseException extends JUMPException {
		public NoResponseException() {
			super("No response received within reply timeout");
		}
	}

	public static class NotConnectedException extends JUMPException {
		public NotConnectedException() {
			super("Client is not connected");
		}
	}

	/** The server answered with ERROR; the message starts with the code. */
	public static class ErrorException extends JUMPException {
		private final int code;

		public ErrorException(int code, String message) {
			super(code + ": " + message);
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	/** The server ended the stream with ERROR_STREAM. */
	public static class StreamErrorException extends JUMPException {
		private final String condition;

		public StreamErrorException(String condition) {
			super("Stream error: " + condition);
			this.condition = condition;
		}

		public String getCondition() {
			return condition;
		}
	}
}
