package com.galnovex.sns.im.entity.album;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A picture folder. bitmap is the media id of its cover picture, or for the "all pictures" entry
 * (total) a drawable id.
 */
@Getter
@Setter
public class YYPhotoAlbum implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private int bitmap;
	private boolean total;
	private boolean currentChoice;
	private List<YYPhotoItem> photoList = new ArrayList<YYPhotoItem>();

	public int count() {
		return photoList.size();
	}
}
