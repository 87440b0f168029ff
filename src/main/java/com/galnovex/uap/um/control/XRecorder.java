/*
 * Single-button audio recorder: a tap, or the start and stop properties, toggles between waiting
 * and recording, and the button icon follows the state. start() records microphone audio as AMR-NB
 * in a 3GP container to the path held in mSrc. When no path is set, it invents a random file name,
 * so the out property then reports where the audio went. The two-value mStatus guards both
 * directions, so a repeated start or stop is ignored. Remaining properties and lifecycle calls go
 * to a ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.runtime.UMFile;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.File;

/**
 * 音频录制控件，点击按钮开始或停止录音<br>
 * 录制的音频格式是3gp格式
 */
public class XRecorder extends LinearLayout implements UMThirdControl {
	private static final String TAG = XRecorder.class.getName();
	/**
	 * WAITTING (-1) means idle and RECORDING (1) means a recorder is running. getProperty reports
	 * them as "waitting" and "recording".
	 */
	private static final int WAITTING = -1;
	/**
	 * 录音按钮的id
	 */
	private static final int PLAY_ID = 1;
	private static final int STOP_ID = 2;
	private static final String STATUS = "status";
	private static final int RECORDING = 1;
	private int mStatus = WAITTING;
	private static final String OUT = "out";
	private static final String THREE_GPP = "3gp";
	private static final String START = "start";
	private static final String STOP = "stop";
	private MediaRecorder mRecorder = null;
	private View btnPlay = null;

	/**
	 * The one button toggles by status, so the same tap either starts or stops recording.
	 */
	private OnClickListener playControl = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (getStatus() == WAITTING)
				start();
			else
				stop();
		}
	};
	/**
	 * 组件的声明周期管理
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	public XRecorder(Context context) {
		super(context);
		initView(context);
	}

	public XRecorder(Context context, AttributeSet attrs) {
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

		int size = UMAttributeHelper.getSize("50dp");
		addView(btnPlay, size, size);
	}

	final int getStatus() {
		return mStatus;
	}

	private void setStatus(int value) {
		mStatus = value;
	}

	final void start() {
		// A second start while recording is ignored, keeping the running recorder.
		if (getStatus() == RECORDING)
			return;
		String outFile = getSource();
		// With no out path, a random 3gp file name is generated and stored, so later starts reuse
		// the same path.
		if (TextUtils.isEmpty(outFile)) {
			outFile = UMFile.getRandomFileName(THREE_GPP).getAbsolutePath();
			setSource(outFile);
		}
		// The stored path is resolved through ThirdControl.getFile before being handed to the
		// recorder.
		File mRecAudioFile = ThirdControl.getFile(getContext(), outFile);

		try {
			mRecorder = new MediaRecorder();
			// MediaRecorder needs source, then format, then encoder, then output file before
			// prepare(), so this order must be kept.
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
			mRecorder.prepare();
			mRecorder.start();
			// Status changes to RECORDING only after start() succeeds. After any failure the
			// control stays waiting, and the next tap tries again.
			setStatus(RECORDING);

			// While recording, the button shows the delete icon and acts as the stop control.
			btnPlay.setBackgroundResource(android.R.drawable.ic_delete);
			Toast.makeText(getContext(), "\u5f00\u59cb\u5f55\u97f3", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getContext(), "\u5f55\u97f3\u5931\u8d25 - " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void setSource(String value) {
		mSrc = value;
	}

	final void stop() {
		if (getStatus() == WAITTING)
			return;
		// Status and icon are reset before stopping, so the control returns to waiting even when
		// stop() throws. stop() throws if no valid audio was captured, e.g. right after start; the
		// recorder and the microphone are still released.
		setStatus(WAITTING);
		btnPlay.setBackgroundResource(android.R.drawable.ic_media_play);
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (Exception e) {
			} finally {
				mRecorder.reset();
				mRecorder.release();
			}
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String key) {
		if (key.equalsIgnoreCase(OUT))
			return getSource();
		else if (key.equalsIgnoreCase(STATUS))
			if (getStatus() == RECORDING)
				return "recording";
			else
				return "waitting";
		return mControl.getProperty(key);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	/**
	 * 设置disabled默认属性
	 */
	private static final String DISABLED = "disabled";

	@Override
	public void setProperty(UMAttributeSet attributes) {
		// 对disabled的处理
		if (attributes.containsKey(DISABLED))
			setProperty(DISABLED, attributes.get(DISABLED));
		// disabled is applied first through the single-key setter. The full set, disabled
		// included, then goes to mControl.
		mControl.setProperty(attributes);
	}

	@Override
	public void setProperty(String key, String value) {
		// start and stop are commands: they act at once and are not stored.
		if (key.equalsIgnoreCase(START)) {
			start();
		} else if (key.equalsIgnoreCase(STOP)) {
			stop();
		} else {
			// out is stored locally and still forwarded to mControl.
			if (key.equalsIgnoreCase(OUT))
				setSource(value);
			if (key.equalsIgnoreCase(DISABLED)) {
				// Only the exact string "false" enables; any other value, such as "False" or "no",
				// disables both the layout and the button. In this setter disabled is not
				// forwarded to mControl.
				if (value.equals("false")) {
					setEnabled(true);
					btnPlay.setEnabled(true);
				} else {
					setEnabled(false);
					btnPlay.setEnabled(false);
				}
			} else
				mControl.setProperty(key, value);
		}
	}

	private String mSrc = "";

	@Override
	public void setup() {
		mControl.setup();
	}
}
