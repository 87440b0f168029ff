/*
 * Hosts the public, group and personal cloud-disk tabs as pager pages, each inflated from its own
 * layout, with a styled tab strip on top. The activity calls showOpDialog and cancelCheckBoxView
 * on this fragment. Both pick a tag from the current page (0 "yyimpub", 1 "yyimgraoup", 2
 * "yyimperson") and forward the call to the first fragment in the activity's fragment manager that
 * carries that tag. This fragment has no listing of its own, so queryData is empty.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.ui.emoji.view.CustomViewPager;
import com.solrotec.mbyy.im.ui.emoji.view.PagerSlidingTabStrip;
import com.solrotec.mbyy.im.util.inject.InjectView;

import java.util.ArrayList;
import java.util.List;

public class CloudDiskMainFragment extends CloudDiskFragment {
	
	@InjectView(id=R.id.tabs)
	private PagerSlidingTabStrip tabs;
	@InjectView(id=R.id.pager)
	private CustomViewPager viewPager;

	/**
	 * Holds one page view per tab, indexed by pager position. The adapter both adds and removes
	 * these same instances.
	 */
	ArrayList<View> mViews = new ArrayList<View>();
	/**
	 * Tab title resources. Their count sets the page count, so it must equal the number of views
	 * in mViews.
	 */
	static int[] CLOUD_DISK_TAB_TEXT = { R.string.cloud_disk_tab_pub, R.string.cloud_disk_tab_group,
			R.string.cloud_disk_tab_person};

	
	@Override
	public void showOpDialog() {
		List<Fragment> list = android.support.v4.app.FragmentListCompat.getFragments(getFragmentActivity().getSupportFragmentManager());
		String tag ="";

		// For a page outside 0..2 the tag stays empty. Fragments with empty tags are skipped, so
		// nothing is called.
		if (viewPager.getCurrentItem() == 0) {
			tag = "yyimpub";
		}else if (viewPager.getCurrentItem() == 1) {
			tag = "yyimgraoup";
		}else if (viewPager.getCurrentItem() == 2) {
			tag = "yyimperson";
		}  
		
		for (Fragment fragment : list) {
			if(fragment != null && !TextUtils.isEmpty(fragment.getTag())){
				// Only the first match is used. It is cast to CloudDiskFragment.
				if(fragment.getTag().equals(tag)){
					((CloudDiskFragment)fragment).showOpDialog();
					break;
				}
			}
		}
	}
	
	@Override
	public boolean cancelCheckBoxView() {
		List<Fragment> list = android.support.v4.app.FragmentListCompat.getFragments(getFragmentActivity().getSupportFragmentManager());
		String tag ="";
		if (viewPager.getCurrentItem() == 0) {
			tag = "yyimpub";
		}else if (viewPager.getCurrentItem() == 1) {
			tag = "yyimgraoup";
		}else if (viewPager.getCurrentItem() == 2) {
			tag = "yyimperson";
		}
		// The method returns false when no fragment carries the tag. Otherwise it passes on that
		// fragment's answer.
		boolean b = false;
		for (Fragment fragment : list) {
			if(fragment != null && !TextUtils.isEmpty(fragment.getTag())){
				if(fragment.getTag().equals(tag)){
					b = ((CloudDiskFragment)fragment).cancelCheckBoxView();
					break;
				}
			}
		}
		return b;
	}
	  
	 @Override
		protected int getLayoutId() {
			return R.layout.yyim_main;
		}


	@Override
	protected void initView(LayoutInflater inflater, View parentView) {
		// The loop index picks the layout: 0 public, 1 group, 2 personal. This keeps mViews in the
		// same order as the titles.
		for (int i = 0; i < CLOUD_DISK_TAB_TEXT.length; i++) {
			if (i == 0) {
				View pubView = LayoutInflater.from(this.getFragmentActivity()).inflate(R.layout.yyim_disk_pub,null);
				mViews.add(pubView);
			}else if (i == 1) {
				View groupView = LayoutInflater.from(this.getFragmentActivity()).inflate(R.layout.yyim_disk_group,null);
				mViews.add(groupView);
			}else if (i == 2) {
				View personView = LayoutInflater.from(this.getFragmentActivity()).inflate(R.layout.yyim_disk_person,null);
				mViews.add(personView);
			}
		}
		 
		
		// The adapter is created only after mViews is filled, because instantiateItem reads from
		// it.
		CloudDiskPageAdapter cloudDiskPageAdapter = new CloudDiskPageAdapter(this);
		viewPager.setAdapter(cloudDiskPageAdapter);
		initTabStyle();
		tabs.setViewPager(viewPager);
		// Starts on the public tab.
		viewPager.setCurrentItem(0);
	}

	@Override
	public void queryData() {
		
	}

	private void initTabStyle() {
		tabs.setTextColor(getResources().getColor(R.color.tab_color_default));
		tabs.setTexthlColor(getResources().getColor(R.color.deep_blue));
		tabs.setTabBackground(R.drawable.background_tabs);
	}

	/**
	 * A static nested adapter with an explicit reference to the host. Pages are never recreated:
	 * destroyItem only detaches a view, and instantiateItem re-adds the same instance.
	 */
	static class CloudDiskPageAdapter extends PagerAdapter {
        final CloudDiskMainFragment fragment;
        
		CloudDiskPageAdapter(CloudDiskMainFragment fragment){
        	this.fragment = fragment;
        	
        }
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(fragment.mViews.get(position));
		}

		@Override
		public int getCount() {
			return CLOUD_DISK_TAB_TEXT.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return fragment.getResources().getString(CLOUD_DISK_TAB_TEXT[position]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = fragment.mViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A plain identity check is enough because instantiateItem returns the view itself as
			// the page key.
			return view == object;
		}
	} 
}
