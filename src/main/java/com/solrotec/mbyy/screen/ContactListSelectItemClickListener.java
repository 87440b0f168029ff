package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PersonBean;

class ContactListSelectItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final ContactListSelectActivity activity;

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        PersonBean person = (PersonBean)activity.contacts.get(i);
        Intent intent = new Intent();
        // Returns the chosen person under the cardid, cardname and person keys with RESULT_OK
        // (-1), then closes this screen.
        intent.putExtra("cardid", person.getUserId());
        intent.putExtra("cardname", person.getName());
        intent.putExtra("person", person);
        activity.setResult(-1, intent);
        activity.finish();
    }

    ContactListSelectItemClickListener(ContactListSelectActivity contactListSelectActivity){
    this.activity = contactListSelectActivity;
}
}
