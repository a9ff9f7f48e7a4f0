/*
 * Backs the new search screen by pulling three ViewModels from the view's ViewModelStoreOwner.
 * Anything else using the same owner, such as SearchActivatorPresenter with
 * SearchContentViewModel, shares their state, including the current input, result words and S3
 * string. A SearchHistoryManager holds the history list and the hint-shown flag. parseIntentData
 * loads the launch hint, its link and the show-result flag. getValidSearchWords and
 * canSkipToHintLinkPage combine the exposure word, the current input and that hint. They therefore
 * depend on parseIntentData having run first.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.searchmodule.activity.iview.INewSearchView;
import com.ixsatro.mobile.video.searchmodule.vm.SearchContentViewModel;
import com.ixsatro.mobile.video.searchmodule.vm.SearchHistoryManager;
import com.ixsatro.mobile.video.searchmodule.vm.SearchResultS3ViewModel;
import com.ixsatro.mobile.video.searchmodule.vm.SearchResultWordsViewModel;
import com.ixsatro.mobile.video.utils.SecurityUtils;

import java.util.List;

public class NewSearchPresenter extends BasePresenter<INewSearchView> {

    private SearchContentViewModel mSearchContentViewModel;
    private SearchResultS3ViewModel mSearchResultS3ViewModel;
    private SearchHistoryManager mSearchHistoryManager;
    private SearchResultWordsViewModel mSearchResultWordsViewModel;

    /**
     * The hint, its link and the show-result flag stay null until parseIntentData reads them.
     */
    private String mCurrentSearchHint;
    private String mCurrentSearchHintUri;   //当前hint对应的链接地址

    private String mIsToShowResult;
    /**
     * ViewModelProvider returns the existing instance for each owner and class, so repeated
     * construction reuses the same state.
     */
    public NewSearchPresenter(INewSearchView mvpView) {
        super(mvpView);
        mSearchContentViewModel = new ViewModelProvider(mvpView.getViewModelStoreOwner()).get(SearchContentViewModel.class);
        mSearchResultWordsViewModel = new ViewModelProvider(mvpView.getViewModelStoreOwner()).get(SearchResultWordsViewModel.class);
        mSearchResultS3ViewModel = new ViewModelProvider(mvpView.getViewModelStoreOwner()).get(SearchResultS3ViewModel.class);
        mSearchHistoryManager = new SearchHistoryManager();
    }


    public void addSearchContent(String searchContent) {
        mSearchContentViewModel.addSearchContent(searchContent);
    }

    public void addSearchResultWord(String searchContent) {
        mSearchResultWordsViewModel.addSearchWords(searchContent);
    }

    /**
     * Returns the LiveData's current value, which is null until a word has been added.
     */
    public String getSearchResultWord() {
        return mSearchResultWordsViewModel.getSearchWords().getValue();
    }

    public void addSearchResultS3(String s3) {
        mSearchResultS3ViewModel.addSearchS3(s3);
    }

    public String getSearchResultS3() {
        return mSearchResultS3ViewModel.getSearchS3().getValue();
    }

    public void addHistoryContent(String searchContent) {
        mSearchHistoryManager.setHistory(searchContent);
    }

    public List<String> getAllSearchHistories() {
        return mSearchHistoryManager.getHistoryList();
    }

    public void clearAllHistories() {
        mSearchHistoryManager.clearAllHistories();
    }

    public boolean isSearchHintShown() {
        return mSearchHistoryManager.isHintShown();
    }

    public void setSearchHintShown(boolean isShown) {
        mSearchHistoryManager.setIsHintShown(isShown);
    }

    /**
     * Reads the JSON string in the "params" extra. Any exception is printed and swallowed. Fields
     * assigned before the failure keep their new values, and the others keep their old ones.
     */
    public void parseIntentData(Intent intent){
        String params = intent.getStringExtra("params");
        try {
            JSONObject jsonObject = JSONObject.parseObject(params);
            mCurrentSearchHint = jsonObject.getString("text");
            mCurrentSearchHintUri = SecurityUtils.urlDecode(jsonObject.getString("text_uri"));
            mIsToShowResult = jsonObject.getString("show_result");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public String getCurrentSearchHint(){
        return mCurrentSearchHint;
    }

    /**
     * Only the exact string "1" counts. Null or any other value gives false.
     */
    public boolean getIsToShowResult(){
        return "1".equals(mIsToShowResult);
    }

    public String getCurrentSearchHintUri() {
        return mCurrentSearchHintUri;
    }

    public String getCurrentInputWords(){
        return mSearchContentViewModel.getSearchContent().getValue();
    }

    /**
     * The exposure word wins, then the current input, then the hint, and finally the empty string,
     * so the result is never null. For example, exposure "" with input null and hint "abc" gives
     * "abc".
     */
    public String getValidSearchWords(String exposureWord){
        String validSearchWords = exposureWord;
        if (TextUtils.isEmpty(validSearchWords)) {
            if (!TextUtils.isEmpty(mSearchContentViewModel.getSearchContent().getValue())) {
                validSearchWords = mSearchContentViewModel.getSearchContent().getValue();
            }else {
                if(TextUtils.isEmpty(mCurrentSearchHint)){
                    validSearchWords = "";
                }else{
                    validSearchWords = mCurrentSearchHint;
                }
            }
        }

        return validSearchWords;
    }

    /**
     * True only in the case where getValidSearchWords would fall back to the hint, and only when
     * that hint also has a non-empty link. A hint without a link is searched as text instead.
     */
    public boolean canSkipToHintLinkPage(String exposureWord){
        boolean result = false;
        if (TextUtils.isEmpty(exposureWord) && TextUtils.isEmpty(mSearchContentViewModel.getSearchContent().getValue()) && !TextUtils.isEmpty(mCurrentSearchHint) && !TextUtils.isEmpty(mCurrentSearchHintUri)) {
            result = true;
        }
        return result;
    }
}
