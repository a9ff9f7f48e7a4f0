/*
 * Drives the image push dialog shown on a fragment of MainActivity. Construction binds a
 * fragment-scoped PushInfoViewModel with a repository for type "1" and builds an observer, but
 * only checkShowPushDialog attaches that observer. Each entity with retData triggers an exposure
 * report, and the dialog shows only for display position "1" with a non-empty image. A dialog
 * click opens the jumpInfo Android URI with home report parameters, and closing it reports a close
 * click. getInstance returns a new instance on each call.
 */
package com.ixsatro.mobile.video.push;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.ixsatro.mobile.common.entity.JumpInfoBean;
import com.ixsatro.mobile.common.entity.PushInfoEntity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.mainpagepush.PushInfoRepository;
import com.ixsatro.mobile.video.mainpagepush.PushInfoViewModel;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;

public class PushManager {
    public final static String TYPE_PUSH_MAIN_NEW = "1";
    public final static String TYPE_PUSH_EROPE = "7";
    /**
     * Read only in initPushInfo during construction, so changing it afterwards does not change the
     * repository type.
     */
    public String mCurrentType = TYPE_PUSH_MAIN_NEW;
    private FragmentActivity mContext;
    private Fragment mFragment;
    /**
     * Appended to "special" in report tags; for example, channelId "12" gives "special12", and an
     * unset value concatenates as "specialnull".
     */
    private String channelId;
    private PushInfoViewModel viewModel;
    private Observer<PushInfoEntity> pushInfo;

    public PushManager(final FragmentActivity mContext, final Fragment mFragment) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        // Both steps run here so that viewModel and pushInfo exist before checkShowPushDialog,
        // which skips observing while viewModel is null.
        initPushInfo();
        registPushEvent();
    }

    public static PushManager getInstance(FragmentActivity context, Fragment fragment) {
        return new PushManager(context, fragment);
    }

    public PushManager setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public void initPushInfo() {
        // ViewModelProviders returns the same ViewModel for the same fragment, so another
        // PushManager on that fragment resets the repository of a shared instance.
        viewModel = ViewModelProviders.of(mFragment).get(PushInfoViewModel.class);
        viewModel.setRepo(new PushInfoRepository(mCurrentType));
        viewModel.init();
    }

    //创建观察者对象
    public void registPushEvent() {
        pushInfo = new Observer<PushInfoEntity>() {
            @Override
            public void onChanged(PushInfoEntity pushInfoEntity) {
                if (pushInfoEntity != null && pushInfoEntity.getRetData() != null) {
                    // The exposure is uploaded before the position and image check, so it is
                    // reported even when no dialog appears.
                    UploadUtil.getInstance().pushAdEruDialogShow("408", "special" + channelId);
                    //显示位置为1且图片不为空时弹窗
                    if ("1".equals(pushInfoEntity.getRetData().getDisplayPosition()) && !TextUtils.isEmpty(pushInfoEntity.getRetData().getImage())) {
                        hanldePushShow(pushInfoEntity);
                    }
                }
            }
        };
    }

    public void onDestroy() {
    }

    /**
     * 推送的事件 在返回栈后台的fragment 不要让他执行
     */
    public void checkShowPushDialog() {
        // Requires the activity found by Utils.scanForActivity to be a MainActivity. Observing is
        // skipped while it is navigating (isNewDirecting) or when DialogUtil returns false for
        // type "7".
        if (viewModel != null
                && DialogUtil.getEnableShowPushMsg(TYPE_PUSH_EROPE) && !((MainActivity) Utils.scanForActivity(mContext)).isNewDirecting) {//导航中 不弹
            viewModel.getPushInfo().observe(mFragment, pushInfo);
        }
    }

    /**
     * 显示推送弹窗
     */
    public void hanldePushShow(final PushInfoEntity pushInfoEntity) {
        // A null jumpInfo passes an empty uri here; paserData checks it again on click.
        JumpInfoBean jumpInfo = pushInfoEntity.getRetData().jumpInfo;
        // The first listener handles a tap on the dialog and navigates. The second only reports
        // the close click with tag "p-gbtc-1".
        DialogUtil.pushShow(mContext, pushInfoEntity.getRetData().getDisplayPosition(), pushInfoEntity.getRetData().getJumpPosition(), pushInfoEntity.getRetData().getImage(), jumpInfo != null ? jumpInfo.ixsatroAndroidUri : "", -1,
                new DialogUtil.PushClickListener() {
                    @Override
                    public void onJump() {
                        paserData(pushInfoEntity);
                    }
                }, new DialogUtil.PushClickListener() {
                    @Override
                    public void onJump() {
                        UploadUtil.getInstance().pushAdEruDialogClick("408", "p-gbtc-1", "special" + channelId);
                    }
                });
    }

    /**
     * Navigation runs only when retData and jumpInfo are present, and any exception while building
     * or opening the URI is printed and ignored.
     */
    private void paserData(final PushInfoEntity pushInfoEntity) {
        try {
            if (pushInfoEntity != null && pushInfoEntity.getRetData() != null && pushInfoEntity.getRetData().jumpInfo != null) {
                JumpInfoBean jumpInfo = pushInfoEntity.getRetData().jumpInfo;
                BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(jumpInfo.ixsatroAndroidUri, "home", ""));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
