package com.solrotec.mbyy.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.fragment.FileFragment;
import com.solrotec.mbyy.im.activity.fragment.LocalFileMainFragment;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.im.entity.IFileSelectListener;
import com.solrotec.mbyy.im.ui.component.topbar.FragmentActivityBackBtnFunc;

import java.util.ArrayList;

/**
 * 本地文件选择：图片、音乐、手机存储、SD 卡，最多选 5 个，发送时以 LOCAL_FILE_LIST 返回所选文件。
 */
public class LocalFileActivity extends SimpleTopbarActivity implements IFileSelectListener {
	private final ArrayList<FileItem> selected = new ArrayList<FileItem>();
	private Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_file);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("LOCAL_FILE_LIST", selected));
				finish();
			}
		});
		changeFragment(new LocalFileMainFragment(), LocalFileMainFragment.class.getSimpleName());
		selectChange(null, false);
	}

	@Override
	protected Object getTopbarTitle() {
		return R.string.localfile_title;
	}

	@Override
	protected Class<?> getTopbarLeftFunc() {
		return FragmentActivityBackBtnFunc.class;
	}

	public void changeFragment(Fragment fragment, String tag) {
		if (fragment instanceof FileFragment) {
			((FileFragment) fragment).setFileSelectListener(this);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).addToBackStack(tag).commit();
	}

	@Override
	public void changeFragment(FileFragment fileFragment, String dir) {
		changeFragment((Fragment) fileFragment, dir);
	}

	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 1) {
			fm.popBackStack();
		} else {
			finish();
		}
	}

	public int getTotalFileNum() {
		return selected.size();
	}

	@Override
	public void selectChange(FileItem file, boolean isChecked) {
		if (file != null) {
			for (int i = selected.size() - 1; i >= 0; i--) {
				if (selected.get(i).getFilePath().equals(file.getFilePath())) {
					selected.remove(i);
				}
			}
			if (isChecked) {
				selected.add(file);
			}
		}
		sendButton.setEnabled(!selected.isEmpty());
		sendButton.setText(getString(R.string.localfile_send, selected.size()));
	}
}
