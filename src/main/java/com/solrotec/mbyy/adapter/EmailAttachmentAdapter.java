package com.solrotec.mbyy.adapter;

import android.content.Context;
import android.text.format.Formatter;

import com.solrotec.mbyy.email.bean.Attachment;

import java.util.List;

/** 邮件附件：文件名与大小 */
public class EmailAttachmentAdapter extends BeanAdapter<Attachment> {
	public EmailAttachmentAdapter(Context context, List<Attachment> attachments) {
		super(context, attachments);
	}

	@Override
	void bind(Row row, Attachment item, int position) {
		row.text(item.getFileName(), null, Formatter.formatShortFileSize(context, item.getFileSize()));
	}
}
