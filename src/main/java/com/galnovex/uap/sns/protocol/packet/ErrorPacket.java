package com.galnovex.uap.sns.protocol.packet;

/** ERROR: failed request, same id as the request. */
public class ErrorPacket extends JumpPacket {
	private int code;
	private String message;

	public ErrorPacket() {
	}

	public ErrorPacket(String id, int code, String message) {
		setId(id);
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
