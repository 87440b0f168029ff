package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.io.File;
import java.io.FileOutputStream;

/** 内嵌网页（extras "url"、"title"）：网页选文件（280）、拍照（281）或相册（282）交回网页 */
public class UAPWebActivity extends TitleActivity {
	ValueCallback<Uri[]> filePathCallback;
	String compressImagePath;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_uap_web);
		setPageTitle(getIntent().getStringExtra("title"));
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.uap_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new UAPWebViewClient(this, this));
		webView.setWebChromeClient(new UAPWebChromeClient(this));
		webView.setDownloadListener(new UAPDownloadListener(this));
	}

	@Override
	public void initData() {
		String url = getIntent().getStringExtra("url");
		if (url != null) webView.loadUrl(url);
	}

	void openCamera() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 281);
	}

	void openAlbum() {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 282);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (filePathCallback == null) return;
		Uri uri = null;
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 281 && data.getExtras() != null && compressImagePath != null) {
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(compressImagePath);
					((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 80, out);
					out.close();
					out = null;
					uri = Uri.fromFile(new File(compressImagePath));
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (Exception ignored) {
						}
					}
				}
			} else {
				uri = data.getData();
			}
		}
		filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
		filePathCallback = null;
	}

	@Override
	public void leftTitleButtonClick(View v) {
		if (webView.canGoBack()) webView.goBack();
		else finish();
	}
}
