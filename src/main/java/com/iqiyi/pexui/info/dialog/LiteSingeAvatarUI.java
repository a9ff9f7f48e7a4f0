/*
 * Shows a half-screen dialog that previews a locally picked avatar image and uploads it as the
 * user's new icon. The arguments carry the local file path and a single-page flag, which onCreate
 * reads before onCreateContentView builds the views and wires the save, avatar and close clicks.
 * Save starts an AvatarUploadThread that reports back through a main-looper handler. On success
 * the icon is written into the current user info, the need-icon flag is cleared, and the page
 * closes, with or without the activity callback. The seconds between onCreate and onDestroy are
 * sent as a show-time pingback.
 */
package com.iqiyi.pexui.info.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.AvatarUploadThread;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteBaseFragment;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.ModuleManager;

import psdk.view.PDV;

/**
 * 个人资料：只保存头像的弹框（轻量版）
 */

public class LiteSingeAvatarUI extends LiteBaseFragment {

    /**
     * Used both as the fragment tag in show and as the log tag.
     */
    public static final String TAG = "LiteSingeAvatarUI";
    /**
     * Pingback page name for every event this dialog sends.
     */
    public static final String RPAGE = "profile_edit_customize";
    public static final String SHOW_SINGLE_AVATAR_PAGE = "show_single_avatar_page";

    private View mContentView;
    private PDV mAvatarImg;
    private TextView mTitleTex;
    private TextView mSaveTex;
    private ImageView mCloseImg;

    private String mImgUrl;
    //控制保存成功后跳转到哪个页面
    private boolean isSinglePage;
    /**
     * Creation time in milliseconds; onDestroy subtracts it to get the time shown.
     */
    private long currentTime = 0;

    /**
     * Bound to the main looper so that results posted by the upload thread are handled on the UI
     * thread. Results that arrive while mActivity is null are dropped, because every branch needs
     * it for the loading bar or a toast.
     */
    private final Handler uploadAvatarBackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mActivity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    //更新头像
                    dismissLoading();
                    PToast.toast(mActivity, R.string.psdk_tips_upload_avator_success);
                    // On success msg.obj holds the uploaded icon URL, which becomes the user's
                    // icon.
                    String url = (String) msg.obj;
                    setLoginBitmap(url);
                    PBPingback.click("click_confirm_success", RPAGE);
                    jumpToNextPage();
                    break;
                case 2:
                    //显示错误提示
                    dismissLoading();
                    if (msg.obj instanceof String) {
                        String msgContent = (String) msg.obj;
                        // A "P00181" error carries its message after the first '#': "P00181#text"
                        // gives "text". With no '#', indexOf returns -1 and substring(0) keeps the
                        // whole string.
                        if (msgContent.startsWith("P00181")) {
                            int index = msgContent.indexOf("#");
                            msgContent = msgContent.substring(index + 1);
                            ConfirmDialog.showWhenRemoteSwiterOff(mActivity, msgContent, null);
                        } else {
                            PToast.toast(mActivity, msgContent);
                        }
                    } else {
                        // A non-string payload gets the generic upload-failure toast.
                        PToast.toast(mActivity, R.string.psdk_tips_upload_avator_failure);
                    }
                    break;
                default:
                    // Any other code only hides the loading bar.
                    dismissLoading();
                    break;
            }
        }
    };

    /**
     * Defaults to the non-single-page flow.
     */
    public static void showWithUrl(LiteAccountActivity activity, String url) {
        showWithUrl(activity, url, false);
    }

    public static void showWithUrl(LiteAccountActivity activity, String url, boolean isSinglePage) {
        LiteSingeAvatarUI ui = newInstance(url, isSinglePage);
        ui.show(activity, TAG);
    }

    /**
     * Packs the path and flag into fragment arguments; onCreate reads them back under the same
     * keys.
     */
    public static LiteSingeAvatarUI newInstance(String url, boolean isSinglePage) {

        Bundle bundle = new Bundle();
        bundle.putString("lite_key_url", url);
        bundle.putBoolean(SHOW_SINGLE_AVATAR_PAGE, isSinglePage);

        LiteSingeAvatarUI ui = new LiteSingeAvatarUI();
        ui.setArguments(bundle);

        return ui;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mImgUrl = bundle.getString("lite_key_url");
            isSinglePage = bundle.getBoolean(SHOW_SINGLE_AVATAR_PAGE, false);
        }
        currentTime = System.currentTimeMillis();
    }

    private View getContentView() {
        // Picks the landscape layout when the activity shows centred.
        return View.inflate(mActivity,
                mActivity.isCenterView() ? R.layout.psdk_half_info_single_avatar_land : R.layout.psdk_half_info_single_avatar, null
        );
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        mContentView = getContentView();
        PBLoginFlow.get().setRtype("pic");

        mCloseImg = mContentView.findViewById(R.id.psdk_half_info_close);
        PBUtils.setImageResource(mCloseImg, R.drawable.psdk_base_close_42_icon_dark, R.drawable.psdk_base_close_42_icon);

        mAvatarImg = mContentView.findViewById(R.id.psdk_half_info_avatar);
        mSaveTex = mContentView.findViewById(R.id.psdk_half_info_save);
        mTitleTex = mContentView.findViewById(R.id.psdk_half_info_title_middle);

        String title = PsdkUtils.getStringExtra(mActivity.getIntent(), "title");
        // initTitle sets the default text first, so a non-empty "title" intent extra set
        // afterwards overrides it.
        initTitle();
        if (!TextUtils.isEmpty(title)) {
            mTitleTex.setText(title);
        }

        if (!TextUtils.isEmpty(mImgUrl)) {
            // Save is enabled only when there is a path to upload.
            mAvatarImg.setImageURI(Uri.parse("file://" + mImgUrl));
            mSaveTex.setEnabled(true);
        } else {
            mAvatarImg.setImageResource(R.drawable.psdk_half_info_upload_img);
        }

        mSaveTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUpLoadImage(mImgUrl);
                PBPingback.clickL("click_confirm", RPAGE);
            }
        });

        mAvatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes request code 102 and isSinglePage through unchanged.
                jumpToSelectPhotoPage();
                PBPingback.clickL("click_pic_edit", "pic_edit", RPAGE);
            }
        });

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelAction();
                PBPingback.clickL("click_close", RPAGE);
            }
        });
        PBPingback.showL(RPAGE);
        PBPingback.showBlock(RPAGE, "pic_edit");

        return createContentView(mContentView);
    }

    /**
     * Does nothing for an empty path, so no loading bar appears. Otherwise showLoading disables
     * save until the handler calls dismissLoading, and the path is sent together with
     * cookie_qencry from the user info fetched through ModuleManager.
     */
    private void doUpLoadImage(String mImgUrl) {
        if (!PsdkUtils.isEmpty(mImgUrl)) {
            AvatarUploadThread uploadHelper = new AvatarUploadThread();
            uploadHelper.setHandler(uploadAvatarBackHandler);
            // 上传图片
            if (!PsdkUtils.isEmpty(mImgUrl)) {
                showLoading();
                uploadHelper.send(mImgUrl,
                        ((UserInfo) ModuleManager
                                .getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101))
                        ).getLoginResponse().cookie_qencry);
            }
        }
    }

    /**
     * Writes url into the icon of the UserInfo from PL.cloneUserInfo and passes it to
     * PL.setCurrentUser. If the login response is null, the user is still set, with its icon
     * unchanged.
     */
    public void setLoginBitmap(String url) {
        UserInfo user = PL.cloneUserInfo();
        if (user.getLoginResponse() != null)
            user.getLoginResponse().icon = url;
        PL.setCurrentUser(user);
    }

    /**
     * 获取本地相册图片
     */
    private void jumpToSelectPhotoPage() {
        LitePhotoSelectUIWithoutUpload.show(mActivity, 102, isSinglePage);
    }

    /**
     * Clears the need-icon flag before choosing how to close. Single-page mode and non-paopao
     * flows just finish; the paopao flow finishes with the activity callback.
     */
    private void jumpToNextPage() {
        // 上传成功后，更新isNeedIcon状态
        PassportSpUtils.setNeedIcon(false);
        if (isSinglePage) {
            //单个弹框变时，直接finish
            PassportLog.d(TAG, "show single page ,so finish");
            onCancelAction();
        } else {
            //判断之前的弹框是那个页面弹出
            if (!LoginFlow.get().isSelfInfoGuideFromPaopao()) {
                onCancelAction();
            } else {
                finishActivityAndCallback();
            }
        }

    }


    @Override
    public void showLoading() {
        // Disabling save while loading blocks a second upload from starting.
        mSaveTex.setEnabled(false);
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void dismissLoading() {
        mSaveTex.setEnabled(true);
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent() {
        onCancelAction();
    }

    /**
     * Close, back and the plain success path all end here.
     */
    private void onCancelAction() {
        finishActivity();
    }

    private void initTitle() {
        // Hides the side title and shows the middle title with the default avatar text.
        mContentView.findViewById(R.id.psdk_half_info_title).setVisibility(View.GONE);
        TextView titleView = (TextView) mContentView.findViewById(R.id.psdk_half_info_title_middle);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.psdk_change_info_guide_icon_title_new);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        long end = System.currentTimeMillis();
        // Whole seconds, truncated: 2500 ms gives 2.
        long duration = (end - currentTime) / 1000;
        PassportLog.d(TAG, "" + duration);
        PBPingback.showTime(RPAGE, "" + duration);
    }
}
