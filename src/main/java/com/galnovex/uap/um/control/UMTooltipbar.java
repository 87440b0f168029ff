/*
 * A text view that steps through a list of strings: each click shows the next entry and plays a
 * three-second fade-in or scale-in chosen at random. The list comes from a JSON string given as
 * the "dataSource" property; for example, {"select":[{"value":"a"},{"value":"b"}]} shows a, then
 * b, then a again. Other properties, events and binding go to a ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMTooltipbarBinder;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMTooltipbar extends UMTextView implements UMControl,IBindingAble{

	/**
	 * Set at the field declaration, so every constructor gets a control.
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	public UMTooltipbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UMTooltipbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	private AnimationSet mset = null;
	private Animation mscale = null;
	/**
	 * Position of the next entry to show; it wraps to 0 at the end of the list.
	 */
	private int index = 0;


	
	public UMTooltipbar(Context context) {
		super(context);
		this.setGravity(Gravity.CENTER);
		// Only this constructor centers the text and installs the click handler, so views built
		// from XML do not step through the list on click.
		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listGet();
				animationFor();	
			}
		});
	}

	public void animationFor() {
		Random random = new Random();
		// The remainder lies from -9 to 9, so its absolute value is a digit from 0 to 9; odd
		// digits give the fade, and even digits, 0 included, give the scale.
		int digit = Math.abs(random.nextInt() % 10);
		if (digit == 1 || digit == 3 || digit == 5 || digit == 7 || digit == 9) {
			mset = new AnimationSet(true);
			AlphaAnimation alpha = new AlphaAnimation(0, 1);
			alpha.setDuration(3000);
			mset.addAnimation(alpha);
			startAnimation(mset);
		} else {
			// Scales from zero to full size around the view's center.
			mscale = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			mscale.setDuration(3000);
			startAnimation(mscale);
		}
	}

	
	public void listGet() {
		// With an empty list a click changes no text but still animates.
		if(list.size()==0){
		}else{	
			setText(list.get(index));
			index++;
			// With three entries the indexes shown are 0, 1 and 2, then the index returns to 0.
			if (index==list.size()) {
				index = 0;
			}
		}
	}

	public void setFromSource(String source){
		try {
			// Invalid JSON throws here, before the clear, so the old list and index stay.
			JSONObject jo=new JSONObject(source);
			list.clear();
			index = 0;
			JSONArray items=jo.optJSONArray("select");
			if(items!=null){
				for(int i=0;i<items.length();i++){
					JSONObject joitem=(JSONObject) items.opt(i);
					// An item without "value" throws JSONException, leaving the entries added
					// before it; a missing "select" array leaves the list empty.
					list.add(joitem.getString("value"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setProperty(UMAttributeSet attributes) {
		mControl.setProperty(attributes);
	}

	@Override
	public void setProperty(String attName, String attValue) {
		// Shows the value directly without adding it to the list.
		if (attName.equals("value")) {
			setText(attValue);
		} else if (attName.equalsIgnoreCase("dataSource")) {
			setFromSource(attValue);
		} else if (attName.equals("disabled")) {
			if (attValue.equals("disabled")) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}
		} else {
			mControl.setProperty(attName, attValue);
		}
	}

	@Override
	public void setEvent(String name, OnEventListener event) {
		mControl.setEvent(name, event);
	}

	@Override
	public void setup() {
		mControl.setup();

	}
	
	/**
	 * Each tooltip bar has its own list; setFromSource replaces its contents.
	 */
	public List<String>list = new ArrayList<String>();

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMTooltipbarBinder.class);
	}

	@Override
	public IBinder getBinder(boolean isSingle) {
		return mControl.getBinder(this, UMTooltipbarBinder.class, isSingle);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}



	@Override
	public String getProperty(String name) {
		// Reads only the attributes stored in mControl; names handled in setProperty(String,
		// String) are not reflected here.
		return mControl.getAttributes().get(name);
	}
}
