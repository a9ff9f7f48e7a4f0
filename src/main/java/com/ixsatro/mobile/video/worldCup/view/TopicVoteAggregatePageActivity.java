/*
 * Hosts a tabbed pager of topic and vote lists built from a fixed set of four tabs. onCreate reads
 * a JSON string from the launching intent, builds the tab list, then hands the list, the focus id
 * and an s2/s3 suffix to the page adapter; the order matters because the title and adapter read
 * fields that parsing fills. The current tab is chosen by the intent's tab key, by events on the
 * default EventBus while the activity is registered, or by the user, and page selections post a
 * tab-click event.
 */
package com.ixsatro.mobile.video.worldCup.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;
import com.ixsatro.mobile.video.worldCup.adapter.TopicVoteTabPageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicVoteAggregatePageActivity extends BaseActivity implements IErrorViewListener {

    private ExclusiveDetailsEntity exclusiveDetailsEntity;
    /**
     * Empty defaults stay in place when parsing fails before a field is set.
     */
    private String focusId = "";
    private ViewPager view_page;
    private SlidingTabProLayout tabLayout;
    private TopicVoteTabPageAdapter tabPageAdapter;
    /**
     * Index into titles of the selected page; updated only from onPageSelected.
     */
    private int mCurIndex = 0;
    private LinearLayout ll_root;
    private TextView tv_title;
    private AspectFrameLayout fl_title;
    /**
     * Tab descriptors in display order; a tab's position here is its pager position.
     */
    private List<ExclusiveDetailsEntity.TagsData> titles = new ArrayList<>();
    private BaseFragment baseFragment;
    /**
     * Query-string fragment of the form "&s2=..&s3=.." passed to the adapter.
     */
    private String s2s3Str = "";
    private String mTitle = "";
    private String tab_type = "";

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TopicVoteAggregatePageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent only runs while this activity
        // exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_topic_vote);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // Must run before initView and bindAdapter, which read mTitle, focusId, s2s3Str and
        // tab_type.
        parseIntentData(getIntent());
        initView();
        bindLitener();
        initData();
        bindAdapter(titles);
        page = "zhuanshu";
    }

    /**
     * Reads the "params" extra as a JSON object; a key absent from it yields null for that field.
     * For s2 "a" and s3 "b", s2s3Str becomes "&s2=a&s3=b". Any exception is printed and swallowed,
     * leaving unset fields at their defaults.
     */
    public void parseIntentData(Intent intent) {
        String params = intent.getStringExtra("params");
        try {
            JSONObject json = JSONObject.parseObject(params);
            focusId = json.getString("focus_id");
            String jumps2 = json.getString("s2");
            String jumps3 = json.getString("s3");
            s2s3Str = "&s2="+jumps2+"&s3="+jumps3;
            mTitle = json.getString("title");
            tab_type = json.getString("tab");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     /**
      * Appends the four tabs to titles, so it must run once; a second call would list every tab
      * twice.
      */
     public void initData() {
        ExclusiveDetailsEntity.TagsData tagsData = new ExclusiveDetailsEntity.TagsData();
        tagsData.type = "all";
        tagsData.name = "全部";

        ExclusiveDetailsEntity.TagsData tagsData2 = new ExclusiveDetailsEntity.TagsData();
        tagsData2.type = "topic";
        tagsData2.name = "话题";

        ExclusiveDetailsEntity.TagsData tagsData3 = new ExclusiveDetailsEntity.TagsData();
        tagsData3.type = "vote";
        tagsData3.name = "投票";

        ExclusiveDetailsEntity.TagsData tagsData4 = new ExclusiveDetailsEntity.TagsData();
        tagsData4.type = "involved";
        tagsData4.name = "已参与";

        titles.add(tagsData);
        titles.add(tagsData2);
        titles.add(tagsData3);
        titles.add(tagsData4);
    }

    protected void initView() {
        view_page = findViewById(R.id.view_page);
        tabLayout = findViewById(R.id.tabLayout);
        ll_root = findViewById(R.id.ll_root);
        tv_title = findViewById(R.id.tv_title);
        fl_title = findViewById(R.id.fl_title);
        // Falls back to a default heading when the intent gave no title.
        if(TextUtils.isEmpty(mTitle)){
            mTitle = "话题投票";
        }
        tv_title.setText(mTitle);
    }

    private void bindLitener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void refreshClick() {

    }

    /**
     * Looks up the selected tab's fragment by its type key in the adapter's map. Returns null when
     * no adapter exists, the map is empty, or mCurIndex is not below the map's size.
     */
    private BaseFragment getCurrentFragment() {
        BaseFragment fragment = null;
        if (tabPageAdapter != null) {
            HashMap<String, BaseFragment> mapFragment = tabPageAdapter.mFragments;
            if (mapFragment != null && mapFragment.size() > 0) {
                if (mCurIndex < mapFragment.size()) {
                    String viewPageItem = titles.get(mCurIndex).type;
                    fragment = mapFragment.get(viewPageItem);
                }
            }
        }
        return fragment;
    }

    /**
     * The first call creates the adapter, the tab image loader and the page listener; later calls
     * only push new data into the existing adapter. Either way the pager is rebound and a starting
     * tab is chosen from tab_type.
     */
    private void bindAdapter(final List<ExclusiveDetailsEntity.TagsData> titles) {
        if (tabPageAdapter == null) {
            tabPageAdapter = new TopicVoteTabPageAdapter(getSupportFragmentManager(), titles, focusId, s2s3Str);
            tabLayout.setISlidingTabImageLoader((img, imgurl) -> GlideUtils.loadImage(this, imgurl, img, R.mipmap.ic_exclusive_activity_tab_bg, R.mipmap.ic_exclusive_activity_tab_bg));
            view_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    mCurIndex = position;
                    baseFragment = getCurrentFragment();
                    uploadTabClick(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        else {
            tabPageAdapter.setTabPageData(titles, focusId, s2s3Str);
        }
        tabLayout.setVisibility(View.VISIBLE);
        view_page.setAdapter(tabPageAdapter);
        // Keeps one page on each side of the current page alive.
        view_page.setOffscreenPageLimit(1);
        tabLayout.setViewPager(view_page);
        // Matches tab_type against tab types: "vote" selects index 2, while an unknown value
        // reaches the last index without a match and selects tab 0, as an empty tab_type does.
        if (!TextUtils.isEmpty(tab_type)) {
            for (int i = 0; i < titles.size(); i++) {
                if (tab_type.equals(titles.get(i).type)) {
                    if (tabLayout != null) {
                        tabLayout.setCurrentTab(i);
                    }
                    break;
                }
                else if (i == titles.size() - 1) {
                    tabLayout.setCurrentTab(0);
                }
            }
        }
        else {
            tabLayout.setCurrentTab(0);
        }
        // Caches the fragment for the tab now selected.
        baseFragment = getCurrentFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // "TOPIC_TAB" jumps to the tab typed "topic"; "JUMP_TAB" carries the wanted type as its
        // object. An unmatched type or any other tag leaves the selection unchanged.
        switch (event.getmTag()) {
            case "TOPIC_TAB":
                for (int i = 0; i < titles.size(); i++) {
                    if ("topic".equals(titles.get(i).type)) {
                        if (tabLayout != null) {
                            tabLayout.setCurrentTab(i);
                        }
                        break;
                    }
                }
                break;
            case "JUMP_TAB":
                String type = (String) event.getObj();
                for (int i = 0; i < titles.size(); i++) {
                    if (type.equals(titles.get(i).type)) {
                        if (tabLayout != null) {
                            tabLayout.setCurrentTab(i);
                        }
                        break;
                    }
                }
                break;
        }
    }


    //tab点击上报
    private void uploadTabClick(int position) {
        // Returns early when there are no tabs to name.
        if(titles == null || titles.isEmpty()){
            return;
        }
        String type = titles.get(position).type;
        // Builds an ampersand-joined key=value string queued with RSDataPost; with focusId "12"
        // and position 2 it posts
        // "&page=zhuanshu&block=tab&chid=second_12&rseat=vote&act=3030&cont=".
        StringBuilder sb = new StringBuilder();
        sb.append("&page=zhuanshu");
        sb.append("&block=tab");
        sb.append("&chid="+"second_"+ focusId);
        sb.append("&rseat="+type);
        sb.append("&act=3030");
        sb.append("&cont=");
        RSDataPost.shared().addEvent(sb.toString());
    }

}
