/*
 * Holds one home tab's state: it reads the tab index and chid from a Bundle and looks up that
 * tab's menu entry in VideoHomePresenter's shared menu model.
 */
package com.ixsatro.mobile.video.videocenter.presenter;

import android.os.Bundle;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.interfaces.ICommonVideoHomeView;

public class CommonVideoHomePresenter extends BasePresenter<ICommonVideoHomeView> {

    private int mIndex;
    private String mChid;
    private VideoMenuEntity.RetDataDTO.ListDTO mListDTO;

    public CommonVideoHomePresenter(ICommonVideoHomeView mvpView) {
        super(mvpView);
    }

    /**
     * Keys are firstIndex and chid; the menu entry stays unset if the bundle is null or the shared
     * menus have not loaded yet.
     */
    public void initArguments(Bundle bundle) {
        if (bundle != null) {
            mIndex = bundle.getInt("firstIndex");
            mChid = bundle.getString("chid");

            if (VideoHomePresenter.mVideoMenuVideoModel.getVideoMenu() != null)
                setListDTO(VideoHomePresenter.mVideoMenuVideoModel.getListDTOByIndex(mIndex));
        }
    }

    public String getChid() {
        return mChid;
    }

    public int getIndex() {
        return mIndex;
    }

    public VideoMenuEntity.RetDataDTO.ListDTO getListDTO() {
        return mListDTO;
    }

    public void setListDTO(VideoMenuEntity.RetDataDTO.ListDTO mListDTO) {
        this.mListDTO = mListDTO;
    }
}
