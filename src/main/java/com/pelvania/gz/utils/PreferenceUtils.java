/*
 * Reads and writes one private SharedPreferences file, named by PREFERENCE_NAME. The key constants
 * name the values stored in it. Readers accept a null context and return null or the default.
 * Writers call getSharedPreferences directly, so they need a non-null context. Writes use commit,
 * which blocks the calling thread until the value is saved.
 */
package com.pelvania.gz.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences存取工具类
 */
public class PreferenceUtils {
	public static final String PREFERENCE_NAME = "cctvgz";

	public static final String idCardNumber = "idCardNumber";//身份证号
	public static final String phone = "phone";//手机号
	public static final String userId = "userId";//用户id
	public static final String isAudientor = "isAudientor";//是否是VIP观众
	public static final String bChannelId = "bChannelId";//百度推送channel id
	public static final String bUserId = "bUserId";//百度推送user id
	public static final String cachePath = "cachePath";//缓存位置
	public static final String startAdvLastTime = "startAdvLastTime";//启动页广告时间
	public static final String startAdvPicPath = "startAdvPicPath";//启动页广告图片
	public static final String startAdvDetailPath = "startAdvDetailPath";//启动页广告详情

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 没有context（fragment尚未关联界面）时返回null
	 */
	public static String getStringInfo(Context context, String key) {
		// A missing key also gives null.
		return context == null ? null : getPreferences(context).getString(key, null);
	}

	public static void setValue(Context context, String key, String value) {
		// commit writes synchronously, so the value is saved before this method returns.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBooleanInfo(Context context, String key) {
		// An absent key or a null context gives false.
		return getBooleanInfo(context, key, false);
	}

	public static boolean getBooleanInfo(Context context, String key, boolean defValue) {
		return context == null ? defValue : getPreferences(context).getBoolean(key, defValue);
	}

	public static void setBooleanValue(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void removeValue(Context context, String key) {
		// After removal, readers see the same result as for a key that was never set.
		getPreferences(context).edit().remove(key).commit();
	}

	/**
	 * 是否已保存百度推送的两个id
	 */
	public static boolean hasBPushInfo(Context context) {
		// TextUtils.isEmpty treats null and "" alike, so a saved empty string counts as missing.
		return !TextUtils.isEmpty(getStringInfo(context, bChannelId)) && !TextUtils.isEmpty(getStringInfo(context, bUserId));
	}

	/**
	 * 是否已登录：手机号和身份证号都已保存
	 */
	public static boolean checkIsLogin(Context context) {
		// Requires both values; a saved phone without an ID number still counts as logged out.
		return !TextUtils.isEmpty(getStringInfo(context, phone)) && !TextUtils.isEmpty(getStringInfo(context, idCardNumber));
	}
}
