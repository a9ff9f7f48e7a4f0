/*
 * Feeds a vertical RecyclerView on a variety-show details screen from a list of typed rows. Each
 * row's integer dataType selects one of several inner holders: a series header with tags and a
 * banner ad, an ad row, horizontal strips of season episodes, grouped clips and a single clip
 * list, and a guest list. The outer adapter holds state that the holders read when they bind and
 * that some of them write back: seriesId, qpid and parentAid from setPlayVideoInfo, the subscribe
 * status, the page string and the click listeners. Call setPlayVideoInfo and the listener setters
 * before rows first bind so that those binds use them. The holders also expose updateChoiceStatus
 * to move selection highlights, getShowRepString to collect exposure strings into a JSONArray, and
 * uploadAd to report each ad's impressions once.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.entity.TYAppArticleDetailBean;
import com.ixsatro.business.entity.TYAppArticleDetailBean.TYVideoGagsInfoListBean;
import com.ixsatro.business.entity.TYGagsVideoInfoBean;
import com.ixsatro.business.entity.TYSeriesGagsVideoListInfoBean;
import com.ixsatro.business.entity.TYSeriesInfoBean;
import com.ixsatro.business.entity.TYSeriesPlayListInfoBean;
import com.ixsatro.business.entity.TYSeriesPlayVideoInfoBean;
import com.ixsatro.business.entity.TYSeriesTagInfoBean;
import com.ixsatro.business.entity.TYSeriesVideoInfoBean;
import com.ixsatro.business.entity.TYSeriesVideoListInfoBean;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.series.entity.TYTypeDataVO;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IVarietyShowDetailsView;
import com.ixsatro.mobile.video.searchmodule.view.SearchHistoryFoldLayout;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.businessui.lib.pages.demand.component.CenterLayoutManager;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * Each row is a TYTypeDataVO whose data field holds a row-specific payload. onBindViewHolder casts
 * that payload to the type the chosen holder expects, so a row's dataType and its data must agree
 * or the cast throws ClassCastException.
 */
public class VarietyShowDetailsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Row list built in the constructor and never reassigned, so it is not null. getData returns
     * this same list, so callers see and can change the adapter's rows directly.
     */
    private List<TYTypeDataVO> mData;
    /**
     * Screen callback that the header holder uses to pass on the series' top and bottom atmosphere
     * pictures.
     */
    private IVarietyShowDetailsView.VarietyShowDetailsView mVarietyShowDetailsView;
    /**
     * Prefix of every exposure and click string the holders build; they append &act, &block,
     * &rseat and related parameters directly after it. It stays null until setData runs.
     */
    private String mPage;

    /**
     * Playback context stored by setPlayVideoInfo. seriesId picks the highlighted season tab, qpid
     * marks the selected video and picks the clip group, and parentAid is a second aid that the
     * season strip accepts as a match. A season tab click in QuarterHolder overwrites seriesId.
     */
    private TYAppArticleDetailBean articleDetail;
    private String seriesId;
    private String qpid;
    private String parentAid;
    private IOnItemClickListener mIOnItemClickListener;
    /**
     * Passed to a new DetailsHeaderTagAdapter each time the header binds, so a listener set after
     * the header has bound takes effect only on its next bind.
     */
    public DetailsHeaderTagAdapter.IOnTagItemClick mIOnTagItemClick;
    /**
     * Subscribe state shared by every QuarterHolder; -1 hides the subscribe button.
     * updateChoiceStatus(int) writes it, and QuarterHolder.setData applies it again so a recycled
     * or rebound row shows the latest state.
     */
    private int subscribeStatus = -1;
    private static final String TAG = "VarietyShowDetailsAdapter";

    /**
     * Starts with an empty list; rows appear only after setData.
     */
    public VarietyShowDetailsAdapter(Context context, IVarietyShowDetailsView.VarietyShowDetailsView varietyShowDetailsView){
        this.context = context;
        this.mData = new ArrayList<>();
        this.mVarietyShowDetailsView = varietyShowDetailsView;
    }

    /**
     * Appends rather than replaces: two calls with three rows each leave six rows. The page string
     * is stored even when data is null or empty, and in that case no refresh is triggered.
     */
    public void setData(List<TYTypeDataVO> data, String page){
        this.mPage = page;
        if (!CommonUtils.isListEmpty(data)) {
            this.mData.addAll(data);
           notifyDataSetChanged();
        }
    }

    public List<TYTypeDataVO> getData(){
        return this.mData;
    }

    /**
     * Replaces one row in place and refreshes only that position; positions outside 0 to
     * getItemCount()-1 are ignored without error.
     */
    public void updateDataAtPosition(int position, TYTypeDataVO updateTYTypeDataVO) {
        if (position >= 0 && position < getItemCount()) {
            mData.set(position, updateTYTypeDataVO);
            notifyItemChanged(position);
        }
    }

    /**
     * Only stores the values and does not notify. Rows already on screen keep their old selection
     * until they rebind or a holder's updateChoiceStatus is called.
     */
    public void setPlayVideoInfo(TYAppArticleDetailBean articleDetail, String seriesId, String qpid, String parentAid){
        this.articleDetail = articleDetail;
        this.seriesId = seriesId;
        this.qpid = qpid;
        this.parentAid = parentAid;
    }

    public void setOnItemClickListener(IOnItemClickListener listener){
        this.mIOnItemClickListener = listener;
    }

    public void setIOnTagItemClick(DetailsHeaderTagAdapter.IOnTagItemClick iOnItemClickListener){
        this.mIOnTagItemClick = iOnItemClickListener;
    }

    /**
     * Inflates one layout per view type. Season, clip-group, single-clip and guest rows all
     * inflate item_details_horizontal and differ only in how their holders bind it. Any type not
     * listed, including the 0 that getItemViewType returns for unknown dataType values, gets the
     * footer layout and an EmptyHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HeaderInfoHolder.TYPE) {
            return new HeaderInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_header_info, parent, false));
        } else if (viewType == AdHolder.TYPE) {
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_ad, parent, false));
        } else if (viewType == GagsHolder.TYPE) {
            return new GagsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_horizontal, parent, false));
        } else if (viewType == PointGagaHolder.TYPE) {
            return new PointGagaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_horizontal, parent, false));
        } else if (viewType == QuarterHolder.TYPE) {
            return new QuarterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_horizontal, parent, false));
        } else if (viewType == GuestHolder.TYPE) {
            return new GuestHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_horizontal, parent, false));
        }  else {
            return new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_footer, parent, false));
        }
    }

    /**
     * Dispatches on the holder class rather than on the view type. EmptyHolder has no branch, so
     * footer rows stay as inflated. Every branch except the header casts mData.get(position).data
     * to its payload type; the header receives the whole row cast to TYTitleDataVO.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderInfoHolder) {
            HeaderInfoHolder headerInfoHolder = (HeaderInfoHolder) holder;
            TYTypeDataVO.TYTitleDataVO tyTypeDataVO = (TYTypeDataVO.TYTitleDataVO)mData.get(position);
            headerInfoHolder.setData(context, position, tyTypeDataVO);
        } else if (holder instanceof AdHolder) {
            AdHolder adHolder = (AdHolder) holder;
            TYAdTemplateBean tyAdTemplateBean = (TYAdTemplateBean) mData.get(position).data;
            adHolder.setData(context, position, tyAdTemplateBean);
        } else if (holder instanceof GagsHolder) {
            GagsHolder gagsHolder = (GagsHolder) holder;
            TYAppArticleDetailBean.TYVideoGagsInfo videoGagsInfo = (TYAppArticleDetailBean.TYVideoGagsInfo) mData.get(position).data;
            gagsHolder.setData(context, position, videoGagsInfo);
        } else if (holder instanceof PointGagaHolder) {
            PointGagaHolder pointGagaHolder = (PointGagaHolder) holder;
            TYSeriesGagsVideoListInfoBean tySeriesGagsVideoListInfoBean = (TYSeriesGagsVideoListInfoBean) mData.get(position).data;
            pointGagaHolder.setData(context, position, tySeriesGagsVideoListInfoBean);
        } else if (holder instanceof QuarterHolder) {
            QuarterHolder quarterHolder = (QuarterHolder) holder;
            List<TYSeriesVideoListInfoBean> tySeriesVideoListInfoBeans = (List<TYSeriesVideoListInfoBean>) mData.get(position).data;
            quarterHolder.setData(context, position, tySeriesVideoListInfoBeans);
        }else if (holder instanceof GuestHolder) {
            GuestHolder guestHolder = (GuestHolder) holder;
            TYSeriesPlayListInfoBean seriesPlayListInfoBean = (TYSeriesPlayListInfoBean) mData.get(position).data;
            guestHolder.setData(context, position, seriesPlayListInfoBean);
        }
    }

    /**
     * mData is never null here, so this equals mData.size(); the empty check only returns 0
     * earlier.
     */
    @Override
    public int getItemCount() {
        return CommonUtils.isListEmpty(mData) ? 0 : mData.size();
    }

    /**
     * Maps the row's dataType to a holder TYPE constant. The constants differ from the dataType
     * values: dataType 2 gives QuarterHolder.TYPE 7, and dataType 6 gives AdHolder.TYPE 2.
     */
    @Override
    public int getItemViewType(int position) {
        TYTypeDataVO dataVO = mData.get(position);
        // dataType is turned into its decimal text and compared with string literals, so dataType
        // 4 becomes "4" and selects PointGagaHolder.TYPE 8.
        if ("1".equals(dataVO.dataType + "")) {
            return HeaderInfoHolder.TYPE;
        } else if ("2".equals(dataVO.dataType + "")){
            return QuarterHolder.TYPE;
        } else if ("3".equals(dataVO.dataType + "")) {
            return GagsHolder.TYPE;
        } else if ("4".equals(dataVO.dataType + "")){
            return PointGagaHolder.TYPE;
        }  else if ("5".equals(dataVO.dataType + "")){
            return GuestHolder.TYPE;
        }else if ("6".equals(dataVO.dataType + "")){
            return AdHolder.TYPE;
        }

        // Unrecognised dataType values fall through to 0, which matches no holder TYPE, so
        // onCreateViewHolder inflates the footer for them.
        return 0;
    }

    /**
     * Header row showing the series title, an optional banner ad taken from the row's ad field,
     * and a foldable tag list. It keeps the last bound tag list and ad so that the exposure and
     * ad-impression methods can run after binding.
     */
    public class HeaderInfoHolder extends RecyclerView.ViewHolder {
        public static final int TYPE = 1;
        private FrameLayout fl_root;
        private SearchHistoryFoldLayout tagFoldLayout;
        private DetailsHeaderTagAdapter feedTagAdapter;
        private List<TYSeriesTagInfoBean> tagInfoList;
        private ImageView iv_header_ad;
        private ImageView iv_header_ad_tip;
        private TextView tv_title;
        /**
         * Ad taken from the row on each bind. The banner click handler and uploadAd both read this
         * field.
         */
        private TYAdTemplateBean adTemplateBean;

        public HeaderInfoHolder(@NonNull View itemView) {
            super(itemView);

            fl_root = itemView.findViewById(R.id.fl_root);
            tagFoldLayout = itemView.findViewById(R.id.header_tags);
            iv_header_ad = itemView.findViewById(R.id.iv_header_ad);
            iv_header_ad_tip = itemView.findViewById(R.id.iv_header_ad_tip);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        /**
         * A null row, or a row without series info, collapses the item to zero height and hides
         * it, so the list leaves no gap. Otherwise the height is fixed at 57dp without tags or
         * 82dp with tags, converted to pixels through ScreenUtils.dip2px.
         */
        @SuppressLint({"RecyclerView", "LongLogTag"})
        public void setData(Context context, int position, TYTypeDataVO.TYTitleDataVO tyTitleDataVO){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) fl_root.getLayoutParams();
            if (tyTitleDataVO == null) {
                fl_root.setVisibility(View.GONE);
                layoutParams.height = 0;
                fl_root.setLayoutParams(layoutParams);
                return;
            }
            TYSeriesInfoBean seriesInfoBean = (TYSeriesInfoBean) tyTitleDataVO.data;
            // The ad is read before the series-info check, so a row that has an ad but no series
            // info still replaces adTemplateBean, even though the header is then hidden.
            adTemplateBean = (TYAdTemplateBean) tyTitleDataVO.ad;
            if (seriesInfoBean == null) {
                fl_root.setVisibility(View.GONE);
                layoutParams.height = 0;
                fl_root.setLayoutParams(layoutParams);
                return;
            }

            tagInfoList = seriesInfoBean.getTagInfoList();
            if (CommonUtils.isListEmpty(tagInfoList)) {
                layoutParams.height = ScreenUtils.dip2px(context,57);
            } else {
                layoutParams.height = ScreenUtils.dip2px(context,82);
            }
            fl_root.setLayoutParams(layoutParams);
            fl_root.setVisibility(View.VISIBLE);

            // Runs on every header bind, so a rebind repeats the background update.
            mVarietyShowDetailsView.updateHeaderAndFooterBg(seriesInfoBean.getAtmosphereTopPic(), seriesInfoBean.getAtmosphereBottomPic());
            tv_title.setText(seriesInfoBean.getSeriesName());

            // The banner image and badge are set only when the ad has at least one image.
            // Otherwise the ImageView keeps what it showed before and the badge visibility is left
            // as it was.
            if (adTemplateBean != null && !CommonUtils.isListEmpty(adTemplateBean.img)) {
                GlideUtils.loadImage(context, adTemplateBean.img.get(0), iv_header_ad);
                if (adTemplateBean.needAdBadge) {
                    iv_header_ad_tip.setVisibility(View.VISIBLE);
                } else {
                    iv_header_ad_tip.setVisibility(View.GONE);
                }
            }
            // The handler reads the adTemplateBean field when it is clicked, so it acts on the ad
            // from the most recent bind. Any click-tracking urls in clk are reported first; then
            // the item listener receives viewType -2 and position 0, with the ad as payload.
            iv_header_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adTemplateBean != null) {
                        if (adTemplateBean.clk != null && adTemplateBean.clk.size() > 0) {
                            SportAdUtils.report(adTemplateBean.clk);
                        }
                        if (mIOnItemClickListener != null) {
                            mIOnItemClickListener.onItemClickListener(-2, 0, adTemplateBean);
                        }
                    }
                }
            });
            // A fresh tag adapter is built on every bind and given the tag listener that is
            // current at this moment.
            feedTagAdapter = new DetailsHeaderTagAdapter();
            feedTagAdapter.setIOnTagItemClick(mIOnTagItemClick);
            if (!CommonUtils.isListEmpty(tagInfoList)) {
                tagFoldLayout.setVisibility(View.VISIBLE);
                feedTagAdapter.setNewData(tagInfoList);
                tagFoldLayout.setAdapter(feedTagAdapter);
            } else {
                tagFoldLayout.setVisibility(View.GONE);
            }

        }

        /**
         * Adds one exposure string for the tag list, naming every tag position as a 1-based index,
         * joined by commas; three tags give rseat=1,2,3. Nothing is added when no tags were bound.
         * aId is not used, and exceptions are caught and printed.
         */
        public void getShowRepString(JSONArray uploadDataList, String aId) {
            try {
                if (tagInfoList != null && !CommonUtils.isListEmpty(tagInfoList)) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < tagInfoList.size(); i++) {
                        if (i == tagInfoList.size() - 1) {
                            builder.append(i+1);
                        } else {
                            builder.append(i+1);
                            builder.append(",");
                        }
                    }
                    uploadDataList.put(mPage + "&act=2011&block=XYTY1001" + "&rseat=" + builder);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Reports the ad's impression urls once per ad. The ad is added to the caller's set, and
         * reported only if the set did not already hold it, using the set's own equality for
         * TYAdTemplateBean. An ad without impression urls is still added, so later calls skip it
         * too.
         */
        public void uploadAd(Set<TYAdTemplateBean> adList) {
            try {
                if (adTemplateBean != null) {
                    if (!adList.contains(adTemplateBean)) {
                        if (!adList.contains(adTemplateBean)) {
                            adList.add(adTemplateBean);
                            if (!CommonUtils.isListEmpty(adTemplateBean.getImp())) {
                                Logcat.e("广告上报", "1头部" + "===");
                                SportAdUtils.report(adTemplateBean.getImp());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Season strip: a horizontal row of season tabs above a horizontal list of episodes, plus a
     * subscribe button. The selection follows the outer seriesId, qpid and parentAid, and a tab
     * click writes seriesId back to the outer adapter.
     */
    public class QuarterHolder extends RecyclerView.ViewHolder {
        public static final int TYPE = 7;
        private LinearLayout ll_root;
        private LinearLayout ll_title;
        private TextView tv_title;
        private TextView tv_sub_title;
        private TextView tv_series_subscribe;
        private RecyclerView rv_horizontal_header;
        private RecyclerView rv_horizontal;
        private DetailsHorizontalTabAdapter tabAdapter;
        private DetailsHorizontalVideoListAdapter detailsHorizontalVideoListAdapter;
        private LinearLayoutManager manager;

        /**
         * 1-based index of the season tab that matches seriesId, used as the first part of rseat
         * values such as 2-5. It stays -1 until a match is found, and keeps its previous value
         * when a later search finds none.
         */
        private int choiceTabNum = -1;
        /**
         * True while the subscribe button is shown; getShowRepString uses it to decide whether to
         * add the button's exposure string.
         */
        private boolean hasShowSubscribe = false;
        /**
         * Episode list currently shown below the tabs. It is replaced on bind and in
         * updateBottonVideoList, and getShowRepString indexes it with the visible positions.
         */
        private List<TYSeriesVideoInfoBean> videoInfoBeans;

        public QuarterHolder(@NonNull View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            ll_title = itemView.findViewById(R.id.ll_title);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            tv_series_subscribe = itemView.findViewById(R.id.tv_series_subscribe);
            rv_horizontal_header = itemView.findViewById(R.id.rv_horizontal_header);
            rv_horizontal = itemView.findViewById(R.id.rv_horizontal);

            // The episode list's layout manager is kept in a field because getShowRepString asks
            // it for the first and last visible positions.
            manager = new CenterLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rv_horizontal.setLayoutManager(manager);

            LinearLayoutManager linearLayoutManager = new CenterLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rv_horizontal_header.setLayoutManager(linearLayoutManager);
            // Adds a transparent 6dp by 6dp divider between tabs. It is added once here rather
            // than in setData, so rebinding does not stack decorations.
            rv_horizontal_header.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.transparent), ScreenUtils.dip2px(context,6), ScreenUtils.dip2px(context,6)));
        }

        /**
         * A null or empty season list hides the row and returns. Otherwise it applies the shared
         * subscribe status again, hides the tab strip when there is only one season, and rebuilds
         * both inner adapters. It then selects the season matching seriesId and, after layout,
         * scrolls the episode list to the playing episode.
         */
        @SuppressLint("RecyclerView")
        public void setData(Context context, int position, List<TYSeriesVideoListInfoBean> seriesVideoListInfoBeans){
            if (CommonUtils.isListEmpty(seriesVideoListInfoBeans)) {
                ll_root.setVisibility(View.GONE);
                ll_title.setVisibility(View.GONE);
                return;
            }
            ll_root.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.VISIBLE);

            updateChoiceStatus(subscribeStatus);
            // Captured once so the click handlers below report the row's dataType as viewType;
            // inside those handlers, position refers to the inner list.
            final int dataType = mData.get(position).dataType;

            if (seriesVideoListInfoBeans.size() == 1) {
                rv_horizontal_header.setVisibility(View.GONE);
            } else {
                rv_horizontal_header.setVisibility(View.VISIBLE);
            }
            tabAdapter = new DetailsHorizontalTabAdapter();
            // Inside this handler, position is the index of the clicked tab, not the row position
            // given to setData.
            tabAdapter.setIOnItemClickListener(new IOnItemClickListener() {
                @Override
                public void onItemClickListener(int viewType, int position, Object obj) {
                    if (obj instanceof TYSeriesVideoListInfoBean) {
                        List<TYSeriesVideoListInfoBean> temp = tabAdapter.getData();
                        TYSeriesVideoListInfoBean videoTabInfo = (TYSeriesVideoListInfoBean) obj;
                        // Writes the clicked season back to the outer adapter, so the next bind of
                        // this row selects the same tab.
                        seriesId = videoTabInfo.getSeriesId() + "";
                        tabAdapter.setPlayVideoInfo(videoTabInfo.getSeriesId() + "", qpid);
                        tabAdapter.setData(seriesVideoListInfoBeans);
                        List<TYSeriesVideoInfoBean> data = seriesVideoListInfoBeans.get(position).getList();
                        // Loads the clicked season's episodes with the outer qpid marked; the
                        // scroll target comes from getChoicePosition and is 0 when no episode
                        // matches.
                        updateBottonVideoList(data, getOuterAdapter().qpid, "", position);
                        rv_horizontal_header.smoothScrollToPosition(position);
                        tv_title.setText(videoTabInfo.getTitle());
                        tv_sub_title.setText(videoTabInfo.getSubTitle());

                        if (mIOnItemClickListener != null) {
                            mIOnItemClickListener.onItemClickListener(dataType, position, obj);
                        }

                        // The click event's rseat is choiceTabNum-(tab index+1), cont is the same
                        // 1-based tab index, and cttp is 1. With choiceTabNum 1 and the third tab
                        // clicked, this gives rseat=1-3&cont=3.
                        String rec = mPage + "&act=3030&block=XYTY1003"
                                + "&rseat=" + choiceTabNum + "-" + (position+1) + "&cont=" + (position+1) +"&cttp=1";
                        RSDataPost.shared().addEvent(rec);
                    }
                }
            });
            tabAdapter.setPlayVideoInfo(seriesId, qpid);
            tabAdapter.setData(seriesVideoListInfoBeans);
            rv_horizontal_header.setAdapter(tabAdapter);

            detailsHorizontalVideoListAdapter = new DetailsHorizontalVideoListAdapter(context);
            // Episode click: the episode list is reloaded from a copy of its current items with
            // the clicked aid marked, the row's dataType is forwarded to the item listener, and an
            // event is posted with the clicked aid as cont.
            detailsHorizontalVideoListAdapter.setIOnItemClickListener(new IOnItemClickListener() {
                @Override
                public void onItemClickListener(int viewType, int position, Object obj) {
                    if (obj instanceof TYSeriesVideoInfoBean) {
                        TYSeriesVideoInfoBean videoInfo = (TYSeriesVideoInfoBean) obj;
                        List<TYSeriesVideoInfoBean> data = new ArrayList<>();
                        data.addAll(detailsHorizontalVideoListAdapter.getData());
                        if (!CommonUtils.isListEmpty(data)) {
                            updateBottonVideoList(data, videoInfo.getAid(), "", position);
                        }

                        if (mIOnItemClickListener != null) {
                            mIOnItemClickListener.onItemClickListener(dataType, position, obj);
                        }
                        String rec = mPage + "&act=3030&block=XYTY1003"
                                + "&rseat=" + choiceTabNum + "-" + (position+1) + "&cont=" + videoInfo.getAid() +"&cttp=1";
                        RSDataPost.shared().addEvent(rec);
                    }
                }
            });

            // Finds the first season whose id, as text, equals seriesId; if none matches, the
            // first season is shown. For season ids 11, 12 and 13 and seriesId "12", choiceTabNum
            // becomes 2.
            TYSeriesVideoListInfoBean seriesVideoInfo = null;
            for (int i = 0; i < seriesVideoListInfoBeans.size(); i++) {
                if ((seriesVideoListInfoBeans.get(i).getSeriesId() + "").equals(seriesId)) {
                    choiceTabNum = i+1;
                    seriesVideoInfo = seriesVideoListInfoBeans.get(i);
                    break;
                }
            }
            if (seriesVideoInfo == null) {
                seriesVideoInfo = seriesVideoListInfoBeans.get(0);
            }
            TYSeriesVideoListInfoBean tyVideoGagsInfoList = seriesVideoInfo;
            tv_title.setText(tyVideoGagsInfoList.getTitle());
            tv_sub_title.setText(tyVideoGagsInfoList.getSubTitle());
            videoInfoBeans = tyVideoGagsInfoList.getList();
            detailsHorizontalVideoListAdapter.resetData(tyVideoGagsInfoList.getList(), qpid);
            // Computed before the adapter is attached; the layout listener below captures this
            // value.
            int choicePos = getChoicePosition(tyVideoGagsInfoList.getList(), qpid, parentAid);

            rv_horizontal.setAdapter(detailsHorizontalVideoListAdapter);
            if (rv_horizontal != null) {
                // Waits for the next global layout, after the new adapter has been laid out,
                // before scrolling. The listener removes itself, so it fires once per bind.
                rv_horizontal.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                       rv_horizontal.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                       rv_horizontal.smoothScrollToPosition(choicePos);
                    }
                });
            }

            // The subscribe button forwards viewType -1 with the row position and an empty string
            // as payload.
            tv_series_subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIOnItemClickListener.onItemClickListener(-1, position, "");
                }
            });
        }

        /**
         * Shared by both click handlers. It stores the list for exposure reporting, reloads the
         * episode adapter with qpId marked, and scrolls to the first index where qpId or parentAid
         * matches, or to 0.
         */
        private void updateBottonVideoList(List<TYSeriesVideoInfoBean> data, String qpId, String parentAid , int position){
            videoInfoBeans = data;
            if (detailsHorizontalVideoListAdapter != null) {
                detailsHorizontalVideoListAdapter.resetData(data, qpId);
                int choicePosition = getChoicePosition(data, qpId, parentAid);
                rv_horizontal.smoothScrollToPosition(choicePosition);
            }
        }

        /**
         * After the playing season changes, refreshes the season tabs from a copy of their own
         * data and sets choiceTabNum to the 1-based index of the matching season. It then reloads
         * that season's episodes with qpId marked. A season with no episodes, or no matching
         * season, leaves the episode list unchanged. Before the first bind tabAdapter is null, so
         * nothing happens.
         */
        public void updateChoiceStatus(String seriesId, String qpId) {
            if (tabAdapter != null) {
                tabAdapter.setPlayVideoInfo(seriesId, qpid);
                List<TYSeriesVideoListInfoBean> temp = new ArrayList<>();
                List<TYSeriesVideoListInfoBean> dataList = tabAdapter.getData();
                temp.addAll(dataList);
                tabAdapter.setData(temp);

                TYSeriesVideoListInfoBean seriesVideoInfo = null;
                for (int i = 0; i < temp.size(); i++) {
                    if ((temp.get(i).getSeriesId() + "").equals(seriesId)) {
                        choiceTabNum = i+1;
                        seriesVideoInfo = temp.get(i);
                        break;
                    }
                }

                if (detailsHorizontalVideoListAdapter != null && seriesVideoInfo != null && !CommonUtils.isListEmpty(seriesVideoInfo.getList())) {
                    detailsHorizontalVideoListAdapter.resetData(seriesVideoInfo.getList(), qpId);
                }
            }
        }

        /**
         * Marks qpId again in the current episode list by resetting the adapter with a copy of its
         * own items; the list content stays the same.
         */
        public void updateChoiceStatus(String qpId) {
            if (detailsHorizontalVideoListAdapter != null) {
                List<TYSeriesVideoInfoBean> temp = new ArrayList<>();
                List<TYSeriesVideoInfoBean> dataList = detailsHorizontalVideoListAdapter.getData();
                temp.addAll(dataList);
                detailsHorizontalVideoListAdapter.resetData(temp, qpId);
            }
        }

        /**
         * Stores the status in the outer adapter first, so every QuarterHolder bound afterwards
         * uses it. Statuses 1 and 3 show the followed label in grey, 5 and -1 hide the button, and
         * any other value shows the follow label in green.
         */
        public void updateChoiceStatus(int subscribeStatus) {
            VarietyShowDetailsAdapter.this.subscribeStatus = subscribeStatus;
            if (tv_series_subscribe != null) {
                hasShowSubscribe = true;
                tv_series_subscribe.setVisibility(View.VISIBLE);
                if (subscribeStatus == 1 || subscribeStatus == 3) {
                    tv_series_subscribe.setText("已追更");
                    tv_series_subscribe.setTextColor(Color.parseColor("#999999"));
                    tv_series_subscribe.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_f4f5f6_3));
                } else if (subscribeStatus == 5) {
                    hasShowSubscribe = false;
                    tv_series_subscribe.setVisibility(View.GONE);
                } else if (subscribeStatus == -1) {
                    hasShowSubscribe = false;
                    tv_series_subscribe.setVisibility(View.GONE);
                } else {
                    tv_series_subscribe.setText("追更+");
                    tv_series_subscribe.setTextColor(Color.parseColor("#00B34A"));
                    tv_series_subscribe.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_e3fae9_3));
                }
            }
        }

        /**
         * Adds one string for the subscribe button while it is shown, and one per visible episode
         * with rseat choiceTabNum-(index+1) and the episode aid as cont. With choiceTabNum 2 and
         * items 0 to 2 visible, the rseat values are 2-1, 2-2 and 2-3. Indices past the stored
         * list are skipped, and exceptions are caught and printed.
         */
        public void getShowRepString(JSONArray uploadDataList, String aId) {
            try {
                if (rv_horizontal != null && manager != null) {
                    int firstPosition = manager.findFirstVisibleItemPosition();
                    int lastPosition = manager.findLastVisibleItemPosition();
                    if (videoInfoBeans != null && !CommonUtils.isListEmpty(videoInfoBeans)) {
                        if (hasShowSubscribe) {
                            uploadDataList.put(mPage + "&act=2011&block=XYTY1002");
                        }
                        for (int i = firstPosition; i <= lastPosition; i++) {
                            if (i < videoInfoBeans.size()) {
                                // This assignment compiles only because the season video type is
                                // assignable to TYGagsVideoInfoBean.
                                TYGagsVideoInfoBean item =  videoInfoBeans.get(i);
                                String contAid = "";
                                if (item != null) {
                                    contAid = item.getAid();
                                }
                                uploadDataList.put(mPage + "&act=2011&block=XYTY1003" + "&rseat=" + choiceTabNum + "-" + (i+1) + "&cont=" + contAid + "&cttp=1");
                            }
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Returns the index of the first episode whose aid equals vid or parentAid, and 0 when the
         * list is null, empty or has no match. For aids a, b and c with vid "c", the result is 2.
         */
        public int getChoicePosition(List<TYSeriesVideoInfoBean> seriesVideoInfoBeanList, String vid, String parentAid) {
            if (seriesVideoInfoBeanList != null && !CommonUtils.isListEmpty(seriesVideoInfoBeanList)) {
                for (int i=0; i<seriesVideoInfoBeanList.size(); i++) {
                    TYSeriesVideoInfoBean item =  seriesVideoInfoBeanList.get(i);
                    if (item != null && (item.getAid().equals(vid) || item.getAid().equals(parentAid))) {
                        return i;
                    }
                }
            }
            return 0;
        }

        /**
         * Gives the anonymous click handlers a named path to the outer adapter's qpid field.
         */
        final VarietyShowDetailsAdapter getOuterAdapter() {
            return VarietyShowDetailsAdapter.this;
        }
    }

    /**
     * Clip-group strip: tabs for named clip groups above a horizontal list of the selected group's
     * clips. On bind, the selected group is the first one containing the outer qpid; choiceTabNum
     * records the tab chosen by clicks for exposure strings.
     */
    public class GagsHolder extends RecyclerView.ViewHolder {
        public static final int TYPE = 5;
        private LinearLayout ll_root;
        private LinearLayout ll_title;
        private TextView tv_title;
        private RecyclerView rv_horizontal_header;
        private RecyclerView rv_horizontal;
        private DetailsHorizontalGagsTabAdapter tabAdapter;
        private DetailsHorizontalGagsVideoListAdapter gagsVideoListAdapter;
        private LinearLayoutManager manager;

        /**
         * 1-based index of the clicked group tab. It starts at 1 and changes only on tab clicks,
         * never in setData or updateChoiceStatus; getShowRepString uses choiceTabNum-1 to pick the
         * group.
         */
        private int choiceTabNum = 1;
        private List<TYVideoGagsInfoListBean> gagsList;

        public GagsHolder(@NonNull View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            ll_title = itemView.findViewById(R.id.ll_title);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv_horizontal_header = itemView.findViewById(R.id.rv_horizontal_header);
            rv_horizontal = itemView.findViewById(R.id.rv_horizontal);

            manager = new CenterLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rv_horizontal.setLayoutManager(manager);

            LinearLayoutManager linearLayoutManager = new CenterLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rv_horizontal_header.setLayoutManager(linearLayoutManager);
            rv_horizontal_header.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.transparent), ScreenUtils.dip2px(context,6), ScreenUtils.dip2px(context,6)));
        }

        /**
         * Null info or an empty group list collapses the row to zero height. Otherwise it builds
         * the tab adapter, picks the tab that holds qpid, loads that group's clips with qpid
         * marked, and after layout scrolls both strips to their selections.
         */
        @SuppressLint("RecyclerView")
        public void setData(Context context, int position, TYAppArticleDetailBean.TYVideoGagsInfo videoGagsInfo){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll_root.getLayoutParams();
            if (videoGagsInfo == null || CommonUtils.isListEmpty(videoGagsInfo.getGagsList())) {
                layoutParams.height = 0;
                ll_root.setLayoutParams(layoutParams);
                ll_root.setVisibility(View.GONE);
                ll_title.setVisibility(View.GONE);
                return;
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll_root.setLayoutParams(layoutParams);
            gagsList = videoGagsInfo.getGagsList();
            ll_root.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.VISIBLE);
            // Hidden here and then made visible again below when there is more than one group.
            rv_horizontal_header.setVisibility(View.GONE);
            final int dataType = mData.get(position).dataType;

            tv_title.setText(videoGagsInfo.getModuleName());

            if (gagsList.size() == 1) {
                rv_horizontal_header.setVisibility(View.GONE);
            } else {
                rv_horizontal_header.setVisibility(View.VISIBLE);
            }
            tabAdapter = new DetailsHorizontalGagsTabAdapter();
            tabAdapter.setIOnItemClickListener(new IOnItemClickListener() {
                @Override
                public void onItemClickListener(int viewType, int position, Object obj) {
                     if (obj instanceof TYVideoGagsInfoListBean) {
                        List<TYVideoGagsInfoListBean> temp = tabAdapter.getData();
                        TYVideoGagsInfoListBean gagsInfo = (TYVideoGagsInfoListBean) obj;
                        // The choice is passed to the tab adapter by group name, and the adapter
                        // is then given the full group list again.
                        tabAdapter.setChoiceTab(gagsInfo.getName());
                        tabAdapter.setData(gagsList);
                        choiceTabNum = position+1;
                        List<TYGagsVideoInfoBean> data = gagsList.get(position).getList();
                        // Shows the clicked group's clips with the outer qpid marked, and scrolls
                        // to qpid's index in that group, or to 0 when the group does not contain
                        // it.
                        updateBottonVideoList(data, getOuterAdapter().qpid, position);
                        rv_horizontal_header.smoothScrollToPosition(position);

                        if (mIOnItemClickListener != null) {
                            mIOnItemClickListener.onItemClickListener(dataType, position, obj);
                        }

                        String rec = mPage + "&act=3030&block=XYTY1003"
                                + "&rseat=" + choiceTabNum + "-" + (position+1) + "&cont=" + (position+1) +"&cttp=3";
                        RSDataPost.shared().addEvent(rec);
                     }
                }
            });
            tabAdapter.setData(gagsList);
            rv_horizontal_header.setAdapter(tabAdapter);
            // Index of the first group that contains qpid, or 0; it decides both the highlighted
            // tab and the clips loaded below. gagsList is non-empty at this point, so
            // get(tabPosition) is in range.
            int tabPosition = getChoiceTabPosition(videoGagsInfo.getGagsList(), qpid);
            tabAdapter.setChoiceTab(gagsList.get(tabPosition).getName());
            if (rv_horizontal_header != null) {
                rv_horizontal_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rv_horizontal_header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        rv_horizontal_header.smoothScrollToPosition(tabPosition);
                    }
                });
            }

            gagsVideoListAdapter = new DetailsHorizontalGagsVideoListAdapter(context);
            gagsVideoListAdapter.setIOnItemClickListener(new IOnItemClickListener() {
                @Override
                public void onItemClickListener(int viewType, int position, Object obj) {
                    if (obj instanceof TYGagsVideoInfoBean) {
                        TYGagsVideoInfoBean videoInfo = (TYGagsVideoInfoBean) obj;
                        List<TYGagsVideoInfoBean> data = new ArrayList<>();
                        data.addAll(gagsVideoListAdapter.getData());
                        if (!CommonUtils.isListEmpty(data)) {
                            updateBottonVideoList(data, videoInfo.getAid(), position);
                        }

                        if (mIOnItemClickListener != null) {
                            mIOnItemClickListener.onItemClickListener(dataType, position, obj);
                        }
                        // The click event uses cttp=3 and the clicked clip's aid as cont.
                        String rec = mPage + "&act=3030&block=XYTY1003"
                                + "&rseat=" + choiceTabNum + "-" + (position+1) + "&cont=" + videoInfo.getAid() +"&cttp=3";
                        RSDataPost.shared().addEvent(rec);
                    }
                }
            });

            gagsVideoListAdapter.resetData(videoGagsInfo.getGagsList().get(tabPosition).getList(), qpid);
            rv_horizontal.setAdapter(gagsVideoListAdapter);

            rv_horizontal.setAdapter(gagsVideoListAdapter);
            // Taken from the group at tabPosition, the same group loaded into the adapter just
            // above.
            int choicePos = getChoicePosition(videoGagsInfo.getGagsList().get(tabPosition).getList(), qpid);
            if (rv_horizontal != null) {
                rv_horizontal.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rv_horizontal.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        rv_horizontal.smoothScrollToPosition(choicePos);
                    }
                });
            }
        }

        /**
         * Scans the groups in order, skipping null or empty ones, and returns the index of the
         * first group holding a clip whose aid equals vid, else 0. For groups [x, y] and [z] with
         * vid "z", the result is 1.
         */
        public int getChoiceTabPosition(List<TYVideoGagsInfoListBean> gagsList, String vid) {
            if (!CommonUtils.isListEmpty(gagsList)) {
                for (int i=0; i<gagsList.size(); i++) {
                    TYVideoGagsInfoListBean gagsInfo = gagsList.get(i);
                    if (gagsInfo == null || CommonUtils.isListEmpty(gagsInfo.getList())) {
                        continue;
                    }
                    List<TYGagsVideoInfoBean> data = gagsInfo.getList();
                    for (int j=0; j<data.size(); j++) {
                        TYGagsVideoInfoBean item =  data.get(j);
                        if (item != null && item.getAid().equals(vid)) {
                            return i;
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * Index of the first clip whose aid equals vid, or 0 when there is none.
         */
        public int getChoicePosition(List<TYGagsVideoInfoBean> gagsVideoInfoBeans, String vid) {
            if (gagsVideoInfoBeans != null && !CommonUtils.isListEmpty(gagsVideoInfoBeans)) {
                for (int i=0; i<gagsVideoInfoBeans.size(); i++) {
                    TYGagsVideoInfoBean item =  gagsVideoInfoBeans.get(i);
                    if (item != null && item.getAid().equals(vid)) {
                        return i;
                    }
                }
            }
            return 0;
        }

        /**
         * Unlike the season version, this does not store the list; getShowRepString reaches the
         * shown group through choiceTabNum instead.
         */
        private void updateBottonVideoList(List<TYGagsVideoInfoBean> data, String qpId, int position){
            if (gagsVideoListAdapter != null) {
                gagsVideoListAdapter.resetData(data, qpId);
            }
            int choicePosition = getChoicePosition(data, qpId);
            rv_horizontal.smoothScrollToPosition(choicePosition);
        }

        /**
         * With more than one group, searches every group for a clip whose aid equals qpId. On a
         * hit it selects that group's tab and shows its clips with qpId marked. The break leaves
         * only the inner loop, so the search goes on and the last group containing qpId wins; with
         * no match, nothing changes. With one group or none, the current clip list is only marked
         * again.
         */
        public void updateChoiceStatus(String qpId) {
            if (tabAdapter != null) {
                //遍历分组，找出包含 qpId 的分组
                List<TYVideoGagsInfoListBean> tabList = this.tabAdapter.getData();
                if (!CommonUtils.isListEmpty(tabList) && tabList.size() > 1) {
                    for (int i=0; i<tabList.size(); i++) {
                        TYVideoGagsInfoListBean item = tabList.get(i);
                        if (item != null && !CommonUtils.isListEmpty(item.getList())){
                            List<TYGagsVideoInfoBean> videoInfoBeans = item.getList();
                            if (!CommonUtils.isListEmpty(videoInfoBeans)) {
                                for (int j=0; j<videoInfoBeans.size(); j++) {
                                    TYGagsVideoInfoBean videoInfoBean = videoInfoBeans.get(j);
                                    // qpId.equals is called on the argument, so qpId must not be
                                    // null when there is more than one group.
                                    if (videoInfoBean != null && qpId.equals(videoInfoBean.getAid())) {
                                        //选中
                                        tabAdapter.setChoiceTab(gagsList.get(i).getName());
                                        // The tab adapter was filled from gagsList, so index i in
                                        // its data is taken to name the same group in gagsList.
                                        tabAdapter.setData(gagsList);
                                        //更新底部列表
                                        gagsVideoListAdapter.resetData(videoInfoBeans, qpId);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (gagsVideoListAdapter != null){
                    // One group or none: marks qpId again in the current clips by resetting the
                    // adapter with a copy of its items.
                    List<TYGagsVideoInfoBean> temp = new ArrayList<>();
                    List<TYGagsVideoInfoBean> dataList = gagsVideoListAdapter.getData();
                    temp.addAll(dataList);
                    gagsVideoListAdapter.resetData(temp, qpId);
                }
            } else if (gagsVideoListAdapter != null){
                List<TYGagsVideoInfoBean> temp = new ArrayList<>();
                List<TYGagsVideoInfoBean> dataList = gagsVideoListAdapter.getData();
                temp.addAll(dataList);
                gagsVideoListAdapter.resetData(temp, qpId);
            }
        }

        /**
         * Adds one exposure string per visible clip of the group at choiceTabNum-1, with rseat
         * choiceTabNum-(index+1), the clip aid as cont, and cttp=3. With choiceTabNum 1 and items
         * 3 and 4 visible, the rseat values are 1-4 and 1-5.
         */
        public void getShowRepString(JSONArray uploadDataList, String aId) {
            try {
                if (rv_horizontal != null && manager != null) {
                    int firstPosition = manager.findFirstVisibleItemPosition();
                    int lastPosition = manager.findLastVisibleItemPosition();
                    if (gagsList != null && !CommonUtils.isListEmpty(gagsList)) {
                        List<TYGagsVideoInfoBean> gagsVideoInfoBeans = gagsList.get(choiceTabNum-1).getList();
                        if (gagsVideoInfoBeans != null && !CommonUtils.isListEmpty(gagsVideoInfoBeans)) {
                            for (int i = firstPosition; i <= lastPosition; i++) {
                                if (i < gagsVideoInfoBeans.size()) {
                                    TYGagsVideoInfoBean item =  gagsVideoInfoBeans.get(i);
                                    String contAid = "";
                                    if (item != null) {
                                        contAid = item.getAid();
                                    }
                                    uploadDataList.put(mPage + "&act=2011&block=XYTY1003" + "&rseat=" + choiceTabNum + "-" + (i+1) + "&cont=" + contAid + "&cttp=3");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        final VarietyShowDetailsAdapter getOuterAdapter() {
            return VarietyShowDetailsAdapter.this;
        }
    }

    /**
     * Ad row with two layouts in one item. view_ad2 shows a single image with an optional badge;
     * view_ad1 shows a background picture, title, landing text, badge and close button. The ad's
     * ctype picks which one is visible.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        public static final int TYPE = 2;
        /**
         * Last ad bound. It is not cleared when a later bind receives null, so uploadAd still
         * refers to that ad.
         */
        private TYAdTemplateBean tyAdBean;
        private FrameLayout fl_root;
        private ViewGroup view_ad1;
        private ViewGroup view_ad2;
        private RelativeLayout rl_root;
        private SimpleDraweeView sdv_bg;
        private TextView tv_details;
        private TextView tv_title;
        private SimpleDraweeView adv_tag;
        private ImageView iv_ad_close;
        private ImageView iv_ad;
        private ImageView iv_ad_tip;
        public AdHolder(@NonNull View itemView) {
            super(itemView);
            fl_root = itemView.findViewById(R.id.fl_root);
            view_ad1 = itemView.findViewById(R.id.view_ad1);
            view_ad2 = itemView.findViewById(R.id.view_ad2);
            rl_root = itemView.findViewById(R.id.rl_root);
            sdv_bg = itemView.findViewById(R.id.sdv_bg);
            tv_details = itemView.findViewById(R.id.tv_details);
            tv_title = itemView.findViewById(R.id.tv_title);
            adv_tag = itemView.findViewById(R.id.adv_tag);
            iv_ad_close = itemView.findViewById(R.id.iv_ad_close);
            iv_ad = itemView.findViewById(R.id.iv_ad);
            iv_ad_tip = itemView.findViewById(R.id.iv_ad_tip);

            // The image's and badge's sizes and margins are set once per holder, not per bind. The
            // image is centred with equal top and bottom margins, and the badge sits at the end
            // edge.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(686),RSScreenUtils.SCREEN_VALUE(104));
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(24);
            layoutParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
            iv_ad.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(44),RSScreenUtils.SCREEN_VALUE(32));
            layoutParams2.gravity = Gravity.END;
            layoutParams2.topMargin = RSScreenUtils.SCREEN_VALUE(32);
            layoutParams2.rightMargin = RSScreenUtils.SCREEN_VALUE(47);
            iv_ad_tip.setLayoutParams(layoutParams2);
        }

        /**
         * A null ad collapses the row to zero height and returns without touching the ad views.
         * ctype "0" shows the image layout and "1" the rich layout. Any other ctype leaves both
         * visibilities as the previous bind set them, while the row is still expanded and
         * clickable.
         */
        public void setData(Context context, int position, TYAdTemplateBean adTemplateBean) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) fl_root.getLayoutParams();
            if (adTemplateBean == null) {
                layoutParams.height = 0;
                fl_root.setLayoutParams(layoutParams);
                return;
            }
            this.tyAdBean = adTemplateBean;

            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            fl_root.setLayoutParams(layoutParams);
            final int dataType = mData.get(position).dataType;

            if ("0".equals(adTemplateBean.ctype)) {
                view_ad1.setVisibility(View.GONE);
                view_ad2.setVisibility(View.VISIBLE);
                setAd2(adTemplateBean);
            } else if("1".equals(adTemplateBean.ctype)){
                view_ad1.setVisibility(View.VISIBLE);
                view_ad2.setVisibility(View.GONE);
                setAd1(adTemplateBean);
            }

            // A tap anywhere on the row notifies the item listener with the row's dataType, then
            // reports the ad's click urls if it has any.
            fl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClickListener != null) {
                        mIOnItemClickListener.onItemClickListener(dataType, position, adTemplateBean);
                    }
                    if (adTemplateBean.clk != null && adTemplateBean.clk.size() > 0){
                        SportAdUtils.report(adTemplateBean.clk);
                    }
                }
            });
        }

        /**
         * Loads the first image, so img must hold at least one entry.
         */
        private void setAd2(TYAdTemplateBean tyAd){
            if (tyAd != null) {
                GlideUtils.loadImage(context, tyAd.img.get(0), iv_ad);
                if (tyAd.needAdBadge) {
                    iv_ad_tip.setVisibility(View.VISIBLE);
                } else {
                    iv_ad_tip.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The badge and close button are shown together, and only when the ad needs a badge.
         * Closing hides view_ad1 only; the row stays in mData, so a rebind with ctype "1" shows it
         * again.
         */
        private void setAd1(TYAdTemplateBean tyAd){
            if (tyAd != null) {
                if (tyAd.needAdBadge) {
                    adv_tag.setVisibility(View.VISIBLE);
                    iv_ad_close.setVisibility(View.VISIBLE);
                } else {
                    adv_tag.setVisibility(View.GONE);
                    iv_ad_close.setVisibility(View.GONE);
                }
                tv_title.setText(tyAd.title);
                tv_details.setText(tyAd.landtext);
                sdv_bg.setImageURI(tyAd.img.get(0));
                iv_ad_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view_ad1.setVisibility(View.GONE);
                    }
                });
            }
        }

        /**
         * The same once-per-ad impression reporting as the header: the ad is reported only when
         * the caller's set did not already contain it.
         */
        public void uploadAd(Set<TYAdTemplateBean> adList) {
            try {
                if (tyAdBean != null) {
                    if (!adList.contains(tyAdBean)) {
                        if (!adList.contains(tyAdBean)) {
                            adList.add(tyAdBean);
                            if (!CommonUtils.isListEmpty(tyAdBean.getImp())) {
                                Logcat.e("广告上报", "6===");
                                SportAdUtils.report(tyAdBean.getImp());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Footer and fallback holder for unknown view types. onBindViewHolder has no branch for it and
     * its setData is empty, so it shows the footer layout as inflated.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {
        public static final int TYPE = 3;
        private FrameLayout fl_root;
        private ImageView iv_ad;
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            fl_root = itemView.findViewById(R.id.fl_root);
            iv_ad = itemView.findViewById(R.id.iv_ad);
        }

        public void setData(Context context, int position){

        }
    }

    /**
     * Single clip list without tabs. The selected clip is the one whose aid equals the outer qpid,
     * and the exposure and click strings use a fixed tab part of 1 with cttp=2.
     */
    public class PointGagaHolder extends RecyclerView.ViewHolder {
        public static final int TYPE = 8;
        private LinearLayout ll_root;
        private LinearLayout ll_title;
        private TextView tv_title;
        private TextView tv_sub_title;
        private RecyclerView rv_horizontal_header;
        private RecyclerView rv_horizontal;
        private DetailsHorizontalTabAdapter tabAdapter;
        private DetailsHorizontalGagsVideoListAdapter gagsVideoListAdapter;
        private LinearLayoutManager manager;

        /**
         * Last bound list info, read by getShowRepString.
         */
        private TYSeriesGagsVideoListInfoBean gagsVideoListInfoBean;

        public PointGagaHolder(@NonNull View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            ll_title = itemView.findViewById(R.id.ll_title);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            rv_horizontal_header = itemView.findViewById(R.id.rv_horizontal_header);
            rv_horizontal = itemView.findViewById(R.id.rv_horizontal);

            // Only the lower list gets a layout manager; this holder gives the header strip
            // neither a layout manager nor an adapter.
            manager = new CenterLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rv_horizontal.setLayoutManager(manager);
        }

        /**
         * Null info or an empty list collapses the row to zero height. Otherwise it shows the
         * title, rebuilds the clip adapter with the outer qpid marked, and after layout scrolls to
         * qpid's index.
         */
        @SuppressLint("RecyclerView")
        public void setData(Context context, int position, TYSeriesGagsVideoListInfoBean gagsVideoInfo){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll_root.getLayoutParams();
            if (gagsVideoInfo == null || CommonUtils.isListEmpty(gagsVideoInfo.getList())) {
                layoutParams.height = 0;
                ll_root.setLayoutParams(layoutParams);
                ll_root.setVisibility(View.GONE);
                ll_title.setVisibility(View.GONE);
                return;
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll_root.setLayoutParams(layoutParams);
            gagsVideoListInfoBean = gagsVideoInfo;
            ll_root.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.VISIBLE);
            final int dataType = mData.get(position).dataType;

            tv_title.setText(gagsVideoInfo.getTitle());

            gagsVideoListAdapter = new DetailsHorizontalGagsVideoListAdapter(context);
            gagsVideoListAdapter.setIOnItemClickListener(new IOnItemClickListener() {
                @Override
                public void onItemClickListener(int viewType, int position, Object obj) {
                    if (obj instanceof TYGagsVideoInfoBean) {
                        TYGagsVideoInfoBean videoInfo = (TYGagsVideoInfoBean) obj;
                        List<TYGagsVideoInfoBean> data = new ArrayList<>();
                        data.addAll(gagsVideoListAdapter.getData());
                        if (!CommonUtils.isListEmpty(data)) {
                            // Marks the clicked clip by its qipuid, while getChoicePosition and
                            // the event's cont use aid. The scroll here goes straight to the
                            // clicked position rather than through getChoicePosition.
                            updateBottonVideoList(data, videoInfo.getQipuid(), position);
                        }

                        if (mIOnItemClickListener != null) {
                            mIOnItemClickListener.onItemClickListener(dataType, position, obj);
                        }
                        // rseat is fixed at 1-(position+1) because there is a single list; the
                        // fourth clip gives 1-4.
                        String rec = mPage + "&act=3030&block=XYTY1003"
                                + "&rseat=1-" + (position+1) + "&cont=" + videoInfo.getAid() +"&cttp=2";
                        RSDataPost.shared().addEvent(rec);
                    }
                }
            });

            gagsVideoListAdapter.resetData(gagsVideoInfo.getList(), qpid);
            rv_horizontal.setAdapter(gagsVideoListAdapter);

            rv_horizontal.setAdapter(gagsVideoListAdapter);
            int choicePos = getChoicePosition(gagsVideoInfo.getList());
            if (rv_horizontal != null) {
                rv_horizontal.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rv_horizontal.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        rv_horizontal.smoothScrollToPosition(choicePos);
                    }
                });
            }
        }

        /**
         * Index of the first clip whose aid equals the outer qpid, or 0.
         */
        public int getChoicePosition(List<TYGagsVideoInfoBean> gagsVideoInfoBeans) {
            if (gagsVideoInfoBeans != null && !CommonUtils.isListEmpty(gagsVideoInfoBeans)) {
                for (int i=0; i<gagsVideoInfoBeans.size(); i++) {
                    TYGagsVideoInfoBean item =  gagsVideoInfoBeans.get(i);
                    if (item != null && item.getAid().equals(qpid)) {
                        return i;
                    }
                }
            }
            return 0;
        }

        private void updateBottonVideoList(List<TYGagsVideoInfoBean> data, String qpId, int position){
            if (gagsVideoListAdapter != null) {
                gagsVideoListAdapter.resetData(data, qpId);
            }
            rv_horizontal.smoothScrollToPosition(position);
        }

        /**
         * Marks qpId again in the current clip list by resetting the adapter with a copy of its
         * own items.
         */
        public void updateChoiceStatus(String qpId) {
            if (gagsVideoListAdapter != null) {
                List<TYGagsVideoInfoBean> temp = new ArrayList<>();
                List<TYGagsVideoInfoBean> dataList = gagsVideoListAdapter.getData();
                temp.addAll(dataList);
                gagsVideoListAdapter.resetData(temp, qpId);
            }
        }

        /**
         * Adds one exposure string per visible clip, with rseat 1-(index+1), the clip aid as cont,
         * and cttp=2. Indices past the end of the list are skipped, and exceptions are printed.
         */
        public void getShowRepString(JSONArray uploadDataList, String aId) {
            try {
                if (rv_horizontal != null && manager != null) {
                    int firstPosition = manager.findFirstVisibleItemPosition();
                    int lastPosition = manager.findLastVisibleItemPosition();
                    if (gagsVideoListInfoBean != null && !CommonUtils.isListEmpty(gagsVideoListInfoBean.getList())) {
                        List<TYGagsVideoInfoBean> gagsVideoInfoBeans = gagsVideoListInfoBean.getList();
                        if (gagsVideoInfoBeans != null && !CommonUtils.isListEmpty(gagsVideoInfoBeans)) {
                            for (int i = firstPosition; i <= lastPosition; i++) {
                                if (i < gagsVideoInfoBeans.size()) {
                                    TYGagsVideoInfoBean item =  gagsVideoInfoBeans.get(i);
                                    String contAid = "";
                                    if (item != null) {
                                        contAid = item.getAid();
                                    }
                                    uploadDataList.put(mPage + "&act=2011&block=XYTY1003" + "&rseat=" + 1 + "-" + (i+1) + "&cont=" + contAid + "&cttp=2");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Guest list: a single horizontal list with no tabs and no selection. Clicks are forwarded
     * with the row's dataType and logged with block XYTY1004.
     */
    public class GuestHolder extends RecyclerView.ViewHolder {
        public static final int TYPE = 6;
        private LinearLayout ll_root;
        private LinearLayout ll_title;
        private TextView tv_title;
        private RecyclerView rv_horizontal_header;
        private RecyclerView rv_horizontal;
        private DetailsHorizontalGuestListAdapter guestListAdapter;
        private LinearLayoutManager manager;

        private TYSeriesPlayListInfoBean seriesPlayListInfoBean;

        public GuestHolder(@NonNull View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            ll_title = itemView.findViewById(R.id.ll_title);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv_horizontal_header = itemView.findViewById(R.id.rv_horizontal_header);
            rv_horizontal = itemView.findViewById(R.id.rv_horizontal);
            // Uses a plain LinearLayoutManager, unlike the CenterLayoutManager of the other
            // strips; getShowRepString reads the visible positions from it.
            manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rv_horizontal.setLayoutManager(manager);
        }

        /**
         * Null info or an empty list collapses the row to zero height. Otherwise the header strip
         * is hidden, and a new guest adapter is filled and attached.
         */
        @SuppressLint("RecyclerView")
        public void setData(Context context, int position, TYSeriesPlayListInfoBean seriesPlayListInfoBean){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll_root.getLayoutParams();
            if (seriesPlayListInfoBean == null || CommonUtils.isListEmpty(seriesPlayListInfoBean.getList())) {
                layoutParams.height = 0;
                ll_root.setLayoutParams(layoutParams);
                ll_root.setVisibility(View.GONE);
                ll_title.setVisibility(View.GONE);
                return;
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll_root.setLayoutParams(layoutParams);
            this.seriesPlayListInfoBean = seriesPlayListInfoBean;
            ll_root.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.VISIBLE);
            rv_horizontal_header.setVisibility(View.GONE);
            final int dataType = mData.get(position).dataType;

            tv_title.setText(seriesPlayListInfoBean.getTitle());

            guestListAdapter = new DetailsHorizontalGuestListAdapter(context);
            guestListAdapter.resetData(seriesPlayListInfoBean.getList());
            rv_horizontal.setAdapter(guestListAdapter);
            guestListAdapter.setIOnItemClickListener(new IOnItemClickListener() {
                @Override
                public void onItemClickListener(int viewType, int position, Object obj) {
                    // Only TYSeriesPlayVideoInfoBean payloads are handled. The event's rseat is
                    // the 1-based item index and cont is the guest video's aid, with no cttp.
                    if (obj instanceof TYSeriesPlayVideoInfoBean) {
                        if (mIOnItemClickListener != null) {
                            mIOnItemClickListener.onItemClickListener(dataType, position, obj);
                        }
                        String rec = mPage + "&act=3030&block=XYTY1004"
                                + "&rseat=" + (position+1) + "&cont=" + ((TYSeriesPlayVideoInfoBean) obj).getAid();
                        RSDataPost.shared().addEvent(rec);
                    }
                }
            });
        }

        /**
         * Adds one exposure string per visible guest item, with rseat set to its 1-based index and
         * no aid.
         */
        public void getShowRepString(JSONArray uploadDataList, String aId) {
            try {
                if (rv_horizontal != null && manager != null) {
                    int firstPosition = manager.findFirstVisibleItemPosition();
                    int lastPosition = manager.findLastVisibleItemPosition();
                    if (seriesPlayListInfoBean != null && !CommonUtils.isListEmpty(seriesPlayListInfoBean.getList())) {
                        for (int i = firstPosition; i <= lastPosition; i++) {
                            if (i < seriesPlayListInfoBean.getList().size()) {
                                uploadDataList.put(mPage + "&act=2011&block=XYTY1004" + "&rseat=" + (i+1));
                            }
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
