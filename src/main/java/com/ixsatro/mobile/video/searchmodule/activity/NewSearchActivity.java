/*
 * Runs the search screen, which swaps three fragments in one container: a home page, a suggestion
 * page shown while text is typed, and a result page. The presenter holds the search state, such as
 * input words, hint, history, the last result word and the source label. Creation runs initView,
 * then initData, then initFragment. After that, text changes move between home and suggestion. The
 * button, the keyboard search action and callers of searchForDetails either open the hint link or
 * show results and record history. Back on the result page clears the text instead of closing.
 */
package com.ixsatro.mobile.video.searchmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelStoreOwner;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.AISearchIconComponent;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.config.viewmodel.SSConfigViewModel;
import com.ixsatro.mobile.video.fragment.MainNewsFragment;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.activity.iview.INewSearchView;
import com.ixsatro.mobile.video.searchmodule.fragment.SearchActivatorFragment;
import com.ixsatro.mobile.video.searchmodule.fragment.SearchHomeFragment;
import com.ixsatro.mobile.video.searchmodule.fragment.SearchResultFragment;
import com.ixsatro.mobile.video.searchmodule.presenter.ISearchHistoryCallBack;
import com.ixsatro.mobile.video.searchmodule.presenter.NewSearchPresenter;
import com.ixsatro.mobile.video.searchmodule.utils.HideKeyboardMonitor;
import com.ixsatro.mobile.video.searchmodule.utils.LoginUriCheckUtil;
import com.ixsatro.mobile.video.searchmodule.view.SearchEditText;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.IQYPlayerLogUtil;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的搜索Activity
 */
public class NewSearchActivity extends BaseMvpActivity<NewSearchPresenter> implements INewSearchView, View.OnClickListener
        , SearchEditText.IOnSearchListener, ISearchHistoryCallBack, TextView.OnEditorActionListener {
    private SearchEditText mEtSearch;

    private AISearchIconComponent mAISearchIconComponent;
    /*记录上个搜索内容*/
    private String mLastSearchContent;
    /**
     * Guide popup that is created lazily after a delay and dismissed by the timer task or by an
     * outside touch.
     */
    private PopupWindow mPwSearchFunHint;//搜索功能提示引导
    private HideKeyboardMonitor mHideKeyboardMonitor;

    //key列表
    private final String HOME_FRAGMENT_KEY = "search_home_fragment";
    /**
     * The three keys are used both as values of mCurrentPageType and as keys when saving fragments
     * to the Bundle.
     */
    private final String ACTIVATOR_FRAGMENT_KEY = "search_activator_fragment";
    private final String RESULT_FRAGMENT_KEY = "search_result_fragment";
    /**
     * Holds every fragment this activity has added to the container, so showFragment can hide all
     * of them before showing one.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /*首页Fragment*/
    private SearchHomeFragment mHomeFragment = new SearchHomeFragment();
    /*铺页提示Fragment*/
    private SearchActivatorFragment mSearchActivatorFragment = new SearchActivatorFragment();
    //搜索结果 Fragment
    private SearchResultFragment mSearchResultFragment = new SearchResultFragment();
    /*当前页面 tab*/
    private String mCurrentPageType = HOME_FRAGMENT_KEY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData uses mEtSearch and mAISearchIconComponent.
        // initData must run before initFragment because parseIntentData decides getIsToShowResult.
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden and is opened later by the delayed post in initData.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_new_search);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        initView();
        initData();
        initFragment(savedInstanceState);
    }

    private void initData() {
        mvpPresenter.parseIntentData(getIntent());
        // An empty hint from the presenter falls back to the default hint string.
        mEtSearch.setHint(TextUtils.isEmpty(mvpPresenter.getCurrentSearchHint()) ? getString(R.string.search_default_hint) : mvpPresenter.getCurrentSearchHint());
        mEtSearch.setText(null);
        mHideKeyboardMonitor = new HideKeyboardMonitor(this);
        showSearchFunHint();//展示搜索功能引导
        // This fires 500 ms later. By then initFragment has run, so a screen opened straight onto
        // results keeps the keyboard closed.
        mEtSearch.postDelayed(() -> {
                    if (!RESULT_FRAGMENT_KEY.equals(mCurrentPageType)) { //当前不为结果,兼容直接通过路由进入结果页
                        mEtSearch.requestFocus();
                        InputMethodSoftUtils.showSoftWare(this, mEtSearch);
                    }
                }
                , 500
        );

        // The AI icon gets data only when MainNewsFragment.searchBarOper is non-null.
        if (MainNewsFragment.searchBarOper != null) {
            mAISearchIconComponent.setData(MainNewsFragment.searchBarOper.aiSearchIconV2);
        }

        // The margin depends on the icon visibility left by setData above: -2 dp when the icon is
        // visible, otherwise 4 dp.
        ViewGroup.LayoutParams layoutParams = mEtSearch.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).setMarginStart(
                    ScreenUtils.dip2px(getApplicationContext(), mAISearchIconComponent.getVisibility() == View.VISIBLE ? -2 : 4));
        }
    }

    private void initFragment(Bundle savedInstanceState) {
        // The fragment manager re-attaches the fragments after recreation. Rebinding the fields to
        // those instances and rebuilding the list keeps addFragment from adding duplicates. A key
        // that was not saved leaves its field null, and changeFragment then creates a new
        // fragment.
        if (savedInstanceState != null) {
            /**恢复销毁前保存的Fragment**/
            mHomeFragment = (SearchHomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_KEY);
            mSearchActivatorFragment = (SearchActivatorFragment) getSupportFragmentManager().getFragment(savedInstanceState, ACTIVATOR_FRAGMENT_KEY);
            mSearchResultFragment = (SearchResultFragment) getSupportFragmentManager().getFragment(savedInstanceState, RESULT_FRAGMENT_KEY);
            mFragmentList.clear();
            if (mHomeFragment != null) mFragmentList.add(mHomeFragment);
            if (mSearchActivatorFragment != null) mFragmentList.add(mSearchActivatorFragment);
            if (mSearchResultFragment != null) mFragmentList.add(mSearchResultFragment);
        }
        // Code 19 maps to an empty source label in searchForDetails.
        if (mvpPresenter.getIsToShowResult()) { //跳转带搜索内容时直接展示结果
            searchForDetails(mvpPresenter.getValidSearchWords(null), 19);
        } else {
            // The suggestion fragment is added first and home last, so both sit in the container,
            // home is visible and mCurrentPageType ends as home.
            changeFragment(ACTIVATOR_FRAGMENT_KEY);
            changeFragment(HOME_FRAGMENT_KEY);
        }
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.txt_search).setOnClickListener(this);

        View btnClear = findViewById(R.id.btn_search_clear);
        mAISearchIconComponent = findViewById(R.id.btn_ai_search_icon);
        mEtSearch = findViewById(R.id.et_search);
        mAISearchIconComponent.setOnClickListener(this);
        mEtSearch.setOnSearchListener(this);//添加字符变化回调监听
        mEtSearch.setBtnDelete(btnClear);//添加清空按钮
        mEtSearch.setOnEditorActionListener(this);
    }

    /**
     * 展示搜索功能引导
     */
    private void showSearchFunHint() {
        // The guide appears once. The flag is set in the dismiss listener, so it counts as shown
        // only after it is dismissed.
        if (!mvpPresenter.isSearchHintShown()) {
            mEtSearch.postDelayed(() -> {
                        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_search_fun_hint, null);
                        TextView tvHint = contentView.findViewById(R.id.tv_search_fun_hint);
                        if (!RSScreenUtils.isFoldableScreen) {
                            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));//设置文字大小
                        } else {
                            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);//设置文字大小
                        }
                        // The popup wraps its content. With outside touch enabled, a tap elsewhere
                        // dismisses it and so also sets the flag.
                        mPwSearchFunHint = new PopupWindow(contentView,
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mPwSearchFunHint.setOutsideTouchable(true);//触摸空白处可点击消失
                        mPwSearchFunHint.setOnDismissListener(() -> {
                            mvpPresenter.setSearchHintShown(true);//设置引导页已展示过
                        });
                        // Skipping the show while finishing avoids attaching a popup to a closing
                        // window. The x offset of -9 dp shifts it left of the input box.
                        if (!isFinishing()) {
                            mPwSearchFunHint.showAsDropDown(mEtSearch, -ScreenUtils.dip2px(this, 9), 0);
                            // Auto-dismiss after 5 seconds. The dismiss listener then records the
                            // guide as shown.
                            Dispatcher.getMainHandler().postDelayed(mTaskDismissHint, 5 * 1000);
                        }
                    }
                    , 600
            );
        }
    }

    /**
     * Removed from the main handler in onDestroy so it does not run after the activity is gone.
     */
    private Runnable mTaskDismissHint = new Runnable() {
        @Override
        public void run() {
            if (mPwSearchFunHint != null) {
                mPwSearchFunHint.dismiss();
            }
        }
    };

    @Override
    protected NewSearchPresenter createPresenter() {
        return new NewSearchPresenter(this);
    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        return this;
    }

    //切换fragment
    public void changeFragment(String type) {
        // The type is stored before switching. Any value other than the home or result key falls
        // to the suggestion branch.
        mCurrentPageType = type;
        if (HOME_FRAGMENT_KEY.equals(type)) {
            if (mHomeFragment == null) {
                mHomeFragment = new SearchHomeFragment();
            }
            addFragment(mHomeFragment);
            showFragment(mHomeFragment);
        } else if (RESULT_FRAGMENT_KEY.equals(type)) {
            if (mSearchResultFragment == null) {
                mSearchResultFragment = new SearchResultFragment();
            }
            addFragment(mSearchResultFragment);
            showFragment(mSearchResultFragment);
            // On the result page the cursor is hidden and the keyboard closed. onSearchFocusChange
            // refills the text when the box is focused again.
            mEtSearch.setCursorVisible(false);//搜索结果页输入框光标不显示
            hideInput();
        } else { //ACTIVATOR_FRAGMENT_KEY
            if (mSearchActivatorFragment == null) {
                mSearchActivatorFragment = new SearchActivatorFragment();
            }
            addFragment(mSearchActivatorFragment);
            showFragment(mSearchActivatorFragment);
        }
    }

    //展示fragment
    private void showFragment(Fragment tarFragment) {
        // Each tracked fragment is hidden in its own immediately committed transaction, then the
        // target is shown. Allowing state loss lets this run after state was saved, and exceptions
        // are only printed.
        if (tarFragment == null) return;

        try {
            for (int i = 0; i < mFragmentList.size(); i++) {
                Fragment fragment = mFragmentList.get(i);
                getSupportFragmentManager().beginTransaction().hide(fragment).commitNowAllowingStateLoss();
            }
            getSupportFragmentManager().beginTransaction().show(tarFragment).commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加fragment
    private void addFragment(Fragment fragment) {
        // A fragment is added once. The isAdded check also covers fragments the manager restored.
        if (fragment != null && !fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_container, fragment);
            fragmentTransaction.commitNowAllowingStateLoss();
            mFragmentList.add(fragment);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            searchPageBackEvent();
        } else if (v.getId() == R.id.txt_search) {
            searchClick();
        } else if (v.getId() == R.id.btn_ai_search_icon) {
            // Opens the AI search page through the router with a fixed route URI.
            RSRouter.shared().jumpToWithUri(getApplicationContext(), "xytynew://event?page_key=ai_search");
        }
    }

    /**
     * 搜索点击事件
     */
    private void searchClick() {
        // Example: on the result page with no current input words, this logs page=search_result
        // and rseat=2. The event is logged before the repeat check, so repeated taps are still
        // reported.
        String page = RESULT_FRAGMENT_KEY.equals(mCurrentPageType) ? "search_result" : "search";
        String rsseat = TextUtils.isEmpty(mvpPresenter.getCurrentInputWords()) ? "2" : "1";
        RSDataPost.shared().addEvent("&page=" + page + "&block=search_button&rseat=" + rsseat + "&act=3030&cont="
                + StringUtils.encoderUtf8(mvpPresenter.getValidSearchWords(null)) + BaseActivity.getSourceParams(this));

        // True means the same words are already shown with loaded results, so the search is
        // skipped.
        if (canSearchForDetails()) return;//防抖

        // Null content lets the presenter choose the words through getValidSearchWords(null). Code
        // 18 labels the source as the search button.
        searchForDetails(null, 18);
        setTestTip();
    }

    /**
     * 输入字符以测试调试提示
     */
    private void setTestTip() {
        try {
            // The raw box text goes to the debug checks, which may switch on test logging or debug
            // mode. Any exception is only printed.
            if (mEtSearch.getText() != null) {
                String searchStr = mEtSearch.getText().toString();
                IQYPlayerLogUtil.checkIQYPlayerTestLog(searchStr, this);
                SSConfigViewModel.checkDebugMode(this, searchStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否应跳过本次搜索
     * 非搜索结果页或搜索结果页数据未加载成功时 false
     * 否则当前搜索内容与已搜索的内容相同时 true
     */
    private boolean canSearchForDetails() {
        // Returns true, meaning skip the search, only when the validated words equal the last
        // result word on the result page. Away from the result page, or while it is showing
        // without loaded data, it always returns false so the same words can be retried.
        boolean canSearchForDetails = !mCurrentPageType.equals(RESULT_FRAGMENT_KEY) || !mSearchResultFragment.getSearchAllDataSuccess();
        if (canSearchForDetails) return false;

        // Example: results for "cat" are loaded. Submitting "cat" returns true and skips;
        // submitting "dog" returns false and searches.
        return TextUtils.equals(mvpPresenter.getSearchResultWord(), mvpPresenter.getValidSearchWords(null));
    }

    @Override
    public void onSearchFocusChange(View v, boolean hasFocus) {
        //搜索结果获取输入焦点时 设置输入内容为当前搜索的内容
        if (mvpPresenter != null && !TextUtils.isEmpty(mvpPresenter.getCurrentInputWords()) && RESULT_FRAGMENT_KEY.equals(mCurrentPageType)) {
            // Focusing the box on the result page puts back the presenter's current input words.
            mEtSearch.setText(mvpPresenter.getCurrentInputWords());
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence) {
        /**搜索输入变化，有内容展示铺页提示，否则展示首页**/
        String content = charSequence == null ? null : charSequence.toString().trim();
        // The presenter gets the trimmed text, or null when the sequence is null, so
        // whitespace-only input counts as empty and leads to home.
        mvpPresenter.addSearchContent(content);
        if (content != null && content.length() > 0) {
            // The page guards avoid redundant fragment transactions on every keystroke.
            if (!ACTIVATOR_FRAGMENT_KEY.equals(mCurrentPageType)) {
                changeFragment(ACTIVATOR_FRAGMENT_KEY);
            }
        } else {
            if (!mCurrentPageType.equals(HOME_FRAGMENT_KEY)) {
                changeFragment(HOME_FRAGMENT_KEY);
            }
        }
    }

    //销毁时保存到bundle
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments that are added are saved. initFragment reads them back under the same
        // keys.
        if (mHomeFragment != null && mHomeFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, HOME_FRAGMENT_KEY, mHomeFragment);
        }
        if (mSearchActivatorFragment != null && mSearchActivatorFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, ACTIVATOR_FRAGMENT_KEY, mSearchActivatorFragment);
        }
        if (mSearchResultFragment != null && mSearchResultFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, RESULT_FRAGMENT_KEY, mSearchResultFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending dismiss callbacks are removed so the task does not touch the popup after
        // destruction.
        hideInput();
        Dispatcher.getMainHandler().removeCallbacks(mTaskDismissHint);
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideInput() {
        InputMethodSoftUtils.hideSoftWare(this, mEtSearch);
    }

    @Override
    public void addSearchHistoryWords(String words) {
        mvpPresenter.addHistoryContent(words);
        // The home fragment's history list is refreshed only when it is in the container.
        if (mHomeFragment != null && mHomeFragment.isAdded()) {
            mHomeFragment.updateSearchHistoryData(getAllSearchHistories());
        }
    }

    @Override
    public void searchForDetails(String content, int fromView) {
        // Each code maps to a source label: 1 history, 2 hot words, 17 suggestion, 18 search
        // button. 19 and any other value give an empty label. The label is later passed as report
        // parameters when jumping to the hint link.
        switch (fromView) {
            case 1:
                mvpPresenter.addSearchResultS3("search_history");
                break;
            case 2:
                mvpPresenter.addSearchResultS3("search_hot");
                break;
            case 17:
                mvpPresenter.addSearchResultS3("sug");
                break;
            case 18:
                mvpPresenter.addSearchResultS3("search_button");
                break;
            case 19:
                mvpPresenter.addSearchResultS3("");
                break;
            default:
                mvpPresenter.addSearchResultS3("");
        }

        skipToSearchResultActivity(content);
    }

    private void skipToSearchResultActivity(String word) {
        // When the presenter allows it, the search opens the current hint's URI after the login
        // check, with report parameters added, and the result page is skipped.
        if (mvpPresenter.canSkipToHintLinkPage(word)) {
            String uri = mvpPresenter.getCurrentSearchHintUri();
            RSRouter.shared().jumpToWithUri(getApplicationContext(), IxsaTroReportParamUtils.addJumpUriParams(
                            LoginUriCheckUtil.check(uri),
                            "search_result", mvpPresenter.getSearchResultS3()
                    )
            );
            return;
        }

        String validSearchWords = mvpPresenter.getValidSearchWords(word);
        // Null, empty or whitespace-only words do nothing: no page change and no history entry.
        if (!TextUtils.isEmpty(validSearchWords) && !TextUtils.isEmpty(validSearchWords.trim())) {
            mLastSearchContent = validSearchWords;
            // Switching first sets the page type to result before the text is written below.
            changeFragment(RESULT_FRAGMENT_KEY);
            if (mSearchResultFragment != null) {
                // Without detaching, setText would reach onTextChanged, see non-empty text on the
                // result page and switch back to suggestions. addSearchContent is therefore called
                // by hand, and the listener is reattached afterwards.
                mEtSearch.setOnSearchListener(null);//设置编辑后，不触发OnSearchListener接口的文本变更回调
                mEtSearch.setText(mvpPresenter.getValidSearchWords(word));
                mvpPresenter.addSearchContent(mvpPresenter.getValidSearchWords(word));
                mEtSearch.setOnSearchListener(this);
                // The stored result word is what canSearchForDetails compares against to skip
                // repeats.
                mvpPresenter.addSearchResultWord(mvpPresenter.getValidSearchWords(word));
            }
            // Every successful search is added to history, which also refreshes the home list.
            addSearchHistoryWords(mvpPresenter.getValidSearchWords(word));
        }
    }

    @Override
    public List<String> getAllSearchHistories() {
        return mvpPresenter.getAllSearchHistories();
    }

    @Override
    public void clearAllSearchHistories() {
        mvpPresenter.clearAllHistories();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard search key closes the keyboard and follows the same path as the button,
        // including logging and the repeat check. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideInput();
            searchClick();
            return true;
        }

        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The monitor sees every touch before normal dispatch. It is created in initData.
        mHideKeyboardMonitor.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        searchPageBackEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void searchPageBackEvent() {
        // On the result page back clears the text, and onTextChanged then returns to home. On the
        // other pages back closes the activity.
        if (RESULT_FRAGMENT_KEY.equals(mCurrentPageType)) {
            mEtSearch.setText("");
        } else {
            finish();
        }
    }

    /**
     * 是当前搜索中主面板状态
     *
     * @return true 为搜索首页状态
     */
    public boolean isCurrentSearchHomePage() {
        return mCurrentPageType.equals(HOME_FRAGMENT_KEY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are also forwarded to the player log helper used by setTestTip.
        IQYPlayerLogUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
