package com.solrotec.mbyy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.solrotec.mbyy.bean.SignUser;

import java.util.ArrayList;

/** 考勤审核人员：姓名与次数；selectable 时可勾选（记在 SignUser.active） */
public class SignUserAdapter extends BeanAdapter<SignUser> {
	private final boolean selectable;

	public SignUserAdapter(Context context, ArrayList<SignUser> users, boolean selectable) {
		super(context, users);
		this.selectable = selectable;
	}

	@Override
	void bind(Row row, final SignUser item, int position) {
		row.text(item.getName(), null, String.valueOf(item.getCount()));
		if (selectable) {
			row.check.setVisibility(View.VISIBLE);
			row.check.setChecked(item.isActive());
			row.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton b, boolean checked) {
					item.setActive(checked);
				}
			});
		}
	}
}
