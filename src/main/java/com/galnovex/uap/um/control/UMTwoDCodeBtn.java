package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.UMBinder;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.UMDevice;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * Button that opens UMTwoDCodeActivity when clicked, through UMDevice.captureTwodcode.
 */
public class UMTwoDCodeBtn extends UMButton implements View.OnClickListener,UMControl {

	private String data;// 控件获取到的二维码数据

	public String getCode()
	{
		return this.data;
	}
	ThirdControl mControl = new ThirdControl(this);

	public UMTwoDCodeBtn(Context context) {
		super(context);
		// Only this constructor registers the click listener. Instances built from XML attributes
		// do not open the scanner on click.
		this.setOnClickListener(this);
	}

	public UMTwoDCodeBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMTwoDCodeBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View v) {
		startTwoDCodeActivity();
	}

	public void startTwoDCodeActivity() {
		// The scanner is started with the button's attributes (bindfield, callback, frame...) as
		// the capture service's arguments, so its result comes back to the page.
		UMEventArgs args = new UMEventArgs((UMActivity) getContext());
		for (String key : mControl.getAttributes().keySet())
			args.put(key, mControl.getAttributes().get(key));
		UMDevice.captureTwodcode(args);
	}

	/*************************** for UMControl （接口方法） **********************************/
	@Override
	public void setEvent(String key, OnEventListener listener) {
		mControl.setEvent(key, listener);
	}

	@Override
	public void setProperty(UMAttributeSet attrs) {
		mControl.setProperty(attrs);
	}

	@Override
	public void setProperty(String key, String value){
		super.setProperty(key, value);		
	}
	
	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, CodeBinder.class);
	}

	@Override
	public IBinder getBinder(boolean create) {
		return mControl.getBinder(this, CodeBinder.class, create);
	}

	/**
	 * The bind field names where the scanned code goes; the button's word is neither bound nor
	 * collected.
	 */
	public static class CodeBinder extends UMBinder {
		public CodeBinder(IUMContextAccessor dataSource) {
			super(dataSource);
		}

		@Override
		public void dataBinding() {
		}

		@Override
		public void dataCollect() {
		}
	}

}
