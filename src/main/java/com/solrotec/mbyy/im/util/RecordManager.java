package com.solrotec.mbyy.im.util;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.solrotec.mbyy.R;

/**
 * 语音消息播放：同一时刻只播一条；再点正在播的那条即停止。播放时图标换成播放动画（收到的朝左，发出的朝右），停止后复原。
 */
public class RecordManager {
	private static final RecordManager INSTANCE = new RecordManager();
	private MediaPlayer player;
	private String playingPath;
	private ImageView playingView;
	private int playingDirection;

	public static RecordManager getInstance() {
		return INSTANCE;
	}

	public synchronized void play(String path, ImageView view, int direction) {
		boolean same = path.equals(playingPath);
		stop();
		if (same) {
			return;
		}
		try {
			player = new MediaPlayer();
			player.setDataSource(path);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stop();
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			stop();
			return;
		}
		playingPath = path;
		playingView = view;
		playingDirection = direction;
		view.setImageResource(direction == 0 ? R.drawable.audio_animation_play_left : R.drawable.audio_animation_play_right);
		if (view.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) view.getDrawable()).start();
		}
	}

	public synchronized void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
		if (playingView != null) {
			playingView.setImageResource(playingDirection == 0 ? R.drawable.im_audio_play_left_3 : R.drawable.im_audio_play_right_3);
		}
		playingPath = null;
		playingView = null;
	}
}
