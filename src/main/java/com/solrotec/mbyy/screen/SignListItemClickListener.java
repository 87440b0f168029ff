/*
 * Opens a detail screen for the tapped sign record, chosen by the record's sign type, and logs an
 * analytics event for every tap. Type 3 opens MyCheckingDetail with the time, the check id and the
 * logged-in uid. Type 1 opens SignMgrDetailActivity with the sign id as actid. Any other type only
 * logs the event.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.SignBean;

class SignListItemClickListener implements AdapterView.OnItemClickListener {
    
    final SignListActivity activity;
    
    SignListItemClickListener(SignListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                long id) {
           MobclickAgent.onEvent(activity.getBaseContext(), "check_out_sign");
            // position indexes signList directly, so the adapter must show signList in the same
            // order and with no extra rows.
            SignBean vo = activity.signList.get(position);
            if(vo.getSignType() == 3){
                Intent intent = new Intent();
                intent.putExtra("time",vo.getSignTime());
                intent.putExtra("checkid", vo.getSignId());
                intent.putExtra("uid", UserSession.getInstance().getLoginUid(activity));
                intent.setClass(activity, MyCheckingDetail.class);
                activity.startActivity(intent);
            }else if(vo.getSignType() == 1){
                vo.getImagePath();
                Intent intent = new Intent(activity, SignMgrDetailActivity.class);
                intent.putExtra("actid", vo.getSignId());
                
                activity.startActivity(intent);
            }
            
    }
}
