package com.galnovex.uap.sns.protocol.packet.attachment;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import java.util.List;

/** ITEMS_ATTACHMENT_RESULT: folders and files found; null when there are none. */
public class DirectoryListResultPacket extends JumpPacket {
	private List<Directory> directories;
	private List<Attach> attachs;

	public List<Directory> getDirectories() {
		return directories;
	}

	public void setDirectories(List<Directory> directories) {
		this.directories = directories;
	}

	public List<Attach> getAttachs() {
		return attachs;
	}

	public void setAttachs(List<Attach> attachs) {
		this.attachs = attachs;
	}
}
