/*
 * Picture entry of the local-file list. Its right-hand text shows the picture label followed by
 * the image count, taken from the owning fragment's image list when the view is built.
 */
package com.solrotec.mbyy.im.ui.component.func.localfile;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.galnovex.sns.im.util.common.YMStringUtils;

/**
 * *文件模块下图片条目
 */
public class LocalFileImgFunc extends LocalFileFunc
{

	public LocalFileImgFunc(Activity activity)
	{
		super(activity);
	}

	@Override
	public int getFuncId()
	{
		return R.id.picLayout;
	}

	@Override
	public int getFuncName()
	{
		return R.string.localfile_picture;
	}

	@Override
	public int getFuncIcon()
	{
		return R.drawable.module_fc;
	}

	@Override
	public View initFuncView(boolean currentUser, Object... args)
	{
		View view = super.initFuncView(currentUser, args);
		TextView number = (TextView) view.findViewById(R.id.function_right_text);
		String name = getActivity().getResources().getString(R.string.localfile_picture);
		// The count is read only here, so the label keeps showing the size from when the view was
		// built; getFragment needs setReference to have run first.
		String string="("+getFragment().getImgList().size()+")";
		// 名称后显示数量，数量部分使用次要颜色和较小字号
		SpannableStringBuilder builder=YMStringUtils.initStyle(name+" "+string, string, R.color.common_text_minor);
		// The size span runs from the end of the name to the end of the text, covering the space
		// and the count. For name "Pic" and count "(12)" the text is "Pic (12)", so the span
		// covers indices 3 to 8.
		builder.setSpan(new AbsoluteSizeSpan(15, true), name.length(),
				(name + " " + string).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		number.setText(builder);
		return view;
	}

	/**
	 * A click on this entry does nothing.
	 */
	@Override
	public void onclick()
	{

	}

}
