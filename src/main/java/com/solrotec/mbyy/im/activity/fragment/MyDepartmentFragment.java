/*
 * Shows department members through MyDepartmentMemberAdapter, which initView builds with the
 * fragment's selection mode and user-select listener. It reuses the attention screen's layout and
 * list id. Row taps pass the tapped YYSearchEntity to the listener and then redraw the list.
 * onResume and dataChanged both use the adapter, so initView must run first.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.MyDepartmentMemberAdapter;
import com.solrotec.mbyy.im.util.inject.InjectView;
import com.galnovex.sns.im.entity.YYSearchEntity;

public class MyDepartmentFragment extends UserFragment {
	public static final String TAG = "MyDepartmentFragment";
	@InjectView(id = R.id.myattention_member_listview)
	private ListView mydepartmentMemberListView;
	MyDepartmentMemberAdapter memberAdapter;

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
		memberAdapter = new MyDepartmentMemberAdapter(getFragmentActivity(),
				isSelect());
		memberAdapter.setUserSelectListener(getUserSelectListener());
		// The list view comes from the @InjectView field, so it has to be populated before
		// initView runs.
		mydepartmentMemberListView.setAdapter(memberAdapter);
		mydepartmentMemberListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						YYSearchEntity entity = (YYSearchEntity) memberAdapter
								.getItem(position);
						getUserSelectListener().onUserclick(entity);
						memberAdapter.notifyDataSetChanged();

					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the data and then explicitly notifies the list on every resume, so rows are
		// rebuilt from the fresh query.
		memberAdapter.requery();
		memberAdapter.notifyDataSetChanged();
	}
}
