/*
 * Keeps a small key/value cache as text lines of the form key:@#%:value in one file at a fixed
 * path. objectForKey rereads the whole file into a fresh static map on every call and returns the
 * stored text for a key. setObject recounts byteSize from the file, returns early if the exact
 * pair is already there, and otherwise appends one line unless the new total passes
 * CACHE_BYTE_SIZE. resetCache empties the file and zeroes the counter. Of the static fields, only
 * byteSize carries a value from one call to the next that is used; each call starts mapCache
 * afresh.
 */
package com.galnovex.uap.um.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UMCache {
	private static Context mContext;
	/**
	 * The path has no leading slash, so File and FileReader resolve it against the process's
	 * current working directory.
	 */
	private static final String CACHE_PATH = "mnt/sdcard/cache.db";
	/**
	 * Limit that setObject compares byteSize against: 1024 * 1024 = 1048576.
	 */
	private static final int CACHE_BYTE_SIZE = 1024 * 1024;
	/**
	 * Counted as characters per line plus one for the newline; setObject recomputes it from the
	 * file before adding a new line.
	 */
	private static int byteSize = 0;
	private static Map<String, Object> mapCache;

	public UMCache(Context context) {
		this.mContext = context;
	}

	public static Object objectForKey(String str) {

		// A new map on each call means the result reflects only the file's current lines; a
		// missing file leaves it empty and the method returns null.
		mapCache = new HashMap<String, Object>();

		try {
			StringBuffer sb = new StringBuffer("");
			FileReader reader = new FileReader(CACHE_PATH);// 建立FileReader对象，并实例化为reader
			BufferedReader br = new BufferedReader(reader);
			// 加入缓冲流
			String line = null;
			while (true) {
				line = br.readLine();
				if (line == null)// 当line的值和null为真时
					break;
				// 保留空值，避免只有键的行缺少第二项
				String[] keyValue = line.split(":@#%:", -1);
				// A line without the separator splits to one element and is skipped;
				// "a:@#%:b:@#%:c" gives three parts and only the first two are used.
				if (keyValue.length < 2)
					continue;
				for (int i = 0; i < keyValue.length; i++) {
					sb.append(line + "\n");
					// HashMap.put replaces earlier values, so when a key appears on several lines
					// the last line wins.
					mapCache.put(keyValue[0], keyValue[1]);
				}
			}
			Log.i("tag", mapCache.toString());
			br.close();
			reader.close();// 关闭输入流
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (Map.Entry entry : mapCache.entrySet()) {
			if (entry.getKey().equals(str)) {
				Log.i("tag", str + ":" + entry.getValue());
			}
		}

		// Values come from split, so a hit is always a String; an absent key gives null.
		return mapCache.get(str);
	}

	public static Object objectForKey(String key, String timeStamp) {
		return null;
	}

	public static void resetCache() {
		// 删除
		File file = new File(CACHE_PATH);
		file.delete();
		try {
			// 在指定的文件中创建一个空文件
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Keeps the counter in step with the now empty file.
		byteSize = 0;
	}

	public static void setObject(String key, Object value, String timeStamp) {

	}

	public static void setObject(String key, Object value) {

		// The map holds only the new pair, so the loop further down writes exactly one line.
		mapCache = new HashMap<String, Object>();

		File file = new File(CACHE_PATH);
		// 判断文件是否存在，如果不存在就新建一个
		if (!file.exists()) {
			try {
				// 在指定的文件中创建一个空文件
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// 缓存大小按文件内容重新计算
		byteSize = 0;
		try {

			StringBuffer sb = new StringBuffer("");
			FileReader reader = new FileReader(CACHE_PATH);// 建立FileReader对象，并实例化为reader
			BufferedReader br = new BufferedReader(reader);
			// 加入缓冲流
			String line = null;
			int i = 0;

			while (true) {
				line = br.readLine();
				if (line == null) {
					br.close();
					reader.close();// 关闭输入流
					break;
				}
				// 每行的长度为了计算缓存
				byteSize += line.length() + 1;
				Log.i("tag", "原来：" + String.valueOf(byteSize));
				i++;
				String[] keyValue = line.split(":@#%:", -1);
				if (keyValue.length < 2)
					continue;
				for (int j = 0; j < keyValue.length; j++) {
					// String.equals on an Object matches only a String with the same text.
					// setObject("a","b") twice writes one line; setObject("a","c") afterwards
					// appends a second "a" line, and objectForKey("a") then returns "c".
					if (keyValue[0].equals(key) && keyValue[1].equals(value)) {
						br.close();
						reader.close();// 关闭输入流
						return;
					}
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mapCache.put(key, value);
		StringBuffer sb = new StringBuffer();
		try {
			// Append mode keeps every existing line; the new pair goes at the end.
			FileWriter fw = new FileWriter(file, true);

			for (Map.Entry<String, Object> entry : mapCache.entrySet()) {
				sb.append(entry.getKey() + ":@#%:" + entry.getValue());
				sb.append("\n");
				byteSize += (entry.getKey() + ":@#%:" + entry.getValue())
						.length() + 1;
			}
			Log.i("tag", String.valueOf(byteSize));
			// Over the limit, nothing is written and the file is unchanged, but byteSize keeps the
			// added amount until the next setObject recounts it.
			if (byteSize > CACHE_BYTE_SIZE) {
				Log.i("tag", "缓存满了，得清理！");
			} else {
				fw.write(sb.toString());
			}
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
