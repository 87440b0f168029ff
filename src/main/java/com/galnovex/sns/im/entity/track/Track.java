package com.galnovex.sns.im.entity.track;

import lombok.Getter;
import lombok.Setter;

/** Progress and outcome of sending one message: command, uploaded file ids, error. */
@Getter
@Setter
public class Track {
	private int command;
	private String fileId;
	private String nsp;
	private String idk;
	private String points;
	private int progress;
	private int errorCode;
	private String errorMessage;
}
