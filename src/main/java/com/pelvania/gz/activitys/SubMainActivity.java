/*
 * A secondary screen that shows either a web page or one of three detail fragments, chosen by the
 * int extra under OPERATE_TYPE. onCreate reads the "isbegin" flag, inflates the layout, binds the
 * views and then lets initView pick the content. The back button, the back key and four of the
 * bottom menu items each finish the screen. When isBegin is true, they first start MainActivity.
 * Most menu handlers also write MainActivity.startPos before leaving.
 */
package com.pelvania.gz.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.gz.R;
import com.pelvania.gz.fragments.main.lmbm.ProgramDetailFragment;
import com.pelvania.gz.fragments.main.sqzp.SqzpDetailFragment;
import com.pelvania.gz.fragments.main.sqzp.SqzpVipDetailFragment;

public class SubMainActivity extends BaseActivity {
	/**
	 * These values drive the switches in initView and showFragment; 0 is kept for "no type"
	 * because a missing extra reads as 0.
	 */
	public static final int OPERATE_TYPE_ADVNOTICE = 1;
	public static final int OPERATE_TYPE_LMBM = 2;
	public static final int OPERATE_TYPE_GZPW = 3;
	public static final int OPERATE_TYPE_SQZP = 4;
	public static final String OPERATE_TYPE = "fragmentoperatetype";

	@Bind(R.id.submain_container_ll)
	LinearLayout submainFragmentContainer;

	@Bind(R.id.submain_header_back_iv)
	ImageView subMainBackIv;
	
	@Bind(R.id.submain_webview)
	WebView submainWebView;

	@Bind(R.id.bottom_menu_qq)
	protected LinearLayout qqLl;

	@Bind(R.id.bottom_menu_phone)
	protected LinearLayout phoneLl;

	@Bind(R.id.bottom_menu_center)
	protected LinearLayout centerLl;

	@Bind(R.id.bottom_menu_main)
	protected LinearLayout mainLl;

	@Bind(R.id.bottom_menu_setting)
	protected LinearLayout settingLl;
	
	/**
	 * When true, every exit path starts MainActivity before finishing instead of just closing.
	 */
	boolean isBegin = false;//是否显示转入主页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("submain activity");
		// The window feature must be requested before setContentView, which Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		isBegin = getIntent().getBooleanExtra("isbegin", false);
		setContentView(R.layout.activity_submain_layout);
		// Binding has to follow setContentView so the views exist; the bound fields are null
		// before this.
		ButterKnife.bind(this);
		initView();
	}

	@OnClick(R.id.submain_header_back_iv)
	public void submainBackOperate() {
		if(isBegin){
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishing, the key event is still handed to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isBegin){
				Intent intent = new Intent(this,MainActivity.class);
				startActivity(intent);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 控件初始化
	private void initView() {
		// With no extra the type is 0, which shows "unknown operation" and closes the screen.
		int operateType = getIntent().getIntExtra(OPERATE_TYPE, 0);
		if (operateType == 0) {
			Toast.makeText(this, "未知操作", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			submainWebView.getSettings().setJavaScriptEnabled(true);
			submainFragmentContainer.setVisibility(View.GONE);// 先将fragment隐藏
			// Returning true after loading the URL keeps link navigation inside this WebView
			// instead of handing it to another app.
			submainWebView.setWebViewClient(new WebViewClient(){

				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					view.loadUrl(url);
					return true;
				}
				
			});
			// Both the fragment container and the WebView start hidden, so only the chosen branch
			// makes one of them visible.
			submainWebView.setVisibility(View.GONE);
			switch (operateType) {
			case OPERATE_TYPE_ADVNOTICE:// 显示web
				submainWebView.setVisibility(View.VISIBLE);
				// The page address comes from the "path" extra.
				submainWebView.loadUrl(getIntent().getStringExtra("path"));
				break;
			case OPERATE_TYPE_LMBM:
				showFragment(OPERATE_TYPE_LMBM);
				break;
			case OPERATE_TYPE_GZPW:
				showFragment(OPERATE_TYPE_GZPW);
				break;
			case OPERATE_TYPE_SQZP:
				showFragment(OPERATE_TYPE_SQZP);
				break;
			// A non-zero type outside 1 to 4 leaves both views hidden and the screen blank.
			default:
				break;
			}

		}
	}

	/**
	 * @param operateType
	 *            显示对应类型的fragment
	 */
	private void showFragment(int operateType) {
		submainFragmentContainer.setVisibility(View.VISIBLE);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		System.out.println("显示的fragment类型为："+operateType);
		switch (operateType) {
		case OPERATE_TYPE_LMBM:
			String programId = getIntent().getStringExtra("programid");
			System.out.println("SubMainActivity获取到的节目id为"+programId);
			// The tag lookup reuses a fragment already held by the manager instead of creating a
			// second one.
			ProgramDetailFragment pdf = (ProgramDetailFragment) fm
					.findFragmentByTag("ProgramDetailFragment");
			if (pdf == null) {
				pdf = new ProgramDetailFragment();
				// For a new fragment, the same transaction adds it under its tag and then replaces
				// the container's contents with it.
				ft.add(R.id.submain_container_ll, pdf, "ProgramDetailFragment");
			}
			// The program id is set on both a new and a reused fragment, taken from the
			// "programid" extra.
			pdf.setProgramId(programId);
			ft.replace(R.id.submain_container_ll, pdf);
			break;
		case OPERATE_TYPE_GZPW:
			SqzpVipDetailFragment sqzpVip = (SqzpVipDetailFragment)fm.findFragmentByTag("sqzpvipdetailfragment");
			if(sqzpVip==null){
				sqzpVip = new SqzpVipDetailFragment();
				ft.add(R.id.submain_container_ll, sqzpVip, "sqzpvipdetailfragment");
			}
			ft.replace(R.id.submain_container_ll,sqzpVip);
			break;
		case OPERATE_TYPE_SQZP:
			SqzpDetailFragment sqzp = (SqzpDetailFragment)fm.findFragmentByTag("sqzpdetailfragment");
			if(sqzp==null){
				sqzp = new SqzpDetailFragment();
				ft.add(R.id.submain_container_ll, sqzp,"sqzpdetailfragment");
			}
			// Unlike the other two cases, this branch only shows the fragment and does not replace
			// what else is in the container.
			ft.show(sqzp);
			break;
		default:
			break;
		}
		// One commit covers every branch; the default case commits an empty transaction.
		ft.commit();
	}

	/** 底部圈圈，回到首页 */
	@OnClick(R.id.bottom_menu_qq)
	public void qqMenuSelect() {
		// This handler stores 3 in MainActivity.startPos, the centre item 1, setting 2 and main 0;
		// the phone item leaves it unchanged.
		MainActivity.startPos = 3;
		if(isBegin){
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	/** 底部中间铅笔部位，回到首页 */
	@OnClick(R.id.bottom_menu_center)
	public void centerClick() {
		MainActivity.startPos = 1;
		if(isBegin){
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	/** 底部电话，回到首页并打开电话 */
	@OnClick(R.id.bottom_menu_phone)
	public void phoneMenuClick() {
		if(isBegin){
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		finish();
		System.out.println("phoneclick");
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call;
		// FLAG_ACTIVITY_NEW_TASK starts it as a new task, and this start follows finish().
		Intent it = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:4001234567"));
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
	}

	/** 底部设置，回到首页 */
	@OnClick(R.id.bottom_menu_setting)
	public void settingMenuClick() {
		MainActivity.startPos = 2;
		if(isBegin){
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@OnClick(R.id.bottom_menu_main)
	public void mainMenuClick() {
		MainActivity.startPos = 0;
		if(isBegin){
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

}
