/*
 * Loads pages of the current user's site messages, requests their removal and reports a message
 * link click, each through an HTTP GET whose result is relayed to an IStandInsideLetterView. The
 * two user-scoped requests read the stored user id first and build a path-style URL from a base
 * constant. Each callback that reaches the view calls hintLoading before delivering data or an
 * error, and so does a missing user id, so the loading state is dismissed on those paths. The view
 * may be null when a response arrives, so every call to it is guarded.
 */
package com.ixsatro.mobile.video.presenter;

import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.SiteMessageData;
import com.ixsatro.mobile.common.entity.SiteMsgData;
import com.ixsatro.mobile.common.entity.SiteMsgEntity;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.List;

public class StandInsideLetterPresenter extends com.ixsatro.mobile.video.activity.base.BasePresenter<IStandInsideLetterView> {

    public StandInsideLetterPresenter(IStandInsideLetterView mvpView) {
        super(mvpView);
    }

    /**
     * Without a stored user id it only dismisses loading and sends nothing. Example: user id u1,
     * page 2, size 20 appends "u1/2/20" to SITE_MSG_URL.
     */
    public void getSiteMsgData(int pageNum, int pageSize) {

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            if (mvpView != null) {
                mvpView.hintLoading();
            }
            return;
        }

        // Captured as final so the anonymous callback can hand the requested page back when the
        // response holds no data.
        final int curPageNum = pageNum;

        String url = AppUrl.SITE_MSG_URL + userId + "/" + pageNum + "/" + pageSize;

        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<SiteMsgEntity>() {
            @Override
            public void onSuccess(SiteMsgEntity siteMsgEntity) {

                if (mvpView != null) {
                    mvpView.hintLoading();
                }

                if (siteMsgEntity != null && siteMsgEntity.isOK()) {
                    SiteMsgData siteMsgData = siteMsgEntity.getRetData();
                    if (siteMsgData != null) {
                        // The page number the view receives here comes from the server, not from
                        // the request.
                        int pageNext = siteMsgData.getPageNext();
                        List<SiteMessageData> siteMsgDataList = siteMsgData.getInformations();

                        if (mvpView != null) {
                            mvpView.showSiteMsgData(siteMsgDataList, pageNext);
                        }
                    } else {
                        // With no data block, the view gets a null list and the page it asked for,
                        // the same as for a null or non-OK response below.
                        if (mvpView != null) {
                            mvpView.showSiteMsgData(null, curPageNum);
                        }
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.showSiteMsgData(null, curPageNum);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.hintLoading();
                    mvpView.siteMsgDataError(error);
                }
            }

            @Override
            public Class getClassType() {
                return SiteMsgEntity.class;
            }
        });

    }

    /**
     * Asks the server to clear the user's site messages; a missing user id dismisses loading and
     * stops before any request.
     */
    public void deleteSiteMsgData() {

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            if (mvpView != null) {
                mvpView.hintLoading();
            }
            return;
        }

        String deleteSiteMsgUrl = AppUrl.CLEAR_SITE_MSG_URL + userId;

        HttpUtils.httpGet(deleteSiteMsgUrl, null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity ssBaseEntity) {

                if (mvpView != null) {
                    mvpView.hintLoading();
                }

                if (ssBaseEntity != null && ssBaseEntity.isOK()) {
                    if (mvpView != null) {
                        mvpView.deleteSiteMsgSuccess();
                    }
                } else {
                    if (mvpView != null) {
                        // A reply that is not OK reports an error with a null message, whereas a
                        // transport failure passes its error text.
                        mvpView.deleteSiteMsgError(null);
                    }
                }

            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.hintLoading();
                    mvpView.deleteSiteMsgError(error);
                }
            }

            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });

    }

    /**
     * Reports a click on a message link by its id; an empty id sends nothing, and both callbacks
     * ignore the outcome.
     */
    public void clickSiteMsgData(String id) {

        if (TextUtils.isEmpty(id)) {
            return;
        }

        String url = AppUrl.CLICK_SITE_MSG_LINK_URL + id + "/app";

        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity ssBaseEntity) {
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });
    }
}
