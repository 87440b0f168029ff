package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.email.bean.Attachment;

import java.io.File;
import java.io.FileOutputStream;

/** 点附件：存到 tempDir 后用其它应用打开 */
class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
	private final MailDetailActivity activity;

	AttachmentItemClickListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Attachment a = activity.email.getAttachments().get(position);
			File file = new File(MailDetailActivity.tempDir, new File(a.getFileName()).getName());
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				activity.attachmentStreams.get(position).writeTo(out);
			} finally {
				out.close();
			}
			String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
			String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
					type == null ? "*/*" : type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, R.string.save_failed_not_find_attachment, Toast.LENGTH_SHORT).show();
		}
	}
}
