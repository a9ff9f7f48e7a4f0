/*
 * Gates Android runtime permission checks, permission requests, file saving and reading, and
 * location reads behind a second, per-scene grant that sits on top of the system grant. Most entry
 * points first validate sceneType, bizParams and the permission through Helper, then ask the
 * system, and only when scene grant mode is on also ask Helper.isSceneGrantInner for that scene.
 * Flows that need UI return nothing directly: they register the caller's callback with a listener
 * manager singleton and then start an activity in the host package by implicit action, so
 * registration always comes before startActivity. The mode flag is shared static state, resolved
 * once from the package name unless set explicitly.
 */
package com.velreren.baselib.privacy.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.velreren.baselib.privacy.PrivacyApi;
import com.velreren.baselib.privacy.R;
import com.velreren.baselib.privacy.util.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;

public class PrivacyPermission {

    public static final String TAG = "PrivacyPermission";
    /**
     * Keys used both to read values out of bizParams and as intent extra names, so the receiving
     * activities see the same keys the caller filled in.
     */
    public static final String BIZ_NAME = "biz_name";
    public static final String MODULE_NAME = "module_name";

    //----------------------------- change -------------------------------------

    /**
     * 是否支持针对敏感权限做场景化授权
     * 为null时按包名判断（isSupportNewGrantMode）
     */
    private static volatile Boolean sSupportNewGrantMode = null;

    /**
     * 设置是否支持场景化授权模式
     */
    public static void setSupportNewGrantMode(Boolean supportNewGrantMode) {
        // Passing null clears any cached decision, so the next isSupportNewGrantMode call
        // re-derives the mode from the package name; true or false pins the mode for every later
        // check in the process.
        sSupportNewGrantMode = supportNewGrantMode;
    }

    /**
     * Returns the explicit or cached flag if present; otherwise compares the package name against
     * two fixed names and stores the answer. There is no lock: volatile only makes the written
     * Boolean visible across threads, and concurrent first calls each compute and store their own
     * result.
     */
    public static boolean isSupportNewGrantMode(Context context) {
        if (sSupportNewGrantMode != null) {
            return sSupportNewGrantMode;
        }
        String packName = context.getPackageName();
        if ("com.velreren.video".equals(packName) //主站
                || "com.velreren.video.pad".equals(packName) //主站PAD
        ) {
            // The result is cached in the static field, so later calls never look at their context
            // again; only setSupportNewGrantMode(null) makes the package name count once more.
            sSupportNewGrantMode = true;
        } else {
            sSupportNewGrantMode = false;
        }
        return sSupportNewGrantMode;
    }

    //----------------------------- constant -------------------------------

    public static class FormatPermission {
        /**
         * Group names that Helper.getFormatPermission maps concrete permission strings onto; the
         * default-text lookups below compare against these, and any other group falls through to
         * the empty-text branch.
         */
        public static final String LOCATION = "LOCATION";
        public static final String RECORD_AUDIO = "RECORD_AUDIO";
        public static final String CONTACTS = "CONTACTS";
        public static final String STORAGE = "STORAGE";
        public static final String CALENDAR = "CALENDAR";
        public static final String CAMERA = "CAMERA";
    }

    /**
     * Codes returned by every check* method. The 101-104 range does not overlap RequestState
     * (201-203) or SceneState (301-304), so a code logged without context still shows which API
     * family produced it.
     */
    public static class CheckState {
        /**
         * 该权限已授权
         */
        public static final int CHECK_PERMISSION_GRANTED = 101;
        /**
         * 该权限未授权
         */
        public static final int CHECK_PERMISSION_DENIED = 102;
        /**
         * 场景化下权限被拒绝
         */
        public static final int CHECK_PERMISSION_SCENE_REJECT = 103;
        /**
         * 参数错误
         */
        public static final int CHECK_PERMISSION_PARAM_ERROR = 104;

        public @interface PrivacyPermissionCheckState {
        }
    }

    /**
     * Codes returned by requestPermissions and requestPermissionsForCompat; TIME_LIMIT means no
     * system dialog was shown at all.
     */
    public static class RequestState {
        /**
         * 正常执行
         */
        public static final int REQUEST_PERMISSION_EXECUTE = 201;
        /**
         * 授权被拒绝进入限时授权状态
         */
        public static final int REQUEST_PERMISSION_TIME_LIMIT = 202;
        /**
         * 参数错误
         */
        public static final int REQUEST_PERMISSION_PARAM_ERROR = 203;

        public @interface PrivacyPermissionRequestState {
        }
    }

    /**
     * Values carried in LocationConfig and handed unchanged to SystemLocation by requestLocation.
     */
    public static class LocationPolicy {
        /**
         * 只用缓存，没有就返回失败
         */
        public static final int LOCATION_POLICY_ONLY_CACHE = 1;
        /**
         * 只去调系统获取定位信息，异步获取
         */
        public static final int LOCATION_POLICY_ONLY_CALL_SYSTEM = 2;
        /**
         * 先读取缓存，优先使用缓存，如果没有，去调系统，异步获取
         */
        public static final int LOCATION_POLICY_FIRST_CACHE_THEN_SYSTEM = 3;

        public @interface PrivacyLocationPolicy {
        }
    }

    /**
     * Codes returned only by getSceneGrantState.
     */
    public static class SceneState {
        /**
         * 场景化授权
         */
        public static final int SCENE_STATE_GRANT = 301;
        /**
         * 场景化授权拒绝
         */
        public static final int SCENE_STATE_DENIED = 302;
        /**
         * 系统授权拒绝
         */
        public static final int SCENE_STATE_SYSTEM_PERMISSION_DENIED = 303;
        /**
         * 参数错误
         */
        public static final int SCENE_STATE_PARAM_ERROR = 304;

        public @interface SceneGrantState {
        }
    }

    //----------------------------- 场景信息 ---------------------------------

    /**
     * 获取具体授权场景状态与信息
     */
    public static int getSceneGrantState(String sceneType, Map<String, String> bizParams, Context context, String permission) {
        // Order decides the result: parameter error first, then the system grant, and only then
        // the scene layer. Example: system granted with mode off gives 301 whatever the scene
        // record says; system granted, mode on and no scene record gives 302; system denied gives
        // 303 even if a scene grant exists.
        if (!Helper.checkSingleParamsInner(sceneType, bizParams, permission)) {
            return SceneState.SCENE_STATE_PARAM_ERROR;
        }
        if (!Utils.hasSelfPermission(context, permission)) {
            return SceneState.SCENE_STATE_SYSTEM_PERMISSION_DENIED;
        }
        if (!isSupportNewGrantMode(context)) {
            return SceneState.SCENE_STATE_GRANT;
        }
        return !Helper.isSceneGrantInner(context, permission, sceneType) ? SceneState.SCENE_STATE_DENIED : SceneState.SCENE_STATE_GRANT;
    }

    /**
     * 直接跳转具体场景化授权页
     */
    public static void requestScenePermission(String sceneType, Map<String, String> bizParams, Context context, String permission,
                                              String scenePageTitle, String scenePageContent, RequestScenePermissionResult callback) {
        // Invalid parameters return silently, so the callback is not invoked at all in this case.
        if (!Helper.checkSingleParamsInner(sceneType, bizParams, permission)) {
            return;
        }
        // The scene record is read before the mode flag, so it is queried even when the mode is
        // off. The system permission is not consulted here; a caller holding a scene grant but
        // lacking the system grant still gets true.
        if (Helper.isSceneGrantInner(context, permission, sceneType)
                || !isSupportNewGrantMode(context)
        ) {
            if (callback != null) {
                callback.onScenePermissionResult(true, "scene has granted");
            }
            return;
        }

        // Implicit action restricted by setPackage to the host package. FLAG_ACTIVITY_NEW_TASK is
        // needed because context may be an Application or Service, and starting an activity from a
        // non-Activity context without it throws.
        Intent intent = new Intent("org.velreren.android.video.activitys.ScenePermissionActivity");
        intent.setPackage(context.getPackageName());
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //弹窗标题
        intent.putExtra("title", TextUtils.isEmpty(scenePageTitle) ? Helper.getDefaultSceneTitle(context, permission, sceneType) : scenePageTitle);
        //弹窗内容
        intent.putExtra("content", TextUtils.isEmpty(scenePageContent) ? Helper.getDefaultSceneContent(context, permission, sceneType) : scenePageContent);
        //权限申请场景
        intent.putExtra("scene_type", sceneType);
        //权限项
        intent.putExtra("permission", permission);
        //业务方名称
        intent.putExtra("biz_name", bizParams.get(BIZ_NAME));
        //具体业务场景
        intent.putExtra("module_name", bizParams.get(MODULE_NAME));
        // The callback is handed to the listener manager before the activity starts, so the page
        // can deliver its result to it. A null callback is passed through as well.
        ScenePermissionListenerManager.getInstance(context).registerListener(callback);
        context.startActivity(intent);
    }

    public static interface RequestScenePermissionResult {
        /**
         * 场景化授权结果回调
         */
        void onScenePermissionResult(boolean result, String msg);
    }

    /**
     * 新（场景化）授权能力
     */
    public static void requestPrivacyPermission(RequestConfig config) {

        // Unlike the check* methods, which return a code, invalid input here throws
        // RuntimeException, so callers must validate before calling or catch.
        Context context = config.getContext();
        if (context == null) {
            throw new RuntimeException("context is NULL");
        }

        String[] permissions = config.getPermissions();
        if (permissions == null || permissions.length == 0) {
            throw new RuntimeException("permissions is NULL");
        }

        String sceneType = config.getSceneType();
        Map<String, String> bizParams = config.getBizParams();
        if (!Helper.checkMultiParamsInner(sceneType, bizParams, permissions)) {
            throw new RuntimeException("sceneType or bizParams invalid:" + sceneType + "|" + bizParams + "|" + Arrays.asList(permissions));
        }

        // May be null; both branches below tolerate that, and the UI branch still registers it.
        RequestConfig.PermissionCallback permissionCallback = config.getPermissionCallback();

        // AND-accumulated across all permissions; once one is missing, the && short-circuits and
        // the remaining checkSelfPermission calls are skipped. Example: CAMERA granted,
        // RECORD_AUDIO denied gives false, so the page is opened.
        boolean hasSelfPermission = true; //是否有系统权限
        for (String permission : permissions) {
            hasSelfPermission = hasSelfPermission && (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }

        // The page opens if any system grant is missing, or if the mode is on and the scene has no
        // grant. The scene grant and every default text are looked up for permissions[0] only, so
        // the first entry decides them for the whole array.
        if (!hasSelfPermission
                || (!Helper.isSceneGrantInner(context, permissions[0], sceneType) && isSupportNewGrantMode(context))
        ) {
            String sceneDialogTitle = config.getSceneDialogTitle();
            String sceneDialogContent = config.getSceneDialogContent();
            String systemDialogTitle = config.getSystemDialogTitle();
            String systemDialogContent = config.getSystemDialogContent();
            // The "Stype" value is sent unchanged as the "style" extra; this class does not
            // interpret it.
            int systemDialogStype = config.getSystemDialogStype();
            String systemDialogTimeLimitTitle = config.getSystemDialogTimeLimitTitle();
            String systemDialogTimeLimitContent = config.getSystemDialogTimeLimitContent();
            boolean allowTimeLimitGuide = config.isAllowTimeLimitGuide();
            Intent intent = new Intent("org.velreren.android.video.activitys.PrivacyPermissionActivity");
            intent.setPackage(config.getContext().getPackageName());
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //场景化弹窗标题
            intent.putExtra("scene_dialog_title", TextUtils.isEmpty(sceneDialogTitle) ? Helper.getDefaultSceneTitle(context, permissions[0], sceneType) : sceneDialogTitle);
            //场景化弹窗内容
            intent.putExtra("scene_dialog_content", TextUtils.isEmpty(sceneDialogContent) ? Helper.getDefaultSceneContent(context, permissions[0], sceneType) : sceneDialogContent);
            //系统弹窗标题
            intent.putExtra("system_dialog_title", TextUtils.isEmpty(systemDialogTitle) ? getSystemPermissionTitle(sceneType, bizParams, context, permissions[0]) : systemDialogTitle);
            //系统弹窗内容
            intent.putExtra("system_dialog_content", TextUtils.isEmpty(systemDialogContent) ? getSystemPermissionContent(sceneType, bizParams, context, permissions[0]) : systemDialogContent);
            //系统未授权&&场景化拒绝 && 系统限时权限弹窗标题
            intent.putExtra("system_dialog_time_limit_title", TextUtils.isEmpty(systemDialogTimeLimitTitle) ? Helper.getDefaultSystemDialogTimeLimitTitle(context, permissions[0], sceneType) : systemDialogTimeLimitTitle);
            //系统未授权&&场景化拒绝 && 系统限时权限弹窗内容
            intent.putExtra("system_dialog_time_limit_content", TextUtils.isEmpty(systemDialogTimeLimitContent) ? Helper.getDefaultSystemDialogTimeLimitContent(context, permissions[0], sceneType) : systemDialogTimeLimitContent);
            //允许流转到场景化授权页面
            intent.putExtra("allow_time_limit_guide", allowTimeLimitGuide);
            //权限申请场景
            intent.putExtra("scene_type", sceneType);
            //权限项
            intent.putExtra("permissions", permissions);
            //业务方名称
            intent.putExtra(BIZ_NAME, bizParams.get(BIZ_NAME));
            //具体业务场景
            intent.putExtra(MODULE_NAME, bizParams.get(MODULE_NAME));
            //系统或弹窗style
            intent.putExtra("style", systemDialogStype);

            // Must stay before startActivity so the callback is in place before the page can
            // report a result.
            PrivacyPermissionListenerManager.getInstance(context).registerListener(permissionCallback);
            context.startActivity(intent);
        } else {
            //有系统权限+场景化授权-->无需界面UI流转,直接返回
            if (permissionCallback != null) {
                // The fast path reports the full list as granted without showing any UI.
                permissionCallback.onGrantPermissions(Arrays.asList(permissions), "permissions has granted");
            }
        }
    }

    //----------------------系统权限申请校验--------------------------------

    /**
     * Context#checkPermission
     */
    public static int checkPermission(String sceneType, Map<String, String> bizParams, Context context, String permission, int pid, int uid) {
        // Every check* method below follows this shape and differs only in which system check
        // runs: param error gives 104, system denied gives 102, mode off gives 101, otherwise the
        // scene record gives 101 or 103.
        if (!Helper.checkSingleParamsInner(sceneType, bizParams, permission)) {
            return CheckState.CHECK_PERMISSION_PARAM_ERROR;
        }

        // Uses the given pid and uid, so this can check another process; the scene lookup still
        // uses this process's context for the result.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_GRANTED) {
            if (!isSupportNewGrantMode(context)) {
                return CheckState.CHECK_PERMISSION_GRANTED;
            }
            // Example: system granted, mode on, no scene record for this scene gives
            // CHECK_PERMISSION_SCENE_REJECT (103); with a record it gives 101.
            return !Helper.isSceneGrantInner(context, permission, sceneType) ? CheckState.CHECK_PERMISSION_SCENE_REJECT : CheckState.CHECK_PERMISSION_GRANTED;
        }
        return CheckState.CHECK_PERMISSION_DENIED;
    }

    /**
     * Context#checkCallingPermission
     */
    public static int checkCallingPermission(String sceneType, Map<String, String> bizParams, Context context, String permission) {
        if (!Helper.checkSingleParamsInner(sceneType, bizParams, permission)) {
            return CheckState.CHECK_PERMISSION_PARAM_ERROR;
        }

        // The framework answers for the process making the incoming binder call rather than this
        // app.
        if (context.checkCallingPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            if (!isSupportNewGrantMode(context)) {
                return CheckState.CHECK_PERMISSION_GRANTED;
            }
            return !Helper.isSceneGrantInner(context, permission, sceneType) ? CheckState.CHECK_PERMISSION_SCENE_REJECT : CheckState.CHECK_PERMISSION_GRANTED;
        }
        return CheckState.CHECK_PERMISSION_DENIED;
    }

    /**
     * ActivityCompat#checkSelfPermission
     */
    public static int checkSelfPermission(String sceneType, Map<String, String> bizParams, Context context, String permission) {
        if (!Helper.checkSingleParamsInner(sceneType, bizParams, permission)) {
            return CheckState.CHECK_PERMISSION_PARAM_ERROR;
        }

        // Checks this app's own grant through the androidx helper.
        if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            if (!isSupportNewGrantMode(context)) {
                return CheckState.CHECK_PERMISSION_GRANTED;
            }
            return !Helper.isSceneGrantInner(context, permission, sceneType) ? CheckState.CHECK_PERMISSION_SCENE_REJECT : CheckState.CHECK_PERMISSION_GRANTED;
        }
        return CheckState.CHECK_PERMISSION_DENIED;
    }


    /**
     * Context#checkCallingOrSelfPermission
     */
    public static int checkCallingOrSelfPermission(String sceneType, Map<String, String> bizParams, Context context, String permission) {
        if (!Helper.checkSingleParamsInner(sceneType, bizParams, permission)) {
            return CheckState.CHECK_PERMISSION_PARAM_ERROR;
        }

        // Grants if either the binder caller or this process holds the permission.
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            if (!isSupportNewGrantMode(context)) {
                return CheckState.CHECK_PERMISSION_GRANTED;
            }
            return !Helper.isSceneGrantInner(context, permission, sceneType) ? CheckState.CHECK_PERMISSION_SCENE_REJECT : CheckState.CHECK_PERMISSION_GRANTED;
        }
        return CheckState.CHECK_PERMISSION_DENIED;
    }

    /**
     * PermissionChecker#checkPermission
     */
    public static int checkPermissionForChecker(String sceneType, Map<String, String> bizParams, Context context, String permission, int pid, int uid, String packageName) {
        if (!Helper.checkSingleParamsInner(sceneType, bizParams, permission)) {
            return CheckState.CHECK_PERMISSION_PARAM_ERROR;
        }

        // PermissionChecker also consults app ops, so any result other than PERMISSION_GRANTED,
        // including an app-op denial, maps to CHECK_PERMISSION_DENIED here.
        if (PermissionChecker.checkPermission(context, permission, pid, uid, packageName) == PermissionChecker.PERMISSION_GRANTED) {
            if (!isSupportNewGrantMode(context)) {
                return CheckState.CHECK_PERMISSION_GRANTED;
            }
            return !Helper.isSceneGrantInner(context, permission, sceneType) ? CheckState.CHECK_PERMISSION_SCENE_REJECT : CheckState.CHECK_PERMISSION_GRANTED;
        }
        return CheckState.CHECK_PERMISSION_DENIED;
    }

    /**
     * PermissionChecker#checkCallingPermission
     */
    public static int checkCallingPermissionForChecker(String sceneType, Map<String, String> bizParams, Context context, String permission, String packageName) {
        if (!Helper.checkSingleParamsInner(sceneType, bizParams, permission)) {
            return CheckState.CHECK_PERMISSION_PARAM_ERROR;
        }

        // Same app-op aware check, aimed at the current binder caller with the given package name.
        if (PermissionChecker.checkCallingPermission(context, permission, packageName) == PermissionChecker.PERMISSION_GRANTED) {
            if (!isSupportNewGrantMode(context)) {
                return CheckState.CHECK_PERMISSION_GRANTED;
            }
            return !Helper.isSceneGrantInner(context, permission, sceneType) ? CheckState.CHECK_PERMISSION_SCENE_REJECT : CheckState.CHECK_PERMISSION_GRANTED;
        }
        return CheckState.CHECK_PERMISSION_DENIED;
    }

    /**
     * PermissionChecker#checkSelfPermission
     */
    public static int checkSelfPermissionForChecker(String sceneType, Map<String, String> bizParams, Context context, String permission) {
        if (!Helper.checkSingleParamsInner(sceneType, bizParams, permission)) {
            return CheckState.CHECK_PERMISSION_PARAM_ERROR;
        }

        // App-op aware self check; any denial form collapses into 102.
        if (PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED) {
            if (!isSupportNewGrantMode(context)) {
                return CheckState.CHECK_PERMISSION_GRANTED;
            }
            return !Helper.isSceneGrantInner(context, permission, sceneType) ? CheckState.CHECK_PERMISSION_SCENE_REJECT : CheckState.CHECK_PERMISSION_GRANTED;
        }
        return CheckState.CHECK_PERMISSION_DENIED;
    }

    /**
     * PermissionChecker#checkCallingOrSelfPermission
     */
    public static int checkCallingOrSelfPermissionForChecker(String sceneType, Map<String, String> bizParams, Context context, String permission) {
        if (!Helper.checkSingleParamsInner(sceneType, bizParams, permission)) {
            return CheckState.CHECK_PERMISSION_PARAM_ERROR;
        }

        // App-op aware check for the binder caller or this process.
        if (PermissionChecker.checkCallingOrSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED) {
            if (!isSupportNewGrantMode(context)) {
                return CheckState.CHECK_PERMISSION_GRANTED;
            }
            return !Helper.isSceneGrantInner(context, permission, sceneType) ? CheckState.CHECK_PERMISSION_SCENE_REJECT : CheckState.CHECK_PERMISSION_GRANTED;
        }
        return CheckState.CHECK_PERMISSION_DENIED;
    }

    //----------------------系统权限申请--------------------------------

    /**
     * Activity#requestPermissions
     */
    public static int requestPermissions(String sceneType, Map<String, String> bizParams, Activity activity, String[] permissions, int requestCode) {
        // Only parameters are validated here; the scene grant is not checked before requesting.
        if (!Helper.checkMultiParamsInner(sceneType, bizParams, permissions)) {
            return RequestState.REQUEST_PERMISSION_PARAM_ERROR;
        }

        //判断当前系统权限框是否允许申请
        boolean permissionAvailable = true;
        // Each permission must pass PermissionPolicy; the && short-circuits after the first
        // refusal, and one refusal blocks the whole request rather than requesting the allowed
        // subset.
        for (String permission : permissions) {
            permissionAvailable = permissionAvailable && PermissionPolicy.getInstance().canRequestPermission(activity, permission);
        }
        if (permissionAvailable) {
            // Calls the framework Activity method directly; the result arrives in the activity's
            // onRequestPermissionsResult with requestCode, not through this class.
            activity.requestPermissions(permissions, requestCode);
            return RequestState.REQUEST_PERMISSION_EXECUTE;
        }
        // No dialog was shown, so no result callback will follow; callers must treat this code as
        // the final answer.
        return RequestState.REQUEST_PERMISSION_TIME_LIMIT;
    }

    /**
     * ActivityCompat#requestPermissions
     */
    public static int requestPermissionsForCompat(String sceneType, Map<String, String> bizParams, Activity activity, String[] permissions, int requestCode) {
        if (!Helper.checkMultiParamsInner(sceneType, bizParams, permissions)) {
            return RequestState.REQUEST_PERMISSION_PARAM_ERROR;
        }

        //判断当前系统权限框是否允许申请
        boolean permissionAvailable = true;
        for (String permission : permissions) {
            permissionAvailable = permissionAvailable && PermissionPolicy.getInstance().canRequestPermission(activity, permission);
        }
        if (permissionAvailable) {
            // Same gating as requestPermissions, but dispatched through ActivityCompat, which
            // routes the result back to the activity.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return RequestState.REQUEST_PERMISSION_EXECUTE;
        }
        return RequestState.REQUEST_PERMISSION_TIME_LIMIT;//系统权限框限制频繁申请
    }

    //----------------------------- 系统权限弹窗文案 -------------------------------

    /**
     * SDK提供的默认文案，可由业务方自定义文案
     */
    public static String getSystemPermissionTitle(String sceneType, Map<String, String> bizParams, Context context, String permission) {
        // Defaults to "" for groups with no case below, and the empty string is returned as-is
        // rather than null.
        String title = "";
        // The branch is picked by permission group, so every permission that Helper maps to the
        // same group gets the same title.
        String format = Helper.getFormatPermission(permission);
        if (FormatPermission.CAMERA.equals(format)) {
            title = context.getResources().getString(R.string.system_permission_title_camera);
        } else if (FormatPermission.LOCATION.equals(format)) {
            title = context.getResources().getString(R.string.system_permission_title_location);
        } else if (FormatPermission.RECORD_AUDIO.equals(format)) {
            title = context.getResources().getString(R.string.system_permission_title_record_audio);
        } else if (FormatPermission.CONTACTS.equals(format)) {
            title = context.getResources().getString(R.string.system_permission_title_contacts);
        } else if (FormatPermission.STORAGE.equals(format)) {
            title = context.getResources().getString(R.string.system_permission_title_storage);
        } else if (FormatPermission.CALENDAR.equals(format)) {
            title = context.getResources().getString(R.string.system_permission_title_calendar);
        } else {
            DebugLog.i(TAG, "getSystemPermissionTitle is NULL:", permission);
        }
        return title;
    }

    /**
     * SDK提供的默认文案，可由业务方自定义文案
     */
    public static String getSystemPermissionContent(String sceneType, Map<String, String> bizParams, Context context, String permission) {
        String content = "";
        String format = Helper.getFormatPermission(permission);
        if (FormatPermission.CAMERA.equals(format)) {
            content = context.getResources().getString(R.string.system_permission_content_camera);
        } else if (FormatPermission.LOCATION.equals(format)) {
            // Location content alone depends on sceneType; "mini_app" and any unlisted scene leave
            // content as "", which callers receive unchanged.
            if ("recommend".equals(sceneType)) {
                content = context.getResources().getString(R.string.scene_pop_location_recommend);
            } else if ("weather".equals(sceneType)) {
                content = context.getResources().getString(R.string.scene_pop_location_weather);
            } else if ("create_center".equals(sceneType)) {
                content = context.getResources().getString(R.string.scene_pop_location_create_center);
            } else if ("mini_app".equals(sceneType)) {
                //小程序场景无默认文案
            } else if ("wallet".equals(sceneType)) {
                content = context.getResources().getString(R.string.scene_pop_location_wallet);
            } else {
                //APP、SDK其他场景，需要业务方去自定义
            }
        } else if (FormatPermission.RECORD_AUDIO.equals(format)) {
            content = context.getResources().getString(R.string.system_permission_content_record_audio);
        } else if (FormatPermission.CONTACTS.equals(format)) {
            content = context.getResources().getString(R.string.system_permission_content_contacts);
        } else if (FormatPermission.STORAGE.equals(format)) {
            content = context.getResources().getString(R.string.system_permission_content_storage);
        } else if (FormatPermission.CALENDAR.equals(format)) {
            content = context.getResources().getString(R.string.system_permission_content_calendar);
        } else {
            DebugLog.i(TAG, "getSystemPermissionContent is NULL:", permission);
        }
        return content;
    }

    /**
     * 获取standardPermission
     */
    public static String getFormatPermission(String permission) {
        // Public pass-through so callers can get the same group name the text lookups use.
        return Helper.getFormatPermission(permission);
    }

    //---------------------- Storage  -----------------

    public static void requestStorage(StorageConfig config) {
        // Throws on a missing context, like the other config-based entry points.
        Context context = config.getContext();
        if (context == null) {
            throw new RuntimeException("context is NULL");
        }

        String sceneType = config.getSceneType();
        Map<String, String> bizParams = config.getBizParams();
        // Scene validation only runs when both a scene and bizParams are supplied; with either
        // missing it is skipped, and empty strings are sent for the biz extras below.
        if (!TextUtils.isEmpty(sceneType) && bizParams != null) {
            // A null permission is passed because storage access is not tied to a single runtime
            // permission here.
            if (!Helper.checkSingleParamsInner(sceneType, bizParams, null)) {
                throw new RuntimeException("sceneType or bizParams invalid:" + sceneType + "|" + bizParams + "|null");
            }
        }

        Intent intent = new Intent("org.velreren.android.video.activitys.SafStorageActivity");
        intent.setPackage(config.getContext().getPackageName());
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //权限申请场景
        intent.putExtra("scene_type", sceneType);
        //业务方名称
        intent.putExtra(BIZ_NAME, bizParams == null ? "" : bizParams.get(BIZ_NAME));
        //具体业务场景
        intent.putExtra(MODULE_NAME, bizParams == null ? "" : bizParams.get(MODULE_NAME));
        //mime type
        intent.putExtra("mime_type", config.getMimeType());
        //保存还是读取
        intent.putExtra("action", config.getAction());
        // Action 1 means read, with the read callback registered; every other value is treated as
        // a save.
        if (1 == config.getAction()) { //读取
            StorageListenerManager.getInstance(context).registerReadListener(config.getStorageReadCallback());
        } else {
            //保存文件标题
            intent.putExtra("saved_file_title", config.getSavedFileTitle());
            //保存文件路径
            intent.putExtra("saved_file_path", config.getSavedFilePath());
            //参数校验
            String savedFileTitle = config.getSavedFileTitle();
            String savedFilePath = config.getSavedFilePath();
            // These checks run after the extras are filled but before listener registration and
            // startActivity, so a throw leaves no listener registered and no page started.
            if (TextUtils.isEmpty(savedFilePath) || TextUtils.isEmpty(savedFileTitle)) {
                throw new RuntimeException("saved file params is invalid:" + savedFileTitle + "|" + savedFilePath);
            }
            File file = new File(savedFilePath);
            // The source file must already exist with at least one byte; an empty file throws the
            // same way a missing one does.
            if (!file.exists() || file.length() <= 0) {
                throw new RuntimeException("file is invalid: not exist or length <= 0");
            }

            StorageListenerManager.getInstance(context).registerWriteListener(config.getStorageWriteCallback());
        }

        // Starts the page for either action, after the matching listener has been registered.
        context.startActivity(intent);
    }

    //----------------------- 定位相关 -------------------------

    /**
     * 获取定位信息
     */
    public static Location requestLocation(LocationConfig config) {
        // Gates run in a fixed order: parameters, system grant, scene grant, foreground. Each
        // failing gate reports through the callback and also returns null, so callers using only
        // the return value see null.
        Context context = config.getContext();
        if (context == null) {
            throw new RuntimeException("context is NULL");
        }

        String sceneType = config.getSceneType();
        Map<String, String> bizParams = config.getBizParams();
        // The scene is validated and later looked up under ACCESS_FINE_LOCATION, even though a
        // coarse-only grant passes the system gate below.
        if (!Helper.checkSingleParamsInner(sceneType, bizParams, Manifest.permission.ACCESS_FINE_LOCATION)) {
            throw new RuntimeException("sceneType or bizParams invalid:" + sceneType + "|" + bizParams + "|location");
        }

        LocationCallback locationCallback = config.getLocationCallback();

        // Either fine or coarse location satisfies the system check.
        boolean locationPermission = Utils.hasSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                Utils.hasSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!locationPermission) { //没有客户端系统定位权限
            if (locationCallback != null) {
                locationCallback.onResult(false, "NO Location Permission", null);
            }
            return null;
        }

        if (!Helper.isSceneGrantInner(context, Manifest.permission.ACCESS_FINE_LOCATION, sceneType)
                && isSupportNewGrantMode(context)
        ) { //没有场景化授权
            if (locationCallback != null) {
                locationCallback.onResult(false, "NO Scene Permission", null);
            }
            return null;
        }

        // A null answer, meaning the state is unknown, is treated as foreground and does not block
        // the call.
        Boolean inBack = PrivacyApi.isAppProcessInBackground();
        if (inBack != null && inBack) { //在后台不允许调用
            if (locationCallback != null) {
                locationCallback.onResult(false, "App Process In Background", null);
            }
            return null;
        }

        int policy = config.getLocationPolicy();
        long timeOut = config.getTimeout();
        // The return value and any callback come from SystemLocation; policy and timeout are
        // forwarded untouched.
        return SystemLocation.getInstance().getLocationFromCacheOrSystemInner(context, policy, timeOut, locationCallback);
    }

    /**
     * 不调用系统定位，只读缓存
     */
    public static double[] getLocationOnlyCache(LocationConfig config) {
        // Runs the same four gates as requestLocation, but then reads only the cache and passes no
        // policy or timeout.
        Context context = config.getContext();
        if (context == null) {
            throw new RuntimeException("context is NULL");
        }

        String sceneType = config.getSceneType();
        Map<String, String> bizParams = config.getBizParams();
        if (!Helper.checkSingleParamsInner(sceneType, bizParams, Manifest.permission.ACCESS_FINE_LOCATION)) {
            throw new RuntimeException("sceneType or bizParams invalid:" + sceneType + "|" + bizParams + "|location");
        }

        LocationCallback locationCallback = config.getLocationCallback();
        boolean locationPermission = Utils.hasSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                Utils.hasSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!locationPermission) { //没有客户端系统定位权限
            if (locationCallback != null) {
                locationCallback.onResult(false, "NO Location Permission", null);
            }
            return null;
        }

        if (!Helper.isSceneGrantInner(context, Manifest.permission.ACCESS_FINE_LOCATION, sceneType)
                && isSupportNewGrantMode(context)
        ) { //没有场景化授权
            if (locationCallback != null) {
                locationCallback.onResult(false, "NO Scene Permission", null);
            }
            return null;
        }

        Boolean inBack = PrivacyApi.isAppProcessInBackground();
        if (inBack != null && inBack) { //在后台不允许调用
            if (locationCallback != null) {
                locationCallback.onResult(false, "App Process In Background", null);
            }
            return null;
        }

        // Results come back as a double array from SystemLocation instead of a Location.
        return SystemLocation.getInstance().getLocationOnlyCache(context, locationCallback);
    }

    //-----------------------------------------------------------------

    /**
     * 打开setting主页面
     */
    public static void openSettingPage(Activity activity, String[] permissions) {
        // Thin public wrapper around Helper.
        Helper.openSettingPage(activity, permissions);
    }

    //-----------------------------------------------------------------

    /**
     * 判断访问指定媒体资源权限是否已允许
     */
    public static boolean isAccessMediaGranted(String sceneType, Map<String, String> bizParams,
                                               Context context) {
        // 1: 图片/视频权限，2: 选定照片/视频，3: 外部存储读取权限
        int result = 0;
        // Scene-aware checks are run against this process's own pid and uid, so a scene rejection
        // (103) or parameter error (104) counts as not granted. The first matching branch wins: on
        // API 34 with full image access the result is 1 and the user-selected check is skipped.
        boolean isGranted = false;
        // Full media access on API 33 and above requires either the images or the video
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU // SDK level in 33(Android 13)
                && (checkPermission(sceneType, bizParams, context, Manifest.permission.READ_MEDIA_IMAGES, Process.myPid(), Process.myUid())
                == PrivacyPermission.CheckState.CHECK_PERMISSION_GRANTED
                || checkPermission(sceneType, bizParams, context, Manifest.permission.READ_MEDIA_VIDEO, Process.myPid(), Process.myUid())
                == PrivacyPermission.CheckState.CHECK_PERMISSION_GRANTED)
        ) {
            result = 1;
            isGranted = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                // SDK level in 34(Android 14), 开启”选定照片/视频”
                && checkPermission(sceneType, bizParams, context,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Process.myPid(), Process.myUid())
                == PrivacyPermission.CheckState.CHECK_PERMISSION_GRANTED) {
            result = 2;
            isGranted = true;
        } else if (checkPermission(sceneType, bizParams, context,
                Manifest.permission.READ_EXTERNAL_STORAGE, Process.myPid(), Process.myUid())
                == PrivacyPermission.CheckState.CHECK_PERMISSION_GRANTED) {
            result = 3;
            isGranted = true;
        }

        // isGranted mirrors result > 0 and is used only for this log line.
        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "isGrantedPermissionAccessMedia:", isGranted, " " + result);
        }
        // Example: on API 32 with READ_EXTERNAL_STORAGE granted, result is 3 and this returns
        // true.
        return result > 0;
    }

    /**
     * 判断是否部分访问指定媒体资源权限已允许
     */
    public static boolean isAccessMediaPartial(String sceneType, Map<String, String> bizParams,
                                               Context context) {
        // Partial access cannot exist below API 34, so false is returned without any checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return false;
        }

        // 没开”读取媒体文件”
        boolean isGrantedPartialAccessMedia =
                checkPermission(sceneType, bizParams, context, Manifest.permission.READ_MEDIA_IMAGES, Process.myPid(), Process.myUid())
                        != PrivacyPermission.CheckState.CHECK_PERMISSION_GRANTED;

        // The && short-circuits, so once images are fully granted the video and user-selected
        // checks are skipped and the result is false.
        isGrantedPartialAccessMedia = isGrantedPartialAccessMedia &&
                checkPermission(sceneType, bizParams, context, Manifest.permission.READ_MEDIA_VIDEO, Process.myPid(), Process.myUid())
                        != PrivacyPermission.CheckState.CHECK_PERMISSION_GRANTED;

        // 开启“选定照片/视频”
        isGrantedPartialAccessMedia = isGrantedPartialAccessMedia &&
                checkPermission(sceneType, bizParams, context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                        Process.myPid(), Process.myUid())
                        == PrivacyPermission.CheckState.CHECK_PERMISSION_GRANTED;

        // True only when neither images nor video is fully granted but user-selected access is;
        // full access in either always yields false.
        return isGrantedPartialAccessMedia;
    }
}
