/*
 * Full-screen photo viewer. An ImageSwitcher shows one drawable from a fixed set chosen by the
 * "str" extra, starting at the "position" extra, and a row of dots marks the current image.
 * onCreate picks the set, builds one dot per image and shows the starting image. onTouch turns a
 * horizontal swipe into a step back or forward, and highlightDot keeps the dots matched to
 * currentIndex. Swipes past either end show a toast and keep the index in bounds.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;

/**
 * 显示图片
 * 
 * 
 */
public class ShowPhotoActivity extends TitleActivity implements View.OnTouchListener, ViewSwitcher.ViewFactory {
	/**
	 * 可以显示切换图片的视图
	 */
	private ImageSwitcher imageSwitcher;
	/**
	 * 图片数组
	 */
	private int[] imageIds;
	/**
	 * 当前图像的索引
	 */
	private int currentIndex;
	/**
	 * 按下屏幕的X坐标
	 */
	private float touchDownX;
	/**
	 * 装载点容器
	 */
	private LinearLayout dotContainer;
	/**
	 * 点
	 */
	private ImageView[] dots;

	@Override
	public void initData() {

	}

	/**
	 * 设置点
	 */
	private void highlightDot(int index) {
		// Exactly one dot gets the focused drawable; an index outside the array leaves every dot
		// plain.
		for (int i = 0; i < dots.length; i++) {
			if (i == index) {
				dots[i].setBackgroundResource(R.drawable.banner_dot_focused);
			} else {
				dots[i].setBackgroundResource(R.drawable.banner_dot);
			}
		}
	}

	@Override
	public void initView() {
	}

	@Override
	public void leftTitleButtonClick(View v) {
		this.finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {

	}

	/**
	 * 需要实现该方法以返回要显示的视图对象
	 */
	@Override
	public View makeView() {
		// The ImageSwitcher calls this factory to build the views it switches between. Each view
		// has a black background, fills its parent and crops the image to fill.
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return imageView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_show_photo);
		setLeftBackground(R.drawable.btn_back_selector);
		Intent intent = getIntent();
		String str = intent.getStringExtra("str");
		// Only "景点" (nine images) and "酒店" (three images) set imageIds and a title, and the code
		// after this needs imageIds to be set.
		if (str.equals("景点")) {
			setPageTitle(str);
			imageIds = new int[] { R.drawable.jingdian1, R.drawable.jingdian2, R.drawable.jingdian3, R.drawable.jingdian4, R.drawable.jingdian5, R.drawable.jingdian6,R.drawable.jingdian7,R.drawable.jingdian8,
					R.drawable.jingdian9 };
		} else if (str.equals("酒店")) {
			setPageTitle(str);
			imageIds = new int[] { R.drawable.jiudian1, R.drawable.jiudian2, R.drawable.jiudian3 };
		}
		imageSwitcher = (ImageSwitcher) this.findViewById(R.id.imageSwitcher);
		// The factory must be installed before setImageResource is called below, because the
		// switcher needs views to show the image in.
		imageSwitcher.setFactory(this);
		imageSwitcher.setOnTouchListener(this);

		// 装载点的容器
		dotContainer = (LinearLayout) this.findViewById(R.id.dotContainer);
		// Builds one dot per image, each with 3 px of margin on both sides and the plain drawable
		// to start.
		dots = new ImageView[imageIds.length];
		for (int i = 0; i < imageIds.length; i++) {
			ImageView imageView = new ImageView(this);
			dots[i] = imageView;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			params.rightMargin = 3;
			params.leftMargin = 3;
			imageView.setBackgroundResource(R.drawable.banner_dot);
			dotContainer.addView(imageView, params);
		}

		// The start index defaults to 0 and is used directly as an array index, so it must be
		// below the chosen set's length.
		currentIndex = getIntent().getIntExtra("position", 0);
		imageSwitcher.setImageResource(imageIds[currentIndex]);

		// 设置默认点
		highlightDot(currentIndex);

		initView();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only the press position is stored here. The direction is decided on release by
			// comparing the two X values, and an equal X changes nothing.
			touchDownX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float touchUpX = event.getX();

			// A release to the right of the press steps back one image. At index 0 a toast appears
			// instead; at index 2 the index becomes 1.
			if (touchUpX > touchDownX) {
				// 如果手指向右滑动，显示上一张图片
				if (currentIndex > 0) {
					imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.left_in));
					imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.right_out));
					currentIndex--;
					// currentIndex is already in range here, so the modulo leaves it unchanged.
					imageSwitcher.setImageResource(imageIds[currentIndex % imageIds.length]);
					// 设置点
					highlightDot(currentIndex);
				} else {
					Toast.makeText(getApplication(), "已经是第一张啦！", Toast.LENGTH_SHORT).show();
				}
			}
			// A release to the left of the press steps forward one image. With three images, index
			// 2 is the last, so a swipe there shows the toast.
			if (touchUpX < touchDownX) {
				// 如果手指向左滑动，显示下一张图片
				if (currentIndex < imageIds.length - 1) {

					imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.right_in));
					imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.left_out));
					currentIndex++;
					imageSwitcher.setImageResource(imageIds[currentIndex]);
					highlightDot(currentIndex);

				} else {
					Toast.makeText(getApplication(), "最后一张！", Toast.LENGTH_SHORT).show();
				}

			}
			break;
		}
		// Returning true consumes each event, which is what lets this listener receive ACTION_UP
		// after ACTION_DOWN.
		return true;
	}

}
