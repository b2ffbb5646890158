/*
 * Holds app-wide constants grouped in nested classes: server endpoint URLs built on one base
 * address, client result codes and page size, advertisement type keys, external-storage directory
 * paths, a string separator, and setting type codes with ID card and phone lengths. Only DIR does
 * work at load time, reading the external storage location when that class is first initialized.
 */
package com.pelvania.gz;

import android.os.Environment;

/**
 * 各种常量的配置
 */
public class ConstNumbers {
	
	/**
	 * Each endpoint is concatenated from IP_ADDRESS, so changing the host or context path there
	 * moves them all; as compile-time constant strings they are inlined into calling classes,
	 * which must be recompiled after a change.
	 */
	public static class URLS {	
		public static final String IP_ADDRESS = "http://203.0.113.10:8080/cctvgz";//地址
		public static final String AUTH_OPERATE_REGIST = IP_ADDRESS + "/client/user/operate/regist.do";//注册
		public static final String AUTH_OPERATE_LOGIN = IP_ADDRESS + "/client/user/operate/login.do";//登录
		public static final String SETBEID = IP_ADDRESS + "/user/operate/set/bpush.do";//baiduID上传
		public static final String GET_ADVERTISEMENTS = IP_ADDRESS + "/client/adv/advlist.do";//广告列表
		public static final String GET_NOTICES = IP_ADDRESS + "/client/adv/notlist.do";
		public final static String GET_PROGRAM_DETAIL_INFO = IP_ADDRESS + "/client/program/detail.do";//栏目剧详情
		public final static String PROGRAM_ENROLL = IP_ADDRESS + "/client/program/enroll.do";//栏目剧报名功能
		public final static String TICKET_APPLY = IP_ADDRESS + "/client/ticket/apply/apply.do";//申请现场票功能
		/**
		 * These two callback paths are the server-side notification addresses for Alipay and
		 * WeChat payments, not pages the client itself opens.
		 */
		public final static String ALIPAY_CALLBACK = IP_ADDRESS + "/order/alipayreturn.do";//支付宝后台回调地址
		public final static String WEIPAY_CALLBACK = IP_ADDRESS + "/order/weipayreturn.do";//微信后台回调地址
		public final static String GET_LMBM_LIST_INFO = IP_ADDRESS + "/client/program/mainpl.do";//栏目剧首页列表信息
		public final static String PROGRAM_ENROLL_LIST_INFO = IP_ADDRESS + "/client/program/programenroll/listinfo.do";//用户栏目剧报名列表接口
		public final static String GET_SQZP_DETAIL_INFO = IP_ADDRESS + "/client/ticket/apply/detail.do";//申请现场票详情
		public final static String GET_SQZP_VIP_DETAIL_INFO = IP_ADDRESS + "/client/ticket/apply/vipdetail.do";//申请VIP票现场详情
		public final static String TICKET_LIST = IP_ADDRESS + "/client/ticket/apply/infolist.do";//用户申请票信息列表接口
		public final static String GET_SQZP_LIST_INFO = IP_ADDRESS + "/client/ticket/apply/mainal.do";//申请观众票详情
		public final static String RATER_LIST_INFO = IP_ADDRESS + "/client/order/userrater/listinfo.do";//用户现场票抢票列表接口
		public final static String RATER_APPLY = IP_ADDRESS + "/client/order/userrater/apply.do";//抢票模块方式申请
		public final static String SETTING_PAGE_INFO = IP_ADDRESS + "/client/setting/setting.do";//系统设置信息接口
		public final static String SETTING_CHECK_UPDATE = IP_ADDRESS + "/client/update/android/checkupdate.do";//APK版本checkl
		public final static String NEW_ANDROID_VERSION_DOWNLOAD = IP_ADDRESS + "/client/update/android/download.do";//下载新版本APK
		public final static String GET_PAY_INFO = IP_ADDRESS + "/client/order/userrater/payinfo.do";//获取需要支付的信息
		public final static String GOOD_PRAISE = IP_ADDRESS + "/client/user/operate/prize/goodprize.do";//点赞功能
		public final static String OPINION_FEEDBACK = IP_ADDRESS + "/client/user/operate/prize/feedback.do";//意见反馈功能
		public final static String GET_START_PAGE_ADVINFO = IP_ADDRESS + "/client/adv/startadv.do";//获取广告管理图片信息
	}
	
	/**
	 * Codes 0 (data returned), 101 (request succeeded but returned no data) and 201 (error) are
	 * plain ints; CLIENT_PAGE_SIZE is the number of records requested per page, so page n covers
	 * records 10*(n-1)+1 to 10*n.
	 */
	public static class ClientResult{
		public final static int RESULT_OK = 0;//返回数据正常
		public final static int RESULT_OK_NO_VALUE = 101;//返回数据中没有数据
		public final static int RESULT_WRONG = 201;//返回出错
		public final static int CLIENT_PAGE_SIZE = 10;//每页查询的数据的条数
	}
	
	/**
	 * 广告类型的key值
	 */
	public static class AdvertisementType{
		/**
		 * These keys are boxed Integers, so == between two Integers compares references; values 1
		 * to 3 sit in Java's cached range of -128 to 127, so autoboxed values happen to compare
		 * equal, but equals() is the dependable test.
		 */
		public static final Integer Type_Goods = 1;//商品广告类型
		public static final Integer Type_Enroll = 2;//栏目剧广告类型
		public static final Integer Type_News = 3;//新闻广告类型
	}
	
	/**
	 * 文件路径
	 */
	public static class DIR{
		/**
		 * Unlike the paths below, this field is not final, and the three derived paths copy its
		 * value once when DIR is initialized, so reassigning IMAGE_PATH later leaves them pointing
		 * at the old root.
		 */
		public static String IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cctvgz"; 
		public static final String IMAGE_CACHE_PATH = IMAGE_PATH + "/cache";//缓存文件夹
		public static final String CAMERA_IMAGE_CACHE = IMAGE_PATH + "/camera";
		public static final String UPDATE_DIR = IMAGE_PATH + "/update";
	}
	
	/**
	 * 已选择字符串分割参数
	 */
	public static class StringFlag{
		/**
		 * Separator used when selected strings are joined into one and split back; it consists
		 * only of letters and digits, so String.split, which takes a regex, matches it literally.
		 */
		public static final String STRING_SPLIT = "ljxm1314";//分隔标记符号
	}
	
	/**
	 * Codes 1 to 8 name setting kinds; the two lengths are exact character counts, for example 18
	 * characters for an ID card number and 11 for a phone number.
	 */
	public static final class SettingType{
		public static final int TYPE_THICKNESS = 1;//厚度
		public static final int TYPE_COLOUR = 2;//颜色
		public static final int TYPE_SIZE = 3;//尺寸
		public static final int TYPE_SERVICEPROMISE = 4;//服务承诺
		public static final int TYPE_INSTALLATION = 5;//安装方式
		public static final int TYPE_SERVICE = 6;//服务帮助
		public static final int TYPE_REMAININGTIME = 7;//剩余时间
		public static final int TYPE_PACKAGE = 8;//套餐学习
		public static final int ID_CARD_LENGTH = 18;//身份证号的长度
		public static final int PHONE_LENGTH = 11;//电话号码的长度
	}
}
