/*
 * Shows a promotional push dialog on a fragment. The constructor gets a `PushInfoViewModel` scoped
 * to the fragment, gives it a repository keyed by `mCurrentType` and calls `init`, then builds an
 * observer without attaching it. Nothing is delivered until `checkShowPushDialog` attaches that
 * observer, and it only does so when `DialogUtil` allows type "7" and the host `MainActivity` is
 * not in `isNewDirecting`. For each non-null payload the observer sends an exposure report, and it
 * shows the dialog only for display position "1" with a non-empty image; the dialog's callbacks
 * either route to the jump URI or report a click.
 */
package com.ixsatro.mobile.video.push.manager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.JumpInfoBean;
import com.ixsatro.mobile.common.entity.PushInfoEntity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.mainpagepush.PushInfoRepository;
import com.ixsatro.mobile.video.mainpagepush.PushInfoViewModel;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;

public class PushManager {
    /**
     * Read only by `initPushInfo` during construction, so changing it afterwards does not change
     * the repository already set.
     */
    public String mCurrentType = TYPE_PUSH_MAIN_NEW;
    //首页
    public static final String TYPE_PUSH_MAIN_NEW = "1";
    //欧洲杯
    public static final String TYPE_PUSH_EROPE = "7";

    private FragmentActivity mContext;
    private Fragment mFragment;

    private PushInfoViewModel viewModel;
    private String channelId;

    public PushManager(FragmentActivity mContext, Fragment mFragment) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        initPushInfo();
        registPushEvent();
    }

    /**
     * Returns a fresh instance on every call, not a shared one.
     */
    public static PushManager getInstance(FragmentActivity mContext, Fragment mFragment) {
        return new PushManager(mContext, mFragment);
    }

    /**
     * `channelId` is read lazily inside the report calls, so it can be set after construction; if
     * it is never set, the concatenation produces "specialnull".
     */
    public PushManager setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public void initPushInfo() {
        // The view model is scoped to the fragment, so a second `PushManager` on the same fragment
        // gets the same instance and `setRepo` replaces its repository.
        viewModel = ViewModelProviders.of(mFragment).get(PushInfoViewModel.class);
        viewModel.setRepo(new PushInfoRepository(mCurrentType));
        viewModel.init();
    }

    /**
     * Stays null until `registPushEvent` runs, which the constructor does.
     */
    private Observer<PushInfoEntity> pushInfo;


    public void registPushEvent() {
        pushInfo = entity -> {
            if (entity != null && entity.getRetData() != null) {
                // The exposure is reported for any payload with `retData`, even when the checks
                // below then skip showing the dialog.
                UploadUtil.getInstance().pushAdEruDialogShow("408", "special" + channelId);
                if ("1".equals(entity.getRetData().getDisplayPosition()) &&
                        !TextUtils.isEmpty(entity.getRetData().getImage())) {
                    hanldePushShow(entity);
                }
            }
        };
    }

    public void checkShowPushDialog() {
        if (viewModel != null) {
            // The scanned activity is cast to `MainActivity`, so this method requires that host.
            if (DialogUtil.getEnableShowPushMsg(TYPE_PUSH_EROPE) &&
                    !((MainActivity) Utils.scanForActivity(mContext)).isNewDirecting) {
                viewModel.getPushInfo().observe(mFragment, pushInfo);
            }
        }
    }

    public void onDestroy() {
    }


    public void hanldePushShow(PushInfoEntity entity) {
        // The first callback opens the jump target and the second sends the click report; when
        // each one runs is decided by `DialogUtil`.
        DialogUtil.pushShow(mContext, entity.getRetData().getDisplayPosition(),
                entity.getRetData().getJumpPosition(), entity.getRetData().getImage(),
                () -> paserData(entity),
                () -> {
                    UploadUtil.getInstance().pushAdEruDialogClick("408", "p-gbtc-1", "special" + channelId);
                });
    }

    private void paserData(PushInfoEntity entity) {
        // Any exception from building the URI or routing is printed and swallowed, so the dialog
        // callback does not throw.
        try {
            if (entity != null && entity.getRetData() != null && entity.getRetData().jumpInfo != null) {
                JumpInfoBean bean = entity.getRetData().jumpInfo;
                // Adds "home" source parameters to the Android URI before it is routed.
                String uri = IxsaTroReportParamUtils.addJumpUriParams(bean.ixsatroAndroidUri, "home", "");
                RSRouter.shared().jumpToWithUri(mContext, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
