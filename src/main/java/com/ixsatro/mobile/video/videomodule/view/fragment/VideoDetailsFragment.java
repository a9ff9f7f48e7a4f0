/*
 * Builds the details panel of a continuous-play video screen: a header, a collect/share bar,
 * horizontal video and album rows, and a vertical related-news list that the presenter fills. Data
 * arrives through view callbacks such as showVideoListNew, showAlbumNew, showVideoInfoNew and
 * onLoadNetDataSuccess. These callbacks keep shared state in currentVideoId, currentVideoIndex,
 * videoList, albumList and shareInfo, and later switching and auto-advance read that state. init
 * must run before any callback, and currentVideoId should be set before onLoadNetDataSuccess
 * because the header and collect bar build their page id from it. Player actions are passed on to
 * the host only when it is a NewContinuousPlayActivity, and exposure and click events are posted
 * through RSDataPost.
 */
package com.ixsatro.mobile.video.videomodule.view.fragment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.cardgroups.widget.FullyLinearLayoutManager;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.helper.UploadHelper;
import com.ixsatro.mobile.video.videomodule.presenter.VideoDetailsPresenter;
import com.ixsatro.mobile.video.videomodule.presenter.VideoDetailsView;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousContract;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.video.videomodule.view.adaper.ContinuousAlbumAdapterNew;
import com.ixsatro.mobile.video.videomodule.view.adaper.ContinuousVideoAdapterNew;
import com.ixsatro.mobile.video.videomodule.view.adaper.RelateNewContinuousAdapter;
import com.ixsatro.mobile.video.view.HeaderInfoLayout;
import com.ixsatro.mobile.video.view.PressCollectShareLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.CommonBannerADComponent;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;
import com.ixsatro.mobile.video.widget.SSScrollView;

import java.util.List;

import org.json.JSONArray;

public class VideoDetailsFragment extends BaseMvpFragment<VideoDetailsPresenter> implements View.OnClickListener, NewContinuousContract.ContinuousView, NewContinuousContract.TPContinuousView, VideoDetailsView {
    private SuperSwipeRefreshLayout refreshLayout;//刷新加载控件
    private SSScrollView mSSScrollView;

    /**
     * 视频相关信息  头部信息
     */
    private NewsVideoEntity mNewsVideoEntity;
    public String currentVideoId;//当前视频ID
    private String currentAlbumId;
    /**
     * Index into videoList of the highlighted video. Callers pass -1 to mean no current video, and
     * onVideoNext and onVideoPrevious clamp it back into range.
     */
    private int currentVideoIndex = 0; //当前视频按钮位置
    /**
     * Index into albumList of the highlighted album, where -1 means none. onVideoComplete raises
     * -1 to 0 before it steps forward.
     */
    private int currentAlbumIndex = 0;
    /**
     * Share data for the current video, replaced on each switch and on showVideoInfoNew. It is
     * cleared only by hideVideoList when isFirstReq is false.
     */
    private ShareInfoBean shareInfo;

    private LinearLayout video_information_rl;//视频详情布局，里面有 头部，视频信息和收藏分享信息
    private HeaderInfoLayout mIncludeLayoutUpHeader;//视频相关信息  头部信息
    private CommonBannerADComponent mCommonBannerADComponent;//视频详情页banner广告
    private LinearLayout ll_layout_title_hot;
    private TextView mTxtHot;
    private TextView tv_news_title;
    private TextView txt_news_date;
    private PressCollectShareLayout include_article_zhan_collect_circle_layout;//收藏分享等
    private LinearLayoutManager videoLayoutManager; //视频的横向滑动列表布局
    private LinearLayoutManager albumLayoutManager; //专辑的横向滑动列表布局
    private RecyclerView videos_recyclerview;//视频横向列表
    private TextView videos_more_tv;//视频更多
    private LinearLayout videos_rl;//视频布局，里面有标题，播放数，横向列表
    private LinearLayout album_rl;//专辑布局，里面有标题，播放数，横向列表
    private TextView album_title_tv;//专辑视频的标题
    private RecyclerView album_recyclerview;//专辑横向列表
    private TextView album_more_tv;//专辑更多
    private List<RetDataBean> videoList;
    private List<RetDataBean> albumList;
    private ContinuousVideoAdapterNew videoAdapter;
    private ContinuousAlbumAdapterNew albumAdapter;
    //新闻列表
    private LinearLayoutManager newsLayoutManager; //资讯和专题的列表布局
    private RecyclerView news_recycleview;
    private LinearLayout news_rl;
    private TextView tv_news_bottom;
    private RelateNewContinuousAdapter recommendAdapter;

    /**
     * Stays null when the host activity is not a NewContinuousPlayActivity, because init creates
     * it only in that case.
     */
    private UploadHelper mUploadHelper;//处理视频，专辑横向列表和firstModule资讯，专题列表上报


    public static VideoDetailsFragment newInstance() {
        return new VideoDetailsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_detail;
    }

    @Override
    protected void init() {
        //下拉加载
        refreshLayout = view.findViewById(R.id.super_list_view_refresh);
        mSSScrollView = view.findViewById(R.id.sscrollview);
        video_information_rl = view.findViewById(R.id.video_information_rl);
        mIncludeLayoutUpHeader = (HeaderInfoLayout) view.findViewById(R.id.include_layout_up_header);
        ll_layout_title_hot = view.findViewById(R.id.ll_layout_title_hot);
        mTxtHot = view.findViewById(R.id.txt_hot);
        tv_news_title = view.findViewById(R.id.tv_news_title);
        txt_news_date = view.findViewById(R.id.txt_news_date);
        include_article_zhan_collect_circle_layout = view.findViewById(R.id.include_article_zhan_collect_circle_layout);
        //视频列表
        videos_rl = view.findViewById(R.id.videos_rl);
        videos_more_tv = view.findViewById(R.id.videos_more_tv);
        videos_more_tv.setOnClickListener(this);
        videos_recyclerview = view.findViewById(R.id.videos_recyclerview);
        // Both row managers are horizontal and have nested scrolling turned off, so vertical drags
        // go to the outer SSScrollView and not to the rows.
        videoLayoutManager = new LinearLayoutManager(mActivity);
        videoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videos_recyclerview.setLayoutManager(videoLayoutManager);
        videos_recyclerview.setNestedScrollingEnabled(false);
        //专辑列表
        album_rl = view.findViewById(R.id.album_rl);
        album_title_tv = view.findViewById(R.id.album_title_tv);
        album_more_tv = view.findViewById(R.id.album_more_tv);
        album_recyclerview = view.findViewById(R.id.album_recyclerview);
        album_more_tv.setOnClickListener(this);
        albumLayoutManager = new LinearLayoutManager(mActivity);
        albumLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        album_recyclerview.setLayoutManager(albumLayoutManager);
        album_recyclerview.setNestedScrollingEnabled(false);
        //资讯和专题列表
        news_rl = view.findViewById(R.id.news_rl);
        news_recycleview = view.findViewById(R.id.news_recyclerview);
        // Vertical scrolling is blocked, so the news list never scrolls by itself and moves only
        // with the enclosing scroll view.
        newsLayoutManager = new FullyLinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        news_recycleview.setLayoutManager(newsLayoutManager);
        news_recycleview.addItemDecoration(new RecyclerViewDivider(
                mActivity, 1));
        // Pull-down refresh is off, so only the push-to-load-more gesture of this layout is used.
        refreshLayout.setEnablePulling(false);
        Utils.initSwipeRefreshLayout(refreshLayout);
        this.initRefreshView(refreshLayout, null);
        // The adapter is built on the presenter's data list. refreshData later only calls
        // notifyDataSetChanged and hands the adapter no new list.
        recommendAdapter = new RelateNewContinuousAdapter(mvpPresenter.getDataList(), mActivity);
        news_recycleview.setAdapter(recommendAdapter);
        tv_news_bottom = view.findViewById(R.id.tv_news_bottom);
        // The end-of-list footer starts hidden and is shown by loadNewsRecommend and loadMoreEnd.
        tv_news_bottom.setVisibility(View.GONE);

        NewContinuousPlayActivity playActivity = getVideoCallBackListener();
        if (playActivity != null) {
            // The helper gets both the panel's lists and the host's two vertical lists, so that
            // exposure reporting covers the rows here and their expanded versions in the activity.
            mUploadHelper = new UploadHelper(refreshLayout,
                    videos_recyclerview,
                    album_recyclerview,
                    news_recycleview,
                    playActivity.vertrial_recycler,
                    playActivity.vertrial_album_recycler);
            mUploadHelper.bindListener();//处理视频，专辑横向列表和firstModule资讯，专题列表上报
        }

        mCommonBannerADComponent = view.findViewById(R.id.cv_banner_ad);//视频详情页banner广告
        this.bindListener();
    }

    /**
     * Wires up the scroll-end exposure reporting, the comment shortcut, the news-list exposure on
     * scroll stop, and load-more paging.
     */
    private void bindListener(){
        mSSScrollView.setOnScrollListener(new SSScrollView.OnScrollListener() {
            @Override
            public void onScrollEnd() {
                // Each time scrolling ends, the helper reports whichever rows are on screen.
                mUploadHelper.onScrollEnd(mSSScrollView);
            }

            @Override
            public void onScroll() {
            }
        });

        include_article_zhan_collect_circle_layout.setOnCommentDirectListener(v -> {
            NewContinuousPlayActivity playActivity = getVideoCallBackListener();
            if(playActivity != null){
                // A tap on the comment entry asks the host to scroll to its comment area.
                playActivity.generateSmoothScrool();
            }
        });

        mSSScrollView.setOnScrollStatusListener(new SSScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStop() {
                // Reports only when the news list is at least partly on screen inside the scroll
                // view.
                if (RSUtils.isLocalVisibleRect(mActivity, news_recycleview, 0)) {
                    //数据上报
                    int startPosition = newsLayoutManager.findFirstVisibleItemPosition();
                    int endPosition = newsLayoutManager.findLastVisibleItemPosition();
                    JSONArray jArray = new JSONArray();
                    // Each position from first to last visible is used as a child index, and a
                    // child is reported only if part of it is on screen. rseat is 1-based, so
                    // visible positions 0 to 2 give rseat=1, 2 and 3.
                    for (int i = startPosition; i <= endPosition; i++) {
                        View itemView = news_recycleview.getChildAt(i);
                        if (itemView != null) {
                            Rect rect = new Rect();
                            boolean visible = itemView.getLocalVisibleRect(rect);
                            if (visible) {
                                String pageEvent = "&page=video." + currentVideoId + "&act=3030&block=relevant_information" + "&rseat=" + (i + 1) + "&cont=" + currentVideoId;
                                jArray.put(pageEvent);
                            }
                        }
                    }
                    // Posts the events in one batch, and skips the post when no item was visible.
                    if(jArray.length()>0){
                        RSDataPost.shared().addEventMulti(jArray);
                    }
                }
            }

            @Override
            public void onScrolling() {
            }
        });

        //-----------------------------------下拉上拉的监听事件-----------------------------------------
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {

                if (mvpPresenter != null) {
                    // The presenter decides whether another page exists. When it does not,
                    // loadMoreEnd closes paging and shows the footer.
                    if (mvpPresenter.isCanLoadMore()) {
                        mvpPresenter.loadMoreData();
                    } else {
                        loadMoreEnd(false);
                    }
                }
            }
        });

    }

    @Override
    protected VideoDetailsPresenter createPresenter() {
        return new VideoDetailsPresenter(this);
    }

    @Override
    public void onLoadNetDataSuccess(NewsVideoEntity entity) {
        // Ignores results that arrive after the fragment has started finishing.
        if(isFinishing()){
            return;
        }
        mNewsVideoEntity = entity;
        //绑定数据
        bindHeaderLayoutData();//头部信息
        bindPressCollectLayoutData();//收藏和分享
        bindRelativeLayoutData();//相关信息
        loadNewsRecommend();//新闻信息
        APMStatisticManger.backPageShowEnd(videos_recyclerview);
    }

    @Override
    public void onLoadAlbumFailure(String resMessage) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorView() {

    }


    @Override
    public void showToastNONet() {

    }


    @Override
    public void hideEmptyView() {

    }


    @Override
    public void initVideoPlayer() {

    }

    @Override
    public void initAdPlayer() {

    }

    @Override
    public void playVideo(String path, int seekPosi) {

    }


    @Override
    public void removeAdPlayer() {

    }

    @Override
    public void showRelativeNews(List<RelatedArticleListBean> list) {

    }

    @Override
    public void hideRelativeNews() {

    }

    @Override
    public void showTranspView() {

    }

    @Override
    public void hideTranspView() {

    }

    @Override
    public void showVideoListNew(List<RetDataBean> videolist, int currentVideoIndex) {
        if (isFinishing()){
            return;
        }
        if (videos_rl == null){
            return;
        }
        videos_rl.setVisibility(View.VISIBLE);
        album_rl.setVisibility(View.VISIBLE);
        video_information_rl.setVisibility(View.VISIBLE);

        this.videoList = videolist;
        this.currentVideoIndex = currentVideoIndex;
        // With index -1 the previous currentVideoId and shareInfo are kept, and the share entity
        // below is rebuilt from those kept values.
        if (videolist != null && currentVideoIndex != -1) {
            currentVideoId = videolist.get(currentVideoIndex).getCommonBaseInfo().getValue();
            shareInfo = videolist.get(currentVideoIndex).getOtherInfo().getShareInfo();
        }
        ShareEntity entity = ShareUtils.buildShareEntity(shareInfo);
        include_article_zhan_collect_circle_layout.setmShareEntity(entity);
        // The adapter is created once and then reused through resetData. Each path sets the
        // highlighted id first so that the highlight is drawn with the new data.
        if (videoAdapter == null) {
            videoAdapter = new ContinuousVideoAdapterNew(videolist, mActivity, this, this);
            videoAdapter.setCurrentVideoId(currentVideoId);
            videos_recyclerview.setAdapter(videoAdapter);
        } else {
            videoAdapter.setCurrentVideoId(currentVideoId);
            videoAdapter.resetData(videolist);
        }
        // Reports row exposure right away, because the new items may already be on screen without
        // any scroll.
        mUploadHelper.onScrollEnd(mSSScrollView);
        if (currentVideoIndex != -1) {
            // Brings the current item into view at the offset the adapter supplies. This is
            // skipped when there is no current item.
            videoLayoutManager.scrollToPositionWithOffset(currentVideoIndex, videoAdapter.getScrollX());
        }
    }

    @Override
    public void showAlbumNew(List<RetDataBean> albumList, int currentAlbumIndex) {
        if (isFinishing()){
            return;
        }
        if (album_recyclerview == null){
            return;
        }
        this.albumList = albumList;
        this.currentAlbumIndex = currentAlbumIndex;
        if (albumList.size() > 0) {
            album_rl.setVisibility(View.VISIBLE);
        }
        // currentAlbumId goes to the adapter only when the adapter is created. After that,
        // switchAlbum keeps the adapter in step.
        if (albumAdapter == null) {
            albumAdapter = new ContinuousAlbumAdapterNew(albumList, mActivity, this);
            albumAdapter.setCurrentAlbumId(currentAlbumId);
            album_recyclerview.setAdapter(albumAdapter);
        } else {
            albumAdapter.resetData(albumList);
        }
        if (currentAlbumIndex != -1) {
            albumLayoutManager.scrollToPositionWithOffset(currentAlbumIndex, albumAdapter.getScrollX());
        }
    }

    @Override
    public void hideVideoList(boolean isFirstReq) {
        if(isFinishing()){
            return;
        }
        if (video_information_rl != null) {
            if (!isFirstReq) {
                videoList = null;
                shareInfo = null;
                video_information_rl.setVisibility(View.GONE);
            }
            currentVideoIndex = 0;
            videos_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideAlbum() {
        if (album_rl == null) {
            return;
        }
        album_rl.setVisibility(View.GONE);
    }

    @Override
    public void showVideoInfoNew(RetDataBean videoInfo) {
        if (ll_layout_title_hot == null) {
            return;
        }

        String title = videoInfo.getSpecialBaseInfo().getTitle();
        ll_layout_title_hot.setVisibility(View.VISIBLE);
        tv_news_title.setText(title);

        String milliSecs = videoInfo.getSpecialBaseInfo().getPublishTimeStamp();
        if (!TextUtils.isEmpty(milliSecs)) {
            // The timestamp string is read as milliseconds since the epoch and turned into an
            // elapsed-time label.
            txt_news_date.setText(TimeUtils.getElapsedTimeStr2(Long.valueOf(milliSecs).longValue()));
        }

        if (videoInfo != null && videoInfo.getOtherInfo() != null) {
            shareInfo = videoInfo.getOtherInfo().getShareInfo();
        }
        String hot = videoInfo.getOtherInfo() != null ? videoInfo.getOtherInfo().getHotNum() : null;
        if (TextUtils.isEmpty(hot)) {
            mTxtHot.setVisibility(View.GONE);
        } else {
            mTxtHot.setVisibility(View.VISIBLE);
            mTxtHot.setText(Utils.getWhitchCount(videoInfo.getOtherInfo().getHotNum() + "", "热度"));
        }
    }


    @Override
    public void switchVideo(int videoIndex) {
        if (videoList != null) {
            // The index, share entity, id, highlight and scroll are all updated before the host is
            // told, so the panel is already in the new state when the host switches playback.
            currentVideoIndex = videoIndex;
            shareInfo = videoList.get(videoIndex).getOtherInfo().getShareInfo();
            ShareEntity entity = ShareUtils.buildShareEntity(shareInfo);
            include_article_zhan_collect_circle_layout.setmShareEntity(entity);
            currentVideoId = videoList.get(videoIndex).getCommonBaseInfo().getValue();
            videoAdapter.setCurrentVideoId(currentVideoId);
            videoAdapter.notifyDataSetChanged();
            videoLayoutManager.scrollToPositionWithOffset(currentVideoIndex, videoAdapter.getScrollX());
            NewContinuousPlayActivity playActivity = getVideoCallBackListener();
            if (playActivity != null) {
                playActivity.switchVideo(videoIndex, currentVideoId, shareInfo);
                // rseat here is 1-based, so index 2 is sent as rseat=3.
                String playListEvent = "&page=video." + currentVideoId +
                        "&act=3030&block=play_list"
                        + "&rseat=" + (videoIndex + 1)
                        + "&cont=" + currentVideoId;
                RSDataPost.shared().addEvent(playListEvent + getSourceParams());
            }
        }
    }

    @Override
    public void switchAlbum(int albumIndex) {
        // Out-of-range indexes and null entries are ignored, so switching past the last album does
        // nothing.
        if (albumList == null || albumIndex >= albumList.size()) {
            return;
        }
        RetDataBean entity = albumList.get(albumIndex);
        if (entity == null) {
            return;
        }
        // Picking the album that is already current returns early, so the host is not told to
        // switch again.
        if (!TextUtils.isEmpty(currentAlbumId)) {
            if (currentAlbumId.equals(entity.getCommonBaseInfo().getValue())) {
                return;
            }
        }
        currentAlbumId = entity.getCommonBaseInfo().getValue();
        currentAlbumIndex = albumIndex;
        albumAdapter.setCurrentAlbumId(currentAlbumId);
        albumAdapter.notifyDataSetChanged();
        albumLayoutManager.scrollToPositionWithOffset(currentAlbumIndex, albumAdapter.getScrollX());
        NewContinuousPlayActivity playActivity = getVideoCallBackListener();
        if (playActivity != null) {
            playActivity.switchAlbum(albumIndex, currentAlbumId);
            // Unlike the play_list event, rseat here is the zero-based index, so the first album
            // is sent as rseat=0.
            String albumEvent = "&page=video." + currentVideoId + "&block=more-wonderful&rseat=" + albumIndex + "&cont=" + currentAlbumId;
            RSDataPost.shared().addEvent(albumEvent + NewContinuousPlayActivity.getSourceParams(mActivity));
        }
    }

    //播放后用户头像和关注赛事部分展示
    private void bindHeaderLayoutData() {
        String sportNumber = "";
        if (mNewsVideoEntity.getRetData().getSportNumberInfo() != null) {
            sportNumber = mNewsVideoEntity.getRetData().getSportNumberInfo().getSportNo();
        }
        if (mIncludeLayoutUpHeader != null) {
            mIncludeLayoutUpHeader.loadHeaderData(sportNumber, "video." + currentVideoId, "player", getSourceParams());
        }
    }

    /**
     * Returns the host's source parameters for appending to event strings, or an empty string when
     * the host is not the play activity.
     */
    private String getSourceParams() {
        NewContinuousPlayActivity playActivity = getVideoCallBackListener();
        if (playActivity != null) {
            return NewContinuousPlayActivity.getSourceParams(mActivity);
        }
        return "";
    }

    private void bindRelativeLayoutData() {
        // Asks the host to play its ad, then refreshes the share bar from the loaded entity when
        // it has other info.
        playAd();
        if (mNewsVideoEntity.getRetData().getOtherInfo() != null) {
            //刷新分享数据
            ShareEntity shareEntity = ShareUtils.buildShareEntity(mNewsVideoEntity.getRetData().getOtherInfo().getShareInfo());
            setShareVideoData(shareEntity);
        }
    }

    /**
     * 加载新闻推荐
     */
    private void loadNewsRecommend() {
        if(isFinishing()){
            return;
        }
        String sportNumber = "";
        tv_news_bottom.setVisibility(View.VISIBLE);
        refreshLayout.setIsEnableLoadMore(false);

        // The sport name goes to the presenter only when sport info exists, while the sport number
        // always goes, either the value found or an empty string.
        if (mNewsVideoEntity.getRetData().getSportNumberInfo() != null) {
            sportNumber = mNewsVideoEntity.getRetData().getSportNumberInfo().getSportNo();
            if(mvpPresenter!=null){
                mvpPresenter.setSportName(mNewsVideoEntity.getRetData().getSportNumberInfo().getSportName());
            }
        }
        if(mvpPresenter!=null){
            mvpPresenter.setSportNo(sportNumber);
            mvpPresenter.setVideoId(currentVideoId);
            mvpPresenter.refreshData();
        }
    }

    @Override
    public void setShareVideoData(ShareEntity entity) {
      include_article_zhan_collect_circle_layout.setmShareEntity(entity);
    }

    @Override
    public void loadMoreEnd(boolean gone) {
        super.loadMoreEnd(gone);
         if(isFinishing()){
            return;
        }
         refreshLayout.setIsEnableLoadMore(false);
        tv_news_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void openLoadMore() {
        if(isFinishing()){
            return;
        }
    }

    @Override
    public void refreshData() {
        if(isFinishing()){
            return;
        }
        news_rl.setVisibility(View.VISIBLE);
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        if(isFinishing()){
            return;
        }
        news_rl.setVisibility(View.GONE);
    }

    /**
     * 收藏分享
     */
    private void bindPressCollectLayoutData() {
        // Tags the bar with the page id built from currentVideoId and article type V, then binds
        // the base and other info of the loaded entity.
        if (include_article_zhan_collect_circle_layout == null) return;
        include_article_zhan_collect_circle_layout.setType("video." + currentVideoId, "1");
        include_article_zhan_collect_circle_layout.setmArticleType("V");
        include_article_zhan_collect_circle_layout.setData(mNewsVideoEntity.getRetData().getCommonBaseInfo(), mNewsVideoEntity.getRetData().getOtherInfo());
    }

    @Override
    public void playAd() {
        NewContinuousPlayActivity playActivity = getVideoCallBackListener();
        if (playActivity != null) {
            playActivity.playAd();
        }
    }

    @Override
    public void setDefaultVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    @Override
    public void setDefaultAlbumId(String currentAlbumId) {
        this.currentAlbumId = currentAlbumId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videos_more_tv:
                NewContinuousPlayActivity playActivity = getVideoCallBackListener();
                if (playActivity != null) {
                    playActivity.onClick(v);
                    mUploadHelper.onScrollStateChanged(playActivity.vertrial_recycler,0);
                }
                break;
            case R.id.album_more_tv:
                playActivity = getVideoCallBackListener();
                if (playActivity != null) {
                    playActivity.albumMore(albumList, currentAlbumId);
                    mUploadHelper.onScrollStateChanged(playActivity.vertrial_album_recycler,0);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Called when playback ends. It tries, in order, the next video in the list, then a
     * recommended video from the news adapter, and then the next album. The first one that applies
     * ends the method.
     */
    public void onVideoComplete() {
        currentVideoIndex++;
        if(currentAlbumIndex == -1){
            currentAlbumIndex++;
        }
        // For example, with 5 videos and index 3, the index becomes 4 and that video plays. From
        // index 4 it becomes 5, which falls through to the fallbacks.
        if (videoList != null && currentVideoIndex <= (videoList.size() - 1)) {
            switchVideo(currentVideoIndex);
            return;
        }
        if (recommendAdapter != null) {
            RelatedArticleListBean bean = recommendAdapter.getRecommendVideo();
            if (bean != null) {
                showPlayEndRecommend(bean);
                return;
            }
        }
        // The album step runs only when neither the video list nor a recommendation has anything
        // left to play.
        currentAlbumIndex++;
        if (albumList != null && currentAlbumIndex <= (albumList.size() - 1)) {
            switchAlbum(currentAlbumIndex);
        }
    }

    /**
     * Steps forward one video. Past the end, the index is clamped to the last position, or 0 when
     * there is no list, and a toast says this is the last video. With 5 videos, index 4 becomes 5
     * and then goes back to 4.
     */
    public void onVideoNext() {
        currentVideoIndex++;
        if (videoList != null && currentVideoIndex <= (videoList.size() - 1)) {
            switchVideo(currentVideoIndex);
        } else {
            currentVideoIndex = videoList != null ? videoList.size() - 1 : 0;
            ToastUtil.showToast("当前为最后一个视频");
        }
    }

    /**
     * Steps back one video. Below 0, or with no list, the index is reset to 0 and a toast says
     * this is the first video.
     */
    public void onVideoPrevious() {
        currentVideoIndex--;
        if (videoList != null && currentVideoIndex > -1) {
            switchVideo(currentVideoIndex);
        } else {
            currentVideoIndex = 0;
            ToastUtil.showToast("当前为第1个视频");
        }
    }


    /**
     * Passes the recommendation to the host for its end-of-play display, and does nothing when the
     * host is not the play activity.
     */
    private void showPlayEndRecommend(RelatedArticleListBean data) {
        NewContinuousPlayActivity playActivity = getVideoCallBackListener();
        if (playActivity != null) {
            playActivity.showPlayEndRecommend(data);
        }
    }

    /**
     * When the video row is visible, scrolls the outer view past the info block by its measured
     * height plus 10 pixels, so the video row sits at the top.
     */
    public void scroolFirstPosition() {
        if(videos_rl.getVisibility() == View.VISIBLE){
            int childHeight = video_information_rl.getMeasuredHeight();
            mSSScrollView.smoothScrollTo(0, childHeight + 10);
        }
    }

    public void setCommentCount(String count) {
        include_article_zhan_collect_circle_layout.setCommentCount(count);
    }

    /**
     * Returns 0 until the first showAlbumNew has created the adapter.
     */
    public int getAlbumCount() {
        if (albumAdapter != null) {
            return albumAdapter.getItemCount();
        }
        return 0;
    }

    /**
     * Returns null when mActivity is not a NewContinuousPlayActivity. Every forwarding call checks
     * for null and skips the host call in that case.
     */
    private NewContinuousPlayActivity getVideoCallBackListener() {
        NewContinuousPlayActivity playActivity = null;
        if (mActivity != null && mActivity instanceof NewContinuousPlayActivity) {
            playActivity = (NewContinuousPlayActivity) mActivity;
        }
        return playActivity;
    }

    //manuelVideoSwitch 是否是人为点击切换
    @Override
    public void switchVideo(int videoIndex, boolean manuelVideoSwitch) {
        // Does the normal switch first, then tells the player whether the user picked this video.
        // That step is skipped when the player is not available.
        switchVideo(videoIndex);
        NewContinuousPlayActivity playActivity = getVideoCallBackListener();
        if (playActivity != null) {
            if(playActivity.getGiraffePlayer()!=null){
                playActivity.getGiraffePlayer().setSwitchVideoOrClarity(manuelVideoSwitch);
            }
        }
    }

    public void setPlayerADBanner(TemplateADData templates){
        // A null template list or a missing banner view is ignored, and the banner keeps what it
        // showed before.
        if(templates!=null) {
            if(mCommonBannerADComponent != null){
                mCommonBannerADComponent.setBanner(templates);
            }
        }
    }
}
