/*
 * Turns a JumpPacket into bytes by rendering it as a fastjson JSON string and encoding that with
 * the platform default charset; the two-argument form instead hands the JSON text to
 * CompressManager for any strategy other than none.
 */
package com.galnovex.uap.sns.protocol.parser.serialize;

import com.alibaba.fastjson.JSON;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.parser.CompressStrategy;
import com.galnovex.uap.sns.protocol.parser.compress.CompressManager;

public class DefaultSerializer implements Serializer {
	private CompressManager compressManager = new CompressManager();

	public byte[] serialize(JumpPacket jumpPacket) {

		return JSON.toJSONString(jumpPacket).getBytes();
	}

	public byte[] serialize(JumpPacket jumpPacket,
			CompressStrategy compressStrategy) {
		// A null strategy throws NullPointerException here instead of meaning no compression.
		if (compressStrategy.equals(CompressStrategy.none)) {
			return JSON.toJSONString(jumpPacket).getBytes();
		} else {
			return compressManager.compress(compressStrategy,
					JSON.toJSONString(jumpPacket));
		}
	}

}
