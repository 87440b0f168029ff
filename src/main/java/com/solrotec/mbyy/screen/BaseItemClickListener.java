/*
 * Turns a tap on a list row into a subscription request. The row position indexes the owning
 * activity's newsList, the request carries the logged-in user id and that entry's news id, and
 * OrderNewsCallback handles the reply.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestOrderNewsService;

/**
 * 添加新闻服务：点一项即订阅该服务。
 */
class BaseItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final AddNewsQueryCallback listActivity;

  BaseItemClickListener(AddNewsQueryCallback callback){
  this.listActivity = callback;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    RequestOrderNewsService request = new RequestOrderNewsService();
    request.setUserId(UserSession.getInstance().getLoginUid(listActivity.activity));
    // position must be a valid index into newsList, so the adapter rows need the same order and
    // size as that list.
    request.setNewsId(listActivity.activity.newsList.get(position).getNewsId());
    ApiClient.getInstance().sendRequest(request, new OrderNewsCallback(listActivity.activity));
  }

}
