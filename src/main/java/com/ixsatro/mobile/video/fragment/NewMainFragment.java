/*
 * Hosts the home screen's channel tabs. It builds a ViewPager of per-channel child fragments from
 * the app-wide channel configuration, keeps a SlidingTabLayout in step with it, and reports
 * channel views and switches. The tab list is rebuilt from the recommended list followed by the
 * edit list each time refreshTab runs: first in onActivityCreated, and again when the channel
 * manager screen returns a change. Visibility callbacks track browse time and, once views are
 * prepared, observe a view model whose home-page push entity is shown as an image dialog. Current
 * position, the channel list and the static isShow flag are shared by the tab, pager,
 * refresh-broadcast and visibility paths.
 */
package com.ixsatro.mobile.video.fragment;

import android.app.Activity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvetec.http.HaHttpParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.PushInfoEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.channelmodule.ChannelManagerActivity2;
import com.ixsatro.mobile.video.mainpagepush.PushInfoRepository;
import com.ixsatro.mobile.video.mainpagepush.PushInfoViewModel;
import com.ixsatro.mobile.video.presenter.MainDspAdPresenter;
import com.ixsatro.mobile.video.ui.MainDspAdContract;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.util.ArrayList;

/**
 * Implements the tab layout's item-click callback so tab taps reach onItemClick, which detects a
 * quick repeat tap on the current tab.
 */
public class NewMainFragment extends BaseFragment implements SlidingTabLayout.OnItemClick {

    /**
     * Static, so it is shared by every instance; set true on resume and on becoming visible after
     * preparation, false on pause or when hidden.
     */
    public static boolean isShow = false;
    /**
     * Null until refreshTab finds a channel config; holds recommended entries followed by edit
     * entries, and every pager and tab position indexes into it.
     */
    private ArrayList<UpdateAppEntity.ChannelItemEntry> channelItemEntries;
    ViewPager mViewPager;
    SlidingTabLayout mTabLayout;
    DataTabFragmentAdapter mPagerAdapter;
    /**
     * Request code used when launching the channel manager screen.
     */
    private final int REQUEST_MANANGE_CODE = 300;
    /**
     * Set by page selection and remapped after a channel edit; used to reselect the tab on rebuild
     * and to pick the channel for doubleRefresh.
     */
    private int mCurrentPos = 0;
    private LinearLayout tab_bar;

    public LinearLayout getTab_bar() {
        return tab_bar;
    }

    private ImageView mEditIv;
    private LinearLayout mTabsContainer;
    /**
     * Holds the start time while visible, then is replaced by the elapsed duration when hidden,
     * e.g. visible at 10000 and hidden at 13500 gives 3500 ms.
     */
    private long preMills = 0;
    /**
     * False until the first setUserVisibleHint call, so that first call emits no browse event.
     */
    private boolean isFirstInit = false;
    /**
     * Becomes true only after views and tabs are built, so earlier visibility changes leave the
     * push observer and isShow untouched.
     */
    private boolean isPrepared = false;
    /**
     * Read from the host activity's intent and given to each news tab's ad presenter.
     */
    UpdateAppEntity.DspAdsConfig dspAdsConfig;
    private static final String TAG = "NewMainFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_main, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views must exist before refreshTab, which uses mViewPager and getView(); viewModel stays
        // null until initPushInfo, hence the null check in setUserVisibleHint.
        initViews(getView());
        initData();
        refreshTab(false);
        isPrepared = true;
        initPushInfo();
        // Reports the first channel's id with act 2007, only when the list is non-empty and that
        // id is non-empty.
        String leagueId = null;
        if (null != channelItemEntries && channelItemEntries.size() > 0) {
            leagueId = channelItemEntries.get(0).getNumcategoryid();
        }
        if (!TextUtils.isEmpty(leagueId)) {
            HaHttpParams params = HaHttpParams.newParams().put("act", "2007").put("cid", leagueId);
            Reporter.getInstance().report(params);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        try {
            if (isFirstInit) {
                if (isVisibleToUser && getUserVisibleHint()) {
                    preMills = System.currentTimeMillis();
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage", SensorDataEntity.buildOpenActivityEntity("400", "首页", "", MainActivity.source_page));
                } else {
                    // Converts the stored start time into an elapsed duration, then narrows it to
                    // int for the exit event.
                    preMills = System.currentTimeMillis() - preMills;
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity("400", "首页", "", (int) preMills, MainActivity.source_page));
                }
            }
            // Set after the first call whatever its outcome, so every later call emits an enter or
            // exit event.
            isFirstInit = true;

            if (isPrepared) {
                if (isVisibleToUser) {
                    // Subscribes only when push messages are enabled for type "1"; the observer is
                    // bound to this fragment's lifecycle.
                    if (viewModel != null && DialogUtil.getEnableShowPushMsg("1")) {
                        viewModel.getPushInfo().observe(this, pushInfo);
                    }
                    isShow = true;
                } else {
                    isShow = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // 首页推送弹窗
    private PushInfoViewModel viewModel;

    private void initPushInfo() {
        // Scoped to this fragment, so it is reused for as long as this fragment's view model store
        // lives; the repository is created for type "1".
        viewModel = ViewModelProviders.of(this).get(PushInfoViewModel.class);
        viewModel.setRepo(new PushInfoRepository("1"));
        viewModel.init();
    }

    /**
     * Reports the display for every entity carrying retData, but opens the dialog only when
     * displayPosition is "1" and the image is non-empty.
     */
    Observer<PushInfoEntity> pushInfo = new Observer<PushInfoEntity>() {
        @Override
        public void onChanged(@Nullable final PushInfoEntity entity) {
            if (entity != null && entity.getRetData() != null) {
                Logcat.d(TAG, "-----entity:-----" + entity.toString());
                UploadUtil.getInstance().pushAdDialogShow("408", entity.getRetData().getId());
                // 中间
                if ("1".equals(entity.getRetData().getDisplayPosition())) {
                    if (!TextUtils.isEmpty(entity.getRetData().getImage())) {
                        hanldePushShow(entity);
                    }
                }
            }
        }

    };

    /**
     * On image click, maps push fields into a Content: jumpTargets fills the article id, jump URL,
     * action and click URL, and jumpPosition fills both jump type and version type. SSOpen then
     * opens it, and a track id and click are reported for page 408. The close runnable does
     * nothing.
     */
    private void hanldePushShow(PushInfoEntity entity) {
        // 创建dialog
        DialogUtil.pushShow(getContext(), entity.getRetData().getDisplayPosition(), entity.getRetData().getJumpPosition(), entity.getRetData().getImage(), new Runnable() {
            @Override
            public void run() {
                // 点击跳转去
                Logcat.d(TAG, "----------点击图片跳转----------");
                if (entity != null && entity.getRetData() != null) {
                    final PushInfoEntity.RetData data = entity.getRetData();
                    String jumpPosition = data.getJumpPosition();
                    Content content = new Content();
                    content.setLeague_type(data.getLeagueType());
                    content.setVc2title(entity.getRetData().getContent());
                    content.setJump_type(jumpPosition);
                    content.setNew_version_type(jumpPosition);
                    content.setNumarticleid(entity.getRetData().getJumpTargets());
                    content.setJump_url(entity.getRetData().getJumpTargets());
                    content.setNew_version_action(entity.getRetData().getJumpTargets());
                    content.setVc2clickgourl(entity.getRetData().getJumpTargets());
                    SSOpen.OpenContent.open(getActivity(), content);
                    UploadUtil.getInstance().createTrackId("408", "601");
                    UploadUtil.getInstance().pushAdDialogClick("408", data.getId());
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // 关闭
            }
        });
    }


    private void initData() {
        // Null when the intent has no such extra; the value is passed to presenters unchanged.
        dspAdsConfig = (UpdateAppEntity.DspAdsConfig) getActivity().getIntent().getSerializableExtra("DspAdConfig");
    }

    private void initViews(View view) {
        tab_bar = (LinearLayout) view.findViewById(R.id.tab_bar);
        mEditIv = (ImageView) view.findViewById(R.id.edit_iv);
        mViewPager = (ViewPager) view.findViewById(R.id.home_viewpager);
        // Records the selected position and reports a channel switch plus a sensors event when the
        // channel id is non-empty; position indexes channelItemEntries, the adapter's own data.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPos = position;
                Logcat.d(TAG, "onPageSelected:" + position);
                String Numcategoryid = channelItemEntries.get(position).getNumcategoryid();
                if (!TextUtils.isEmpty(Numcategoryid)) {
                    UploadUtil.getInstance().switchChaneel(Numcategoryid);
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("channelClick", SensorDataEntity.buildChannelClickEvent(Numcategoryid, channelItemEntries.get(position).getVc2categoryname()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mEditIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChannelManagerActivity2.class);
                // Passes the current position to the manager screen as the extra mCurrentPos.
                intent.putExtra("mCurrentPos", mCurrentPos);
                // Starting through the fragment delivers the result back to this fragment's
                // onActivityResult.
                getActivity().startActivityFromFragment(NewMainFragment.this, intent, REQUEST_MANANGE_CODE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK with changed set to true rebuilds the tabs; other results leave
        // everything as it was.
        if (resultCode == Activity.RESULT_OK) {
            boolean ischanged = data.getBooleanExtra("changed", false);
            if (ischanged) {

                // Read before the rebuild, so it is the id of the tab selected in the old list.
                String mCurrentKeyId = channelItemEntries.get(mCurrentPos).getNumcategoryid();

                // Finds that id in the new config: recommended index first, then edit index offset
                // by the recommended size, e.g. 3 recommended entries and a match at edit index 2
                // give 5. An edit match overrides a recommended one; no match leaves 0.
                mCurrentPos = 0;
                if (!TextUtils.isEmpty(mCurrentKeyId)) {
                    if (SSApplication.channelConfigEntry != null) {
                        //recommend list
                        if (SSApplication.channelConfigEntry.getList_recommand() != null) {
                            for (int i = 0; i < SSApplication.channelConfigEntry.getList_recommand().size(); i++) {
                                if (SSApplication.channelConfigEntry.getList_recommand().get(i).getNumcategoryid().equals(mCurrentKeyId)) {
                                    mCurrentPos = i;
                                    break;
                                }
                            }
                        }
                        //edit list
                        if (SSApplication.channelConfigEntry.getList_edit() != null) {
                            for (int i = 0; i < SSApplication.channelConfigEntry.getList_edit().size(); i++) {
                                if (SSApplication.channelConfigEntry.getList_edit().get(i).getNumcategoryid().equals(mCurrentKeyId)) {
                                    mCurrentPos = (SSApplication.channelConfigEntry.getList_recommand() != null ? SSApplication.channelConfigEntry.getList_recommand().size() : 0) + i;
                                    break;
                                }
                            }
                        }
                    }

                }

                refreshTab(true);
            }
        }
    }

    /**
     * When the config is null, the previous list is kept; when the list is empty, it returns
     * before touching the pager.
     */
    private void refreshTab(boolean isreport) {
        String gg = "";
        if (SSApplication.channelConfigEntry != null) {

            channelItemEntries = new ArrayList<>();
            if (SSApplication.channelConfigEntry.getList_recommand() != null) {
                channelItemEntries.addAll(SSApplication.channelConfigEntry.getList_recommand());
            }
            if (SSApplication.channelConfigEntry.getList_edit() != null) {
                channelItemEntries.addAll(SSApplication.channelConfigEntry.getList_edit());
            }
        }

        if (channelItemEntries == null || channelItemEntries.size() == 0) {
            return;
        }

        // Builds a comma list with a trailing comma, writing worldcup as shijiebei, e.g. ids 1,
        // worldcup, 7 give "1,shijiebei,7,".
        for (UpdateAppEntity.ChannelItemEntry entry : channelItemEntries) {
            //世界杯H5
            if ("worldcup".equals(entry.getNumcategoryid())) {
                gg += "shijiebei,";
                continue;
            }
            gg += entry.getNumcategoryid() + ",";
        }

        // Only the rebuild after a channel edit sends act 3023 with that list.
        if (isreport) {
            HaHttpParams params = HaHttpParams.newParams().put("act", "3023").put("cid", gg);
            Reporter.getInstance().report(params);
            Logcat.i("channel", "act: 3023");
            Logcat.i("channel", "cid: " + gg);
        }
        mPagerAdapter = null;
        // A fresh adapter on the child fragment manager is set on each rebuild, replacing the
        // previous pages.
        mPagerAdapter = new DataTabFragmentAdapter(getChildFragmentManager());
        mTabLayout = (SlidingTabLayout) getView().findViewById(R.id.tabLayout);
        mTabLayout.setOnItemClick(this);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Selects the remapped tab, then restyles titles, because the tab views are recreated by
        // setViewPager.
        mTabLayout.setCurrentTab(mCurrentPos);
        updateTabSelection(mCurrentPos);
    }

    /**
     * Assumes the tab layout's first child holds one tab view per channel, in list order. The tab
     * at pos gets white, 16sp, fake-bold text; the others get the unselected color at 15sp.
     */
    private void updateTabSelection(int pos) {
        mTabsContainer = (LinearLayout) mTabLayout.getChildAt(0);
        for (int i = 0; i < channelItemEntries.size(); i++) {
            View tabView = mTabsContainer.getChildAt(i);
            boolean isSmall = (i == pos);
            TextView tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
            if (tab_title != null) {
                tab_title.setTextColor(isSmall ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_top_tab_unselected_text_color));
                tab_title.setTextSize(isSmall ? 16 : 15);
                tab_title.getPaint().setFakeBoldText(isSmall);
            }
        }
    }

    /**
     * Broadcasts a refresh request tagged with the current channel's id; does nothing when no
     * channel list exists.
     */
    public void doubleRefresh() {

        if (channelItemEntries != null) {


            Intent intent = new Intent("RefreshReceiver");
            if (channelItemEntries.get(mCurrentPos) != null) {
                intent.putExtra("numcategoryid", channelItemEntries.get(mCurrentPos).getNumcategoryid());
            }
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }

    }

    /**
     * Creates pages on demand from channelItemEntries; being a state pager adapter, it may destroy
     * off-screen fragments and keep their saved state.
     */
    private class DataTabFragmentAdapter extends FragmentStatePagerAdapter {

        FragmentManager mFm;

        public DataTabFragmentAdapter(FragmentManager fm) {
            super(fm);
            this.mFm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // A worldcup entry gets an H5 fragment; any other entry gets a news fragment carrying
            // the bundle, the pager and its own ad presenter.
            LazyLoadFragment fragment;
            Bundle bundle = new Bundle();

            Logcat.i("king", "title:" + channelItemEntries.get(position).getVc2categoryname());
            Logcat.d(TAG, "Numcategoryid:" + channelItemEntries.get(position).getNumcategoryid());

            bundle.putString("title", channelItemEntries.get(position).getVc2categoryname());
            bundle.putString("id", channelItemEntries.get(position).getNumcategoryid());
            bundle.putInt("position", position);

            //加载世界杯H5
            if ("worldcup".equals(channelItemEntries.get(position).getNumcategoryid())) {
                bundle.putString("WorldCupFlag", "1");
                String url = "";
                // A missing worldcup config leaves the URL empty.
                if (SSApplication.channelConfigEntry.getWorldcup_config() != null) {
                    url = SSApplication.channelConfigEntry.getWorldcup_config().getAction();
                }
                fragment = MainSubH5Fragment.newInstance(url);
            } else {
                bundle.putString("WorldCupFlag", "0");
                MainSubNewsFragment nFragment = new MainSubNewsFragment();
                nFragment.setViewPager(mViewPager);
                // Each news tab gets its own presenter built from the shared dspAdsConfig.
                MainDspAdContract.Presenter mDspPresenter = new MainDspAdPresenter(dspAdsConfig, nFragment);
                nFragment.setPresenter(mDspPresenter);
                nFragment.setArguments(bundle);
                fragment = nFragment;

            }

            return fragment;
        }

        @Override
        public int getCount() {
            return channelItemEntries.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channelItemEntries.get(position).getVc2categoryname();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as removed when the data changes, so pages are rebuilt rather
            // than reused at old positions.
            return POSITION_NONE;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reports page 408's destruction when its view is torn down.
        UploadUtil.getInstance().uploadPageDestroy("408");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports page 408 as the old page when the fragment stops.
        UploadUtil.getInstance().updateOldPage("408");
    }

    /**
     * Together with preTimeMills and mTitle, these hold the state for detecting a quick repeat tap
     * in onItemClick.
     */
    long currentTimeMills = 0;
    private long preTimeMills = 0;
    private String mTitle = "";

    // 快速连点当前tab时发送刷新广播
    @Override
    public void onItemClick(String title) {
        // Timing starts only on a tap of the already-current title: with mTitle equal to A, a tap
        // at 5000 stores 5000, and another A tap at 5200 (200 < 300) sends the refresh broadcast
        // with the title. A broadcast does not update preTimeMills, so a further tap within 300 ms
        // of 5000 broadcasts again.
        if (mTitle.equals(title)) {
            currentTimeMills = System.currentTimeMillis();
            if ((currentTimeMills - preTimeMills) < 300) {
                Intent intent = new Intent("RefreshReceiver");
                intent.putExtra("title", title);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            } else {
                preTimeMills = currentTimeMills;
            }
        }
        // The tapped title becomes current for the next tap and sets the news fragments' static
        // channel name.
        mTitle = title;
        //title确定当前channel
        MainSubNewsFragment.channelName = mTitle;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Marks the home screen shown whenever the fragment resumes, independent of the
        // user-visible hint.
        isShow = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so other code reading this static flag sees the screen as hidden.
        isShow = false;
    }

}
