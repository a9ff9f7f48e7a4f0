/*
 * Hosts the main tabbed screen: a ViewPager of channel fragments with a tab indicator under a
 * collapsing app bar. Channels come from the activity intent, or from four built-in defaults when
 * the intent has none. The intent's ad config is attached to every channel. Choosing a tab moves
 * the pager and sends an analytics event for the first four positions. App bar offset changes
 * enable the MainSubFragment children only while the bar is fully expanded.
 */
package com.ixsatro.mobile.video.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.MainTabFragmentAdapter;
import com.ixsatro.mobile.video.widget.MainPagerTransformer;
import com.ixsatro.mobile.video.widget.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = "MainFragment";

    private ViewPager mPager;
    private TabPageIndicator mIndicator;
    /**
     * Index of the last tab chosen through the indicator.
     */
    private int mCurPage = 0;
    private MainTabFragmentAdapter mAdapter;

    private List<ChannelEntity> channelList;

    /**
     * Read from the activity intent and attached to every channel, default or supplied.
     */
    UpdateAppEntity.DspAdsConfig dspAdsConfig;
    private int verticalOffset = 0;
    private AppBarLayout appbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initData needs mPager and mIndicator from initViews, and initListener
        // needs appbar.
        initViews();
        initData();
        initListener();
    }

    private void initListener() {
        appbar.addOnOffsetChangedListener(this);
    }

    private void initData() {
        // When the extra is missing this is null, and every channel gets a null config.
        dspAdsConfig = (UpdateAppEntity.DspAdsConfig) getActivity().getIntent().getSerializableExtra("DspAdConfig");

        List<ChannelEntity> channels = getActivity().getIntent().getParcelableArrayListExtra("channel");
        // Runs when the extra is missing or empty; the first default channel gets 1 as its third
        // argument and the others get 0.
        if (channels == null || channels.size() == 0) {
            // fall back to the default channels
            channelList = new ArrayList<>();
            channelList.add(new ChannelEntity("推荐", "recommend", 1, dspAdsConfig));
            channelList.add(new ChannelEntity("视频", "video", 0, dspAdsConfig));
            channelList.add(new ChannelEntity("资讯", "news", 0, dspAdsConfig));
            channelList.add(new ChannelEntity("图说", "picture", 0, dspAdsConfig));
        } else {
            // The intent's list is used as it is, and any ad config it carried is overwritten with
            // the one read above.
            channelList = channels;
            for (ChannelEntity entity: channelList) {
                entity.setDspAdsConfig(dspAdsConfig);
            }
        }

        mAdapter = new MainTabFragmentAdapter(getChildFragmentManager(), channelList);

        // The adapter is given the pager before setAdapter is called.
        mAdapter.setViewPager(mPager);

        mPager.setAdapter(mAdapter);
        // Three pages are kept on each side of the current one, so with the four default channels
        // every page stays alive.
        mPager.setOffscreenPageLimit(3);
        mPager.setPageTransformer(true, new MainPagerTransformer());//加载转换动画

        // The indicator is bound only after the pager has its adapter.
        mIndicator.setViewPager(mPager);
    }

    private void initViews() {
        ((BaseActivity) getActivity()).setTitle(" ");
        appbar = (AppBarLayout) getView().findViewById(R.id.appbar);
        mPager = (ViewPager) this.getView().findViewById(R.id.main_viewpager);
        mIndicator = (TabPageIndicator) getView().findViewById(R.id.indicator);
        // The page listener is registered on the indicator, and the listener itself moves the
        // pager to the chosen page.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurPage = position;
                mPager.setCurrentItem(position, true);

                // Positions 0 to 3 each send their own event id; any higher position sends none.
                if (position == 0) {
                    //推荐
                    MobclickAgent.onEvent(getActivity(), "V400_10100");
                } else if (position == 1) {
                    //视频
                    MobclickAgent.onEvent(getActivity(), "V400_10101");
                } else if (position == 2) {
                    //资讯
                    MobclickAgent.onEvent(getActivity(), "V400_10102");
                } else if (position == 3) {
                    //图说
                    MobclickAgent.onEvent(getActivity(), "V400_10103");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;

        // Only fragments already added as children of this fragment are reached.
        List<Fragment> lists = getChildFragmentManager().getFragments();

        if (lists != null) {
            // Every child that is a MainSubFragment is updated; other child types are skipped.
            for (Fragment fragment : lists) {
                if (fragment instanceof MainSubFragment) {
                    ((MainSubFragment) fragment).setEnable(verticalOffset >= 0);
                }
            }
        }
    }
}
