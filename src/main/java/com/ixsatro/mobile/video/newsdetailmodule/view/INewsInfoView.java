/*
 * Defines the contract the news detail screen fulfils for its presenter; T is the loaded article
 * type, which the presenter supplies as NewsInfoEntity.
 */
package com.ixsatro.mobile.video.newsdetailmodule.view;

import com.ixsatro.mobile.video.activity.base.BaseMvpView;
import com.ixsatro.mobile.video.sportAd.BannerADData;

public interface INewsInfoView<T> extends BaseMvpView {
    void noNetWork();
    void showEditDialog(String title);
    /**
     * The presenter passes true for showOrHide only on load failure, and true for netWorkisDis for
     * network-path results.
     */
    void showOrHideEmptyView(boolean showOrHide, boolean netWorkisDis);
    void onLoadDataSuccess(T t);
    void onLoadDataFailure(String failure);
    void onLoadCacheFailure(String failure);
    void invaladataSuccess(String videoUrl, String videoId, int bid);
    void invaluedataFailure();
    void showLoading();
    void hideLoading();
    void removeVideoView();
    void onCommentSendClick(String cid);
    String getArticleId();
    void getAdSuccess(BannerADData adData);
    void getAdError(String error);
}
