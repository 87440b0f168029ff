/*
 * Returns the tapped search result to the calling screen. Its user id, name and the bean itself go
 * into the result intent with RESULT_OK, and the activity finishes.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PersonBean;

class ChooseRCFilteredItemClickListener implements AdapterView.OnItemClickListener {

    ChooseRCActivity activity;

    ChooseRCFilteredItemClickListener(ChooseRCActivity activity) {
        this.activity=activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // A position outside searchResults ends the handler with no result, and the screen stays
        // open.
        if(position<0||position>=activity.searchResults.size())
            return;
        PersonBean bean = activity.searchResults.get(position);
        Intent data = new Intent();
        data.putExtra("cardid",bean.getUserId());
        data.putExtra("cardname",bean.getName());
        data.putExtra("person", bean);
        activity.setResult(Activity.RESULT_OK,data);
        activity.finish();
	}

}
