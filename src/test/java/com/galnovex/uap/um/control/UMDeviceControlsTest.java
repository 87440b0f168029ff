package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.runtime.UMDevice;

import com.amap.api.maps2d.model.Marker;
import com.galnovex.uap.um.control.gaodemapview.GaodeInnerMapView;
import com.galnovex.uap.um.control.zxingtwodcode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ufida.mobile.platform.charts.series.Series;

/** Two-dimensional code scanning, the camera, the map view and the chart on a page. */
@RunWith(RobolectricTestRunner.class)
public class UMDeviceControlsTest {
	private ControlPage page;

	@Before
	public void setUp() {
		page = Robolectric.buildActivity(ControlPage.class).setup().get();
	}

	/** An NV21 preview frame (white) with the code's modules drawn black in its middle. */
	private static byte[] frame(int w, int h, String text) throws Exception {
		byte[] data = new byte[w * h * 3 / 2];
		Arrays.fill(data, (byte) 255);
		Arrays.fill(data, w * h, data.length, (byte) 128);
		if (text != null) {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
			int left = (w - 160) / 2, top = (h - 160) / 2;
			for (int y = 0; y < 160; y++)
				for (int x = 0; x < 160; x++)
					if (m.get(x, y))
						data[(top + y) * w + left + x] = 0;
		}
		return data;
	}

	@Test
	public void scannedCodeIsDecodedIntoThePageContext() throws Exception {
		UMTwoDCode scanner = page.put("scan", new UMTwoDCode(page), "width", "300", "height", "400",
				"bindfield", "ticket", "onscansuccess", "action:save");
		ShadowLooper.idleMainLooper();
		// The page comes to the front and the preview surface appears: the camera opens.
		scanner.onResume();
		scanner.surfaceCreated(new SurfaceView(page).getHolder());
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(CameraManager.get());
		Camera.Size size = camera.getParameters().getPreviewSize();

		// A frame without a code is read in vain and the next frame is asked for.
		shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, null));
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("", scanner.getProperty("code"));

		shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, "http://im.example/join/42"));
		for (int i = 0; i < 250 && page.actions.isEmpty(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		scanner.onPause();
		assertEquals("http://im.example/join/42", scanner.getProperty("code"));
		assertEquals("http://im.example/join/42", page.getValue("ticket"));
		assertEquals("[save]", page.actions.toString());
		assertTrue(shadowOf(camera).isReleased());
	}

	/** Starts the scanner the page started, reads text off it and hands its result back to the page. */
	private void scanOnTheScannerPage(String text) {
		Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
		UMTwoDCodeActivity scan = Robolectric.buildActivity(UMTwoDCodeActivity.class, started).setup().get();
		UMTwoDCode scanner = (UMTwoDCode) ((ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		scanner.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
		shadowOf(page).receiveResult(started, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
	}

	@Test
	public void scannedCodeLandsInThePageFieldFromTheServiceAndTheButton() throws Exception {
		UMDevice.captureTwodcode(new UMEventArgs(page, "bindfield", "ticket"));
		scanOnTheScannerPage("http://im.example/join/7");
		assertEquals("http://im.example/join/7", page.getValue("ticket"));

		UMTwoDCodeBtn button = page.put("scanbtn", new UMTwoDCodeBtn(page), "value", "扫码", "bindfield", "code2");
		page.dataBinding();
		button.performClick();
		scanOnTheScannerPage("票-42");
		page.dataCollect();
		assertEquals("票-42", page.getValue("code2"));
		assertEquals("扫码", button.getText().toString());
	}

	/** The camera page's picture path comes back to the camera button's bound field when it closes with one. */
	@Test
	public void pictureTakenFromTheCameraButtonLandsInTheBoundField() throws Exception {
		UMCameraBtn button = page.put("photo", new UMCameraBtn(page), "value", "拍照", "bindfield", "photo");
		button.performClick();
		Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
		UMCameraActivity camera = Robolectric.buildActivity(UMCameraActivity.class, started).setup().get();
		UMCamera cam = (UMCamera) ((ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		cam.surfaceCreated(cam.getHolder());
		cam.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ShadowLooper.idleMainLooper();
		camera.finish();
		shadowOf(page).receiveResult(started, Activity.RESULT_CANCELED, null);
		String path = (String) page.getValue("photo");
		assertTrue(path, path.endsWith(".jpg") && new File(path).exists());
		assertEquals("拍照", button.getText().toString());

		// backing out of the camera without a picture leaves the field as it was
		page.setValue("photo", "");
		button.performClick();
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("", page.getValue("photo"));
	}

	/** gotoMapView opens the map page, whose map fills the page around the given position. */
	@Test
	public void mapPageShowsTheMapAtTheGivenPosition() throws Exception {
		UMDevice.gotoMapView(new UMEventArgs(page, "posx", "39.993167", "posy", "116.473274"));
		Intent started = shadowOf(page).getNextStartedActivity();
		UMMapActivity mapPage = Robolectric.buildActivity(UMMapActivity.class, started).setup().visible().get();
		ShadowLooper.idleMainLooper();
		View map = ((ViewGroup) ((ViewGroup) mapPage.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertTrue(map.getWidth() > 0 && map.getHeight() > 0);
		assertEquals("39.993167", ((UMMapView) map).getProperty("posx"));
	}

	@Test
	public void mapShowsPlacesAndReportsATap() throws Exception {
		UMMapView map = page.put("map", new UMMapView(page), "width", "300", "height", "300", "onmapclick", "action:save");
		GaodeInnerMapView inner = (GaodeInnerMapView) map.getChildAt(0);
		int before = inner.getAmap().markers.size();
		map.setProperty("aroundpoi", "[{latitude:39.9965,longitude:116.4808,title:'望京SOHO'},"
				+ "{latitude:39.9895,longitude:116.4775,title:'望京公园'}]");
		assertEquals(before + 2, inner.getAmap().markers.size());

		// The address of the position is looked up and the marker moves there.
		map.setProperty("position", "{latitude:39.993167,longitude:116.473274}");
		ShadowLooper.idleMainLooper();
		Marker main = map.getMainMarker();
		assertEquals(39.993167, main.position.latitude, 1e-6);
		assertEquals("39.993167", map.getProperty("posx"));

		ShadowLooper.idleMainLooper();
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0);
		inner.dispatchTouchEvent(up);
		assertEquals("[save]", page.actions.toString());
		assertTrue(page.args.get(0).containkey("latitude"));

		// Data that is not a list leaves the markers as they are.
		int shown = inner.getAmap().markers.size();
		map.setProperty("aroundpoi", "望京");
		assertEquals(shown, inner.getAmap().markers.size());
	}

	@Test
	public void chartBuildsItsSeriesFromTheDataSource() {
		UMChartView chart = new UMChartView(page);
		page.root.addView(chart);
		chart.setProperty("datasource", "{ChartData:[{seriseName:'销售额',chartType:0,"
				+ "data:[{key:'一月',value:'12.5'},{key:'二月',value:'30'}]},"
				+ "{seriseName:'成本',chartType:0,data:[{key:'一月',value:'8'}]}]}");
		assertEquals(2, chart.getChart().getDataSeries().size());
		Series sales = chart.getChart().getDataSeries().get(0);
		assertEquals("销售额", sales.getName());
		assertEquals(2, sales.getPoints().size());
		assertEquals("12.5", sales.getPoints().get(0).getText());

		// A series missing its data leaves the chart as it was.
		chart.setProperty("datasource", "{ChartData:[{seriseName:'利润',chartType:0}]}");
		assertEquals("销售额", chart.getChart().getDataSeries().get(0).getName());
	}
}
