/*
 * Shows a horizontally scrolling gallery cell in which pulling the list left past its last item
 * drags in a side hint panel that can open a link on release or at full pull. setData pushes the
 * model into list sizes, theme colors, hint text, adapter items and header, footer and background
 * images. dispatchTouchEvent decides whether the parent may steal the gesture, and the
 * RecyclerView touch listener drives the pull through handleOverscrollMove, handleOverscroll,
 * handleOverscrollEnd, bounceBack and resetOverscroll, all sharing the overscroll fields. Exposure
 * strings are built from the visible item positions when scrolling goes idle or when
 * reportExposureIfVisible is called.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.businessui.lib.pages.schedule.utils.PESpacesItemDecorationNew;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.TYTopicGalleryAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicGalleryItemModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicGalleryModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.ui.widget.PEShapeDrawable;

import org.json.JSONArray;

public class TYTopicGalleryCell extends TopicBaseItem{

    public static final int viewType = 99733;
    public static final String BLOCK_TOPIC_SCROLL_GALLERY_ZTMB_038 = "ztmb038";
    private static final String TAG = "TYTopicGalleryCell";

    public static final String HINT_TEXT_SCROLL = "滑动\n查看\n更多";
    public static final String HINT_TEXT_ENTER = "松\n开\n进\n入";

    /**
     * Width of the hint panel and its resting X translation, so at rest the panel sits just past
     * the right edge; updateOverscrollHint subtracts the pull distance from it.
     */
    private int mTransX;

    /**
     * Largest pull distance in pixels that handleOverscroll accepts; reaching it fires the
     * listener at once.
     */
    private int mMaxOverscroll;
    /**
     * Pull distance at which the hint switches to its enter state and mIsFullyShown becomes true.
     */
    private int mTextOverscroll;
    /**
     * Set by updateHintText only when the model has a non-empty jumpMoreTitle; without it no pull
     * can start.
     */
    private boolean mScrollMoreEnable = false;

    private FrameLayout mHeadLayout;
    private RSImage mHeadImageView;
    private FrameLayout mBottomLayout;
    private RSImage mBottomImageView;

    private RSImage mBkImage;

    private View mOverscrollHintLayout;
    private ImageView mHintIcon;
    private TextView mHintText;
    private FrameLayout mContentContainer;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TYTopicGalleryAdapter mAdapter;
    private PESpacesItemDecorationNew mListItemDecoration;
    private TYTopicGalleryModel mModel;

    /**
     * Compared in dispatchTouchEvent against raw pixel deltas of view coordinates, not dp.
     */
    private static final int TOUCH_SLOP = 10;
    private int mTouchStartX = 0;
    private int mTouchStartY = 0;

    public TYTopicGalleryCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicGalleryCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicGalleryCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // At a density of 3, 180dp gives 540px for the panel width and the maximum pull, and 60dp
        // gives 180px for the enter threshold.
        mTransX = ScreenUtils.dip2px(context, 180);
        mMaxOverscroll = ScreenUtils.dip2px(context, 180);
        mTextOverscroll = ScreenUtils.dip2px(context, 60);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated without attaching so it can be added as this view's first child; the hint panel
        // is added after it in initOverscrollHint.
        View cell = LayoutInflater.from(context).inflate(R.layout.item_topic_gallery_cell, this, false);
        addView(cell);
        mHeadLayout = cell.findViewById(R.id.head_layout);
        mHeadImageView = cell.findViewById(R.id.head_image);
        mBottomLayout = cell.findViewById(R.id.bottom_layout);
        mBottomImageView = cell.findViewById(R.id.bottom_image);
        mBkImage = cell.findViewById(R.id.bk_image);
        mContentContainer = cell.findViewById(R.id.content_container);
        mRecyclerView = cell.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new TYTopicGalleryAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, position, item) -> {
            handleItemClick(view, position, item);
        });
        // The spacing passed here is replaced by the model's contentMargin in
        // updateRecyclerViewLayout each time data is bound.
        mListItemDecoration = new PESpacesItemDecorationNew(ScreenUtils.dip2px(getContext(), 10), 0, ScreenUtils.dip2px(getContext(), 10), ScreenUtils.dip2px(getContext(), 1.5f), 0);
        mRecyclerView.addItemDecoration(mListItemDecoration);
        initOverscrollHint();
        setupOverscrollTouchHandler();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Because this class only ever sets the hint's alpha to 1, this reset runs at
                // every idle state outside an active pull, putting the content and panel back at
                // rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mIsOverscrolling && mOverscrollHintLayout != null && mOverscrollHintLayout.getAlpha() > 0) {
                        resetOverscroll();
                    }
                    // Each time the list settles, an exposure string for the items then visible is
                    // sent.
                    reportShowData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If the list moves while a pull is active and can still scroll right, it is no
                // longer at its end, so the pull is dropped.
                if (dx != 0 && mIsOverscrolling && recyclerView.canScrollHorizontally(1)) {
                    resetOverscroll();
                }
            }
        });
        // The listener gets true either once when the pull reaches its maximum or on release past
        // the enter threshold; on true, a model with a jumpUri logs its click event and routes to
        // that link.
        setOverscrollStateListener(fullyShown -> {
           if(fullyShown) {
               if(mModel != null && !TextUtils.isEmpty(mModel.jumpUri)) {
                   try{
                       RSDataPost.shared().addEvent(mModel.clickDataPostString);
                       RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "ztmb011"));
                   } catch (Exception e) {
                       Log.e(TAG, "handle overscroll state error", e);
                   }
               }
           }
        });
    }

    /**
     * Created at field initialization, so it exists before init runs initOverscrollHint;
     * updateThemeColors later sets its corners and gradient.
     */
    private PEShapeDrawable bodyBg = new PEShapeDrawable();
    private void initOverscrollHint() {
        View hintLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_gallery_overscroll_hint, this, false);
        mOverscrollHintLayout = hintLayout;
        View contentView = hintLayout.findViewById(R.id.hint_content);
        contentView.setBackground(bodyBg);
        mHintIcon = hintLayout.findViewById(R.id.hint_icon);
        mHintText = hintLayout.findViewById(R.id.hint_text);
        int themeColor = ContextCompat.getColor(getContext(), R.color.color_ffffff);
        // The white color resource is passed as the second argument to parseRgba alongside the
        // theme's main head color; the result tints both the icon and the text.
        themeColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), themeColor);
        mHintIcon.setColorFilter(themeColor);
        mHintText.setTextColor(themeColor);
        hintLayout.setAlpha(1f);
        // Translating by the panel's own width moves it fully off the right edge at rest.
        hintLayout.setTranslationX(mTransX);
        // A rotation of 180 marks the scroll state; updateHintTextAndIcon turns it to 0 once the
        // pull passes the enter threshold.
        mHintIcon.setRotation(180f);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(mTransX, FrameLayout.LayoutParams.WRAP_CONTENT);
        hintParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        addView(hintLayout, hintParams);
        mHintText.setText(HINT_TEXT_SCROLL);
    }

    /**
     * Stays true from the start of a pull until resetOverscroll, including the whole bounce
     * animation.
     */
    private boolean mIsOverscrolling = false;
    /**
     * Current pull in pixels, kept between 0 and mMaxOverscroll.
     */
    private int mOverscrollDistance = 0;
    private boolean mIsFullyShown = false;
    /**
     * Makes sure the maximum-reached notification is sent only once per pull, and stops
     * handleOverscrollEnd from sending another.
     */
    private boolean mMaxReachedNotified = false;
    private float mLastRawX = 0;
    /**
     * Raw X where the pull began; 0 means no pull start has been recorded.
     */
    private float mOverscrollStartRawX = 0;
    public interface OnOverscrollStateListener {
        void onOverscrollState(boolean isFullyShown);
    }
    private OnOverscrollStateListener mOverscrollStateListener;
    private void setupOverscrollTouchHandler() {
        mRecyclerView.setOnTouchListener((v, event) -> {
            float currentRawX = event.getRawX();
            // Worked out again for each event: a pull is only possible when the feature is enabled
            // and the list cannot scroll any further right.
            boolean canOverScroll = mScrollMoreEnable && !mRecyclerView.canScrollHorizontally(1);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // DOWN is never consumed, so the RecyclerView still sees the start of every
                    // gesture.
                    mLastRawX = currentRawX;
                    mOverscrollStartRawX = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(canOverScroll) {
                        handleOverscrollMove(currentRawX);
                    } else {
                        if (mIsOverscrolling) {
                            resetOverscroll();
                        }
                        // Outside a pull the parent is allowed to intercept again, so vertical
                        // scrolling of the page can take over.
                        mRecyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    mLastRawX = currentRawX;
                    // Returning true consumes the move so the RecyclerView does not scroll while
                    // the content is being dragged.
                    return mIsOverscrolling && canOverScroll;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mIsOverscrolling) {
                        handleOverscrollEnd();
                    }
                    mLastRawX = 0;
                    mOverscrollStartRawX = 0;
                    // Each gesture ends by releasing the parent, whether or not a pull took place.
                    mRecyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return mIsOverscrolling && canOverScroll;
        });
    }

    private void handleOverscrollMove(float currentRawX) {
        // Before a pull, a leftward step of more than OVERSCROLL_TRIGGER_DELTA since the previous
        // event starts one at the current X. For example, going from 900 to 899 starts a pull at
        // 899.
        if (!mIsOverscrolling) {
            float deltaRawX = currentRawX - mLastRawX;
            if (deltaRawX < -OVERSCROLL_TRIGGER_DELTA) {
                mOverscrollStartRawX = currentRawX;
                handleOverscrollStart();
            }
            return;
        }
        if (mOverscrollStartRawX <= 0) return;
        // Distance is measured from the pull start, so starting at 900 and now at 700 gives 200px.
        // Moving right of the start, for example to 950, gives -50 and resets the pull.
        float totalDy = mOverscrollStartRawX - currentRawX;
        if (totalDy < 0) {
            resetOverscroll();
            return;
        }
        handleOverscroll(totalDy);
    }

    private static final float OVERSCROLL_TRIGGER_DELTA = 0.5f;

    private void handleOverscrollStart() {
        mIsOverscrolling = true;
        mOverscrollDistance = 0;
        // Stops any fling so the list does not move under the drag, and keeps the parent from
        // taking the gesture.
        mRecyclerView.stopScroll();
        mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void handleOverscroll(float totalDistance) {
        // Clamps the pull; with a maximum of 540, a drag of 600 becomes 540, while 200 stays 200
        // and, with a threshold of 180, switches the hint to its enter state.
        int newDistance = (int) Math.max(0, Math.min(totalDistance, mMaxOverscroll));
        // Moves that do not change the clamped distance skip the view updates and listener checks.
        if(newDistance == mOverscrollDistance) return;
        mOverscrollDistance = newDistance;
        updateOverscrollHint();
        boolean shouldFullyShow = mOverscrollDistance >= mTextOverscroll;
        if(mIsFullyShown != shouldFullyShow) {
            mIsFullyShown = shouldFullyShow;
            updateHintTextAndIcon(mIsFullyShown);
        }
        // This fires once per overscroll when the distance reaches the maximum; the release then
        // does not notify the listener again.
        if(mOverscrollStateListener != null && mOverscrollDistance >= mMaxOverscroll && !mMaxReachedNotified) {
            mMaxReachedNotified = true;
            mOverscrollStateListener.onOverscrollState(true);
        }
    }

    private void updateOverscrollHint() {
        if(mOverscrollHintLayout == null) return;
        mOverscrollHintLayout.setAlpha(1);
        // With a panel width of 540 and a pull of 200, the panel moves to 340 and the content to
        // -200; at a pull of 540 the panel reaches 0 and is fully in view.
        mOverscrollHintLayout.setTranslationX(-mOverscrollDistance + mTransX);
        if(mContentContainer != null) {
            mContentContainer.setTranslationX(-mOverscrollDistance);
        }
    }

    private void handleOverscrollEnd() {
        if (!mIsOverscrolling) return;
        // The listener is told the final state on release unless it was already told at the
        // maximum; the more button jump below runs only when there is no jump link.
        if (mOverscrollStateListener != null && !mMaxReachedNotified) {
            mOverscrollStateListener.onOverscrollState(mIsFullyShown);
        }
        // The more button opens only when the model has no jumpUri of its own, since a jumpUri is
        // already handled by the listener set in init.
        if (mIsFullyShown && mModel != null && TextUtils.isEmpty(mModel.jumpUri) && mModel.moreButton != null && !TextUtils.isEmpty(mModel.moreButton.jumpUri)) {
            handleMoreButtonClick();
        }
        // Every release ends with the bounce, which finishes by resetting all pull state.
        bounceBack();
    }

    private void bounceBack() {
        if (mOverscrollHintLayout == null || mOverscrollDistance <= 0) {
            resetOverscroll();
            return;
        }
        // Animates the distance from its current value to 0 over 300ms with deceleration;
        // mIsOverscrolling stays true until the final frame reaches 0 and calls resetOverscroll.
        ValueAnimator bounceAnimator = ValueAnimator.ofInt(mOverscrollDistance, 0);
        bounceAnimator.setDuration(300);
        bounceAnimator.setInterpolator(new DecelerateInterpolator());
        bounceAnimator.addUpdateListener(animation -> {
            mOverscrollDistance = (int) animation.getAnimatedValue();
            updateOverscrollHint();
            if (mOverscrollDistance == 0) {
                resetOverscroll();
            }
        });
        bounceAnimator.start();
    }

    /**
     * Sets fixed rest values every time, so repeated calls leave the same state; used on release,
     * on reversal, on idle and on detach.
     */
    private void resetOverscroll() {
        mIsOverscrolling = false;
        mMaxReachedNotified = false;
        mOverscrollDistance = 0;
        mIsFullyShown = false;
        mOverscrollStartRawX = 0;
        if(mOverscrollHintLayout != null) {
            mOverscrollHintLayout.setAlpha(1);
            mOverscrollHintLayout.setTranslationX(mTransX);
        }
        if(mContentContainer != null) {
            mContentContainer.setTranslationX(0);
        }
        // Passing false restores the model's title or the default scroll text and turns the arrow
        // back to 180.
        updateHintTextAndIcon(false);
    }

    public void setOverscrollStateListener(OnOverscrollStateListener listener) {
        this.mOverscrollStateListener = listener;
    }
    
    @Override
    public void setData(Object data, boolean isScrolling, int position) {
        super.setData(data, isScrolling, position);
        // Data of any other type is ignored and the cell keeps its previous model.
        if (!(data instanceof TYTopicGalleryModel)) return;
        mModel = (TYTopicGalleryModel) data;
        if (mModel == null) return;
        // Layout sizes come first, then theme and hint, then the adapter items, which use the item
        // size already set on the adapter.
        updateRecyclerViewLayout();
        updateThemeColors();
        updateHintText();
        updateAdapterData();
        updateHeadBottomImages();
    }

    /**
     * The list's top margin as a fraction of the view width; onSizeChanged multiplies it by the
     * actual width.
     */
    private float mTopMarginScale = 0f;

    public void reportExposureIfVisible() {
        if(mModel == null || mModel.list == null || mModel.list.isEmpty()) return;
        // Skips reporting while the cell is hidden or not yet measured, since the area ratio below
        // would be meaningless.
        if (getVisibility() != View.VISIBLE || getWidth() == 0 || getHeight() == 0) return;
        Rect visibleRect = new Rect();
        boolean isVisible = getGlobalVisibleRect(visibleRect);
        if (!isVisible) return;
        int viewArea = getWidth() * getHeight();
        int visibleArea = visibleRect.width() * visibleRect.height();
        // Reports only when more than half the cell's area is on screen. For a 1080x600 cell, a
        // visible 1080x250 gives about 0.42 and is skipped, while 1080x400 gives about 0.67 and is
        // reported.
        if (visibleArea > 0 && (visibleArea / (float) viewArea) > 0.5f) {
            reportShowData();
        }
    }

    private void updateRecyclerViewLayout() {
        if(!mModel.hasTitleModule) {
            // Without a title module the top padding is set to 10dp; otherwise the padding is left
            // as it is.
            setPadding(getPaddingLeft(), ScreenUtils.dip2px(getContext(), 10), getPaddingRight(), getPaddingBottom());
        }
        // For example, a contentTopMargin of 30 gives 0.04, which is 43px of top margin on a
        // 1080px wide view after rounding.
        mTopMarginScale = mModel.contentTopMargin / 750.0f;
        int contentMargin = RSScreenUtils.SCREEN_VALUE(mModel.contentMargin);
        int contentImgWidth = RSScreenUtils.SCREEN_VALUE(mModel.contentImgWidth);
        int contentImgHeight = RSScreenUtils.SCREEN_VALUE(mModel.contentImgHeight);
        int targetHeight = RSScreenUtils.SCREEN_VALUE(mModel.contentImgHeight);
        final ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
        // Reusing existing params keeps their other fields, such as the top margin that
        // onSizeChanged sets.
        if (lp == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, targetHeight);
            mRecyclerView.setLayoutParams(layoutParams);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = targetHeight;
            mRecyclerView.setLayoutParams(lp);
        }
        // The decoration is already attached, so only its spacing field is updated here.
        mListItemDecoration.interval = contentMargin;
        mAdapter.setItemWidth(contentImgWidth, contentImgHeight);
    }

    private void updateThemeColors() {
        int themeColor = ContextCompat.getColor(getContext(), R.color.color_ffffff);
        themeColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), themeColor);
        // The gradient runs from the theme color at zero alpha to the same color at alpha 0x33;
        // for 0xFFFF0000 these are 0x00FF0000 and 0x33FF0000.
        int[] gradientColors = new int[] {themeColor & 0xFFFFFF, themeColor & 0x33FFFFFF};
        int r6 = ScreenUtils.dip2px(getContext(), 6);
        // Only the left corners are rounded by 6dp.
        bodyBg.setCornerTL(r6, r6).setCornerBL(r6, r6);
        bodyBg.setLinearGradient(new RectF(1, 0, 0, 0), gradientColors).setAlpha(1f).submit();
    }

    private void updateHintText() {
        // Reads mModel directly, so callers rely on setData having set it; it also turns the pull
        // feature on or off.
        mScrollMoreEnable = !TextUtils.isEmpty(mModel.jumpMoreTitle);
        if (mHintText != null) {
            if(!TextUtils.isEmpty(mModel.jumpMoreTitle)) {
                mHintText.setText(mModel.jumpMoreTitle);
            } else {
                mHintText.setText(HINT_TEXT_SCROLL);
            }
        }
    }

    private void updateHintTextAndIcon(boolean fullyShown) {
        if (mHintText != null) {
            if(fullyShown) {
                // Past the threshold the model's title is replaced by the enter text until the
                // pull ends.
                mHintText.setText(HINT_TEXT_ENTER);
            } else {
                updateHintText();
            }
        }
        if(mHintIcon != null) {
            mHintIcon.setRotation(fullyShown ? 0 : 180);
        }
    }

    private void updateAdapterData() {
        if (mAdapter != null && mModel.list != null) {
            mAdapter.setData(mModel.list);
        }
    }

    private void updateHeadBottomImages() {
        if(mModel == null) return;
        updateImageVisibility(mHeadLayout, !TextUtils.isEmpty(mModel.headImgUrl));
        updateImageVisibility(mBottomLayout, !TextUtils.isEmpty(mModel.bottomImgUrl));
        if(mBkImage != null) {
            // True when a background URL is present; only then is the image shown and loaded
            // through Glide.
            boolean isEmpty = !TextUtils.isEmpty(mModel.bkImage);
            mBkImage.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            if (isEmpty) {
                GlideUtils.loadAllImage(getContext(), mModel.bkImage, mBkImage);
            }
        }
    }

    private void updateImageVisibility(ViewGroup layout, boolean isVisible) {
        if (layout != null) {
            layout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void handleItemClick(View view, int position, TYTopicGalleryItemModel item) {
        if (mModel == null || item == null) return;
        if (!TextUtils.isEmpty(item.jumpUri)) {
            // Positions are zero-based and the reported seat is one-based, so a tap on position 2
            // adds "&rseat=3". Items without a jumpUri do nothing and log no event.
            String ext = "&rseat=" + (position + 1);
            String clickDataPostStr = mModel.clickDataPostString + ext;
            RSDataPost.shared().addEvent(clickDataPostStr);
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), item.jumpUri);
        }
    }

    /**
     * 处理更多按钮点击
     */
    private void handleMoreButtonClick() {
        if (mModel != null && mModel.moreButton != null) {
            String jumpUri = mModel.moreButton.jumpUri;
            if (!TextUtils.isEmpty(jumpUri)) {
                // The more button reports the seat as "more" instead of a number.
                String ext = "&rseat=more";
                RSDataPost.shared().addEvent(mModel.clickDataPostString + ext);
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpUri);
            }
        }
    }

    public String getShowRepString() {
        try {
            String rseat = "";
            String cont = "";
            String cttp = "";
            if (mRecyclerView != null && mLayoutManager != null) {
                // Both positions are -1 when nothing is laid out, and then the seat list stays
                // empty.
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (firstVisibleItem != -1 && lastVisibleItem != -1) {
                    // Visible positions 1 to 3 produce the seat string "2,3,4"; the bound on list
                    // size guards against positions that the model does not cover.
                    for (int i = firstVisibleItem; i <= lastVisibleItem && i < mModel.list.size(); i++) {
                        TYTopicGalleryItemModel item = mModel.list.get(i);
                        if (item != null) {
                            if (0 == rseat.length()) {
                                cont = cont + "";
                                cttp = cttp + "";
                                rseat = rseat + (i + 1);
                            } else {
                                cont = cont + "";
                                cttp = cttp + "";
                                rseat = rseat + "," + (i + 1);
                            }
                        }
                    }
                }
            }
            // The cttp and cont parameters are always added but stay empty strings.
            return mModel.showDataPostString + "&cttp=" + cttp + "&cont=" + cont + "&rseat=" + rseat;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void reportShowData() {
        if(mModel == null || mLayoutManager == null || mModel.list == null) {
            return;
        }
        try {
            JSONArray dataPostArr = new JSONArray();
            String repString = getShowRepString();
            // Only a non-empty string is wrapped in a one-element JSON array and sent.
            if (repString != null && 0 < repString.length()) {
                dataPostArr.put(repString);
            }
            if(0 < dataPostArr.length())
                RSDataPost.shared().addEventMulti(dataPostArr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onItemDetached() {
        // A recycled cell would otherwise keep its content shifted and its panel part-way in view.
        resetOverscroll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float topScale = mTopMarginScale * w;
        // Rounds to the nearest pixel: 0.04 times 1080 is 43.2, which becomes 43.
        int iTopMar = (int) (topScale + 0.5f);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        if(iTopMar != param.topMargin) {
            param.topMargin = iTopMar;
            mRecyclerView.setLayoutParams(param);
        }
        int offsetY = iTopMar;
        if(param != null) {
            // Shifts the panel, which is centered vertically in this view, by the top margin less
            // half the gap between view and list heights; with h 600, a list height of 300 and a
            // margin of 43, this is 43 - 150 = -107.
            offsetY -= (h - param.height) / 2;
        }
        mOverscrollHintLayout.setTranslationY(offsetY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = (int) ev.getX();
                mTouchStartY = (int) ev.getY();
                // The cell claims the gesture at DOWN so the parent cannot take it before the
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getX();
                int currentY = (int) ev.getY();
                int deltaX = Math.abs(currentX - mTouchStartX);
                int deltaY = Math.abs(currentY - mTouchStartY);
                if (deltaX > TOUCH_SLOP || deltaY > TOUCH_SLOP) {
                    // Once either delta passes the slop, the larger axis decides: deltaX 30 and
                    // deltaY 12 keeps the gesture horizontal, while deltaX 5 and deltaY 12 hands
                    // it back to the parent for vertical scrolling.
                    getParent().requestDisallowInterceptTouchEvent(deltaX > deltaY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Every event still goes on to the normal dispatch, so the RecyclerView and its touch
        // listener receive it.
        return super.dispatchTouchEvent(ev);
    }

}
