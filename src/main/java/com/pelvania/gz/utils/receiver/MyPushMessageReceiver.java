/*
 * Receives push-service callbacks. On a successful bind it saves the push user and channel ids
 * and, if the user id, phone and id card number are already stored, uploads them to the login
 * endpoint. Pass-through messages are parsed as JSON holding a title, a description and
 * custom_content.type, and the type decides which MainActivity screen a status-bar notification
 * opens. The tag and unbind callbacks only log, while the click and arrival handlers also try to
 * parse custom content.
 */
package com.pelvania.gz.utils.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送接收类继承 PushMessageReceiver
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
    /** TAG to Log */
    public static final String TAG = MyPushMessageReceiver.class
            .getSimpleName();
    /**
     * Set in onBind just before askNetSetId, which reads it instead of taking a parameter. It
     * stays null until a bind arrives with both ids non-empty.
     */
    private Context context;
    
    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。
     *  如果您需要用单播推送，需要把这里获取的channel
     * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id。errorCode非0时为null
     * @param userId
     *            应用user id。errorCode非0时为null
     * @param channelId
     *            应用channel id。errorCode非0时为null
     * @param requestId
     *            向服务端发起的请求id。在追查问题时有用；
     * @return none
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "baipush  onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        System.out.println("百度云绑定成功了"+responseString);
        // Both ids must be non-empty to be saved, and the upload further needs errorCode 0. A
        // nonzero errorCode with non-empty ids still saves them but sends nothing.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(channelId)) {
        	PreferenceUtils.setValue(context, PreferenceUtils.bUserId, userId);
        	PreferenceUtils.setValue(context, PreferenceUtils.bChannelId, channelId);
        	//百度推送ID和账号匹配
        	this.context = context;
        	if(errorCode==0){
        		askNetSetId();
        	}
		}
    }
    
    //网络请求上传百度推送信息
	private void askNetSetId(){
		// Nothing is sent unless the user id, phone and id card number are all stored. The user id
		// only gates the request and is not itself sent.
		if(PreferenceUtils.getStringInfo(context, PreferenceUtils.userId)!=null&&
				PreferenceUtils.getStringInfo(context, PreferenceUtils.phone)!=null&&
				PreferenceUtils.getStringInfo(context, PreferenceUtils.idCardNumber)!=null){
			RequestParams params = new RequestParams();
			params.put("idcardnumber",PreferenceUtils.getStringInfo(context, PreferenceUtils.idCardNumber)); 
			params.put("phone",PreferenceUtils.getStringInfo(context, PreferenceUtils.phone)); 
			// The push fields are added only when hasBPushInfo reports stored push info; otherwise
			// the request carries just the id card number and phone.
			if(PreferenceUtils.hasBPushInfo(context)){
				//插入百度推送信息
				params.put("bchannelid", PreferenceUtils.getStringInfo(context, PreferenceUtils.bChannelId)); 
				params.put("buserid", PreferenceUtils.getStringInfo(context, PreferenceUtils.bUserId)); 
				params.put("devicetype", "android"); 
			}
			// The base handler deals with status and token errors through toasts, and the empty
			// onSuccess means a good reply has no further effect.
			NetUtils.askNetGetInfoWithParam(context,"http://203.0.113.10:8080/cctvgz/client/user/operate/login.do", params, new MyBaseResponseHandler(context) {
				@Override
				public void onSuccess() {
				}
			});
		}
	}

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "百度  透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);
    	try {
			// The message itself must be JSON; customContentString is not parsed here. Any missing
			// key, such as title or custom_content.type, throws and no notification is posted.
			JSONObject jsonObject = new JSONObject(message);
			String title  = jsonObject.getString("title");
			String description  = jsonObject.getString("description");
			JSONObject  resultObject = jsonObject.getJSONObject("custom_content");
			// Type selects the intent extras. For example, type 3 leads to an intent with maps "1"
			// and ucenterfstartpos "2".
			Integer type = resultObject.getInt("type");
			System.out.println("返回数据为："+title+"    "+description+"    "+type);
			createNotification(context, title, description, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 自定义消息
     * 显示普通通知
     * @param context 上下文环境
     */
    public static void createNotification(Context context,String title,String message,Integer type) {
        // Builds the notification with the older Notification constructor and the
        // setLatestEventInfo call.
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(
                R.drawable.logo, "",
                System.currentTimeMillis());
        notification.icon = R.drawable.logo;
        //设置跳转页面中相关参数
        Intent updateIntent = null;
        try {
            // Each handled type from 2 to 8 builds a MainActivity intent with a maps extra and one
            // start-position extra. Types 2 and 6, 3 and 8, and 4 and 7 produce identical extras.
            // Type 5 alone sets maps "0" and uses mainfstartpos.
            switch (type) {//类型：1 行程提醒，2申请成功  3申请拒绝  4保修预约成功  5保修预约后撤销 6转让申请成功  7转让申请不成功  8过户成功  9退款成功
                case 2:
                    updateIntent = new Intent(context,
                            MainActivity.class);
                    updateIntent.putExtra("maps", "1");
                    updateIntent.putExtra("ucenterfstartpos", "0");
                    System.out.println("百度推送申请增票成功2");
                    break;
                case 3:
                    updateIntent = new Intent(context,
                            MainActivity.class);
                    updateIntent.putExtra("maps", "1");
                    updateIntent.putExtra("ucenterfstartpos", "2");
                    System.out.println("百度推送申请增票成功3");
                    break;
                case 4:
                    updateIntent = new Intent(context,
                            MainActivity.class);
                    updateIntent.putExtra("maps", "1");
                    updateIntent.putExtra("ucenterfstartpos", "1");
                    System.out.println("百度推送申请增票成功4");
                    break;
                case 5:
                    updateIntent = new Intent(context,
                            MainActivity.class);
                    updateIntent.putExtra("maps", "0");
                    updateIntent.putExtra("mainfstartpos", "1");
                    System.out.println("百度推送申请增票成功5");
                    break;
                case 6:
                    updateIntent = new Intent(context,
                            MainActivity.class);
                    updateIntent.putExtra("maps", "1");
                    updateIntent.putExtra("ucenterfstartpos", "0");
                    System.out.println("百度推送申请增票成功6");
                    break;
                case 7:
                    updateIntent = new Intent(context,
                            MainActivity.class);
                    updateIntent.putExtra("maps", "1");
                    updateIntent.putExtra("ucenterfstartpos", "1");
                    System.out.println("百度推送申请增票成功7");
                    break;
                case 8:
                    updateIntent = new Intent(context,
                            MainActivity.class);
                    updateIntent.putExtra("maps", "1");
                    updateIntent.putExtra("ucenterfstartpos", "2");
                    System.out.println("百度推送申请增票成功8");
                    break;

            }
            // Types outside 2 to 8, such as 1 and 9 from the list above, leave the intent null and
            // return before anything is posted.
            if (updateIntent==null) {
                System.out.println("message    "+"updateIntent为空");
                return;
            }
            // PendingIntent.getActivity starts the activity outside any existing activity, which
            // requires NEW_TASK. CLEAR_TOP brings an existing MainActivity to the front instead of
            // stacking another copy.
            updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The intent is also stored in MainActivity's static intent field, but only while the
            // static mainActivity reference is non-null.
            if (MainActivity.mainActivity!=null) {
				System.out.println("*****************设置为当前intent****************"+updateIntent.getStringExtra("ucenterfstartpos"));
				MainActivity.intent = updateIntent;
			}
        } catch (Exception e) {
            System.out.println("message    "+"出现异常"); 
        }
        notification.tickerText = message;
        // AUTO_CANCEL removes the entry when it is tapped, and ONGOING_EVENT marks it as ongoing
        // so clearing all notifications does not remove it.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        System.out.println(updateIntent.getExtras().keySet());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so each new push
        // overwrites the extras of the previous one.
        PendingIntent updatePendingIntent = PendingIntent.getActivity(context,
                0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, title, message,
                updatePendingIntent);
        // The fixed id 1 means a newer push replaces the notification already shown rather than
        // adding a second one.
        notificationManager.notify(1, notification);
    }
   

    /**
     * 接收通知点击的函数。注：推送通知被用户点击前，应用无法通过接口获取通知的内容。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "baipush  通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        
        Log.d(TAG, notifyString);

        // 自定义内容获取方式，mykey对应透传消息推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /* 
     * 接收通知到达的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "baipush  onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.d(TAG, notifyString);
        // 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // Tag callbacks only log, so neither errorCode nor the tag lists change any state.
        String responseString = "baipush  onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

    }

    /**
     * delTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "baipush  onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

    }

    /**
     * listTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示列举tag成功；非0表示失败。
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "baipush  onListTags errorCode=" + errorCode
                + " tags=" + tags;
        Log.d(TAG, responseString);

    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Unbinding only logs; the push ids saved in preferences during onBind are left as they
        // were.
        String responseString = "baipush  onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);
    }
}
