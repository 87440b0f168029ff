/*
 * A list view that reads four item-background image names from its attributes and resolves each
 * one to an image resource ID through BitmapUtil. The IDs are exposed through getters, and the
 * remaining attributes go to UMListViewBase.
 */
package com.galnovex.uap.um.control;

import android.content.Context;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.util.BitmapUtil;

public class UMDetailListView extends UMListViewBase{
	
	public UMDetailListView(Context context) {
		super(context);
	}
	/**
	 * Each ID stays 0 when its attribute is never given.
	 */
	private int firstitembackgroud;
	private int middleitembackgroud;
	private int lastitembackgroud;
	private int onlyitembackgroud;
	

	public int getFirstitembackgroud() {
		return firstitembackgroud;
	}

	public int getLastitembackgroud() {
		return lastitembackgroud;
	}

	public int getMiddleitembackgroud() {
		return middleitembackgroud;
	}

	public int getOnlyitembackgroud() {
		return onlyitembackgroud;
	}

	public void setProperty(UMAttributeSet attribute) {
		String background="";
		
		// The only-item background is read under the key olnyitembackgroud. Each key is popped so
		// the superclass never sees it.
		if(attribute.containsKey("olnyitembackgroud")) {
			background = new String(attribute.pop("olnyitembackgroud"));
			onlyitembackgroud=BitmapUtil.getImageResourceIDByImageFileName(getContext(), background);
		}
		
		if(attribute.containsKey("firstitembackgroud")) {
			background = new String(attribute.pop("firstitembackgroud"));
			firstitembackgroud=BitmapUtil.getImageResourceIDByImageFileName(getContext(), background);
		}
		
		if(attribute.containsKey("middleitembackgroud")) {
			background = new String(attribute.pop("middleitembackgroud"));
			middleitembackgroud=BitmapUtil.getImageResourceIDByImageFileName(getContext(), background);
		}
		if(attribute.containsKey("lastitembackgroud")) {
			background = new String(attribute.pop("lastitembackgroud"));
			lastitembackgroud=BitmapUtil.getImageResourceIDByImageFileName(getContext(), background);
		}
		
		super.setProperty(attribute);
	};

}
