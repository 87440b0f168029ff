/*
 * Lays out a left tree panel and a right content panel, and lets the right panel slide
 * horizontally over the left by changing its leftMargin between 0 and MAX_WIDTH, the measured
 * width of the left panel. Touches on the right panel go through onTouch into a GestureDetector.
 * onScroll drags the margin directly. Taps, flings and releases start AsynMove, which steps the
 * margin on the UI thread. The static isFinish blocks new drags and animations while one runs.
 * setData fills listitems, which item clicks read by row position.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.control.ipad.UMCenterLayout;
import com.galnovex.uap.um.control.ipad.UMTreeLayout;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * ipad定制化界面，包括一个左部TreeListView和右部框架
 */

public class UMIpadLayout extends RelativeLayout implements
		GestureDetector.OnGestureListener, View.OnTouchListener, UMControl {
	private GestureDetector mGestureDetector;
	/**
	 * Fling speed in pixels per second; above it in either direction, doCloseScroll switches the
	 * menu state instead of snapping back.
	 */
	private static final int SNAP_VELOCITY = 400;
	/**
	 * Distance accumulated since the last onDown; it is only logged.
	 */
	private float mScrollX;
	/**
	 * Static, so it is shared by all instances; onFling reads it to tell a drag in progress from
	 * one that already hit an edge.
	 */
	private static boolean isScrolling = false;// 是否正在滚动
	private int tipX, tipY;
	static boolean isMenuOpen = false;// 定义菜单当前的状态，默认是关闭的
	/**
	 * Pixels moved per animation step, and also the milliseconds slept between steps.
	 */
	private static final int SPEED = 30;

	boolean hasMeasured = false;
	/**
	 * Left panel width read at the first pre-draw; stays 0 until then, so animations and clamps do
	 * nothing before layout.
	 */
	int MAX_WIDTH = 0;

	Context mContext = null;

	/**
	 * One third of the display width, e.g. 1200 gives 400.
	 */
	private int left_width = 0;
	int window_width;

	/**
	 * Static and false while an AsynMove runs; onPreExecute clears it synchronously inside
	 * execute(), so later calls in the same event see it at once.
	 */
	public static boolean isFinish = true;

	LinearLayout layout_left, layout_right;
	private RelativeLayout.LayoutParams rightParams = null;
	/**
	 * Indexed by list row in the item click handler, so it must hold the same rows, in the same
	 * order, as the tree list.
	 */
	ArrayList<JSONObject> listitems = new ArrayList<JSONObject>();// 放ipad定制树数据

	/**
	 * Receives every property other than show_status, and supplies getAllProperty.
	 */
	protected ThirdControl mControl = new ThirdControl(this);
	UMListViewBase list = null;

	public UMIpadLayout(Context context) {
		super(context);
		mContext = context;
		InitView();
	}

	void InitView() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Full display width, not this view's width.
		window_width = wm.getDefaultDisplay().getWidth();
		left_width = window_width / 3;

		rightParams = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mGestureDetector = new GestureDetector(this);
		// Without long press, holding a finger still before dragging does not cancel the scroll
		// events.
		mGestureDetector.setIsLongpressEnabled(false);
	}

	@Override
	public void setEvent(String id, OnEventListener obj) {

	}

	@Override
	public void setProperty(UMAttributeSet att) {

	}

	@Override
	public String getProperty(String promptName) {
		return null;
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public void setup() {

	}

	@Override
	public void init() {

	}

	@Override
	public void addView(View child) {
		if (child instanceof UMTreeLayout) {
			// The two-argument addView is not overridden here, so this does not recurse; children
			// of other types are not added by this method.
			layout_left = (LinearLayout) child;
			addView(layout_left, new LayoutParams(left_width,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));

			for (int i = 0; i < layout_left.getChildCount(); i++) {
				// Only the first list child found gets the click listener, because of the break
				// below.
				if (layout_left.getChildAt(i) instanceof UMListViewBase) {
					list = (UMListViewBase) layout_left.getChildAt(i);
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							JSONObject json = listitems.get(position);
							String data = json.toString();

							if (layout_right != null) {
								String notShow = "--onClick--";
								// The toast shows only when the clicked row differs from the
								// list's current row.
								if (list.getCurrentRow() != position)
									Toast.makeText(mContext, notShow,
											Toast.LENGTH_SHORT).show();
							}
						}
					});
					break;
				}
			}
		}
		if (child instanceof UMCenterLayout) {
			layout_right = (LinearLayout) child;
			layout_right.setOnTouchListener(this);
			addView(layout_right, rightParams);
		}

		if (layout_left != null && layout_right != null) {
			// Runs once both panels are present; a repeat call adds another listener, but
			// hasMeasured keeps its effect to one time.
			getMAX_WIDTH();
		}
	}

	void getMAX_WIDTH() {
		ViewTreeObserver vto = layout_right.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				if (!hasMeasured) {
					RelativeLayout.LayoutParams layout = (LayoutParams) layout_right
							.getLayoutParams();
					// Widening the right panel to the whole window makes a larger leftMargin shift
					// it rather than shrink it.
					layout.width = window_width;
					layout_right.setLayoutParams(layout);
					MAX_WIDTH = layout_left.getWidth();
					hasMeasured = true;
				}
				// Returning true lets the pending draw proceed; the listener stays registered but
				// does nothing after the first pass.
				return true;
			}
		});
	}

	/**
	 * The single argument is a signed step: positive opens, moving the right panel toward
	 * MAX_WIDTH, and negative closes it toward 0.
	 */
	private class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected void onPreExecute() {
			isFinish = false;
		}

		@Override
		protected Void doInBackground(Integer... params) {

			// Ceiling of MAX_WIDTH / step, enough to cross the whole width from any start; e.g.
			// 400 / 30 has remainder 10, giving 14 steps of 30 ms.
			int count = (MAX_WIDTH % Math.abs(params[0]) == 0 ? MAX_WIDTH
					/ Math.abs(params[0]) : MAX_WIDTH
					/ Math.abs(params[0]) + 1);
			for (int i = 0; i < count; i++) {

				// Progress runs on the UI thread, so margins are changed there and never from the
				// background thread.
				publishProgress(params[0]);
				try {
					Thread.sleep(Math.abs(params[0]));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			RelativeLayout.LayoutParams layout = (LayoutParams) layout_right
					.getLayoutParams();
			if (values[0] > 0) {
				// Clamped at the edge, e.g. 390 + 30 gives min(420, 400) = 400.
				layout.leftMargin = Math.min(layout.leftMargin + values[0],
						MAX_WIDTH);
				layout.rightMargin = Math.max(layout.rightMargin - values[0],
						-MAX_WIDTH);
			} else {
				// Closing clamps only leftMargin at 0; rightMargin is left as it is.
				layout.leftMargin = Math.max(layout.leftMargin + values[0], 0);
			}

			layout_right.setLayoutParams(layout);
			layout_left.invalidate();
		}

		@Override
		protected void onPostExecute(Void result) {

			isFinish = true;
			LayoutParams layout = (LayoutParams) layout_right
					.getLayoutParams();
			// The menu counts as open only if the panel reached MAX_WIDTH.
			if (layout.leftMargin >= MAX_WIDTH)
				isMenuOpen = true;
			else
				isMenuOpen = false;

			super.onPostExecute(result);
		}

	}

	/**
	 * distanceX is the previous x minus the current x, so a rightward finger move is negative and
	 * raises leftMargin, e.g. 100 with -20 gives 120.
	 */
	public void doScrolling(float distanceX) {
		isScrolling = true;
		mScrollX += distanceX;

		LayoutParams layout = (LayoutParams) layout_right
				.getLayoutParams();

		Log.d("scrolling...mScrollX", mScrollX + "");
		layout.leftMargin -= distanceX;
		layout.rightMargin += distanceX;

		Log.d("scrolling...leftmargin", layout.leftMargin + "");
		if (layout.leftMargin <= 0) {
			isScrolling = false;
			layout.leftMargin = 0;
			layout.rightMargin = 0;
		} else if (layout.leftMargin >= MAX_WIDTH) {
			isScrolling = false;
			layout.leftMargin = MAX_WIDTH;
		}
		layout_right.setLayoutParams(layout);
		layout_left.invalidate();

	}

	/**
	 * speed is +30 from the closed state and -30 from the open state, so -speed returns to the
	 * starting state and speed toggles it. A slow release that is still on its starting side of
	 * half the window goes back; e.g. closed, window 1200, margin 500 ≤ 600 runs -30. A fast fling
	 * always toggles.
	 */
	public void doCloseScroll(boolean isSlide) {
		if (isFinish == true)// 菜单关闭的过程采用后台线程的方法，在doInBackground中循环sleep和开启刷新
		{
			Log.d("doCloseScroll...", "doCloseScroll");
			int speed = 30;
			LayoutParams layout = (LayoutParams) layout_right
					.getLayoutParams();
			if (isMenuOpen)
				speed = -30;
			// 非快速滑动且未越过屏幕一半时回到原状态，否则切换菜单状态
			if (!isSlide && (isMenuOpen || layout.leftMargin <= window_width / 2)
					&& (!isMenuOpen || layout.leftMargin >= window_width / 2))
			{
				new AsynMove().execute(-speed);
			} else {
				new AsynMove().execute(speed);
			}

		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Resets the drag and records the start point that onTouch compares against on release.
		mScrollX = 0;
		isScrolling = false;

		tipX = (int) e.getX();
		tipY = (int) e.getY();
		return true;
	}

	/**
	 * 使菜单在松手后自动的回弹到某一窗口。
	 */
	private void moveToBoder() {
		// Snaps to the nearer edge using MAX_WIDTH / 2, e.g. with 400 a margin of 200 closes and
		// 201 opens. When a fling already started an animation, isFinish is false and this does
		// nothing.
		if (isFinish == true) {
			LayoutParams layout = (LayoutParams) layout_right
					.getLayoutParams();
			if (layout.leftMargin <= MAX_WIDTH / 2) {
				new AsynMove().execute(-SPEED);
			} else {
				new AsynMove().execute(SPEED);
			}
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int distance = (int) e2.getX() - (int) e1.getX();
		// A fling further into the current state is ignored unless a drag is still in progress.
		if ((isMenuOpen && !isScrolling && distance >= 0)
				|| (!isMenuOpen && !isScrolling && distance <= 0)) {
			return false;
		}
		// 速度绝对值超过SNAP_VELOCITY时直接切换菜单状态
		doCloseScroll(velocityX > SNAP_VELOCITY || velocityX < -SNAP_VELOCITY);

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

		Log.d("main ", "onLongPress...");
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.d("main ", "onScroll...");
		// Drags are ignored while an animation runs.
		if (isFinish == true) {
			doScrolling(distanceX);
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

		Log.d("main ", "onShowPress...");

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d("main ", "onSingleTapUp...");
		if (isFinish == true) {
			LayoutParams layout = (LayoutParams) layout_right
					.getLayoutParams();
			// A tap toggles the menu: fully open closes, anything else opens.
			if (layout.leftMargin >= MAX_WIDTH) {

				new AsynMove().execute(-SPEED);
			} else {

				new AsynMove().execute(SPEED);
			}
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			break;

		case MotionEvent.ACTION_UP:
			// If the touch did not move, the release goes to the gesture detector as a tap. Any
			// movement is also passed to the detector, then the panel snaps through moveToBoder.
			int x = (int) (event.getX() - tipX);
			int y = (int) (event.getY() - tipY);
			// Absolute values of the movement since onDown.
			x = (x >= 0 ? x : 0 - x);
			y = (y >= 0 ? y : 0 - y);
			Log.d("ql--", "x=" + x + "|y=" + y);
			if (x == 0 && y == 0) {
				return mGestureDetector.onTouchEvent(event);
			}
			mGestureDetector.onTouchEvent(event);
			moveToBoder();
			return true;
		default:
			break;
		}
		// Down and move events reach the detector here, which drives onDown and onScroll.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * ipad 定制化数据格式
	 * 
	 * @param data
	 *            { data:[{...}, {...}] }
	 */
	public void setData(String data) {
		// Expects an object whose "data" array holds objects. A JSONException before clear()
		// leaves the old items; one inside the loop leaves a partial list.
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONArray arr = (JSONArray) jsonObject.get("data");

			// Clearing first makes each call replace the rows rather than append to them.
			listitems.clear();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject json = (JSONObject) arr.get(i);
				listitems.add(json);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setProperty(String propertyName, String propertyValue) {

		// rightParams is the params object given to the center panel in addView, so this sets its
		// starting offset. Values are matched ignoring case, and an unknown value leaves the
		// margin unchanged.
		if (propertyName.equalsIgnoreCase("show_status")) {// 根据显示状态自动折叠或扩展
			if (propertyValue.equalsIgnoreCase("auto")) {// 自动
				// In auto mode the left panel shows only on displays wider than 1024 pixels.
				if (window_width > 1024) {
					rightParams.leftMargin = left_width;
				} else

					rightParams.leftMargin = 0;
			}
			if (propertyValue.equalsIgnoreCase("fold")) {// 折叠
				rightParams.leftMargin = 0;
			}
			if (propertyValue.equalsIgnoreCase("expansion")) {// 扩展
				rightParams.leftMargin = left_width;
			}
		} else {
			mControl.setProperty(propertyName, propertyValue);
		}
	}

}
