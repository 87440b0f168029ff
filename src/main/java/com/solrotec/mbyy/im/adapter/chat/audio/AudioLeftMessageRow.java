/*
 * Builds the row for a received audio message: the left-side audio layout is inflated once, and an
 * AudioRowViewHolder with its progress views is stored as the tag; binding and click handling come
 * from AudioMessageRow.
 */
package com.solrotec.mbyy.im.adapter.chat.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;

/**
 * 音频接收消息在左边显示
 */
public class AudioLeftMessageRow extends AudioMessageRow {
    public AudioLeftMessageRow(Context context) {
        super(context);
    }

    @Override
    public int getRowType() {
        // This value differs from the one AudioRightMessageRow returns, so callers can tell the
        // two layouts apart.
        return MessageEnum.AUDIO_LEFT_MESSAGE_ENUM.ordinal();
    }

    @Override
    public View getView(View convertView, ViewGroup viewGroup) {
        View row = convertView;
        // 布局
        if (null == row) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.item_audio_left, viewGroup, false);
            AudioRowViewHolder holder = new AudioRowViewHolder(row);
            holder.initProgressView(row);
            row.setTag(holder);
        }
        return row;
    }
}
