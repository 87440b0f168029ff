package com.solrotec.mbyy.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil2 {
	/** 复制文件，成功返回 true */
	public static boolean copyFile(String src, String dst) {
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** 选图返回的地址对应的本地文件路径（content 地址查媒体库，其余取其路径） */
	public static String pathOf(Context context, Uri uri) {
		String path = uri.getPath();
		Cursor c = "content".equals(uri.getScheme()) ? context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null) : null;
		if (c != null) {
			path = c.moveToFirst() ? c.getString(0) : null;
			c.close();
		}
		return path;
	}
}
