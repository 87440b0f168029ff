/*
 * Variant of the file select screen that starts on a save main fragment instead of the root
 * directory fragment. It inherits the receiver, back handling and changeFragment. Because
 * getSelectFile returns null, no preselected list is read from the intent.
 */
package com.solrotec.mbyy.im.activity;

import com.solrotec.mbyy.R;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solrotec.mbyy.im.activity.fragment.CloudDiskSaveMainFragment;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.im.entity.IFileSelectListener;

import java.util.List;

public class CloudDiskSaveActivity extends CloudDiskFileSelectActivity implements IFileSelectListener {

    @Override
    public List<FileItem> getSelectFile(){
        return null;
    }

    @Override
    protected void showFilwView(){
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        CloudDiskSaveMainFragment fragment = new CloudDiskSaveMainFragment();
        // Unlike the parent, no directory id or owner is set here; the fragment starts without
        // them.
        ft.add(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(null);
        ft.commit();
    }
}
