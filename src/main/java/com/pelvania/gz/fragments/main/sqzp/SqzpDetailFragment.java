/*
 * Shows the sqzp application form: a pull-to-refresh page with a header radio group, name,
 * address, phone and id-card inputs, a tip title and a WebView for tip content. After the activity
 * is created, initData prefills phone and id-card inputs from inherited values, wires the
 * listeners and fires three requests: adverts, notices and the detail tip. Submitting validates
 * the four inputs and posts them. If the server answers OK and the user is not logged in, a
 * follow-up login request saves the returned user data to preferences, and a remind dialog shows
 * the server message. A pull refreshes the same three requests, and the detail request's callbacks
 * end the refresh.
 */
package com.pelvania.gz.fragments.main.sqzp;

import android.annotation.SuppressLint;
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
import com.pelvania.gz.fragments.base.BaseSqzpFragment;
import com.pelvania.gz.fragments.main.MainFragment;
import com.pelvania.gz.utils.IDCardUtil;
import com.pelvania.gz.utils.LogUtils;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.pelvania.gz.widget.dialog.ReMindDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * The extra constructor taking a MainFragment triggers Lint's rule that fragments need only a
 * public no-arg constructor; when the system recreates the fragment it uses the no-arg one, so
 * mainFragment is null then.
 */
@SuppressLint("ValidFragment")
public class SqzpDetailFragment extends BaseSqzpFragment {

    public static final String TAG = "sqzpdetailfragment";

    // 顶部Header里的RadioGroup等
    @Bind(R.id.pulltorefreshscrollview) PullToRefreshScrollView pullToRefreshScrollView;
    @Bind(R.id.fragment_main_guidetitle_header_rg) RadioGroup radioGroup;

    @Bind(R.id.program_detail_name_et) EditText nameEt;
    @Bind(R.id.program_detail_address_et) EditText addressEt;
    @Bind(R.id.sqzp_submit_tv) TextView sqzpSubmitTv;
    @Bind(R.id.program_detail_phone_et) EditText phoneEt;
    @Bind(R.id.program_detail_idnumber_et) EditText idCardNumberEt;

    @Bind(R.id.fragment_guidetitle_gzpw_rb)
    protected RadioButton gzpwRb;

    @Bind(R.id.fragment_sqzp_title) TextView sqzpTitleTv;
    @Bind(R.id.fragment_guidetitle_sqzp_rb) protected RadioButton sqzpRb;
    @Bind(R.id.fragment_sqzp_imgcontent_webview) WebView sqzpImgContentWebView;

    /**
     * Set only by the one-argument constructor.
     */
    MainFragment mainFragment;

    // 申请赠票提示标题及图片内容地址
    String zpTitle;
    /**
     * Both tip values persist across refreshes: a response that omits a key or sends it empty
     * keeps the previous value.
     */
    String zpImgContentPath;

    public SqzpDetailFragment(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    public SqzpDetailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_sqzp_detail_layout, container, false);
        // Fills the @Bind fields; before this call every one of them is null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView so getActivity() is non-null and the views are
        // already bound.
        initData();
    }

    @Override
    protected void initData() {
        super.initData();

        // phone and idCardNumber are inherited fields; an empty value leaves the input untouched
        // instead of writing an empty string.
        if (!TextUtils.isEmpty(phone)){
            phoneEt.setText(phone);
        }

        if (!TextUtils.isEmpty(idCardNumber)){
            idCardNumberEt.setText(idCardNumber);
        }

        initView();

        // Refresh repeats the same three requests as the first load; only the detail request's
        // success and failure callbacks end the refresh indicator.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                askNetGetAdvertisements(ConstNumbers.AdvertisementType.Type_Goods);
                askNetGetNotices(ConstNumbers.AdvertisementType.Type_Goods);
                askNetGetSqzpDetailInfo();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Checking the gzpw button sets MainFragment's start position to 1 and
                    // MainActivity.startPos to 0, then finishes the host activity. Any other
                    // checked id is ignored.
                    case R.id.fragment_guidetitle_gzpw_rb: {
                        // 选中观众评委栏目时设置主页的起始位置并关闭当前页面
                        MainFragment.setStartPos(1);
                        MainActivity.startPos = 0;
                        System.out.println("sqzpdetailfragment fragment radiogroup");
                        getActivity().finish();
                    }
                    break;
                    default: break;
                }
            }
        });

        sqzpSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are read at click time; these final locals shadow the inherited phone and
                // idCardNumber so the nested callbacks use what was typed.
                final String name = nameEt.getText().toString();
                final String phone = phoneEt.getText().toString();
                final String idCardNumber = idCardNumberEt.getText().toString();
                String address = addressEt.getText().toString();

                // Submission needs all four inputs non-empty and an id number accepted by
                // IDCardUtil.isIDCard; otherwise a toast shows and no request is sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)
                        || TextUtils.isEmpty(idCardNumber) || TextUtils.isEmpty(address)
                        || !IDCardUtil.isIDCard(idCardNumber)){
                    Toast.makeText(getActivity(), "请正确信息后提交填写", Toast.LENGTH_SHORT).show();
                    return;
                }

                RequestParams requestParams = new RequestParams();
                requestParams.put("name", name);
                requestParams.put("phone", phone);
                requestParams.put("idcardnumber", idCardNumber);
                requestParams.put("address", address);
                // Sends the id number stored in preferences alongside the typed one, so the two
                // can differ when the logged-in user applies for someone else.
                requestParams.put("loginedidcardnumber", PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.idCardNumber));

                NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/ticket/apply/apply.do", requestParams,
                        new MyBaseResponseHandler(getActivity()){
                            @Override
                            public void onSuccess() {
                                // The response can arrive after the fragment is detached, when
                                // getActivity() and getFragmentManager() are no longer usable.
                                if (!isAdded()){// 已离开页面
                                    return;
                                }
                                // 申请成功且未登录时，用填写的身份证号和手机号登录并保存用户信息
                                if (code == ConstNumbers.ClientResult.RESULT_OK && !PreferenceUtils.checkIsLogin(getActivity())){
                                    RequestParams requestParams = new RequestParams();
                                    requestParams.put("idcardnumber", idCardNumber);
                                    requestParams.put("phone", phone);
                                    NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/user/operate/login.do", requestParams, new MyBaseResponseHandler(getActivity()){
                                        @Override
                                        public void onSuccess() {
                                            if (!isAdded()){// 已离开页面
                                                return;
                                            }
                                            if (code == ConstNumbers.ClientResult.RESULT_OK){
                                                // 登录成功回传用户的id及其是否是audientor的信息
                                                Map<String, Object> userInfos = (Map<String, Object>) JSONObject.parse(content);
                                                Integer userId = (Integer) userInfos.get("id");
                                                Boolean isAudienceRater = (Boolean) userInfos.get("isAudienceRater");
                                                PreferenceUtils.setValue(getActivity(), PreferenceUtils.userId, "" + userId);
                                                PreferenceUtils.setValue(getActivity(), PreferenceUtils.phone, phone);
                                                PreferenceUtils.setBooleanValue(getActivity(), PreferenceUtils.isAudientor, isAudienceRater);
                                                PreferenceUtils.setValue(getActivity(), PreferenceUtils.idCardNumber, idCardNumber);
                                            }
                                        }
                                    });
                                }

                                // Runs for every result code, including failures, and does not
                                // wait for the login request started above. An existing dialog is
                                // found by its tag and reused.
                                ReMindDialog reMindDialog = (ReMindDialog) getFragmentManager().findFragmentByTag("reminddialog");
                                if (reMindDialog == null){
                                    reMindDialog = new ReMindDialog();
                                }
                                // 提醒已显示时（如连续两次提交）不再重复显示
                                if (!reMindDialog.isAdded()){
                                    reMindDialog.setShowText(message);
                                    reMindDialog.show(getFragmentManager(), "reminddialog");
                                }
                            }
                        });
            }
        });


        sqzpImgContentWebView.getSettings().setJavaScriptEnabled(true);
        // Returning true after loadUrl keeps tapped links inside this WebView instead of handing
        // them to another app.
        sqzpImgContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // First load; these are the same three requests the refresh listener repeats.
        askNetGetAdvertisements(ConstNumbers.AdvertisementType.Type_Goods);
        askNetGetNotices(ConstNumbers.AdvertisementType.Type_Goods);
        askNetGetSqzpDetailInfo();
    }

    /**
     * 获取申请赠票的详情信息
     */
    private void askNetGetSqzpDetailInfo() {
        // The detail request sends no parameters.
        RequestParams params = new RequestParams();
        NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/ticket/apply/detail.do", params, new MyBaseResponseHandler(getActivity()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The base handler runs first, then the pull indicator is closed so a failed
                // refresh does not spin forever.
                super.onFailure(statusCode, headers, responseBody, error);
                if (pullToRefreshScrollView.isRefreshing()){
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess() {
                // The indicator is closed before the code is examined, so it stops for every
                // result code.
                if (pullToRefreshScrollView.isRefreshing()){
                    pullToRefreshScrollView.onRefreshComplete();
                }
                switch (code) {
                    case ConstNumbers.ClientResult.RESULT_OK: {
                        showInfoOnView(content);
                        LogUtils.logRecord("返回的申请赠票详情信息为" + content);
                    }
                    break;

                    // Empty and wrong results both show the same toast; any other non-OK code is
                    // silently ignored.
                    case ConstNumbers.ClientResult.RESULT_OK_NO_VALUE:case ConstNumbers.ClientResult.RESULT_WRONG:{
                        Toast.makeText(getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

                    default: break;
                }
            }
        });
    }

    /**
     * Parses content as JSON and copies tiptitle and tipimgcontent into the fields only when
     * present and non-empty. A JSONException is swallowed, and the views are still updated from
     * whatever the fields already held. The title is set even when zpTitle is null, which a
     * TextView shows as empty text. The WebView is shown only when a content path exists: a path
     * "a/b.html" loads as the fixed server prefix followed by "a/b.html". With no path, the
     * WebView is hidden with GONE so it takes no space.
     */
    protected void showInfoOnView(String content) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(content);
            if (jsonObject.has("tiptitle") && !StringUtils.isEmpty(jsonObject.getString("tiptitle"))){
                zpTitle = jsonObject.getString("tiptitle");
            }

            if (jsonObject.has("tipimgcontent") && !StringUtils.isEmpty(jsonObject.getString("tipimgcontent"))){
                zpImgContentPath = jsonObject.getString("tipimgcontent");
            }
        } catch (JSONException ignored) {

        }

        sqzpTitleTv.setText(zpTitle);
        if (!StringUtils.isEmpty(zpImgContentPath)) {
            sqzpImgContentWebView.setVisibility(View.VISIBLE);
            sqzpImgContentWebView.loadUrl("http://203.0.113.17:8080/cctvgz/" + zpImgContentPath);
        }else {
            sqzpImgContentWebView.setVisibility(View.GONE);
        }
    }
}
