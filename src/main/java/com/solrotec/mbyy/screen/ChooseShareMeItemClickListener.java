/*
 * Returns the tapped person to the screen that launched ChooseShareMeActivity. The position
 * indexes activity.persons, the chosen entry is packed into a result Intent with RESULT_OK, and
 * the screen finishes.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PersonBean;

class ChooseShareMeItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final ChooseShareMeActivity activity;

    ChooseShareMeItemClickListener(ChooseShareMeActivity activity){
    this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        PersonBean person = activity.persons.get(position);
        Intent intent = new Intent();
        intent.putExtra("uid", person.getUserId());
        intent.putExtra("name", person.getName());
        intent.putExtra("person", person);
        // The caller receives uid, name and the PersonBean itself.
        activity.setResult(Activity.RESULT_OK, intent);
        // setResult must come before finish; a result set afterwards would not reach the caller.
        activity.finish();
    }
}
