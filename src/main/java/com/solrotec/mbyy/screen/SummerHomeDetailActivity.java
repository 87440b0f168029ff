package com.solrotec.mbyy.screen;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;

/** 营地图片大图：单指拖动、双指缩放（extra "image" 为图片资源，缺省营地地图） */
public class SummerHomeDetailActivity extends TitleActivity {
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	int mode;
	PointF startPoint = new PointF();
	PointF zoomCenter = new PointF();
	float oldDistance = 1f;
	float scale = 1f;
	float minScaleX = 0.5f, minScaleY = 0.5f;
	float totalScaleX = 1f, totalScaleY = 1f;
	boolean zoomed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_summer_home_detail);
		setPageTitle(getIntent().getStringExtra("title"));
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void initView() {
		ImageView image = (ImageView) findViewById(R.id.home_detail_image);
		image.setImageResource(getIntent().getIntExtra("image", R.drawable.yingdi_map));
		image.setScaleType(ImageView.ScaleType.MATRIX);
		image.setImageMatrix(matrix);
		image.setOnTouchListener(new ImageTouchListener(this));
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}
}
