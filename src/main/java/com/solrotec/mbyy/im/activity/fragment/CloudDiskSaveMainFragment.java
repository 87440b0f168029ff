/*
 * Tabbed chooser for where to save on the cloud disk. Public-disk managers get a public tab and a
 * personal tab; everyone else gets only the personal tab. initView sets the static
 * CLOUD_DISK_TAB_TEXT to match, and it adds one save layout per title to mViews in the same order.
 * The nested adapter takes its page count from the array and its pages from mViews. queryData is
 * empty.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.ui.emoji.view.CustomViewPager;
import com.solrotec.mbyy.im.ui.emoji.view.PagerSlidingTabStrip;
import com.solrotec.mbyy.im.util.inject.InjectView;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;

import java.util.ArrayList;

public class CloudDiskSaveMainFragment extends CloudDiskFragment {
	
	@InjectView(id=R.id.tabs)
	private PagerSlidingTabStrip tabs;
	@InjectView(id=R.id.pager)
	private CustomViewPager viewPager;

	ArrayList<View> mViews = new ArrayList<View>();
	/**
	 * initView replaces this array before the adapter is built. Being static, the last assigned
	 * array is shared by every instance and adapter of this class.
	 */
	static int[] CLOUD_DISK_TAB_TEXT = { R.string.cloud_disk_tab_pub, 
			R.string.cloud_disk_tab_person};

	 @Override
		protected int getLayoutId() {
			return R.layout.yyim_main;
		}


	@Override
	protected void initView(LayoutInflater inflater, View parentView) {
		View personView;
		// only public-disk managers may save to the public disk
		if (YYIMChatManager.getInstance().getYmSettings().isCloudDiskPublicManager(YYIMSessionManager.getInstance().getUserId())) {
			CLOUD_DISK_TAB_TEXT = new int[]{ R.string.cloud_disk_tab_pub,R.string.cloud_disk_tab_person};
			for (int i = 0; i < CLOUD_DISK_TAB_TEXT.length; i++) {
				if (i == 0) {
					View pubView = LayoutInflater.from(this.getFragmentActivity()).inflate(R.layout.yyim_save_disk_pub,null);
					mViews.add(pubView);
				}else if (i == 1) {
					 personView = LayoutInflater.from(this.getFragmentActivity()).inflate(R.layout.yyim_save_disk_person,null);
					mViews.add(personView);
				}
			}
		}else{
			// Non-managers get one title and one view. getCount then returns 1, and page 0 is the
			// personal save layout.
			CLOUD_DISK_TAB_TEXT = new int[]{R.string.cloud_disk_tab_person};
			 personView = LayoutInflater.from(this.getFragmentActivity()).inflate(R.layout.yyim_save_disk_person,null);
			mViews.add(personView);
		}
		
		 
		
		// The adapter is built after the titles and views are set, so the count and the pages
		// agree.
		CloudDiskPageAdapter cloudDiskPageAdapter = new CloudDiskPageAdapter(this);
		viewPager.setAdapter(cloudDiskPageAdapter);
		initTabStyle();
		tabs.setViewPager(viewPager);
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

	static class CloudDiskPageAdapter extends PagerAdapter {
        final CloudDiskSaveMainFragment fragment;
        
		CloudDiskPageAdapter(CloudDiskSaveMainFragment fragment){
        	this.fragment = fragment;
        	
        }
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached from the container. instantiateItem later re-adds the same
			// instance from mViews.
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
			// This works because instantiateItem returns the page view itself.
			return view == object;
		}
	} 
}
