/*
 * Builds and shows a drop-down menu anchored to a control on the activity. openDropDownList reads
 * style options from the event args with defaults and gathers border and background into a
 * UMAttributeSet. It then creates a UMSpinnerMenu and calls comboBoxDataParser, which turns a JSON
 * array of items into UMSpinnerMenu.ActionItem entries before the menu is shown.
 */
package com.galnovex.uap.um.runtime;

import android.text.TextUtils;
import android.view.View;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMMenu
{
    /**
     * Each array element is an object with a required "name" and optional "image", "action" and
     * "id"; a null or empty string adds nothing.
     */
    public static void comboBoxDataParser(String dropItemsArray, UMSpinnerMenu menu, UMActivity activity)
    {
        if(dropItemsArray == null || dropItemsArray.length() <= 0){
            return ;
        }
        try {
            JSONArray jsonArray = new JSONArray(dropItemsArray);
            String actionIcon = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = (JSONObject) jsonArray.opt(i);
                // getString throws JSONException when "name" is missing, which ends parsing at
                // that element; items added before it stay in the menu.
                String actionTitle = obj.getString("name");
                int actionIconId = 0;
                if(obj.has("image")){
                    actionIcon =  obj.getString("image");
                    // The image file name is resolved to a drawable resource id, where 0 means not
                    // found.
                    actionIconId = BitmapUtil.getImageResourceIDByImageFileName(activity, actionIcon);
                }

                String action = obj.optString("action","");
                UMSpinnerMenu.ActionItem ai=null;
                // An icon item is made only when the title is non-empty and the image resolved,
                // e.g. {"name":"Edit","image":"edit"} with an existing resource; otherwise the
                // item is text-only.
                if (!TextUtils.isEmpty(actionTitle)&&actionIconId!=0) {
					ai = new UMSpinnerMenu.ActionItem(menu, activity, actionTitle, actionIconId,action);
					ai.image=actionIcon;
				} else if (!TextUtils.isEmpty(actionTitle)&&actionIconId==0) {
					ai = new UMSpinnerMenu.ActionItem(menu, actionTitle,action);
				} else {
					ai = new UMSpinnerMenu.ActionItem(menu, actionTitle,action);
				}
                ai.id = obj.optString("id", "");
                // 添加到快捷栏
                menu.addAction(ai);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pattern allows zero digits, so "" returns true, "42" returns true and "4a" returns
     * false.
     */
    public static boolean isNumeric(String str)
    {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static void openDropDownList(UMEventArgs e)
    {
        RTHelper.enterService(UMView.class, "openDropDownList", e);

        String controlId = e.getString("controlid", "");
        String Width = e.getString("dropDownListWidth", "");

        String height = e.getString("height", "40dp");
        String backgroundColor = e.getString("background", "#ffffff");

        String fontSize = e.getString("font-size", "15");
        String textColor = e.getString("color", "#000000");
        String spliColor = e.getString("split-color", "#ffffff");
        String textAlign = e.getString("halign", "center");

        String marginLeft = e.getString("margin-left", "");
        String marginTop = e.getString("margin-top", "");
        String marginRight = e.getString("margin-right", "");
        String marginBottom = e.getString("margin-bottom", "");
        String isRadius = e.getString("panelstyle", "");
        String strokeColor = e.getString("border-color", "#ffffff");
        String paddingLeft = e.getString("padding-left", "");
        String paddingRight = e.getString("padding-right", "");
        String showType = e.getString("showtype", "");
        double opacity = e.getDouble("opacity", 1.0);
        String backgroundPicture = e.getString("background-image", "");
        String dropItemsArray = e.getString("dropItemsArray", "");
        // Both the camel-case and the all-lowercase key are accepted; without items or a width the
        // call returns without showing anything.
        if (Common.isEmpty(dropItemsArray)) {
            dropItemsArray = e.getString("dropitemsarray", "");
            if (Common.isEmpty(dropItemsArray)) {
                return;
            }
        }
        if (Common.isEmpty(Width)) {
            Width = e.getString("dropdownlistwidth", "");
            if (Common.isEmpty(Width)) {
                return;
            }
        }
        UMActivity activity = e.getUMActivity();
        View menuItem = activity.getControl(controlId);
        if (menuItem == null) {
            // A missing anchor control is raised as an Error rather than skipped, because the menu
            // has nothing to show under.
            throw new Error("没有找到View - " + controlId);
        }

        UMAttributeSet attrs = new UMAttributeSet();
        attrs.put("border-color", strokeColor);
        attrs.put("border-top-color", strokeColor);
        attrs.put("border-top-width", "1");
        attrs.put("padding-left", paddingLeft);
        attrs.put("padding-right", paddingRight);
        attrs.put("background", backgroundColor);
        if (!TextUtils.isEmpty(isRadius))
        {
            // Any non-empty panelstyle value turns on rounded corners with radius 10.
            attrs.put("border-radius", "10");
        }
        UMSpinnerMenu layoutSpinner = new UMSpinnerMenu(activity, attrs);
        // The height string, "40dp" by default, is converted by UMAttributeHelper.getSize into the
        // menu's row height.
        layoutSpinner.mHeight = UMAttributeHelper.getSize(height);
        layoutSpinner.setProperty("showtype", showType);
        layoutSpinner.setProperty("width", Width);
        layoutSpinner.setProperty("textsize", fontSize);
        layoutSpinner.setProperty("color", textColor);
        layoutSpinner.setProperty("split-color", spliColor);
        layoutSpinner.setProperty("margin_left", marginLeft);
        layoutSpinner.setProperty("margin-right", marginRight);
        layoutSpinner.setProperty("margin-top", marginTop);
        layoutSpinner.setProperty("margin-bottom", marginBottom);
        layoutSpinner.setProperty("halign", textAlign);
        layoutSpinner.setBackgroundDrawable(BitmapUtil.getImageResourceIDByImageFileName(activity, backgroundPicture),
                attrs);
        // opacity comes in as a double, with a default of 1.0 for fully opaque, and is narrowed to
        // the float that setAlpha takes.
        layoutSpinner.setAlpha((float) opacity);
        // Items are added before show, so the menu is complete when it opens under menuItem.
        comboBoxDataParser(dropItemsArray, layoutSpinner, activity);
        layoutSpinner.show(menuItem);
    }
}
