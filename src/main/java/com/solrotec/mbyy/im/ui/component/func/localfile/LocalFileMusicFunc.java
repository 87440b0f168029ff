/*
 * Music entry of the local-file list. Its right-hand text shows the music label followed by the
 * count of the owning fragment's music list, read when the view is built.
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

public class LocalFileMusicFunc extends LocalFileFunc
{

	public LocalFileMusicFunc(Activity activity)
	{
		super(activity);
	}

	@Override
	public int getFuncId()
	{
		return R.id.audioLayout;
	}

	@Override
	public int getFuncName()
	{
		return R.string.localfile_music;
	}

	@Override
	public int getFuncIcon()
	{
		return R.drawable.module_yp;
	}

	@Override
	public View initFuncView(boolean currentUser, Object... args)
	{
		View view = super.initFuncView(currentUser, args);
		TextView number = (TextView) view.findViewById(R.id.function_right_text);
		String name = getActivity().getResources().getString(R.string.localfile_music);
		// getFragment returns a value only after setReference has run, and the count is not
		// updated after this.
		String string="("+getFragment().getMusicList().size()+")";
		// 名称后显示数量，数量部分使用次要颜色和较小字号
		SpannableStringBuilder builder=YMStringUtils.initStyle(name+" "+string, string, R.color.common_text_minor);
		// The span covers the space and the count, from index name.length() to the end. For a
		// 5-letter name and "(3)", it covers indices 5 to 9.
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
