/*
 * Shows a list of FileItem rows in which folders drill down and files open, with optional
 * checkboxes for choosing files to send. Tapping a folder asks MediaStore for the rows whose
 * parent id is that folder's id, then hands the result to a LocalFileListFragment that the host
 * activity swaps in. In select mode a tap on a file's content area toggles its checked flag,
 * reports the change to the host activity and refuses a new check once the activity's running
 * total would pass five. The context must be a LocalFileActivity, because the click handlers and
 * changeFragment cast it to that type.
 */
package com.solrotec.mbyy.im.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.LocalFileActivity;
import com.solrotec.mbyy.im.activity.fragment.LocalFileListFragment;
import com.solrotec.mbyy.im.entity.FileItem;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends BaseAdapter {

    /**
     * Cast to LocalFileActivity in the click handlers and in changeFragment, so any other Context
     * fails with ClassCastException on the first folder tap or check.
     */
    Context context;
    private List<FileItem> list;
    /**
     * Select mode decides whether files show a checkbox and get a check handler; the constructor
     * always overwrites this default.
     */
    private boolean isSelect = true;
    /**
     * Chooses the MediaStore volume that getFileList queries and is copied into each child
     * fragment; it changes only through setExternal.
     */
    private boolean isExternal = true;

    /**
     * The field holds the caller's list reference, so changes the caller makes to that list show
     * up after notifyDataSetChanged.
     */
    public FileAdapter(List<FileItem> list, Context context, boolean isSelect) {
        this.list = list;
        this.context = context;
        this.isSelect = isSelect;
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
        // The id is just the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FileItem item = list.get(position);
        ViewHolder holder;
        // Rows are inflated only when nothing is recycled, and the holder is stored under the
        // R.id.viewholder tag key so later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_local_file, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_file_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.fileSize = (TextView) convertView.findViewById(R.id.tv_file_size);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.img_file_arrow);
            holder.listItem = (LinearLayout) convertView.findViewById(R.id.layout_list_item);
            holder.sendButton = convertView.findViewById(R.id.tv_file_send);
            holder.listClick = convertView.findViewById(R.id.layout_content);
            convertView.setTag(R.id.viewholder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.viewholder);
        }


        // The generic icon is set first; bindLocalFileView then replaces it with the folder
        // drawable for directories, so these calls must stay in this order.
        holder.iconView.setImageResource(item.getFileIcon());
        holder.nameText.setText(item.getFileName());
        holder.fileSize.setText(FileUtils.bytes2kb(item.getSize()));
        bindLocalFileView(holder, item, convertView);

        return convertView;
    }

    static class ViewHolder {
        ImageView iconView;
        TextView nameText;
        TextView fileSize;
        ImageView arrowView;
        CheckBox checkBox;
        LinearLayout listItem;
        View sendButton;
        View listClick;

    }

    /**
     * 绑定本地文件视图
     */
    private void bindLocalFileView(final ViewHolder holder,
                                   final FileItem item, View convertView) {
        // Runs a filesystem check on every bind; a path that no longer exists reports false and is
        // shown as a file.
        final boolean isDirectory = new File(item.getFilePath()).isDirectory();
        if (isDirectory) {
            holder.checkBox.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.fileSize.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.folder);
            // A recycled file row leaves its check listener here; drop it so the tap opens the folder.
            holder.listClick.setOnClickListener(null);
            holder.listClick.setClickable(false);

            // The folder's own file id becomes the parent id of the query, and the fragment tag
            // carries the same id, so reopening a folder finds the fragment already registered
            // under that tag.
            holder.listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeFragment(getFileList(item.getFileId()), "LocalFileListFragment_" + item.getFileId());
                }
            });

            // Blocking descendant focus lets the whole row receive the tap, while the file branch
            // below uses FOCUS_AFTER_DESCENDANTS so child views can still take focus.
            holder.listItem.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            // The checkbox appears only in select mode; folders always hide it.
            holder.checkBox.setVisibility(isSelect() ? View.VISIBLE : View.GONE);
            holder.arrowView.setVisibility(View.GONE);
            holder.fileSize.setVisibility(View.VISIBLE);

            holder.listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.openFile(item.getFileName(),item.getFilePath(),context);
                }
            });
            holder.listItem.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // Outside select mode a file row has no check area to wire.
            if (!isSelect()) {
                return;
            }

            holder.listClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Holds the state the tap asks for, the inverse of the item's current flag.
                    boolean checeked = false;
                    if (!item.isChecked()) {
                        checeked = true;
                    }
                    //只能选择5个文件
                    int sum = ((LocalFileActivity) context).getTotalFileNum();
                    // With five files already chosen, checking another gives sum 6 > 5, so the
                    // item stays unchecked and a toast appears. Unchecking is never limited,
                    // because a false checeked short-circuits before the increment.
                    if(checeked && ++sum>5){
                        item.setChecked(false);
                        ToastUtil.showLong(context, R.string.file_com_select);
                    }else{
                        ((LocalFileActivity) context).selectChange(item, checeked);
                        item.setChecked(checeked);
                    }
                    // Redraws every row, so the checkbox picks up the new flag through the
                    // setChecked call below.
                    notifyDataSetChanged();
                }
            });

            // The checkbox only mirrors item.isChecked() on each bind; the check state is changed
            // by the listClick handler, not by the box itself.
            holder.checkBox.setChecked(item.isChecked());

        }
    }

    /**
     * A fragment already registered under the tag is reused as it is, so the freshly queried list
     * is passed in only when a new fragment has to be created.
     */
    final void changeFragment(List<FileItem> list, String tag) {
        LocalFileListFragment fragment = (LocalFileListFragment) ((LocalFileActivity) context).getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new LocalFileListFragment();
            fragment.setList(list);
            fragment.setSelect(isSelect);
            fragment.setExternal(isExternal);
        }
        ((LocalFileActivity) context).changeFragment(fragment, tag);
    }

    /**
     * Returns one FileItem per MediaStore Files row whose parent column equals parentId, ordered
     * by title. For parentId 42 the selection is "parent=42". The result is empty when the folder
     * has no indexed children.
     */
    final List<FileItem> getFileList(int parentId) {

        // 要查询的列
        String[] projection = {
                MediaStore.Files.FileColumns.DATA,//路径
                MediaStore.Files.FileColumns._ID,//文件编号
                MediaStore.Files.FileColumns.SIZE,//文件大小
                MediaStore.Files.FileColumns.PARENT//父类ID
        };
        Uri uri;
        if (isExternal) {
            uri = MediaStore.Files.getContentUri("external");
        } else {
            uri = MediaStore.Files.getContentUri("internal");
        }
        String selection = MediaStore.Files.FileColumns.PARENT + "=" + parentId;
        // The query uses the volume chosen above and sorts by the TITLE column, which is not among
        // the fetched columns.
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, MediaStore.Files.FileColumns.TITLE);
        List<FileItem> list = new ArrayList<FileItem>();
        while (cursor.moveToNext()) {
            list.add(new FileItem(cursor));
        }
        // The cursor is closed only after every row has been turned into a FileItem.
        cursor.close();
        return list;
    }

    public boolean isSelect() {
        return isSelect;
    }


    /**
     * Must be set before folders are tapped; the value applies to later queries and is passed on
     * to the child fragments created after it.
     */
    public void setExternal(boolean external) {
        isExternal = external;
    }
}
