package com.solrotec.mbyy.im.adapter.chat.pubaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.BaseMessageRow;
import com.solrotec.mbyy.im.adapter.chat.BaseRowViewHolder;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessagePubContent;

import java.util.List;

/** 公众号多图文消息：每篇文章一行标题，点击打开该篇链接。 */
public class MixedPubMessageRow extends BaseMessageRow {

	public MixedPubMessageRow(Context context) {
		super(context);
	}

	@Override
	public int getRowType() {
		return MessageEnum.MIXED_PUB_MESSAGE_ENUM.ordinal();
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_pub_mixed_message_row, parent, false);
			convertView.setTag(new BaseRowViewHolder(convertView));
		}
		return convertView;
	}

	@Override
	public View bindView(View convertView, YYMessage message) {
		LinearLayout items = (LinearLayout) convertView.findViewById(R.id.pub_items);
		items.removeAllViews();
		List<YYMessagePubContent> list = message.getChatContent().getPubContentMap();
		for (int i = 0; list != null && i < list.size(); i++) {
			TextView title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.chat_pub_mixed_item, items, false);
			title.setText(list.get(i).getTitle());
			title.setOnClickListener(SinglePubMessageRow.openUrl(getContext(), list.get(i).getUrl()));
			items.addView(title);
		}
		return convertView;
	}
}
