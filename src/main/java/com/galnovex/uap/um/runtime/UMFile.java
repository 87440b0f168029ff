/*
 * Static file services for the UI runtime: reading and writing text or bytes, creating and
 * deleting folders, reporting file details, scaling images, downloading, uploading and unzipping.
 * Many argument paths are resolved through ThirdControl.getFile against the activity, and delete
 * and download also use isWithin to check that the resolved file stays inside its base folder.
 * Downloads report through a ServiceCallback taken from the arguments, or else a new
 * UMFileDownloadService. Uploads run a FileUpLoader whose SimpleCallback writes the JSON reply
 * into the data context and then fires the event callback.
 */
package com.galnovex.uap.um.runtime;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;
import com.galnovex.uap.um.download.Downloader;
import com.galnovex.uap.um.download.SimpleListener;
import com.galnovex.uap.um.file.FileUpLoader;
import com.galnovex.uap.um.service.ServiceCallback;
import com.galnovex.uap.um.service.UMFileDownloadService;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.SimpleCallback;
import com.galnovex.uap.um.util.UMFileManager;
import com.galnovex.uap.um.util.UMFileManager.UMFileWriteModle;
import com.galnovex.uap.um.util.UMZipUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.zip.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

public class UMFile {
	
	public static String INFTERNAL_FILE = "DownloadFile";
	private static final String FILE_NAME = "filename";
	private static final String URL = "url";
	private static final String PATH = "path";
	/**
	 * Prefix for every temporary file name made by the random-name helpers.
	 */
	private static final String UAPTEMP = "UAPTEMP_";
	private static Random mRand = new Random();
	
	/**
	 * Parses text such as "[1, -2, 3]" into bytes. One leading "[" and one trailing "]" are
	 * stripped, the rest is split on commas, and each trimmed item is parsed with Byte.valueOf.
	 * Items outside -128..127, non-numbers, and an empty string (which splits into one empty item)
	 * throw NumberFormatException.
	 */
	private static byte[] StringToByteArray(String array) {
		if (array.startsWith("[")) {
			array = array.substring(1);
		}
		if (array.endsWith("]")) {
			array = array.substring(0, array.length() - 1);
		}
		
		array = array.trim();
		
		String[] strArray = array.split(",");
		byte[] byteArray = new byte[strArray.length];
		
		for (int i = 0; i < strArray.length; i++) {
			byteArray[i] = Byte.valueOf(strArray[i].trim());
		}
		
		return byteArray;
	}
	
	@SuppressWarnings("resource")
	public static void compressImg(UMEventArgs e) {
		
		// src names the source image, and path names the output file, resolved through
		// ThirdControl.
		String imgSrc = e.getString("src", "");
		if (TextUtils.isEmpty(imgSrc)) {
			return;
		}
		int width = e.getInt("compressWidth", 0);
		int height = e.getInt("compressHeight", 0);
		
		String imgPath = e.getString("path", "");
		File file = ThirdControl.getFile(e.getUMActivity(), imgPath);
		String realPath = file.getAbsolutePath();
		
		Bitmap bt = BitmapUtil.getBitmap(imgSrc, e.getUMActivity());
		int bitWidth = bt.getWidth();
		int bitHeight = bt.getHeight();
		
		
		// Each axis scales on its own, and a size of 0 keeps that axis. Example: a 400x300 bitmap
		// with compressWidth 200 and compressHeight 0 scales by 0.5 and 1, which gives 200x300.
		float scaleWidth = width > 0 ? ((float) width) / bitWidth : 1f;
		float scaleHeight = height > 0 ? ((float) height) / bitHeight : 1f;
		
		Matrix m = new Matrix();
		m.postScale(scaleWidth, scaleHeight);
		
		Bitmap newBt = Bitmap.createBitmap(bt, 0, 0, bitWidth, bitHeight, m, true);
		
		try {
			FileOutputStream outStream = new FileOutputStream(realPath);
			if (outStream != null) {
				// Always written as PNG, whatever the file extension; PNG is lossless, so the
				// quality value 90 has no effect.
				newBt.compress(Bitmap.CompressFormat.PNG, 90, outStream);
				outStream.flush();
				outStream.close();
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
	}
	
	public static void createDir(UMEventArgs e) {
		e.check(PATH);
		String path = e.getString(PATH);
		
		// The path is passed on as given, not resolved through ThirdControl.
		UMFileManager.umCreateDir(path);
	}
	
	public static void delete(UMEventArgs e) {
		e.check(PATH);
		String folderPath = e.getString(PATH);
		String filesDir = getFilesDir(e);
		// The path is taken relative to the files folder from getFilesDir.
		String absPath = filesDir + "/" + folderPath;
		File file = new File(absPath);
		// A path that resolves outside the files folder, such as "../x", makes the method return
		// without deleting anything.
		if (!isWithin(new File(filesDir), file)) {
			return;
		}
		// Anything that is not a regular file, including a path that does not exist, goes to the
		// directory delete.
		if (file.isFile())
			UMFileManager.umDelFile(absPath);
		else
			UMFileManager.umDeleteDir(absPath);
	}
	
	public static void download(UMEventArgs e) {
		String url = e.getString(URL);
		String path = e.getString("locate", "");
		// When override is true, an existing file is deleted and downloaded again; when it is
		// false, the existing path is reported at once.
		boolean breakpoint = e.getBoolean("override", false);
		String fileName = e.getString(FILE_NAME);
		
		if (url == null || url.equals("")) {
			return;
		}
		
		int index = url.lastIndexOf("/");
		if (fileName == null || fileName.equals(""))
			fileName = url.substring(index + 1, url.length());
		
		if (!"".equals(path)) {
			File temp = ThirdControl.getFile(e.getUMActivity(), path);
			if (!temp.exists()) {
				// mkdir creates only the last folder level, so a locate value whose parent folders
				// are missing is not created.
				temp.mkdir();
			}
		}
		
		File temp = ThirdControl.getFile(e.getUMActivity(), path);
		String absolutePath = new File(temp + "/" + fileName).getAbsolutePath();
		ServiceCallback scb = getServiceCallback(e);
		// A file name such as "../x" resolves outside the target folder and is reported as error
		// "404" without downloading.
		if (!isWithin(temp, new File(absolutePath))) {
			scb.error("404", "invalid file name: " + fileName);
			return;
		}
		
		File file = new File(absolutePath);
		if (file.exists()) {
			if (breakpoint) {
				file.delete();
			} else {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("path", file.getAbsolutePath());
					scb.execute(jsonObject);
				} catch (JSONException e1) {
					scb.error("404", e1.getMessage());
				}
				return;
			}
		}
		
		SimpleListener sl = new SimpleListener(e, scb);
		// The listener carries the event arguments and the callback, and reports progress and
		// completion to them.
		Downloader.run(e.getUMActivity(), sl, url, absolutePath);
	}
	
	private static boolean isWithin(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			// The separator is added to the prefix so that a sibling such as "/a/bc" is not
			// treated as being inside "/a/b"; canonical paths resolve ".." and symbolic links
			// first.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.equals(basePath) || targetPath.startsWith(prefix);
		} catch (IOException ex) {
			return false;
		}
	}
	
	public static File getExternalStorageRandomFileName(String extension) {
		String spath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String lastTempDir = "";
		if (spath.endsWith("/")) {
			lastTempDir = spath + "temp/";
		} else {
			lastTempDir = spath + "/temp/";
		}
		// Names the file UAPTEMP_<number>.<extension> under "temp" on external storage; only the
		// parent folder is created, not the file.
		int magicNumber = mRand.nextInt(Integer.MAX_VALUE) + 1000;
		File file = new File(lastTempDir, UAPTEMP + magicNumber + "." + extension);
		file.getParentFile().mkdirs();
		return file;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getFileInfo(UMEventArgs e) {
		JSONObject jo = new JSONObject();
		
		String path = e.getString("path", "");
		
		// An empty path, or a file that does not exist, yields the empty JSON object "{}".
		if ("".equals(path)) {
			return "{}";
		}
		
		File file = ThirdControl.getFile(e.getUMActivity(), path);
		if (file != null && file.exists()) {
			long lastModify = file.lastModified();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				jo.put("modifiedTime", sdf.format(new Date(lastModify)));
				jo.put("size", file.length());
				// Files under /data/data/ are reported with the path the caller gave, and all
				// other files with their absolute path.
				if (file.getAbsolutePath().startsWith("/data/data/")) {
					jo.put("path", path);
				} else {
					jo.put("path", file.getAbsolutePath());
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jo.toString();
		} else {
			return "{}";
		}
		
	}
	
	public static String getFilesDir(UMEventArgs e) {
		// Resolving an empty relative path gives the base folder that relative paths are resolved
		// against.
		File file = ThirdControl.getFile(e.getUMActivity(), "");
		return file.getAbsolutePath();
	}
	
	public static File getRandomFileName(String extension) {
		File file = null;
		try {
			// createTempFile creates an empty file in the default temp folder; if it fails, a name
			// on external storage is returned instead, without creating that file.
			file = File.createTempFile(UAPTEMP, "." + extension);
			file.getParentFile().mkdirs();
		} catch (IOException e) {
			e.printStackTrace();
			file = getExternalStorageRandomFileName(extension);
		}
		return file;
	}
	
	private static ServiceCallback getServiceCallback(UMEventArgs e) {
		// A ServiceCallback passed in as "callback_object" is used and popped from the arguments;
		// otherwise a new UMFileDownloadService is built over the activity and the arguments.
		Object callbackObject = e.get("callback_object");
		
		ServiceCallback scb;
		if (callbackObject == null) {
			scb = new UMFileDownloadService(e.getUMActivity(), e);
		} else {
			if (callbackObject instanceof ServiceCallback) {
				e.popString("callback_object", "");
				scb = (ServiceCallback) callbackObject;
			} else {
				scb = new UMFileDownloadService(e.getUMActivity(), e);
			}
		}
		return scb;
	}
	
	public static boolean isExists(UMEventArgs e) {
		boolean isExit = false;
		try {
			// The path is resolved against the files folder with no containment check, and any
			// exception counts as not existing.
			String content = getFilesDir(e) + "/" + e.getString(PATH);
			File file = new File(content);
			isExit = file.exists();
		} catch (Exception ex) {
			isExit = false;
		}
		return isExit;
	}
	
	public static String joinFileName(String filename, String extension) {
		filename = filename.trim();
		// Example: ("a", "png") gives "a.png", and ("a.png", "png") stays as it is.
		if (!filename.toLowerCase().endsWith(extension)) {
			filename = filename + "." + extension;
		}
		return filename;
	}
	
	public static String read(UMEventArgs e) {
		UMActivity app = e.getUMActivity();
		String path = null;
		if (e.containkey("path")) {
			path = e.getString("path");
			File file = ThirdControl.getFile(e.getUMActivity(), path);
			path = file.getAbsolutePath();
		}
		
		// UTF-8 is used when charset is missing or empty.
		String charSet = "UTF-8";
		if (e.containkey("charset")) {
			charSet = e.getString("charset");
			if (charSet.equals("")) {
				charSet = "UTF-8";
			}
		}
		
		byte[] content = UMFileManager.openReader(path,
				UMFileManager.UMFileReaderModle.UMFileUpdating);
		String text = new String(content, Charset.forName(charSet));
		if (text.equals("")) {
			text = "";
		}
		XJSON context = app.getUMContext();
		// The text is also stored under "content" in the data context and is returned.
		context.setValue("content", text);
		return text;
	}
	
	public static void upZipFile(UMEventArgs e) {
		try {
			// Zip and I/O failures are only printed, so the caller gets no error.
			UMZipUtils.upZipFile(e);
		} catch (ZipException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}
	
	public static void upload(UMEventArgs e) {
		String url = e.getString(URL);
		// The filename argument is used directly as a local file path, without resolving it
		// through ThirdControl; a missing file makes the method return silently.
		String filepath = e.getString(FILE_NAME);
		
		File file = new File(filepath);
		if (!file.exists()) {
			return;
		}
		
		String bindField = e.getString("bindfield");
		if (e.containkey("compressionRatio")) {
			
			// The ratio sets the JPEG quality, so the default "0.5" gives 50; the file is
			// re-encoded in place before it is uploaded.
			Float rate = Float.valueOf(e.getString("compressionRatio", "0.5"));
			Bitmap bitmap = BitmapUtil.newFile(filepath);
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(filepath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (rate * 100), outputStream);
				outputStream.close();
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		
		FileUpLoader uploader = new FileUpLoader(url, filepath,
				new SimpleCallback() {
					
					// Returns false for a missing activity, a null reply (shown as "unknown
					// error"), or status -1 (the reply is shown in a toast).
					private boolean check(UMActivity app, String bindField,
							int code, Object object) {
						if (app == null) {
							return false;
						}
						if (object == null) {
							Toast.makeText(app, "unknown error", Toast.LENGTH_SHORT)
									.show();
							return false;
						} else {
							if (code == -1) {
								Toast.makeText(app, object.toString(),
										Toast.LENGTH_SHORT).show();
								return false;
							} else {
								return true;
							}
						}
					}
					
					@Override
					public void callback(int status, Object object) {
						UMActivity app = e.getUMActivity();
						if (check(app, bindField, status, object)) {
							// When bindfield is set, the reply is parsed as a JSON object and
							// stored there; a parse failure is only printed. The event callback
							// runs in both cases.
							if (!TextUtils.isEmpty(bindField)) {
								try {
									JSONObject result = new JSONObject(object.toString());
									XJSON context = app.getUMContext();
									context.setValue(bindField, result);
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
							RTHelper.execCallBack(e);
						}
						
					}
				});
		uploader.start();
	}
	
	public static void write(UMEventArgs e) {
		UMActivity app = e.getUMActivity();
		String path = null;
		if (e.containkey("path")) {
			String tempPath = e.getString("path");
			File file = ThirdControl.getFile(e.getUMActivity(), tempPath);
			path = file.getAbsolutePath();
		}
		
		String charSet = "UTF-8";
		if (e.containkey("charset")) {
			charSet = e.getString("charset");
			if (charSet.equals("")) {
				charSet = "UTF-8";
			}
		}
		
		String content = "";
		if (e.containkey("content")) {
			content = e.getString("content");
			if (content.equals("")) {
				content = "";
			}
		}
		
		String type = e.getString("type", "text");
		Boolean append = e.getBoolean("append", false);
		
		byte[] contentBuffer;
		// With type "binary", the content is read as a comma-separated byte list; otherwise it is
		// encoded with the charset.
		if (type.equalsIgnoreCase("binary") == true) {
			contentBuffer = StringToByteArray(content);
		} else {
			contentBuffer = content.getBytes(Charset.forName(charSet));
		}
		
		UMFileWriteModle umode;
		// append selects add-writing; otherwise the file is rewritten from the start.
		if (append == true) {
			umode = UMFileWriteModle.UMFileAddWriting;
		} else {
			umode = UMFileWriteModle.UMFileReWriting;
		}
		
		try {
			// Any write failure is rethrown as a RuntimeException, so the error reaches the
			// caller.
			UMFileManager.openWriter(path, umode, contentBuffer);
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new RuntimeException(e1);
		}
	}
}
