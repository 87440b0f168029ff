package com.solrotec.mbyy.http.request;

public class RequestScanQRCode extends BaseRequest {

	public String buildRequest() {
		return build("ScanQRCode");
	}
}
