package com.solrotec.mbyy.util;

import android.media.MediaRecorder;

import java.io.File;

/**
 * 录音：start 开始录到外部存储的缓存目录，stop 结束并返回文件路径（失败为 null）。
 */
public class VoiceRecorder {
	private static final VoiceRecorder instance = new VoiceRecorder();
	private MediaRecorder recorder;
	private String file;

	public static VoiceRecorder getInstance() {
		return instance;
	}

	public synchronized void start() {
		stop();
		File dir = new File(AppPaths.rootDir + AppPaths.cacheDir);
		dir.mkdirs();
		file = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getPath();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			if (recorder != null) {
				recorder.release();
			}
			recorder = null;
			file = null;
		}
	}

	public void startRecording() {
		start();
	}

	public synchronized String stop() {
		if (recorder == null) {
			return null;
		}
		String result = file;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			result = null;
		}
		recorder.release();
		recorder = null;
		file = null;
		return result != null && new File(result).exists() ? result : null;
	}

	public String stopRecording() {
		return stop();
	}
}
