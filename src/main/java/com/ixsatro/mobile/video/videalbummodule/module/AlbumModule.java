/*
 * Fetches album series and video detail JSON over HTTP and reports each outcome to the
 * NewAlbumPresenter given at construction. Each load builds its URL by putting the id into a fixed
 * template and calls HttpUtils.httpGet with a callback. That callback sends a usable body to the
 * presenter's success method, and sends everything else to the matching failure method.
 * getClassType names the entity class each request expects.
 */
package com.ixsatro.mobile.video.videalbummodule.module;

import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.cms.NewAlbumSeriosEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.videalbummodule.presenter.NewAlbumPresenter;

public  class  AlbumModule {
    private NewAlbumPresenter mNewAlbumPresenter;
    public AlbumModule(NewAlbumPresenter newAlbumPresenter) {
        this.mNewAlbumPresenter = newAlbumPresenter;
    }
    public void loadAlbumDetailData(String id) {
        // The id goes in unescaped, e.g. id "123" gives .../appArticleDetail_123.json; a null id
        // makes String.replace throw before any request is sent.
        String url = "https://json.video-portal.example/json/articleDetail/V/appArticleDetail_{id}.json".replace("{id}", id);
        HttpUtils.httpGet(url
                , null, new HttpUtils.RequestCallBack<NewsVideoEntity>() {

                    @Override
                    public void onSuccess(NewsVideoEntity newsVideoEntity) {

                        // Success needs a non-null body, isOK() true and retData present;
                        // otherwise the presenter gets the server message, or null when there was
                        // no body at all.
                        if (newsVideoEntity != null && newsVideoEntity.isOK()) {
                            if (newsVideoEntity.getRetData() != null) {
                                mNewAlbumPresenter.loadAlbumDetailNetSuccess(newsVideoEntity);
                            }else {
                                mNewAlbumPresenter.loadAlbumDetailNetFailure(newsVideoEntity.getResMessage());
                            }
                        } else {
                            mNewAlbumPresenter.loadAlbumDetailNetFailure(newsVideoEntity != null ? newsVideoEntity.getResMessage() : null);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (mNewAlbumPresenter != null) {
                            mNewAlbumPresenter.loadAlbumDetailNetFailure(errorMsg);
                        }
                    }

                    @Override
                    public Class getClassType() {
                        return NewsVideoEntity.class;
                    }
                });
    }
    public void loadNetAlbumData(String id) {
        String url = "https://json.video-portal.example/json/series/series_{id}.json".replace("{id}",id);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewAlbumSeriosEntity>() {
            @Override
            public void onSuccess(NewAlbumSeriosEntity newAlbumSeriosEntity) {
                // Unlike the detail load, retData is not checked here; the presenter treats a
                // missing retData as an empty series.
                if (newAlbumSeriosEntity != null && newAlbumSeriosEntity.isOK()){
                    mNewAlbumPresenter.loadAlbumNetSuccess(newAlbumSeriosEntity);
                } else {
                    mNewAlbumPresenter.loadAlbumNetFailure(newAlbumSeriosEntity != null ? newAlbumSeriosEntity.getResMessage() : null);
                }
            }

            @Override
            public void onFailure(String error) {
                mNewAlbumPresenter.loadAlbumNetFailure(error);
            }

            @Override
            public Class getClassType() {
                return NewAlbumSeriosEntity.class;
            }
        });
    }
    /**
     * Does nothing; requests already started keep running and still call back into the presenter.
     */
    public void onDetatch() {
    }
}
