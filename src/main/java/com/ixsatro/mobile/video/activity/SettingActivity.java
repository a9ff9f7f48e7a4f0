/*
 * Builds the settings screen in code as a scrolling column of tappable rows, each tagged with a
 * key string that onClick dispatches on. onCreate builds the views first. initData then loads the
 * stored recommendation flag into the switch, starts a background cache-size measurement and
 * appends the privacy rows. That order is required because the switch and the privacy column only
 * exist after initViews. Work done off the main thread reports back through clearCacheHandler,
 * which updates the size label and the loading dialog. The logout row is shown or hidden on every
 * resume and on a login_success event.
 */
package com.ixsatro.mobile.video.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.InfoShareListData;
import com.ixsatro.mobile.common.entity.PrivacyEquityEntity;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.presenter.SettingPresenter;
import com.ixsatro.mobile.video.activity.settings.SafetyCenterActivity;
import com.ixsatro.mobile.video.activity.view.ISettingView;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.usermodule.TYAiRecConfirmPop;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for every row and as the view handed to SettingPresenter;
 * refreshData has an empty body here.
 */
public class SettingActivity extends BaseMvpActivity<SettingPresenter> implements View.OnClickListener, ISettingView {

    /**
     * Size label inside the clear_cache row; it stays null until getRow builds that row and is
     * written only through clearCacheHandler.
     */
    private TextView tv_cache_size;
    private SSTitleBar ss_title_bar;
    private FrameLayout logoffTV;
    /**
     * Switch that mirrors the IS_AI_REC preference; getRow creates it once, in its ai_rec branch.
     */
    private Switch ai_rec_check;

    private FrameLayout rootLayout;
    /**
     * Placeholder column filled by addPrivacyData, placed between the security center row and the
     * logout row.
     */
    private LinearLayout privacyColumn;
    /**
     * Privacy entries in display order; clickEquityItem searches it by type to find the title and
     * link for a tapped row.
     */
    private List<PrivacyEquityEntity> equityList;

    private String oldUserId;
    private String infoShareUrl;
    private String infoShareTitle;

    // 刷新缓存大小
    private final int MSG_CACHE_SIZE = 100;
    /**
     * START shows the dialog and begins deletion, and END dismisses it and resets the label.
     * MSG_CACHE_SIZE carries the formatted size in its Bundle under "cacheFileSizes".
     */
    private static final int HANDLE_CLEAR_CACHE_START = 9;
    private static final int HANDLE_CLEAR_CACHE_END = 10;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity
     * (the main thread). Background threads post here so that only this handler touches views.
     */
    private Handler clearCacheHandler = new Handler() {
        // Holds the loading dialog from the START message until the END message dismisses it.
        private Dialog dialog;

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case HANDLE_CLEAR_CACHE_START:
                    // The dialog is shown before cacheClear hands deletion to a worker thread, so
                    // it stays up for the whole deletion.
                    dialog = DialogUtil.createLoadingPage(SettingActivity.this, "正在清除缓存");
                    dialog.show();
                    cacheClear();
                    break;
                case HANDLE_CLEAR_CACHE_END:
                    if(dialog!=null)
                        dialog.dismiss();
                    // The label is set straight to "0K" rather than measuring the folder again.
                    tv_cache_size.setText("0K");
                    ToastUtil.showCommonToast(Toast.LENGTH_SHORT, getString(R.string.clear_cache2));
                    break;
                case MSG_CACHE_SIZE:
                    if (msg.getData() == null) {
                        return;
                    }
                    // The key must match the one put by startMeasureCacheSizeThread, or the label
                    // is set to null text.
                    String size = msg.getData().getString("cacheFileSizes");
                    tv_cache_size.setText(size);
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The whole screen is built in code on this root frame; no layout resource is inflated.
        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(RSEngine.getParentSize());
        rootLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
        setContentView(rootLayout);
        // Registration is needed for event() to receive login_success; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Must run before initData, which dereferences ai_rec_check and privacyColumn that are
        // created here.
        initViews();
        initData();
        page = "my.setting";
    }

    @Override
    public void refreshData() {
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    /**
     * Stacks the title bar over a scroll view. The scroll view holds the fixed rows, the empty
     * privacy column, the hidden logout row and a spacer, in that order.
     */
    private void initViews() {
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(contentLayout);

        ss_title_bar = new SSTitleBar(this);
        ss_title_bar.setTitleText(getResources().getString(R.string.user_set));
        contentLayout.addView(ss_title_bar);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setLayoutParams(RSEngine.getLinearParentSize());
        contentLayout.addView(scrollView);

        LinearLayout columnLayout = new LinearLayout(this);
        columnLayout.setLayoutParams(RSEngine.getLinearContentSize());
        columnLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(columnLayout);


        // The getRow arguments are title, subtitle, tag key, row height, top margin and divider
        // flag. All sizes use the design units of the 750-wide row.
        columnLayout.addView(getRow("账号与安全", "", "account_safe", 120, 0, false));

        // 播放设置
        columnLayout.addView(getRow("播放设置", "", "video_setting", 120, 14, true));
        columnLayout.addView(getRow("清除缓存", "", "clear_cache", 120, 0, false));
        // This row is 158 tall instead of 120 so the subtitle line fits under the title.
        columnLayout.addView(getRow("个性化推荐", "开启后，我们将根据您的喜好与习惯推送资讯与视频", "ai_rec", 158, 14, false));
        columnLayout.addView(getRow("意见反馈", "", "feed_back", 120, 14, true));
        columnLayout.addView(getRow("关于我们", "", "about_us", 120, 0, true));
        columnLayout.addView(getRow("安全中心", "", "remove_user", 120, 0, false));

        privacyColumn = new LinearLayout(this);
        privacyColumn.setLayoutParams(RSEngine.getLinearContentSize());
        privacyColumn.setOrientation(LinearLayout.VERTICAL);
        columnLayout.addView(privacyColumn);

        // The logout row is 110 tall and starts hidden; showLoginItem reveals it for a logged-in
        // user.
        logoffTV = getRow("退出登录", "", "log_out", 110, 14, false);
        logoffTV.setVisibility(View.GONE);
        columnLayout.addView(logoffTV);
        // Spacer row: height 0 with top margin 100 leaves bottom space, and its empty tag matches
        // no branch in onClick.
        columnLayout.addView(getRow("", "", "", 0, 100, false));
    }

    /**
     * Returns a white row whose tag is value, so onClick can tell the rows apart. The accessory
     * depends on value: an arrow for navigation rows, the size label for clear_cache, the switch
     * for ai_rec and nothing for test_center.
     */
    private FrameLayout getRow(String title, String subTitle, String value, int height, int paddingTop, boolean showLineView) {
        FrameLayout rowLayout = new FrameLayout(this);
        rowLayout.setTag(value);
        rowLayout.setBackgroundColor(Color.WHITE);
        rowLayout.setOnClickListener(this);
        rowLayout.setLayoutParams(RSEngine.getLinearFrame(0, paddingTop, 750, height));

        // log_out gets only a centered label and returns here, so it never gets a divider even
        // when showLineView is true.
        if (value.equalsIgnoreCase("log_out")) {
            TextView label = RSUIFactory.textView(
                    SettingActivity.this,
                    new RSRect(200, 40, 350, 40),
                    title,
                    TYFont.shared().regular,
                    28,
                    Color.parseColor("#000000")
            );
            label.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            rowLayout.addView(label);
            return rowLayout;
        } else {
            TextView label = RSUIFactory.textView(
                    SettingActivity.this,
                    null,
                    title,
                    TYFont.shared().regular,
                    28,
                    Color.parseColor("#000000")
            );
            label.setLayoutParams(RSEngine.getContentSize(40, 24, true));
            rowLayout.addView(label);
            if (!TextUtils.isEmpty(subTitle)) {
                TextView label1 = RSUIFactory.textView(
                        SettingActivity.this,
                        null,
                        subTitle,
                        TYFont.shared().regular,
                        24,
                        Color.parseColor("#999999")
                );
                // The subtitle uses 84 in place of the title's 40, placing it lower in the row.
                label1.setLayoutParams(RSEngine.getContentSize(84, 24, true));
                rowLayout.addView(label1);
            }


            if (value.equalsIgnoreCase("account_safe")) {
                ImageView imageView = RSUIFactory.image(this, new RSRect(702, 48, 24, 24), "", R.drawable.ty_setting_arrow);
                rowLayout.addView(imageView);

            } else if (value.equalsIgnoreCase("dlna_helper")) {
                ImageView imageView = RSUIFactory.image(this, new RSRect(702, 48, 24, 24), "", R.drawable.ty_setting_arrow);
                rowLayout.addView(imageView);

            } else if (value.equalsIgnoreCase("video_setting")) {
                ImageView imageView = RSUIFactory.image(this, new RSRect(702, 48, 24, 24), "", R.drawable.ty_setting_arrow);
                rowLayout.addView(imageView);
            } else if (value.equalsIgnoreCase("clear_cache")) {
                // The null check means only the first clear_cache row built gets the label; any
                // later one would have none.
                if (tv_cache_size == null) {
                    tv_cache_size = RSUIFactory.textView(this, new RSRect(426, 44, 300, 34, true), "", TYFont.shared().regular, 24, Color.parseColor("#999999"));
                    tv_cache_size.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_END);
                    rowLayout.addView(tv_cache_size);
                }
            } else if (value.equalsIgnoreCase("ai_rec")) {
                if (ai_rec_check == null) {
                    ai_rec_check = new Switch(this);
                    ai_rec_check.setLayoutParams(RSEngine.getFrame(626, 60, 100, 49 , true));
                    // Turning the switch on saves true at once and posts OPEN_AI_REC on both event
                    // types. Turning it off saves nothing here; it opens the confirm pop instead.
                    // initData's setChecked(true) on a previously unchecked switch also enters
                    // this branch, posting OPEN_AI_REC again on start.
                    ai_rec_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if(isChecked) {
                            SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_AI_REC, true);
                            EventBus.getDefault().post(new MessageEvent("OPEN_AI_REC", 0));
                            EventBus.getDefault().post(new PEMessageEvent("OPEN_AI_REC", 0));
                        }
                        else
                            showAiRecPop();
                    });
                    // A tap on a CompoundButton toggles the state before onClick fires, so
                    // isChecked is the new state: "1" is reported when turned on, "0" when turned
                    // off.
                    ai_rec_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(ai_rec_check.isChecked())
                                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","tuijiankaiguan", "1");
                            else
                                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","tuijiankaiguan", "0");
                        }
                    });
                    rowLayout.addView(ai_rec_check);
                }
            } else if (value.equalsIgnoreCase("feed_back")) {
                ImageView imageView = RSUIFactory.image(this, new RSRect(702, 48, 24, 24), "", R.drawable.ty_setting_arrow);
                rowLayout.addView(imageView);
            } else if (value.equalsIgnoreCase("about_us")) {
                ImageView imageView = RSUIFactory.image(this, new RSRect(702, 48, 24, 24), "", R.drawable.ty_setting_arrow);
                rowLayout.addView(imageView);
            } else if (value.equalsIgnoreCase("remove_user")) {
                ImageView imageView = RSUIFactory.image(this, new RSRect(702, 48, 24, 24), "", R.drawable.ty_setting_arrow);
                rowLayout.addView(imageView);
            } else if (value.equalsIgnoreCase("test_center")) {

            } else if (value.equalsIgnoreCase("privacy_policy")) {
                ImageView imageView = RSUIFactory.image(this, new RSRect(702, 48, 24, 24), "", R.drawable.ty_setting_arrow);
                rowLayout.addView(imageView);

            } else if (value.equalsIgnoreCase("info_collect")) {
                ImageView imageView = RSUIFactory.image(this, new RSRect(702, 48, 24, 24), "", R.drawable.ty_setting_arrow);
                rowLayout.addView(imageView);
            } else if (value.equalsIgnoreCase("info_share")) {
                ImageView imageView = RSUIFactory.image(this, new RSRect(702, 48, 24, 24), "", R.drawable.ty_setting_arrow);
                rowLayout.addView(imageView);
            }
        }
        // The divider sits at y 119, the last unit of a 120-high row.
        if (showLineView) {
            View lineView = new View(this);
            lineView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            lineView.setLayoutParams(RSEngine.getFrame(24, 119, 702, 1, true));
            rowLayout.addView(lineView);
        }
        return rowLayout;
    }
    
    /**
     * Always adds privacy_policy and info_collect entries, using the app-wide beans when they have
     * a title and built-in defaults otherwise. info_share is added only when stored JSON exists
     * and parses. Rows are then built: the first gets a top margin of 14 and a divider, middle
     * ones a divider, the last none. With three entries, row 0 has margin 14 and a divider, row 1
     * a divider, and row 2 neither.
     */
    private void addPrivacyData() {
        equityList = new ArrayList<>();
        if (SSApplication.memberPrivacyBean != null && !TextUtils.isEmpty(SSApplication.memberPrivacyBean.getTitle())) {
            PrivacyEquityEntity privacyEquityEntity = new PrivacyEquityEntity();
            privacyEquityEntity.setTitle(SSApplication.memberPrivacyBean.getTitle());
            privacyEquityEntity.setH5(SSApplication.memberPrivacyBean.getH5());
            privacyEquityEntity.setType("privacy_policy");
            equityList.add(privacyEquityEntity);
        } else {
            PrivacyEquityEntity privacyEquityEntity = new PrivacyEquityEntity();
            privacyEquityEntity.setTitle("示例体育隐私政策");
            privacyEquityEntity.setH5("https://sports.example/public/static/html/privacy.html");
            privacyEquityEntity.setType("privacy_policy");
            equityList.add(privacyEquityEntity);
        }
        if (SSApplication.infoCollectList != null && !TextUtils.isEmpty(SSApplication.infoCollectList.getTitle())) {
            PrivacyEquityEntity privacyEquityEntity = new PrivacyEquityEntity();
            privacyEquityEntity.setTitle(SSApplication.infoCollectList.getTitle());
            privacyEquityEntity.setH5(SSApplication.infoCollectList.getUrl());
            privacyEquityEntity.setType("info_collect");
            equityList.add(privacyEquityEntity);

        } else {
            PrivacyEquityEntity privacyEquityEntity = new PrivacyEquityEntity();
            privacyEquityEntity.setTitle("信息收集清单");
            privacyEquityEntity.setH5("xytynew://event?page_key=h5&title=信息收集清单&url=https%3A%2F%2Fm.sports.example%2Fh5App%2FuserInfoColl.html&need_login=1");
            privacyEquityEntity.setType("info_collect");
            equityList.add(privacyEquityEntity);
        }

        // The info share entry comes from JSON kept in preferences rather than from an application
        // field.
        String infoShareJson = SSPreference.getInstance().getString(SSPreference.PrefID.INFORMATION_SHARE_LIST);
        if (!TextUtils.isEmpty(infoShareJson)) {
            InfoShareListData infoShareListData = new Gson().fromJson(infoShareJson, InfoShareListData.class);
            if (infoShareListData != null) {
                PrivacyEquityEntity entity = new PrivacyEquityEntity();
                String title = infoShareListData.getTitle();
                // Falls back to the string resource when the stored title is empty.
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.information_share_list);
                }
                entity.setTitle(title);
                // The URL may be empty, in which case clickEquityItem does nothing for this row.
                entity.setH5(infoShareListData.getUrl());
                entity.setType("info_share");
                equityList.add(entity);
            }
        }

        if (!CommonUtils.isListEmpty(equityList)) {
            for (int i = 0; i < equityList.size(); i++) {
                if (i == 0) {
                    privacyColumn.addView(getRow(equityList.get(i).getTitle(), "", equityList.get(i).getType(), 120, 14, true));
                } else if (i == equityList.size() - 1) {
                    privacyColumn.addView(getRow(equityList.get(i).getTitle(), "", equityList.get(i).getType(), 120, 0, false));
                } else {
                    privacyColumn.addView(getRow(equityList.get(i).getTitle(), "", equityList.get(i).getType(), 120, 0, true));
                }
            }
        }
    }

    private void initData() {
        // Setting the state here runs the checked-change listener, so a stored true re-saves true
        // and reposts OPEN_AI_REC.
        if(SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC))
            ai_rec_check.setChecked(true);
        else
            ai_rec_check.setChecked(false);

        // Measuring runs on its own thread; the result reaches the label through MSG_CACHE_SIZE.
        startMeasureCacheSizeThread();
        addPrivacyData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so the logout row appears after returning from a login
        // started on this screen.
        showLoginItem();
        checkNetStatus();
    }

    private void showLoginItem() {
        if (!LoginUtils.isLogin()) {
            logoffTV.setVisibility(View.GONE);
        } else {
            logoffTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the row's tag, ignoring case. wifi_auto_play, ai_rec and test_center have
     * empty branches, so a tap on the ai_rec row does nothing and only the switch reacts. Any
     * exception thrown while handling a tap is caught and ignored, which leaves the screen as it
     * was.
     */
    @Override
    public void onClick(View v) {
        try {
            String tag = v.getTag().toString();
            if (tag.equalsIgnoreCase("account_safe")) {
                // The account screen opens only when Utils.jumpLogin returns false; the report is
                // sent in both cases.
                if (!Utils.jumpLogin(this)) {
                    IntentUtils.startMyAccountActivity(SettingActivity.this);
                }
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","anquan");
            } else if (tag.equalsIgnoreCase("dlna_helper")) {
                IntentUtils.startMyDlnaHelpActivity(SettingActivity.this);
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","touping");
            } else if (tag.equalsIgnoreCase("wifi_auto_play")) {
            } else if (tag.equalsIgnoreCase("ai_rec")) {
            } else if (tag.equalsIgnoreCase("clear_cache")) {
                // Clearing starts only on confirm, by posting START to clearCacheHandler, which
                // shows the dialog and calls cacheClear.
                DialogUtil.confirmNew(SettingActivity.this, getString(R.string.clear_cache), getString(R.string.sure), () -> {
                    clearCacheHandler.sendEmptyMessage(HANDLE_CLEAR_CACHE_START);
                    IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","huancun");
                }, getString(R.string.cancel), null);
            } else if (tag.equalsIgnoreCase("feed_back")) {
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","yijian");
                IntentUtils.startSuggestActivity(this);
            } else if (tag.equalsIgnoreCase("about_us")) {
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","guanyu");
                IntentUtils.startMyAboutActivity(this);
            } else if (tag.equalsIgnoreCase("remove_user")) {
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","security", "1");
                // Adds page parameters naming this page and the security entry before starting the
                // security center.
                Intent intent = IxsaTroReportParamUtils.addPageParams(new Intent(SettingActivity.this, SafetyCenterActivity.class), "my.setting", "security");
                startActivity(intent);
            } else if (tag.equalsIgnoreCase("test_center")) {
            } else if (tag.equalsIgnoreCase("log_out")) {
                // 注销
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","sign_out");
                // Logout clears cookies and stored user info, then tells other components through
                // both a local broadcast and an EventBus "user_logout" event. It then clears the
                // recommendation factory and the report uid, logs out, and closes this screen.
                clearCookie();
                SSPreference.getInstance().deleteUserInfo();
                LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(new Intent("user_logout"));
                EventBus.getDefault().post(new MessageEvent("user_logout", 0));
                TYRFactory.clear();
                IxsaTroReportUtils.clearUid();
                LoginUtils.logout();
                finish();
            } else if (tag.equalsIgnoreCase("privacy_policy")) {
                clickEquityItem("privacy_policy");
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","privacy_policy");
            } else if (tag.equalsIgnoreCase("info_collect")) {
                clickEquityItem("info_collect");
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","info_collect");
            } else if (tag.equalsIgnoreCase("info_share")) {
                clickEquityItem("info_share");
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","info_share");
            } else if (tag.equalsIgnoreCase("video_setting")) {
                // 播放设置
                startActivity(new Intent(this, VideoSettingActivity.class));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Acts on the first entry whose type matches and ignores later duplicates. An empty URL does
     * nothing. info_collect asks a logged-out user to log in and stops there. Links starting with
     * "http" open in the protocol page with the entry's title; any other link, such as the default
     * info_collect custom-scheme link, goes to BaseViewUtils.intentToJumpUri.
     */
    private void clickEquityItem(String type) {
        if (!CommonUtils.isListEmpty(equityList)) {
            for (int i = 0; i < equityList.size(); i++) {
                PrivacyEquityEntity entity = equityList.get(i);
                if (entity == null || !type.equals(entity.getType())) {
                    continue;
                }
                String url = entity.getH5();
                if (!TextUtils.isEmpty(url)) {
                    if (type.equals("info_collect") && !LoginUtils.isLogin()) {
                        LoginUtils.login(SettingActivity.this);
                        return;
                    }

                    if (url.startsWith("http")) {
                        IntentUtils.startProtocolActivity(SettingActivity.this, entity.getTitle(), url);
                        return;
                    }
                    BaseViewUtils.intentToJumpUri(this, url);
                }

                break;
            }
        }
    }

    /**
     * Deletes both cache directories on the common worker thread. END is queued with a 1000 ms
     * delay, so the dialog stays up at least about a second, and ACache is cleared after that
     * message is queued.
     */
    private void cacheClear() {
        Dispatcher.runOnCommonThread(() -> {
            SSFile.delete(new File(Utils.getCacheFilePath(SettingActivity.this)));
            SSFile.delete(new File(SSFile.getCacheDirPath(SettingActivity.this)));
            // onDestroy sets the handler to null, so deletion that finishes after the screen is
            // gone posts nothing.
            if(clearCacheHandler!=null)
                clearCacheHandler.sendEmptyMessageDelayed(HANDLE_CLEAR_CACHE_END,1000);
            ACache.get(SSApplication.getInstance().getApplicationContext()).clear();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped and the handler set to null, so background threads that
        // check for null stop reporting back.
        EventBus.getDefault().unregister(this);
        if(clearCacheHandler!=null) {
            clearCacheHandler.removeMessages(HANDLE_CLEAR_CACHE_START);
            clearCacheHandler.removeMessages(HANDLE_CLEAR_CACHE_END);
            clearCacheHandler.removeMessages(MSG_CACHE_SIZE);
            clearCacheHandler = null;
        }
    }

    // 清除cookie
    private void clearCookie() {
        // Removes every cookie held by the WebView CookieManager, so web pages opened later carry
        // no session cookie.
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * 启动测量缓存文件大小线程
     */
    private void startMeasureCacheSizeThread() {
        // A plain thread measures the folder. If the cache directory is missing, no message is
        // sent and the size label stays empty.
        new Thread(() -> {
            String fileDir = SSFile.getCacheDirPath(SettingActivity.this);
            if (!new File(fileDir).exists()) {
                return;
            }

            long fileSize = SSFile.getFileSize(fileDir);
            String cacheFileSize = SSFile.getFormatSize(fileSize);

            // Message.obtain takes a message from the system pool instead of allocating a new one.
            Message msg = Message.obtain();
            msg.what = MSG_CACHE_SIZE;
            Bundle data = new Bundle();
            data.putString("cacheFileSizes",cacheFileSize);
            msg.setData(data);
            if(clearCacheHandler!=null)
                clearCacheHandler.sendMessage(msg);
        }).start();
    }

    /**
     * Has three outcomes. Continue on calls setChecked(true), which re-enters the switch listener,
     * saving true and posting OPEN_AI_REC again. Force off saves false and posts CLOSE_AI_REC on
     * both event types. Suggestion opens the feedback screen without writing the preference.
     */
    private void showAiRecPop() {
        TYAiRecConfirmPop pop = new TYAiRecConfirmPop(this);
        pop.setOnAiRecConfirmListener(new TYAiRecConfirmPop.AiRecConfirmInterface() {
            @Override
            public void onContineOn() {
                ai_rec_check.setChecked(true);
            }

            @Override
            public void onForceOff() {
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_AI_REC, false);
                EventBus.getDefault().post(new MessageEvent("CLOSE_AI_REC", 0));
                EventBus.getDefault().post(new PEMessageEvent("CLOSE_AI_REC", 0));
            }

            @Override
            public void toSuggestion() {
                IntentUtils.startSuggestActivity(SettingActivity.this);
            }
        });
        pop.show();
    }

    /**
     * Delivered on the main thread; only login_success is handled, and any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        String mTag = event.getmTag();
        switch (mTag) {
            case "login_success":
                showLoginItem();
                break;
        }
    }
}
