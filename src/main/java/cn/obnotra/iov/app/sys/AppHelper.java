package cn.obnotra.iov.app.sys;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import cn.obnotra.iov.app.data.content.ContactData;
import cn.obnotra.iov.app.data.content.Account;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.data.database.OpenHelperAppData;
import cn.obnotra.iov.app.discovery.group.bean.AddressResult;
import cn.obnotra.iov.app.messages.controller.MessageController;
import cn.obnotra.iov.app.messages.controller.NotifyMessageController;
import cn.obnotra.iov.app.push.NotifyManager;
import cn.obnotra.iov.app.util.Log;
import cn.mitenix.kartor3.BuildConfig;

/**
 * The app's state: the logged-in account, the process, the network and whether a screen of the
 * app is in front.
 */
public final class AppHelper {
    private static final String TAG = "AppHelper";

    private static AppHelper sInstance;

    private final Application mContext;
    private final NetworkManager mNetworkManager;
    private Account mAccount;
    private int mStartedActivities;
    private volatile String mResumedActivityName;

    private AppHelper(Application context) {
        mContext = context;
        mNetworkManager = new NetworkManager(context);
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The app comes to the front: what the notifications counted has been seen.
                if (mStartedActivities++ == 0) {
                    NotifyManager.clearUnreadMsgNumber();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mResumedActivityName = activity.getClass().getName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity.getClass().getName().equals(mResumedActivityName)) {
                    mResumedActivityName = null;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void init(Application context) {
        sInstance = new AppHelper(context);
    }

    public static AppHelper getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public NetworkManager getNetworkManager() {
        return mNetworkManager;
    }

    public CityData getCityData() {
        return CityData.getInstance(mContext);
    }

    public UserInfoData getUserInfoData() {
        return UserInfoData.getInstance(mContext);
    }

    public CarData getCarData() {
        return CarData.getInstance(mContext);
    }

    /**
     * The codes of the city the app last located itself in and of its province.
     */
    public AddressResult getLocationInfo() {
        CityData cityData = getCityData();
        AddressResult addressResult = new AddressResult();
        addressResult.cityCode = cityData.getCityCodeForNetworkRequest(cityData.getLocationCity());
        addressResult.provCode = cityData.getProvinceCodeForNetworkRequest(addressResult.cityCode);
        return addressResult;
    }

    /**
     * True in the app's main process, the one named after the package.
     */
    public boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return mContext.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /**
     * True while one of the app's screens is started.
     */
    public boolean isAppOnTop() {
        return mStartedActivities > 0;
    }

    /**
     * True while none of the app's screens is started.
     */
    public boolean isAppInBackground() {
        return !isAppOnTop();
    }

    /**
     * True when the app's screen in front (resumed) is of the class with this full name.
     */
    public boolean isActivityOnTop(String className) {
        return className.equals(mResumedActivityName);
    }

    /**
     * True while the phone's lock screen is shown.
     */
    public boolean isLockScreen() {
        KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardLocked();
    }

    /**
     * The app's version name with its build number, e.g. "6.2.2.4998".
     */
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * The version name as released, without the build number: "6.2.2" for "6.2.2.4998".
     */
    public String getReleaseVersionName() {
        String[] parts = BuildConfig.VERSION_NAME.split("\\.");
        return parts.length > 3 ? parts[0] + "." + parts[1] + "." + parts[2] : BuildConfig.VERSION_NAME;
    }

    private ContactData mContactData;

    /**
     * The user's contacts kept on the phone.
     */
    public synchronized ContactData getContactData() {
        if (mContactData == null) {
            mContactData = new ContactData();
        }
        return mContactData;
    }

    private MessageData mMessageData;
    private MessageController mMessageController;
    private NotifyMessageController mNotifyMessageController;

    /**
     * The messages kept on the phone.
     */
    public synchronized MessageData getMessageData() {
        if (mMessageData == null) {
            mMessageData = new MessageData(mContext);
        }
        return mMessageData;
    }

    /**
     * Sends, fetches and changes the conversations' messages.
     */
    public synchronized MessageController getMessageController() {
        if (mMessageController == null) {
            mMessageController = new MessageController(getMessageData(), getNotifyMessageController());
        }
        return mMessageController;
    }

    /**
     * The notices (messages outside the conversations).
     */
    public synchronized NotifyMessageController getNotifyMessageController() {
        if (mNotifyMessageController == null) {
            mNotifyMessageController = new NotifyMessageController(getMessageData());
        }
        return mNotifyMessageController;
    }

    private PublicHelperMessageData mPublicHelperMessageData;

    /**
     * The public helper's messages kept on the phone.
     */
    public synchronized PublicHelperMessageData getPublicHelperMessageData() {
        if (mPublicHelperMessageData == null) {
            mPublicHelperMessageData = new PublicHelperMessageData(getMessageData());
        }
        return mPublicHelperMessageData;
    }

    private GroupData mGroupData;

    /**
     * The groups' local data (car permission templates).
     */
    public synchronized GroupData getGroupData() {
        if (mGroupData == null) {
            mGroupData = new GroupData(mContext);
        }
        return mGroupData;
    }

    private final GroupChatData mGroupChatData = new GroupChatData();

    /**
     * The group chats' last messages and unread counts.
     */
    public GroupChatData groupChatData() {
        return mGroupChatData;
    }

    public String getPackageName() {
        return mContext.getPackageName();
    }

    public void startNetworkServices(Context context) {
        Log.i(TAG, "start network services");
        MessengerChannelFacade.startService(context);
    }

    public void stopNetworkServices(Context context) {
        Log.i(TAG, "stop network services");
        MessengerChannelFacade.stopService(context);
    }

    /**
     * Saves the account as the logged-in one and opens the message channel for it, which fetches
     * its waiting messages; false when it could not be stored.
     */
    public synchronized boolean login(Account account) {
        if (!OpenHelperAppData.getInstance().saveLoggedInAccount(account)) {
            return false;
        }
        mAccount = account;
        startNetworkServices(mContext);
        return true;
    }

    public synchronized boolean existLoggedInAccount() {
        return getAccount() != null;
    }

    private synchronized Account getAccount() {
        if (mAccount == null && OpenHelperAppData.getInstance() != null) {
            mAccount = OpenHelperAppData.getInstance().getLoggedInAccount();
        }
        return mAccount;
    }

    /**
     * The user's honey-gathering mission; 0 while there is none.
     */
    private int mGatherHoneyTaskId;

    public boolean isHaveGatherHoneyTask() {
        return mGatherHoneyTaskId > 0;
    }

    public int getGatherHoneyTaskId() {
        return mGatherHoneyTaskId;
    }

    public String getUserId() {
        Account account = getAccount();
        return account == null ? null : account.getUserId();
    }

    /**
     * True when the id is the logged-in user's.
     */
    public boolean isMyself(String userId) {
        return userId != null && userId.equals(getUserId());
    }

    public String getSessionId() {
        Account account = getAccount();
        return account == null ? null : account.getSessionId();
    }
}
