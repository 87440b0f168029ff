package com.galnovex.uap.sns.protocol.packet.attachment;

/** OPERATION_ATTACHMENT: operation on the file attachId. */
public class AttachmentOperationPacket extends OperationPacket {
	private String attachId;

	public String getAttachId() {
		return attachId;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}
}
