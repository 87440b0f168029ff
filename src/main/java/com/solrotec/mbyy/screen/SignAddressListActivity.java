/*
 * Lets the logged-in user pick a sign-in address and then submits the sign. initData requests the
 * address list for the session uid, with the reply going to addressCallback. refreshAddressList
 * binds addressList to the ListView, and when there is exactly one address it submits that address
 * at once. submitSign reads the app-wide latitude and longitude: a zero in either one builds a
 * retry prompt, and otherwise it sends a sign request to sureCallback. finish and onDestroy both
 * unregister and stop the shared location service.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.SignAddressAdapter2;
import com.solrotec.mbyy.bean.SignAddressBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSignAddress;
import com.solrotec.mbyy.http.request.RequestSignSure;
import com.solrotec.mbyy.http.response.ResponseSignAddress;
import com.solrotec.mbyy.http.response.ResponseSignShare;
import com.solrotec.mbyy.http.response.ResponseSignSure;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.view.ConfirmDialog;

import java.util.ArrayList;

public class SignAddressListActivity extends TitleActivity {
	private ListView listView;
	SignAddressHandler pageHelper = new SignAddressHandler(this);
	private ResponseCallback<ResponseSignAddress> addressCallback = new SignAddressQueryCallback(this);
	private ResponseCallback<ResponseSignSure> sureCallback = new SignAddressSureCallback(this);
	private ResponseCallback<ResponseSignShare> shareCallback = new SignAddressShareCallback(this);
	/**
	 * Package-private and never assigned in this class; while it is null, refreshAddressList does
	 * nothing.
	 */
	ArrayList<SignAddressBean> addressList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_sign_address);
		setPageTitle(R.string.sign_address_chooser);
		setLeftBackground(R.drawable.ic_back);
	}

	@Override
	public void initData() {
		RequestSignAddress request = new RequestSignAddress();
		request.setUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(request, addressCallback);
	}

	/**
	 * Builds a new adapter over addressList on each call. With a single entry, the sign is
	 * submitted without waiting for a tap.
	 */
	final void refreshAddressList() {
		if (addressList != null) {
			SignAddressAdapter2 adapter = new SignAddressAdapter2(this, addressList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new SignAddressItemClickListener(this));
			if (addressList.size() == 1) {
				submitSign(addressList.get(0));
			}
		}
	}

	void submitSign(final SignAddressBean addressBean) {
		// A null address closes the screen instead of signing.
		if (addressBean == null) {
			finish();
		} else {
			double oldLatitude =MobileApp.getAppInstance().getLatitude();
			double oldLongitude = MobileApp.getAppInstance().getLongitude();
			// A coordinate of exactly 0.0 in either axis counts as no location fix, so location is
			// stopped and a retry prompt is built in place of the request.
			if(oldLatitude ==0  ||oldLongitude==0){
				MobileApp.getAppInstance().stopLocation();
				final ConfirmDialog dialogMsg = new ConfirmDialog(this);
				dialogMsg.setTitle(getResources().getString(R.string.hint));
				dialogMsg.setMessage("定位未获取，请重新定位！！");
				dialogMsg.setPositiveButton(getResources().getString(R.string.sure), new SignAddressLogoutClickListener(this,dialogMsg));
			}else {
			
				// The coordinates are read again after refreshLocation instead of reusing the
				// values just checked.
				MobileApp.getAppInstance().refreshLocation();
				double latitude =MobileApp.getAppInstance().getLatitude();
				double longitude =MobileApp.getAppInstance().getLongitude();
				RequestSignSure request = new RequestSignSure();
				request.setUid(UserSession.getInstance().getLoginUid(this));
				// Sign type 0 is always used on this path, together with the chosen address name
				// and the device MAC address.
				request.setSignType(0);
				request.setName(addressBean.getName());
				request.setMacAddress(AlarmUtil.getMacAddress(this));
				// The coordinates travel as strings made by concatenation; for example, 39.9
				// becomes "39.9".
				request.setLatitude(latitude+"");
				request.setLongitude(longitude+"");
				ApiClient.getInstance().sendRequest(request, sureCallback);
	
			}
		}
	}

	/**
	 * Like showErrorMessage, this stops location and titles the dialog with the hint string; the
	 * two differ only in the listener class on the positive button.
	 */
	final void showDialogMessage(final String title, final String message) {
		MobileApp.getAppInstance().stopLocation();
		final ConfirmDialog dialogMsg = new ConfirmDialog(this);
		dialogMsg.setTitle(getResources().getString(R.string.hint));

		dialogMsg.setMessage(message);
		dialogMsg.setPositiveButton(getResources().getString(R.string.sure), new SignAddressDialogDismissListener(this,dialogMsg));

	}

	public void showErrorMessage(final String message) {
		MobileApp.getAppInstance().stopLocation();
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(getResources().getString(R.string.hint));
		dialog.setMessage(message);
		dialog.setPositiveButton(getResources().getString(R.string.sure), new SignAddressDialogCloseListener(this,dialog));
	}

	@Override
	public void initView() {
		listView = (ListView) this.findViewById(R.id.listView_mast_address);

	}

	@Override
	public void leftTitleButtonClick(View view) {
		finish();

	}

	@Override
	public void rightTitleButtonClick(View view) {

	}
	

	/**
	 * Location is stopped as soon as the screen is closed, and again in onDestroy.
	 */
	@Override
	public void finish() {
		super.finish();
		MobileApp.getAppInstance().unregisterLocation();
		MobileApp.getAppInstance().stopLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobileApp.getAppInstance().unregisterLocation();
		MobileApp.getAppInstance().stopLocation();

	}

}
