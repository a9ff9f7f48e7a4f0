/*
 * Builds one large banner page from code: a rounded card holding a cover area, a bottom title and
 * an ad tag, plus a smaller image in the cover's lower right. Construction lays out the views, and
 * setData fills them from a TYRecBannerModel. showFullVideoBg then decides from the same model
 * whether that smaller image appears. Clicking the image posts an upload event on EventBus, then
 * either opens the model's jump link with home/banner parameters or posts a second event carrying
 * the content id. The model held in mod is shared by setData, showFullVideoBg and the click
 * handler.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYBannerImageCard;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYBannerMenuView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * One page of a banner carousel; the base class supplies the setData(Object, int) entry point that
 * this class overrides.
 */
public class TYBigBannerItem extends RSBannerBaseItem {

    /**
     * The last model accepted by setData; it stays null until a TYRecBannerModel is passed, and
     * the visibility toggle and click handler read it later.
     */
    public TYRecBannerModel mod;
    public RSImage imgView = null;
    public RSImage ivFullVideoBg = null;
    public FrameLayout videoRoot;
    public TextView titLab = null;
    public TYBannerImageCard imgCard = null;
    public TYBannerMenuView menuView = null;
    private FrameLayout viewRoot = null;
    private RSImage txtTag;

    public TYBigBannerItem(Context context) {
        super(context);
        init(context);
    }

    public TYBigBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYBigBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shows the image only when a model is set and its fullVideoPic is non-empty, and hides it
     * otherwise, including before any setData call; setData loads the picture but leaves
     * visibility to this method.
     */
    public void showFullVideoBg() {
        if (mod != null && !TextUtils.isEmpty(mod.fullVideoPic)) {
            if (ivFullVideoBg != null) {
                ivFullVideoBg.setVisibility(View.VISIBLE);
            }

        } else {
            if (ivFullVideoBg != null) {
                ivFullVideoBg.setVisibility(View.GONE);
            }
        }
    }

    public void init(Context ctx) {
        // Children may draw outside this item's bounds.
        setClipChildren(false);
        //圆角卡片容器
        CardView cardView = new CardView(ctx);
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 0, 702, 394)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        addView(cardView);

        //文字背景
        int textBgHeight = RSScreenUtils.SCREEN_VALUE(100);
        FrameLayout viewTxtBg = new FrameLayout(ctx);
        viewTxtBg.setLayoutParams(RSEngine.getFrame(new RSRect(0, RSScreenUtils.SCREEN_VALUE(394) - textBgHeight, RSScreenUtils.SCREEN_WIDTH(), textBgHeight, false)));
        viewTxtBg.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#00000000"),
                Color.parseColor("#99000000")));
        cardView.addView(viewTxtBg);

        //封面容器
        viewRoot = new FrameLayout(ctx);
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 702, 394)));
        viewRoot.setBackgroundColor(Color.parseColor("#323F45"));
        cardView.addView(viewRoot);

        videoRoot = new FrameLayout(ctx);
        // This single LayoutParams object is reused by videoRoot, imgCard and menuView, so
        // changing it for one of them resizes all three.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(394));
        videoRoot.setLayoutParams(lp);
        viewRoot.addView(videoRoot);

        // Starts hidden; with CENTER_CROP the picture fills the 306 by 150 box at the cover's
        // lower right without distortion.
        ivFullVideoBg = RSUIFactory.image(ctx, new RSRect(396, 244, 306, 150), "", 0);
        ivFullVideoBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivFullVideoBg.setVisibility(View.GONE);
        viewRoot.addView(ivFullVideoBg);

        imgCard = new TYBannerImageCard(ctx, new RSRect(0, 0, 702, 394));
        imgCard.setLayoutParams(lp);
        viewRoot.addView(imgCard);

        // The menu is created hidden with its mute image off; nothing in this class makes it
        // visible.
        menuView = new TYBannerMenuView(ctx, Color.parseColor("#00B90F"));
        menuView.setLayoutParams(lp);
        menuView.showMuteImage(false);
        menuView.setVisibility(View.GONE);
        viewRoot.addView(menuView);

        // The title is pinned to the card's bottom edge with 24-unit side and bottom margins,
        // wraps its height and is cut to one line ending in an ellipsis.
        titLab = RSUIFactory.textView(ctx, new RSRect(0, 0, 702, 0), "", TYFont.shared().regular, 32, Color.WHITE);
        FrameLayout.LayoutParams titleLP = (FrameLayout.LayoutParams) titLab.getLayoutParams();
        titleLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        titleLP.gravity = Gravity.BOTTOM;
        titleLP.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        titleLP.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        titleLP.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
        titLab.setLayoutParams(titleLP);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setSingleLine();
        cardView.addView(titLab);

        // The ad badge sits in the top-right corner, and setData decides whether it is visible.
        txtTag = RSUIFactory.image(ctx, new RSRect(638, 16, 44, 32), "", 0);
        txtTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        txtTag.setBackground(ctx.getResources().getDrawable(R.mipmap.ic_ad_final));
        cardView.addView(txtTag);


        // Posts the upload event first, whatever happens next. A non-empty fullVideoJumpUri is
        // opened after home/banner report parameters are added; otherwise the click becomes a
        // banner_full_video_click event carrying contId.
        ivFullVideoBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("banner_full_video_click_upload", mod.clickFullEnterPostString));
                if (mod != null && !TextUtils.isEmpty(mod.fullVideoJumpUri)) {
                    Logcat.e("焦点图跳转=", "fullVideoJumpUri=" + mod.fullVideoJumpUri);
                    BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(mod.fullVideoJumpUri, "home", "banner"));
                } else {
                    Logcat.e("焦点图跳转=", "连接为空=");
                    EventBus.getDefault().post(new MessageEvent("banner_full_video_click", mod.contId));
                }
            }
        });

    }

    @Override
    public void setData(Object obj, int pos) {
        super.setData(obj, pos);
        if (obj != null) {
            try{
                if (obj instanceof TYRecBannerModel) {
                    mod = (TYRecBannerModel) obj;
                    imgCard.setCardInfo(mod.title, false, false, "", "", "", "", mod.iconUrl, "");
                    titLab.setText(mod.title);
                    // The ad badge needs both flags; an ad with showADTag false still has no
                    // badge.
                    if(mod.isAQYAD && mod.showADTag){
                        txtTag.setVisibility(View.VISIBLE);
                    }else{
                        txtTag.setVisibility(View.GONE);
                    }
                    // The picture loads into a view that may still be hidden; call showFullVideoBg
                    // to reveal it.
                    GlideUtils.loadAllImage(getContext(), mod.fullVideoPic, ivFullVideoBg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void onDestroy() {

    }
}
