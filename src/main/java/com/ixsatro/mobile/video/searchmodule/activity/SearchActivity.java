/*
 * Drives a search screen. On start it reads saved keywords from a local DAO, asks the presenter
 * for hot words, and shows both as tag rows. A keyword can come from typing, a history tag, a hot
 * tag, the enter key or the preset hot word. Each of these reaches doSearch, which trims the
 * keyword, saves it to history, shows loading and calls the presenter. The presenter answers
 * through onSearchSuccess, onSearchError or showNetError; these toggle panel visibility and build
 * a tabbed pager of result fragments. The shared mKeyWord field is rewritten on every edit-box
 * change, so programmatic setText calls also update it. Taps and searches post analytics events.
 */
package com.ixsatro.mobile.video.searchmodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.DbImpl;
import com.ixsatro.mobile.common.db.NewsSearchDao;
import com.ixsatro.mobile.common.db.NewsSearchEntity;
import com.ixsatro.mobile.common.entity.HotWordEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchView;
import com.ixsatro.mobile.video.searchmodule.adapter.TabPageAdapter;
import com.ixsatro.mobile.video.searchmodule.fragment.SearchGameFragment;
import com.ixsatro.mobile.video.searchmodule.fragment.SearchNewsFragment;
import com.ixsatro.mobile.video.searchmodule.presenter.SearchPresenter;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.LoadingView;
import com.ixsatro.mobile.video.view.flowlayout.FlowLayout;
import com.ixsatro.mobile.video.view.flowlayout.TagAdapter;
import com.ixsatro.mobile.video.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 搜索
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener,TextWatcher,ISearchView<SSHandler.SResp>,ViewPager.OnPageChangeListener {
    private EditText mEtSearch;
    private ImageView mImgClear;
    private LinearLayout mLlSearchHistory;
    private NewsSearchDao mNewsSearchDao;
    /**
     * Last history list read from the DAO. History tags index into it by position, and doSearch
     * uses its first entry as a fallback keyword.
     */
    private List<NewsSearchEntity> newsSearchList;
    private TagFlowLayout mTagFlowLayout;
    private ImageView mImgBack;
    public SlidingTabLayout mTabLayout;
    public ViewPager mViewPage;
    public TabPageAdapter tabPageAdapter;
    private LinearLayout mLlContent;
    private LoadingView mLoading;
    /**
     * Current keyword. onTextChanged overwrites it on every edit, so it normally mirrors the edit
     * box.
     */
    private String mKeyWord = "";
    private SearchPresenter mSearchPresenter;
    private View mViewNetworkError;
    private View mViewNoData;
    private ImageView mImgMoveToStash;
    private TagFlowLayout mTagFlowHotLayout;
    private LinearLayout mLLSearchHot;
    private List<String> hotWordS;
    private LinearLayout mLlHistoryKeywordLayout;
    private TextView mTxtSearch;
    /**
     * Runs the delayed focus task. Its callbacks are cleared in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Preset hot word from the server. It is shown as the box hint and used when search is tapped
     * with an empty box.
     */
    private String mPreHotWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The DAO and presenter must exist before initData, which reads history and requests hot
        // words. initView must also run first, because doSearchHistory touches the views.
        mNewsSearchDao = (NewsSearchDao) DbImpl.getInstance().open(Dao.DaoType.NEWS_SEARCH_RECORDER);
        mSearchPresenter = new SearchPresenter(this);
        initView();
        initData();
        bindLitener();
        initState();
    }

    private void initState() {
        // Waits 500 ms before focusing the box and raising the keyboard. The task is removed in
        // onDestroy if the activity closes sooner.
        handler.postDelayed(() -> {
            mEtSearch.requestFocus();
            InputMethodSoftUtils.showSoftWare(SearchActivity.this,mEtSearch);
        },500);
    }

    private void initView() {
        mImgBack = findViewById(R.id.img_back);
        mEtSearch = findViewById(R.id.et_search);
        mImgClear = findViewById(R.id.img_clear);
        mTagFlowLayout = findViewById(R.id.tag_flow_layout);
        mLlSearchHistory = findViewById(R.id.ll_search_history);
        mTabLayout= findViewById(R.id.tabLayout);
        mViewPage = findViewById(R.id.view_page);
        mLlContent = findViewById(R.id.ll_content);
        mLoading = findViewById(R.id.loading);
        mViewNetworkError = findViewById(R.id.view_network_error);
        mViewNoData = findViewById(R.id.view_no_data);
        mImgMoveToStash = findViewById(R.id.img_move_to_stash);
        mTagFlowHotLayout = findViewById(R.id.tag_flow_hot_layout);
        mLLSearchHot = findViewById(R.id.ll_search_hot);
        mLlHistoryKeywordLayout = findViewById(R.id.ll_history_keyword_layout);
        mTxtSearch = findViewById(R.id.txt_search);
        mLoading.setView1Visisble(false);
        mLoading.setView2Visible(true);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby result tabs does not rebuild their fragments.
        mViewPage.setOffscreenPageLimit(3);
    }

    private void bindLitener() {
        mImgBack.setOnClickListener(this);
        mTxtSearch.setOnClickListener(this);
        mImgMoveToStash.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        mImgClear.setOnClickListener(this);
        mEtSearch.addTextChangedListener(this);
        mViewPage.addOnPageChangeListener(this);
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter arrives as both a down and an up event. Checking ACTION_DOWN runs the
                // search once per press, and returning true consumes the key so the box gets no
                // newline.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //按下回车键时触发搜索
                    mTxtSearch.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        doSearchHistory();
        mSearchPresenter.loadHotWordData();
    }

    //填充adapter
    private void bindAdapter(MainContentNewEntity.RetData entity){
        // Builds a fresh adapter from the show codes, result blocks and current keyword on every
        // successful search, then resets the tab strip to the first tab.
        Integer[] showTitles = entity.getShow();
        List<MainContentNewEntity.Block> list = entity.getList();
        tabPageAdapter =new TabPageAdapter(getSupportFragmentManager(),showTitles, list, mKeyWord);
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPage.setAdapter(tabPageAdapter);
        mTabLayout.setViewPager(mViewPage);
        mTabLayout.setCurrentTab(0);
        mTabLayout.notifyDataSetChanged();
    }

    /**
     * Reloads history from the DAO on each call and first hides both error views. An empty or null
     * list hides the history panel. Otherwise the panel is shown and the result content hidden.
     * Any exception is ignored.
     */
    private void doSearchHistory() {
        try{
            mViewNoData.setVisibility(View.GONE);
            mViewNetworkError.setVisibility(View.GONE);
            newsSearchList = mNewsSearchDao.select();
            if(newsSearchList==null||newsSearchList.size()==0){
                mLlSearchHistory.setVisibility(View.GONE);
            }else{
                mLlHistoryKeywordLayout.setVisibility(View.VISIBLE);
                mLlSearchHistory.setVisibility(View.VISIBLE);
                mLlContent.setVisibility(View.GONE);
                mTagFlowLayout.setAdapter(new TagAdapter<NewsSearchEntity>(newsSearchList) {
                    @Override
                    public View getView(FlowLayout parent, int position, NewsSearchEntity entity) {
                        TextView textView = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.layout_flow_item_tv, null);
                        textView.setText(entity.getName());
                        return textView;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                        mLlHistoryKeywordLayout.setVisibility(View.GONE);
                        // Reads by position from the same list handed to the adapter, so positions
                        // match the shown tags.
                        String name =newsSearchList.get(position).getName();
                        mEtSearch.setText(name);
                        // setText already updates mKeyWord through onTextChanged; the assignment
                        // below sets the same value.
                        mEtSearch.setSelection(name.length());
                        mKeyWord=name;
                        doSearch();
                        RSDataPost.shared().addEvent("&page=search&act=3030&block=search_history&rseat=1&cont="+name +getSourceParams(SearchActivity.this));
                    }
                });
            }
        }catch (Exception e){

        }
    }

    private void doClearHistory() {
        try{
            mNewsSearchDao.deleteAll();
            mLlSearchHistory.setVisibility(View.GONE);
            if(newsSearchList!=null&&newsSearchList.size()>0){
                newsSearchList.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Picks the keyword before searching. For example, an empty box with history ["abc", …]
     * searches "abc"; an empty box with no history shows a toast and stops.
     */
    private void doSearch() {
        if(mKeyWord==null|| mKeyWord.length()==0){
            if(newsSearchList!=null&&newsSearchList.size()>0){
                mKeyWord=newsSearchList.get(0).getName();
                mEtSearch.setText(mKeyWord);
                mEtSearch.setSelection(mKeyWord.length());
            }else{
                Toast.makeText(this,"请输入关键词",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Trimming can empty the keyword. For example, "   " becomes "" and hits the second toast.
        mKeyWord = mKeyWord.trim();
        if(TextUtils.isEmpty(mKeyWord)){
            ToastUtil.showShortToast("请正确输入关键词");
            return;
        }
        hideSoftWare();
        // The keyword is saved to history before the request, so it is stored even if the search
        // later fails.
        doSaveKeyWord();
        mLlSearchHistory.setVisibility(View.GONE);
        mLLSearchHot.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mSearchPresenter.searchData("0", mKeyWord, "1");
        hideSoftWare();
    }

    private void doSaveKeyWord(){
       try{
           // Deletes any row with the same name before inserting, so repeating a search does not
           // add a duplicate history entry.
           mNewsSearchDao.deleteByName(mKeyWord);
           NewsSearchEntity newsSearchEntity = new NewsSearchEntity();
           newsSearchEntity.setName(mKeyWord);
           newsSearchEntity.setUser_id("guest");
           mNewsSearchDao.insert(newsSearchEntity);
       }catch (Exception e){

       }
    }

    /**
     * Returns the screen to input mode. Clearing the text also empties mKeyWord through the
     * watcher, then history, the keyboard and the hot panel are brought back.
     */
    public void updateSearchState(){
        mEtSearch.requestFocus();
        mEtSearch.setText("");
        doSearchHistory();
        InputMethodSoftUtils.showSoftWare(SearchActivity.this,mEtSearch);
        mLlContent.setVisibility(View.GONE);
        mLlSearchHistory.setVisibility(View.VISIBLE);
        mLLSearchHot.setVisibility(View.VISIBLE);
    }

    /**
     * 需要跳转到比分
     */
    public void selectMatchTab() {
        // Scans the adapter's show codes and selects the first tab whose code equals 3. With no
        // adapter, no codes or no match, the current tab stays as it is.
        if(tabPageAdapter!=null){
            Integer[] mshowTitles = tabPageAdapter.getmShowTitles();
            if(mshowTitles!=null&&tabPageAdapter.getmShowTitles().length>0){
                for (int i = 0; i < tabPageAdapter.getmShowTitles().length; i++) {
                    if(mshowTitles[i]==3){
                        mTabLayout.setCurrentTab(i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onSearchSuccess(SSHandler.SResp sResp) {
        // The entity is cast to MainContentNewEntity. A null entity, null retData or empty block
        // list are all handled as no results.
        if(sResp.getEntity()!=null&& ((MainContentNewEntity) sResp.getEntity()).getRetData()!=null){
            MainContentNewEntity.RetData entity = ((MainContentNewEntity) sResp.getEntity()).getRetData();
            List<MainContentNewEntity.Block> list = entity.getList();
            if(list==null||list.size()==0){
                onSearchError();
                return;
            }
            mLlContent.setVisibility(View.VISIBLE);
            mViewNoData.setVisibility(View.GONE);
            mViewNetworkError.setVisibility(View.GONE);
            bindAdapter(entity);
            // Loading is hidden only after the adapter is bound.
            mLoading.setVisibility(View.GONE);
        }else{
            onSearchError();
        }
    }

    @Override
    public void onSearchError() {
        mViewNoData.setVisibility(View.VISIBLE);
        mLlContent.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        mViewNetworkError.setVisibility(View.VISIBLE);
        mLlContent.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                InputMethodSoftUtils.hideSoftWare(SearchActivity.this,mEtSearch);
                finish();
                break;
            case R.id.img_move_to_stash:
                doClearHistory();
                RSDataPost.shared().addEvent("&page=search&act=3030&block=search_history&rseat=2&cont="+getSourceParams(this));
                break;
            case R.id.et_search:
                // Tapping the box reloads history and reshows the hot panel if hot words were
                // loaded.
                doSearchHistory();
                doUpdateHotState();
                break;
            case R.id.txt_search:
                setTestTip();
                // Uses the preset hot word only when one exists and the box is empty. For example,
                // preset "X" with an empty box searches "X".
                if(!TextUtils.isEmpty(mPreHotWord)&&TextUtils.isEmpty(mEtSearch.getText())){
                    mKeyWord=mPreHotWord;
                    mEtSearch.setText(mKeyWord);
                    mEtSearch.setSelection(mKeyWord.length());
                }
                doSearch();
                // rseat is 1 when the box text equals the preset hot word and 2 otherwise.
                RSDataPost.shared().addEvent("&page=search&act=3030&block=search_button&rseat="+ (TextUtils.equals(mEtSearch.getText(), mPreHotWord)?"1":"2")+"&cont="+mEtSearch.getText().toString()+getSourceParams(this));
                break;
            case R.id.img_clear:
                mEtSearch.setText("");
                // The text change above already empties mKeyWord through onTextChanged; this sets
                // it explicitly.
                mKeyWord="";
                break;
        }
    }

    private void setTestTip() {
        try {
            // Only the exact text "enablelinetips", followed by tapping search, sets the DEV_APP_TEST
            // preference.
            if(TextUtils.equals("enablelinetips",mEtSearch.getText().toString())){
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_APP_TEST, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doUpdateHotState() {
        if(hotWordS==null||hotWordS.size()==0){
            mLLSearchHot.setVisibility(View.GONE);
        }else{
            mLLSearchHot.setVisibility(View.VISIBLE);
        }
    }

    private void hideSoftWare() {
        InputMethodSoftUtils.hideSoftWare(SearchActivity.this,mEtSearch);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Keeps mKeyWord in step with the box, including programmatic setText calls. The clear
        // icon shows only while text is present.
        mKeyWord=mEtSearch.getText().toString();
        if(!TextUtils.isEmpty(mKeyWord)){
            mImgClear.setVisibility(View.VISIBLE);
        }else{
            mImgClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending focus task so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Broadcasts the fixed action string when the screen closes.
        sendBroadcast(new Intent("com.search.update.match"));
        InputMethodSoftUtils.hideSoftWare(SearchActivity.this,mEtSearch);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Takes the fragment at the selected page and has it upload search data with its own
        // listener. The keyboard is hidden on each page change.
        BaseFragment fragment = tabPageAdapter.mDatasFragments.get(position);
        if(fragment instanceof SearchNewsFragment){
            ((SearchNewsFragment)fragment).uploadSearchData(((SearchNewsFragment)fragment).listener);
        }else{
            ((SearchGameFragment)fragment).uploadSearchData(((SearchGameFragment)fragment).listener);
        }
        InputMethodSoftUtils.hideSoftWare(SearchActivity.this,mEtSearch);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onloadHotWordFailure() {
        mLLSearchHot.setVisibility(View.GONE);
    }

    @Override
    public void onLoadHotWordSuccess(HotWordEntity.RetDataBean retData) {
        // The hint is set only for a non-empty preset. An empty or null hot list returns before
        // the hot panel is shown or filled.
        mPreHotWord = retData.getPre();
        hotWordS = retData.getList();
        if(!TextUtils.isEmpty(mPreHotWord)){
            mEtSearch.setHint(mPreHotWord);
        }
        if(hotWordS==null||hotWordS.size()==0){
            return;
        }
        mLLSearchHot.setVisibility(View.VISIBLE);
        mTagFlowHotLayout.setAdapter(new TagAdapter<String>(hotWordS) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.layout_flow_item_tv, null);
                textView.setBackground(getResources().getDrawable(R.drawable.search_hot_keyword_shap));
                Drawable drawableRight = getResources().getDrawable(R.drawable.icon_hot);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size here; without them the icon would not be drawn at a size.
                drawableRight.setBounds(0,0,drawableRight.getMinimumWidth(),drawableRight.getMinimumHeight());
                textView.setCompoundDrawables(null,null,drawableRight,null);
                // Converts 3 dp into pixels for the gap between the text and the icon.
                textView.setCompoundDrawablePadding(ScreenUtils.dip2px(SearchActivity.this,3));
                textView.setTextColor(Color.parseColor("#FF5605"));
                textView.setText(s);
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                mLlHistoryKeywordLayout.setVisibility(View.GONE);
                // Trims the hot word before it is used as the keyword, the box text and the
                // analytics value.
                mKeyWord=hotWordS.get(position).trim();
                mEtSearch.setText(mKeyWord);
                mEtSearch.setSelection(mKeyWord.length());
                doSearch();
                RSDataPost.shared().addEvent("&page=search&act=3030&block=search_hot&rseat=1&cont="+mKeyWord+getSourceParams(SearchActivity.this));
            }
        });
    }
}
