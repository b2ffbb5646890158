/*
 * Base handler for async HTTP calls. It stops the shared progress dialog, requires status 200,
 * decodes the body as UTF-8 and parses the JSON envelope into the protected code, content and
 * message fields. Only then does it call the abstract onSuccess(), so subclasses read those fields
 * there instead of receiving arguments.
 */
package com.pelvania.gz.utils.net;

import android.content.Context;
import android.widget.Toast;

import com.pelvania.gz.utils.NetAskProcessDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的网络接口处理
 */
public abstract class MyBaseResponseHandler extends AsyncHttpResponseHandler {
	private Context context;
	protected String result = null;
	protected Integer code = null;
	protected JSONObject jsonObject = null;
	/**
	 * Set only when the reply has the matching key, so on a fresh handler they otherwise stay
	 * null.
	 */
	protected String content = null;
	protected String message = null;
	
	
	public MyBaseResponseHandler(Context context) {
		this.context = context;
	}
	
	//请求失败
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		NetAskProcessDialog.getInstance().stopNetAskingProcess();//停止网络进度
		HttpResponseStatusUtils.giveResponseAccordingResponseCode(statusCode, context);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		NetAskProcessDialog.getInstance().stopNetAskingProcess();//停止网络进度
		// Other success statuses, such as 204, stop here with a generic toast and never reach
		// onSuccess().
		if(statusCode!=200){
			Toast.makeText(context, "出现未知错误", Toast.LENGTH_SHORT).show();
			return;
		}
		
		try {
			result = new String(responseBody,"utf-8");
			if(context != null){
					System.out.println(context.getClass().getSimpleName()+"   " +result);
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			Toast.makeText(context, "获取的数据转码失败", Toast.LENGTH_SHORT).show();
		}
		
		try {
			jsonObject = new JSONObject(result);
			//得到key
			code = jsonObject.getInt("code");
			if(jsonObject.has("content")){
				content = jsonObject.getString("content");
			}
			if(jsonObject.has("message")){
				message = jsonObject.getString("message");
			}
			// A reply carrying code 401 shows a token toast and skips onSuccess().
			if(code==401){
				Toast.makeText(context, "请携带正确的token信息", Toast.LENGTH_SHORT).show();	
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Called with status 200, which the status toast helper does not map. A body that is
			// not the expected JSON therefore ends with only the dialog stopped.
			onFailure(statusCode, headers, responseBody, e);//不是约定的JSON：按请求失败处理
			return;
		}
		onSuccess();
	}
	
	public abstract void onSuccess();
}
