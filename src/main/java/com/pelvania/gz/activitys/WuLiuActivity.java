/*
 * Loads the URL from the "path" extra into a WebView with JavaScript enabled, in a window without
 * a title bar. The header back image only finishes the activity.
 */
package com.pelvania.gz.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.pelvania.gz.R;

public class WuLiuActivity extends BaseActivity {
   private WebView wuliu;
   private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wuliu);
		
    url=this.getIntent().getStringExtra("path");
		wuliu=(WebView) this.findViewById(R.id.wuliu_web);
		wuliu.getSettings().setJavaScriptEnabled(true);
		wuliu.loadUrl(url);
		this.findViewById(R.id.submain_header_back_iv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 WuLiuActivity.this.finish();
			}
		});
	}

	
}
