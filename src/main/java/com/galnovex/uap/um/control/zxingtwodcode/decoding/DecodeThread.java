package com.galnovex.uap.um.control.zxingtwodcode.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.galnovex.uap.um.control.UMTwoDCode;
import com.galnovex.uap.um.control.zxingtwodcode.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Thread that reads codes from preview frames; its handler answers each frame to the capture
 * handler with DECODE_SUCCEEDED (the Result) or DECODE_FAILED.
 */
final class DecodeThread extends Thread {
	private final CaptureActivityHandler captureHandler;
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(final UMTwoDCode scanner, CaptureActivityHandler captureHandler, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.captureHandler = captureHandler;
		if (decodeFormats != null && !decodeFormats.isEmpty())
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null)
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
			@Override
			public void foundPossibleResultPoint(ResultPoint point) {
				scanner.getViewfinderView().addPossibleResultPoint(point);
			}
		});
	}

	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		final MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == CaptureActivityHandler.DECODE)
					decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
				else if (message.what == CaptureActivityHandler.QUIT)
					Looper.myLooper().quit();
			}
		};
		handlerInitLatch.countDown();
		Looper.loop();
	}

	/**
	 * A frame of a portrait view comes from the camera turned by 90 degrees and is turned back
	 * before reading.
	 */
	private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
		CameraManager manager = CameraManager.get();
		if (manager.isPortrait()) {
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++)
				for (int x = 0; x < width; x++)
					rotated[x * height + height - y - 1] = data[x + y * width];
			data = rotated;
			int tmp = width;
			width = height;
			height = tmp;
		}
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(manager.buildLuminanceSource(data, width, height))));
		} catch (ReaderException re) {
		} finally {
			reader.reset();
		}
		if (result != null)
			Message.obtain(captureHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result).sendToTarget();
		else
			Message.obtain(captureHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
	}
}
