/*
 * Runs a keyword search for the search-result screen and reports the outcome to the view.
 * searchData first checks connectivity, then builds a GET URL from the keyword, the page number
 * and the current user id, and sends it through HttpUtils with an anonymous callback. The view is
 * told showNetError when offline and onSearchResultSuccess when the response is OK. It gets
 * onSearchResultError on a non-OK response, a request failure, or an exception while the request
 * is built.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchResultView;
import com.ixsatro.mobile.video.searchmodule.entity.SearchResultEntity;

public class SearchResultPresenter extends BasePresenter implements ISearchResultPresenter {

    /**
     * Same view object passed to super, kept with its generic type so results reach it as
     * SearchResultEntity.
     */
    private ISearchResultView<SearchResultEntity> mSearchResultView;



    public SearchResultPresenter(ISearchResultView<SearchResultEntity> mvpView) {
        super(mvpView);
        mSearchResultView = mvpView;
    }

    @Override
    public void searchData(String keyword, String pageno) {
        try {
            // The offline check comes before any URL is built, so showNetError is the only
            // callback in that case and no request is sent.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                mSearchResultView.showNetError();
                return;
            }
            String formatUrl = "https://search.example/search?content={keyword}&deviceType=android&pageno={pageno}&userId=" + SSApp.getInstance().getUserId();
            // Placeholders are filled by plain text replacement, e.g. keyword "abc" and pageno "2"
            // give content=abc and pageno=2; a null argument makes replace throw, which the outer
            // catch turns into onSearchResultError.
            formatUrl = formatUrl.replace("{keyword}", keyword);
            formatUrl = formatUrl.replace("{pageno}", pageno);
            HttpUtils.httpGet(formatUrl, new JSONObject(), new HttpUtils.RequestCallBack<SearchResultEntity>() {
                @Override
                public void onSuccess(SearchResultEntity searchResultEntity) {
                    // Anything thrown here, including a null entity or an exception from the
                    // view's own callback, is only printed, and the view gets no error callback.
                    try {
                        if (searchResultEntity.isOK()) {
                            mSearchResultView.onSearchResultSuccess(searchResultEntity);
                        } else {
                            mSearchResultView.onSearchResultError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errormsg2) {
                    Logcat.i("------------", errormsg2);
                    mSearchResultView.onSearchResultError();
                }

                @Override
                public Class getClassType() {
                    // Tells HttpUtils the class matching this callback's type parameter.
                    return SearchResultEntity.class;
                }
            });

        } catch (Exception e) {
            // Covers failures before or while the request is issued, not failures inside the
            // asynchronous callbacks.
            e.printStackTrace();
            mSearchResultView.onSearchResultError();
        }
    }
}
