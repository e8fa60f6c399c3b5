/*
 * Sets up process-wide services when the app process starts, and keeps the application context in
 * a static field so other code can reach it through getContext or getContextObject. onCreate
 * installs the default EventBus, registers for push only in the main process, records first-launch
 * and login flags in shared preferences, prepares the share SDK and Glide, and sets global OkGo
 * request defaults. The instance initializer sets the share platform keys before onCreate runs.
 * options and loadStatusBarNotificationConfig assemble the IM SDK settings, and the notification
 * config is also stored in MoFoCache.
 */
package com.oblania.movision.manage;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;

import com.bumptech.glide.request.target.ViewTarget;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.oblania.movision.MyEventBusIndex;
import com.oblania.movision.R;
import com.oblania.movision.activity.WelcomeActivity;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.SystemUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BaseApplication extends Application {

    /**
     * Stays null until onCreate assigns it, so static callers must not read it earlier.
     */
    private static Context context;
    private boolean isfirst;
    /**
     * Passed with APP_KEY to MiPushClient.registerPush in onCreate.
     */
    private final static String APP_ID = "YOUR_MIPUSH_APP_ID";
    private final static String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    {

        // Runs in the instance initializer at construction, so the platforms are configured before
        // onCreate calls UMShareAPI.get.
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");

    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.context = getApplicationContext();
        // installDefaultEventBus only works before the default EventBus is first created, so this
        // must run before any EventBus.getDefault() call.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();

        //移动推送
        if (this.shouldInit()) {
            LogUtils.e("注册推送");
            // Application.onCreate runs once in every process of the app, so registering only from
            // the main process avoids duplicate registrations from secondary processes.
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }
        // The key is absent only on the very first launch, which stores true; every later launch
        // stores false because the key now exists.
        if (!SPUtils.contains(getApplicationContext(), "isfirst")) {
            SPUtils.put(getApplicationContext(), "isfirst", true);
        } else {
            SPUtils.put(getApplicationContext(), "isfirst", false);
        }
        Config.DEBUG = false;
        QueuedWork.isUseThreadPool = false;
        UMShareAPI.get(this);
        // Glide keeps its request in this tag id, so item views can still use setTag for their own
        // data.
        ViewTarget.setTagId(R.id.glide_tag);

        // Reset on every process start, so login state has to be set again after each launch.
        SPUtils.put(getApplicationContext(), "islogin", false);
        //okgo
        HttpHeaders headers = new HttpHeaders();
        headers.put("commonHeaderKey1", "commonHeaderValue1");    //所有的 header 都 不支持 中文
        headers.put("commonHeaderKey2", "commonHeaderValue2");
        HttpParams params = new HttpParams();
        params.put("commonParamsKey1", "commonParamsValue1");     //所有的 params 都 支持 中文
        params.put("commonParamsKey2", "这里支持中文参数");
        //必须调用初始化
        OkGo.init(this);
        // Timeouts are in milliseconds (60000 is 60 s), and a cache time of -1 never expires. Any
        // exception is printed and ignored, so startup continues with whatever settings were
        // applied.
        try {
            //以下都不是必须的，根据需要自行选择
            OkGo.getInstance()
                    .setConnectTimeout(60000)
                    .setReadTimeOut(60000)
                    .setWriteTimeOut(60000)
                    .setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//全局统一缓存模式
                    .setCacheTime(-1)    //全局统一缓存时间，永不过期
                    .setRetryCount(3)                               //全局统一超时重连次数
                    .setCookieStore(new PersistentCookieStore())    //cookie持久化存储
                    .addCommonHeaders(headers)                      //设置全局公共头
                    .addCommonParams(params)

            ;                       //设置全局公共参数
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only if some running process has this process's pid and is named exactly the
     * package name, which marks the main process. A secondary process such as "pkg:push" fails the
     * name test.
     */
    private boolean shouldInit() {
        android.app.ActivityManager am = ((android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<android.app.ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (android.app.ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the same static context as getContext.
     */
    public static Context getContextObject() {
        return context;
    }


    /**
     * 判断是不是UI主进程，因为有些东西只能在UI主进程初始化
     */

    public boolean inMainProcess() {
        // True when the name SystemUtil reports for this process equals the package name.
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);
    }

    /**
     * Builds the NIM SDK options. The storage root is the package name under external storage,
     * e.g. "<external>/com.oblania.movision/nim".
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        // Through initStatusBarNotificationConfig this builds the notification config and stores
        // it in MoFoCache.
        initStatusBarNotificationConfig(options);

        // 配置保存图片，文件，log等数据的目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
        options.sdkStorageRootPath = sdkPath;

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 通知栏提示消息设置
        options.messageNotifierCustomization = messageNotifierCustomization;

        // 配置是否使用已读回执
        options.sessionReadAck = true;

        return options;
    }

    /**
     * Assigned to options.messageNotifierCustomization in options().
     */
    private MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }
    };

    /**
     * 配置通知栏消息提醒
     */
    private void initStatusBarNotificationConfig(SDKOptions options) {

        // load 应用的状态栏配置
        loadStatusBarNotificationConfig();
    }

    /**
     * Clicking a notification opens WelcomeActivity. The LED flashes green, on for 1000 ms and off
     * for 1500 ms. The config is saved to MoFoCache before it is returned.
     */
    private StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();

        // 点击通知需要跳转到的界面
        config.notificationEntrance = WelcomeActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_logo;
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";

        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        // 保存配置
        MoFoCache.setNotificationConfig(config);

        return config;
    }

    private LoginInfo loginInfo() {
        return null;
    }

    public static Context getContext() {
        return context;
    }


}
