/*
 * Application entry that prepares each process and, in the main process only, the app's services.
 * onCreate publishes the instance through getInstance and starts logging, crash handling,
 * AppHelper and the messenger channel in every process. In the main process it then initialises
 * domains, web services, configs, image loaders, databases, sound, the music player, the map SDK,
 * a connectivity receiver, a screen on/off receiver and crash reporting, and finally starts the
 * messenger service in every process. The receivers live for the process: connectivity changes
 * start or stop AppHelper's network services, and screen changes log statistic events, while the
 * push helpers save each registration outcome as a PushChannelInfo in shared preferences.
 */
package cn.obnotra.iov.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.obnotra.iov.app.config.AppConfigs;
import cn.obnotra.iov.app.config.InitManager;
import cn.obnotra.iov.app.config.ProductConfigs;
import cn.obnotra.iov.app.data.database.OpenHelperAppData;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.manager.SoundPoolManager;
import cn.obnotra.iov.app.push.UmengPushService;
import cn.obnotra.iov.app.push.model.PushChannelInfo;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.MessengerChannelFacade;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.image.ServerImageLoader;
import cn.obnotra.iov.app.util.image.carappearance.CarAppearanceImageLoader;
import cn.obnotra.iov.app.webapi.AppServerAccountService;
import cn.obnotra.iov.app.webapi.AppWebService;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.KPlayWebService;
import cn.obnotra.iov.app.webapi.PopupWebService;
import cn.obnotra.iov.app.webapi.PublicHelperWebService;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.RankWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.SDKInitializer;
import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.Set;

public class KartorApplication extends MultiDexApplication {

    public static boolean isAppOnForeground = false;

    /**
     * Set in onCreate; getInstance returns null before the Application has been created.
     */
    private static KartorApplication mInstance;

    public static KartorApplication getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing in attachBaseContext loads the secondary dex files before onCreate touches
        // classes stored in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Logging and the crash handler start first so later init steps can log and have their
        // crashes handled; AppHelper must be initialised before isMainProcess is asked.
        Log.init(this, true);
        CrashHandler.getInstance().init();
        AppHelper.init(this);
        MessengerChannelFacade.onProcessStart(this);
        // onCreate runs once per process; all heavy setup stays in the main process.
        if (AppHelper.getInstance().isMainProcess()) {
            ApplicationInitService.startAction(this);
            ImageLoaderHelper.init(this);
            // Domains are refreshed from the locally stored config before any web service is
            // initialised, as written.
            initDynamicDomain();
            initWebService();
            AppConfigs.init(this);
            ProductConfigs.init(this);
            InitManager.getInstance().init(this);
            ServerImageLoader.init(this);
            CarAppearanceImageLoader.init(this);
            AddressLoader.getInstance().init();
            OpenHelperAppData.init(this);
            OpenHelperUserData.init(this);
            SoundPoolManager.init(this);
            initKplayer();
            try {
                SDKInitializer.initialize(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            initConnectionReceiver();
            initScreenStatsListen();
            CrashReport.initCrashReport(getApplicationContext(), "3b4c748968", false);
        }
        // Runs in every process, after the main-process setup.
        MessengerChannelFacade.startService(this);
    }

    /**
     * 初始化动态域名
     */
    private void initDynamicDomain() {
        // Feeds the config saved on the device into the domain manager.
        DynamicDomainManager.refreshDynamicDomain(this, DynamicDomainManager.getLocalConfigData(this));
    }

    private void initWebService() {
        AppServerAccountService.init(this);
        AppWebService.init(this);
        CarWebService.init(this);
        ChatWebService.init(this);
        CommonDataWebService.init(this);
        DiscoveryWebService.init(this);
        GroupWebService.init(this);
        KPlayWebService.init(this);
        PopupWebService.init(this);
        PublicHelperWebService.init(this);
        PublicWebService.init(this);
        RankWebService.init(this);
        UserWebService.init(this);
    }

    private void initKplayer() {
        KMusicPlayer.init(getApplicationContext());
    }

    private void initUmengPush() {
        // Registers with the push service, binds the stored app token as an exclusive alias of
        // type QQ once a device token arrives, and saves the outcome under key_umeng_push_info.
        Log.e("PushReceiver", "【友盟】开始注册");
        final PushAgent pushAgent = PushAgent.getInstance(this);
        Log.e("PushReceiver", "【有盟】1");
        pushAgent.setAppkeyAndSecret(InitManager.getInstance().getUmengPushAppKey(), InitManager
                .getInstance().getUmengPushAppSecret());
        Log.e("PushReceiver", "【有盟】2");
        pushAgent.setDebugMode(false);
        Log.e("PushReceiver", "【有盟】3");
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {
                Log.d("PushReceiver", "【有盟】注册成功| deviceToken=" + deviceToken);
                final String appToken = SharedPreferencesUtils
                        .getAppToken(getApplicationContext());
                Log.d("PushReceiver", "【有盟】开始绑定别名| (" + appToken + ") ");
                pushAgent.addExclusiveAlias(appToken, "QQ", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.d("PushReceiver", "【有盟】绑定别名" + (isSuccess ? " 成功" : " 失败") + "; msg="
                                + message);
                        // The token pair is saved whether or not the alias binding succeeded;
                        // isSuccess only reaches the log.
                        PushChannelInfo pushChannelInfo = new PushChannelInfo(appToken,
                                deviceToken);
                        SharedPreferencesUtils.savePushInfo(mInstance, "key_umeng_push_info", pushChannelInfo);
                        Log.d("PushReceiver", "【有盟】保存友盟推送注册信息");
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d("PushReceiver", "【有盟】注册失败| s=" + s + "; s1=" + s1);
                // Failure keeps both error strings joined by a bar, e.g. s = a and s1 = b saves
                // a|b.
                PushChannelInfo pushChannelInfo = new PushChannelInfo(s + "|" + s1);
                SharedPreferencesUtils.savePushInfo(mInstance, "key_umeng_push_info", pushChannelInfo);
            }
        });
        pushAgent.setPushIntentServiceClass(UmengPushService.class);
        Log.e("PushReceiver", "【有盟】init-end");
    }

    /**
     * 监听网络连接库状态，做一些网络连接时需要的活
     */
    private void initConnectionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered at runtime, which is the way this broadcast still reaches apps on newer
        // Android releases.
        registerReceiver(mConnectionReceiver, intentFilter);
    }

    private final BroadcastReceiver mConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppHelper appHelper = AppHelper.getInstance();
            // Each broadcast re-reads the current connection state rather than the intent extras,
            // so repeated broadcasts with the same state call start or stop again.
            if (appHelper.getNetworkManager().isNetworkConnected()) {
                Log.i("Application", "network connected");
                appHelper.startNetworkServices(context);
            } else {
                Log.i("Application", "network unconnect");
                appHelper.stopNetworkServices(context);
            }
        }
    };

    /**
     * 监听屏幕亮灭，用于统计
     */
    private void initScreenStatsListen() {
        IntentFilter screenOnFilter = new IntentFilter("android.intent.action.SCREEN_ON");
        registerReceiver(mScreenOReceiver, screenOnFilter);
        IntentFilter screenOffFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
        // The same receiver is registered once per filter; screen on and off broadcasts are only
        // delivered to receivers registered at runtime like this.
        registerReceiver(mScreenOReceiver, screenOffFilter);
    }

    private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean appTop = AppHelper.getInstance().isAppOnTop();
            // Events are only logged while the app is on top: screen on sends 19990003, screen off
            // 19990002, any other action nothing.
            if (appTop) {
                if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    KartorStatsCommonAgent.onEvent(KartorApplication.this,
                            "19990003");
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    KartorStatsCommonAgent.onEvent((KartorApplication.this),
                            "19990002");
                }
            }
        }
    };

    /**
     * Sets the stored app token as the push alias; a 6002 result, which the log treats as a
     * timeout, gets exactly one retry, and every final outcome is saved under key_jpush_push_info.
     */
    private void setJPushAlias() {
        String localToken = SharedPreferencesUtils.getAppToken(KartorApplication.this);
        final String jPushAlias = localToken;
        JPushInterface.setAlias(KartorApplication.this, jPushAlias, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Log.d("JPush", "setAlias：" + responseCode + ", " + alias + ", " + tags);
                if (responseCode == 6002) {
                    Log.e("PushReceiver", "【极光】设置别名 (" + jPushAlias + ") 失败，失败原因：超时。");
                    // 重试
                    JPushInterface.setAlias(KartorApplication.this, jPushAlias, new
                            TagAliasCallback() {
                                @Override
                                public void gotResult(int code, String alias, Set<String> tags) {
                                    Log.d("PushReceiver", "【极光】重试设置别名(" + alias + ")" + ", " +
                                            "responseCode(" + code + ")" + ", tags(" + tags + ")");
                                    // Retry result: 0 saves the alias as success, any other code
                                    // is saved as failure without a further retry.
                                    if (code == 0) {
                                        Log.i("PushReceiver", "【极光】重试设置别名成功");
                                        saveJPushSuccessInfo(jPushAlias);
                                    } else {
                                        Log.i("PushReceiver", "【极光】重试设置别名失败，错误码（" +
                                                code + ")");
                                        saveFailureJPushInfo(code);
                                    }
                                }
                            });
                } else if (responseCode == 0) {
                    Log.i("PushReceiver", "【极光】设置别名 (" + jPushAlias + ") 成功");
                    saveJPushSuccessInfo(jPushAlias);
                } else {
                    Log.i("PushReceiver", "【极光】设置别名 (" + jPushAlias + ") 失败，错误码（"
                            + responseCode + ")");
                    // Codes other than 0 and 6002 are saved at once without retry.
                    saveFailureJPushInfo(responseCode);
                }
            }
        });
    }

    private void saveFailureJPushInfo(int code) {
        // Failure keeps only the code as text, e.g. code 7 is stored as "7".
        PushChannelInfo pushChannelInfo = new PushChannelInfo(String.valueOf(code));
        SharedPreferencesUtils.savePushInfo(KartorApplication.mInstance, "key_jpush_push_info", pushChannelInfo);
    }

    private void saveJPushSuccessInfo(String jPushAlias) {
        // The alias fills both fields of the two-argument PushChannelInfo, which the other push
        // path fills with app token and device token.
        PushChannelInfo pushChannelInfo = new PushChannelInfo(jPushAlias, jPushAlias);
        SharedPreferencesUtils.savePushInfo(KartorApplication.mInstance, "key_jpush_push_info", pushChannelInfo);
    }

}
