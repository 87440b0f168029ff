/*
 * Grid adapter over a list of PersonBean that inflates a fresh cell for each position and loads
 * the avatar through ImageLoader2. A non-null file name returned by load is decoded right away.
 * The same status rule is also carried into AvatarLoadCallback for results delivered through the
 * listener. grayEnabled controls both grayscale display for status "0" and whether tapping the
 * icon opens details.
 */
package com.solrotec.mbyy.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.util.image.ImageLoader2;

import java.util.List;

public class PersonAdapter extends BaseAdapter {

	/**
	 * The list is held by reference. getCount reads its size on each call, so external changes
	 * show only after the adapter is notified.
	 */
	private List<PersonBean> persons;
	Context context;
	boolean grayEnabled;

	public PersonAdapter(Context context, List<PersonBean> persons) {
		this.context = context;
		this.persons = persons;
	}

	public void setGrayEnabled(boolean grayEnabled) {
		this.grayEnabled = grayEnabled;
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates and loads a new cell rather than reusing
		// a recycled one.
		View job_grid_item = View.inflate(context, R.layout.job_grid_item, null);
		ImageView iv_person_icon = (ImageView) job_grid_item.findViewById(R.id.iv_person_icon);
		PersonBean person = persons.get(position);
		// 加载头像
		ImageLoader2 imageLoader = new ImageLoader2();
		String fileName = imageLoader.load(person.getEnterpriseIconUrl(), new AvatarLoadCallback(this, person, iv_person_icon), false);
		if (fileName != null) {
			Bitmap bitmap = BitmapFactory.decodeFile(fileName);
			if (bitmap != null) {
				// With status "0" and grayEnabled false, no bitmap is set and the icon keeps its
				// layout default.
				if ("0".equals(person.getEnterpriseStatus())) {
					if (grayEnabled) {
						bitmap = UserSession.toGrayscale(bitmap);
						iv_person_icon.setImageBitmap(bitmap);
					}
				} else
					iv_person_icon.setImageBitmap(bitmap);
			}
		}
		// Icons become clickable only in gray mode.
		if (grayEnabled)
			iv_person_icon.setOnClickListener(new OpenDetailsClickListener(this, person));
		return job_grid_item;
	}
}
