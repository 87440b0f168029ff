package com.galnovex.sns.im.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** One article of a public account message. */
@Getter
@Setter
public class YYMessagePubContent implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String digest;
	private String cover;
	private String url;
	private boolean showCoverPic;
}
