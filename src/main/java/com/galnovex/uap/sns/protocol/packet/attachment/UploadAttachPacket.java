package com.galnovex.uap.sns.protocol.packet.attachment;

/** OPERATION_ATTACHMENT with operation upload: announces a file of size bytes under parent; the reply gives fileServerUrl and token. */
public class UploadAttachPacket extends AttachmentOperationPacket {
	private String parent;
	private long size;

	public UploadAttachPacket() {
		setOperation(Operation.upload);
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
