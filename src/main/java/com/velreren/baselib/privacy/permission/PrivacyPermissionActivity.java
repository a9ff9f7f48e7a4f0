/*
 * Runs one permission request driven by intent extras and reports the outcome by broadcast when
 * the activity is destroyed. onCreate parses the extras through onNewIntent and validates them,
 * then doWork posts the decision logic onto the content view. That logic chooses between four
 * paths: a scene-permission step when the permissions are already granted, a direct system
 * request, a centred confirmation dialog before the request (style 2), or a dialog that sends the
 * user to settings during the two-day cool-down kept by PermissionPolicy. Every path records its
 * result through setResultData, and onDestroy broadcasts it to PrivacyPermissionListenerManager.
 */
package com.velreren.baselib.privacy.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velreren.baselib.privacy.R;
import com.velreren.qyui.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.widget.dialog.AlertDialog2;

/**
 * used for permission request
 */
public class PrivacyPermissionActivity extends Activity {
    public static final String KEY_SCENE_DIALOG_TITLE = "scene_dialog_title";
    public static final String KEY_SCENE_DIALOG_CONTENT = "scene_dialog_content";
    public static final String KEY_SYSTEM_DIALOG_TITLE = "system_dialog_title";
    public static final String KEY_SYSTEM_DIALOG_CONTENT = "system_dialog_content";
    public static final String KEY_SYSTEM_DIALOG_TIME_LIMIT_TITLE = "system_dialog_time_limit_title";
    public static final String KEY_SYSTEM_DIALOG_TIME_LIMIT_CONTENT = "system_dialog_time_limit_content";
    public static final String KEY_ALLOW_TIME_LIMIT_GUIDE = "allow_time_limit_guide";
    public static final String KEY_PERMISSIONS = "permissions";
    public static final String KEY_SCENE_TYPE = "scene_type";
    public static final String KEY_BIZ_PARAMS_BIZ_NAME = "biz_name";
    public static final String KEY_BIZ_PARAMS_MODULE_NAME = "module_name";
    public static final String KEY_SYSTEM_DIALOG_STYLE = "style";
    /**
     * Passed to the system request and checked again in onRequestPermissionsResult, so results for
     * other codes are ignored.
     */
    private static final int REQUEST_CODE = 1111;
    /**
     * Set only in style 1 when directRequest gets 201. It is dismissed when results arrive or when
     * the activity is destroyed.
     */
    private PopupWindow mPermissionPopWindow;
    private String mSceneDialogTitle;
    private String mSceneDialogContent;
    private String mSystemDialogTitle;
    private String mSystemDialogContent;
    private String mSystemDialogTimeLimitTitle;
    private String mSystemDialogTimeLimitContent;
    private boolean mAllowTimeLimitGuide;
    private int mSystemDialogStyle;
    private String mSceneType;
    private String[] mPermissions;
    private String mBizName;
    private String mModuleName;
    // for result
    private List<String> mGrantPermissions;
    private String mGrantMessage = "unkown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_scene_permission);

        // 判断参数合法性
        onNewIntent(getIntent());
        if (isDataValid()) {
            doWork();
        } else {
            finish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent leaves every field as it was.
        if (intent == null) {
            return;
        }
        mSceneDialogTitle = intent.getStringExtra(KEY_SCENE_DIALOG_TITLE);
        mSceneDialogContent = intent.getStringExtra(KEY_SCENE_DIALOG_CONTENT);
        mSystemDialogTitle = intent.getStringExtra(KEY_SYSTEM_DIALOG_TITLE);
        mSystemDialogContent = intent.getStringExtra(KEY_SYSTEM_DIALOG_CONTENT);
        mSystemDialogTimeLimitTitle = intent.getStringExtra(KEY_SYSTEM_DIALOG_TIME_LIMIT_TITLE);
        mSystemDialogTimeLimitContent = intent.getStringExtra(KEY_SYSTEM_DIALOG_TIME_LIMIT_CONTENT);
        // Defaults to true when absent, so the time-limit dialog is shown unless a caller disables
        // it.
        mAllowTimeLimitGuide = intent.getBooleanExtra(KEY_ALLOW_TIME_LIMIT_GUIDE, true);

        mSceneType = intent.getStringExtra(KEY_SCENE_TYPE);
        mPermissions = intent.getStringArrayExtra(KEY_PERMISSIONS);
        mBizName = intent.getStringExtra(KEY_BIZ_PARAMS_BIZ_NAME);
        mModuleName = intent.getStringExtra(KEY_BIZ_PARAMS_MODULE_NAME);
        // Defaults to 1; isDataValid rejects any value other than 1 or 2.
        mSystemDialogStyle = intent.getIntExtra(KEY_SYSTEM_DIALOG_STYLE, 1);
    }

    private void doWork() {
        final View rootView = findViewById(android.R.id.content);
        // Deferred with post so that the checks, dialogs and the top popup anchored on rootView
        // run only after the content view is attached.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> bizParams = getBizParams();


                // Ends true only if every permission is granted; once one fails, && short-circuits
                // and no further permissions are checked.
                boolean hasPermission = true;
                for (String permission : mPermissions) {
                    hasPermission = hasPermission && (ContextCompat.checkSelfPermission(PrivacyPermissionActivity.this, permission) == PackageManager.PERMISSION_GRANTED);
                }
                // The scene grant is checked only for mPermissions[0]. When everything is granted
                // but that scene is not, and the new grant mode is supported, the scene dialog
                // decides the result instead of finishing here.
                if (hasPermission && !Helper.isSceneGrantInner(PrivacyPermissionActivity.this, mPermissions[0], mSceneType) && PrivacyPermission.isSupportNewGrantMode(PrivacyPermissionActivity.this)) {
                    requestScenePermission(Arrays.asList(mPermissions));
                    return;
                }
                // Reports every requested permission as granted without asking the system again.
                if (hasPermission) {
                    setResultData(Arrays.asList(mPermissions), "has permission, duplicate request!");
                    finish();
                    return;
                }

                // False if any permission was denied less than two days ago, which sends the flow
                // to the time-limit branch.
                boolean canRequest = true;
                for (String permission : mPermissions) {
                    canRequest = canRequest && PermissionPolicy.getInstance().canRequestPermission(PrivacyPermissionActivity.this, permission);
                }

                if (canRequest) {
                    // Style 1 requests at once. Style 2, the only other value isDataValid accepts,
                    // first shows a non-cancelable dialog, and cancelling it finishes with a null
                    // list.
                    if (mSystemDialogStyle == 1) {
                        directRequest(rootView, bizParams);
                    } else {
                        new AlertDialog2.Builder(PrivacyPermissionActivity.this)
                                .setTitle(mSystemDialogTitle)
                                .setMessage(mSystemDialogContent)
                                .setCancelable(false)
                                .setPositiveBtnCss(null)
                                .setPositiveButtonTxtColor(getResources().getColor(R.color.base_green2_CLR_permission))
                                .setPositiveButton(getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        directRequest(rootView, bizParams);
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResultData(null, "cancel by user[system_dialog_style_center]");
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .show();
                    }
                } else {
                    // During the cool-down the activity either finishes at once or shows a dialog
                    // that links to the system settings.
                    if (!mAllowTimeLimitGuide) {
                        setResultData(null, "not allow to guide time limit dialog");
                        finish();
                        return;
                    }
                    new AlertDialog2.Builder(PrivacyPermissionActivity.this)
                            .setTitle(mSystemDialogTimeLimitTitle)
                            .setMessage(mSystemDialogTimeLimitContent)
                            .setCancelable(false)
                            .setPositiveBtnCss(null)
                            .setPositiveButtonTxtColor(getResources().getColor(R.color.base_green2_CLR_permission))
                            .setPositiveButton(getResources().getString(R.string.system_dialog_positive_btn_text), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Settings are opened with no grant recorded; any change made
                                    // there is not reflected in this result.
                                    setResultData(null, "go to system setting[system_dialog_time_limit]");
                                    dialog.dismiss();
                                    Helper.openSettingPage(PrivacyPermissionActivity.this, mPermissions);
                                    finish();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.system_dialog_negative_btn_text), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setResultData(null, "cancel by user[system_dialog_time_limit]");
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Only stores the values, and a later call overwrites an earlier one. Delivery happens in
     * onDestroy.
     */
    private void setResultData(List<String> grantPermissions, String grantMessage) {
        mGrantPermissions = grantPermissions;
        mGrantMessage = grantMessage;
    }

    private void directRequest(View rootView, Map<String, String> bizParams) {
        // On 203 the activity finishes without setResultData, so the broadcast carries a null list
        // and "unkown". On 201 in style 1, the top popup shows the system title and content while
        // the request is pending. Any other return value leaves the activity waiting.
        int ret = PrivacyPermission.requestPermissionsForCompat(mSceneType, bizParams, this, mPermissions, REQUEST_CODE);
        if (ret == 203) {
            finish();
        } else if (ret == 201) {
            mPermissionPopWindow = mSystemDialogStyle == 1 ? createPermissionPopupWindow(rootView, mSystemDialogTitle, mSystemDialogContent) : null;
        }
    }

    private boolean isDataValid() {
        // All six dialog strings are required even on paths that never show them;
        // Helper.checkMultiParamsInner must also accept the scene, biz, module and permission
        // values.
        if (TextUtils.isEmpty(mSceneDialogTitle)
                || TextUtils.isEmpty(mSceneDialogContent)
                || TextUtils.isEmpty(mSystemDialogTitle)
                || TextUtils.isEmpty(mSystemDialogContent)
                || TextUtils.isEmpty(mSystemDialogTimeLimitTitle)
                || TextUtils.isEmpty(mSystemDialogTimeLimitContent)
                || TextUtils.isEmpty(mSceneType)
                || mPermissions == null || mPermissions.length <= 0
                || !Helper.checkMultiParamsInner(mSceneType, mBizName, mModuleName, mPermissions)
                || (mSystemDialogStyle != 1 && mSystemDialogStyle != 2)
        ) {
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh map on each call; both values may be null because the extras are optional.
     */
    private Map<String, String> getBizParams() {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put(KEY_BIZ_PARAMS_BIZ_NAME, mBizName);
        bizParams.put(KEY_BIZ_PARAMS_MODULE_NAME, mModuleName);
        return bizParams;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        if (requestCode == REQUEST_CODE) {
            dismissPopupWindowIfNeed();
            // Results with empty or mismatched arrays are ignored: no result is recorded and the
            // activity stays open.
            if (permissions != null && grantResult != null && permissions.length > 0 && permissions.length == grantResult.length) {
                List<String> grantPermissions = new ArrayList<>();
                long currentTimestamp = System.currentTimeMillis();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResult[i] == PackageManager.PERMISSION_GRANTED) {
                        grantPermissions.add(permissions[i]);
                    } else {
                        // Every denied permission gets the same timestamp, which starts its
                        // two-day cool-down in canRequestPermission.
                        PermissionPolicy.getInstance().setDenyTime(this, permissions[i], currentTimestamp);
                    }
                }
                if (grantPermissions.size() > 0) {
                    /**
                     *  定位权限授予后记录该场景的授权状态
                     */
                    if (grantPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || grantPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Example: scene type "home" gives the key
                        // "scene_type_state_LOCATION@home", stored with the value "true" in
                        // "qy_private_policy".
                        String scenePermission = "LOCATION" + "@" + mSceneType;
                        SharedPreferencesFactory.set(this, "scene_type_state_" + scenePermission, "true", "qy_private_policy", true);
                    }
                    // Only the first granted permission is checked. Example: requesting [A, B]
                    // with only B granted gives grantPermissions = [B], and the scene check and
                    // the report use B alone.
                    if (!Helper.isSceneGrantInner(this, grantPermissions.get(0), mSceneType) && PrivacyPermission.isSupportNewGrantMode(this)) {
                        requestScenePermission(grantPermissions);
                    } else {
                        // Copied so the stored result does not share this local list.
                        setResultData(new ArrayList<>(grantPermissions), "onRequestPermissionsResult true");
                        finish();
                    }
                } else {
                    // Reached when every permission was denied; each one already has its denial
                    // time recorded above.
                    setResultData(null, "onRequestPermissionsResult false");
                    finish();
                }
            }
        }
    }

    private void requestScenePermission(final List<String> grantPermissions) {
        // The scene dialog covers only the first entry, but on success the whole list is reported.
        // The activity finishes whichever way the callback answers.
        PrivacyPermission.requestScenePermission(mSceneType, getBizParams(), this,
                grantPermissions.get(0), mSceneDialogTitle, mSceneDialogContent, new PrivacyPermission.RequestScenePermissionResult() {
                    @Override
                    public void onScenePermissionResult(boolean hasPermission, String message) {
                        if (hasPermission) {
                            setResultData(new ArrayList<>(grantPermissions), "onScenePermissionResult true, " + message);
                        } else {
                            setResultData(null, "onScenePermissionResult false, " + message);
                        }

                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed before the broadcast is sent. The broadcast goes out on every
        // destroy, including after invalid extras, and setPackage limits delivery to receivers in
        // this app.
        dismissPopupWindowIfNeed();
        Intent intent = new Intent(PrivacyPermissionListenerManager.ACTION_PRIVACY_PERMISSION_RECEIVER);
        // Passes a copy of the list, or null when nothing was granted or the flow was cancelled.
        intent.putStringArrayListExtra(PrivacyPermissionListenerManager.KEY_GRANTED_PERMISSIONS, mGrantPermissions != null ? new ArrayList<>(mGrantPermissions) : null);
        intent.putExtra(PrivacyPermissionListenerManager.KEY_MESSAGE, mGrantMessage);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void dismissPopupWindowIfNeed() {
        // Exceptions from dismiss are printed and swallowed so that result handling and onDestroy
        // continue.
        try {
            if (mPermissionPopWindow != null) {
                mPermissionPopWindow.dismiss();
            }
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * 在top展示提示弹窗
     */
    private PopupWindow createPermissionPopupWindow(final View mView, String mTitle, String mContent) {
        if (mView == null || TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mContent)) {
            return null;
        }
        try {
            View popupView = View.inflate(mView.getContext(), R.layout.privacy_permission_tip_layout, null);
            TextView title = popupView.findViewById(R.id.title);
            TextView content = popupView.findViewById(R.id.content);
            title.setText(mTitle);
            content.setText(mContent);

            PopupWindow pw = new PopupWindow(popupView, ScreenUtils.getWidth(mView.getContext()) - ScreenUtils.dip2px(40.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
            pw.showAtLocation(mView, Gravity.TOP, 0, 0);
            pw.setOutsideTouchable(true);
            mView.setTag(R.id.privacy_top_permission_popupwindow, pw);
            return pw;
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
        return null;
    }
}
