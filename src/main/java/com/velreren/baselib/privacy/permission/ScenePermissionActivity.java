/*
 * Shows a scene explanation dialog before a permission is used in a given scene. onCreate loads
 * the extras and finishes at once if any of six is empty, or if Helper.isSceneGrantInner reports
 * the scene as already granted. Otherwise it shows a dialog that cannot be cancelled. The positive
 * button saves a "true" flag in shared preferences for that permission and scene. Either button
 * records a result and finishes, and onDestroy broadcasts the result and reason that
 * ScenePermissionListenerManager passes to its waiting listeners.
 */
package com.velreren.baselib.privacy.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.baselib.privacy.R;

import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.widget.dialog.AlertDialog2;

public class ScenePermissionActivity extends Activity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_SCENE_TYPE = "scene_type";
    public static final String KEY_PERMISSION = "permission";
    public static final String KEY_BIZ_PARAMS_BIZ_NAME = "biz_name";
    public static final String KEY_BIZ_PARAMS_MODULE_NAME = "module_name";

    private String mTitle;
    private String mContent;
    private String mSceneType;
    private String mPermission;
    private String mBizName;
    private String mModuleName;

    /**
     * Broadcast unchanged if the activity is destroyed before either button or check records a
     * result.
     */
    private boolean mResult = false;
    private String mReason = "unkown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_scene_permission);
        onNewIntent(getIntent());
        // All six extras are required; a missing module name alone, for example, ends with false
        // and "params is invalid".
        if (TextUtils.isEmpty(mTitle)
                || TextUtils.isEmpty(mContent)
                || TextUtils.isEmpty(mSceneType)
                || TextUtils.isEmpty(mPermission)
                || TextUtils.isEmpty(mBizName)
                || TextUtils.isEmpty(mModuleName)) {
            setResultData(false, "params is invalid");
            finish();
        } else {
            // An earlier grant also reports false, with the reason "scene has granted", so a false
            // result is not always a refusal and callers have to check the reason.
            if (Helper.isSceneGrantInner(this, mPermission, mSceneType)) {
                setResultData(false, "scene has granted");
                finish();
            } else {
                showSceneDialog(this, mTitle, mContent, mPermission, mSceneType);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mTitle = intent.getStringExtra(KEY_TITLE);
            mContent = intent.getStringExtra(KEY_CONTENT);
            mSceneType = intent.getStringExtra(KEY_SCENE_TYPE);
            mPermission = intent.getStringExtra(KEY_PERMISSION);
            mBizName = intent.getStringExtra(KEY_BIZ_PARAMS_BIZ_NAME);
            mModuleName = intent.getStringExtra(KEY_BIZ_PARAMS_MODULE_NAME);
        }
    }

    private void showSceneDialog(final Activity activity,
                                 String title,
                                 String content,
                                 final String permission,
                                 final String sceneType) {
        // Not cancelable, so only the two buttons close it, and each records a result before
        // finishing.
        new AlertDialog2.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setImage(getImageId(permission))
                .setCancelable(false)
                .setPositiveBtnCss(null)
                .setPositiveButtonTxtColor(getResources().getColor(R.color.base_green2_CLR_permission))
                .setPositiveButton(getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResultData(true, "success, click positive button");
                        // For example, a formatted permission of CAMERA in the scan scene gives
                        // the key CAMERA@scan.
                        String key = Helper.getFormatPermission(permission) + "@" + sceneType;
                        // Saved as the string "true" under scene_type_state_ plus the key, in the
                        // qy_private_policy preferences.
                        SharedPreferencesFactory.set(activity, "scene_type_state_" + key, "true", "qy_private_policy", true);
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResultData(false, "failure, click negative button");
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * Maps the formatted permission to its icon; a value outside the six known names returns -1,
     * which is passed to setImage as is.
     */
    private int getImageId(String permission) {
        int id = -1;
        String format = Helper.getFormatPermission(permission);
        if ("CONTACTS".equals(format)) {
            id = R.drawable.permission_icon_pop_contact;
        } else if ("STORAGE".equals(format)) {
            id = R.drawable.permission_icon_pop_storage;
        } else if ("LOCATION".equals(format)) {
            id = R.drawable.permission_icon_pop_location;
        } else if ("CAMERA".equals(format)) {
            id = R.drawable.permission_icon_pop_camera;
        } else if ("RECORD_AUDIO".equals(format)) {
            id = R.drawable.permission_icon_pop_audio;
        } else if ("CALENDAR".equals(format)) {
            id = R.drawable.permission_icon_pop_calendar;
        }
        return id;
    }

    private void setResultData(boolean result, String reason) {
        mResult = result;
        mReason = reason;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, including the early finishes in onCreate; setPackage keeps it
        // within this app.
        Intent intent = new Intent(ScenePermissionListenerManager.ACTION_SCENE_PERMISSION_RECEIVER);
        intent.putExtra(ScenePermissionListenerManager.KEY_RESULT, mResult);
        intent.putExtra(ScenePermissionListenerManager.KEY_REASON, mReason);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
