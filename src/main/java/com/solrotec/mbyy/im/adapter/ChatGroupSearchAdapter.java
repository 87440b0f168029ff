/*
 * Shows chat groups found by a search. Each row shows the group name styled against the search key
 * and either a join button or a joined label. The caller supplies results with setSearchValueList
 * and the key with setKey. Neither setter notifies, so the caller must call notifyDataSetChanged.
 * The join button asks the chat manager to join the group and reports the outcome as a toast
 * posted through the context cast to Activity, so the adapter must be built with an Activity.
 */
package com.solrotec.mbyy.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.util.common.ToastUtil;
import com.galnovex.sns.im.util.common.YMStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索匹配结果列表
 */
public class ChatGroupSearchAdapter extends BaseAdapter {

	/**
	 * Starts empty; setSearchValueList replaces the reference, and clearSearchValueList clears
	 * whichever list object is current, including one handed in by the caller.
	 */
	private List<YYChatGroup> searchValueList = new ArrayList<YYChatGroup>();

	private LayoutInflater inflater;
	Context context;
	private BitmapCacheManager avatarBitmapCacheManager;

	/**
	 * Passed to YMStringUtils.initStyle for every row; it is null until setKey is called.
	 */
	private String key;

	public ChatGroupSearchAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.avatarBitmapCacheManager = new BitmapCacheManager(context, true, 1, 40);
		avatarBitmapCacheManager.generateBitmapCacheWork();
	}

    /**
     * Clears in place without notifying, so the view keeps its old rows until the caller calls
     * notifyDataSetChanged.
     */
    public  void  clearSearchValueList(){
        searchValueList.clear();
    }
	public int getCount() {
		return searchValueList.size();
	}

	public Object getItem(int position) {
		return searchValueList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final YYChatGroup chatGroup = searchValueList.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.chatgroup_search_listitem, parent, false);
			holder.iconView = (ImageView) convertView.findViewById(R.id.from_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.from_name);
			holder.resultText = (TextView) convertView.findViewById(R.id.result_btn);
			holder.acceptBtn = (Button) convertView.findViewById(R.id.accept_btn);
			convertView.setTag(R.id.adapter_tag_id, holder);
		} else {
			holder = (ViewHolder) convertView
					.getTag(R.id.adapter_tag_id);
		}
        // The styled name is built from the group name, the key and the mbyy_green color, and is
        // rebuilt on each bind so a changed key shows once rows are redrawn.
        SpannableStringBuilder style = YMStringUtils.initStyle(chatGroup.getName(), key, context.getResources()
                .getColor(R.color.mbyy_green));
		holder.nameText.setText(style);
        //此处设置个默认图标
        holder.iconView.setImageResource(R.drawable.mbyy_group_icon_big_green);

        // Both the button and the label get their visibility set in each branch, because a
        // recycled row may come from a group in the other state.
        if (!chatGroup.isJoined()){
            holder.acceptBtn.setVisibility(View.VISIBLE);
            holder.resultText.setVisibility(View.GONE);
            holder.acceptBtn.setText("加入");
            // The click listener is replaced on each bind, so it always joins the group bound to
            // this row.
            holder.acceptBtn
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The join result arrives only through the callback; no row state is
                            // changed here.
                            YYIMChatManager.getInstance().joinChatGroup(
                                    chatGroup.getChatGroupId(),
                                    new YYIMCallBack() {

                                        @Override
                                        public void onSuccess(Object object) {
                                            ((Activity) context)
                                                    .runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.showShort(
                                                                    context, "发送成功");
                                                        }
                                                    });

                                        }

                                        // Progress reports are ignored; only success and error
                                        // produce feedback.
                                        @Override
                                        public void onProgress(int progress,
                                                               String status) {

                                        }

                                        @Override
                                        public void onError(int code,
                                                            String message) {
                                            ((Activity) context)
                                                    .runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.showShort(
                                                                    context, "加入失败");
                                                        }
                                                    });

                                        }
                                    });
                       }
                    });
        }else{
            // Joined groups show a text label instead of a button, so no join can be started from
            // them.
            holder.acceptBtn.setVisibility(View.GONE);
            holder.resultText.setVisibility(View.VISIBLE);
            holder.resultText.setText("已加入");
        }

		return convertView;
	}

	static class ViewHolder {
		ImageView iconView;
		TextView nameText;
		Button acceptBtn;
		TextView resultText;
	}

    /**
     * Keeps the caller's list object without notifying; later changes to that list show up on the
     * next redraw.
     */
    public void setSearchValueList(List<YYChatGroup> searchValueList) {
        this.searchValueList = searchValueList;
    }

    public void setKey(String s) {
		this.key = s;
		
	}

}
