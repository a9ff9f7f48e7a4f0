/*
 * Turns a list of RetDataBean items into RecyclerView rows for a blogger content page: type "V"
 * becomes a video row, "A" an article row, FOOT_MORE_VIEW a load-more footer, and anything else an
 * unbound default row. All video rows share one adapter-level TYHomePlayer. Tapping a row, or
 * auto-play on the first bind of row 0, releases any current player, creates a new one and
 * attaches it to that row's container, while mVideoHolder and mCurrentPosition record which row
 * plays. Resume progress is saved to VideoPlayConfigManager on release and pause, and read back
 * when addPlayerView starts a video. Like, comment, share and the collect/follow bubble are shared
 * adapter methods that call network helpers, post report strings through RSDataPost and navigate
 * with RSRouter, casting the host to BloggerHomePagerActivity for its page name, screen-on control
 * and follow refresh.
 */
package com.ixsatro.mobile.video.phmodule.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.bubble.BubblePopupWindow;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.bubble.CustomBubbleContentView;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.video.phmodule.view.footer.CustomFooterView;
import com.ixsatro.mobile.video.phmodule.view.listener.BloggerHelper;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.NetWorkUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.SportNoLevelUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.CircleImageView;
import com.ixsatro.mobile.video.view.spantextview.ShowAllTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds on SSBaseAdapter's mList, mContext and getData(). Click handlers and helpers index
 * getData() by the position captured at bind time, so the list should only change together with a
 * rebind.
 */
public class HomePagerAdapterNew extends SSBaseAdapter<RetDataBean> {

    /**
     * Value of the CommonBaseInfo type that marks the footer row; getItemViewType maps it to
     * VIEW_TYPE_MORE.
     */
    public static final String FOOT_MORE_VIEW = "foot_more_view";//更多
    public static final int VIEW_TYPE_VIDEO = 1;//视频
    public static final int VIEW_TYPE_ARTICLE = 2; //文章
    /**
     * Fallback for any item type other than "V", "A" or FOOT_MORE_VIEW; its holder shows
     * R.layout.default_item and is never bound to data.
     */
    public static final int VIEW_TYPE_DEFAULT = 3;
    public static final int VIEW_TYPE_MORE = 4;//更多
    /**
     * mType is only compared with TYPE_ALL: that value reports block "all", and any other value,
     * TYPE_VIDEO included, reports block "video".
     */
    public static final int TYPE_ALL = 1;//全部
    public static final int TYPE_VIDEO = 2;//视频

    /**
     * One end-state view shared by all rows; addStateView creates it anew on each play and
     * resetPlayState detaches it from whatever parent holds it.
     */
    private HFJJPlayerEndView endView = null;
    /**
     * Used by onEndViewReplayClick to find the row view at a given position through its layout
     * manager.
     */
    public RecyclerView mRecycleView;
    public int mType;//1 全部 2 视频
    /**
     * Holder that currently owns playback, or null when nothing plays; first-bind auto-play runs
     * only while it is null.
     */
    public VideoDelegateViewHolder mVideoHolder;
    /**
     * Single player shared by every video row; releasePlayer in any holder stops and nulls it, so
     * starting one row stops the previous one.
     */
    public TYHomePlayer mPlayer;//播放器
    /**
     * Adapter position of the row last started by playSecurityVideo.
     */
    public int mCurrentPosition = 0;//当前正在播放的位置
    /**
     * Lets auto-play fire at most once per adapter instance, on the first bind of position 0.
     */
    private boolean isFirst = true;
    /**
     * Footer captured when MoreFootViewHolder is built, so hasMore and onNoMore can switch its
     * state later; null until the footer row is first created.
     */
    public CustomFooterView mCustomFootView;
    /**
     * Last row tapped for playback or for its comment button; -1 until such a tap happens.
     */
    public int mClickPosition = -1;
    /**
     * State a newly constructed footer starts in; written by hasMore and onNoMore.
     */
    private boolean hasMoreData = false;

    /**
     * Keeps the RecyclerView for later row lookups and the list mode; the list and context go to
     * SSBaseAdapter.
     */
    public HomePagerAdapterNew(RecyclerView recyclerView, List<RetDataBean> mList, Context mContext, int type) {
        super(mList, mContext);
        this.mRecycleView = recyclerView;
        this.mType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Exact, case-sensitive match on the CommonBaseInfo type, so a lower-case "v" falls to
        // VIEW_TYPE_DEFAULT. Both the item and its CommonBaseInfo must be non-null.
        RetDataBean retDataBean = getData().get(position);
        if (retDataBean.getCommonBaseInfo().getType().equals("V")) {
            return VIEW_TYPE_VIDEO;
        } else if (retDataBean.getCommonBaseInfo().getType().equals("A")) {
            return VIEW_TYPE_ARTICLE;
        } else if (retDataBean.getCommonBaseInfo().getType().equals(FOOT_MORE_VIEW)) {
            return VIEW_TYPE_MORE;
        } else {
            return VIEW_TYPE_DEFAULT;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Layouts are inflated with no parent, and the footer is built in code rather than from a
        // layout.
        if (viewType == VIEW_TYPE_VIDEO) {
            return new VideoDelegateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_pager_video_recycle_layout, null));
        } else if (viewType == VIEW_TYPE_ARTICLE) {
            return new ArticleDelegateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_pager_article_recycle_layout, null));
        } else if (viewType == VIEW_TYPE_MORE) {
            return new MoreFootViewHolder(new CustomFooterView(mContext));
        }

        return new DefaultDelegateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.default_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only video and article rows take data. Footer and default rows are not bound; the
        // footer's state comes from hasMoreData and the hasMore and onNoMore calls.
        if (holder instanceof VideoDelegateViewHolder) {
            ((VideoDelegateViewHolder) holder).bindData(getData().get(position), position);
        } else if (holder instanceof ArticleDelegateViewHolder) {
            ((ArticleDelegateViewHolder) holder).bindData(getData().get(position), position);
        }
    }

    private class MoreFootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Publishes this footer to the adapter field so later hasMore and onNoMore calls reach it;
         * if another footer is created, the newest one replaces the reference.
         */
        public MoreFootViewHolder(CustomFooterView customFooterView) {
            super(customFooterView);
            mCustomFootView = customFooterView;
            // Starts in the loading state when more data is expected, otherwise in the no-more
            // state.
            if (hasMoreData) {
                mCustomFootView.onLoading();
            } else {
                mCustomFootView.onNoMore();
            }
        }
    }

    public class DefaultDelegateViewHolder extends RecyclerView.ViewHolder {
        public DefaultDelegateViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Article row: shows author, title, summary, counts and cover, and wires the like, comment,
     * share, follow and open-detail actions.
     */
    private class ArticleDelegateViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mImgHeader;//头像
        private ImageView userSecondTagIcon;//吧主标签
        private TextView mTxtName;//博主名称
        private LinearLayout mLlHeaderLayout;
        private TextView mTxtTitle, mTxtHot;//标题
        private RelativeLayout mRlArticleLayout;
        private ImageView mImgPic;
        private ShowAllTextView mTxtDesc;
        private TextView mTxtTime;//发布时间
        private TextView mTxtZhan;//赞
        private TextView mTxtPl;//评论
        private ImageView mImgShare;//分享
        private ImageView mImgFollow;//关注
        private ImageView mImgZan;
        private ImageView mImgPl;
        private SimpleDraweeView mTagDraweeView;//右上角角标
        private ImageView mImgArticleType;

        /**
         * Set after a successful like tap, so further like taps are ignored until the next bind.
         */
        private boolean isGood = false;

        public ArticleDelegateViewHolder(View itemView) {
            super(itemView);
            mImgHeader = (CircleImageView) itemView.findViewById(R.id.img_header);
            userSecondTagIcon = (ImageView) itemView.findViewById(R.id.user_secondtag_icon);
            mTxtName = (TextView) itemView.findViewById(R.id.txt_name);
            mLlHeaderLayout = (LinearLayout) itemView.findViewById(R.id.ll_header_layout);
            mTxtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            mImgArticleType = (ImageView) itemView.findViewById(R.id.img_article_type);
            mTxtHot = (TextView) itemView.findViewById(R.id.txt_hot);
            mRlArticleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_article_layout);
            mTxtDesc = (ShowAllTextView) itemView.findViewById(R.id.txt_desc);
            mTxtTime = (TextView) itemView.findViewById(R.id.txt_publish_time);
            mTxtZhan = (TextView) itemView.findViewById(R.id.txt_zhan);
            mTxtPl = (TextView) itemView.findViewById(R.id.txt_pl);
            mImgShare = (ImageView) itemView.findViewById(R.id.img_share);
            mImgPic = (ImageView) itemView.findViewById(R.id.img_pic);
            mImgFollow = (ImageView) itemView.findViewById(R.id.img_follow);
            mImgZan = (ImageView) itemView.findViewById(R.id.img_zhan);
            mImgPl = (ImageView) itemView.findViewById(R.id.img_pl);
            mTagDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.video_tag_img);
        }

        /**
         * Each call replaces the listeners and resets isGood, so a recycled holder carries nothing
         * from its previous item. OtherInfo, PicInfo, JumpInfo and SportNumberInfo are used
         * without null checks, while SpecialBaseInfo may be null.
         */
        private void bindData(RetDataBean retDataBean, final int position) {
            SpecialBaseInfoBean specialBaseInfoBean = retDataBean.getSpecialBaseInfo();
            OtherInfoBean otherInfoBean = retDataBean.getOtherInfo();
            PicInfoBean picInfoBean = retDataBean.getPicInfo();
            JumpInfoBean jumpInfoBean = retDataBean.getJumpInfo();

            CommonBaseInfoBean commonBaseInfoBean = retDataBean.getCommonBaseInfo();
            SportNumberInfoBean sportNumberInfoBean = retDataBean.getSportNumberInfo();

            isGood = false;
            mTxtName.setText(StringUtils.defaultIfEmpty(sportNumberInfoBean.getSportName(), ""));
            if (specialBaseInfoBean != null) {
                // The publish time is parsed with Long.valueOf. An empty value hides the time, and
                // a non-numeric one throws NumberFormatException.
                if (TextUtils.isEmpty(specialBaseInfoBean.getPublishTimeStamp())) {
                    mTxtTime.setVisibility(View.GONE);
                } else {
                    mTxtTime.setVisibility(View.VISIBLE);
                    mTxtTime.setText(TimeUtils.getFormDateYear(Long.valueOf(specialBaseInfoBean.getPublishTimeStamp())));
                }
            }

            // SportNoLevelUtil picks the author tag icon from the level; the other targets are
            // passed as null.
            SportNoLevelUtil.isSportNoLevel(sportNumberInfoBean.getSportNoLevel(), userSecondTagIcon, null, null, null, null);

            // The pay marker takes precedence, and the custom marker is used only when the pay
            // marker is empty.
            mTagDraweeView.setImageURI(TextUtils.isEmpty(picInfoBean.getPayTypeMarker()) ? picInfoBean.getCustomTypeMarker() : picInfoBean.getPayTypeMarker());

            // A null SpecialBaseInfo or an empty subtitle sets an empty title, so a recycled row
            // doesn't keep the previous title.
            mTxtTitle.setText(StringUtils.defaultIfEmpty(specialBaseInfoBean == null ? null : specialBaseInfoBean.getSubTitle(), ""));
            mTxtZhan.setText(Utils.getWhichCount(otherInfoBean.getLikeNum()));
            mTxtPl.setText(Utils.getWhichCount(otherInfoBean.getCommentNum()));
            mTxtDesc.setMaxShowLines(3);
            mTxtDesc.setMyText(StringUtils.defaultIfEmpty(specialBaseInfoBean == null ? null : specialBaseInfoBean.getContentSummary(), ""));

            // An empty hot count hides the label; otherwise the count formatted by
            // Utils.getWhichCount is shown with the 热度 suffix.
            if (TextUtils.isEmpty(otherInfoBean.getHotNum())) {
                mTxtHot.setVisibility(View.GONE);
            } else {
                mTxtHot.setVisibility(View.VISIBLE);
                mTxtHot.setText(Utils.getWhichCount(otherInfoBean.getHotNum()) + "热度");
                Logcat.i("------------", "--------当前的hotnub=" + otherInfoBean.getHotNum() + "------转换后的=" + Utils.getWhichCount(otherInfoBean.getHotNum()));
            }

            // Image loads run only while GlideImageUtils accepts the context; if it doesn't, a
            // recycled row keeps its previous images.
            if (GlideImageUtils.isContextValid(mContext)) {
                Glide.with(mContext)
                        .load(sportNumberInfoBean.getUserHeadPic())
                        .placeholder(R.drawable.my_default_header)
                        .into(mImgHeader);

                Glide.with(mContext)
                        .load(picInfoBean.getRecommendPic1())
                        .placeholder(R.drawable.default_big_img)
                        .into(new SimpleTarget<Drawable>() {
                            // A plain SimpleTarget doesn't apply the placeholder on its own, so
                            // onLoadStarted sets it, which clears the previous item's cover while
                            // the new one loads.
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                mImgPic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_big_img));
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                mImgPic.setImageDrawable(resource);
                            }
                        }
                );


                Glide.with(mContext).load(picInfoBean.getContentTypeMarker()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mImgArticleType.setImageDrawable(resource);
                    }
                });
            }

            // After one success on this bind, like taps are ignored. A logged-out user is sent to
            // login with isGood left false, so the first tap after logging in still counts.
            mImgZan.setOnClickListener(v -> {
                if (!isGood) {
                    if (LoginUtils.isLogin()) {
                        isGood = true;
                        GDSAnimUtil.showGoodAnim(mContext, GDSAnimUtil.getRSRect(mTxtZhan), GDSAnimUtil.getViewGroup(mContext));
                        // The animation is placed over the like count's on-screen rect;
                        // onClickZhan then updates the count and icon and sends the like request.
                        onClickZhan(mTxtZhan, mImgZan, position);
                    } else {
                        LoginUtils.login(mContext);
                    }
                }
            });

            mImgPl.setOnClickListener(v -> {
                onClickPl(position);
            });

            mImgShare.setOnClickListener(v -> {
                onClickShare(position);
            });
            // Opening the detail page first posts a click report. Any failure there, such as a
            // host that isn't a BloggerHomePagerActivity, is swallowed so navigation still
            // happens.
            itemView.setOnClickListener(v -> {
                try {
                    // For page "p", mType TYPE_ALL, position 3 and item value "123", the event is
                    // "&page=p&block=all&rseat=3&act=3030&cont=123&hu=&atype=6&suba=".
                    String repStatics = "&page=" + ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).getPage() + "&block=" + (mType == TYPE_ALL ? "all" : "video") +
                            "&rseat=" + position + "&act=3030&cont=" + getData().get(position).getCommonBaseInfo().getValue() + "&hu=&atype=6&suba=";
                    RSDataPost.shared().addEvent(repStatics);
                } catch (Exception e) {

                }
                // Navigation uses the Android URI from this item's JumpInfo, captured at bind
                // time.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), jumpInfoBean.getIxsatroAndroidUri());
            });

            // The follow icon shows only when the host activity has a non-empty SPORTNO parameter;
            // in any other host, visibility stays as the layout or a previous bind left it.
            if (mContext instanceof BloggerHomePagerActivity) {
                if (TextUtils.isEmpty(((BloggerHomePagerActivity) mContext).mParams.SPORTNO)) {
                    mImgFollow.setVisibility(View.GONE);
                } else {
                    mImgFollow.setVisibility(View.VISIBLE);
                }
            }

            // Opens the collect/follow bubble for this article with content type "A", once both
            // states have been fetched.
            mImgFollow.setOnClickListener(view -> {
                bindBubbleDialogShow(mContext, mImgFollow, commonBaseInfoBean.getValue(), "A", sportNumberInfoBean.getSportNo());
            });

        }
    }

    /**
     * Video row: shows the author and preview, and hosts the shared player in mFrVideoContainner
     * while this row plays. It also receives the callbacks of the player and the end view.
     */
    public class VideoDelegateViewHolder extends RecyclerView.ViewHolder implements HFJJPlayerEndView.OnEndViewEventListener,
            HFJJLoadingStateView.OnRetryClickListener, TYHomePlayer.OnFeedPlayerEventListener, TYHomePlayer.OnFeedPlayerExtraListener {
        private View mItemView;
        private View mVBottomToolsRoot;
        private CircleImageView mImgHeader;//头像
        private ImageView userTagIcon;//吧主标签
        private TextView mTxtName;//博主名称
        private TextView mTxtTitle, mTxtHot;//标题
        public FrameLayout mFrVideoContainner;//视频父布局
        private RelativeLayout mRlVideoLayout;
        private TextView mTxtZhan;//赞
        private TextView mTxtPl;//评论
        private ImageView mImgShare;//分享
        public ImageView mImgPlay;//播放icon
        private ImageView mImgPic;//截图
        private ImageView mImgFollow;//关注
        private ImageView mImgZan;//赞
        private ImageView mImgPl;//评论
        private SimpleDraweeView mTagDraweeView;//右上角Vip角标
        private TextView mTxtDuration;//长度
        private TextView mTxtTime;//发布时间

        private boolean isGood = false;

        public VideoDelegateViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mVBottomToolsRoot = itemView.findViewById(R.id.rl_bottom_tools_root);
            mImgHeader = (CircleImageView) mItemView.findViewById(R.id.img_header);
            userTagIcon = (ImageView) mItemView.findViewById(R.id.user_tag_icon);
            mTxtName = (TextView) mItemView.findViewById(R.id.txt_name);
            mTxtTitle = (TextView) mItemView.findViewById(R.id.txt_title);
            mTxtHot = (TextView) mItemView.findViewById(R.id.txt_hot);
            mTxtTime = (TextView) mItemView.findViewById(R.id.txt_publish_time);
            mFrVideoContainner = (FrameLayout) mItemView.findViewById(R.id.fr_video_containner);
            mRlVideoLayout = (RelativeLayout) mItemView.findViewById(R.id.rl_video_layout);
            mTxtZhan = (TextView) mItemView.findViewById(R.id.txt_zhan);
            mTxtPl = (TextView) mItemView.findViewById(R.id.txt_pl);
            mImgShare = (ImageView) mItemView.findViewById(R.id.img_share);
            mImgPlay = (ImageView) mItemView.findViewById(R.id.img_play_icon);
            mImgPic = (ImageView) mItemView.findViewById(R.id.img_pic);
            mImgFollow = (ImageView) mItemView.findViewById(R.id.img_follow);
            mImgZan = (ImageView) mItemView.findViewById(R.id.img_zhan);
            mImgPl = (ImageView) mItemView.findViewById(R.id.img_pl);
            mTagDraweeView = (SimpleDraweeView) mItemView.findViewById(R.id.video_tag_img);
            mTxtDuration = (TextView) mItemView.findViewById(R.id.txt_time);

            // Container and video layout are both sized from the same RSRect through
            // RSEngine.getFrame.
            mFrVideoContainner.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 706, 398)));
            mRlVideoLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 706, 398)));

        }

        /**
         * Each bind replaces the listeners and resets isGood. Unlike article rows, the author name
         * and title are set only when SpecialBaseInfo is non-null, and the counts only when
         * OtherInfo is non-null.
         */
        private void bindData(RetDataBean retDataBean, final int position) {
            SpecialBaseInfoBean specialBaseInfoBean = retDataBean.getSpecialBaseInfo();
            OtherInfoBean otherInfoBean = retDataBean.getOtherInfo();
            PicInfoBean picInfoBean = retDataBean.getPicInfo();

            CommonBaseInfoBean commonBaseInfoBean = retDataBean.getCommonBaseInfo();
            SportNumberInfoBean sportNumberInfoBean = retDataBean.getSportNumberInfo();

            isGood = false;
            if (specialBaseInfoBean != null) {
                mTxtName.setText(StringUtils.defaultIfEmpty(sportNumberInfoBean.getSportName(), ""));
                mTxtTitle.setText(StringUtils.defaultIfEmpty(specialBaseInfoBean.getSubTitle(), ""));
                if (TextUtils.isEmpty(specialBaseInfoBean.getPublishTimeStamp())) {
                    mTxtTime.setVisibility(View.GONE);
                } else {
                    mTxtTime.setVisibility(View.VISIBLE);
                    mTxtTime.setText(TimeUtils.getFormDateYear(Long.valueOf(specialBaseInfoBean.getPublishTimeStamp())));
                }
                // An empty play time leaves the duration text unchanged.
                if (!TextUtils.isEmpty(specialBaseInfoBean.getPlayTime())) {
                    mTxtDuration.setText(specialBaseInfoBean.getPlayTime());
                }

            }

            SportNoLevelUtil.isSportNoLevel(sportNumberInfoBean.getSportNoLevel(), userTagIcon, null, null, null, null);

            // Same marker rule as article rows: the pay marker first, the custom marker as
            // fallback.
            mTagDraweeView.setImageURI(TextUtils.isEmpty(picInfoBean.getPayTypeMarker()) ? picInfoBean.getCustomTypeMarker() : picInfoBean.getPayTypeMarker());

            if (otherInfoBean != null) {
                mTxtZhan.setText(Utils.getWhichCount(otherInfoBean.getLikeNum()));
                mTxtPl.setText(Utils.getWhichCount(otherInfoBean.getCommentNum()));

                // An empty hot count hides the label; otherwise the formatted count is shown with
                // the 热度 suffix.
                if (TextUtils.isEmpty(otherInfoBean.getHotNum())) {
                    mTxtHot.setVisibility(View.GONE);
                } else {
                    mTxtHot.setVisibility(View.VISIBLE);
                    mTxtHot.setText(Utils.getWhichCount(otherInfoBean.getHotNum()) + "热度");
                }
            }

            if (GlideImageUtils.isContextValid(mContext)) {
                Glide.with(mContext)
                        .load(sportNumberInfoBean.getUserHeadPic())
                        .placeholder(R.drawable.my_default_header)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                mImgHeader.setImageDrawable(resource);
                            }
                        });

                // As in article rows, onLoadStarted sets the placeholder itself, because the
                // custom target doesn't, which clears a recycled row's previous preview.
                Glide.with(mContext)
                        .load(picInfoBean.getRecommendPic1())
                        .placeholder(R.drawable.default_big_img)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                mImgPic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_big_img));
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                mImgPic.setImageDrawable(resource);
                            }
                        });
            }

            Logcat.d("当前视频图片为",picInfoBean.getRecommendPic1());

            // Same like rules as article rows: one success per bind, and login is required first.
            mImgZan.setOnClickListener(v -> {
                if (!isGood) {
                    if (LoginUtils.isLogin()) {
                        isGood = true;
                        GDSAnimUtil.showGoodAnim(mContext, GDSAnimUtil.getRSRect(mTxtZhan), GDSAnimUtil.getViewGroup(mContext));
                        onClickZhan(mTxtZhan, mImgZan, position);
                    } else {
                        LoginUtils.login(mContext);
                    }
                }
            });

            // Opening comments also detaches the player and releases it, and releasePlayer saves
            // its progress first.
            mImgPl.setOnClickListener(v -> {
                        onClickPl(position);
                        resetPlayerView();
                        releasePlayer();
                    }
            );

            mImgShare.setOnClickListener(v -> {
                onClickShare(position);
            });

            // 拦截底部工具栏的点击，避免触发整条点击
            mVBottomToolsRoot.setOnClickListener(v -> {

            });

            // A row tap posts the same click report as article rows, then starts playback in this
            // row instead of opening the detail page. mVideoHolder is cleared first and
            // playSecurityVideo sets it back to this holder.
            itemView.setOnClickListener(v -> {
                try {
                    String repStatics = "&page=" + ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).getPage() + "&block=" + (mType == TYPE_ALL ? "all" : "video") + "&rseat=" + position + "&act=3030&cont=" + getData().get(position).getCommonBaseInfo().getValue() + "&hu=&atype=6&suba=";
                    RSDataPost.shared().addEvent(repStatics);

                } catch (Exception e) {

                }
                mVideoHolder = null;
                playSecurityVideo(position);
                mClickPosition = position;
            });

            // Auto-play needs all of these: the first bind of position 0 in this adapter, the
            // auto-play preference on, no row already playing, and Wi-Fi. isFirst is cleared even
            // when the later checks fail, so scrolling back to the top won't try again.
            if (isFirst && position == 0) {
                isFirst = false;
                if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY) && mVideoHolder == null) {
                    if (NetWorkUtils.hasWifi(mContext)) {
                        playVideo(position);
                    }
                }
            }

            if (mContext instanceof BloggerHomePagerActivity) {
                if (TextUtils.isEmpty(((BloggerHomePagerActivity) mContext).mParams.SPORTNO)) {
                    mImgFollow.setVisibility(View.GONE);
                } else {
                    mImgFollow.setVisibility(View.VISIBLE);
                }
            }

            // Leaves the follow icon visible on every video row, whatever the host check above
            // chose.
            mImgFollow.setVisibility(View.VISIBLE);

            // Opens the collect/follow bubble for this video with content type "V".
            mImgFollow.setOnClickListener(view -> {
                bindBubbleDialogShow(mContext, mImgFollow, commonBaseInfoBean.getValue(), "V", sportNumberInfoBean.getSportNo());
            });
        }

        /**
         * Public entry for starting playback; it goes through securetyVideo's bounds check.
         */
        public void playVideo(int position) {
            securetyVideo(position);
        }

        /**
         * Runs in order: claim the row, detach the shared views, save and release the old player,
         * create a new one, clear this container, build the end view, then attach the player.
         * createPlayer releases again, which does nothing once mPlayer is null.
         */
        private void playSecurityVideo(int position) {
            mVideoHolder = this;
            mCurrentPosition = position;

            resetPlayerView();
            releasePlayer();
            //创建播放器
            createPlayer();

            mFrVideoContainner.removeAllViews();
            //创建结束状态布局
            addStateView();
            //添加播放器
            addPlayerView(mCurrentPosition);

        }

        /**
         * 播放安全视频
         *
         * @param position
         */
        public void securetyVideo(int position) {
            // Positions at or past the list size are ignored, and any exception during startup is
            // swallowed, so a failed start reports nothing to the caller.
            try {
                if (position < getData().size()) {
                    playSecurityVideo(position);
                }
            } catch (Exception E) {

            }
        }

        /**
         * 重置播放器
         */
        public void resetPlayerView() {
            // Detaches the shared end view and player from their current parents, then empties
            // this row's container. The player itself is not stopped; that is releasePlayer's job.
            resetPlayState();
            if (mFrVideoContainner != null) {
                //清空播放器item布局内容
                mFrVideoContainner.removeAllViews();
            }
        }

        /**
         * 添加状态布局
         */
        public void addStateView() {
            //创建结束的布局
            endView = new HFJJPlayerEndView(mContext);
            // The end view gets a semi-transparent black backdrop, and its events return to this
            // holder through mListener.
            endView.setBackgroundColor(Color.parseColor("#80000000"));
            endView.mListener = this;
        }

        /**
         * Attaches the shared player to this row and starts it with the item's value, qipu id,
         * subtitle and adapter position. The resume progress saved for that value is passed as the
         * start point.
         */
        public void addPlayerView(int position) {
            Log.e("", "addPlayerView: " + position);
            String videoId = getData().get(position).getCommonBaseInfo().getValue();
            String qipuId = getData().get(position).getCommonBaseInfo().getQipuid();
            String videoName = getData().get(position).getSpecialBaseInfo().getSubTitle();
            mFrVideoContainner.addView(mPlayer);
            //获取续播进度
            int position2 = VideoPlayConfigManager.getInstance().getContinuePlayProgress(videoId);
            mPlayer.showPlayerWithVid(videoId, qipuId, videoName, position, position2);
        }

        /**
         * Saves the current vid, position and total length as resume progress before stopping and
         * destroying the player. Nulling the field makes later calls do nothing until a new player
         * exists.
         */
        public void releasePlayer() {
            if (mPlayer != null) {
                VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.getTotalLen());
                mPlayer.stop(true);
                mPlayer.destroyVdieo();
                mPlayer = null;
            }
        }

        public void createPlayer() {
            try {
                //先释放播放器
                releasePlayer();
                //创建播放器实例
                mPlayer = new TYHomePlayer(mContext);
                // Fills placeholders in the player's report string: "&page=" becomes "&page=" plus
                // the host page, "&s2=" and "&s3=" are replaced whole by the activity's source
                // block and seat, then "&hu=" with the VIP status and "&dr=480" are appended. Any
                // exception here is swallowed by the catch below.
                mPlayer.repString = mPlayer.repString.replace("&page=", "&page=" + ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).getPage()).replace("&s2=", BaseActivity.getSourceBlock(mContext)).replace("&s3=", BaseActivity.getSourceRseat(mContext)) + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&dr=480";
                mPlayer.repHuString = IxsaTroReportParamUtils.getVIPStatus() + "";
                mPlayer.setCanContinuousPlay(true);
                //播放过程监听
                mPlayer.apListener = this;
                mPlayer.mExtraListener = this;
                String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                mPlayer.setUserId(userId);
                String uuId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
                mPlayer.setUuId(uuId);
                // The player starts hidden and is shown by onAuthSucc. The screen is held on from
                // here until play ends or auth fails.
                mPlayer.setVisibility(View.GONE);
                ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).keepScreenLight(true);
            } catch (Exception e) {

            }
        }


        /**
         * On completion the progress saved for vid is dropped so the next play starts from the
         * beginning. The views are then detached, no row counts as playing, and the screen may
         * turn off again.
         */
        @Override
        public void onPlayDone(String vid, int position) {
            try {
                //播放完成
                //移除该 id 的续播进度
                VideoPlayConfigManager.getInstance().removeContinuePlayProgress(vid);
                //清除视频画面
                resetPlayerView();
                mVideoHolder = null;
                ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).keepScreenLight(false);
            } catch (Exception e) {

            }
        }

        /**
         * A tap on the playing video opens the item's detail page, then detaches and releases the
         * player; positio must be a valid index into getData().
         */
        @Override
        public void onPlayerClick(String vid, int positio) {
            JumpInfoBean jumpInfoBean = getData().get(positio).getJumpInfo();
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), jumpInfoBean.getIxsatroAndroidUri());

            resetPlayerView();
            releasePlayer();
        }


        /**
         * The only place the player becomes visible after createPlayer left it GONE.
         */
        @Override
        public void onAuthSucc() {
            mPlayer.setVisibility(View.VISIBLE);
        }

        /**
         * Auth failure only ends the screen-on hold; the hidden player stays in its container.
         */
        @Override
        public void onAuthFaild() {
            ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).keepScreenLight(false);
        }


        /**
         * Returns true only for net type 1 while the mobile-network auto-play flag is set; every
         * other case returns false.
         */
        @Override
        public boolean forcePlayFilter(int playNetType) {
            if (playNetType == 1 &&
                    VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                return true;
            }

            return false;
        }

        /**
         * Stores the user's choice, so later forcePlayFilter calls with net type 1 return true.
         */
        @Override
        public void onMobileNetContinueClicked() {
            VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
        }

        /**
         * Fixed answers: this holder never asks the player to ignore view clicks or to interrupt
         * auth.
         */
        @Override
        public boolean ignoreViewClick() {
            return false;
        }

        @Override
        public boolean interruptAuth() {
            return false;
        }

        @Override
        public void onBuyClick(String vid, int ind) {

        }

        /**
         * Replays in the row at ind, which may be a different row from this holder: that row is
         * found through the layout manager and its own container is used. An ind outside getData()
         * does nothing.
         */
        @Override
        public void onEndViewReplayClick(String vid, int ind) {
            if (ind >= 0 && ind < getData().size()) {
                View viewItem = mRecycleView.getLayoutManager().findViewByPosition(ind);
                RetDataBean retDataBean = getData().get(ind);
                if (retDataBean == null) {
                    return;
                }

                String videoId = retDataBean.getCommonBaseInfo().getValue();
                String qipuId = retDataBean.getCommonBaseInfo().getQipuid();
                // Passes the item's title as the name here, while addPlayerView passes the
                // subtitle.
                String videoName = retDataBean.getSpecialBaseInfo().getTitle();
                FrameLayout mFrVideoContainner = (FrameLayout) viewItem.findViewById(R.id.fr_video_containner);

                // Creates a fresh player, releasing the old one with its progress, and starts it
                // through the four-argument showPlayerWithVid, which gets no resume progress.
                if (mFrVideoContainner != null) {
                    //创建播放器
                    createPlayer();
                    //添加播放器布局
                    mFrVideoContainner.addView(mPlayer);
                    //展示播放
                    mPlayer.showPlayerWithVid(videoId, qipuId, videoName, ind);
                }
            }
        }

        @Override
        public void onEndViewClick(String vid, int ind) {

        }

        /**
         * Shares the item at ind through the SNSManager call chosen by whichAppId. Ids 10001 to
         * 10004 each have a branch with a matching analytics label, 10002 and 10003 differing only
         * in share2Weixin's second argument. Any other id shares nothing, a null item returns
         * early, and exceptions are swallowed.
         */
        @Override
        public void onEndViewShareClick(int whichAppId, int ind) {
            RetDataBean recomdVideoBean = getData().get(ind);
            if (recomdVideoBean == null) {
                return;
            }
            try {
                ShareInfoBean shareInfoBean = recomdVideoBean.getOtherInfo().getShareInfo();
                ShareEntity se = ShareUtils.buildShareEntity(shareInfoBean);
                //视频id
                se.setContent_id(recomdVideoBean.getCommonBaseInfo().getValue());
                // SNSManager is initialised with the context before every share.
                SNSManager.getInstance().init(mContext);
                if (10001 == whichAppId) {
                    SNSManager.getInstance().share2Weibo(se);
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(se.getContent_id(), se.getShare_title(), se.getShare_type_sc(), "微博"));
                } else if (10002 == whichAppId) {
                    SNSManager.getInstance().share2Weixin(se, false);
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(se.getContent_id(), se.getShare_title(), se.getShare_type_sc(), "微信"));
                } else if (10003 == whichAppId) {
                    SNSManager.getInstance().share2Weixin(se, true);
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(se.getContent_id(), se.getShare_title(), se.getShare_type_sc(), "朋友圈"));
                } else if (10004 == whichAppId) {
                    SNSManager.getInstance().share2QQ(se);
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(se.getContent_id(), se.getShare_title(), se.getShare_type_sc(), "QQ"));
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onSetCurMuteState(boolean isMute) {
            // Mute is one global setting in VideoPlayConfigManager, so toggling it on one video
            // applies to every later player.
            VideoPlayConfigManager.getInstance().setAllVideoMute(isMute);
        }

        @Override
        public boolean getCurMuteState() {
            return VideoPlayConfigManager.getInstance().isAllVideoMute();
        }

        @Override
        public void onFirstLoadingStop() {

        }

        @Override
        public void onProgressChanged(int dur, int tot) {

        }

        @Override
        public void onRetryClicked() {

        }

        @Override
        public void onStateViewChangedOnStartPlay(int newViewShowState) {

        }

        @Override
        public void onPlayError() {

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    public void switchNetWork(int netType) {
        // Network changes reach the player only when it exists and canOpe() allows it.
        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(netType);
        }
    }

    public void onPause() {
        if (mPlayer != null) {
            // Saves resume progress only; the player keeps its current state.
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.getTotalLen());
        }
    }

    /**
     * Tab切换
     */
    public void resetTabPlayState() {
        // Detaches the shared views, then stops and destroys the player. Unlike releasePlayer,
        // this path saves no resume progress.
        resetPlayState();

        if (mPlayer != null) {
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
        }
    }

    /**
     * 重置播放之后的状态
     */
    public void resetPlayState() {

        // The end view and player are shared across rows, so each is removed from whichever parent
        // holds it, not from a particular row.
        if (endView != null && endView.getParent() != null) {
            ((ViewGroup) endView.getParent()).removeView(endView);
        }

        if (mPlayer != null && mPlayer.getParent() != null) {
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        }
    }


    /**
     * 点赞
     *
     * @param mPosition
     */
    private void onClickZhan(TextView mTxtZan, ImageView mImgZan, int mPosition) {
        // Count and icon change before the network result is known. good_api receives the user id,
        // the item value and the item type.
        onPlusZhan(mTxtZan, mPosition);
        GoodCollectAttentionNetUtils mGoodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String vid = getData().get(mPosition).getCommonBaseInfo().getValue();
        mGoodCollectAttentionNetUtils.good_api(uid, vid, "app", getData().get(mPosition).getCommonBaseInfo().getType(), GoodCollectAttentionNetUtils.STATE.GOOD);


        // For value "123" in video mode the event is
        // "&page=my.homepage&act=3030&cont=123&block=video&rseat=likes&atype=1&suba=1", followed
        // by the activity's source params.
        String repStatics = "&page=my.homepage&act=3030&cont=" + vid + "&block=" + (mType == TYPE_ALL ? "all" : "video") +
                "&rseat=likes&atype=1&suba=1";
        RSDataPost.shared().addEvent(repStatics + BaseActivity.getSourceParams(mContext));

        mImgZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_zhan));
    }

    /**
     * 赞 + 1
     *
     */
    private void onPlusZhan(TextView mTxtZan, int mPosition) {
        // Raises the stored and shown count by one only below 1000, e.g. "999" becomes "1000",
        // while "1000" stays unchanged. An empty count becomes "1", and a non-numeric count throws
        // NumberFormatException.
        String currentZhanCount = getData().get(mPosition).getOtherInfo().getLikeNum();
        if (!TextUtils.isEmpty(currentZhanCount)) {
            Integer count = Integer.valueOf(currentZhanCount);
            if (count < 1000) {
                getData().get(mPosition).getOtherInfo().setLikeNum(String.valueOf(count + 1));
                mTxtZan.setText((count + 1) + "");
            }
        } else {
            getData().get(mPosition).getOtherInfo().setLikeNum("1");
            mTxtZan.setText("1");
        }
    }

    /**
     * Opens the item's detail page with "&comment_focus=1" appended to its Android jump URI, then
     * posts a comment-button report with the source params.
     */
    private void onClickPl(int position) {
        //跳转到评论页
        mClickPosition = position;
        JumpInfoBean jumpInfoBean = getData().get(position).getJumpInfo();
        String linkTo = jumpInfoBean.getIxsatroAndroidUri() + "&comment_focus=1";
        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), linkTo);

        String vid = getData().get(position).getCommonBaseInfo().getValue();
        String repStatics = "&page=my.homepage&act=3030&cont=" + vid + "&block=" +
                (mType == TYPE_ALL ? "all" : "video") + "&rseat=c_button&atype=&suba=1";
        RSDataPost.shared().addEvent(repStatics + BaseActivity.getSourceParams(mContext));

    }

    private void onClickShare(int position) {
        ShareInfoBean shareInfoBean = getData().get(position).getOtherInfo().getShareInfo();
        SNSManager.getInstance().init(mContext);
        String contedId = getData().get(position).getCommonBaseInfo().getValue();
        // The upload string is set on the bean before buildShareEntity runs, so the entity is
        // built with it in place. The content id set on the bean afterwards is also set on the
        // entity directly below.
        shareInfoBean.setShareUpload("&page=" + "my.homepage" + "&block=" + (mType == TYPE_ALL ? "all" : "video") +
                "&rseat=share&act=" + "2021" + "&cont=" + contedId + "&hu=&atype=6&suba=");
        ShareEntity mShareEntity = ShareUtils.buildShareEntity(shareInfoBean);
        shareInfoBean.setContent_id(getData().get(position).getCommonBaseInfo().getValue());

        String type = getData().get(position).getCommonBaseInfo().getType();
        // Type "a" or "A" is labelled as an article share; any other type, "V" included, as a
        // video share.
        if (TextUtils.equals("a", type) || TextUtils.equals(type, "A")) {
            mShareEntity.setShare_type_sc("图文");

        } else {
            mShareEntity.setShare_type_sc("点播");
        }
        mShareEntity.setContent_id(contedId);//内容id
        ShareDialog.showDialog(mContext, mShareEntity);
    }

    /**
     * Most recent bubble from bubbleShow; each call replaces it, and a handled item click
     * dismisses it.
     */
    private BubblePopupWindow bubblePopupWindow;

    /**
     * 显示收藏弹框
     *
     * @param clickView 点击view
     * @param context   上下文
     */
    private void bubbleShow(View clickView, Context context, boolean isCollect, boolean isFollow, String type, String attentionNo, String sportNo) {
        // Item 0 is collect (稍后看 or 已收藏) and item 1 is follow (关注 or 取消关注). Labels and icons
        // reflect the states fetched by bindBubbleDialogShow, and doCollectAndFolowAction later
        // reads the label to choose the action.
        CustomBubbleContentView mCustomBubbleContentView = new CustomBubbleContentView(context);
        List<CustomBubbleContentView.BubbleContentItem> mList = new ArrayList<>();
        mList.add(new CustomBubbleContentView.BubbleContentItem(isCollect ? "已收藏" : "稍后看", isCollect ? R.mipmap.icon_collect_select_new : R.drawable.ty_first_favorite_icon));
        mList.add(new CustomBubbleContentView.BubbleContentItem(isFollow ? "取消关注" : "关注", isFollow ? R.drawable.ty_first_qxgz : R.drawable.ty_first_tjgz));
        mCustomBubbleContentView.setData(mList);
        bubblePopupWindow = new BubblePopupWindow(context);
        bubblePopupWindow.setCustomContentView(mCustomBubbleContentView);
        //控制气泡位置偏移
        bubblePopupWindow.setBubbleOffset(BubblePopupWindow.BubbleOrientation.TOP, 0);
        bubblePopupWindow.setBubbleOffset(BubblePopupWindow.BubbleOrientation.BOTTOM, 0);

        mCustomBubbleContentView.setOnItemClickListener(new CustomBubbleContentView.OnItemClickListener() {
            @Override
            public void onItemClick(RSImage mImgItem, TextView mTxtItem, CustomBubbleContentView.BubbleContentItem mItemData) {
                // A click needs a logged-in user and a network. Otherwise the login page opens or
                // a toast shows, and the bubble stays open.
                if (!LoginUtils.isLogin()) {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(HomePagerAdapterNew.this.mContext), "xytynew://event?page_key=login");
                    return;
                }
                if(!RSNetUtils.isNetworkConnected(mContext)){
                    ToastUtil.showOriginToast(mContext.getResources().getString(R.string.app_no_network));
                    return;
                }
                // Index 0 runs the collect action and index 1 the follow action, after which the
                // bubble closes.
                if (mItemData.index == 0) {
                    doCollectAndFolowAction(true, mTxtItem, mImgItem, type, attentionNo, sportNo);
                }

                if (mItemData.index == 1) {
                    doCollectAndFolowAction(false, mTxtItem, mImgItem, type, attentionNo, sportNo);
                }
                bubblePopupWindow.dismiss();
            }
        });

        // The bubble is shown only while the host activity exists and isn't destroyed.
        if (mContext != null && !Utils.isDestroy(Utils.scanForActivity(mContext))) {
            bubblePopupWindow.show(clickView);
        }
    }

    /**
     * The item's current label is the state: the action is chosen by its text, and on success the
     * callback flips label and icon, so the next tap does the opposite.
     */
    public void doCollectAndFolowAction(boolean isCollect, TextView mTxtItem, ImageView mImgItem, String type, String attentionNo, String sportNo) {
        BloggerHelper mHelper = new BloggerHelper();
        mHelper.callBack = new BloggerHelper.ResultCallBack() {
            @Override
            public void onResult(HashMap<String, Boolean> mStateMap) {
            }

            @Override
            public void onFollowOrCollectState(boolean collectType, boolean isState, boolean isPositive) {
                // collectType selects collect or follow, isPositive the direction and isState
                // success; when isState is false, nothing in the bubble changes.
                if (collectType) { //收藏、稍后看
                    if (isPositive) {
                        if (isState) { //收藏成功
                            mImgItem.setImageResource(R.mipmap.icon_collect_select_new);
                            mTxtItem.setText("已收藏");
                            ToastUtil.showCommonToast(Toast.LENGTH_SHORT, "收藏成功");
                        }
                    } else if (isState) { //取消收藏成功
                        mImgItem.setImageResource(R.drawable.ty_first_favorite_icon);
                        mTxtItem.setText("稍后看");
                        ToastUtil.showCommonToast(Toast.LENGTH_SHORT, "取消收藏成功");
                    }
                } else if (isPositive) { //关注
                    // After a follow change succeeds, the host activity reloads the author info
                    // and rechecks the follow state.
                    if (isState) { //关注成功
                        mImgItem.setImageResource(R.drawable.ty_first_qxgz);
                        mTxtItem.setText("取消关注");
                        ToastUtil.showCommonToast(Toast.LENGTH_SHORT, "关注成功");
                        ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).loadSportInfo();
                        ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).doCheckFollowApi();
                    }
                } else if (isState) { //取消关注成功
                    mImgItem.setImageResource(R.drawable.ty_first_tjgz);
                    mTxtItem.setText("关注");
                    ToastUtil.showCommonToast(Toast.LENGTH_SHORT, "取消关注成功");
                    ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).loadSportInfo();
                    ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).doCheckFollowApi();
                }
            }
        };
        String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (isCollect) {
            // The suffix appended to suba is 2 for collect and 1 for uncollect, e.g.
            // "...&rseat=collection&atype=2&suba=2". If the label matches neither text, the event
            // is still posted with an empty suba.
            String rep = "&page=" + ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).getPage() + "&act=2020&cont=" + attentionNo + "&block=" + (mType == TYPE_ALL ? "all" : "video") + "&rseat=collection&atype=2&suba=";
            if (TextUtils.equals("稍后看", mTxtItem.getText().toString())) {//收藏
                mHelper.collectApi(uid, attentionNo, type);
                rep += 2;
            } else if (TextUtils.equals("已收藏", mTxtItem.getText().toString())) { //取消收藏
                mHelper.unCollectApi(uid, attentionNo, type);
                rep += 1;
            }

            RSDataPost.shared().addEvent(rep);

        } else {
            //1 关注，2 取消关注
            String rep = "&page=" + ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).getPage() + "&act=2020&cont=" + attentionNo + "&block=top&rseat=concern&atype=3&suba=";
            //关注
            if (TextUtils.equals("关注", mTxtItem.getText().toString())) {
                // Follow uses sportNo rather than attentionNo. Its report suffix is 1 for follow
                // and 2 for unfollow, with the block fixed to "top".
                mHelper.followAPi(uid, sportNo);
                rep += 1;
            } else if (TextUtils.equals("取消关注", mTxtItem.getText().toString())) { //取消关注
                mHelper.UnFollowApi(uid, sportNo);
                rep += 2;
            }
            RSDataPost.shared().addEvent(rep);
        }
    }


    /**
     * 收藏弹框
     *
     * @param mContext  上下文
     * @param mImgItem  展示收藏状态icon
     * @param attentionNo 内容id
     * @param type      类型 视频V 文章A
     */
    private void bindBubbleDialogShow(Context mContext, ImageView mImgItem, String attentionNo, String type, String sportNo) {
        // Nothing is shown until both states are known: checkCollectState and checkFollowState
        // run, and the bubble opens from onResult.
        String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        BloggerHelper mHelper = new BloggerHelper();
        mHelper.callBack = new BloggerHelper.ResultCallBack() {
            @Override
            public void onFollowOrCollectState(boolean isPositive, boolean isState, boolean isSuccess) {

            }

            @Override
            public void onResult(HashMap<String, Boolean> mStateMap) {
                // The map must hold both "collect" and "follow"; unboxing a missing entry throws
                // NullPointerException.
                boolean isCollectState = mStateMap.get("collect");
                boolean isFollowState = mStateMap.get("follow");

                bubbleShow(mImgItem, mContext, isCollectState, isFollowState, type, attentionNo, sportNo);
            }


        };
        mHelper.checkCollectState(uid, attentionNo, type);
        mHelper.checkFollowState(uid, sportNo);
    }

    /**
     * Records the flag, but only false updates a live footer, to the no-more state; true only
     * changes the state new footers start in.
     */
    public void onNoMore(boolean hasMore) {
        hasMoreData = hasMore;
        if (!hasMore) {
            if (mCustomFootView != null) {
                mCustomFootView.onNoMore();
            }
        }
    }

    /**
     * Mirror of onNoMore: only true updates a live footer, to the loading state; false only
     * changes the start state of new footers.
     */
    public void hasMore(boolean hasMore) {
        hasMoreData = hasMore;
        if (hasMore) {
            if (mCustomFootView != null) {
                mCustomFootView.onLoading();
            }
        }
    }
}
