package com.solrotec.mbyy.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solrotec.mbyy.screen.MainScreen;

/**
 * IM 的首页入口（注册或取消关注后回到这里）：回到应用首页 MainScreen，其上的界面全部关闭。
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		finish();
	}
}
