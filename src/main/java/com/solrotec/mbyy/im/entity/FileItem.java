/*
 * Models one entry in a file picker list, built from a media store cursor row, from a cloud file
 * record, or from a plain name, path and size. The cloud constructor also stores the cloud id,
 * parent directory id, directory flag, parent owner and modify date as extend values on the base
 * entity. isDir and the cloud getters read those values back with casts. isChecked holds the row's
 * selection state, starts false in the cursor and cloud constructors, and is changed through
 * setChecked.
 */
package com.solrotec.mbyy.im.entity;

import android.database.Cursor;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import com.solrotec.mbyy.im.util.FileUtil;
import com.solrotec.mbyy.im.util.TimeUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.BaseEntity;
import com.galnovex.sns.im.entity.YYCloudFile;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;

public class FileItem extends BaseEntity {

    private static final long serialVersionUID = 3900407973571119594L;

    private String fileName;

    private String fileInfo;

    private String fileUrl;

    private String filePath;

    private boolean isChecked;

    private int fileId;
    private long size;

    public FileItem(Cursor cursor) {
        this.filePath = YMDbUtil.getString(cursor, MediaColumns.DATA);
        // The name is the text after the last slash, so "/sdcard/a.txt" gives "a.txt"; a path with
        // no slash makes lastIndexOf return -1 and keeps the whole path.
        this.fileName = this.filePath.substring(
                this.filePath.lastIndexOf("/") + 1, this.filePath.length());
        this.fileId = YMDbUtil.getInt(cursor, MediaColumns._ID);
        this.size = YMDbUtil.getLong(cursor, MediaColumns.SIZE);
        this.isChecked = false;
    }

    /**
     * fileUrl and fileId are not set here, so fileId stays 0.
     */
    public FileItem(YYCloudFile yyCloudFile) {
        this.fileName = yyCloudFile.getName();
        String creatorUserName = "";
        // Only files get a creator name: the creator is looked up by bare id, and the raw creator
        // string is used when no user or no name is found.
        if (!yyCloudFile.isDir()) {
            YYUser user = YYIMChatManager.getInstance().queryUser(
                    JUMPHelper.getBareId(yyCloudFile.getCreator()));
            if (user != null) {
                creatorUserName = user.getName();
            }
            if (TextUtils.isEmpty(creatorUserName)) {
                creatorUserName = yyCloudFile.getCreator();
            }
        }
        String creatorDate = TimeUtil.parseTimeExplicit(yyCloudFile
                .getCreatorDate());
        // Directories show just the formatted creation date, while files show "creator,date".
        this.fileInfo = yyCloudFile.isDir() ? creatorDate : creatorUserName + ","
                + creatorDate;
        this.isChecked = false;
        this.size = yyCloudFile.getSize();
        this.filePath = yyCloudFile.getLocalPath();
        // These values live in the inherited extend map, not in fields, which is why the getters
        // below cast what they read back.
        setExtendValue(YYCloudFile.ID, yyCloudFile.getId());
        setExtendValue(YYCloudFile.PARENTDIRID, yyCloudFile.getParentDirId());
        setExtendValue(YYCloudFile.ISDIR, yyCloudFile.isDir());
        setExtendValue(YYCloudFile.PARENT_OWNER, yyCloudFile.getParentOwner());
        setExtendValue(YYCloudFile.MODIFY_DATE, yyCloudFile.getModifyDate());
    }

    public boolean isDir() {
        // Comparing against Boolean.TRUE makes a missing or non-boolean value count as not a
        // directory.
        return Boolean.TRUE.equals(getExtendValue(YYCloudFile.ISDIR));
    }

    /**
     * fileInfo and fileUrl stay null, fileId 0 and isChecked false.
     */
    public FileItem(String name, String path, long size) {
        this.fileName = name;
        this.filePath = path;
        this.size = size;
    }

    public String getCloudFileId() {
        return (String) getExtendValue(YYCloudFile.ID);
    }

    public String getCloudFileParentId() {
        return (String) getExtendValue(YYCloudFile.PARENTDIRID);
    }

    public String getCloudFileParentOwner() {
        return (String) getExtendValue(YYCloudFile.PARENT_OWNER);
    }

    /**
     * The icon is chosen by FileUtil from the file name.
     */
    public int getFileIcon() {
        return FileUtil.getFileIcon(fileName);
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * The boxed argument is unboxed into the primitive field.
     */
    public void setSize(Long size) {
        this.size = size;
    }

}
