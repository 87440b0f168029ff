/*
 * Response callback for the person search in ChooseRCActivity. Progress shows at query start and
 * is dismissed first on completion; the result then either shows the persons or raises one of
 * three toasts.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

class ChooseRCSearchCallback implements ResponseCallback {

    ChooseRCActivity activity;

    ChooseRCSearchCallback(ChooseRCActivity activity) {
        this.activity=activity;
    }

	@Override
	public void onQueryStart() {

		DialogUtil2.showProgress(activity);
	}

	public void handleSearchResult(ResponseSearchPerson result) {

		DialogUtil2.dismissProgress();
		if(result!=null && result.isSuccess()){
			if(result.resultCode==0){
				// The reply's max size overwrites selectedCount before the check, even when it is
				// zero. A count of zero or less gives the no-result toast.
				activity.selectedCount = result.getMaxSize();
				if(activity.selectedCount>0){
					ArrayList<PersonBean> persons = result.getPersons();
					activity.showSearchResults(persons);
				}else{
					Toast.makeText(activity,activity.getResources().getString(R.string.person_search_null),Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(activity,result.getMessage(),Toast.LENGTH_SHORT).show();
			}
			
		}else{
			Toast.makeText(activity,activity.getResources().getString(R.string.data_exception),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onQueryFinished(Object result) {
		handleSearchResult((ResponseSearchPerson)result);
		
	}

}
