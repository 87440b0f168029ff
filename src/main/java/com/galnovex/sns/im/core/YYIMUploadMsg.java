package com.galnovex.sns.im.core;

import lombok.Getter;
import lombok.Setter;

/** Upload record of a resent resource message (UploadMsg table). */
@Getter
@Setter
public class YYIMUploadMsg {
	public static final String STATE = "STATE";
	public static final int STATE_WAITING = 0, STATE_UPLOADING = 1, STATE_DONE = 2, STATE_ERROR = 3;
	private Integer id;
	private String pid;
	private String oppoId;
	private int state;
	private int errorCode;
	private String errorMessage;
	private String url;

	public YYIMUploadMsg(String pid, String oppoId) {
		this.pid = pid;
		this.oppoId = oppoId;
	}
}
