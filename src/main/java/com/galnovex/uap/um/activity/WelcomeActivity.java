/*
 * Shows a full-screen launch image, or a plain color when none loads, and after a short delay
 * starts the page whose intent action is named by the uaplauncher manifest meta-data. The delayed
 * runnable is cancelled in onDestroy, the bitmap is recycled in onStop, and the splash finishes
 * itself when restarted, so returning from the launched page does not show it again.
 */
package com.galnovex.uap.um.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.log.ULog;
import com.galnovex.uap.um.util.BitmapUtil;

public class WelcomeActivity extends UMActivity {
	private static final int mBgColor = Color.parseColor("#E11714");// #E11714
	private LinearLayout root = null;

	/**
	 * Time onCreate began, in milliseconds; stays -1 until then and is passed to ULog.time.
	 */
	long mStart = -1;

	private final Handler mHandler = new Handler();
	private Runnable mLaunchRunnable = null;

	@Override
	public String getContextName() {
		return null;
	}

	@Override
	public String getControllerName() {
		return null;
	}

	@Override
	public String getNameSpace() {
		return null;
	}

	@Override
	public void onAfterInit() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mStart = System.currentTimeMillis();

		// Also stores the bitmap in bitmapBackground so onStop can recycle it.
		Drawable drawable = loadLaunchBitmap("launch");
		if (drawable == null) {
			drawable = new ColorDrawable(mBgColor);
		}

		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageDrawable(drawable);
		setContentView(imageView);

		mLaunchRunnable = new Runnable() {
			public void run() {
				// A missing uaplauncher entry yields the default none, and then only a toast is
				// shown, leaving the splash on screen.
				String launcher = getMetaDataValue("uaplauncher", "none");
				ULog.time("start2", mStart);
				if (launcher.equals("none")) {
					Toast.makeText(WelcomeActivity.this,
							"No Start view found! ", Toast.LENGTH_LONG).show();
				} else {
					ApplicationContext.getCurrent(WelcomeActivity.this);
					startPage(launcher);
				}

			}
		};
		// Runs on the main thread after 680 ms; the Runnable reference is kept so onDestroy can
		// cancel it.
		mHandler.postDelayed(mLaunchRunnable, 680);

	}

	@Override
	public void onDestroy() {
		// If the activity is destroyed inside the 680 ms window, the launch never happens.
		if (mLaunchRunnable != null) {
			mHandler.removeCallbacks(mLaunchRunnable);
		}
		super.onDestroy();
	}

	@Override
	public void onInit(Bundle savedInstanceState) {

	}

	/**
	 * onRestart runs only when this stopped activity comes back to the foreground, for example on
	 * back from the launched page; it finishes instead of redisplaying.
	 */
	@Override
	protected void onRestart() {
		ULog.time("start", mStart);
		super.onRestart();
		finish();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Release the launch bitmap once the page is no longer visible
		if (bitmapBackground != null && !bitmapBackground.isRecycled()) {
			bitmapBackground.recycle();
		}
	}

	protected void startPage(String launcher) {

		// An intent data string equal to sys_debug, ignoring case, sets the sys_debug value in
		// ApplicationContext before the launch.
		String rootPage = getIntent().getDataString();
		if (rootPage != null && rootPage.equalsIgnoreCase("sys_debug")) {
			ApplicationContext.getCurrent(this).setValue("sys_debug", "true");
		}
		// The launcher value is used as an intent action, not a class name.
		Intent intent = new Intent(launcher);
		startActivity(intent);
		// 背景色渐变退出动画
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * A negative height gives the view weight 999 so it takes the leftover space; otherwise height
	 * is a fixed pixel size. It is first added with height 0 so only the weight sizes it.
	 */
	private void addLView(LinearLayout parentLayout, View lView, int height) {
		parentLayout.addView(lView, ViewGroup.LayoutParams.MATCH_PARENT, 0);
		if (height < 0) {
			((LinearLayout.LayoutParams) lView.getLayoutParams()).weight = 999;
		} else {
			((LinearLayout.LayoutParams) lView.getLayoutParams()).height = height;
		}
	}

	/* 获取 启动画面Bitmap的资源id */
	private int getLaunchBitmap(String launchKey) {
		// getIdentifier returns 0 when the package has no drawable with this name.
		return getResources().getIdentifier(launchKey, "drawable",
				getPackageName());
	}

	/* 获取 logo图片 */
	private ImageView getLogoImage() {
		ImageView logoImg = new ImageView(this);
		// Logo图文件路径
		logoImg.setImageDrawable(BitmapUtil.getDrawableFromSrc("", "logo.png"));
		return logoImg;
	}

	// 用于获取配置到清单文件（AndroidManifest.xml）中的app元数据
	private String getMetaDataValue(String name) {
		// Never returns null: an unknown package or a missing key raises RuntimeException, and
		// non-string meta-data such as numbers comes back through toString.
		Object value = null;
		PackageManager packageManager = getPackageManager();
		try {
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				value = applicationInfo.metaData.get(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(
					"Could not read the name in the manifest file.", e);
		}
		if (value == null) {
			throw new RuntimeException("The name '" + name
					+ "' is not defined in the manifest file's meta data.");
		}
		return value.toString();
	}

	final String getMetaDataValue(final String name, final String def) {
		// Any failure of the one-argument lookup falls back to def, e.g. a missing uaplauncher
		// gives none.
		String value = def;
		try {
			String _value = getMetaDataValue(name);
			if (_value != null) {
				value = _value;
			}
		} catch (Exception e) {

		}

		return value;
	}

	/* 获取 Power下方的文字描述 */
	private TextView getPowerText() {
		TextView txt = new TextView(this);
		txt.setText("Power by UAP Mobile");
		txt.setTextColor(Color.WHITE);
		txt.setTextSize(11);
		txt.setGravity(Gravity.CENTER);
		return txt;
	}

	Bitmap bitmapBackground = null;

	private Drawable loadLaunchBitmap(String bitmapID) {
		// bitmapBackground is shared with onStop; it stays null when loadIdImage finds nothing.
		bitmapBackground = BitmapUtil.loadIdImage(bitmapID, this);
		if (bitmapBackground == null) {
			return null;
		}
		return new BitmapDrawable(bitmapBackground);
	}

}
