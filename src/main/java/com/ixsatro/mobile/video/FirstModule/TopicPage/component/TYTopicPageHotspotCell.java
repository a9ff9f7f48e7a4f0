/*
 * Builds one card in the topic page feed that stacks up to three kinds of hotspot sections, chosen
 * by each item's type: a horizontal grid of topics, a horizontal strip of related news, and a
 * scrolling marquee of recommended entries. setData clears the card and rebuilds every section and
 * divider from the model each time it is bound, so the view fields always point at views from the
 * latest bind. Clicks from the two adapters come back through onItemClickListener, and marquee
 * taps go through a lambda; both open a router uri and post a click event built from the model's
 * click string. The public rep-string getters and onMarqueeChanged read what is currently on
 * screen and turn it into exposure strings built from the model's show string.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.TYHotspotMatchesAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.TYHotspotTopicsAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.TopicHotspotEntity;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageHotspotItemModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageHotspotModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.widgets.TYHotspotMarqueeView;
import com.ixsatro.mobile.video.FirstModule.entity.SearchBarOperEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both section adapters and as the marquee's change listener, so it
 * must be set on them after each section is created.
 */
public class TYTopicPageHotspotCell extends TopicBaseItem implements IOnItemClickListener, TYHotspotMarqueeView.IOnMarqueeChangedListener {
    /**
     * Model from the most recent setData call; it supplies the click and show strings, so every
     * event method depends on setData having run first.
     */
    private TYTopicPageHotspotModel mTYTopicPageHotspotModel;
    private LinearLayout mRootView;
    private TYHotspotTopicsAdapter mTYHotspotTopicsAdapter;
    private LinearLayoutManager mHotspotMatchesLayoutManager;
    private GridLayoutManager mHotspotTopicsLayoutManager;
    private TYHotspotMatchesAdapter mTYHotspotMatchesAdapter;
    private RecyclerView mRvHotspotTopics;
    private RecyclerView mRvHotspotMatches;
    private ImageView mIvHotspotResTitlePic;
    private TYHotspotMarqueeView mCvHotspotResContents;
    /**
     * Root of the inflated marquee section; it is assigned only inside setData after the model, so
     * a non-null value here implies a bound model.
     */
    private View mLlHotspotResRoot;
    private ImageView mIvArrow;
    // cell个数统计
    private int mCellCounts = 0;

    public TYTopicPageHotspotCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageHotspotCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageHotspotCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor: the card spans the parent width, and a vertical LinearLayout
     * with 12dp side margins and a rounded background holds all sections, with 10dp of bottom
     * padding under it.
     */
    public void init(Context context) {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mRootView = new LinearLayout(getContext());
        mRootView.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtils.dip2px(getContext(), 12);
        layoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 12);
        mRootView.setLayoutParams(layoutParams);
        mRootView.setGravity(Gravity.CENTER_VERTICAL);
        mRootView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_cor4_1afff));
        setPadding(0, 0, 0, ScreenUtils.dip2px(getContext(), 10));
        addView(mRootView);
        setBottomMargin(mRootView);
    }

    @Override
    public void setData(Object object, boolean isTop, int position) {
        super.setData(object, isTop, position);
        if (object instanceof TYTopicPageHotspotModel) {
            mTYTopicPageHotspotModel = (TYTopicPageHotspotModel) object;
            mRootView.removeAllViews();
            // Resetting the section count matters because createDivider reads it to decide whether
            // a divider may be added.
            mCellCounts = 0;
            // A model with no items hides the whole card instead of showing an empty frame.
            if (CommonUtils.isListEmpty(mTYTopicPageHotspotModel.list)) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                // These flags record which sections actually received data, so sections that are
                // created but left empty can be hidden after the loop.
                boolean hasHotspotTopics = false; //是否有热点专题
                boolean hasHotspotMatches = false; // 是否有热点新闻
                boolean hasHotspotResContents = false; // 是否有热门推荐
                for (TYTopicPageHotspotItemModel tyTopicPageHotspotItemModel : mTYTopicPageHotspotModel.list) {
                    if (tyTopicPageHotspotItemModel.type == 1) {// 热点专题
                        createHotspotTopics();
                        // createDivider also runs again at the end of this iteration, and each
                        // call that passes its check adds its own divider view.
                        createDivider(mTYTopicPageHotspotModel.list.size());
                        hasHotspotTopics = true;
                        // The grid is horizontal, so the span count is the number of rows, limited
                        // to the range 1 to 3: 0 entities give 1 row, 2 give 2 rows, and 5 give 3
                        // rows filled down each column (two columns).
                        mHotspotTopicsLayoutManager.setSpanCount(Math.min(Math.max(1, tyTopicPageHotspotItemModel.mTopicHotspotEntities.size()), 3));
                        mTYHotspotTopicsAdapter.setData(tyTopicPageHotspotItemModel.mTopicHotspotEntities);
                    } else if (tyTopicPageHotspotItemModel.type == 2) {// 相关新闻
                        createHotspotMatches();
                        hasHotspotMatches = true;
                        mTYHotspotMatchesAdapter.setData(tyTopicPageHotspotItemModel.mTopicHotspotEntities);
                        createDivider(mTYTopicPageHotspotModel.list.size());
                    } else if (tyTopicPageHotspotItemModel.type == 3) {
                        // The marquee layout is inflated even when this item has no entities; the
                        // visibility pass after the loop hides it in that case.
                        createHotspotHotTopics();
                        if (!CommonUtils.isListEmpty(tyTopicPageHotspotItemModel.mTopicHotspotEntities)) {
                            hasHotspotResContents = true;
                            // An empty title picture hides the image view instead of leaving a
                            // blank slot; the load is skipped when the context fails
                            // GlideImageUtils.isContextValid, but the view is still made visible.
                            if (!StringUtils.isEmpty(tyTopicPageHotspotItemModel.mResTitlePic)) {
                                if (GlideImageUtils.isContextValid(getContext())) {
                                    Glide.with(getContext()).load(tyTopicPageHotspotItemModel.mResTitlePic).into(mIvHotspotResTitlePic);
                                }
                                mIvHotspotResTitlePic.setVisibility(VISIBLE);
                            } else {
                                mIvHotspotResTitlePic.setVisibility(GONE);
                            }

                            // Both marquee intervals are fixed at "3" here, not taken from the
                            // model.
                            SearchBarOperEntity.SearchBarOper searchBarOper = new SearchBarOperEntity.SearchBarOper();
                            searchBarOper.anim_interval = "3";
                            searchBarOper.ref_interval = "3";
                            List<SearchBarOperEntity.SearchBarOper.SearchBarOperBean> list = new ArrayList<>();
                            searchBarOper.list = list;
                            for (TopicHotspotEntity hotspotEntity : tyTopicPageHotspotItemModel.mTopicHotspotEntities) {
                                // Entities without specialBaseInfo have no title and are left out
                                // of the marquee, so the marquee can hold fewer entries than the
                                // item has entities.
                                if (hotspotEntity.specialBaseInfo != null) {
                                    SearchBarOperEntity.SearchBarOper.SearchBarOperBean searchBarOperBean = new SearchBarOperEntity.SearchBarOper.SearchBarOperBean();
                                    searchBarOperBean.text = hotspotEntity.specialBaseInfo.title;
                                    // A missing commonBaseInfo gives an empty article id, and a
                                    // missing jumpInfo leaves uri unset, so the click handler
                                    // below skips navigation but still posts the event.
                                    searchBarOperBean.articleId = hotspotEntity.commonBaseInfo == null ? "" : hotspotEntity.commonBaseInfo.value;
                                    if (hotspotEntity.jumpInfo != null) {
                                        searchBarOperBean.uri = hotspotEntity.jumpInfo.ixsatroAndroidUri;
                                    }
                                    list.add(searchBarOperBean);
                                }
                            }
                            mCvHotspotResContents.setMarqueeData(searchBarOper);
                            // On a tap, the handler asks the marquee which entry is showing at
                            // that moment, so the event and jump follow the visible text and not a
                            // fixed index.
                            mCvHotspotResContents.setOnClickListener(v -> {
                                SearchBarOperEntity.SearchBarOper.SearchBarOperBean clickData = mCvHotspotResContents.getMarqueeClickedData();
                                if (clickData != null) {
                                    if (clickData.uri != null) {
                                        RSRouter.shared().jumpToWithUri(getContext(), clickData.uri);
                                    }
                                    // The click event is the model's click string plus rseat=hot
                                    // and the shown article id, for example
                                    // "...&rseat=hot&cont=123".
                                    RSDataPost.shared().sendEvent(mTYTopicPageHotspotModel.clickDataPostString + "&rseat=hot&cont=" + clickData.articleId);
                                }
                            });
                        }
                    }
                    createDivider(mTYTopicPageHotspotModel.list.size());
                }
                // Null checks cover binds where a section type never appeared, since those fields
                // are only set by the create methods.
                if (mRvHotspotTopics != null) {
                    mRvHotspotTopics.setVisibility(hasHotspotTopics ? VISIBLE : GONE);
                }
                if (mRvHotspotMatches != null) {
                    mRvHotspotMatches.setVisibility(hasHotspotMatches ? VISIBLE : GONE);
                }
                if (mLlHotspotResRoot != null) {
                    mLlHotspotResRoot.setVisibility(hasHotspotResContents ? VISIBLE : GONE);
                }
            }
        }
    }

    /**
     * Inflates the marquee section layout into the root and wires its views; the ids are looked up
     * on the whole cell, so each field gets the first matching view in the hierarchy.
     */
    private void createHotspotHotTopics() {// 热门推荐
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_topic_hotspot_hot_topic, mRootView, false);
        mRootView.addView(view);
        mLlHotspotResRoot = findViewById(R.id.ll_hotspot_res_root);
        mIvArrow = findViewById(R.id.ic_arrow);
        initThemeColors();
        mIvHotspotResTitlePic = findViewById(R.id.iv_hotspot_res_title_pic);
        mCvHotspotResContents = findViewById(R.id.cv_hotspot_res_contents);
        mCvHotspotResContents.setIOnMarqueeChangedListener(this);
        // When theme data is ready, marquee text uses the theme's main head color (white if
        // parsing falls back); if parsing throws, white is set explicitly.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int color = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                mCvHotspotResContents.setTxtColor(color);
            } catch (Exception e) {
                e.printStackTrace();
                mCvHotspotResContents.setTxtColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        }
        // Each created section bumps the count that createDivider checks.
        mCellCounts++;
    }

    /**
     * 初始化颜色
     */
    private void initThemeColors() {
        // Tints the arrow with the theme color; on a parse failure the arrow keeps its default
        // tint, because only the stack trace is printed.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int textColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                mIvArrow.setColorFilter(textColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a horizontal list with 12dp top and bottom margins and 6dp transparent spacing
     * between items, and routes item clicks to this cell.
     */
    private void createHotspotMatches() {// 相关新闻
        mRvHotspotMatches = new RecyclerView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.dip2px(getContext(), 12);
        layoutParams.bottomMargin = ScreenUtils.dip2px(getContext(), 12);
        mRvHotspotMatches.setLayoutParams(layoutParams);
        mHotspotMatchesLayoutManager = new LinearLayoutManager(getContext());
        mHotspotMatchesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvHotspotMatches.setLayoutManager(mHotspotMatchesLayoutManager);
        mTYHotspotMatchesAdapter = new TYHotspotMatchesAdapter();
        mTYHotspotMatchesAdapter.setIOnItemClickListener(this);
        DefaultItemDecoration defaultItemDecoration = new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.transparent)
                , ScreenUtils.dip2px(getContext(), 6), ScreenUtils.dip2px(getContext(), 6));
        mRvHotspotMatches.addItemDecoration(defaultItemDecoration);
        mRvHotspotMatches.setAdapter(mTYHotspotMatchesAdapter);
        mRootView.addView(mRvHotspotMatches);
        mCellCounts++;
    }

    /**
     * Creates the topics grid with a default of 3 spans; setData then lowers the span count to fit
     * the entity count.
     */
    private void createHotspotTopics() {// 热点专题
        mRvHotspotTopics = new RecyclerView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.dip2px(getContext(), 12);
        mRvHotspotTopics.setLayoutParams(layoutParams);
        mHotspotTopicsLayoutManager = new GridLayoutManager(getContext(), 3);
        mHotspotTopicsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        DefaultItemDecoration defaultItemDecoration = new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.transparent)
                , ScreenUtils.dip2px(getContext(), 40), 4);
        mRvHotspotTopics.addItemDecoration(defaultItemDecoration);
        mRvHotspotTopics.setLayoutManager(mHotspotTopicsLayoutManager);
        mTYHotspotTopicsAdapter = new TYHotspotTopicsAdapter();
        mTYHotspotTopicsAdapter.setIOnItemClickListener(this);
        mRvHotspotTopics.setAdapter(mTYHotspotTopicsAdapter);
        mRootView.addView(mRvHotspotTopics);
        mCellCounts++;
    }

    /**
     * 分割线
     */
    private void createDivider(int totalListSize) {
        // A divider is added only after one or two sections exist and the model has more than one
        // item, so a single-item card never gets one; with a count of 0 or 3 or more, the call
        // does nothing.
        if (mCellCounts > 0 && mCellCounts < 3 && totalListSize > 1) {
            View view = new View(getContext());
            // Draws a 0.5dp line inset 10dp on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getContext(), 0.5f));
            layoutParams.leftMargin = ScreenUtils.dip2px(getContext(), 10);
            layoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 10);
            view.setLayoutParams(layoutParams);
            if (TYTopicThemeUtils.getInstance().isDataInited()) {
                try {
                    int textColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                    // Uses the theme text color at 10% alpha so the line matches the themed text;
                    // without theme data, or on a parse error, a fixed color resource is used.
                    view.setBackgroundColor(ColorUtils.getColorWithAlpha(0.1f, textColor));
                } catch (Exception e) {
                    e.printStackTrace();
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_1affffff));
                }
            } else {
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_1affffff));
            }
            mRootView.addView(view);
        }
    }

    @Override
    public void onItemClickListener(int itemType, int clickType, Object object) {
        if (itemType == 1) {
            if (object instanceof TopicHotspotEntity) {
                TopicHotspotEntity hotspotMatchEntity = (TopicHotspotEntity) object;
                if (!StringUtils.isEmpty(hotspotMatchEntity.androidJumpUrl)) {
                    RSRouter.shared().jumpToWithUri(getContext(), hotspotMatchEntity.androidJumpUrl);
                }
                RSDataPost.shared().sendEvent(mTYTopicPageHotspotModel.clickDataPostString + "&rseat=list" + "&cont=" + hotspotMatchEntity.articleId);
            }
        } else if (itemType == 2) {// 相关新闻
            if (object instanceof TopicHotspotEntity) {
                TopicHotspotEntity hotspotMatchEntity = (TopicHotspotEntity) object;
                if (hotspotMatchEntity.jumpInfo != null) {
                    RSRouter.shared().jumpToWithUri(getContext(), hotspotMatchEntity.jumpInfo.ixsatroAndroidUri);
                }
                // A missing commonBaseInfo still posts the event, with an empty cont value.
                String articleId = hotspotMatchEntity.commonBaseInfo == null ? "" : hotspotMatchEntity.commonBaseInfo.value;
                RSDataPost.shared().sendEvent(mTYTopicPageHotspotModel.clickDataPostString + "&rseat=pic" + "&cont=" + articleId);
            }
        }
    }

    @Override
    protected void onItemDetached() {

    }

    /**
     * Returns the card-level exposure string, or an empty string before any bind.
     */
    public String getShowRepString() {
        return mTYTopicPageHotspotModel == null ? "" : mTYTopicPageHotspotModel.showDataPostString;
    }

    /**
     * Builds the exposure string for the topics grid from the items on screen at call time; it
     * returns an empty string when the grid does not exist, is fully off screen, or has no items.
     */
    public String getHotSpotTopicRepString() {
        String repString = "";
        if (mRvHotspotTopics != null) {
            Rect rect = new Rect();
            // getLocalVisibleRect reports whether any part of the grid is within the visible area,
            // so a partly scrolled-off grid still counts as shown.
            boolean isVisiable = mRvHotspotTopics.getLocalVisibleRect(rect);
            if (isVisiable && mHotspotTopicsLayoutManager != null) {
                if (mTYHotspotTopicsAdapter != null && mTYHotspotTopicsAdapter.getItemCount() > 0) {
                    int firstVisiblePosition = mHotspotTopicsLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = mHotspotTopicsLayoutManager.findLastVisibleItemPosition();
                    StringBuilder builder = new StringBuilder();
                    // Walks the visible adapter positions in order and reads each entity from its
                    // bound view holder; positions with no attached view or no entity are skipped.
                    while (firstVisiblePosition <= lastVisiblePosition) {
                        View view = mHotspotTopicsLayoutManager.findViewByPosition(firstVisiblePosition);
                        if (view != null) {
                            RecyclerView.ViewHolder childViewHolder = mRvHotspotTopics.getChildViewHolder(view);
                            if (childViewHolder instanceof TYHotspotTopicsAdapter.HotspotTopicsViewHolder) {
                                TYHotspotTopicsAdapter.HotspotTopicsViewHolder holder = (TYHotspotTopicsAdapter.HotspotTopicsViewHolder) childViewHolder;
                                if (holder.getTopicHotspotEntity() != null) {
                                    // Joins ids with commas and no leading comma: visible ids a, b
                                    // and c give "a,b,c".
                                    if (builder.length() == 0) {
                                        builder.append(holder.getTopicHotspotEntity().articleId);
                                    } else {
                                        builder.append(",");
                                        builder.append(holder.getTopicHotspotEntity().articleId);
                                    }
                                }
                            }
                        }
                        firstVisiblePosition += 1;
                    }
                    // The result is the show string plus rseat=list and the joined ids, such as
                    // "...&rseat=list&cont=a,b,c"; if the adapter has items but none yield an id,
                    // cont is left empty.
                    repString = mTYTopicPageHotspotModel != null ? mTYTopicPageHotspotModel.showDataPostString + "&rseat=list&cont=" + builder : "";
                }
            }
        }
        return repString;
    }

    /**
     * Works like the topics getter, but for the news strip, using commonBaseInfo.value as the id
     * under rseat=pic.
     */
    public String getHotSpotMatchesRepString() {
        String repString = "";
        if (mRvHotspotMatches != null) {
            Rect rect = new Rect();
            boolean isVisiable = mRvHotspotMatches.getLocalVisibleRect(rect);
            if (isVisiable && mHotspotMatchesLayoutManager != null) {
                if (mTYHotspotMatchesAdapter != null && mTYHotspotMatchesAdapter.getItemCount() > 0) {
                    int firstVisiblePosition = mHotspotMatchesLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = mHotspotMatchesLayoutManager.findLastVisibleItemPosition();
                    StringBuilder builder = new StringBuilder();
                    while (firstVisiblePosition <= lastVisiblePosition) {
                        View view = mHotspotMatchesLayoutManager.findViewByPosition(firstVisiblePosition);
                        if (view != null) {
                            RecyclerView.ViewHolder childViewHolder = mRvHotspotMatches.getChildViewHolder(view);
                            if (childViewHolder instanceof TYHotspotMatchesAdapter.HotspotMatchesViewHolder) {
                                TYHotspotMatchesAdapter.HotspotMatchesViewHolder holder = (TYHotspotMatchesAdapter.HotspotMatchesViewHolder) childViewHolder;
                                // Entities with no commonBaseInfo or an empty value are left out,
                                // so they never add an empty slot between commas.
                                if (holder.getTopicHotspotEntity() != null && holder.getTopicHotspotEntity().commonBaseInfo != null && !StringUtils.isEmpty(holder.getTopicHotspotEntity().commonBaseInfo.value)) {
                                    if (builder.length() == 0) {
                                        builder.append(holder.getTopicHotspotEntity().commonBaseInfo.value);
                                    } else {
                                        builder.append(",");
                                        builder.append(holder.getTopicHotspotEntity().commonBaseInfo.value);
                                    }
                                }
                            }
                        }
                        firstVisiblePosition += 1;
                    }
                    repString = mTYTopicPageHotspotModel != null ? mTYTopicPageHotspotModel.showDataPostString + "&rseat=pic&cont=" + builder : "";
                }
            }
        }
        return repString;
    }

    /**
     * Reports only the marquee entry shown at call time, and only when the marquee section is at
     * least partly on screen.
     */
    public String getHotSpotRecContentsRepString() {
        String repString = "";
        if (mLlHotspotResRoot != null) {
            Rect rect = new Rect();
            boolean isVisiable = mLlHotspotResRoot.getLocalVisibleRect(rect);
            if (isVisiable) {
                SearchBarOperEntity.SearchBarOper.SearchBarOperBean clickData = mCvHotspotResContents.getMarqueeClickedData();
                if (clickData != null) {
                    // The model is not null-checked here because mLlHotspotResRoot is only set
                    // during setData, after the model has been assigned.
                    repString = mTYTopicPageHotspotModel.showDataPostString + "&rseat=hot&cont=" + clickData.articleId;
                }
            }
        }
        return repString;
    }

    @Override
    public void onMarqueeChanged() {
        String repString = getHotSpotRecContentsRepString();
        if (!StringUtils.isEmpty(repString)) {
            RSDataPost.shared().sendEvent(repString);
        }
    }
}
