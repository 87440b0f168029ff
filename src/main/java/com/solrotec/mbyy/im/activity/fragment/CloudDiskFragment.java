/*
 * Shows one cloud-disk folder as a list and switches between browsing and multi-select. In browse
 * mode, taps open subfolders, open files or download them, and the bottom bar and operation dialog
 * offer create, upload, search, rename, download, share, delete and move. onResume registers the
 * receiver, reads the stored listing through queryData on a worker thread and asks the server to
 * reload through initData; each broadcast then runs queryData again. In select mode, taps add
 * entries to selectedData or remove them, and the bottom bar actions consume and clear that list.
 * Batch actions and single downloads change selectedData while holding lock. fileCount counts the
 * selected folders so download and share can refuse them.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.CloudDiskFileSelectActivity;
import com.solrotec.mbyy.im.activity.LocalFileActivity;
import com.solrotec.mbyy.im.activity.ShareActivity;
import com.solrotec.mbyy.im.activity.SimpleTopbarActivity;
import com.solrotec.mbyy.im.adapter.CloudDiskAdapter;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.im.entity.ICloudFileSelectListener;
import com.solrotec.mbyy.im.entity.IFileSelectListener;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.YYCloudFile;
import com.galnovex.sns.im.util.common.DensityUtils;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.common.ToastUtil;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;
import com.galnovex.sns.im.util.message.ResHttpCallBack.ResDownloadCallBack;

import org.apache.http.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件管理
 * 
 */
public class CloudDiskFragment extends FileFragment implements View.OnClickListener, ICloudFileSelectListener {

	/**
	 * Entries of the bottom operation dialog built in initDialog; every one routes its clicks to
	 * onClick.
	 */
	private View uploadFile;
	private View selectFile;
	private View createFile;
	private View searchFile;
	private View cancel;
	private Dialog dialog;
	/**
	 * Bottom bar shown while selectedData is non-empty; onClick treats items 1 to 4 as download,
	 * share, delete and move.
	 */
	private View footView;
	private View downView;
	private View shareView;
	private View delView;
	private View moveView;
	private TextView downText;
	private TextView shareText;
	private ImageView downIcon;
	private ImageView shareIcon;

	/**
	 * Bound in initView to a CloudDiskAdapter over data; many methods cast its adapter back to
	 * that type, so they need initView to have run first.
	 */
	protected ListView cloudDiskList;

	/** 标记打开本地文件选择页面 */
	public static final int REQUEST_LOCAL_FILE = 0;
	/** 标记打开云盘文件选择页面 */
	public static final int REQUEST_CLOUD_FILE = 1;
	/** 请求码:分享文件 */
	public static final int REQUEST_SHARE_CLOUD_FILE = 2;

	/**
	 * Created together with the fragment, registered in onResume and unregistered in onPause, so
	 * the two calls must stay paired.
	 */
	private CloudDiskReceiver receiver = new CloudDiskReceiver(this);
	/** 数据 */
	protected List<FileItem> data = new ArrayList<FileItem>();
	/** 选择 的数据 */
	volatile List<FileItem> selectedData = new ArrayList<FileItem>();

	/**
	 * Guards the multi-step changes to selectedData made by batch actions, cancel and
	 * downSingleFile; lookups such as isItemSelected iterate without it.
	 */
	Object lock = new Object();
	/** 标记云盘拥有者 */
	protected String owner = "";
	/** 标记父文件id */
	protected String dirId = "root";
	/** 标记云盘名称 */
	String title = "";
	/** 标记父云盘名称 */
	private String parentTitle = "";

	/**
	 * Also decides in the item click handler whether a tap toggles selection or opens the item.
	 */
	boolean isShowCheckBox = false;// 是否显示CheckBox

	/**
	 * When false, showOpDialog does nothing; it can only be changed from outside through
	 * setShowDialog.
	 */
	private boolean isShowDialog = true;

	/**
	 * Builds the bottom operation dialog; it is only shown by showOpDialog and closed by
	 * dimissOpDialog. selectTextView comes from this layout, so toggleSelect and every action that
	 * resets its label need this to have run.
	 */
	private void initDialog() {
		dialog = new Dialog(getFragmentActivity(), R.style.bottom_dialog_style);
		View contentView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.include_filemanager_opt, null);
		dialog.setContentView(contentView);
		this.createFile = contentView.findViewById(R.id.create_file);
		this.createFile.setOnClickListener(this);
		this.uploadFile = contentView.findViewById(R.id.upload_file);
		this.uploadFile.setOnClickListener(this);
		this.searchFile = contentView.findViewById(R.id.search_file);
		this.searchFile.setOnClickListener(this);
		this.selectFile = contentView.findViewById(R.id.select_file);
		this.selectFile.setOnClickListener(this);
		this.selectTextView = (TextView) contentView.findViewById(R.id.select_file_text);
		this.cancel = contentView.findViewById(R.id.cancel);
		this.cancel.setOnClickListener(this);

		Window mWindow = dialog.getWindow();
		mWindow.setGravity(Gravity.BOTTOM);
		// 设置窗口进入和退出动画风格
		mWindow.setWindowAnimations(R.style.my_bottom_dialog_style);
		// The width is written into the window attributes; for example, a 1080-pixel-wide screen
		// gives (int)(1080 * 0.95) = 1026.
		LayoutParams lp = mWindow.getAttributes();
		// 窗体宽度设置为屏幕宽度的95%
		lp.width = (int) (DensityUtils.getScreenWidth(getFragmentActivity()) * 0.95);
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Wires the four bottom bar items to onClick and keeps the download and share icons and labels
	 * so toggleShowFootIcon can grey them out.
	 */
	private void initFootView(View view) {
		this.footView = view.findViewById(R.id.foot_view);
		this.downView = view.findViewById(R.id.foot_item_1);
		this.shareView = view.findViewById(R.id.foot_item_2);
		this.delView = view.findViewById(R.id.foot_item_3);
		this.moveView = view.findViewById(R.id.foot_item_4);
		this.downIcon = (ImageView) view.findViewById(R.id.foot_icon_1);
		this.shareIcon = (ImageView) view.findViewById(R.id.foot_icon_2);
		this.downText = (TextView) view.findViewById(R.id.foot_text_1);
		this.shareText = (TextView) view.findViewById(R.id.foot_text_2);
		downView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		delView.setOnClickListener(this);
		moveView.setOnClickListener(this);
	}

	/**
	 * 判断是否允许用户操作
	 */
	final boolean isAllowUserOp() {
		boolean isAllowUserOp = true;
		if (owner.equals("cloud_disk_pub_owner")) {
			if (!YYIMChatManager.getInstance().getYmSettings().isCloudDiskPublicManager(YYIMSessionManager.getInstance().getUserId())) {
				isAllowUserOp = false;
				this.getFragmentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showShort(getFragmentActivity(), "您没有权限进行操作");
					}
				});
			}
		}
		return isAllowUserOp;
	}

	/**
	 * 移动云盘文件(或者文件夹)
	 * 
	 * @param selectFileId
	 *            新文件夹id
	 */
	private void move(FileItem item, String selectFileId) {
		if (item.isDir()) {
			YYIMChatManager.getInstance().moveCloudDirFile(item.getCloudFileId(), item.getCloudFileParentOwner(), selectFileId, new YYIMCallBack() {

				@Override
				public void onSuccess(Object result) {

				}

				@Override
				public void onProgress(int progressInPercent, String msg) {

				}

				@Override
				public void onError(int code, final String msg) {
					CloudDiskFragment.this.getFragmentActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showShort(getFragmentActivity(), msg);
						}
					});

				}
			});
		} else {
			YYIMChatManager.getInstance().moveCloudFile(item.getCloudFileId(), item.getCloudFileParentId(), item.getCloudFileParentOwner(), selectFileId, new YYIMCallBack() {

				@Override
				public void onSuccess(Object result) {

				}

				@Override
				public void onProgress(int progressInPercent, String msg) {

				}

				@Override
				public void onError(int code, final String msg) {
					CloudDiskFragment.this.getFragmentActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showShort(getFragmentActivity(), msg);
						}
					});

				}
			});
		}
	}

	@Override
	public void changeFragment(FileFragment targetFragment, String tag) {
		((IFileSelectListener) getFragmentActivity()).changeFragment(targetFragment, tag);
	}

	/**
	 * 创建文件夹
	 * 
	 */
	public void createFileDialog() {
		LayoutInflater inflater = getFragmentActivity().getLayoutInflater();
		final CustomDialog.Builder builder = new CustomDialog.Builder(getFragmentActivity());
		builder.setTitle(R.string.cloud_disk_create_file_title);
		builder.setEditView(inflater, "");
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String input = builder.getInput();
				if (FileUtils.isFileNameLegal(input)) {
					YYIMChatManager.getInstance().createCloudFile(input, getOwner(), getDirId(), new YYIMCallBack() {
						@Override
						public void onSuccess(Object result) {
							getFragmentActivity().runOnUiThread(new Runnable() {
								public void run() {
									ToastUtil.showShort(getFragmentActivity(), "创建成功");
								}
							});
						}

						@Override
						public void onProgress(int progressInPercent, String msg) {

						}

						@Override
						public void onError(int code, final String msg) {
							getFragmentActivity().runOnUiThread(new Runnable() {
								public void run() {
									ToastUtil.showShort(getFragmentActivity(), msg);
								}
							});
						}
					});
				} else {
					ToastUtil.showShort(CloudDiskFragment.this.getFragmentActivity(), "文件名不合法，请重试!");
				}
			}
		});

		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

	@Override
	public void dataChanged() {
		queryData();
	}

	/**
	 * 删除文件
	 */
	public void delete(FileItem item) {
		if (item.isDir()) {
			YYIMChatManager.getInstance().deleteCloudDirFile(item.getCloudFileId(), item.getCloudFileParentOwner(), new YYIMCallBack() {

				@Override
				public void onSuccess(Object result) {

				}

				@Override
				public void onProgress(int progressInPercent, String msg) {

				}

				@Override
				public void onError(int code, final String msg) {
					CloudDiskFragment.this.getFragmentActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showShort(getFragmentActivity(), msg);
						}
					});
				}
			});
		} else {
			YYIMChatManager.getInstance().deleteCloudFile(item.getCloudFileId(), item.getCloudFileParentId(), item.getCloudFileParentOwner(), new YYIMCallBack() {

				@Override
				public void onSuccess(Object result) {

				}

				@Override
				public void onProgress(int progressInPercent, String msg) {

				}

				@Override
				public void onError(int code, final String msg) {
					CloudDiskFragment.this.getFragmentActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showShort(getFragmentActivity(), msg);
						}
					});
				}
			});
		}

	}

	/**
	 * 释放弹出框
	 */
	public void dimissOpDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 下载文件，index为该文件在选择数据中的位置，用于显示进度
	 */
	public boolean downLoadFile(FileItem item, final int index) {
		boolean isDownloaded = false;
		if (index < selectedData.size()) {
			selectedData.get(index).setExtendValue("isShowProgress", true);
			CloudDiskFragment.this.getFragmentActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((CloudDiskAdapter) cloudDiskList.getAdapter()).notifyDataSetChanged();
				}
			});
		}
		MessageResDownloadTask mdt = new MessageResDownloadTask();
		mdt.setCallBack(new ResDownloadCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String path) {

			}

			@Override
			public void onProgress(final int bytesWritten, int totalSize) {
				CloudDiskFragment.this.getFragmentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Checked again on the UI thread because selectedData can shrink while the
						// download runs.
						if (index < selectedData.size()) {
							long size = selectedData.get(index).getSize();
							// Percentage of the file size, multiplied in long so large byte counts
							// cannot overflow int; for example, 512000 bytes of 2048000 gives
							// 51200000 / 2048000 = 25.
							int p = (int) ((bytesWritten * 100L) / size);
							selectedData.get(index).setExtendValue("progressInt", p);
							((CloudDiskAdapter) cloudDiskList.getAdapter()).notifyDataSetChanged();
						}
					}
				});

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error) {

			}
		});
		mdt.syncDownLoad(getFragmentActivity(), item.getCloudFileId(), FileUtils.getExt(item.getFileName()), 4, MessageResDownloadTask.DOWNLOAD_COMPRESS);

		// The path is read after syncDownLoad returns; it is empty when nothing was stored.
		final String path = mdt.getFilePath();
		if (!TextUtils.isEmpty(path)) {
			YYIMChatManager.getInstance().updateCloudFileLocalPath(item.getCloudFileId(), item.getCloudFileParentId(), item.getCloudFileParentOwner(), path);
			isDownloaded = true;
		}
		return isDownloaded;
	}

	/**
	 * 刷新界面
	 */
	public void frashUI() {
		((CloudDiskAdapter) cloudDiskList.getAdapter()).notifyDataSetChanged();
	}

	public String getDirId() {
		return dirId;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_cloud_disk;
	}

	public String getOwner() {
		return owner;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 隐藏底部栏
	 */
	public void hideFootView() {
		this.footView.setVisibility(View.GONE);
	}

	/**
	 * Only requests a reload of dirId for owner; the list itself is filled by queryData.
	 */
	protected void initData() {
		YYIMChatManager.getInstance().loadCloudFile(dirId, owner);
	}

	@Override
	protected void initView(LayoutInflater inflater, View view) {
		// Everything is set up only when the host implements IFileSelectListener; otherwise the
		// list, bottom bar and dialog stay null.
		if (getFragmentActivity() instanceof IFileSelectListener) {
			setFileSelectListener((IFileSelectListener) getFragmentActivity());

			View middle_layout = view.findViewById(R.id.middle_layout);
			// Returning true consumes every touch on this layout, so no touch passes through it.
			middle_layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

			cloudDiskList = (ListView) view.findViewById(R.id.cloud_disk_list);
			View noDataView = view.findViewById(R.id.empty_view);
			TextView textView = (TextView) view.findViewById(R.id.textview_tips);
			textView.setText(this.getResources().getString(R.string.cloud_disk_no_file));
			View menuView = view.findViewById(R.id.file_menu_edit_button);
			menuView.setOnClickListener(this);
			cloudDiskList.setEmptyView(noDataView);
			cloudDiskList.setAdapter(new CloudDiskAdapter(getFragmentActivity(), data, this));
			cloudDiskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
					// In select mode a tap toggles the item; otherwise it opens a folder as a new
					// fragment, or opens or downloads a file.
					final FileItem item = (FileItem) ((CloudDiskAdapter) cloudDiskList.getAdapter()).getItem(index);
					if (isShowCheckBox) {
						if (isItemSelected(item)) {
							// fileCount counts selected folders, and the guard keeps it from going
							// below zero; for example, deselecting one of two folders takes it
							// from 2 to 1, so download and share stay greyed.
							if (item.isDir() && fileCount > 0) {
								fileCount--;
								toggleShowFootIcon();
							}
							for (int j = 0; j < selectedData.size(); j++) {
								FileItem temp = selectedData.get(j);
								// The matching entry is found by file id, parent owner and parent
								// id together, the same key isItemSelected uses.
								if (temp.getCloudFileId().equals(item.getCloudFileId())) {
									if (temp.getCloudFileParentOwner().equals(item.getCloudFileParentOwner())) {
										if (temp.getCloudFileParentId().equals(item.getCloudFileParentId())) {
											selectedData.remove(j);
											break;
										}
									}
								}
							}
							// The bar hides once the last entry is removed.
							if (selectedData.size() <= 0) {
								hideFootView();
							}
						} else {
							if (item.isDir()) {
								fileCount++;
								toggleShowFootIcon();
							}
							selectedData.add(item);
							showFootView();
						}
						((CloudDiskAdapter) cloudDiskList.getAdapter()).notifyDataSetChanged();
					} else {
						if (item.isDir()) {
							// The child gets the folder id as dirId and the folder's parent owner
							// as owner. Its parentTitle is this title, so its onDestroy can put
							// this folder's name back in the top bar.
							CloudDiskFragment nextLevelFragment = new CloudDiskFragment();
							nextLevelFragment.setDirId(item.getCloudFileId());
							nextLevelFragment.setOwner(item.getCloudFileParentOwner());
							nextLevelFragment.setTitle(item.getFileName());
							nextLevelFragment.setParentTitle(title);
							changeFragment(nextLevelFragment, nextLevelFragment.getClass().getSimpleName());

						} else {
							// A file with a stored local path opens at once; otherwise it is
							// downloaded in the background first.
							if (!TextUtils.isEmpty(item.getFilePath())) {
								FileUtils.openFile(item.getFileName(), item.getFilePath(), getFragmentActivity());
							} else {
								downSingleFile(item);
							}
						}
					}
				}
			});

			cloudDiskList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Long press renames, behind the same permission check as other write actions.
					if (isAllowUserOp()) {
						FileItem item = (FileItem) ((CloudDiskAdapter) cloudDiskList.getAdapter()).getItem(position);
						// 文件重命名
						reNameFileDialog(item);
					}
					return true;
				}
			});

			// Must run after the list setup; toggleShowFootIcon, toggleSelect and the dialog
			// actions need the views these two calls create.
			initFootView(view);
			initDialog();
		}

	}

	@Override
	public boolean isItemSelected(FileItem item) {
		boolean isItemSelected = false;
		for (FileItem temp : selectedData) {
			if (temp.getCloudFileId().equals(item.getCloudFileId())) {
				if (temp.getCloudFileParentId().equals(item.getCloudFileParentId())) {
					if (temp.getCloudFileParentOwner().equals(item.getCloudFileParentOwner())) {
						isItemSelected = true;
						break;
					}
				}
			}
		}
		return isItemSelected;
	}

	@Override
	public boolean isShowCheckBox() {
		return isShowCheckBox;
	}

	/**
	 * The item is briefly appended to selectedData so that downLoadFile can find it by index and
	 * show progress. The entry is removed afterwards. The add and the remove each hold the lock,
	 * so batch operations do not interleave with them.
	 */
	final void downSingleFile(final FileItem item) {
		new Thread() {
			@Override
			public void run() {
				int index;
				synchronized (lock) {
					selectedData.add(item);
					index = selectedData.size() - 1;
				}
				downLoadFile(item, index);
				synchronized (lock) {
					// Other actions, such as entering select mode, can clear selectedData during
					// the download, so the entry may already be gone.
					int last = selectedData.lastIndexOf(item);
					if (last >= 0) {
						selectedData.remove(last);
					}
				}
				CloudDiskFragment.this.getFragmentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((CloudDiskAdapter) cloudDiskList.getAdapter()).notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	/**
	 * Flips between select and browse mode and relabels the dialog entry; the adapter is redrawn
	 * so the rows show the new mode.
	 */
	private void toggleSelect() {
		if (isShowCheckBox) {
			isShowCheckBox = false;
			this.selectTextView.setText(R.string.cloud_disk_select_file);
		} else {
			isShowCheckBox = true;
			this.selectTextView.setText(R.string.cloud_disk_cancel_file);
		}
		((CloudDiskAdapter) cloudDiskList.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Greys out download and share while any folder is selected (fileCount > 0), matching onClick,
	 * which refuses those actions for folders.
	 */
	final void toggleShowFootIcon() {
		if (fileCount > 0) {
			this.downIcon.setImageResource(R.drawable.filemanager_down_foot_icon_disable);
			this.shareIcon.setImageResource(R.drawable.filemanager_share_foot_icon_disable);
			this.downText.setTextColor(CloudDiskFragment.this.getFragmentActivity().getResources().getColor(R.color.text_color_disabled));
			this.shareText.setTextColor(CloudDiskFragment.this.getFragmentActivity().getResources().getColor(R.color.text_color_disabled));
		} else {
			this.downIcon.setImageResource(R.drawable.filemanager_down_foot_icon_enable);
			this.shareIcon.setImageResource(R.drawable.filemanager_share_foot_icon_enable);
			this.downText.setTextColor(CloudDiskFragment.this.getFragmentActivity().getResources().getColor(R.color.text_color_enabled));
			this.shareText.setTextColor(CloudDiskFragment.this.getFragmentActivity().getResources().getColor(R.color.text_color_enabled));
		}
	}

	/**
	 * Number of selected folders; reset to 0 whenever a batch action or a cancel clears
	 * selectedData.
	 */
	int fileCount = 0;
	/**
	 * Label of the select entry in the operation dialog, switched between the select and cancel
	 * texts.
	 */
	TextView selectTextView;

	/**
	 * Sends the entered text with the owner only, with no folder id, and replaces the shown list
	 * with the results through setData on the UI thread. A failed search shows a fixed toast
	 * instead of the server message.
	 */
	public void SearchFileDialog() {
		LayoutInflater inflater = getFragmentActivity().getLayoutInflater();
		final CustomDialog.Builder builder = new CustomDialog.Builder(getFragmentActivity());
		builder.setTitle(R.string.cloud_disk_search_file_title);
		builder.setEditView(inflater, "");
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String input = builder.getInput();
				YYIMChatManager.getInstance().searchCloudFile(input, getOwner(), new YYIMCallBack() {
					@Override
					public void onSuccess(final Object result) {
						getFragmentActivity().runOnUiThread(new Runnable() {
							@SuppressWarnings("unchecked")
							@Override
							public void run() {
								List<YYCloudFile> list = (List<YYCloudFile>) result;
								List<FileItem> tempList = new ArrayList<FileItem>();
								for (YYCloudFile temp : list) {
									FileItem item = new FileItem(temp);
									tempList.add(item);
								}

								setData(tempList);
							}
						});
					}

					@Override
					public void onProgress(int progressInPercent, String msg) {

					}

					@Override
					public void onError(int code, String msg) {
						getFragmentActivity().runOnUiThread(new Runnable() {
							public void run() {
								ToastUtil.showShort(getFragmentActivity(), "查询失败");
							}
						});
					}
				});
			}
		});

		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

	@Override
	public Object getFileProgress(FileItem item) {
		return null;
	}

	/**
	 * 取消CheckBox选中
	 */
	public boolean cancelCheckBoxView() {
		boolean isCancel = false;
		if (this.isShowCheckBox()) {
			synchronized (lock) {
				int index = 0;
				// index stays 0: each pass removes the head, so the loop ends when the list is
				// empty; the same pattern clears the list elsewhere.
				while (index < selectedData.size()) {
					selectedData.remove(index);
				}
				toggleFootView();
				fileCount = 0;
				this.toggleShowFootIcon();
			}
			this.toggleSelect();
			dimissOpDialog();
			isCancel = true;
		}
		return isCancel;
	}

	@Override
	public boolean isShowProgress(FileItem item) {
		boolean isShowProgress = false;
		for (FileItem temp : selectedData) {
			if (temp.getCloudFileId().equals(item.getCloudFileId())) {
				if (temp.getCloudFileParentId().equals(item.getCloudFileParentId())) {
					if (temp.getCloudFileParentOwner().equals(item.getCloudFileParentOwner())) {
						isShowProgress = temp.getExtendValue("isShowProgress") != null;
						break;
					}
				}
			}
		}
		return isShowProgress;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The local picker returns a serialized list under LOCAL_FILE_LIST; each file is uploaded
		// into the current dirId and owner from one worker thread.
		if (requestCode == REQUEST_LOCAL_FILE && intent != null && resultCode == Activity.RESULT_OK) {
			new Thread() {
				@SuppressWarnings("unchecked")
				public void run() {
					List<FileItem> list = (List<FileItem>) intent.getSerializableExtra("LOCAL_FILE_LIST");
					for (FileItem item : list) {
						YYIMChatManager.getInstance().uploadCloudFileWithRes(getDirId(), getOwner(), item.getFilePath(), new YYIMCallBack() {
							@Override
							public void onSuccess(Object result) {
								getFragmentActivity().runOnUiThread(new Runnable() {
									public void run() {
										ToastUtil.showShort(getFragmentActivity(), "上传成功");
									}
								});
							}

							@Override
							public void onProgress(int progressInPercent, String msg) {

							}

							@Override
							public void onError(final int code, final String msg) {
								getFragmentActivity().runOnUiThread(new Runnable() {
									public void run() {
										// Codes 8002 and 8008 get fixed messages; any other code
										// shows the message from the callback.
										switch (code) {
										case 8002:
											getFragmentActivity().runOnUiThread(new Runnable() {
												public void run() {
													ToastUtil.showShort(getFragmentActivity(), "文件已存在");
												}
											});
											break;
										case 8008:
											getFragmentActivity().runOnUiThread(new Runnable() {
												public void run() {
													ToastUtil.showShort(getFragmentActivity(), "http上传失败");
												}
											});
											break;
										default:
											getFragmentActivity().runOnUiThread(new Runnable() {
												public void run() {
													ToastUtil.showShort(getFragmentActivity(), msg);
												}
											});
										}
									}
								});
							}
						});
					}
				}
			}.start();
		} else if (requestCode == REQUEST_CLOUD_FILE && intent != null && resultCode == Activity.RESULT_OK) {
			// 移动文件
			final String selectFileId = intent.getStringExtra("SELECTED_NEW_FILE");
			// An empty result means no target folder was chosen, so the selection stays as it is.
			if (!TextUtils.isEmpty(selectFileId)) {
				synchronized (lock) {
					int index = 0;
					while (index < selectedData.size()) {
						// Each selected item is sent to the target folder and removed from the
						// head; afterwards select mode ends and the bar hides.
						move(selectedData.get(index), selectFileId);
						selectedData.remove(index);
					}
					this.isShowCheckBox = false;
					this.selectTextView.setText(R.string.cloud_disk_select_file);
					fileCount = 0;
					toggleShowFootIcon();
					toggleFootView();
				}
			}
		} else if (requestCode == REQUEST_SHARE_CLOUD_FILE && resultCode == Activity.RESULT_OK) {
			// The share result carries no data; the selection is cleared and select mode ends.
			ToastUtil.showShort(getFragmentActivity(), "分享成功");
			synchronized (lock) {
				this.isShowCheckBox = false;
				this.selectTextView.setText(R.string.cloud_disk_select_file);
				int index = 0;
				while (index < selectedData.size()) {
					selectedData.remove(index);
				}
				fileCount = 0;
				toggleShowFootIcon();
				toggleFootView();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:// 取消
			dimissOpDialog();
			break;
		case R.id.create_file: // 创建文件
			// Create and upload turn off select mode first, but they leave selectedData as it is.
			if (isAllowUserOp()) {
				isShowCheckBox = false;
				this.selectTextView.setText(R.string.cloud_disk_select_file);
				createFileDialog();
				dimissOpDialog();
			}
			break;
		case R.id.upload_file: // 上传文件
			if (isAllowUserOp()) {
				isShowCheckBox = false;
				this.selectTextView.setText(R.string.cloud_disk_select_file);
				openLocalFilePage();
				dimissOpDialog();
			}
			break;
		case R.id.search_file:// 查找文件
			if (isAllowUserOp()) {
				isShowCheckBox = false;
				this.selectTextView.setText(R.string.cloud_disk_select_file);
				SearchFileDialog();
			}
			// The dialog closes even when permission is refused.
			dimissOpDialog();
			break;
		case R.id.select_file: // 选择文件
			// Entering or leaving select mode always starts from an empty selection.
			synchronized (lock) {
				int index = 0;
				while (index < selectedData.size()) {
					selectedData.remove(index);
				}
				toggleFootView();
				fileCount = 0;
				this.toggleShowFootIcon();
			}
			this.toggleSelect();
			dimissOpDialog();
			break;
		case R.id.foot_item_1:
			// The files download one after another on a single worker thread while lock is held,
			// so other locked actions wait until the whole batch is done.
			new Thread() {
				@Override
				public void run() {
					synchronized (lock) {
						// Refused when any folder is selected.
						if (fileCount <= 0) {
							isShowCheckBox = false;
							int index = 0;
							while (index < selectedData.size()) {
								FileItem fileItem = selectedData.get(index);
								// index is always 0, so progress is shown on the current head
								// entry before that entry is removed.
								downLoadFile(fileItem, index);
								selectedData.remove(index);
							}
							// UI state is reset on the UI thread once the loop has emptied
							// selectedData.
							CloudDiskFragment.this.getFragmentActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									fileCount = 0;
									selectTextView.setText(R.string.cloud_disk_select_file);
									toggleShowFootIcon();
									toggleFootView();
									((CloudDiskAdapter) cloudDiskList.getAdapter()).notifyDataSetChanged();
								}
							});
						} else {
							CloudDiskFragment.this.getFragmentActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showShort(getFragmentActivity(), "暂不支持文件夹操作");
								}
							});
						}
					}
				}
			}.start();
			dimissOpDialog();
			break;
		case R.id.foot_item_2:
			// share() itself stops at the first selected file that has no local path.
			if (fileCount <= 0) {
				share();
			} else {
				ToastUtil.showShort(getFragmentActivity(), "暂不支持文件夹操作");
			}
			dimissOpDialog();
			break;
		case R.id.foot_item_3:
			if (isAllowUserOp()) {
				isShowCheckBox = false;
				this.selectTextView.setText(R.string.cloud_disk_select_file);
				// Deletes and removes each selected item; calling toggleFootView after each
				// removal hides the bar once the list is empty.
				synchronized (lock) {
					int index = 0;
					while (index < selectedData.size()) {
						delete(selectedData.get(index));
						selectedData.remove(index);
						toggleFootView();
					}
					fileCount = 0;
					toggleShowFootIcon();
				}

			}
			dimissOpDialog();
			break;
		case R.id.foot_item_4:
			if (isAllowUserOp()) {
				// Opens the folder picker with the current selection; the move itself happens in
				// onActivityResult under REQUEST_CLOUD_FILE.
				openSelectFilePage();
			}
			dimissOpDialog();
			break;
		case R.id.file_menu_edit_button:
			showOpDialog();
			break;
		}
	}

	@Override
	public void onDestroy() {
		if (this.getFragmentActivity().getSupportFragmentManager().getBackStackEntryCount() <= 0) {
			((SimpleTopbarActivity) this.getFragmentActivity()).resetTopbarTitle(R.string.cloud_disk);
		} else if (!TextUtils.isEmpty(parentTitle)) {
			((SimpleTopbarActivity) this.getFragmentActivity()).resetTopbarTitle(parentTitle);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Paired with the registration in onResume.
		getFragmentActivity().unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each broadcast with this action makes the receiver call queryData, so the list follows
		// changes while the fragment is resumed.
		getFragmentActivity().registerReceiver(receiver, new IntentFilter("com.galnovex.sns.im.provider.CloudFile"));
		// Shows the stored listing first, then requests a reload of the folder.
		queryData();
		initData();
		if (!TextUtils.isEmpty(getTitle())) {
			((SimpleTopbarActivity) this.getFragmentActivity()).resetTopbarTitle(getTitle());
		} else {
			((SimpleTopbarActivity) this.getFragmentActivity()).resetTopbarTitle(R.string.cloud_disk);
		}
		toggleFootView();
	}

	/** 隐藏和显示 */
	final void toggleFootView() {
		// Bar visibility follows selectedData; the null checks cover calls made before
		// initFootView.
		if (selectedData.size() > 0) {
			if (footView != null) {
				footView.setVisibility(View.VISIBLE);
			}
		} else {
			if (footView != null) {
				footView.setVisibility(View.GONE);
			}
		}
	}

	public void openLocalFilePage() {
		Intent intent = new Intent(getFragmentActivity(), LocalFileActivity.class);
		startActivityForResult(intent, REQUEST_LOCAL_FILE);
	}

	/**
	 * Passes the owner and the selection itself; the list is put into the bundle as Serializable.
	 */
	public void openSelectFilePage() {
		Intent intent = new Intent(getFragmentActivity(), CloudDiskFileSelectActivity.class);
		intent.putExtra("OWNER_ID", getOwner());
		Bundle bundle = new Bundle();
		bundle.putSerializable("SELECT_FILE_LIST", (Serializable) selectedData);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_CLOUD_FILE);
	}

	/**
	 * Reads the stored listing of dirId for owner on a worker thread, builds a new list for data,
	 * then hands that list to the adapter on the UI thread.
	 */
	public void queryData() {
		new Thread() {
			@Override
			public void run() {
				List<YYCloudFile> list = YYIMChatManager.getInstance().queryCloudFile(dirId, owner);
				List<FileItem> tempList = new ArrayList<FileItem>();
				for (YYCloudFile temp : list) {
					FileItem item = new FileItem(temp);
					tempList.add(item);
				}
				data = tempList;
				getFragmentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((CloudDiskAdapter) cloudDiskList.getAdapter()).setList(data);
						((CloudDiskAdapter) cloudDiskList.getAdapter()).notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	/**
	 * 重命名
	 */
	public void reNameFileDialog(final FileItem item) {
		LayoutInflater inflater = getFragmentActivity().getLayoutInflater();
		final CustomDialog.Builder builder = new CustomDialog.Builder(getFragmentActivity());
		builder.setTitle(R.string.cloud_disk_rename_file_title);
		builder.setEditView(inflater, FileUtils.getFileBareName(item.getFileName()));
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String input = builder.getInput();
				if (!item.isDir()) {
					input = FileUtils.combineFileName(input, FileUtils.getExt(item.getFileName()));
				}
				// An unchanged name is ignored silently; only a changed name that fails the check
				// shows a toast.
				if (FileUtils.isFileNameLegal(input) && !input.equals(item.getFileName())) {
					if (item.isDir()) {
						YYIMChatManager.getInstance().reNameCloudDirFile(item.getCloudFileId(), item.getCloudFileParentOwner(), input, new YYIMCallBack() {

							@Override
							public void onSuccess(Object result) {

							}

							@Override
							public void onProgress(int progressInPercent, String msg) {

							}

							@Override
							public void onError(int code, final String msg) {
								getFragmentActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ToastUtil.showShort(getFragmentActivity(), msg);
									}
								});
							}
						});
					} else {
						YYIMChatManager.getInstance().reNameCloudFile(item.getCloudFileId(), item.getCloudFileParentId(), item.getCloudFileParentOwner(), input, new YYIMCallBack() {

							@Override
							public void onSuccess(Object result) {

							}

							@Override
							public void onProgress(int progressInPercent, String msg) {

							}

							@Override
							public void onError(int code, final String msg) {
								getFragmentActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ToastUtil.showShort(getFragmentActivity(), msg);
									}
								});
							}
						});
					}
				} else {
					if (!input.equals(item.getFileName())) {
						ToastUtil.showShort(getFragmentActivity(), "文件名不合法,请检查文件名!");
					}
				}
			}
		});

		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

	@Override
	public void selectChange(FileItem item, boolean isAdd) {

	}

	/**
	 * Used by search to replace the shown list; it must run on the UI thread because it updates
	 * the adapter.
	 */
	public void setData(List<FileItem> data) {
		this.data = data;
		((CloudDiskAdapter) cloudDiskList.getAdapter()).setList(this.data);
		((CloudDiskAdapter) cloudDiskList.getAdapter()).notifyDataSetChanged();
	}

	public void setDirId(String dirId) {
		this.dirId = dirId;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setParentTitle(String parentTitle) {
		this.parentTitle = parentTitle;
	}

	public void setShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Refuses when any selected file has no local path and names the first such file; otherwise it
	 * hands the selection to ShareActivity and waits for the result.
	 */
	public void share() {
		synchronized (lock) {
			for (FileItem file : selectedData) {
				if (TextUtils.isEmpty(file.getFilePath())) {
					ToastUtil.showShort(getFragmentActivity(), "请先下载文件:" + file.getFileName());
					return;
				}
			}
		}

		Intent intent = new Intent(getFragmentActivity(), ShareActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("CLOUD_FILE_ENTITY_MARK", (Serializable) selectedData);
		bundle.putInt("SHARE_MARK", 2);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_SHARE_CLOUD_FILE);
	}

	/**
	 * 显示底部栏
	 */
	public void showFootView() {
		this.footView.setVisibility(View.VISIBLE);
	}

	/**
	 * 文件操作浮动窗口
	 * 
	 */
	public void showOpDialog() {
		// Shows only when the dialog exists, is not already open and isShowDialog is true.
		if (dialog != null && !dialog.isShowing() && isShowDialog) {
			dialog.show();
		}
	}

}
