/*
 * Turns a JSON array of image entries into UMImage views for a gallery-style list widget.
 * setDataSource parses the JSON text and notifies observers, and getCount and getView then read
 * from the parsed array. For each position getView reads the entry's "src" and applies the stored
 * scale type. It then either stretches the item to the screen width when the width is "fill", or
 * passes the stored width and height through as UMImage properties.
 */
package com.galnovex.uap.um.control.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galnovex.uap.um.control.UMImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 画廊适配器
public class UMGalleryAdapter extends BaseAdapter {

	private Context mContext;
	private JSONArray imgArray;
	private String height;
	private String width;
	
	private WindowManager wm;
	/**
	 * Scale type handed to every UMImage built by getView until setScaletype replaces it.
	 */
	private String scaletype = "fitcenter";

	public UMGalleryAdapter(Context c) {
		mContext = c;
		wm = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
	}

	public int getCount() {
		// Stays zero until setDataSource has parsed a valid array.
		return imgArray == null?0:imgArray.length();
	}

	public Object getItem(int position) {
		if (imgArray == null) {
			// With no array loaded, or when the entry at this index is not a JSON object, an empty
			// string comes back instead of a JSONObject.
			return "";
		}
		try {
			return imgArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout linear = new UMImage(mContext);
		String imgSrc;
		imgSrc = ((JSONObject) getItem(position)).optString("src", "");
		
		((UMImage) linear).setProperty("src", imgSrc);
		((UMImage)linear).setProperty("scaleType", scaletype);
		
		// The width must be set through setItemWidth before any view is requested, since it is
		// compared here directly.
		if(width.equals("fill")){
			int screen_width=wm.getDefaultDisplay().getWidth();
			// Only the width is forced here; the stored height is not applied in the "fill" case.
			linear.setLayoutParams(new LinearLayout.LayoutParams(screen_width, LinearLayout.LayoutParams.WRAP_CONTENT));	
		}else{
			((UMImage) linear).setProperty("width", width);
			((UMImage) linear).setProperty("height", height);			
		}
		return linear;
	}

	public void setDataSource(String data) {
		try {
			// On invalid JSON the exception is printed, the previous array stays in place and
			// observers are not notified.
			imgArray = new JSONArray(data);
			notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setItemHeight(String h) {
		height = h;
	}

	public void setItemWidth(String w) {
		width = w;
	}

	public void setScaletype(String scaletype) {
		this.scaletype = scaletype;
	}

}
