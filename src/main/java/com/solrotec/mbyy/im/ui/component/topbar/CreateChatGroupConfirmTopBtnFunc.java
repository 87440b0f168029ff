package com.solrotec.mbyy.im.ui.component.topbar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.CreateChatGroupActivity;
/** 确认选择，显示已选人数。 */
public class CreateChatGroupConfirmTopBtnFunc extends BaseTopImageBtnFunc {

	public CreateChatGroupConfirmTopBtnFunc(Activity activity) {
		super(activity);
	}

	@Override
	public int getFuncId() {
		return R.id.topbar_confirm;
	}

	@Override
	public int getFuncIcon() {
		return 0;
	}

	@Override
	public View initFuncView(LayoutInflater inflater) {
		TextView v = (TextView) inflater.inflate(R.layout.topbar_text_func, null);
		v.setId(getFuncId());
		v.setText("确定(" + ((CreateChatGroupActivity) getActivity()).getSelectedSize() + ")");
		return v;
	}

	@Override
	public void onclick(View v) {
		((CreateChatGroupActivity) getActivity()).onConfirm();
	}
}
