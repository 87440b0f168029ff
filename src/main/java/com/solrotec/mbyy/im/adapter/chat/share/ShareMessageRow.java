/*
 * Fills a shared-link row whose view a subclass has already inflated and tagged with a
 * ShareRowViewHolder. bindView loads the preview image through this row's bitmap cache, sets the
 * title and description, opens FoundDetailsActivity on tap and shows the message operation dialog
 * on long press.
 */
package com.solrotec.mbyy.im.adapter.chat.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrotec.mbyy.im.adapter.chat.BaseMessageRow;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.solrotec.mbyy.screen.FoundDetailsActivity;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.message.UrlUtils;

public abstract class ShareMessageRow extends BaseMessageRow {

	private BitmapCacheManager shareImageCachemanage;

	public ShareMessageRow(Context context) {
		super(context);
		// Each row object owns its own cache manager, and generateBitmapCacheWork runs here so the
		// cache is set up before bindView calls loadFormCache.
		shareImageCachemanage = new BitmapCacheManager(getContext(), true, 0,
				40);
		shareImageCachemanage.generateBitmapCacheWork();
	}

	@Override
	public View bindView(View convertView, final YYMessage message) {
		Object tag = convertView.getTag();
		// Any other tag, including a null one on a view that getView did not prepare, leaves the
		// view unchanged.
		if (tag instanceof ShareRowViewHolder) {
			ShareRowViewHolder h = (ShareRowViewHolder) tag;
			h.shareContainer.setVisibility(View.VISIBLE);
			shareImageCachemanage.loadFormCache(UrlUtils.plusProtal(message
					.getChatContent().getShareImageUrl()), h.shareImage);
			h.shareTitle.setText(message.getChatContent().getShareTitle());
			h.shareDesc.setText(message.getChatContent().getShareDesc());
			// Listeners are replaced on every bind, so a recycled view always acts on the message
			// it is showing now and not on an earlier one.
			h.shareContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i=new Intent(getContext(), FoundDetailsActivity.class);
					i.putExtra("url", UrlUtils.plusProtal(message
							.getChatContent().getShareUrl()));
					i.putExtra("title", message.getChatContent().getShareTitle());
					getContext().startActivity(i);
				}
			});
			// 长按后显示消息操作对话框
			h.viewFrame.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showOpMessageDialog(message, true, false, false);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		}
		return convertView;
	}
}
