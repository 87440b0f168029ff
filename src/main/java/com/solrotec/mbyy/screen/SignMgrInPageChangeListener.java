/*
 * Keeps the two tab headers of SignMgrInListActivity in step with the ViewPager. Each time a page
 * is selected, the tab texts swap colors, the cursor and divider views swap visibility, and the
 * position is logged. The scroll and scroll-state callbacks do nothing.
 */
package com.solrotec.mbyy.screen;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.LogUtil;

class SignMgrInPageChangeListener implements OnPageChangeListener {
    
    final SignMgrInListActivity activity; 
    
    SignMgrInPageChangeListener(SignMgrInListActivity activity) {
        this.activity =activity;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        // Page 0 colors inTab with tabhost_color and outTab with text_divider_color, hides
        // inCursor and outDivider, and shows outCursor and inDivider. Page 1 does the exact
        // reverse.
        if (position == 0){
            activity.inTab.setTextColor(activity.getResources().getColor(
                    R.color.tabhost_color));
            activity.outTab.setTextColor(activity.getResources().getColor(
                    R.color.text_divider_color));
            activity.inCursor.setVisibility(View.INVISIBLE);
            activity.outCursor.setVisibility(View.VISIBLE);
            activity.inDivider.setVisibility(View.VISIBLE);
            activity.outDivider.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            activity.inTab.setTextColor(activity.getResources().getColor(
                    R.color.text_divider_color));
            activity.outTab.setTextColor(activity.getResources().getColor(
                    R.color.tabhost_color));
            activity.inCursor.setVisibility(View.VISIBLE);
            activity.outCursor.setVisibility(View.INVISIBLE);
            activity.inDivider.setVisibility(View.INVISIBLE);
            activity.outDivider.setVisibility(View.VISIBLE);
        }
        // Positions other than 0 and 1 change no view but are still logged.
        LogUtil.log(this.getClass().getSimpleName(), new Object[]{"onPageSelected "+position});
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
