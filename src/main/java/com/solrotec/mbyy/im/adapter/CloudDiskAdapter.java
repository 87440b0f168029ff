/*
 * Lists cloud-disk file items, one row each with icon, name, size, info text, checkbox and
 * progress bar. The item list is passed in and can be replaced with setList. Selection, checkbox
 * visibility and progress all come from the ICloudFileSelectListener, queried afresh on each bind.
 * Changes in the listener's state therefore show only after the view is notified and rows are
 * rebound.
 */
package com.solrotec.mbyy.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.im.entity.ICloudFileSelectListener;
import com.solrotec.mbyy.im.ui.widget.HorizontalProgressBarWithNumber;
import com.solrotec.mbyy.im.util.FileUtil;
import com.galnovex.sns.im.util.common.FileUtils;

import java.util.List;

public class CloudDiskAdapter extends BaseAdapter {
    /**
     * Protected so subclasses can read it; getList returns this same object, not a copy.
     */
    protected List<FileItem> list;
    protected Context context;
    /**
     * Called unconditionally on every bind, so it must not be null.
     */
    private ICloudFileSelectListener listener;

	public CloudDiskAdapter(Context context, List<FileItem> list,
							ICloudFileSelectListener listener) {
		this.context = context;
		this.list = list;
        this.listener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<FileItem> getList() {
		return list;
	}

	/**
	 * Replaces the list without notifying; the caller must call notifyDataSetChanged.
	 */
	public void setList(List<FileItem> list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FileItem bean = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cloud_file_list_item, parent, false);
			holder.fileSize = (TextView) convertView
					.findViewById(R.id.cloudfile_size);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cloudfile_checkbox);
			holder.fileName = (TextView) convertView
					.findViewById(R.id.cloudfile_name);
			holder.fileInfo = (TextView) convertView
					.findViewById(R.id.cloudfile_info);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.cloudfile_icon);
			holder.item = convertView.findViewById(R.id.item_layout);
			holder.progress = (HorizontalProgressBarWithNumber) convertView
					.findViewById(R.id.cloudfile_progress);
			convertView.setTag(R.id.adapter_tag_id, holder);
		} else {
			holder = (ViewHolder) convertView
					.getTag(R.id.adapter_tag_id);
		}
        //设置文件图标
		if (bean.isDir()) {
            holder.icon.setImageResource(R.drawable.file_icon_folder);
		} else {
            if (!TextUtils.isEmpty(bean.getFileName())){
                holder.icon.setImageResource(FileUtil.getFileIcon(bean.getFileName()));
            } else {
                holder.icon.setImageDrawable(null);
            }
		}
        //设置文件名称
        holder.fileName.setText(bean.getFileName());

        //设置文件大小
        holder.fileSize.setText(FileUtils.bytes2kb(bean.getSize()));
        //设置文件信息
        holder.fileInfo.setText(bean.getFileInfo());

        //设置checkbox
        holder.checkBox.setChecked(listener.isItemSelected(bean));
        // Re-enabled on every bind in case a recycled view was disabled elsewhere.
        holder.checkBox.setEnabled(true);
        // Visibility is decided per bind by the listener, so toggling selection mode needs only a
        // redraw.
        if (listener.isShowCheckBox()){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }

        //设置progress进度条显示
        if(listener.isShowProgress(bean)){
            holder.progress.setVisibility(View.VISIBLE);
            holder.fileInfo.setVisibility(View.GONE);
            // The progress value is cast to Integer, so getFileProgress must return an Integer;
            // another type throws ClassCastException and null fails on unboxing.
            holder.progress.setProgress((Integer) listener.getFileProgress(bean));
        }else{
            holder.progress.setVisibility(View.GONE);
            holder.fileInfo.setVisibility(View.VISIBLE);
        }
		return convertView;
	}

	static class ViewHolder {
		View item;
		CheckBox checkBox;
		TextView fileName;
		TextView fileInfo;
		ImageView icon;
		TextView fileSize;
		HorizontalProgressBarWithNumber progress;
	}
}
