/*
 * Hosts a stack of cloud-disk fragments used to pick files. onCreate installs a directory fragment
 * for the "root" directory of the owner named in the launching intent, and changeFragment pushes
 * further fragments onto the same container and back stack. Back pops one level while more than
 * one entry remains, and otherwise closes the screen. A receiver is registered in onCreate and
 * unregistered in onDestroy. When the cloud-file broadcast arrives, it calls queryData on the
 * topmost fragment so the visible listing reloads.
 */
package com.solrotec.mbyy.im.activity;

import com.solrotec.mbyy.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import com.solrotec.mbyy.im.activity.fragment.CloudDiskDirFragment;
import com.solrotec.mbyy.im.activity.fragment.CloudDiskFragment;
import com.solrotec.mbyy.im.activity.fragment.FileFragment;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.im.entity.IFileSelectListener;
import com.solrotec.mbyy.im.ui.component.topbar.CloudDiskBackBtnFunc;

import java.util.List;

public class CloudDiskFileSelectActivity extends SimpleTopbarActivity implements IFileSelectListener {

    /**
     * Intent extra key for the owner id string that getOwner reads and passes to the root
     * directory fragment.
     */
    public static final String OWNER_ID = "OWNER_ID";
    /**
     * Intent extra key for a serializable List of FileItem; the launching intent must carry an
     * extras bundle with a list of that type under this key.
     */
    public static final String SELECT_FILE_LIST = "SELECT_FILE_LIST";

    /**
     * The same instance is registered in onCreate and unregistered in onDestroy, so it is created
     * once with the activity.
     */
    private CloudDiskReceiver receiver = new CloudDiskReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_disk);

        // Consume touches so they don't reach the views beneath the fragment stack
        findViewById(R.id.fragment_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Runs after setContentView so that fragment_container exists when the transaction is
        // committed.
        showFilwView();
        registerReceiver(receiver,new IntentFilter("com.galnovex.sns.im.provider.CloudFile"));
    }

    @Override
    public void selectChange(FileItem fileItem, boolean isSelected) {

    }

    public List<FileItem> getSelectFile(){
        // Unchecked cast: the element type is not verified here, so a list of another type fails
        // only when its items are used.
        return (List<FileItem>)getIntent().getExtras().getSerializable(SELECT_FILE_LIST);
    }

    public String getOwner(){
        return getIntent().getStringExtra(OWNER_ID);
    }


    @Override
    protected Class<?> getTopbarLeftFunc() {
        return CloudDiskBackBtnFunc.class;
    }

    /**
     * Subclasses override this to choose the first fragment shown.
     */
    protected void showFilwView(){
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        CloudDiskDirFragment fragment = new CloudDiskDirFragment();
        fragment.setDirId("root");
        fragment.setOwner(getOwner());
        ft.add(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
        // The root also goes on the back stack, so at the root the count is 1 and onBackPressed
        // finishes instead of popping to an empty container.
        ft.addToBackStack(null);
        ft.commit();
    }

    public void changeFragment(FileFragment fragment,String fragmentName){
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_left_out);
        // Uses add rather than replace, so lower directory levels stay in the container beneath
        // the new fragment.
        ft.add(R.id.fragment_container, fragment, fragmentName);
        ft.addToBackStack(null);
        ft.commit();
    }

    /** Back, and the top bar's back, go up one directory level, and close the screen at the root. */
    @Override
    public void onBackPressed() {
        // Example: root plus one opened subdirectory gives 2 entries, so back pops to the root; at
        // the root the count is 1, so the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    class CloudDiskReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The list can hold null slots, which is why the loop below skips them.
            List<Fragment> fragments = android.support.v4.app.FragmentListCompat.getFragments(getSupportFragmentManager());

            // Walk back from the end to find the topmost non-null fragment
            int index = 1;
            Fragment fragment = null;
            while(fragment==null){
                // With index 1 this reads the last element, with 2 the one before it, and so on.
                fragment = fragments.get(fragments.size()-index);
                index++;
            }

            // The cast requires the topmost fragment to be a CloudDiskFragment.
            CloudDiskFragment cloudDiskFragment = (CloudDiskFragment)fragment;
            cloudDiskFragment.queryData();
        }
    }
}
