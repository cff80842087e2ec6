/*
 * Application subclass that, at process start, gives OkHttpUtils one shared client with persistent
 * cookies, loads a native library, initialises the MCRSDK and RtspClient video SDKs, and installs
 * a crash screen. It then serves as the global store for login and profile data. Instance methods
 * read and write string properties through AppConfig.getAppConfig(this), while static ones use the
 * preference helpers set and getPreferences from the base class. saveUserInfo writes the login
 * data; getLoginUser, getStbidBean and isLogin read it back; cleanLoginInfo removes it.
 * getInstance only returns a value after onCreate has run.
 */
package com.yl.mlpz;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.hik.mcrsdk.MCRSDK;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.yl.mlpz.base.BaseApplication;
import com.yl.mlpz.bean.StbidBean;
import com.yl.mlpz.bean.User;
import com.yl.mlpz.cache.DataCleanManager;
import com.yl.mlpz.util.CryptoUtils;
import com.yl.mlpz.util.MethodsCompat;
import com.yl.mlpz.util.StringUtils;
import com.yl.mlpz.util.TDevice;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.Properties;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * @Description 全局配置属性信息
 */
public class AppContext extends BaseApplication {

	public static final int PAGE_SIZE = 20; //默认分页大小
	/**
	 * Set once in onCreate and null before the application object exists.
	 */
	private static AppContext instance;
	/**
	 * Holds the stored save path, or the AppConfig default on first run.
	 */
	private String saveImagePath;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any other startup work, so getInstance returns this object from here on.
		AppContext.instance = this;
		init();
		initSaveImagePath(this);

		System.loadLibrary("gnustl_shared");
		//初始化Client SDK资源
		MCRSDK.init();
		//初始化播放库资源
		RtspClient.initLib();
		//MCRSDK打印日志开关，请与RtspClient日志开关保持一致
		MCRSDK.setPrint(1 , null);

		// Installs the library's uncaught-exception handler, which shows an error activity instead
		// of the system crash dialog.
		CustomActivityOnCrash.install(this);
	}

	/**
	 * A missing or empty stored path is replaced by the default, which is also written back so
	 * later reads find a real value.
	 */
	public void initSaveImagePath(Context context) {
		saveImagePath = getProperty("save_image_path");
		if (StringUtils.isEmpty(saveImagePath)){
			setProperty("save_image_path", AppConfig.DEFAULT_SAVE_IMAGE_PATH);
			saveImagePath = AppConfig.DEFAULT_SAVE_IMAGE_PATH;
		}
	}

	/**
	 * 获取全局上下文
	 */
	public static AppContext getInstance() {
		return instance;
	}

	private void init(){
		//init okhttp
		initOkHttp();
	}

	/**
	 * Builds one client with 10-second connect and read timeouts, request logging under the tag
	 * "TAG", and a persistent cookie store so cookies survive restarts; OkHttpUtils then sends all
	 * its requests through it.
	 */
	private void initOkHttp() {
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		CookieJarImpl cookieJar = new CookieJarImpl(cookieStore);
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(10000L, TimeUnit.MILLISECONDS)
				.readTimeout(10000L, TimeUnit.MILLISECONDS)
				.addInterceptor(new LoggerInterceptor("TAG"))
				.cookieJar(cookieJar)
				.build();
		OkHttpUtils.initClient(okHttpClient);
	}

	/**
	 * 清除app缓存
	 */
	public void clearAppCache() {
		// Databases, internal cache and files are cleared unconditionally; the external cache is
		// cleared only on API level 8 or higher.
		DataCleanManager.cleanDatabases(this);
		DataCleanManager.cleanInternalCache(this);
		DataCleanManager.cleanFiles(this);
		// 2.2版本才有将应用缓存转移到sd卡的功能
		if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
			DataCleanManager.cleanCustomCache(MethodsCompat
					.getExternalCacheDir(AppContext.this));
		}

		// 清除编辑器保存的临时内容
		Properties props = getProperties();
		// Only keys beginning with "temp" are removed, so login entries such as "user.token" stay.
		for (Object key : props.keySet()) {
			String name = key.toString();
			if (name.startsWith("temp"))
				removeProperty(name);
		}
	}

	/**
	 * 保存登录信息
	 */
	@SuppressWarnings("serial")
	public void saveUserInfo(final User user, final String tokenId) {
		// The profile is written as one batch, followed by four more single entries. "user.face"
		// is reset to empty here, so an avatar must be saved again through saveUserFaceUrl. The
		// password is encoded under the fixed string "mlpzApp", the same one getLoginUser decodes
		// with, and the phone entry is copied from the account.
		this.setProperties(new Properties() {
			{
				setProperty("user.uid",String.valueOf(user.getId()));
				setProperty("user.name", user.getUserName());
				setProperty("user.face", "");
				setProperty("user.account", user.getAccount());
				setProperty("user.pwd", CryptoUtils.encode("mlpzApp",user.getPwd()));
				setProperty("user.phone",user.getAccount());
				setProperty("user.isRememberMe", String.valueOf(1));
				setProperty("user.stbid", user.getStbid());
				setProperty("user.area.name", user.getAreaName());
				setProperty("user.lever", user.getLever());
				setProperty("user.cameraAuthorized", user.getCameraAuthorized());
			}
		});
		// Storing "1" here is what makes isLogin return true.
		setProperty("user.isLogin",String.valueOf(1));
		setProperty("user.token",tokenId);
		setProperty("user.lastAc",user.getAccount());
		setProperty("user.lastPwd", CryptoUtils.encode("mlpzApp",user.getPwd()));
	}

	/**
	 * 保存附加信息
	 */
	public void saveUserExInfo(String sex,String name,String email,String address,String birthDay){
		this.setProperty("user.sex", sex);
		// Overwrites the "user.name" entry that saveUserInfo wrote.
		this.setProperty("user.name", name);
		this.setProperty("user.email", email);
		this.setProperty("user.address", address);
		this.setProperty("user.birthday", birthDay);
	}


	/**
	 * 用户头像
	 * @param faceUrl
	 */
	public void saveUserFaceUrl(String faceUrl){
		this.setProperty("user.face", faceUrl);
	}

	/**
	 * 根据属性获用户头像Url
	 */
	public String getUserFaceUrl(){
		return this.getProperty("user.face");
	}
	/**
	 * 获得登录用户的信息
	 */
	public User getLoginUser(){
		// Rebuilds a User from the stored properties. The id falls back to 0 when "user.uid" is
		// missing or not a number. The stbid, area and lever entries are not copied here;
		// getStbidBean reads stbid and area.
		User user = new User();
		user.setId(StringUtils.toInt(getProperty("user.uid"), 0));
		user.setUserName(getProperty("user.name"));
		user.setFaceUrl(getProperty("user.face"));
		user.setAccount(getProperty("user.account"));
		user.setPhone(getProperty("user.phone"));
		user.setPwd(CryptoUtils.decode("mlpzApp",getProperty("user.pwd")));
		user.setSex(getProperty("user.sex"));
		user.setEmail(getProperty("user.email"));
		user.setBirthday(getProperty("user.birthday"));
		user.setAddress(getProperty("user.address"));
		user.setCameraAuthorized(getProperty("user.cameraAuthorized"));
		return user;
	}

	/**
	 * 获得设备的信息
	 */
	public StbidBean getStbidBean(){
		StbidBean stbid = new StbidBean();
		stbid.setStbid(getProperty("user.stbid"));
		stbid.setArea_name(getProperty("user.area.name"));
		return stbid;
	}

	/**
	 * 清除登录信息
	 */
	public void cleanLoginInfo() {
		// The stbid, area, lever and last-account entries are not in this list and remain
		// after logout.
		removeProperty("user.uid",
				"user.name",
				"user.pwd",
				"user.face",
				"user.account",
				"user.phone",
				"user.isRememberMe",
				"user.sex",
				"user.email",
				"user.birthday",
				"user.address");

		// After this second batch is removed, isLogin returns false and getLoginUserToken has no
		// token to return.
		removeProperty("user.isLogin"
				,"user.token"
				,"user.cameraAuthorized");
	}


	/**
	 * 获取登录token
	 */
	public String getLoginUserToken() {
		return getProperty("user.token");
	}

	/**
	 * 是否已登录
	 */
	public boolean isLogin() {
		String isLogin = getProperty("user.isLogin");
		// Only the exact string "1" counts; a missing entry or any other value gives false.
		return "1".equals(isLogin)?true:false;
	}

	/**
	 * 等到用户机器设备的ID
	 */
	public String getAppId() {
		// getDeviceId needs the platform's phone-state permission.
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(AppContext.TELEPHONY_SERVICE);

		return telephonyManager.getDeviceId();
	}

	/**
	 * 设置是否加载图片
	 */
	public static void setLoadImage(boolean b) {
		set("KEY_LOAD_IMAGE", b);
	}

	/**
	 * 获取当前程序的版本号
	 */
	public PackageInfo getPackageInfo() {
		// Falls back to an empty PackageInfo when this package cannot be found, so callers never
		// receive null.
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		if (info == null)
			info = new PackageInfo();
		return info;
	}

	/**
	 * Tests only whether the key is present, so an entry stored as an empty string still counts.
	 */
	public boolean containsProperty(String key) {
		Properties props = getProperties();
		return props.containsKey(key);
	}

	/**
	 * For example, on SDK 21 with versionCode FROYO (8) this returns true.
	 */
	public static boolean isMethodsCompat(int versionCode) {
		int currentVersion = Build.VERSION.SDK_INT;
		return currentVersion >= versionCode;
	}

	/**
	 * The property accessors below all delegate to the same AppConfig instance, which holds the
	 * login and profile entries.
	 */
	public void setProperties(Properties ps) {
		AppConfig.getAppConfig(this).set(ps);
	}

	public Properties getProperties() {
		return AppConfig.getAppConfig(this).get();
	}

	public void setProperty(String key, String value) {
		AppConfig.getAppConfig(this).set(key, value);
	}

	// 内置存储配置参数存取实现

	/**
	 * 是否第一次启动
	 */
	public static boolean isFirstStart() {
		// Defaults to true until setFirstStart(false) writes the flag; both methods must use the
		// key spelled "KEY_FRIST_START".
		return getPreferences().getBoolean("KEY_FRIST_START", true);
	}

	/**
	 * 设置第一次启动
	 */
	public static void setFirstStart(boolean first) {
		set("KEY_FRIST_START", first);
	}


	/**
	 * 获取草稿
	 */
	public static String getInputTextDraft(String key) {
		// The stored key is the caller's key with the device IMEI appended, e.g. "comment" plus
		// the IMEI, so drafts are kept per device; returns "" when there is no draft.
		return getPreferences().getString(key + TDevice.getIMEI(), "");
	}

	/**
	 * 设置草稿
	 */
	public static void setInputTextDraft(String key, String draft) {
		set(key + TDevice.getIMEI(), draft);
	}

	/**
	 * 根据key存取值
	 */
	public String getProperty(String key) {
		return AppConfig.getAppConfig(this).get(key);
	}

	public void removeProperty(String... key) {
		AppConfig.getAppConfig(this).remove(key);
	}

	/**
	 * 夜间模式开关
	 */
	public static boolean getNightModeSwitch() {
		// Reads false when the switch has never been set.
		return getPreferences().getBoolean("night_mode_switch", false);
	}

	public static void setNightModeSwitch(boolean flag) {
		set("night_mode_switch", flag);
	}

}
