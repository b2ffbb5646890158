/*
 * Keeps one process-wide manager that lazily creates the WXAPI object and checks whether the
 * installed client's supported API level is high enough. It also turns a JSON payment credential
 * into a PayReq sent to the client. checkCanUse and pay can be called in either order, because
 * each creates the API object if it is still null.
 */
package com.pelvania.gz.utils.pay.weipay;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.pelvania.gz.utils.JsonUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付管理
 */
public class WeiPayManager {
	private Handler handler = null;
	private Context context = null;
	// 微信共享管理类
	private IWXAPI msgApi = null;
	// 微信支付的  App id web    https://open.weixin.qq.com/ 
	//观众席的应用申请的app id
	public static String appid = "YOUR_WECHAT_APP_ID";
	
	
	private PayReq req;
	// 单例模式
	private static WeiPayManager instance = null;
	
	private WeiPayManager(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 *单例模式获得WeiPayManager对象
	 * @param context
	 * @param handler
	 * @return
	 */
	public static WeiPayManager getInstance(Context context,Handler handler) {
		// Only the first call's context and handler are kept; arguments passed to later calls are
		// ignored.
		if (instance == null) {
			instance = new WeiPayManager(context,handler);
		}
		return instance;
	}
	
	
	/**
	 * 判断版本是否支持微信支付
	 * @return  是否支持
	 */
	public boolean checkCanUse(){
		if (msgApi==null) {
			msgApi = WXAPIFactory.createWXAPI(context, null);
		}
		// 微信客户端支持支付的最低API版本
		if (msgApi.getWXAppSupportAPI() >= 570425345) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * 进行调用微信客户端进行支付
	 * @param payInfo 支付凭据的JSON字符串
	 * @return 是否已发起支付请求
	 */
	public boolean pay(String  payInfo) {
			System.out.println("微信支付返回结果为："+payInfo);
			WeiPayResult result = JsonUtil.parseObject(payInfo,WeiPayResult.class);// 不是JSON时为null
			System.out.println("微信支付返回结果转化为对象为："+result);
			boolean canUse = false;
			// The returned flag is true whenever the credential parsed to an object, whatever
			// sendReq then reports.
			if (result!=null) {
				canUse = true;
				req = new PayReq();
				if (msgApi==null) {
					msgApi = WXAPIFactory.createWXAPI(context, null);
				}
				req.appId = result.getAppId();
				appid = result.getAppId();
				req.partnerId = result.getPartnerId();
				req.prepayId = result.getPrepayId();
				req.packageValue = result.getPackageValue();
				req.nonceStr = result.getNonceStr();
				req.timeStamp = result.getTimeStamp();
				req.sign = result.getSign();
				// Registers with the credential's app id before sending, so the request goes out
				// under that id.
				msgApi.registerApp(result.getAppId());
				msgApi.sendReq(req);	
			}else {
				Toast.makeText(context, "微信支付获取支付凭据失败", Toast.LENGTH_SHORT).show();
			}
			return canUse;
	}
}
