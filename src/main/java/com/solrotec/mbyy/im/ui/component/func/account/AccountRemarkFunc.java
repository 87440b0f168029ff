/*
 * Shows and edits the user's remark, stored in the user's desc field, as one row of the account
 * screen. initCustomView adds a right-aligned text view and builds the two dialog listeners.
 * bindView copies desc into that view and into value. onclick opens the activity's edit dialog,
 * and the OK listener writes changed input back through updateUser. The row's visibility follows
 * UserFilter's "desc" permission, both when the view is built and on refresh.
 */
package com.solrotec.mbyy.im.ui.component.func.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.galnovex.sns.im.entity.UserFilter;
import com.galnovex.sns.im.entity.YYUser;

public class AccountRemarkFunc extends BaseFunc
{
	TextView textView;
	/**
	 * Both listeners stay null until initCustomView runs, so it must run before onclick can pass
	 * them to the dialog.
	 */
	DialogInterface.OnClickListener ok, cancel;
	/**
	 * Remark as last bound from the user or saved; the OK handler compares the dialog input against
	 * it to skip unchanged saves.
	 */
	String value;

	public AccountRemarkFunc(Activity activity)
	{
		super(activity);

	}

	private void initCancel()
	{

		// Cancel takes no action, so the user, the text view and value keep their current
		// contents.
		cancel = new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		};

	}

	private void initOk()
	{
		ok = new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				AccountActivity activity = (AccountActivity) getActivity();
				YYUser yyUser = activity.getYYUser();
				if (yyUser != null)
				{
					String input = activity.getBuilder().getInput();
					// Returning when the input equals the bound remark skips an updateUser call
					// for an edit that changed nothing.
					if (input.equals(value))
						return;
					yyUser.setDesc(input);
					activity.updateUser(yyUser);
					textView.setText(input);
					// Storing the saved input keeps the next OK comparison against what was just
					// written, not the first bound remark.
					value = input;

				}
			}
		};
	}

	@Override
	public int getFuncId()
	{
		return R.id.accountlayout_remark;
	}

	@Override
	public int getFuncName()
	{
		return R.string.account_remark;
	}

	@Override
	public int getFuncIcon()
	{
		return 0;
	}

	@Override
	protected void initCustomView(LinearLayout rightLinear)
	{

		textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.account_layout_text, null);
		rightLinear.addView(textView);
		rightLinear.setGravity(Gravity.RIGHT);
		rightLinear.setVisibility(View.VISIBLE);

		initOk();
		initCancel();
	}

	@Override
	public View initFuncView(boolean currentUser, Object... args)
	{
		View view = super.initFuncView(currentUser, args);

		if (UserFilter.getInstance().isAllowShowFeild("desc"))
		{
			view.setVisibility(View.VISIBLE);
		}
		else
		{
			view.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void reFlashFunc()
	{
		if (UserFilter.getInstance().isAllowShowFeild("desc"))
		{
			funcView.setVisibility(View.VISIBLE);
		}
		else
		{
			funcView.setVisibility(View.GONE);
		}
	}

	@Override
	public void bindView()
	{
		AccountActivity activity = (AccountActivity) getActivity();
		YYUser yyUser = activity.getYYUser();
		if (yyUser != null)
		{
			// A null desc is held as an empty string, so value and the text view never hold null
			// after binding.
			value = yyUser.getDesc() == null ? "" : yyUser.getDesc();
			textView.setText(value);
		}

	}

	@Override
	public void onclick()
	{
		// This local shadows the field; the dialog is seeded from the displayed text, which after
		// bindView or a save matches value.
		String value = textView.getText().toString();
		AccountActivity activity = (AccountActivity) getActivity();
		activity.showEditDialog(value, ok, cancel);
	}
}
