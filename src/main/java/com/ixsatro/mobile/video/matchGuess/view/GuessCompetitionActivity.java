/*
 * Runs a match-guessing page made of a task and reward header, a three-tab ViewPager under a
 * collapsing app bar, and a toolbar title that appears once the bar collapses. onCreate reads the
 * s2/s3 launch parameters, binds views and listeners, asks the presenter for the task status and
 * binds the pager adapter with whatever titles holds. The presenter's success callback fills
 * titles, rebinds the adapter and fills the header, and later EventBus messages either refresh
 * only the header or jump back to the first tab. Header callbacks start an image blend, and its
 * result opens the share dialog.
 */
package com.ixsatro.mobile.video.matchGuess.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabProLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.matchGuess.adapter.GuessCompetitionTabPageAdapter;
import com.ixsatro.mobile.video.matchGuess.entity.BlendResultEntity;
import com.ixsatro.mobile.video.matchGuess.entity.GuessCompetitionHeaderEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessHeaderEventListener;
import com.ixsatro.mobile.video.matchGuess.presenter.GuessCompetitionPresenter;
import com.ixsatro.mobile.video.matchGuess.view.iview.IGuessCompetitionView;
import com.ixsatro.mobile.video.matchGuess.widges.GuessCompetitionHeader;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuessCompetitionActivity extends BaseMvpActivity<GuessCompetitionPresenter> implements IGuessCompetitionView, IGuessHeaderEventListener {
    private GuessCompetitionHeader mGuessCompetitionHeader;
    /**
     * Passed to the tab adapter and used to build the header tag, so the header receives
     * "second_104".
     */
    private String focusId = "104";
    private SlidingTabProLayout tabLayout;
    private ViewPager view_page;
    private AppBarLayout appbar;
    private GuessCompetitionTabPageAdapter tabPageAdapter;
    /**
     * Index into titles of the selected page; onPageSelected keeps it current and
     * getCurrentFragment reads it.
     */
    private int mCurIndex = 0;
    /**
     * Cached fragment of the selected tab; the app bar listener turns its pull-to-refresh on or
     * off.
     */
    private BaseFragment baseFragment;
    /**
     * Tab descriptors shared with the adapter; loadTabMenuData fills it, and each entry's type is
     * the fragment map key and the reported rseat value.
     */
    private List<ExclusiveDetailsEntity.TagsData> titles = new ArrayList<>();
    private RelativeLayout rl_root;
    private TextView tv_title;
    private RelativeLayout rl_content;
    private AspectFrameLayout fl_title;
    private ImageView iv_bg;
    /**
     * Kept only from a first-load success (not a header-only update); the rule button and showGift
     * read it and do nothing while it is null.
     */
    private GuessCompetitionHeaderEntity.GuessCompetitionHeaderBean guessCompetitionHeaderBean;
    /**
     * Stays empty until parseIntentData succeeds; for params {"s2":"a","s3":"b"} it becomes
     * "&s2=a&s3=b".
     */
    private String s2s3Param = "";
    private TextView tv_rule;

    /**
     * Starts the page without a "params" extra, so parseIntentData finds nothing to parse and
     * s2s3Param stays empty.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GuessCompetitionActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy; onEvent receives messages only
        // between the two.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_guess_competition);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // Must run before initView and bindAdapter. The adapter is built from the focusId and
        // s2s3Param fields at that point.
        parseIntentData(getIntent());
        initView();
        bindLitener();
        // bindAdapter on the next line uses titles as it is at that moment; a later success adds
        // the three tabs and calls bindAdapter again, which then takes the setTabPageData branch.
        mvpPresenter.queryTaskStatus();
        bindAdapter(titles);


    }

    /**
     * Parses only while s2s3Param is empty, so a second call keeps the first value. Any parse
     * failure is caught and leaves the field as it was, and a missing key gives the text "null",
     * e.g. "&s2=null&s3=x".
     */
    public void parseIntentData(Intent pIntent) {
        if (StringUtils.isEmpty(s2s3Param)) {
            String stringExtra = pIntent.getStringExtra("params");
            try {
                JSONObject jsonObject = JSONObject.parseObject(stringExtra);
                String s2 = jsonObject.getString("s2");
                String s3 = jsonObject.getString("s3");
                s2s3Param = "&s2=" + s2 + "&s3=" + s3;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected GuessCompetitionPresenter createPresenter() {
        return new GuessCompetitionPresenter(this);
    }

    /**
     * Runs after onCreate's status bar call, so the theme set here is the one left in effect.
     * Every view looked up here must exist before bindLitener and bindAdapter use it.
     */
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        initRefreshView(findViewById(R.id.empty_view));
        mGuessCompetitionHeader = findViewById(R.id.mGuessCompetitionHeader);
        view_page = findViewById(R.id.view_page);
        appbar = findViewById(R.id.appbar);
        tabLayout = findViewById(R.id.tabLayout);
        rl_root = findViewById(R.id.rl_root);
        tv_title = findViewById(R.id.tv_title);
        rl_content = findViewById(R.id.rl_content);
        fl_title = findViewById(R.id.fl_title);
        iv_bg = findViewById(R.id.iv_bg);
        tv_rule = findViewById(R.id.tv_rule);
    }

    private void bindLitener() {
        mGuessCompetitionHeader.setListener(this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule dialog opens only after a first-load success has stored the bean and
                // the bean carries a rule.
                if (null != guessCompetitionHeaderBean && guessCompetitionHeaderBean.getRule() != null) {
                    DialogUtil.rule(GuessCompetitionActivity.this, guessCompetitionHeaderBean.getRule().getTitle(), guessCompetitionHeaderBean.getRule().getContent(), guessCompetitionHeaderBean.getRule().getBottomText());
                }
            }
        });
        // verticalOffset is 0 when the bar is fully expanded and negative while it collapses.
        // Pull-to-refresh is allowed only at 0, so it does not compete with the scroll.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    if (null != baseFragment) {
                        baseFragment.setRefreshLayoutEnabled(true);
                    }
                } else {
                    // When no fragment is cached yet, this callback only fetches it; it is
                    // disabled on the next negative offset.
                    if (null != baseFragment) {
                        baseFragment.setRefreshLayoutEnabled(false);
                    } else {
                        baseFragment = getCurrentFragment();
                    }

                }
                // The title shows once the bar moves more than 240 px: at -241 the bar turns
                // orange with the title, at -240 it stays transparent.
                if (verticalOffset < -240) {
                    //折叠状态

                    tv_title.setText("世界杯竞猜拿好礼");
                    fl_title.setBackgroundColor(Color.parseColor("#FF4B00"));
                } else {

                    tv_title.setText("");
                    fl_title.setBackgroundColor(Color.parseColor("#00FF4B00"));//全透明窗口
                }
            }
        });
    }

    /**
     * Looks the fragment up in the adapter's map by the type of titles[mCurIndex], e.g. index 2
     * gives key "2". Returns null when there is no adapter, the map is empty, or the index is not
     * below the map size.
     */
    private BaseFragment getCurrentFragment() {
        if (tabPageAdapter == null) return null;
        HashMap<String, BaseFragment> mFragments = tabPageAdapter.mFragments;
        if (mFragments == null || mFragments.size() <= 0 || mCurIndex >= mFragments.size())
            return null;
        return mFragments.get(titles.get(mCurIndex).type);
    }

    /**
     * The first call creates the adapter, the tab image loader and the page listener; later calls
     * only pass new data to the existing adapter. Both paths re-attach the adapter, select tab 0
     * and refresh baseFragment.
     */
    private void bindAdapter(List<ExclusiveDetailsEntity.TagsData> titles) {
        if (tabPageAdapter == null) {
            tabPageAdapter = new GuessCompetitionTabPageAdapter(getSupportFragmentManager(), titles, focusId, s2s3Param);
            tabLayout.setISlidingTabImageLoader((view, res) -> GlideUtils.loadImage(this, res, view, R.mipmap.ic_exclusive_activity_tab_bg, R.mipmap.ic_exclusive_activity_tab_bg));
            view_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The index must be updated before getCurrentFragment, which reads it to pick
                    // the fragment.
                    mCurIndex = position;
                    baseFragment = getCurrentFragment();
                    uploadTabClick(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            tabPageAdapter.setTabPageData(titles, focusId, s2s3Param);
        }

        tabLayout.setVisibility(View.VISIBLE);
        view_page.setAdapter(tabPageAdapter);
        // Keeps one page on each side of the current one in memory.
        view_page.setOffscreenPageLimit(1);
        tabLayout.setViewPager(view_page);
        tabLayout.setCurrentTab(0);
        baseFragment = getCurrentFragment();
    }

    /**
     * Two modes depend on isUpdateHeader. In update mode only the header is refreshed and a null
     * bean is ignored. Otherwise a null bean shows the empty view with an orange bar and hidden
     * content, and a non-null bean stores it, adds the tabs, rebinds the adapter, loads the
     * background and fills the header.
     */
    @Override
    public void queryTaskStatusSuccess(GuessCompetitionHeaderEntity.GuessCompetitionHeaderBean mGuessCompetitionHeaderBean) {
        // isUpdateHeader is not cleared anywhere in this class, so once an UPDATE_HEADER event has
        // arrived every later success, including one after retryLoading, takes this branch.
        if (isUpdateHeader) {
            if (null != mGuessCompetitionHeaderBean) {
                mGuessCompetitionHeader.setHeaderData(mGuessCompetitionHeaderBean, "second_" + focusId);
            }
        } else {
            if (null != mGuessCompetitionHeaderBean) {
                hide();
            } else {
                showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
            }
            if (null != mGuessCompetitionHeaderBean) {
                //正常
                fl_title.setBackgroundColor(Color.parseColor("#00ffffff"));
                guessCompetitionHeaderBean = mGuessCompetitionHeaderBean;
                rl_content.setVisibility(View.VISIBLE);
                // Must run before bindAdapter so the adapter receives the three tabs.
                loadTabMenuData();

                bindAdapter(titles);
                GlideUtils.loadImage(GuessCompetitionActivity.this, mGuessCompetitionHeaderBean.getGuessPageHeadPic(), iv_bg, R.mipmap.iv_guess_list_bg, R.mipmap.iv_guess_list_bg);

                mGuessCompetitionHeader.setHeaderData(mGuessCompetitionHeaderBean, "second_" + focusId);
            } else {
                fl_title.setBackgroundColor(Color.parseColor("#FF4B00"));
                rl_content.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 加载页签数据
     */
    public void loadTabMenuData() {
        // Appends and does not clear, so each call adds three more entries. The types "0", "1" and
        // "2" are the keys getCurrentFragment uses.
        ExclusiveDetailsEntity.TagsData tagsData_all = new ExclusiveDetailsEntity.TagsData();
        tagsData_all.type = "0";
        tagsData_all.name = "今日竞猜";
        ExclusiveDetailsEntity.TagsData tagsData_yicanyu = new ExclusiveDetailsEntity.TagsData();
        tagsData_yicanyu.type = "1";
        tagsData_yicanyu.name = "已参与";
        ExclusiveDetailsEntity.TagsData tagsData_paihang = new ExclusiveDetailsEntity.TagsData();
        tagsData_paihang.type = "2";
        tagsData_paihang.name = "榜单";
        titles.add(tagsData_all);
        titles.add(tagsData_yicanyu);
        titles.add(tagsData_paihang);
    }

    /**
     * The content is hidden here, so the title and orange bar are set directly, without waiting
     * for the collapse listener.
     */
    @Override
    public void queryTaskStatusError() {
        showNewError();
        rl_content.setVisibility(View.GONE);
        tv_title.setText("世界杯竞猜拿好礼");
        fl_title.setBackgroundColor(Color.parseColor("#FF4B00"));
    }

    @Override
    public void showNetError() {
        showNewNetError();
        rl_content.setVisibility(View.GONE);
        tv_title.setText("世界杯竞猜拿好礼");
        fl_title.setBackgroundColor(Color.parseColor("#FF4B00"));
    }


    /**
     * Only a result carrying an image opens the share dialog; an empty image does nothing.
     */
    @Override
    public void blendSuccess(BlendResultEntity.BlendResultBean result) {

        if (!TextUtils.isEmpty(result.getImg())) {
            sharePic(result.getImg());
        }
    }


    /**
     * The dialog is shown right after the Glide load starts. The bitmap and the local path are
     * written into the same ShareEntity later, when the load completes, so the dialog sees them
     * only if it reads them after that point.
     */
    private void sharePic(String url) {
        ShareEntity shareInfo = new ShareEntity();
        MobclickAgent.onEvent(this, "V400_50003");
        shareInfo.setShare_icon(url);
        shareInfo.setShare_stat_type(2);
        shareInfo.setShare_url("lt:");
        shareInfo.setShare_type_sc("竞猜");
        shareInfo.setShare_type("share_type_image");


        // When the context check fails, no load starts and the dialog opens with the URL icon
        // only.
        if (GlideImageUtils.isContextValid(GuessCompetitionActivity.this)) {
            Glide.with(GuessCompetitionActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    shareInfo.bitmap = bitmap;
                    shareInfo.local_image_url = saveImage(bitmap);
                }
            });
        }
        ShareDialog.showDialog(Utils.scanForActivity(GuessCompetitionActivity.this), shareInfo);


    }

    /**
     * Writes a JPEG at quality 100 to one fixed file name, so each share overwrites the previous
     * image. It returns the absolute path, or null when the directory was missing and mkdirs
     * failed. A failed write still returns the path.
     */
    private String saveImage(Bitmap bmp) {
        String path = null;
        String fileName = "JPEG_downguessShare.jpg";
        File appDir = new File(SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/cache/shareImage"));
        if (!appDir.exists()) {
            if (appDir.mkdirs()) {
                File file = new File(appDir, fileName);
                path = file.getAbsolutePath();
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            File file = new File(appDir, fileName);
            path = file.getAbsolutePath();
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        if (!isDestroyed()) {
            if (null != mGuessCompetitionHeader) {
                mGuessCompetitionHeader.clearImage();
            }
        }

    }

    /**
     * Set by UPDATE_HEADER so that queryTaskStatusSuccess refreshes only the header and does not
     * rebuild the tabs.
     */
    boolean isUpdateHeader = false;

    /**
     * Delivered on the main thread because both cases touch views. The tag must not be null: a
     * switch on a null String throws NullPointerException, and unknown tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        String tag = messageEvent.getmTag();
        switch (tag) {
            //更新头部
            case "UPDATE_HEADER":
                isUpdateHeader = true;
                mvpPresenter.queryTaskStatus();
                break;
            //跳转到第一页
            case "GUESS_JUMP_TAB":
                if (null != tabLayout)
                    tabLayout.setCurrentTab(0);
                break;
        }
    }

    /**
     * position must be below titles.size(). For position 1 the posted string is
     * "&page=wc_guess&block=tab&rseat=1&act=3030&cont=".
     */
    private void uploadTabClick(int position) {
        if (titles != null && !titles.isEmpty()) {
            String CurrentTabData = titles.get(position).type;
            String params = "&page=wc_guess&block=tab&rseat=" + CurrentTabData + "&act=3030&cont=";
            RSDataPost.shared().addEvent(params);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 有网络的情况 点击刷新数据
     */
    @Override
    protected void retryLoading() {
        super.retryLoading();
        mvpPresenter.queryTaskStatus();
    }

    //分享上报
    @Override
    public void shareClick(GuessCompetitionHeaderEntity.GuessCompetitionHeaderBean mGuessCompetitionHeaderBean) {
        List<GuessCompetitionHeaderEntity.TaskList> data_taskList = mGuessCompetitionHeaderBean.getTaskList();
        String rewardName = "";
        String shareRewardPic = "";
        int tastId = -1;
        if (!data_taskList.isEmpty()) {
            for (int i = 0; i < data_taskList.size(); i++) {
                GuessCompetitionHeaderEntity.TaskList taskList = data_taskList.get(i);
                if (taskList.getStatus() == 1) {
                    shareRewardPic = taskList.getShareRewardPic();
                    rewardName = taskList.getRewardName();
                    tastId = taskList.getTaskId();
                } else {
                    if (i == 0) {
                        ToastUtil.showToast("您还没有获得任何奖励，要加油哦！");
                        break;
                    }
                }
            }
        }

        if (tastId != -1) {
            //不是-1,则是获得过了奖励
            mvpPresenter.blend(mGuessCompetitionHeaderBean.getNickName(), mGuessCompetitionHeaderBean.getAvatar(), 2, mGuessCompetitionHeaderBean.getGuessRightCount() + "", mGuessCompetitionHeaderBean.getGuessRightRate() + "%", shareRewardPic, rewardName);
        }
        // The share event is posted whether or not a reward was found; cont is empty when tastId
        // is -1.
        String url = "&page=wc_guess&block=prize&rseat=share&act=3030&cont=" + (tastId != -1 ? tastId : "");
        RSDataPost.shared().addEvent(url);
    }

    /**
     * position indexes the header's task list and must be in range. A task with condition 3 gives
     * the dialog text "参与竞猜获胜3场奖励". The event is still posted, with an empty cont, when the list
     * is empty, and nothing happens while the bean is null.
     */
    @Override
    public void showGift(int position) {
        if (null != guessCompetitionHeaderBean) {
            String taskId = "";
            if (!guessCompetitionHeaderBean.getTaskList().isEmpty()) {
                taskId += guessCompetitionHeaderBean.getTaskList().get(position).getTaskId();
                String openRewardPic = guessCompetitionHeaderBean.getTaskList().get(position).getOpenRewardPic();
                DialogUtil.prizeDialog(this, "参与竞猜获胜" + guessCompetitionHeaderBean.getTaskList().get(position).getCondition() + "场奖励", openRewardPic, "我知道了");
            }

            String url = "&page=wc_guess&block=prize&rseat=prize_detail&act=3030&cont=" + taskId;
            RSDataPost.shared().addEvent(url);
        }

    }

    /**
     * A failed blend takes no action, so no share dialog appears.
     */
    @Override
    public void blendError() {

    }
}
