package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.widget.Toast;

import com.solrotec.mbyy.bean.PmpProject;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponsePMPGetSection;
import com.solrotec.mbyy.util.DialogUtil2;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.util.ArrayList;

/**
 * Resolves a project code. One match is applied in place, several open a selection screen, and
 * none clears the sign type.
 */
class SignOutUpProjectQueryCallback implements ResponseCallback {
    final String projectCode;
    final SignOutUpActivity activity;

    SignOutUpProjectQueryCallback(SignOutUpActivity paramSignOutUpActivity, String paramString) {
        this.activity = paramSignOutUpActivity;
        this.projectCode = paramString;
    }

    public void handleProjectResponse(ResponsePMPGetSection paramResponsePMPGetSection) {
        DialogUtil2.hideProgress();
        if (paramResponsePMPGetSection.isSuccess()) {
            if (paramResponsePMPGetSection.isCodeOk()) {
                ArrayList localArrayList = paramResponsePMPGetSection.getProjects();
                // A single project is selected directly and the section layout is shown (0 is
                // View.VISIBLE), without opening the chooser.
                if ((localArrayList != null) && (localArrayList.size() == 1)) {
                    this.activity.projectNameText.setText(((PmpProject) localArrayList.get(0)).getProjectName());
                    this.activity.selectedProject = ((PmpProject) localArrayList.get(0));
                    this.activity.sectionLayout.setVisibility(0);
                    return;
                }
                if ((localArrayList != null) && (localArrayList.size() > 0)) {
                    // With more than one project, the list and the code go to
                    // XiangMuSelectActivity. The choice comes back through onActivityResult with
                    // request code 273.
                    Intent localIntent = new Intent(this.activity.getApplicationContext(), XiangMuSelectActivity.class);
                    localIntent.putExtra("PROJECT_INFO_LIST", localArrayList);
                    localIntent.putExtra("CLICK_TYPE_DIALOG_FLAG", 275);
                    localIntent.putExtra("PRO_CODE_FLAG", this.projectCode);
                    this.activity.startActivityForResult(localIntent, 273);
                    return;
                }
                // With an empty list, sign types 004 and 002 each get their own long message and
                // other types get a short one. All three paths reset signTypeCode and the project
                // name.
                if ("DIC_SignType004".equals(this.activity.signTypeCode)) {
                    ToastUtil.show(this.activity.getBaseContext(), this.activity.getString(2131363708), 1);
                    this.activity.signTypeCode = "";
                    this.activity.projectNameText.setText("");
                    return;
                }
                if ("DIC_SignType002".equals(this.activity.signTypeCode)) {
                    ToastUtil.show(this.activity.getBaseContext(), this.activity.getString(2131363710), 1);
                    this.activity.signTypeCode = "";
                    this.activity.projectNameText.setText("");
                    return;
                }
                ToastUtil.show(this.activity.getBaseContext(), this.activity.getString(2131363700), 0);
                this.activity.signTypeCode = "";
                this.activity.projectNameText.setText("");
                return;
            }
            // A failed code also resets both fields, but a transport failure leaves them as they
            // were.
            this.activity.signTypeCode = "";
            this.activity.projectNameText.setText("");
            Toast.makeText(this.activity, paramResponsePMPGetSection.getMessage(), 0).show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(2131363346), 0).show();
    }

    @Override
    public void onQueryFinished(Object paramObject) {
        handleProjectResponse((ResponsePMPGetSection) paramObject);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
