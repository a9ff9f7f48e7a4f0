/*
 * Presenter for the album screen: it checks connectivity, asks AlbumModule for series and detail
 * data, and relays results to the view. A series result with at least one item sets the first
 * item's id as the default video and hands the series to the view. On the first such result only,
 * it also chains a detail load for that id. loadPageData cuts the full list into 1-based pages of
 * PAGE_NUM items.
 */
package com.ixsatro.mobile.video.videalbummodule.presenter;

import android.content.Context;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.cms.NewAlbumSeriosEntity;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.videalbummodule.NewsAlbumContract;
import com.ixsatro.mobile.video.videalbummodule.module.AlbumModule;

import java.util.ArrayList;
import java.util.List;

public class NewAlbumPresenter implements NewsAlbumContract.Presenter {
    /**
     * Page size used by loadPageData to slice the series list.
     */
    public static final int PAGE_NUM = 10;
    private AlbumModule mAlbumModule;
    private Context mContext;
    private NewsAlbumContract.ContinuousView continuousView;
    /**
     * True until the first non-empty series result, so the automatic detail load for the first
     * item happens once per presenter.
     */
    private boolean isFirst = true;

    public NewAlbumPresenter(NewsAlbumContract.ContinuousView view) {
        this.continuousView = view;
        mAlbumModule = new AlbumModule(this);
    }


    @Override
    public void onLoadSeriousData(String id) {

        // With no connection the view gets both the toast and the error view, and the module is
        // never called.
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            continuousView.showToastNONet();
            continuousView.showErrorView();
            return;
        }
        mAlbumModule.loadNetAlbumData(id);
    }

    @Override
    public void onLoadAlbumDetail(String albumId) {
       // An offline detail request is dropped silently; the view gets no callback at all.
       if (RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())){
           mAlbumModule.loadAlbumDetailData(albumId);
       }
    }


    @Override
    public void loadAlbumNetSuccess(NewAlbumSeriosEntity newAlbumSeriosEntity) {
        // retData may be missing and series_list may be null or empty; each shows the empty
        // view.
        List<RetDataBean> series_list = newAlbumSeriosEntity.getRetData() == null ? null
                : newAlbumSeriosEntity.getRetData().getSeries_list();
        if (null != series_list && series_list.size() != 0) {
            // The first item's id becomes the default video, so its commonBaseInfo must be
            // non-null.
            String videoId = series_list.get(0).getCommonBaseInfo().getValue();
            continuousView.setDefaultVideoId(videoId);
            continuousView.loadAlbumNetSuccess(newAlbumSeriosEntity);
            continuousView.hideStateView();
            if (isFirst) {
                isFirst = false;
                onLoadAlbumDetail(videoId);
            }
        } else {
            continuousView.showEmptyView();
        }
    }

    @Override
    public void loadAlbumNetFailure(String errMsg) {
        continuousView.loadAlbumNetFailure(errMsg);
    }

    @Override
    public void loadAlbumDetailNetSuccess(NewsVideoEntity newsVideoEntity) {
        continuousView.loadAlbumDetailNetSuccess(newsVideoEntity);
    }

    @Override
    public void loadAlbumDetailNetFailure(String resMessage) {
        continuousView.loadAlbumDetailNetFailure(resMessage);
    }

    @Override
    public void loadPageData(List<RetDataBean> data, int page) {
        List<RetDataBean> pageList = new ArrayList<>();
        if (data!=null && data.size()>0){
            // With 25 items: page 1 gives [0,10); page 3 has toIndex 30 ≥ 25, so it gives [20,25);
            // page 4 has fromIndex 30 ≥ 25, so the list stays empty but is still sent. Page must
            // be at least 1, since page 0 gives fromIndex -10, which subList rejects.
            int toIndex = page*PAGE_NUM;
            int fromIndex = (page-1)*PAGE_NUM;
            if (toIndex<data.size()){
                // subList returns a view backed by data, so later changes to data show through in
                // the page.
                pageList = data.subList(fromIndex, toIndex);
            }else {
                if (fromIndex<data.size()){
                    pageList = data.subList(fromIndex, data.size());
                }
            }
            // Skipped when data is null or empty, so the view gets no update in that case.
            continuousView.showPageData(pageList,page);
        }
    }

    @Override
    public void onDetatch() {

    }
    @Override
    public void start() {

    }
}
