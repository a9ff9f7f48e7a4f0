package com.ixsatro.mobile.video.activity.settings.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.activity.settings.entity.PermissionEntity;
import com.ixsatro.mobile.video.activity.settings.iview.IPermissionsView;
import com.ixsatro.mobile.video.login.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the permissions the app may use with their current state, and opens the system settings
 * where the user changes them.
 */
public class PermissionsPresenter extends BasePresenter<IPermissionsView> {

    public PermissionsPresenter(IPermissionsView mvpView) {
        super(mvpView);
    }

    /**
     * States are read at call time, so call this again after the user returns from the system
     * settings. It uses the application context, not the view.
     */
    public List<PermissionEntity> genAppPermissionsData() {
        Context context = SSApplication.getInstance();
        // each row opens the privacy policy, which says what the permission is for, as the web page route
        String url = "xytynew://event?page_key=h5&title=" + Uri.encode("隐私政策") + "&url=" + Uri.encode(LoginUtils.TY_YSZC);
        List<PermissionEntity> list = new ArrayList<>();
        list.add(new PermissionEntity("CAMERA", "相机", "用于拍摄和上传头像",
                granted(context, Manifest.permission.CAMERA), url));
        list.add(new PermissionEntity("MICROPHONE", "麦克风", "用于语音搜索和发送语音",
                granted(context, Manifest.permission.RECORD_AUDIO), url));
        list.add(new PermissionEntity("STORAGE", "存储", "用于保存图片和缓存视频",
                granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE), url));
        // Only coarse location is checked.
        list.add(new PermissionEntity("LOCATION", "位置信息", "用于推荐附近的赛事",
                granted(context, Manifest.permission.ACCESS_COARSE_LOCATION), url));
        // Notifications have no runtime permission here; the state is whether the app's
        // notifications are switched on.
        list.add(new PermissionEntity("NOTIFICATION", "通知", "用于赛事开播提醒",
                NotificationManagerCompat.from(context).areNotificationsEnabled(), url));
        // The clipboard has no permission check and is always listed as granted.
        list.add(new PermissionEntity("CLIP_BOARD", "剪贴板", "仅在粘贴口令时读取", true, url));
        return list;
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens this app's page in the system settings. */
    public void startToSettings() {
        Context context = SSApplication.getInstance();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK is needed because the application context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
