/*
 * Declares the contract between a series video page's model and the layer it reports to. IModel
 * holds the calls made into the model, and ITYObserver holds the callbacks the model raises with
 * loaded data or state changes. IModel mixes synchronous getters with asynchronous requests. The
 * getters cover the current series and video ids, subscribe state, barrage for a given second,
 * ads, vote info and the next or previous video. The requests include loadData, sendBarrage and
 * the two play-record calls, whose results come back through a TYHttpCallback or through
 * ITYObserver methods. getVideoPlayList hands out a TYVideoPlayListRepository, and the play-record
 * calls use the same TYPlayRecordInfoQiyiBean callback type as TYPlayRecodeRepository. ITYObserver
 * declares no default methods, so an implementer must still provide every method, including the
 * deprecated onVideoChanged overload, onDataLoaded and onTipsLoaded.
 */
package com.ixsatro.business.series.model;

import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.entity.TYAppArticleDetailBean;
import com.ixsatro.business.entity.TYCommentOpenConfigBean;
import com.ixsatro.business.entity.TYGagsVideoInfoBean;
import com.ixsatro.business.entity.TYSeriesTabInfoBean;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.entity.ad.TYSnapshotAdTemplateBean;
import com.ixsatro.business.entity.barrage.TYBarraySendResultEntity;
import com.ixsatro.business.entity.barrage.TYVartyBarrageBean;
import com.ixsatro.business.entity.recbiz.vote.TYTopicVoteInfoBean;
import com.ixsatro.business.entity.recbiz.vote.TopicVoteEntry;
import com.ixsatro.business.entity.video.TYPlayRecordInfoQiyiBean;
import com.ixsatro.business.series.entity.TYTypeDataVO;
import com.ixsatro.business.series.entity.VideoExtVO;
import com.ixsatro.business.series.repository.TYVideoPlayListRepository;

import java.util.List;

/**
 * desc   : 页面基础 IModel
 */
public interface SeriesVideoPageContract {
    /**
     * 业务接口
     */
     interface IModel {
        /**
         * 视频播放进度改变
         */
        void onVideoProgressChanged(long currentTime,long duration);
        /**
         * 返回-当前集合的所有视频信息
         */
        TYVideoPlayListRepository getVideoPlayList();
        /**
         * 返回-当前正在播放的视频的 SeriesId,既时AL赛程
         */
        String getSeriesId();
        /**
         *返回-当前视频的id
         */
        String getQpid();
        /**
         * 返回-查询是否订阅指定 AL Id 的赛程信息
         * @param seriesId
         * @return 返回订阅信息
         */
        int getSeriesSubscribeState(String seriesId);

        /**
         * 首次加载数据
         * 请求加载视频数据
         */
        void loadData(String videoId,boolean isOnlyQuery,TYGagsVideoInfoBean.ExtVO pageExtVO);

        /**
         * 返回-弹幕信息
         * @param nowSeconds 视频播放的当前秒数
         * 返回当前秒数中弹幕的列表
         */
        List<TYVartyBarrageBean> getBarrage(long nowSeconds);

        /**
         * 发送指定视频的弹幕信息
         * @param seriesId
         * @param qpid
         */
        void sendBarrage(String seriesId,String qpid,String content,TYHttpCallback<TYBarraySendResultEntity> callback);

        /**
         * 订阅/取消指定 AL Id 的数据
         */
        void changeSeriesSubscribeState(String seriesId,boolean isSubscrible);

        /**
         * 返回广告信息
         * @return
         */
        TYAdTemplateBean getPagePositionAd(String azStr);

        /**
         * 返回是否支持订阅
         */
        boolean isSubscribeSupport();

        /**
         * 返回要播放的下一个视频
         * @return TYGagsVideoInfoBean
         */
        TYGagsVideoInfoBean getNextVideo();

        /**
         * 返回上一个视频
         * @return
         */
        TYGagsVideoInfoBean previousVideo();

        /**
         * 返回快照广告
         */
        TYSnapshotAdTemplateBean getSnapshotAd();

        /**
         *  返回话题投票信息
         */
        TYTopicVoteInfoBean getTopicVoteInfo();

        /**
         * 设置是否锁屏
         */
        void setIsLockState(boolean isLock);

        /**
         * 设置屏幕状态
         */
        void setScreenState(boolean isFullScreen);

        /**
         * 设置横屏模式下打开的drawer 布局的状态
         */
        void setLandScreenDrawerState(boolean isOpen);

        /**
         * 在登录状态变化时调用
         */
        void onLoginStateChanged();

        /**
         * 请求视频的播放记录
         */
        void requestPlayRecode(String alid, String qiyiQid, String uid,
                               TYHttpCallback<TYPlayRecordInfoQiyiBean> callback);

        /**
         * 汇报播放记录
         */
        void reportPlayRecode(long nowDuration,long allDuration,
                              TYHttpCallback<TYPlayRecordInfoQiyiBean> callback);

    }

    /**
     * Model -> Presenter 观察者
     */
     interface ITYObserver {

        // 视频变化
        void onVideoChanged(TYAppArticleDetailBean tyAppArticleDetailBean, VideoExtVO pageExtBean,long playTime);
        /**
         * 切面变换-GONE
         */
        @Deprecated
        void onVideoChanged(TYAppArticleDetailBean tyAppArticleDetailBean, String alId, String qiyiQid, long playTime);
        /**
         * 评论开关配置加载完成
         */
        void getCommentOpenConfigLoaded(TYCommentOpenConfigBean tyCommentOpenConfigBean);
        /**
         * 切面变换-GONE
         * 数据加载完成
         */
        @Deprecated
        void onDataLoaded(TYAppArticleDetailBean tyAppArticleDetailBean,TYHttpError tyHttpError);
        /**
         * 正在加载数据
         * @param alId 多个视频源的赛程 AL ID
         */
        void onSeriesLoading(String alId);
        /**
         * 正在加载的视频信息
         * @param qipuid 视频的 qipu id
         */
        void onVideoLoading(String alId,String qipuid);
        /**
         * 切面变换-GONE
         */
        @Deprecated
        void onTipsLoaded(String tipsStr);
        /**
         * 切面变换-GONE
         * 返回订阅变换结果
         */
        void onSeriesSubscribeStateChanged(String alId, int subscribeState);
        /**
         * 返回加载到的弹幕数据
         */
        void onBarrageLoaded(long serverTime, List<TYVartyBarrageBean> tyNbaSportsBarrages);
        /**
         * 加载完成广告数据
         */
        void onPageAdChanged();

        /**
         * 视频详情加载失败
         */
        void onVideoDetailLoadFailure(TYHttpError tyHttpError);
        /**
         * Overload that delivers the detail list and page extension data without an index. It is
         * abstract like the indexed overload below and onVideoDetailListLoadFinished, so an
         * implementation must handle all three forms separately.
         */
        void onVideoDetailListLoaded(List<TYTypeDataVO> list, VideoExtVO pageExtBean);
        /**
         * 当视频详细信息列表加载完毕后获取下一个视频的信息执行后续的操作
         * @param list
         * @param index
         */
        void onVideoDetailListLoaded(List<TYTypeDataVO> list, int index, VideoExtVO pageExtBean);
        /**
         * 用这个方法获取所有的信息
         * 无索引项
         * @param list
         */
        void onVideoDetailListLoadFinished(List<TYTypeDataVO> list);

        /**
         * 切面变换-GONE
         * 播放列表改变
         * @param videoPlayList
         * @param changePosition
         */
        void onPlayListItemUpdate(TYVideoPlayListRepository videoPlayList, int changePosition);
        /**
         * Delivers the list of series tabs as TYSeriesTabInfoBean entries. The ad that goes with
         * the tabs arrives through the separate onTabRightAdChanged call.
         */
        void onTabListChanged(List<TYSeriesTabInfoBean> tabList);
        /**
         * Unlike onPageAdChanged, which takes no arguments, this call carries the ad template
         * itself.
         */
        void onTabRightAdChanged(TYAdTemplateBean rightAdTemplateBean);
        /**
         * 当话题投票变化时
         */
        void onTopicVoteListLoaded(TYTopicVoteInfoBean topicVoteInfoBean);
        /**
         * 当播放进度变化时,内部判断时间变化后将会调用该方法检测是否有投票事件
         */
        void onPlayProgressTopicVote(TopicVoteEntry topicVoteEntry);
        /**
         * 恢复上次播放记录
         * @param seriesId
         * @param qiyiQpId
         * @param position 上次播放位置
         */
        void onPlayPositionLoaded(String seriesId,String qiyiQpId,long position);


    }
}
