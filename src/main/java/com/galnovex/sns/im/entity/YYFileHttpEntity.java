package com.galnovex.sns.im.entity;

import lombok.Getter;
import lombok.Setter;

/** Upload record of a file: its MD5 and state (1 failed, 2 sending, 3 sent). */
@Getter
@Setter
public class YYFileHttpEntity {
	private String id;
	private String md5;
	private int state;
}
