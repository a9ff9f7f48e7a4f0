package com.iqiyi.pui.lite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PDV;

/**
 * The lite page that logs in again with the third-party way used last: one button for it, and a
 * link to the SMS login. The way comes with the bundle ("THIRD_LOGIN_TYPE": 1 or 3 WeChat,
 * 2 QQ, 4 or 5 Douyin; 1 and 4 after a logout the user didn't ask for).
 */
public class LiteReSnsLoginUI extends LiteBaseFragment {
    public static final String TAG = "LiteReSnsLoginUI";
    static final String KEY_TYPE = "THIRD_LOGIN_TYPE";

    /**
     * 3 (WeChat) when no bundle or no type is given.
     */
    private byte thirdType = 3;

    public static void show(LiteAccountActivity activity) {
        new LiteReSnsLoginUI().show(activity, TAG);
    }

    public static void show(LiteAccountActivity activity, Bundle bundle) {
        LiteReSnsLoginUI ui = new LiteReSnsLoginUI();
        ui.setArguments(bundle);
        ui.show(activity, TAG);
    }

    @Override
    protected View onCreateContentView(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The bundle must hold the type as a byte. A value put as an int isn't found here, and
            // the default 3 is used.
            thirdType = args.getByte(KEY_TYPE, (byte) 3);
        }
        View view = View.inflate(mActivity, mActivity.isCenterView() ? R.layout.psdk_lite_login_resns_land
                : R.layout.psdk_lite_login_resns, null);
        PDV icon = view.findViewById(R.id.psdk_resns_icon);
        TextView name = view.findViewById(R.id.psdk_resns_name);
        TextView loginBtn = view.findViewById(R.id.psdk_resns_login);
        TextView other = view.findViewById(R.id.psdk_resns_other);
        // Only a logged-in user has an icon and a name; otherwise the layout's defaults stay.
        if (PB.isLogin()) {
            String iconUrl = PB.user().getLoginResponse().icon;
            if (!PBUtils.isEmpty(iconUrl)) {
                icon.setImageURI(iconUrl);
            }
            name.setText(PB.user().getLoginResponse().uname);
        }
        // Anything but 2, 4 or 5 counts as WeChat, including 1 and unknown values.
        loginBtn.setText(isDouYin() ? R.string.psdk_sns_title_douyin
                : isQQ() ? R.string.psdk_sns_title_qq : R.string.psdk_sns_title_weixin);
        loginBtn.setOnClickListener(v -> {
            PBPingback.clickL("pssdkhf-tp-btn", getRpage());
            // Runs before any login starts.
            initSelectProtocolInfo();
            // Without a presenter nothing happens, though the click pingback is already sent.
            if (mPresenter == null) {
                return;
            }
            if (isDouYin()) {
                mPresenter.doDouYinLogin(mActivity);
            } else if (isQQ()) {
                mPresenter.doQQSdkLogin(mActivity);
            } else {
                mPresenter.doWeixinLogin(mActivity);
            }
        });
        other.setOnClickListener(v -> {
            PBPingback.clickL("pssdkhf-tp-other", getRpage());
            LiteSmsLoginUI.show(mActivity);
        });
        return createContentView(view);
    }

    boolean isDouYin() {
        return thirdType == 4 || thirdType == 5;
    }

    boolean isQQ() {
        return thirdType == 2;
    }

    @Override
    public String getRpage() {
        // Same mapping as the button: 4 and 5 Douyin, 2 QQ, anything else WeChat.
        return isDouYin() ? "pssdkhf-tpdy" : isQQ() ? "pssdkhf-tpqq" : "pssdkhf-tpwx";
    }

    @Override
    protected void onBackKeyEvent() {
        finishActivity();
    }

    @Override
    protected void showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
    }

    @Override
    protected void dismissLoading() {
        mActivity.dismissLoadingBar();
    }
}
