package com.galnovex.uap.um.control.image;

/**
 * One picture offered by the image selector, and whether it is picked.
 */
public class ImageItem {
	public String imagePath;
	public boolean isSelected = false;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
