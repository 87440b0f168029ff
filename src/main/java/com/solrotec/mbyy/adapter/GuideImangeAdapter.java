package com.solrotec.mbyy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导图分页：每页一张图；clickable 时点最后一页结束引导：welcome（首次启动，引导盖在登录页上）时收起引导页，
 * 否则关闭所在界面。
 */
public class GuideImangeAdapter extends PagerAdapter {
	private final Context context;
	private final Integer[] images;
	private final boolean clickable, welcome;

	public GuideImangeAdapter(Context context, Integer[] images, boolean clickable, boolean welcome) {
		this.context = context;
		this.images = images;
		this.clickable = clickable;
		this.welcome = welcome;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, int position) {
		ImageView v = new ImageView(context);
		v.setScaleType(ImageView.ScaleType.CENTER_CROP);
		v.setImageResource(images[position]);
		if (clickable && position == images.length - 1) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (welcome) {
						container.setVisibility(View.GONE);
					} else if (context instanceof Activity) {
						((Activity) context).finish();
					}
				}
			});
		}
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
