/*
 * Horizontal row of two square buttons that play and pause one audio source, driven either by taps
 * or by the string property interface. Property keys src, loop, autoplay, play and stop are
 * handled here; src and loop, like every other key, are then also passed to the shared
 * ThirdControl, which supplies init, setup, events and the full property dump. Each play() throws
 * away the current MediaPlayer and builds a fresh one from mSrc, so a loop change reaches the
 * player only on the next play. onDestroy releases the player without building a replacement.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.IActivityEvents;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * 音频播放控件，带有播放和暂停两个按钮<br>
 * 某个文件播放过程中，如果重新播放，之前的播放器将被重置<br>
 */
public class XAudio extends LinearLayout implements UMThirdControl,
		IActivityEvents {
	private static final String TAG = XAudio.class.getName();

	/**
	 * 播放和暂停按钮的id
	 */
	private static final int PLAY_ID = 1;
	private static final int PAUSE_ID = 2;

	private static final String AUTO_PLAY = "autoplay";
	private static final String LOOP = "loop";
	/**
	 * 声音文件的路径
	 */
	private static final String SRC = "src";

	private static final String PLAY = "play";

	private static final String STOP = "stop";

	/**
	 * Null until the first play() call. Each call replaces it, even if loading then fails, and
	 * onDestroy sets it back to null.
	 */
	private MediaPlayer mediaPlayer = null;
	private boolean autoPlay = false;
	private View btnPlay = null;
	private View btnPause = null;

	private OnClickListener playControl = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == PLAY_ID) {
				play();
			}
			if (v.getId() == PAUSE_ID) {
				pause();
			}
		}
	};
	/**
	 * 组件的声明周期管理
	 */
	protected ThirdControl mControl = new ThirdControl(this);
	private boolean mLoop = false;
	private String mSrc = "";

	public XAudio(Context context) {
		super(context);
		initView(context);
	}

	public XAudio(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private String getSource() {
		return mSrc;
	}

	private void initView(Context context) {
		setOrientation(HORIZONTAL);

		btnPlay = new View(context);
		btnPlay.setId(PLAY_ID);
		btnPlay.setBackgroundResource(android.R.drawable.ic_media_play);
		btnPlay.setOnClickListener(playControl);

		btnPause = new View(context);
		btnPause.setId(PAUSE_ID);
		btnPause.setBackgroundResource(android.R.drawable.ic_media_pause);
		btnPause.setOnClickListener(playControl);

		// Both buttons are square, sized from the "50dp" string by UMAttributeHelper.
		int size = UMAttributeHelper.getSize("50dp");
		addView(btnPlay, size, size);
		addView(btnPause, size, size);
	}

	/**
	 * Does nothing before the first play(). Pause keeps the position, but a later tap on play
	 * starts from the beginning because play() builds a new player.
	 */
	final void pause() {
		if (mediaPlayer != null)
			mediaPlayer.pause();
	}

	final void play() {
		// An empty or null source makes play a silent no-op. Autoplay set before src therefore
		// does nothing until setSource supplies a path.
		if (TextUtils.isEmpty(mSrc))
			return;

		// Any previous player is reset and released first, so two sources never play at once.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		try {
			if (mSrc.toLowerCase().startsWith("file:///android_asset/")) {
				String subFile = mSrc.substring("file:///android_asset/"
						.length());
				AssetFileDescriptor fd = getContext().getAssets()
						.openFd(subFile);
				try {
					mediaPlayer.setDataSource(fd.getFileDescriptor(),
							fd.getStartOffset(), fd.getLength());
				} finally {
					// The asset descriptor is closed in finally, whether setDataSource succeeded
					// or threw.
					fd.close();
				}
			} else {
				// Any other value is resolved to a file through ThirdControl.getFile and passed by
				// its absolute path.
				mediaPlayer.setDataSource(ThirdControl.getFile(getContext(),
						mSrc).getAbsolutePath());
			}
			mediaPlayer.setLooping(isLoop());
			// prepare() is synchronous, so loading happens on the calling thread before start().
			mediaPlayer.prepare();
			mediaPlayer.start();

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}

	private void setSource(String value) {
		mSrc = value;
		if (isAutoPlay())
			play();
	}

	private void stop() {
		if (mediaPlayer != null)
			mediaPlayer.stop();
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	@Override
	public String getProperty(String key) {
		// autoplay and loop report their own name when on and "none" when off, matching the values
		// setProperty treats as true.
		if (key.equalsIgnoreCase(AUTO_PLAY))
			if (isAutoPlay())
				return AUTO_PLAY;
			else
				return "none";
		else if (key.equalsIgnoreCase(SRC))
			return getSource();
		else if (key.equalsIgnoreCase(LOOP))
			if (isLoop())
				return LOOP;
			else
				return "none";
		return mControl.getProperty(key);
	}

	@Override
	public void init() {
		mControl.init();
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public boolean isLoop() {
		return mLoop;
	}

	@Override
	public void onDestroy() {
		// Calling stop() before release ends playback. Setting the field to null afterwards lets a
		// later play() start clean and makes a repeated onDestroy do nothing.
		if (mediaPlayer != null) {
			stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	public void setAutoPlay(boolean value) {
		// Playback starts only on a false-to-true change, so setting autoplay on twice does not
		// restart the sound.
		if (!autoPlay && value)
			play();
		autoPlay = value;
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	public void setLoop(boolean loop) {
		mLoop = loop;
	}

	@Override
	public void setProperty(UMAttributeSet attributes) {
		mControl.setProperty(attributes);
	}

	/**
	 * 设置属性，play、stop、autoplay等特殊属性先处理，其余属性交给mControl
	 */
	@Override
	public void setProperty(String key, String value) {
		// play, stop and autoplay act here and are never forwarded to mControl.
		if (key.equalsIgnoreCase(PLAY)) {
			play();
		} else if (key.equalsIgnoreCase(STOP)) {
			stop();
		} else if (key.equalsIgnoreCase(AUTO_PLAY)) {
			// Only the value "autoplay", in any case, turns it on; for example, "true" turns it
			// off.
			setAutoPlay(AUTO_PLAY.equalsIgnoreCase(value));
		} else {
			// src and loop are applied locally and then still forwarded to mControl, along with
			// every other key.
			if (key.equalsIgnoreCase(SRC))
				setSource(value);
			if (key.equalsIgnoreCase(LOOP))
				setLoop(LOOP.equalsIgnoreCase(value));
			mControl.setProperty(key, value);
		}

	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
