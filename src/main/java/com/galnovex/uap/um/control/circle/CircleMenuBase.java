/*
 * Builds a 300dp square frame with a CircleLayout of CircleImageView items under a centered head
 * of two stacked 104dp images. Items arrive singly through addView or all at once from a JSON
 * array in initValueView. They are kept in items in the order they enter the circle layout, so a
 * clicked position maps back to its item's own click handler, while the head image takes its own
 * listener.
 */
package com.galnovex.uap.um.control.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圆型菜单
 */
public abstract class CircleMenuBase extends FrameLayout implements CircleLayout.OnItemClickListener,  CircleLayout.OnItemSelectedListener {

	private CircleLayout mCircleLayout;
	private ImageView mHeadImage=null;
	/**
	 * Mirrors the circle layout's children in insertion order, so a click position from the layout
	 * indexes the matching item here.
	 */
	private List<CircleImageView> items = new ArrayList<CircleImageView>();
	private Context context;

	public CircleMenuBase(Activity context) {
		super(context);
		this.context = context;
		initview(null, context);
	}

	public CircleMenuBase(Activity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initview(attrs, context);
	}

	public CircleMenuBase(Activity context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initview(attrs, context);
	}

	private RelativeLayout getHeadview() {
		RelativeLayout head = new RelativeLayout(context);
		head.setGravity(Gravity.CENTER);
		this.mHeadImage = new ImageView(context);
		// Added after mHeadImage with the same size, so it is drawn on top of it; no image is set
		// on it here.
		ImageView image = new ImageView(context);

		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(
				getSize("104dp", 0), getSize("104dp", 0));
		head.addView(mHeadImage, lp);

		lp = new RelativeLayout.LayoutParams(
				getSize("104dp", 0), getSize("104dp", 0));
		head.addView(image, lp);

		return head;

	}

	private int getSize(String defSize, int defValue) {
		return UMAttributeHelper.getSize(defSize, defValue);
	}

	private void initview(final AttributeSet attrs, Activity activity) {
		LayoutParams lp = new LayoutParams(getSize("300dp", 0),
				getSize("300dp", 0));
		setLayoutParams(lp);

		mCircleLayout = new CircleLayout(activity);
		// Uses the two-argument addView, which the single-argument override below does not
		// intercept, so the circle layout is added directly to this frame.
		this.addView(mCircleLayout, lp);
		lp = new LayoutParams(getSize("300dp", 0),
				getSize("300dp", 0));
		this.addView(getHeadview(), lp);

		mCircleLayout.setOnItemSelectedListener(this);
		mCircleLayout.setOnItemClickListener(this);
	}

	/**
	 * 用于控件的动态创建
	 */
	@Override
	public void addView(View child) {
		// Only CircleImageView children are accepted, each laid out at 45dp square; any other view
		// is silently dropped.
		if (child instanceof CircleImageView) {
			items.add((CircleImageView) child);
			mCircleLayout.addView(child, UMAttributeHelper
					.getSize("45dp"), UMAttributeHelper
					.getSize("45dp"));
		}
	}

	protected void initValueView(String strValue) throws JSONException {
		// Clearing both the layout and the list first keeps them the same length and order, which
		// onItemClick relies on.
		this.mCircleLayout.removeAllViews();
		this.items.clear();

		JSONArray items = new JSONArray(strValue);

		for (int i = 0; i < items.length(); i++) {
			JSONObject content = items.optJSONObject(i);
			// Array entries that are not JSON objects are skipped without error.
			if (content != null) {
				CircleImageView item = new CircleImageView(context);
				// Each entry needs an integer "id" and a string "icon", or getInt/getString throws
				// JSONException out of this method; "title" and "onclick" default to empty
				// strings.
				item = (CircleImageView) ThirdControl.createControl(item,
						items.getJSONObject(i).getInt("id"),
						new String[] { "icon",
								items.getJSONObject(i).getString("icon"),
								"title", content.optString("title", ""),
								"onclick", content.optString("onclick", "") });
				this.items.add(item);
				mCircleLayout.addView(item);
			}
		}
		setRotationAngle(100);
	}

	@Override
	public void onItemClick(View view, int position, long id, String text) {
		// Positions the list does not hold, such as -1, are ignored.
		if (position >= 0 && position < items.size()) {
			CircleImageView item = items.get(position);
			if (item != null)
				item.runSelfOnClick();
		}
	}

	protected void setAngle(float angle) {
		mCircleLayout.setAngle(angle);
	}

	public void setBgImage(Bitmap bgImage) {
		mCircleLayout.setBackground(new BitmapDrawable(bgImage));
	}

	protected void setCenterImage(Bitmap bmp) {
		this.mHeadImage.setImageBitmap(bmp);
	}

	protected void setHeadViewOnClickListener(OnClickListener listener) {
		this.mHeadImage.setOnClickListener(listener);
	}

	protected void setRotationAngle(float angle){
		this.mCircleLayout.rotationAngle(angle);
	};
}
