package com.solrotec.mbyy.adapter;

import android.content.Context;
import android.view.View;

import com.solrotec.mbyy.email.bean.Email;

import java.util.ArrayList;

/** 邮件列表：发件人、主题、日期；点一行回调 OnItemClickListener（行号） */
public class MailAdapter extends BeanAdapter<Email> {
	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private OnItemClickListener itemClickListener;

	public MailAdapter(Context context, ArrayList<Email> mails) {
		super(context, mails);
	}

	public void setItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	void bind(Row row, Email item, final int position) {
		row.text(item.getFrom(), item.getSubject(), item.getDate());
		row.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position);
				}
			}
		});
	}
}
