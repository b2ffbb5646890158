/*
 * Builds the settings screen: a push toggle, a cache location chooser, an update check, rating,
 * feedback, and introduction and help pages. onActivityCreated calls initView after onCreateView
 * has filled the inherited view field; initView binds every row to one click listener, shows the
 * stored cache location, runs a silent update check and requests the help and introduction page
 * paths. Those paths arrive asynchronously and stay null until that request succeeds, so until
 * then the two rows only show a no-information toast. The cache location is kept as a preference
 * holding the chosen list index.
 */
package com.pelvania.gz.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.SubMainActivity;
import com.pelvania.gz.activitys.operate.EvaluationActivity;
import com.pelvania.gz.activitys.operate.OpinionActivity;
import com.pelvania.gz.fragments.base.BaseFragment;
import com.pelvania.gz.service.UpdateService;
import com.pelvania.gz.utils.BPushUtils;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class SettingFragment extends BaseFragment {
	public static final String TAG = "settingfragment";
	private RelativeLayout cachePath;
	private RelativeLayout changeSkin;
	private RelativeLayout update;
	private RelativeLayout praise;
	private RelativeLayout opinion;
	private RelativeLayout introuduce;
	private RelativeLayout help;
	private TextView newVersionRemindTv;
	private TextView cachePath_show_tv;
	private ImageView push;

	/**
	 * Dispatches every row click by view id.
	 */
	private View.OnClickListener itemOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fragment_setting_push_iv:// 推送
				// Switches the icon, the stored push flag and the push work together to the
				// opposite of what checkGetPush reports now, so the three stay in step and the
				// next click flips them back.
				if (BPushUtils.checkGetPush(getActivity())) {
					push.setImageResource(R.drawable.off);
					BPushUtils.setBPushFlag(getActivity(), false);
					BPushUtils.stopBPushWork(getActivity());
				} else {
					push.setImageResource(R.drawable.on);
					BPushUtils.setBPushFlag(getActivity(), true);
					BPushUtils.startBPushWork(getActivity());
				}
				break;

			case R.id.fragment_setting_cachepath_rl:// 缓存位置
				selectPath();
				break;

			case R.id.fragment_setting_update_rl:// 版本更新
				// true marks a user-initiated check, which shows toasts or the update dialog
				// instead of only setting the remind text.
				checkUpdate(true);
				break;

			case R.id.fragment_setting_praise_rl:// 评分
				Intent evalateIntent = new Intent(getActivity(),
						EvaluationActivity.class);
				startActivity(evalateIntent);
				break;
			case R.id.fragment_setting_opinion_rl:// 反馈意见
				Intent opinionIntent = new Intent(getActivity(),
						OpinionActivity.class);
				startActivity(opinionIntent);
				break;
			case R.id.fragment_setting_introduce_rl:// 介绍
				// Null until getSettingInfos has finished with an OK code and a parsable body.
				if (introducePagePath != null) {
					Intent introduceIntent = new Intent(getActivity(),
							SubMainActivity.class);
					introduceIntent.putExtra(SubMainActivity.OPERATE_TYPE, SubMainActivity.OPERATE_TYPE_ADVNOTICE);
					introduceIntent.putExtra("path", introducePagePath);
					startActivity(introduceIntent);
				} else
					Toast.makeText(getActivity(), "暂无该信息", Toast.LENGTH_SHORT)
							.show();

				break;
			case R.id.fragment_setting_help_rl:
				if (helpPagePath != null) {
					Intent helpIntent = new Intent(getActivity(),
							SubMainActivity.class);
					helpIntent.putExtra(SubMainActivity.OPERATE_TYPE, SubMainActivity.OPERATE_TYPE_ADVNOTICE);
					helpIntent.putExtra("path", helpPagePath);
					startActivity(helpIntent);
				} else
					Toast.makeText(getActivity(), "暂无该信息", Toast.LENGTH_SHORT)
							.show();
				break;// 帮助
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_setting_layout, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	protected void initView() {
		push = (ImageView) view.findViewById(R.id.fragment_setting_push_iv);
		// The icon starts in the state the push check reports, matching the state the toggle flips
		// from.
		if (BPushUtils.checkGetPush(getActivity()))
			push.setImageResource(R.drawable.on);
		else
			push.setImageResource(R.drawable.off);
		cachePath = (RelativeLayout) view
				.findViewById(R.id.fragment_setting_cachepath_rl);
		changeSkin = (RelativeLayout) view
				.findViewById(R.id.fragment_setting_skin_rl);
		update = (RelativeLayout) view
				.findViewById(R.id.fragment_setting_update_rl);
		praise = (RelativeLayout) view
				.findViewById(R.id.fragment_setting_praise_rl);
		opinion = (RelativeLayout) view
				.findViewById(R.id.fragment_setting_opinion_rl);
		introuduce = (RelativeLayout) view
				.findViewById(R.id.fragment_setting_introduce_rl);
		help = (RelativeLayout) view
				.findViewById(R.id.fragment_setting_help_rl);
		newVersionRemindTv = (TextView) view
				.findViewById(R.id.setting_newversion_remind_tv);
		cachePath_show_tv = (TextView) view
				.findViewById(R.id.cachepath_show_tv);
		// Shows the raw stored value first; setCacheLocation below replaces it with a readable
		// label.
		cachePath_show_tv.setText(PreferenceUtils.getStringInfo(
				getActivity(), PreferenceUtils.cachePath));

		push.setOnClickListener(itemOnclick);
		cachePath.setOnClickListener(itemOnclick);
		changeSkin.setOnClickListener(itemOnclick);
		update.setOnClickListener(itemOnclick);
		praise.setOnClickListener(itemOnclick);
		opinion.setOnClickListener(itemOnclick);
		introuduce.setOnClickListener(itemOnclick);
		help.setOnClickListener(itemOnclick);
		// These run on every view creation; the two network calls answer later through their
		// handlers, so the remind text and page paths fill in afterwards.
		setCacheLocation();
		checkUpdate(false);
		getSettingInfos();
	}

	private void setCacheLocation() {
		String cachePath = PreferenceUtils.getStringInfo(getActivity(),
				PreferenceUtils.cachePath);
		// Empty or "1" means SD card, any other value means phone. Example: picking the first
		// dialog item stores "0" and the label reads phone; picking the second stores "1" and it
		// reads SD card, as it also does when nothing was ever stored.
		if (TextUtils.isEmpty(cachePath) || cachePath.equals("1"))
			cachePath_show_tv.setText("SD卡");
		else
			cachePath_show_tv.setText("手机");
	}

	/**
	 * Index order matters: selectPath stores the index, and setCacheLocation treats "1", the
	 * second entry, as the SD card.
	 */
	final String[] item = new String[] { "手机", "SD卡" };

	public void selectPath() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
				.setTitle("选择缓存的位置").setItems(item,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// which is the tapped index, saved as its decimal string, so index
								// 1 becomes "1".
								cachePath_show_tv.setText(item[which]);
								PreferenceUtils.setValue(getActivity(),
										PreferenceUtils.cachePath,
										which + "");

								dialog.dismiss();
							}

						});
		dialog.show();

	}

	private String helpPagePath = null, introducePagePath = null;

	/** 获取设置页面信息 **/
	private void getSettingInfos() {
		RequestParams params = new RequestParams();
		NetUtils.askNetGetInfoWithParam(getActivity(),
				"http://203.0.113.17:8080/cctvgz/client/setting/setting.do", params,
				new MyBaseResponseHandler(getActivity()) {

					@Override
					public void onSuccess() {
						System.out.println("设置页面返回结果为：" + content);
						switch (code) {
						case ConstNumbers.ClientResult.RESULT_OK: {
							try {
								// On RESULT_OK content holds the response body; each page path is
								// the fixed server base joined with the relative value the server
								// returns.
								JSONObject jsonObject = new JSONObject(content);
								helpPagePath = "http://203.0.113.17:8080/cctvgz/"
										+ jsonObject.getString("helppage");
								// helppage is read first, so if introducepage is missing getString
								// throws, the exception is swallowed and only the help path is
								// set; if helppage is missing, neither is set.
								introducePagePath = "http://203.0.113.17:8080/cctvgz/"
										+ jsonObject
												.getString("introducepage");

							} catch (Exception e) {
							}
							break;
						}
						default:
							break;
						}
					}
				});

	}

	/**
	 * false, from initView, only marks the remind text when a newer version exists; true shows a
	 * toast when there is no update or the code is not OK, or otherwise the update dialog.
	 */
	protected void checkUpdate(final boolean isPressed) {
		System.out.println("设置寂寞检查更新");
		RequestParams params = new RequestParams();
		// The current versionName is sent with the request; an OK reply with empty content means
		// no newer version.
		params.put("version", getVersion());
		NetUtils.askNetGetInfoWithParam(getActivity(),
				"http://203.0.113.17:8080/cctvgz/client/update/android/checkupdate.do", params,
				new MyBaseResponseHandler(getActivity()) {
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Failure handling is left to the base handler; no toast is shown here in
						// either mode.
						super.onFailure(statusCode, headers, responseBody, error);
					}

					@Override
					public void onSuccess() {
						switch (code) {
						case ConstNumbers.ClientResult.RESULT_OK:
							// On an OK reply with no update, the silent check leaves the remind
							// text unchanged.
							if (TextUtils.isEmpty(content)) {
								if (isPressed)
									Toast.makeText(getActivity(), "当前为最新版本",
											Toast.LENGTH_SHORT).show();
							} else {
								if (isPressed)
									showUpdateDialog(content, message);
								else
									newVersionRemindTv.setText("存在新版本");
							}
							break;
						default:
							// Any non-OK code is shown to a user-initiated check the same way as
							// no update.
							if (isPressed)
								Toast.makeText(getActivity(), "当前为最新版本",
								Toast.LENGTH_SHORT).show();
						}

					}
				});

	}

	/**
	 * Confirming starts UpdateService with the fixed download endpoint and hides the remind text;
	 * cancelling keeps it visible with the new-version notice.
	 */
	private void showUpdateDialog(String newPath, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent updateIntent = new Intent(getActivity(),
								UpdateService.class);
						updateIntent.putExtra("path",
								"http://203.0.113.17:8080/cctvgz/client/update/android/download.do");
						getActivity().startService(updateIntent);
						newVersionRemindTv.setVisibility(View.GONE);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						newVersionRemindTv.setVisibility(View.VISIBLE);
						newVersionRemindTv.setText("存在新版本");
						dialog.dismiss();
					}
				});
		alert.create().show();
	}

	/**
	 * Reads this app's versionName from the package manager; if the package lookup fails, the
	 * stack trace is printed and a fixed error text is returned and sent as the version parameter.
	 */
	private String getVersion() {
		PackageManager pm = getActivity().getPackageManager();
		String versionName = null;
		try {
			PackageInfo packinfo = pm.getPackageInfo(getActivity()
					.getPackageName(), 0);
			versionName = packinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "版本号错误";
		}
		return versionName;
	}

}
