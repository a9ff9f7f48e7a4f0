/*
 * Feeds a RecyclerView with one channel's list in three bands: optional header rows built from the
 * channel config (a single banner image and a grid of sub-channel tiles), then a horizontal strip
 * of recommended matches when more than one match is set, then one row per content item whose
 * display-model ordinal picks the holder. getItemCount, getItemViewType and onBindViewHolder must
 * agree on one position mapping driven by headers, matchList and hasFocus. Header rows are filled
 * when their holder is created and skipped on bind. Content rows carry their item as the view tag,
 * which click handlers read to report the click and open the content.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.db.NewsRecordDao;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.entity.NewArticleMenuConfigEntry;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.presenter.MainDspAdPresenter;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.widget.HeadCycleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 频道适配器
 */

public class MainSubChannelAdapter extends SSBaseAdapter<MainContentEntity.Content> {

    //0特色 1小 2视频小 3图片小 4图片大 5视频大 6轮播 7Banner
    private static final int TYPE_FEATURE = 0;
    private static final int TYPE_A_SMALL = 1;
    private static final int TYPE_V_SMALL = 2;
    private static final int TYPE_I_SMALL = 3;
    private static final int TYPE_I_BIG = 4;
    private static final int TYPE_V_BIG = 5;
    private static final int TYPE_FOCUS = 6;
    private static final int TYPE_RECOMMEND_AD = 7;
    /**
     * The match types reuse other layouts: 8 shares the big-image holder, 9 the big-video holder,
     * and 10 and 11 both use the live-match holder.
     */
    private static final int TYPE_MATCH_LIVING = 8;
    private static final int TYPE_MATCH_LIVED = 9;
    private static final int BANNER_MATCH_LIVING = 10;
    private static final int BANNER_TYPE_MATCH_LIVED = 11;
    /**
     * getItemViewType never returns HEADER directly, so it is reached only when a content item's
     * display-model ordinal equals 12.
     */
    private static final int HEADER = 12;
    private static final int TYPE_ITEM = 101;
    /**
     * Types of the two channel header rows, returned by getItemViewType for positions below
     * headers.size().
     */
    private static final int TYPE_BALL_URL = 102;
    private static final int TYPE_FOCUS_PIC = 103;



    /**
     * Height of recommend-ad rows, set by initParams to one 7.5th of the screen width, e.g. 1080
     * px wide gives 144 px.
     */
    private int bannerHeight;
    OnClickVideoListener videoListener;
    /**
     * Holder of the most recently created focus carousel, kept so a caller can reach its
     * HeadCycleView; null until a TYPE_FOCUS row has been created.
     */
    private FocusItemHolder focusItemHolder;

    public FocusItemHolder getFocusItemHolder() {
        return focusItemHolder;
    }

    /**
     * Type of the recommended-match strip; it has no display-model counterpart and is bound from
     * matchList instead of mList.
     */
    private static final int TYPE_RECOMMEND_MATCH=20;

    private List<MatchEntity.Match> matchList;

    /**
     * Either 0 or 1, rewritten by each getItemCount call to say whether the recommend strip
     * occupies a row.
     */
    private int hasRecommendMatch;

    /**
     * When true, the recommend strip moves from the first content position to the second, so
     * mList's first item keeps the top content row.
     */
    private boolean hasFocus;

    /**
     * Read-record store; onBindViewHolder looks up each item's getId result here and greys the
     * title of items it holds.
     */
    private final NewsRecordDao dao;

    private final AlarmDao alarmDao;

    private AlarmUtil alarmUtil;


    /**
     * Full screen width by half the width, applied to the picture of HeaderViewHolder rows.
     */
    private RelativeLayout.LayoutParams headerPicParams;

    /**
     * Pixel sizes for thumbnails, computed once by initParams and zero before it runs.
     */
    private int smallImgWidth = 0;
    private int smallImgHeight = 0;
    private int iSmallImgWidth = 0;
    private int iSmallImgHeight = 0;
    /**
     * Colour handed to the focus carousel together with its pager adapter.
     */
    private String topBgColor = "#F02800"; //渐变颜色

    /**
     * Ordered tags for the rows placed before all others; each tag present shifts every later
     * position by one.
     */
    private List<String> headers = new ArrayList<>();

    /**
     * Opens both DAOs and the alarm helper, stores the channel config and builds header tags only
     * when it is non-null, then sizes layouts. initParams can read dividerWidth and the rate
     * fields here because Java runs field initialisers before the constructor body.
     */
    public MainSubChannelAdapter(List<MainContentEntity.Content> list, Context context, OnClickVideoListener onClickVideoListener, NewArticleMenuConfigEntry.ChannelBean beanEntry) {

        super(list, context);
        videoListener = onClickVideoListener;
        dao = (NewsRecordDao) Db.getInstance().open(Dao.DaoType.NEWS_READ_RECORD);
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context,alarmDao);
        if(beanEntry!=null) {
            this.beanEntry = beanEntry;
            initHeaderData();
        }
        initParams();
    }

    private OnClickItemListener onClickItemListener;

    /**
     * Number of sub-channel tiles, set by initHeaderData and passed to bannerCreate; stays 0 when
     * the config has no sub list.
     */
    int count = 0;
    private NewArticleMenuConfigEntry.ChannelBean beanEntry;

    /**
     * Adds "banner" before "sublist", so with both present position 0 is the banner image and
     * position 1 the tile grid; a config with neither adds no header rows.
     */
    private void initHeaderData(){
        if(beanEntry!=null) {
            if (!TextUtils.isEmpty(beanEntry.getBanner())) {
                headers.add("banner");
            }

            if (beanEntry.getSubList() != null && beanEntry.getSubList().size() > 0) {
                count = beanEntry.getSubList().size();
                headers.add("sublist");

            }
        }
    }

    /**
     * One params object shared by every tile row that bannerCreate adds; bannerCreate resets its
     * top margin to dividerWidth on each call.
     */
    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Derives every pixel size from the screen and the rate fields. It must run only once, because
     * it converts dividerWidth from dp to pixels in place and a second run would convert the pixel
     * value again.
     */
    private void initParams() {
        // The shorter screen side is the same in either orientation, so the three-thumbnail width
        // does not change when the device rotates.
        int min = Math.min(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
        smallImgHeight = (int) mContext.getResources().getDimension(R.dimen.item_av_small_image_height);
        // Gives a 16:9 video thumbnail, e.g. a 180 px height yields (int)(180 × 1.777) = 319 px
        // width.
        smallImgWidth = (int) (smallImgHeight * 1.777);
        // Splits the shorter side into three after removing two inter-image gaps and two 10 dp
        // edges; for example with a 1080 px side and both dimensions at 30 px, (1080 − 60 − 60) /
        // 3 = 320 px wide and (int)(320 / 1.77) = 180 px high.
        iSmallImgWidth = (min - (int) mContext.getResources().getDimension(R.dimen.sdv_i_small_thumb_space) * 2 - (int) mContext.getResources().getDimension(R.dimen.app_10dp) * 2) / 3;
        iSmallImgHeight = (int) (iSmallImgWidth / 1.77);


        int temp = ScreenUtils.getScreenWidth(mContext);
        dividerWidth = ScreenUtils.dip2px(mContext,dividerWidth);
        // Uses the full screen width, unlike the thumbnail sizes which use the shorter side.
        bannerHeight = (int) ((temp) / 7.5);

        // Two tiles with three gaps: at 1080 px and a 30 px divider, w1 = (1080 − 90) / 2 = 495
        // and h1 = 495 × 0.4 = 198. Each tile gets a left margin and the last also a right one, so
        // 30 + 495 + 30 + 495 + 30 fills 1080.
        int w1=(temp-dividerWidth*3)/2;
        float h1=w1*twoRate;
        twoParams = new LinearLayout.LayoutParams((int)(w1+.5f),(int)(h1+.5));
        twoParams.setMargins(dividerWidth,0,0,0);
        twoParamsLast = new LinearLayout.LayoutParams((int)(w1+.5f),(int)(h1+.5));
        twoParamsLast.setMargins(dividerWidth,0,dividerWidth,0);


        // Three tiles with four gaps: at 1080 px and a 30 px divider, w2 = (1080 − 120) / 3 = 320
        // and h2 = 320 × 0.60714287 ≈ 194.3, rounded by +.5 and truncation to 194.
        int w2=(temp-dividerWidth*4)/3;
        float h2=w2*threeRate;
        threeParams= new LinearLayout.LayoutParams((int)(w2+.5f),(int)(h2+.5));
        threeParams.setMargins(dividerWidth,0,0,0);
        threeParamsLast= new LinearLayout.LayoutParams((int)(w2+.5f),(int)(h2+.5));
        threeParamsLast.setMargins(dividerWidth,0,dividerWidth,0);

        // Single banner: 1080 × 0.46666667 + 0.5 = 504.5, truncated to 504 px high.
        int h = (int) (temp * onePicRate+.5f);
        onePicParams = new LinearLayout.LayoutParams(temp,h);
        headerPicParams = new RelativeLayout.LayoutParams(temp,temp/2);

    }

    /**
     * Holds 10 dp before initParams and the equivalent pixel count afterwards.
     */
    private int dividerWidth =10;
    /**
     * Height-to-width ratios for the two-tile, three-tile and single banner images respectively.
     */
    private float twoRate=0.4f;
    private float threeRate=0.60714287f;
    private float onePicRate=0.46666667f;

    private LinearLayout.LayoutParams twoParams;


    private LinearLayout.LayoutParams twoParamsLast;

    private LinearLayout.LayoutParams threeParams;


    private LinearLayout.LayoutParams threeParamsLast;

    private LinearLayout.LayoutParams onePicParams;


    /**
     * A list with more than one match adds the recommend row. Neither this setter nor setHasFocus
     * notifies the RecyclerView, so the caller has to refresh after changing either.
     */
    public void setMatchList(List<MatchEntity.Match> matchlist) {
        this.matchList = matchlist;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    /**
     * Header rows plus one recommend row when matchList has more than one entry plus the content
     * items; e.g. 2 headers, 3 matches and 10 items give 13, and with a single match 12. A null
     * mList gives 0 even when headers exist.
     */
    @Override
    public int getItemCount() {
        if (mList != null) {
            int temp = 0;
            if(headers!=null && headers.size()>0){
                temp = temp+headers.size();
            }
            if (matchList!=null&&matchList.size() > 1) {
                // Side effect read later through getRecommendMatchCount.
                hasRecommendMatch = 1;
                return temp+1+mList.size();
            } else {
                hasRecommendMatch=0;
                return temp+mList.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        boolean hasRecommend = false;
        if (matchList!=null&& matchList.size() > 1) {
            hasRecommend = true;
        }

        // Header positions come first; an unrecognised tag falls back to the banner type.
        if(headers!=null && headers.size()>0 && position<headers.size()){
            if(headers.get(position).equals("banner")){
                return TYPE_BALL_URL;
            }else if(headers.get(position).equals("sublist")){
                return TYPE_FOCUS_PIC;
            }else {
                return TYPE_BALL_URL;
            }
        }else{
            // p counts positions from the first row after the headers.
            int p = position-headers.size();
            switch (p) {
                case 0:
                    if (hasFocus) {
                        // Content types are the display model's enum ordinal, which
                        // onCreateViewHolder matches against the TYPE_ constants, so the enum
                        // order has to line up with those values.
                        return mList.get(p).getDisplay_model().ordinal();
                    } else {
                        // Without a focus item the recommend strip takes the first content row.
                        if (hasRecommend) {
                            return TYPE_RECOMMEND_MATCH;
                        }
                        return mList.get(p).getDisplay_model().ordinal();
                    }
                case 1:
                    // With a focus item the strip takes the second row, after mList's first item.
                    if (hasFocus) {
                        if (hasRecommend) {
                            return TYPE_RECOMMEND_MATCH;
                        }
                        return mList.get(p).getDisplay_model().ordinal();
                    } else {
                        // The strip already used row 0, so row 1 shows mList[0].
                        if (hasRecommend) {
                            return mList.get(p - 1).getDisplay_model().ordinal();
                        }
                        return mList.get(p).getDisplay_model().ordinal();
                    }
                default:
                    // Past the first two rows, the recommend strip (wherever it sat) shifts
                    // content back by one; e.g. with the strip present, p = 5 shows mList[4].
                    if (hasRecommend) {
                        return mList.get(p - 1).getDisplay_model().ordinal();
                    }
                    return mList.get(p).getDisplay_model().ordinal();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {

            case HEADER:
                holder = new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.album_list_header, null));
                break;
            case TYPE_FEATURE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_feature, null);
                holder = new FeatureViewHolder(view);
                break;
            case TYPE_A_SMALL:
            case TYPE_V_SMALL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_av_small, null);
                holder = new AVSmallItemHolder(view);
                break;
            case TYPE_I_SMALL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_i_small, null);
                holder = new ISmallItemHolder(view);
                break;
            case TYPE_I_BIG:
            case TYPE_MATCH_LIVING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_i_big, null);
                holder = new IBigItemHolder(view);
                break;
            case TYPE_V_BIG:
            case TYPE_MATCH_LIVED:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_v_big, null);
                holder = new VBigItemHolder(view);
                break;
            case TYPE_FOCUS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_cycle_view, null);
                holder = new FocusItemHolder((HeadCycleView) view);
                // Kept in the field so getFocusItemHolder returns this carousel.
                focusItemHolder = (FocusItemHolder) holder;
                break;
            case TYPE_RECOMMEND_MATCH:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_recommend_match, null);
                holder = new RecommendMatchItemHolder((LinearLayout) view);
                break;

            case BANNER_MATCH_LIVING:
            case  BANNER_TYPE_MATCH_LIVED:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_live, null);
                holder = new MatchLiveItemHolder(view);
                break;

            case TYPE_RECOMMEND_AD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_recommend_ad, null);
                holder = new RecommendAdHolder(view);
                break;
            // Header rows are filled here at creation because onBindViewHolder returns early for
            // header positions.
            case TYPE_BALL_URL:
                holder = new BallBannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_sub_fragment_ball_pic, parent,false));
                setBallBannerViewHolderData((BallBannerViewHolder)holder,0);
                break;

            case TYPE_FOCUS_PIC:
                holder = new FouceBannereViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_sub_fragment_focus_banner, parent,false));
                // Index 0 makes the tile grid start at the first sub-channel and cover count
                // tiles.
                setFouceBannereViewHolderData((FouceBannereViewHolder)holder,0);
                break;

        }
        return holder;
    }

    /**
     * Holds the single channel banner image loaded by setBallBannerViewHolderData.
     */
    private static class BallBannerViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView big_image;
        SimpleDraweeView item_Home_benifit_view;
        public BallBannerViewHolder(View v) {
            super(v);
            big_image = (SimpleDraweeView)v.findViewById(R.id.big_image);
            item_Home_benifit_view = (SimpleDraweeView)v.findViewById(R.id.item_Home_benifit_view);
        }
    }

    /**
     * Holds the vertical container that bannerCreate fills with rows of sub-channel tiles.
     */
    private static class FouceBannereViewHolder extends RecyclerView.ViewHolder {
        LinearLayout content;
        public FouceBannereViewHolder(View v) {
            super(v);
            content = (LinearLayout) v.findViewById(R.id.content);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(headers!=null && headers.size() > 0  && position<headers.size()){//如果存在头部，则不进行适配
            return;
        }
        boolean hasRecommend = false;
        if (matchList!=null&& matchList.size() > 1) {
            hasRecommend = true;
        }
        int p = 0;
        // With the recommend row present, relative positions 0 and 1 both map to p = 0: whichever
        // of the two is the recommend row returns below before mList is read, and the other shows
        // mList[0]. E.g. one header, no focus: position 1 is the strip, 2 reads mList[0], 3 reads
        // mList[1].
        if (hasRecommend) {
            if(position-headers.size()==0){
                p = position-headers.size();
            }else {
                p = position - 1 - headers.size();
            }
        } else {
            p = position - headers.size();
        }
        // The strip is bound from matchList, so it must return before mList.get(p) is touched.
        if (holder instanceof RecommendMatchItemHolder) {
            ((RecommendMatchItemHolder) holder).bindView();
            return;
        }
        MainContentEntity.Content bean = mList.get(p);
        // The id keys the read-record lookups below and depends on the content type.
        String id = getId(bean);
        // Every click listener in the holders reads the item back from this tag.
        holder.itemView.setTag(mList.get(p));

        if (holder instanceof FeatureViewHolder) {
            ((FeatureViewHolder) holder).itemTv.setText(bean.getVc2title());
        }
        if (holder instanceof AVSmallItemHolder) {
            AVSmallItemHolder a = (AVSmallItemHolder) holder;
            // Items found in the read records get a grey title; others get the normal text colour,
            // which also resets recycled views.
            if (dao.exist(id)) {
                a.title.setTextColor(Color.GRAY);
            } else {
                a.title.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
            }
            a.title.setText(bean.getVc2title());

            // Forces the 16:9 small size computed in initParams onto the thumbnail.
            ViewGroup.LayoutParams params = a.image.getLayoutParams();
            params.width = smallImgWidth;
            params.height = smallImgHeight;
            if(bean.isAd()) {
                a.image.getHierarchy().setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.default_small_img), ScalingUtils.ScaleType.CENTER_CROP);
                a.image.getHierarchy().setFailureImage(mContext.getResources().getDrawable(R.drawable.default_small_img), ScalingUtils.ScaleType.CENTER_CROP);
            }else {
                a.image.getHierarchy().setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.default_small_img), ScalingUtils.ScaleType.CENTER_CROP);
                a.image.getHierarchy().setFailureImage(mContext.getResources().getDrawable(R.drawable.default_small_img), ScalingUtils.ScaleType.CENTER_CROP);
            }
            FrescoUtils.loadImageURI(a.image, bean.getVc2thumbpicurl(), smallImgWidth, smallImgHeight, true);

            // Draws the tag overlay from the item's tag background and tag fields.
            FrescoParamUtils.getInstance().loadFrescoPic(mContext, a.simpleBenifitViewAvSmall, bean.getTag_bg_ixsatro(), bean.getTag_ixsatro());

            // The duration badge and its container show only when the item has a length string.
            if(TextUtils.isEmpty(bean.getVc2timelen())){
                a.rlRow1Time.setVisibility(View.GONE);
                a.duration.setVisibility(View.GONE);
            }else {
                a.rlRow1Time.setVisibility(View.VISIBLE);
                a.duration.setVisibility(View.VISIBLE);
                a.duration.setText(bean.getVc2timelen());
            }
            // Both branches leave the label hidden with empty text.
            if (TextUtils.isEmpty(bean.getVc2keywordname())) {
                a.label.setVisibility(View.GONE);
            } else {
                a.label.setVisibility(View.GONE);
                a.label.setText("");
                if(bean.getNew_version_type() == MainContentEntity.Type.H5||bean.getNew_version_type() == MainContentEntity.Type.BROWSER){
                    a.label.setTextColor(mContext.getResources().getColor(R.color.album_label_bg));
                    a.label.setBackgroundResource(R.drawable.main_item_label_bg);
                }else {
                    a.label.setTextColor(mContext.getResources().getColor(R.color.album_label_bg));
                    a.label.setBackgroundResource(R.drawable.main_item_label_bg);
                }
            }

            //时间 评论
            String formatTime = getTimeAndCommnet(bean.getPublish_time(), String.valueOf(bean.getComment_number()));
            a.time.setText(formatTime);
            a.time.setVisibility(View.GONE);

            // This holder serves both A_SMALL and V_SMALL, so the play icon appears only for the
            // video display model.
            if(bean.getDisplay_model()== MainContentEntity.DisplayType.VSMALL){
                a.ic_play.setVisibility(View.VISIBLE);
            }else {
                a.ic_play.setVisibility(View.GONE);
            }
        }
        if (holder instanceof ISmallItemHolder) {
            ISmallItemHolder a = (ISmallItemHolder) holder;
            if (dao.exist(id)) {
                a.title.setTextColor(Color.GRAY);
            } else {
                a.title.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
            }
            a.title.setText(bean.getVc2title());

            // Three thumbnails from the three thumbnail URLs, each sized to the third-of-width
            // slot from initParams.
            ViewGroup.LayoutParams params = a.image1.getLayoutParams();
            params.width = iSmallImgWidth;
            params.height = iSmallImgHeight;
            FrescoUtils.loadImageURI(a.image1, bean.getVc2thumbpicurl(), (smallImgWidth), smallImgHeight, true);

            ViewGroup.LayoutParams params2 = a.image2.getLayoutParams();
            params2.width = iSmallImgWidth;
            params2.height = iSmallImgHeight;
            FrescoUtils.loadImageURI(a.image2, bean.getVc2thumbpicurl2(), (smallImgWidth), smallImgHeight, true);

            ViewGroup.LayoutParams params3 = a.image3.getLayoutParams();
            params3.width = iSmallImgWidth;
            params3.height = iSmallImgHeight;
            FrescoUtils.loadImageURI(a.image3, bean.getVc2thumbpicurl3(), (smallImgWidth), smallImgHeight, true);

            // Shows the image count with a trailing 图 only when it is present.
            if (TextUtils.isEmpty(bean.getInum())) {
                a.num.setVisibility(View.GONE);
            } else {
                a.num.setVisibility(View.VISIBLE);
                a.num.setText(bean.getInum() + "图");
            }
            // This holder's time view displays the keyword name, not a time.
            if (TextUtils.isEmpty(bean.getVc2keywordname())) {
                a.time.setVisibility(View.GONE);
            } else {
                a.time.setVisibility(View.VISIBLE);
                a.time.setText(bean.getVc2keywordname());
            }

        }
        if (holder instanceof IBigItemHolder) {
            IBigItemHolder a = (IBigItemHolder) holder;
            // The title colour is set only for unread items.
            if (!dao.exist(id)) {
                a.title.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
            }
            a.title.setText(bean.getVc2title());
            // Requests the image at screen width and the height the layout already gives the view.
            FrescoUtils.loadImageURI(a.image, bean.getVc2picurl(),
                    ScreenUtils.getScreenWidth(mContext), a.image.getLayoutParams().height);
            if (TextUtils.isEmpty(bean.getInum())) {
                a.num.setVisibility(View.GONE);
            } else {
                a.num.setVisibility(View.VISIBLE);
                a.num.setText(bean.getInum() + "图");
            }
            if (TextUtils.isEmpty(bean.getVc2keywordname())) {
                a.label.setVisibility(View.GONE);
            } else {
                a.label.setVisibility(View.GONE);
                a.label.setText("");
            }

            FrescoParamUtils.getInstance().loadFrescoPic(mContext, a.simpleBenifitViewBig, bean.getTag_bg_ixsatro(), bean.getTag_ixsatro());

        }
        if (holder instanceof VBigItemHolder) {
            VBigItemHolder a = (VBigItemHolder) holder;
            if (dao.exist(id)) {
                a.title.setTextColor(Color.GRAY);
            } else {
                a.title.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
            }
            a.title.setText(bean.getVc2title());

            FrescoUtils.loadImageURI(a.image, bean.getVc2picurl(),
                    ScreenUtils.getScreenWidth(mContext), a.image.getLayoutParams().height);
            if (TextUtils.isEmpty(bean.getVc2keywordname())) {
                a.label.setVisibility(View.GONE);
            } else {
                a.label.setVisibility(View.GONE);
                a.label.setText("");
            }
            if(TextUtils.isEmpty(bean.getVc2timelen())){
                a.rl_play_time.setVisibility(View.GONE);
                a.time.setVisibility(View.GONE);
            }else {
                a.rl_play_time.setVisibility(View.VISIBLE);
                a.time.setVisibility(View.VISIBLE);
                a.time.setText(bean.getVc2timelen());
            }

            FrescoParamUtils.getInstance().loadFrescoPic(mContext, a.simpleBenifitViewBig, bean.getTag_bg_ixsatro(), bean.getTag_ixsatro());
        }

        if (holder instanceof MatchLiveItemHolder) {
            MatchLiveItemHolder a = (MatchLiveItemHolder) holder;
            String picURL = bean.getVc2picurl();
            // Without a picture URL neither the image nor the listener is updated.
            if (!TextUtils.isEmpty(picURL)) {
                FrescoUtils.loadImageURI(a.image, picURL,
                        ScreenUtils.getScreenWidth(mContext), a.image.getLayoutParams().height);
                // Rounds the corners with a 15 px radius.
                a.image.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(15f));
                if (videoListener != null) {
                    // Passes the picture URL on to the video listener.
                    videoListener.setVideoImgUrl(picURL);
                }
            }
        }

        if (holder instanceof FocusItemHolder) {
            ((FocusItemHolder) holder).bindView(bean);
        }

        // Ad rows are forced to bannerHeight and the image is requested at full screen width by
        // that height.
        if(holder instanceof RecommendAdHolder){
            RecommendAdHolder recommendAdHolder = (RecommendAdHolder)holder;
            recommendAdHolder.label.setVisibility(View.GONE);
            recommendAdHolder.label.setText("");
            ViewGroup.LayoutParams params = recommendAdHolder.image.getLayoutParams();
            params.height = bannerHeight;
            String picURL = bean.getVc2picurl();
            if (!TextUtils.isEmpty(picURL)) {
                FrescoUtils.loadImageURI(recommendAdHolder.image, picURL,
                        ScreenUtils.getScreenWidth(mContext), params.height,true);
            }
            FrescoParamUtils.getInstance().loadFrescoPic(recommendAdHolder.itemView.getContext(),recommendAdHolder.mainBanderAdBenefitView,bean.getTag_bg_ixsatro(),bean.getTag_ixsatro());
        }

         // Animated images play automatically; size and title are applied only when a picture URL
         // exists.
         if(holder instanceof HeaderViewHolder){
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if(!TextUtils.isEmpty(bean.getVc2picurl())) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(bean.getVc2picurl()))
                        .setAutoPlayAnimations(true) //自动播放gif动画
                        .build();
                headerViewHolder.pic.setLayoutParams(headerPicParams);
                headerViewHolder.pic.setController(controller);
                headerViewHolder.title.setText(bean.getVc2title());
            }
             FrescoParamUtils.getInstance().loadFrescoPic(mContext,headerViewHolder.album_list_header_benifet_view, bean.getTag_bg_ixsatro(), bean.getTag_ixsatro());
        }
    }

    /**
     * Whole-row click reports the item and then opens it through onItemClick.
     */
    private class RecommendAdHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView image;
        private final TextView label;
        SimpleDraweeView mainBanderAdBenefitView;
        public RecommendAdHolder(View v) {
            super(v);
            image = (SimpleDraweeView) v.findViewById(R.id.main_banner_ad_img);
            label = (TextView) v.findViewById(R.id.tv_ad_label);
            mainBanderAdBenefitView = (SimpleDraweeView) v.findViewById(R.id.mainBanderAdBenefitView);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Content content = (Content) v.getTag();
                    dataUpload(content);
                    onItemClick(content);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder{

        private final SimpleDraweeView pic;
        private final TextView title;
        private SimpleDraweeView album_list_header_benifet_view;

        public HeaderViewHolder(View view) {
            super(view);
            title =  (TextView)view.findViewById(R.id.title);
            pic = (SimpleDraweeView)view.findViewById(R.id.header_image);
            album_list_header_benifet_view = (SimpleDraweeView) view.findViewById(R.id.album_list_header_benifet_view);
        }
    }

    /**
     * Builds a comment label. Only counts of 1000 and more are prefixed with the elapsed time;
     * every other branch returns just the comment part.
     */
    private String getTimeAndCommnet(long publish_time, String comment_number) {
        String timeStr = TimeUtils.getElapsedTimeStr(publish_time);
        String commNumStr = "0评论";
        // Empty or "0" comments yield an empty string, with no time either.
        if (TextUtils.isEmpty(comment_number) || "0".equals(comment_number)) {  // 如果评论为空或者为0
            commNumStr = "";
        } else {  // 不为空
            try {
                int num = Integer.parseInt(comment_number);
                // 12345 gives 1.2345, which "#.0" formats as "1.2", so the result is the time,
                // "1.2w" and 评论.
                if (num >= 10000) {
                    float tenthousends = num / 10000f;
                    return timeStr + "  " + new DecimalFormat("#.0").format(tenthousends) + "w" + "  评论";
                } else if (num >= 1000) {
                    float kNum = num / 1000f;
                    return timeStr + "  " + new DecimalFormat("#.0").format(kNum) + "k" + "  评论";
                } else {
                    // Below 1000, e.g. "999" gives "999评论".
                    commNumStr = comment_number + "评论";
                }
            } catch (Exception e) {
                commNumStr = comment_number + "评论";
            }

        }

        return commNumStr;
    }

    /**
     * Wraps the focus carousel and one pager adapter that is created with the holder and refilled
     * on each bind.
     */
    public class FocusItemHolder extends RecyclerView.ViewHolder {
        private HeadCycleView mTopFocus;
        private HeaderViewPagerAdapter headerViewPagerAdapter;

        public HeadCycleView getmTopFocus() {
            return mTopFocus;
        }

        public FocusItemHolder(HeadCycleView view) {
            super(view);
            this.mTopFocus = view;
            headerViewPagerAdapter = new HeaderViewPagerAdapter(mContext);
        }

        /**
         * Fills the carousel only when no focus item is a live match or a big video: the loop
         * breaks on the first such item and only reaching the last index without a break sets the
         * data. An empty list does nothing.
         */
        public void bindView(MainContentEntity.Content bottomContent) {
            List<MainContentEntity.Content> focuss = bottomContent.getFocuss();
            for (int j = 0; j < focuss.size(); j++) {
                String displayModel = focuss.get(j).getDisplay_model().getName();
                Logcat.d("XJ","display_model:"+displayModel+"id:"+focuss.get(j).getId());
                if ("match_living".equals(displayModel) || "V_Big".equals(displayModel)) { // 直播和视频
                    // Breaking leaves the pager with whatever adapter and data it had before.
                    break;
                } else if (j == focuss.size() - 1) {  // 只有图文
                    headerViewPagerAdapter.setData(focuss);
                    mTopFocus.setViewPagerAdapter(headerViewPagerAdapter,topBgColor);
                    if(focuss.size()>1){
                        // Starts at size × 20, e.g. 5 items start at page 100; a single item keeps
                        // the default page.
                        mTopFocus.setCurrentItem(focuss.size()*20);
                    }
                }
            }

        }

        private Timer mTimer;
        private int curItme = 1;
        private int pagesize = 0;
        private TimerTask mTimerTask;
    }

    /**
     * Only the image is clickable; it forwards to the video listener and does nothing without one,
     * with no click report.
     */
    public class MatchLiveItemHolder extends RecyclerView.ViewHolder {

        public RelativeLayout ll;
        SimpleDraweeView image;
        public RelativeLayout sign_rl;

        public MatchLiveItemHolder(final View itemView) {
            super(itemView);
            ll = (RelativeLayout) itemView.findViewById(R.id.video_ll);
            sign_rl = (RelativeLayout) itemView.findViewById(R.id.video_sign_rl);

            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_v_big_video);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Content content = (Content) itemView.getTag();
                    if (videoListener != null) {
                        videoListener.onVideoClick(content);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * onVideoClick serves big-video titles and live-match images, onVideoClickAddVideo big-video
     * image taps with their container, and setVideoImgUrl receives live-match picture URLs at bind
     * time.
     */
    public interface OnClickVideoListener {
        void onVideoClick(Content content);

        void onVideoClickAddVideo(ViewGroup pauseViewGroup, Content content);

        void setVideoImgUrl(String imgUrl);
    }

    public class VBigItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout ll;

        SimpleDraweeView image;
        TextView title;
        TextView time;

        final TextView label;
        private View rl_play_time;

        public RelativeLayout sign_rl;

        RelativeLayout video_info_rl;
        SimpleDraweeView simpleBenifitViewBig;

        public VBigItemHolder(final View view) {
            super(view);
            ll = (RelativeLayout) view.findViewById(R.id.video_ll);
            sign_rl = (RelativeLayout) view.findViewById(R.id.video_sign_rl);

            video_info_rl = (RelativeLayout) view.findViewById(R.id.video_info_rl);
            image = (SimpleDraweeView) view.findViewById(R.id.sdv_v_big_video);
            title = (TextView) view.findViewById(R.id.tv_v_big_title);
            label = (TextView) view.findViewById(R.id.tv_v_big_type);
            time = (TextView) view.findViewById(R.id.tv_v_big_time);
            rl_play_time  = view.findViewById(R.id.rl_play_time);
            simpleBenifitViewBig = (SimpleDraweeView) view.findViewById(R.id.simpleVBenifitViewBig);


            // Image taps hand the listener the ll container along with the item; without a
            // listener the item opens directly.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Content content = (Content) view.getTag();
                    dataUpload(content);
                    if (videoListener != null) {
                        videoListener.onVideoClickAddVideo(ll, content);
                    } else {
                        SSOpen.OpenContent.open(mContext, content);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Title taps use the plain video callback instead of the container variant.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Content content = (Content) view.getTag();
                    dataUpload(content);// 上传
                    if (videoListener != null) {
                        videoListener.onVideoClick(content);
                    } else {
                        SSOpen.OpenContent.open(mContext, content);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * The whole row is clickable and follows the same report-then-open path as the other content
     * rows.
     */
    public class IBigItemHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        TextView title;
        final TextView label;
        DinProTextView num;
        SimpleDraweeView simpleBenifitViewBig;

        public IBigItemHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Content content = (Content) v.getTag();
                    dataUpload(content);
                    onItemClick(content);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            image = (SimpleDraweeView) view.findViewById(R.id.sdv_i_big_image);
            title = (TextView) view.findViewById(R.id.tv_i_big_title);
            num = (DinProTextView) view.findViewById(R.id.dtv_i_big_num);
            label = (TextView) view.findViewById(R.id.tv_i_big_type);
            simpleBenifitViewBig = (SimpleDraweeView) view.findViewById(R.id.simpleBenifitViewBig);
        }
    }

    /**
     * Three-thumbnail row; a tap anywhere reports the item and opens it.
     */
    public class ISmallItemHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image1;
        SimpleDraweeView image2;
        SimpleDraweeView image3;
        TextView title;
        TextView time;
        DinProTextView num;

        public ISmallItemHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Content content = (Content) v.getTag();
                    dataUpload(content);
                    onItemClick(content);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            image1 = (SimpleDraweeView) view.findViewById(R.id.sdv_i_small_thumb1);
            image2 = (SimpleDraweeView) view.findViewById(R.id.sdv_i_small_thumb2);
            image3 = (SimpleDraweeView) view.findViewById(R.id.sdv_i_small_thumb3);
            title = (TextView) view.findViewById(R.id.tv_i_small_title);
            num = (DinProTextView) view.findViewById(R.id.dtv_i_small_num);
            time = (TextView) view.findViewById(R.id.tv_i_small_time);
        }
    }

    /**
     * Serves both small article and small video rows; a touch listener reports ad clicks with
     * coordinates before the regular click handler runs.
     */
    public class AVSmallItemHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        TextView title;

        DinProTextView duration;
        LinearLayout ic_play;

        TextView label;
        TextView time;
        private View rlRow1Time;
        SimpleDraweeView simpleBenifitViewAvSmall;
        float down_x = 0;
        float down_y = 0;

        public AVSmallItemHolder(View view) {
            super(view);
            // Returns false so the event continues to the click listener; ACTION_DOWN stores the
            // coordinates that ACTION_UP reports.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            down_x = event.getX();
                            down_y = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            float up_x = event.getX();
                            float up_y = event.getY();
                            MainContentEntity.Content tag = (MainContentEntity.Content) view.getTag();
                            // Ad items report their click URL with the down and up coordinates,
                            // then clear it, so the same content object passes its URL at most
                            // once.
                            if (tag.isAd()) {
                                MainDspAdPresenter.reportClick(tag.getClick_url(), down_x, down_y, up_x, up_y);
                                tag.setClick_url(null);
                            }

                            break;
                    }
                    return false;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Content content = (Content) v.getTag();
                    dataUpload(content);
                    onItemClick(content);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            image = (SimpleDraweeView) view.findViewById(R.id.dv_av_small);
            duration = (DinProTextView) view.findViewById(R.id.dtv_av_small_duration);
            title = (TextView) view.findViewById(R.id.tv_av_small_title);
            label = (TextView) view.findViewById(R.id.tv_av_small_type);
            time = (TextView) view.findViewById(R.id.tv_av_small_time);
            ic_play = (LinearLayout) view.findViewById(R.id.ic_play);
            rlRow1Time = view.findViewById(R.id.rl_row1_play_time);
            simpleBenifitViewAvSmall = (SimpleDraweeView) view.findViewById(R.id.simpleBenifitViewAvSmall);
        }
    }

    /**
     * Feature row with only a title, opened like the other content rows.
     */
    public class FeatureViewHolder extends RecyclerView.ViewHolder {

        TextView itemTv;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            itemTv = (TextView) itemView.findViewById(R.id.tv_main_feature);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Content content = (Content) itemView.getTag();
                    dataUpload(content);
                    onItemClick(content);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * The listener is told first, but the content is opened in every case, so a listener cannot
     * suppress the open.
     */
    private void onItemClick(Content tag) {
        if (onClickItemListener != null) {
            onClickItemListener.onItemClick(tag);
        }
        SSOpen.OpenContent.open(mContext, tag);
    } public void dataUpload(Content tag) {
        // Sends the article id with the fixed arguments "2" and ""; every content-row click
        // handler calls it except the live-match image.
        UploadUtil.getInstance().clickBannerOrViewIntoLive(tag.getNumarticleid(), "2", "");
    }

    /**
     * 设置条目点击事件的监听
     */
    public void setOnClickItemListener(OnClickItemListener onItemClickListener) {
        this.onClickItemListener = onItemClickListener;
    }

    public interface OnClickItemListener {
        void onItemClick(Content content);
    }

    /**
     * Chooses the key used for read-record lookups: article id for article-like types, match id
     * for live types, the action string for rooms, and "-1" for any other type.
     */
    private String getId(MainContentEntity.Content c) {
        switch (c.getNew_version_type()) {
            case NEWS:
            case IMAGES:
            case VIDEO:
            case APP:
            case H5:
                return c.getNumarticleid();
            case LIVING:
            case LIVED:
                return c.getMatchId();
            case ROOM:
                return c.getNew_version_action();
        }
        return "-1";
    }

    /**
     * 获取推荐赛程的个数
     */
    public int getRecommendMatchCount(){
        // Reflects the most recent getItemCount call, so it is current only after the RecyclerView
        // has asked for the count.
        return hasRecommendMatch;
    }



    /**
     * Holds the nested horizontal list of recommended matches.
     */
    public class RecommendMatchItemHolder extends RecyclerView.ViewHolder {

        private final RecyclerView recyclerView;

        public RecommendMatchItemHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.matchRecycerView);
        }

        /**
         * Creates a new layout manager and adapter on each bind, so the strip always shows the
         * current matchList.
         */
        public void bindView() {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            MainRecommendItemAdapter recomAdapter = new MainRecommendItemAdapter(matchList, mContext);
            recyclerView.setAdapter(recomAdapter);
        }

    }


    /**
     * Lays out count tiles from index: multiples of 3 become three-tile rows, other even counts
     * two-tile rows, and odd counts peel off a two-tile row and recurse. E.g. 5 gives a two-row at
     * 0 then a three-row at 2; 7 gives two-rows at 0 and 2 then a three-row at 4; 1 gives one row
     * holding a single tile.
     */
    private void bannerCreate(LinearLayout linearLayout, int index, int count) {
        rowParams.setMargins(0,dividerWidth,0,0);
        if (count % 3 == 0) {
            for (int i = 0; i < count / 3; i++) {
                linearLayout.addView(createThreeBanner(index + i * 3), rowParams);
            }
        } else if (count % 2 == 0) {
            for (int i = 0; i < count / 2; i++) {
                linearLayout.addView(createTwoBanner(index + i * 2), rowParams);
            }
        } else {
            linearLayout.addView(createTwoBanner(index), rowParams);
            // Recursion stops once no more than two tiles remain, since the last two-tile row
            // already covered them.
            if (count > 2)
            bannerCreate(linearLayout, index + 2, count - 2);
        }
    }

    /**
     * The loop stops at the end of the sub list, so a row can hold a single tile when only one
     * remains.
     */
    private LinearLayout createTwoBanner(final int index) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 2 && index + i < beanEntry.getSubList().size(); i++) {
            SimpleDraweeView imageView = new SimpleDraweeView(mContext);
            final int finalI = i;
            // The handler looks the tile up again at click time by index, using keyId, name and
            // type from the current sub list.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Logcat.i("king", "第" + (index + finalI) + "ge");
                    if(beanEntry!=null){
                        String  type = beanEntry.getSubList().get(index + finalI).getKeyId();
                        String name = beanEntry.getSubList().get(index + finalI).getName();
                        String nameType = beanEntry.getSubList().get(index + finalI).getType();
                        // Only tiles with a non-empty keyId start the tag view.
                        if(!TextUtils.isEmpty(type)){
                            IntentUtils.startTagViewActivity(mContext,type,name,nameType);
                        }

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Shows the default image first; a remote picture loads only when the tile has a URL.
            imageView.setActualImageResource(R.drawable.default_small_img);
            if(!TextUtils.isEmpty(beanEntry.getSubList().get(index + i).getPicUrl()))
            FrescoUtils.loadImageURI(imageView, beanEntry.getSubList().get(index + i).getPicUrl(), twoParams.width, twoParams.height);
            // The second tile also gets a right margin so the row ends with a gap.
            if (i == 1) {
                linearLayout.addView(imageView, twoParamsLast);
            } else {
                linearLayout.addView(imageView, twoParams);
            }
        }
        return linearLayout;
    }

    /**
     * Reads three tiles with no bounds check, so it relies on bannerCreate calling it only when
     * the remaining count is a multiple of 3.
     */
    private LinearLayout createThreeBanner(final int index) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            SimpleDraweeView imageView = new SimpleDraweeView(mContext);
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Logcat.i("king", "第" + (index + finalI) + "ge");
                    if(beanEntry!=null){
                        String  type = beanEntry.getSubList().get(index + finalI).getKeyId();
                        String name = beanEntry.getSubList().get(index + finalI).getName();
                        String nameType = beanEntry.getSubList().get(index + finalI).getType();
                        if(!TextUtils.isEmpty(type)){
                            IntentUtils.startTagViewActivity(mContext,type,name,nameType);
                        }

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            imageView.setActualImageResource(R.drawable.default_small_img);
            if(!TextUtils.isEmpty(beanEntry.getSubList().get(index + i).getPicUrl()))
            FrescoUtils.loadImageURI(imageView, beanEntry.getSubList().get(index + i).getPicUrl(), threeParams.width, threeParams.height);

            // The third tile also gets a right margin, closing the row with a gap.
            if (i == 2) {
                linearLayout.addView(imageView, threeParamsLast);
            } else {
                linearLayout.addView(imageView, threeParams);
            }

        }
        return linearLayout;


    }

    /**
     * Sizes the banner to onePicParams and loads the config's banner URL; nothing happens without
     * a channel config.
     */
    private void setBallBannerViewHolderData(final BallBannerViewHolder viewHolder,int i) {
        if(beanEntry!=null){
            viewHolder.big_image.setLayoutParams(onePicParams);
            FrescoUtils.loadImageURI(viewHolder.big_image, beanEntry.getBanner(),onePicParams.width,onePicParams.height);
        }
    }

    /**
     * Builds the whole tile grid once, when the holder is created, using the tile count stored by
     * initHeaderData.
     */
    private void setFouceBannereViewHolderData(final FouceBannereViewHolder viewHolder, int i) {
        bannerCreate(viewHolder.content,i,count);


    }

}
