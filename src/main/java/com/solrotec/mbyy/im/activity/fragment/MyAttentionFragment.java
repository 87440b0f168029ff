/*
 * Shows followed members in a list whose adapter is created in initView with the fragment's
 * selection mode and user-select listener. Tapping a row hands that row's YYSearchEntity to the
 * listener and redraws the list. onResume and dataChanged both use the adapter, so they depend on
 * initView having run first.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.MyAttentionMemberAdapter;
import com.solrotec.mbyy.im.util.inject.InjectView;
import com.galnovex.sns.im.entity.YYSearchEntity;

public class MyAttentionFragment extends UserFragment {
	public static final String TAG = "MyAttentionFragment";
	@InjectView(id = R.id.myattention_member_listview)
	private ListView myattentionMemberListView;
	 MyAttentionMemberAdapter memberAdapter;


	@Override
	public void dataChanged() {
		memberAdapter.notifyDataSetChanged();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.myattention_fragment_layout;
	}

	@Override
	protected void initView(LayoutInflater inflater, View view) {
		memberAdapter = new  MyAttentionMemberAdapter(getFragmentActivity(),isSelect());
		memberAdapter.setUserSelectListener(getUserSelectListener());
		// The list view is used without a lookup, so it must already be filled from the
		// @InjectView annotation at this point.
		myattentionMemberListView.setAdapter(memberAdapter);

		myattentionMemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				YYSearchEntity entity =(YYSearchEntity)memberAdapter.getItem(position);
				getUserSelectListener().onUserclick(entity);
				// Redraws rows after the listener runs, so they reflect any state it changed.
				memberAdapter.notifyDataSetChanged();

			}
		});
	}

	
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the adapter's data each time the fragment becomes visible.
		memberAdapter.requery();
	}
}
