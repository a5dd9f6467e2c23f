/*
 * Holds shared string constants: relative photo and cache paths, server endpoints built from one
 * private base URL, names of records, intent extras and settings, and broadcast action names.
 * AppUtil reads the UA record name and sends on ACTION_STOA. One mutable static flag is also kept
 * here for the whole process.
 */
package com.m7788.util;

import java.util.Date;

/**
 * 
 * 常量
 * 
 * 
 */
public class Constant {
	/**
	 * 本地图片路径
	 */
	public static final String IMAGEPATH = "ShopAssis/photo";
	/**
	 * app缓存路径
	 */
	public static final String LOCALPATH = "ShopAssis/local";
	/**
	 * 默认相薄名字
	 */
	public static final String DefaultFileName = "我的手机图片库";
	/**
	 * 应用程序的标识，用于log
	 */
	public final static String APPTAG = "shopapp";
	/**
	 * 网络链接 公司域名
	 */
	private static final String URL = "https://www.shop.example";
	/**
	 * 更新构建码
	 */
	public static final String URL_UPDATE = URL
			+ "/api/devicereport.asp?"+new Date().getTime();

	/**
	 * 菜单
	 */
	public static final String URL_MENU = URL + "/api/menulist.asp?"
			+ new Date().getTime();
	/**
	 * 左右侧栏自定菜单
	 */
	public static final String URL_TOP_MENU = URL + "/api/menu_top_list.asp?"
			+ new Date().getTime();
	
	/**
	 * The millisecond timestamp after '?' is taken once, when the class is initialized, so this
	 * and the other stamped URLs keep the same query for the whole process. Because they are built
	 * at runtime, they are not compile-time constants.
	 */
	public static final String URL_ALBUMSCREEN = URL + "/api/albumscreen_list.asp?"
			+ new Date().getTime();	

	/**
	 * 登陆
	 */
	public static final String URL_LOGIN = URL + "/api/login.asp";
	/**
	 * 上传接口
	 */
	public static final String URL_UPLOAD = "urlUpload";
	/**
	 * 上传路劲
	 */
	public static final String URL_PATH = URL + "/m/api/pathlist.asp";
	/**
	 * 商家提币列表
	 */
	public static final String PAY_LIST_SHOPER_URL = URL
			+ "/mini/shopstation/manager/owner_account/huikuang_list.asp?"
			+ new Date().getTime();
	/**
	 * 用户提币列表
	 */
	public static final String PAY_LIST_USER_URL = URL
			+ "/mini/user/account/huikuang_list.asp?" + new Date().getTime();
	/**
	 * 商家充值
	 */
	public static final String URL_PAY_SHOPER_RESULT = URL
			+ "/mini/pay/99bill/99bill_insert_shoper_soft_m.asp";
	/**
	 * 用户充值
	 */
	public static final String URL_PAY_USER_RESULT = URL
			+ "/mini/pay/99bill/99bill_insert_user_soft_m.asp";
	
	/**
	 * 引导页面启动
	 */
	public static final String FIRSTSTART = "firstStart";
	/**
	 * 断点续传路径
	 */
	public static final String TEMP_URL = "tempUrl";
	/**
	 * 断点续传菜单
	 */
	public static final String INDEX_MENU = "indexmenu";
	/**
	 * 判断右侧菜单栏是否开通
	 */
	public static final String ISON = "isopen";
	// 操作标志
	public static final String OPERATION = "operation";
	/**
	 * Only the string values matter to whoever writes and reads these keys; changing a value
	 * breaks stored records and sender–receiver pairs that still use the old one.
	 */
	public static final String OPERAFLAG = "backOrForward";
	public static final String REFRESHWEB = "refreshWeb";
	/**
	 * 图片编辑标志
	 */
	public static final String FLAG = "flag";
	/**
	 * The lower-case fields sid and pid hold the upper-case values "SID" and "PID".
	 */
	public static final String NAME = "name";
	public static final String sid = "SID";
	public static final String pid = "PID";
	/**
	 * 用户表示
	 */
	public static final String USERAGENT = "User-Agent1";
	/**
	 * 用户ID，AID，ALBUM_ID，
	 */
	public static final String USERID = "userId";
	
	/**
	 * 用户地址，和纬度
	 */
	public static final String PROVINCE = "administrativeArea";
	/**
	 * Field names and values differ here: PROVINCE stores "administrativeArea", CITY "locality"
	 * and DISTRICT "subLocality".
	 */
	public static final String COUNTRY = "country";
	public static final String CITY = "locality";
	public static final String DISTRICT = "subLocality";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	/**
	 * 手机型号
	 */
	public static final String MACHINEMODELNAME = "machineModelName";
	/**
	 * 手机系统版本
	 */
	public static final String OSVERSION = "osVersion";
	public static final String Tpid = "TPID";
	/**
	 * 默认UA的记录名
	 */
	public static final String UA="defaultUa";

	/**
	 * 来自哪个页面的的标志
	 */
	public static final String FROM = "wapFrom";
	/**
	 * 直接回调页面的相关属性
	 */
	public static final String TYPE = "wapActionType";
	//选择组图时的名称，以及是否是新疆在不跳转画中画界面的标志
	public static final String SinglePhoto = "singlePhoto";
	public static final String PARAMS="params";
	/**
	 * Unlike the list endpoints, this URL carries no timestamp query.
	 */
	public static final String URL_APP_INFO=URL+"/api/get_app_info.php";

	/**
	 * These keys name the sound time, sound and shake settings.
	 */
	public static final String TIME_KEY = "SOUND_TIME";
	public static final String SOUND_KEY = "SOUND";
	public static final String SHAKE_KEY = "SHAKE";

	public static final String RECORD_KEY = "RECORD_PATH";
	public static final String RECORD_NAME_KEY = "RECORD_NAME";
	public static final String PAY_LIST_URL_FLAG = "PLU";

	/**
	 * The payment keys are short codes that must not collide with one another or with PLU when
	 * they share one intent or store.
	 */
	public static final String PAY_TOTAL = "PT";
	public static final String PAY_PROD_NAME = "PPN";
	public static final String PAY_MERCHANT_NAME = "PMN";
	public static final String PAY_USER_ID = "PUI";
	public static final String PAY_ORDER_ID = "POI";
	public static final String PAY_AMD = "PA";
	public static final String PAY_BACK_URL = "PBU";
	public static final String PAY_PRICE = "PP";
	public static final String DIRECTORYCONFIG = "directoryConfig";
	
	//首页其他功能的标题栏显示
	//左边的文字和url
	public static final String INDEX_TITLE_LEFT_TEXT="itlt";
	/**
	 * The second left text/URL pair uses the same names with a trailing 2.
	 */
	public static final String INDEX_TITLE_LEFT_URL="itlu";
	public static final String INDEX_TITLE_LEFT_TEXT2="itlt2";
	public static final String INDEX_TITLE_LEFT_URL2="itlu2";
	//右边的文字和url
	public static final String INDEX_TITLE_RIGHT_TEXT="itrt";
	public static final String INDEX_TITLE_RIGHT_URL="itru";
	public static final String INDEX_TITLE_RIGHT_NUM="itrn";
	//默认的值
	public static final String INDEX_TITLE_LEFT_URL_DEFAULT="itluD";
	/**
	 * Default-value keys append D to the matching left-title key.
	 */
	public static final String INDEX_TITLE_LEFT_TEXT_DEFAULT="itltD";
	
	
	public static final String INDEX_HISTORY_URL="historyUrl";
	//广播全局值
	public final static String ACTION_STOA="android.intent.action.stoa";
	/**
	 * These action strings, like ACTION_STOA, must match on both the sending and the registering
	 * side.
	 */
	public final static String ACTION_ATOS="android.intent.action.atos";
	public final static String ACTION_PRO="android.intent.action.probar";
	//szimei采集的设备号码
	public final static String SZIMEI="openUDID";
	/**
	 * This field is not final and is shared by the whole process. It starts true, and any code can
	 * change it.
	 */
	public static boolean sCanHorizontalMove=true;
	public final static String ALBUM_ORDER="albumOrder";
	public final static String SINGLE_NAME="singleName";
	public final static String SINGLE_PID = "singlePid";
	public final static String SINGLE_TEMP_PHOTO = "stp";
	public final static String SINGLE_DEGREE ="singleDegree";
	public static final String fName = "fName";
	public static final String shopFileId = "shopFileId";
	public static final String shopKeeperId = "shopKeeperId";
	public static final String shopName = "shopName";
}
