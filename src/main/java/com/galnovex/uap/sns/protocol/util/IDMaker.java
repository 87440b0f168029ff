package com.galnovex.uap.sns.protocol.util;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/** Packet ids: a random prefix per process and a counter. */
public class IDMaker {
	private static final String PREFIX = Long.toString(new Random().nextInt(Integer.MAX_VALUE), 36) + "-";
	private static final AtomicLong COUNTER = new AtomicLong();

	public static String makeId() {
		return PREFIX + COUNTER.getAndIncrement();
	}
}
