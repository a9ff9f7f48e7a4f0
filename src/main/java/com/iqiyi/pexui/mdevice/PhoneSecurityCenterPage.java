/*
 * Security-center menu that sends each of three rows to an H5 page. onViewCreated binds the rows
 * to onClick and sets the top title. Each row handler builds its URL, and openH5WebviewPage passes
 * it either to a landscape H5 jump or to the client's generic action.
 */
package com.iqiyi.pexui.mdevice;

import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.AccountBaseUIPage;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * 手机端：安全中心
 */
public class PhoneSecurityCenterPage extends AccountBaseUIPage implements View.OnClickListener {
    public static final String TAG = "PhoneSecurityCenterPage: ";

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_layout_security_center;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        initViews();
        initData();
    }

    private void initData() {
        initTitle();
    }

    private void initTitle() {
        if (mActivity instanceof PhoneAccountActivity) {
            PhoneAccountActivity accountActivity = (PhoneAccountActivity) mActivity;
            // A stored title replaces the default string resource; an empty or missing value falls
            // back to it.
            String title = PBSpUtil.getSecurityTitle();
            if (PBUtils.isEmpty(title)) {
                accountActivity.setTopTitle(R.string.psdk_security_center);
            } else {
                accountActivity.setTopTitle(title);
            }
        }
    }

    private void initViews() {
        includeView.findViewById(R.id.ll_login_record).setOnClickListener(this);
        includeView.findViewById(R.id.ll_account_appeal).setOnClickListener(this);
        includeView.findViewById(R.id.ll_logout_account).setOnClickListener(this);
    }

    @Override
    protected String getPageTag() {
        return TAG;
    }

    @Override
    protected String getRpage() {
        return "security_center";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on views other than these three rows are ignored.
        if (id == R.id.ll_login_record) {
            openLoginRecordPage();
        } else if (id == R.id.ll_account_appeal) {
            openChangePhonePage();
        } else if (id == R.id.ll_logout_account) {
            openLogoutAccountPage();
        }
    }

    /**
     * 登录记录
     */
    private void openLoginRecordPage() {
        String url = "https://m.video-portal.example/m/security/loginRecord";
        openH5WebviewPage(url);
    }

    /**
     * 账号申诉
     */
    private void openChangePhonePage() {
        String url = "https://m.video-portal.example/m5/security/appealIndex.html?f=VERIFYID&isHideNav=1";
        openH5WebviewPage(url);
    }

    /**
     * 注销账号
     */
    private void openLogoutAccountPage() {
        String url = "https://m.video-portal.example/m/security/cancellation?isHideNav=1&fc=baselineandroid";
        openH5WebviewPage(url);
    }

    private void openH5WebviewPage(String url) {
        Bundle bundle = new Bundle();
        // Every row sends the "webview" action with a null title; the URL is the only value that
        // differs.
        bundle.putString("action", "webview");
        bundle.putString("title", null);
        bundle.putString("url", url);
        // On a PhoneAccountActivity in pad landscape the landscape H5 jump is tried first, and
        // clientAction runs only if it returns false, so the URL goes to exactly one of the two
        // calls.
        if (mActivity instanceof PhoneAccountActivity
                && ((PhoneAccountActivity) mActivity).isPadLand()
                && PL.client().jumpToH5Land(mActivity, bundle)) {
            return;
        }
        PL.client().clientAction(bundle);
    }
}
