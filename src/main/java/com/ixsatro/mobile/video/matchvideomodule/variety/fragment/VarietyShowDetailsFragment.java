/*
 * Shows the detail page of a variety-show video as a RecyclerView of typed sections and forwards
 * section clicks, sharing, subscribing and video loading to the host activity when it is a
 * VarietyShowVideoActivity. Data arrives from the presenter through onLoadNetDataSuccess and
 * showVideoListNew, and from the host through updateAllData, updateItemData and setPlayVideoInfo.
 * The adapter owns the rows, while this fragment reaches into the view holders that are currently
 * attached to refresh selection, subscription and exposure data. The favorite button keeps its
 * state in isCollect: the state query started in setPlayVideoInfo sets it, and the save and delete
 * callbacks flip it. Visible rows are reported as exposure events when scrolling stops and when
 * the page resumes or becomes visible, and ad beans already in adSet are not reported again.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.entity.TYAppArticleDetailBean;
import com.ixsatro.business.entity.TYGagsVideoInfoBean;
import com.ixsatro.business.entity.TYSeriesPlayListInfoBean;
import com.ixsatro.business.entity.TYSeriesPlayVideoInfoBean;
import com.ixsatro.business.entity.TYSeriesVideoInfoBean;
import com.ixsatro.business.entity.TYSeriesVideoListInfoBean;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.series.entity.TYTypeDataVO;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.variety.adapter.DetailsHeaderTagAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.adapter.VarietyShowDetailsAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.OffSetLinearLayoutManager;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IVarietyShowDetailsView;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.VarietyShowVideoActivity;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.presenter.VideoDetailsPresenter;
import com.ixsatro.mobile.video.videomodule.presenter.VideoDetailsView;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousContract;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * Description: 综艺详情视频Fragment
 */
public class VarietyShowDetailsFragment
        extends BaseMvpFragment<VideoDetailsPresenter>
        implements View.OnClickListener,
        NewContinuousContract.ContinuousView,
        NewContinuousContract.TPContinuousView,
        VideoDetailsView,
        IOnItemClickListener,
        IVarietyShowDetailsView.VarietyShowDetailsView,
        GoodCollectAttentionNetUtils.BaseCallBack,
        DetailsHeaderTagAdapter.IOnTagItemClick {
    private static final String TAG = "VarietyShowDetailsFragment";
    private RecyclerView mRecyclerView;
    private ImageView backgroundImageView;
    private VarietyShowDetailsAdapter varietyShowDetailsAdapter;
    /**
     * Ad beans whose impressions have already been sent. uploadAd adds each new bean and skips any
     * it finds here, so repeated scroll or resume reports do not resend impressions; membership
     * relies on TYAdTemplateBean's equals and hashCode.
     */
    private Set<TYAdTemplateBean> adSet = new HashSet<>();
    /**
     * Series id that the subscribe actions work on. setPlayVideoInfo sets it, and so does a click
     * on a series list entry (viewType 2); subscribe toggling and getUnLoginSubscribeState read
     * it.
     */
    private String choiceSeriesId;
    /**
     * Kept as a field so scrollTopBg can read the exact scroll offset and uploadData can read the
     * range of visible positions.
     */
    private OffSetLinearLayoutManager manager;
    /**
     * Running total of the vertical scroll deltas received in onScrolled.
     */
    private int scrollY = 0;

    private LinearLayout ll_collect, ll_share;
    private ImageView mImgCollect;
    private TextView mTxtCollect,txt_comment;
    /**
     * Whether the current video is in the user's favorites. The state query and the save and
     * delete results set it, and doCollect reads it to choose between saving and deleting.
     */
    private boolean isCollect;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
    /**
     * Id used as the favorites id in the state query and in save and delete, as the "cont" value
     * of the collect report, and as the result id passed to holders for exposure strings.
     */
    private String qpid;
    private String parentAid;

    private ImageView iv_foot_bg;
    private ShareInfoBean shareInfo;
    private NewsVideoEntity mNewsVideoEntity;

    /**
     * Id of the video being shown. It comes from setDefaultVideoId or from the selected entry in
     * showVideoListNew, is handed to the presenter before a refresh, and is added to the login
     * jump parameters.
     */
    public String currentVideoId;

    /**
     * The header image goes into backgroundImageView, the view that scrollTopBg shifts while the
     * list scrolls; the footer image goes into the bottom background view.
     */
    @Override
    public void updateHeaderAndFooterBg(String headerBg, String footerBg) {
        GlideUtils.loadImage(mActivity, headerBg, backgroundImageView);
        GlideUtils.loadImage(mActivity, footerBg, iv_foot_bg);
    }

    public Set<TYAdTemplateBean> getAdSet() {
        return adSet;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_variety_show_detail;
    }

    /**
     * The view lookups must come before bindListener because it attaches listeners to these views.
     * Without the setmCallBack call, favorite and state results would never reach this fragment's
     * onSuccess and onFailure.
     */
    @Override
    protected void init() {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        backgroundImageView = view.findViewById(R.id.backgroundImageView);
        iv_foot_bg = view.findViewById(R.id.iv_foot_bg);
        ll_share = view.findViewById(R.id.ll_share);
        ll_collect = view.findViewById(R.id.ll_collect);
        mImgCollect = view.findViewById(R.id.mImgCollect);
        mTxtCollect = view.findViewById(R.id.mTxtCollect);
        txt_comment = view.findViewById(R.id.txt_comment);
        manager = new OffSetLinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        bindListener();
        bindAdapter();
        goodCollectAttentionNetUtils.setmCallBack(this);
    }

    /**
     * Every scroll step moves the background, but the exposure report waits until scrolling
     * reaches the idle state, so a fling produces one report rather than one per frame.
     */
    private void bindListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                scrollTopBg();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadData();
                }
            }
        });

        // Favorite, share and comment buttons are wired here. Sharing is delegated to the host
        // activity and does nothing under any other host; the comment button posts an event that
        // any EventBus subscriber handling "switch_common_reply" can act on.
        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCollect();
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VarietyShowVideoActivity varietyShowVideoActivity = getVideoCallBackListener();
                if(varietyShowVideoActivity!=null) varietyShowVideoActivity.shareImpl();
            }
        });
        txt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("switch_common_reply",0));
            }
        });
    }



    /**
     * 滚动列表时平移背景图
     */
    private void scrollTopBg() {
        // Moves the background up by the exact scroll offset plus the list's top padding, so it
        // travels with the content. While item 0 is fully visible it is reset to 0. For example,
        // an offset of 300 and a padding of 40 give translationY -340. The shift is skipped while
        // the image has not been measured (height 0).
        if (manager == null) return;
        if (this.manager != null && backgroundImageView != null
                && backgroundImageView.getMeasuredHeight() > 0) {
            if (this.manager.findFirstCompletelyVisibleItemPosition() == 0) {
                backgroundImageView.setTranslationY(0);
                return;
            }
            int computeVerticalScrollOffsetExact = manager.computeVerticalScrollOffsetExact();
            int translationY = -computeVerticalScrollOffsetExact;
            int paddingTop = mRecyclerView.getPaddingTop();
            Logcat.d(TAG, "滑动offset=" + computeVerticalScrollOffsetExact + ",translationY=" + translationY);
            backgroundImageView.setTranslationY((translationY - paddingTop));
        } else {
            Logcat.d(TAG, "没配置背景");
        }
    }

    /**
     * The adapter is created only once, so repeated calls keep the existing rows. This fragment
     * registers as both the item click and the tag click listener, so all row clicks arrive in
     * onItemClickListener and onTagItemClick.
     */
    private void bindAdapter() {
        if (varietyShowDetailsAdapter == null) {
            varietyShowDetailsAdapter = new VarietyShowDetailsAdapter(mActivity, this);
            varietyShowDetailsAdapter.setOnItemClickListener(this);
            varietyShowDetailsAdapter.setIOnTagItemClick(this);
            mRecyclerView.setAdapter(varietyShowDetailsAdapter);
        }
    }

    @Override
    protected VideoDetailsPresenter createPresenter() {
        return new VideoDetailsPresenter(this);
    }

    /**
     * Results that arrive while the host is finishing are dropped. The entity has to be stored
     * first because the bind helpers and loadNewsRecommend read mNewsVideoEntity.
     * loadNewsRecommend runs last, so the presenter refresh starts only after the other bindings.
     */
    @Override
    public void onLoadNetDataSuccess(NewsVideoEntity newsVideoEntity) {
        if (isFinishing()) {
            return;
        }
        mNewsVideoEntity = newsVideoEntity;
        bindHeaderLayoutData();
        bindPressCollectLayoutData();
        bindRelativeLayoutData();
        loadNewsRecommend();
    }

    @Override
    public void onLoadAlbumFailure(String resMessage) {

    }

    @Override
    public void switchAlbum(int position) {
    }

    @Override
    public void initAdPlayer() {
    }

    @Override
    public void initVideoPlayer() {

    }

    /**
     * An index of -1 means there is no current entry. Otherwise the entry at that index supplies
     * currentVideoId, which is used later for the presenter refresh and the login jump, and the
     * share info.
     */
    @Override
    public void showVideoListNew(List<RetDataBean> videoList, int currentVideoIndex) {
        if (isFinishing()) {
            return;
        }
        if(videoList!=null && currentVideoIndex != -1) {
            RetDataBean mCurrentRetDataBean = videoList.get(currentVideoIndex);
            currentVideoId = mCurrentRetDataBean.getCommonBaseInfo().getValue();
            shareInfo = mCurrentRetDataBean.getOtherInfo().getShareInfo();
        }
    }

    public void setCommentCount(String count) {
    }

    @Override
    public void showTranspView() {
    }

    @Override
    public void hideTranspView() {

    }

    @Override
    public void showToastNONet() {

    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void hideEmptyView() {
    }

    /**
     * Lets the caller set the video id before any list arrives. showVideoListNew can overwrite it
     * later.
     */
    @Override
    public void setDefaultVideoId(String videoId) {
        this.currentVideoId = videoId;
    }

    @Override
    public void setDefaultAlbumId(String albumId) {
    }

    @Override
    public void hideAlbum() {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void showAlbumNew(List<RetDataBean> albumList, int currentAlbumIndex) {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void hideVideoList(boolean isFristLoad) {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void showRelativeNews(List<RelatedArticleListBean> relatedArticleListBean) {

    }

    @Override
    public void hideRelativeNews() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showVideoInfoNew(RetDataBean retDataBean) {
        retDataBean.getSpecialBaseInfo().getTitle();
        retDataBean.getSpecialBaseInfo().getPublishTimeStamp();
        if(retDataBean!=null && retDataBean.getOtherInfo() != null) shareInfo = retDataBean.getOtherInfo().getShareInfo();
    }

    /**
     * 设置新闻详情头部数据
     */
    private void bindHeaderLayoutData() {
        String sportNo = "";
        if (mNewsVideoEntity.getRetData().getSportNumberInfo() != null) {
            sportNo = mNewsVideoEntity.getRetData().getSportNumberInfo().getSportNo();
        }
    }

    private String getSourceParams() {
        String sourceParam = "";
        if (getVideoCallBackListener() != null) {
            sourceParam = VarietyShowVideoActivity.getSourceParams(mActivity);
        }
        return sourceParam;
    }

    /**
     * A share entity is built only when the loaded data carries other info; without it the share
     * data is left as it was.
     */
    private void bindRelativeLayoutData() {
        playAd();
        if (mNewsVideoEntity.getRetData().getOtherInfo() != null) {
            setShareVideoData(ShareUtils.buildShareEntity(mNewsVideoEntity.getRetData().getOtherInfo().getShareInfo()));
        }
    }
    @Override
    public void setShareVideoData(ShareEntity shareInfo) {
    }

    private void bindPressCollectLayoutData() {
    }

    /**
     * 加载新闻推荐
     */
    private void loadNewsRecommend() {
        // sportNo stays empty when the data has no sport number info, and no sport name is set in
        // that case. The sport number and the video id have to be given to the presenter before
        // refreshData, which uses them.
        if (isFinishing()) {
            return;
        }
        String sportNo = "";
        if (mNewsVideoEntity.getRetData().getSportNumberInfo() != null) {
            sportNo = mNewsVideoEntity.getRetData().getSportNumberInfo().getSportNo();
            if (mvpPresenter != null) mvpPresenter.setSportName(mNewsVideoEntity.getRetData().getSportNumberInfo().getSportName());
        }
        if (mvpPresenter != null) {
            mvpPresenter.setSportNo(sportNo);
            mvpPresenter.setVideoId(currentVideoId);
            mvpPresenter.refreshData();
        }
    }

    /**
     * 显示播放结束推荐
     *
     * @param relatedArticleListBean 相关新闻数据
     */
    private void showPlayEndRecommend(RelatedArticleListBean relatedArticleListBean) {
    }

    public void scroolFirstPosition() {
    }

    @Override
    public void refreshData() {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void openLoadMore() {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh) {
        super.loadMoreEnd(isRefresh);
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void showEmpty() {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void playAd() {
        VarietyShowVideoActivity fragmentListenerPt = getVideoCallBackListener();
    }

    /**
     * Returns the host activity only when it is a VarietyShowVideoActivity and null otherwise.
     * Callers check for null, so the fragment can run under another host and host-only features
     * simply do nothing.
     */
    private VarietyShowVideoActivity getVideoCallBackListener() {
        if(mActivity != null && mActivity instanceof VarietyShowVideoActivity) {
            return (VarietyShowVideoActivity)mActivity;
        }
        return null;
    }

    public void onVideoNext() {
    }

    public void onVideoPrevious() {
    }

    public void onVideoComplete() {
    }

    public int getAlbumCount() {
        return 0;
    }

    @Override
    public void switchVideo(int position) {

    }

    @Override
    public void playVideo(String videoUrl, int seekPosi) {
    }

    /**
     * Runs the single-argument switch first, then tells the host's player whether this is a change
     * of video or of clarity. The second step is skipped when there is no host or no player.
     */
    @Override
    public void switchVideo(int position, boolean switchVideoOrClarity) {
        switchVideo(position);
        VarietyShowVideoActivity fragmentListenerPt = getVideoCallBackListener();
        if (fragmentListenerPt != null && fragmentListenerPt.getGiraffePlayer() != null) {
            fragmentListenerPt.getGiraffePlayer().setSwitchVideoOrClarity(switchVideoOrClarity);
        }
    }

    @Override
    public void removeAdPlayer() {

    }

    /**
     * Replaces the row at position with the matching element of list, so position must be a valid
     * index into list. If the adapter is still empty afterwards, it falls back to a full update
     * with dataIndex -1, which means no scroll.
     */
    public void updateItemData(List<TYTypeDataVO> list, int position) {
        if (null != list && list.size() > 0) {
            TYTypeDataVO adapterDataVOS=list.get(position);
            this.varietyShowDetailsAdapter.updateDataAtPosition(position,adapterDataVOS);
        }
        if (varietyShowDetailsAdapter.getItemCount() == 0) {
            updateAllData(list, getActivityPage(),-1);
        }
    }

    /**
     * Rows are replaced only for a non-empty list. A null or empty list keeps the current rows but
     * still registers the layout listener. The work is deferred to the next global layout because
     * the view holders that getUnLoginSubscribeState and uploadData look up exist only once the
     * rows have been laid out.
     */
    public void updateAllData(List<TYTypeDataVO> list, String page, int dataIndex) {
        if (null != list && list.size() > 0) {
            this.varietyShowDetailsAdapter.setData(list, page);
        }
        if (mRecyclerView != null)
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getUnLoginSubscribeState();
                        // The listener removes itself, so it runs once for each updateAllData
                        // call.
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    uploadData();
                    // Only a positive index scrolls the list. 0 and -1 leave the position as it
                    // is.
                    if (dataIndex > 0) manager.scrollToPosition(dataIndex);
                }
            });
    }
    /**
     * The ids are stored only when the adapter exists. The state query then runs in every case,
     * using the stored user id, qpid and type 1; its result comes back as COLLECT_STSTE in
     * onSuccess and sets isCollect and the button.
     */
    public void setPlayVideoInfo(TYAppArticleDetailBean articleDetailBean,String seriesId,String qpid,String paretAid) {
        if (this.varietyShowDetailsAdapter != null) {
            this.choiceSeriesId=seriesId;
            this.qpid = qpid;
            this.parentAid = paretAid;
            this.varietyShowDetailsAdapter.setPlayVideoInfo(articleDetailBean,seriesId,qpid,paretAid);
        }
        String state_url = ("https://comment.mediahub.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}").replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{fid}", qpid).replace("{type}", "1");
        goodCollectAttentionNetUtils.collect_state_api(state_url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
    }

    /**
     * Dispatches row clicks by view type. Types 3 and 4 with a gag video, and type 2 with a series
     * video, ask the host to load that video and then mark the selection. Type 2 with a series
     * list only switches choiceSeriesId. Type -1 toggles the subscription. Type 5 opens the
     * entry's jump URI. Types 6 and -2 open the ad's uri. Any other view type, or an object of
     * another class, is ignored.
     */
    @Override
    public void onItemClickListener(int viewType, int position, Object obj) {
        if(viewType==4){
            if(obj instanceof TYGagsVideoInfoBean ){
                TYGagsVideoInfoBean data=(TYGagsVideoInfoBean)obj;
                requestData(data.getExtOV(),data.getAid()+"");
                updateChoiceStatus(data.getAid()+"",viewType);
            }
        }else if(viewType==3){
            if(obj instanceof TYGagsVideoInfoBean ){
                TYGagsVideoInfoBean data=(TYGagsVideoInfoBean)obj;
                requestData(data.getExtOV(),data.getAid()+"");
                updateChoiceStatus(data.getAid()+"",viewType);
            }
        }else if(viewType==-1){
            // The click event is logged before the login and host checks, so it is recorded even
            // when nothing else happens. A user who is not logged in is sent to login, and the
            // method stops there.
            String from = getActivityPage()+"&act=3030&block=XYTY1002&rseat=1";
            RSDataPost.shared().addEvent(from);
            VarietyShowVideoActivity fragmentListenerPt = getVideoCallBackListener();
            if(fragmentListenerPt!=null){
                if(!LoginUtils.isLogin()){
                    fragmentListenerPt.toLogin();
                    return;
                }
                int subscribe = fragmentListenerPt.getSeriesSubscribeState(choiceSeriesId);
                // A state of 1 is treated as subscribed and requests false (unsubscribe); any
                // other value requests subscribe.
                fragmentListenerPt.changeSeriesSubscribeState(choiceSeriesId,subscribe==1?false:true);
            }
        }else if(viewType==2){
            if(obj instanceof TYSeriesVideoInfoBean){
                TYSeriesVideoInfoBean data = (TYSeriesVideoInfoBean)obj;
                requestData(data.getExtOV(),data.getAid()+"");
                updateChoiceStatus(data.getAid()+"",viewType);
            }else if(obj instanceof TYSeriesVideoListInfoBean ){
                TYSeriesVideoListInfoBean data=(TYSeriesVideoListInfoBean)obj;
                choiceSeriesId ="" +data.getSeriesId();
            }
        }else if(viewType==5){
            if(obj instanceof TYSeriesPlayVideoInfoBean ){
                VarietyShowVideoActivity fragmentListenerPt = getVideoCallBackListener();
                if(fragmentListenerPt!=null){
                    TYSeriesPlayVideoInfoBean info=(TYSeriesPlayVideoInfoBean)obj;
                    if(info.getJumpInfo()!=null){
                        fragmentListenerPt.jumpToUnified(info.getJumpInfo().getIxsatroAndroidUri());
                    }
                }
            }
        }else if(viewType==6){
            if(obj instanceof TYAdTemplateBean){
                VarietyShowVideoActivity fragmentListenerPt = getVideoCallBackListener();
                if(fragmentListenerPt!=null){
                    TYAdTemplateBean templateBean=(TYAdTemplateBean)obj;
                    fragmentListenerPt.jumpToUnified(templateBean.uri);
                }
            }
        }else if(viewType==-2){
            if(obj instanceof TYAdTemplateBean){
                VarietyShowVideoActivity fragmentListenerPt = getVideoCallBackListener();
                if(fragmentListenerPt!=null){
                    TYAdTemplateBean templateBean=(TYAdTemplateBean)obj;
                    fragmentListenerPt.jumpToUnified(templateBean.uri);
                }
            }
        }
    }

    /**
     * Shortcut that passes no series id; only the -1 branch uses the series id.
     */
    public void updateChoiceStatus(String result, int viewType) {
        updateChoiceStatus(null, result, viewType);
    }

    /**
     * Walks every adapter position, but findViewHolderForAdapterPosition returns null for rows
     * that are not attached, so only rows on screen are updated. The viewType chooses which
     * holders receive the chosen id: 4 updates Quarter and Gags, 3 updates Quarter and PointGaga,
     * 2 updates Gags and PointGaga, and -1 updates all three, with QuarterHolder also getting the
     * series id. Exceptions are caught and printed.
     */
    public void updateChoiceStatus(String seriesId, String chooseResult, int viewType) {
        try {
            if (mRecyclerView != null) {
                int count = varietyShowDetailsAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (viewType == 4) {
                        if (holder instanceof VarietyShowDetailsAdapter.QuarterHolder) {
                            ((VarietyShowDetailsAdapter.QuarterHolder) holder).updateChoiceStatus(chooseResult);
                        }
                        if (holder instanceof VarietyShowDetailsAdapter.GagsHolder) {
                            ((VarietyShowDetailsAdapter.GagsHolder) holder).updateChoiceStatus(chooseResult);
                        }
                    }
                    if (viewType == 3) {
                        if (holder instanceof VarietyShowDetailsAdapter.QuarterHolder) {
                            ((VarietyShowDetailsAdapter.QuarterHolder) holder).updateChoiceStatus(chooseResult);
                        }
                        if (holder instanceof VarietyShowDetailsAdapter.PointGagaHolder) {
                            ((VarietyShowDetailsAdapter.PointGagaHolder) holder).updateChoiceStatus(chooseResult);
                        }
                    }
                    if (viewType == 2) {
                        if (holder instanceof VarietyShowDetailsAdapter.GagsHolder) {
                            ((VarietyShowDetailsAdapter.GagsHolder) holder).updateChoiceStatus(chooseResult);
                        }
                        if (holder instanceof VarietyShowDetailsAdapter.PointGagaHolder) {
                            ((VarietyShowDetailsAdapter.PointGagaHolder) holder).updateChoiceStatus(chooseResult);
                        }
                    }
                    if (viewType == -1) {
                        if (holder instanceof VarietyShowDetailsAdapter.QuarterHolder) {
                            ((VarietyShowDetailsAdapter.QuarterHolder) holder).updateChoiceStatus(seriesId, chooseResult);
                        }
                        if (holder instanceof VarietyShowDetailsAdapter.GagsHolder) {
                            ((VarietyShowDetailsAdapter.GagsHolder) holder).updateChoiceStatus(chooseResult);
                        }
                        if (holder instanceof VarietyShowDetailsAdapter.PointGagaHolder) {
                            ((VarietyShowDetailsAdapter.PointGagaHolder) holder).updateChoiceStatus(chooseResult);
                        }
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Applies only to logged-out users. The host's locally known state for choiceSeriesId is
     * pushed into the subscribe row; logged-in users get no update from here.
     */
    public void getUnLoginSubscribeState() {
        if (!LoginUtils.isLogin()) {
            VarietyShowVideoActivity fragmentListenerPt = getVideoCallBackListener();
            if (fragmentListenerPt != null) {
                int subscribe = fragmentListenerPt.getSeriesSubscribeState(choiceSeriesId);
                updateSubscribeStatus(choiceSeriesId, subscribe);
            }
        }
    }

    /**
     * Updates only the first attached QuarterHolder and then returns. If none is on screen,
     * nothing changes.
     */
    public void updateSubscribeStatus(String seriesId, int subscribeStats) {
        try {
            if (mRecyclerView != null) {
                int count = varietyShowDetailsAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder instanceof VarietyShowDetailsAdapter.QuarterHolder) {
                        ((VarietyShowDetailsAdapter.QuarterHolder) holder).updateChoiceStatus(subscribeStats);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Page prefix that every report string here starts with: "&page=" plus the host's page, or the
     * fixed fallback page when the host is not a VarietyShowVideoActivity.
     */
    public String getActivityPage(){
        String pageUri = "&page=pt_sportszongyi_";
        VarietyShowVideoActivity activity=getVideoCallBackListener();
        if(activity!=null){
            pageUri = "&page="+activity.page;
        }
        return pageUri;
    }

    /**
     * Video loading is handed to the host along with the ext info and the aid as a string. Without
     * that host the click only updates the selection.
     */
    private void requestData(TYGagsVideoInfoBean.ExtVO extOV,String aid){
        VarietyShowVideoActivity activity=getVideoCallBackListener();
        if(activity!=null){
            activity.loadData(extOV,aid);
        }
    }

    /**
     * A logged-in user who is online gets a report and a save or delete request, chosen by
     * isCollect. isCollect changes only in the success callback, so tapping again before the reply
     * repeats the same request. For example, when isCollect is false the report has rseat=collect
     * and ends in "&suba=1"; when it is true it has rseat=uncollect and "&suba=2". Offline users
     * get a toast and nothing is sent.
     */
    private void doCollect(){
        if(LoginUtils.isLogin()){
            if(!RSNetUtils.isNetworkConnected(getContext())){
                ToastUtil.showOriginToast("网络错误，请检查是否可用");
                return;
            }
            String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String fid = qpid;
            String page = getActivityPage();
            String cont = fid;
            String block = "";
            String rseat = isCollect ? "uncollect" : "collect";
            String atype = "2";
            String suba = "";
            String reportUrl = page + "&act=3030" + "&cont="+cont+ "&block=" + block + "&rseat=" + rseat + "&atype="+ atype +  "&suba="+suba;
            // suba is empty, so the "1" or "2" appended here becomes the value of "&suba=", which
            // marks collect versus uncollect.
            if (!isCollect) {
                reportUrl += "1";
                String collect_api = "https://comment.mediahub.example/comment_api/favorites/save";
                String type = "1";
                goodCollectAttentionNetUtils.collect_api(collect_api, uid, fid, type, GoodCollectAttentionNetUtils.STATE.COLLECT);
            } else {
                reportUrl += "2";
                String uncollect_api = "https://comment.mediahub.example/comment_api/favorites/del";
                String type = "1";
                goodCollectAttentionNetUtils.collect_api(uncollect_api, uid, fid, type, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
            }
            // Source parameters are appended last, and the event is queued only after the network
            // request has been started.
            reportUrl += BaseActivity.getSourceParams(mActivity);
            RSDataPost.shared().addEvent(reportUrl);
        } else {
            // A user who is not logged in is routed to login, with the current video id added as a
            // jump parameter.
            String loginUri = "xytynew://event?page_key=login";
            RSRouter.shared().jumpToWithUri(mActivity, IxsaTroReportParamUtils.addJumpUriParams(loginUri, "text."+currentVideoId, "bottom"));
        }
    }

    /**
     * Delegates with a null object. The COLLECT_STSTE branch needs a CollectStateEntity, so a
     * state result that arrives this way changes nothing.
     */
    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE data_type) {
        onSuccess(null,data_type);
    }

    /**
     * Save and delete results update isCollect, the label and the icon together, so the next
     * doCollect sends the opposite request. For the state query, an entity whose exists flag is
     * true marks the video as collected, and missing retData or false marks it as not collected. A
     * null or non-entity object leaves everything unchanged. GOOD results are ignored.
     */
    @Override
    public void onSuccess(Object obj,GoodCollectAttentionNetUtils.STATE data_type) {
        if (data_type == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = true;
            mTxtCollect.setText("已收藏");
            mImgCollect.setImageResource(R.mipmap.ic_has_collect);
            ToastUtil.showCommonToast(0,"收藏成功");
        } else if (data_type == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = false;
            mTxtCollect.setText("收藏");
            mImgCollect.setImageResource(R.mipmap.ic_un_collect);
            ToastUtil.showCommonToast(0,"取消成功");
        } else if (data_type == GoodCollectAttentionNetUtils.STATE.GOOD) {

        } else if (data_type == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            if(obj != null && obj instanceof CollectStateEntity) {
                CollectStateEntity bean = (CollectStateEntity)obj;
                if(bean.getRetData()!=null && String.valueOf(bean.getRetData().isExists()).equals("true")){
                    mImgCollect.setImageResource(R.mipmap.ic_has_collect);
                    mTxtCollect.setText("已收藏");
                    isCollect = true;
                }else{
                    mTxtCollect.setText("收藏");
                    mImgCollect.setImageResource(R.mipmap.ic_un_collect);
                    isCollect = false;
                }
            }
        }
    }

    /**
     * isCollect is not changed on failure, so the next tap retries the same action. The button is
     * made clickable again and a toast is shown. GOOD and state-query failures are ignored.
     */
    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE data_type, String msg) {
        if (data_type == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            //收藏失败
            ll_collect.setClickable(true);
            ToastUtil.showCommonToast(0,"收藏失败");
        } else if (data_type == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            //取消收藏失败
            ll_collect.setClickable(true);
            ToastUtil.showCommonToast(0,"取消失败");
        } else if (data_type == GoodCollectAttentionNetUtils.STATE.GOOD) {

        } else if (data_type == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {

        }
    }


    /**
     * Logs the tag click with a 1-based rseat (position 0 gives rseat=1), then opens search
     * results for the tag text. The text is inserted into the URI as it is.
     */
    @Override
    public void onTagItemClick(int position,String content) {
        String pageUri = getActivityPage();
        // The block code separates tag clicks from other report events on the same page.
        String from = pageUri + "&act=3030&block=XYTY1001&rseat="+(position+1);
        RSDataPost.shared().addEvent(from);

        String toLoginUri = "xytynew://event?page_key=searchResult&text="+content+"&text_uri=&show_result=0";
        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(toLoginUri, "home", ""));
    }

    /**
     * Builds one exposure batch for the visible positions that fall within the adapter data,
     * choosing by dataType. Type 1 reports the title ad and header entries, types 2 to 4 report
     * the entries of the matching holder, type 5 adds a block prefix and then guest entries when
     * its list is non-empty, and type 6 reports the row's ad. The batch is sent in a single call.
     * Any exception is caught and printed, so a failed report never reaches the caller.
     */
    public void uploadData() {
        try {
            JSONArray array = new JSONArray();
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();
            // The index check skips visible positions that have no matching element in the
            // adapter's data list.
            for (int i = first; i <= last; i++) {
                if (i < varietyShowDetailsAdapter.getData().size()) {
                    TYTypeDataVO typeDataVO=varietyShowDetailsAdapter.getData().get(i);
                    if(typeDataVO!=null){
                        switch (typeDataVO.dataType){
                            case 1:
                                if(((TYTypeDataVO.TYTitleDataVO)typeDataVO).ad!=null){
                                    uploadAd((TYAdTemplateBean)((TYTypeDataVO.TYTitleDataVO)typeDataVO).ad);
                                }
                                getVideoListUploadData(array,qpid,1);
                                break;
                            case 2:
                                getVideoListUploadData(array,qpid,2);
                                break;
                            case 3:
                                getVideoListUploadData(array,qpid,3);
                                break;
                            case 4:
                                getVideoListUploadData(array,qpid,4);
                                break;
                            case 5:
                                // The block prefix is added with an empty rseat, and the guest
                                // holder's entries follow it in the same array.
                                TYSeriesPlayListInfoBean adapterContentsBean=(TYSeriesPlayListInfoBean)varietyShowDetailsAdapter.getData().get(i).data;
                                if(adapterContentsBean!=null && !CommonUtils.isListEmpty(adapterContentsBean.getList())){
                                    String simid = getActivityPage()+"&act=2011&block=XYTY1004&rseat=";
                                    array.put(simid);
                                    getVideoListUploadData(array,qpid,5);
                                }
                                break;
                            case 6:
                                if(typeDataVO.data!=null){
                                    uploadAd((TYAdTemplateBean)typeDataVO.data);
                                }
                                break;
                        }
                    }
                }
            }
            // Nothing is sent when no row produced an entry. Ad-only rows do not add to the array,
            // since their impressions are sent separately by uploadAd.
            if (array.length() == 0) return;
            Logcat.d("===========", "综艺详情上报=" + array);
            RSDataPost.shared().addEventMulti(array);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Null beans and beans already in adSet are ignored.
     */
    public void uploadAd(TYAdTemplateBean tyAdBean) {
        try {
            if (tyAdBean == null || adSet.contains(tyAdBean)) return;
            if (adSet.contains(tyAdBean)) return;
            // The bean is marked as reported before sending, so later calls skip it even when its
            // impression list is empty and nothing was sent.
            adSet.add(tyAdBean);
            if (!CommonUtils.isListEmpty(tyAdBean.getImp())) {
                Logcat.e("广告上报", "6===");
                SportAdUtils.report(tyAdBean.getImp());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps type to holder: 1 to HeaderInfoHolder, 2 to QuarterHolder, 3 to GagsHolder, 4 to
     * PointGagaHolder and 5 to GuestHolder. The first attached holder of that type appends its
     * strings for result, and the scan stops. When no such holder is on screen, nothing is
     * appended.
     */
    public void getVideoListUploadData(JSONArray array, String result, int type) {
        try {
            if (mRecyclerView != null) {
                int count = varietyShowDetailsAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (type == 5 && holder instanceof VarietyShowDetailsAdapter.GuestHolder) {
                        ((VarietyShowDetailsAdapter.GuestHolder) holder).getShowRepString(array, result);
                        return;
                    }
                    if (type == 4 && holder instanceof VarietyShowDetailsAdapter.PointGagaHolder) {
                        ((VarietyShowDetailsAdapter.PointGagaHolder) holder).getShowRepString(array, result);
                        return;
                    }
                    if (type == 3 && holder instanceof VarietyShowDetailsAdapter.GagsHolder) {
                        ((VarietyShowDetailsAdapter.GagsHolder) holder).getShowRepString(array, result);
                        return;
                    }
                    if (type == 2 && holder instanceof VarietyShowDetailsAdapter.QuarterHolder) {
                        ((VarietyShowDetailsAdapter.QuarterHolder) holder).getShowRepString(array, result);
                        return;
                    }
                    if (type == 1 && holder instanceof VarietyShowDetailsAdapter.HeaderInfoHolder) {
                        ((VarietyShowDetailsAdapter.HeaderInfoHolder) holder).getShowRepString(array, result);
                        return;
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Reports the current viewport again when the page becomes visible. Ads are not repeated
     * because of adSet, but all other entries are sent each time.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        uploadData();
    }

    /**
     * Reports the visible rows again on resume, under the same duplicate rules as onVisible.
     */
    @Override
    public void onResume() {
        super.onResume();
        uploadData();
    }
}
