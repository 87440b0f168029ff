package com.galnovex.uap.sns.protocol.util.logger;

public class JumpLoggerFactory {
	private static final JumpLogger LOGGER = new JumpLogger();

	public static JumpLogger getLogger() {
		return LOGGER;
	}
}
