/*
 * Loads the video channel menu over HTTP and answers position queries about it. requestVideoMenus
 * filters the response, stores it in the static mVideoMenuVideoModel and gives the view the list
 * plus the default tab index. ShortVideoHomePresenter reads the same static model, so its lookups
 * only find data once this request has succeeded. The query methods return false or -1 for an
 * empty menu or a position outside it, and sVideoRouterParams holds the routing parameters set by
 * the two static factory methods.
 */
package com.ixsatro.mobile.video.videocenter.presenter;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ExamineUtils;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuVideoModel;
import com.ixsatro.mobile.video.videocenter.entity.VideoRouterParams;
import com.ixsatro.mobile.video.videocenter.interfaces.IVideoHomeView;

import java.util.ArrayList;
import java.util.List;

public class VideoHomePresenter extends BasePresenter<IVideoHomeView> {

    public static VideoRouterParams sVideoRouterParams;
    /**
     * Shared through the class, so a new menu response replaces the one that every other page
     * reads.
     */
    public static final VideoMenuVideoModel mVideoMenuVideoModel = new VideoMenuVideoModel();

    public VideoHomePresenter(IVideoHomeView mvpView) {
        super(mvpView);
    }

    public void requestVideoMenus() {
        HttpUtils.httpGet(SSApplication.sVideoMenuUrl, null, new HttpUtils.RequestCallBack<VideoMenuEntity>() {
            @Override
            public void onSuccess(VideoMenuEntity dataList) {
                // A null body, a response not marked OK or a missing retData all go through
                // onFailure, the same as a network error.
                if (dataList != null && dataList.isOK() && dataList.getRetData() != null) {
                    if (mvpView != null) {
                        // The model is only updated while a view is attached, and the view then
                        // gets the filtered list rather than the raw one.
                        mVideoMenuVideoModel.setVideoMenu(filterVideoList(dataList.getRetData().getList()));
                        mvpView.onRequestVideoMenusSucceed(mVideoMenuVideoModel.getVideoMenu(), getDefaultMenuIndex());
                    } else {
                        onFailure("");
                    }
                } else {
                    onFailure("");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mvpView != null) {
                    mvpView.onRequestVideoMenusFailed();
                }
            }

            @Override
            public Class getClassType() {
                return VideoMenuEntity.class;
            }
        });
    }

    /**
     * Keeps the order and drops only entries with reviewShow 0, and only while auditing. For
     * example, with auditing on, [A(0), B(1)] becomes [B]; with it off, both stay. A null or empty
     * input is returned as it is.
     */
    private List<VideoMenuEntity.RetDataDTO.ListDTO> filterVideoList(List<VideoMenuEntity.RetDataDTO.ListDTO> list) {
        if (CommonUtils.isListEmpty(list)) return list;

        List<VideoMenuEntity.RetDataDTO.ListDTO> filterList = new ArrayList<>();
        boolean isAuditing = ExamineUtils.isAuditing();

        for (VideoMenuEntity.RetDataDTO.ListDTO entity : list) {

            if (entity.getReviewShow() == 0) {
                if (isAuditing) {
                    continue;
                }
            }
            filterList.add(entity);
        }
        return filterList;
    }

    private List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> filterVideoMenuList(List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> list) {
        if (CommonUtils.isListEmpty(list)) return list;
        boolean isAuditing = ExamineUtils.isAuditing();
        List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> filterSubList = new ArrayList<>();
        for (VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO menuEntity : list) {

            if (menuEntity.getReviewShow()==0) {
                if (isAuditing) {
                    continue;
                }
            }
            filterSubList.add(menuEntity);
        }
        return filterSubList;
    }

    public boolean isShortVideoPage(int menuPosition) {
        if (CommonUtils.isListEmpty(getVideoMenuEntity()) || menuPosition < 0 || menuPosition >= getVideoMenuEntity().size())
            return false;

        //16 为短视频菜单类型
        return getVideoMenuEntity().get(menuPosition).getType() == 16;
    }

    /**
     * -1 is returned for an empty menu or a position outside it, the same guard that
     * isShortVideoPage uses.
     */
    public int getMenuTypeByPos(int menuPosition) {
        if (CommonUtils.isListEmpty(getVideoMenuEntity()) || menuPosition < 0 || menuPosition >= getVideoMenuEntity().size())
            return -1;

        return getVideoMenuEntity().get(menuPosition).getType();
    }

    public List<VideoMenuEntity.RetDataDTO.ListDTO> getVideoMenuEntity() {
        return mVideoMenuVideoModel.getVideoMenu();
    }

    /**
     * 获取默认菜单项索引，没有默认项时返回 0
     */
    private int getDefaultMenuIndex() {
        // Picks the first entry whose isDefault is 1. For example, flags [0, 1, 1] give 1, and an
        // empty menu or one with no flagged entry gives 0.
        int index = 0;
        int position = 0;
        if (CommonUtils.isListEmpty(getVideoMenuEntity())) return index;
        for (VideoMenuEntity.RetDataDTO.ListDTO menuEntity : getVideoMenuEntity()) {
            if (menuEntity.getIsDefault() == 1) {
                index = position;
                break;
            }
            position++;
        }
        return index;
    }

    public static void parseJumpFromOuter(String clickAddress) {
        // Overwrites any earlier routing parameters, so readers of sVideoRouterParams see only the
        // latest call of either factory method.
        sVideoRouterParams = VideoRouterParams.parse(clickAddress);
    }

    public static void createWebisodeRouterParams(String fromMenuId) {
        sVideoRouterParams = VideoRouterParams.createWebisodeRouterParams(fromMenuId);
    }

}
