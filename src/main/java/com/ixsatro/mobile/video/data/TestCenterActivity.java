/*
 * Builds a debug screen in code, with no layout file: a full-screen FrameLayout holding a vertical
 * LinearLayout of buttons, every one wired to this activity's single onClick. onClick tells
 * buttons apart by reference, and each branch fires one feature: a payment dialog, an
 * operation-config request and timer, a web page and router deep links into live rooms, a DLNA
 * cast URL lookup, gift file download and cache cleanup, the webisode screen, and screen-recording
 * detection. The detector's listener, registered in onCreate, updates the recording button's label
 * and flag from its callbacks, while detection itself begins only when that button is clicked.
 */
package com.ixsatro.mobile.video.data;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.repository.TYPrecisionOperationConfigRepository;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.FirstModule.video.WebisodeActivity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.NewDownLoadGiftManager;
import com.ixsatro.mobile.video.paymodule.payway.PayWayDialog;
import com.ixsatro.mobile.video.utils.FileUtil;
import com.ixsatro.mobile.video.utils.ScreenRecordingDetector;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.zenvilia.CastM3u8Request;
import com.zenvilia.Qimo;
import com.zenvilia.QimoDevicesDesc;

import java.io.File;

public class TestCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Top-level view passed to setContentView; the button column is the only child added to it.
     */
    private FrameLayout mVRoot;
    private LinearLayout mLlRootView;
    private Button mBtnPayWay; // 支付方式
    private Button mBtnPayWay2; // 请求精细化运营配置
    private Button mBtnPayWay3; // 精细化运营计时
    private Button mBtnPayWay4; // 单场购买

    private Button mBtnLiveVideo1; // 直播间
    private Button mBtnLiveVideoDelay1; // 延时直播间
    private Button mBtnLiveVideo2; // 直播间
    private Button mBtnLiveVideo3; // 延时直播间
    private Button mBtnLiveSimultaneous; // Dash接口测试

    private Button mBtnP2PDownload;
    private Button mBtnClearP2PFile;

    private Button mBtnWebisode;
    private Button mBtnScreenCapture;

    /**
     * Built once in onCreate and reused, so every click of the timer button calls startTimer on
     * the same instance.
     */
    private TYPrecisionOperationManager mTYOperationManager;
    private NewDownLoadGiftManager downLoadGiftManager = new NewDownLoadGiftManager();
    /**
     * Created in onCreate with its listener set there, but detection is started only from the
     * screen-capture button.
     */
    private ScreenRecordingDetector mRecordingDetector;
    private boolean mIsScreenRecording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根容器
        mVRoot = new FrameLayout(this);
        // MATCH_PARENT in both directions makes the root fill the activity window.
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mVRoot.setLayoutParams(rootLayoutParams);
        setContentView(mVRoot);

        // 按钮容器
        mLlRootView = new LinearLayout(getApplicationContext());
        // dip2px converts density-independent pixels to pixels, so the column keeps 16dp at the
        // sides and bottom and 46dp at the top on any screen density.
        mLlRootView.setPadding(ScreenUtils.dip2px(this, 16), ScreenUtils.dip2px(this, 46), ScreenUtils.dip2px(this, 16), ScreenUtils.dip2px(this, 16));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mLlRootView.setLayoutParams(layoutParams);
        // Gives the column the resource id R.id.view_tag so it can be looked up by id within this
        // view tree.
        mLlRootView.setId(R.id.view_tag);
        mLlRootView.setOrientation(LinearLayout.VERTICAL);
        mVRoot.addView(mLlRootView);

        // 内容
        int contentHeight = ScreenUtils.dip2px(this, 46);
        // One LayoutParams object is shared by every button: each is full width and 46dp tall with
        // a 6dp gap below, and editing this object later would change all of them at once.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, contentHeight);
        contentParams.bottomMargin = ScreenUtils.dip2px(this, 6);

        // 支付方式
        mBtnPayWay = new Button(this);
        // Each button follows the same five steps: text, rounded white background, shared params,
        // this activity as click listener, then append to the column, so the on-screen order is
        // the order of these blocks.
        mBtnPayWay.setText("支付方式");
        mBtnPayWay.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnPayWay.setLayoutParams(contentParams);
        mBtnPayWay.setOnClickListener(this);
        mLlRootView.addView(mBtnPayWay);

        // 请求精细化运营配置
        mBtnPayWay2 = new Button(this);
        mBtnPayWay2.setText("请求精细化运营配置");
        mBtnPayWay2.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnPayWay2.setLayoutParams(contentParams);
        mBtnPayWay2.setOnClickListener(this);
        mLlRootView.addView(mBtnPayWay2);

        // 直&点&资讯 - 详情页 - 进入页面 - 第N秒
        mBtnPayWay3 = new Button(this);
        mBtnPayWay3.setText("直&点&资讯 - 详情页 - 进入页面 - 第N秒");
        mBtnPayWay3.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnPayWay3.setLayoutParams(contentParams);
        mBtnPayWay3.setOnClickListener(this);
        mLlRootView.addView(mBtnPayWay3);

        // 单场购买
        mBtnPayWay4 = new Button(this);
        mBtnPayWay4.setText("单场购买");
        mBtnPayWay4.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnPayWay4.setLayoutParams(contentParams);
        mBtnPayWay4.setOnClickListener(this);
        mLlRootView.addView(mBtnPayWay4);

        // 直播间 - 冰岛vs韩国 - 普通
        mBtnLiveVideo1 = new Button(this);
        mBtnLiveVideo1.setText("冰岛vs韩国");
        mBtnLiveVideo1.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnLiveVideo1.setLayoutParams(contentParams);
        mBtnLiveVideo1.setOnClickListener(this);
        mLlRootView.addView(mBtnLiveVideo1);

        // 直播间 - 冰岛vs韩国 - 延时直播间
        mBtnLiveVideoDelay1 = new Button(this);
        mBtnLiveVideoDelay1.setText("冰岛vs韩国 延时直播间");
        mBtnLiveVideoDelay1.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnLiveVideoDelay1.setLayoutParams(contentParams);
        mBtnLiveVideoDelay1.setOnClickListener(this);
        mLlRootView.addView(mBtnLiveVideoDelay1);

        // 直播间 - 卢旺达vs几内亚
        mBtnLiveVideo2 = new Button(this);
        mBtnLiveVideo2.setText("卢旺达vs几内亚");
        mBtnLiveVideo2.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnLiveVideo2.setLayoutParams(contentParams);
        mBtnLiveVideo2.setOnClickListener(this);
        mLlRootView.addView(mBtnLiveVideo2);

        // 非足球付费比赛 - 延时
        mBtnLiveVideo3 = new Button(this);
        mBtnLiveVideo3.setText("线上非足球付费比赛");
        mBtnLiveVideo3.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnLiveVideo3.setLayoutParams(contentParams);
        mBtnLiveVideo3.setOnClickListener(this);
        mLlRootView.addView(mBtnLiveVideo3);

        // Dash接口测试
        mBtnLiveSimultaneous = new Button(this);
        mBtnLiveSimultaneous.setText("Dash接口测试");
        mBtnLiveSimultaneous.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnLiveSimultaneous.setLayoutParams(contentParams);
        mBtnLiveSimultaneous.setOnClickListener(this);
        mLlRootView.addView(mBtnLiveSimultaneous);

        // P2P下载文件
        mBtnP2PDownload = new Button(this);
        mBtnP2PDownload.setText("P2P下载文件");
        mBtnP2PDownload.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnP2PDownload.setLayoutParams(contentParams);
        mBtnP2PDownload.setOnClickListener(this);
        mLlRootView.addView(mBtnP2PDownload);

        // 清除P2P下载文件
        mBtnClearP2PFile = new Button(this);
        mBtnClearP2PFile.setText("清除P2p下载文件");
        mBtnClearP2PFile.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnClearP2PFile.setLayoutParams(contentParams);
        mBtnClearP2PFile.setOnClickListener(this);
        mLlRootView.addView(mBtnClearP2PFile);

        // 自制剧
        mBtnWebisode = new Button(this);
        mBtnWebisode.setText("自制剧");
        mBtnWebisode.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnWebisode.setLayoutParams(contentParams);
        mBtnWebisode.setOnClickListener(this);
        mLlRootView.addView(mBtnWebisode);

        // 防止录屏
        mBtnScreenCapture = new Button(this);
        mBtnScreenCapture.setText("防止录屏（未录屏）");
        mBtnScreenCapture.setBackgroundResource(R.drawable.shape_white_cor8);
        mBtnScreenCapture.setLayoutParams(contentParams);
        mBtnScreenCapture.setOnClickListener(this);
        mLlRootView.addView(mBtnScreenCapture);

        // Only the string "2" and two null arguments are passed; the timer branch in onClick
        // relies on this instance existing before any click.
        mTYOperationManager = new TYPrecisionOperationManager(this, "2", null, null);

        // 创建录屏检测器
        mRecordingDetector = new ScreenRecordingDetector(this);

        // 设置监听器
        mRecordingDetector.setOnScreenRecordingListener(new ScreenRecordingDetector.OnScreenRecordingListener() {
            @Override
            public void onRecordingStarted() {
                // 处理录屏开始
                mIsScreenRecording = true;
                mBtnScreenCapture.setText("防止录屏（录屏中）");
            }

            @Override
            public void onRecordingStopped() {
                // 处理录屏结束
                mIsScreenRecording = false;
                mBtnScreenCapture.setText("防止录屏（未录屏）");
            }
        });



    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by object identity against the fields set in onCreate, so a view not
        // created here falls through every branch and nothing happens.
        if(v == mBtnPayWay){ // 支付方式
            // An empty Bundle is passed, so the dialog opens with no extra arguments.
            PayWayDialog.create(this, new Bundle());
        }
        else if(v == mBtnPayWay2){ // 请求精细化运营配置
            TYPrecisionOperationConfigRepository.getInstance().reqOperationConfigs();
        }
        else if(v == mBtnPayWay3){ // 直&点&资讯 - 详情页 - 进入页面 - 第N秒
            mTYOperationManager.startTimer();
        }
        else if(v == mBtnPayWay4){ // 单场购买
            WebViewActivity.startActivity(this, "https://m.videoapp.example/activity/lotteryNew/plActLottery_232.html");
        }
        else if(v == mBtnLiveVideo1){ // 直播间 - 冰岛vs韩国 - 普通
            // The four live-room URIs share page_key=living0, league_id=34 and league_type=1 and
            // differ in match_id, room and whether is_delay_live=1 is added; this one and the next
            // both use match 3675664, but the next uses ch_room_5 with the delay flag.
            RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=living0&match_id=3675664&league_id=34&room=ch_room_1&league_type=1");
        }
        else if(v == mBtnLiveVideoDelay1){ // 直播间 - 冰岛vs韩国 - 延时直播间
            RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=living0&match_id=3675664&league_id=34&room=ch_room_5&league_type=1&is_delay_live=1");
        }
        else if(v == mBtnLiveVideo2){ // 直播间 - 卢旺达vs几内亚
            RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=living0&match_id=3672504&league_id=34&room=ch_room_1&league_type=1" );
        }
        else if(v == mBtnLiveVideo3){ // 线上非足球付费比赛 - 延时直播间
            // Same match_id as the previous branch, but room ch_room_2 with is_delay_live=1.
            RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=living0&match_id=3672504&league_id=34&room=ch_room_2&league_type=1&is_delay_live=1");
        }
        else if(v == mBtnLiveSimultaneous){ // Dash接口测试


            // A new request and Qimo are made on every click; only the qipu id is set on the Qimo,
            // and it is passed with a null third argument, a fresh QimoDevicesDesc and two false
            // flags.
            CastM3u8Request mCastM3u8Request = new CastM3u8Request();
            Qimo qimo = new Qimo();
            qimo.setQiPuId("4847989573740800");
            mCastM3u8Request.getDlnaVideoUrl(TestCenterActivity.this, qimo, null, new QimoDevicesDesc(), false, false);
        }else if (v == mBtnP2PDownload) {
            // Uses the shared getInstance() manager rather than the downLoadGiftManager field; the
            // toast is shown once the call returns, whether or not downloading carries on after
            // it.
            NewDownLoadGiftManager.getInstance().downloadGiftWithAll();
            ToastUtil.showShortToast("开始下载");
        } else if (v == mBtnClearP2PFile) {
            // Resolves the vapGift directory under the app cache path; the toasts below then
            // report one of three outcomes: deleted, delete failed, or no such file.
            String cachePath = SSFile.getCachePath(this, "/ixsatro/vapGift/");
            File file = new File(cachePath);
            if (file.exists()) {
                if (FileUtil.deleteDirectory(file.getAbsolutePath())) {
                    ToastUtil.showShortToast("删除文件成功");
                } else {
                    ToastUtil.showShortToast("删除文件失败");
                }
            } else {
                ToastUtil.showShortToast("文件不存在");
            }
        }
        else if(v == mBtnWebisode){
            Intent intent = new Intent(this, WebisodeActivity.class);
            // WebisodeActivity receives a fixed test title under the "title" extra.
            intent.putExtra("title", "哈哈哈哈哈哈");
            startActivity(intent);
        }
        else if(v == mBtnScreenCapture){
            // Each click calls startDetection again and shows the toast; the label changes only
            // when the listener reports a start or stop.
            mRecordingDetector.startDetection();
            ToastUtil.showShortToast("开始监听录屏");
        }
    }

    public String getNameFromUrl(String url) {
        String substring = url.substring(url.lastIndexOf("/"));
        if (!TextUtils.isEmpty(substring)) {
            substring = substring.replace("/", "");
        }
        return substring;
    }
}
