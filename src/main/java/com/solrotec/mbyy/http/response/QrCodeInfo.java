package com.solrotec.mbyy.http.response;

/** What a scanned QR code stands for: its type, link and message. */
public class QrCodeInfo {
	private int type;
	private String url;
	private String msg;

	QrCodeInfo(ResponseScanQRCode owner) {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
