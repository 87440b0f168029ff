package com.solrotec.mbyy.http;

/** What AppCallback.onResponse gets: data2.data is the reply when the server did the call, else data2.message tells why. */
public class DataResponse<T> {
	public static class Body<T> {
		public T data;
		public String message;
	}

	public final Body<T> data2 = new Body<T>();
}
