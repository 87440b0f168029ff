package com.solrotec.mbyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 行可左滑露出菜单的列表：每行右侧放 PopupMenuCreator 生成的菜单（平时隐藏），左滑显示、右滑收起，
 * 点菜单项回调 MenuItemSelectListener 并收起。
 */
public class SwipeMenuListView extends ListView {
	private PopupMenuCreator menuCreator;
	private MenuItemSelectListener menuItemListener;
	private ValuePickerListener swipeListener;
	private int openPosition = -1;
	private final GestureDetector detector;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				int position = pointToPosition((int) e1.getX(), (int) e1.getY());
				if (dx < 0 && position != INVALID_POSITION) {
					openMenu(position);
				} else {
					closeMenu();
				}
				return true;
			}
		});
	}

	public void setMenuCreator(PopupMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(MenuItemSelectListener listener) {
		this.menuItemListener = listener;
	}

	public void setOnSwipeListener(ValuePickerListener listener) {
		this.swipeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return detector.onTouchEvent(ev) || super.onTouchEvent(ev);
	}

	void openMenu(int position) {
		closeMenu();
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row != null && ((ViewGroup) row).getChildCount() > 1) {
			((ViewGroup) row).getChildAt(1).setVisibility(VISIBLE);
			openPosition = position;
			if (swipeListener != null) {
				swipeListener.onValueChanged(position);
				swipeListener.onPageStarted(position);
			}
		}
	}

	void closeMenu() {
		if (openPosition < 0) {
			return;
		}
		View row = getChildAt(openPosition - getFirstVisiblePosition());
		if (row != null) {
			((ViewGroup) row).getChildAt(1).setVisibility(GONE);
		}
		int position = openPosition;
		openPosition = -1;
		if (swipeListener != null) {
			swipeListener.onValueSettled(position);
			swipeListener.onPageFinished(position);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	private class MenuAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {
		private final ListAdapter inner;

		MenuAdapter(ListAdapter inner) {
			this.inner = inner;
			inner.registerDataSetObserver(new android.database.DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return inner;
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			View content = inner.getView(position, row == null ? null : row.getChildAt(0), parent);
			if (row == null) {
				row = new LinearLayout(getContext());
			}
			row.removeAllViews();
			row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			final PopupMenu menu = new PopupMenu();
			if (menuCreator != null) {
				menuCreator.onBuildMenu(menu);
				menuCreator.buildMenu(menu);
			}
			LinearLayout menuView = new LinearLayout(getContext());
			for (int i = 0; i < menu.items.size(); i++) {
				final int index = i;
				PopupMenuItem item = menu.items.get(i);
				ImageView v = new ImageView(getContext());
				v.setScaleType(ImageView.ScaleType.CENTER);
				if (item.icon != 0) {
					v.setImageResource(item.icon);
				}
				if (item.background != 0) {
					v.setBackgroundResource(item.background);
				}
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (menuItemListener != null) {
							menuItemListener.onMenuItemSelected(position, menu, index);
						}
						closeMenu();
					}
				});
				menuView.addView(v, new LinearLayout.LayoutParams(item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			}
			menuView.setVisibility(position == openPosition ? VISIBLE : GONE);
			row.addView(menuView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			return row;
		}
	}
}
