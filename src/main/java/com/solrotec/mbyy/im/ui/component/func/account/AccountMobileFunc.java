/*
 * Shows the user's mobile number in a row and lets it be edited through the activity's edit
 * dialog. initCustomView inflates the label and creates the OK and Cancel listeners, so it must
 * run before bindView or onclick. bindView loads the number from the activity's YYUser. onclick
 * opens the dialog with the label's current text. OK saves a changed input through updateUser and
 * updates both value and the label. The user filter's "telphone" field decides whether the row is
 * shown, both at build time and on reFlashFunc.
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
 * 联系方式
 */
public class AccountMobileFunc extends BaseFunc {
    //*** UI***\\
    TextView  textView;
    /**
     * Holds the number as last bound or saved, or "" when the user has none. It stays null if
     * bindView found no user.
     */
    String    value;

    DialogInterface.OnClickListener ok;
    DialogInterface.OnClickListener cancel;

    public AccountMobileFunc(Activity activity) {
        super(activity);
    }

    private void initOk() {
        ok = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //保存后调用
                AccountActivity accountActivity = ((AccountActivity) getActivity());
                YYUser yyUser = accountActivity.getYYUser();
                if (yyUser != null) {
                    String input = accountActivity.getBuilder().getInput();
                    // Compared with value, which holds the number last bound or saved.
                    if (!input.equals(value)) {
                        // value changes before the user is saved, so pressing OK again with the
                        // same text does nothing.
                        value = input;
                        yyUser.setMobile(input);
                        accountActivity.updateUser(yyUser);
                        textView.setText(input);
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
            // A null mobile is stored as "", so the later equals check compares against an empty
            // string rather than null.
            value = yyUser.getMobile() == null ? "" : yyUser.getMobile();
            textView.setText(value);
        }
    }

    @Override
    public int getFuncIcon() {
        return 0;
    }

    @Override
    public int getFuncId() {
        return R.id.ll_account_mobile;
    }

    @Override
    public int getFuncName() {
        return R.string.function_account_mobile;
    }

    @Override
    public void onclick() {
        // Seeds the dialog from the label rather than from value. Both hold the same text after a
        // bind with a user or after a save.
        String input = textView.getText().toString();
        ((AccountActivity) getActivity()).showEditDialog(input, ok, cancel);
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
        if(!UserFilter.getInstance().isAllowShowFeild("telphone"))
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Re-applies the "telphone" filter to the inherited funcView without rebuilding the row.
     */
    public void reFlashFunc() {
        if(!UserFilter.getInstance().isAllowShowFeild("telphone"))
            funcView.setVisibility(View.GONE);
        else
            funcView.setVisibility(View.VISIBLE);
    }
}
