package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.bean.NewsBean;
import com.solrotec.mbyy.bean.ServiceBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseNewsService;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

/** 已订阅的服务到达：排成格子 */
class NewsCallback implements ResponseCallback<ResponseNewsService> {
	private final MyNewsActivity activity;

	NewsCallback(MyNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseNewsService r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.services = new ArrayList<ServiceBean>();
		for (NewsBean news : r.getNewsList()) {
			ServiceBean s = new ServiceBean();
			s.setServiceName(news.getTitle());
			s.setDescription(news.getSummary());
			s.setServiceUrl(news.getUrl());
			s.setEnabled(true);
			activity.services.add(s);
		}
		activity.bindServiceList();
	}
}
