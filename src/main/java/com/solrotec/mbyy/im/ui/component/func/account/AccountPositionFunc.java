/*
 * Shows the user's duty in a row and lets it be edited through the activity's edit dialog.
 * initCustomView inflates the label and creates the OK and Cancel listeners, and it must run
 * before bindView or onclick. bindView copies the duty from the activity's YYUser into value and
 * the label. onclick seeds the dialog with value. OK stores a changed input with setDuty, saves
 * through updateUser, then updates the label and value. The user filter's "title" field controls
 * visibility, both at build time and on reFlashFunc.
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
 * 职务设置
 */
public class AccountPositionFunc extends BaseFunc {
    //*** UI***\\
    TextView  textView;
    /**
     * Holds the duty as last bound or saved, or "" when the user has none. An input equal to it is
     * not saved.
     */
    String    value;

    DialogInterface.OnClickListener ok;
    DialogInterface.OnClickListener cancel;

    public AccountPositionFunc(Activity activity) {
        super(activity);
    }

    /**
     * Created once per custom view, and it reads the typed text from the activity's builder, not
     * from the dialog argument.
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
                    // Equal input, for example "Lead" against "Lead", skips the save. If value is
                    // still null because no user was bound, every input counts as a change.
                    if (!input.equals(value)) {
                        yyUser.setDuty(input);
                        accountActivity.updateUser(yyUser);
                        textView.setText(input);
                        // Updated last so that the next dialog opens with the saved duty.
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
            // A null duty is stored as "", so value is non-null after a bind with a user.
            value = yyUser.getDuty() == null ? "" : yyUser.getDuty();
            textView.setText(value);
        }
    }

    @Override
    public int getFuncIcon() {
        return 0;
    }

    @Override
    public int getFuncId() {
        return R.id.ll_account_position;
    }

    @Override
    public int getFuncName() {
        return R.string.function_account_position;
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
        if(!UserFilter.getInstance().isAllowShowFeild("title"))
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Re-applies the "title" filter to the inherited funcView without rebuilding the row.
     */
    public void reFlashFunc() {
        if(!UserFilter.getInstance().isAllowShowFeild("title"))
            funcView.setVisibility(View.GONE);
        else
            funcView.setVisibility(View.VISIBLE);
    }
}
