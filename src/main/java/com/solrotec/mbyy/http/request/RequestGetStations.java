package com.solrotec.mbyy.http.request;

public class RequestGetStations extends BaseRequest {
	private String to = "";

	public String buildRequest() {
		return build("GetStations", "to", to);
	}

	public void setTo(String to) {
		this.to = to;
	}
}
