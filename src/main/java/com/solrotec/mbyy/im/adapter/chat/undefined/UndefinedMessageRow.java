/*
 * Base for the undefined rows: bindView writes nothing into the view and returns convertView
 * unchanged, so the inflated layout is shown as it is.
 */
package com.solrotec.mbyy.im.adapter.chat.undefined;

import android.content.Context;
import android.view.View;

import com.solrotec.mbyy.im.adapter.chat.BaseMessageRow;
import com.galnovex.sns.im.entity.YYMessage;

public abstract class UndefinedMessageRow extends BaseMessageRow {

	public UndefinedMessageRow(Context context) {
		super(context);
	}

	@Override
	public View bindView(View convertView, final YYMessage message) {

		return convertView;
	}
}
