package com.galnovex.uap.sns.protocol.packet.attachment;

/** OPERATION_DIRECTORY: operation on the folder dirId. */
public class DirectoryOperationPacket extends OperationPacket {
	private int level;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
