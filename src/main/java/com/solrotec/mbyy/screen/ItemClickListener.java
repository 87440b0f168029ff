package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.adapter.MailAdapter;

/** 点邮件行：打开该邮件 */
class ItemClickListener implements MailAdapter.OnItemClickListener {
	private final MailListActivity activity;

	ItemClickListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		activity.startMailItemTask(position);
	}
}
