/*
 * Receives the project list on the handler's thread and builds the list adapter, marking the
 * project code passed in the launching intent as selected. It then lets the screen finish its
 * setup and passes null to its filter and search.
 */
package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.ProjectListAdapter;

import java.util.List;

class ProjectSelectHandler extends Handler {

    final XiangMuSelectActivity activity;

    ProjectSelectHandler(XiangMuSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only message code 274 is handled. Its obj must be a List of projects, and null means
            // the download failed.
            case 274:
                activity.projectList = (List) msg.obj;
                if (activity.projectList != null) {
                    activity.adapter = new ProjectListAdapter(activity,activity.projectList);
                    String procode = activity.getIntent().getStringExtra("PRO_CODE_FLAG");
                    activity.adapter.setSelectedCode(procode);
                    activity.listView.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                    // These calls come only after the adapter is attached, so they work on the new
                    // list.
                    activity.afterProjectsLoaded();
                    activity.applyFilter(null);
                    activity.applySearch(null);
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.data_download_error), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
