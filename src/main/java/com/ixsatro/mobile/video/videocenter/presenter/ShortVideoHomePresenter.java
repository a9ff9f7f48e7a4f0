/*
 * Keeps the arguments of one short-video home page: initArguments reads the tab index and channel
 * id from the Bundle. If the shared menu model in VideoHomePresenter already holds menu data, it
 * also caches the menu entry at that index for getListDTO. With a null bundle nothing changes.
 */
package com.ixsatro.mobile.video.videocenter.presenter;

import android.os.Bundle;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.interfaces.IShortVideoHomeView;

public class ShortVideoHomePresenter extends BasePresenter<IShortVideoHomeView> {

    private int mIndex;

    private String mChid;
    //当前索引对应的菜单数据
    private VideoMenuEntity.RetDataDTO.ListDTO mListDTO;


    public ShortVideoHomePresenter(IShortVideoHomeView mvpView) {
        super(mvpView);
    }

    public void initArguments(Bundle bundle){
        if (bundle !=null){
            mIndex = bundle.getInt("firstIndex");
            mChid = bundle.getString("chid");

            // Without loaded menu data, mListDTO keeps its old value until setListDTO is called.
            if (VideoHomePresenter.mVideoMenuVideoModel.getVideoMenu()!=null){
                setListDTO(VideoHomePresenter.mVideoMenuVideoModel.getListDTOByIndex(mIndex));
            }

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

    public void setListDTO(VideoMenuEntity.RetDataDTO.ListDTO listDTO) {
        mListDTO = listDTO;
    }
}
