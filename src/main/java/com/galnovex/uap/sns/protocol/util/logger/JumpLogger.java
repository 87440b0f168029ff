package com.galnovex.uap.sns.protocol.util.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JumpLogger {
	private final Logger logger = Logger.getLogger("jump");

	public void error(String message) {
		logger.severe(message);
	}

	public void error(String message, Throwable t) {
		logger.log(Level.SEVERE, message, t);
	}
}
