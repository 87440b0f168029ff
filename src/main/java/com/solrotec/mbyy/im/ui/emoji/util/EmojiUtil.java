/*
 * Turns bracketed text tokens such as "[:愉快]" into image spans for chat text. A lazily created
 * singleton holds an insertion-ordered map from token to face id. Each lookup builds a drawable
 * resource name from a prefix plus that id and resolves it through the app's resources. Static
 * tokens become ImageSpans over a bitmap or a bounded drawable. getDynamicImageSpan instead wraps
 * the resource as an animated GIF span that invalidates the given view on each frame. The padding
 * and scaling helpers work on bitmaps alone.
 */
package com.solrotec.mbyy.im.ui.emoji.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.galnovex.sns.im.log.YYIMLogger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具类。
 */
public class EmojiUtil {
	/** 静态图片前缀 */
	public final static String STATIC_FACE_PREFIX = "smile_";
	/** 动态图片前缀 */
	public final static String DYNAMIC_FACE_PREFIX = "smile_";
	/** 表情实例 */
	private static EmojiUtil instance;
	/** 图片正则表达式 */
	private static final Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");
	/** 表情映射 */
	private Map<String, String> mEmojiMap;

	/**
	 * The map is filled once, when getInstance first creates the instance, so every caller shares
	 * the same entries.
	 */
	private EmojiUtil() {
		initEmojiMap();
	}

	/**
	 * 添加位图边距。
	 * 
	 * @param src
	 * @param padding
	 * @return
	 */
	public static Bitmap addBitmapPadding(Bitmap src, int padding) {
		Bitmap bitmap = null;
		// Returns null rather than the source when src is null or padding is 0. Otherwise the
		// output grows by padding on every side, so 40x40 with padding 5 becomes 50x50 with src
		// drawn at (5, 5).
		if (src != null && padding != 0) {
			bitmap = Bitmap.createBitmap(src.getWidth() + padding * 2, src.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Starts from a fully transparent canvas, so the added border stays see-through.
			canvas.drawARGB(0, 0, 0, 0);
			canvas.drawBitmap(src, padding, padding, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return bitmap;
	}

	/**
	 * 转换成富文本串。
	 * 
	 * @param strTxt
	 * @param context
	 * @return
	 */
	public static CharSequence convertNormalStringToSpannableString(Context context, String strTxt) {
		String emojiText = strTxt;
		// When the whole text starts with '[' and ends with ']', a space is appended, so the last
		// token is followed by one more character.
		if (emojiText.startsWith("[") && emojiText.endsWith("]")) {
			emojiText += " ";
		}
		SpannableString spanableInfo = SpannableString.valueOf(emojiText);
		// The pattern takes the shortest run of non-whitespace characters between brackets, so
		// "[:酷][:汗]" yields two separate matches.
		Matcher m = EMOTION_URL.matcher(spanableInfo);
		while (m.find()) {
			String tempText = m.group(0);
			int startIndex = m.start();
			int endIndex = m.end();
			// Only matches shorter than 8 characters are looked up; "[:不开心]" spans 6 and passes,
			// while longer bracketed text stays plain.
			if ((endIndex - startIndex) < 8) {
				String faceId = EmojiUtil.getInstance().getFaceMap().get(tempText);
				if (faceId != null) {
					int resID = context.getResources().getIdentifier(EmojiUtil.STATIC_FACE_PREFIX + faceId, "drawable",
							context.getPackageName());
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
					// Tokens whose drawable cannot be decoded keep their plain text instead of
					// getting a span.
					if (bitmap != null) {
						ImageSpan span = new ImageSpan(context, bitmap,ImageSpan.ALIGN_BOTTOM);
						spanableInfo.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		return spanableInfo;
	}

	/**
	 * 获取表情实例
	 * 
	 * @return
	 */
	public static EmojiUtil getInstance() {
		// Created on the first call and reused on every later call.
		if (instance == null) {
			instance = new EmojiUtil();
		}
		return instance;
	}

	/**
	 * 获取动态图片。
	 * 
	 * @param emojiText
	 * @param textSize
	 * @return
	 */
	public static DynamicDrawableSpan getDynamicImageSpan(final View view, String emojiText, float textSize) {
		String faceId = EmojiUtil.getInstance().getFaceId(emojiText);
		// getIdentifier returns 0 when no drawable has that name, so only a positive id is opened.
		int resID = view.getContext().getResources().getIdentifier(EmojiUtil.DYNAMIC_FACE_PREFIX + faceId, "drawable", view.getContext().getPackageName());
		if (resID > 0) {
			try {
				// The frame edge is the text size rounded plus 10, so a text size of 16.4 gives
				// 26-pixel frames.
				return new AnimatedImageSpan(new AnimatedGifDrawable(view.getContext().getResources(), Math.round(textSize) + 10, view.getContext()
						.getResources().openRawResource(resID), new AnimatedGifDrawable.UpdateListener() {
					@Override
					public void update() {
						// postInvalidate may be called from any thread and makes the view redraw,
						// which repaints the span with its new frame.
						view.postInvalidate(); // 更新视图
					}
				}));
			} catch (Exception e) {
				// Any failure while decoding is logged and the method falls through to return
				// null.
				YYIMLogger.d(e);
			}
		}
		return null;
	}

	/**
	 * 获取图片。
	 * 
	 * @param emojiText
	 * @param textSize
	 * @return
	 */
	public static ImageSpan getImageSpan(Context context, String emojiText, float textSize) {
		String faceId = EmojiUtil.getInstance().getFaceId(emojiText);
		int resID = context.getResources().getIdentifier(EmojiUtil.STATIC_FACE_PREFIX + faceId, "drawable", context.getPackageName());
		if (resID > 0) {
			try {
				int padding = 10;
				int size = Math.round(textSize) + padding;
				Drawable drawable = context.getResources().getDrawable(resID);
				int drawPadding = 6;
				// With a text size of 14, size is 24 and the bounds run from x 6 to 30 and y 0 to
				// 24, leaving a 6-pixel gap before the image.
				drawable.setBounds(drawPadding,0,drawPadding + size, size);
				ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
				
				return span;
			} catch (Exception e) {
				YYIMLogger.d(e);
			}
		}
		return null;
	}

	/**
	 * 初始化表情映射
	 */
	private void initEmojiMap() {
		// LinkedHashMap keeps insertion order, so iterating getFaceMap follows the order listed
		// below.
		mEmojiMap = new LinkedHashMap<String, String>();
		mEmojiMap.put("[:愉快]", "1f60a");
		mEmojiMap.put("[:调皮]", "1f60b");
		mEmojiMap.put("[:傲娇]", "1f60c");
		mEmojiMap.put("[:色]", "1f60d");
		mEmojiMap.put("[:酷]", "1f60e");
		mEmojiMap.put("[:阴险]", "1f60f");
		mEmojiMap.put("[:亲吻]", "1f61a");
		mEmojiMap.put("[:吐舌]", "1f61b");
		mEmojiMap.put("[:鬼脸]", "1f61c");
		mEmojiMap.put("[:淘气]", "1f61d");
		mEmojiMap.put("[:难过]", "1f61e");
		mEmojiMap.put("[:囧]", "1f61f");
		mEmojiMap.put("[:叹气]", "1f62a");
		mEmojiMap.put("[:抓狂]", "1f62b");
		mEmojiMap.put("[:呵呵]", "1f62c");
		mEmojiMap.put("[:大哭]", "1f62d");
		mEmojiMap.put("[:惊讶]", "1f62e");
		mEmojiMap.put("[:诧异]", "1f62f");
		mEmojiMap.put("[:哈哈]", "1f600");
		mEmojiMap.put("[:嘻嘻]", "1f601");
		mEmojiMap.put("[:笑哭]", "1f602");
		mEmojiMap.put("[:高兴]", "1f603");
		mEmojiMap.put("[:开心]", "1f604");
		mEmojiMap.put("[:汗]", "1f605");
		mEmojiMap.put("[:大笑]", "1f606");
		mEmojiMap.put("[:天使]", "1f607");
		mEmojiMap.put("[:恶魔]", "1f608");
		mEmojiMap.put("[:眨眼]", "1f609");
		mEmojiMap.put("[:抿嘴]", "1f610");
		mEmojiMap.put("[:无视]", "1f611");
		mEmojiMap.put("[:鄙视]", "1f612");
		mEmojiMap.put("[:无语]", "1f613");
		mEmojiMap.put("[:无奈]", "1f614");
		mEmojiMap.put("[:撇嘴]", "1f615");
		mEmojiMap.put("[:难受]", "1f616");
		mEmojiMap.put("[:亲]", "1f617");
		mEmojiMap.put("[:爱]", "1f618");
		mEmojiMap.put("[:亲亲]", "1f619");
		mEmojiMap.put("[:愤怒]", "1f620");
		mEmojiMap.put("[:狂怒]", "1f621");
		mEmojiMap.put("[:委屈]", "1f622");
		mEmojiMap.put("[:痛苦]", "1f623");
		mEmojiMap.put("[:怒气]", "1f624");
		mEmojiMap.put("[:心塞]", "1f625");
		mEmojiMap.put("[:不开心]", "1f626");
		mEmojiMap.put("[:郁闷]", "1f627");
		mEmojiMap.put("[:生病]", "1f628");
		mEmojiMap.put("[:伤心]", "1f629");
		mEmojiMap.put("[:重病]", "1f630");
		mEmojiMap.put("[:惊恐]", "1f631");
		mEmojiMap.put("[:晕]", "1f632");
		mEmojiMap.put("[:尴尬]", "1f633");
		mEmojiMap.put("[:睡觉]", "1f634");
		mEmojiMap.put("[:晕菜]", "1f635");
		mEmojiMap.put("[:萌]", "1f636");
		mEmojiMap.put("[:害羞]", "263a");
	}

	/**
	 * 等比例缩放
	 * 
	 * @param src
	 * @param scale
	 * @return Bitmap
	 */
	public static Bitmap resizeBitmap(Bitmap src, float scale) {
		int w = src.getWidth();
		int h = src.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// The output is the source size times scale with filtering on, so 100x50 at 0.5 gives
		// 50x25.
		return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
	}

	/**
	 * 根据文字表情获取相应表情ID，未找到时返回空串
	 * 
	 * @param strFaceTxt
	 * 
	 */
	public String getFaceId(String strFaceTxt) {
		// Unknown tokens give an empty string instead of null, so callers can concatenate the
		// result directly.
		if (mEmojiMap.containsKey(strFaceTxt)) {
			return mEmojiMap.get(strFaceTxt);
		} else {
			return "";
		}
	}

	/**
	 * 获取表情图
	 * 
	 * @return
	 */
	public Map<String, String> getFaceMap() {
		// Returns the field itself, so changes made through it affect every later lookup.
		return mEmojiMap;
	}

}
