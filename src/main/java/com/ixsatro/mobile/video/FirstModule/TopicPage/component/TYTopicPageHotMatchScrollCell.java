/*
 * Builds a horizontally scrolling strip of up to twenty hot-match cards, framed by a leading and a
 * trailing "more" card, inside a themed list cell. Construction lays out every card once, and the
 * setData variants, setClickData and updateYYItem later fill, show or hide those cards by tag.
 * They never rebuild them. After each fill, reLocation scrolls to the first card flagged as
 * default, waiting for the next layout pass when the strip is visible. When scrolling settles,
 * uploadData posts an exposure event naming the cards that overlap the viewport. The shared state
 * is mModel and isShowMoreButton, which the click handlers, the scroll offset maths and the
 * exposure report all read.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYCommonHotMatchCardItem;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.DetachLinearLayout;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYTopicPageHotMatchScrollCell  extends TopicBaseItem implements ScrollListenerHorizontalScrollView.ScrollViewListener {

    /**
     * Outer horizontal scroller; its scrollX is both the target of reLocation and the viewport
     * origin for the exposure report.
     */
    public  ScrollListenerHorizontalScrollView mScroll = null;
    /**
     * Row inside the scroller that holds every card, in order: the start "more" card, the match
     * cards tagged 36600 onward, then the end "more" card. When it is reattached to a window it
     * replays the last model through setData.
     */
    public  DetachLinearLayout scrollRoot = null;
    /**
     * Number of match cards that the fill and report loops look up by tag; it agrees with the
     * count that init passes to addMatchItem, so every tag 36600..36619 exists.
     */
    public final int max_count = 20;
    /**
     * Last model applied; the more-card click handlers and getShowRepString read it, so it must be
     * set before either runs.
     */
    public TYNewHomeScrollHotMatchModel mModel = null; //model

    public TYTopicPageHotMatchScrollCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageHotMatchScrollCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageHotMatchScrollCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Passed to each match card's constructor; it stays 1 unless setThemeColor finds theme data
     * inited.
     */
    private int from = 1;

    public  void init(Context context) {
        setClickable(true);
        // Cell height is the 240 card height plus 8, 16 and 10 of padding, 274 design units in
        // all, on a 750-wide design frame.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 240 + 8 + 16 + 10)));
        setBackgroundColor(Color.parseColor("#00FFFFFF"));
        // Must run before the cards are built, because addStartMoreMatch and addEndMoreMatch read
        // tmd80Color and addMatchItem reads from.
        setThemeColor();
        mScroll = new ScrollListenerHorizontalScrollView(context);
        mScroll.setLayoutParams(RSEngine.getFrame(0, 0, 750, 243, true));
        mScroll.setHorizontalScrollBarEnabled(false);
        addView(mScroll);

        scrollRoot = new DetachLinearLayout(context);
        scrollRoot.setGravity(Gravity.CENTER_VERTICAL);
        scrollRoot.setIOnDetachedFromWindowListener(new DetachLinearLayout.IOnDetachedFromWindowListener() {

            @Override
            public void onParentAttachedFromWindow() {
                //数据刷新
                Logcat.e("刷新数据","111111");
                // Reapplies the cached model so the cards show current data when the row comes
                // back on screen. A null mModel ends in setData's catch block and leaves the cards
                // as they are.
                setData(mModel);
            }

            @Override
            public void onParentDetachedFromWindow() {

            }
        });
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);
        // Builds all match cards up front; later data only toggles their visibility, so lists
        // longer than max_count show only their first twenty entries.
        addMatchItem(20);
        mScroll.setOnScrollStateChangedListener(this);
    }


    //添加卡片内容
    public void addMatchItem(int count) {
        // Clearing first lets the method be called again without duplicating the "more" cards or
        // the tagged match cards.
        if (scrollRoot.getChildCount() > 0)
            scrollRoot.removeAllViews();

        addStartMoreMatch();

        // Running x offset of each card inside the row, summed from margins and widths. It starts
        // at zero, so it does not count the start "more" card ahead of the first match card.
        int mleft = 0; //当前view的X坐标
        for(int i = 0 ;i < count;i++){
            TYCommonHotMatchCardItem item = new TYCommonHotMatchCardItem(getContext(), new RSRect(120 + i * (328 + 8), 0, 328, 240), false,from);
            LinearLayout.LayoutParams layoutParams = RSEngine.getLinearSize(328, 240);
            // The first card gets a double gap of 16 so it stands off the start card; later cards
            // are spaced by 8.
            int  leftMargin = RSScreenUtils.SCREEN_VALUE( i == 0 ? 8 * 2 : 8);
            layoutParams.leftMargin = leftMargin;
            mleft += layoutParams.leftMargin;
            // Example with a scale of 1: card 0 has mleft 16, card 1 has 16+328+8 = 352, and card
            // 2 has 688. getShowRepString compares these values against the scroll window.
            item.mleft = mleft;
            mleft += layoutParams.width;
            item.setLayoutParams(layoutParams);
            item.setClickable(true);
            // Tags 36600+i are the only way the other methods find a card by its list position.
            item.setTag(36600 + i);
            scrollRoot.addView(item);
        }
        addEndMoreMatch();
    }

    private LinearLayout flStart;
    private CardView  startMoreCardView;
    private TextView startMt;
    public  RSImage headerImage = null;
    public  LottieAnimationView lottieAnimationView = null;
    public  RSImage headerEndImage = null;
    public  TextView matchNumText = null;
    public RSImage startMoreImage = null;
    private int tmd10Color;
    private int tmd20Color;
    private int tmd50Color;
    private int tmd80Color;
    private int tmd100Color;
    //添加左侧"更多"卡片
    public void addStartMoreMatch() {
        flStart = new LinearLayout(getContext());
        flStart.setOrientation(LinearLayout.VERTICAL);
        flStart.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.gravity=Gravity.CENTER;
        flStart.setLayoutParams(params1);

        // Leading card layout: an icon above vertical text, both centred in a vertical
        // LinearLayout that the CardView wraps.
        startMoreImage = RSUIFactory.image(getContext(), null,"",R.mipmap.ic_start_more_hot_match);
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(20), RSScreenUtils.SCREEN_VALUE(20));
        params11.gravity=Gravity.CENTER;
        startMoreImage.setLayoutParams(params11);
        flStart.addView(startMoreImage);

        startMt = new TextView(getContext());
        startMt.setText("全\n部\n赛\n程");
        startMt.setTextSize(12);
        startMt.setMaxLines(4);
        // tmd80Color is only set when theme data was inited; otherwise the field keeps its int
        // default of zero.
        startMt.setTextColor(tmd80Color);
        startMt.setGravity(Gravity.CENTER);
        flStart.addView(startMt);

        startMoreCardView = new CardView(getContext());  //卡片内容

        // The themed look, with the icon shown and the main head colour as the background, applies
        // only when theme data exists and the page source is 1. Any other case hides the icon and
        // uses the neutral grey shape.
        if(TYTopicThemeUtils.getInstance().isDataInited() && TYTopicThemeUtils.getInstance().getFrom() == 1) {
            startMoreImage.setVisibility(VISIBLE);
            AppUtils.setTopicTransBtnBackground(startMoreCardView,
                    TYTopicThemeUtils.getInstance().getMainHeadColor(),
                    R.color.white, R.drawable.shape_hot_match_more_start,
                    RSScreenUtils.SCREEN_VALUE(6),0.0f,0.2f);
        }else{
            startMoreImage.setVisibility(GONE);
            AppUtils.setTopicTransBtnBackground(startMoreCardView,
                    "",
                    R.color.white,R.drawable.shape_bbbbbb_start_6,
                    RSScreenUtils.SCREEN_VALUE(6),0.2f,0.0f);
        }
        startMoreCardView.setCardElevation(0);
        FrameLayout.LayoutParams cardParams = RSEngine.getFrame(new RSRect(0, 0, 80, 224));
        cardParams.gravity = Gravity.CENTER;
        startMoreCardView.setLayoutParams(cardParams);
        startMoreCardView.setRadius(RSScreenUtils.SCREEN_VALUE(6));
        startMoreCardView.setUseCompatPadding(true);
        startMoreCardView.addView(flStart);
        // Fixed tag 50001 marks the leading card; it does not collide with the 36600-based match
        // card tags.
        startMoreCardView.setTag(50001);
        scrollRoot.addView(startMoreCardView);
        startMoreCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the model's click tracking string with the seat marked "left", then routes
                // to moreButtonJumpUri only when it is non-empty.
                RSDataPost.shared().addEvent(mModel.clickDataPostString + "&rseat=" + "left" + "&cont=");
                if (!TextUtils.isEmpty(mModel.moreButtonJumpUri)){
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.moreButtonJumpUri);
                }
            }
        });
    }

    private LinearLayout flEnd;
    private CardView endMoreCardView;
    private TextView endMt;
    public RSImage endMoreImage = null;
    //添加右侧"更多"卡片
    public void addEndMoreMatch() {
        // Trailing card built the same way as the leading one, but with its own drawables and a
        // 16-unit left margin to separate it from the last match card.
        flEnd = new LinearLayout(getContext());
        flEnd.setOrientation(LinearLayout.VERTICAL);
        flEnd.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.gravity=Gravity.CENTER;
        flEnd.setLayoutParams(params2);

        endMoreImage = RSUIFactory.image(getContext(), null,"",R.mipmap.ic_end_more_hot_match);
        LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(20), RSScreenUtils.SCREEN_VALUE(20));
        params22.gravity=Gravity.CENTER;
        endMoreImage.setLayoutParams(params22);
        flEnd.addView(endMoreImage);

        endMt = new TextView(getContext());
        endMt.setText("全\n部\n赛\n程");
        endMt.setTextSize(12);
        endMt.setMaxLines(4);
        endMt.setTextColor(tmd80Color);
        endMt.setGravity(Gravity.CENTER);
        flEnd.addView(endMt);

        endMoreCardView = new CardView(getContext());  //卡片内容
        if(TYTopicThemeUtils.getInstance().isDataInited()  && TYTopicThemeUtils.getInstance().getFrom() == 1) {
            endMoreImage.setVisibility(VISIBLE);
            AppUtils.setTopicTransBtnBackground(endMoreCardView,
                    TYTopicThemeUtils.getInstance().getMainHeadColor(),
                    R.color.white, R.drawable.shape_hot_match_more_end,
                    RSScreenUtils.SCREEN_VALUE(6),0.2f,0.0f);
        }
        else{
            endMoreImage.setVisibility(GONE);
            AppUtils.setTopicTransBtnBackground(endMoreCardView,
                    "",
                    R.color.white,R.drawable.shape_bbbbbb_6,
                    RSScreenUtils.SCREEN_VALUE(6),0.2f,0.0f);
        }
        endMoreCardView.setCardElevation(0);
        FrameLayout.LayoutParams cardParams = RSEngine.getFrame(new RSRect(0, 0, 80, 224));
        cardParams.leftMargin  = RSScreenUtils.SCREEN_VALUE(8 * 2);
        cardParams.gravity = Gravity.CENTER;
        endMoreCardView.setLayoutParams(cardParams);
        endMoreCardView.setRadius(RSScreenUtils.SCREEN_VALUE(6));
        endMoreCardView.setUseCompatPadding(true);
        endMoreCardView.addView(flEnd);
        // Tag 50000 marks the trailing card.
        endMoreCardView.setTag(50000);
        scrollRoot.addView(endMoreCardView);
        endMoreCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same click tracking string as the leading card and follows the same
                // jump rule.
                RSDataPost.shared().addEvent(mModel.clickDataPostString + "&rseat=" + "left" + "&cont=");
                if (!TextUtils.isEmpty(mModel.moreButtonJumpUri))
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.moreButtonJumpUri);
            }
        });
    }

    /**
     * Derives alpha variants of the theme's main head colour, falling back to white when it cannot
     * be parsed, and copies the page source into from. Without inited theme data, nothing here
     * changes and every tmd colour stays zero.
     */
    public void setThemeColor(){

        try {
            // 皮肤设置
            if(TYTopicThemeUtils.getInstance().isDataInited()){
                try {
                    from = TYTopicThemeUtils.getInstance().getFrom();
                    int mainHeadColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                    ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getIndividuationTabBgColor(), ContextCompat.getColor(getContext(), R.color.white));

                    // Each variant is the same base colour with alpha set to the given fraction;
                    // for example 0.8f gives the 80% tint used for the "more" card text.
                    tmd10Color =  ColorUtils.getColorWithAlpha(0.1f, mainHeadColor);
                    tmd20Color =  ColorUtils.getColorWithAlpha(0.2f, mainHeadColor);
                    tmd50Color =  ColorUtils.getColorWithAlpha(0.5f, mainHeadColor);
                    tmd80Color =  ColorUtils.getColorWithAlpha(0.8f, mainHeadColor);
                    tmd100Color = ColorUtils.getColorWithAlpha(1f,mainHeadColor);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * True when the "more" cards are visible; reLocation adds the 80-unit width of the leading
     * card to its target offset when it is set.
     */
    private boolean isShowMoreButton = false;
   @Override
    public void setData(Object paramModel,boolean isScroll, int ref) {
        super.setData(paramModel,isScroll,ref);
        if (paramModel instanceof TYNewHomeScrollHotMatchModel) {
            TYNewHomeScrollHotMatchModel model = (TYNewHomeScrollHotMatchModel) paramModel;
            mModel = model;
            Logcat.e("预约预约=","setData 111");
            showOrHideMoreButton();
            int reLocationIndex = -1;
            // Example: a three-entry list whose second entry has isDefault 1 shows cards 0 to 2,
            // hides cards 3 to 19 and passes index 1 to reLocation. Only the first default entry
            // counts, because of the reLocationIndex < 0 check.
            for(int i = 0;i < max_count;i++) {

                TYCommonHotMatchCardItem item = scrollRoot.findViewWithTag(36600 + i);
                if (item != null) {
                    if(i <  model.list.size()){  //数据显示
                        TYNewHomeMatchModel itemModel = model.list.get(i);
                        if(itemModel != null) {
                            Logcat.e("预约预约=","setData 2222");
                            item.setHotMatchCardInfo(itemModel,"");
                            if(itemModel.isDefault == 1 && reLocationIndex < 0)
                                reLocationIndex = i;
                        }
                        // A null entry inside the list range still leaves its card visible,
                        // showing whatever data it last held.
                        item.setVisibility(VISIBLE);
                    } else { //没有数据隐藏
                        item.setVisibility(GONE);
                    }
                }
            }
            reLocation(reLocationIndex);
        }
    }

    //选中的卡片位置
    public void reLocation(final  int reLocationIndex){
        Logcat.e("位置位置","index="+reLocationIndex + "isShowMoreButton="+isShowMoreButton);
        try{
            if(scrollRoot != null) {
                if(scrollRoot.getVisibility() == VISIBLE) {
                    // Card widths are only known after layout, so the scroll waits for the next
                    // global layout pass.
                    scrollRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override

                        public void onGlobalLayout() {
                            // Removing the listener first makes it one-shot, so later layouts do
                            // not keep snapping the strip back.
                            scrollRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // With one child or fewer there are no match cards to scroll to.
                            if(mScroll ==null || scrollRoot.getChildCount() <= 1) return;
                            if (reLocationIndex <= 0) {
                                Logcat.e("位置位置","1111 index="+reLocationIndex + "isShowMoreButton="+isShowMoreButton);
                                mScroll.scrollTo(isShowMoreButton ?RSScreenUtils.SCREEN_VALUE(80):0, 0);
                            } else {
                                Logcat.e("位置位置","2222 index="+reLocationIndex + "isShowMoreButton="+isShowMoreButton);
                                // Target offset in design units. Example: index 2 with the more
                                // button gives 2*336+80+8 = 760, and without it gives 8+2*336 =
                                // 680, before SCREEN_VALUE scales it.
                                int mleft = RSScreenUtils.SCREEN_VALUE( isShowMoreButton ?  reLocationIndex * (328 + 8) + 80 + 8: 8 + reLocationIndex * (328 + 8) );
                                // Animates scrollX over 500 ms instead of jumping, so the move is
                                // visible.
                                ObjectAnimator animator = ObjectAnimator.ofInt(mScroll,"scrollX",mleft);
                                animator.setDuration(500);
                                animator.start();
                            }
                        }
                    });
                } else if(mScroll != null) {
                    // When the row is not visible, no layout pass is awaited; only the start
                    // position is set, and the default index is ignored.
                    mScroll.scrollTo(isShowMoreButton ? RSScreenUtils.SCREEN_VALUE(80) : 0, 0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reLocation(){ }



    //数据内容显示
    public void setData(TYNewHomeScrollHotMatchModel paramModel) {
        try {
            mModel = paramModel;
            showOrHideMoreButton();

            int reLocationIndex = -1;
            for(int i = 0;i < max_count;i++) {
                TYCommonHotMatchCardItem item = scrollRoot.findViewWithTag(36600 + i);
                if (item != null) {
                    if(i <  paramModel.list.size()){  //数据显示
                        TYNewHomeMatchModel itemModel = paramModel.list.get(i);
                        if(itemModel != null) {
                            item.setHotMatchCardInfo(itemModel,"");
                            if(itemModel.isDefault == 1 && reLocationIndex < 0)
                                reLocationIndex = i;

                        }
                        item.setVisibility(VISIBLE);
                    }else{ //没有数据隐藏

                        item.setVisibility(GONE);
                    }
                }
            }
            //进行位置纠正
            reLocation(reLocationIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "more" cards show only when both the jump URI and the title are non-empty; both cards
     * then show the title in place of their default text. When they are hidden, the texts keep
     * their previous value.
     */
    public void showOrHideMoreButton(){
        if (!TextUtils.isEmpty(mModel.moreButtonJumpUri) && !TextUtils.isEmpty(mModel.moreButtonTitle)) {
            isShowMoreButton = true;
            startMoreCardView.setVisibility(VISIBLE);
            endMoreCardView.setVisibility(VISIBLE);
            startMt.setText(mModel.moreButtonTitle);
            endMt.setText(mModel.moreButtonTitle);
        } else {
            isShowMoreButton = false;
            startMoreCardView.setVisibility(GONE);
            endMoreCardView.setVisibility(GONE);
        }
    }

    //数据内容显示
    public void setClickData(Object paramModel ) {
        if (paramModel instanceof TYNewHomeScrollHotMatchModel) {
            TYNewHomeScrollHotMatchModel model = (TYNewHomeScrollHotMatchModel) paramModel;
            mModel = model;
            showOrHideMoreButton();

            int reLocationIndex = -1;
            for(int i = 0;i < max_count;i++) {
                TYCommonHotMatchCardItem item = scrollRoot.findViewWithTag(36600 + i);
                if (item != null) {
                    if(i <  model.list.size()){  //数据显示
                        TYNewHomeMatchModel itemModel = model.list.get(i);
                        if(itemModel != null) {
                            item.setHotMatchCardInfo(itemModel,"");
                            if(itemModel.isDefault == 1 && reLocationIndex < 0)
                                reLocationIndex = i;
                        }
                        item.setVisibility(VISIBLE);
                    } else { //没有数据隐藏
                        item.setVisibility(GONE);
                    }
                }

            }
            // Reports at the current scroll position; the relocation scroll below is deferred to
            // the next layout pass.
            uploadData();
            reLocation(reLocationIndex);
        }
    }


    //预約如果存在則更新数据
    public void updateYYItem(String  matchId){
        try {
            // The loop bound is the row's child count, which includes the two "more" cards;
            // indices without a matching tag return null and are skipped, as are indices past the
            // list size.
            for(int i = 0;i < scrollRoot.getChildCount();i++){
                TYCommonHotMatchCardItem item = scrollRoot.findViewWithTag(36600 + i);
                if(item == null || i >=  mModel.list.size()) continue;
                TYNewHomeMatchModel model = mModel.list.get(i);
                if(matchId != null && model != null && !TextUtils.isEmpty(model.matchId) && (model.matchId.contains(matchId) || matchId.contains(model.matchId))){
                    item.setHotMatchCardInfo(model,"");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType) {
        // Reports exposure only once scrolling comes to rest, not on every scroll step.
        if(scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE){
            uploadData();
        }
    }

    /**
     * Posts the exposure string only when it is non-empty; getShowRepString returns "" on any
     * exception, so a failure posts nothing. Exceptions here are swallowed.
     */
    public void uploadData() {

        try {
            String showRep = getShowRepString();
            if (showRep != null && showRep.length() > 0)
                RSDataPost.shared().addEvent(showRep);
        } catch (Exception e) {
        }
    }

    //show上报
    public String getShowRepString() {
        try {
            // Viewport in the row's coordinates: from sl to sl plus the scroller's width.
            int sl = mScroll.getScrollX(); //当前滚动位置的x左位置
            int right = mScroll.getWidth() + sl;
            int hd = 0;
            String ext = "";
            String seats = "";
            for(int i = 0;i < max_count;i++){
                TYCommonHotMatchCardItem item = scrollRoot.findViewWithTag(36600 + i);
                // Hidden cards are skipped, so entries past the end of the list never appear in
                // the report.
                if(item != null && item.getVisibility() == VISIBLE){
                    int itemRight = item.mleft + item.getWidth();
                    // A card counts when any part of it overlaps the viewport. Example with a
                    // scale of 1, scrollX 0 and width 750: cards at 16, 352 and 688 overlap, but
                    // the next one at 1024 does not, so the seats are "1,2,3".
                    if( itemRight > sl && item.mleft < right){
                        int  tempViewWidth = itemRight - sl;
                        // Each counted card must extend further right than the previous counted
                        // one; the loop stops at the first overlapping card that does not.
                        if(tempViewWidth > hd){
                            hd = tempViewWidth;
                            TYNewHomeMatchModel itemModel = mModel.list.get(i);
                            if(itemModel != null) {
                                if(seats.length() == 0){
                                    ext += itemModel.matchId;
                                    // Seats are 1-based list positions joined by commas.
                                    seats += (i + 1);
                                } else {
                                    ext += "," + itemModel.matchId;
                                    seats += ("," + (i + 1));
                                }
                            }
                        } else
                            break;
                    }
                }
            }
            // Appends the seat list to the model's show tracking string; with no visible cards,
            // rseat is empty but the string is still returned and posted.
            return mModel.showDataPostString + "&cttp=" + "&rseat=" + seats;
        }catch (Exception e){
            return  "";
        }
    }
    @Override
    public void onItemDetached() {
    }
}
