package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.UMCameraBinder;
import com.galnovex.uap.um.core.OnUMActivityResultListener;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * Button that opens UMCameraActivity. The saved photo path is read back through getCameraFile and,
 * when the camera closes with a new picture, written to the button's bind field.
 */
public class UMCameraBtn extends UMButton implements View.OnClickListener,
		UMControl {

	ThirdControl mControl = new ThirdControl(this);
	private String file;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public UMCameraBtn(Context context) {
		super(context);
		// Only this constructor registers the click listener. Buttons made by the other
		// constructors do not open the camera.
		setOnClickListener(this);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public UMCameraBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public UMCameraBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 获取照片路径
	 * 
	 * @Title: getCameraFile
	 */
	public String getCameraFile() {

		// Reads UMCamera's static path, null until a picture has been saved, and also stores it in
		// file.
		return file = UMCamera.getJpgfileStr();
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void init() {
		mControl.init();
	}

	/**
	 * 监听按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		startCameraActivity();
	}

	/**
	 * 设置事件
	 */
	@Override
	public void setEvent(String eventName, OnEventListener eventListener) {
		mControl.setEvent(eventName, eventListener);
	}

	/**
	 * 设置拍照属性
	 */
	@Override
	public void setProperty(UMAttributeSet attrs) {
		mControl.setProperty(attrs);
	}

	@Override
	public void setProperty(String key, String value) {
		super.setProperty(key, value);
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	/**
	 * 启动拍照Activity
	 */
	public void startCameraActivity() {
		Intent intent = new Intent(getContext(), UMCameraActivity.class);
		// The context must be a UMActivity, which hands the camera's close back here.
		UMActivity activity = (UMActivity) getContext();
		final String before = UMCamera.getJpgfileStr();
		activity.setOnUMActivityResultListener(new OnUMActivityResultListener() {
			@Override
			public void onUMActivityResult(UMActivity page, int requestCode, int resultCode, Intent data) {
				// only a picture saved while the camera was open lands in the field
				if (getBinder() != null && UMCamera.getJpgfileStr() != before) {
					getBinder().dataCollect(null);
					page.dataBinding();
				}
			}
		});
		activity.startActivityForResult(intent, 0);

	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMCameraBinder.class);
	}

	@Override
	public IBinder getBinder(boolean create) {
		return mControl.getBinder(this, UMCameraBinder.class, create);
	}

}
