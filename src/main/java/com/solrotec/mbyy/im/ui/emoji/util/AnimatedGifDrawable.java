/*
 * Decodes a GIF stream into bitmaps and adds each one as a timed frame of an AnimationDrawable,
 * sized to the given edge length or to the bitmap's own size. Frames are stepped by hand: a caller
 * calls nextFrame, then reads the current frame and its delay, and the optional listener is told
 * after each step so the host can redraw.
 */
package com.solrotec.mbyy.im.ui.emoji.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 动态图片。
 */
public class AnimatedGifDrawable extends AnimationDrawable {

	private int mCurrentIndex = 0;// 当前帧index
	private UpdateListener mListener; // 更新监听

	/**
	 * 
	 * @param runnable
	 * @param size
	 *            最大边的大小
	 * @param stream
	 * @param listener
	 */
	public AnimatedGifDrawable(Resources runnable, int size, InputStream stream, UpdateListener listener) {

		this.mListener = listener;
		// 解码动态图
		GifDecoder decoder = new GifDecoder();
		decoder.read(stream);

		// 添加帧
		for (int i = 0; i < decoder.getFrameCount(); i++) {
			// 需要考虑边距
			Bitmap bitmap = decoder.getFrame(i); // 第i帧
			BitmapDrawable bd = new BitmapDrawable(runnable, bitmap);
			int padding = 8;
			if (size > 0) {
				// Bounds leave a 4-pixel left inset and widen the right edge by 8, so size 30
				// gives a frame box from x 4 to 38 and y 0 to 30.
				bd.setBounds(padding / 2, 0, size + padding, size);
			} else {
				bd.setBounds(padding / 2, 0, bitmap.getWidth() + padding, bitmap.getHeight());
			}
			addFrame(bd, decoder.getDelay(i));
			if (i == 0) { // 动态设置下边距，图片第一帧,
				if (size > 0) { // 指定了最大边时按其大小
					bd.setBounds(padding / 2, 0, size + padding, size);
				} else {
					bd.setBounds(padding / 2, 0, bitmap.getWidth() + padding, bitmap.getHeight()); // 未指定大小时使用bitmap真实大小。
				}
			}
		}
	}

	public Drawable getDrawable() {
		return getFrame(mCurrentIndex);
	}

	public int getFrameDuration() {
		return getDuration(mCurrentIndex);
	}

	public void nextFrame() {
		// Wraps back to the first frame, so with 3 frames the index runs 0, 1, 2, 0.
		mCurrentIndex = (mCurrentIndex + 1) % getNumberOfFrames();
		if (mListener != null) {
			mListener.update(); // 刷新显示，会走ImageSpan的draw方法。
		}
	}

	public interface UpdateListener {
		public void update();
	}
}
