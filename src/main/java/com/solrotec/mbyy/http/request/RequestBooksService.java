package com.solrotec.mbyy.http.request;

public class RequestBooksService extends BaseRequest {

	public String buildRequest() {
		return build("BooksService");
	}
}
