/*
 * Shows the attendance records for the RequestGetClock that MyCheckingMain passed as the "request"
 * extra. The title's right button sends a RequestUpdateAdsense for the logged-in user. initData
 * reads the request and initView binds the list. onResume then sends the request, so clockCallback
 * fills the list through showResults each time the screen returns to the front. adsenseCallback
 * only reports the server's status as a toast.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.CheckResultAdapter;
import com.solrotec.mbyy.bean.CheckBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetClock;
import com.solrotec.mbyy.http.request.RequestUpdateAdsense;
import com.solrotec.mbyy.http.response.ResponseGetClock;
import com.solrotec.mbyy.http.response.ResponseUpdateAdsense;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;

public class MyCheckingResult extends TitleActivity {
	
	private ListView listView;
	
	/**
	 * Built by the launching screen and reused unchanged for every reload in onResume.
	 */
	RequestGetClock clockRequest;

	@Override
	public void initData() {
		clockRequest =(RequestGetClock) getIntent().getExtras().get("request");
		
	}

	@Override
	public void initView() {
		listView = (ListView)findViewById( R.id.listview);
		
	}
	
	ResponseCallback<ResponseGetClock> clockCallback = new ResponseCallback<ResponseGetClock>() {
		@Override
		public void onQueryStart() {
		}

		@Override
		public void onQueryFinished(ResponseGetClock response) {
			// On failure the list keeps its previous adapter and only a toast appears; on success
			// the adapter is replaced with one built from the new list.
			if (response == null || !response.isSuccess()) {
				onFailure(new Exception(response == null ? "网络连接失败，请稍后重试" : response.getErrorMessage()));
				return;
			}
			showResults( response.getList() );
		}

		public void onFailure(Exception error) {
			Toast.makeText(MyCheckingResult.this, error.getMessage(), Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * A new CheckResultAdapter is made on every call, so each resume rebuilds the list from the
	 * latest response. The item click listener does nothing.
	 */
	final void showResults(ArrayList<CheckBean> res) {
		CheckResultAdapter adapter = new CheckResultAdapter(this, res );
		listView.setAdapter( adapter);
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
	}
	
	private ResponseCallback<ResponseUpdateAdsense> adsenseCallback = new ResponseCallback<ResponseUpdateAdsense>(){

		@Override
		public void onQueryStart() {
		}

		@Override
		public void onQueryFinished(ResponseUpdateAdsense response) {
			if (response == null || !response.isSuccess()) {
				onFailure(new Exception(response == null ? "网络连接失败，请稍后重试" : response.getErrorMessage()));
				return;
			}
			//获取补签到数据配置成功
			int status = response.getStatus();
			switch(status){
			case 0:
				Toast.makeText(MyCheckingResult.this, getString(R.string.makeup_checking_success), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(MyCheckingResult.this, getString(R.string.no_request_param), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(MyCheckingResult.this, getString(R.string.already_clock), Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(MyCheckingResult.this, response.getReturnMsg(), Toast.LENGTH_SHORT).show();
				break;
			}
			
		}

		// Prefixes the error with get_makeup_checking_fail, so network and server failures both
		// read as a failed makeup request.
		public void onFailure(Exception error) {
			//获取补签到数据配置错误
			Toast.makeText(MyCheckingResult.this, getResources().getString(R.string.get_makeup_checking_fail)+": "+ error.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	};

	@Override
	public void leftTitleButtonClick(View v) {

		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_attendance_checking_result);
		setPageTitle( getString(R.string.my_checking));
		setLeftBackground(R.drawable.back);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sending here rather than in onCreate means the records are fetched again whenever the
		// activity resumes.
		ApiClient.getInstance().sendRequest(clockRequest, clockCallback);
	}

	@Override
	public void rightTitleButtonClick(View v) {
		RequestUpdateAdsense adsense = new RequestUpdateAdsense();
		adsense.setUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(adsense, adsenseCallback);
	}
}
