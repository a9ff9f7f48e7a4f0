/*
 * Callback contract through which the site-message presenter reports loaded pages, deletion
 * results, errors and the end of loading to a screen.
 */
package com.ixsatro.mobile.video.presenter;

import com.ixsatro.mobile.common.entity.SiteMessageData;

import java.util.List;

public interface IStandInsideLetterView {

    void siteMsgDataError(String error);

    void showSiteMsgData(List<SiteMessageData> siteMsgDataList, int pageNext);

    void hintLoading();

    void deleteSiteMsgSuccess();

    void deleteSiteMsgError(String error);
}
