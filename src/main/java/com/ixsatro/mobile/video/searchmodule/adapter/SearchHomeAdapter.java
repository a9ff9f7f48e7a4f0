/*
 * Drives a search home list whose optional first row is one externally supplied header view and
 * whose other rows all render the entries of the currently selected search menu. The header holder
 * binds history tags, hot searches, a hot-search link, two banners and a tab strip from the
 * ResDataDTO stored by setHeaderData. onSearchTabCLicked swaps the row list through setData. Each
 * bound row reports taps to the one IOnSearchViewItemClick set on the adapter, which the adapter
 * hands to each holder during binding. Callers add the header view and header data before the
 * first bind, because header data is applied only once.
 */
package com.ixsatro.mobile.video.searchmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchHomeTabClickListener;
import com.ixsatro.mobile.video.searchmodule.view.SearchHistoryFoldLayout;
import com.ixsatro.mobile.video.searchmodule.vm.SearchOperEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ISearchHomeTabClickListener {
    /**
     * Entries of the selected menu; rows after the header map onto it with a one-slot offset.
     * setData clears and refills it in place, so the list returned by getData stays the same
     * object.
     */
    private List<SearchOperEntity.MenuListDTO> data = new ArrayList<>();
    /**
     * Full response stored by setHeaderData; the header binds from it, and onSearchTabCLicked
     * picks menus out of its search menu list.
     */
    private SearchOperEntity.ResDataDTO mResDataDTO;
    /**
     * Type string of the last non-empty menu loaded; player and team holders use it to choose
     * their click code and icon placeholders.
     */
    private String mCurrentMenuType;
    private List<String> mHistoryWords = new ArrayList<>();
    /**
     * Set after the first header bind, after which the header holder skips rebinding. Values
     * passed to setHeaderData later are therefore not shown, except history words sent through
     * setSearchHistoryData.
     */
    private boolean mIsInitHeaderData = false;
    /**
     * Single view type shared by every non-header row; it starts as TYPE_NEWS and changes only
     * when setData receives a non-empty menu.
     */
    private int mCurrentContentType = TYPE_NEWS;
    private Context mContext;
    /**
     * Header view supplied once by addHeaderView; while it is non-null it occupies adapter
     * position 0 and adds one to the item count.
     */
    private View VIEW_HEADER;
    /**
     * Cached when the header holder is created so setSearchHistoryData and resetHistoryFold can
     * update it directly; until then both calls do nothing.
     */
    private SearchHomeHeaderViewHolder mSearchHomeHeaderViewHolder;
    private IOnSearchViewItemClick mISearchViewItemClick;
    /**
     * View type codes; TYPE_HEADER is returned only for position 0, and setCurrentViewHolderType
     * chooses among the others from the menu type.
     */
    public static int TYPE_HEADER = 1001;
    public static int TYPE_COMMON = 1002;
    public static int TYPE_NEWS = 1003;
    public static int TYPE_PLAYER = 1004;
    public static int TYPE_TEAM = 1005;

    public SearchHomeAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                      int viewType) {
        // The header wraps the existing header view instead of inflating a layout, and the holder
        // is kept for later direct updates.
        if (viewType == TYPE_HEADER) {
            mSearchHomeHeaderViewHolder = new SearchHomeHeaderViewHolder(VIEW_HEADER);
            return mSearchHomeHeaderViewHolder;
        } else if (viewType == TYPE_NEWS) {
            return new SearchHomeNewsViewHolder(
                    LayoutInflater.from(
                            viewGroup.getContext().getApplicationContext()).inflate(R.layout.item_search_home_news,viewGroup,false));
        } else if (viewType == TYPE_PLAYER) {
            return new SearchHomePlayerTeamViewHolder(
                    LayoutInflater.from(
                            viewGroup.getContext().getApplicationContext()).inflate(R.layout.item_search_home_player,viewGroup,false));
        } else if (viewType == TYPE_TEAM) {
            return new SearchHomePlayerTeamViewHolder(
                    LayoutInflater.from(
                            viewGroup.getContext().getApplicationContext()).inflate(R.layout.item_search_home_team,viewGroup,false));
        } else if (viewType == TYPE_COMMON) {
            // "common" rows reuse the player layout and the shared player/team holder.
            return new SearchHomePlayerTeamViewHolder(
                    LayoutInflater.from(
                            viewGroup.getContext().getApplicationContext()).inflate(R.layout.item_search_home_player,viewGroup,false));
        }

        // Fallback for a view type matching none of the above: an empty plain view, which binding
        // leaves untouched.
        return new ViewHolder(viewGroup.getContext(), new View(viewGroup.getContext()));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (isHeaderView(position)) {
            if (haveHeaderView()) {
                SearchHomeHeaderViewHolder headerViewHolder = (SearchHomeHeaderViewHolder) viewHolder;
                // The holder applies this data only while mIsInitHeaderData is still false.
                // Setting the flag afterwards keeps later rebinds, such as after scrolling, from
                // resetting the header's views.
                headerViewHolder.setData(mHistoryWords, mResDataDTO, mIsInitHeaderData);
                headerViewHolder.setISearchViewItemClick(mISearchViewItemClick);
                headerViewHolder.setISearchViewItemClick(mISearchViewItemClick);
                mIsInitHeaderData = true;
            }
        } else {
            // Adapter positions include the header slot, so with a header, position 3 reads data
            // index 2. Holders receive the unshifted position, which means ranks and the last-row
            // divider test count from 1 when a header is present.
            int realPosition = position;
            if (haveHeaderView()) {
                realPosition = position - 1;
            }

            // Branches on the shared content type, so every non-header row in one load goes
            // through the same branch.
            if (getItemViewType(position) == TYPE_NEWS) {
                SearchHomeNewsViewHolder newViewHolder = (SearchHomeNewsViewHolder) viewHolder;
                newViewHolder.setData(data.get(realPosition), position, data.size());
                newViewHolder.setIOnSearchViewItemClick(mISearchViewItemClick);
            } else if (getItemViewType(position) == TYPE_PLAYER) {
                SearchHomePlayerTeamViewHolder playerViewHolder = (SearchHomePlayerTeamViewHolder) viewHolder;
                // Player, team and common rows share one holder; the menu type string passed here
                // decides its icon placeholder and the click code it reports.
                playerViewHolder.setData(data.get(realPosition), position, mCurrentMenuType, data.size());
                playerViewHolder.setIOnSearchViewItemClick(mISearchViewItemClick);
            } else if (getItemViewType(position) == TYPE_TEAM) {
                SearchHomePlayerTeamViewHolder playerViewHolder = (SearchHomePlayerTeamViewHolder) viewHolder;
                playerViewHolder.setData(data.get(realPosition), position, mCurrentMenuType, data.size());
                playerViewHolder.setIOnSearchViewItemClick(mISearchViewItemClick);
            } else if (getItemViewType(position) == TYPE_COMMON) {
                SearchHomePlayerTeamViewHolder playerViewHolder = (SearchHomePlayerTeamViewHolder) viewHolder;
                playerViewHolder.setData(data.get(realPosition), position, mCurrentMenuType, data.size());
                playerViewHolder.setIOnSearchViewItemClick(mISearchViewItemClick);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero entries; for example, five entries plus a header give 6.
        int count = data == null ? 0 : data.size();
        //如果有头部  将数量+1
        if (VIEW_HEADER != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with a header present is the header. All other rows report
        // mCurrentContentType, so the list shows one content type at a time.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        return mCurrentContentType;
    }

    /**
     * Returns the live backing list, not a copy; changing it without a notify call leaves the view
     * out of step with the data.
     */
    public List<SearchOperEntity.MenuListDTO> getData() {
        return data;
    }

    public String getCurrentMenuType() {
        return mCurrentMenuType;
    }

    /**
     * Only stores the values. They reach the header on its first bind, and onSearchTabCLicked
     * resolves tab positions against this response.
     */
    public void setHeaderData(List<String> historyWords, SearchOperEntity.ResDataDTO resDataDTO) {
        this.mHistoryWords = historyWords;
        this.mResDataDTO = resDataDTO;
    }

    public void setISearchViewItemClick(IOnSearchViewItemClick ISearchViewItemClick) {
        this.mISearchViewItemClick = ISearchViewItemClick;
    }

    /**
     * Updates history tags on the already created header holder, bypassing the one-time header
     * bind; the words are dropped if the header holder does not exist yet.
     */
    public void setSearchHistoryData(List<String> workds) {
        if (mSearchHomeHeaderViewHolder != null) {
            mSearchHomeHeaderViewHolder.setHistoryData(workds);
        }
    }

    /**
     * Clears first, so a null menu or one with an empty list leaves zero rows while the previous
     * content type and menu type stay unchanged. notifyDataSetChanged then rebinds every row, and
     * the header ignores this after its first bind.
     */
    public void setData(SearchOperEntity.ResDataDTO.SearchMenuDTO menuDTO) {
        data.clear();
        if (menuDTO != null && !CommonUtils.isListEmpty(menuDTO.getList())) {
            // The content type is set before notifying so that getItemViewType returns the
            // matching layout for the new rows.
            setCurrentViewHolderType(menuDTO.getType());
            mCurrentMenuType = menuDTO.getType();
            data.addAll(menuDTO.getList());
        }
        notifyDataSetChanged();
    }

    /**
     * Maps the menu type string to a row view type, with any unrecognised string falling back to
     * the news layout. menuType must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    private void setCurrentViewHolderType(String menuType) {
        switch (menuType) {
            case "news":
                mCurrentContentType = TYPE_NEWS;
                break;
            case "player":
                mCurrentContentType = TYPE_PLAYER;
                break;
            case "team":
                mCurrentContentType = TYPE_TEAM;
                break;
            case "common":
                mCurrentContentType = TYPE_COMMON;
                break;
            default:
                mCurrentContentType = TYPE_NEWS;
                break;
        }
    }

    @Override
    public void onSearchTabCLicked(int position) {
        // The tab index maps straight onto the search menu list of the stored response. An index
        // at or beyond that list's size is ignored, and so is any call made before setHeaderData.
        if (mResDataDTO != null && mResDataDTO.getSearch_menu().size() > position) {
            SearchOperEntity.ResDataDTO.SearchMenuDTO menuDTO = mResDataDTO.getSearch_menu().get(position);
            setData(menuDTO);
        }
    }

    public void resetHistoryFold() {
        // Collapses the history tag layout by calling setFold(true), provided the header holder
        // and its fold layout both exist.
        if (mSearchHomeHeaderViewHolder != null && mSearchHomeHeaderViewHolder.mTflSearchHistoryTags != null) {
            mSearchHomeHeaderViewHolder.mTflSearchHistoryTags.setFold(true);
        }
    }

    public void addHeaderView(View headerView) {
        // Only the first header is kept; a second call logs an error and changes nothing.
        // notifyItemInserted(0) shifts every existing row down by one position.
        if (haveHeaderView()) {
            Logcat.e("SearchHomeAdapter", "hearview has already exists!");
        } else {
            VIEW_HEADER = headerView;
            notifyItemInserted(0);
        }
    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    /**
     * Binds every header section from one ResDataDTO and owns the child adapters for hot searches
     * and history tags, forwarding the click listener to both.
     */
    public static class SearchHomeHeaderViewHolder extends RecyclerView.ViewHolder {
        private View mLlSearchHistoryParent;
        private TextView mTvSearchHistoryTitle;
        private View mBtnSearchHistoryDelete;
        private SearchHistoryFoldLayout mTflSearchHistoryTags;
        public View mLlSearchHotParent;
        private TextView mTvSearchHotTitle;
        private TextView mTvSearchHotOperations;
        public RecyclerView mRvSearchHotContents;
        public ImageView mIvSearchBanner;
        public FrameLayout mCvAISearchBanner;
        public ImageView mIvAISearchAd;
        public CommonTabLayout mStlTabLayout;
        public CardView card_view;
        private SearchHotAdapter mSearchHotAdapter;
        private IOnSearchViewItemClick mISearchViewItemClick;
        private SearchHistoryTagAdapter mHistoryTagAdapter;

        /**
         * Finds each section view and applies foldable-screen or scaled text sizes. It also wires
         * listeners that read mISearchViewItemClick at tap time, so the listener may be set after
         * construction.
         */
        public SearchHomeHeaderViewHolder(View headerView) {
            super(headerView);
            mLlSearchHistoryParent = headerView.findViewById(R.id.ll_search_history_parent);
            mTvSearchHistoryTitle = headerView.findViewById(R.id.tv_search_history_title);
            mBtnSearchHistoryDelete = headerView.findViewById(R.id.btn_search_history_delete);
            mTflSearchHistoryTags = headerView.findViewById(R.id.tfl_search_history_tags);
            mLlSearchHotParent = headerView.findViewById(R.id.ll_search_hot_parent);
            mTvSearchHotTitle = headerView.findViewById(R.id.tv_search_hot_title);
            mTvSearchHotOperations = headerView.findViewById(R.id.tv_search_operations);
            mRvSearchHotContents = headerView.findViewById(R.id.rv_search_hot_content);
            mIvSearchBanner = headerView.findViewById(R.id.iv_search_ad);
            mCvAISearchBanner = headerView.findViewById(R.id.cv_ai_search_banner);
            mIvAISearchAd = headerView.findViewById(R.id.iv_ai_search_ad);
            mStlTabLayout = headerView.findViewById(R.id.stl_search_tab_layout);
            // Foldable screens use adaptive tab text at 14, or 16 when selected; other screens
            // keep the tab layout's own sizes.
            if (RSScreenUtils.isFoldableScreen) {
                mStlTabLayout.setTextAdaptive(true);
                mStlTabLayout.setSelectedTextsize(16f);
                mStlTabLayout.setTextsize(14f);
            }
            card_view = headerView.findViewById(R.id.card_view);
            // Replaces the banner card's XML layout params with a size from RSEngine.getLinearSize
            // and a top margin from SCREEN_VALUE, centred horizontally.
            LinearLayout.LayoutParams layoutParams = RSEngine.getLinearSize(726, 112);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);
            card_view.setLayoutParams(layoutParams);
            // Hot searches are laid out in a two-column grid.
            GridLayoutManager layoutManager = new GridLayoutManager(headerView.getContext(), 2);
            mRvSearchHotContents.setLayoutManager(layoutManager);
            mSearchHotAdapter = new SearchHotAdapter();
            mRvSearchHotContents.setAdapter(mSearchHotAdapter);
            // Delete reports TYPE_HISTORY_DELETE with position -1 and null data; what gets cleared
            // is left to the listener.
            mBtnSearchHistoryDelete.setOnClickListener(v -> {
                if (mISearchViewItemClick != null) {
                    mISearchViewItemClick.onItemClick(IOnSearchViewItemClick.TYPE_HISTORY_DELETE, -1, null);
                }
            });
            // Non-foldable screens size the titles in raw pixels scaled by SCREEN_VALUE, while
            // foldable screens use a fixed 16dp.
            if (!RSScreenUtils.isFoldableScreen) {
                mTvSearchHistoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(32));
                mTvSearchHotTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(32));
            } else {
                mTvSearchHistoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTvSearchHotTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            mHistoryTagAdapter = new SearchHistoryTagAdapter();
            mTflSearchHistoryTags.setAdapter(mHistoryTagAdapter);
            // Tab icons given as URLs are loaded through GlideUtils into the tab's image view.
            mStlTabLayout.setISlidingTabImageLoader((imageView, url) -> {
                GlideUtils.loadImage(headerView.getContext(), url, imageView);
            });
        }

        /**
         * Does nothing when isInit is true or the response is null, so the sections keep whatever
         * the first bind set.
         */
        public void setData(List<String> historyTags, SearchOperEntity.ResDataDTO resDataDTO,
                            boolean isInit) {
            if (resDataDTO != null && !isInit) {
                setHistoryData(historyTags);
                setHotData(resDataDTO.getSearch_hot(),resDataDTO.getSearch_link());
                setAIBanner(resDataDTO.getAi_search_banner_v2());
                setBanner(resDataDTO.getSearch_banner());
                // Tab entities and the menu list come from the same response, so tab i is meant to
                // line up with search menu entry i.
                ArrayList<PECustomTabEntity> parsedData = resDataDTO.parseData();
                List<SearchOperEntity.ResDataDTO.SearchMenuDTO> search_menu = resDataDTO.getSearch_menu();
                setSlidTabLayout(parsedData, search_menu);
            }
        }

        /**
         * Also hands the listener to both child adapters. This runs on every header bind, so the
         * children always follow the adapter's current listener.
         */
        public void setISearchViewItemClick(IOnSearchViewItemClick ISearchViewItemClick) {
            this.mISearchViewItemClick = ISearchViewItemClick;
            mHistoryTagAdapter.setIOnSearchViewItemClick(mISearchViewItemClick);
            mSearchHotAdapter.setIOnSearchViewItemClick(mISearchViewItemClick);
        }

        private void setSlidTabLayout(ArrayList<PECustomTabEntity> tabEntities,
                                      List<SearchOperEntity.ResDataDTO.SearchMenuDTO> menuDTOS) {
            if (!CommonUtils.isListEmpty(menuDTOS)) {
                // Four or more tabs are spaced equally across the width; three or fewer are not.
                mStlTabLayout.setTabSpaceEqual(menuDTOS.size() >= 4);
                mStlTabLayout.setVisibility(View.VISIBLE);
                mStlTabLayout.setTabData(tabEntities);
                // Selecting tab i reports TYPE_HOT_MENU with position i and menu entry i;
                // reselecting the current tab reports nothing.
                mStlTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        if (mISearchViewItemClick != null) {
                            mISearchViewItemClick.onItemClick(IOnSearchViewItemClick.TYPE_HOT_MENU
                                    , position, menuDTOS.get(position));
                        }
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
            } else {
                mStlTabLayout.setVisibility(View.GONE);
            }
        }

        private void setAIBanner(SearchOperEntity.SearchCommonDTO searchBanner) {
            // The AI banner is hidden when it is missing or its icon URL is empty. Otherwise its
            // image loads through loadImageAutoFitHeight, with the banner placeholder passed for
            // both placeholder arguments.
            if (searchBanner == null || TextUtils.isEmpty(searchBanner.getIcon())) {
                mCvAISearchBanner.setVisibility(View.GONE);
            } else {
                mCvAISearchBanner.setVisibility(View.VISIBLE);
                GlideUtils.loadImageAutoFitHeight(itemView.getContext(), searchBanner.getIcon(),
                        R.drawable.bg_search_banner_place_holder, R.drawable.bg_search_banner_place_holder,
                        mIvAISearchAd);

                // The click captures this banner object, and a later bind with a different banner
                // replaces the listener.
                mIvAISearchAd.setOnClickListener(v -> {
                    if (mISearchViewItemClick != null) {
                        mISearchViewItemClick.onItemClick(IOnSearchViewItemClick.TYPE_AI_BANNER,
                                -1, searchBanner);
                    }
                });
            }


        }

        private void setBanner(SearchOperEntity.SearchCommonDTO searchBanner) {
            // The regular banner follows the same rule, but here the whole card view is shown or
            // hidden, not only the image.
            if (searchBanner == null || TextUtils.isEmpty(searchBanner.getIcon())) {
                card_view.setVisibility(View.GONE);
            } else {
                card_view.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(itemView.getContext(), searchBanner.getIcon(), mIvSearchBanner,
                        R.drawable.bg_search_banner_place_holder, R.drawable.bg_search_banner_place_holder);
                mIvSearchBanner.setOnClickListener(v -> {
                    if (mISearchViewItemClick != null) {
                        mISearchViewItemClick.onItemClick(IOnSearchViewItemClick.TYPE_HOT_BANNER,
                                -1, searchBanner);
                    }
                });
            }

        }

        private void setHotData(SearchOperEntity.ResDataDTO.SearchHotDTO searchHot, SearchOperEntity.SearchCommonDTO search_link) {
            // The hot section needs a non-empty list and a non-empty title; if either is missing,
            // both the title row and the grid are hidden.
            if (searchHot == null || searchHot.getList() == null || searchHot.getList().isEmpty()
                    || TextUtils.isEmpty(searchHot.getTitle())) {
                mLlSearchHotParent.setVisibility(View.GONE);
                mRvSearchHotContents.setVisibility(View.GONE);
            } else {
                mLlSearchHotParent.setVisibility(View.VISIBLE);
                mRvSearchHotContents.setVisibility(View.VISIBLE);
                if (!RSScreenUtils.isFoldableScreen) {
                    mTvSearchHotTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(32));
                    mTvSearchHotOperations.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(26));
                } else {
                    mTvSearchHotTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    mTvSearchHotOperations.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                }
                // 热搜标题
                CommonUtils.setTextAndVisible(mTvSearchHotTitle, searchHot.getTitle());
                // 热搜链接
                if (search_link == null || TextUtils.isEmpty(search_link.getText())
                        || TextUtils.isEmpty(search_link.getUri())) {
                    mTvSearchHotOperations.setVisibility(View.GONE);
                } else {
                    // The link is shown only when both its text and URI are present. Its color
                    // comes from the link's own color string, or from the color_517FF9 resource
                    // when that string is empty.
                    CommonUtils.setTextAndVisible(mTvSearchHotOperations, search_link.getText());
                    try {
                        if (!TextUtils.isEmpty(search_link.getColor())) {
                            // An unparsable color string is logged by the inner catch and leaves
                            // the previous text color in place; the outer catch sets the default
                            // color only for failures outside the parse.
                            try {
                                mTvSearchHotOperations.setTextColor(Color.parseColor(search_link.getColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mTvSearchHotOperations.setTextColor(ContextCompat
                                    .getColor(itemView.getContext(), R.color.color_517FF9));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mTvSearchHotOperations.setTextColor(ContextCompat.
                                getColor(itemView.getContext(), R.color.color_517FF9));
                    }
                    // Reports TYPE_HOT_LINK with position -1 and the link object.
                    mTvSearchHotOperations.setOnClickListener(v -> {
                        if (mISearchViewItemClick != null) {
                            mISearchViewItemClick.onItemClick(IOnSearchViewItemClick.TYPE_HOT_LINK,
                                    -1, search_link);
                        }
                    });
                    mTvSearchHotOperations.setVisibility(View.VISIBLE);
                }
                // 热搜内容
                mSearchHotAdapter.setData(searchHot.getList());
            }
        }

        /**
         * Null or empty history hides both the title row and the tags. Otherwise the tag adapter
         * receives the new list and is reattached to the fold layout after the data change.
         */
        public void setHistoryData(List<String> historyTags) {
            if (!CommonUtils.isListEmpty(historyTags)) {
                mLlSearchHistoryParent.setVisibility(View.VISIBLE);
                mTflSearchHistoryTags.setVisibility(View.VISIBLE);
                mHistoryTagAdapter.setNewData(historyTags);
                mTflSearchHistoryTags.setAdapter(mHistoryTagAdapter);
            } else {
                mLlSearchHistoryParent.setVisibility(View.GONE);
                mTflSearchHistoryTags.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a ranked news entry with title, comment/like subtitle and image; a tap reports
     * TYPE_NEWS_ITEM with the bound position and entry.
     */
    public static class SearchHomeNewsViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvIndex;
        private TextView mTvTitle;
        private TextView mTvSubTitle;
        private ImageView mIvImage;
        private View mVDivider;
        private IOnSearchViewItemClick mIOnSearchViewItemClick;
        private SearchOperEntity.MenuListDTO mListDTO;
        private int mIndex;

        public SearchHomeNewsViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvIndex = itemView.findViewById(R.id.tv_search_news_index);
            mTvTitle = itemView.findViewById(R.id.tv_search_news_title);
            mTvSubTitle = itemView.findViewById(R.id.tv_search_news_subtitle);
            mIvImage = itemView.findViewById(R.id.iv_search_news_image);
            mVDivider = itemView.findViewById(R.id.v_divider);

            // The listener is read at tap time, so it must be set before any tap; onBindViewHolder
            // sets it on every bind.
            itemView.setOnClickListener(v -> {
                mIOnSearchViewItemClick.onItemClick(IOnSearchViewItemClick.TYPE_NEWS_ITEM
                        , mIndex, mListDTO);
            });


        }

        public void setIOnSearchViewItemClick(IOnSearchViewItemClick ISearchViewItemClick) {
            this.mIOnSearchViewItemClick = ISearchViewItemClick;
        }

        /**
         * position is the adapter position, not the list index, so with a header the first entry
         * gets rank 1.
         */
        public void setData(SearchOperEntity.MenuListDTO listDTO, int position, int dataSize) {
            this.mListDTO = listDTO;
            mIndex = position;
            if (listDTO != null) {
                if (!RSScreenUtils.isFoldableScreen) {
                    mTvIndex.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
                    mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(32));
                    mTvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                } else {
                    mTvIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    mTvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                }
                // Positions 1 to 3 each get their own badge background with white text; any other
                // position uses the shared badge with color_ff9824 text.
                switch (position) {
                    case 1:
                        mTvIndex.setBackgroundResource(R.drawable.bg_search_index_0);
                        mTvIndex.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                        break;
                    case 2:
                        mTvIndex.setBackgroundResource(R.drawable.bg_search_index_1);
                        mTvIndex.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                        break;
                    case 3:
                        mTvIndex.setBackgroundResource(R.drawable.bg_search_index_2);
                        mTvIndex.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                        break;
                    default:
                        mTvIndex.setBackgroundResource(R.drawable.bg_search_index_other);
                        mTvIndex.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_ff9824));
                }
                mTvIndex.setText(String.valueOf(position));
                mTvTitle.setText(listDTO.getTitle());
                String subtitle = "";
                // Comment and like counts each appear only when non-empty and not "0". For
                // example, comments "12" with likes "0" give only the comment text followed by two
                // spaces.
                if (!TextUtils.isEmpty(listDTO.getCommentNum()) && !"0".equals(listDTO.getCommentNum())) {
                    subtitle += itemView.getContext().getString(R.string.news_comment, listDTO.getCommentNum());
                    subtitle += "  ";
                }
                if (!TextUtils.isEmpty(listDTO.getLikeNum()) && !"0".equals(listDTO.getLikeNum())) {
                    subtitle += itemView.getContext().getString(R.string.news_raise, listDTO.getLikeNum());
                }
                mTvSubTitle.setText(subtitle);
                GlideUtils.loadImage(itemView.getContext(), listDTO.getIcon(), mIvImage,
                        R.drawable.ic_emoticon_place_holder, R.drawable.ic_emoticon_place_holder);
                // The divider is hidden when position equals the entry count, which with a header
                // is the last row; for example, with 5 entries the last row sits at position 5.
                if (position == dataSize) {
                    mVDivider.setVisibility(View.GONE);
                } else {
                    mVDivider.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Returns the article id of the bound entry, or an empty string before any entry has been
         * bound.
         */
        public String getCurrentId() {
            return mListDTO == null ? "" : mListDTO.getArtId();
        }
    }

    /**
     * Shared holder for player, team and common rows; the row itself and its look-over button
     * report the same click.
     */
    public static class SearchHomePlayerTeamViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvTitle;
        private TextView mTvSubTitle;
        private TextView mBtnLookOver;
        private final View mVDivider;
        private IOnSearchViewItemClick mIOnSearchViewItemClick;
        private SearchOperEntity.MenuListDTO mPlayerOrTeam;
        private String mCurrentMenuType;
        private int mIndex;

        public SearchHomePlayerTeamViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_search_home_icon);
            mTvTitle = itemView.findViewById(R.id.tv_search_home_title);
            mTvSubTitle = itemView.findViewById(R.id.tv_search_home_subtitle);
            mBtnLookOver = itemView.findViewById(R.id.btn_search_home_look_over);
            mVDivider = itemView.findViewById(R.id.v_divider);
            if (!RSScreenUtils.isFoldableScreen) {
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(32));
                mTvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                mBtnLookOver.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(26));
            } else {
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                mBtnLookOver.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
            // Both listeners use the type string from the latest bind, so a row rebound after a
            // menu switch reports the new type.
            itemView.setOnClickListener(v -> {
                if (mIOnSearchViewItemClick != null) {
                    mIOnSearchViewItemClick.onItemClick(getRealType(mCurrentMenuType),
                            mIndex, mPlayerOrTeam);
                }
            });
            mBtnLookOver.setOnClickListener(v -> {
                if (mIOnSearchViewItemClick != null) {
                    mIOnSearchViewItemClick.onItemClick(getRealType(mCurrentMenuType),
                            mIndex, mPlayerOrTeam);
                }
            });
        }

        /**
         * Maps the menu type string to a click code. Any other string falls back to
         * TYPE_PLAYER_ITEM, so a "news" type would report as a player.
         */
        private int getRealType(String menuType) {
            switch (menuType) {
                case "player":
                    return IOnSearchViewItemClick.TYPE_PLAYER_ITEM;

                case "team":
                    return IOnSearchViewItemClick.TYPE_TEAM_TEAM;

                case "common":
                    return IOnSearchViewItemClick.TYPE_COMMON_ITEM;
            }
            return IOnSearchViewItemClick.TYPE_PLAYER_ITEM;
        }

        public void setIOnSearchViewItemClick(IOnSearchViewItemClick ISearchViewItemClick) {
            this.mIOnSearchViewItemClick = ISearchViewItemClick;
        }

        public void setData(SearchOperEntity.MenuListDTO searchDTO, int position,
                            String currentMenuType, int dataSize) {
            // The menu type is stored even for a null entry, but the entry, index and views are
            // updated only when the entry is non-null.
            this.mCurrentMenuType = currentMenuType;
            if (searchDTO != null) {
                mPlayerOrTeam = searchDTO;
                mIndex = position;
                // Players get the default header placeholder over a circular background, teams get
                // the team icon with no background, and every other type gets only a circle
                // placeholder with no background.
                if (getRealType(mCurrentMenuType) == IOnSearchViewItemClick.TYPE_PLAYER_ITEM) {
                    GlideUtils.loadImage(itemView.getContext(),
                            searchDTO.getIcon(), mIvIcon,
                            R.drawable.my_default_header, R.drawable.my_default_header);
                    mIvIcon.setBackgroundResource(R.drawable.circle_f2_bg);
                } else if (getRealType(mCurrentMenuType) == IOnSearchViewItemClick.TYPE_TEAM_TEAM) {
                    GlideUtils.loadImage(itemView.getContext(),
                            searchDTO.getIcon(), mIvIcon,
                            R.drawable.team_icon, R.drawable.team_icon);
                    mIvIcon.setBackground(null);
                } else {
                    GlideUtils.loadImage(itemView.getContext(), searchDTO.getIcon(), mIvIcon,
                            R.drawable.circle_f2_bg);
                    mIvIcon.setBackground(null);
                }
                mTvTitle.setText(searchDTO.getTitle());
                mTvSubTitle.setText(searchDTO.getSub_title());
                // The look-over button appears only when the entry has a URI.
                mBtnLookOver.setVisibility(TextUtils.isEmpty(searchDTO.getUri()) ? View.GONE : View.VISIBLE);
                if (position == dataSize) {
                    mVDivider.setVisibility(View.GONE);
                } else {
                    mVDivider.setVisibility(View.VISIBLE);
                }
            }
        }

        public String getCurrentId() {
            // Returns the bound entry's content id, or an empty string before any entry has been
            // bound.
            return mPlayerOrTeam == null ? "" : mPlayerOrTeam.getCont_id();
        }
    }

    /**
     * Callback through which this adapter and its holders report taps. type names the tapped
     * element, position is a row position or -1, and data is the tapped DTO, the link or banner
     * object, or null.
     */
    public interface IOnSearchViewItemClick {
        int TYPE_HISTORY_ITEM = 1;
        int TYPE_HOT_ITEM = 2;
        int TYPE_HOT_LINK = 3;
        int TYPE_HOT_BANNER = 4;
        int TYPE_HOT_MENU = 5;
        int TYPE_NEWS_ITEM = 6;
        int TYPE_PLAYER_ITEM = 7;
        int TYPE_TEAM_TEAM = 8;
        int TYPE_COMMON_ITEM = 9;
        // 历史记录清空
        int TYPE_HISTORY_DELETE = 16;
        int TYPE_DFA = 17;
        //内容input搜索框
        int TYPE_SEARCH_HOME_INPUT = 18;
        int TYPE_MAIN_SEARCH = 19;
        int TYPE_AI_BANNER = 20;

        void onItemClick(int type, int position, Object data);
    }
}
