package com.galnovex.uap.sns.protocol.parser.rest.entity;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import java.util.List;

/** One page of the offline messages: count in all, this page from start, page size, latest version. */
public class PacketList {
	private int count;
	private int start;
	private int size;
	private long version;
	private List<JumpPacket> packets;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public List<JumpPacket> getPackets() {
		return packets;
	}

	public void setPackets(List<JumpPacket> packets) {
		this.packets = packets;
	}
}
