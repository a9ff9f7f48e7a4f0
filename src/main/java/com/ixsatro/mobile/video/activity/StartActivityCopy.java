/*
 * Runs the launch screen: it shows a splash layer, checks permissions, reports the launch, loads
 * remote configuration and then shows either an SDK start ad or the app's own start ad before
 * moving on to MainActivity or a deep link. onResume arms a 4-second timeout and starts the config
 * request. A successful config either begins a forced upgrade, which blocks leaving the screen, or
 * calls requestAd, which picks one of the two ad paths. Both ad paths hand control to showTimer, a
 * one-second countdown driven by MyHandler messages. Each countdown tick, every skip or ad click
 * and the timeout end in startNext or aiqiyiAdNext. The many fields hold the chosen ad's data,
 * which the countdown, click handlers and report calls read later.
 */
package com.ixsatro.mobile.video.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.alvetec.http.HaHttpParams;
import com.norvabex.ads.CupidAd;
import com.norvabex.ads.CupidAdSlot;
import com.norvabex.ads.constants.ClickThroughType;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.AdEntity;
import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.UnReadMsgEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.unreadmessage.UnReadMessageBean;
import com.ixsatro.mobile.video.ad.AIQiyiStartAdManager;
import com.ixsatro.mobile.video.swochina.FullScreenVideoView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.DownloadUtil;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.PermissionsChecker;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.WebH5JumpUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every clickable ad view registers this activity as its click listener, so onClick tells the
 * views apart with a switch on the view id. All UI and handler work runs on the main thread.
 */
public class StartActivityCopy extends BaseActivity implements View.OnClickListener {
    private static final String TAG = StartActivityCopy.class.getSimpleName();
    private RelativeLayout startContent, splash_rl;
    private TextView splash_vision;
    private TextView splash_coyright;
    /**
     * The delay, in milliseconds, before MSG_ID_REQUESTAD_MAXTIME calls startNext. showTimer, the
     * image-loaded callback and a forced upgrade cancel it, so it only fires when neither ad path
     * reaches its countdown within 4 seconds of onResume.
     */
    private static final long AD_LAUNCH_WAIT_TIMEOUT = 4000;
    private SimpleDraweeView ixsatro_start_img;
    private RelativeLayout ixsatro_start_ad_rl, ixsatro_ad_jump_rl;
    private TextView ixsatro_ad_jump_tv;
    /**
     * Jump type of the app's own ad, taken from the ad entity in handleAd. When it equals Type.NO,
     * a tap on ixsatro_start_img is ignored, apart from the analytics call.
     */
    private MainContentEntity.Type type;
    /**
     * The half-screen and full-screen containers are used only by the SDK ad path. The ixsatro_*
     * views are used by the app's own ad path.
     */
    private RelativeLayout half_screen_start_ad_rl, half_screen_image_jump_rl,full_screen_start_ad_rl, full_screen_image_jump_rl,
                            half_screen_tip_rl;

    private FullScreenVideoView full_screen_start_video,half_screen_start_video;
    private SimpleDraweeView full_screen_start_img,half_screen_start_img;
    private TextView shade_title_tv, shade_describle_tv,half_screen_hand_tv,full_jump_tv;
    private ImageView half_screen_ad_sign_img,full_screen_ad_sign_img,full_screen_logo_img;
    private TextView half_jump_tv;
    /**
     * What codes MyHandler reacts to. HIDE_SPLASH hides the splash layer, CLOSE and
     * REQUESTAD_MAXTIME both run startNext, and TIMER runs one countdown tick.
     */
    private static final int MSG_HIDE_SPLASH = 100, MSG_ID_CLOSE = 101, MSG_ID_TIMER = 102, MSG_ID_REQUESTAD_MAXTIME = 103;
    /**
     * Deep-link data from the launching or reused intent. startNext tries this first and opens
     * MainActivity only when it is null or when WebH5JumpUtil cannot handle it.
     */
    private Uri uri;
    private List<ChannelEntity> channels;
    private LinearLayout launcher_botttom;
    /**
     * Selects the ad path in requestAd. The exact string "1" picks the SDK ad, and any other
     * value, including null from the config, picks the app's own ad. The config response
     * overwrites the default.
     */
    private String requestAiqiyiAd = "1";

    /**
     * 权限检测类
     */
    private PermissionsChecker mChecker;

    /**
     * 权限请求CODE
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * 是否需要检测，防止不停的弹框
     */
    private boolean isRequireCheck = true;

    private UpdateAppEntity.MatchListCfg mathListCfg;
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Screen size in pixels, read in onCreate before intView so the half-screen ad container can
     * be sized from it.
     */
    private int screen_width, screen_height;
    /**
     * Height-to-width multipliers for the half-screen ad container. intView sets the height to
     * width times the ratio chosen for the screen size, for example 1080 × 1.7 = 1836 px.
     */
    private float ratio_720_1080 = 1.5f;
    private float ratio_1080_1920 = 1.5f;
    private float ratio_1080_2160 = 1.66f;
    private float ratio_1080 = 1.7f;

    /**
     * Seconds left on the ad countdown. It is set from the own ad's time or the SDK creative's
     * duration. Each showTimer call displays it and then lowers it by one, until a call finds it
     * at zero.
     */
    private int showTime;
    /**
     * Set only when the config asks for upgrade type 2. While it is true, startNext and
     * aiqiyiAdNext return at once, so no timer tick or click can leave the screen during the
     * forced upgrade.
     */
    private boolean isForceUpdate = false;
    private UploadUtil upLoadUtils = UploadUtil.getInstance();
    private String action;
    /**
     * The music stream volume read at launch is copied into SSApplication.volumePercent so other
     * screens can read the value from before any ad played.
     */
    private AudioManager audioManager;
    private int volumePercent;
    private String league_type;

    /**
     * A reused instance gets the new intent here. isDestroyed is cleared so startMainActivity can
     * fire again. uri and the stored intent are replaced only when the new intent carries data, so
     * an intent without data keeps the previous deep link.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isDestroyed = false;
        Logcat.i("king","StartActivityonNewIntent: "+intent.getData());
        if (intent.getData() != null) {
            uri = intent.getData();
            setIntent(intent);
        }
    }

    /**
     * One-shot guard for startMainActivity, unrelated to the Activity lifecycle's own destroyed
     * state. It becomes true once MainActivity has been started and is reset in onCreate and
     * onNewIntent.
     */
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroyed = false;
        // The handler must exist before intView, because intView posts the delayed splash-hide
        // message to it.
        handler = new MyHandler(StartActivityCopy.this);
        mChecker = new PermissionsChecker(StartActivityCopy.this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        SSApplication.volumePercent = volumePercent;
        Log.i("king","SSApplication.volumePercent: "+SSApplication.volumePercent);
        Logcat.i("king","StartActivityonCreate: "+getIntent().getData());

        if (getIntent().getData() != null) {
            uri = getIntent().getData();
        }

        // The window feature request must come before setContentView, which Android requires for
        // requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.hideBottomUIMenu(this);
        setContentView(R.layout.activity_start);
        // Screen size is read before intView because the half-screen container sizing there
        // depends on it.
        screen_width = ScreenUtils.getScreenWidth(this);
        screen_height = ScreenUtils.getScreenHeight(this);
        // Only a cached location is read here, and only if a location permission is already
        // granted. On a first launch before the user grants permission, no coordinates reach the
        // ad manager.
        getLocation(this);

        // Restores the saved membership object into SSApp.userMembership. An empty preference or
        // JSON that fastjson cannot parse both leave it null, so later readers must handle null.
        String mshipBean = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP_BEAN);
        Logcat.i("userinfoMembership", mshipBean);
        if (!TextUtils.isEmpty(mshipBean)) {
            try {
                SSApp.userMembership = JSON.parseObject(mshipBean, UserEntity.MemberShipBean.class);
            } catch (Exception e) {
                SSApp.userMembership = null;
            }
        } else {
            SSApp.userMembership = null;
        }


        intView();
    }

    private void intView() {
        startContent = (RelativeLayout) findViewById(R.id.startContent);
        splash_rl = (RelativeLayout) findViewById(R.id.splash_rl);
        splash_vision = (TextView) findViewById(R.id.splash_vision_tv);
        splash_coyright = (TextView) findViewById(R.id.splash_copyright_tv);
        splash_coyright.setText(getString(R.string.copy_right_default, TimeUtils.getCurrentYearString()));
        // The version label is the app version with a "V" prefix, for example "V" plus "6.1.0"
        // gives "V6.1.0".
        splash_vision.setText("V" + SSDevice.App.getappVersion(this));
        ixsatro_start_ad_rl = (RelativeLayout) findViewById(R.id.ixsatro_ad_rl);
        ixsatro_start_img = (SimpleDraweeView) findViewById(R.id.ixsatro_screen_img);
        ixsatro_ad_jump_rl = (RelativeLayout) findViewById(R.id.ixsatro_jump_over_tv);
        ixsatro_ad_jump_tv = (TextView) findViewById(R.id.ixsatro_jump_tv);
        launcher_botttom = (LinearLayout) findViewById(R.id.launcher_botttom);

        half_screen_start_ad_rl = (RelativeLayout) findViewById(R.id.app_half_screen_ad_rl);
        half_screen_start_img = (SimpleDraweeView) findViewById(R.id.half_screen_img);
        half_screen_image_jump_rl = (RelativeLayout) findViewById(R.id.half_screen_jump_over_tv);
        half_jump_tv = (TextView) findViewById(R.id.half_jump_tv);
        half_screen_start_video = (FullScreenVideoView) findViewById(R.id.half_screen_video);
        half_screen_ad_sign_img = (ImageView) findViewById(R.id.half_screen_ad_sign);
        half_screen_tip_rl = (RelativeLayout) findViewById(R.id.half_screen_tip_rl);
        shade_title_tv = (TextView) findViewById(R.id.ad_title_tv);
        shade_describle_tv = (TextView) findViewById(R.id.ad_describle_tv);
        half_screen_hand_tv = (TextView)findViewById(R.id.half_screen_ad_hand);

        full_screen_start_ad_rl = (RelativeLayout) findViewById(R.id.full_screen_ad_rl);
        full_screen_start_img = (SimpleDraweeView) findViewById(R.id.full_screen_img);
        full_screen_start_video = (FullScreenVideoView) findViewById(R.id.full_screen_video_view);
        full_screen_image_jump_rl = (RelativeLayout) findViewById(R.id.full_screen_jump_over_tv);
        full_jump_tv = (TextView) findViewById(R.id.full_jump_tv);
        full_screen_ad_sign_img = (ImageView) findViewById(R.id.full_screen_ad_sign);
        full_screen_logo_img = (ImageView) findViewById(R.id.full_screen_logo_img);
        TextView copyRightDefaultTv = (TextView) findViewById(R.id.startup_adbottom_copyright);
        copyRightDefaultTv.setText(getString(R.string.copy_right_default, TimeUtils.getCurrentYearString()));

        // Only these six views get the listener here. The two SDK ad image views get it later in
        // requestAiqiyiStartAd, and only for interactive styles 1 and 2.
        ixsatro_ad_jump_rl.setOnClickListener(this);
        ixsatro_start_img.setOnClickListener(this);
        launcher_botttom.setOnClickListener(this);
        half_screen_image_jump_rl.setOnClickListener(this);
        full_screen_image_jump_rl.setOnClickListener(this);
        half_screen_tip_rl.setOnClickListener(this);

        // The exact-size checks must come before the width-only check, or a 1080×1920 screen would
        // get 1.7 instead of 1.5. Worked cases: 1080×1920 gives 1080 × 1.5 = 1620. 1080×2160 gives
        // 1080 × 1.66 ≈ 1792.8, cast to 1792. 1080×2340 gives 1836. 720×1280 falls to the last
        // branch and gives 1080.
        if( (screen_width == 720 && screen_height == 1080) || (screen_width == 1080 && screen_height == 1920) ){
            RelativeLayout.LayoutParams layout_half  = (RelativeLayout.LayoutParams) half_screen_start_ad_rl.getLayoutParams();
            layout_half.width = screen_width;
            layout_half.height = (int) (screen_width * ratio_720_1080);
            half_screen_start_ad_rl.setLayoutParams(layout_half);

        }else if(screen_width == 1080 && screen_height == 2160){
            RelativeLayout.LayoutParams layout_half  = (RelativeLayout.LayoutParams) half_screen_start_ad_rl.getLayoutParams();
            layout_half.width = screen_width;
            layout_half.height = (int) (screen_width * ratio_1080_2160);
            half_screen_start_ad_rl.setLayoutParams(layout_half);
        }
        else if(screen_width == 1080 ){
            RelativeLayout.LayoutParams layout_half  = (RelativeLayout.LayoutParams) half_screen_start_ad_rl.getLayoutParams();
            layout_half.width = screen_width;
            layout_half.height = (int) (screen_width * ratio_1080);
            half_screen_start_ad_rl.setLayoutParams(layout_half);
        }
        else{
            RelativeLayout.LayoutParams layout_half  = (RelativeLayout.LayoutParams) half_screen_start_ad_rl.getLayoutParams();
            layout_half.width = screen_width;
            layout_half.height = (int) (screen_width * ratio_720_1080);
            half_screen_start_ad_rl.setLayoutParams(layout_half);
        }


        //2秒后自动隐藏启动页
        handler.sendEmptyMessageDelayed(MSG_HIDE_SPLASH, 2000);
    }

    /**
     * 获取最近一次的地理位置，并交给广告 SDK
     */
    private void getLocation(Context context) {
        //获取地理位置管理器
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        // The network provider is preferred over GPS when both are enabled. When neither is
        // enabled, the method returns without sending any location.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            return;
        }
        //获取Location
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getLastKnownLocation returns the last cached fix and no updates are requested, so a
        // device with no cached fix passes nothing on.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            //不为空,显示地理位置经纬度
            showLocation(location);
        }
    }

    /**
     * The coordinates reach the ad manager as strings built by concatenation, for example 31.23
     * becomes "31.23", and are then logged.
     */
    private void showLocation(Location location) {
        double lat = location.getLatitude();
        double longt = location.getLongitude();
        AIQiyiStartAdManager.getInstance().setLat(lat + "", longt + "");
        String locationStr = "纬度：" + lat + "经度：" + longt;
        Logcat.d(TAG, locationStr);
    }

    /**
     * Runs on every resume, so the launch report, the 4-second timeout and the config request all
     * repeat each time the activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 检测是否缺少权限
        if (isRequireCheck) {
            //获取权限列表
            String[] permissions = mChecker.getPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

            // hasPermissions only records the outcome for the log. The flow below runs the same
            // way whether or not permissions are missing.
            if (mChecker.lacksPermissions(permissions)) {
                hasPermissions = false;
            } else {
                Logcat.d("mainactivity----", "onresume---------");
                mChecker.allPermissionsGranted();
                hasPermissions = true;
            }

        } else {
            // After a denial, isRequireCheck is false. This resume skips the check once and turns
            // it back on, so the next resume checks again.
            isRequireCheck = true;
            hasPermissions = false;
        }

        Logcat.i("king",hasPermissions ? "有权限" : "没权限");

        // Launch report with act code 1000, carrying channel, app and OS versions, device type,
        // resolution and device identifiers from SSApp.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "1000")
                .put("ch", SSApp.getInstance().getChannelID())
                .put("ver", SSApp.getInstance().getVersion())
                .put("ost", "2")
                .put("osver", SSApp.getInstance().getsVerison())
                .put("dn", SSApp.getInstance().getType())
                .put("res", SSApp.getInstance().getResolution())
                .put("mac", SSApp.getInstance().getMac())
                .put("imei", SSApp.getInstance().getDeviceID());
        Reporter.getInstance().report(params);

        // The timeout is armed before the config request, so it covers the network call, the ad
        // choice and the image load together.
        sendReqTimeoutMsg();
        loadAppConfig();
    }

    /**
     * A full grant under PERMISSION_REQUEST_CODE keeps checking enabled. Any other result shows
     * the missing-permission dialog and sets isRequireCheck false, so the next onResume skips the
     * check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && mChecker.hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            mChecker.allPermissionsGranted();
        } else {
            // 权限获取失败
            isRequireCheck = false;
            mChecker.showMissingPermissionDialog();
        }
    }

    //**************************************handler msg********************************************//
    private MyHandler handler;

    /**
     * Static, and holding the activity only through a WeakReference, so delayed messages in the
     * queue do not keep a finished activity alive. Built with the no-arg Handler constructor in
     * onCreate, it delivers on the main thread.
     */
    private static class MyHandler extends Handler {
        private WeakReference<StartActivityCopy> weakReference;

        public MyHandler(StartActivityCopy activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // A message whose activity has already been collected is dropped without doing
            // anything.
            if (weakReference != null && weakReference.get() != null) {
                switch (msg.what) {
                    case MSG_HIDE_SPLASH:
                        weakReference.get().splash_rl.setVisibility(View.GONE);
                        break;
                    case MSG_ID_CLOSE:
                    // The ad-wait timeout goes the same way as a close: straight to startNext
                    // without any ad report.
                    case MSG_ID_REQUESTAD_MAXTIME:
                        weakReference.get().startNext();
                        break;
                    case MSG_ID_TIMER:
                        weakReference.get().showTimer();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Removing before sending keeps at most one pending timeout, and a repeat onResume restarts
     * the full 4 seconds.
     */
    private void sendReqTimeoutMsg() {
        removeReqAdTimeoutMsg();
        handler.sendEmptyMessageDelayed(MSG_ID_REQUESTAD_MAXTIME, AD_LAUNCH_WAIT_TIMEOUT);
    }

    private void removeReqAdTimeoutMsg() {
        handler.removeMessages(MSG_ID_REQUESTAD_MAXTIME);
    }

    /**
     * Called from network callbacks, and both branches change views, so the choice is routed
     * through Dispatcher.runOnUiThread.
     */
    private void requestAd() {
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(requestAiqiyiAd)) {
                    requestAiqiyiStartAd();
                } else {
                    Logcat.i("king","请求自己的");
                    requestSelfAd();
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Uses the ads field filled from the config. If no own ad was configured, handleAd returns
     * early and the timeout moves the user on.
     */
    private void requestSelfAd() {
        handleAd(ads);
    }

    /**
     * The own start ad picked from the config by screen ratio in reqAiQiYiAd or requestAppConfig,
     * before requestAd runs.
     */
    private AdEntity ads;

    /**
     * Linear scan that returns the url of the first entry whose type matches exactly, so with
     * duplicates the first one wins. It returns null for a null or empty list, an empty type or no
     * match. For example, a list holding A→u1 and I→u2 asked for "I" gives u2. Callers store the
     * result as it is, null included.
     */
    private String findUrlByType(List<UpdateAppEntity.JsonConfig> jsonConfigList, String type) {
        if (jsonConfigList == null || jsonConfigList.size() == 0 || TextUtils.isEmpty(type)) {
            return null;
        }

        for (UpdateAppEntity.JsonConfig jc : jsonConfigList) {
            if (type.equals(jc.getType())) {
                Logcat.i("king",jc.getUrl());
                return jc.getUrl();
            }
        }

        return null;
    }

    /**
     * SDK ad state copied from the current creative in requestAiqiyiStartAd and read later by the
     * click handlers, showTimer and the report calls. With several creatives, the last one
     * processed overwrites earlier ones.
     */
    String jump_url;
    String renderType;


    Map<String, Object> adMap;
    long iqiyiOrderId;
    int iqiyiAdid;
    String adUrl = null;
    /**
     * Starts as "true" and is replaced by the creative's isSkippable value, which may be null.
     * Only the exact string "false" hides the skip buttons and makes skip clicks do nothing.
     */
    String isSkippable = "true";
    String duration;
    String ctype;
    ClickThroughType clickThroughType;
    List<String> exposureUlrs;
    List<String> clickUlrs;



    /**
     * Router uri of the app's own ad. When it is empty, tapping the ad only opens MainActivity.
     */
    private String mJumpUri = "";

    private boolean hasPermissions = false;

    /**
     * Fresco calls onFinalImageSet when the own ad image is shown. It then reports act 3016 with
     * the ad id and url when an id exists, cancels the timeout, re-attaches the click listener and
     * calls showTimer again. Because handleAd already started the countdown, a 5-second ad shows
     * 5, drops to 4, and then shows 4 and drops to 3 when the image lands. A failed load does
     * nothing here, and the countdown from handleAd keeps running.
     */
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            if (!TextUtils.isEmpty(screenAdId)) {
                HaHttpParams params = HaHttpParams.newParams()
                        .put("act", "3016")
                        .put("adid", screenAdId)
                        .put("url", screenAdUrl);
                Reporter.getInstance().report(params);
                upLoadUtils.uploadAppPic("3016", screenAdId, screenAdUrl);
            }

            removeReqAdTimeoutMsg();

            ixsatro_start_img.setOnClickListener(StartActivityCopy.this);
            showTimer();
        }

        @Override
        public void onFailure(String id, Throwable throwable) {

        }
    };

    /**
     * 处理自有开屏广告数据
     */
    private void handleAd(AdEntity ad) {
        // The previous drawable is released first so an earlier ad's image is not kept. A null ad,
        // an ad not marked for display or an ad with an empty url returns at once, and the timeout
        // later calls startNext.
        releaseAdMaterial();
        if (ad == null) {
            return;
        }

        if (!ad.isDisplay()) {
            return;
        }

        if (TextUtils.isEmpty(ad.getUrl())) {
            return;
        }

        // The countdown length and the ad id and url are saved before loading, because the Fresco
        // callback and the click handler report with them.
        showTime  = ad.getTime();
        Logcat.d(TAG, ad.getUrl());
        screenAdId = ad.getId();
        screenAdUrl = ad.getUrl();


        // The exposure and click fields are JSON array strings. fastjson parses them into lists of
        // urls that uploadAdExposure and clickAdExposure walk.
        exposureUlrs = (List<String>) JSONArray.parse(ad.getExposure());
        clickUlrs = (List<String>) JSONArray.parse(ad.getClick());

        // Only the own-ad container is shown. The SDK containers are hidden so the two ad layouts
        // never overlap.
        ixsatro_start_ad_rl.setVisibility(View.VISIBLE);
        half_screen_start_ad_rl.setVisibility(View.GONE);
        full_screen_start_ad_rl.setVisibility(View.GONE);

        // Passing the old controller lets Fresco reuse it instead of building a new one for the
        // same view.
        PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder)
                Fresco.newDraweeControllerBuilder()
                        .setOldController(ixsatro_start_img.getController());

        AbstractDraweeController controller = builder
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(ad.getUrl()))
                .setAutoPlayAnimations(true) // 自动播放gif动画
                .build();
        ixsatro_start_img.setController(controller);
        ixsatro_start_img.setDrawingCacheEnabled(true);
        // The countdown starts right away, before the image loads, which also cancels the timeout.
        // A slow or failed image therefore still ends after showTime seconds.
        showTimer();

        action = ad.getNew_version_action();
        type = ad.getNew_version_type();
        league_type = ad.getLeague_type();
        mJumpUri = ad.getUri();

        Logcat.d("handleAd", type.getName());
        // When the new-version type is UNKOWN, the legacy url type and action from the same ad
        // replace the values read just above.
        if (MainContentEntity.Type.UNKOWN == type) {
            type = ad.getNew_urlType();
            action = ad.getAction();
        }

        // Exposure urls are sent once for each handleAd call, right after the load starts rather
        // than when the image appears.
        uploadAdExposure();
    }

    /**
     * 展示关闭时需要的定时器
     */
    private void showTimer() {
        // Each call shows the current value on both SDK skip labels and then lowers it by one. The
        // call that finds it at zero moves on. With showTime 3, the labels read 3, 2, 1 and 0 on
        // successive ticks, and startNext runs on the fourth call, about 3 seconds in. A video ad
        // reaching zero is also reported with ctype "3".
        half_jump_tv.setText(showTime+" 跳过");
        full_jump_tv.setText(showTime+" 跳过");
        // Any running countdown also means an ad was shown, so the ad-wait timeout is cancelled on
        // every tick.
        removeReqAdTimeoutMsg();
        if (showTime == 0) {
            if ("video".equals(renderType)) {
                ctype = "3";
                upLoadUtils.iqiyiStartADClick(iqiyiAdid + "", iqiyiOrderId + "", adUrl, renderType, ctype, showTime + "", jump_url);
            }
            startNext();
            return;
        }

        showTime -= 1;
        sendTimerMsg();
    }

    /**
     * The pending tick is removed before a new one is posted, so calling showTimer twice does not
     * start two parallel one-second chains.
     */
    private void sendTimerMsg() {
        handler.removeMessages(MSG_ID_TIMER);
        handler.sendEmptyMessageDelayed(MSG_ID_TIMER, 1000);
    }

    /**
     * Unless a forced upgrade is running, this opens the deep link, or MainActivity when there is
     * none or the jump fails, and then always finishes. A successful deep-link jump does not open
     * MainActivity.
     */
    public void startNext() {
        if (isForceUpdate) {
            return;
        }
        if (uri == null) {
            startMainActivity();
        } else if (!WebH5JumpUtil.jumpIntent(getApplicationContext(), uri)) {//跳转失败则进入首页面
            startMainActivity();
        }
        finish();

    }

    /**
     * Stops the countdown and opens MainActivity. When the SDK ad set a click-through url, it also
     * opens WebViewActivity with that url on top. The skip buttons clear jump_url first, so
     * skipping never opens the web page.
     */
    public void aiqiyiAdNext() {
        handler.removeMessages(MSG_ID_TIMER);
        if (isForceUpdate) {
            return;
        }
        Logcat.d(TAG, "jump_url--------"+jump_url);
        if (TextUtils.isEmpty(jump_url)) {
            startMainActivity();
        } else {
            startMainActivity();
            WebViewActivity.startActivity(StartActivityCopy.this, jump_url, true, "");
        }
        finish();
    }

    /**
     * The isDestroyed guard stops a second MainActivity when two exits race, for example a
     * countdown end and a tap, or several touch events on an ad video.
     */
    private void startMainActivity() {
        if (isDestroyed) return;
        startActivity(new Intent(StartActivityCopy.this, MainActivity.class));
        isDestroyed = true;
    }

    /**
     * Sensors Data tracking needs trackViewOnClick on every exit path, so the early return for a
     * non-clickable own ad calls it itself.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Skip on the own ad stops the countdown and leaves with no click report.
            case R.id.ixsatro_jump_over_tv:
                handler.removeMessages(MSG_ID_TIMER);
                startNext();
                break;
            // An own-ad tap sends the click urls and, when an ad id exists, act 3017. It then
            // opens MainActivity and routes to mJumpUri on top of it before finishing.
            case R.id.ixsatro_screen_img:
                if (MainContentEntity.Type.NO == type) {//无跳转不支持点击广告页
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                handler.removeMessages(MSG_ID_TIMER);
                clickAdExposure();
                if (!TextUtils.isEmpty(screenAdId)) {
                    upLoadUtils.uploadAppPic("3017", screenAdId, screenAdUrl);
                }
                startMainActivity();
                if (!TextUtils.isEmpty(mJumpUri)) {
                    RSRouter.shared().jumpToWithUri(this, mJumpUri);
                }
                finish();
                break;
            case R.id.full_screen_jump_over_tv:
            case R.id.half_screen_jump_over_tv:
            // A creative marked not skippable ignores skip taps, even though its buttons were
            // already hidden.
            if("false".equals(isSkippable)){
                break;
            }
                // Clearing jump_url before aiqiyiAdNext keeps the web page from opening. The skip
                // report then goes out with ctype "2", the seconds left and the now-empty url.
                jump_url = "";
                aiqiyiAdNext();
                ctype = "2";
                upLoadUtils.iqiyiStartADClick(iqiyiAdid + "", iqiyiOrderId + "", adUrl, renderType, ctype, showTime + "", jump_url);
                break;
            case R.id.full_screen_img:
            case R.id.half_screen_img:
            case R.id.half_screen_tip_rl:
            case R.id.launcher_botttom:
                // These taps count as an ad click only when the SDK gave a known click-through
                // type. The user then leaves through aiqiyiAdNext, and the click is reported with
                // ctype "1" both to the upload helper and to the ad manager.
                if (clickThroughType != null && ClickThroughType.UNKNOWN != clickThroughType) {
                    ctype = "1";
                    aiqiyiAdNext();
                    upLoadUtils.iqiyiStartADClick(iqiyiAdid + "", iqiyiOrderId + "", adUrl, renderType, ctype, showTime + "", jump_url);
                    AIQiyiStartAdManager.getInstance().adStartClickUpload(iqiyiAdid, adMap);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clearing the drawable's callback lets an animated drawable stop referring to the view before
     * the image is cleared. Any exception here is ignored, so releasing can never stop handleAd.
     */
    private void releaseAdMaterial() {
        try {
            Drawable drawable = ixsatro_start_img.getDrawable();

            if (drawable != null) {
                drawable.setCallback(null);
            }
            ixsatro_start_img.setImageDrawable(null);
        } catch (Exception e) {

        }

    }


    /**
     * Shows the loading layer and fills its pager with the two-page welcome adapter below.
     */
    private void initLoadingView() {
        findViewById(R.id.loading_rl).setVisibility(View.VISIBLE);
        ViewPager vp = (ViewPager) findViewById(R.id.loading_vp);
        vp.setAdapter(new ViewPagerAdapter());
    }

    /**
     * Pending timeout, tick and close messages are removed so no startNext or showTimer runs after
     * the activity is gone. Fresco memory is released before the super call.
     */
    @Override
    protected void onDestroy() {
        FrescoUtils.ReleaseAll();
        System.gc();
        handler.removeMessages(MSG_ID_REQUESTAD_MAXTIME);
        handler.removeMessages(MSG_ID_TIMER);
        handler.removeMessages(MSG_ID_CLOSE);
        super.onDestroy();
    }


    /**
     * Two welcome pages. The jump button is visible and wired to startNext only on the second
     * page.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private final int[] ids = {R.drawable.welcome_page1, R.drawable.welcome_page2};

        @Override
        public int getCount() {
            return ids.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The page is inflated without a parent and added by hand, and the same view is
            // returned as the page key that isViewFromObject compares against.
            View view = LayoutInflater.from(StartActivityCopy.this).inflate(R.layout.view_welcome_page, null);
            container.addView(view);

            ImageView img = (ImageView) view.findViewById(R.id.welcome_img);
            Button btn = (Button) view.findViewById(R.id.jump_main);

            img.setImageResource(ids[position]);

            // Position 0 hides the button and clears its listener, so a view reused for the first
            // page never keeps an old startNext handler.
            if (position == 0) {
                btn.setVisibility(View.GONE);
                btn.setOnClickListener(null);
            } else {
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        startNext();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            return view;
        }

        /**
         * POSITION_NONE makes ViewPager rebuild every page whenever the data set is reported as
         * changed.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }

    }

    /**
     * Without a saved user id, nothing is requested and the unread counters stay as they were.
     */
    private void requestNewMsgCount() {

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The path template is filled with the user id and "app" and written back onto the shared
        // request constant, which the get call below reads.
        String str = String.format(SSDasReq.MY_MSG_GET_UNREAD_MESSAGE.getPath(), userId, "app");
        SSDasReq.MY_MSG_GET_UNREAD_MESSAGE.setPath(str);
        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_GET_UNREAD_MESSAGE, null, new SSHandler() {

                @Override
                public void onSuccess(SResp sr) {
                    UnReadMsgEntity entity = (UnReadMsgEntity) sr.getEntity();
                    if (entity == null || entity.getRetData() == null) return;
                    UnReadMsgEntity.RetData data = entity.getRetData();
                    // The four unread counts go into the shared UnReadMessageBean singleton. A
                    // total above zero stores that number for the Mine-page red dot and turns the
                    // dot on. Otherwise it stores 0 and turns the dot off.
                    UnReadMessageBean messageBean = UnReadMessageBean.getIntence();
                    messageBean.setLetterNumber(data.getCountUnRead_1());
                    messageBean.setCommentNumber(data.getCountUnRead_2());
                    messageBean.setLikeNumber(data.getCountUnRead_3());
                    messageBean.setFollowNUmber(data.getCountUnRead_4());

                    if (messageBean.getUnReadNumber() > 0) {
                        SSPreference.getInstance().putInt(SSPreference.PrefID.PAGE_MINE_RED_DOT, messageBean.getUnReadNumber());
                        messageBean.setShowState(true);
                    } else {
                        messageBean.setShowState(false);
                        SSPreference.getInstance().putInt(SSPreference.PrefID.PAGE_MINE_RED_DOT, 0);
                    }
                }

                @Override
                public void onFailed(EResp er) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one request per exposure url with IMEI, device id, IP, raw MAC, the current time in
     * milliseconds as a string and the own ad id. A null or empty list sends nothing.
     */
    private void uploadAdExposure() {
        //曝光
        if (exposureUlrs != null && exposureUlrs.size() > 0) {
            for (int i = 0; i < exposureUlrs.size(); i++) {
                UploadUtil.getInstance().videoAdUpload(exposureUlrs.get(i), SSDevice.Dev.getIMEI(this), SSDevice.Dev.getDeviceID(this),
                        SSDevice.Network.getIP(this),SSDevice.Wifi.getRawMacAddress(this),System.currentTimeMillis()+"",screenAdId);
            }

        }
    }

    /**
     * Same as the exposure upload but over the click urls. It runs only from an own-ad tap.
     */
    private void clickAdExposure() {
        //点击上报
        if (clickUlrs != null && clickUlrs.size() > 0) {
            for (int i = 0; i < clickUlrs.size(); i++) {
                UploadUtil.getInstance().videoAdUpload(clickUlrs.get(i), SSDevice.Dev.getIMEI(this), SSDevice.Dev.getDeviceID(this),
                        SSDevice.Network.getIP(this),SSDevice.Wifi.getRawMacAddress(this),System.currentTimeMillis()+"",screenAdId);
            }
        }
    }

    /**
     * Own-ad id and url set by handleAd. They stay empty when the SDK path is used, which skips
     * the 3016 and 3017 reports.
     */
    private String screenAdId = "";
    private String screenAdUrl = "";



    /**
     * Sets up the ad manager, gets a result id and walks every slot and creative. No result id or
     * no slots falls back to the app's own ad. For each creative with a creative map, it copies
     * the display fields, resolves the pre-downloaded local file, fills the half or full layout by
     * interactiveStyle and starts the countdown.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void requestAiqiyiStartAd() {
        try {
            AIQiyiStartAdManager.getInstance().initStartAd(getApplicationContext());
            AIQiyiStartAdManager.getInstance().setSDKStatus(getApplicationContext());

            int resultId = AIQiyiStartAdManager.getInstance().requestResultId();
            Logcat.d(TAG, "开屏广告 resultId------" + resultId);
            if (resultId > 0) {
                List<CupidAdSlot> cupidAdSlotList = AIQiyiStartAdManager.getInstance().getSlotList(resultId);
                if (cupidAdSlotList == null || cupidAdSlotList.size() == 0) {
                    requestSelfAd();
                    return;
                }

                Logcat.d(TAG, "cupidAdSlotList------" + cupidAdSlotList.size());
                for (CupidAdSlot cupidAdSlot : cupidAdSlotList) {
                    List<CupidAd> cupidAdList = AIQiyiStartAdManager.getInstance().getCupid(cupidAdSlot.getSlotId());
                    Logcat.d(TAG, "cupidAdList------" + cupidAdList.size());
                    if (cupidAdList == null || cupidAdList.size() == 0) {
                        requestSelfAd();
                    }
                    for (CupidAd cupidAd : cupidAdList) {
                        new HashMap<>();
                        Map<String, Object> creativeObject = cupidAd.getCreativeObject();

                        // Creatives without a creative map are skipped, so adMap and the other
                        // fields keep the previous creative's values.
                        if (creativeObject == null)
                            continue;
                        adMap = creativeObject;

                        iqiyiAdid = cupidAd.getAdId();
                        iqiyiOrderId = cupidAd.getOrderItemId();
                        jump_url = cupidAd.getClickThroughUrl();
                        String clickTitle = (String) creativeObject.get("clickTitle");
                        String clickDescription = (String) creativeObject.get("clickDescription");
                        String interactiveStyle = (String) creativeObject.get("interactiveStyle");
                        duration = (String) creativeObject.get("duration");
                        String needAdBadge = (String) creativeObject.get("needAdBadge");
                        isSkippable = (String) creativeObject.get("isSkippable");
                        renderType = (String) creativeObject.get("renderType");
                        clickThroughType = cupidAd.getClickThroughType();
                        Logcat.d(TAG, "needAdBadge------" + needAdBadge);
                        Logcat.d(TAG, "isSkippable------" + isSkippable);

                        //素材类型：1 图片，2 视频；渲染样式 renderType：image（图片）、video（视频）
                        if (!TextUtils.isEmpty(duration)) {
                            // A duration that is not a whole number makes parseInt throw. The
                            // outer catch then falls back to the app's own ad.
                            showTime = Integer.parseInt(duration);
                        }
                        Logcat.d(TAG, "showtime-------" + showTime);
                        // Any renderType other than "video" is treated as an image, including a
                        // missing one.
                        int materialType = 1;
                        if ("image".equals(renderType)) {
                            materialType = 1;
                        } else if ("video".equals(renderType)) {
                            materialType = 2;
                        }

                        if("false".equals(isSkippable)){
                            half_screen_image_jump_rl.setVisibility(View.GONE);
                            full_screen_image_jump_rl.setVisibility(View.GONE);
                        }

                        // The portrait url is preferred over the landscape url. When neither
                        // exists, adUrl keeps whatever an earlier creative left in it.
                        if (creativeObject != null && creativeObject.get("portraitUrl") != null) {
                            adUrl = (String) creativeObject.get("portraitUrl");
                        } else if (creativeObject != null && creativeObject.get("landScapeUrl") != null) {
                            adUrl = (String) creativeObject.get("landScapeUrl");
                        }
                        // An empty url is reported through LocalADError and both SDK layouts are
                        // hidden. The download block below is skipped for this creative.
                        if(TextUtils.isEmpty(adUrl)){
                            AIQiyiStartAdManager.getInstance().LocalADError(0,null);
                            half_screen_start_ad_rl.setVisibility(View.GONE);
                            full_screen_start_ad_rl.setVisibility(View.GONE);
                        }
                        Logcat.d(TAG, "ad type---------" + renderType);
                        Logcat.d(TAG, "广告地址---------" + adUrl);

                        if (!TextUtils.isEmpty(adUrl)) {
                            DownloadUtil downloadUtil = new DownloadUtil();
                            try {
                                if (materialType == 1) {
                                    adUrl = downloadUtil.adPaths + downloadUtil.md5(adUrl);
                                    //半屏  interactiveStyle =0 //1
                                    //全屏  interactiveStyle =2
                                    if ("0".equals(interactiveStyle) || "1".equals(interactiveStyle)) {
                                        half_screen_start_img.setImageURI("file://"+adUrl);
                                    } else if ("2".equals(interactiveStyle)) {
                                        full_screen_start_img.setImageURI("file://"+adUrl);
                                    }
                                    //贴片曝光
                                    if (new File(adUrl).exists()) {
                                        AIQiyiStartAdManager.getInstance().adStartShowUpload(iqiyiAdid, adMap);
                                        upLoadUtils.iqiyiStartADShow(iqiyiAdid + "", iqiyiOrderId + "", adUrl, renderType);
                                    }
                                } else {
                                    adUrl = downloadUtil.adPaths + downloadUtil.md5(adUrl);
                                    if (!TextUtils.isEmpty(adUrl)) {
                                        if ("0".equals(interactiveStyle) || "1".equals(interactiveStyle)) {
                                            half_screen_start_video.setVisibility(View.VISIBLE);
                                            half_screen_start_video.setVideoURI(Uri.parse(adUrl));
                                            half_screen_start_video.start();
                                        } else if ("2".equals(interactiveStyle)) {
                                            full_screen_start_video.setVisibility(View.VISIBLE);
                                            full_screen_start_video.setVideoURI(Uri.parse(adUrl));
                                            full_screen_start_video.start();
                                        }
                                    }

                                    // Video exposure is reported when the first frame renders, not
                                    // when playback is asked for. Returning false leaves the info
                                    // event unhandled.
                                    half_screen_start_video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                        @Override
                                        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                                            if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                                AIQiyiStartAdManager.getInstance().adStartShowUpload(iqiyiAdid, adMap);
                                                upLoadUtils.iqiyiStartADShow(iqiyiAdid + "", iqiyiOrderId + "", adUrl, renderType);
                                            }
                                            return false;
                                        }
                                    });

                                    full_screen_start_video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                        @Override
                                        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                                            if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                                AIQiyiStartAdManager.getInstance().adStartShowUpload(iqiyiAdid, adMap);
                                                upLoadUtils.iqiyiStartADShow(iqiyiAdid + "", iqiyiOrderId + "", adUrl, renderType);
                                            }
                                            return false;
                                        }
                                    });

                                    // A playback error is reported to the ad manager. The
                                    // countdown already running still ends the screen.
                                    half_screen_start_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                            AIQiyiStartAdManager.getInstance().requestADError(iqiyiAdid, adMap);
                                            return false;
                                        }
                                    });

                                    full_screen_start_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                            AIQiyiStartAdManager.getInstance().requestADError(iqiyiAdid, adMap);
                                            return false;
                                        }
                                    });
                                }
                                Logcat.d(TAG, "ad url-------->" + adUrl);
                                Logcat.d(TAG, "ad url-------->" + "file://" + adUrl);
                                // A missing local file leaves the whole method here, skipping
                                // later creatives and slots. No countdown has started, so the
                                // 4-second timeout moves the user on.
                                if (!new File(adUrl).exists()) {
                                    return;
                                }
                                //到这里就说明下好了
                                showTimer();
                                // Style 0 shows the half-screen ad with the tip bar holding the
                                // click title and description. The tip bar's listener from intView
                                // makes it the clickable part.
                                if ("0".equals(interactiveStyle)) { //半屏幕点击
                                    half_screen_start_ad_rl.setVisibility(View.VISIBLE);
                                    half_screen_tip_rl.setVisibility(View.VISIBLE);
                                    shade_title_tv.setText(clickTitle);
                                    shade_describle_tv.setText(clickDescription);
                                    if ("false".equals(needAdBadge)) {
                                        half_screen_ad_sign_img.setVisibility(View.GONE);
                                    }
                                } else if ("1".equals(interactiveStyle)) {
                                    // Style 1 shows the half-screen ad with the hand hint. An
                                    // image is made clickable through onClick, and a video through
                                    // a touch listener.
                                    half_screen_start_ad_rl.setVisibility(View.VISIBLE);
                                    half_screen_hand_tv.setVisibility(View.VISIBLE);
                                    if (materialType == 1) {
                                        half_screen_start_img.setOnClickListener(this);
                                    } else if (materialType == 2) {
                                        // Every touch event on the video runs this, but
                                        // startMainActivity's guard keeps MainActivity from
                                        // opening more than once.
                                        half_screen_start_video.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                                ctype = "1";
                                                aiqiyiAdNext();
                                                upLoadUtils.iqiyiStartADClick(iqiyiAdid + "", iqiyiOrderId + "", adUrl, renderType, ctype, showTime + "", jump_url);
                                                AIQiyiStartAdManager.getInstance().adStartClickUpload(iqiyiAdid, adMap);
                                                return false;
                                            }
                                        });
                                    }
                                    if ("false".equals(needAdBadge)) {
                                        half_screen_ad_sign_img.setVisibility(View.GONE);
                                    }
                                } else if ("2".equals(interactiveStyle)) { //全屏幕点击
                                    full_screen_start_ad_rl.setVisibility(View.VISIBLE);
                                    if (materialType == 1) {
                                        full_screen_start_img.setOnClickListener(this);
                                    } else if (materialType == 2) {
                                        // A full-screen video gets a black background and the
                                        // still image is hidden so only the video shows.
                                        full_screen_start_ad_rl.setBackgroundResource(R.color.black);
                                        full_screen_start_img.setVisibility(View.GONE);
                                        full_screen_start_video.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                                ctype = "1";
                                                aiqiyiAdNext();
                                                upLoadUtils.iqiyiStartADClick(iqiyiAdid + "", iqiyiOrderId + "", adUrl, renderType, ctype, showTime + "", jump_url);
                                                AIQiyiStartAdManager.getInstance().adStartClickUpload(iqiyiAdid, adMap);
                                                return false;
                                            }
                                        });
                                    }
                                    if ("false".equals(needAdBadge)) {
                                        full_screen_ad_sign_img.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AIQiyiStartAdManager.getInstance().requestADError(iqiyiAdid, adMap);
                            }

                        }
                    }
                }
            } else {
                requestSelfAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestSelfAd();
        }
    }

    /**
     * Fetches GET_APP_CONFIG1. On success it makes the same upgrade-or-ad decision as reqAiQiYiAd
     * and then copies many config parts into SSApplication statics and preferences. Success,
     * failure and a thrown exception all end with requestNewMsgCount and showWelcome.
     */
    private void requestAppConfig() {
        Logcat.d(TAG, "============requestAppConfig()===============");
        try {
            SSDas.getInstance().get(SSDasReq.GET_APP_CONFIG1, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sr) {
                    Logcat.d(TAG, "-------------requestAppConfig() invoke---------------");
                    UpdateAppEntity entity = (UpdateAppEntity) sr.getEntity();
                    UpdateAppEntity.RetData data = entity.getRetData();
                    Logcat.d(TAG, "onSuccess:" + entity.getRetData());
                    if (data != null) {
                        Logcat.d(TAG, "屏幕比-------" + SSApp.getInstance().getWhRatio());
                        // The own start ad is chosen by the screen's width-to-height ratio from
                        // SSApp.
                        ads = data.getAppIconConfig(SSApp.getInstance().getWhRatio());
                        //是否开启爱奇艺开屏广告
                        if (data.getAdStartSdkConfig() != null) {
                            requestAiqiyiAd = data.getAdStartSdkConfig().getIs_android_play();
                        }
                        if (data.getUpdateConfig() != null) {
                            Logcat.d(TAG, "updateconfig:" + data.getUpdateConfig().getAndroidUpdateConfig());
                            SSPreference.getInstance().putString(SSPreference.PrefID.APP_UPDATE_CONFIG, data.getUpdateConfig().getAndroidUpdateConfig());
                            String updateConfig = data.getUpdateConfig().getAndroidUpdateConfig();

                            // The update config is a JSON string. Upgrade type 2 cancels the ad
                            // timeout, sets isForceUpdate and starts the forced upgrade without
                            // asking for an ad. Any other type, or no update config at all, goes
                            // on to requestAd.
                            DownloadUtil.AndroidUpdateConfig aUObj = JSON.parseObject(updateConfig, DownloadUtil.AndroidUpdateConfig.class);
                            int upgradeType = DownloadUtil.getUpdateType(aUObj, StartActivityCopy.this);
                            if (upgradeType == 2) {
                                removeReqAdTimeoutMsg();
                                isForceUpdate = true;
                                //应用强制更新

                                DownloadUtil.startForceUpgrade(StartActivityCopy.this);
                            } else {
                                requestAd();
                            }

                        } else {
                            requestAd();
                        }

                        //新增票务须知bean
                        SSApplication.ticketInstructionBean = data.getTicket_instruction();
                        SSApplication.appHeartBeatTime = data.getAppHeartBeatTime();
                        SSApplication.appLiveReportTime = data.getAppReportTime();
                        SSApplication.matchReviewDataConfig = data.getNewMatchReviewDataConfig();
                        SSApplication.NewOtherMatchDataConfig = data.getNewOtherMatchDataConfig();
                        SSApplication.videoListConfig = data.getMatchVideoList();
                        SSApplication.articleDetailConfig = data.getArticleDetailConfig();
                        SSApplication.liveAdConfig = data.getAdConfig();
                        SSApplication.footerMenuConfig = data.getFooterMenuConfig();
                        SSApplication.gamesListConfig = data.getMatchListConfig();
                        SSApplication.newArticleMenuConfigEntry = data.getNewArticleMenuConfig();
                        //插屏广告信息
                        SSApplication.pullAdConfig = data.getPullAdConfig();
                        //H5分享配置
                        SSApplication.h5ShareCfg = data.getH5ShareConfig();
                        //添加第三方登录配置
                        SSApplication.thirdLoginConfig = data.getThird_login_cofig();
                        //赛程页面悬浮和背景图配置
                        SSApplication.matchPageAdConfig = data.getMatch_page_operation();
                        //User会员首次所送积分配置
                        SSApplication.firstMemberGift = data.getFirstMemberGift();
                        //用户任务列表配置
                        SSApplication.socre_mission_rule = data.getSocre_mission_rule();
                        //用户积分详情、兑换配置
                        SSApplication.scoreConfig = data.getScoreConfig();
                        // The three membership urls are looked up by type in this list. A type
                        // that is not found stores null.
                        List<UpdateAppEntity.JsonConfig> productList_6 = data.getProductList_6();


                        //会员套餐列表接口
                        SSPreference.getInstance().putString(SSPreference.PrefID.PAY_PRODUCT_LIST_URL, findUrlByType(productList_6, "productList"));
                        //会员tab
                        SSPreference.getInstance().putString(SSPreference.PrefID.TAB_MEMBER_INFO_URL, findUrlByType(productList_6, "appMemberTabInfo"));
                        //联赛套餐列表接口
                        SSPreference.getInstance().putString(SSPreference.PrefID.LEAGUE_PACKAGE_LIST_URL, findUrlByType(productList_6, "leaguePackageList"));


                        //数据刷新时间
                        SSPreference.getInstance().putString(SSPreference.PrefID.APP_RESTART_TIME, data.getDataRefreshDuration());

                        //二级菜单
                        String rankMenuConfig = data.getNewRankMenuConfig() != null && data.getNewRankMenuConfig().size() > 0 ? JSON.toJSONString(data.getNewRankMenuConfig()) : "";
                        SSPreference.getInstance().putString(SSPreference.PrefID.DATA_RANK_MENU_CONFIG, rankMenuConfig);
                        String newMatchListConfig = data.getMatchListConfig() != null && data.getMatchListConfig().size() > 0 ? JSON.toJSONString(data.getMatchListConfig()) : "";
                        SSPreference.getInstance().putString(SSPreference.PrefID.DATA_MATCH_LIST_CONFIG_6_1, newMatchListConfig);

                        // A null article menu stores "". A non-null one is stored as its JSON
                        // form.
                        String articleMenuConfig = data.getNewArticleMenuConfig() != null ? JSON.toJSONString(data.getNewArticleMenuConfig()) : "";
                        SSPreference.getInstance().putString(SSPreference.PrefID.NEW_ARTICLE_MENU_CONFIG, articleMenuConfig);

                        SSApplication.channelConfigEntry = data.getChannelConfig();

                        // News, image-set and live-room detail urls come from types "A", "I" and
                        // "super_living".
                        List<UpdateAppEntity.JsonConfig> articleDetailConfig = data.getArticleDetailConfig();
                        //新闻详情类型,资讯
                        SSPreference.getInstance().putString(SSPreference.PrefID.NEWS_DETAIL_URL, findUrlByType(articleDetailConfig, "A"));
                        //组图
                        SSPreference.getInstance().putString(SSPreference.PrefID.IMAGES_DETAIL_URL, findUrlByType(articleDetailConfig, "I"));
                        //直播间详情
                        SSPreference.getInstance().putString(SSPreference.PrefID.ROOM_DETAIL_URL, findUrlByType(articleDetailConfig, "super_living"));

                        //升级接口
                        if (data.getAndroid_download_url() != null) {
                            SSPreference.getInstance().putString(SSPreference.PrefID.APP_UPDATE_URL, data.getAndroid_download_url().getValue());
                        }
                        if (data.getVersion_code() != null) {
                            SSPreference.getInstance().putString(SSPreference.PrefID.APP_UPDATE_VERSION, data.getVersion_code().getValue());
                        }
                        if (data.getIs_forced_update() != null) {
                            SSPreference.getInstance().putString(SSPreference.PrefID.APP_UPDATE_FORCED, data.getIs_forced_update().getValue());
                        }
                        if (data.getAndroid_update_description() != null) {
                            SSPreference.getInstance().putString(SSPreference.PrefID.APP_UPDATE_DESCRIPTION, data.getAndroid_update_description().getValue());
                        }

                        //Notification 顶部悬窗停留时间
                        SSPreference.getInstance().putInt(SSPreference.PrefID.NTF_POP_INTER, data.getNtfPopDuration());
                        SSPreference.getInstance().putString(SSPreference.PrefID.TESTMATCHID, data.getTestMatchId());
                        //过关
                        if (data.getProductIdConfig() != null) {
                            String productIdConfig = data.getProductIdConfig();
                            SSPreference.getInstance().putString(SSPreference.PrefID.PRODUCT_ID_CONFIG, productIdConfig);
                        }
                        //福利入口
                        if (data.getWelfareConfig() != null) {
                            String welfareConfig = data.getWelfareConfig();
                            SSPreference.getInstance().putString(SSPreference.PrefID.WELFARE_CONFIG, welfareConfig);
                        }
                        //猜竞彩
                        if (data.getGuessConfig() != null) {
                            // guessConfig was already checked for null one level up, so the else
                            // branch that clears the preference is never reached.
                            UpdateAppEntity.GuessConfig guessConfig = data.getGuessConfig();
                            if (guessConfig != null) {
                                Logcat.d(TAG, "guessConfig:" + guessConfig.getUserCenter());
                                SSPreference.getInstance().putString(SSPreference.PrefID.USERCENTER_CONFIG, guessConfig.getUserCenter());
                            } else {
                                SSPreference.getInstance().putString(SSPreference.PrefID.USERCENTER_CONFIG, "");
                            }
                        }
                        //获取后台配置的兑换入口
                        if (data.getIsAppExchangeChannel() != null) {
                            String isAppExchangeChannel = data.getIsAppExchangeChannel();
                            SSPreference.getInstance().putString(SSPreference.PrefID.ISAPPEXCHANGECHANNEL_CONFIG, isAppExchangeChannel);
                        }
                        if (data.getExchangeChannelType() != null) {
                            String exchangeChannelType = data.getExchangeChannelType();
                            SSPreference.getInstance().putString(SSPreference.PrefID.EXCHANGECHANNELTYPE_CONFIG, exchangeChannelType);
                        }
                        // Empty article and recommend ad configs leave their old stored values. An
                        // empty home-bottom config, by contrast, clears its value to "".
                        if (!TextUtils.isEmpty(data.getArtAdConfig())) {
                            String artAdConfig = data.getArtAdConfig();
                            SSPreference.getInstance().putString(SSPreference.PrefID.ART_AD_CONFIG, artAdConfig);
                        }
                        if (!TextUtils.isEmpty(data.getRecommendAdConfig())) {
                            String recommendAdConfig = data.getRecommendAdConfig();
                            SSPreference.getInstance().putString(SSPreference.PrefID.RECOMMEND_AD_CONFIG, recommendAdConfig);
                        }
                        if (!TextUtils.isEmpty(data.getRecommendFooterAdConfig())) {
                            String homeBottomAdConfig = data.getRecommendFooterAdConfig();
                            SSPreference.getInstance().putString(SSPreference.PrefID.HOME_BOTTOM_AD_CONFIG, homeBottomAdConfig);
                        }else {
                            SSPreference.getInstance().putString(SSPreference.PrefID.HOME_BOTTOM_AD_CONFIG, "");
                        }


                        if (!TextUtils.isEmpty(data.getReviewAdConfig())) {
                            String reviewAdConfig = data.getReviewAdConfig();
                            Logcat.d(TAG, "reviewAdConfig:" + reviewAdConfig);
                            SSPreference.getInstance().putString(SSPreference.PrefID.REVIEW_AD_CONFIG, reviewAdConfig);
                        }
                        if (!TextUtils.isEmpty(data.getBuyMemberTips())) {
                            String buyMemberTips = data.getBuyMemberTips();
                            Logcat.d(TAG, "buyMemberTips:" + buyMemberTips);
                            SSPreference.getInstance().putString(SSPreference.PrefID.BUY_MEMBER_TIPS, buyMemberTips);
                        }
                        if (data.getInteractionAdConfig() != null) {
                            SSPreference.getInstance().putString(SSPreference.PrefID.CHAT_BALL_DISPLAY, data.getInteractionAdConfig().getAndroid_display());
                        }

                        if(data.getMemberRightsH5() != null && !TextUtils.isEmpty(data.getMemberRightsH5().getMemberRightsH5_android())){
                            SSPreference.getInstance().putString(SSPreference.PrefID.MEMBERRIGHTSH5_URL, data.getMemberRightsH5().getMemberRightsH5_android());
                        }


                        if(!TextUtils.isEmpty(data.getMyTicketRightsH5())){
                            SSPreference.getInstance().putString(SSPreference.PrefID.MYTICKETRIGHTSH5_URL,data.getMyTicketRightsH5());
                        }

                        if(data.getFooterMenuConfig() != null){
                            SSPreference.getInstance().putString(SSPreference.PrefID.HOME_BANNER_BG_COLOR,data.getFooterMenuConfig().getBgColor());
                        }

                        SSApplication.member_tab_right_head_icon_url = data.getMember_tab_right_head_icon();
                        // A missing head icon url stores "", while the SSApplication field above
                        // gets the raw value, null included.
                        String rightHeadIconConfig =  !TextUtils.isEmpty(data.getMember_tab_right_head_icon()) ? data.getMember_tab_right_head_icon() : "";
                        SSPreference.getInstance().putString(SSPreference.PrefID.MEMBER_TAB_RIGHT_HEAD_ICON_URL, rightHeadIconConfig);

                        SSApplication.mallRightsBeans = data.getMall_rights();
                       // An empty or missing mall-rights list stores "". Otherwise the list is
                       // stored as JSON.
                       String memberMallRights =  data.getMall_rights() != null && data.getMall_rights().size() > 0 ? JSON.toJSONString(data.getMall_rights()) : "";
                        SSPreference.getInstance().putString(SSPreference.PrefID.MEMBER_MALL_RIGHTS, memberMallRights);

                        SSApplication.memberProtocolBean = data.getMember_protocol();
                        SSApplication.memberProvicyBean = data.getMember_privacy();

                        if(data.getAdSdkConfig() != null){
                            SSPreference.getInstance().putString(SSPreference.PrefID.INIT_AIQIYI_AD_SDK, data.getAdSdkConfig().getIs_android_play());
                        }

                        //cmb信息配置
                        if (data.getCmb_config() != null) {
                            SSApplication.cmbPayConfig = data.getCmb_config();
                            SSApplication.CmbPaySwitch = data.getCmb_config().getDisplay();
                            SSApplication.CmbAppid = data.getCmb_config().getMerchantNo();
                        }
                    }

                    // The article channel list is copied to SSApplication for the screens that
                    // come after.
                    channels = data.getArticleMenuConfig();
                    SSApplication.channels = channels;

                    requestNewMsgCount();
                    showWelcome();
                }

                @Override
                public void onFailed(EResp er) {

                    Logcat.d(TAG, "--onFailed-----" + er.getErrMsg());
                    requestNewMsgCount();
                    showWelcome();
                }

            }, false);
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG, "--e:----");
            requestNewMsgCount();
            showWelcome();
        }
    }

    /**
     * Picks the own start ad by screen ratio, reads the SDK-ad switch and makes the
     * forced-upgrade-or-ad decision from the update config. It expects a non-null retData, which
     * loadAppConfig checks before calling it.
     */
    private void reqAiQiYiAd(NewStaticConfigEntity data) {
        ads = data.getRetData().getAppIconConfig(SSApp.getInstance().getWhRatio());
        //是否开启爱奇艺开屏广告
        if (data.getRetData().getAdStartSdkConfig() != null) {
            requestAiqiyiAd = data.getRetData().getAdStartSdkConfig().getIs_android_play();
        }
        if (data.getRetData().getUpdateConfig() != null) {
            SSPreference.getInstance().putString(SSPreference.PrefID.APP_UPDATE_CONFIG, data.getRetData().getUpdateConfig().getAndroidUpdateConfig());
            String updateConfig = data.getRetData().getUpdateConfig().getAndroidUpdateConfig();

            DownloadUtil.AndroidUpdateConfig aUObj = JSON.parseObject(updateConfig, DownloadUtil.AndroidUpdateConfig.class);
            int upgradeType = DownloadUtil.getUpdateType(aUObj, StartActivityCopy.this);
            if (upgradeType == 2) {
                removeReqAdTimeoutMsg();
                isForceUpdate = true;
                //应用强制更新
                DownloadUtil.startForceUpgrade(StartActivityCopy.this);
            } else {
                requestAd();
            }
        } else {
            requestAd();
        }
    }


    /**
     * The config request started from every onResume. Each branch that does not reach reqAiQiYiAd
     * asks for no ad, so the 4-second timeout then calls startNext.
     */
    private void loadAppConfig() {
        try {
            HttpUtils.httpGet(SSDasReq.NEW_APP_CONFIG.getPath(), null, new HttpUtils.RequestCallBack<NewStaticConfigEntity>() {
                @Override
                public void onSuccess(NewStaticConfigEntity data) {
                    // A null payload or a response that is not OK returns without asking for an
                    // ad, without saving anything and without the unread-count request.
                    if (data.getRetData() == null || !data.isOK()) return;
                    //开屏广告
                    reqAiQiYiAd(data);

                    // Both the match-data and match-review fields get the same review config.
                    SSApplication.matchDataConfig = data.getRetData().getNewMatchReviewDataConfig();//全民赛程
                    SSApplication.matchReviewDataConfig = data.getRetData().getNewMatchReviewDataConfig();
                    SSApplication.NewOtherMatchDataConfig = data.getRetData().getNewOtherMatchDataConfig();
                    SSApplication.NewOtherMatchReviewDataConfig = data.getRetData().getNewOtherMatchReviewDataConfig();

                    // An empty or missing menu config ends the callback here, after the ad request
                    // has started, so saveData, the unread-count request and showWelcome are
                    // skipped.
                    if (data.getRetData().getMenuConfig() == null || data.getRetData().getMenuConfig().isEmpty())
                        return;
                    SSApplication.menuConfig = data.getRetData().getMenuConfig();

                    // The game menu is the second menu entry, and it is set only when at least two
                    // entries exist.
                    if (SSApplication.menuConfig != null && SSApplication.menuConfig.size() > 1)
                        SSApplication.menuGameConfig = data.getRetData().getMenuConfig().get(1);
                    saveData(data.getRetData());
                    requestNewMsgCount();
                    showWelcome();
                }

                @Override
                public Class getClassType() {
                    // Tells HttpUtils which entity class to build from the response.
                    return NewStaticConfigEntity.class;
                }

                @Override
                public void onFailure(String msg) {
                    Logcat.d(TAG, "--初始化数据失败onFailure");
                    requestNewMsgCount();
                    showWelcome();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG, "--初始化数据失败Exception");
            requestNewMsgCount();
            showWelcome();
        }
    }


    /**
     * Stores the first menu entry of type "3" as JSON, along with its ticket-rights url when that
     * is non-empty. The break keeps any later type "3" entry from overwriting it. The remaining
     * fields are copied into preferences and SSApplication.
     */
    private void saveData(NewStaticConfigEntity.RetDataBean data) {
        if (null != data.getMenuConfig()) {//格式  MenuConfig.Code == "3"
            for (NewStaticConfigEntity.RetDataBean.MenuConfigBean bean : data.getMenuConfig()) {
                if ("3".equals(bean.getType())) {
                    String value = JSON.toJSONString(bean);
                    SSPreference.getInstance().putString(SSPreference.PrefID.CONFIG_MENU_USER, value);

                    if(!TextUtils.isEmpty(bean.MyTicketRightsH5)){
                        SSPreference.getInstance().putString(SSPreference.PrefID.MYTICKETRIGHTSH5_URL,bean.MyTicketRightsH5);
                    }
                    break;
                }
            }
        }
        // Auto-renew data is cached before the other fields, and independently of whether a type
        // "3" menu entry was found.
        addAutoRenewCache(data);
        // The production and test IM app ids are stored only when the id object is present.
        // Otherwise earlier values remain.
        if (null != data.ImSDKAppId) {
            SSPreference.getInstance().putString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION, data.ImSDKAppId.getSDKAppId_Production());
            SSPreference.getInstance().putString(SSPreference.PrefID.IM_SDKAPPID_TEST, data.ImSDKAppId.getSDKAppId_Test());
        }

        if(!TextUtils.isEmpty(data.getCouponInstructionH5())){
            SSPreference.getInstance().putString(SSPreference.PrefID.COUPONINSTRUCTIONH5_URL,data.getCouponInstructionH5());
        }
        // These SSApplication fields are assigned unconditionally, so a missing value in the
        // response replaces any earlier one with null.
        SSApplication.appHeartBeatTime = data.AppHeartBeatTime;
        SSApplication.appLiveReportTime = data.AppReportTime;
        SSApplication.h5ShareCfg = data.H5ShareConfig;
        SSApplication.thirdLoginConfig = data.third_login_cofig;
        //获取后台配置的兑换入口
        if (data.ExchangeChannelType != null) {
            String exchangeChannelType = data.ExchangeChannelType;
            SSPreference.getInstance().putString(SSPreference.PrefID.EXCHANGECHANNELTYPE_CONFIG, exchangeChannelType);
        }
        if (data.cmb_config != null) {//cmb信息配置
            SSApplication.cmbPayConfig = data.cmb_config;
            SSApplication.CmbPaySwitch = data.cmb_config.getDisplay();
            SSApplication.CmbAppid = data.cmb_config.getMerchantNo();
        }

        //悬浮弹窗间隔时间
        SSPreference.getInstance().putInt(SSPreference.PrefID.NTF_POP_INTER, data.NtfPopDuration);

        if(data.AdSdkConfig != null){
            SSPreference.getInstance().putString(SSPreference.PrefID.INIT_AIQIYI_AD_SDK,data.AdSdkConfig.getIs_android_play());
        }
    }

    /**
     * The rights and promise are stored as JSON only when present, keeping earlier values
     * otherwise. The protocol is always assigned, null included.
     */
    private void addAutoRenewCache(NewStaticConfigEntity.RetDataBean data) {
        if (null != data.auto_renew_rights) {
            String auto_renew_rights = JSON.toJSONString(data.auto_renew_rights);
            SSPreference.getInstance().putString(SSPreference.PrefID.AUTO_RENEW_RIGHTS, auto_renew_rights);
        }

        if (null != data.auto_renew_promise) {
            String auto_renew_promise = JSON.toJSONString(data.auto_renew_promise);
            SSPreference.getInstance().putString(SSPreference.PrefID.AUTO_RENEW_PROMISE, auto_renew_promise);
        }
        SSApplication.autoRenewProtocol = data.auto_renew_protocol;
    }

    private void showWelcome() {
    }

}
