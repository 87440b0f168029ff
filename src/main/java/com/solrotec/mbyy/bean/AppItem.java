/*
 * Maps app ids to drawable resource ids through a static table that is filled once when the class
 * loads. getResId looks an id up and returns 0 when the id or its entry is absent. The keys use
 * the same YIT_ form that AppBean.setAppId parses.
 */
package com.solrotec.mbyy.bean;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.LogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppItem implements Serializable {
	// 应用的图片的id
	public static Map<String, Integer> resIdMap = new HashMap<String, Integer>();
	static {
		// 应用的图片的id
		resIdMap.put("YIT_01_00001", R.drawable.icon_app_check);
		resIdMap.put("YIT_01_00002", R.drawable.icon_app_state);
		resIdMap.put("YIT_01_00003", R.drawable.icon_app_vaccination);
		resIdMap.put("YIT_01_00004", R.drawable.icon_app_record);
		resIdMap.put("YIT_01_00005", R.drawable.icon_app_turn);
		resIdMap.put("YIT_01_00006", R.drawable.icon_app_break);
		
		resIdMap.put("YIT_01_00008", R.drawable.icon_app_preschooler);
		resIdMap.put("YIT_01_00009", R.drawable.icon_app_child);
		resIdMap.put("YIT_01_00010", R.drawable.icon_app_communicate);
		resIdMap.put("YIT_01_00011", R.drawable.icon_app_homework);
		resIdMap.put("YIT_01_00012", R.drawable.icon_app_recruit);
		resIdMap.put("YIT_03_00001", R.drawable.icon_app_zone);
		resIdMap.put("YIT_03_00005", R.drawable.icon_app_group);
		resIdMap.put("YIT_02_00002", R.drawable.icon_app_mail);
		
		resIdMap.put("YIT_02_00001", R.drawable.icon_app_contact);
		resIdMap.put("YIT_03_00006", R.drawable.icon_app_special);
		resIdMap.put("YIT_03_00007", R.drawable.icon_app_signinout);
		
		resIdMap.put("YIT_01_00008", R.drawable.icon_app_preschooler);
		
		resIdMap.put("YIT_02_00003", R.drawable.icon_app_electro);
		
		resIdMap.put("YIT_03_00010", R.drawable.icon_app_picture);
		resIdMap.put("YIT_03_00018", R.drawable.icon_app_video);
		resIdMap.put("YIT_03_00016", R.drawable.icon_app_letter);
		resIdMap.put("YIT_03_00011", R.drawable.icon_app_photo);
		resIdMap.put("YIT_03_00008", R.drawable.icon_app_signin);
		resIdMap.put("YIT_03_00017", R.drawable.icon_app_leave);
		
		// Key "0" is the only entry for the default image. getResId returns 0 for an unknown id,
		// not this drawable, so a caller that wants the fallback must look up "0" itself.
		resIdMap.put("0", R.drawable.default_ima);
	}
	
	/**
	 * 返回资源标示的id
	 * 
	 * @param appId
	 * @return
	 */
	public static int getResId(String appId) {
		// resIdMap is set where it is declared, so it is null only if other code assigns null to
		// the public field.
		if (resIdMap == null) {
			return 0;
		}
		if (appId == null) {
			return 0;
		}
		Integer resId = resIdMap.get(appId);
		// An unknown id is logged under the tag "AppItem", prefixed with "-", and the method
		// returns 0. Callers must treat 0 as "no resource", because Android never issues 0 as a
		// resource id.
		if (resId == null) {
			LogUtil.log(AppItem.class.getSimpleName(), new Object[] { "-" + appId });
			return 0;
		}
		return resId;
	}
}
