package com.solrotec.mbyy.util;

import android.os.Environment;

/**
 * 外部存储上的路径。ROOT/BASE_PATH/rootDir/rootPath 为存储根；IMAGE_DIR、cacheDir、photoDir 为其下的相对目录
 * （以 "/" 开头，拼在根后）；imageDir、downloadPath 与 CAMERA_PATH/CAMERA_FILE_PATH/cameraFile 为绝对路径；
 * 其余为文件名。
 */
public class AppPaths {
	public static final String ROOT = Environment.getExternalStorageDirectory().getPath();
	public static final String BASE_PATH = ROOT, rootDir = ROOT, rootPath = ROOT;
	public static final String IMAGE_DIR = "/mbyy/image";
	public static final String cacheDir = "/mbyy/cache";
	public static final String photoDir = "/mbyy/photo";
	public static final String imageDir = ROOT + IMAGE_DIR;
	public static final String downloadPath = ROOT + "/mbyy/download";
	public static final String CAMERA_PATH = ROOT + IMAGE_DIR + "/camera.jpg", CAMERA_FILE_PATH = CAMERA_PATH, cameraFile = CAMERA_PATH;
	public static final String FILE_NAME = "image.jpg", IMAGE_PATH = FILE_NAME, imageFileName = FILE_NAME, photoName = FILE_NAME;
	public static final String UPLOAD_FILE_NAME = "upload.jpg", uploadFileName = UPLOAD_FILE_NAME, uploadName = UPLOAD_FILE_NAME;
}
