/*
 * Draws one rounded-card slide for the home banner and binds a TYRecBannerModel to it. The card
 * holds an image card, a title over a gradient, an ad badge, an optional vote image that opens
 * mod.uri, and a barrage overlay. init builds the view tree once, setData turns each part on or
 * off from the model's fields, and onDestroy releases the barrage overlay.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBannerBaseItem;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYBannerBarrageView;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYBannerImageCard;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYBannerMenuView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TYNewHomeBannerItem extends RSBannerBaseItem {

    /**
     * Set by setData and read by the vote image's click listener, so a click uses the most
     * recently bound model.
     */
    public TYRecBannerModel mod;
    private RSImage txtTag;


    public RSImage imgView = null;

    public RSImage ivVoteBg = null;

    /**
     * 标题
     */
    public TextView titLab = null;

    /**
     * 视频容器
     */
    public FrameLayout videoRoot;

    public TYBannerImageCard imgCard = null;

    public TYBannerMenuView menuView = null;

    public TYBannerBarrageView barrageView = null;



    /**
     * Dark-backed container that holds the video, image-card and menu layers, stacked in the order
     * they are added.
     */
    private FrameLayout viewRoot = null;

    public TYNewHomeBannerItem(Context context) {
        super(context);
        init(context);
    }


    public TYNewHomeBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClipChildren(false);

        // A width of 702 at x 24 leaves 24 on each side of the 750-wide design width. The corners
        // are rounded by 12.
        CardView cardView = new CardView(context);
        cardView.setLayoutParams(RSEngine.getFrame( new RSRect(24, 0, 702, 394)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        addView(cardView);

        // The strip's top is the scaled 394 card height minus the scaled 100 strip height, so it
        // ends at the card bottom.
        int infoHeight = RSScreenUtils.SCREEN_VALUE(100);
        FrameLayout infoView = new FrameLayout(context);
        infoView.setLayoutParams(RSEngine.getFrame(new RSRect(0, RSScreenUtils.SCREEN_VALUE(394) - infoHeight, RSScreenUtils.SCREEN_WIDTH(), infoHeight, false)));
        infoView.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#00000000"),
                Color.parseColor("#99000000")));
        cardView.addView(infoView);


        viewRoot = new FrameLayout(context);
        viewRoot.setLayoutParams(RSEngine.getFrame( new RSRect(0, 0, 702, 394)));
        viewRoot.setBackgroundColor(Color.parseColor("#323F45"));
        cardView.addView(viewRoot);

        videoRoot = new FrameLayout(context);
        // This one LayoutParams object is also given to imgCard, menuView and barrageView, so
        // changing it for one view changes the layout of all four.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(394));
        videoRoot.setLayoutParams(lp);
        viewRoot.addView(videoRoot);

        imgCard = new TYBannerImageCard(context, new RSRect(0, 0, 702, 394));
        imgCard.setLayoutParams(lp);
        viewRoot.addView(imgCard);

        menuView = new TYBannerMenuView(context, Color.parseColor("#00B90F"));
        menuView.setLayoutParams(lp);
        // The menu starts hidden and without a mute icon; nothing in this class makes it visible.
        menuView.showMuteImage(false);
        menuView.setVisibility(GONE);
        viewRoot.addView(menuView);

        // Follows the same title rule as TYNewBannerItem but is 702 wide and MATCH_PARENT, with
        // 24-unit margins that keep it inside the card.
        titLab = RSUIFactory.textView(context, new RSRect(0, 0, 702, 0), "", TYFont.shared().regular, 32, Color.WHITE);
        FrameLayout.LayoutParams titleLp = (FrameLayout.LayoutParams) titLab.getLayoutParams();
        titleLp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        titleLp.width =  FrameLayout.LayoutParams.MATCH_PARENT;
        titleLp.gravity = Gravity.BOTTOM;
        titleLp.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        titleLp.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        titleLp.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
        titLab.setLayoutParams(titleLp);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setSingleLine();
        cardView.addView(titLab);


        // The badge sits at x 638, so 638 + 44 = 682, which leaves 20 to the card's right edge at
        // 702. It draws the ic_ad_final mipmap as its background.
        txtTag = RSUIFactory.image(context,
                new RSRect(638, 16, 44, 32),
                "", 0);
        txtTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        txtTag.setBackground(context.getResources().getDrawable(R.mipmap.ic_ad_final));
        cardView.addView(txtTag);

        // The vote image sits at (24, 236) and is 388 by 96. setData hides it when the model has
        // no votoPic.
        ivVoteBg = RSUIFactory.image(context, new RSRect(24, 236, 388, 96), "", 0);
        ivVoteBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardView.addView(ivVoteBg);

        // The listener reads mod when the image is clicked, not when the listener is built, and
        // does nothing before a model has been bound.
        ivVoteBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mod != null) {
                    BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(mod.uri, "home", "banner"));
                }
            }
        });

        //弹幕
        barrageView = new TYBannerBarrageView(context);
        barrageView.setLayoutParams(lp);
        cardView.addView(barrageView);

    }

    @Override
    public void setData(Object _data, int position) {
        super.setData(_data, position);
        if (_data == null) return;
        try {
            if (_data instanceof TYRecBannerModel) {
                mod = (TYRecBannerModel) _data;
                // Only the title and iconUrl reach the image card; the other flags and strings are
                // passed as false or empty.
                imgCard.setCardInfo(mod.title,
                        false, false,
                        "", "", "", "", mod.iconUrl,"");
                titLab.setText(mod.title);
                // The badge shows only when isAQYAD and showADTag are both true, and the else
                // branch hides it again when the slide is reused.
                if (mod.isAQYAD && mod.showADTag){
                    txtTag.setVisibility(VISIBLE);
                }else {
                    txtTag.setVisibility(GONE);
                }
                //弹幕数据
                if (barrageView != null){
                    // An empty barrage list hides and stops the overlay; in either case
                    // barrageView.setData still receives the model.
                    if (CommonUtils.isListEmpty(mod.barrageInfoBeans)){
                        barrageView.setVisibility(GONE);
                        barrageView.stopKeyEventDanmu();
                    }else{
                        barrageView.setVisibility(VISIBLE);
                    }
                    barrageView.setData(mod);
                }
                // A null or empty votoPic hides the vote image; otherwise it is made visible and
                // loaded through GlideUtils. Its visibility is reset on every bind.
                if (TextUtils.isEmpty(mod.votoPic)){
                    ivVoteBg.setVisibility(GONE);
                }else {
                    ivVoteBg.setVisibility(VISIBLE);
                    GlideUtils.loadImage(getContext(),mod.votoPic,ivVoteBg);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Releases the barrage overlay. setData never does this, so calling it is left to the slide's
     * owner.
     */
    public void onDestroy() {
       if(barrageView != null){
           barrageView.destroy();
       }
    }

}
