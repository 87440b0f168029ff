package com.solrotec.mbyy.im.util;

import com.solrotec.mbyy.R;
import com.galnovex.sns.im.util.common.FileUtils;

/** 按文件扩展名选文件图标。 */
public class FileUtil {

	public static int getFileIcon(String fileName) {
		String ext = fileName == null ? "" : FileUtils.getExt(fileName).toLowerCase();
		if (ext.matches("docx?|wps"))
			return R.drawable.local_file_doc;
		if (ext.matches("xlsx?|et|csv"))
			return R.drawable.local_file_excel;
		if (ext.matches("pptx?|dps"))
			return R.drawable.local_file_ppt;
		if (ext.equals("pdf"))
			return R.drawable.local_file_pdf;
		if (ext.matches("txt|log|xml|html?"))
			return R.drawable.local_file_txt_file;
		if (ext.matches("jpe?g|png|gif|bmp|webp"))
			return R.drawable.local_file_image_file;
		if (ext.matches("mp3|amr|wav|aac|m4a|ogg"))
			return R.drawable.local_file_music_file;
		if (ext.matches("mp4|3gp|avi|mkv|mov|rmvb|wmv"))
			return R.drawable.local_file_video_file;
		return R.drawable.local_file_other;
	}
}
