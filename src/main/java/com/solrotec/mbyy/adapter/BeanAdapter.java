package com.solrotec.mbyy.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.image.ImageLoadListener;
import com.solrotec.mbyy.util.image.ImageLoader2;

import java.util.List;

/**
 * 本包列表适配器的共同部分：一行（item_bean_row）有图标、标题、副标题、右侧文字和勾选框，子类在 bind 中填写。
 */
abstract class BeanAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected List<T> list;
	private static final ImageLoader2 loader = new ImageLoader2();

	BeanAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_bean_row, parent, false);
		Row row = new Row(v);
		bind(row, getItem(position), position);
		return v;
	}

	abstract void bind(Row row, T item, int position);

	static class Row {
		final View view;
		final ImageView icon;
		final TextView header, title, subtitle, extra;
		final CheckBox check;

		Row(View v) {
			view = v;
			header = (TextView) v.findViewById(R.id.row_header);
			icon = (ImageView) v.findViewById(R.id.row_icon);
			title = (TextView) v.findViewById(R.id.row_title);
			subtitle = (TextView) v.findViewById(R.id.row_subtitle);
			extra = (TextView) v.findViewById(R.id.row_extra);
			check = (CheckBox) v.findViewById(R.id.row_check);
			header.setVisibility(View.GONE);
			icon.setVisibility(View.GONE);
			check.setVisibility(View.GONE);
			check.setOnCheckedChangeListener(null);
		}

		Row text(CharSequence t, CharSequence sub, CharSequence ex) {
			title.setText(t);
			subtitle.setText(sub);
			subtitle.setVisibility(sub == null || sub.length() == 0 ? View.GONE : View.VISIBLE);
			extra.setText(ex);
			return this;
		}

		/** 图标：资源 id（清掉此前网络图片的标记，它晚到的下载不再盖过此图） */
		Row icon(int resId) {
			icon.setVisibility(View.VISIBLE);
			icon.setTag(null);
			icon.setImageResource(resId);
			return this;
		}

		/** 图标：网络图片或本地路径（异步，行被复用时不串图） */
		Row icon(final String url) {
			icon.setVisibility(View.VISIBLE);
			icon.setImageBitmap(null);
			icon.setTag(url);
			String path = loader.loadImage(url, new ImageLoadListener() {
				@Override
				public void loadImage(String u, String localPath) {
					if (localPath != null && u.equals(icon.getTag())) {
						icon.setImageBitmap(BitmapFactory.decodeFile(localPath));
					}
				}
			});
			if (path != null) {
				icon.setImageBitmap(BitmapFactory.decodeFile(path));
			}
			return this;
		}
	}
}
