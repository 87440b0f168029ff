package com.galnovex.uap.sns.protocol.packet.attachment;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/** 云盘操作: operation on an item of owner's disk, in dirId, to newDirId or name. */
public abstract class OperationPacket extends JumpPacket {

	public enum Operation {
		create, delete, move, rename, upload
	}

	private Operation operation;
	private String owner;
	private String dirId;
	private String newDirId;
	private String name;

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getDirId() {
		return dirId;
	}

	public void setDirId(String dirId) {
		this.dirId = dirId;
	}

	public String getNewDirId() {
		return newDirId;
	}

	public void setNewDirId(String newDirId) {
		this.newDirId = newDirId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
