package com.solrotec.mbyy.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.galnovex.uap.um.base.chartdata;
import com.galnovex.uap.um.base.umpchartview;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zbar.lib.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The third-party widgets as the screens call them: pull-to-refresh list, QR scan for a result, chart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanRefreshChartTest {

	private void touch(AbPullToRefreshView v, int action, float y) {
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 20, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void pullingTheListFiresRefreshThenLoadMore() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		AbPullToRefreshView pull = new AbPullToRefreshView(a, null);
		ListView list = new ListView(a);
		list.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, Arrays.asList("一", "二", "三")));
		pull.addView(list);
		final List<String> fired = new ArrayList<String>();
		pull.setOnHeaderRefreshListener(v -> fired.add("refresh"));
		pull.setOnFooterLoadListener(v -> fired.add("load"));
		a.setContentView(pull);
		shadowOf(Looper.getMainLooper()).idle();

		touch(pull, MotionEvent.ACTION_DOWN, 50);
		touch(pull, MotionEvent.ACTION_MOVE, 100);
		touch(pull, MotionEvent.ACTION_MOVE, 400);
		touch(pull, MotionEvent.ACTION_UP, 400);
		assertEquals(Arrays.asList("refresh"), fired);
		assertTrue(pull.getHeaderView().getLayoutParams().height > 0);
		// a second pull while the refresh runs does nothing
		touch(pull, MotionEvent.ACTION_DOWN, 50);
		touch(pull, MotionEvent.ACTION_MOVE, 400);
		touch(pull, MotionEvent.ACTION_UP, 400);
		pull.onHeaderRefreshFinish();
		assertEquals(0, pull.getHeaderView().getLayoutParams().height);

		// the three rows fit, so the list is at its bottom too: pulling up loads more
		touch(pull, MotionEvent.ACTION_DOWN, 400);
		touch(pull, MotionEvent.ACTION_MOVE, 350);
		touch(pull, MotionEvent.ACTION_MOVE, 50);
		touch(pull, MotionEvent.ACTION_UP, 50);
		assertEquals(Arrays.asList("refresh", "load"), fired);
	}

	/** Writes the image as a PNG, names it in the scanner's setting and scans it as the screens do (request 4). */
	private CaptureActivity scan(BitMatrix code) throws Exception {
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, code != null && code.get(x, y) ? 0 : 0xFFFFFF);
		File png = File.createTempFile("scan", ".png");
		ImageIO.write(image, "png", png);
		System.setProperty(CaptureActivity.SETTING, png.getPath());
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		caller.startActivityForResult(new Intent(caller, CaptureActivity.class), 4);
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
	}

	@Test
	public void scanningAQrCodeReturnsItsText() throws Exception {
		CaptureActivity capture = scan(new QRCodeWriter().encode("qun10086", BarcodeFormat.QR_CODE, 200, 200));
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("qun10086", shadowOf(capture).getResultIntent().getExtras().getString("displayContents"));
		assertEquals("qun10086", shadowOf(capture).getResultIntent().getExtras().get("result"));
	}

	@Test
	public void scanningAnImageWithoutCodeKeepsScanning() throws Exception {
		CaptureActivity capture = scan(null);
		assertFalse(capture.isFinishing());
		assertNull(shadowOf(capture).getResultIntent());
	}

	@Test
	public void chartDrawsEachBarAsHighAsItsValue() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		umpchartview chart = new umpchartview(a);
		chartdata data = new chartdata();
		data.setSeriseName("销量");
		data.setChartType(0);
		data.setKeyArr(new String[] { "一月", "二月", "三月" });
		data.setValueArr(new String[] { "3", "5", "2" });
		chart.setSerisedata(Arrays.asList(data));
		chart.measure(400, 300);
		chart.layout(0, 0, 400, 300);
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(b));

		int bar = Color.HSVToColor(new float[] { Math.abs("Nature".hashCode()) % 360, 0.65f, 0.9f });
		List<Integer> heights = new ArrayList<Integer>();
		int run = 0;
		for (int x = 0; x < 400; x++) {
			int h = 0;
			for (int y = 0; y < 300; y++) if (b.getPixel(x, y) == bar) h++;
			if (h > 0) run = Math.max(run, h);
			else if (run > 0) {
				heights.add(run);
				run = 0;
			}
		}
		assertTrue(heights.toString(), heights.size() >= 3);
		assertEquals(3 / 5.0, heights.get(0) / (double) heights.get(1), 0.05);
		assertEquals(2 / 5.0, heights.get(2) / (double) heights.get(1), 0.05);
	}
}
