/*
 * Shows recommended videos after playback ends, or a single-video finish panel when there are
 * none. init inflates the list layout, stacks a ViewStub above it for a DemandPlayFinishComponent,
 * and routes retry, back and share actions to one NewsVideoRecommendListener. setData picks which
 * panel is visible and builds the RecyclerView adapter, while refreshView recomputes margins, text
 * sizes and button visibility from the isLandScreen and isFoldExpand flags and then rebuilds the
 * adapter. Set the flags and listener before either call, because they are read only when the
 * adapter is built.
 */
package com.ixsatro.appbusinessui.lib.pages.news.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeItemNewsVRecommendBinding;
import com.ixsatro.appbusinessui.lib.pages.news.adapter.NewsVideoRecommendAdapter;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity;
import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.finishstyle.FinishStyleType;

import java.util.List;

/**
 * 推荐视频
 *
 */
public class PENewsVideoRecommend extends FrameLayout implements View.OnClickListener {


    /**
     * Last list given to setData; refreshView reads it again through setAdapter, so it can still
     * be null before the first setData.
     */
    private List<PERelatedRecMatchEntity> relatedVideoList;
    /**
     * In portrait this widens the grid from 3 to 4 columns and uses the larger margins and text
     * sizes.
     */
    private boolean isFoldExpand;
    private boolean isLandScreen = false;
    private ViewStub mViewStub;
    private PeItemNewsVRecommendBinding binding;
    private NewsVideoRecommendListener newsVideoRecommendListener;
    private DemandPlayFinishComponent mDemandPlayFinishComponent;

    public PENewsVideoRecommend(@NonNull Context context) {
        super(context);
        init();
    }

    public PENewsVideoRecommend(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {

        binding = PeItemNewsVRecommendBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Added after the binding root, so whatever the finish component shows in this full-size
        // stub is drawn on top of the list.
        mViewStub = new ViewStub(getContext());
        addView(mViewStub, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mDemandPlayFinishComponent = new DemandPlayFinishComponent(mViewStub, getContext(), new DemandPlayFinishComponent.DemandPlayFinishListener() {
            @Override
            public void onDemandPlayFinishReplay() {
                if (newsVideoRecommendListener != null) {
                    newsVideoRecommendListener.onRetryPlay(false);
                }
            }

            @Override
            public void onFinishedAlbumItemClick(PERelatedRecMatchEntity matchBean, int position) {

            }


            @Override
            public void onDemandPlayShareClick() {
                if (newsVideoRecommendListener != null) {
                    newsVideoRecommendListener.onFinishShareClick();
                }
            }
        });


        initListener();
        // Consumes every touch that no child handles, so touches on empty areas never fall through
        // to views behind this overlay.
        setOnTouchListener((v, event) -> true);
    }

    public void setLandScreen(boolean landScreen) {

    }

    private void initListener() {
        // Both retry layouts share onClick; refreshView shows only one of them at a time,
        // depending on orientation.
        binding.llNewsRRetry.setOnClickListener(this);
        binding.llNewsRRetryLand.setOnClickListener(this);
        binding.ivNewsRvBack.setOnClickListener(this);
    }

    /**
     * A non-empty list shows the recommendation layout and hides the finish component; a null or
     * empty list shows the SINGLE_VIDEO finish style for peMatch and hides the list layout
     * instead, leaving any adapter already set in place.
     */
    public void setData(List<PERelatedRecMatchEntity> relatedVideoList, PEPlayerInfo peMatch) {
        this.relatedVideoList = relatedVideoList;
        if (PECommonUtils.INSTANCE.isListNotEmpty(relatedVideoList)) {
            binding.getRoot().setVisibility(View.VISIBLE);
            mDemandPlayFinishComponent.setVisibility(View.GONE);
            setAdapter();
        } else {
            //推荐视频为空时，展示单视频播放结束样式
            mDemandPlayFinishComponent.showStyle(FinishStyleType.SINGLE_VIDEO, peMatch);
            binding.getRoot().setVisibility(View.GONE);
            mDemandPlayFinishComponent.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapter() {
        // Also reached from refreshView, which can run before setData or after an empty list; with
        // no list the RecyclerView keeps its current adapter.
        if (relatedVideoList == null || relatedVideoList.isEmpty()) {
            return;
        }
        List<PERelatedRecMatchEntity> showList;
        RecyclerView.LayoutManager layoutManager;
        if (isLandScreen) {
            showList = relatedVideoList;
            //水平滚动,不可竖直滑动
            LinearLayoutManager recyclerViewLinearLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerViewLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            binding.rvNewsRVideo.setLayoutManager(recyclerViewLinearLayoutManager);
        } else {
            //竖屏下多列网格，不可竖直滑动
            int spanCount = isFoldExpand ? 4 : 3;
            // The grid holds a single row: with 5 items and spanCount 3, convertRecommend keeps
            // the first 3; with 2 items, both are kept.
            showList = convertRecommend(relatedVideoList, spanCount);
            layoutManager = new GridLayoutManager(getContext(), spanCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            binding.rvNewsRVideo.setLayoutManager((GridLayoutManager) layoutManager);
        }
        // A new adapter is built on every call and receives the listener and flags current at that
        // moment, so a later setNewsVideoRecommendListener does not reach an existing adapter.
        NewsVideoRecommendAdapter newsVideoRecommendAdapter = new NewsVideoRecommendAdapter(getContext(), showList);
        newsVideoRecommendAdapter.setFoldExpand(isFoldExpand);
        newsVideoRecommendAdapter.setLandScreen(isLandScreen);
        newsVideoRecommendAdapter.setNewsVideoRecommendListener(newsVideoRecommendListener);
        binding.rvNewsRVideo.setAdapter(newsVideoRecommendAdapter);
    }

    @Override
    public void onClick(View v) {
        // Retry in either orientation asks the listener to replay and the back icon asks it to
        // switch screen mode; with no listener set, the click is ignored.
        int vId = v.getId();
        if (vId == R.id.ll_news_r_retry || vId == R.id.ll_news_r_retry_land) {
            if (newsVideoRecommendListener != null) {
                newsVideoRecommendListener.onRetryPlay(false);
            }
        } else if (vId == R.id.iv_news_rv_back) {
            if (newsVideoRecommendListener != null) {
                newsVideoRecommendListener.changeScreen();
            }
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setNewsVideoRecommendListener(NewsVideoRecommendListener newsVideoRecommendListener) {
        this.newsVideoRecommendListener = newsVideoRecommendListener;
    }


    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    public void setFoldExpand(boolean isFoldExpand) {
        this.isFoldExpand = isFoldExpand;
    }


    /**
     * The values below are the plain portrait defaults; the branches override them for orientation
     * and fold state.
     */
    public void refreshView() {
        int refreshTopMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 23);
        int refreshHMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 12);
        int refreshLeftMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 12);
        int imageWidth = PEScreenUtils.INSTANCE.dip2px(getContext(), 14);

        int paddingH = PEScreenUtils.INSTANCE.dip2px(getContext(), 12);
        int paddingV = PEScreenUtils.INSTANCE.dip2px(getContext(), 2);
        int retryHPadding = PEScreenUtils.INSTANCE.dip2px(getContext(), 7);
        int retryVPadding = PEScreenUtils.INSTANCE.dip2px(getContext(), 4);

        int titleTextSize = 16;
        int detailTextSize = 12;
        binding.llNewsRRetry.setVisibility(View.VISIBLE);
        binding.llNewsRRetryLand.setVisibility(View.GONE);
        binding.ivNewsRvBack.setVisibility(View.GONE);
        // Landscape removes the list's side margins and swaps in the landscape retry button;
        // unexpanded it uses a 15dp top and 16dp bottom title margin and shows the back icon,
        // while expanded it uses 0dp top and 32dp bottom.
        if (isLandScreen) {
            paddingH = 0;
            paddingV = 0;
            if (!isFoldExpand) {
                refreshTopMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 15);
                refreshHMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 16);
                binding.ivNewsRvBack.setVisibility(VISIBLE);
            } else {
                refreshTopMargin = 0;
                refreshHMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 32);
            }
            refreshLeftMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 36);
            imageWidth = PEScreenUtils.INSTANCE.dip2px(getContext(), 16);
            binding.llNewsRRetry.setVisibility(View.GONE);
            binding.llNewsRRetryLand.setVisibility(View.VISIBLE);
            titleTextSize = 17;
            detailTextSize = 15;
        } else {
            // Expanded portrait example: the title margins become 42dp top and 32dp bottom, the
            // refresh icon becomes 16dp square, and the text sizes become 17 and 15 instead of 16
            // and 12.
            if (isFoldExpand) {
                refreshTopMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 42);
                refreshHMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 32);
                imageWidth = PEScreenUtils.INSTANCE.dip2px(getContext(), 16);
                paddingH = PEScreenUtils.INSTANCE.dip2px(getContext(), 12);
                paddingV = PEScreenUtils.INSTANCE.dip2px(getContext(), 2);
                titleTextSize = 17;
                detailTextSize = 15;
            }
        }
        // Sizes are in dip units, so the system font scale does not change them.
        binding.tvNewsRvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
        binding.shareReplayTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, detailTextSize);
        binding.ivNewsRvRefresh.getLayoutParams().width = imageWidth;
        binding.ivNewsRvRefresh.getLayoutParams().height = imageWidth;
        binding.llNewsRRetry.setPadding(retryHPadding, retryVPadding, retryHPadding, retryVPadding);

        LinearLayout.LayoutParams itemParamsTitle = (LinearLayout.LayoutParams) binding.llNewsRvTItem.getLayoutParams();
        itemParamsTitle.topMargin = refreshTopMargin;
        // refreshHMargin is applied as the title row's bottom margin.
        itemParamsTitle.bottomMargin = refreshHMargin;
        itemParamsTitle.leftMargin = refreshLeftMargin;

        LinearLayout.LayoutParams itemParamsRrecyclerview = (LinearLayout.LayoutParams) binding.rvNewsRVideo.getLayoutParams();
        itemParamsRrecyclerview.leftMargin = paddingH;
        itemParamsRrecyclerview.rightMargin = paddingV;

        setAdapter();
    }

    /**
     * changeScreen comes from the back icon, onRetryPlay from the retry buttons and the finish
     * panel's replay, and onFinishShareClick from the finish panel's share; the listener is also
     * passed to each new adapter.
     */
    public interface NewsVideoRecommendListener {

        void changeScreen();

        void onRetryPlay(boolean isLand);

        void onFinishShareClick();

        void onRecommendItemClick(PERelatedRecMatchEntity matchBean);
    }


    /**
     * Caps the list at spanCount items by returning a subList view backed by the original list, so
     * later changes to that list show through; a null or shorter list is returned unchanged.
     */
    public static List<PERelatedRecMatchEntity> convertRecommend(List<PERelatedRecMatchEntity> relatedVideoList, int spanCount) {
        try {
            if (relatedVideoList != null && relatedVideoList.size() > spanCount) {
                return relatedVideoList.subList(0, spanCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return relatedVideoList;
    }

}
