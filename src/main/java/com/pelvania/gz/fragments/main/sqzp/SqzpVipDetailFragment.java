/*
 * Shows the VIP application screen. It loads the offer's title and image page, collects name,
 * phone, ID number and address, submits them, and opens PayActivity with the returned order.
 * onCreateView binds the views, and initData then wires every listener and sends the first
 * requests; a pull-to-refresh repeats those requests. The payment outcome returns either through
 * onActivityResult or through the static isWeiPay and weiPaySuccess flags checked in onResume, and
 * each path ends in a membership dialog or a failure toast.
 */
package com.pelvania.gz.fragments.main.sqzp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.activitys.pay.PayActivity;
import com.pelvania.gz.fragments.base.BaseSqzpFragment;
import com.pelvania.gz.fragments.main.MainFragment;
import com.pelvania.gz.utils.IDCardUtil;
import com.pelvania.gz.utils.LogUtils;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.StringUtils;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.pelvania.gz.widget.dialog.ReMindDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * The warning is silenced because of the constructor that takes MainFragment. When the platform
 * re-creates this fragment it uses the no-argument constructor, so mainFragment is null then.
 */
@SuppressLint("ValidFragment")
public class SqzpVipDetailFragment extends BaseSqzpFragment {
	
	public static final String TAG = "sqzpvipdetailfragment";
	
	@Bind(R.id.fragment_main_guidetitle_header_rg)
	RadioGroup radioGroup;
	
	@Bind(R.id.program_detail_phone_et)
	EditText phoneEt;
	
	@Bind(R.id.program_detail_idnumber_et)
	EditText idCardNumberEt;
	
	@Bind(R.id.fragment_guidetitle_sqzp_rb)
	protected RadioButton sqzpRb;
	
	@Bind(R.id.program_detail_address_et)
	EditText addressEt;
	
	@Bind(R.id.pulltorefreshscrollview)
	PullToRefreshScrollView pullToRefreshScrollView;
	
	@Bind(R.id.fragment_gzpw_imgcontent_webview)
	WebView gzpwImgContentWebView;
	
	@Bind(R.id.fragment_gzpw_title)
	TextView gzpwTitleTv;
	
	@Bind(R.id.gzpw_submit_tv)
	TextView gzpwSubmitTv;
	
	@Bind(R.id.program_detail_name_et)
	EditText nameEt;
	
	@Bind(R.id.fragment_guidetitle_gzpw_rb)
	protected RadioButton gzpwRb;
	
	/**
	 * Set only from a non-empty tiptitle, so it keeps an earlier reply's value otherwise and stays
	 * null until the first one arrives.
	 */
	String gzpwTitle;
	
	String gzpwImgContentPath;
	
	Double gzpwPrice;
	
	/**
	 * Has three states: null means nothing is flagged, and true marks a payment whose outcome
	 * weiPaySuccess holds. Both flags are public static fields, so any code can set them. onResume
	 * and the non-OK branch of onActivityResult read them and reset them.
	 */
	public static Boolean isWeiPay = null;

	public static boolean weiPaySuccess = false;
	
	MainFragment mainFragment;
	
	public SqzpVipDetailFragment(MainFragment mainFragment){
		this.mainFragment = mainFragment;
	}
	
	public SqzpVipDetailFragment(){
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is kept in the inherited view field. ButterKnife.bind then runs the generated
		// ViewBinder, which fills every @Bind field from that root.
		view = inflater.inflate(R.layout.fragment_gzpw_detail_layout, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Override
	protected void initData() {
		super.initData();
		
		// phone and idCardNumber are inherited fields. Only a non-empty value pre-fills the form.
		if(!TextUtils.isEmpty(phone)){
			phoneEt.setText(phone);
		}
		
		if(!TextUtils.isEmpty(idCardNumber)){
			idCardNumberEt.setText(idCardNumber);
		}
		
		initView();
		
		// A pull repeats the same three requests that initData ends with. The detail request's
		// callbacks end the refresh spinner.
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				askNetGetAdvertisements(ConstNumbers.AdvertisementType.Type_Goods);
				askNetGetNotices(ConstNumbers.AdvertisementType.Type_Goods);
				askNetGetgzpwDetailInfo();
			}
		});
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the gzpw button is handled. It sets the start positions in MainFragment and
                // MainActivity, then finishes the host activity; any other id does nothing.
                switch (checkedId) {
                    case R.id.fragment_guidetitle_gzpw_rb:
                    	MainFragment.setStartPos(1);
                    	MainActivity.startPos = 0;
                    	System.out.println("shenqignzengpiaovip detail fragment radiogroup");
                    	getActivity().finish();
                        break;
                }
            }
        });
		
		gzpwSubmitTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The values are copied into finals, so the nested callbacks below use exactly
				// what was submitted even if the form changes later.
				final String name = nameEt.getText().toString();
				final String phone = phoneEt.getText().toString();
				final String idCardNumber = idCardNumberEt.getText().toString();
				final String address = addressEt.getText().toString();
				
				// An empty field, or an ID number that IDCardUtil.isIDCard rejects, stops the
				// submit with a toast and sends nothing.
				if(TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(idCardNumber) || TextUtils.isEmpty(address) || !IDCardUtil.isIDCard(idCardNumber)){
					Toast.makeText(getActivity(), "请正确信息后提交填写", Toast.LENGTH_SHORT).show();
					return;
				}
				
				RequestParams requestParams = new RequestParams();
				requestParams.put("name", name);
				requestParams.put("phone", phone);
				requestParams.put("idcardnumber", idCardNumber);
				requestParams.put("address", address);
				// Besides the typed values, it sends the ID number saved in preferences for the
				// logged-in account, which can differ from the one typed.
				requestParams.put("loginedidcardnumber", PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.idCardNumber));
				
				NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/order/userrater/apply.do", 
						requestParams, new MyBaseResponseHandler(getActivity()) {
							@Override
							public void onSuccess() {
								// The check comes first because getActivity returns null once the
								// fragment is detached, and every branch below uses it.
								if(!isAdded()){// 已离开页面
									return;
								}
								if(code == ConstNumbers.ClientResult.RESULT_OK){
									// Not logged in yet: log in with the submitted data and store the user info
									if(!PreferenceUtils.checkIsLogin(getActivity())){
										// The member dialog after payment names this new account
										SqzpVipDetailFragment.this.phone = phone;
										SqzpVipDetailFragment.this.idCardNumber = idCardNumber;
										RequestParams requestParams = new RequestParams();
										requestParams.put("idcardnumber", idCardNumber);
										requestParams.put("phone", phone);
										// The login is only sent here. gotoPayActivity runs right
										// after it, without waiting for the login reply.
										NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/user/operate/login.do", requestParams, new MyBaseResponseHandler(getActivity()) {
											@Override
											public void onSuccess() {
												if(!isAdded()){// 已离开页面
													return;
												}
												if(code == ConstNumbers.ClientResult.RESULT_OK){
													Map<String, Object> userInfos = (Map<String, Object>) JSONObject.parse(content);
													Integer userId = (Integer) userInfos.get("id");
													Boolean isAudienceRater = (Boolean) userInfos.get("isAudienceRater");
													
													PreferenceUtils.setValue(getActivity(), PreferenceUtils.userId, userId + "");
													PreferenceUtils.setValue(getActivity(), PreferenceUtils.phone, phone);
													PreferenceUtils.setBooleanValue(getActivity(), PreferenceUtils.isAudientor, isAudienceRater);
													PreferenceUtils.setValue(getActivity(), PreferenceUtils.idCardNumber, idCardNumber);
												}
												
											}
										});
									}
									// This runs for every RESULT_OK, whether the user was logged
									// in or not. message becomes the pay name, and content carries
									// the order number and price.
									gotoPayActivity(message, content);
								}else{
									// The dialog is looked up by the tag reminddialog before a new
									// one is created, so repeated errors reuse a single instance.
									ReMindDialog reMindDialog = (ReMindDialog) getFragmentManager().findFragmentByTag("reminddialog");
									if(reMindDialog == null){
										reMindDialog = new ReMindDialog();
									}
									
									// 提醒已显示时（如连续两次提交）不再重复显示
									if(!reMindDialog.isAdded()){
										reMindDialog.setShowText(message);
										reMindDialog.show(getFragmentManager(), "reminddialog");
									}
								}
							}
						});
			}
		});
		
		// JavaScript is enabled for the image page. The client loads every link inside this
		// WebView itself and returns true, so the platform does not hand the link elsewhere.
		gzpwImgContentWebView.getSettings().setJavaScriptEnabled(true);
		gzpwImgContentWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
		
		// This is the first load, using the same three calls that the pull-to-refresh listener
		// makes.
		askNetGetAdvertisements(ConstNumbers.AdvertisementType.Type_Goods);
		askNetGetNotices(ConstNumbers.AdvertisementType.Type_Goods);
		askNetGetgzpwDetailInfo();
	}
	
	// content holds the order number and the price, separated by '_'
	private void gotoPayActivity(String message,String content) {
		Intent intent = new Intent(getActivity(), PayActivity.class);
		intent.putExtra(PayActivity.PAY_NAME, message);
		// The text is split at the first '_'. For example, content "A1001_99.5" gives order number
		// "A1001" and price 99.5, and the part after '_' has to parse as a double.
		intent.putExtra(PayActivity.PAY_ORDERNUMBER, content.substring(0,content.indexOf('_')));
		intent.putExtra(PayActivity.PAY_PRICE, Double.parseDouble(content.substring(content.indexOf('_') + 1)));
		// Request code 1 is the value onActivityResult matches to recognise a return from this
		// screen.
		startActivityForResult(intent, 1);
	}
	
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data){
		
		// A RESULT_OK shows the membership dialog built from the current phone and idCardNumber.
		// This branch leaves the static flags untouched.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			
			ReMindDialog reMindDialog = (ReMindDialog) getFragmentManager().findFragmentByTag("vipfragment");
			if(reMindDialog == null){
				reMindDialog = new ReMindDialog();
			}
			reMindDialog.setShowText("恭喜您注册成为中视观众VIP会员,用户名为身份证号"+StringUtils.getBlurNumber(idCardNumber, '*', 3)+",密码为手机号"+StringUtils.getBlurNumber(phone, '*', 3));
			reMindDialog.show(getChildFragmentManager(), "vipfragment");
		}else{
			// Any other result falls back to the static flags. When isWeiPay is true,
			// weiPaySuccess chooses between the dialog and the failure toast; when it is null or
			// false, nothing is shown.
			if(isWeiPay != null && isWeiPay){
				if(weiPaySuccess){
					ReMindDialog reMindDialog = (ReMindDialog) getFragmentManager().findFragmentByTag("vipfragment");
					if(reMindDialog == null){
						reMindDialog = new ReMindDialog();
					}
					reMindDialog.setShowText("恭喜您注册成为中视观众VIP会员,用户名为身份证号"+StringUtils.getBlurNumber(idCardNumber, '*', 3)+",密码为手机号"+StringUtils.getBlurNumber(phone, '*', 3));
					reMindDialog.show(getChildFragmentManager(), "vipfragment");
				}else{
					Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
			// The platform delivers the result before onResume, so clearing the flags here keeps
			// onResume from reporting the same outcome again.
			isWeiPay = null;
			weiPaySuccess = false;
		}
	}

@Override
public void onResume() {
	super.onResume();
	System.out.println("sqzpvipdetailfragment  onresume  "+ isWeiPay + "   ：" + weiPaySuccess);
	// This makes the same dialog-or-toast choice as onActivityResult on every resume. It then
	// resets both flags, so a flagged outcome is reported once.
	if(isWeiPay != null && isWeiPay){
		if(weiPaySuccess){
			ReMindDialog reMindDialog = (ReMindDialog) getFragmentManager().findFragmentByTag("vipfragment");
			if(reMindDialog == null){
				reMindDialog = new ReMindDialog();
			}
			reMindDialog.setShowText("恭喜您注册成为中视观众VIP会员,用户名为身份证号"+StringUtils.getBlurNumber(idCardNumber, '*', 3)+",密码为手机号"+StringUtils.getBlurNumber(phone, '*', 3));
			reMindDialog.show(getChildFragmentManager(), "vipfragment");
		}else{
			Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
	isWeiPay = null;
	weiPaySuccess = false;
}

	private void askNetGetgzpwDetailInfo() {
        RequestParams params = new RequestParams();
		
		NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/ticket/apply/vipdetail.do", params, new MyBaseResponseHandler(getActivity()) {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// A failed request must still end the spinner, or the pull-to-refresh view keeps
				// showing it.
				if(pullToRefreshScrollView.isRefreshing()){
					pullToRefreshScrollView.onRefreshComplete();
				}
			}

			@Override
			public void onSuccess() {
				if(pullToRefreshScrollView.isRefreshing()){
					pullToRefreshScrollView.onRefreshComplete();
				}
				
				// RESULT_OK renders the reply and RESULT_WRONG shows a toast. Any other code only
				// ends the spinner.
				switch (code) {
				case ConstNumbers.ClientResult.RESULT_OK :
					showInfoOnView(content);
					LogUtils.logRecord("返回的申请赠票详情信息为"+content);
					break;
	
				case ConstNumbers.ClientResult.RESULT_WRONG :
					Toast.makeText(getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				
			}
		});
	}

	protected void showInfoOnView(String content) {
		try {
			// Each key is taken only when it is present and non-empty. A JSONException is
			// swallowed and stops at the failing key, so keys read before it stay applied and the
			// views below are still updated.
			org.json.JSONObject jsonObject = new org.json.JSONObject(content);
			
			if(jsonObject.has("tiptitle") && !TextUtils.isEmpty(jsonObject.getString("tiptitle"))){
				gzpwTitle = jsonObject.getString("tiptitle");
			}
			
			if(jsonObject.has("tipimgcontent") && !TextUtils.isEmpty(jsonObject.getString("tipimgcontent"))){
				gzpwImgContentPath = jsonObject.getString("tipimgcontent");
			}
			
			if(jsonObject.has("vipprice") && !TextUtils.isEmpty(jsonObject.getString("vipprice"))){
				gzpwPrice = jsonObject.getDouble("vipprice");
			}
		}catch (JSONException e){
		}
		
		// This runs even after a parse error, so it shows whatever gzpwTitle held, which may be
		// null.
		gzpwTitleTv.setText(gzpwTitle);
		
		// A tipimgcontent of "img/a.html" makes the WebView visible and loads the base address
		// followed by "img/a.html". An empty or missing path hides the WebView.
		if(!TextUtils.isEmpty(gzpwImgContentPath)){
			System.out.println("地址为："+"http://203.0.113.17:8080/cctvgz/" + gzpwImgContentPath);
			gzpwImgContentWebView.setVisibility(View.VISIBLE);
			gzpwImgContentWebView.loadUrl("http://203.0.113.17:8080/cctvgz/" + gzpwImgContentPath);
		}else{
			gzpwImgContentWebView.setVisibility(View.GONE);
		}
	}

	
	
}
