package com.solrotec.mbyy.im.adapter.chat.pubaccount;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.BaseMessageRow;
import com.solrotec.mbyy.im.adapter.chat.BaseRowViewHolder;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessagePubContent;

/** 公众号单图文消息：标题、封面、摘要，点击打开文章链接。 */
public class SinglePubMessageRow extends BaseMessageRow {
	private BitmapCacheManager covers;

	public SinglePubMessageRow(Context context) {
		super(context);
	}

	@Override
	public int getRowType() {
		return MessageEnum.SINGLE_PUB_MESSAGE_ENUM.ordinal();
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_pub_single_message_row, parent, false);
			convertView.setTag(new BaseRowViewHolder(convertView));
		}
		return convertView;
	}

	@Override
	public View bindView(View convertView, YYMessage message) {
		final YYMessagePubContent pub = message.getChatContent().getMessagePubContent();
		if (pub == null) {
			return convertView;
		}
		((TextView) convertView.findViewById(R.id.pub_title)).setText(pub.getTitle());
		((TextView) convertView.findViewById(R.id.pub_digest)).setText(pub.getDigest());
		ImageView cover = (ImageView) convertView.findViewById(R.id.pub_cover);
		cover.setVisibility(pub.isShowCoverPic() && !TextUtils.isEmpty(pub.getCover()) ? View.VISIBLE : View.GONE);
		if (cover.getVisibility() == View.VISIBLE) {
			if (covers == null) {
				covers = new BitmapCacheManager(getContext(), false, 0, 240);
				covers.generateBitmapCacheWork();
			}
			covers.loadFormCache(pub.getCover(), cover);
		}
		convertView.setOnClickListener(openUrl(getContext(), pub.getUrl()));
		return convertView;
	}

	static View.OnClickListener openUrl(final Context context, final String url) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(url)) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		};
	}
}
