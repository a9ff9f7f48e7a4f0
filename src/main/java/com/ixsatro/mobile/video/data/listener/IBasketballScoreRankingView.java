package com.ixsatro.mobile.video.data.listener;

import com.ixsatro.mobile.video.activity.base.RefreshBaseView;
import com.ixsatro.mobile.video.data.entity.RankListDTO;

import java.util.List;

/**
 * 篮球 各项排序列表界面view层
 *
 */
public interface IBasketballScoreRankingView extends RefreshBaseView {

    /**
     * 请求各项排序列表数据成功
     * @param rankListDTOS
     */
    void requestBasketballScoreRankingSucceed(List<RankListDTO > rankListDTOS);

    /**
     * 请求各项排序列表数据失败
     */
    void requestBasketballScoreRankingFailed();

}
