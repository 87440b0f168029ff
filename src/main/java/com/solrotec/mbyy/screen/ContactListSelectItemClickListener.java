/*
 * Completes a contact pick in ContactListSelectActivity: the tapped position indexes
 * activity.contacts, and the chosen PersonBean goes back to the launching screen.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PersonBean;

class ContactListSelectItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final ContactListSelectActivity activity;

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The list adapter must keep the same order as activity.contacts, because the row position
        // is used directly as the index into it.
        PersonBean person = activity.contacts.get(position);
        Intent intent = new Intent();
        // Returns the chosen person under the cardid, cardname and person keys with RESULT_OK,
        // then closes this screen.
        intent.putExtra("cardid", person.getUserId());
        intent.putExtra("cardname", person.getName());
        intent.putExtra("person", person);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    ContactListSelectItemClickListener(ContactListSelectActivity activity){
    this.activity = activity;
}
}
