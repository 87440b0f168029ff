/*
 * Caches the audio bubble views of one inflated row, so binds reuse them instead of searching
 * again; the fields are package-private for AudioMessageRow.
 */
package com.solrotec.mbyy.im.adapter.chat.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.BaseRowViewHolder;

/**
 * 视图持有者模式
 */
public class AudioRowViewHolder extends BaseRowViewHolder {
    ImageView imageAudioPlay;
    View viewAudio;
    TextView audioTime;
    ImageView audioUnread;

    public AudioRowViewHolder(View view) {
        super(view);
        // viewAudio is the clickable bubble whose width bindView resizes.
        viewAudio = view.findViewById(R.id.audio_layout);
        imageAudioPlay = (ImageView) view.findViewById(R.id.audio_image);
        audioUnread = (ImageView) view.findViewById(R.id.audio_unread);
        audioTime = (TextView) view.findViewById(R.id.audio_time);
    }
}
