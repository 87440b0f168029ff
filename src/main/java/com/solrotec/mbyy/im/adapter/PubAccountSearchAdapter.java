/*
 * Shows public-account search results, with the search key highlighted in each name and a follow
 * button for accounts not yet followed. Tapping the button sends a follow request through
 * YYIMChatManager. On success it reloads the public accounts and shows a toast, and on error it
 * shows a failure toast. Both toasts are posted with runOnUiThread, so the context must be an
 * Activity or the cast throws. setKey and setSearchValueList only store their values; the caller
 * must refresh the list view afterwards.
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
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.util.common.ToastUtil;
import com.galnovex.sns.im.util.common.YMStringUtils;

import java.util.ArrayList;
import java.util.List;

public class PubAccountSearchAdapter extends BaseAdapter {
	
	/**
	 * Starts as an empty list, so the adapter shows nothing until results are set.
	 */
	private List<YYPubAccount> searchValueList = new ArrayList<YYPubAccount>();
	
	Context context;
	private LayoutInflater inflater;
	private String key;
	private BitmapCacheManager avatarBitmapCacheManager;
	
	public PubAccountSearchAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		avatarBitmapCacheManager = new BitmapCacheManager(context,true,1,40);
		avatarBitmapCacheManager.generateBitmapCacheWork();
	}
	
	/**
	 * Clears whatever list is current, which after setSearchValueList is the caller's own list
	 * object.
	 */
	public void clearSearchValueList(){
		searchValueList.clear();
	}

	@Override
	public int getCount() {
		return searchValueList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchValueList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final YYPubAccount pubAccount = searchValueList.get(position);
        PubAccountSearchViewHolder holder = null;
        
        if (convertView == null) {
            holder = new PubAccountSearchViewHolder();
            convertView = inflater.inflate(R.layout.recent_pub_account_search_result_item,  parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.pub_account_search_result_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.pub_account_search_result_name);
            holder.resultText=(TextView)convertView.findViewById(R.id.pub_account_alread_handle);
            holder.acceptBtn = (Button)convertView.findViewById(R.id.pub_account_search_result_follow);
            convertView.setTag(R.id.list_tag_view_holder, holder);
        } else {
            holder = (PubAccountSearchViewHolder) convertView.getTag(R.id.list_tag_view_holder);
        }
        
        // The key set by setKey is highlighted within the name, using the text_highlighted_color
        // resource.
        SpannableStringBuilder sb = YMStringUtils.initStyle(pubAccount.getName(),key,context.getResources().getColor(R.color.text_highlighted_color));
        holder.nameText.setText(sb);
        avatarBitmapCacheManager.loadPubAccountIconFormCache(pubAccount.getName(), holder.iconView);
        
        // Both branches set the visibility of both views, because a recycled row may hold the
        // other state.
        if(!pubAccount.isFollowed()){
        	holder.acceptBtn.setVisibility(View.VISIBLE);
        	holder.resultText.setVisibility(View.GONE);
        	// A new listener is attached on each bind, so a recycled button acts on the account
        	// now shown rather than the one it was first bound to.
        	holder.acceptBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					YYIMChatManager.getInstance().followPubAccount(pubAccount.getAccountId(), new YYIMCallBack() {
						
						@Override
						public void onSuccess(Object t) {
							// Only the toast goes through runOnUiThread; this reload runs on
							// whatever thread delivers the callback, and this adapter's own list
							// is not changed here.
							YYIMChatManager.getInstance().loadPubAccouts();
							((Activity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showShort(context,"关注成功");
								}
							});
							
							
						}
						
						// Progress reports are ignored; only the final success or error is acted
						// on.
						@Override
						public void onProgress(int progress, String msg) {
						}
						
						@Override
						public void onError(int errorcode, String msg) {
							((Activity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
                                    // The error code and message are not shown; the user sees only
                                    // the fixed failure text.
                                    ToastUtil.showShort(context, "关注失败");
								}
							});
						}
					});
				}
			});
        }else{
        	// The hidden button keeps any listener left from an earlier bind, but it cannot be
        	// tapped while gone.
        	holder.resultText.setVisibility(View.VISIBLE);
        	holder.acceptBtn.setVisibility(View.GONE);
        }
        
		return convertView;
	}

	public void setKey(String key){
		this.key = key;
	}

	/** 设置搜索结果列表 */
	public void setSearchValueList(List<YYPubAccount> list){
		// Held by reference with no copy and no notify, so later changes the caller makes to this
		// list show on the next refresh.
		searchValueList = list;
	}
	
}
