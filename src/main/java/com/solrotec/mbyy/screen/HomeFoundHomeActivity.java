package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.CommuniteBean;
import com.solrotec.mbyy.http.HttpManager;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetInformation;
import com.solrotec.mbyy.http.response.ResponseGetInformation;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.StringUtil;

import java.util.ArrayList;

/**
 * Discover page with five entries. Their badge counts and detail URLs both come from one
 * information request.
 */
public class HomeFoundHomeActivity extends MainPageActivity implements
		OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_found);
		setPageTitle(R.string.dofind_found);
		setLeftBackground(R.drawable.button_back);

	}

	@Override
	public void initView() {
		
		findViewById(R.id.btn_found_at).setOnClickListener(this);
		findViewById(R.id.btn_found_comments).setOnClickListener(this);
		findViewById(R.id.btn_found_associates).setOnClickListener(this);
		findViewById(R.id.btn_found_topic).setOnClickListener(this);
		findViewById(R.id.btn_found_notice).setOnClickListener(this);
		atBadge=(TextView) findViewById(R.id.text_found_atbadge);
		commentBadge=(TextView) findViewById(R.id.text_found_commentbadge);
		circleBadge=(TextView) findViewById(R.id.text_found_circlebadge);
		topicBadge=(TextView) findViewById(R.id.text_found_topicbadge);
		notificationBadge=(TextView) findViewById(R.id.text_found_notificationbadge);
	}

	@Override
	public void initData(){
	    // Until this response arrives, items is null and the entry buttons open nothing.
	    RequestGetInformation request = new RequestGetInformation();
	    request.setUserId(UserSession.getInstance().getLoginUid(this));
	    HttpManager.getInstance().sendRequest(request, informationCallback);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View button) {
		showPopup(button);
	}
	
	@Override
	public void finish() {
	    super.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.btn_found_at: {
		    MobclickAgent.onEvent(getBaseContext(), "call_me");
			openDetails("at");
		}
			break;
			
		case R.id.btn_found_comments: {
		    MobclickAgent.onEvent(getBaseContext(), "comment_on_my");
			openDetails("comment");
		}
			break;
		case R.id.btn_found_associates: {
		    MobclickAgent.onEvent(getBaseContext(), "associates");
			openDetails("circle");
		}
			break;
			
		case R.id.btn_found_topic: {
		    MobclickAgent.onEvent(getBaseContext(), "the_topic");
			openDetails("topic");
		}
			break;
			
		// The notice entry is the only one that logs no analytics event.
		case R.id.btn_found_notice: {
			openDetails("notification");
		}
			break;
			
		case R.id.comm_popup_sign: {
			dismissPopup();
			toSign();
		}
			break;

		case R.id.comm_popup_scan: {
			dismissPopup();
			openScan();
		}
			break;

		case R.id.comm_popup_mail: {
			dismissPopup();
			MailManager.getInstance().openMail(this);
		}
			break;

		case R.id.comm_popup_setting: {
			dismissPopup();
			opensetting();
		}
			break;

		default:
			break;
		}
	}
	
    private ResponseCallback<ResponseGetInformation> informationCallback = new ResponseCallback<ResponseGetInformation>() {

        @Override
        public void onQueryStart() {
        }

        @Override
        public void onQueryFinished(ResponseGetInformation response) {
            if (!response.isOk()) {
                onErrorResponse(response);
                return;
            }
            showBadges(response.getItems());
            
        }

        public void onErrorResponse(Object error) {
        }
    };
    
    private ArrayList<CommuniteBean> items;
    
    private TextView atBadge,commentBadge,circleBadge,topicBadge,notificationBadge;
    
    /**
     * The phone field carries the unread count as a decimal string, and the name selects the
     * badge. A zero count leaves the badge as it was. A count above 10 switches to the corner
     * background: "11" gets it, "10" does not. Unknown names are ignored.
     */
    private void showBadges(ArrayList<CommuniteBean> list){
        if(list != null){
            // Kept so openDetails can look up each entry's address.
            items=list;
            for(int i=0;i<items.size();i++){
                CommuniteBean bean= items.get(i);
                String getName=bean.getName();
                String getPhone=bean.getPhone();
                int count=Integer.parseInt(getPhone);
                if(count!=0){
                    if("at".equals(getName)){
                        atBadge.setText(getPhone);
                        atBadge.setVisibility(View.VISIBLE);
                        if(count>10){
                            atBadge.setBackgroundResource(R.drawable.icon_unread_corner);
                        }
                    }else if("comment".equals(getName)){
                        commentBadge.setText(getPhone);
                        commentBadge.setVisibility(View.VISIBLE);
                        if(count>10){
                            commentBadge.setBackgroundResource(R.drawable.icon_unread_corner);
                        }
                    }else if("notification".equals(getName)){
                        notificationBadge.setText(getPhone);
                        notificationBadge.setVisibility(View.VISIBLE);
                        if(count>10){
                            notificationBadge.setBackgroundResource(R.drawable.icon_unread_corner);
                        }
                    } else if ("topic".equals(getName)) {
                        topicBadge.setText(getPhone);
                        topicBadge.setVisibility(View.VISIBLE);
                        if (count > 10) {
                            topicBadge.setBackgroundResource(R.drawable.icon_unread_corner);
                        }
                    }else if("circle".equals(getName)){
                        circleBadge.setText(getPhone);
                        circleBadge.setVisibility(View.VISIBLE);
                        if(count>10){
                            circleBadge.setBackgroundResource(R.drawable.icon_unread_corner);
                        }
                    }
                    
                }
            }
        }
    }
    
    /**
     * Every item whose name matches opens a page, so duplicate names start several activities. The
     * login uid is appended to the address as the "userid" parameter.
     */
    private void openDetails(String subject) {
        if(subject != null && items != null){
            for(int i=0;i<items.size();i++){
                CommuniteBean bean=items.get(i);
                if(subject.equals(bean.getName())){
                    Intent intent=new Intent(HomeFoundHomeActivity.this,FoundDetailsActivity.class);
                    String url=StringUtil.addUrlParameter(bean.getAddress(),"userid",UserSession.getInstance().getLoginUid(this));
                    intent.putExtra("url",url);
                    intent.putExtra("title",requestProof(subject));
                    startActivity(intent);
                }
            }
        }
    }
    
    /**
     * Maps a subject to a page title. Null or an unknown subject gives the generic found title.
     * Some subjects here (affairs, hot, news, yydx) have no button on this screen.
     */
    public String requestProof(String proof){
        String proofTitle = getString(R.string.found);
        if(proof != null){
            if("affairs".equals(proof)){
                proofTitle = getString(R.string.found_affairs);
            }else if("at".equals(proof)){
                proofTitle = getString(R.string.found_at);
            }else if("hot".equals(proof)){
                proofTitle = getString(R.string.found_hot);
            }else if("comment".equals(proof)){
                proofTitle = getString(R.string.found_comment);
            }else if("circle".equals(proof)){
                proofTitle = getString(R.string.found_circle);
            }else if("topic".equals(proof)){
                proofTitle = getString(R.string.found_topic);
            }else if("notification".equals(proof)){
                proofTitle = getString(R.string.found_notification);
            } else if ("news".equals(proof)) {
                proofTitle = getString(R.string.found_news);
            } else if ("yydx".equals(proof)) {
                proofTitle = getString(R.string.about_us);
            }
        }
        return proofTitle;
    }

}
