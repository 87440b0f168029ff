package com.galnovex.sns.im.util.message;

import java.util.Map;

public class UrlUtils {
	/** Appends the parameters as a query; values go as given (callers encode them). */
	public static String plusExtendUrlParam(String url, Map<String, ?> params) {
		if (url == null || params == null || params.isEmpty())
			return url;
		StringBuilder sb = new StringBuilder(url);
		char sep = url.contains("?") ? '&' : '?';
		for (Map.Entry<String, ?> e : params.entrySet()) {
			sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
			sep = '&';
		}
		return sb.toString();
	}

	/** Adds "http://" to an address that has no protocol. */
	public static String plusProtal(String url) {
		return url == null || url.contains("://") ? url : "http://" + url;
	}
}
