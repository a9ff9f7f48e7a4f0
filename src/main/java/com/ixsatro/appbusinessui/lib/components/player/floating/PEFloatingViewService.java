/*
 * Runs the floating player window as a started Android service. Static entry points check the
 * overlay permission, ask for it through a dialog, and start the service. onCreate publishes the
 * instance through a static weak reference and takes over the holder left by
 * setOnFloatingListener. onStartCommand then rebuilds the view component and its animator.
 * Instance callbacks pass view events on to that holder. setOnFloatingListener must run before the
 * service starts, because onCreate and onStartCommand consume the hand-off reference and null it.
 * dismiss closes the host PiP player, clears the static reference and stops the service.
 */
package com.ixsatro.appbusinessui.lib.components.player.floating;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.floating.IPEFloatPlayerViewCallback;
import com.ixsatro.businessui.lib.components.player.floating.PEScreenWatcher;
import com.ixsatro.businessui.lib.components.player.interfaces.IPlayerApi;
import com.ixsatro.ui.widget.dialog.PEAlertDialogHelper;
import com.ixsatro.ui.widget.dialog.PEAlertDialogText;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 悬浮窗服务，see {@link PEFloatingViewComponent}
 */
public class PEFloatingViewService extends Service implements PEScreenWatcher.OnScreenSizeChangedListener {
    public static final String TAG = "PEFloatService";
    /**
     * 悬浮窗口来源
     */
    public static final String INTENT_V_FROM_FLOATING = "floating";

    private static final String
            INTENT_K_SIZE_W         = "sizeW",
            INTENT_K_SIZE_H         = "sizeH";

    private static final int OVERLAY_PERMISSION_REQUEST_CODE    = 10010;
    /**
     * Lets static methods reach the running instance without keeping it alive; set in onCreate,
     * cleared in dismissXAPluginFloating.
     */
    private static WeakReference<PEFloatingViewService> mFloating;
    /**
     * Hand-off slot written before the service starts; the next onCreate or onStartCommand moves
     * it into mOnFloatingListener and nulls it, so each setting is picked up once.
     */
    private static WeakReference<PEFloatingHolder>      mOnFloatingListenerRef;
    /**
     * Strong reference kept while the service lives; onFloatingDestroy nulls it, after which all
     * view events are dropped.
     */
    private        PEFloatingHolder                     mOnFloatingListener;
    private        PEFloatingViewComponent              mFloatingViewComponent;
    private        PEFloatingWindowAnim                 floatingViewAnim;
    /**
     * Clears the back-click guard; onBackClick posts it with a 5000 ms delay and
     * destroyFloatingView removes it.
     */
    private Runnable
            callBackClickReset = new Runnable() {
                @Override
                public void run() {
                    isCallBackClick = false;
                }
            };
    private IPEFloatPlayerViewCallback  act = null;
    private boolean isCallBackClick;

    /** 获取 悬浮窗内容可见视图
     */
    public static View getContentView() {
        View view = null;
        PEFloatingViewService service = null;
        if (null != mFloating) {
            service = mFloating.get();
            if (null != service) {
                view = service.getContainerView();
            }
        }
        return view;
    }

    private ViewGroup getContainerView() {
        ViewGroup view = null;
        if (null != mFloatingViewComponent) {
            view = mFloatingViewComponent.getViewContainer();
        }
        return view;
    }

    /**
     * True only when the extras hold "from" equal to "floating"; a null intent or missing extras
     * yields false.
     */
    public static boolean isFromFloating(Intent intent) {
        String from = null;
        boolean isFromFloating = false;
        if (intent == null || intent.getExtras() == null) {
            isFromFloating = false;
        } else {
            from = intent.getExtras().getString("from");
            log("FloatViewService isFromFloating: from=" + from);
            isFromFloating = INTENT_V_FROM_FLOATING.equals(from);
        }
        return isFromFloating;
    }

    /**
     * If ctx implements the callback, the dialog show is reported and the confirm click is
     * reported before the permission screen is requested; isNight is only logged.
     */
    public static void showRequestPermissionDialog(Context ctx, boolean isNight) {
        log("showRequestPermissionDialog : " + isNight);
        IPEFloatPlayerViewCallback callback = ctx instanceof IPEFloatPlayerViewCallback ? (IPEFloatPlayerViewCallback) ctx : null;
        if (null != callback) {
            callback.reportCardShow(null, callback.getQpId());
        }
        PEAlertDialogText.Builder builder = new PEAlertDialogText.Builder(ctx, PEAlertDialogHelper.Token.alert0102);
        builder.setTitle(ctx.getString(R.string.pe_request_floating_permission_title));
        // The content string depends on PEBusinessLib.isAiqiyi().
        builder.setContent(ctx.getString(PEBusinessLib.INSTANCE.isAiqiyi()?R.string.pe_request_floating_permission_tip:R.string.pe_request_floating_permission_tip_sport));
        builder.addButton(ctx.getString(com.ixsatro.businessui.lib.R.string.pe_cancel), PEColorUtils.INSTANCE.getColorRes(ctx,
                com.ixsatro.ui.lib.R.color.pec050001), null, true);
        IPEFloatPlayerViewCallback finalCallback = callback;
        builder.addButton(ctx.getString(R.string.pe_request_floating_permission_ok), PEColorUtils.INSTANCE.getColorRes(ctx,
                com.ixsatro.ui.lib.R.color.pec000101),
                () -> {
                    if (null != finalCallback) {
                        finalCallback.reportClick(null, null, null, finalCallback.getQpId());
                    }
                    requestPermission(ctx);
                        }, true);
        builder.build().show();
    }

    /** 启动悬浮窗
     */
    public static void startFloating(Context ctx, PEFloatingHolder holder, boolean isNight) {
        log("startFloating PEFloatingHolder: " + holder + " isNight " + isNight);
        setOnFloatingListener(holder);
        if (!hasPermission(ctx)) {
            showRequestPermissionDialog(ctx, isNight);
            log("startFloating no permission ");
            return;
        }
        // Any exception from startService is printed and logged, not rethrown; dismissHostFloating
        // is then skipped, so the host PiP player stays open.
        try {
            ctx.startService(new Intent(ctx, PEFloatingViewService.class));
            dismissHostFloating();
            log("startFloating start sertice PEFloatingViewService ");
        } catch (Exception e) {
            e.printStackTrace();
            log("startFloating error PEFloatingHolder: " + holder + " isNight " + isNight + " errorMsg " + e.getMessage());
        }
    }

    public static void log(String msg) {
        PELogUtils.INSTANCE.i(TAG, msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log("FloatViewService onCreate: 悬浮窗service 已经创建");
        // Reads the screen size before any component is built in onStartCommand.
        PEFloatingViewConfigHelper.init(this);
        mFloating = new WeakReference<PEFloatingViewService>(PEFloatingViewService.this);
        if (null != mOnFloatingListenerRef) {
            mOnFloatingListener = mOnFloatingListenerRef.get();
            mOnFloatingListenerRef = null;
        }
        if (null != mOnFloatingListener) {
            mOnFloatingListener.onFloatingCreate(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("FloatViewService onStartCommand: ");
        if (null != mOnFloatingListenerRef) {
            mOnFloatingListener = mOnFloatingListenerRef.get();
            mOnFloatingListenerRef = null;
        }
        // A new component is built on every start command, and the holder is told about it before
        // create runs. The previous component and animator are torn down first.
        destroyFloatingView();
        // The earlier reset runnable was removed along with the old view, so the guard is cleared
        // here or it would stay set.
        isCallBackClick = false;
        mFloatingViewComponent = new PEFloatingViewComponent(PEFloatingViewService.this);
        mFloatingViewComponent.setOnScreenSizeChangedListener(this);
        if (null != mOnFloatingListener) {
            mOnFloatingListener.onFloatingShow(mFloatingViewComponent);
        }
        mFloatingViewComponent.create();
        // view 初始化

        WindowManager winMgr    = mFloatingViewComponent.getWindowManager();
        View floatingView       = mFloatingViewComponent.getFloatingView();
        WindowManager.LayoutParams layoutParams = mFloatingViewComponent.getLayoutParams();

        // 初始化按钮事件 和 移动事件, 由WindowManager.LayoutParams 和 floatingView 联合初始化
        createAnim(PEFloatingViewService.this, winMgr, floatingView, layoutParams);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化按钮事件
     */
    private void createAnim(Context ctx, WindowManager winMgr, View floatView, WindowManager.LayoutParams layoutParams) {
        floatingViewAnim = new PEFloatingWindowAnim(floatView, winMgr, layoutParams, floatView, null);
        floatingViewAnim.setStickScreenMargin(PEFloatingViewConfigHelper.MIN_MARGIN);
        int toWidth = 0;
        // toWidth starts at 0, so it equals the screen's short side, e.g. min(1080, 2340) = 1080.
        toWidth += Math.min(PEScreenUtils.INSTANCE.getScreenWidth(ctx), PEScreenUtils.INSTANCE.getScreenHeight(ctx));

        // 最大缩放比例：屏幕短边 / 当前宽度
        floatingViewAnim.setMaxScaleValue(toWidth /(float) layoutParams.width);
        log("FloatViewService initView params[" + layoutParams.x + ", " + layoutParams.y + ", " + layoutParams.width + ", " + layoutParams.height + "]");
        floatingViewAnim.setOnFloatingViewClickListener(view -> {
            // 紧凑界面点击方法
            if(null != mFloatingViewComponent) {
                mFloatingViewComponent.onFloatingClick();
            }
        });
    }

    /**
     * 自销毁
     */
    public void dismissSelf() {
        if (null != mOnFloatingListener) mOnFloatingListener.onFloatingDismiss(this, mFloatingViewComponent);
        stopService(new Intent(this, PEFloatingViewService.class));
        log("FloatViewService dismissSelf: ");
    }

    @Override
    public void onDestroy() {
        // After destroyFloatingView, nulling the runnable makes a later onBackClick skip posting
        // it (see the check in onBackClick).
        super.onDestroy();
        log("FloatViewService onDestroy: ");
        destroyFloatingView();
        callBackClickReset = null;
    }

    /**
     * The animator is torn down first, then the pending reset is removed from the view before the
     * component is destroyed. Both fields are nulled, so a second call does nothing.
     */
    private void destroyFloatingView() {
        if(null != floatingViewAnim) {
            floatingViewAnim.onDestroy();
            floatingViewAnim = null;
        }
        if (null != mFloatingViewComponent) {
            View floatingView = mFloatingViewComponent.getFloatingView();
            if (null != floatingView) {
                floatingView.removeCallbacks(callBackClickReset);
            }
            mFloatingViewComponent.onDestroy();
            mFloatingViewComponent = null;
        }
    }


    /**
     * Below API 23 the overlay permission is granted at install time, so true is returned without
     * checking.
     */
    public static boolean hasPermission(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(ctx);
        }
        return true;
    }

    /**
     * Returns true when no screen was opened: already granted, below API 23, or no activity
     * resolves the settings intent. Returns false after launching the settings screen.
     */
    public static boolean requestPermission(final Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(ctx)) {
                Intent intent   = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ctx.getPackageName()));
                List listIntent = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (listIntent.isEmpty()) {
                    return true;
                } else if (!(ctx instanceof Activity)) {
                    // A non-Activity context has no task of its own, so the activity must be
                    // started in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                } else {
                    ((Activity) ctx).startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST_CODE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /** 是否可以自动切换到小窗模式
     */
    public static boolean isPlayerAutoPip() {
        // Delegates to the host player API and logs the result.
        boolean enable = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayerAutoPip();
        log("FloatViewService isPlayerAutoPip: enable " + enable);
        return enable;
    }


    /**
     * Only logs when the overlay permission is now granted; no other action follows.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OVERLAY_PERMISSION_REQUEST_CODE) {
            if (hasPermission(this)) {
                // 设置权限成功
                log("FloatViewService onActivityResult granted");
            }
        }
    }

    public static void setOnFloatingListener(PEFloatingHolder onFloatingListener) {
        // Only a weak reference is kept, so a holder nobody else references may be collected
        // before the service starts, leaving mOnFloatingListener null.
        mOnFloatingListenerRef = new WeakReference<>(onFloatingListener);
    }

    /**
     * Returns null when no service is alive or its holder has already been dropped.
     */
    public static PEFloatingHolder getOnFloatingOwner() {
        PEFloatingHolder owner = null;
        if (null != mFloating) {
            PEFloatingViewService service = mFloating.get();
            if (null != service) {
                owner = null != service.mOnFloatingListener ? service.mOnFloatingListener : null;
            }
        }
        return owner;
    }

    /**
     * Notifies the holder, clears its data and drops the service's strong reference to it.
     */
    public static void onFloatingDestroy() {
        if (null != mFloating) {
            PEFloatingViewService service = mFloating.get();
            if (null != service) {
                if (null != service.mOnFloatingListener) {
                    service.mOnFloatingListener.onFloatingDestroy();
                    service.mOnFloatingListener.setData(null);
                }
                service.mOnFloatingListener = null;
            }
        }
    }

    public void onViewVisible() {
        if (null != mOnFloatingListener) mOnFloatingListener.onFloatingVisible(mFloatingViewComponent);
    }

    public void onViewHide() {
        if (null != mOnFloatingListener) mOnFloatingListener.onFloatingHide(mFloatingViewComponent);
    }

    public void onPlayPauseClick() {
        if (null != mOnFloatingListener) mOnFloatingListener.playOrPauseClick();
    }

    public void onBackClick() {
        PELogUtils.INSTANCE.d("PEFloatService","onBackClick " + isCallBackClick);
        // The first click sets the flag and schedules a reset 5000 ms later; clicks in that window
        // return before reaching the holder. For example, clicks at 0 s and 6 s are forwarded, but
        // one at 2 s is dropped. If no view exists, the flag stays set until the next
        // onStartCommand.
        if(isCallBackClick) {
            return;
        }else{
            isCallBackClick = true;
            View floatView = null;
            if(null != mFloatingViewComponent) {
                floatView = mFloatingViewComponent.getFloatingView();
                if(null != floatView && null != callBackClickReset) {
                    floatView.postDelayed(callBackClickReset, 5000);
                }
            }
        }
        if (null != mOnFloatingListener) mOnFloatingListener.onFloatingBackClick(mFloatingViewComponent);
    }

    /**
     * onFloatingDestroy drops the holder before dismiss runs, so the onFloatingDismiss call in
     * dismissSelf finds no holder and is skipped.
     */
    public void onCloseClick() {
        if (null != mOnFloatingListener) mOnFloatingListener.onFloatingCloseClick(mFloatingViewComponent);
        onFloatingDestroy();
        dismiss();
    }

    public static void dismiss() {
        dismissHostFloating();
        dismissXAPluginFloating();//销毁插件上的悬浮窗
    }

  /**
     * 插件悬浮窗是否已经展示
     */
    public static boolean isFloatingShowing() {
        // Turns false as soon as dismissXAPluginFloating clears the reference, even before
        // onDestroy runs.
        return null != mFloating && null != mFloating.get();
    }
    /**
     * 插件悬浮窗口销毁
     */
    public static void dismissXAPluginFloating() {
        log("FloatViewService dismissXAPluginFloating: ");
        PEFloatingViewService service = null;
        if (null != mFloating) {
            service = PEFloatingViewService.mFloating.get();
            // Clearing the static reference before dismissSelf makes isFloatingShowing and
            // getContentView report no window at once, and a repeated call finds nothing to stop.
            PEFloatingViewService.mFloating.clear();
            PEFloatingViewService.mFloating = null;
        }
        if (null != service) {
            service.dismissSelf();
        }
    }

    private static void dismissHostFloating() {
        IPlayerApi playerApi = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi();
        // The host PiP activity is closed only when the host player reports PiP mode.
        if(playerApi.isPlayerInPipMode()) {
            playerApi.closeLastPipPlayerActivity();
        }
    }

    @Override
    public void onLanscapeChanged(boolean landscape, Configuration config) {

    }

    @Override
    public void onScreenSizeChanged(boolean land, int diffW, int diffH, int sW, int sH) {
        PEFloatingViewConfigHelper.onScreenSizeChanged(sW, sH);
        View container = mFloatingViewComponent.getViewContainer();
        container.post(new Runnable() {
            @Override
            public void run() {
                if (null != floatingViewAnim) {
                    floatingViewAnim.onScreenChanged();
                }
            }
        });
    }

  /** 显示或隐藏控制器
     */
    public void showOrHideControl(boolean show) {
        if(null != mOnFloatingListener) {
            mOnFloatingListener.showOrHideControl(show);
        }
    }
}
