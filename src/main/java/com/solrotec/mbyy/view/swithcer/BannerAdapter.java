package com.solrotec.mbyy.view.swithcer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.solrotec.mbyy.util.image.ImageLoadListener;
import com.solrotec.mbyy.util.image.ImageLoader2;

import java.util.ArrayList;

/** 横幅图片：每项一张由 ImageLoader2 取来的图 */
@SuppressWarnings("deprecation")
public class BannerAdapter extends BaseAdapter {
	private final ArrayList<String> urls;
	private final Context context;
	private final ImageLoader2 loader = new ImageLoader2();

	public BannerAdapter(ArrayList<String> urls, Context context) {
		this.urls = urls;
		this.context = context;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final String url = urls.get(position);
		view.setTag(url);
		view.setImageBitmap(null);
		String path = loader.loadImage(url, new ImageLoadListener() {
			@Override
			public void loadImage(String u, String localPath) {
				if (localPath != null && u.equals(view.getTag())) {
					view.setImageBitmap(BitmapFactory.decodeFile(localPath));
				}
			}
		});
		if (path != null) {
			view.setImageBitmap(BitmapFactory.decodeFile(path));
		}
		return view;
	}
}
