/*
 * Runs keyword search for the news result list and loads the list of hot words, with the same flow
 * as SearchPresenter. Here the user id comes from SSApp, the query adds device=app, and the
 * request goes through HttpUtils instead of SSDas. The parsed MainContentNewEntity goes straight
 * to the view when its isOK check passes; otherwise the view gets onSearchError. loadHotWordData
 * makes the same hot-word request and reports the list or a failure.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.entity.HotWordEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchResultNewsView;

import java.net.URLEncoder;

public class SearchResultNewsPresenter extends BasePresenter implements ISearchPresenter {
    private ISearchResultNewsView<MainContentNewEntity> mSearchView;

    public SearchResultNewsPresenter(ISearchResultNewsView<MainContentNewEntity> searchView) {
        super(searchView);
        this.mSearchView = searchView;
    }

	@Override
	public void searchData(String type,String mKeyword, String currentPager) {
		try {
            // When offline, it shows the network error and sends no request.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                mSearchView.showNetError();
                return;
            }

            // Only the keyword is URL-encoded. A null user id or device id makes replace throw,
            // which the outer catch turns into onSearchError.
            String url = "https://search.mediaportal.example/api/search/v1/query?q={keyword}&userId={userId}&uuid={uuid}&ch={ch}&pageno={pageno}&device=app"
                    .replace("{keyword}", URLEncoder.encode(mKeyword, "UTF-8"))
                    .replace("{userId}", SSApp.getInstance().getUserId())
                    .replace("{uuid}", SSApp.getInstance().getDeviceID())
                    .replace("{ch}", type)
                    .replace("{pageno}", currentPager);

            // An empty fastjson JSONObject is passed as the request parameters; the hot-word
            // request below passes null.
            HttpUtils.httpGet(url, new JSONObject(), new HttpUtils.RequestCallBack<MainContentNewEntity>() {
                @Override
                public void onSuccess(MainContentNewEntity mainContentNewEntity) {
                    try{
						// isOK decides between success and error. An exception thrown here is
						// printed and produces no view callback.
						if (mainContentNewEntity.isOK()) {
							mSearchView.onSearchSuccess(mainContentNewEntity);
						} else {
							mSearchView.onSearchError();
						}
                    } catch (Exception e) {
						e.printStackTrace();
					}
                }

                @Override
                public void onFailure(String error) {
                    // The error text is logged before the view is told, so failures can be traced
                    // in logcat.
                    Logcat.i("------------",error);
					mSearchView.onSearchError();
                }

                @Override
                public Class getClassType() {
                    return MainContentNewEntity.class;
                }
            });

		} catch (Exception e) {
			e.printStackTrace();
			mSearchView.onSearchError();
		}
	}


    @Override
    public void loadHotWordData() {
        // A null body, or one whose isOK is false, is reported the same way as a request failure.
        HttpUtils.httpGet("https://search.mediaportal.example/api/search/v1/hot/words", null, new HttpUtils.RequestCallBack<HotWordEntity>() {
            @Override
            public void onSuccess(HotWordEntity hotWordEntity) {
                if(hotWordEntity != null && hotWordEntity.isOK()){
                    mSearchView.onLoadHotWordSuccess(hotWordEntity.getRetData());
                }else {
                    mSearchView.onloadHotWordFailure();
                }
            }

            @Override
            public void onFailure(String error) {
                mSearchView.onloadHotWordFailure();
            }

            @Override
            public Class getClassType() {
                return HotWordEntity.class;
            }
        });
    }
}
