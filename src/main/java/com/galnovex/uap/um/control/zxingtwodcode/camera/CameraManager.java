package com.galnovex.uap.um.control.zxingtwodcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The camera of the scanner: opens it on a surface, hands single preview frames and auto-focus
 * results to a handler, and knows the framing rectangle (in view pixels) the code is read from.
 * width/height/frameleft/frametop set that rectangle (0 = centred, 3/5 of the shorter side) and
 * take effect at the next init.
 */
public final class CameraManager {
	public static int width = 0;
	public static int height = 0;
	public static int frameleft = 0;
	public static int frametop = 0;
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
	private static CameraManager cameraManager;

	private final int viewWidth;
	private final int viewHeight;
	private Camera camera;
	private Point previewSize;
	private Rect framingRect;
	private boolean previewing;

	private CameraManager(int viewWidth, int viewHeight) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
	}

	public static void init(Context context, int viewWidth, int viewHeight) {
		if (cameraManager != null)
			cameraManager.closeDriver();
		cameraManager = new CameraManager(viewWidth, viewHeight);
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public boolean isPortrait() {
		return viewHeight > viewWidth;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera != null)
			return;
		camera = Camera.open();
		if (camera == null)
			throw new IOException("no camera");
		camera.setPreviewDisplay(holder);
		if (isPortrait())
			camera.setDisplayOrientation(90);
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewSize = new Point(size.width, size.height);
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to the handler as message (arg1 width, arg2 height, obj data).
	 */
	public void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera c) {
					handler.obtainMessage(message, previewSize.x, previewSize.y, data).sendToTarget();
				}
			});
		}
	}

	public void requestAutoFocus(final Handler handler, final int message) {
		if (camera != null && previewing) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera c) {
					handler.sendMessageDelayed(handler.obtainMessage(message, success), AUTO_FOCUS_INTERVAL_MS);
				}
			});
		}
	}

	public Rect getFramingRect() {
		if (framingRect == null) {
			int side = Math.min(viewWidth, viewHeight) * 3 / 5;
			int w = width > 0 ? width : side;
			int h = height > 0 ? height : side;
			int left = frameleft > 0 ? frameleft : (viewWidth - w) / 2;
			int top = frametop > 0 ? frametop : (viewHeight - h) / 2;
			framingRect = new Rect(left, top, left + w, top + h);
		}
		return framingRect;
	}

	/**
	 * The part of a frame (already turned to the view's orientation) under the framing
	 * rectangle, scaled from view to frame pixels and kept inside the frame.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int dataWidth, int dataHeight) {
		Rect r = getFramingRect();
		int left = Math.max(0, r.left * dataWidth / Math.max(1, viewWidth));
		int top = Math.max(0, r.top * dataHeight / Math.max(1, viewHeight));
		int right = Math.min(dataWidth, r.right * dataWidth / Math.max(1, viewWidth));
		int bottom = Math.min(dataHeight, r.bottom * dataHeight / Math.max(1, viewHeight));
		return new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, left, top, right - left, bottom - top, false);
	}
}
