/*
 * Shows the signed-in account string as a read-only row on the account screen. initCustomView
 * inflates the value label and must run before bindView, which writes the account into it. The row
 * has no right arrow and ignores clicks. initFuncView hides the whole row when the user filter
 * does not allow the "jid" field, and shows it otherwise.
 */
package com.solrotec.mbyy.im.ui.component.func.account;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.im.R;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.UserFilter;

/**
 * 功能描述:账号
 */
public class AccountIdFunc extends BaseFunc {
    private TextView textView;

    public AccountIdFunc(Activity activity) {
        super(activity);
    }

    @Override
    public void bindView() {
        YYIMSessionManager chatManager = YYIMSessionManager.getInstance();
        String accountId = chatManager.getAccount();
        // Unlike the other account rows, this reads the session manager singleton and not the
        // activity's YYUser, so it does not depend on the activity having a user loaded.
        textView.setText(accountId);
    }

    @Override
    public int getFuncIcon() {
        return 0;
    }

    @Override
    public int getFuncId() {
        return R.id.ll_account_id;
    }

    @Override
    public int getFuncName() {
        return R.string.function_account_id;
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
        if(!UserFilter.getInstance().isAllowShowFeild("jid"))
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
        return view;
    }

}
