/*
 * Left-side location chat row: it inflates the left location layout on first use, builds a
 * LocationRowViewHolder with its progress view, and stores it as the view's tag, where
 * LocationMessageRow.bindView reads it.
 */
package com.solrotec.mbyy.im.adapter.chat.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;

public class LocationLeftMessageRow extends LocationMessageRow {

    public LocationLeftMessageRow(Context context) {
        super(context);
    }

    @Override
    public int getRowType() {
        return MessageEnum.LOCALTION_LEFT_MESSAGE_ENUM.ordinal();
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // Setup happens only for a fresh view; a recycled convertView already carries its holder
        // tag and is returned as is, so the holder is built once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.chat_left_location_message_row, parent, false);
            LocationRowViewHolder holder = new LocationRowViewHolder(
                    convertView);
            holder.initProgressView(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
}
