/*
 * Half-screen dialog where a user picks a gender. Choosing a radio button sets mCurGender and
 * enables save. Saving sends the value through PassportExtraApi.updatePersonalInfo. On success the
 * cached user is updated and the need-gender flag is cleared. The flow then either hands off to
 * LiteBirthUI, if a birth date is still needed, or finishes the activity.
 */
package com.iqiyi.pexui.info.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteBaseFragment;

import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteGenderUI extends LiteBaseFragment {

    private View mContentView;
    private TextView mTitleTex;
    private ImageView mCloseImg;
    private RadioGroup mRadioGroup;
    private TextView mSaveTex;

    public static final String GENDER_BOY = "1";
    public static final String GENDER_GIRL = "0";
    public static final String GENDER_INVAILED = "-1";
    /**
     * Stays "-1" until a radio button is checked. The save button only becomes enabled through the
     * radio listener.
     */
    private String mCurGender = GENDER_INVAILED;

    public static final String TAG = "LiteGenderUI";
    public static final String RPAGE = "psprt_embed_gend";


    public static void show(LiteAccountActivity mActivity){
        final LiteGenderUI liteGenderUI = new LiteGenderUI();
        liteGenderUI.show(mActivity,TAG);
    }

    protected View getContentView() {
        return View.inflate(mActivity, R.layout.psdk_half_info_gender_select, null);
    }

    @NonNull
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        mContentView = getContentView();
        mTitleTex = (TextView) mContentView.findViewById(R.id.psdk_half_info_title);
        mCloseImg = (ImageView) mContentView.findViewById(R.id.psdk_half_info_close);
        mRadioGroup = (RadioGroup) mContentView.findViewById(R.id.psdk_half_info_gender_group);
        mSaveTex = (TextView) mContentView.findViewById(R.id.psdk_half_info_save);
        mTitleTex.setText(R.string.psdk_half_info_select_gender_title);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The left button maps to "1", and any other checked id maps to "0".
                if (checkedId == R.id.psdk_half_info_images_left) {
                    mCurGender = GENDER_BOY;
                } else {
                    mCurGender = GENDER_GIRL;
                }
                mSaveTex.setEnabled(true);
            }
        });
        mSaveTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also disables save, which blocks repeat taps while the request is in flight.
                // dismissLoading enables it again.
                showLoading();
                // Gender is the only non-empty argument, so only that field is sent.
                PassportExtraApi.updatePersonalInfo("", mCurGender, "", "", "", "", new ICallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Skips UI work when the response comes back after the fragment has been
                        // detached.
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoading();
                        // The constant-first equals also handles a null response.
                        if (!TextUtils.isEmpty(response) && "success".equals(response)) {
                            UserInfo userInfo = PL.cloneUserInfo();
                            userInfo.getLoginResponse().gender = mCurGender;
                            PL.setCurrentUser(userInfo);
                            PToast.toast(mActivity, R.string.psdk_half_info_save_success);
                            jumpToNextPage();
                        } else {
                            // For responses with this prefix, the text after the first '#' is
                            // shown in a dialog. With no '#', the whole response is shown.
                            if (response != null && response.startsWith("P00181")) {
                                int index = response.indexOf("#");
                                String content = response.substring(index + 1);
                                ConfirmDialog.showWhenRemoteSwiterOff(mActivity, content, null);
                            } else {
                                PToast.toast(mActivity, R.string.psdk_half_info_save_failed);
                            }

                        }
                    }

                    @Override
                    public void onFailed(Object object) {
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoading();
                        PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                });
                // Sent right after the request starts, whatever its outcome.
                PassportPingback.clickL("psprt_gend_ok", RPAGE);

            }
        });

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                PassportPingback.clickL("psprt_close", RPAGE);
            }
        });
        PassportPingback.showL(RPAGE);

        return createContentView(mContentView);
    }

    /**
     * Dismisses this dialog before showing LiteBirthUI in the same activity. Otherwise, the
     * activity finishes.
     */
    private void jumpToNextPage() {
        PassportSpUtils.setNeedGender(false);
        if (PassportSpUtils.isNeedBirth()) {
            dismiss();
            LiteBirthUI.show(mActivity);
        } else {
            finishActivity();
        }
    }

    @Override
    public void showLoading() {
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
        finishActivity();
    }
}
