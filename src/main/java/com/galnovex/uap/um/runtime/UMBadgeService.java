package com.galnovex.uap.um.runtime;

import android.graphics.Color;
import android.view.View;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMBadgeView;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.HashMap;

public class UMBadgeService {
	/**
	 * Unused; ShowBadge keeps the badge it works on in a local. The badge for each target lives in the activity's
	 * badgeMap property.
	 */
	private static UMBadgeView badge = null;
	private static final String BADGE_MAP = "badgeMap";

	/**
	 * Hides the target's badge and drops it from the map. An unknown target does nothing.
	 */
	public static void HideBadge(UMEventArgs args) {
		args.check("target");
		String target = args.getString("target");
		HashMap<String, UMBadgeView> badgeMap = getBadgeMap(args
				.getUMActivity());
		if (badgeMap != null && badgeMap.containsKey(target)) {
			UMBadgeView badgev = badgeMap.get(target);
			if (badgev != null) {
				badgev.hide();
				badgeMap.remove(target);
				args.getUMActivity().setProperty(BADGE_MAP, badgeMap);
			}
		}
	}

	// 创建显示角标控件 target:目标控件ID
	public static void ShowBadge(UMEventArgs args) {
		String target = args.getString("target");
		HashMap<String, UMBadgeView> badgeMap = null;
		if (args.getUMActivity().getProperty(BADGE_MAP) == null) {
			badgeMap = new HashMap<String, UMBadgeView>();
		} else {
			badgeMap = (HashMap<String, UMBadgeView>) args.getUMActivity()
					.getProperty(BADGE_MAP);
		}
		args.check("target");
		args.check("text");
		UMActivity activity = args.getUMActivity();
		getBadgeMap(activity);
		View view = activity.getControl(target);
		if (view != null) {
			UMBadgeView badge;
			// Keeps one UMBadgeView per target id, so repeated calls update that view instead of
			// adding another.
			if (!badgeMap.containsKey(target)) {
				badge = new UMBadgeView(activity, view);
				badgeMap.put(target, badge);
			} else {
				badge = badgeMap.get(target);
			}
			badge.setText(args.getString("text"));
			// bgcolor背景颜色 textsize字体大小 textcolor字体颜色 position显示位置 bgimg背景图片
			if (args.getString("bgcolor") != null
					&& args.getString("bgcolor").length() > 0) {
				// Color.parseColor throws on an unknown colour string, and nothing here catches
				// it.
				badge.setBackgroundColor(Color.parseColor(args
						.getString("bgcolor")));
			}
			if (args.getString("textsize") != null
					&& args.getString("textsize").length() > 0) {
				badge.setTextSize(Float.parseFloat(args.getString("textsize")));
			}
			if (args.getString("textcolor") != null
					&& args.getString("textcolor").length() > 0) {
				badge.setTextColor(Color.parseColor(args
						.getString("textcolor")));
			}
			if (args.getString("position") != null
					&& args.getString("position").length() > 0) {
				String position = args.getString("position");
				// Case is ignored. topleft is 1, topright 2, bottomleft 3, bottomright 4, and any
				// other value falls back to 1.
				int table = 1;
				if (position.equalsIgnoreCase("topleft")) {
					table = 1;
				} else if (position.equalsIgnoreCase("topright")) {
					table = 2;
				} else if (position.equalsIgnoreCase("bottomleft")) {
					table = 3;
				} else if (position.equalsIgnoreCase("bottomright")) {
					table = 4;
				} else {
					table = 1;
				}
				badge.setBadgePosition(table);
			}
			if (args.getString("bgimg") != null
					&& args.getString("bgimg").length() > 0) {
				badge.setBackgroundResource(BitmapUtil
						.getImageResourceIDByImageFileName(activity, args
								.getString("bgimg")));
			}
			// height width margin-top margin-left margin-right margin-bottom
			if (args.getString("height") != null
					&& args.getString("height").length() > 0) {
				badge.setHeight(UMAttributeHelper.getSize(args
						.getString("height")));
			}
			if (args.getString("width") != null
					&& args.getString("width").length() > 0) {
				badge.setWidth(UMAttributeHelper.getSize(args
						.getString("width")));
			}
			if (args.getString("margin-right") != null
					&& args.getString("margin-right").length() > 0) {
				badge.setRightBadgeMargin(UMAttributeHelper
						.getSize(args.getString("margin-right")));
			}
			if (args.getString("margin-left") != null
					&& args.getString("margin-left").length() > 0) {
				badge.setLeftBadgeMargin(UMAttributeHelper.getSize(args
						.getString("margin-left")));
			}
			if (args.getString("margin-top") != null
					&& args.getString("margin-top").length() > 0) {
				badge.setTopBadgeMargin(UMAttributeHelper.getSize(args
						.getString("margin-top")));
			}
			if (args.getString("margin-bottom") != null
					&& args.getString("margin-bottom").length() > 0) {
				badge.setBottomBadgeMargin(UMAttributeHelper
						.getSize(args.getString("margin-bottom")));
			}
			badge.show();
			// The map is stored back so HideBadge and later ShowBadge calls find this badge.
			args.getUMActivity().setProperty(BADGE_MAP, badgeMap);
		}
	}

	/**
	 * Creates and stores an empty map on first use, so the result is never null.
	 */
	private static HashMap<String, UMBadgeView> getBadgeMap(UMActivity activity) {
		Object badgeObjs = activity.getProperty(BADGE_MAP);
		if (badgeObjs == null) {
			badgeObjs = new HashMap<String, UMBadgeView>();
			activity.setProperty(BADGE_MAP, badgeObjs);
		}
		return (HashMap<String, UMBadgeView>) badgeObjs;
	}
}
