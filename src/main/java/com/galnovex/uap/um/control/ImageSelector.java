/*
 * A grid gallery of the image files in one directory, with a full-screen preview overlay. Setting
 * "path" scans the directory, wraps the found files in an ImageSelectorAdapter and installs it,
 * also as the grid's scroll listener. "selectedimages" reads the adapter's current selection.
 * showImageView shows one file in a black overlay ImageView that hides itself when tapped.
 * "columns" sets the grid's column count (3 at start), and other properties and events go to
 * ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.control.image.ImageItem;
import com.galnovex.uap.um.control.image.ImageSelectorAdapter;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelector extends FrameLayout implements UMThirdControl {

	public static final String PATH = "path";
	public static final String SELECTED = "selectedimages";
	private static final String COLUMNS = "columns";
	/**
	 * Pixel gap between grid cells, both vertically and horizontally.
	 */
	private static final int SPACING = 2;

	private GridView mGrid = null;
	private ImageView mShow = null;
	private int mRowHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
	private String mPath = "";
	protected ThirdControl mControl = new ThirdControl(this);
	private ImageSelectorAdapter imageSelectorAdapter;

	private Context mContext;
	
	public ImageSelector(Context context) {
		super(context);
		this.mContext = context;
		initView(context);
	}

	/**
	 * Only files ending in .jpg, .png or .jpeg, in any case, are listed. A missing or unreadable
	 * directory gives an empty list. Each item's path is the directory and the file name joined by
	 * "/", with or without a trailing "/" on path.
	 */
	private List<ImageItem> getImages(String path) {
		List<ImageItem> allPhoto = new ArrayList<ImageItem>();
		File f = new File(path);
		// listFiles returns null when the path is not a readable directory, which gives the empty
		// list.
		File photo[] = f.listFiles();
		if (photo != null) {
			for (int i = 0; i < photo.length; i++) {
				if (!photo[i].isDirectory()) {
					String photoname = photo[i].getName();
					if (photoname.trim().toLowerCase().endsWith(".jpg")
							|| photoname.trim().toLowerCase().endsWith(".png")
							|| photoname.trim().toLowerCase()
									.endsWith(".jpeg")) {
						String photoname2 = photo[i].getPath();
						ImageItem sp2 = new ImageItem();
						sp2.setImagePath(photoname2);
						allPhoto.add(sp2);
					}
				}
			}
		}
		return allPhoto;
	}

	private void initView(Context context) {
		
		mGrid = new GridView(context);
		mGrid.setVerticalSpacing(SPACING);
		mGrid.setHorizontalSpacing(SPACING);
		mGrid.setNumColumns(3);
		mGrid.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "imageselect_kground.png"));
		addView(mGrid, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mShow = new ImageView(context);
		mShow.setBackgroundColor(Color.BLACK);
		mShow.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mShow.setVisibility(GONE);
		mShow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setVisibility(GONE);
			}
		});
		// Added after the grid, so when visible the FrameLayout draws it on top of the grid.
		addView(mShow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		

	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String property) {
		if (property.equalsIgnoreCase(COLUMNS)) {
			// Returned as text, e.g. "3".
			return mGrid.getNumColumns() + "";
		}
		if (property.equalsIgnoreCase(PATH)) {
			return mPath;
		}
		if (property.equalsIgnoreCase(SELECTED)) {
			// Empty until a "path" property has been set, because only that creates the adapter.
			return imageSelectorAdapter == null ? "" : imageSelectorAdapter.getSelectImage();
		}
		return mControl.getProperty(property);
	}

	public int getRowHeight() {
		return mRowHeight;
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setEvent(String event, OnEventListener eventListener) {
		mControl.setEvent(event, eventListener);
	}

	@Override
	public void setProperty(UMAttributeSet attributeSet) {
		mControl.setProperty(attributeSet);
	}

	@Override
	public void setProperty(String property, String value) {
		// A non-numeric value is ignored; because the path test below has its own else, "columns"
		// is also passed on to mControl.
		if (property.equalsIgnoreCase(COLUMNS)) {
			try {
				mGrid.setNumColumns(Integer.valueOf(value));
			} catch (Exception e) {
			}
		}
		if (property.equalsIgnoreCase(PATH)) {
			mPath = value;
			// An empty path or one not starting with "/" is resolved by replacing "files" in the
			// app's files directory path, e.g. /data/data/app/files with value "photos" gives
			// /data/data/app/photos/.
			if("".equals(mPath) || !mPath.substring(0, 1).contains("/")){
				File f = mContext.getFilesDir();
				mPath = f.getAbsolutePath().replace("files", value)+"/";
			}
			// Each new path builds a new adapter, so any earlier selection is no longer reported.
			imageSelectorAdapter = new ImageSelectorAdapter(
					getContext(), this, getImages(mPath));

			mGrid.setAdapter(imageSelectorAdapter);
			mGrid.setOnScrollListener(imageSelectorAdapter.listener);
		}else
		mControl.setProperty(property,value);
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	public void showImageView(String path) {
		// The image is decoded from the file path; the overlay covers the grid until it is tapped.
		mShow.setImageBitmap(BitmapUtil.loadFileImage(path,getContext()));
		mShow.setVisibility(VISIBLE);
	}

}
