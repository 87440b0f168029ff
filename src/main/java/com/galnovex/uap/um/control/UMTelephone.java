/*
 * Button control that, once init has run, opens a choice dialog on each click to call or text the
 * number stored from its content property. The click handler builds a new UMAlertDialog every
 * time. When an option is picked, it checks the SIM state and then starts either a direct call
 * intent or an SMS intent. If the number is null or empty, picking an option does nothing. Binder
 * and event calls are passed to mControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMTelephoneBinder;
import com.galnovex.uap.um.control.alertdialog.UMAlertDialog;
import com.galnovex.uap.um.third.ThirdControl;

public class UMTelephone extends UMButton implements UMControl,IBindingAble{

	protected ThirdControl mControl = new ThirdControl(this);
	
	UMAlertDialog umDialog = null;
	int halign;
	int valign;
	Context mContext = null;
	String phoneNum = null;
	
	public UMTelephone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public UMTelephone(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public UMTelephone(Context context) {
		super(context);
		// mContext is used by the dialog, the SIM check and the intents.
		mContext = context;
	}

	public IBinder getBinder() {
		return mControl.getBinder(this, UMTelephoneBinder.class);
	}

	public IBinder getBinder(boolean isAttribute) {
		return mControl.getBinder(this,UMTelephoneBinder.class,isAttribute);
	}

	/**
	 * The click listener is installed only here, so clicks do nothing until init has been called.
	 */
	public void init() {
		mControl.init();
		showPhoneDialog();	
	}

	public void setBinder(IBinder ibinder) {
		mControl.setBinder(ibinder);
	}

	public void setEvent(String eventName, OnEventListener listener) {
		mControl.setEvent(eventName, listener);
	}

	public void setProperty(UMAttributeSet umAttributeSet) {
		super.setProperty(umAttributeSet);
	}

	/**
	 * The base button handles the key first. content then also becomes the dialed number. For
	 * disabled, only the exact value "disabled" disables the button, and any other value enables
	 * it.
	 */
	public void setProperty(String key, String value) {
		super.setProperty(key, value);
		if(key.equals("content")){
			phoneNum = new String(value);
		}
		else if(key.equals("disabled")){
			if(value.equals("disabled"))
				this.setUMButtonEnable(false);
			else
				this.setUMButtonEnable(true);
		}
	}

	/**
	 * Only mControl is set up here; the button's own setup is not called.
	 */
	public void setup() {
		mControl.setup();
	}

	
	public void showPhoneDialog() {
		this.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				umDialog = new UMAlertDialog(mContext);
				String strs[] = new String[2];
				strs[0] = "打电话";
				strs[1] = "发短信";
				umDialog.addUMAlertDialogItems(strs, new DialogInterface.OnClickListener(){

					public void onClick(DialogInterface dialog, int which) {
						// An absent SIM only shows a toast, and neither the call nor the SMS
						// screen opens.
						TelephonyManager mTelephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
						int simState = mTelephonyManager.getSimState();
						if(TelephonyManager.SIM_STATE_ABSENT == simState){
							Toast.makeText(mContext, "请确认sim卡是否插入或者sim卡暂时不可用！", Toast.LENGTH_SHORT).show();
						}
						else{
							// which is the index into strs: 0 is the call item and 1 is the SMS
							// item.
							if(which == 0){
								if(phoneNum != null && phoneNum.length() > 0){
									Intent callIntent=new Intent();
									callIntent.setAction("android.intent.action.CALL");
									// ACTION_CALL dials at once without a confirmation screen,
									// which Android allows only with the CALL_PHONE permission.
									callIntent.setData(Uri.parse("tel:"+phoneNum));
									mContext.startActivity(callIntent);
								}
							}
							else if(which == 1){
								if(phoneNum != null && phoneNum.length() > 0){
									Intent smsIntent = new Intent();
									smsIntent.setAction("android.intent.action.SENDTO");
									// SENDTO with an smsto: URI opens a messaging app addressed to
									// the number.
									smsIntent.setData(Uri.parse("smsto:"+phoneNum));
									mContext.startActivity(smsIntent);
								}
							}
						}
					}
				});
				// create must come before show so that the items are built into the dialog.
				umDialog.create();
				umDialog.show();
			}
		});
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

}
