package com.solrotec.mbyy.im.activity.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.LocalFileActivity;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.solrotec.mbyy.im.ui.component.func.localfile.LocalFileFunc;
import com.solrotec.mbyy.im.ui.component.func.localfile.LocalFileImgFunc;
import com.solrotec.mbyy.im.ui.component.func.localfile.LocalFileMusicFunc;
import com.solrotec.mbyy.im.ui.component.func.localfile.LocalFilePhoneMemery;
import com.solrotec.mbyy.im.ui.component.func.localfile.LocalFileSDMemery;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件首页：图片、音乐（带数量）、手机存储、SD 卡四行，点一行打开对应的文件列表。
 */
public class LocalFileMainFragment extends BaseFragment implements View.OnClickListener {
	private static final Class<?>[] FUNCS = { LocalFileImgFunc.class, LocalFileMusicFunc.class, LocalFilePhoneMemery.class,
			LocalFileSDMemery.class };
	private List<FileItem> imgList, musicList;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_local_file_main;
	}

	@Override
	protected void initView(LayoutInflater inflater, View view) {
		imgList = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
		musicList = query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
		LinearLayout list = (LinearLayout) view.findViewById(R.id.func_list);
		for (int i = 0; i < FUNCS.length; i++) {
			LocalFileFunc func = BaseFunc.newInstance(FUNCS[i], getFragmentActivity());
			func.setReference(this);
			View row = func.initFuncView(i > 0);
			row.setOnClickListener(this);
			list.addView(row);
		}
	}

	public List<FileItem> getImgList() {
		return imgList;
	}

	public List<FileItem> getMusicList() {
		return musicList;
	}

	/** 媒体库中 uri 下的文件；selection 为空时取全部。 */
	private List<FileItem> query(Uri uri, String selection) {
		List<FileItem> items = new ArrayList<FileItem>();
		String[] projection = { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID, MediaStore.MediaColumns.SIZE };
		Cursor c = getFragmentActivity().getContentResolver().query(uri, projection, selection, null, MediaStore.MediaColumns.TITLE);
		while (c != null && c.moveToNext()) {
			items.add(new FileItem(c));
		}
		if (c != null) {
			c.close();
		}
		return items;
	}

	@Override
	public void onClick(View v) {
		LocalFileListFragment fragment = new LocalFileListFragment();
		fragment.setSelect(true);
		int id = v.getId();
		if (id == R.id.picLayout) {
			fragment.setList(imgList);
		} else if (id == R.id.audioLayout) {
			fragment.setList(musicList);
		} else {
			// 存储根目录下的文件与文件夹（媒体库中父 id 为 0 的条目）
			boolean external = id == R.id.sdMemery;
			fragment.setExternal(external);
			fragment.setList(query(MediaStore.Files.getContentUri(external ? "external" : "internal"), MediaStore.Files.FileColumns.PARENT + "=0"));
		}
		((LocalFileActivity) getFragmentActivity()).changeFragment(fragment, "LocalFileListFragment_" + id);
	}
}
