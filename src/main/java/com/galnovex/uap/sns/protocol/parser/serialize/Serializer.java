package com.galnovex.uap.sns.protocol.parser.serialize;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.parser.CompressStrategy;

public interface Serializer {
	byte[] serialize(JumpPacket jumpPacket);

	byte[] serialize(JumpPacket jumpPacket, CompressStrategy compressStrategy);
}
