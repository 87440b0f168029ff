/*
 * Shows the user's job number in a row and lets it be edited through the activity's edit dialog.
 * initCustomView must run first, because it inflates the label and builds the OK and Cancel
 * listeners that bindView and onclick use. bindView copies the job number from the activity's
 * YYUser into value and the label. onclick opens the dialog seeded with value. OK writes a changed
 * input back to the user, saves it with updateUser and refreshes the label. Visibility follows the
 * user filter's "job_num" field when the view is built and again on reFlashFunc.
 */
package com.solrotec.mbyy.im.ui.component.func.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.im.R;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.galnovex.sns.im.entity.UserFilter;
import com.galnovex.sns.im.entity.YYUser;

/**
 * 工号设置
 */
public class AccountJobNumFunc extends BaseFunc {

    TextView  textView;
    /**
     * Holds the job number as last bound or saved, or "" when the user has none. The OK handler
     * compares the dialog input against it.
     */
    String    value;

    DialogInterface.OnClickListener ok;
    DialogInterface.OnClickListener cancel;

    public AccountJobNumFunc(Activity activity) {
        super(activity);
    }

    /**
     * Built once per custom view, and it reads the typed text through the activity's builder
     * rather than from the dialog argument.
     */
    private void initOk() {
        ok = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //保存后调用
                AccountActivity accountActivity = ((AccountActivity) getActivity());
                YYUser yyUser = accountActivity.getYYUser();
                if (yyUser != null) {
                    String input = accountActivity.getBuilder().getInput();
                    // If bindView never found a user, value is still null, so any input counts as
                    // a change. An unchanged entry such as "A12" against "A12" skips updateUser
                    // entirely.
                    if (!input.equals(value)) {
                        yyUser.setJobNum(input);
                        accountActivity.updateUser(yyUser);
                        textView.setText(input);
                        // Stored after the save so that the next onclick seeds the dialog with the
                        // new text.
                        value = input;
                    }
                }
            }
        };
    }

    private void initCancel() {
        cancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击取消的事件
            }
        };
    }

    @Override
    public void bindView() {
        AccountActivity accountActivity = ((AccountActivity) getActivity());
        YYUser yyUser = accountActivity.getYYUser();
        if (yyUser != null) {
            // A missing job number is stored as "", so after a bind with a user value is never
            // null.
            value = yyUser.getJobNum() == null ? "" : yyUser.getJobNum();
            textView.setText(value);
        }
    }

    @Override
    public int getFuncIcon() {
        return 0;
    }

    @Override
    public int getFuncId() {
        return R.id.ll_account_jobnum;
    }

    @Override
    public int getFuncName() {
        return R.string.function_account_jobnumber;
    }

    @Override
    public void onclick() {
        ((AccountActivity) getActivity()).showEditDialog(value, ok, cancel);
    }

    @Override
    protected void initCustomView(final LinearLayout llCustom) {
        textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_function_custom, null);
        llCustom.addView(textView);
        llCustom.setGravity(Gravity.RIGHT);
        llCustom.setVisibility(View.VISIBLE);
        initOk();
        initCancel();
    }

    public View initFuncView(boolean isShow, Object... params) {
        View view = super.initFuncView(isShow, params);
        if(!UserFilter.getInstance().isAllowShowFeild("job_num"))
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Re-applies the "job_num" filter to funcView, the row field inherited from BaseFunc, without
     * rebuilding the row.
     */
    public void reFlashFunc() {
        if(!UserFilter.getInstance().isAllowShowFeild("job_num"))
            funcView.setVisibility(View.GONE);
        else
            funcView.setVisibility(View.VISIBLE);
    }
}
