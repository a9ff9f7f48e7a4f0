/*
 * Builds a horizontally scrolling row holding a title card with a match count, ten reusable match
 * cards and a trailing card that opens the full schedule. setData stores the model in mModel,
 * fills or hides the cards and then scrolls to the first card flagged as default once layout is
 * done. When scrolling comes to rest, the cell works out which cards overlap the visible window,
 * joins their match types and ids onto the model's report string, and posts it. The click
 * handlers, reporting and updateYYItem all read mModel, so setData must run before any of them.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.match;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYCommonHotMatchCardItem;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * 横滑模式栏目
 */
public class TYNewHomeHotMatchScrollCell extends RefTableBaseItem implements ScrollListenerHorizontalScrollView.ScrollViewListener {
    public static final int viewType = 99997;

    /**
     * Bounds the card loops in setData and getShowRepString; init builds its cards with a literal
     * 10, so both values must change together.
     */
    public final int max_count = 10;
    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    private LinearLayout titleFl;
    private FrameLayout fl;
    public TYNewHomeScrollHotMatchModel mModel = null;
    public RSImage headerImage = null;
    public RSImage startHeaderImage = null;

    public LottieAnimationView lottieAnimationView = null;
    public RSImage headerEndImage = null;
    public TextView matchNumText = null;
    public TextView countTitle = null;

    public TYNewHomeHotMatchScrollCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeHotMatchScrollCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeHotMatchScrollCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // Sizes here are design units passed through RSRect or SCREEN_VALUE. The cell is 750 by
        // 274, and the scroller starts 20 below its top and is 243 tall.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 274)));
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        mScroll = new ScrollListenerHorizontalScrollView(context);
        mScroll.setLayoutParams(RSEngine.getFrame(0, 20, 750, 243, true));
        mScroll.setHorizontalScrollBarEnabled(false);
        addView(mScroll);

        // The children of scrollRoot run in order: the title card, ten match cards, then the
        // "more" card. reLocation and updateYYItem rely on this child count.
        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleFl = new LinearLayout(context);
        titleFl.setOrientation(LinearLayout.VERTICAL);
        titleFl.setGravity(Gravity.CENTER);
        params.gravity = Gravity.CENTER;
        titleFl.setLayoutParams(params);
        titleFl.setBackgroundColor(context.getResources().getColor(R.color.color_f9fcff));

        // The title card is 72 wide, sits 24 from the left edge, and wraps titleFl with rounded
        // corners.
        CardView cardView = new CardView(context);
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 0, 72, 240)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(6));
        cardView.setUseCompatPadding(true);
        cardView.addView(titleFl);

        //开始图片
        startHeaderImage = RSUIFactory.image(context,null,"",R.mipmap.ic_hot_match_start_bg);
        startHeaderImage.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,56, 134)));
        titleFl.addView(startHeaderImage);

        //添加分割线
        View lineView = new View(context);
        // The divider is 2 tall, inset 4 on each side, and leaves 20 below it before the count
        // title.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(2));
        params1.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        params1.rightMargin = RSScreenUtils.SCREEN_VALUE(4);
        params1.bottomMargin = RSScreenUtils.SCREEN_VALUE(20);
        lineView.setLayoutParams(params1);
        lineView.setBackgroundColor(Color.parseColor("#EDEFEF"));
        titleFl.addView(lineView);

        //添加标题
        countTitle = new TextView(context);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        countTitle.setLayoutParams(params2);
        countTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
        countTitle.setTextColor(Color.parseColor("#212121"));
        countTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        titleFl.addView(countTitle);

        // The panels are tagged 50001 (title) and 50000 (more). Match cards use 36600 plus their
        // index so that findViewWithTag can find them again in setData, getShowRepString and
        // updateYYItem.
        titleFl.setTag(50001);
        scrollRoot.addView(cardView);
        // left accumulates each card's left edge for the exposure check, as the scaled 8 margin
        // plus the earlier widths. With a margin m and width w, card 0 gets m and card 1 gets 2m +
        // w.
        int left = 0;
        for(int i = 0; i < 10; i++) {
            // In this RSRect the x position steps by 336 per card, which is the 328 card width
            // plus the 8 gap.
            TYCommonHotMatchCardItem hoverMenuItem = new TYCommonHotMatchCardItem(context, new RSRect(112 + i * 336,0,328, 240), false);
            LinearLayout.LayoutParams params3 = RSEngine.getLinearSize(328, 240);
            params3.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
            left += params3.leftMargin;
            hoverMenuItem.mleft = left;
            hoverMenuItem.setLayoutParams(params3);
            hoverMenuItem.setClickable(true);
            hoverMenuItem.setTag(36600 + i);
            scrollRoot.addView(hoverMenuItem);
            left += params3.width;
        }

        fl = new FrameLayout(context);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params4.gravity = Gravity.CENTER;
        fl.setLayoutParams(params4);
        fl.setBackgroundResource(R.drawable.shap_new_home_hot_match_more);
        TextView tx = new TextView(context);
        // A newline after each character stacks the label vertically in the narrow panel.
        tx.setText("全\n部\n赛\n程");
        tx.setTextSize(12);
        tx.setTextColor(Color.parseColor("#666666"));
        tx.setGravity(Gravity.CENTER);
        fl.addView(tx);

        fl.setTag(50000);
        CardView cardView2 = new CardView(context);
        FrameLayout.LayoutParams params5 = RSEngine.getFrame(new RSRect(0, 0, 76, 240));
        params5.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
        params5.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        cardView2.setLayoutParams(params5);
        cardView2.setRadius(RSScreenUtils.SCREEN_VALUE(6));
        cardView2.setUseCompatPadding(true);
        cardView2.addView(fl);
        scrollRoot.addView(cardView2);
        // Opens the model's matchEnter URI only when it is non-empty; this reads mModel, so it
        // depends on setData having run.
        titleFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(mModel.matchEnter)){
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.matchEnter);
                }
            }
        });
        // The trailing panel always opens the same fixed in-app URI and ignores the model.
        fl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RSRouter.shared().jumpToWithUri(
                        Utils.scanForActivity(getContext()),"xytynew://event?page_key=first&tab=1&menu_1=782847114");
            }
        });
        // Registers this cell so that onScrollChanged receives the scroller's state changes.
        mScroll.setOnScrollStateChangedListener(this);
    }

    @Override
    public void setData(Object data, boolean requestNet, int page) {
        super.setData(data, requestNet, page);
        // Any other data type leaves the cell showing its previous contents and model.
        if (data != null && data instanceof TYNewHomeScrollHotMatchModel) {
            TYNewHomeScrollHotMatchModel model = (TYNewHomeScrollHotMatchModel)data;

            // A value of -1 means no default card; reLocation then scrolls back to the start.
            int defaultInd = -1;
            int count = model.list.size();
            // The count shows the full list size, even when the list holds more than the ten cards
            // that can be shown.
            countTitle.setText(count + "场");
            mModel = model;
            // With fewer than two matches the "all schedule" panel is hidden.
            if(count < 2){
                fl.setVisibility(GONE);
            }else {
                fl.setVisibility(VISIBLE);
            }
            // Cards past the end of the list are hidden, and list entries past the tenth are
            // ignored. A null entry still makes its card visible, with whatever content the card
            // already had.
            for(int i = 0; i < max_count; i++) {
                TYCommonHotMatchCardItem item = scrollRoot.findViewWithTag(36600 + i);
                if(item != null) {
                    if(i < model.list.size()) {
                        TYNewHomeMatchModel m = model.list.get(i);
                        if(m != null) {
                            item.setHotMatchCardInfo(m, "");
                            // Only the first entry with isDefault == 1 is kept as the scroll
                            // target.
                            if(m.isDefault == 1 && defaultInd < 0){
                                defaultInd = i;
                            }
                        }
                        item.setVisibility(VISIBLE);
                    }else {
                        item.setVisibility(GONE);
                    }
                }
            }
            reLocation(defaultInd);
        }
    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType) {

        // Reports only when scrolling stops (IDLE), not on every scroll step.
        if(scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE){
            uploadData();
        }
    }

    @Override
    public void onItemDetached() {

    }

    /**
     * The index picks the card to bring into view. Values below 1 scroll to the start.
     */
    public void reLocation(int i) {
        try {
        // 等待布局完成后再滚动到默认卡片的位置
            if(scrollRoot != null) {
                if(scrollRoot.getVisibility() == View.VISIBLE) {
                    // Card widths are only known after layout, so the scroll waits for the next
                    // global layout. The listener removes itself on its first call, so it fires
                    // once per reLocation call.
                    scrollRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            scrollRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (mScroll != null && scrollRoot.getChildCount() > 1) {
                                if (i >= 1) {
                                    Logcat.e("锚点锚点","大于1");
                                    // The target is SCREEN_VALUE(336 * i + 96). For example, i = 2
                                    // gives SCREEN_VALUE(768), animated over 500 ms.
                                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mScroll, "scrollX", new int[]{RSScreenUtils.SCREEN_VALUE(336 * i + 96)});
                                    objectAnimator.setDuration(500);
                                    objectAnimator.start();
                                } else {
                                    Logcat.e("锚点锚点","00000");
                                    mScroll.scrollTo(0,0);
                                }
                            }
                        }
                    });
                }else{
                    // When scrollRoot is not visible, the position resets at once without waiting
                    // for layout.
                    mScroll.scrollTo(0,0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void uploadData(){
        try {
            String info = getShowRepString();
            // Nothing is posted when getShowRepString returns empty, which it does after any
            // exception; exceptions here are swallowed.
            if(info != null && info.length() > 0) {
                RSDataPost.shared().addEvent(info);
            }
        }catch (Exception e){
        }
    }

    //显示、停止横滑 上报
    public String getShowRepString(){
        try{
            // The visible window runs from the current scroll offset across one scroller width, in
            // pixels.
            int starX = mScroll.getScrollX();
            int endX = starX + mScroll.getWidth();
            String matchIds = "";
            String matchTypes = "";

            int middleMarin = 0;
            for(int i = 0; i < max_count; i++) {
                TYCommonHotMatchCardItem item = scrollRoot.findViewWithTag(36600 + i);
                if (item != null && item.getVisibility() == View.VISIBLE) {
                    // The left edge comes from the mleft value stored in init, not from the
                    // measured child position.
                    int viewLeft = item.mleft;
                    int viewRight = item.mleft + item.getWidth();
                    // The overlap test includes any card that is even partly inside the window.
                    if (viewRight > starX && viewLeft < endX) { //只要左边越过起始点，或右边越过终止点，则纳入正在显示范围
                        // visibleRight is the card's right edge measured from the window's left
                        // edge. Cards run left to right, so it should grow with each card. The
                        // loop stops at the first card where it does not. Example: with the window
                        // at 400..1150 and cards at 8..336, 344..672 and 680..1008, the first card
                        // is skipped, the second gives 272, and the third gives 608, so both are
                        // reported.
                        int visibleRight = viewRight - starX;
                        if(visibleRight <= middleMarin) {
                            break; // 遇到峰值,直接返回
                        }
                        // A visible card always has i below the list size, because setData hid
                        // every card past the list end.
                        TYNewHomeMatchModel m = mModel.list.get(i);
                        if(m != null) {
                            // The first entry is added without a leading comma, so ids and types
                            // stay parallel comma-separated lists.
                            if(matchTypes.length() == 0) {
                                String content = m.matchType;
                                matchIds += m.matchId;
                                matchTypes += content;
                            }else {
                                String content = m.matchType;
                                matchIds += "," + m.matchId;
                                matchTypes += "," + content;
                            }
                        }
                        middleMarin = visibleRight;
                    }
                }
            }
            // Appends the card types (cttp), match ids (cont) and rseat=card to the model's base
            // report string.
            String showRep = mModel.showDataPostString + "&cttp=" + matchTypes + "&cont=" + matchIds + "&rseat=card";
            return showRep;
        }catch (Exception e){}
        return "";
    }

    /**
     * Re-renders every card whose stored matchId contains the given id or is contained in it,
     * using the card's current model entry.
     */
    public void updateYYItem(String matchId) {
        try {
            // The loop runs up to the child count, which is two more than the number of cards.
            // Tags with no card return null and are skipped, and i is also limited by the list
            // size.
            for (int i = 0; i < scrollRoot.getChildCount(); i++) {
                TYCommonHotMatchCardItem item = scrollRoot.findViewWithTag(36600 + i);
                if (item != null && i < mModel.list.size()) {
                    TYNewHomeMatchModel m = mModel.list.get(i);
                    if (matchId != null && m != null && !TextUtils.isEmpty(m.matchId)
                            && m.matchId != null && (m.matchId.contains(matchId) || matchId.contains(m.matchId))) {
                        item.setHotMatchCardInfo(m, "");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
