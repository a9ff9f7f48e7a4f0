/*
 * Fetches the home video menu list over HTTP and caches it in a static field shared by every
 * instance. HomeVideoListPresenter reads entries from that cache by index without holding a
 * reference to this presenter. requestMenuList replaces the cache on success and sets it to null
 * on any failure before notifying the view.
 */
package com.ixsatro.mobile.video.FirstModule.video.presenter;

import android.os.Bundle;

import com.ixsatro.mobile.video.FirstModule.video.entity.HomeVideoEntity;
import com.ixsatro.mobile.video.FirstModule.video.entity.HomeVideoMenuEntity;
import com.ixsatro.mobile.video.FirstModule.video.view.IHomeVideoView;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.List;

public class HomeVideoPresenter extends BasePresenter<IHomeVideoView> {

    private String mChid;
    /**
     * Static, so the most recent response from any instance is what every reader sees.
     */
    private static List<HomeVideoMenuEntity.MenusDTO> mListDTO;

    public HomeVideoPresenter(IHomeVideoView mvpView) {
        super(mvpView);
    }

    public static List<HomeVideoMenuEntity.MenusDTO> getVideoMenu() {
        return mListDTO;
    }

    public static HomeVideoMenuEntity.MenusDTO getListDTOByIndex(int index) {
        // Returns null before a load, after a failure, or for an index outside 0 to size - 1; for
        // example, a list of size 3 with index 3 gives null.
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
                // A response that is not OK or has no retData goes through onFailure, which clears
                // the cache and reports the failure to the view.
                if (videoMenuEntity.isOK()) {
                    if (videoMenuEntity.getRetData() != null) {
                        mListDTO = videoMenuEntity.getRetData().getList();
                        // The cache is updated even when the view has already gone.
                        if (HomeVideoPresenter.this.mvpView != null)
                            HomeVideoPresenter.this.mvpView.onRequestMenuListSucceed(videoMenuEntity.getRetData().getList());
                    } else {
                        onFailure("获取数据失败");
                    }
                } else {
                    onFailure("获取数据失败");
                }

            }


            @Override
            public void onFailure(String message) {
                mListDTO = null;
                if (HomeVideoPresenter.this.mvpView != null)
                    HomeVideoPresenter.this.mvpView.onRequestMenuListFailed(message);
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
