/*
 * Callbacks a file list uses to report checkbox changes and to open another fragment for a
 * directory.
 */
package com.solrotec.mbyy.im.entity;

import com.solrotec.mbyy.im.activity.fragment.FileFragment;

public interface IFileSelectListener {
    
    public void changeFragment(FileFragment fileFragment, String dir);
    public void selectChange(FileItem file, boolean isChecked);
}
