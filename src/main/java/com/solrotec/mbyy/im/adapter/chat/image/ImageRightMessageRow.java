/*
 * Right-side image chat row: it inflates the right image layout on first use, builds an
 * ImageRowViewHolder set up through initRightView, and stores it as the view's tag for
 * ImageMessageRow.bindView to read.
 */
package com.solrotec.mbyy.im.adapter.chat.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;

public class ImageRightMessageRow extends ImageMessageRow {

    public ImageRightMessageRow(Context context) {
        super(context);
    }

    @Override
    public int getRowType() {
        return MessageEnum.IMAGE_RIGHT_MESSAGE_ENUM.ordinal();
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // Setup happens only for a fresh view; a recycled convertView already carries its holder
        // tag and is returned unchanged, leaving binding to bindView.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.chat_right_image_message_row, parent, false);
            ImageRowViewHolder holder = new ImageRowViewHolder(
                    convertView);
            holder.initRightView(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
}
