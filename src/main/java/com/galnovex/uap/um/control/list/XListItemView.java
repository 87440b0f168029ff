/*
 * Builds list rows that pass taps and long presses to the list that owns them, and that show a
 * panel of action buttons when swiped left. The static create and createGroup factories connect a
 * row to either a UMListViewBase or a UMFloatingExpandListViewBase. onInterceptTouchEvent takes
 * over a horizontal drag, and onTouchEvent then scrolls the view given to setViewMove, adding on
 * first use either a default delete panel or buttons built from the list's JSON data. On release
 * the row calls openDeleteStatus or closeDeleteStatus. The static openItem holds the last row
 * opened, so opening another row closes that one first. setViewMove is needed before any swipe,
 * because every open, close and drag scrolls that view.
 */
package com.galnovex.uap.um.control.list;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.control.UMImageButton;
import com.galnovex.uap.um.control.floating.UMFloatingExpandListViewBase;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XListItemView extends RelativeLayout {
	/**
	 * Last row that was opened. It is shared by all rows so that openDeleteStatus can close it
	 * when a different row opens.
	 */
	private static XListItemView openItem = null;
	/**
	 * Content view that scrolls sideways to uncover the button panel. It is set by setViewMove and
	 * used without a null check by every open, close and drag.
	 */
	private View viewMove = null;
	private boolean isGroup;
	private int childPositin, groupIndex;

	public int getmChildPositin() {
		return childPositin;
	}

	public void setmChildPositin(int childPositin) {
		this.childPositin = childPositin;
	}

	public int getmGroupIndex() {
		return groupIndex;
	}

	public void setmGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	/**
	 * Flat row index for UMListViewBase rows, -1 until create or setPosition sets it. It is sent
	 * as "position" with delete and button events.
	 */
	int mPosition = -1;

	public int getPosition() {
		return mPosition;
	}

	/**
	 * Makes a row for a flat list. A tap or long press first shows the child with id 20002, which
	 * myHandler hides again 300 ms later, and then reports this row's position to doItemClick or
	 * doItemLongClick. For other list types a tap does nothing, and a long press returns false so
	 * it is not consumed.
	 */
	public static XListItemView create(ListView list, int mPosition) {
		XListItemView view = new XListItemView(list.getContext());

		view.setId(ROOT_ID);
		view.mList = list;
		view.mPosition = mPosition;

		view.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.WRAP_CONTENT,
				ListView.LayoutParams.WRAP_CONTENT));
		if (list instanceof UMListViewBase) {
			// Each row keeps the button layout of the list that created it.
			view.customViewsData = ((UMListViewBase) list).getCustomViewsData();
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View obj) {
				if (obj instanceof XListItemView) {
					XListItemView view = (XListItemView) obj;
					if (view.mList instanceof UMListViewBase) {
						view.findViewById(20002).setVisibility(View.VISIBLE);
						Message msg = myHandler.obtainMessage();
						msg.obj = obj;
						myHandler.sendMessageDelayed(msg, 300);

						UMListViewBase umList = (UMListViewBase) view.mList;
						umList.doItemClick(view.getPosition());
					}
				}
			}
		});

		view.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View obj) {

				if (!(obj instanceof XListItemView)) {
					return false;
				} else {
					XListItemView view = (XListItemView) obj;
					if (view.mList instanceof UMListViewBase) {
						view.findViewById(20002).setVisibility(View.VISIBLE);
						Message msg = myHandler.obtainMessage();
						msg.obj = obj;
						myHandler.sendMessageDelayed(msg, 300);
						UMListViewBase umList = (UMListViewBase) view.mList;

						umList.doItemLongClick(view.getPosition());
						return true;

					}
				}
				return false;
			}
		});
		return view;
	}

	/**
	 * Makes a row for an expandable list, storing child and group indexes instead of mPosition.
	 * Group headers are returned bare: they get no click handlers and no button data, and
	 * onTouchEvent never adds a swipe panel to them. Child rows report (child, group) to the list
	 * in the same way that create reports a position.
	 */
	public static XListItemView createGroup(ListView list, int mPosition, int groupIndex, boolean isGroup) {
		XListItemView view = new XListItemView(list.getContext());

		view.setId(ROOT_ID);
		view.mList = list;
		view.childPositin = mPosition;
		view.groupIndex = groupIndex;

		view.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.WRAP_CONTENT,
				ListView.LayoutParams.WRAP_CONTENT));
		view.isGroup = isGroup;
		if (isGroup) {// 如果是父标签的话不在挂外面的点击事件
			return view;
		}
		if (list instanceof UMFloatingExpandListViewBase) {
			view.customViewsData = ((UMFloatingExpandListViewBase) list).getCustomViewsData();
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View obj) {
				if (obj instanceof XListItemView) {
					XListItemView view = (XListItemView) obj;
					if (view.mList instanceof UMFloatingExpandListViewBase) {
						view.findViewById(20002).setVisibility(View.VISIBLE);
						Message msg = myHandler.obtainMessage();
						msg.obj = obj;
						myHandler.sendMessageDelayed(msg, 300);

						UMFloatingExpandListViewBase umList = (UMFloatingExpandListViewBase) view.mList;
						umList.doItemClick(view.getmChildPositin(), view.getmGroupIndex());
					}
				}
			}
		});

		view.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View obj) {

				if (!(obj instanceof XListItemView)) {
					return false;
				} else {
					XListItemView view = (XListItemView) obj;
					if (view.mList instanceof UMFloatingExpandListViewBase) {
						view.findViewById(20002).setVisibility(View.VISIBLE);
						Message msg = myHandler.obtainMessage();
						msg.obj = obj;
						myHandler.sendMessageDelayed(msg, 300);
						UMFloatingExpandListViewBase umList = (UMFloatingExpandListViewBase) view.mList;
						umList.doItemLongClick(view.getmChildPositin(), view.getmGroupIndex());
						return true;

					}
				}
				return false;
			}
		});

		return view;
	}

	/**
	 * Touch-down point that every drag distance is measured from. onInterceptTouchEvent sets both
	 * values, and onTouchEvent also resets startY.
	 */
	float startX = 123456, startY = 0;

	private XListItemView(Context context) {
		super(context);
	}

	ListView mList = null;
	/**
	 * Distance in pixels that an open row is scrolled, and the width of the button panel. The
	 * field is static, so when addCustomView recalculates it the new value applies to every row
	 * from then on.
	 */
	private static int MAX = UMAttributeHelper.getSize("100dp");
	private SparseArray<SimpleBinderGroup> binderGroup = new SparseArray<SimpleBinderGroup>();
	/**
	 * View id of the button panel, used to find it and remove it.
	 */
	private static final int DETTLEIV = 34;
	boolean onclickFlag = false;
	View currentItemView = null;

	public SparseArray<SimpleBinderGroup> getBinderGroup() {
		return binderGroup;
	}

	public void setBinderGroup(SparseArray<SimpleBinderGroup> binderGroup) {
		this.binderGroup = binderGroup;
	}

	public void setGroupIndex(int groupIndex) {
		// Stores the group with child index -1.
		this.setGroupIndex(groupIndex, -1);
	}

	public void setGroupIndex(int groupIndex, int childIndex) {
		setmGroupIndex(groupIndex);
		setmChildPositin(childIndex);
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public void setViewMove(View v) {
		viewMove = v;
	}

	boolean isOpen = false, isAddView = false;

	/**
	 * A down event records the start point and makes this row the list's current row. During a
	 * move, if the list allows swipe-to-delete and the finger has moved more than 10 px sideways,
	 * the event is intercepted so later events go to onTouchEvent and not to the children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			Log.i("XListItemView", "onInterceptTouchEvent=down");
			startX = ev.getX();
			startY = ev.getY();
			Log.i("XListItemView", "startYstartYstartYstartY===" + startY);

			if (mList instanceof UMListViewBase) {
				UMListViewBase umList = (UMListViewBase) mList;
				umList.setCurrentRow(getPosition());
			} else if (mList instanceof UMFloatingExpandListViewBase) {
				UMFloatingExpandListViewBase umList = (UMFloatingExpandListViewBase) mList;
				umList.setCurrentRow(getmGroupIndex(), getmChildPositin());
			}
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			Log.i("XListItemView", "onInterceptTouchEvent=move");
			// For example, a down at x=200 followed by a move to x=185 gives step -15, which
			// passes the 10 px threshold.
			int step = (int) (ev.getX() - startX);

			if (mList instanceof UMListViewBase) {
				UMListViewBase umList = (UMListViewBase) mList;

				if (!umList.isLinedelshow()) {// 不支持左滑删除
					return super.onInterceptTouchEvent(ev);
				}
			} else if(mList instanceof UMFloatingExpandListViewBase){
				UMFloatingExpandListViewBase umList = (UMFloatingExpandListViewBase) mList;

				if (!umList.isLinedelshow()) {// 不支持左滑删除
					return super.onInterceptTouchEvent(ev);
				}

			}
			if (Math.abs(step) > 10)
				return true;
		}

		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			Log.i("XListItemView", "onInterceptTouchEvent=up or cancel");
			isIntercept = false;
		}

		return isIntercept || super.onInterceptTouchEvent(ev);
	}

	private boolean isIntercept = false;

	/**
	 * When the list has swiping turned off, the default handling runs unchanged. Otherwise a move
	 * drags viewMove, and an up or cancel decides whether the row snaps open or shut. A release
	 * that moved more than 3 px sideways, or one that closes an open row, returns false so no
	 * click is raised.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		if (mList instanceof UMListViewBase) {
			UMListViewBase umList = (UMListViewBase) mList;

			if (!umList.isLinedelshow()) {// 不支持左滑删除
				result = super.onTouchEvent(ev);
				return result;
			}
		} else if(mList instanceof UMFloatingExpandListViewBase){
			UMFloatingExpandListViewBase umList = (UMFloatingExpandListViewBase) mList;

			if (!umList.isLinedelshow()) {// 不支持左滑删除
				result = super.onTouchEvent(ev);
				return result;
			}

		}

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Log.d("XListItemView", "onTouchEvent-down");
			startY = ev.getY();
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// The panel is built on the first move, when the row already has a measured height for
			// the panel's layout params. An empty customViewsData gives the single delete button.
			if (!isAddView && !isGroup) {
				if (TextUtils.isEmpty(customViewsData)) {
					addDeleteView();
				} else {
					addCustomView();
				}
			}
			int step = (int) (ev.getX() - startX);
			Log.d("XListItemView", "onTouchEvent-move (" + step + ")isOpen=" + isOpen);
			// A left drag on a closed row follows the finger up to MAX. With MAX at 300, a step of
			// -120 scrolls to 120 and a step of -400 is clamped to 300. A right drag on an open
			// row closes it gradually, so a step of 50 scrolls to 250.
			if (step < 0) {
				if (!isOpen) {
					if (step < (0 - MAX)) {
						step = (0 - MAX);
					}
					viewMove.scrollTo(0 - step, 0);
				}
			} else {
				if (isOpen) {
					viewMove.scrollTo(0 - step + MAX, 0);
				}
			}
			return false;
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			Log.d("XListItemView", "onTouchEvent-up or cnacel" + ev.getAction());
			int step = (int) (ev.getX() - startX);
			int stepY = (int) (ev.getY() - startY);

			Log.d("XListItemView", "onTouchEvent-up or cnacel step<0===yyy" + ev.getY() + "|" + stepY + "|stepY=" + startY);

			// The row opens on a left release of more than 10 px when the vertical travel is under
			// 50 px or over 200 px. Vertical travel between 50 and 200 px goes to the close branch
			// instead.
			if ((step < -10 && Math.abs(stepY) < 50) || (step < -10 && Math.abs(stepY) > 200)) {
				openDeleteStatus();
			} else {
				// Closing a row that was open returns early, so the release is not also handled as
				// a tap.
				if (isOpen) {
					closeDeleteStatus();
					return false;
				}
				closeDeleteStatus();
			}
			if (Math.abs(step) > 3) {
				return false;
			}

		}
		result = super.onTouchEvent(ev);
		Log.d("XListItemView", "onTouchEvent-result=" + result);
		return result;
	}

	// 是点的删除
	private View.OnTouchListener delListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (isOpen) {

				UMEventArgs args = ActionProcessor.getUMEventArgs(view);
				args.put("position", mPosition);

				if (mList instanceof UMListViewBase) {
					UMListViewBase umList = (UMListViewBase) mList;

					umList.getmControl().onEvent("onitemdelete", view, args);
				}
				closeDeleteStatus();
				return true;
			}
			return false;
		}
	};

	private String delBtnColor = "";
	private String delImgNormal = "";

	/**
	 * 添加删除
	 */
	public void addDeleteView() {

		LinearLayout delView = new LinearLayout(mList.getContext());
		delView.setId(DETTLEIV);

		// The panel is MAX wide and as tall as the row is now, aligned to the right edge.
		RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(MAX, getHeight());
		delParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		delView.setLayoutParams(delParams);
		delView.setGravity(Gravity.CENTER);

		if (TextUtils.isEmpty(delBtnColor)) {
			delView.setBackgroundColor(Color.parseColor("#ff3a30"));
		} else {
			UMListViewBase umList = (UMListViewBase) mList;

			delView.setBackgroundColor(Color.parseColor(umList.getDelBtnColor()));
		}

		delView.setOnTouchListener(delListener);
		ImageView delImg = new ImageView(mList.getContext());

		if (TextUtils.isEmpty(delImgNormal)) {
			delImg.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "del_list.png"));
		} else {

			int residTemp = BitmapUtil.getImageResourceIDByImageFileName(mList.getContext(), delImgNormal);

			// A named image that resolves to resource id 0 leaves the image unset.
			if (residTemp != 0) {
				delImg.setBackgroundResource(residTemp);
			}
		}

		delImg.setScaleType(ImageView.ScaleType.FIT_CENTER);

		delView.addView(delImg, UMAttributeHelper.getSize("70"), UMAttributeHelper.getSize("40"));
		// Inserting at index 0 draws the panel before, and so beneath, the row's content.
		addView(delView, 0);
		isAddView = true;
	}

	/**
	 * Touch handler for one custom button. While the owning row is open it runs the button's
	 * onclick action with the row position, then closes the row.
	 */
	class ItemsTouchListener implements OnTouchListener {
		UMImageButton imageButton;
		String action;
		final XListItemView owner;

		public ItemsTouchListener(XListItemView owner, UMImageButton imageButton, String action) {
			this.owner = owner;
			this.imageButton = imageButton;
			this.action = action;
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (owner.isOpen) {

				UMEventArgs args = ActionProcessor.getUMEventArgs(view);
				args.put("position", owner.mPosition);
				ActionProcessor.execView(imageButton, action, args);
				owner.closeDeleteStatus();
				return true;
			}
			return false;
		}
	}

	/**
	 * 添加自定义多view
	 */
	public void addCustomView() {
		try {
			int max = 0;

			// Each array entry is a JSON object of button attributes. If the array itself fails to
			// parse, the outer catch leaves no panel and isAddView stays false, so the next move
			// tries again.
			JSONArray customView = new JSONArray(customViewsData);

			JSONArray customReverseView = new JSONArray();// 反转后的数组
			for (int i = 0; i < customView.length(); i++) {
				customReverseView.put(customView.get(customView.length() - 1 - i));
			}

			LinearLayout delViewLinear = new LinearLayout(mList.getContext());
			delViewLinear.setId(DETTLEIV);
			RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(MAX, getHeight());

			UMImageButton umimageButton = null;

			// Reversing the array and then walking it backward adds the buttons in their original
			// order, but with index i counted from the right end. With three entries, the first
			// gets i=2 and ALIGN_PARENT_RIGHT, the second gets i=1 and the third gets i=0.
			for (int i = customReverseView.length() - 1; i >= 0; i--) {
				try {
					JSONObject customJobject = (JSONObject) customReverseView.get(i);

					umimageButton = new UMImageButton(getContext());
					umimageButton.setId(ITEMID + i);

					UMAttributeSet umAttributeSet = new UMAttributeSet();

					String attributeKey = "width";

					if (!customJobject.has("width")) {
						umAttributeSet.put("width", "80");
						max += 80;
					}

					// An entry with no background of its own gets red if it is the first entry and
					// gray if it is the second; later entries keep the button default.
					if (!customJobject.has("background")) {
						if (i == customReverseView.length() - 1) {
							umAttributeSet.put("background", "#ff3a30");
						}
						if (i == customReverseView.length() - 2) {
							umAttributeSet.put("background", "#D3D3D3");
						}
					}

					Iterator<String> iter = customJobject.keys();
					while (iter.hasNext()) {
						String key = iter.next();
						String value = customJobject.getString(key);
						umAttributeSet.put(key, value);

						// 追加宽度
						if (key.equals(attributeKey)) {
							// Explicit width values are added to max; the default 80 is added above.
							// A width that is not an int throws here, and that button is skipped.
							max += customJobject.getInt(key);
						}

						if (key.equals("onclick")) {
							umimageButton.setOnTouchListener(new ItemsTouchListener(this, umimageButton, customJobject.getString(key)));
						}
					}

					umAttributeSet.put("height", "fill");
					umimageButton.setProperty(umAttributeSet);

					// Every button is given the same delParams object, so these rules pile up on
					// the panel's layout params.
					if (i == customReverseView.length() - 1) {
						delParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					} else {
						delParams.addRule(RelativeLayout.LEFT_OF, (ITEMID + i + 1));
					}
					delViewLinear.setLayoutParams(delParams);
					delViewLinear.setGravity(Gravity.CENTER);

					delViewLinear.addView(umimageButton);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// The sum of widths is converted like any size attribute. For example, one entry with
			// width 100 and one with no width give "180".
			MAX = UMAttributeHelper.getSize(max + "");

			delParams.width = MAX;
			delViewLinear.invalidate();
			addView(delViewLinear, 0);
			isAddView = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 状态恢复
	 */
	public void closeDeleteStatus() {
		Log.i("XListItemView", "close potion=" + this.getPosition());
		viewMove.scrollTo(0, 0);
		isOpen = false;

		if (!TextUtils.isEmpty(customViewsData) && findViewById(DETTLEIV) != null) {
			removeView(findViewById(DETTLEIV));
			isAddView = false;
		}
	}

	/**
	 * 关闭其他打开的
	 */
	public void closeOtherDeleteStatus() {
		// Runs on the row that was open before. It resets scroll and state the same way
		// closeDeleteStatus does, but without the log line.
		viewMove.scrollTo(0, 0);
		isOpen = false;

		if (!TextUtils.isEmpty(customViewsData) && openItem.findViewById(DETTLEIV) != null) {
			openItem.removeView(openItem.findViewById(DETTLEIV));
			isAddView = false;
		}
	}

	/**
	 * 打开删除状态
	 */
	public void openDeleteStatus() {
		// Closes the row that was opened before if it is a different row, then scrolls this row
		// fully open by MAX and records it in openItem.
		if (openItem != null && openItem != this) {
			openItem.closeOtherDeleteStatus();
			Log.i("XListItemView", "close potion=" + openItem.getPosition());
		}
		viewMove.scrollTo(MAX, 0);
		Log.i("XListItemView", "openDeleteStatus");
		isOpen = true;
		openItem = this;

	}

	public int getChildIndex() {
		return 0;
	}

//提供自定义数据
	private String customViewsData = "";

	/**
	 * Base for the custom buttons' view ids; button i gets ITEMID + i.
	 */
	private int ITEMID = 111111;

	public static final int ROOT_ID = 168;

	/**
	 * Handler shared by every row, used to hide the child with id 20002 300 ms after a tap.
	 */
	static MyHandler myHandler = new MyHandler();

	/**
	 * Hides the child with id 20002 of the row passed in msg.obj.
	 */
	static class MyHandler extends Handler {
		XListItemView view;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			view = (XListItemView) msg.obj;
			view.findViewById(20002).setVisibility(View.GONE);

		}
	}
}
