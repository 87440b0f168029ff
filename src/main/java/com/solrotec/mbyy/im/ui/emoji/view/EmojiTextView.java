package com.solrotec.mbyy.im.ui.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solrotec.mbyy.im.ui.emoji.util.EmojiUtil;

/**
 * 显示表情的文本：文字中的表情标记换成表情图片。
 */
public class EmojiTextView extends TextView {

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text == null ? null : EmojiUtil.convertNormalStringToSpannableString(getContext(), text.toString()), type);
	}
}
