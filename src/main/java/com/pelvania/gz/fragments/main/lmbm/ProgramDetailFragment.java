/*
 * Shows one program's details and its broadcast sessions, and lets the user enroll in one session.
 * setProgramId has to be called before onActivityCreated; otherwise the detail request is replaced
 * by an error toast. initView sizes the logo, hooks the header radio group, the map shortcuts and
 * the web view, and then calls initData, which restores the saved phone and ID card and requests
 * ads, notices and the detail. A successful detail response fills program and updateRecord and
 * selects the first session. showProgramRecordInfo draws that session, and grid taps change the
 * selection. submitClick validates the form, posts an enrollment for the selected session, logs in
 * with the same phone and ID card if no login is stored, and shows the server message in one
 * reminder dialog.
 */
package com.pelvania.gz.fragments.main.lmbm;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSONObject;
import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.SysInfo;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.activitys.MapGridActivity;
import com.pelvania.gz.entity.Program;
import com.pelvania.gz.entity.ProgramUpdateRecords;
import com.pelvania.gz.fragments.base.BaseAdvFragment;
import com.pelvania.gz.fragments.main.MainFragment;
import com.pelvania.gz.utils.IDCardUtil;
import com.pelvania.gz.utils.JsonUtil;
import com.pelvania.gz.utils.LogUtils;
import com.pelvania.gz.utils.MatchUtils;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.WindowUtils;
import com.pelvania.gz.utils.linstener.AnimateFirstDisplayListener;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.pelvania.gz.widget.GridViewForScrollView;
import com.pelvania.gz.widget.XTextView;
import com.pelvania.gz.widget.dialog.ReMindDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ProgramDetailFragment extends BaseAdvFragment {
    public static final String TAG = "ProgramDetailFragment";

    @Bind(R.id.program_enroll_tv)
    TextView submitTv;
    @Bind(R.id.program_detail_phone_et)
    EditText phoneEt;
    @Bind(R.id.program_detail_name_et)
    EditText nameEt;
    @Bind(R.id.program_detail_idnumber_et)
    EditText idCardNumberEt;
    @Bind(R.id.program_detail_contactname_tv)
    TextView contactNameTv;
    @Bind(R.id.program_detail_contactphone_tv)
    TextView contactPhoneTv;
    @Bind(R.id.program_detail_gr)
    GridViewForScrollView timeGridView;

    /**
     * A new adapter is created on each detail load that has sessions. The field stays null until
     * then.
     */
    private MyGridAdapter myGridAdapter;

    /**
     * Sent as the "programid" parameter of the detail request. While it is null, no request is
     * made.
     */
    private String programId = null;
    /**
     * Replaced on every successful detail response. showProgramRecordInfo indexes its records with
     * selectedPosition, which is null when nothing is selectable and 0 right after a load.
     */
    private Program program = null;
    // 当前标记的参加节目播出的时间
    private Integer selectedPosition = null;

    @Bind(R.id.program_detail_addresstv)
    XTextView addressTv;
    @Bind(R.id.program_detail_recordinfo_ll)
    LinearLayout programRecordInfoLl;
    @Bind(R.id.pulltorefreshscrollview)
    PullToRefreshScrollView pullToRefreshScrollView;
    // 主页面的顶部标识
    @Bind(R.id.fragment_main_guidetitle_header_rg)
    RadioGroup radioGroup;
    // bottom radioButton
    @Bind(R.id.fragment_guidetitle_gzpw_rb)
    protected RadioButton gzpwRb;
    @Bind(R.id.fragment_guidetitle_sqzp_rb)
    protected RadioButton sqzpRb;

    @Bind(R.id.imgcontent_webview)
    WebView imgContentWebView;
    @Bind(R.id.program_detail_requesttv)
    TextView audienceRequestTv;
    @Bind(R.id.program_logoimg_iv)
    ImageView logoIv;
    @Bind(R.id.program_detail_secretkey_et)
    EditText secretKeyEd;
    @Bind(R.id.program_detail_addressiv)
    ImageView imageView;
    /**
     * The same list as program.getRecords() after a load that has sessions. The grid adapter, the
     * map shortcut and submitClick all index it with selectedPosition. A later load without
     * sessions leaves the old list in place.
     */
    private List<ProgramUpdateRecords> updateRecord;

    /**
     * The inflated root is stored in the inherited view field, and the annotated fields are bound
     * through the generated binder, so all of them exist before onActivityCreated runs initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_program_detail_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    /**
     * initView ends by calling initData, so the network requests start each time this runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Validates the form, enrolls the user in the selected session, and may log the user in
     * afterwards.
     */
    @OnClick(R.id.program_enroll_tv)
    public void submitClick() {
        // selectedPosition is null until a detail response with at least one session arrives.
        if (selectedPosition == null) {
            Toast.makeText(getActivity(), "请先选择节目场次信息",
                    Toast.LENGTH_SHORT).show();
        } else {// 用户提交信息需要进行验证
            final String name = nameEt.getText().toString();
            final String phone = phoneEt.getText().toString();
            final String idCardNumber = idCardNumberEt.getText().toString();
            // The secret key is not checked and is sent even when empty.
            String secretKey = secretKeyEd.getText().toString();

            // Name, phone and ID card only have to be non-empty. Only the ID card number is also
            // checked for format, by IDCardUtil.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) ||
                    TextUtils.isEmpty(idCardNumber) || !IDCardUtil.isIDCard(idCardNumber)) {
                Toast.makeText(getActivity(), "请正确信息后提交填写", Toast.LENGTH_SHORT).show();
            } else {
                // 提交信息给服务器
                RequestParams requestParams = new RequestParams();
                requestParams.put("name", name);
                requestParams.put("phone", phone);
                requestParams.put("idcardnumber", idCardNumber);
                requestParams.put("secretkey", secretKey);
                // The session id comes from the list entry at the selected grid position, so
                // selecting position 2 sends the third session's id.
                requestParams.put("programupdateid", updateRecord.get(selectedPosition).getProgramupdateid());
                // The ID card stored at the last login is sent as well, independent of what is
                // typed in the form.
                requestParams.put("loginedidcardnumber", PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.idCardNumber));

                NetUtils.askNetGetInfoWithParam(getActivity(),
                        "http://203.0.113.17:8080/cctvgz/client/program/enroll.do",
                        requestParams, new MyBaseResponseHandler(getActivity()) {
                    @Override
                    public void onSuccess() {
                        // The response can arrive after the fragment has been detached. At that
                        // point getActivity returns null and the views must not be touched.
                        if (!isAdded()) {// 已离开页面
                            return;
                        }
                        // 登录业务
                        if (code == ConstNumbers.ClientResult.RESULT_OK) {
                            // 还没有登录则直接进行登录操作
                            if (!PreferenceUtils.checkIsLogin(getActivity())) {
                                // The login reuses the phone and ID card that were just used to
                                // enroll, so a successful enrollment also signs the user in.
                                RequestParams requestParams = new RequestParams();
                                requestParams.put("idcardnumber", idCardNumber);
                                requestParams.put("phone", phone);

                                NetUtils.askNetGetInfoWithParam(getActivity(),
                                        "http://203.0.113.17:8080/cctvgz/client/user/operate/login.do",
                                        requestParams, new MyBaseResponseHandler(getActivity()) {
                                    @Override
                                    public void onSuccess() {
                                        if (!isAdded()) {// 已离开页面
                                            return;
                                        }
                                        if (code == ConstNumbers.ClientResult.RESULT_OK) {
                                            // The response content is parsed as a map. The user id
                                            // is read as an Integer and the rater flag as a
                                            // Boolean.
                                            Map<String, Object> userInfos = (Map<String, Object>)
                                                    JSONObject.parse(content);
                                            Integer userId = (Integer) userInfos.get("id");
                                            Boolean isAudienceRater = (Boolean) userInfos.get("isAudienceRater");

                                            // The user id is stored as a string through
                                            // concatenation, so the id 42 is saved as "42".
                                            PreferenceUtils.setValue(getActivity(), PreferenceUtils.userId, "" + userId);
                                            PreferenceUtils.setValue(getActivity(), PreferenceUtils.phone, phone);
                                            PreferenceUtils.setBooleanValue(getActivity(), PreferenceUtils.isAudientor, isAudienceRater);
                                            PreferenceUtils.setValue(getActivity(), PreferenceUtils.idCardNumber, idCardNumber);
                                        }
                                    }
                                });
                            }
                        }

                        // The reminder is shown whatever the result code is, so a failed
                        // enrollment also shows the server message. Looking the dialog up by tag
                        // reuses an instance that is already attached.
                        ReMindDialog reMindFragment = (ReMindDialog)
                                getFragmentManager().findFragmentByTag("reminddialog");
                        if (reMindFragment == null) {
                            reMindFragment = new ReMindDialog();
                        }
                        // 提醒已显示时（如连续两次提交）不再重复显示
                        if (!reMindFragment.isAdded()) {
                            reMindFragment.setShowText(message);
                            reMindFragment.show(getFragmentManager(), "reminddialog");
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the tapped position, redraws the session details for it, and refreshes the grid so
     * the highlight moves.
     */
    @OnItemClick(R.id.program_detail_gr)
    public void onTimeItemClick(int pos) {
        selectedPosition = pos;
        showProgramRecordInfo();// 显示添写的节目信息
        myGridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();
        // 初始化logo图片视图
        int screenWidth = WindowUtils.getWindowWidth(getActivity().getWindowManager());
        // The compound assignment truncates back to int. For a width of 1080 the logo is 540 wide
        // and 540 / 8 = 67 pixels high.
        screenWidth *= 0.5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth / 8);
        // The left margin is 15 raw pixels, not density-independent units.
        params.leftMargin = 15;
        logoIv.setLayoutParams(params);

        // These fields are filled from preferences even when the stored values are empty. initData
        // fills them again, but only with non-empty values.
        phoneEt.setText(PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.phone));
        idCardNumberEt.setText(PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.idCardNumber));

        // Only the sqzp button reacts. It resets the start position in MainFragment and in
        // MainActivity to 0 and finishes the host activity. Other ids are ignored.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.fragment_guidetitle_sqzp_rb:
                        MainFragment.setStartPos(0);
                        MainActivity.startPos = 0;
                        System.out.println("programdetail fragment radiogroup");
                        getActivity().finish();
                        break;
                }
            }
        });


        // The map opens at the coordinates of whichever session is selected when the icon is
        // tapped.
        addressTv.setDrawableRightListener(new XTextView.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                Intent intent = new Intent(getActivity(), MapGridActivity.class);
                intent.putExtra(MapGridActivity.GOTO_PASS_LAT, updateRecord.get(selectedPosition).getLat());
                intent.putExtra(MapGridActivity.GOTO_PASS_LNG, updateRecord.get(selectedPosition).getLng());
                startActivity(intent);
            }
        });
        imgContentWebView.getSettings().setJavaScriptEnabled(true);
        // Loading the URL in this same view and returning true keeps link navigation inside the
        // web view.
        imgContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // initData runs last, so every listener is in place before any response arrives.
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化电话号码
        String phone = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.phone);
        if (!TextUtils.isEmpty(phone)) {
            phoneEt.setText(phone);
        }

        String idCardNumber = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.idCardNumber);
        if (!TextUtils.isEmpty(idCardNumber)) {
            idCardNumberEt.setText(idCardNumber);
        }

        // A pull repeats the same three requests. In this class, only the detail request's
        // handlers end the refreshing state.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                askNetGetAdvertisements(ConstNumbers.AdvertisementType.Type_Enroll);
                askNetGetNotices(ConstNumbers.AdvertisementType.Type_Enroll);
                askNetGetProgramDetailInfo();
            }
        });

        askNetGetAdvertisements(ConstNumbers.AdvertisementType.Type_Enroll);
        askNetGetNotices(ConstNumbers.AdvertisementType.Type_Enroll);
        askNetGetProgramDetailInfo();
    }

    /**
     * Requests the program's details and shows them on success, or shows a toast on an error code.
     */
    private void askNetGetProgramDetailInfo() {
        if (programId == null) {
            Toast.makeText(getActivity(), "获取节目id信息失败", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("programid", programId);

            NetUtils.askNetGetInfoWithParam(getActivity(),
                    "http://203.0.113.17:8080/cctvgz/client/program/detail.do",
                    params, new MyBaseResponseHandler(getActivity()) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    // Failure and success both end the refresh, so the spinner stops either way.
                    // The isRefreshing check is there because the first load does not start from a
                    // pull.
                    if (pullToRefreshScrollView.isRefreshing()) {
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                }

                @Override
                public void onSuccess() {
                    if (pullToRefreshScrollView.isRefreshing()) {
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                    switch (code) {
                        case ConstNumbers.ClientResult.RESULT_OK:
                            // Only a non-null parse result is drawn. The log line below runs in
                            // both cases and records "null" when parsing fails.
                            program = JsonUtil.parseObject(content, Program.class);
                            System.out.println(program);
                            if (program != null) {
                                showProgramInfo();
                            }
                            LogUtils.logRecord("返回的节目信息为" + String.valueOf(program));

                            break;
                        default:
                            // Any code other than RESULT_OK leaves program and the current display
                            // unchanged.
                            Toast.makeText(getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
        }
    }


    /**
     * Rebuilds the session grid from program, resets the selection, loads the logo, and draws the
     * selected session.
     */
    protected void showProgramInfo() {
        if (program != null) {
            // With no sessions, the selection is cleared and the grid is hidden, so submitClick
            // refuses to enroll.
            if (program.getRecords() == null || program.getRecords().size() == 0) {
                selectedPosition = null;
                timeGridView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "该节目暂无可选的场次信息", Toast.LENGTH_SHORT).show();
            } else {
                timeGridView.setVisibility(View.VISIBLE);
                // Each load selects the first session again. If the user had picked the third
                // session, a refresh moves the selection back to position 0.
                selectedPosition = 0;
                updateRecord = program.getRecords();
                myGridAdapter = new MyGridAdapter();
                timeGridView.setAdapter(myGridAdapter);
            }

            // The logo path from the program is appended to the server base address.
            SysInfo.imageLoader.displayImage(
                    "http://203.0.113.17:8080/cctvgz" + program.getLogoPicPath(),
                    logoIv, SysInfo.options, new AnimateFirstDisplayListener(getActivity()));
            // This runs in both branches. With no sessions, it hides the session info block.
            showProgramRecordInfo();
        }
    }

    /**
     * Fills the address, contact, request and content-image views from the session at
     * selectedPosition, or hides the whole block.
     */
    private void showProgramRecordInfo() {
        if (selectedPosition == null) {
            programRecordInfoLl.setVisibility(View.GONE);
        } else {
            programRecordInfoLl.setVisibility(View.VISIBLE);
            ProgramUpdateRecords record;
            // Any failure while reading the session hides the block instead of drawing partial
            // data. This covers null records and a position past the end, for example position 3
            // in a list of two.
            try {
                record = program.getRecords().get(selectedPosition);
                if (record == null) {
                    programRecordInfoLl.setVisibility(View.GONE);
                    return;
                }
            } catch (Exception e) {
                programRecordInfoLl.setVisibility(View.GONE);
                return;
            }
            addressTv.setText(record.getRecordaddress());
            // The listeners capture this session. Each call replaces them, so taps always use the
            // session drawn last.
            final ProgramUpdateRecords finalRecord = record;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), MapGridActivity.class);
                    intent.putExtra(MapGridActivity.GOTO_PASS_LAT, finalRecord.getLat());
                    intent.putExtra(MapGridActivity.GOTO_PASS_LNG, finalRecord.getLng());
                    startActivity(intent);

                }
            });
            contactNameTv.setText(record.getContactname());
            contactPhoneTv.setText(record.getContactphone());
            contactPhoneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A call starts only for a non-empty number that passes MatchUtils.isPhone.
                    // ACTION_CALL dials directly rather than opening the dialer.
                    if (TextUtils.isEmpty(finalRecord.getContactphone()) || !MatchUtils.isPhone(finalRecord.getContactphone())) {
                        Toast.makeText(getActivity(), "获取电话号码失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalRecord.getContactphone()));
                        startActivity(intent);
                    }
                }
            });
            audienceRequestTv.setText(record.getAudiencerequest());
            // Without a content image path the web view is hidden. Otherwise the path is loaded
            // relative to the server root.
            if (TextUtils.isEmpty(record.getContentimgpath())) {
                imgContentWebView.setVisibility(View.GONE);
            } else {
                imgContentWebView.setVisibility(View.VISIBLE);
                imgContentWebView.loadUrl("http://203.0.113.17:8080/cctvgz/" + record.getContentimgpath());
            }
        }
    }


    /**
     * Reads the outer updateRecord and selectedPosition on every call, so notifyDataSetChanged is
     * enough to show a new selection.
     */
    public class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero cells until a list has been loaded.
            return updateRecord == null ? 0 : updateRecord.size();
        }

        @Override
        public ProgramUpdateRecords getItem(int position) {
            return updateRecord == null ? null : updateRecord.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. The item-click binding forwards only the position, so the id
            // is never read.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated on every call, so a colour from an earlier selection
            // never carries over to another cell.
            View timeView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.program_detail_grid_item, null);
            TextView tv = (TextView) timeView.findViewById(R.id.date_tv);
            ProgramUpdateRecords updateRecords = getItem(position);
            tv.setText(updateRecords.getRecordtime());
            // The selected cell gets red text. Every other cell gets a transparent background.
            if (selectedPosition == position) {
                tv.setTextColor(Color.RED);
            } else {
                timeView.setBackgroundColor(Color.TRANSPARENT);
            }
            return timeView;
        }
    }
}
