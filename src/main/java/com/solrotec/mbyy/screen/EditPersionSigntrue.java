package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestEditSignture;
import com.solrotec.mbyy.http.response.ResponseEditSignTure;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;

/** Edits the user's signature; saved, it goes back to the account page ("editTextString"). */
public class EditPersionSigntrue extends TitleActivity implements ResponseCallback<ResponseEditSignTure> {
	EditText signatureInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("个性签名");
		setLeftBackground(R.drawable.back);
		setRightText("保存");
		signatureInput = new EditText(this);
		if (UserSession.getInstance().getCurrentUser() != null)
			signatureInput.setText(UserSession.getInstance().getCurrentUser().getSignature());
		((ViewGroup) findViewById(R.id.title_content)).addView(signatureInput);
	}

	@Override
	public void rightTitleButtonClick(View v) {
		RequestEditSignture request = new RequestEditSignture();
		request.setSignature(signatureInput.getText().toString());
		ApiClient.getInstance().sendRequest(request, this);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		startActivity(new Intent(this, AccountActivity.class));
		finish();
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseEditSignTure response) {
		if (response == null || !response.isOk()) {
			Toast.makeText(this, response == null ? "保存失败" : response.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		String signature = signatureInput.getText().toString();
		UserSession.getInstance().updateSignature(signature);
		startActivity(new Intent(this, AccountActivity.class).putExtra("editTextString", signature));
		finish();
	}
}
