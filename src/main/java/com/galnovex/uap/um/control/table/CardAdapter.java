/*
 * Adapts a list of JSON rows into card views, one card per row, where each card stacks one line
 * per column in the form title, tab, colon, value. Column keys are the indexes "0" to
 * columnCount-1 written as strings, both in the row objects and in the title rows given to
 * setTitle. getColumnTitle folds the title rows into a dotted title per column and caches it.
 * getView looks up the card background resource once and reuses the result. Rows are only appended
 * through addItem.
 */
package com.galnovex.uap.um.control.table;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * sec: 卡片模式的实现
 */

public class CardAdapter extends BaseAdapter {
    private static final int bg = Color.parseColor("#EAEAEA");
    private static final int textColor = Color.parseColor("#3c3c3c");
    private static final int lineClr = Color.parseColor("#E2E2E2");
    private ArrayList<JSONObject> mData = new ArrayList<JSONObject>();
    private JSONArray mTitle = new JSONArray();
    private Context ctx = null;
    /**
     * resid -1 means the background resource has not been looked up yet. mColumnCount never drops
     * below 1.
     */
    private int mColumnCount = 1, resid = -1;
    private HashMap<Integer, String> titles = new HashMap<Integer, String>();//从标题数据中提取出索引：title

    public CardAdapter(Context context) {
        ctx = context;
    }

    /**
     * Builds a column title by walking the title rows in order. A row with no value for the column
     * reuses the previous row's value, and a value different from the previous row's value is
     * appended after ".". Example: rows {"0":"Sales"}, {"0":"Q1"} give "Sales.Q1"; rows
     * {"0":"Sales"}, {} give "Sales". Each result is cached per column, and setTitle does not
     * clear the cache.
     */
    private String getColumnTitle(int columnId) {
        if (!titles.containsKey(columnId)) {//如果索引项没有，则构造
            String last = "", title = "";
            for (int i = 0; i < mTitle.length(); i++) {
                JSONObject jo = mTitle.optJSONObject(i);
                // Title entries that are not JSON objects are skipped and leave last unchanged.
                if (jo == null) continue;
                String curTitle = jo.optString("" + columnId);
                if (Common.isEmpty(curTitle)) {//本行没有
                    curTitle = last;
                }
                if (Common.isEmpty(curTitle)) continue;//上一行也没有，跳过
                if (!Common.isEmpty(title) && !last.equals(curTitle))//当前行不为空，并且不与上一行相同
                {
                    title += "." + curTitle;//追加
                } else if (Common.isEmpty(title)) {
                    title = curTitle;
                }
                last = curTitle;
            }
            // An empty string is cached too when no row names the column. The card line then
            // starts directly with the tab.
            titles.put(columnId, title);
            return title;
        }
        return titles.get(columnId);
    }

    public void addItem(JSONObject jo) {
        mData.add(jo);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return getJSONItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public JSONObject getJSONItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup parent) {
        JSONObject jo = getJSONItem(positon);

        //内容
        LinearLayout lContent = new LinearLayout(ctx);
        lContent.setPadding(20, 10, 20, 10);
        lContent.setOrientation(LinearLayout.VERTICAL);

        LinearLayout lcell = new LinearLayout(ctx);
        lContent.addView(lcell, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lcell.setOrientation(LinearLayout.VERTICAL);
        // The lookup runs once. A result above 0 becomes the background image. If the lookup
        // returns 0, that value is stored, so later cards skip the lookup and use the flat grey
        // colour.
        if (resid < 0) {
            resid = BitmapUtil.getImageResourceIDByImageFileName(ctx, "rdiv2");
        }
        if (resid > 0) {
            lcell.setBackgroundResource(resid);
        } else {
            lcell.setBackgroundColor(bg);
        }
        for (int i = 0; i < mColumnCount; i++) {
            TextView tv = new TextView(ctx);
            tv.setTextSize(18);
            tv.setTextColor(textColor);
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tv.setText(getColumnTitle(i) + "\t : " + jo.optString("" + i));
            //分割线
            if (i != 0) {
                View view = new View(ctx);
                lcell.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                view.setBackgroundColor(lineClr);
            }
            lcell.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, 50);
        }

        return lContent;
    }

    public void setColumnCount(int columnCount) {
        // Values below 1 are ignored and the previous count is kept.
        if (columnCount >= 1) mColumnCount = columnCount;
    }

    public void setTitle(JSONArray title) {
        // Replaces the title rows but keeps the cached titles, so columns already built keep their
        // old text.
        mTitle = title;
    }
}
