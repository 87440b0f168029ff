package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;

/** The logged-in user's full record becomes the session's current user. */
class SearchPersonCallback implements ResponseCallback<ResponseSearchPerson> {
	final LoginActivity activity;

	SearchPersonCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseSearchPerson response) {
		if (response != null && response.isOk() && response.getPersons() != null && !response.getPersons().isEmpty())
			UserSession.getInstance().setCurrentUser(response.getPersons().get(0));
	}
}
