/*
 * Security-center screen with two entries: one opens a permissions page through a router URI, and
 * the other starts account deletion. Deletion fetches the reminder text from a remote JSON file,
 * caches it in noteCache and shows a confirm popup, and later taps reuse the cache. clickBlock
 * stops re-entry while a fetch is in flight, and the static handler turns fetch errors into
 * toasts. Each of the popup's three buttons reports its own event before acting.
 */
package com.ixsatro.mobile.video.activity.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.usermodule.TYSafetyCenterConfirmPop;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;

import org.json.JSONObject;

public class SafetyCenterActivity extends BaseMvpActivity implements View.OnClickListener {

    private AspectFrameLayout mFlToolbarParent;

    /**
     * Set on entry to deleteAccount and cleared on every exit path (fetch success, fetch failure,
     * cached path and exception), so a second tap during a fetch is dropped.
     */
    private boolean clickBlock = false;
    /**
     * Empty means the reminder text has not been fetched yet. If a fetch yields empty or missing
     * content, the cache stays empty and the next tap fetches again.
     */
    private String noteCache = "";

    /**
     * Messages with what 0 carry a String in obj that is shown as a toast. The fetch failure
     * callback posts here instead of showing the toast itself.
     */
    public static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String msgStr = (String) msg.obj;
                ToastUtil.showToast(msgStr);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_center);
        mFlToolbarParent = findViewById(R.id.fl_title);
        initViews();
        initData();
    }

    private void initViews() {
        initActionBar2(getResources().getString(R.string.string_security_center));
        TextView delAccount = findViewById(R.id.tv_setting_delete_account);
        TextView permissions = findViewById(R.id.tv_setting_permissions);
        delAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(28));
        permissions.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(28));
        delAccount.setOnClickListener(this);
        permissions.setOnClickListener(this);
    }

    private void initData() {
        // page is an inherited field, and every report call below uses it as the page name.
        page = "security";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_delete_account:
                //账号注销
                deleteAccount();
                break;
            case R.id.tv_setting_permissions:
                //跳转到权限页面
                String permissonUri = "xytynew://event?page_key=ssPermissions&need_login=0&s2=&s3=";
                RSRouter.shared().jumpToWithUri(SafetyCenterActivity.this, permissonUri);
                break;
        }
    }

    /**
     * 账号申请注销
     */
    private void deleteAccount() {
        try {
            if (clickBlock) {
                return;
            }
            clickBlock = true;
            // The tap is reported before any fetch, so it is counted even when no popup appears.
            IxsaTroReportUtils.reportCommonEvent(mParams, page, "zhuxiao", "1");
            if (TextUtils.isEmpty(noteCache)) {
                RSNetUtils.shared().sendGet("https://json.video-app.example/json/recommend/AppProtocolPop.json", null, "getzx", new RSNetUtils.RSNetDelegate() {
                    @Override
                    public void onSucc(String tag, JSONObject responseObj) {
                        JSONObject removeUserText = RSEngine.getJObj(responseObj, "removeUserText");
                        noteCache = RSEngine.getString(removeUserText, "content");
                        // The popup is shown through runOnUiThread from the network callback, and
                        // it is skipped once isFinished reports true.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinished()) {
                                    showSafetyCenterPop(noteCache);
                                }
                            }
                        });
                        // clickBlock is released before the posted Runnable runs, so the isShowing
                        // check in showSafetyCenterPop is what keeps a second popup from opening.
                        clickBlock = false;
                    }

                    @Override
                    public void onFaild(String tag, int errCode, String msgStr) {
                        clickBlock = false;
                        // A fixed message is used when the server gives none. The message is
                        // posted to the static handler instead of being shown from the callback.
                        String errMsg = TextUtils.isEmpty(msgStr) ? "获取数据失败" : msgStr;
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = errMsg;
                        handler.sendMessage(msg);
                    }
                });
            } else {
                showSafetyCenterPop(noteCache);
                clickBlock = false;
            }
        } catch (Exception ignored) {
            clickBlock = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending toast messages. Because handler is static, this also clears messages
        // queued by any other instance.
        handler.removeMessages(0);
    }

    private TYSafetyCenterConfirmPop pv;

    /**
     * 注销提醒弹窗
     */
    private void showSafetyCenterPop(String xyNodeText) {
        // A popup that is already visible is left as it is, so repeated calls show at most one.
        if (pv != null && pv.isShowing()) {
            return;
        }
        pv = new TYSafetyCenterConfirmPop(this, xyNodeText);
        pv.setOnSafetyCenterConfirmListener(new TYSafetyCenterConfirmPop.TYSafetyCenterConfirmInterface() {

            @Override
            public void onComfirmIn() {
                //跳转注销页面
                IxsaTroReportUtils.reportCommonEvent(mParams, page, "alert", "3");
                String url = "";
                // Without a stored auth cookie, the deletion page opens with empty agenttype and
                // authcookie parameters. Otherwise the cookie is appended to the query along with
                // a fixed agenttype.
                if (TextUtils.isEmpty(SSPreference.getInstance().getAuthCookie())) {
                    url = "https://m.iqiyi.com/m/security/cancellation?agenttype=&authcookie=&isHideNav=1";
                } else {
                    url = "https://m.iqiyi.com/m/security/cancellation?agenttype=528&authcookie=" + SSPreference.getInstance().getAuthCookie() + "&isHideNav=1";
                }
                WebViewActivity.startActivity(SafetyCenterActivity.this, url, false, "", false, "content_manage");
            }

            @Override
            public void onLinkClick(String name, String url) {
                IxsaTroReportUtils.reportCommonEvent(mParams, page, "alert", "1");
                WebViewActivity.startActivity(SafetyCenterActivity.this, url, false, name, false, "content_manage");
            }

            @Override
            public void onClose() {
                IxsaTroReportUtils.reportCommonEvent(mParams, page, "alert", "2");
            }

        });
        pv.show();
    }


    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter: it calls the network and preferences directly.
        return null;
    }

    @Override
    public void refreshData() {

    }
}
