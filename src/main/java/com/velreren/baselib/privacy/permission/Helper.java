/*
 * Maps Android permission strings onto a small set of category names and builds the texts shown
 * when asking for them. Each category is matched with a scene name to pick a title, a description
 * and a limited-time dialog text from string resources; scene descriptions can be overridden by a
 * stored preference value. The scene type and business parameters are checked against the lists in
 * SceneType and BizName before an event is logged. The file also opens the permission settings
 * screen for this app: a brand-specific screen where one is known, otherwise the standard
 * application details page.
 */
package com.velreren.baselib.privacy.permission;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.velreren.baselib.privacy.PrivacyApi;
import com.velreren.baselib.privacy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.qos.BaseLibQos;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class Helper {

    private static final String TAG = "PrivacyApiPermission_Helper";

    /**
     * Folds related permissions into one category, so read and write variants share a key. For
     * example, READ_MEDIA_VIDEO and WRITE_EXTERNAL_STORAGE both give "STORAGE". The category
     * string is the value every other method here compares against, and it is passed on to
     * PrivacyApi and used in preference keys.
     */
    public static String getFormatPermission(String permission) {
        if (Manifest.permission.WRITE_CONTACTS.equals(permission)
                || Manifest.permission.READ_CONTACTS.equals(permission)) {
            return "CONTACTS";
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_MEDIA_IMAGES.equals(permission)
                || Manifest.permission.READ_MEDIA_VIDEO.equals(permission)
                || Manifest.permission.READ_MEDIA_AUDIO.equals(permission)
                || Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED.equals(permission)) {
            return "STORAGE";
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return "LOCATION";
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            return "CAMERA";
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return "RECORD_AUDIO";
        } else if (Manifest.permission.WRITE_CALENDAR.equals(permission)
                || Manifest.permission.READ_CALENDAR.equals(permission)) {
            return "CALENDAR";
        } else {
            // Any other permission, including null, lands here because each test calls equals on
            // the constant rather than on the argument.
            return "unkown_permission";
        }
    }

    /**
     * Asks PrivacyApi for the stored scene state under the permission's category, not the raw
     * permission, so READ_CONTACTS and WRITE_CONTACTS share one state per scene.
     */
    public static boolean isSceneGrantInner(Context ctx, String permission, String sceneName) {
        String grantState = PrivacyApi.getSceneState(ctx, getFormatPermission(permission), sceneName);
        // Only the exact string "true" counts as granted; null, empty or any other value gives
        // false.
        return "true".equals(grantState);
    }

    /**
     * Returns the localized display name for a category string, as produced by
     * getFormatPermission.
     */
    public static String getNameFromFormatPermission(Context ctx, String formatPermission) {
        String permissionName = "";
        if ("CAMERA".equals(formatPermission)) {
            permissionName = ctx.getResources().getString(R.string.permission_name_camera);
        } else if ("LOCATION".equals(formatPermission)) {
            permissionName = ctx.getResources().getString(R.string.permission_name_location);
        } else if ("RECORD_AUDIO".equals(formatPermission)) {
            permissionName = ctx.getResources().getString(R.string.permission_name_record_audio);
        } else if ("CONTACTS".equals(formatPermission)) {
            permissionName = ctx.getResources().getString(R.string.permission_name_contacts);
        } else if ("STORAGE".equals(formatPermission)) {
            permissionName = ctx.getResources().getString(R.string.permission_name_storage);
        } else if ("CALENDAR".equals(formatPermission)) {
            permissionName = ctx.getResources().getString(R.string.permission_name_calendar);
        }
        // Stays empty for unknown categories, so callers that format it into a template get an
        // empty slot rather than an exception.
        return permissionName;
    }

    /**
     * 【埋点接口】校验单类型权限的常规埋点参数
     * @param invokeSceneType [String] 当前业务场景类型（SceneType中的取值）
     * @param extraParams [Map<String,String>] 业务埋点参数，需包含biz_name和module_name
     * @param permission 要检查的权限名，为字符串格式
     * @return true:参数校验通过 false:参数校验不通过
     */
    public static boolean checkSingleParamsInner(String invokeSceneType, Map<String,String> extraParams, String permission) {
        boolean result;
        if (TextUtils.isEmpty(permission)) {
            // 【未传权限值】只校验invokeSceneType是否在合法场景集合中
            result = SceneType.SCENE_TYPE_LIST.contains(invokeSceneType);
        } else {
            // Each category has its own set of allowed scene types in SceneType, so one scene type
            // can pass for CAMERA and fail for CALENDAR.
            String formatPermission = getFormatPermission(permission);
            if ("CAMERA".equals(formatPermission)) {
                result = SceneType.isCameraSceneType(invokeSceneType);
            } else if ("LOCATION".equals(formatPermission)) {
                result = SceneType.isLocationSceneType(invokeSceneType);
            } else if ("RECORD_AUDIO".equals(formatPermission)) {
                result = SceneType.isRecordAudioSceneType(invokeSceneType);
            } else if ("CONTACTS".equals(formatPermission)) {
                result = SceneType.isContactsSceneType(invokeSceneType);
            } else if ("STORAGE".equals(formatPermission)) {
                result = SceneType.isStorageSceneType(invokeSceneType);
            } else  if ("CALENDAR".equals(formatPermission)) {
                result = SceneType.isCalendarSceneType(invokeSceneType);
            } else {
                // A permission outside the six categories always fails, whatever the scene type.
                result = false;
            }
        }
        // The business parameters are checked only after the scene check, and both must pass.
        if (result && isBizParamsValid(extraParams)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Convenience overload that wraps the two names in a map under the keys that isBizParamsValid
     * reads. A null or empty name therefore makes the whole check fail.
     */
    public static boolean checkSingleParamsInner(String invokeSceneType, String bizName, String moduleName, String permission) {
        Map<String,String> bizParams = new HashMap<>(2);
        bizParams.put("biz_name", bizName);
        bizParams.put("module_name", moduleName);
        return checkSingleParamsInner(invokeSceneType, bizParams, permission);
    }

    /**
     * 【埋点接口】校验多类型权限的常规埋点参数
     * @param invokeSceneType [String] 当前业务场景类型（SceneType中的取值）
     * @param extraParams [Map<String,String>] 业务埋点参数，需包含biz_name和module_name
     * @param permissions 要检查的权限名，为字符串数组
     * @return true:参数校验通过 false:参数校验不通过
     */
    public static boolean checkMultiParamsInner(String invokeSceneType, Map<String,String> extraParams, String[] permissions) {
        // A null array is treated like an empty single permission, which means only the scene type
        // is checked against SceneType.SCENE_TYPE_LIST.
        if (permissions == null) {
            return checkSingleParamsInner(invokeSceneType, extraParams, null);
        }
        boolean result = true;
        // An empty array skips the loop and returns the initial true.
        for (final String permission : permissions) {
            // Because of the short-circuit &&, once one permission fails, later permissions are
            // not checked again. The result stays false, so all permissions must pass.
            if (result && checkSingleParamsInner(invokeSceneType, extraParams, permission)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same wrapping as the single-permission overload, before handing off to the array version.
     */
    public static boolean checkMultiParamsInner(String invokeSceneType, String bizName, String moduleName, String[] permissions) {
        Map<String,String> bizParams = new HashMap<>(2);
        bizParams.put("biz_name", bizName);
        bizParams.put("module_name", moduleName);
        return checkMultiParamsInner(invokeSceneType, bizParams, permissions);
    }

    /**
     * 业务埋点参数校验
     * @param bizParams （“biz_name-业务名”，“module_name-模块名”）
     * @return true:业务参数有效 false:业务参数无效
     */
    private static boolean isBizParamsValid(Map<String,String> bizParams) {
        Set<String> keys = bizParams.keySet();
        // Both names must be present and non-empty, and biz_name must also appear in
        // BizName.BIZ_NAME_LIST. module_name is checked only for being non-empty.
        if (keys.contains("biz_name")
                && keys.contains("module_name")
                && !TextUtils.isEmpty(bizParams.get("biz_name"))
                && !TextUtils.isEmpty(bizParams.get("module_name"))
                && BizName.BIZ_NAME_LIST.contains(bizParams.get("biz_name"))) {
            // 【业务埋点参数校验通过】
        } else {
            return false;
        }
        return true;
    }

    /**
     * Builds the dialog title by filling the scene_title template with a scene label and the
     * permission's display name, in that order.
     */
    public static String getDefaultSceneTitle(Context ctx, String permission, String sceneName) {
        String defaultTitle = ctx.getResources().getString(R.string.scene_title);
        String formatPermission = getFormatPermission(permission);
        // Stays empty when the scene has no label for this category. For example, CONTACTS with
        // "avatar" leaves the scene slot blank while still filling in the permission name.
        String scene = "";
        if ("CAMERA".equals(formatPermission)) {
            // Only the scene names listed under each category get a label. sceneName must not be
            // null here, because a switch on a null String throws NullPointerException; this
            // applies only when the category is one of the six.
            switch (sceneName) {
                case "avatar":
                    scene = ctx.getResources().getString(R.string.scene_avatar);
                    break;
                case "together":
                    scene = ctx.getResources().getString(R.string.scene_together);
                    break;
                case "wallet":
                    scene = ctx.getResources().getString(R.string.scene_wallet);
                    break;
                case "person_info":
                    scene = ctx.getResources().getString(R.string.scene_person_info);
                    break;
                case "person_space":
                    scene = ctx.getResources().getString(R.string.scene_person_space);
                    break;
                case "im":
                    scene = ctx.getResources().getString(R.string.scene_im);
                    break;
                case "auth":
                    scene = ctx.getResources().getString(R.string.scene_auth);
                    break;
                case "scan":
                    scene = ctx.getResources().getString(R.string.scene_scan);
                    break;
                case "comment":
                    scene = ctx.getResources().getString(R.string.scene_comment);
                    break;
                case "create_center":
                    scene = ctx.getResources().getString(R.string.scene_create_center);
                    break;
            }
        } else if ("LOCATION".equals(formatPermission)) {
            switch (sceneName) {
                case "mini_app":
                    scene = ctx.getResources().getString(R.string.scene_mini_app);
                    break;
                case "wallet":
                    scene = ctx.getResources().getString(R.string.scene_wallet);
                    break;
                case "recommend":
                    scene = ctx.getResources().getString(R.string.scene_recommend);
                    break;
                case "weather":
                    scene = ctx.getResources().getString(R.string.scene_weather);
                    break;
                case "create_center":
                    scene = ctx.getResources().getString(R.string.scene_create_center);
                    break;
            }
        } else if ("RECORD_AUDIO".equals(formatPermission)) {
            switch (sceneName) {
                case "player":
                    scene = ctx.getResources().getString(R.string.scene_player);
                    break;
                case "search":
                    scene = ctx.getResources().getString(R.string.scene_search);
                    break;
                case "together":
                    scene = ctx.getResources().getString(R.string.scene_together);
                    break;
                case "create_center":
                    scene = ctx.getResources().getString(R.string.scene_create_center);
                    break;
                case "im":
                    scene = ctx.getResources().getString(R.string.scene_im);
                    break;
            }
        } else if ("CONTACTS".equals(formatPermission)) {
            switch (sceneName) {
                case "create_center":
                    scene = ctx.getResources().getString(R.string.scene_create_center);
                    break;
            }
        } else if ("STORAGE".equals(formatPermission)) {
            switch (sceneName) {
                case "store_pic":
                    scene = ctx.getResources().getString(R.string.scene_store_pic);
                    break;
                case "person_space":
                    scene = ctx.getResources().getString(R.string.scene_person_space);
                    break;
                case "together":
                    scene = ctx.getResources().getString(R.string.scene_together);
                    break;
                case "im":
                    scene = ctx.getResources().getString(R.string.scene_im);
                    break;
                case "comment":
                    scene = ctx.getResources().getString(R.string.scene_comment);
                    break;
                case "create_center":
                    scene = ctx.getResources().getString(R.string.scene_create_center);
                    break;
            }
        } else if ("CALENDAR".equals(formatPermission)) {
            switch (sceneName) {
                case "shake":
                    scene = ctx.getResources().getString(R.string.scene_shake);
                    break;
                case "reserve":
                    scene = ctx.getResources().getString(R.string.scene_reserve);
                    break;
            }
        }
        // Example: CAMERA with "scan" formats scene_title with the scan label and the camera name.
        // An unknown permission passes two empty strings.
        return String.format(defaultTitle, scene, getNameFromFormatPermission(ctx, formatPermission));
    }

    /**
     * Chooses the built-in description resource for a category and scene pair. Unlike the title
     * labels, each resource is specific to both the category and the scene. It returns an empty
     * string when the pair is not listed, and, like the title switch, it needs a non-null
     * sceneName for the six known categories.
     */
    private static String getSceneDescription(Context ctx, String sceneName, String formatPermission) {
        String defaultContent = "";
        if ("CAMERA".equals(formatPermission)) {
            switch (sceneName) {
                case "avatar":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_camera_avatar);
                    break;
                case "together":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_camera_together);
                    break;
                case "wallet":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_camera_wallet);
                    break;
                case "person_info":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_camera_person_info);
                    break;
                case "person_space":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_camera_person_space);
                    break;
                case "im":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_camera_im);
                    break;
                case "auth":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_camera_auth);
                    break;
                case "scan":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_camera_scan);
                    break;
                case "comment":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_camera_comment);
                    break;
                case "create_center":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_camera_create_center);
                    break;
            }
        } else if ("LOCATION".equals(formatPermission)) {
            switch (sceneName) {
                case "mini_app":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_location_mini_app);
                    break;
                case "weather":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_location_weather);
                    break;
                case "recommend":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_location_recommend);
                    break;
                case "wallet":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_location_wallet);
                    break;
                case "create_center":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_location_create_center);
                    break;
            }
        } else if ("RECORD_AUDIO".equals(formatPermission)) {
            switch (sceneName) {
                case "together":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_record_audio_together);
                    break;
                case "player":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_record_audio_player);
                    break;
                case "search":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_record_audio_search);
                    break;
                case "create_center":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_record_audio_create_center);
                    break;
                case "im":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_record_audio_im);
                    break;
            }
        } else if ("CONTACTS".equals(formatPermission)) {
            switch (sceneName) {
                case "create_center":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_contacts_create_center);
                    break;
            }
        } else if ("STORAGE".equals(formatPermission)) {
            switch (sceneName) {
                case "store_pic":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_storage_store_pic);
                    break;
                case "person_space":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_storage_person_space);
                    break;
                case "together":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_storage_together);
                    break;
                case "im":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_storage_im);
                    break;
                case "comment":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_storage_comment);
                    break;
                case "create_center":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_storage_create_center);
                    break;
            }
        } else if ("CALENDAR".equals(formatPermission)) {
            switch (sceneName) {
                case "shake":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_calendar_shake);
                    break;
                case "reserve":
                    defaultContent = ctx.getResources().getString(R.string.scene_pop_calendar_reserve);
                    break;
            }
        }
        return defaultContent;
    }

    /**
     * Returns the description to show for a permission in a scene, preferring a value stored in
     * preferences over the built-in resource.
     */
    public static String getDefaultSceneContent(Context ctx, String permission, String sceneName) {
        String result = "";
        String formatPermission = getFormatPermission(permission);
        // The key joins the category and scene with "#". For example, RECORD_AUDIO in "player" is
        // read from "scene_content_RECORD_AUDIO#player", so the override is per category, not per
        // raw permission.
        String defaultValue = SharedPreferencesFactory.get(ctx, "scene_content_" + formatPermission + "#" + sceneName, "", "qy_private_policy");
        // An empty stored value counts as no override, so clearing the preference brings back the
        // resource text.
        if (!TextUtils.isEmpty(defaultValue)) {
            result = defaultValue;
        } else {
            // 使用最新代码中定义的默认值
            result = getSceneDescription(ctx, sceneName, formatPermission);
        }
        return result;
    }

    /**
     * Ignores both arguments; every permission and scene gets the same title.
     */
    public static String getDefaultSystemDialogTimeLimitTitle(Context ctx, String permission, String sceneName) {
        return ctx.getResources().getString(R.string.system_dialog_time_limit_title);
    }

    /**
     * Builds the limited-time dialog body by formatting the prefix template with the permission's
     * display name and then appending the scene description.
     */
    public static String getDefaultSystemDialogTimeLimitContent(Context ctx, String permission, String sceneName) {
        String defaultContent = ctx.getResources().getString(R.string.system_dialog_time_limit_content_prefix);
        String formatPermission = getFormatPermission(permission);
        // Example: CAMERA with "avatar" gives the prefix filled with the camera name, followed by
        // the avatar camera description. For an unlisted scene only the filled prefix remains.
        return String.format(defaultContent, getNameFromFormatPermission(ctx, formatPermission)) + getSceneDescription(ctx, sceneName, formatPermission);
    }

    /**
     * Extra keys put on the application details intent, but only when a non-empty permission list
     * is given.
     */
    private static final String OPPO_EXTRA_PERMISSION_LIST = "permissionList";
    private static final String OPPO_EXTRA_IS_GET_PERMISSION = "isGetPermission";

    /**
     * Picks a settings screen by comparing the lowercased Build.BRAND against fixed brand strings.
     * The permission array is used only by the branch that passes it on. Each brand helper except
     * that one falls back to the application details page itself if its screen cannot be started.
     */
    public static void openSettingPage(Activity activity, String permissionName[]) {
        boolean handled = false;
        String brand = Build.BRAND;
        if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
            handled = true;
            gotoMiuiPermission(activity);
        } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
            handled = true;
            gotoMeizuPermission(activity);
        } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
            handled = true;
            gotoHuaweiPermission(activity);
        } else if (TextUtils.equals(brand.toLowerCase(), "oppo")) {
            handled = true;
            gotoOppoPermission(activity, permissionName);
        }
        // Brands with no match go straight to the standard application details page.
        if (!handled) {
            gotoAppDetailSetting(activity);
        }
    }

    /**
     * Tries two explicit components of the same action in turn, each carrying this app's package
     * name, and starts the first one that resolves.
     */
    private static void gotoMiuiPermission(Activity activity) {
        DebugLog.d(TAG, "gotoMiuiPermission");
        boolean handled = false;
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        // resolveActivity is checked before starting, so a missing component leads to the second
        // intent or to the fallback rather than an exception.
        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            /* MIUI 8 */
            DebugLog.d(TAG, "gotoMiuiPermission: MIUI 8 intent valid!");
            handled = true;
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If the first intent resolves but fails to start, the second intent is not tried;
                // control goes directly to the fallback below.
                handled = false;
                ExceptionUtils.printStackTrace(e);
            }
        } else {
            // Reached only when the first component does not resolve; same action and extra, with
            // a different activity class.
            Intent intent2 = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent2.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent2.putExtra("extra_pkgname", activity.getPackageName());
            if (activity.getPackageManager().resolveActivity(intent2, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                DebugLog.d(TAG, "gotoMiuiPermission: <MIUI 8 intent valid!");
                handled = true;
                try {
                    activity.startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    handled = false;
                    ExceptionUtils.printStackTrace(e);
                }
            }
        }
        // Covers three outcomes: neither component resolved, or starting whichever one resolved
        // threw.
        if (!handled) {
            gotoAppDetailSetting(activity);
        }
    }

    /**
     * Uses an implicit action with this app's package as an extra, and falls back to the
     * application details page when no activity resolves or starting it fails.
     */
    private static void gotoMeizuPermission(Activity activity) {
        DebugLog.d(TAG, "gotoMeizuPermission");
        boolean handled = false;
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        // MATCH_DEFAULT_ONLY only returns activities that accept CATEGORY_DEFAULT, and this intent
        // carries that category.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", activity.getPackageName());
        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            handled = true;
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                handled = false;
                ExceptionUtils.printStackTrace(e);
            }
        }
        if (!handled) {
            gotoAppDetailSetting(activity);
        }
    }

    /**
     * Starts an explicit component in a new task; no package name is passed, so the target screen
     * is not told which app to show.
     */
    private static void gotoHuaweiPermission(Activity activity) {
        DebugLog.d(TAG, "gotoHuaweiPermission");
        boolean handled = false;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));

        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            handled = true;
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The exception is dropped without printing, and handled being false sends the
                // user to the fallback below.
                handled = false;
            }
        }
        if (!handled) {
            gotoAppDetailSetting(activity);
        }
    }

    /**
     * Opens the standard application details page, adding the requested permissions as extras. The
     * extras and the meta-data probe below only affect what is attached and reported, not which
     * page is opened.
     */
    private static void gotoOppoPermission(Activity activity, String[] permission) {
        DebugLog.d(TAG, "gotoOppoPermission");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));

        // With a null or empty array the intent is a plain application details intent with no
        // extras.
        if (permission != null && permission.length > 0) {
            Bundle bundle = new Bundle();
            // Copied into an ArrayList because Bundle.putStringArrayList requires that type.
            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(permission));
            bundle.putStringArrayList(OPPO_EXTRA_PERMISSION_LIST, arrayList);
            intent.putExtras(bundle);
            intent.putExtra(OPPO_EXTRA_IS_GET_PERMISSION, true);
            if (DebugLog.isDebug()) DebugLog.i("PrivacyApi", "gotoOppoPermission arrayList:" + arrayList);
            // 区分进哪里
            try {
                // Reads the meta-data of a system package only to choose which QoS event to
                // report. A missing package throws NameNotFoundException; missing meta-data makes
                // metaData null, so the get call throws. Either case is caught below.
                ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo("com.oplus.securitypermission", PackageManager.GET_META_DATA);
                Bundle metaData = applicationInfo.metaData;
                String key = "navigateToAppPermissions";
                // Reports one of two event names depending on whether the navigateToAppPermissions
                // meta-data key is present.
                BaseLibQos.report(metaData.get(key) != null ? "oppo_permission_jump_opt" : "oppo_permission_jump_normal", null);
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
                // Any failure while probing is reported as a separate event; the intent is still
                // started afterwards.
                BaseLibQos.report("oppo_permission_jump_e", null);
            }
        }

        // This branch has no fallback: if nothing resolves or the start throws, no settings screen
        // is opened.
        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            DebugLog.d(TAG, "gotoAppDetailSetting: find activity!");
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }

    /**
     * Final fallback shared by every path above; it opens the system application details page for
     * this app's package, in a new task.
     */
    private static void gotoAppDetailSetting(Activity activity) {
        DebugLog.d(TAG, "gotoAppDetailSetting");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));

        // When nothing handles the intent, the method returns without opening anything and without
        // reporting it to the caller.
        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            DebugLog.d(TAG, "gotoAppDetailSetting: find activity!");
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }
}
