/*
 * Shows the user's name from the activity's YYUser as a read-only row: it has no arrow and clicks
 * do nothing. initCustomView inflates the label, so it must run before bindView writes into it.
 * The row is hidden whenever the user filter disallows the "fn" field, both when the view is built
 * and on reFlashFunc.
 */
package com.solrotec.mbyy.im.ui.component.func.account;

import android.app.Activity;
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
 * 名字
 */
public class AccountNameFunc extends BaseFunc {
    private TextView textView;

    private String value;

    public AccountNameFunc(Activity activity) {
        super(activity);
    }


    @Override
    public void bindView() {
        AccountActivity accountActivity = ((AccountActivity) getActivity());
        YYUser yyUser = accountActivity.getYYUser();
        // With no user, neither value nor the label is touched, and the label keeps the text it
        // was inflated with.
        if (yyUser != null) {
            // A null name is stored as "", so value is never null after a bind with a user.
            value = yyUser.getName() == null ? "" : yyUser.getName();
            textView.setText(value);
        }
    }

    @Override
    public int getFuncIcon() {
        return 0;
    }

    @Override
    public int getFuncId() {
        return R.id.ll_account_name;
    }

    @Override
    public int getFuncName() {
        return R.string.function_account_name;
    }

    @Override
    public boolean hasArrowRight() {
        return false;
    }

    @Override
    protected void initCustomView(final LinearLayout llCustom) {
        textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_function_custom, null);
        llCustom.addView(textView);
        llCustom.setGravity(Gravity.RIGHT);
        llCustom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onclick() {
    }

    @Override
    public View initFuncView(boolean isShow, Object... params) {
        View view = super.initFuncView(isShow, params);
        if(!UserFilter.getInstance().isAllowShowFeild("fn"))
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Re-checks the "fn" filter against the inherited funcView, so a changed filter can hide or
     * show the row in place.
     */
    public void reFlashFunc() {
        if(!UserFilter.getInstance().isAllowShowFeild("fn"))
            funcView.setVisibility(View.GONE);
        else
            funcView.setVisibility(View.VISIBLE);
    }
}
