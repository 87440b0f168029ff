/*
 * Response callback for loading contacts on the multi-person chooser. It shows progress at query
 * start, then passes the person list to showSearchResults when the reply succeeds with resultCode
 * 0.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

class ChooseMultiPersonContactsCallback implements ResponseCallback{

    ChooseMutiPersionActivity activity;

   
	ChooseMultiPersonContactsCallback(ChooseMutiPersionActivity activity) {
		this.activity=activity;
	}

    public void handleContactsResult(ResponseContacts result) {


		if(result!=null && result.isSuccess()){
			if(result.resultCode==0){
				ArrayList<PersonBean> persons = result.getPersons();
				activity.showSearchResults(persons);
			}else{
				Toast.makeText(activity,result.getMessage(),Toast.LENGTH_SHORT).show();
			}
			
		}else{
			Toast.makeText(activity,activity.getResources().getString(R.string.data_exception),Toast.LENGTH_SHORT).show();
		}
		// The dialog is dismissed after the result is handled, and on every branch, since none
		// returns early.
		DialogUtil2.dismissProgress();
	}

	@Override
    public void onQueryStart() {

		DialogUtil2.showProgress(activity);
	}

	@Override
	public void onQueryFinished(Object result) {
		handleContactsResult((ResponseContacts)result);
		
	}

}
