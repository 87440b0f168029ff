/*
 * Builds the row for a sent audio message. The right-side audio layout is inflated once and tagged
 * with an AudioRowViewHolder prepared by initRightView, instead of the progress views used on the
 * left.
 */
package com.solrotec.mbyy.im.adapter.chat.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;

/**
 * 音频发送消息在右边显示
 */
public class AudioRightMessageRow extends AudioMessageRow {
    public AudioRightMessageRow(Context context) {
        super(context);
    }

    @Override
    public int getRowType() {
        return MessageEnum.AUDIO_RIGHT_MESSAGE_ENUM.ordinal();
    }

    @Override
    public View getView(View convertView, ViewGroup viewGroup) {
        View row = convertView;
        // 布局
        if (null == row) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.item_audio_right, viewGroup, false);
            AudioRowViewHolder holder = new AudioRowViewHolder(row);
            holder.initRightView(row);
            row.setTag(holder);
        }
        return row;
    }
}
