package com.solrotec.mbyy.email.bean;

import java.io.Serializable;

/** 邮件附件：文件名、本地路径（发送时）与大小 */
public class Attachment implements Serializable {
	private String fileName;
	private String filePath;
	private long fileSize;

	public Attachment(String fileName, String filePath, long fileSize) {
		this.fileName = fileName;
		this.filePath = filePath;
		this.fileSize = fileSize;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getFileSize() {
		return fileSize;
	}
}
