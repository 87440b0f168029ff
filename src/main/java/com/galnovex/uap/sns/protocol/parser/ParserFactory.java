package com.galnovex.uap.sns.protocol.parser;

public class ParserFactory {
	private static final PacketCodec DEFAULT = new PacketCodec();

	public static PacketCodec getDefaultDecoder() {
		return DEFAULT;
	}
}
