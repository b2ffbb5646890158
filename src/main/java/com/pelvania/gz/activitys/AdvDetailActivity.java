/*
 * Loads the page whose address comes in the "path" extra into a JavaScript-enabled WebView. That
 * WebView also opens every link the user follows, instead of handing it to another app. Both the
 * header back icon and the hardware back key go through backOperate. When the "isbegin" extra was
 * true, backOperate starts MainActivity before finishing, so the user lands on the main screen
 * instead of leaving the app.
 */
package com.pelvania.gz.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvania.gz.R;

/**
 * 广告详情页：在WebView中显示"path"指定的网页。
 * isbegin为true（从启动页进入）时，返回前先打开MainActivity。
 */
public class AdvDetailActivity extends BaseActivity {
	private WebView advWebView;
	boolean isBegin = false;//是否显示转入主页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, because Android rejects window feature requests
		// once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A missing extra reads as false, so the page closes without opening the main screen.
		isBegin = getIntent().getBooleanExtra("isbegin", false);
		setContentView(R.layout.activity_adv_detail_layout);

		advWebView = (WebView) findViewById(R.id.adv_webview);
		advWebView.getSettings().setJavaScriptEnabled(true);
		advWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		advWebView.loadUrl(getIntent().getStringExtra("path"));
		findViewById(R.id.submain_header_back_iv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backOperate();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backOperate();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by the back icon and the back key so that both exits behave the same way.
	 */
	private void backOperate() {
		if (isBegin) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		finish();
	}
}
