/*
 * Builds a developer test screen in code: a full-screen FrameLayout holds a vertical LinearLayout
 * of identically styled buttons, and each button uses this activity as its click listener. onClick
 * matches the clicked view by reference against the button fields. It then opens a payment dialog,
 * requests stickers, starts an operation timer, follows router deep links into live rooms or an H5
 * page, downloads gifts, deletes the gift cache, opens WebisodeActivity, or starts
 * screen-recording detection and sets a match alarm. The operation manager and the recording
 * detector are created at the end of onCreate. The detector's listener keeps the capture button
 * label and a flag in step with the recording state.
 */
package com.ixsatro.mobile.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib;
import com.ixsatro.business.lib.sticker.manger.PEStickerPkgManager;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.FirstModule.video.WebisodeActivity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.NewDownLoadGiftManager;
import com.ixsatro.mobile.video.paymodule.payway.PayWayDialog;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.FileUtil;
import com.ixsatro.mobile.video.utils.ScreenRecordingDetector;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.io.File;

/**
 * 测试center入口
 */
public class TestCenterActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Vertical container for every test button; it is the only child of mVRoot and gets
     * R.id.view_tag as its id.
     */
    private LinearLayout mLlRootView;
    private ScreenRecordingDetector mRecordingDetector;
    /**
     * True between onRecordingStarted and onRecordingStopped, and false before detection has
     * reported anything.
     */
    private boolean mIsScreenRecording = false;
    /**
     * onClick compares against these button fields by identity, so each field must hold the same
     * instance that was added to the layout.
     */
    private Button mBtnPayWay;
    private Button mBtnPayWay3;
    private Button mBtnPayWay4;
    private Button mBtnLiveVideo1;
    private Button mBtnLiveVideoDelay1;
    private Button mBtnLiveVideo2;
    private Button mBtnLiveVideo3;
    private Button mBtnSticker;
    private Button mBtnLiveSimultaneous;
    private Button mBtnP2PDownload;
    private Button mBtnWebViewClearCookies;
    private Button mBtnWebisode;
    /**
     * Built in onCreate and used only by the mBtnPayWay3 branch to start a timer.
     */
    private TYPrecisionOperationManager mTYOperationManager;
    private NewDownLoadGiftManager downLoadGiftManager = new NewDownLoadGiftManager();
    private Button mBtnApm;
    private Button mBtnClearP2PFile;
    private Button mBtnScreenCapture;
    /**
     * Content view of the activity, sized MATCH_PARENT both ways so it fills the window.
     */
    private FrameLayout mVRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVRoot = new FrameLayout(this);
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mVRoot.setLayoutParams(rootLp);
        // The root is set as the content view first, and the button column is attached to it
        // afterwards.
        setContentView(mVRoot);
        mLlRootView = new LinearLayout(getApplicationContext());
        // Padding is given in dp and converted with ScreenUtils.dip2px: 16 on the left, right and
        // bottom, and a larger 46 on top.
        mLlRootView.setPadding(ScreenUtils.dip2px(this, 16), ScreenUtils.dip2px(this, 46), ScreenUtils.dip2px(this, 16), ScreenUtils.dip2px(this, 16));
        FrameLayout.LayoutParams llrootLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLlRootView.setLayoutParams(llrootLp);
        mLlRootView.setId(R.id.view_tag);
        mLlRootView.setOrientation(LinearLayout.VERTICAL);
        mVRoot.addView(mLlRootView);

        mBtnPayWay = new Button(this);
        mBtnPayWay.setText("支付方式");
        mBtnPayWay.setBackgroundResource(R.drawable.shape_white_cor8);
        // One LayoutParams instance is shared by every button below: full width, 46dp tall, with a
        // 6dp bottom margin. Editing it changes all the buttons at once.
        LinearLayout.LayoutParams chlidLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 46));
        chlidLp.bottomMargin = ScreenUtils.dip2px(this, 6);
        mBtnPayWay.setLayoutParams(chlidLp);
        mBtnPayWay.setOnClickListener(this);
        // Buttons appear top to bottom in the order of these addView calls, so reordering the
        // blocks reorders the screen.
        mLlRootView.addView(mBtnPayWay);

        mBtnSticker = new Button(this);
        mBtnSticker.setText("表情模块");
        mBtnSticker.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnSticker.setLayoutParams(chlidLp);
        mBtnSticker.setOnClickListener(this);
        mLlRootView.addView(mBtnSticker);

        mBtnPayWay3 = new Button(this);
        mBtnPayWay3.setText("直&点&资讯 - 详情页 - 进入页面 - 第N秒");
        mBtnPayWay3.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnPayWay3.setLayoutParams(chlidLp);
        mBtnPayWay3.setOnClickListener(this);
        mLlRootView.addView(mBtnPayWay3);

        mBtnPayWay4 = new Button(this);
        mBtnPayWay4.setText("单场购买");
        mBtnPayWay4.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnPayWay4.setLayoutParams(chlidLp);
        mBtnPayWay4.setOnClickListener(this);
        mLlRootView.addView(mBtnPayWay4);

        mBtnLiveVideo1 = new Button(this);
        mBtnLiveVideo1.setText("冰岛vs韩国");
        mBtnLiveVideo1.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnLiveVideo1.setLayoutParams(chlidLp);
        mBtnLiveVideo1.setOnClickListener(this);
        mLlRootView.addView(mBtnLiveVideo1);

        mBtnLiveVideoDelay1 = new Button(this);
        mBtnLiveVideoDelay1.setText("冰岛vs韩国 延时直播间");
        mBtnLiveVideoDelay1.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnLiveVideoDelay1.setLayoutParams(chlidLp);
        mBtnLiveVideoDelay1.setOnClickListener(this);
        mLlRootView.addView(mBtnLiveVideoDelay1);

        mBtnLiveVideo2 = new Button(this);
        mBtnLiveVideo2.setText("卢旺达vs几内亚");
        mBtnLiveVideo2.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnLiveVideo2.setLayoutParams(chlidLp);
        mBtnLiveVideo2.setOnClickListener(this);
        mLlRootView.addView(mBtnLiveVideo2);

        mBtnLiveVideo3 = new Button(this);
        mBtnLiveVideo3.setText("线上非足球付费比赛");
        mBtnLiveVideo3.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnLiveVideo3.setLayoutParams(chlidLp);
        mBtnLiveVideo3.setOnClickListener(this);
        mLlRootView.addView(mBtnLiveVideo3);

        mBtnLiveSimultaneous = new Button(this);
        mBtnLiveSimultaneous.setText("点播详情");
        mBtnLiveSimultaneous.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnLiveSimultaneous.setLayoutParams(chlidLp);
        mBtnLiveSimultaneous.setOnClickListener(this);
        mLlRootView.addView(mBtnLiveSimultaneous);

        mBtnWebViewClearCookies = new Button(this);
        mBtnWebViewClearCookies.setText("WebView clear_cookies测试");
        mBtnWebViewClearCookies.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnWebViewClearCookies.setLayoutParams(chlidLp);
        mBtnWebViewClearCookies.setOnClickListener(this);
        mLlRootView.addView(mBtnWebViewClearCookies);


        mBtnP2PDownload = new Button(this);
        mBtnP2PDownload.setText("P2P下载文件");
        mBtnP2PDownload.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnP2PDownload.setLayoutParams(chlidLp);
        mBtnP2PDownload.setOnClickListener(this);
        mLlRootView.addView(mBtnP2PDownload);

        mBtnClearP2PFile = new Button(this);
        mBtnClearP2PFile.setText("清除P2p下载文件");
        mBtnClearP2PFile.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnClearP2PFile.setLayoutParams(chlidLp);
        mBtnClearP2PFile.setOnClickListener(this);
        mLlRootView.addView(mBtnClearP2PFile);


        mBtnWebisode = new Button(this);
        mBtnWebisode.setText("自制剧");
        mBtnWebisode.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnWebisode.setLayoutParams(chlidLp);
        mBtnWebisode.setOnClickListener(this);
        mLlRootView.addView(mBtnWebisode);

        mBtnApm = new Button(this);
        mBtnApm.setText("----APM----");
        mBtnApm.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnApm.setLayoutParams(chlidLp);
        mBtnApm.setOnClickListener(this);
        mLlRootView.addView(mBtnApm);

        mBtnScreenCapture = new Button(this);
        mBtnScreenCapture.setText("防止录屏（未录屏）");
        mBtnScreenCapture.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnScreenCapture.setLayoutParams(chlidLp);
        mBtnScreenCapture.setOnClickListener(this);
        mLlRootView.addView(mBtnScreenCapture);

        // The manager receives this activity, the string "2" and two null arguments. It exists
        // before any click can arrive, because clicks are only handled after onCreate returns.
        mTYOperationManager = new TYPrecisionOperationManager(this, "2", null, null);

        // The detector is created here but not started; detection begins only when
        // mBtnScreenCapture is clicked.
        mRecordingDetector = new ScreenRecordingDetector(this);
        mRecordingDetector.setOnScreenRecordingListener(
                new ScreenRecordingDetector.OnScreenRecordingListener() {
                    @Override
                    public void onRecordingStarted() {
                        // The flag and the label are changed together, so the button text always
                        // shows the latest reported state.
                        mIsScreenRecording = true;
                        mBtnScreenCapture.setText("防止录屏（录屏中）");
                    }

                    @Override
                    public void onRecordingStopped() {
                        // Restores the same label the button was given when it was built.
                        mIsScreenRecording = false;
                        mBtnScreenCapture.setText("防止录屏（未录屏）");
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // Each branch is tested in turn by reference equality; a view that matches no field falls
        // through all of them and nothing happens.
        if (v == mBtnPayWay) {
            Bundle bundle = new Bundle();
            // Opens the payment dialog with an empty Bundle, so no extra arguments reach it.
            PayWayDialog.create(this, bundle);
        } else if (v == mBtnSticker) {
            // Sets the cache path on the sticker singleton first, then requests the match sticker
            // configs and after that the full sticker set.
            PEStickerPkgManager.Companion.getInstance().setCachePath(SportAdConfig.PathConfig.LIVE_EMOTICON_ROOT_PATH_NEW);
            PEStickerPkgManager.Companion.getInstance().requestMatchStickerConfigs();
            PEStickerPkgManager.Companion.getInstance().requestStickerAll();
        } else if (v == mBtnPayWay3) {
            mTYOperationManager.startTimer();
        } else if (v == mBtnPayWay4) {
            // Opens a fixed H5 page in WebViewActivity.
            WebViewActivity.startActivity(this, "https://m.ixsatro.iqiyi.com/activity/lotteryNew/plActLottery_232.html");
        } else if (v == mBtnLiveVideo1) {
            // The four live-room links share league_id=34 and league_type=1. They differ only in
            // match_id, in room, and in whether is_delay_live=1 is appended.
            RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=living0&match_id=3675664&league_id=34&room=ch_room_1&league_type=1");
        } else if (v == mBtnLiveVideoDelay1) {
            // Same match as the previous link, but room ch_room_5 with is_delay_live=1.
            RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=living0&match_id=3675664&league_id=34&room=ch_room_5&league_type=1&is_delay_live=1");
        } else if (v == mBtnLiveVideo2) {
            RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=living0&match_id=3672504&league_id=34&room=ch_room_1&league_type=1");
        } else if (v == mBtnLiveVideo3) {
            // Same match_id as mBtnLiveVideo2, but room ch_room_2 with is_delay_live=1.
            RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=living0&match_id=3672504&league_id=34&room=ch_room_2&league_type=1&is_delay_live=1");
        } else if (v == mBtnLiveSimultaneous) {
            // 暂无操作
        } else if (v == mBtnP2PDownload) {
            // Uses the getInstance() singleton, not the downLoadGiftManager field. The toast
            // appears as soon as this call returns.
            NewDownLoadGiftManager.getInstance().downloadGiftWithAll();
            ToastUtil.showShortToast("开始下载");
        } else if (v == mBtnClearP2PFile) {
            //当前版本路劲地址
            String cachePath = SSFile.getCachePath(this, "/ixsatro/vapGift/");
            // Points at the vapGift subdirectory under the cache path that SSFile resolves for
            // this context.
            File file = new File(cachePath);
            // Three outcomes, each with its own toast: the directory is missing, the deletion
            // succeeds, or the deletion fails according to the boolean that
            // FileUtil.deleteDirectory returns.
            if (file.exists()) {
                if (FileUtil.deleteDirectory(file.getAbsolutePath())) {
                    ToastUtil.showShortToast("删除文件成功");
                } else {
                    ToastUtil.showShortToast("删除文件失败");
                }
            } else {
                ToastUtil.showShortToast("文件不存在");
            }

        } else if (v == mBtnWebisode) {
            Intent intent = new Intent(this, WebisodeActivity.class);
            // Passes a fixed "title" string extra to WebisodeActivity.
            intent.putExtra("title", "哈哈哈哈哈哈");
            startActivity(intent);
        } else if (v == mBtnApm) {
            // 暂无操作
        } else if (v == mBtnScreenCapture) {
            // Every click calls startDetection again and then shows a toast. The listener set in
            // onCreate updates the label and the flag from here on.
            mRecordingDetector.startDetection();
            ToastUtil.showShortToast("开始监听录屏");


            // Opens the DAO for Dao.DaoType.ALARM from the Db singleton and casts it to AlarmDao,
            // which AlarmUtil needs.
            AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
            // The next call passes match id "90022", a trigger time of now plus 90000 ms, that is
            // 90 seconds ahead, and a message text.
            AlarmUtil mAlarmUtil = new AlarmUtil(this,alarmDao);
            //添加闹钟
            mAlarmUtil.toggleMatchAlarm("90022", System.currentTimeMillis() + 90000, "这是一个非常期待的比赛");

        } else if (v == mBtnWebViewClearCookies) {
            // 测试 WebView clear_cookies：通过 URI 跳转到 WebViewActivity 并带上 clear_cookies=1 参数
            String webUrl = "https://www.rolex.cn/rolex-and-sports/golf/the-open-championship?cmpid=dsp_ROLEX_CN_The-Open-Championship_2026_CN_rlx2602755";
            // Uri.encode escapes the characters inside the web URL that would otherwise split the
            // outer query, for example "?" becomes %3F and "&" becomes %26. This keeps the whole
            // URL in the url parameter, next to clear_cookies=1.
            String uri = "xytynew://event?page_key=h5&clear_cookies=1&url=" + Uri.encode(webUrl);
            // Routes through the host API's router rather than RSRouter.shared(), which the
            // live-room branches use.
            PEAppBusinessUILib.INSTANCE.getHostApi().getRouterApi().jumpToWithUri(this, uri);
            Logcat.d("CLEAR_COOKIES", "=== TestCenter: 跳转 WebViewActivity, clear_cookies=1 ===");
        }
    }

    /**
     * Returns the text after the last '/' in URL. lastIndexOf finds that slash, substring keeps
     * it, and replace then removes it. For example "a/b/c.mp4" gives "/c.mp4" and then "c.mp4".
     */
    public String getNameFromUrl(String URL) {
        String name = URL.substring(URL.lastIndexOf("/"));
        if (!TextUtils.isEmpty(name)) {
            // replace removes every '/', but after substring at the last slash only the leading
            // one remains.
            name = name.replace("/", "");
        }
        return name;
    }
}
