/*
 * Hosts the schedule tab: a ViewPager of per-category child pages driven by
 * SSApplication.gamesListConfig, a refresh button and a dismissible ad banner. initView binds
 * views and listeners and loads the config if it is empty. fetchData then builds the adapter once,
 * picks the default tab and sets tab badges from each entry's today count. The adapter records
 * each page it creates in mFragments, and mCurIndex, updated on page selection, picks which of
 * them gets refresh, visibility and show/exit reporting calls. setUserVisibleHint also reports
 * page entry and exit with the time spent visible.
 */
package com.ixsatro.mobile.video.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;

/**
 * 主Tab栏目赛程
 */

public class GamesFragment extends HomeBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games, container, false);

        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(getView());
    }

    /**
     * Reloads the config when it has been emptied since the view was built, then compares the
     * adapter's count with it; this only runs once fetchData has created the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(pagerAdapter != null) {
            if(SSApplication.gamesListConfig == null || SSApplication.gamesListConfig.size() == 0) {
                SSApplication.gamesListConfig = TabFragmentUtils.getMatchListConfig();
            }
            if(pagerAdapter.getCount() != SSApplication.gamesListConfig.size()) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    private View view;
    /**
     * Pages created by the adapter, indexed by tab position; it is sized in the adapter's
     * constructor, and an entry stays null until getItem has built that page.
     */
    private BaseFragment[] mFragments;
    /**
     * Position of the selected page, kept by the page change listener; the refresh button,
     * visibility forwarding and show/exit reporting all act on the mFragments entry at this index.
     */
    private int mCurIndex = 0;
    /**
     * Holds the time the tab became visible, then is replaced by the elapsed milliseconds when it
     * is hidden: visible at 10000 and hidden at 25000 reports 15000.
     */
    private long timeOffset = 0;
    /**
     * False until setUserVisibleHint has run once, so that first call sends no enter or exit
     * event.
     */
    private boolean isFirstInit = false;
    /**
     * Loads gamesListConfig first if it is empty, so fetchData and the tab listener have entries
     * to read, then binds the refresh button, pager, tabs and ad views.
     */
    private void initView(View view){
        if(SSApplication.gamesListConfig == null || SSApplication.gamesListConfig.size() == 0) {
            SSApplication.gamesListConfig = TabFragmentUtils.getMatchListConfig();
        }
        right_img = (ImageView) view.findViewById(R.id.refresh_iv);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Any exception from the animation or the refresh is logged instead of escaping
                // the click handler; the click is reported to analytics either way.
                try{
                    Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.games_refresh_rotate_anim);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    if (right_img != null) {
                        right_img.startAnimation(operatingAnim);
                    }
                    if(mFragments != null && mFragments.length > 0 && mCurIndex < mFragments.length){
                        mFragments[mCurIndex].onRefresh();
                    }
                }catch (Exception e){
                    Logcat.e("GamesFragment",e.getMessage());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewPager = (ViewPager) view.findViewById(R.id.game_viewpager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reports the id of the config entry at the selected position, so tab order must
                // match gamesListConfig order.
                UploadUtil.getInstance().gamesFirstTabClick(SSApplication.gamesListConfig.get(position).getId());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mImgAd = (SimpleDraweeView) view.findViewById(R.id.img_ad);
        mImgGameRemove1 = (ImageView) view.findViewById(R.id.img_game_remove1);
        mRlAdImg = (RelativeLayout) view.findViewById(R.id.rl_ad_img);
        mTxtAdMsg = (TextView) view.findViewById(R.id.txt_ad_msg);
        mImgGameRemove2 = (ImageView) view.findViewById(R.id.img_game_remove2);
        mRlAd = (RelativeLayout) view.findViewById(R.id.rl_ad);
        mRlAdMsg = (RelativeLayout) view.findViewById(R.id.rl_ad_msg);
        initAdView();
    }

    ImageView right_img;
    /**
     * Builds the adapter only once; later calls do nothing while pagerAdapter is set. It uses the
     * child fragment manager.
     */
    @Override
    public void fetchData() {

        if (pagerAdapter == null) {
            // Computed from the config before the adapter exists, and applied only after
            // setViewPager has created the tabs.
            int currentItem = TabFragmentUtils.getMatchListDefaultShowMenu(SSApplication.gamesListConfig);

            pagerAdapter = new GamesFragment.DataTabFragmentAdapter(getChildFragmentManager());
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(pagerAdapter);
            // Tabs size to their own text with a padding of 10 instead of sharing the width
            // equally.
            tabLayout.setTabSpaceEqual(false);
            tabLayout.setTabPadding(10);
            tabLayout.setViewPager(viewPager);
            tabLayout.setCurrentTab(currentItem);

            //设置消息头
            for (int i = 0; i < SSApplication.gamesListConfig.size(); i++) {
                UpdateAppEntity.MatchListCfg entity = SSApplication.gamesListConfig.get(i);

                // Badge rules per tab: an empty or "0" count uses hideMsg; otherwise the text is
                // parsed, so "5" shows 5 through showMsg2, while "-3" or an unparsable "abc"
                // leaves countNum at or below 0 and uses hideMsg2.
                if(TextUtils.isEmpty(entity.getToday_num()) || "0".equals(entity.getToday_num())){
                    tabLayout.hideMsg(i);
                    continue;
                }
                int countNum = 0;
                try {
                    countNum = Integer.parseInt(entity.getToday_num());
                } catch (Exception e) {

                }
                if(countNum > 0){
                    tabLayout.showMsg2(i,countNum);
                }else {
                    tabLayout.hideMsg2(i);
                }
            }
        }
    }

    private SimpleDraweeView mImgAd;
    private ImageView mImgGameRemove1;
    private RelativeLayout mRlAdImg;
    private TextView mTxtAdMsg;
    private ImageView mImgGameRemove2;
    private RelativeLayout mRlAd;
    private RelativeLayout mRlAdMsg;
    /**
     * Shows the banner only when matchPageAdConfig exists and at least one of its small picture,
     * big picture, jump type or jump action is non-empty; the all-empty path returns before any
     * click listener is attached.
     */
    public void initAdView(){
        //赛程页面广告
        if (SSApplication.matchPageAdConfig != null) {
            if (TextUtils.isEmpty(SSApplication.matchPageAdConfig.getSmall_pic()) &&
                    TextUtils.isEmpty(SSApplication.matchPageAdConfig.getBig_pic()) &&
                    TextUtils.isEmpty(SSApplication.matchPageAdConfig.getJump_type()) &&
                    TextUtils.isEmpty(SSApplication.matchPageAdConfig.getJump_action())) {
                mRlAd.setVisibility(View.GONE);
                return;
            } else {
                mRlAd.setVisibility(View.VISIBLE);

                final String small_pic = SSApplication.matchPageAdConfig.getSmall_pic();
                final String name = SSApplication.matchPageAdConfig.getName();
                final String big_pic = SSApplication.matchPageAdConfig.getBig_pic();

                // The small picture goes to the Fresco view, while Glide loads the big picture and
                // sets it as the message panel's background once it is ready.
                mImgAd.setImageURI(small_pic);
                if(!TextUtils.isEmpty(name)){
                    mTxtAdMsg.setText(name);
                }
                Glide.with(getActivity()).load(big_pic).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                        mRlAdMsg.setBackgroundDrawable(resource);
                    }
                });
            }
        } else {
            mRlAd.setVisibility(View.GONE);
        }
        // Either close button hides the whole banner, not only its own panel.
        mImgGameRemove2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mRlAd.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImgGameRemove1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mRlAd.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRlAd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The config is read again at click time, so the click opens whatever
                // matchPageAdConfig holds at that moment.
                if (SSApplication.matchPageAdConfig != null) {
                    Content content = new Content();
                    content.setNew_version_action(SSApplication.matchPageAdConfig.getJump_action());
                    // The jump type is lower-cased, so "MATCH" becomes "match", and an empty or
                    // null type becomes an empty string; the jump action is copied into the
                    // action, article id, match id and click URL fields alike.
                    content.setNew_version_type(TextUtils.isEmpty(SSApplication.matchPageAdConfig.getJump_type())?"":SSApplication.matchPageAdConfig.getJump_type().toLowerCase());
                    content.setNumarticleid(SSApplication.matchPageAdConfig.getJump_action());
                    content.setMatchId(SSApplication.matchPageAdConfig.getJump_action());
                    content.setVc2clickgourl(SSApplication.matchPageAdConfig.getJump_action());

                    Content match = SSApplication.matchPageAdConfig.getMatch();
                    if (match != null) {
                        content.setLeague_type(match.getLeague_type());
                    }

                    content.setVc2title(SSApplication.matchPageAdConfig.getName());
                    SSOpen.OpenContent.open(getActivity(), content);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private ScaleAnimation scaleAnimation;
    /**
     * Collapses the message panel only once: isPlay is cleared before the animation is built, so
     * later calls do nothing, even when mRlAdMsg is null and nothing is animated.
     */
    public void setAdViewStatus(){
        if(isPlay) {
            isPlay = false;
            // Scales X from full to zero and Y from full to half over 100 ms, around an absolute
            // pivot of (0, 0.5) pixels; when it ends the panel is hidden, the first close button
            // is shown and the image container's background is removed.
            scaleAnimation = new ScaleAnimation(1.0f,0.0f,1.0f,0.5f,0.0f,0.5f);
            scaleAnimation.setDuration(100);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRlAdMsg.setVisibility(View.GONE);
                    mImgGameRemove1.setVisibility(View.VISIBLE);
                    mRlAdImg.setBackground(null);
                    scaleAnimation = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if(mRlAdMsg != null){
                mRlAdMsg.startAnimation(scaleAnimation);
            }
        }

    }

    boolean isPlay = true;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Enter and exit events carry the same page code; the exit event also carries the visible
        // time in milliseconds, cast to int.
        if (isFirstInit)
        {
            if (isVisibleToUser && getUserVisibleHint())
            {
                timeOffset = System.currentTimeMillis();
                SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage", SensorDataEntity.buildOpenActivityEntity("406", "\u8d5b\u7a0b\u9875", "", MainActivity.source_page));
            }
            else
            {
                timeOffset = System.currentTimeMillis() - timeOffset;
                SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity("406", "\u8d5b\u7a0b\u9875", "", (int) timeOffset, MainActivity.source_page));
            }
        }

        // Only the current page, and only when it is a GamesSecondFragment, receives the
        // visibility change; the length check keeps mCurIndex inside the array.
        if(mFragments != null && mFragments.length > mCurIndex && mFragments[mCurIndex] instanceof GamesSecondFragment){
            mFragments[mCurIndex].setUserVisibleHint(isVisibleToUser);
        }

        isFirstInit = true;
    }
    /**
     * mCurIndex is not checked against the array length here; an entry that is still null because
     * that page has not been created yet is skipped.
     */
    public void uploadGameShow(){
        if(mFragments != null && mFragments[mCurIndex] != null){
            mFragments[mCurIndex].uploadGameShow();
        }
    }
    /**
     * Mirrors uploadGameShow with the same checks, asking the current page to report its exit
     * through uploadExitGame.
     */
    public void uploadGameExit(){
        if(mFragments != null && mFragments[mCurIndex] != null){
            mFragments[mCurIndex].uploadExitGame();
        }
    }

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    /**
     * Null until fetchData builds it; onResume and fetchData both test it.
     */
    DataTabFragmentAdapter pagerAdapter;

    private class DataTabFragmentAdapter extends FragmentStatePagerAdapter {
        public DataTabFragmentAdapter(FragmentManager fm) {
            super(fm);
            // The page array is sized from the config at construction, so it holds one slot per
            // tab as the config stood then.
            mFragments = new BaseFragment[SSApplication.gamesListConfig.size()];
        }

        @Override
        public Fragment getItem(int position) {

            BaseFragment fragment = mFragments[position];
            if (position == 0) {
                fragment = new GamesSubFragment();
            } else {
                fragment = new GamesSecondFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("frist_index", position);
            fragment.setArguments(bundle);

            mFragments[position] = fragment;
            return fragment;

        }

        @Override
        public int getCount() {

            return SSApplication.gamesListConfig.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return SSApplication.gamesListConfig.get(position).getName();
        }


    }
}
