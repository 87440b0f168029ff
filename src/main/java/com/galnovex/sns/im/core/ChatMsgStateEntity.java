package com.galnovex.sns.im.core;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** How a sent message ended: command, file ids, local ids and the local files sent with it. */
@Getter
@Setter
class ChatMsgStateEntity {
	private int command;
	private String fileUrls;
	private String nsp;
	private String localId;
	private String pid;
	private String oppoId;
	private List<String> slaveFileLocalPaths;
	private ContentResolverBase64.StringPoi poi;
}
