/*
 * Holds process-wide state for the app: static fields carry values and selections between screens,
 * and static helpers build auth headers, cookies and token-expiry checks from values stored in
 * PreferenceUtils. onCreate publishes the instance and context first, because helpers such as
 * isPassExpiresIn and resourceString go through getInstance. It then configures the image loader
 * and toasts, and registers lifecycle callbacks that track foreground and background by counting
 * started activities. logoutResetData clears the in-memory session and the persisted credentials
 * together.
 */
package com.drarorel.agency;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.drarorel.agency.act.policyallocation.bean.HospBean;
import com.drarorel.agency.act.policyallocation.bean.NoSaleRegionPost;
import com.drarorel.agency.act.policyallocation.bean.YieldSetBean;
import com.drarorel.agency.http.toast.ToastUtils;
import com.drarorel.agency.http.toast.style.ToastBlackStyle;
import com.drarorel.agency.presenter.data.ChkTypeItem;
import com.drarorel.agency.presenter.data.DrugData;
import com.drarorel.agency.presenter.data.UserData;
import com.drarorel.agency.utils.NetUtls;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.WaitingDialog;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LargestLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BWApplication extends Application {
    public static boolean isAppRunInBackground;// app  运行在后台
    public static final boolean START_NEW_API_3 = true;
    public static Context applicationContext;//全局上下文
    public static DrugData drugData;
    public static boolean isShowingDialog;
    /**
     * signedHm, photoList and chkTypeList are shared mutable collections that logoutResetData
     * clears. The other Last* and sel* fields are not reset there.
     */
    public static List<String> photoList = new ArrayList<String>();
    public static HashMap<Integer, Integer> signedHm = new HashMap<Integer, Integer>();
    public static volatile boolean isShowExpire = false;
    public static boolean canUpdate = true;
    public static boolean hasSuper = false;
    public static String LastretailPrice = "";
    public static String LastDocterProfit = "";//医生利润
    public static String LastSpeclPrice1 = "";
    public static String LastSpeclPrice2 = "";
    public static List<NoSaleRegionPost> LastSpecAreaList = new ArrayList<NoSaleRegionPost>();
    public static List<NoSaleRegionPost> LastSpecHospList = new ArrayList<NoSaleRegionPost>();
    public static boolean isArea = false;
    public static boolean isHosp = false;
    public static List<NoSaleRegionPost> LastNoSaleAreaList = new ArrayList<NoSaleRegionPost>();
    public static List<NoSaleRegionPost> LastNoSaleHospList = new ArrayList<NoSaleRegionPost>();

    public static String LastflPrice = "";
    public static String LastdjPrice = "";
    public static List<YieldSetBean> LastFlPriceList = new ArrayList<YieldSetBean>();
    public static List<YieldSetBean> LastDJPriceList = new ArrayList<YieldSetBean>();

    public static String LastzyPrice1 = "";
    public static String LastzyPrice2 = "";
    public static String LastzyPrice3 = "";
    public static String LastzyPrice4 = "";
    public static String LastzyPrice5 = "";
    //policy allocation
    public static String curProductPkid = "";
    public static String curProductName = "";

    public static boolean isHZSet = false;
    public static String Coop_Money = "";
    public static int Coop_Method;
    public static int loading_process;

    public static String versionName;
    /**
     * A LinkedHashMap keeps insertion order, so iterating these maps follows the order in which
     * entries were added.
     */
    public static LinkedHashMap<String, String> selCitys = new LinkedHashMap<>();
    public static LinkedHashMap<String, HospBean> selHosps = new LinkedHashMap<>();
    public static LinkedHashMap<String, HospBean> noSaleHosps = new LinkedHashMap<>();
    public static LinkedHashMap<String, HospBean> selfHosp = new LinkedHashMap<>();
    public static LinkedHashMap<String, HospBean> selfNoSaleHosp = new LinkedHashMap<>();
    public static List<ChkTypeItem> chkTypeList = new ArrayList<>();
    public static String QICKSALE_LOGGER = "QICKSALE_LOGGER";

    /**
     * This is set in onCreate, and getInstance returns null before that.
     */
    private static BWApplication mInstance;

    public static BWApplication getInstance() {
        return mInstance;
    }

    /**
     * isPassExpiresIn subtracts this value from the stored lifetime so the token counts as expired
     * 120 seconds early.
     */
    public static long interval_time_expiresIn = 120L;//过期token的间隔时间   单位：秒

    private UserData mUserData;

    private static String mCurrentUserId;

    private static String mMyCookie;

    private WaitingDialog waitingDlg = null;
    private ExecutorService executors;//线程

    public static boolean isNoProtocol() {
        return PreferenceUtils.getInstance().getProtocol();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        mInstance = this;
        versionName = getAppVersionName(this);
        initImageLoader(getApplicationContext());//Image loading
        isShowExpire = false;
        initBackgroundCallBack();
        ToastUtils.init(this, new ToastBlackStyle());
    }

    /**
     * The token type and access token are joined with a single space. For example, "Bearer" and
     * "abc" give "Bearer abc".
     */
    public static String getAuthorization() {
        String tokenType = PreferenceUtils.getInstance().getTokenType();
        String accessToken = PreferenceUtils.getInstance().getAccessToken();
        return tokenType + " " + accessToken;
    }
    public static String getRrefreshToken() {
        return PreferenceUtils.getInstance().getRrefreshToken();
    }
    /**
     * The stored save time is a millisecond timestamp, while expiresIn is in seconds. Example:
     * with expiresIn 3600, the check turns true once (3600 − 120) × 1000 = 3,480,000 ms, or 58
     * minutes, have passed. That only holds while a refresh token is stored and the network is
     * connected. After logout, both values are 0, so the time test passes, but the empty refresh
     * token makes the result false.
     */
    public static boolean isPassExpiresIn() {
        long current_ExpiresIn = PreferenceUtils.getInstance().getCurrent_ExpiresIn();
        long current = System.currentTimeMillis() - current_ExpiresIn;
        long expiresIn = PreferenceUtils.getInstance().getExpiresIn();

        return current >= (expiresIn - interval_time_expiresIn) * 1000
                && expiresIn >= 0
                && !TextUtils.isEmpty(getRrefreshToken())
                &&NetUtls.isConnected(BWApplication.getInstance());
    }
    /**
     * The user id is re-read from preferences on every call, so the static field always mirrors
     * what is stored.
     */
    public static String getCurrentUserId() {
        mCurrentUserId = PreferenceUtils.getInstance().getUserObjId();
        return mCurrentUserId;
    }

    /**
     * The cookie is built once as "<cookie>;<sessionId>" and cached. It is rebuilt when
     * StringUtil.isEmpty reports the cache empty, for example after logoutResetData sets it to "".
     */
    public static String getmMyCookie() {
        if (StringUtil.isEmpty(mMyCookie)) {
            mMyCookie = PreferenceUtils.getInstance().getMyCookie() + ";"
                    + PreferenceUtils.getInstance().getSessionID();
        }
        return mMyCookie;
    }

    /**
     * Returns "" when the package lookup throws NameNotFoundException. The error is only logged.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getApplicationContext()
                    .getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    /**
     * This overrides the cached cookie without writing it to preferences.
     */
    public static void setMyCookie(String mCookie) {
        mMyCookie = mCookie;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Configures a 2 MB largest-limited memory cache, an unlimited disk cache under
     * SDCardPath.IMAGE_PATH_CACHE with MD5 file names, and three loader threads at below-normal
     * priority. LIFO ordering makes the most recently queued images load first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .memoryCache(new LargestLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .discCache(new UnlimitedDiscCache(new File(SDCardPath.IMAGE_PATH_CACHE)))
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(configuration);
        // Empties the memory cache right after initialization.
        ImageLoader.getInstance().clearMemoryCache();


    }

    /**
     * User data is loaded lazily from preferences and kept until logoutResetData nulls it.
     */
    public UserData getUserData() {
        if (mUserData == null) {
            mUserData = PreferenceUtils.getInstance().getUserInfo();
        }
        return mUserData;
    }

    /**
     * The in-memory fields are cleared first, then every stored credential, token and expiry value
     * is blanked. The logout flag is set so the stored session is not reused.
     */
    public void logoutResetData() {
        mUserData = null;
        mCurrentUserId = "";
        mMyCookie = "";


        signedHm.clear();
        photoList.clear();
        chkTypeList.clear();
        PreferenceUtils.getInstance().savePassword("");
        PreferenceUtils.getInstance().setLogout(true);
        PreferenceUtils.getInstance().saveUserObjId("");
        PreferenceUtils.getInstance().saveUserInfo("");
        PreferenceUtils.getInstance().saveAgentUserInfo("");
        PreferenceUtils.getInstance().saveMyCookie("");
        PreferenceUtils.getInstance().saveSessionID("");
        PreferenceUtils.getInstance().saveAccessToken("");
        PreferenceUtils.getInstance().saveRefreshToken("");
        PreferenceUtils.getInstance().saveTokenType("");
        PreferenceUtils.getInstance().saveExpiresIn(0L);
        PreferenceUtils.getInstance().saveCurrent_ExpiresIn(0L);
        PreferenceUtils.getInstance().saveCheckFlag(false);
        PreferenceUtils.getInstance().saveCheckNum("");
        canUpdate = true;
    }

    /**
     * Each call creates a new dialog and overwrites waitingDlg, so dismissDialog closes only the
     * most recently shown one. Any exception while showing is printed and not rethrown.
     */
    public void showDialog(Activity act, String content) {

        try {
            waitingDlg = new WaitingDialog(act, content);
            waitingDlg.showDlg();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (waitingDlg != null) {
            waitingDlg.closeDlg();
        }
    }

    /**
     * A cached thread pool is created on the first call and then reused. If creation throws, the
     * error is logged and null is returned.
     */
    public ExecutorService getExecutorService() {
        if (executors == null) {
            try {
                executors = Executors.newCachedThreadPool();

            } catch (Exception ex) {
                Log.d("Thread", "error get ExecutorService");
            }
        }
        return executors;
    }

    /**
     * 获取字符串资源文件内容
     *
     * @return 返回字符串
     */
    public String resourceString(int resid) {
        // Resources come from the singleton, which is this same object once onCreate has run.
        Resources resources = BWApplication.getInstance().getResources();
        return resources.getString(resid);
    }
    /**
     * 判断应用是在前台还是后台
     */
    private int appCount;
    /**
     * appCount counts activities that are started and not yet stopped. It is the only input to the
     * foreground and background flag.
     */
    private void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count is incremented before the flag check, so the first activity started
                // after leaving the app returns the flag to foreground.
                appCount++;
                Log.e("wll", "onActivityStarted_appCount=" + appCount);
                if (isAppRunInBackground) {
                    back2App();
                }
                Log.i("wll", isAppRunInBackground ? "后台" : "前台");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.e("wll", "onActivityResumed" + activity.getPackageName() + "  " + activity.getLocalClassName());

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                Log.e("wll", "onActivityStopped_appCount=" + appCount);
                // Zero means no started activity remains. During an activity recreation, such as a
                // rotation, the old instance stops before the new one starts, so the count can
                // briefly reach 0 and flip the flag twice.
                if (appCount == 0) {
                    leaveApp();
                }

                Log.i("wll", isAppRunInBackground ? "后台" : "前台");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    /**
     * This and leaveApp are the only writers of isAppRunInBackground in this class.
     */
    private void back2App() {
        isAppRunInBackground = false;//应用进入前台
    }

    private void leaveApp() {
        isAppRunInBackground = true;//应用进入后台
    }
}
