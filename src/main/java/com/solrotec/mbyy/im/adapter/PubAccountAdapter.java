/*
 * Lists public accounts, one row per account, with the name and an icon loaded through a
 * BitmapCacheManager. The cache manager is built and started in the constructor. The list starts
 * empty, and setPubAccountList replaces it by reference without notifying the list view, so
 * callers must refresh it themselves. Row views are reused through a PubAccountViewHolder stored
 * under the R.id.list_tag_view_holder tag key.
 */
package com.solrotec.mbyy.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.util.bitmap.BitmapCacheManager;
import com.galnovex.sns.im.entity.YYPubAccount;

import java.util.ArrayList;
import java.util.List;

public class PubAccountAdapter extends BaseAdapter {
	
	private List<YYPubAccount> pubAccountList = new ArrayList<YYPubAccount>();
	
	private Context context;
	private LayoutInflater inflater;
	BitmapCacheManager cacheManager;
	
	public PubAccountAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// generateBitmapCacheWork runs here, before any getView call asks the manager for an icon.
		cacheManager = new BitmapCacheManager(context,false,1,80);
		cacheManager.generateBitmapCacheWork();
	}

	@Override
	public int getCount() {
		return pubAccountList.size();
	}

	@Override
	public YYPubAccount getItem(int position) {
		return pubAccountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        YYPubAccount pubAccount = pubAccountList.get(position);
        PubAccountViewHolder holder = null;
        
        if (convertView == null) {
            holder = new PubAccountViewHolder();
            convertView = inflater.inflate(R.layout.item_recent_pub_account,  parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.recent_pub_account_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.recent_pub_account_name);
            // Stored under a keyed tag, so the lookup at the else branch must use the same key.
            convertView.setTag(R.id.list_tag_view_holder, holder);
        } else {
            holder = (PubAccountViewHolder) convertView.getTag(R.id.list_tag_view_holder);
        }
        
        holder.nameText.setText(pubAccount.getName());
        // The icon is looked up by the account name, not by its account id.
        cacheManager.loadPubAccountIconFormCache(pubAccount.getName(), holder.iconView);
        
		return convertView;
	}

	/** 设置公众号列表 */
	public void setPubAccountList(List<YYPubAccount> pubAccountList){
		// Does not call notifyDataSetChanged; a null list makes getCount throw.
		this.pubAccountList = pubAccountList;
	}
	
}
