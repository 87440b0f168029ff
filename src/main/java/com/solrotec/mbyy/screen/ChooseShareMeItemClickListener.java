package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PersonBean;

class ChooseShareMeItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final ChooseShareMeActivity activity;

    ChooseShareMeItemClickListener(ChooseShareMeActivity chooseShareMeActivity){
    this.activity = chooseShareMeActivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The position indexes activity.persons directly, so that list must match the adapter's
        // rows.
        PersonBean person = (PersonBean)activity.persons.get(i);
        Intent intent = new Intent();
        intent.putExtra("uid", person.getUserId());
        intent.putExtra("name", person.getName());
        intent.putExtra("person", person);
        // -1 is RESULT_OK. The caller receives uid, name and the PersonBean itself.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
