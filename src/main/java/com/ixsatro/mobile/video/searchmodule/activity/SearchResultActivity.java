/*
 * Shows search results for one keyword in three tabs over a ViewPager, with each tab backed by a
 * fragment from TabPageAdapter. onCreate builds the presenter, then initView wires the search box,
 * search button, back button and tab listener, and initData reads the keyword and an optional
 * start tab from the "params" intent extra as JSON. Every search, first or repeated, goes through
 * bindAdapter, which builds a fresh adapter for the keyword and picks the tab. Manual searches and
 * tab switches also post an analytics event through RSDataPost.shared() with the page value and
 * source parameters.
 */
package com.ixsatro.mobile.video.searchmodule.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchResultView;
import com.ixsatro.mobile.video.searchmodule.adapter.TabPageAdapter;
import com.ixsatro.mobile.video.searchmodule.entity.SearchResultEntity;
import com.ixsatro.mobile.video.searchmodule.fragment.SearchResultAllFragment;
import com.ixsatro.mobile.video.searchmodule.fragment.SearchResultNewsFragment;
import com.ixsatro.mobile.video.searchmodule.presenter.SearchResultPresenter;
import com.ixsatro.mobile.video.searchmodule.view.SearchEditText;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 搜索结果页面，按分类 tab 加载各搜索结果 fragment
 */
public class SearchResultActivity extends BaseActivity implements ISearchResultView, OnTabSelectListener {

    /**
     * Created in onCreate with this activity passed in as its ISearchResultView.
     */
    SearchResultPresenter searchResultPresenter;

    SearchEditText et_search;
    TextView txt_search;
    LinearLayout ll_content;
    /**
     * Replaced on every bindAdapter call, and onTabSelect reads fragments from whichever adapter
     * is current.
     */
    TabPageAdapter tabPageAdapter;
    SlidingTabLayout tabLayout;
    ViewPager view_page;
    /**
     * Start tab taken from the "select_index" key of the intent params, used only on the first
     * bind and only when it is 1 or 2.
     */
    private int mSelectIndex = 0;

    /**
     * Keyword from the "text" key of the intent params; it stays null if the params cannot be
     * parsed.
     */
    private String mKeyWord;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        StatusBarUtil.setStatusBarDarkTheme(this, true);


        searchResultPresenter = new SearchResultPresenter(this);
        // initView must run before initData, because initData writes into et_search and binds
        // tabLayout and view_page, which are looked up in initView.
        initView();
        initData();
    }
    public void setViewpage2(){
        //放大内部 RecyclerView 的触摸阈值
        try {
            // Reads the private mRecyclerView field declared by ViewPager2 and sets that
            // RecyclerView's private mTouchSlop to four times its value by reflection; any
            // exception is dropped and nothing is changed.
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(view_page);
            Field touchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlop.setAccessible(true);
            int mTouchSlop = (int) touchSlop.get(recyclerView);
            touchSlop.set(recyclerView, mTouchSlop*4);
        } catch (Exception e) {
        }

    }

    private void initData() {
        // A missing extra or invalid JSON makes the outer try fail, so the stack trace is printed,
        // the search box stays empty and bindAdapter still runs with a null keyword.
        String params = getIntent().getStringExtra("params");
        try {
            JSONObject jsonData = JSONObject.parseObject(params);
            mKeyWord = jsonData.getString("text");
            try {
                // The inner try keeps a bad select_index from losing the keyword: a null value
                // fails on unboxing and a non-numeric one fails in getInteger, leaving
                // mSelectIndex at 0 while the text is still shown.
                if (jsonData.containsKey("select_index")){
                    Integer integer = jsonData.getInteger("select_index");
                    mSelectIndex = integer;
                }
            } catch (Exception e) {e.printStackTrace();}
            et_search.setText(mKeyWord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing isInit as true lets the start tab from the params take effect on this first bind
        // only.
        bindAdapter(mKeyWord, true);


    }

    private void initView() {
        view_page = findViewById(R.id.view_page);
        ll_content = findViewById(R.id.ll_content);
        tabLayout = findViewById(R.id.tabLayout);

        et_search = findViewById(R.id.et_search);
        View btn_search_clear = findViewById(R.id.btn_search_clear);
        txt_search = findViewById(R.id.txt_search);
        et_search.setBtnDelete(btn_search_clear);
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Runs a search only for a non-empty keyword, and isInit false sends the view
                    // back to the first tab. The keyword is URL-encoded as UTF-8 for the event's
                    // cont field, and any exception is printed and stops the rest of the handler.
                    String key_word = et_search.getText().toString();
                    if (!StringUtils.isEmpty(key_word)) {
                        bindAdapter(key_word, false);
                        RSDataPost.shared().addEvent("&page=" + page + "&block=" + "search_button" + "&rseat=" + "1" + "&act=" + "3030" + "&cont=" + URLEncoder.encode(key_word,"UTF-8") +  BaseActivity.getSourceParams(SearchResultActivity.this));

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultActivity.this.finish();
            }
        });



        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true; any
                // other action returns false so default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard before searching. If no view has focus, this call
                        // throws, the exception is caught, and no search runs.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String key_word = et_search.getText().toString();
                        if (!StringUtils.isEmpty(key_word)) {
                            bindAdapter(key_word, false);
                            RSDataPost.shared().addEvent("&page=" + page + "&block=" + "search_button" + "&rseat=" + "1" + "&act=" + "3030" + "&cont=" + URLEncoder.encode(key_word,"UTF-8") +  BaseActivity.getSourceParams(SearchResultActivity.this));


                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    return true;
                }
                return false;
            }
        });
        tabLayout.setOnTabSelectListener(this);

    }

    private void bindAdapter(String params, boolean isInit) {
        // Tab type codes in display order; the same array goes to TabPageAdapter together with an
        // empty block list and the keyword.
        Integer[] titles = {0, 2, 1};
        ArrayList<MainContentNewEntity.Block> tempBlock = new ArrayList<>();
        // A new adapter on each call replaces the old tabs, so the tabs are rebuilt for the given
        // keyword.
        tabPageAdapter = new TabPageAdapter(getSupportFragmentManager(), titles, tempBlock, params);
        tabLayout.setVisibility(View.VISIBLE);
        view_page.setAdapter(tabPageAdapter);
        tabLayout.setViewPager(view_page);


        // Example: select_index 2 on first load opens the third tab, while 0, 3 or any later
        // search opens tab 0.
        if (isInit && mSelectIndex > 0 && mSelectIndex < 3){ //保证不越界 0, 2, 1
            tabLayout.setCurrentTab(mSelectIndex);
        }else {
            tabLayout.setCurrentTab(0);
        }
    }

    /**
     * The three ISearchResultView callbacks have empty bodies, so presenter results change nothing
     * in this activity.
     */
    @Override
    public void showNetError() {

    }



    @Override
    public void onSearchResultSuccess(SearchResultEntity searchResultEntity) {
    }

    @Override
    public void onSearchResultError() {

    }

    @Override
    public void onTabSelect(int position) {
        String tabName;
        // Position 0 holds a SearchResultAllFragment and positions 1 and 2 hold
        // SearchResultNewsFragment. A fragment that exists is told to uploadFirstData, and the
        // tab's label becomes the event's block field.
        if (position == 0) {
            if (tabPageAdapter.mDatasFragments.get(position) != null) {
                ((SearchResultAllFragment)tabPageAdapter.mDatasFragments.get(position)).uploadFirstData();
            }
            tabName ="全部";
        } else if(position == 1) {
            if (tabPageAdapter.mDatasFragments.get(position) != null) {
                ((SearchResultNewsFragment)tabPageAdapter.mDatasFragments.get(position)).uploadFirstData();
            }
            tabName ="视频";
        } else {
            if (tabPageAdapter.mDatasFragments.get(position) != null) {
                ((SearchResultNewsFragment)tabPageAdapter.mDatasFragments.get(position)).uploadFirstData();
            }
            tabName ="资讯";
        }
        // Unlike the search events, rseat is empty here and cont carries only the source
        // parameters, not the keyword.
        RSDataPost.shared().addEvent("&page=" + page + "&block=" + tabName + "&rseat="+ "" +"&act=3030" + "&cont=" + getSourceParams(SearchResultActivity.this));
    }

    /**
     * Reselecting the current tab does nothing.
     */
    @Override
    public void onTabReselect(int position) {

    }
}
