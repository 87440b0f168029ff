/*
 * Shows a popup menu whose rows come from a list of action items and places it relative to an
 * anchor view. Callers add or clear items, which marks the list dirty; show() then rebuilds the
 * ListView adapter before positioning the popup. Tapping a row dismisses the popup, runs the
 * item's action string through the activity with name, id, action and image arguments, and then
 * notifies the optional item listener. Text style, row height, divider colour, margins and show
 * type are plain fields set through setProperty(name, value) and read later by the adapter and by
 * show().
 */
package com.galnovex.uap.um.runtime;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMEventListener;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.UMActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 悬浮菜单 POPUP
 */

public class UMSpinnerMenu extends PopupWindow implements UMControl, View.OnTouchListener,
        UMEventListener {

    protected final static String DEFAULT_HEIGHT = "45dp";
    public static final String SHOWTYPE = "showtype";
    OnItemOnClickListener mItemOnClickListener;
    // 根视图
    XVerticalLayout mRootView;
    /**
     * Backs both the adapter and the click handler, so positions in the ListView index straight
     * into this list.
     */
    ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
    UMActivity mContext;
    String halign;
    String color;
    String textsize;
    protected final int LIST_PADDING = 10;
    private ListView mListView;
    /**
     * Set by addAction and cleanAction and cleared by populateActions; show() rebuilds the adapter
     * only while it is true.
     */
    private boolean mIsDirty;
    private String mShowType;
    private String margin_top;
    private String margin_bottom;
    private String margin_right;
    private String splitColor;
    private String margin_left;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Row height in pixels taken from the "height" property; it stays 0 if that property is never
     * set.
     */
    public int mHeight;
    private String actionMenu;
    /**
     * Never reassigned in this class, so the non-bottom branches of show() pass gravity 0 to
     * showAtLocation.
     */
    private int popupGravity = 0;
    private HashMap<String, OnEventListener> events = new HashMap<String, OnEventListener>();

    public UMSpinnerMenu(UMActivity context, UMAttributeSet attributes) {
        this.mContext = context;
        // 设置可以获得焦点
        setFocusable(true);
        // 设置弹窗内可点击
        setTouchable(true);
        // 设置弹窗外可点击
        setOutsideTouchable(true);

        // 获得屏幕的宽和高
        mScreenWidth = getScreenWidth(mContext);
        mScreenHeight = getScreenHeight(mContext);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // PopupWindow needs a non-null background so that touches outside it and the back key can
        // dismiss it, which setOutsideTouchable relies on.
        this.setBackgroundDrawable(new BitmapDrawable());

        mRootView = new XVerticalLayout(mContext);

        // 新建ListView，承载菜单项
        ListView listView;
        mListView = listView = new ListView(mContext);
        listView.setPadding(3, 0, 3, 0);
        listView.setScrollingCacheEnabled(false);
        LinearLayout.LayoutParams layout = null;
        // 背景和分割线
        if (attributes.containsKey("background")) {
            listView.setBackgroundColor(UMAttributeHelper.getColor(attributes.pop("background")));
        }
        listView.setDividerHeight(2);

        layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // 将listView加入到根视图中
        mRootView.setBackgroundColor(UMAttributeHelper.getColor("#000000"));
        mRootView.addView(listView, layout);
        // 将根视图设置为弹窗主视图
        setContentView(mRootView);
        initUI();


    }

    /**
     * Maps an alignment name, ignoring case, to a gravity that is also vertically centred; null or
     * any other value falls back to Gravity.CENTER. For example, "Right" gives RIGHT |
     * CENTER_VERTICAL.
     */
    static int getHAlign(String hAlign) {
        int i = Gravity.CENTER;
        if ("left".equalsIgnoreCase(hAlign)) {
            i = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if ("right".equalsIgnoreCase(hAlign)) {
            i = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else if ("center".equalsIgnoreCase(hAlign)) {
            i = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        }
        return i;
    }

    private void initUI() {
        // 将菜单项的点击响应事件赋予ListView
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The popup is dismissed before the action runs, so an action that opens another
                // screen or popup does not find this menu still showing.
                UMSpinnerMenu.this.dismiss();
                UMEventArgs args = new UMEventArgs(mContext);
                args.put("name", mActionItems.get(position).mTitle); //name
                args.put("id", mActionItems.get(position).id); //id
                args.put("action", mActionItems.get(position).mAction); //action
                args.put("image", mActionItems.get(position).image); //image
                // Items with a null or empty action string skip the activity call, but the item
                // listener is still told about the click.
                if (!TextUtils.isEmpty(mActionItems.get(position).mAction))
                    mContext.run(mActionItems.get(position).mAction, args, view);
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(position),
                            position);
                }
            }
        });
    }

    private void populateActions() {
        // A new adapter is set on each rebuild instead of notifying the old one; getCount reads
        // the live list size.
        mIsDirty = false;

        // 使用BaseAdapter承载动作菜单项
        mListView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return mActionItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mActionItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = null;
                // Colour, text size, height, padding and alignment are applied only when a row is
                // first created, so property changes after that do not reach recycled rows.
                if (convertView == null) {
                    view = new TextView(mContext);
                    view.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, mHeight));
                    view.setTextColor(UMAttributeHelper.getColor(color));
                    try {
                        // A null or non-numeric text size throws here and is swallowed, so the row
                        // keeps the TextView default size.
                        view.setTextSize(Integer.valueOf(textsize));
                    } catch (Exception e) {
                        // 字号缺失或无效时保留默认字号
                    }

                    view.setPadding(UMAttributeHelper.getSize("5"),
                            0, UMAttributeHelper.getSize("5"),
                            0);
                    view.setGravity(getHAlign(halign));

                    view.setSingleLine(true);
                } else {
                    view = (TextView) convertView;
                }
                ActionItem action = mActionItems.get(position);
                view.setText(action.mTitle);

                view.setCompoundDrawablePadding(0);
                // Puts the item's drawable to the left of its title; a null drawable gives a
                // text-only row.
                view.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable,
                        null, null, null);
                return view;
            }
        });
    }

    @Override
    public void init() {

    }

    @Override
    public void setup() {

    }


    /**
     * Until an item has been added, mIsDirty is false and no adapter is set, so the list shows
     * empty.
     */
    public void show(View view) {
        // 获得位置信息
        view.getLocationOnScreen(mLocation);
        // 生成可视矩形
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
                mLocation[1] + view.getHeight());

        if (mIsDirty) {
            populateActions();
        }

        // By default the popup is centred horizontally on the anchor. For example, an anchor at
        // x=100 that is 200 px wide and a popup 400 px wide gives 100 - 200 + 100 = 0.
        int x = mLocation[0] - getWidth() / 2 + view.getWidth() / 2;
        int y = 0;

        if (!TextUtils.isEmpty(this.margin_right)) {
            x = mScreenWidth - getWidth() - UMAttributeHelper.getSize(this.margin_right);
        }

        // This runs after the margin-right check, so when both margins are set, margin-left wins.
        if (!TextUtils.isEmpty(this.margin_left)) {
            x = UMAttributeHelper.getSize(this.margin_left);
        }
        y = view.getHeight();

        // 视图位于屏幕下部三分之一时从底部弹出，否则显示在视图下方
        if (mLocation[1] > mScreenHeight / 3 * 2) {
            UMSpinnerMenu.this.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, x, y);
        } else if ("left".equals(mShowType)) {
            // The left and right show types overwrite any margin-based x and align the popup's
            // left or right edge with the anchor's.
            x = mLocation[0];
            y = mRect.bottom;
            UMSpinnerMenu.this.showAtLocation(view, popupGravity, x, y);
        } else if ("right".equals(mShowType)) {
            x = mLocation[0] + view.getWidth() - getWidth();
            y = mRect.bottom;
            UMSpinnerMenu.this.showAtLocation(view, popupGravity, x, y);
        } else {
            y = mRect.bottom;
            UMSpinnerMenu.this.showAtLocation(view, popupGravity, x, y);
        }
    }

    public float getScreenDensity(Context mContext) {
        DisplayMetrics displayMetrics = mContext.getResources()
                .getDisplayMetrics();
        return displayMetrics.density;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest whole value. For example, 91 px at
     * density 2.0 gives 45.5 + 0.5 = 46.
     */
    public static int px2dip(Context mContext, float pxValue) {
        return (int) (pxValue / mContext.getResources().getDisplayMetrics().density + 0.5F);
    }

    public int dip2px(Context mContext, float dpValue) {
        return (int) (dpValue * getScreenDensity(mContext) + 0.5D);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, so the result differs from dip2px
     * when the font size is changed.
     */
    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public ActionItem getAction(int position) {
        if (position < 0 || position >= mActionItems.size())
            return null;
        return mActionItems.get(position);
    }

    /**
     * Null items are ignored. Each added item marks the menu dirty, so the next show() rebuilds
     * the list.
     */
    public void addAction(ActionItem item) {
        if (item != null) {
            this.mActionItems.add(item);
            this.mIsDirty = true;
        }
    }

    public void cleanAction() {
        // Clearing an empty list leaves the dirty flag untouched, which avoids a needless adapter
        // rebuild.
        if (!this.mActionItems.isEmpty()) {
            this.mActionItems.clear();
            this.mIsDirty = true;
        }
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    public int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public void setAlpha(float alpha) {
        this.mRootView.setAlpha(alpha);
    }

    public void setBackgroundDrawable(int reid, UMAttributeSet attr) {
        // A resource id of 0 means no resource, so the attribute set is applied to the root layout
        // instead.
        if (reid == 0) {
            this.mRootView.setProperty(attr);

        } else
            this.mRootView.setBackgroundResource(reid);
    }

    @Override
    public void setEvent(String name, OnEventListener value) {
        // Names are stored lower-cased, so "onClick" and "onclick" map to the same entry.
        this.events.put(name.toLowerCase(), value);
    }

    @Override
    public void setProperty(String name, String value) {

        // Most names must match exactly, but the last three (margin_left, textsize, halign) are
        // matched ignoring case.
        if (name.equals("width")) {
            this.setWidth(UMAttributeHelper.getSize(value));
        } else if (name.equals("height")) {
            // Only affects rows built after this call, because getView sets the height when it
            // creates a row.
            this.mHeight = UMAttributeHelper.getSize(value);
        } else if (name.equals("panelstyle")) {
            this.mRootView.setProperty(name, value);
        } else if (name.equals("border-color")) {
            this.mRootView.setProperty(name, value);
        } else if (name.equals(SHOWTYPE)) {
            this.mShowType = value;
        } else if (name.equals("split-color")) {
            this.splitColor = value;
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse, so a
            // bad split-color aborts this call.
            ColorDrawable cd = new ColorDrawable(Color.parseColor(this.splitColor));
            mListView.setDivider(cd);
            mListView.setDividerHeight(2);
        } else if (name.equals("margin-right")) {
            this.margin_right = value;
        } else if (name.equals("margin-top")) {
            this.margin_top = value;
        } else if (name.equals("margin-bottom")) {
            this.margin_bottom = value;
        } else if (name.equals("color")) {
            this.color = value;
        } else if (name.equalsIgnoreCase("margin_left")) {
            this.margin_left = value;
        } else if (name.equalsIgnoreCase("textsize")) {
            this.textsize = value;
        } else if (name.equalsIgnoreCase("halign")) {
            this.halign = value;
        }
    }

    @Override
    public void setProperty(UMAttributeSet attributes) {
        this.mRootView.setProperty(attributes);
    }

    @Override
    public String getProperty(String name) {
        // No property can be read back; every name returns null.
        return null;
    }

    @Override
    public String getAllProperty() {
        return null;
    }

    public interface OnItemOnClickListener {
        public abstract void onItemClick(UMSpinnerMenu.ActionItem item,
                                         int position);
    }

    /**
     * 动作类
     * <p>
     * 若不指定title, 则此动作项只显示 drawable;
     * 若不指定 drawable, 则此动作项只显示 Text.
     */
    public static class ActionItem {
        /**
         * Refers to the owning menu; none of the constructors attach the item to that menu, so
         * addAction is still needed.
         */
        final UMSpinnerMenu menu;
        public CharSequence mTitle;
        public Drawable mDrawable;
        public String mAction;
        /**
         * Neither id nor image is set by any constructor; callers assign them directly, and the
         * click handler passes them on as the "id" and "image" event arguments.
         */
        public String id;
        public String image;

        public ActionItem(UMSpinnerMenu menu, Drawable drawable, CharSequence title, String action) {
            this.menu = menu;
            this.mDrawable = drawable;
            this.mTitle = title;
            this.mAction = action;
        }

        public ActionItem(UMSpinnerMenu menu, Context context, int resId, int drawableId, String action) {
            this.menu = menu;
            this.mTitle = context.getResources().getText(resId);
            this.mDrawable = context.getResources().getDrawable(drawableId);
            this.mAction = action;
        }

        public ActionItem(UMSpinnerMenu menu, Context context, CharSequence title, int drawableId, String action) {
            this.menu = menu;
            this.mTitle = title;
            this.mDrawable = context.getResources().getDrawable(drawableId);
            this.mAction = action;
        }

        /**
         * Leaves the drawable null, so the row shows only its title.
         */
        public ActionItem(UMSpinnerMenu menu, CharSequence title, String action) {
            this.menu = menu;
            this.mTitle = title;
            this.mAction = action;
        }
    }

    public String getActionMenu() {
        return actionMenu;
    }

    public void setActionMenu(String actionMenu) {
        this.actionMenu = actionMenu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so touches are never consumed here and pass on to normal handling.
        return false;
    }

}
