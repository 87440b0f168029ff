/*
 * Adds no views of its own and only gives undefined rows a BaseRowViewHolder tag.
 */
package com.solrotec.mbyy.im.adapter.chat.undefined;

import android.view.View;

import com.solrotec.mbyy.im.adapter.chat.BaseRowViewHolder;

public class UndefinedRowViewHolder extends BaseRowViewHolder {

	public UndefinedRowViewHolder(View convertView) {
		super(convertView);
	}
}
