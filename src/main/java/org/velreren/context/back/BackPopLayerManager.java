/*
 * Manages a floating button that lets the user return to the app that launched this one. An
 * activity's launch URI supplies the return action, label, package and source id. These are
 * matched against per-app configs parsed from a JSON array, taken from a stored big-string key, a
 * legacy file in a resource directory, or the built-in default, to fill one shared BackPopupInfo.
 * Show and dismiss requests go through a main-looper Handler that creates, refreshes and dismisses
 * a BackPopupWindow on an activity's root view, with dragging, fling-to-close and a release
 * animation. The main process announces changes through a content URI that plugin processes pull
 * from, and package-scoped broadcasts keep position and closing in step across processes.
 */
package org.velreren.context.back;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.ui.ScreenTool;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.CompatUtil;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;
import org.velreren.context.adapter.ContextProviderMgr;
import org.velreren.context.error.ErrorHandler;
import org.velreren.context.provider.QyContextProvider;

/**
 * A Manager of back app floating back button works for MobileApp
 */
public class BackPopLayerManager {

    public final static String TAG = "BackPopLayerManager";
    /**
     * SharedPreferences flag set after the slide-close guide has been shown once, so it is never
     * shown again.
     */
    private final static String SLIDE_GUIDE_SHOWED = "slide_guide_show";
    /**
     * File name of the legacy config looked up inside the resolved resource directory.
     */
    private final static String THIRD_APP_CONFIG_JSON = "third_app_config";
    /**
     * SharedPreferences key holding the host resource directory that prepare resolves.
     */
    public static final String THIRD_APP_RES_DIR = "third_app_res_dir";
    /**
     * Biz tags produced by associateActivityWithBiz and compared with the biz argument of
     * showBackPopLayer.
     */
    public static final String BIZ_WEBVIEW_TAG = "Webview";
    public static final String BIZ_PLAYER_TAG = "Player";
    public static final String BIZ_HOTSPOT_TAG = "Hotspot";
    public static final String BIZ_HOME_TAG = "Home";
    /**
     * Key read through SPBigStringFileFactory; a non-empty value is the primary config JSON array
     * and, once parsed, stops further loading.
     */
    public static final String THIRD_APP_JSON_KEY = "third_app_float_json";
    /**
     * Special source id: when matched, back_url and btn_name from the URI are URL-decoded into
     * action and content, and the config's content is not applied.
     */
    private static final String SID_FROM_OPPO = "9OveQPGl";

    /**
     * Broadcasts are restricted to this app's package so that every process with the registered
     * receiver follows a close or a move.
     */
    private static final String ACTION_LAYER_CLOSED = "action_layer_closed";
    private static final String ACTION_LAYER_POSITION_CHANGED = "action_layer_position_changed";

    /**
     * Minimum leftward fling, in raw pixels, that closes the layer; a fling of -150 px
     * horizontally and 40 px vertically closes it, while -80 px does not.
     */
    private final static int MAX_FLIP_DIS = 100;
    /**
     * Stays true until a config from the stored key has been parsed; a config from the legacy file
     * or the default keeps it true, so later reloads can still pick up the stored key.
     */
    private boolean mNeedLoadJson = true;
    /**
     * Set by prepare; tryReLoadJson does nothing until prepare has run at least once.
     */
    private boolean mPrepareRequest = false;
    /**
     * True once a shown window has been dismissed; reset to false each time the window is shown.
     */
    private boolean isPopWindowsHasShowed = false;

    /**
     * Created on first use by getInstance.
     */
    private static BackPopLayerManager sInstance;

    /**
     * Root-view anchor for the window; null makes pending show messages do nothing, and it is
     * cleared by dismiss and release.
     */
    private View mAnchorView;
    /**
     * Nulled after every dismissal, so the next show builds a new window for the current root
     * view.
     */
    private BackPopupWindow mBackPopupWindow;
    /**
     * Single state object read by the window and written by URI parsing, config matching,
     * dragging, broadcasts and data pulled from the main process.
     */
    private BackPopupInfo mBackPopupInfo;
    /**
     * Rebuilt on every call to createBackPopupWindowIfNeed.
     */
    private GestureDetector mGestureDetector;
    /**
     * Cleared by release, so it must be set again after each close.
     */
    private IEventListener mEventListener;
    /**
     * This is use for save third app floating layer info;
     */
    private Map<String, BackToAppConfig> mAppConfigs;

    /**
     * Resolved by fixResourceDir; base directory for the legacy JSON file and for logo and
     * background file names.
     */
    private String mResDir;
    /**
     * this field maybe action or sid, or other unique field
     */
    private String mSourceId;
    /**
     * Fallback key for config lookup when no config is stored under the source id.
     */
    private String mPackageName;
    private PopLayerObserver mObserver;

    /**
     * use for replace json config data when first launch app and cannot read config json
     */
    private final static String LOCAL_JSON_CONFIG = "[" +
            "{\"content\":\"\u8fd4\u56de\u767e\u5ea6\",\"logo\":\"http:\\/\\/pic0.images.example\\/common\\/lego\\/20180727\\/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\"},"
            + "{\"content\":\"\u6d4f\u89c8\u5668\",\"sid\":\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com.android.browser\",\"show_close\":\"0\"},"
            + "{\"content\":\"\u8fd4\u56devivo\",\"sid\":\"m16vpomd\",\"display_page\":\"1\",\"package\":\"com.vivo.browser\",\"show_close\":\"1\"},"
            + "{\"content\":\"\u805a\u597d\u770b\",\"sid\":\"KPTTG3wT\",\"display_page\":\"1\",\"package\":\"com.hisense.ms.fly2tv\",\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":\"1\"},"
            + "{\"content\":\"\u8fd4\u56de\u767e\u5ea6\",\"logo\":\"http:\\/\\/pic2.images.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.png\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic2.images.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.webp\"},"
            + "{\"content\":\"\u597d\u770b\u89c6\u9891\",\"sid\":\"upo2v0gw\",\"display_page\":\"1\",\"package\":\"com.baidu.haokan\",\"bundle_id\":\"com.baidu.haokan\",\"show_close\":\"1\"},"
            + "{\"content\":\"\u8fd4\u56de\u767e\u5ea6\",\"logo\":\"http:\\/\\/pic3.images.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.png\",\"sid\":\"Ud8EhFwf\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox.lite\",\"bundle_id\":\"com.baidu.BaiduMobileInfo\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic3.images.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.webp\"}"
            + "]";

    /**
     * Class name of the activity whose intent produced a showable action; a non-global layer shows
     * only there or on a page with the same biz tag.
     */
    private String mLaunchPage = "";

    /**
     * Biz tag of the launch page, letting other activities of the same business area qualify in
     * isSamePage.
     */
    private String mLaunchTag = "";


    /**
     * Message codes handled on the main thread, so window work is serialized there even when it is
     * requested from a background job.
     */
    private static final int MSG_SHOW_BACK_LAYER = 1;
    private static final int MSG_DISMISS_BACK_LAYER = 2;
    private static final int MSG_POP_INFO_UPDATE = 3;
    /**
     * Background entry and layer-closed broadcasts both close and release the layer; a position
     * broadcast copies the new offsets so the next show in this process uses them.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("org.velreren.video.action.ENTER_BACKGROUND".equals(intent.getAction())) {
                closeLayer();
            } else if (ACTION_LAYER_POSITION_CHANGED.equals(intent.getAction())) {
                int offsetX = intent.getIntExtra("offsetX", 0);
                // Without the extra, the Y offset defaults to a fifth of the screen height, e.g.
                // 400 px on a 2000 px screen.
                int offsetY = intent.getIntExtra("offsetY", ScreenTool.getHeight(context) / 5);
                mBackPopupInfo.mOffsetX = offsetX;
                mBackPopupInfo.setOffsetY(offsetY);
            } else if (ACTION_LAYER_CLOSED.equals(intent.getAction())) {
                closeLayer();
            }
        }
    };
    /**
     * Bound to the main looper, so updateBackPopInfo can run on a background job and still have
     * the window touched only on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_BACK_LAYER: {
                    DebugLog.v(TAG, "receive MSG_SHOW_BACK_LAYER");
                    // The anchor may have been cleared by a dismissal between sending and
                    // handling, in which case nothing is shown.
                    if (mAnchorView != null) {
                        showBackPopupWindowIfNeed();
                    }
                    break;
                }
                case MSG_DISMISS_BACK_LAYER: {
                    DebugLog.v(TAG, "receive MSG_DISMISS_BACK_LAYER");
                    dismissBackPopupWindowIfNeed();
                    break;
                }
                // A config update re-runs the show path, so an already visible window under the
                // same root is refreshed with the new content.
                case MSG_POP_INFO_UPDATE: {
                    DebugLog.v(TAG, "receive MSG_POP_INFO_UPDATE");
                    if (mAnchorView != null) {
                        showBackPopupWindowIfNeed();
                    }
                }
            }
        }
    };

    /**
     * Only getInstance creates the instance; the horizontal offset starts at 0, the layer's
     * resting position.
     */
    private BackPopLayerManager() {
        mBackPopupInfo = new BackPopupInfo();
        mAppConfigs = new ConcurrentHashMap<>();
        mObserver = new PopLayerObserver();
        mBackPopupInfo.mOffsetX = 0;
    }

    /**
     * Lifecycle callbacks and the broadcast receiver are registered in every process, but the
     * content observer only in plugin processes, which pull data from the main process.
     */
    public void registerObserver(Application context) {
        ContextProviderMgr.registerActivityCallbacks(context, mObserver);
        if (QyContext.isPluginProcess(context)) {
            registerBackObserver(context);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("org.velreren.video.action.ENTER_BACKGROUND");
        filter.addAction(ACTION_LAYER_POSITION_CHANGED);
        filter.addAction(ACTION_LAYER_CLOSED);
        CompatUtil.registerReceiver(context, mReceiver, filter);
    }

    /**
     * Lazily creates the single instance; every caller shares the same state afterwards.
     */
    public static BackPopLayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new BackPopLayerManager();
        }
        return sInstance;
    }

    public BackPopupInfo getBackPopupInfo() {
        return mBackPopupInfo;
    }

    /**
     * Called from setSourceId and setPackageName, so every id change re-runs matching; configs
     * load on a posted job while still needed, otherwise the cached configs are applied directly.
     */
    public void prepare(final Context context) {
        mPrepareRequest = true;
        mResDir = SharedPreferencesFactory.get(context, THIRD_APP_RES_DIR, "");
        mResDir = fixResourceDir(mResDir);
        DebugLog.v(TAG, "prepare data, res dir=", mResDir);
        if (mNeedLoadJson) {
            ContextProviderMgr.postJob(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadJsonConfig(context, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, TAG);
        } else {
            updateBackPopInfo();
        }
    }

    /**
     * try to read from fusion switch if previous loading failed
     *
     * @param context context
     */
    private void tryReLoadJson(final Context context) {
        // Runs only after prepare and while configs still come from a fallback; allowLegacy is
        // false, so only the stored key is tried and an empty key leaves the current configs
        // untouched.
        if (mPrepareRequest && mNeedLoadJson) {
            DebugLog.v(TAG, "try reload data from fusion switch: ");
            ContextProviderMgr.postJob(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadJsonConfig(context, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, TAG);
        }
    }

    /**
     * read json from local resource
     *
     * @return json str
     */
    private String getLegacyConfig() {
        // Every failure, whether a missing directory, a missing file, an empty file, unparsable
        // JSON or no "back_3rdapp" string, yields LOCAL_JSON_CONFIG, so the result is never empty.
        DebugLog.v(TAG, "json from fusion switch is empty, load from old local data");
        File resFile = new File(mResDir);
        if (!resFile.exists() || !resFile.isDirectory()) {
            DebugLog.v(TAG, "res dir not exist or not a directory, ", resFile);
            return LOCAL_JSON_CONFIG;
        }
        File jsonFile = new File(resFile, THIRD_APP_CONFIG_JSON);
        if (!jsonFile.exists() || !jsonFile.isFile()) {
            DebugLog.v(TAG, "json file not exist or not a file");
            return LOCAL_JSON_CONFIG;
        }

        String jsonStr = FileUtils.fileToString(jsonFile.getAbsolutePath());
        if (TextUtils.isEmpty(jsonStr)) {
            DebugLog.v(TAG, "json config is empty, just return");
            return LOCAL_JSON_CONFIG;
        }
        String back3rdapp = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString returns "" when the key is absent, which falls through to the built-in
            // config.
            back3rdapp = jsonObject.optString("back_3rdapp");
        } catch (JSONException e) {
            //ignored
        }
        if (TextUtils.isEmpty(back3rdapp)) {
            return LOCAL_JSON_CONFIG;
        }
        return back3rdapp;
    }

    /**
     * Synchronized so jobs posted by prepare and tryReLoadJson on this instance run one at a time.
     */
    private synchronized void loadJsonConfig(Context context, boolean allowLegacy) throws JSONException {
        if (!mNeedLoadJson) {
            DebugLog.v(TAG, "No need to loadJsonConfig");
            return;
        }
        String jsonStr = SPBigStringFileFactory.getInstance(context).getKeySync(THIRD_APP_JSON_KEY, "");
        // isLocal marks that the stored key was empty and any parsed data comes from a fallback.
        boolean isLocal = TextUtils.isEmpty(jsonStr);
        if (isLocal) {
            if (allowLegacy) {
                DebugLog.v(TAG, "json from fusion switch is empty, use local json config");
                //read from legacy config
                jsonStr = getLegacyConfig();
            }
        }

        // Reached only when the stored key is empty and allowLegacy is false, because
        // getLegacyConfig never returns empty.
        if (TextUtils.isEmpty(jsonStr)) {
            DebugLog.v(TAG, "json str is empty......");
            return;
        }

        // A malformed array throws here, before clear, so the previous configs survive and the
        // calling job only logs the exception.
        JSONArray jsonArray = new JSONArray(jsonStr);
        DebugLog.v(TAG, "parse json data start......");
        // The whole map is replaced by the new array's entries.
        mAppConfigs.clear();
        BackToAppConfig config;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (jsonObject == null) {
                continue;
            }
            config = new BackToAppConfig();
            config.sourceId = jsonObject.optString("sid", "");
            config.fsid = jsonObject.optString("f_sid", "");
            config.packageName = jsonObject.optString("package", "");
            config.background = jsonObject.optString("background", "");
            config.logo = jsonObject.optString("logo", "");

            config.content = jsonObject.optString("content", "");
            // Flags are the string "1" or "0", and anything but "1" counts as false; defaults are
            // close button hidden, slide-close on and display on all pages off.
            config.showCloseBtn = jsonObject.optString("show_close", "0").equals("1");
            config.showSlideClose = jsonObject.optString("show_slideclose", "1").equals("1");
            //默认不全局展示。
            config.displayAllPage = jsonObject.optString("display_page", "0").equals("1");
            // Entries without a sid fall back to their package, and each entry goes in under both
            // keys, so a later entry with the same package replaces the earlier one under the
            // package key while each sid keeps its own entry.
            if (TextUtils.isEmpty(config.sourceId)) {
                config.sourceId = config.packageName;
            }
            if (!TextUtils.isEmpty(config.sourceId)) {
                mAppConfigs.put(config.sourceId, config);
            }
            if (!TextUtils.isEmpty(config.packageName)) {
                mAppConfigs.put(config.packageName, config);
            }
        }
        // Only a config from the stored key ends loading; fallback data leaves loading enabled so
        // tryReLoadJson retries on later activity creations.
        mNeedLoadJson = isLocal;
        DebugLog.v(TAG, "parse json data end......isLocal: " + isLocal);
        // Applies the freshly parsed configs to the current source id and package.
        updateBackPopInfo();
    }

    /**
     * Prefers a "thirdapp" subdirectory when it exists, so "/data/res" becomes
     * "/data/res/thirdapp" if that directory is present; an empty input stays empty.
     */
    private String fixResourceDir(String hostDir) {
        if (TextUtils.isEmpty(hostDir)) {
            return "";
        }
        File resDir = new File(hostDir, "thirdapp");
        if (resDir.exists() && resDir.isDirectory()) {
            return resDir.getAbsolutePath();
        }
        return hostDir;
    }

    /**
     * Looks up by source id first, then by package name, and copies package, fsid, content, logo,
     * background and flags into the shared info. The update message is posted even when no config
     * matches.
     */
    private void updateBackPopInfo() {
        if (TextUtils.isEmpty(mSourceId)) {
            DebugLog.v(TAG, "mSourceId is emtpy, no need to update backPopInfo");
            return;
        }

        BackToAppConfig config = mAppConfigs.get(mSourceId);
        if (config == null) {
            if (!TextUtils.isEmpty(mPackageName)) {
                config = mAppConfigs.get(mPackageName);
            } else {
                DebugLog.log(TAG, "package name is empty,cant find config");
            }
        }
        if (config != null) {
            if (!TextUtils.isEmpty(config.packageName)) {
                mBackPopupInfo.setPackage(config.packageName);
                DebugLog.log(TAG, "update back pop info with packagename:", config.packageName);
            }
            mBackPopupInfo.setFsid(config.fsid);
            // For the special sid the label already came from the URI's btn_name, so the config's
            // content must not overwrite it.
            if (!SID_FROM_OPPO.equals(mSourceId)) {
                mBackPopupInfo.setContent(config.content);
            }
            //logo 有可能是一个url地址，也有可能是资源目录中的一个图片名字
            if (!TextUtils.isEmpty(config.logo) && config.logo.startsWith("http")) {
                // The "http" prefix also matches https URLs, which are passed on as a URL for the
                // window to load.
                mBackPopupInfo.setLogo(config.logo);
            } else {
                // Any non-URL logo is a file name inside the resource directory, decoded here;
                // nothing is set if the file is missing or undecodable.
                File imgFile = new File(mResDir, config.logo);
                if (imgFile.exists() && imgFile.isFile()) {
                    Bitmap bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    if (bmp != null) {
                        mBackPopupInfo.setLogo(new BitmapDrawable(bmp));
                    }
                }
            }
            //背景图，直接从资源目录读取。
            File imgBg = new File(mResDir, config.background);
            if (imgBg.exists() && imgBg.isFile()) {
                Bitmap bmp = BitmapFactory.decodeFile(imgBg.getAbsolutePath());
                if (bmp != null) {
                    mBackPopupInfo.setBackground(new BitmapDrawable(bmp));
                }
            }
            //设置控制字段
            mBackPopupInfo.mShowClose = config.showCloseBtn;
            mBackPopupInfo.mShowSlideClose = config.showSlideClose;
            mBackPopupInfo.mDisplayAll = config.displayAllPage;
        }
        DebugLog.v(TAG, "updateBackPopInfo end, ", mBackPopupInfo.toString());
        // Always posted so that an anchor already waiting gets its window refreshed with the new
        // info.
        mHandler.sendEmptyMessage(MSG_POP_INFO_UPDATE);
    }

    /**
     * set external event listener
     *
     * @param eventListener listener
     */
    public void setEventListener(IEventListener eventListener) {
        // release clears the listener, so it must be set again after the layer closes.
        mEventListener = eventListener;
    }

    /**
     * obtain back app floating back button info from main process by call obtain method
     *
     * @param context current App context
     */
    private void obtainBackPopInfo(Context context) {
        // Fetches a BackPopupInfo from the main process through the provider; null means there is
        // nothing to copy.
        BackPopupInfo backPopupInfo = (BackPopupInfo) QyContextProvider.obtain(context, "backpop_info");
        if (backPopupInfo == null) {
            return;
        }
        DebugLog.v(TAG, "update backpop info from main process");
        //this context is baseline context
        Context ctx = ContextProviderMgr.getBaseLineContext(context);
        String action = backPopupInfo.mAction;
        String content = backPopupInfo.mContent;
        String packageName = backPopupInfo.mPackageName;
        String sourceId = backPopupInfo.mSourceId;
        // Action and content are applied only as a pair, as in storeBackPopInfo.
        if (!StringUtils.isEmpty(action) && !StringUtils.isEmpty(content)) {
            setBaseInfo(action, content);
        } else {
            DebugLog.e(TAG, "obtain back pop info failed for action is null or content is null");
        }

        // Package is set before sid: with no sid yet the package is used as the sid, and a
        // non-empty sid then replaces it; each call runs prepare.
        if (!StringUtils.isEmpty(packageName) || !StringUtils.isEmpty(sourceId)) {
            setPackageName(ctx, packageName);
            setSourceId(ctx, sourceId);
            setAction(action);
        }

        // Flags and position from the main process are copied as they are, overriding any values
        // applied from local configs.
        mBackPopupInfo.mShowClose = backPopupInfo.mShowClose;
        mBackPopupInfo.mShowSlideClose = backPopupInfo.mShowSlideClose;
        mBackPopupInfo.mDisplayAll = backPopupInfo.mDisplayAll;

        mBackPopupInfo.mOffsetX = backPopupInfo.mOffsetX;
        mBackPopupInfo.setOffsetY(backPopupInfo.getOffsetY());

        // Same gate as in the main process: showing is allowed only when an action is present.
        mAllowShow = mBackPopupInfo.hasAction();
    }

    public void storeBackPopInfo(Activity activity, Intent targetIntent) {
        if (targetIntent != null && targetIntent.getData() != null) {
            Uri data = targetIntent.getData();
            String content = data.getQueryParameter("content");
            String action = data.getQueryParameter("deeplink");
            if (TextUtils.isEmpty(action)) {
                action = data.getQueryParameter("action");
                if (TextUtils.isEmpty(action)) {
                    //add for huawei ads
                    action = data.getQueryParameter("backurl");
                    DebugLog.log(TAG, "action from huawei ads backurl:", action);
                } else {
                    DebugLog.log(TAG, "action from action field");
                }
            } else {
                DebugLog.log(TAG, "action from deeplink field:", action);
            }
            if (TextUtils.isEmpty(action)) {
                String realField = data.getQueryParameter("qiyibackkey");
                DebugLog.log(TAG, "action with qiyibackkey");
                if (!TextUtils.isEmpty(realField)) {
                    action = data.getQueryParameter(realField);
                    DebugLog.log(TAG, "action from qiyibackkey:" + realField + ",action:", action);
                } else {
                    DebugLog.log(TAG, "action from qiyibackkey,backkey is null");
                }
            }
            String packageName = data.getQueryParameter("package");
            if (TextUtils.isEmpty(packageName)) {
                packageName = data.getQueryParameter("thirdAppBundleID");
                if (!TextUtils.isEmpty(packageName)) {
                    DebugLog.log(TAG, "get package name from field [thirdAppBundleID]");
                }
                //support get packagename from applicationSource
                if (TextUtils.isEmpty(packageName)) {
                    packageName = data.getQueryParameter("applicationSource");
                    if (!TextUtils.isEmpty(packageName)) {
                        DebugLog.log(TAG, "get package name from field [applicationSource]");
                    }
                }
            } else {
                DebugLog.log(TAG, "get package name from field [package]");
            }
            String sourceId = data.getQueryParameter("sid");

            // For the special sid, a non-empty back_url is decoded into the action, and btn_name
            // replaces the content only when that decoded action is non-empty.
            if (SID_FROM_OPPO.equals(sourceId)) {
                String backUrl = data.getQueryParameter("back_url");
                String btnName = data.getQueryParameter("btn_name");
                DebugLog.i(TAG, "back_url:", backUrl, " btn_name:", btnName);
                if (!TextUtils.isEmpty(backUrl)) {
                    try {
                        action = URLDecoder.decode(backUrl, "utf-8");
                        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(btnName)) {
                            content = URLDecoder.decode(btnName, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        ExceptionUtils.printStackTrace(e);
                        action = content = "";
                    }
                }
            }

            // Action and content are stored only together; either one alone is dropped.
            if (!StringUtils.isEmpty(action) && !StringUtils.isEmpty(content)) {
                setBaseInfo(action, content);
            }
            if (!StringUtils.isEmpty(packageName) || !StringUtils.isEmpty(sourceId)) {
                setPackageName(activity, packageName);
                setSourceId(activity, sourceId);
                setAction(action);
            }
            DebugLog.log(TAG, "store back pop info:", data.toString());
            DebugLog.log(TAG, "store back mBackPopupInfo: ", mBackPopupInfo);
            // The gate is re-evaluated only for intents with data; intents without a URI leave the
            // previous gate and launch page as they were.
            mAllowShow = mBackPopupInfo.hasAction();
            if (mAllowShow) {
                // Remembers the launching activity and its biz tag for the same-page check in
                // showBackPopLayer.
                mLaunchPage = activity.getClass().getName();
                mLaunchTag = associateActivityWithBiz(mLaunchPage);
                //notify observers in other processes about the change
                notifyBackPopInfoChanged(activity);
            }
        }
    }

    /**
     * Only the main process publishes a change; plugin processes react in registerBackObserver by
     * pulling the info with obtainBackPopInfo.
     */
    private void notifyBackPopInfoChanged(Context ctx) {
        if (QyContext.isMainProcess(ctx)) {
            ctx.getContentResolver().notifyChange(QyContextProvider.buildUri(ctx, "backpop_info"), null);
        }
    }

    /**
     * Carries the current offsets to every process of this package, including this one, whose
     * receiver copies them back into the shared info.
     */
    private void notifyLayerPositionChanged(Context ctx) {
        Intent intent = new Intent(ACTION_LAYER_POSITION_CHANGED);
        intent.putExtra("offsetX", mBackPopupInfo.mOffsetX);
        intent.putExtra("offsetY", mBackPopupInfo.getOffsetY());
        intent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }

    /**
     * Rules are tried in order on the class name: a name ending in "PlayerActivity" gives Player,
     * "MainActivity" gives Home, and a name containing "webview" in any case or ending in
     * "ADActivity" gives Webview. Any other name gives "".
     */
    private String associateActivityWithBiz(String activityClass) {
        if (TextUtils.isEmpty(activityClass)) {
            return "";
        }
        if (activityClass.endsWith("PlayerActivity")) {
            return BIZ_PLAYER_TAG;
        }
        if (activityClass.endsWith("MainActivity")) {
            return BIZ_HOME_TAG;
        }
        if (activityClass.toLowerCase().contains("webview") || activityClass.endsWith("ADActivity")) {
            return BIZ_WEBVIEW_TAG;
        }
        return "";
    }

    /**
     * Empty ids are ignored; every accepted id triggers prepare, which reloads or re-matches
     * configs.
     */
    public void setSourceId(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            DebugLog.v(TAG, "sourceId is empty then return");
            return;
        }
        mSourceId = id;
        mBackPopupInfo.setSourceId(mSourceId);
        prepare(context);
    }

    /**
     * With no sid yet, the package also becomes the sid; otherwise only prepare runs to re-match
     * configs.
     */
    public void setPackageName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            DebugLog.v(TAG, "packageName is empty then return");
            return;
        }
        mPackageName = packageName;
        mBackPopupInfo.setPackage(packageName);
        if (TextUtils.isEmpty(mSourceId)) {
            setSourceId(context, packageName);
        } else {
            prepare(context);
        }
    }

    /**
     * Replaces only the action; content is kept.
     */
    public void setAction(String action) {
        mBackPopupInfo.setAction(action);
    }

    public void setBaseInfo(String action, String content) {
        mBackPopupInfo.setAction(action);
        mBackPopupInfo.setContent(content);
    }

    /**
     * Gate for activity-based showing, set from hasAction in storeBackPopInfo and
     * obtainBackPopInfo.
     */
    private boolean mAllowShow = false;

    /**
     * show the float layer
     *
     * @param activity activity whose decor view anchors the layer
     * @param biz      biz tag of the current page
     */
    public void showBackPopLayer(Activity activity, String biz) {
        // A global layer anchors on any activity's decor view; otherwise it shows only on the
        // launch page or a page whose biz tag matches.
        if (!mAllowShow) {
            DebugLog.v(TAG, "mAllowShow is false, disable it");
            return;
        }
        boolean isGlobal = mBackPopupInfo.mDisplayAll;
        View decorView = activity.getWindow().getDecorView();
        if (isGlobal) {
            showBackPopLayer(decorView);
        } else {
            if (isSamePage(activity.getClass().getName(), biz)) {
                showBackPopLayer(decorView);
            } else {
                DebugLog.v(TAG, "launchPage is not same, do not show");
            }
        }
    }

    /**
     * True on an exact class match, or on a biz match once a launch page exists; a launch from
     * MainActivity gives tag Home, so another page passing "Home" qualifies, and a "" biz matches
     * a launch page whose tag is "".
     */
    private boolean isSamePage(String targetPage, String biz) {
        if (TextUtils.equals(targetPage, mLaunchPage)) {
            return true;
        }
        if (!TextUtils.isEmpty(mLaunchPage)) {
            if (TextUtils.equals(biz, mLaunchTag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bypasses the mAllowShow gate and the page checks: it only records the anchor and queues a
     * show.
     */
    public void showBackPopLayer(View anchorView) {
        this.mAnchorView = anchorView;
        mHandler.sendEmptyMessage(MSG_SHOW_BACK_LAYER);
    }

    public void dismissBackPopLayerGlobal() {
        dismissBackPopLayer(true);
    }

    public void dismissBackPopLayer() {
        dismissBackPopLayer(false);
    }

    /**
     * A non-forced dismissal is ignored while the layer is global; clearing the anchor first makes
     * any still-pending show message do nothing.
     */
    public void dismissBackPopLayer(boolean force) {
        boolean isGlobal = mBackPopupInfo.mDisplayAll;
        boolean needClose = true;
        if (!force && isGlobal) {
            needClose = false;
        }
        if (needClose) {
            mAnchorView = null;
            mHandler.sendEmptyMessage(MSG_DISMISS_BACK_LAYER);
        } else {
            DebugLog.v(TAG, "cannot dismiss due to global show");
        }
    }

    /**
     * An existing window that is showing under the same root view is reused and refreshed; any
     * other window is dismissed and nulled, so a new one is built for the new root.
     */
    private void showBackPopupWindowIfNeed() {
        //update
        boolean needUpdate = mBackPopupWindow != null && mBackPopupWindow.isShowing()
                && mAnchorView.getRootView() == mBackPopupWindow.getParent();
        if (needUpdate) {
            DebugLog.v(TAG, "popupwindow is already display in window, just update");
        } else {
            dismissBackPopupWindowIfNeed();
        }

        if (mBackPopupInfo.shouldShow() && mAnchorView != null) {
            createBackPopupWindowIfNeed(mAnchorView.getRootView());
            // Showing is deferred to the anchor's queue, and the isShowing re-check stops two
            // queued runs from showing the window twice.
            mAnchorView.post(new Runnable() {
                @Override
                public void run() {
                    if (mBackPopupWindow != null && !mBackPopupWindow.isShowing()) {
                        DebugLog.v(TAG, "show popupwindow");
                        mBackPopupWindow.show(mBackPopupInfo.mOffsetX, mBackPopupInfo.getOffsetY());
                        showSlideGuideIfNeed();

                        // notify external listener
                        isPopWindowsHasShowed = false;
                        if (mEventListener != null) {
                            mEventListener.onShow();
                        }
                    }
                }
            });
        }
    }

    /**
     * Posted again so it runs after the show; the guide appears once per preference store and only
     * when slide-close is enabled.
     */
    private void showSlideGuideIfNeed() {
        if (mAnchorView != null) {
            mAnchorView.post(new Runnable() {
                @Override
                public void run() {
                    if (mBackPopupWindow == null || !mBackPopupWindow.isShowing()) {
                        return;
                    }
                    boolean showed = SharedPreferencesFactory.get(mBackPopupWindow.getContext(), SLIDE_GUIDE_SHOWED, false);
                    if (!showed && mBackPopupInfo.mShowSlideClose) {
                        //show slide guide only when user enter the first time
                        mBackPopupWindow.showSlideGuide();
                        SharedPreferencesFactory.set(mBackPopupWindow.getContext(), SLIDE_GUIDE_SHOWED, true);
                    }
                }
            });
        }
    }

    /**
     * Dismisses the window and then releases ids, anchor and listener; the parsed configs and
     * launch page are left untouched.
     */
    private void closeLayer() {
        dismissBackPopupWindowIfNeed();
        release();
    }

    /**
     * The broadcast closes the layer in other processes; this process receives it too, finds no
     * window to dismiss and runs release again.
     */
    private void closeLayerAndNotify(Context context) {
        closeLayer();
        Intent intent = new Intent(ACTION_LAYER_CLOSED);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * An existing window is reused, but content, logo, background, close button, listeners and the
     * gesture detector are rebound on every call; the package is passed only when the window is
     * built.
     */
    private void createBackPopupWindowIfNeed(View rootView) {
        if (mBackPopupWindow == null) {
            mBackPopupWindow = new BackPopupWindow(rootView, mBackPopupInfo.mPackageName);
        }
        // Captured once so the click and fling handlers broadcast through the window's context.
        final Context mContext = mBackPopupWindow.getContext();
        //set base data
        mBackPopupWindow.setContentText(mBackPopupInfo.mContent);
        if (!TextUtils.isEmpty(mBackPopupInfo.mLogoUrl)) {
            mBackPopupWindow.setContentLogo(mBackPopupInfo.mLogoUrl);
        } else {
            mBackPopupWindow.setContentLogo(mBackPopupInfo.mLogoDrawable);
        }
        mBackPopupWindow.setBackground(mBackPopupInfo.mBackgroundDrawable);
        mBackPopupWindow.setCloseBtnVisibility(mBackPopupInfo.mShowClose);
        //deal with click event
        mBackPopupWindow.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //close float layer and return
                if (mEventListener != null) {
                    mEventListener.onCloseClick(v);
                }
                closeLayerAndNotify(mContext);
            }
        });
        mBackPopupWindow.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackPopupInfo.goBackThirdParty(v.getContext());
                if (mEventListener != null) {
                    mEventListener.onBackClick(v);
                }
                closeLayerAndNotify(mContext);
            }
        });
        //deal with flip event
        mGestureDetector = new GestureDetector(rootView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Raw screen coordinates are used: a start at x=500 and an end at x=380 gives
                // -120, which closes the layer if the vertical travel is under 120 and slide-close
                // is on.
                float offsetX = e2.getRawX() - e1.getRawX();
                float offsetY = e2.getRawY() - e1.getRawY();
                DebugLog.v(TAG, "onFling offsetX=" + offsetX + ", offsetY=" + offsetY);
                if (Math.abs(offsetX) > Math.abs(offsetY) && offsetX <= (0 - MAX_FLIP_DIS)
                        && mBackPopupInfo.mShowSlideClose) {
                    closeLayerAndNotify(mContext);
                    return true;
                }
                return false;
            }
        });
        mBackPopupWindow.setOnTouchListener(new View.OnTouchListener() {
            MotionEvent mDownEvent;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking drops the pointer-index bits, so the action is compared on its base
                // value.
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                if (action == MotionEvent.ACTION_DOWN) {
                    // A copy of the down event is kept as the origin for move and up offsets.
                    mDownEvent = MotionEvent.obtain(event);
                    DebugLog.v(TAG, "ACTION_DOWN orgX: " + event.getRawX() + ", orgY: " + event.getRawY());
                }
                //check whether fling event
                if (mGestureDetector.onTouchEvent(event)) {
                    DebugLog.v(TAG, "event handle by GestureDetector");
                    return true;
                }
                boolean result = false;
                float offsetX;
                float offsetY;
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        offsetX = event.getRawX() - (mDownEvent == null ? 0 : mDownEvent.getRawX());
                        offsetY = event.getRawY() - (mDownEvent == null ? 0 : mDownEvent.getRawY());
                        DebugLog.v(TAG, "ACTION_MOVE offsetX: " + offsetX + ", offsetY: " + offsetY);
                        // X is clamped to 0 or less, so the window can be dragged only left of its
                        // resting place; Y moves opposite to the finger, so with a stored offset
                        // of 400 a drag down by 50 gives 350.
                        int newX = (int) offsetX + mBackPopupInfo.mOffsetX;
                        newX = Math.min(newX, 0);
                        int newY = mBackPopupInfo.getOffsetY() - (int) offsetY;
                        DebugLog.v(TAG, "ACTION_MOVE update popupwindow location newX: " + newX + ", newY: " + newY);
                        mBackPopupWindow.update(newX, newY);
                        break;
                    case MotionEvent.ACTION_UP:
                        offsetX = event.getRawX() - (mDownEvent == null ? 0 : mDownEvent.getRawX());
                        offsetY = event.getRawY() - (mDownEvent == null ? 0 : mDownEvent.getRawY());
                        DebugLog.v(TAG, "ACTION_UP offsetX: " + offsetX + ", offsetY: " + offsetY);
                        newX = (int) offsetX + mBackPopupInfo.mOffsetX;
                        newX = Math.min(newX, 0);
                        newY = mBackPopupInfo.getOffsetY() - (int) offsetY;
                        DebugLog.v(TAG, "ACTION_UP update popupwindow location newX: " + newX + ", newY: " + newY);
                        mBackPopupWindow.update(newX, newY);
                        // The stored X is reset to 0 while the window stays at newX; the animation
                        // then slides it back, e.g. from -60 to 0 over 120 ms.
                        mBackPopupInfo.mOffsetX = 0;
                        mBackPopupInfo.setOffsetY(newY);
                        // Movement under 10 px on both axes counts as a tap and returns false,
                        // leaving the event to the view's own handling so clicks still fire.
                        if (Math.abs(offsetX) >= 10 || Math.abs(offsetY) >= 10) {
                            tapReleaseAnimation(newX, newY);
                            result = true;
                        }
                        break;
                }
                return result;
            }
        });
    }

    /**
     * Lasts 2 ms per pixel of offset, so fromX 0 gives a zero-length run; when it ends, the final
     * position is saved and broadcast to all processes.
     */
    private void tapReleaseAnimation(int fromX, final int offsetY) {
        ValueAnimator vAnim = ValueAnimator.ofInt(fromX, 0);
        vAnim.setDuration(Math.abs(fromX) * 2);
        vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentX = (Integer) valueAnimator.getAnimatedValue();
                if (mBackPopupWindow != null) {
                    mBackPopupWindow.update(currentX, offsetY);
                }
            }
        });
        vAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //reset offsetX,and position changed
                mBackPopupInfo.mOffsetX = 0;
                mBackPopupInfo.setOffsetY(offsetY);
                notifyLayerPositionChanged(QyContext.getAppContext());
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        vAnim.start();
    }

    /**
     * Acts only on a showing window; an IllegalArgumentException from dismiss is ignored, and the
     * window is nulled and the listener notified in either case.
     */
    private void dismissBackPopupWindowIfNeed() {
        if (mBackPopupWindow != null && mBackPopupWindow.isShowing()) {
            DebugLog.v(TAG, "dismiss popupWindow");
            try {
                mBackPopupWindow.dismiss();
            } catch (IllegalArgumentException e) {
                //ignored
            }

            isPopWindowsHasShowed = true;
            mBackPopupWindow = null;
            if (mEventListener != null) {
                mEventListener.onDismiss();
            }
        }
    }

    /**
     * True after a displayed layer was dismissed, and false again once it is shown.
     */
    public boolean isPopWindowsHasShowed() {
        return isPopWindowsHasShowed;
    }

    /**
     * Clears the anchor, the shared info, both ids and the listener; the parsed configs, launch
     * page and show gate are left unchanged.
     */
    private void release() {
        mAnchorView = null;
        mBackPopupInfo.close();
        mBackPopupInfo.mOffsetX = 0;
        mBackPopupInfo.setOffsetY(-9999);
        mSourceId = "";
        mPackageName = "";
        mEventListener = null;
    }

    /**
     * One parsed config entry; its field defaults match the defaults used while parsing.
     */
    private class BackToAppConfig {
        String content;
        String logo;
        String background;
        String sourceId;
        String packageName;
        String fsid;
        boolean showCloseBtn = false;
        boolean showSlideClose = true;
        boolean displayAllPage = false;
    }

    /**
     * Drives the layer from the activity lifecycle: it captures intents on creation and, for
     * global layers, shows on resume and hides on pause.
     */
    private class PopLayerObserver implements Application.ActivityLifecycleCallbacks {

        /**
         * A plugin process queries the main process only once; later changes reach it through the
         * content observer.
         */
        private boolean queryPopupInfo = false;

        /**
         * Only a global layer is shown and hidden automatically on resume and pause.
         */
        private boolean shouldDisplay() {
            return mBackPopupInfo.mDisplayAll;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            DebugLog.v(TAG, "onActivityCreated");
            try {
                Intent intent = activity.getIntent();
                // obtain dep info from intent
                storeBackPopInfo(activity, intent);
                // Each new activity retries loading the stored config while it is still missing.
                tryReLoadJson(activity);
                //query the main process only once in plugin process
                if (!queryPopupInfo && QyContext.isPluginProcess(activity)) {
                    obtainBackPopInfo(activity);
                    queryPopupInfo = true;
                }
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            DebugLog.v(TAG, "onActivityResumed");
            // The biz argument is empty because this path runs only for a global layer, where biz
            // is never checked.
            if (shouldDisplay()) {
                showBackPopLayer(activity, "");
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            DebugLog.v(TAG, "onActivityPaused");
            // The dismissal is forced because a non-forced one is ignored for global layers.
            if (shouldDisplay()) {
                dismissBackPopLayerGlobal();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * Observes the exact backpop_info URI without descendants, and the main-looper handler
     * delivers changes on the UI thread.
     */
    private void registerBackObserver(final Context context) {
        DebugLog.v(TAG, "register content observer for plugin process");
        final Uri mBackUri = QyContextProvider.buildUri(context, "backpop_info");
        final Handler mObserverHandler = new Handler(Looper.getMainLooper());
        context.getContentResolver().registerContentObserver(mBackUri, false,
                new ContentObserver(mObserverHandler) {
                    @Override
                    public boolean deliverSelfNotifications() {
                        return super.deliverSelfNotifications();
                    }

                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                    }

                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        // Only an exact match with the observed URI triggers a pull from the main
                        // process.
                        super.onChange(selfChange, uri);
                        try {
                            if (uri.equals(mBackUri)) {
                                obtainBackPopInfo(context);
                            }
                        } catch (SecurityException e) {
                            ErrorHandler.handleError(e);
                        }
                    }
                });

    }

    /**
     * Close and back clicks are reported before the layer closes; onShow follows a successful
     * show, and onDismiss follows the dismissal of a showing window.
     */
    public interface IEventListener {
        void onCloseClick(View v);

        void onBackClick(View v);

        void onShow();

        void onDismiss();
    }
}
