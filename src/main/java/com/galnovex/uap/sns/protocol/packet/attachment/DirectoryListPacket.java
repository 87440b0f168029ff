package com.galnovex.uap.sns.protocol.packet.attachment;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/** ITEMS_ATTACHMENT: lists folder dirId of owner's disk, or searches it for assess when set. */
public class DirectoryListPacket extends JumpPacket {
	private String dirId;
	private String owner;
	private String assess;

	public String getDirId() {
		return dirId;
	}

	public void setDirId(String dirId) {
		this.dirId = dirId;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getAssess() {
		return assess;
	}

	public void setAssess(String assess) {
		this.assess = assess;
	}
}
