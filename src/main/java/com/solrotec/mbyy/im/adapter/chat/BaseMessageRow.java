/*
 * Abstract base for one kind of chat message row: each subclass builds its view, binds a YYMessage
 * to it and reports its row type, while this class keeps the Context and provides a shared
 * operation dialog. The dialog always offers delete, and shows forward, copy and save-file only
 * when the matching flag is true. Forward and save cast the context to BaseActivity (save also to
 * ChatActivity), so those options need the row to be built with such an activity as its context.
 */
package com.solrotec.mbyy.im.adapter.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.im.activity.CloudDiskSaveActivity;
import com.solrotec.mbyy.im.activity.ShareActivity;
import com.solrotec.mbyy.im.base.BaseActivity;
import com.solrotec.mbyy.im.util.IMHelper;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.common.DensityUtils;
import com.galnovex.sns.im.util.common.ToastUtil;

/**
 * 会话视图
 */
public abstract class BaseMessageRow {

	Context context;

	public BaseMessageRow(Context context) {
		super();
		this.context = context;
	}

	public abstract View getView(View convertView, ViewGroup parent);

	public abstract View bindView(View convertView, YYMessage message);

	public abstract int getRowType();

	/**
	 * 是否绑定公共视图
	 */
	public boolean isBindCommonView() {
		return true;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 弹出对话框
	 */
	public void showOpMessageDialog(final YYMessage message, boolean isTransmit, boolean isCopy, boolean isDown) {
		// A new dialog is built on each call.
		final Dialog dialog = new Dialog(context, R.style.MenuDialogStyle);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_operate_message, null);
		dialog.setContentView(view);

		// 删除消息
		view.findViewById(R.id.textview_message_delete).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletes the stored message by its pid, then closes the dialog.
				YYIMChatManager.getInstance().deleteSingleChatById(message.getPid());
				dialog.dismiss();
			}
		});

		// 转发消息
		View ll_str = view.findViewById(R.id.ll_message_str);
		// When the flag is false the option is hidden with GONE and gets no click listener.
		if (isTransmit) {
			ll_str.setVisibility(View.VISIBLE);
			ll_str.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(context, ShareActivity.class);
					Bundle bundle = new Bundle();
					// The whole message is sent as a Serializable extra, with SHARE_MARK 1 sent
					// alongside it.
					bundle.putSerializable("MESSAGE_ENTITY_MARK", message);
					bundle.putInt("SHARE_MARK", 1);
					// The result comes back under request code 7, which differs from the 6 used by
					// file save so the two results can be told apart.
					intent.putExtras(bundle);
					((BaseActivity) context).startActivityForResult(intent, 7);
				}
			});
		} else {
			ll_str.setVisibility(View.GONE);
		}

		// 复制
		View ll_copy = view.findViewById(R.id.ll_message_copy);
		if (isCopy) {
			ll_copy.setVisibility(View.VISIBLE);
			ll_copy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Copies the message text after passing it through IMHelper.ToDBC, then shows
					// a toast.
					IMHelper.copy(IMHelper.ToDBC(message.getChatContent().getMessage()), context);
					ToastUtil.showShort(context, "复制成功");
				}
			});
		} else {
			ll_copy.setVisibility(View.GONE);
		}

		// 保存文件
		View ll_down = view.findViewById(R.id.ll_message_fileSave);
		if (isDown) {
			ll_down.setVisibility(View.VISIBLE);
			ll_down.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only a res_status of 1 opens the save screen; any other value just shows a
					// toast asking to resend.
					if (message.getRes_status() == 1) {
						// The message is handed over with ChatActivity.setOpMessage, not put in
						// the intent, and the result comes back under request code 6.
						Intent intent = new Intent(context, CloudDiskSaveActivity.class);
						((ChatActivity) context).setOpMessage(message);
						((BaseActivity) context).startActivityForResult(intent, 6);
					} else {
						ToastUtil.showShort(context, "资源状态不成功，请重新发送");
					}
					// Runs on both branches, so the dialog closes whether or not saving started.
					dialog.dismiss();
				}
			});
		} else {
			ll_down.setVisibility(View.GONE);
		}

		// 对话框居中，宽度为屏幕的70%
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams wl = window.getAttributes();
		// Width is 70% of the screen width, truncated by the int cast: 1080 gives 756.
		wl.width = (int) (DensityUtils.getScreenWidth(context) * 0.7);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
