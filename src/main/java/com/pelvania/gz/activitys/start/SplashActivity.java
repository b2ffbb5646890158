/*
 * Chooses the launch route and shows a timed start advertisement. A first launch goes to
 * GuideActivity. Otherwise onCreate restores the last ad's time, picture path and detail path from
 * preferences. With no network it goes straight to MainActivity; with a network it asks the server
 * for a newer ad and saves a successful reply. showAdvInfo loads the picture, and when loading
 * ends advimageLoadComplete starts a one-second Timer whose task posts to handler. handler counts
 * time down to zero and then opens MainActivity. Tapping the countdown skips it, tapping the ad
 * opens its detail page, and onDestroy also calls stopTimer.
 */
package com.pelvania.gz.activitys.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.SysInfo;
import com.pelvania.gz.activitys.AdvDetailActivity;
import com.pelvania.gz.activitys.BaseActivity;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.activitys.SubMainActivity;
import com.pelvania.gz.utils.NetConnectUtils;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.linstener.AnimateFirstDisplayListener;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    @Bind(R.id.splash_time_count_tv)
    TextView timeCountTv;
    @Bind(R.id.splash_adv_iv)
    ImageView advIv;

    /**
     * Ad state restored in onCreate and replaced by a successful server reply. lastTime stays null
     * when no valid time was stored.
     */
    private String detailPath;
    private Long lastTime = null;
    private String picPath;


    @OnClick(R.id.splash_adv_iv)
    public void goToDetailInfoPage() {
        System.out.println("广告页点击   detailPath:"+detailPath);
        // With no detail path the tap is ignored and the countdown keeps running.
        if (!TextUtils.isEmpty(detailPath)) {
            // An http link opens in AdvDetailActivity. Any other value is treated as a path under
            // the server base and opened in SubMainActivity as an ad notice.
            if (detailPath.startsWith("http")){
                Intent intent=new Intent(this,AdvDetailActivity.class);
                intent.putExtra("isbegin", true);
                intent.putExtra("path", detailPath);
                startActivity(intent);
            }else{
                Intent introduceIntent = new Intent(this, SubMainActivity.class);
                introduceIntent.putExtra(SubMainActivity.OPERATE_TYPE, SubMainActivity.OPERATE_TYPE_ADVNOTICE);
                introduceIntent.putExtra("path", "http://203.0.113.17:8080/cctvgz/"+detailPath);
                introduceIntent.putExtra("isbegin", true);
                startActivity(introduceIntent);
            }
            // Stopping the timer before finish keeps a pending tick from also opening MainActivity
            // over the detail page.
            stopTimer();
            finish();
        }
    }

    /**
     * There is one Timer and one TimerTask per activity. A cancelled TimerTask cannot be scheduled
     * again, so the countdown runs at most once per instance.
     */
    protected Timer timer = new Timer();
    protected TimerTask task = new TimerTask() {

        @Override
        public void run() {
            // run executes on the Timer's own thread, so it only posts a message. handler was
            // created on the main thread with the activity, and it performs the view updates.
            handler.sendEmptyMessage(-1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 如果第一次进入应用，先进入引导页，第二次进入 直接进入splash启动页
        if (TextUtils.isEmpty(PreferenceUtils.getStringInfo(this, "isfirstin"))) {// 第一次为空
            Intent guideIntent = new Intent(this, GuideActivity.class);
            guideIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(guideIntent);
            finish();
        } else {
            setContentView(R.layout.splash);
            ButterKnife.bind(this);
            try {
                // parseLong throws on a missing or non-numeric stored time. All three values are
                // then reset to null, so a partial ad is never used.
                lastTime=Long.parseLong(PreferenceUtils.getStringInfo(this,PreferenceUtils.startAdvLastTime));
                picPath=PreferenceUtils.getStringInfo(this,PreferenceUtils.startAdvPicPath);
                detailPath=PreferenceUtils.getStringInfo(this,PreferenceUtils.startAdvDetailPath);
            } catch (Exception e) {
                lastTime=null;
                picPath=null;
                detailPath=null;
            }
            if (!NetConnectUtils.checkNetConnection(this)) {
                Toast.makeText(this, "您的手机没有联网", Toast.LENGTH_SHORT).show();
                // Both branches post with a 10 ms delay, so the work starts after onCreate has
                // returned and the layout is set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoMainActivity();
                    }
                }, 10L);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNewAdvInfo();
                    }
                }, 10L);
            }

            // Tapping the countdown skips the ad. The timer stops first so no later tick calls
            // gotoMainActivity a second time.
            timeCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("点击了");
                    stopTimer();
                    gotoMainActivity();
                }
            });
        }
    }


    private Handler handler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            // Each message is one elapsed second. Starting from 3, the first two ticks show 2 and
            // 1. The third reaches 0 and opens MainActivity, about three seconds after the picture
            // finished loading.
            time--;
            if (time==0){
                gotoMainActivity();
                stopTimer();
            }else{
                timeCountTv.setText(time+"  跳过");
                System.out.println("handler："+time);
            }
        };
    };

    /**
     * Seconds left in the countdown. advimageLoadComplete resets it to 3, and only handler
     * decrements it.
     */
    int time=3;

    private void getNewAdvInfo() {
        RequestParams params = new RequestParams();
        // Sends the stored ad's time, or null when none was stored.
        params.put("lasttime", lastTime);
        NetUtils.askNetGetInfoWithParam(this, "http://203.0.113.17:8080/cctvgz/client/adv/startadv.do", params, new MyBaseResponseHandler(SplashActivity.this) {
            @Override
            public void onSuccess() {
                // Only a RESULT_OK code replaces the ad. On other codes the ad restored in
                // onCreate is shown. The three fields are saved only after all of them parse.
                if (code == ConstNumbers.ClientResult.RESULT_OK) {
                   try{
                       System.out.println("启动液广告获取Wie："+content);
                       JSONObject jsonObject;
                       jsonObject = new JSONObject(content);
                       lastTime=jsonObject.getLong("time");
                       picPath=jsonObject.getString("picpath");
                       detailPath=jsonObject.getString("detailpath");
                       PreferenceUtils.setValue(SplashActivity.this,PreferenceUtils.startAdvLastTime,lastTime+"");
                       PreferenceUtils.setValue(SplashActivity.this,PreferenceUtils.startAdvPicPath,picPath);
                       PreferenceUtils.setValue(SplashActivity.this,PreferenceUtils.startAdvDetailPath,detailPath);
                    } catch (JSONException e) {
                     //缺少数据
                    }
                }
                // Runs after every success callback, whatever the code.
                showAdvInfo();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // A failed request skips the ad entirely.
                gotoMainActivity();
            }
        });
    }

    protected void showAdvInfo() {
        // The ad is shown only when both a picture path and a time are present. Otherwise the
        // splash goes straight to MainActivity.
        if (!StringUtils.isEmpty(picPath)){
            //有广告图片路径：
            if (lastTime!=null){
                // Both success and failure call advimageLoadComplete, so the countdown starts and
                // the image view appears even when the picture fails to load.
                SysInfo.imageLoader.displayImage("http://203.0.113.17:8080/cctvgz"+picPath, advIv, SysInfo.options, new AnimateFirstDisplayListener(this) {
                    @Override
                    protected void onloadComplete() {
                        super.onloadComplete();
                        advimageLoadComplete();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        advimageLoadComplete();
                    }
                });
            }else{
                gotoMainActivity();
            }
        }else{
            gotoMainActivity();
        }
    }

    private void advimageLoadComplete() {
        // Restarts the count at 3 seconds so the displayed number and the first tick agree.
        time=3;
        System.out.println("图片加载外出后的工作");
        advIv.setVisibility(View.VISIBLE);
        timeCountTv.setVisibility(View.VISIBLE);
        timeCountTv.setText(time+"  跳过");
        try {
            // scheduleAtFixedRate throws IllegalStateException when the task is already scheduled
            // or cancelled, or the timer is cancelled. The catch drops it, leaving any running
            // countdown unchanged.
            timer.scheduleAtFixedRate(task, 1000, 1000);
        } catch (Exception e) {
        }

    }

    /**
     * Leaving the splash (Back, or any path that finishes it) stops the countdown and its thread,
     * so no later tick opens MainActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    private void stopTimer() {
        // Cancelling the task stops further ticks, and cancelling the timer ends its thread. Both
        // calls may repeat without effect, which matters because exit paths and onDestroy each
        // call this.
        task.cancel();
        timer.cancel();
    }

    private void gotoMainActivity() {
        // MainActivity starts on top without flags, and finish removes the splash so Back cannot
        // return to it.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

}
