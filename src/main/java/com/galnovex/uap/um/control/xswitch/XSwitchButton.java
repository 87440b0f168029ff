package com.galnovex.uap.um.control.xswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The round knob UMSwitch slides over its track: a white disc with a thin grey rim.
 */
public class XSwitchButton extends View {
	private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mRim = new Paint(Paint.ANTI_ALIAS_FLAG);

	public XSwitchButton(Context context) {
		super(context);
		mFill.setColor(Color.WHITE);
		mRim.setColor(Color.argb(60, 0, 0, 0));
		mRim.setStyle(Paint.Style.STROKE);
		mRim.setStrokeWidth(1.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 1, mFill);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 1, mRim);
	}
}
