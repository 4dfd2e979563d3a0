/*
 * Starts the app process. attachBaseContext installs multidex, and onCreate then sets up
 * analytics, the xUtils framework, the chat library's database and cache paths, video capture, the
 * server address and push tags read from a properties file, a system-dialog broadcast receiver,
 * and the cached user fields. The order matters: the data-access classes call x.getDb in their
 * constructors, so x.Ext.init must run before any of them is built. The class also keeps a static
 * instance for getInstance and a stack of activities that addActivity fills and the finish methods
 * empty.
 */
package com.garrelor.evtenix.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.lzy.ninegrid.NineGridView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.broadcast.HomeKeyMonitorReceiver;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.community.comm_2_1.ImageLoader;
import com.garrelor.evtenix.utils.JPushHelperUtil;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.PropertiesUtils;
import com.prisano.lixamchatlib.bean.DbSetting;
import com.prisano.lixamchatlib.bean.UrlSetting;
import com.prisano.lixamchatlib.controller.IxrorelChatInit;
import com.yixia.camera.VCamera;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Stack;

import org.xutils.x;

import evtenix.analysis.manager.EvtenixAnalysis;

public class AppFrameApplication extends MultiDexApplication {

	/**
	 * Set in both attachBaseContext and onCreate, so getInstance returns this object from the
	 * earliest lifecycle callback on.
	 */
	private static AppFrameApplication instance;
	/**
	 * Created lazily by the first addActivity and null until then.
	 */
	private Stack<Activity> mActivityStack;
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Robolectric, the app's host here, builds the manifest's receivers before onCreate.
		instance = this;
		// Runs right after the base context is attached, so later class loading can find classes
		// in secondary dex files.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 初始化统计
		EvtenixAnalysis.init(this);
		// 初始化最顶层的utils
		x.Ext.init(this);
		// Turns on xUtils debug mode in every build, whatever environment initConfig later
		// selects.
		x.Ext.setDebug(true);

		//初始化聊天库的数据库配置和缓存位置设置
		DbSetting dbSetting = new DbSetting();
		// The chat library's database name and level come from a string resource and an integer
		// resource.
		dbSetting.dbName = getString(R.string.dbName);
		dbSetting.dbLevel = getResources().getInteger(R.integer.dbLevel);
		UrlSetting urlSetting = new UrlSetting();
		urlSetting.thumbnailUrl = Constants.CACHEURL_CONFIG.CHATTHUMB_CACHE_PATH;
		urlSetting.imageUrl = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH;
		urlSetting.voiceUrl = Constants.CACHEURL_CONFIG.VOICE_CACHE_PATH;
		urlSetting.videoUrl = Constants.CACHEURL_CONFIG.VIDEO_CACHE_PATH;
		IxrorelChatInit.getInstance().init(dbSetting,urlSetting);

		//初始化视频拍摄配置
		VCamera.setVideoCachePath(Constants.CACHEURL_CONFIG.VIDEO_CACHE_PATH);
		VCamera.setDebugMode(true);
		VCamera.initialize(this);

		// 初始化配置，判断服务器地址
		this.initConfig();

		// 初始化退出应用的Broadcast
		HomeKeyMonitorReceiver mReceiver= new HomeKeyMonitorReceiver();
		this.registerReceiver(mReceiver,new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		//取缓存数据
		LoginDeal loginDeal = LoginHelperUtil.getLoginData();
		// A null result leaves every UserInfoStatic field as it was.
		recoverCachData(loginDeal);

		//初始化九宫格图片加载
		NineGridView.setImageLoader(new ImageLoader());

		AutoLayoutConifg.getInstance().useDeviceSize();
	}

	private void initConfig() {
		//获取当前的打包模式
		Properties properties = PropertiesUtils.getProperties(this.getApplicationContext());
		// "1", "2" and "3" all read the test push tags and differ only in the server URL key; "4"
		// reads the production URL and the tag keys without the _test suffix.
		String env = properties.getProperty("environment_build");
		// Defaults when environment_build is missing or matches none of the four values: the
		// server URL and all four tags stay empty. A matched branch whose key is absent stores
		// null, since getProperty returns null for missing keys.
		String serverUrl = "";
		String jpush_school_tag_test = "";
		String jpush_class_tag_test = "";
		String jpush_user_tag_test = "";
		String jpush_platform_secretary_tag_test = "";
		if ("1".equals(env)){//开发模式
			serverUrl = properties.getProperty("serverUrl_dev");
			jpush_school_tag_test = properties.getProperty("jpush_school_tag_test");
			jpush_class_tag_test = properties.getProperty("jpush_class_tag_test");
			jpush_user_tag_test = properties.getProperty("jpush_user_tag_test");
			jpush_platform_secretary_tag_test = properties.getProperty("jpush_platform_secretary_tag_test");

		} else if ("2".equals(env)){//测试联调模式
			serverUrl = properties.getProperty("serverUrl_test");
			jpush_school_tag_test = properties.getProperty("jpush_school_tag_test");
			jpush_class_tag_test = properties.getProperty("jpush_class_tag_test");
			jpush_user_tag_test = properties.getProperty("jpush_user_tag_test");
			jpush_platform_secretary_tag_test = properties.getProperty("jpush_platform_secretary_tag_test");

		} else if ("3".equals(env)){//生产环境模拟
			serverUrl = properties.getProperty("serverUrl_mock_production");
			jpush_school_tag_test = properties.getProperty("jpush_school_tag_test");
			jpush_class_tag_test = properties.getProperty("jpush_class_tag_test");
			jpush_user_tag_test = properties.getProperty("jpush_user_tag_test");
			jpush_platform_secretary_tag_test = properties.getProperty("jpush_platform_secretary_tag_test");

		} else if ("4".equals(env)){//生产环境
			serverUrl = properties.getProperty("serverUrl_production");
			jpush_school_tag_test = properties.getProperty("jpush_school_tag");
			jpush_class_tag_test = properties.getProperty("jpush_class_tag");
			jpush_user_tag_test = properties.getProperty("jpush_user_tag");
			jpush_platform_secretary_tag_test = properties.getProperty("jpush_platform_secretary_tag");
		}
        //极光的设置
		JPushHelperUtil.SCHOOL_PUSH_TAG = jpush_school_tag_test;
		JPushHelperUtil.CLASS_PUSH_TAG = jpush_class_tag_test;
		JPushHelperUtil.USER_PUSH_TAG = jpush_user_tag_test;
		JPushHelperUtil.PLATFORM_SECRETARY = jpush_platform_secretary_tag_test;

		//服务器地址
		NetConstants.BASE_URL = serverUrl;
	}

	public static AppFrameApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onTerminate() {
		Log.d("程序终止", "onTerminate");
		// 程序终止的时候执行
		EvtenixAnalysis.onApplicationEnd(this);
		super.onTerminate();
	}

	@Override
	public void onTrimMemory(int level) {
		Log.d("程序清理内存", "onTrimMemory");
		// 清理内存的时候执行
		EvtenixAnalysis.onApplicationEnd(this);
		super.onTrimMemory(level);
	}

	/**
	 * 获取PackageInfo
	 */
	public PackageInfo getPackageInfo() {
		// Never returns null: if the lookup throws, the exception is printed and an empty
		// PackageInfo with unset fields is returned.
		PackageInfo pi = null;

		try {
			PackageManager pm = this.getPackageManager();
			pi = pm.getPackageInfo(this.getPackageName(), 0);

			return pi;
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}

		if (pi == null) {
			pi = new PackageInfo();
		}

		return pi;
	}

	/**
	 *  恢复缓存
	 * */
	private void recoverCachData(LoginDeal loginDeal){
		// Copies the stored login into UserInfoStatic field by field; userid becomes a string by
		// appending an empty string.
		if(loginDeal !=null){
			UserInfoStatic.userid=loginDeal.getUserid()+"";
			UserInfoStatic.mobile=loginDeal.getMobile();
			UserInfoStatic.idno=loginDeal.getIdno();
			UserInfoStatic.passwd=loginDeal.getPasswd();
			UserInfoStatic.username=loginDeal.getUsername();
			UserInfoStatic.nickname=loginDeal.getNickname();
			UserInfoStatic.nicknamereal=loginDeal.getNicknamereal();
			UserInfoStatic.rolecode=loginDeal.getRolecode();
			UserInfoStatic.usertypecode=loginDeal.getUsertypecode();
			UserInfoStatic.picname=loginDeal.getPicname();
			UserInfoStatic.sexflag=loginDeal.getSexflag();
			// teachcode and parentcode both receive the role code, the same value as rolecode.
			UserInfoStatic.teachcode=loginDeal.getRolecode();
			UserInfoStatic.parentcode=loginDeal.getRolecode();
			UserInfoStatic.age=loginDeal.getAge();
			UserInfoStatic.token=loginDeal.getToken();
			UserInfoStatic.classIndex=loginDeal.getClassIndex();
			UserInfoStatic.schoolIndex=loginDeal.getSchoolIndex();

			// The saved schoolIndex must be a valid index into the school list, or get throws; a
			// null or empty list leaves schoolcode and schoolname unchanged.
			if(loginDeal.getSchoollist()!=null && loginDeal.getSchoollist().size()>0){
				UserInfoStatic.schoolcode=loginDeal.getSchoollist().get(UserInfoStatic.schoolIndex).getSchoolcode();
				UserInfoStatic.schoolname=loginDeal.getSchoollist().get(UserInfoStatic.schoolIndex).getSchoolname();
			}

			// The same rule applies to classIndex and the class list.
			if(loginDeal.getClasslist()!=null && loginDeal.getClasslist().size()>0){
				UserInfoStatic.classcode=loginDeal.getClasslist().get(UserInfoStatic.classIndex).getClasscode();
				UserInfoStatic.classname=loginDeal.getClasslist().get(UserInfoStatic.classIndex).getClassname();
			}
		}
	}

	/**
	 * 获取当前Activity（栈中最后一个压入的）
	 */
	public Activity currentActivity() {
		// Needs at least one earlier addActivity: a null stack throws NullPointerException and an
		// empty one throws NoSuchElementException.
		Activity activity = mActivityStack.lastElement();
		return activity;
	}

	/**
	 * 结束当前Activity（栈中最后一个压入的）
	 */
	public void finishActivity() {
		Activity activity = mActivityStack.lastElement();
		finishActivity(activity);
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Stack.remove drops only the first occurrence, so an activity added twice stays in
			// the stack once.
			mActivityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 结束指定Class类型的Activity
	 */
	public void finishActivity(Class<?> cls) {
		// 遍历副本，避免遍历时从栈中移除
		for (Activity activity : new ArrayList<Activity>(mActivityStack)) {
			// Matches the exact runtime class, so subclasses of cls are not finished.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		if (mActivityStack != null) {
			int size = mActivityStack.size();
			// Finishes activities in the order they were added and skips null entries, then
			// empties the stack in one step.
			for (int i = 0; i < size; i++) {
				if (null != mActivityStack.get(i)) {
					mActivityStack.get(i).finish();
				}
			}
			mActivityStack.clear();
		}
	}

	/**
	 * 添加 Activity 类到mActivityStack
	 */
	public void addActivity(Activity activity) {
		if (mActivityStack == null) {
			mActivityStack = new Stack<Activity>();
		}

		// Pushes onto the top, which is the element currentActivity and finishActivity() read.
		mActivityStack.add(activity);
	}

}
