/*
 * Loads the recommended-video list for a detail page through RefreshBasePresenter's refresh flow.
 * loadData builds a fastjson JSONObject from the stored user id and device id plus the video id,
 * sport number and sport name set through the setters. It sends the object to the recommendation
 * endpoint with HttpUtils.httpGet and gives the returned list to setDataList. loadData reads the
 * fields when it runs, so the setters must be called before a load. A bad response, a transport
 * failure or an exception while building the request all end in showError(null).
 */
package com.ixsatro.mobile.video.videomodule.presenter;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.VideoRecommendEntity;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.video.activity.base.RefreshBasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class VideoDetailsPresenter extends RefreshBasePresenter<VideoDetailsView, RelatedArticleListBean> {

    private String videoId,sportNo,sportName;

    public VideoDetailsPresenter(VideoDetailsView mvpView) {
        super(mvpView);
    }

    @Override
    protected void loadData() {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("userId",SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            // The three setter-supplied fields go through Utils.parseNull, including fields that
            // were never set.
            jsonObject.put("sportNo",Utils.parseNull(sportNo));
            jsonObject.put("uuid",SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID));
            jsonObject.put("sportName",Utils.parseNull(sportName));
            jsonObject.put("vid",Utils.parseNull(videoId));

            String url = "https://search.videoapp.example/api/recommend/v2/getDetailRecList";
            HttpUtils.httpGet(url, jsonObject, new HttpUtils.RequestCallBack<VideoRecommendEntity>()
            {
                @Override
                public void onSuccess(VideoRecommendEntity videoRecommendEntity)
                {
                    // Success needs a non-null, OK entity with retData; load-more is opened before
                    // the list, which may itself be null, is handed to setDataList.
                    if(videoRecommendEntity!=null && videoRecommendEntity.isOK() && videoRecommendEntity.retData!=null){
                        if(mvpView!=null){
                            mvpView.openLoadMore();
                        }
                        List<RelatedArticleListBean> data = videoRecommendEntity.retData.list;
                        setDataList(data);
                    }else {
                        showError(null);
                    }
                }

                @Override
                public void onFailure(String error)
                {
                    showError(null);
                }

                @Override
                public Class getClassType()
                {
                    return VideoRecommendEntity.class;
                }
            });
        }catch (Exception e){
            showError(null);
        }
    }

    public void setSportNo(String sportNo) {
        this.sportNo = sportNo;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
