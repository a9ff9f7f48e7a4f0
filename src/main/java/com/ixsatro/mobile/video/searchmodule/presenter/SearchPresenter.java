/*
 * Runs keyword search for the search screen and loads the list of hot words. searchData builds a
 * query URL from the keyword, stored user id, device id, channel and page number, fetches it with
 * SSDas, and reports to the view. A response counts as a success only when its result code is
 * "200", and then the whole SResp goes to the view. loadHotWordData makes a separate HttpUtils
 * request and passes the word list or a failure to the view.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.HotWordEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchView;

import java.net.URLEncoder;

public class SearchPresenter extends BasePresenter implements ISearchPresenter {
    private ISearchView<SSHandler.SResp> mSearchView;

    public SearchPresenter(ISearchView<SSHandler.SResp> searchView) {
        super(searchView);
        this.mSearchView = searchView;
    }

	@Override
	public void searchData(String type,String mKeyword, String currentPager) {
		try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                mSearchView.showNetError();
                return;
            }

            String url = "https://search.mediaportal.example/api/search/v1/query?q={keyword}&userId={userId}&uuid={uuid}&ch={ch}&pageno={pageno}"
                    .replace("{keyword}", URLEncoder.encode(mKeyword, "UTF-8"))
                    .replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .replace("{uuid}", SSApp.getInstance().getDeviceID())
                    .replace("{ch}", type)
                    .replace("{pageno}", currentPager);

			SSDas.getInstance().get(url, MainContentNewEntity.class, new SSHandler() {
				@Override
				public void onSuccess(SResp sResp) {
					MainContentNewEntity entity = (MainContentNewEntity) sResp.getEntity();
                    // Any result code other than "200" goes to onSearchError, as do transport
                    // failures.
                    if (entity.getResCode().equals("200")) {
                        mSearchView.onSearchSuccess(sResp);
                    } else {
                        mSearchView.onSearchError();
                    }
				}

				@Override
				public void onFailed(EResp eResp) {
					mSearchView.onSearchError();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			mSearchView.onSearchError();
		}
	}


    @Override
    public void loadHotWordData() {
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
