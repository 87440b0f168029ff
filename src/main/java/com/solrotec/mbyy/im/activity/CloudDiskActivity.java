/*
 * Hosts the cloud disk screen: changeFragment stacks file fragments into the cloud_disk_repo
 * container, and topbar actions are forwarded to the CloudDiskFragment on top. showOpDialog and
 * cancelCheckBoxView share the same search, scanning the support fragment list from its end for
 * the first non-null entry. If that entry is tagged "yyimperson", they target the first fragment
 * in the list instead. The topbar is configured through static arrays of function classes and a
 * string-resource title.
 */
package com.solrotec.mbyy.im.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import com.solrotec.mbyy.im.R;
import com.solrotec.mbyy.im.activity.fragment.CloudDiskFragment;
import com.solrotec.mbyy.im.activity.fragment.FileFragment;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.im.entity.IFileSelectListener;
import com.solrotec.mbyy.im.ui.component.topbar.CloudDiskLeftBtnFunc;
import com.solrotec.mbyy.im.ui.component.topbar.CloudDiskLetfText;
import com.solrotec.mbyy.im.ui.component.topbar.CloudDiskTopFunc;

import java.util.List;

public class CloudDiskActivity extends CloudDiskTopBarActivity implements IFileSelectListener {

    private View container;

    /**
     * Function classes handed to the base topbar through the two getters below.
     */
    private static final Class<?>[] rightFunc = {CloudDiskTopFunc.class};
    private static final Class<?>[] leftFunc = {CloudDiskLeftBtnFunc.class, CloudDiskLetfText.class};

    public void showOpDialog() {
        Fragment fragment = null;
        List<Fragment> fragments = android.support.v4.app.FragmentListCompat.getFragments(getSupportFragmentManager());
        String fragmentTag = "";
        // walk back from the top of the stack to the first live fragment
        for (int i = 1; (fragment == null && !fragmentTag.equals("yyimperson")); i++) {
            fragment = fragments.get(fragments.size() - i);
            if (fragment == null) {
                fragmentTag = "";
            } else {
                fragmentTag = fragment.getTag();
            }
        }
        // Whichever fragment is chosen is cast to CloudDiskFragment, so it must be one.
        if (fragmentTag.equals("yyimperson")) {
            ((CloudDiskFragment) fragments.get(0)).showOpDialog();
        } else
            ((CloudDiskFragment) fragment).showOpDialog();

    }

    /**
     * Uses the same top-fragment search as showOpDialog and returns the chosen fragment's result.
     */
    public boolean cancelCheckBoxView() {
        Fragment fragment = null;
        List<Fragment> fragments = android.support.v4.app.FragmentListCompat.getFragments(getSupportFragmentManager());
        String fragmentTag = "";
        for (int i = 1; (fragment == null && !fragmentTag.equals("yyimperson")); i++) {
            fragment = fragments.get(fragments.size() - i);
            if (fragment == null) {
                fragmentTag = "";
            } else {
                fragmentTag = fragment.getTag();
            }
        }
        if (fragmentTag.equals("yyimperson")) {
            return ((CloudDiskFragment) fragments.get(0)).cancelCheckBoxView();
        }
        return ((CloudDiskFragment) fragment).cancelCheckBoxView();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_clouddisk);
        container = findViewById(R.id.cloud_disk_repo);
        // Returning true consumes touches that reach the container itself, so they are not passed
        // on to views behind it.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * Adds the fragment on top of the container rather than replacing it, and records a back-stack
     * entry so Back pops to the previous one. The same slide animations are used for entering,
     * exiting and popping.
     */
    public void changeFragment(FileFragment FileFragment, String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_right_in, R.anim.push_right_out);
        transaction.add(R.id.cloud_disk_repo, FileFragment, fragmentTag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected Class<?>[] getTopbarRightFuncArray() {
        return rightFunc;
    }

    @Override
    protected Class<?>[] getTopbarLeftFuncArray() {
        return leftFunc;
    }

    @Override
    protected Object getTopbarTitle() {
        return R.string.clouddisk;
    }

    @Override
    public void selectChange(FileItem item, boolean isPush) {

    }

}
