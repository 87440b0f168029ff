/*
 * Shows an organisation tree one level at a time, with a breadcrumb path of the visited levels
 * above the content. The starting level comes from the intent extras. Each level is shown by an
 * OrgStructFragment that changeFragment places in the frame. The orgStructs stack is the shared
 * state: its bottom is the start level and its top is the current level. SelectedListAdapter reads
 * that stack to draw the breadcrumb, so every change to it is followed by notifyDataSetChanged.
 * Typing in the search box requeries the last non-null fragment in the fragment manager's list.
 */
package com.solrotec.mbyy.im.activity;

import com.solrotec.mbyy.R;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.solrotec.mbyy.im.activity.fragment.OrgStructFragment;
import com.solrotec.mbyy.im.ui.widget.HorizontalListView;
import com.solrotec.mbyy.im.util.IMHelper;
import com.solrotec.mbyy.im.util.inject.InjectView;
import com.galnovex.sns.im.entity.YYOrgStruct;
import com.galnovex.uap.sns.protocol.util.IDMaker;

import java.util.List;
import java.util.Stack;

/**
 * 机构架构。
 */
public class OrgStructActivity extends SimpleTopbarActivity implements TextWatcher {

	public static final String EXTRA_PID = "EXTRA_PID";
	public static final String EXTRA_PNAME = "EXTRA_PNAME";
	@InjectView(id = R.id.searchEdit)
	EditText searchEdit;
	@InjectView(id = R.id.operation_bar)
	HorizontalListView listView;

	/**
	 * 右边的“删除”按钮。
	 */
	@InjectView(id = R.id.searchDel)
	private View searchDel;
	/**
	 * 右边的“进入查询”按钮。
	 */
	@InjectView(id = R.id.searchHint)
	private View searchHint;
	/**
	 * 查询组件。
	 */
	@InjectView(id = R.id.searchView)
	private View searchView;

	OrgStructFragment orgStructFragment;
	/**
	 * 引导路径
	 */
	Stack<YYOrgStruct> orgStructs = new Stack<YYOrgStruct>();

	/**
	 * 获取父机构ID。
	 */
	private String getPid() {
		return getIntent().getStringExtra(EXTRA_PID);
	}

	private String getPname() {
		return getIntent().getStringExtra(EXTRA_PNAME);

	}

	/**
	 * 添加到引导组件。
	 */
	public void addToGuide(YYOrgStruct struct) {
		// If the level is already on the path, pop down to and including it, then push it again.
		// With [A, B, C] and B added, the path becomes [A, B]. A level not yet on the path is
		// simply pushed.
		for(YYOrgStruct s : orgStructs){
			if(s.getId().equals(struct.getId())){
				while (!struct.getId().equals(orgStructs.pop().getId())){
				}
				break;
			}
		}
		orgStructs.push(struct);
		((SelectedListAdapter)listView.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * 切换页面。
	 */
	public void changeFragment(Fragment f, String tag) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.anim_menu_enter, R.anim.anim_menu_exit, R.anim.anim_menu_enter, R.anim.anim_menu_exit);
		// Replaces whatever fragment holds the frame; the tag only needs to differ on each call.
		ft.replace(R.id.roster_frame_layout, f, tag);
		ft.commit();
	}

	@Override
	protected Object getTopbarTitle() {
		return getPname();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_cp_activity_org_struct);
		listView.setAdapter(new SelectedListAdapter(this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last entry is the current level, so tapping it does nothing.
				if(position < orgStructs.size() - 1){
					YYOrgStruct os = orgStructs.get(position);
					orgStructFragment = new OrgStructFragment();
					orgStructFragment.setPid(orgStructs.get(position).getId());
					changeFragment(orgStructFragment, os.getId() + IDMaker.makeId());

					// Pops every level above the tapped one and the tapped level itself, then
					// pushes it back. With [root, A, B] and position 0 tapped, the path ends as
					// [root].
					while (!os.getId().equals(orgStructs.pop().getId())){
					}
					orgStructs.push(os);
					resetTopbarTitle(os.getName());
					((SelectedListAdapter)listView.getAdapter()).notifyDataSetChanged();
				}
			}
		});
		orgStructFragment = new OrgStructFragment();
		orgStructFragment.setPid(getPid());
		// The tag joins the parent ID with IDMaker.makeId(), so each fragment gets its own tag.
		changeFragment(orgStructFragment, getPid() + IDMaker.makeId());

		searchEdit.addTextChangedListener(this);
		searchDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text goes through onTextChanged with empty text, which shows the
				// hint again and requeries with an empty string.
				searchEdit.setText("");
			}
		});
	}

	/**
	 * 返回上一层（同点引导路径上的上一项）；最上层时关闭。
	 */
	@Override
	public void onBackPressed() {
		// With more than one level, back clicks the breadcrumb view at index size - 2, one step
		// above the current level. At the start level it closes the screen.
		if (orgStructs.size() > 1) {
			((ViewGroup) listView.getChildAt(0)).getChildAt(orgStructs.size() - 2).performClick();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		if(orgStructs.size() > 0){
			return;
		}
		YYOrgStruct os = new YYOrgStruct();
		os.setId(getPid());
		os.setName(getPname());
		orgStructs.push(os);
		((SelectedListAdapter)listView.getAdapter()).notifyDataSetChanged();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			// The query is normalised by IMHelper.toLowerCaseNotChinese before it is passed to the
			// fragment.
			String searchText = IMHelper.toLowerCaseNotChinese(searchEdit.getText()
					.toString());
			searchHint.setVisibility(View.GONE);
			searchDel.setVisibility(View.VISIBLE);
			Fragment f = null;
			FragmentManager fm = getSupportFragmentManager();
			List<Fragment> list = android.support.v4.app.FragmentListCompat.getFragments(fm);
			int index = 1;
			// Walks back from the end of the manager's fragment list to the nearest non-null
			// entry, which is then cast to OrgStructFragment.
			while (f == null) {
				f = list.get(list.size() - index);
				index++;
			}
			if (f != null)
				((OrgStructFragment) f).requery(searchText);
		} else {
			searchHint.setVisibility(View.VISIBLE);
			searchDel.setVisibility(View.GONE);
			// Empty text shows the hint, hides the delete button and requeries the same fragment
			// with an empty string.
			Fragment f = null;
			FragmentManager fm = getSupportFragmentManager();
			List<Fragment> list = android.support.v4.app.FragmentListCompat.getFragments(fm);
			int index = 1;
			while (f == null) {
				f = list.get(list.size() - index);
				index++;
			}
			if (f != null)
				((OrgStructFragment) f).requery("");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
