/*
 * Pager adapter for a match page that builds one fragment per tab from the tab config handed to
 * TabFragmentUtils, with the tab type string deciding which fragment class is created. getItem
 * caches fragments by tab type in mFragments and fills each one's arguments from the match entity,
 * the URL map and the tab's JSON config. The adapter also registers itself as the tab layout's
 * select listener so it can post a report on each tab switch. It exposes lookups that find the
 * chat fragment to forward message and room settings.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabProLayout;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesIntelligenceFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesLineUpFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.GamesNoFootballOutsFragment;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveNoFootballTabFragmentAdapter extends FragmentPagerAdapter implements OnTabSelectListener, ISlidingTabProAdapter {

    private LiveUrlEntity liveUrlEntity;
    private Map<String, String> mUrlMap;

    private Context mContext;
    private String limitCall;
    /**
     * True only until the first getItem call finishes, so only the fragment returned by that first
     * call is told it is the first refresh.
     */
    private boolean isFirstRefresh = true;

    private SlidingTabProLayout slidingTabLayout;

    boolean canSendMessage;

    //viewPage 的 viewgroup
    private ViewPager viewPager;
    private FragmentManager fragmentManager;

    /**
     * Set by getItem just before getFragment, which reads type to choose the fragment class.
     */
    String type_name = null;
    String type = null;

    public HashMap<String, Fragment> mFragments;


    public TabFragmentUtils tabFragmentUtils;

    public LiveNoFootballTabFragmentAdapter(Context context, FragmentManager fm, ViewPager viewpage, SlidingTabProLayout tabLayout, LiveUrlEntity liveUrlEntity, String intentRseatName, boolean canSendMessage, Map<String, String> urlMap, List<UpdateAppEntity.JsonConfig> jsonConfigArray) {
        super(fm);
        this.mContext = context;
        this.liveUrlEntity = liveUrlEntity;
        this.canSendMessage = canSendMessage;
        this.slidingTabLayout = tabLayout;
        fragmentManager = fm;
        viewPager = viewpage;
        mUrlMap = urlMap;
        tabFragmentUtils = new TabFragmentUtils();
        tabFragmentUtils.setLiveTabData(jsonConfigArray);
        mFragments = new HashMap<>();
        tabLayout.setOnTabSelectListener(this);

    }


    @Override
    public Fragment getItem(int position) {
        Logcat.d("适配器", "执行getItem");
        String index = tabFragmentUtils.getLiveTabType(position);
        Fragment fragment = mFragments.get(index);
        Bundle bundle = new Bundle();
        // Web fragments are never cached, so each getItem for a web tab builds a new one. Other
        // types are created once per type key and reused.
        if (fragment == null || (fragment instanceof GamesWebFragment)) {
            type_name = tabFragmentUtils.getCustomTabEntities().get(position).getTabTitle();
            type = tabFragmentUtils.getLiveTabType(position);
            // The same bundle receives type-specific keys inside getFragment and the shared keys
            // below, and it becomes the fragment's arguments at the end.
            fragment = getFragment(bundle);
            if (!(fragment instanceof GamesWebFragment)) {
                mFragments.put(index, fragment);
            }
        }


        bundle.putString("pageType", index);
        bundle.putSerializable("match", liveUrlEntity);
        bundle.putBoolean("isFirstRefresh", isFirstRefresh);
        bundle.putBoolean("is_support_refresh", true);
        bundle.putBoolean("canSendMessage", canSendMessage);// 是否能够发送消息
        bundle.putString("fromPage", "2");
        if (liveUrlEntity != null) {
            bundle.putString("guid1", liveUrlEntity.getGuid1());
            bundle.putString("chatRoomId", liveUrlEntity.getChatRoomId());
        }
        bundle.putString("limitCall", limitCall);

        final UpdateAppEntity.JsonConfig jsonConfig = tabFragmentUtils.getTabJsonConfig(position);
        if (jsonConfig != null) {

            // The {matchId} placeholder is replaced with the match id, or with an empty string
            // when there is none. For example, a url ending /live/{matchId} with match id 42 gives
            // /live/42.
            String matchId = liveUrlEntity == null || liveUrlEntity.getMatchid() == null ? "" : liveUrlEntity.getMatchid();
            String url = TextUtils.isEmpty(jsonConfig.getUrl()) ? "" : jsonConfig.getUrl().replace("{matchId}", matchId);
            bundle.putString("url", url);
            bundle.putString("titleName", jsonConfig.getName());
        }
        isFirstRefresh = false;
        fragment.setArguments(bundle);
        return fragment;


    }




    /**
     * Maps tab types to fragments: 1 outs, 3 intelligence, 4 line-up, 5 or 13 chat, 2 or 7 web
     * page, and anything else an empty Fragment. The first four also log an analytics event, and
     * types 1, 3 and 4 copy their URL from mUrlMap into the bundle.
     */
    public Fragment getFragment(Bundle bundle) {
        Fragment fragment;
        if (type.equals("1")) {
            fragment = new GamesNoFootballOutsFragment();
            MobclickAgent.onEvent(mContext, "V400_40100");
            bundle.putString("type_match_view_info", mUrlMap.get("type_match_view_info"));
            bundle.putString("reportData", "&page=400&block=saikuang&rseat=saikuang_banner" + BaseActivity.getSourceParams(mContext));
        } else if (type.equals("3")) {
            fragment = new GamesIntelligenceFragment();
            MobclickAgent.onEvent(mContext, "V400_40101");
            bundle.putString("type_intelli_gence_info", mUrlMap.get("type_intelli_gence_info"));
        } else if (type.equals("4")) {
            fragment = new GamesLineUpFragment();
            MobclickAgent.onEvent(mContext, "V400_40102");
            bundle.putString("type_line_up_info", mUrlMap.get("type_line_up_info"));
        } else if (type.equals("13") || "5".equals(type)) {
            fragment = new GamesChatFragment();
            MobclickAgent.onEvent(mContext, "V400_40104");
        } else if (type.equals("2") || type.equals("7")) {
            fragment = new GamesWebFragment();
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabFragmentUtils.getLiveTabCount();
    }

    /**
     * Only the entity is stored. It is used by later getItem calls and by the tab-select report.
     */
    public void setData(LiveUrlEntity bean, String type_intelli_gence_info, String type_line_up_info, String type_match_comment_info, String type_org_comment_info, String type_match_view_info) {

        this.liveUrlEntity = bean;
    }


    /**
     * 查找聊天页签对应的Fragment
     */
    public GamesChatFragment getGamesChatFragment() {
        // Checks the cache under type 5, then 13, then falls back to the FragmentPagerAdapter tag
        // of position 1. Any exception, including a null cache after release, yields null.
        try {
            GamesChatFragment gamesChatFragment = (GamesChatFragment) mFragments.get("5");
            if (gamesChatFragment == null)
                gamesChatFragment = (GamesChatFragment) mFragments.get("13");
            if (gamesChatFragment == null) {
                Fragment indexFragment = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
                if (indexFragment instanceof GamesChatFragment)
                    return (GamesChatFragment) indexFragment;
            }
            return gamesChatFragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void release() {
        if (tabFragmentUtils != null) {
            for (int i = 0, len = tabFragmentUtils.getLiveTabCount(); i < len; i++) {
                Fragment f = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
                if (f != null)
                    fragmentManager.beginTransaction().remove(f);
            }
            // After this the cache is null, so getGamesChatFragment ends in its catch and returns
            // null.
            mFragments = null;
        }
    }

    /**
     * Only the live chat fragment is updated. Fragments built later still get the canSendMessage
     * value given to the constructor.
     */
    public void setCanSendMessage(boolean canSendMessage) {
        GamesChatFragment fragment = getGamesChatFragment();
        if (fragment != null)
            fragment.setCanSendMessage(canSendMessage);
    }

    public String getLiveTabType(int position) {
        return tabFragmentUtils.getLiveTabType(position);
    }



    public void setDefalutRoom(String chatId) {
        try {
            GamesChatFragment fragment = getGamesChatFragment();
            if (fragment != null)
                fragment.setDefalutRoom(chatId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void upLoadData(String matchId, int position) {
        try {
            // Any exception while building or posting the report is swallowed, so a tab selection
            // is never interrupted by reporting.
            String reportData = "&page=400&act=3030&block=tab&rseat=" + Utils.getRseat(tabFragmentUtils.geNoFootballLiveTabType(position)) + "&cont=" + matchId + BaseActivity.getSourceParams(slidingTabLayout.getContext());
            RSDataPost.shared().addEvent(reportData);
        } catch (Exception e) {


        }
    }

    @Override
    public void onTabSelect(int position) {
        // Called through the listener set in the constructor. liveUrlEntity must be non-null here,
        // because getMatchid runs before upLoadData's try block.
        upLoadData(liveUrlEntity.getMatchid(), position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int i) {
        return tabFragmentUtils.getCustomTabEntities().get(i);
    }

    public int getLiveChatIndex() {
        // Falls back to index 0 when the tab helper is absent.
        return tabFragmentUtils == null ? 0 : tabFragmentUtils.liveChatMenuIndex;
    }

    public int getCurrentItem() {
        return tabFragmentUtils.getDefaultIndex();
    }

    /**
     * Returning POSITION_NONE makes the ViewPager treat every page as changed on
     * notifyDataSetChanged, so pages are fetched again through getItem when the adapter data
     * switches.
     */
    @Override
    public int getItemPosition(Object object) {
        // 一并处理切换适配器数据更新的方法，
        return POSITION_NONE;
    }
        /**
         * Returning null saves no pager adapter state.
         */
        @Override
    public Parcelable saveState() {
        return null;
    }
}
