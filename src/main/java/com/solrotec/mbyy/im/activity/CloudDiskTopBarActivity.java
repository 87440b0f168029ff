/*
 * Top bar activity that can fill the left zone with several function views and lets callers show,
 * hide or toggle the right zone. addViewToLeftFunctionZone inflates one view per class from
 * getTopbarLeftFuncArray. That method returns null here, so the left zone is hidden unless a
 * subclass overrides it.
 */
package com.solrotec.mbyy.im.activity;

import android.view.View;

public class CloudDiskTopBarActivity extends SimpleTopbarActivity {

    protected void addViewToLeftFunctionZone(){
        Class<?>[] clazz = getTopbarLeftFuncArray();
        if(clazz==null || clazz.length==0){
            leftFuncZone.setVisibility(View.GONE);
        }else{
            for(Class<?> c : clazz){
                View v = getFuncView(getLayoutInflater(),c);
                // A class that yields no view is skipped, and the zone is still made visible.
                if(v!=null){
                    // Clicks on every added view go to this activity's onClick.
                    v.setOnClickListener(this);
                    leftFuncZone.addView(v);
                }
            }
            leftFuncZone.setVisibility(View.VISIBLE);
        }
    }

    protected Class<?>[] getTopbarLeftFuncArray(){
        return null;
    }

    public void showRightFunc(){
        rightFuncZone.setVisibility(View.VISIBLE);
    }

    public void hiddenRightFunc(){
        rightFuncZone.setVisibility(View.GONE);
    }

    public void toggleRightFunc(){
        // isShown is also false when an ancestor is hidden, so in that case the toggle makes the
        // zone visible.
        if(rightFuncZone.isShown()){
            rightFuncZone.setVisibility(View.GONE);
        }else{
            rightFuncZone.setVisibility(View.VISIBLE);
        }
    }

}
