package com.galnovex.sns.im.entity.album;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A picture of the device's media store. */
@Getter
@Setter
public class YYPhotoItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private int photoId;
	private String path;
}
