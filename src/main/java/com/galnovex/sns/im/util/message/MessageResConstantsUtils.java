package com.galnovex.sns.im.util.message;

/** Texts for the file server's answer codes. */
public class MessageResConstantsUtils {
	public static String getDescriptionByCode(int code) {
		switch (code) {
		case 400:
			return "请求参数错误";
		case 401:
			return "token无效";
		case 404:
			return "文件不存在";
		case 413:
			return "文件过大";
		case 500:
			return "文件服务器错误";
		default:
			return "文件传输失败(" + code + ")";
		}
	}
}
