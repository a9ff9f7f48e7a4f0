/*
 * Hosts the web shop page for buying a match's live products inside a full-screen web view. Launch
 * data comes either from separate intent extras or from one JSON params extra. initTitleBar links
 * the native title bar to header and status bar signals from the page, and loadUrl builds the shop
 * address with match, user, session and tracking values. A pay request becomes payment parameters
 * in openPay and opens the member purchase page, and a pay-success event closes the screen.
 */
package com.ixsatro.mobile.video.buymatchvideo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.TicketsWebActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.paymodule.entity.PayVipParams;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.TicketFactory;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

public class BuyMatchWebActivity extends TicketsWebActivity {
    private static final String TAG = BuyMatchWebActivity.class.getSimpleName();
    private SSTitleBar mSSTitleBar;
    private AspectFrameLayout mAflTitle;
    private String mTitle;
    private String mMatchType;
    private String mMatchId;
    private String tabIndex;//进入页面卡tab 可无
    private String selectedPosition;//卡tab下的位置 可无
    /**
     * Scene from the launch data. It stays -1 when the extras branch gets no scene, while a JSON
     * launch without a scene key yields 0 from getIntValue.
     */
    private int mScene = -1;
    /**
     * Only the extras branch sets this, so a JSON launch leaves it at -1; openPay passes it
     * unchanged to the purchase page.
     */
    private int buyFromType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate returns, so any code running inside the base onCreate
        // still sees the earlier page value.
        page = "shop_03";
    }

    @Override
    protected void getDataFromIntent() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        // A non-empty params extra takes priority; the separate extras are read only when it is
        // null or empty.
        if (TextUtils.isEmpty(params)) {
            mMatchId = intent.getStringExtra("pay_match_id");
            mMatchType = intent.getStringExtra("pay_match_type");
            mTitle = intent.getStringExtra("pay_match_title");
            mScene = intent.getIntExtra("scene", -1);
            buyFromType = intent.getIntExtra("buyFromType", -1);
        } else {
            try {
                JSONObject jo = JSONObject.parseObject(params);
                mMatchId = jo.getString("match_id");
                mMatchType = jo.getString("league_type");
                mTitle = jo.getString("match_title");
                mScene = jo.getIntValue("scene");
                if (jo.containsKey("tab")) {//可无
                    tabIndex = jo.getString("tab");
                }
                if (jo.containsKey("position")) {//可无
                    selectedPosition = jo.getString("position");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Hands the match id read by getDataFromIntent to the operation manager after the base
        // setup has run.
        mOperationManager.setVid(mMatchId);
    }

    @Override
    protected void initTitleBar() {
        if (!TextUtils.isEmpty(mTitle)) {
            mWebView.setTitle(mTitle);
        }
        // The callback is registered before the title views are looked up below, which is why its
        // UI runnables check each view for null.
        mWebView.setOnLoadParamsCallback(new PECommonBaseWebView.IOnLoadParamsCallback() {
            @Override
            public void onStatusBarChanged(int bottomNavigation) {
                Logcat.d(TAG, "onStatusBarChanged statusBar=" + bottomNavigation);
                if (bottomNavigation == 1) {
                    // Only the value 1 makes the status bar translucent, and other values change
                    // nothing. The change is posted with runOnUiThread because view changes must
                    // run on the UI thread.
                    runOnUiThread(() -> StatusBarUtil.setTranslucentStatus(BuyMatchWebActivity.this));
                }
            }

            @Override
            public void onHeaderChanged(int navigation, String title) {
                Logcat.d(TAG, "onHeaderChanged header=" + navigation + ", title=" + title);
                runOnUiThread(() -> {
                    // navigation 0 hides the title bar, its frame and the back image. Any other
                    // value shows all three and replaces the title only when the page sends a
                    // non-empty one.
                    if (navigation == 0) {
                        if (mSSTitleBar != null) {
                            mSSTitleBar.setVisibility(View.GONE);
                        }
                        if (mAflTitle != null) {
                            mAflTitle.setVisibility(View.GONE);
                        }
                        if (imgBack != null) {
                            imgBack.setVisibility(View.GONE);
                        }
                    } else {
                        if (mSSTitleBar != null) {
                            mSSTitleBar.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(title)) {
                                mSSTitleBar.setTitleText(title);
                            }
                        }
                        if (mAflTitle != null) {
                            mAflTitle.setVisibility(View.VISIBLE);
                        }
                        if (imgBack != null) {
                            imgBack.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onBackInterceptChanged(boolean enable) {

            }

            @Override
            public void onRegisterMsgTypes(List<String> msgTypes) {
                List<String> registerMsgTypeList = new ArrayList<>();
                if (msgTypes != null) {
                    registerMsgTypeList.addAll(msgTypes);
                }
                // A page that registers type 8009 also gets 8001 unless it is already listed; for
                // example [8009] becomes "8009,8001" with flag 1.
                if (registerMsgTypeList.contains("8009") && !registerMsgTypeList.contains("8001")) {
                    registerMsgTypeList.add("8001");
                }
                String mt = registerMsgTypeList.isEmpty() ? "" : TextUtils.join(",", registerMsgTypeList);
                Logcat.d(TAG, "onRegisterMsgTypes mt=" + mt);
                // A null or empty list registers with flag 0 and an empty type string; otherwise
                // the flag is 1 and the types are comma-joined.
                mWebView.registerImMsg(registerMsgTypeList.isEmpty() ? "0" : "1", mt);
            }
        });

        mAflTitle = findViewById(R.id.afl_title);
        imgBack = findViewById(R.id.img_back);
        mSSTitleBar = findViewById(R.id.buy_product_title_bar);
        // Falls back to the buy_tickets string when no title came with the launch data.
        if (TextUtils.isEmpty(mTitle)) {
            mSSTitleBar.setTitleText(getString(R.string.buy_tickets));
        } else {
            mSSTitleBar.setTitleText(mTitle);
        }
        mSSTitleBar.setTitleColor(ContextCompat.getColor(this,R.color.white));
        mSSTitleBar.setLeftBackRes(R.mipmap.ic_title_back_new_white);
        mSSTitleBar.setTitleSize(18);
        mSSTitleBar.setTitleBold(true);
        mSSTitleBar.setBarBackcolor(Color.TRANSPARENT);
        mSSTitleBar.setLeftListener(this);
        mSSTitleBar.setRightVisibility(View.VISIBLE);

        // The back image starts hidden and is shown only when the page reports a header with
        // navigation other than 0.
        imgBack.setVisibility(View.GONE);
    }

    @Override
    protected void loadUrl() {
        String url;
        mWebView.setScreenType(PEExtendedWebView.ScreenType.FullScreen.getValue());
        if (!TextUtils.isEmpty(mMatchId)) {
            mWebView.setMatchId(mMatchId);
        }
        // S2 and S3 go to the web view only when non-null; the URL below also treats an empty
        // value like null.
        if (null != mParams) {
            if (null != mParams.S2) {
                mWebView.setS2(mParams.S2);
            }
            if (null != mParams.S3) {
                mWebView.setS3(mParams.S3);
            }
        }
        // Uses the configured live shop address when it is set, and otherwise the built-in
        // default.
        url = StringUtils.isNotEmpty(SSApplication.appLiveShopUrl) ? SSApplication.appLiveShopUrl : "https://m.shop.example/appShop/appLive.html";
        String authToken = SSPreference.getInstance().getAuthCookie();
        // The query starts with match id, user id, the stored auth cookie, device and the upload
        // session id. The s2, s3, tab, position and trackId parameters are always appended, left
        // empty when unset.
        url = url + "?matchId=" + mMatchId + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&authToken=" + authToken + "&device=android" + "&sess=" + UploadUtil.getInstance().getSessionID();
        url += "&s2=" + ((mParams != null && mParams.S2 != null && mParams.S2.length() > 0) ? mParams.S2 : "");
        url += "&s3=" + ((mParams != null && mParams.S3 != null && mParams.S3.length() > 0) ? mParams.S3 : "");
        url += "&tab=" + (TextUtils.isEmpty(tabIndex) ? "" : tabIndex);
        url += "&position=" + (TextUtils.isEmpty(selectedPosition) ? "" : selectedPosition);
        url += "&trackId=" + getTrackid();
        // scene is added only when positive, so both -1 and the 0 from a JSON launch without a
        // scene leave it out.
        if (mScene > 0) {
            url += "&scene=" + mScene;
        }
        mUrl = url;
        // the auth token is masked in the log output
        Logcat.d(TAG, "加载H5路径=" + mUrl.replace("authToken=" + authToken, "authToken=***"));
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        mWebView.loadUrl(mUrl, false);
    }

    @Override
    protected void openPay(String url) {
        // If the URL cannot be parsed into parameters, the result is null and no purchase page
        // opens.
        PayVipParams params = PayVipParams.parseDataFromUrlInBuyMatch(url);
        if (params == null) return;
        String paypage = "shop_03";
        String product_id = params.product_id;
        // Any non-empty articleId switches the pay page tag from shop_03 to shop_04.
        if (!TextUtils.isEmpty(params.articleId)) {
            paypage = "shop_04";
        }
        // Passes most values straight from the parsed URL, plus this screen's match type, title,
        // track id and buyFromType, with an empty string in the tenth argument.
        TicketFactory.openOpenMemberPage2(BuyMatchWebActivity.this,
                params.matchId, params.articleId,
                params.lp_id, product_id,
                params.product_name, params.price,
                params.priceOriDesc, params.priceOriDel,
                "", mMatchType, params.remark, params.coupon_type, params.packageRuleId,
                params.isAutoRenew, params.productOriPriceDesc,
                paypage, "buy_button", mTitle, getTrackid(),
                params.addGiftBagIds, params.productPrice, params.giftBagPrice, buyFromType, params.orderParams, params.orderType, params.grpid);
    }

    /**
     * BuyVideoWebActivity overrides this to report shop_04 instead.
     */
    protected void reportData() {
        IxsaTroReportUtils.reportCommonEvent(mParams, "shop_03", "buy_button");
    }

    /**
     * Lets BuyVideoWebActivity set this class's private title, which openPay then passes to the
     * purchase page.
     */
    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * 购买完成后关闭页面
     */
    @Override
    public void event(MessageEvent event) {
        // The base handler runs first. After it, either pay-success tag finishes this screen and
        // every other tag is ignored.
        super.event(event);
        String mTag = event.getmTag();
        switch (mTag) {
            case "has_pay_success_action":
            case "pay_success_action":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected String getPrecisionOperationPageL() {
        // BuyVideoWebActivity returns 8 here instead.
        return "5";
    }
}
