/*
 * Lets the user browse cloud-disk directories to pick a target folder, then returns that folder to
 * the caller. initView wires three controls: the create button, a select button that hands back
 * the current directory id and owner, and list taps that push a child CloudDiskDirFragment.
 * queryData loads the current directory on a worker thread and drops files the hosting
 * CloudDiskFileSelectActivity already holds as selected. It then hands the remaining list to the
 * adapter on the UI thread. Check boxes are never shown here.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.CloudDiskFileSelectActivity;
import com.solrotec.mbyy.im.adapter.CloudDiskAdapter;
import com.solrotec.mbyy.im.entity.FileItem;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYCloudFile;

import java.util.ArrayList;
import java.util.List;

public class CloudDiskDirFragment extends CloudDiskFragment {

    /**
     * Result extra key. The select button puts the current dirId under it, and the owner goes
     * under SELECTED_OWNER.
     */
    public static final String SELECTED_NEW_FILE = "SELECTED_NEW_FILE";
    public static final String SELECTED_OWNER = "SELECTED_OWNER";
    private View selectBtn;
    private View createBtn;
    private View opContainer;


    @Override
    protected void initView(LayoutInflater inflater, final View parentView) {
        super.initView(inflater, parentView);
        createBtn = parentView.findViewById(R.id.cloud_create_file_btn);
        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFileDialog();
            }
        });
        selectBtn = parentView.findViewById(R.id.cloud_select_btn);
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's launch intent is reused as the result intent. The extras are
                // added to it before it is returned with RESULT_OK.
                Intent intent = getFragmentActivity().getIntent();
                intent.putExtra(SELECTED_NEW_FILE, getDirId());
                intent.putExtra(SELECTED_OWNER, getOwner());
                getFragmentActivity().setResult(Activity.RESULT_OK, intent);
                getFragmentActivity().finish();
            }
        });
        opContainer = parentView.findViewById(R.id.cloud_op_container);
        opContainer.setVisibility(View.VISIBLE);
        cloudDiskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tapped entry is opened as a directory. The child fragment takes the entry's
                // cloud file id as dirId and the entry's parent owner as owner, so each level
                // carries its own owner forward.
                FileItem fileItem = (FileItem) ((CloudDiskAdapter)cloudDiskList.getAdapter()).getItem(position);
                CloudDiskDirFragment fragment = new CloudDiskDirFragment();
                fragment.setDirId(fileItem.getCloudFileId());
                fragment.setOwner(fileItem.getCloudFileParentOwner());
                fragment.setTitle(fileItem.getFileName());
                changeFragment(fragment, fragment.getClass().getSimpleName());
            }
        });
    }

    @Override
    public boolean isItemSelected(FileItem item) {
        return false;
    }

    @Override
    public boolean isShowCheckBox() {
        return false;
    }

    @Override
    protected void initData() {
        // The listing is requested at once. The dialog flag is switched off after the query has
        // been started.
        queryData();
        setShowDialog(false);
    }

    @Override
    public void queryData() {
        new Thread() {

            @Override
            public void run() {
                // This query runs on the worker thread, off the UI thread.
                List<YYCloudFile> yyFileItems = YYIMChatManager.getInstance().queryCloudDirFile(dirId,owner);
                // The cast needs the host to be a CloudDiskFileSelectActivity. A null selection
                // list means nothing is filtered out.
                List<FileItem> list = ((CloudDiskFileSelectActivity)getFragmentActivity()).getSelectFile();
                // files already selected are left out of the listing
                List<FileItem> fileItems = new ArrayList<FileItem>();
                for (YYCloudFile yyCloudFile : yyFileItems) {
                    boolean selected = false;
                    if(list != null) {
                        for (FileItem fileItem : list) {
                            // A file counts as selected only if both its id and its parent owner
                            // match. For example, id "a" under owner X is still listed when only
                            // id "a" under owner Y is selected.
                            if(fileItem.getCloudFileId().equals(yyCloudFile.getId()) &&
                                    fileItem.getCloudFileParentOwner().equals(yyCloudFile.getParentOwner())
                                    ){
                                selected = true;
                                break;
                            }
                        }
                    }
                    if(!selected) {
                        fileItems.add(new FileItem(yyCloudFile));
                    }
                }
                // The field is set on the worker thread. The UI runnable reads the field when it
                // runs.
                data = fileItems;
                getFragmentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((CloudDiskAdapter) cloudDiskList.getAdapter()).setList(data);
                        ((CloudDiskAdapter) cloudDiskList.getAdapter()).notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }
}
