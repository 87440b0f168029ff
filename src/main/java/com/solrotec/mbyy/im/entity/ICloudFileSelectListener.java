/*
 * Adds per-item queries for checkbox display, selection and progress to the file selection
 * callbacks.
 */
package com.solrotec.mbyy.im.entity;

public interface ICloudFileSelectListener extends IFileSelectListener {
    
    public Object getFileProgress(FileItem fileItem);

    public boolean isShowCheckBox();

    public boolean isShowProgress(FileItem fileItem);

    public boolean isItemSelected(FileItem fileItem);

}
