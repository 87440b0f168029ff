package com.galnovex.sns.im.core;

import android.content.Context;
import android.content.Intent;

import com.galnovex.sns.im.entity.YYMessage;

import java.io.File;

/** Names of the thumbnail files of a message, and the broadcasts telling the screens how a send goes. */
class MessageFileUtil {
	static final String ACTION_PREPARE = "com.galnovex.sns.im.message.PREPARE", ACTION_PROGRESS = "com.galnovex.sns.im.message.PROGRESS",
			ACTION_SUCCESS = "com.galnovex.sns.im.message.POST_SUCCESS", ACTION_FAILED = "com.galnovex.sns.im.message.POST_FAILED";

	/** kind 1 = thumbnail, 2 = original-size thumbnail. */
	static String getSymNameFromPid(String pid, int kind) {
		return pid + (kind == 0x2 ? "_original" : "_thumb") + ".jpg";
	}

	/** The thumbnail symName beside the image at path. */
	static String getNextThumbImagePath(String path, String symName) {
		return new File(new File(path).getParentFile(), symName).getPath();
	}

	/** Where the copy of a thumbnail is kept. */
	static String getSymNameFromNextThumbImagePath(String path) {
		File f = new File(path);
		return new File(f.getParentFile(), "sym_" + f.getName()).getPath();
	}

	static String getSymLinkNameFromUri(String uri) {
		return "sym_" + Integer.toHexString(uri.hashCode());
	}

	/** Makes a downloaded file readable by the apps that open it. */
	static void processFile(String path) {
		if (path != null)
			new File(path).setReadable(true, false);
	}

	private static Intent intent(Context context, String action, YYMessage message) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra("pid", message.getPid());
		intent.putExtra("chatId", message.getChatId());
		return intent;
	}

	static Intent getPrepareBroadcast(Context context, YYMessage message, Runnable runnable) {
		return intent(context, ACTION_PREPARE, message);
	}

	static Intent getProgressBroadcast(Context context, YYMessage message, int progress, Runnable runnable) {
		return intent(context, ACTION_PROGRESS, message).putExtra("progress", progress);
	}

	static Intent getPostCompletedSuccessBroadcast(Context context, YYMessage message, Runnable runnable) {
		return intent(context, ACTION_SUCCESS, message);
	}

	static Intent getPostCompletedFailedBroadcast(Context context, YYMessage message, Runnable runnable) {
		return intent(context, ACTION_FAILED, message);
	}
}
