/*
 * Renders the breadcrumb by reading OrgStructActivity's orgStructs stack directly. The activity
 * must therefore call notifyDataSetChanged after every push or pop.
 */
package com.solrotec.mbyy.im.activity;

import com.solrotec.mbyy.R;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.sns.im.entity.YYOrgStruct;

class SelectedListAdapter extends BaseAdapter {
    final OrgStructActivity activity;
    public SelectedListAdapter(OrgStructActivity activity) {
        this.activity=activity;
    }

    @Override
    public int getCount() {
        return activity.orgStructs.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.orgStructs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.im_cp_activity_org_struct_guide,
                    viewGroup, false);
        }
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView imageView =(ImageView) view.findViewById(R.id.image);
        // Every entry but the last, which is the current level, gets the blue colour with its
        // image shown. The last entry is grey with the image hidden. With three entries, positions
        // 0 and 1 are blue.
        if(i < activity.orgStructs.size() - 1){
            title.setTextColor(Color.parseColor("#0C91EE"));
            imageView.setVisibility(View.VISIBLE);
        }else{
            title.setTextColor(Color.parseColor("#989FA9"));
            imageView.setVisibility(View.GONE);
        }

        title.setText(activity.orgStructs.get(i).getName());
        return view;
    }
}
