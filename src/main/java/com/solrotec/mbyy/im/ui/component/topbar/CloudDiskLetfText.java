package com.solrotec.mbyy.im.ui.component.topbar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrotec.mbyy.R;

/** 云盘左侧返回按钮旁的文字，点击与返回按钮相同。 */
public class CloudDiskLetfText extends BaseTopImageBtnFunc {

	public CloudDiskLetfText(Activity activity) {
		super(activity);
	}

	@Override
	public int getFuncId() {
		return R.id.topbar_func_text;
	}

	@Override
	public int getFuncIcon() {
		return 0;
	}

	@Override
	public View initFuncView(LayoutInflater inflater) {
		TextView v = (TextView) inflater.inflate(R.layout.topbar_text_func, null);
		v.setId(getFuncId());
		v.setText("返回");
		return v;
	}

	@Override
	public void onclick(View v) {
		new CloudDiskLeftBtnFunc(getActivity()).onclick(v);
	}
}
