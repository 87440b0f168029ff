/*
 * Shows and edits the user's gender as one row of the account screen, following the same bind,
 * click and save path as the remark row. onclick opens the activity's gender dialog seeded with
 * value, and the OK listener saves a changed, non-empty selection through updateUser. The row is
 * shown or hidden by UserFilter's "gender" permission.
 */
package com.solrotec.mbyy.im.ui.component.func.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.galnovex.sns.im.entity.UserFilter;
import com.galnovex.sns.im.entity.YYUser;

public class AccountgenderFunc extends BaseFunc
{

	TextView textView;

	/**
	 * Gender as last bound from the user or saved; the OK handler compares the selection against it
	 * to skip unchanged saves.
	 */
	String value;

	/**
	 * Both listeners are created in initCustomView and are null before it runs, so onclick depends
	 * on that call coming first.
	 */
	DialogInterface.OnClickListener ok, cancel;

	@Override
	public int getFuncId()
	{
		return R.id.accountlayout_gender;
	}

	@Override
	public int getFuncName()
	{
		return R.string.account_gender;
	}

	@Override
	public int getFuncIcon()
	{
		return 0;
	}

	public AccountgenderFunc(Activity activity)
	{

		super(activity);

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

	private void initCancel()
	{
		// Cancel does nothing, leaving the user and value unchanged.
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
					// An empty selection is ignored, so this dialog can't clear the gender, unlike
					// the remark row.
					if (TextUtils.isEmpty(input))
						return;
					// An unchanged selection returns before updateUser, so choosing the current
					// gender causes no save.
					if (input.equals(value))
						return;
					yyUser.setGender(input);
					activity.updateUser(yyUser);
					textView.setText(input);
					// Updating value makes the next comparison and the next dialog start from the
					// saved gender.
					value = input;

				}
			}
		};
	}

	@Override
	public View initFuncView(boolean currentUser, Object... args)
	{
		View view = super.initFuncView(currentUser, args);
		if (UserFilter.getInstance().isAllowShowFeild("gender"))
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
		if (UserFilter.getInstance().isAllowShowFeild("gender"))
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
			// A null gender is held as an empty string, so the dialog is never seeded with null.
			value = yyUser.getGender() == null ? "" : yyUser.getGender();
			textView.setText(value);
		}

	}

	@Override
	public void onclick()
	{
		AccountActivity activity = (AccountActivity) getActivity();
		// The dialog is seeded with value rather than the displayed text; the two match after
		// bindView or a save.
		activity.showGnederDialog(value, ok, cancel);
	}
}
