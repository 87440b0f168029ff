package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Holds an AddNewsQueryCallback but does nothing on item clicks.
 */
class BaseItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final AddNewsQueryCallback listActivity;

  BaseItemClickListener(AddNewsQueryCallback callback){
  this.listActivity = callback;
  }

  public void onItemClick(AdapterView adapterview, View view, int position, long id)
  {

  }

}
