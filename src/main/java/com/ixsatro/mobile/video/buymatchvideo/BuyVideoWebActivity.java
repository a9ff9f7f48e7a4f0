/*
 * A variant of BuyMatchWebActivity for buying a single video article. It reads an article id and a
 * video title, loads the video shop address and reports as shop_04. Its launch fields are private
 * copies kept apart from the parent's, and only the title is handed up through setmTitle, so the
 * inherited openPay sends it to the purchase page.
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
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

public class BuyVideoWebActivity extends BuyMatchWebActivity {
    private static final String TAG = BuyVideoWebActivity.class.getSimpleName();
    /**
     * These fields are separate from the same-named private fields in BuyMatchWebActivity; parent
     * code sees none of these values except the title passed through setmTitle.
     */
    private SSTitleBar mSSTitleBar;
    private AspectFrameLayout mAflTitle;
    private String mTitle;
    private String mMatchType;
    private String mMatchId;
    private String tabIndex;//进入页面卡tab 可无
    private String selectedPosition;//卡tab下的位置 可无

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the shop_03 value, because this line runs after the parent's onCreate has set
        // it.
        page = "shop_04";
    }

    @Override
    protected void getDataFromIntent() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        // Uses the same two launch sources as the parent, but the JSON form reads article_id and
        // video_title, and no scene or buyFromType is read.
        if (TextUtils.isEmpty(params)) {
            mMatchId = intent.getStringExtra("pay_match_id");
            mMatchType = intent.getStringExtra("pay_match_type");
            mTitle = intent.getStringExtra("pay_match_title");
        } else {
            try {
                JSONObject jo = JSONObject.parseObject(params);
                mMatchId = jo.getString("article_id");
                mMatchType = jo.getString("league_type");
                mTitle = jo.getString("video_title");
                if (jo.containsKey("tab")) {//可无
                    tabIndex = jo.getString("tab");
                }
                if (jo.containsKey("position")) {//可无
                    selectedPosition = jo.getString("position");
                }
            } catch (Exception e) {
                // A parse failure is only printed, and any field not yet assigned stays null.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The parent's initData already passed its own match id field, which stays unset because
        // this class replaces getDataFromIntent. This second setVid call passes the article id
        // read here.
        mOperationManager.setVid(mMatchId);
    }

    @Override
    protected void initTitleBar() {
        // Replaces the parent's title bar setup without calling super, so the views are looked up
        // first and the parent's callback is never installed.
        mAflTitle = findViewById(R.id.afl_title);
        mSSTitleBar = findViewById(R.id.buy_product_title_bar);
        if (TextUtils.isEmpty(mTitle)) {
            mSSTitleBar.setTitleText(getString(R.string.buy_tickets));
            // setmTitle copies the resolved title into the parent, including the buy_tickets
            // default when none came in, so openPay sends it to the purchase page.
            setmTitle(getString(R.string.buy_tickets));
        } else {
            mSSTitleBar.setTitleText(mTitle);
            setmTitle(mTitle);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            mWebView.setTitle(mTitle);
        }
        mSSTitleBar.setTitleColor(ContextCompat.getColor(this, R.color.white));
        mSSTitleBar.setLeftBackRes(R.mipmap.ic_title_back_new_white);
        mSSTitleBar.setTitleSize(18);
        mSSTitleBar.setTitleBold(true);
        mSSTitleBar.setBarBackcolor(Color.TRANSPARENT);
        mSSTitleBar.setLeftListener(this);
        mSSTitleBar.setRightVisibility(View.VISIBLE);
        // The back image starts hidden until the page reports a header with navigation other than
        // 0.
        imgBack.setVisibility(View.GONE);

        mWebView.setOnLoadParamsCallback(new PECommonBaseWebView.IOnLoadParamsCallback() {
            @Override
            public void onStatusBarChanged(int bottomNavigation) {
                Logcat.d(TAG, "onStatusBarChanged statusBar=" + bottomNavigation);
                if (bottomNavigation == 1) {
                    runOnUiThread(() -> StatusBarUtil.setTranslucentStatus(BuyVideoWebActivity.this));
                }
            }

            @Override
            public void onHeaderChanged(int navigation, String title) {
                Logcat.d(TAG, "onHeaderChanged header=" + navigation + ", title=" + title);
                runOnUiThread(() -> {
                    // navigation 0 hides the title bar and the back image. Any other value shows
                    // both and sets the title when it is non-empty.
                    if (navigation == 0) {
                        if (mSSTitleBar != null) {
                            mSSTitleBar.setVisibility(View.GONE);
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
                // As in the parent, type 8009 brings in 8001 when it is missing; a null or empty
                // list registers with flag 0.
                if (registerMsgTypeList.contains("8009") && !registerMsgTypeList.contains("8001")) {
                    registerMsgTypeList.add("8001");
                }
                String mt = registerMsgTypeList.isEmpty() ? "" : TextUtils.join(",", registerMsgTypeList);
                Logcat.d(TAG, "onRegisterMsgTypes mt=" + mt);
                mWebView.registerImMsg(registerMsgTypeList.isEmpty() ? "0" : "1", mt);
            }
        });
    }

    @Override
    protected void loadUrl() {
        String url;
        mWebView.setScreenType(PEExtendedWebView.ScreenType.FullScreen.getValue());
        if (!TextUtils.isEmpty(mMatchId)) {
            // The id goes to the web view as an article id rather than a match id.
            mWebView.setArticleId(mMatchId);
        }
        if (null != mParams) {
            if (null != mParams.S2) {
                mWebView.setS2(mParams.S2);
            }
            if (null != mParams.S3) {
                mWebView.setS3(mParams.S3);
            }
        }
        // Uses the configured video shop address when it is set, and otherwise the same default
        // address as the live shop.
        url = StringUtils.isNotEmpty(SSApplication.appVideoShopUrl) ? SSApplication.appVideoShopUrl : "https://m.shop.example/appShop/appLive.html";
        String authToken = SSPreference.getInstance().getAuthCookie();
        // The query starts with articleId instead of matchId, and unlike the parent no scene
        // parameter is added.
        url = url + "?articleId=" + mMatchId + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&authToken=" + authToken + "&device=android" + "&sess=" + UploadUtil.getInstance().getSessionID();
        url += "&s2=" + ((mParams != null && mParams.S2 != null && mParams.S2.length() > 0) ? mParams.S2 : "");
        url += "&s3=" + ((mParams != null && mParams.S3 != null && mParams.S3.length() > 0) ? mParams.S3 : "");
        url += "&tab=" + (TextUtils.isEmpty(tabIndex) ? "" : tabIndex);
        url += "&position=" + (TextUtils.isEmpty(selectedPosition) ? "" : selectedPosition);
        url += "&trackId=" + getTrackid();
        mUrl = url;
        // the auth token is masked in the log output
        Logcat.d(TAG, "加载H5路径=" + mUrl.replace("authToken=" + authToken, "authToken=***"));
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        mWebView.loadUrl(mUrl, false);
    }

    /**
     * Reports under shop_04, the same value set as page in onCreate.
     */
    @Override
    protected void reportData() {
        //点播页
        IxsaTroReportUtils.reportCommonEvent(mParams, "shop_04", "buy_button");
    }

    @Override
    protected String getPrecisionOperationPageL() {
        // The parent returns 5 for the match page.
        return "8";
    }
}
