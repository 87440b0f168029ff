package com.galnovex.uap.um.control;

import android.support.v4.view.ViewPager;

/**
 * Keeps the dots, title and description in step with the selected page, and fires direction
 * events.
 */
class MyListener implements ViewPager.OnPageChangeListener {

	final UMImageFlipper flipper;

	private int lastPosition = -1;

	MyListener(UMImageFlipper flipper) {
		this.flipper = flipper;
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {

		/* 取得该View的数量 */
		if (flipper.indicator_imgs.size() == 0) {
			return;
		}

		// Maps the pager position to an item index, e.g. 5 with 3 dots gives 2.
		int realCurrent = position % flipper.indicator_imgs.size();
		/* 将小圆点恢复为未选中状态 */

		for (int i = 0; i < flipper.indicator_imgs.size(); i++) {
			flipper.indicator_imgs.get(i).setImageDrawable(UMImageFlipper.dotothers);
		}

		/* 将选中的圆点设为选中状态 */
		flipper.indicator_imgs.get(realCurrent).setImageDrawable(UMImageFlipper.dotcurrent);
		/* 更新标题 */
		flipper.title.setText(flipper.titles.get(realCurrent));
		flipper.description.setText(flipper.descriptions.get(realCurrent));
		// Compares pager positions once one is known, so looping from the last item to the first
		// (2 to 0 with 3 items) still fires "onnextflipper".
		if (flipper.currentNum != realCurrent) {
			boolean forward = lastPosition >= 0 ? position > lastPosition
					: flipper.currentNum < realCurrent;
			if (forward) {
				flipper.mControl.onEvent("onnextflipper", flipper, null);
			} else {
				flipper.mControl.onEvent("onpreviousflipper", flipper,
						null);
			}
			flipper.currentNum = realCurrent;
		}
		lastPosition = position;
	}
}
