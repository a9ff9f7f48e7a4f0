/*
 * Fetches the webisode menu list over HTTP into its own static cache, separate from
 * HomeVideoPresenter's. HomeVideoListPresenter reads this cache by index when its type argument is
 * 1. A successful response replaces the cache, and any failure sets it to null before the view is
 * told.
 */
package com.ixsatro.mobile.video.FirstModule.video.presenter;

import android.os.Bundle;

import com.ixsatro.mobile.video.FirstModule.video.entity.HomeVideoEntity;
import com.ixsatro.mobile.video.FirstModule.video.entity.HomeVideoMenuEntity;
import com.ixsatro.mobile.video.FirstModule.video.view.IHomeVideoView;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.List;

public class WebisodeVideoPresenter extends BasePresenter<IHomeVideoView> {

    private String mChid;
    /**
     * Static and shared by all instances, so the last completed request decides its contents.
     */
    private static List<HomeVideoMenuEntity.MenusDTO> mListDTO;

    public WebisodeVideoPresenter(IHomeVideoView mvpView) {
        super(mvpView);
    }

    public static List<HomeVideoMenuEntity.MenusDTO> getVideoMenu() {
        return mListDTO;
    }

    public static HomeVideoMenuEntity.MenusDTO getListDTOByIndex(int index) {
        // Returns null when nothing is cached or the index is outside 0 to size - 1.
        if (mListDTO != null && index < mListDTO.size() && index >= 0) {
            return mListDTO.get(index);
        }

        return null;
    }

    public void initArguments(Bundle bundle) {
        if (null != bundle) {
            mChid = bundle.getString("chid");
        }
    }

    public void setChid(String chid) {
        mChid = chid;
    }

    public void requestMenuList(String url) {
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<HomeVideoEntity>() {

            @Override
            public void onSuccess(HomeVideoEntity videoMenuEntity) {
                // A response that is not OK or has no retData falls through to onFailure, with the
                // same effect as a network failure.
                if (videoMenuEntity.isOK()) {
                    if (videoMenuEntity.getRetData() != null) {
                        mListDTO = videoMenuEntity.getRetData().getList();
                        if (mvpView != null)
                            mvpView.onRequestMenuListSucceed(videoMenuEntity.getRetData().getList());
                    } else {
                        onFailure("获取数据失败");
                    }
                } else {
                    onFailure("获取数据失败");
                }

            }


            @Override
            public void onFailure(String message) {
                // The cache is cleared first, so index lookups return null even when no view is
                // attached.
                mListDTO = null;
                if (mvpView != null)
                    mvpView.onRequestMenuListFailed(message);
            }

            @Override
            public Class getClassType() {
                return HomeVideoEntity.class;
            }
        });

    }

    public String getChid() {
        return mChid;
    }

    public List<HomeVideoMenuEntity.MenusDTO> getMenuList() {
        return mListDTO;
    }
}
