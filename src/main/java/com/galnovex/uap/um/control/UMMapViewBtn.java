/*
 * Button that opens UMMapActivity, passing along an address with its city and a coordinate pair.
 * The values come from setProperty or from a JSON string given to locationDataParser. They are
 * only read when the button is clicked.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图按钮
 */
public class UMMapViewBtn extends UMButton implements android.view.View.OnClickListener, UMControl {

	/**
	 * Set only by the one-argument constructor, which is also the only one that installs the click
	 * handler.
	 */
	Context mContext;
	String mAddress;
	String mCity;
	/**
	 * The field names are crossed with the keys: mPosX holds the posy value and mPosY the posx
	 * value, and each is sent back under the key it came from.
	 */
	String mPosX;
	String mPosY;

	ThirdControl mControl = new ThirdControl(this);

	public UMMapViewBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UMMapViewBtn(Context context) {
		super(context);
		
		mContext = context;
		this.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(mContext, UMMapActivity.class);
				// Address and city are passed only as a pair, and likewise the two coordinates; a
				// half-filled pair is left out.
				if(mAddress != null && mAddress.length() > 0 &&
				   mCity != null && mCity.length() > 0)
				{
					intent.putExtra("address", mAddress);
					intent.putExtra("city", mCity);
				}
				
				if(mPosX != null && mPosX.length() > 0 &&
				   mPosY != null && mPosY.length() > 0)
				{
					intent.putExtra("posy", mPosX);
					intent.putExtra("posx", mPosY);
				}
				mContext.startActivity(intent);
			}});
	}

	public UMMapViewBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		mControl.init();
	}

	public void locationDataParser(String result) {
		if (result != null && result.length() > 0) {
			try {
				JSONObject json = new JSONObject(result);
				// Expects a location object holding address, city, posy and posx strings; on a
				// missing key, fields read before it keep their new values and later ones their
				// old ones.
				JSONObject location = json.getJSONObject("location");
				mAddress = location.getString("address");
				mCity = location.getString("city");
				mPosX = location.getString("posy");
				mPosY = location.getString("posx");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empty: clicks go to the anonymous listener set in the one-argument constructor.
	 */
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void setEvent(String event, OnEventListener listener) {
		mControl.setEvent(event, listener);
	}

	@Override
	public void setProperty(UMAttributeSet es) {
		super.setProperty(es);
	}

	@Override
	public void setProperty(String name, String value) {
		// UMButton handles each property first; the four map keys are also copied here, compared
		// case-sensitively.
		super.setProperty(name, value);
		if (name.equals("address")) {
			mAddress = value;
		} else if (name.equals("city")) {
			mCity = value;
		} else if (name.equals("posy")) {
			mPosX = value;
		} else if (name.equals("posx")) {
			mPosY = value;
		}
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
