/*
 * Keeps the share card's container, image, title and description views from an inflated share row,
 * next to the base holder's fields such as viewFrame, so ShareMessageRow.bindView needs no
 * repeated lookups.
 */
package com.solrotec.mbyy.im.adapter.chat.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.BaseRowViewHolder;

public class ShareRowViewHolder extends BaseRowViewHolder {

	View shareContainer;
	ImageView shareImage;
	TextView shareTitle;
	TextView shareDesc;

	public ShareRowViewHolder(View convertView) {
		super(convertView);
		shareContainer = convertView.findViewById(R.id.chat_share_row);
		shareImage = (ImageView) convertView.findViewById(R.id.share_image);
		shareTitle = (TextView) convertView.findViewById(R.id.share_title);
		shareDesc = (TextView) convertView.findViewById(R.id.share_desc);
	}
}
