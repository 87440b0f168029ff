/*
 * Handles the project query for the sign screen, keeping the project code it was created with. A
 * progress dialog covers the query. On success with an ok code, the number of returned projects
 * picks the path: exactly one is selected directly, several open XiangMuSelectActivity for a
 * result, and none clears the chosen sign type with a toast worded by that type. A server error
 * also clears the sign type and project name and shows the server message, while a failed request
 * shows only a toast and leaves both fields as they are.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PmpProject;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponsePMPGetSection;
import com.solrotec.mbyy.util.DialogUtil2;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.util.ArrayList;

class SignOutUpProjectQueryCallback implements ResponseCallback {
    final String projectCode;
    final SignOutUpActivity activity;

    SignOutUpProjectQueryCallback(SignOutUpActivity activity, String projectCode) {
        this.activity = activity;
        this.projectCode = projectCode;
    }

    public void handleProjectResponse(ResponsePMPGetSection response) {
        DialogUtil2.hideProgress();
        if (response.isSuccess()) {
            if (response.isCodeOk()) {
                ArrayList projects = response.getProjects();
                // A single project is selected directly and the section layout is shown, without
                // opening the chooser.
                if ((projects != null) && (projects.size() == 1)) {
                    this.activity.projectNameText.setText(((PmpProject) projects.get(0)).getProjectName());
                    this.activity.selectedProject = ((PmpProject) projects.get(0));
                    this.activity.sectionLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Only two or more projects reach here, since size 1 returned above.
                if ((projects != null) && (projects.size() > 0)) {
                    Intent intent = new Intent(this.activity.getApplicationContext(), XiangMuSelectActivity.class);
                    intent.putExtra("PROJECT_INFO_LIST", projects);
                    intent.putExtra("CLICK_TYPE_DIALOG_FLAG", 275);
                    intent.putExtra("PRO_CODE_FLAG", this.projectCode);
                    // Request code 273 lets the activity match the chooser's result in
                    // onActivityResult; the sign-type picker uses the same flag 275 and code.
                    this.activity.startActivityForResult(intent, 273);
                    return;
                }
                // Null or empty lists land here; the sign type code chooses between two specific
                // messages and a short default.
                if ("DIC_SignType004".equals(this.activity.signTypeCode)) {
                    ToastUtil.show(this.activity.getBaseContext(), this.activity.getString(R.string.no_project_interview), Toast.LENGTH_LONG);
                    this.activity.signTypeCode = "";
                    this.activity.projectNameText.setText("");
                    return;
                }
                if ("DIC_SignType002".equals(this.activity.signTypeCode)) {
                    ToastUtil.show(this.activity.getBaseContext(), this.activity.getString(R.string.no_project_monitor), Toast.LENGTH_LONG);
                    this.activity.signTypeCode = "";
                    this.activity.projectNameText.setText("");
                    return;
                }
                ToastUtil.show(this.activity.getBaseContext(), this.activity.getString(R.string.no_project), Toast.LENGTH_SHORT);
                this.activity.signTypeCode = "";
                this.activity.projectNameText.setText("");
                return;
            }
            // This is the same reset as the empty-list case, so no half-set project choice is
            // left.
            this.activity.signTypeCode = "";
            this.activity.projectNameText.setText("");
            Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike the server-error case, the sign type and project name are kept here.
        Toast.makeText(this.activity, this.activity.getString(R.string.get_out_exception), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueryFinished(Object result) {
        handleProjectResponse((ResponsePMPGetSection) result);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
