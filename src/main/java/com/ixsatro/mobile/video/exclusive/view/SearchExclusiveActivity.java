/*
 * Runs the exclusive search screen: one container switches between a home fragment and a result
 * fragment according to the typed text. Callers open it for a result with REQUEST_CODE and pass
 * page and block as the "s2" and "s3" extras. Each text change is stored in the presenter through
 * addSearchContent before the page switches. Fragment references are saved under the two keys and
 * restored when the activity is recreated. The keyboard is shown after a 500 ms delay unless the
 * result page is already showing, and every touch passes through HideKeyboardMonitor.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelStoreOwner;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.exclusive.presenter.SearchExclusivePresenter;
import com.ixsatro.mobile.video.searchmodule.activity.iview.INewSearchView;
import com.ixsatro.mobile.video.searchmodule.utils.HideKeyboardMonitor;
import com.ixsatro.mobile.video.searchmodule.view.SearchEditText;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchExclusiveActivity extends BaseMvpActivity<SearchExclusivePresenter> implements INewSearchView, View.OnClickListener, SearchEditText.IOnSearchListener {

    /**
     * Passed to startActivityForResult so the caller can match this screen's result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 0x110;

    private final String HOME_FRAGMENT_KEY = "search_exclusive_home_fragment";
    private final String RESULT_FRAGMENT_KEY = "search_exclusive_result_fragment";
    /**
     * Every fragment added or restored goes here; showFragment hides each entry before it shows
     * the target.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private SearchExclusiveHomeFragment mHomeFragment = new SearchExclusiveHomeFragment();
    private SearchExclusiveResultFragment mResultFragment = new SearchExclusiveResultFragment();
    /**
     * Tracks which page is showing so onTextChanged and the delayed keyboard post can skip
     * redundant work.
     */
    private String mCurrentPageType = HOME_FRAGMENT_KEY;
    private SearchEditText mEtSearch;
    private HideKeyboardMonitor mHideKeyboardMonitor;
    /**
     * 打开搜索页
     * @param activity
     * @param page
     * @param block
     */
    public static void startActivity(Activity activity, String page, String block) {
        Intent intent = new Intent(activity, SearchExclusiveActivity.class);
        intent.putExtra("s2", page);
        intent.putExtra("s3", block);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the window opens; initData shows it later.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_search_exclusive);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        initView();
        initData();

        initFragment(savedInstanceState);
    }

    private void initData() {
        mEtSearch.setHint(getString(R.string.intput_exlcusive_search_key));
        mEtSearch.setText(null);
        mHideKeyboardMonitor = new HideKeyboardMonitor(this);
        // The page is checked when the post runs, so text that has already opened the result page
        // within 500 ms stops the keyboard from appearing.
        mEtSearch.postDelayed(() -> {
            if(!RESULT_FRAGMENT_KEY.equals(mCurrentPageType)) {
                mEtSearch.requestFocus();
                InputMethodSoftUtils.showSoftWare(SearchExclusiveActivity.this, mEtSearch);
            }
        }, 500);
    }

    private void initFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager gives back the saved instances, or null for a
        // fragment that was not added. The list is rebuilt from these so the hide loop covers
        // them, and the home page is shown whatever was visible before.
        if (savedInstanceState != null) {
            mHomeFragment = (SearchExclusiveHomeFragment)getSupportFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_KEY);
            mResultFragment = (SearchExclusiveResultFragment)getSupportFragmentManager().getFragment(savedInstanceState, RESULT_FRAGMENT_KEY);
            mFragmentList.clear();
            if (mHomeFragment != null) mFragmentList.add(mHomeFragment);
            if (mResultFragment != null) mFragmentList.add(mResultFragment);
        }
        changeFragment(HOME_FRAGMENT_KEY);
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        View mBtnSearchClear = findViewById(R.id.btn_search_clear);

        mEtSearch = (SearchEditText)findViewById(R.id.et_search);
        mEtSearch.setOnSearchListener(this);

        mEtSearch.setBtnDelete(mBtnSearchClear);
    }

    @Override
    protected SearchExclusivePresenter createPresenter() {
        return new SearchExclusivePresenter(this);
    }

    /**
     * The key is recorded before any work. Each known key lazily creates its fragment, adds it
     * once and shows it, while an unknown key only changes mCurrentPageType.
     */
    public void changeFragment(String key) {
        mCurrentPageType = key;
        if (HOME_FRAGMENT_KEY.equals(key)) {
            if (mHomeFragment == null) mHomeFragment = new SearchExclusiveHomeFragment();
            addFragment(mHomeFragment);
            showFragment(mHomeFragment);
        } else if (RESULT_FRAGMENT_KEY.equals(key)) {
            if (mResultFragment == null) mResultFragment = new SearchExclusiveResultFragment();
            addFragment(mResultFragment);
            showFragment(mResultFragment);
        }
    }

    /**
     * 显示需要显示的Fragment，隐藏已显示的Fragment
     * @param tarFragment 需要显示的Fragment
     */
    private void showFragment(Fragment tarFragment) {
        try {
            if(tarFragment == null) return;

            for(Fragment fragment : mFragmentList) {
                // Each hide and show is committed at once and allowing state loss, so visibility
                // changes synchronously and does not fail after the state is saved. An exception
                // stops the loop partway and is only printed.
                getSupportFragmentManager().beginTransaction().hide(fragment).commitNowAllowingStateLoss();
            }

            getSupportFragmentManager().beginTransaction().show(tarFragment).commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 未添加时添加Fragment
     * @param fragment
     */
    private void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // The isAdded check prevents a second add to the container and a duplicate entry in
        // mFragmentList.
        if (!fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_container, fragment);
            fragmentTransaction.commitNowAllowingStateLoss();
            mFragmentList.add(fragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                searchPageBackEvent();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索关键词进行筛选
     * @param charSequence
     */
    @Override
    public void onTextChanged(CharSequence charSequence) {
        // The raw text is compared with the presenter's stored words before trimming. So "abc "
        // after "abc" still passes and resends the trimmed "abc".
        if(TextUtils.equals(mvpPresenter.getCurrentInputWords(), charSequence)) return;

        String newWords = charSequence == null ? null : charSequence.toString().trim();
        mvpPresenter.addSearchContent(newWords);
        //搜索关键词不为空时，显示结果页，否则显示首页
        if(newWords != null && newWords.length() > 0) {
            if(!RESULT_FRAGMENT_KEY.equals(mCurrentPageType)) {
                changeFragment(RESULT_FRAGMENT_KEY);
            }
        } else {
            //已在首页时不重复切换Fragment
            if(!mCurrentPageType.equals(HOME_FRAGMENT_KEY))
                changeFragment(HOME_FRAGMENT_KEY);
        }
    }

    @Override
    public void onSearchFocusChange(View v, boolean hasFocus) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only added fragments are saved, which is why initFragment must accept null for either
        // key.
        if (mHomeFragment != null && mHomeFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, HOME_FRAGMENT_KEY, mHomeFragment);
        }

        if (mResultFragment != null && mResultFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, RESULT_FRAGMENT_KEY, mResultFragment);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideInput();
    }

    public void hideInput() {
        InputMethodSoftUtils.hideSoftWare(this, mEtSearch);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The monitor sees every touch before normal dispatch and does not change the returned
        // result; it is created in initData during onCreate.
        mHideKeyboardMonitor.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The system back key and the back image both end at searchPageBackEvent, which finishes
        // the activity instead of switching fragments.
        searchPageBackEvent();
    }

    private void searchPageBackEvent() {
        finish();
    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        return this;
    }
}
