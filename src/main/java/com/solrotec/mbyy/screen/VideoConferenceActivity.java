package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zipow.videobox.ptapp.PTApp;
import com.zipow.videobox.ptapp.mm.ZoomMessenger;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;

/** 视频会议：列出视频会议服务里待处理的联系人请求，点一条即接受；服务未登录时提示（1130） */
public class VideoConferenceActivity extends TitleActivity implements AdapterView.OnItemClickListener {
	Handler handler;
	private ListView listView;
	private final ArrayList<String> jids = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new VideoConferenceHandler(this);
		setPageContentView(R.layout.activity_video_conference);
		String name = getIntent().getStringExtra("name");
		setPageTitle(name == null ? "视频会议" : name);
		setLeftBackground(R.drawable.back);
		handler.post(new VideoConferenceRunnable(this));
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.video_conference_list);
		listView.setOnItemClickListener(this);
	}

	final void runPendingTask() {
		ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
		if (messenger == null) {
			handler.obtainMessage(1130, "视频会议帐号未登录，").sendToTarget();
			return;
		}
		jids.clear();
		jids.addAll(messenger.getBuddyRequests().keySet());
		ArrayList<String> names = new ArrayList<String>();
		for (String jid : jids) names.add(messenger.getBuddyRequests().get(jid));
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PTApp.getInstance().getZoomMessenger().ackBuddySubscribe(jids.get(position), true);
		runPendingTask();
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}
}
