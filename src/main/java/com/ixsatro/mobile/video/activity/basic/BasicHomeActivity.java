/*
 * Builds the reduced-function home screen and the consent flow that leads from it into the full
 * app. onCreate builds the views, loads cached dialog text from SSPreference and may show a daily
 * prompt. The four text fields are filled either from that cache or from a BASIC_HOME_AGREE_MSG
 * EventBus event, which also writes them back to the cache. When the user accepts the agreement
 * dialog, agreementSuccess stores the consent flags, re-runs SDK setup and moves on to
 * StartActivity. The back key needs two presses within 1.5 seconds to exit.
 */
package com.ixsatro.mobile.video.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.StartActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.hwattribution.HWAttribution;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.v2.ModuleManager;

public class BasicHomeActivity extends BaseActivity {
    /**
     * Header view; created in initView and shifted upward by top when the status bar is short.
     */
    private AspectFrameLayout nav;
    /**
     * Vertical offset of the header, always zero or negative after initView clamps it.
     */
    private int top;
    /**
     * Title and body of the large agreement dialog; empty until filled from the cache or an event,
     * and an empty body makes the full-mode button show a network toast instead.
     */
    private String dialogTitle = "";
    private String dialogContent = "";

    //弹窗
    String popTitle = "";
    String popContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page name passed with every report call from this screen.
        page = "basefunction";
        // Registered before any event can arrive and unregistered in onDestroy, so event() can
        // update the dialog text while the screen is alive.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_basic_home);
        initView();
        // Must run after initView and before the check below, because the check reads the
        // popContent this call fills in.
        getCacheDialogData();//从缓存获取小弹窗文案
        if (!TextUtils.isEmpty(popContent)) {//弹窗文案不为空 弹窗
            toShowDialog();
        }
    }

    private LinearLayout ll_root;

    private void initView() {

        ll_root = findViewById(R.id.ll_root);

        //header
        nav = new AspectFrameLayout(this);
        nav.setStatusHeightPadding(false);//设置false，不增加statusTop的高度
        // The status bar height is converted to pixels, then 88 is subtracted (186 - 274). For
        // example a converted height of 40 gives -48, which moves the 200-tall header up by 48. A
        // height of 100 gives 12, which the clamp below turns into 0, so the header is never
        // pushed down.
        top = RSScreenUtils.DIP_TO_SCREEN_PX(nav.getStatuBarHeight()) + 186 - 274;
        if (top > 0) {
            top = 0;
        }

        // Coordinates here and in the other RSRect calls are in the units RSEngine.getFrame and
        // RSUIFactory expect.
        nav.setLayoutParams(RSEngine.getFrame(new RSRect(0, top, 750, 200)));//设置nav的高度为200
        nav.setBackgroundResource(R.mipmap.ic_basic_home_header_bg);
        ll_root.addView(nav);

        FrameLayout headerLayout = new FrameLayout(this);
        // Title row placed 126 units down inside the header, so it stays at a fixed place within
        // the header whatever top is.
        headerLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 126, 750, 60)));

        ImageView close = RSUIFactory.image(this, new RSRect(28, 5, 50, 50), "", R.drawable.ty_f_left_icon);
        headerLayout.addView(close);

        ImageView header = RSUIFactory.image(this, new RSRect(272, 12, 208, 36), "", R.mipmap.ic_basic_home_title);
        headerLayout.addView(header);

        nav.addView(headerLayout);


        //icon tap
        basicHomeTap = new BasicHomeTap(this);
        LinearLayout.LayoutParams tap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the tab view take the space left over by the header and the 180-unit
        // bottom area.
        tap.weight = 1;
        basicHomeTap.setLayoutParams(tap);
        ll_root.addView(basicHomeTap);

        //底部区域
        LinearLayout bottomArea = new LinearLayout(this);
        LinearLayout.LayoutParams bottomAreaLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(180));
        bottomAreaLayout.gravity = Gravity.CENTER;
        bottomArea.setLayoutParams(bottomAreaLayout);
        bottomArea.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ll_root.addView(bottomArea);


        CardView card = new CardView(this);
        card.setLayoutParams(RSEngine.getFrame(new RSRect(24, 32, 702, 92)));
        card.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        bottomArea.addView(card);

        // Created with empty text; the label, color and single-line setting are applied below.
        TextView goFull = RSUIFactory.textView(this, null, "", TYFont.shared().regular, 32, Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams goFullLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        goFullLayout.gravity = Gravity.CENTER;
        goFull.setLayoutParams(goFullLayout);
        goFull.setBackgroundColor(Color.parseColor("#03B90E"));
        goFull.setSingleLine();
        goFull.setText("进入全部功能模式");
        goFull.setGravity(Gravity.CENTER);
        card.addView(goFull);

        goFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IxsaTroReportUtils.reportCommonEvent(mParams, page, "fullfunction", "1");
                // The dialog text arrives through the cache or an event; if neither has filled it,
                // only a toast is shown.
                if (!TextUtils.isEmpty(dialogContent)) {//如果不为空就弹框,否则提示网络异常
                    showAgreementDialog(dialogTitle, dialogContent);
                } else {
                    ToastUtil.showShortToast("网络开了小差，请检查网络设置");
                }
            }
        });
    }

    //底部大弹窗
    public void showAgreementDialog(String title, String content) {
        // DialogUtil.dialog is a shared static, so any dialog already showing is closed first and
        // at most one is open.
        if (DialogUtil.dialog != null && DialogUtil.dialog.isShowing()) {
            DialogUtil.dialog.dismiss();
        }
        IxsaTroReportUtils.pageTabShow(mParams, page, "license", "");
        // Accept reports "2" and then calls agreementSuccess; decline only reports "1".
        DialogUtil.startAgreementDialog(this, title, content, "", "同意并继续"
                , new Runnable() {
                    @Override
                    public void run() {
                        IxsaTroReportUtils.reportCommonEvent(mParams, page, "license", "2");
                        agreementSuccess();
                    }
                }, "不同意", new Runnable() {
                    @Override
                    public void run() {
                        IxsaTroReportUtils.reportCommonEvent(mParams, page, "license", "1");
                    }
                }
        );
    }

    /**
     * 用户点击同意
     */
    public void agreementSuccess() {
        // The flags are written before the try block, so consent is recorded even if the SDK setup
        // below throws.
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG, "false");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_FROM_BASIC, "true");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_FRIST_START, "false");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        // Each exception from the SDK setup calls is caught and printed, so the move to
        // StartActivity below still happens.
        try {
            //对所有依赖隐私协议的SDK重刷
            SSApplication.mSSAphoneApp.reInit();

            initDfp(this);

            BaseHttpRequest.requestMobileAppKey();
            UploadUtil.getInstance().uploadAppStart("", "0");
            HWAttribution.shared().checkAttribution(SSApplication.mSSAphoneApp.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Leaves this screen for StartActivity and finishes it, so back does not return here.
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns early when AgreeMentChecker.check() is false; otherwise asks the fingerprint module
     * for a cached value or a new request.
     */
    private void initDfp(Context context) {
        if (!AgreeMentChecker.check()) {
            return;
        }
        getFingerPrintModule().getCachedDfpOrDoRequest(null);
    }

    private IFingerPrintApi getFingerPrintModule() {
        // Looks up the module by the key "fingerprint" through ModuleManager.
        return ModuleManager.getModule("fingerprint", IFingerPrintApi.class);
    }

    /**
     * Created in initView; onResume and onPause forward visibility changes to it, so initView must
     * run before them.
     */
    BasicHomeTap basicHomeTap;

    @Override
    protected void onResume() {
        super.onResume();
        basicHomeTap.onViewMoveIn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        basicHomeTap.onViewMoveOut();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes to onBack, which always returns true, so the default back handling
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private long mBackTime;

    protected boolean onBack() {
        long currentTime = System.currentTimeMillis();
        // mBackTime starts at 0, so the first press always shows the toast. A press at 1000 ms
        // followed by one at 2200 ms differs by 1200, which is under 1500, so finishAll runs.
        if (currentTime - mBackTime < 1500) {
            finishAll();
        } else {
            ToastUtil.showToast("再按一次退出爱奇艺体育");
        }
        // Updated on every press, so each press begins a new 1.5-second window.
        mBackTime = currentTime;
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can update fields and show dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        String tag = event.getmTag();
        switch (tag) {
            case "close_basic_home"://关闭基础功能页
                finish();
                break;
            case "BASIC_HOME_AGREE_MSG"://刷新弹窗数据
                try {
                    // A payload that is not a JSONObject throws here; the catch below ignores it
                    // and leaves the fields as they were.
                    JSONObject obj = (JSONObject) event.getObj();
                    if (obj != null) {
                        JSONObject popJa = RSEngine.getJObj(obj, "enterFullPopText");
                        JSONObject bigJa = RSEngine.getJObj(obj, "enterFullBigText");

                        //大弹窗内容
                        if (bigJa != null) {
                            dialogTitle = RSEngine.getString(bigJa, "title");
                            dialogContent = RSEngine.getString(bigJa, "content");
                        }

                        if (popJa != null) {
                            //弹框
                            popTitle = RSEngine.getString(popJa, "title");
                            popContent = RSEngine.getString(popJa, "content");
                        }

                        // Saved under the keys popJa and bigJa, the same keys getCacheDialogData
                        // reads on the next launch.
                        JSONObject jObj = new JSONObject();
                        jObj.put("popJa", popJa);
                        jObj.put("bigJa", bigJa);
                        //保存json
                        SSPreference.getInstance().putString("BASIC_AGREEMENT_MSG", jObj.toString());
                        // A new payload may show the prompt right away, subject to the once-a-day
                        // rule in toShowDialog.
                        toShowDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //判断弹框是否需要弹出
    public void toShowDialog() {
        try {
            // The stored flag has the form "<millis> <boolean>". When no flag is stored, this
            // method shows nothing.
            String flag = SSPreference.getInstance().getString(SSPreference.PrefID.BASIC_HOME_HAS_SHOW_DIALOG);
            if (!TextUtils.isEmpty(flag)) {
                // Index 0 holds the time of the last prompt and index 1 whether it was shown; a
                // malformed value throws and is caught, so nothing is shown.
                String s[] = flag.split(" ");
                boolean isSameDay = TimeUtils.isSameDay(Long.parseLong(s[0]), System.currentTimeMillis());
                // A prompt from an earlier day is always shown again; on the same day it is shown
                // only if the stored boolean is false.
                if (isSameDay) {//今天
                    boolean hasShow = Boolean.parseBoolean(s[1]);
                    if (!hasShow) {//今天尚未弹窗
                        showFirstAgreementDialog();
                    }
                } else {
                    showFirstAgreementDialog();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //弹出第一个弹窗
    public void showFirstAgreementDialog() {
        try {
            // Stores the current time with true before the dialog opens, so toShowDialog will not
            // show it again today even if opening fails.
            String flag = System.currentTimeMillis() + " " + true;
            SSPreference.getInstance().putString(SSPreference.PrefID.BASIC_HOME_HAS_SHOW_DIALOG, flag);

            if (DialogUtil.dialog != null && DialogUtil.dialog.isShowing()) {
                DialogUtil.dialog.dismiss();
            }
            IxsaTroReportUtils.pageTabShow(mParams, page, "alert", "1");
            //弹窗
            if (!TextUtils.isEmpty(popContent)) {
                DialogUtil.basicMsgDialog(this, popTitle, popContent, "", "进入全部功能页面",
                        new Runnable() {
                            @Override
                            public void run() {
                                IxsaTroReportUtils.reportCommonEvent(mParams, page, "alert", "1");
                                IxsaTroReportUtils.pageTabShow(mParams, page, "license", "1");
                                // The prompt's button opens the large agreement dialog with the
                                // current dialogTitle and dialogContent.
                                DialogUtil.startAgreementDialog(BasicHomeActivity.this, dialogTitle, dialogContent, "", "同意并继续"
                                        , new Runnable() {
                                            @Override
                                            public void run() {
                                                // Here agreementSuccess runs before the report call,
                                                // the reverse of the order in showAgreementDialog.
                                                agreementSuccess();
                                                IxsaTroReportUtils.reportCommonEvent(mParams, page, "license", "2");
                                            }
                                        }, "不同意", new Runnable() {
                                            @Override
                                            public void run() {
                                                IxsaTroReportUtils.reportCommonEvent(mParams, page, "license", "1");
                                            }
                                        }
                                );
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                //关闭弹框
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //从缓存中取出弹框信息
    private void getCacheDialogData() {
        try {
            //取出缓存
            String json = SSPreference.getInstance().getString("BASIC_AGREEMENT_MSG");
            if (!TextUtils.isEmpty(json)) {
                // Malformed JSON throws here and is caught, so the fields stay empty and onCreate
                // shows no prompt.
                JSONObject jObj = new JSONObject(json);

                JSONObject popJa = RSEngine.getJObj(jObj, "popJa");
                JSONObject bigJa = RSEngine.getJObj(jObj, "bigJa");
                //弹框缓存
                popTitle = RSEngine.getString(popJa, "title");
                popContent = RSEngine.getString(popJa, "content");

                //大弹窗缓存
                dialogTitle = RSEngine.getString(bigJa, "title");
                dialogContent = RSEngine.getString(bigJa, "content");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
