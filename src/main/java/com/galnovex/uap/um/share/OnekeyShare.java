package com.galnovex.uap.um.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * One-key share: offers title, text, link and image to the apps that take a shared text or image
 * (the system chooser).
 */
public class OnekeyShare {
	private String text, title, titleUrl, imagePath, url;

	public void setText(String v) { text = v; }
	public void setTitle(String v) { title = v; }
	public void setTitleUrl(String v) { titleUrl = v; }
	public void setImagePath(String v) { imagePath = v; }
	public void setUrl(String v) { url = v; }
	// The chooser has no place for these.
	public void disableSSOWhenAuthorize() { }
	public void setNotification(int icon, String text) { }
	public void setAddress(String v) { }
	public void setImageUrl(String v) { }
	public void setFilePath(String v) { }
	public void setComment(String v) { }
	public void setSite(String v) { }
	public void setSiteUrl(String v) { }
	public void setVenueName(String v) { }
	public void setVenueDescription(String v) { }
	public void setLatitude(float v) { }
	public void setLongitude(float v) { }
	public void setSilent(boolean v) { }
	public void addHiddenPlatform(String name) { }

	/** The text carries title, text and link; an existing image file goes along as the stream. */
	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		StringBuilder sb = new StringBuilder();
		for (String s : new String[] { title, text, url != null && url.length() > 0 ? url : titleUrl })
			if (s != null && s.length() > 0)
				sb.append(sb.length() > 0 ? "\n" : "").append(s);
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, sb.toString());
		File img = imagePath == null ? null : new File(imagePath);
		if (img != null && img.isFile()) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(img));
		} else
			send.setType("text/plain");
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
