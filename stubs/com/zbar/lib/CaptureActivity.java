// Stand-in for the ZBar scanner's CaptureActivity: decodes (with zxing) the image file named by the system property zbar.image in place of the camera, and returns its text in "displayContents" and "result".
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CaptureActivity extends Activity {
	public static final String SETTING = "zbar.image";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView hint = new TextView(this);
		hint.setBackgroundColor(Color.BLACK);
		hint.setTextColor(Color.WHITE);
		hint.setGravity(Gravity.CENTER);
		hint.setText("将二维码放入框内，即可自动扫描");
		setContentView(hint);
		String path = System.getProperty(SETTING);
		Bitmap image = null;
		if (path != null) {
			byte[] bytes = new byte[(int) new File(path).length()];
			try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
				in.readFully(bytes);
				image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (IOException e) {
				hint.setText(e.toString());
			}
		}
		if (image == null) return;
		int w = image.getWidth(), h = image.getHeight();
		int[] pixels = new int[w * h];
		image.getPixels(pixels, 0, w, 0, 0, w, h);
		try {
			String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
			Intent data = new Intent();
			data.putExtra("displayContents", text);
			data.putExtra("result", text);
			setResult(RESULT_OK, data);
			finish();
		} catch (Exception e) {
			hint.setText("未识别到二维码");
		}
	}
}
