/*
 * Feeds a RecyclerView with video entries, each row showing a cover, title, duration and share
 * button, and moves one shared ListItemPlayerView into whichever row is playing. The adapter holds
 * the entity list and, on bind, passes each entity with a type string and PageContext into
 * VideoListItemViewHolder.initData. Which entity owns the player is tracked through the player's
 * R.id.view_tag tag. playVideo attaches the player and sets the tag, stopVideo clears the tag and
 * detaches the player, and initData uses the tag to re-attach the player when a recycled row is
 * bound to the playing entity. Clicks and player callbacks go to a VideoListItemEventListener,
 * while PEVideoListConfig decides the title layout, share visibility and what happens when
 * playback completes.
 */
package com.ixsatro.businessui.lib.pages.schedule.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.base.lib.report.manual.ManualReporter;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.match.entity.PEVideoListItemEntity;
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.listitem.DefListItemPlayerTipCallback;
import com.ixsatro.businessui.lib.components.player.listitem.ListItemPlayerView;
import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.databinding.PeItemVideoListBinding;
import com.ixsatro.businessui.lib.pages.schedule.constent.PEVideoListConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PEVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list whose indexes are the adapter positions handed to holders; setData either
     * replaces it or appends to it.
     */
    private final List<PEVideoListItemEntity> mData = new ArrayList<>();
    private static final int VIEW_TYPE_LIST_VIDEO = 1;
    /**
     * One player view shared by every holder. An Android view can have only one parent, so holders
     * take it out of any other parent before adding it to their own row.
     */
    private final ListItemPlayerView mNonLivePlayerView;
    private final VideoListItemEventListener mListener;
    private final PEVideoListConfig mVideoListConfig;
    /**
     * Taken from the most recent setData call and handed to holders on bind, so a new value
     * reaches only rows bound after that call.
     */
    private String mType;
    private PageContext mPageContext;

    public PEVideoListAdapter(ListItemPlayerView nonLivePlayerView, VideoListItemEventListener videoListItemEventListener, PEVideoListConfig videoListConfig) {
        mNonLivePlayerView = nonLivePlayerView;
        mVideoListConfig = videoListConfig;
        mListener = videoListItemEventListener;
    }


    /**
     * A refresh replaces the whole list and redraws everything; otherwise the items are appended.
     * For example, with 10 items held and 5 appended, the call is notifyItemRangeInserted(10, 5).
     * A null or empty list empties the adapter on refresh and inserts nothing on append, though
     * mType and mPageContext are updated in both cases.
     */
    public void setData(List<PEVideoListItemEntity> list, boolean isRefresh, String type, PageContext pageContext) {
        mType = type;
        mPageContext = pageContext;
        if (isRefresh) {
            mData.clear();
            if (!PECommonUtils.INSTANCE.isListEmpty(list)) {
                mData.addAll(list);
            }
            notifyDataSetChanged();
        } else {
            if (!PECommonUtils.INSTANCE.isListEmpty(list)) {
                // Read before addAll so that it points at the first appended item.
                int startIndex = mData.size();
                mData.addAll(list);
                notifyItemRangeInserted(startIndex, list.size());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is not attached to the parent here because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pe_item_video_list, parent, false);
        return new VideoListItemViewHolder(view, mNonLivePlayerView, mListener, mVideoListConfig);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VideoListItemViewHolder.
        VideoListItemViewHolder videoListItemViewHolder = (VideoListItemViewHolder) holder;
        videoListItemViewHolder.initData(position, mData.get(position), mType, mPageContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A null entity gives 0, the first position. A non-null entity that is not in the list gives
     * -1, because indexOf matches by equals.
     */
    public int findIndexByEntity(PEVideoListItemEntity entity) {
        if (entity == null) return 0;
        return mData.indexOf(entity);
    }

    /**
     * Positions outside the list, negative ones included, return null instead of throwing.
     */
    public PEVideoListItemEntity getItemEntity(int pos) {
        if (pos >= 0 && pos < getItemCount()) {
            return mData.get(pos);
        }
        return null;
    }

    /**
     * Every position reports the same view type, so all rows share one layout and one holder
     * class.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_LIST_VIDEO;
    }

    public static class VideoListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final PeItemVideoListBinding mBind;
        private final ListItemPlayerView mNonLivePlayerView;
        private final VideoListItemEventListener mListener;
        private final PEVideoListConfig mVideoListConfig;
        private PEVideoListItemEntity mItem;
        private int mPosition;
        private String mType;
        private PageContext mPageContext;
        private DefListItemPlayerTipCallback playerTipCallback;
        /**
         * Created once per holder over the vsPlayFinish view. initData and addPlayerView hide it,
         * and showCompletionRecommendPanel shows it.
         */
        private final DemandPlayFinishComponent playFinishComponent;

        public VideoListItemViewHolder(@NonNull View itemView, ListItemPlayerView nonLivePlayerView, VideoListItemEventListener listener, PEVideoListConfig videoListConfig) {
            super(itemView);
            mBind = PeItemVideoListBinding.bind(itemView);
            mBind.ivShare.setOnClickListener(this);
            mBind.getRoot().setOnClickListener(this);
            mBind.tvName.setOnClickListener(this);
            mNonLivePlayerView = nonLivePlayerView;
            mListener = listener;
            mVideoListConfig = videoListConfig;
            // Line limit and share visibility are applied once when the holder is created, not on
            // each bind.
            mBind.tvName.setMaxLines(mVideoListConfig.getTitleMaxLine());
            mBind.ivShare.setVisibility(mVideoListConfig.isShowShare() ? View.VISIBLE : View.GONE);

            playFinishComponent = new DemandPlayFinishComponent(mBind.vsPlayFinish, itemView.getContext(), new DemandPlayFinishComponent.DemandPlayFinishListener() {
                @Override
                public void onDemandPlayFinishReplay() {
                    // Replay asks the listener to play the item again, then reports a click with
                    // its qipuid. The report reads mItem from the last initData call.
                    if (listener != null)
                        mListener.onUserClickPlay(mItem);
                    ManualReporter.INSTANCE.reportViewClick("VIDEO_LIST_ITEM_REPLAY", "1", mItem.getCommonBaseInfo().getQipuid(), "", Collections.emptyMap(), null, mPageContext);
                }

                @Override
                public void onDemandPlayShareClick() {
                }

                @Override
                public void onFinishedAlbumItemClick(PERelatedRecMatchEntity entity, int position) {
                    if (mListener != null) {
                        mListener.onUserClickFinishedAlbumItem(entity, position);
                    }
                }
            });


            // A View keeps a single OnClickListener, so this replaces the holder listener set on
            // the root above. Row taps go to onUserClickItem, while ivShare and tvName still go
            // through onClick.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onUserClickItem(mItem, mPosition);
                    }

                }
            });
        }

        public void initData(int position, Object item, String type, PageContext pageContext) {
            // A value that is not a video entity leaves the holder's earlier state unchanged.
            if (!(item instanceof PEVideoListItemEntity)) return;
            mPosition = position;
            mType = type;
            mPageContext = pageContext;
            mItem = (PEVideoListItemEntity) item;
            // Hidden first because a recycled holder may have shown the panel for another item.
            playFinishComponent.setVisibility(View.GONE);

            //判断是不是已经在播放
            if (mNonLivePlayerView != null && mNonLivePlayerView.getTag(R.id.view_tag) == mItem) {
                mBind.ivPlaceHolder.setVisibility(View.GONE);
                mBind.ivPlay.setVisibility(View.GONE);
                mBind.tvDuration.setVisibility(View.GONE);
                // No parent means the player is added here. A different parent means it is moved
                // here. If it already sits in this row, nothing changes.
                ViewGroup viewGroup = (ViewGroup) mNonLivePlayerView.getParent();
                if (viewGroup == null) {
                    addPlayerView();
                } else {
                    //如果view的持有view和当前的不一样，说明view被别的list拿走了
                    if (viewGroup != mBind.clVideoParent) {
                        viewGroup.removeView(mNonLivePlayerView);
                        addPlayerView();
                    }
                }
            } else {
                //显示缩略图
                mBind.ivPlaceHolder.setVisibility(View.VISIBLE);
                mBind.ivPlay.setVisibility(View.VISIBLE);
                mBind.tvDuration.setVisibility(View.VISIBLE);
            }

            // The play state is refreshed after the player has been placed, because it checks the
            // player's parent.
            refreshVideoDuration();
            refreshPlayState();
            refreshTitleAndCover(position);
        }

        /**
         * Runs only when the item has special base info. Type 3 puts the match title in tvName and
         * the special title in the subtitle. Type 4 puts the special title in tvName and sets its
         * right margin to 0. For other types the title views are not set here, but the cover is
         * set for every type. Without special base info, only tvName is cleared.
         */
        private void refreshTitleAndCover(int position) {
            if (mItem != null && mItem.getSpecialBaseInfo() != null) {
                if (mVideoListConfig.getVideoListType() == 3) {
                    if (mItem.getMatchBaseInfo() != null) {
                        mBind.tvName.setText(mItem.getMatchBaseInfo().getTitle());
                    }

                    if (mItem.getSpecialBaseInfo() != null && !TextUtils.isEmpty(mItem.getSpecialBaseInfo().getTitle())) {
                        mBind.tvVideoSubTitle.setText(mItem.getSpecialBaseInfo().getTitle());
                    } else {
                        mBind.tvVideoSubTitle.setText("");
                    }
                }

                if (mVideoListConfig.getVideoListType() == 4) {
                    if (mItem.getSpecialBaseInfo() != null && !TextUtils.isEmpty(mItem.getSpecialBaseInfo().getTitle())) {
                        mBind.tvName.setText(mItem.getSpecialBaseInfo().getTitle());
                    } else {
                        mBind.tvName.setText("");
                    }

                    //将title的右间距撤销
                    if (mBind.tvName.getLayoutParams() != null && mBind.tvName.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                        ((ConstraintLayout.LayoutParams) mBind.tvName.getLayoutParams()).rightMargin = 0;
                    }
                }

                if (mItem.getPicInfo() != null && !TextUtils.isEmpty(mItem.getPicInfo().getRecommendPic1())) {
                    // The cover URL is passed through changeUrlSizePath with the "_710_400"
                    // suffix. A missing picture sets an empty URI.
                    mBind.ivPlaceHolder.setImageURI(PEBizUtils.INSTANCE.changeUrlSizePath(mItem.getPicInfo().getRecommendPic1(), "_710_400"));
                } else {
                    mBind.ivPlaceHolder.setImageURI("");
                }
            } else {
                mBind.tvName.setText("");
            }
        }

        private void refreshVideoDuration() {
            // Shows the play time from the special base info and falls back to empty text.
            if (mItem != null && mItem.getSpecialBaseInfo() != null && !TextUtils.isEmpty(mItem.getSpecialBaseInfo().getPlayTime())) {
                mBind.tvDuration.setText(mItem.getSpecialBaseInfo().getPlayTime());
            } else {
                mBind.tvDuration.setText("");
            }
        }

        /**
         * 刷新播放器相关的UI
         */
        public void refreshPlayState() {
            //播放器不在当前item中时
            if (mNonLivePlayerView != null && mNonLivePlayerView.getParent() != mBind.clVideoParent) {
                if (mVideoListConfig.getVideoListType() == 3) {
                    mBind.tvVideoSubTitle.setVisibility(View.VISIBLE);
                } else {
                    mBind.tvVideoSubTitle.setVisibility(View.GONE);
                }

            } else {
                //播放器在当前item中时
                mBind.tvVideoSubTitle.setVisibility(View.GONE);
            }
        }


        /**
         * Created lazily once per holder and reused on each attachment. Its methods read mItem
         * when they run, so they report whichever item is currently bound.
         */
        private void initPlayerTipCallback() {
            if (playerTipCallback == null) {
                playerTipCallback = new DefListItemPlayerTipCallback() {

                    @Override
                    public void onCompletion(boolean isTryPlay) {
                        // Action 1 only notifies the listener. Action 2 calls showCompletionShare
                        // for non-trial plays, then stops the video without notifying. Action 3
                        // calls showCompletionShare for non-trial plays, then notifies. Action 4
                        // only notifies. Any other value does nothing.
                        if (mVideoListConfig.getPlayCompletionNextAction() == 1) {
                            if (mListener != null) {
                                mListener.onPlayerViewCompletion(mItem, isTryPlay);
                            }
                        } else if (mVideoListConfig.getPlayCompletionNextAction() == 2) {
                            if(!isTryPlay){
                                showCompletionShare();
                            }
                            stopVideo();
                        } else if (mVideoListConfig.getPlayCompletionNextAction() == 3) {
                            if(!isTryPlay){
                                showCompletionShare();
                            }

                            if (mListener != null) {
                                mListener.onPlayerViewCompletion(mItem, isTryPlay);
                            }
                        } else if (mVideoListConfig.getPlayCompletionNextAction() == 4) {
                            if (mListener != null)
                                mListener.onPlayerViewCompletion(mItem, isTryPlay);
                        }
                    }

                    @Override
                    public void showTip() {
                        // Stopping returns the row to its cover state and detaches the player.
                        stopVideo();
                    }

                    @Override
                    public void onMovieStart() {
                        if (mListener != null)
                            mListener.onMovieStart();
                    }

                    @Override
                    public void showTrialWatchTip(boolean isShow) {

                    }

                    @Override
                    public void playerAnyError(int playerError, String des) {
                        // The base handling runs before the error is forwarded.
                        super.playerAnyError(playerError, des);
                        if (mListener != null) {
                            mListener.onPlayerAnyError(playerError, des);
                        }
                    }

                    @Override
                    public void onPlayerEvent(int type, PEBitRateInfo bitRateInfo, String fpExtraInfo) {
                        if (mListener != null) {
                            mListener.onPlayerEvent(type, bitRateInfo, fpExtraInfo);
                        }
                    }
                };
            }
        }

        /**
         * The completion panel is hidden before the player goes in.
         */
        private void addPlayerView() {
            playFinishComponent.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams balanceLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
            balanceLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            balanceLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            balanceLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            balanceLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            if (mNonLivePlayerView != null) {
                // Inserting at index 0 makes the player draw first, beneath the row's other
                // children.
                mBind.clVideoParent.addView(mNonLivePlayerView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                //设置监听
                mNonLivePlayerView.setTag(R.id.view_tag, mItem);
                initPlayerTipCallback();
                mNonLivePlayerView.setPlayerTipCallback(playerTipCallback);
            }
        }

        /**
         * Needs a bound item with common base info. The mute state is read before setup and
         * restored afterwards, so moving playback to another row keeps the user's mute choice.
         */
        public void playVideo(int position) {
            if (mNonLivePlayerView != null&&mItem.getCommonBaseInfo() != null) {
                boolean isMute = mNonLivePlayerView.isMute();
                //隐藏封面，播放按钮不显示，时长不显示
                mBind.ivPlaceHolder.setVisibility(View.GONE);
                mBind.ivPlay.setVisibility(View.GONE);
                mBind.tvDuration.setVisibility(View.GONE);
                //添加播放器
                addPlayerView();
                //隐藏播放器中间的暂停播放按钮
                mNonLivePlayerView.showOrHideCenterPlayButton(false);
                //直接播放
                mNonLivePlayerView.setQpid(mItem.getCommonBaseInfo().getQipuid());
                mNonLivePlayerView.setClarityText(mItem.getClarityText());
                // The id passed is the qipuid or the base info's value, depending on the
                // PEBusinessLib flag checked here.
                mNonLivePlayerView.setAlbumId(PEBusinessLib.INSTANCE.isAiqiyi() ? mItem.getCommonBaseInfo().getQipuid() : mItem.getCommonBaseInfo().getValue(), 74, position, false,true);
                mNonLivePlayerView.setMute(isMute);
                refreshPlayState();
            }
        }

        public void showWatermark(PEPlayerInfo peRedirectDTO) {
            if (mNonLivePlayerView!=null){
                // Logos are shown only when getIsHaveLogo equals "1". A null object or any other
                // value passes null, which clears the watermark.
                if (peRedirectDTO != null && TextUtils.equals(peRedirectDTO.getIsHaveLogo(), "1")) {
                    mNonLivePlayerView.showWatermark(peRedirectDTO.getLogoInfoList());
                } else { //没有水印数据时
                    mNonLivePlayerView.showWatermark(null);
                }
            }
        }

        public void showCompletionRecommendPanel(List<PERelatedRecMatchEntity> list) {
            // The panel title comes from the special base info, or is empty without it. The panel
            // reads mItem, so the holder must already be bound.
            playFinishComponent.setListItemVideoData(list,mItem.getSpecialBaseInfo() != null ? mItem.getSpecialBaseInfo().getTitle() : "");
            playFinishComponent.setVisibility(View.VISIBLE);
        }

        /**
         * 停止播放
         */
        public void stopVideo() {
            if (mNonLivePlayerView != null) {
                //显示封面
                mBind.ivPlaceHolder.setVisibility(View.VISIBLE);
                mBind.ivPlay.setVisibility(View.VISIBLE);
                //暂停播放
                mNonLivePlayerView.playOrPause(false);
                //清除监听和tag
                mNonLivePlayerView.setPlayerTipCallback(null);
                mNonLivePlayerView.setTag(R.id.view_tag, null);

                //移除播放器view
                if (mNonLivePlayerView.getParent() == mBind.clVideoParent) {
                    mBind.clVideoParent.removeView(mNonLivePlayerView);
                } else {
                    //从其他父布局中移除
                    ViewGroup parent = (ViewGroup) mNonLivePlayerView.getParent();
                    if (parent != null) {
                        parent.removeView(mNonLivePlayerView);
                    }
                }
                // Runs after detaching, so it sees the player outside this row. Duration text is
                // then shown and refreshed.
                refreshPlayState();
                mBind.tvDuration.setVisibility(View.VISIBLE);

                refreshVideoDuration();
            }
        }

        public void hideFinishedComponent() {
            if (playFinishComponent != null)
                playFinishComponent.setVisibility(View.GONE);
        }

        private String getBlockByType() {
            if (TextUtils.equals(mType, "100003")) {//集锦
                return "jijin_list";
            } else if (TextUtils.equals(mType, "100004")) {//回放
                return "huifang_list";
            }

            return "";
        }

        private void showCompletionShare() {

        }

        @Override
        public void onClick(View v) {
            // Taps on the share button send the item to onShareClick. Every other registered view
            // reports the bound item and its position as a title click.
            if (v.getId() == mBind.ivShare.getId()) {
                if (mListener != null) {
                    mListener.onShareClick(mItem);
                }
            } else {
                if (mListener != null) {
                    mListener.onUserClickTitle(mItem, mPosition);
                }
            }
        }
    }

    /**
     * Receives the row's click, playback and completion events. The item arguments are the
     * holder's currently bound entity.
     */
    public interface VideoListItemEventListener {
        void onShareClick(PEVideoListItemEntity item);

        void onUserClickTitle(PEVideoListItemEntity item, int pos);

        void onUserClickItem(PEVideoListItemEntity item, int pos);

        void onUserClickPlay(PEVideoListItemEntity item);

        void onUserClickFinishedAlbumItem(PERelatedRecMatchEntity item, int pos);

        /**
         * isTryCompletion carries the player's isTryPlay flag unchanged.
         */
        void onPlayerViewCompletion(PEVideoListItemEntity item, boolean isTryCompletion);

        void onMovieStart();

        void onPlayerAnyError(int playerError, String des);

        void onPlayerEvent(int type, PEBitRateInfo bitRateInfo, String fpExtraInfo);
    }

}
