package com.galnovex.uap.sns.protocol.parser.compress;

public interface Compress {
	byte[] compress(String src);

	String deCompress(byte[] data);
}
