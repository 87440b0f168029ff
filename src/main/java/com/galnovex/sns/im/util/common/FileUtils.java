package com.galnovex.sns.im.util.common;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;

public class FileUtils {
	/** "a.jpg" with "_original" gives "a_original.jpg"; a name without extension gets it at the end. */
	public static String appendFileName(String name, String append) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name + append : name.substring(0, dot) + append + name.substring(dot);
	}

	/** Extension without the dot, "" when there is none. */
	public static String getExt(String name) {
		int dot = name == null ? -1 : name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	public static String getFileBareName(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

	public static String combineFileName(String bareName, String ext) {
		return ext == null || ext.length() == 0 ? bareName : bareName + "." + ext;
	}

	public static boolean isFileNameLegal(String name) {
		return name != null && name.trim().length() > 0 && !name.matches(".*[\\\\/:*?\"<>|].*");
	}

	public static boolean isFileExist(String path) {
		return path != null && path.length() > 0 && new File(path).exists();
	}

	public static String bytes2kb(long bytes) {
		DecimalFormat f = new DecimalFormat("0.00");
		if (bytes >= 1024 * 1024)
			return f.format(bytes / 1048576.0) + "MB";
		return f.format(bytes / 1024.0) + "KB";
	}

	public static String getFileMD5(File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				md.update(buf, 0, n);
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest())
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean copyFile(String src, String dst) {
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Opens the file with the app registered for its type; throws when there is none. */
	public static void openFile(String fileName, String filePath, Context context) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExt(fileName).toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath)),
				type == null ? "*/*" : type);
		context.startActivity(intent);
	}
}
