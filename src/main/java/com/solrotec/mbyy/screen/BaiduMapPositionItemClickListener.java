/*
 * Fills the sign-address screen's name and coordinate fields from the tapped list entry. It then
 * returns those values to the calling activity as a result and closes the screen. The list must
 * hold ScheduleEntry objects in the order the adapter shows them, because the tap position is used
 * directly as the index.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.ScheduleEntry;

import java.util.ArrayList;

class BaiduMapPositionItemClickListener implements AdapterView.OnItemClickListener {

    final BaiduMapSignAddressActivity activity;
    final ArrayList items;

    BaiduMapPositionItemClickListener(BaiduMapSignAddressActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScheduleEntry entry = (ScheduleEntry) items.get(position);
        activity.posNameText.setText(entry.getName());
        activity.posXText.setText(entry.getPosX());
        activity.posYText.setText(entry.getPosY());

        Intent intent = new Intent();
        // The extras are read back from the text views that were just set, so the result carries
        // exactly what the fields display, under the keys posx, posy and posname.
        intent.putExtra("posx", activity.posXText.getText().toString());
        intent.putExtra("posy", activity.posYText.getText().toString());
        intent.putExtra("posname", activity.posNameText.getText().toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
