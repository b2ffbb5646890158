/*
 * Hosts four tab screens as fragments in one container and switches between them from a bottom
 * menu. It also runs startup work: a version check that may offer an update, push registration, a
 * background login and a connectivity prompt. The current tab is kept in the static startPos (0
 * main, 1 user center, 2 settings, 3 QQ). Click handlers set it, and onResume reads it, along with
 * any tab positions passed as string extras in the launch intent, to choose which fragment is
 * shown. Fragments are found again by fixed tags, so each is added once and afterwards only hidden
 * or shown.
 */
package com.pelvania.gz.activitys;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.fragments.QqFragment;
import com.pelvania.gz.fragments.SettingFragment;
import com.pelvania.gz.fragments.main.MainFragment;
import com.pelvania.gz.fragments.main.UserCenterFragment;
import com.pelvania.gz.service.UpdateService;
import com.pelvania.gz.utils.BPushUtils;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.Header;

public class MainActivity extends BaseActivity {

    /**
     * Lets other code reach the live instance statically; set in onCreate and cleared in onDestroy
     * only while it still refers to the instance being destroyed.
     */
    public static MainActivity mainActivity = null;

    @Bind(R.id.bottom_menu_center)
    protected LinearLayout centerLl;

    @Bind(R.id.bottom_menu_qq)
    protected LinearLayout qqLl;

    @Bind(R.id.bottom_menu_phone)
    protected LinearLayout phoneLl;
    @Bind(R.id.bottom_menu_setting)
    protected LinearLayout settingLl;
    @Bind(R.id.bottom_menu_main)
    protected LinearLayout mainLl;
    @Bind(R.id.main_container_ll)
    LinearLayout containerLl;

    /**
     * Being static, the selected tab survives recreation of this activity within the same process,
     * so onResume can restore the last tab chosen.
     */
    public static int startPos = 0;
    /**
     * Intent whose extras getStart reads; when null, getStart falls back to getIntent().
     */
    public static Intent intent = null;
    MainFragment mainFragment;
    SettingFragment settingFragment;
    UserCenterFragment userCenterFragment;
    QqFragment qqFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_layout);
        // Runs after setContentView so the bottom menu ids exist in the inflated layout.
        ButterKnife.bind(this);
        System.out.println(qqLl + "  " + phoneLl + "   " + settingLl + "  " + mainLl + "  " + centerLl);
        checkUpdate();
        BPushUtils.startBPushWork(this);
        operateLogin();
        // The prompt is only a dialog; the update check and login requests above have already been
        // issued whether or not a network is present.
        if (!isConn(this)) {
            setNetworkMethod(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the reference before this one is destroyed,
        // so only a matching reference is cleared.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("onRestart");
    }

    /**
     * Logs the user in silently with stored credentials and records whether the server marks the
     * user as an audience rater. Nothing is sent unless both the ID card number and the phone are
     * stored and non-empty.
     */
    private void operateLogin() {
        if (!TextUtils.isEmpty(PreferenceUtils.getStringInfo(this, PreferenceUtils.idCardNumber)) && !TextUtils.isEmpty(PreferenceUtils.getStringInfo(this, PreferenceUtils.phone))) {
            RequestParams params = new RequestParams();
            params.put("idcardnumber", PreferenceUtils.getStringInfo(this, PreferenceUtils.idCardNumber));
            params.put("phone", PreferenceUtils.getStringInfo(this, PreferenceUtils.phone));
            // Push channel and user ids are attached only once push registration info has been
            // saved, so an earlier launch logs in without them.
            if (PreferenceUtils.hasBPushInfo(this)) {
                params.put("bchannelid", PreferenceUtils.getStringInfo(this, PreferenceUtils.bChannelId));
                params.put("buserid", PreferenceUtils.getStringInfo(this, PreferenceUtils.bUserId));
                params.put("devicetype", "android");
            }
            NetUtils.askNetGetInfoWithParam(this, "http://203.0.113.17:8080/cctvgz/client/user/operate/login.do", params, new MyBaseResponseHandler(this) {
                @Override
                public void onSuccess() {
                    // Any other result code leaves the stored audience-rater flag unchanged.
                    if (code == ConstNumbers.ClientResult.RESULT_OK) {
                        // The response content is parsed as a JSON object, and its isAudienceRater
                        // entry becomes the stored preference flag.
                        Map userInfos = (Map) JSONObject.parse(content);
                        Integer audientorId = (Integer) userInfos.get("id");
                        Boolean isAudientor = (Boolean) userInfos.get("isAudienceRater");
                        PreferenceUtils.setBooleanValue(MainActivity.this, PreferenceUtils.isAudientor, isAudientor);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("mainactivity   onactivityresult");
    }

    /**
     * Makes sure all four fragments are attached, then shows the one chosen by startPos and hides
     * the rest in a single transaction. The transaction is committed with state loss allowed, so
     * it still runs after the activity state has been saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // getStart runs first so that positions passed in the intent override startPos before the
        // switch below reads it.
        getStart();
        System.out.println("Main activity onResume   " + startPos);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // These tags must match the ones used in the click handlers, case included, or a second
        // copy of a fragment would be added to the container.
        mainFragment = (MainFragment) fm.findFragmentByTag("mainfragment");
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            fragmentTransaction.add(R.id.main_container_ll, mainFragment, "mainfragment");
        }
        settingFragment = (SettingFragment) fm.findFragmentByTag("settingfragment");
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
            fragmentTransaction.add(R.id.main_container_ll, settingFragment, "settingfragment");
        }
        qqFragment = (QqFragment) fm.findFragmentByTag("QqFragment");
        if (qqFragment == null) {
            qqFragment = new QqFragment();
            fragmentTransaction.add(R.id.main_container_ll, qqFragment, "QqFragment");
        }
        userCenterFragment = (UserCenterFragment) fm.findFragmentByTag("userCenterFragment");
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
            fragmentTransaction.add(R.id.main_container_ll, userCenterFragment, "userCenterFragment");
        }
        // Publishes the current user center instance through a static field of UserCenterFragment.
        UserCenterFragment.userCenterFragment = userCenterFragment;

        // Only 0 to 3 are handled; any other startPos leaves the transaction uncommitted,
        // including any fragments just added. Example: startPos 2 hides main, user center and QQ
        // and shows settings.
        switch (startPos) {
            case 0:
                System.out.println("0  设置与显示");
                fragmentTransaction.hide(userCenterFragment).hide(settingFragment).hide(qqFragment).show(mainFragment).commitAllowingStateLoss();
                break;
            case 1:
                System.out.println("1  设置与显示");
                fragmentTransaction.hide(mainFragment).hide(settingFragment).hide(qqFragment).show(userCenterFragment).commitAllowingStateLoss();
                break;
            case 2:
                System.out.println("2  设置与显示");
                fragmentTransaction.hide(userCenterFragment).hide(mainFragment).hide(qqFragment).show(settingFragment).commitAllowingStateLoss();
                break;
            case 3:
                System.out.println("显示qq界面");
                fragmentTransaction.hide(userCenterFragment).hide(mainFragment).hide(settingFragment).show(qqFragment).commitAllowingStateLoss();
                break;

        }
    }


    /**
     * Copies tab positions from string extras of the stored intent: maps sets startPos,
     * ucenterfstartpos sets UserCenterFragment.startPos, and mainfstartpos sets
     * MainFragment.startPos. Each extra is parsed in its own try, so a missing extra (parseInt of
     * null throws) or a non-numeric one is skipped without affecting the others.
     */
    private void getStart() {
        int p = 0;
        if (intent == null) {
            intent = getIntent();
        }
        try {
            p = Integer.parseInt(intent.getStringExtra("maps"));
            // -1 means keep the current position; for example maps "3" opens the QQ tab, while
            // "-1" leaves startPos as it was.
            if (p != -1) {
                startPos = p;
            }
        } catch (Exception e) {

        }
        try {
            System.out.println("usercenterstartpos:" + intent.getStringExtra("ucenterfstartpos"));
            p = Integer.parseInt(intent.getStringExtra("ucenterfstartpos"));
            if (p != -1) {
                UserCenterFragment.startPos = p;
                System.out.println("MainActivity设置我的页面位置为abc：" + p);
            }
        } catch (Exception e) {

        }
        try {
            p = Integer.parseInt(intent.getStringExtra("mainfstartpos"));
            if (p != -1) {
                MainFragment.startPos = p;
            }
        } catch (Exception e) {

        }
        // Cleared so that the next resume reads getIntent() again, unless a different intent has
        // been stored here before then.
        intent = null;
    }

    private long lastTime = 0;

    /**
     * Back works as double-press-to-exit. A press more than a second after the previous one only
     * records the time and shows a toast. A press within 1000 ms resets the tab to main, drops the
     * fragment fields and ends the process.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastTime starts at 0, so the first press always takes the toast branch. Example:
            // presses at t and t+600 ms exit; presses at t and t+1500 ms just show the toast again
            // and restart the window.
            if (System.currentTimeMillis() - lastTime < 1000) {
                startPos = 0;
                mainFragment = null;
                userCenterFragment = null;
                qqFragment = null;
                settingFragment = null;
                FragmentManager fm = getSupportFragmentManager();
                fm.getFragments().clear();
                System.exit(0);
                finish();
            } else {
                lastTime = System.currentTimeMillis();
                Toast.makeText(this, "再次点击退出观众网", Toast.LENGTH_SHORT).show();
                // Returning true consumes the press, so default back handling does not finish the
                // activity.
                return true;
            }
        }
        // Other keys return false and are left to default handling.
        return false;
    }


    /**
     * Switches to the QQ tab by showing the qqFragment field that onResume set up and hiding the
     * other three.
     */
    @OnClick({R.id.bottom_menu_qq})
    public void qqMenuSelect() {
        startPos = 3;
        System.out.println("centerClick  starpos=" + startPos);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        UserCenterFragment userCenterFragment = (UserCenterFragment) fm.findFragmentByTag("userCenterFragment");
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
            fragmentTransaction.add(R.id.main_container_ll, userCenterFragment, "userCenterFragment");
        }
        UserCenterFragment.userCenterFragment = userCenterFragment;
        // Each hide sits in its own try, so an exception while hiding one fragment still lets the
        // others be hidden and the chosen one shown.
        try {
            fragmentTransaction.hide(settingFragment);
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            fragmentTransaction.hide(userCenterFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fragmentTransaction.hide(mainFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragmentTransaction.show(qqFragment).commit();
    }

    /**
     * Switches to the user center tab, reusing the tagged fragment or adding one if absent, and
     * republishes it through UserCenterFragment.userCenterFragment just as onResume does.
     */
    @OnClick({R.id.bottom_menu_center})
    public void centerClick() {
        startPos = 1;
        System.out.println("centerClick  starpos=" + startPos);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        UserCenterFragment userCenterFragment = (UserCenterFragment) fm.findFragmentByTag("userCenterFragment");
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
            fragmentTransaction.add(R.id.main_container_ll, userCenterFragment, "userCenterFragment");

        }
        UserCenterFragment.userCenterFragment = userCenterFragment;

        try {
            fragmentTransaction.hide(settingFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fragmentTransaction.hide(qqFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fragmentTransaction.hide(mainFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragmentTransaction.show(userCenterFragment).commitAllowingStateLoss();
    }

    /**
     * Opens the dialer with a fixed number filled in; ACTION_DIAL leaves the call for the user to
     * confirm, and neither startPos nor the shown tab changes.
     */
    @OnClick({R.id.bottom_menu_phone})
    public void phoneMenuClick() {
        System.out.println("phoneclick");
        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }


    /**
     * Switches to the settings tab, reusing the tagged fragment or adding a new one; the fragments
     * it hides are the fields set in onResume.
     */
    @OnClick({R.id.bottom_menu_setting})
    public void settingMenuClick() {
        startPos = 2;
        System.out.println("settingMenuClick  starpos=" + startPos);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        SettingFragment settingFragment = (SettingFragment) fm.findFragmentByTag("settingfragment");
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
            fragmentTransaction.add(R.id.main_container_ll, settingFragment, "settingfragment");

        }

        try {
            fragmentTransaction.hide(qqFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fragmentTransaction.hide(userCenterFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fragmentTransaction.hide(mainFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragmentTransaction.show(settingFragment).commitAllowingStateLoss();
    }

    /**
     * Switches to the main tab, which is also the tab onResume shows by default.
     */
    @OnClick({R.id.bottom_menu_main})
    public void mainMenuClick() {
        startPos = 0;
        System.out.println("mainMenuClick  starpos=" + startPos);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        MainFragment mainFragment = (MainFragment) fm.findFragmentByTag("mainfragment");
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            fragmentTransaction.add(R.id.main_container_ll, mainFragment, "mainfragment");
        }
        try {
            fragmentTransaction.hide(settingFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            fragmentTransaction.hide(userCenterFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fragmentTransaction.hide(qqFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragmentTransaction.show(mainFragment).commitAllowingStateLoss();
    }


    /**
     * Returns the installed versionName; if the package lookup fails it returns a fixed error text
     * instead, and checkUpdate sends that text as the version.
     */
    private String getVersion() {

        PackageManager pm = getPackageManager();
        String versionName = "";
        try {
            PackageInfo packinfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "版本号错误";
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 检查版本更新
     */
    protected void checkUpdate() {
        // Sends the current version name; only a RESULT_OK reply with non-empty content brings up
        // the update dialog, while other result codes show nothing and failures go to the base
        // handler.
        RequestParams params = new RequestParams();
        params.put("version", getVersion());
        NetUtils.askNetGetInfoWithParam(this, "http://203.0.113.17:8080/cctvgz/client/update/android/checkupdate.do", params, new MyBaseResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

            }

            @Override
            public void onSuccess() {

                switch (code) {
                    case ConstNumbers.ClientResult.RESULT_OK:
                        if (!TextUtils.isEmpty(content)) {
                            showUpdateDialog(content, message);
                        }
                        break;
                }

            }
        });
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(String newPath, String message) {

        // Choosing update starts UpdateService with a fixed download address in its path extra;
        // cancel just closes the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setTitle("软件升级")
                .setMessage("发现新版本,建议立即更新使用.")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //开启更新服务UpdateService
                        Intent updateIntent = new Intent(MainActivity.this, UpdateService.class);
                        updateIntent.putExtra("path", "http://203.0.113.17:8080/cctvgz/client/update/android/download.do");
                        startService(updateIntent);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alert.create().show();
    }


    /**
     * True only when an active network exists and reports itself available; with no active network
     * the result is false.
     */
    public static boolean isConn(Context context) {
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
        }
        return bisConnFlag;
    }

    /**
     * Static so it can be called with any context, but that context builds the dialog, so it must
     * be able to show one, as the activity passed from onCreate can.
     */
    public static void setNetworkMethod(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Newer platforms open the screen through the public settings action;
                        // older ones address the wireless settings activity directly by package
                        // and class name with a VIEW action.
                        Intent intent = null;
                        // API大于10，即3.0或以上版本
                        if (Build.VERSION.SDK_INT > 10) {
                            intent = new Intent(
                                    Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        context.startActivity(intent);
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


}
