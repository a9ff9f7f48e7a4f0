/*
 * Builds one topic-page banner item. init creates a rounded CardView holding a bottom gradient
 * strip, a title, a media root and an ad marker. The media root stacks a video container, an image
 * card and a hidden menu view, and all three share one LayoutParams object. setData accepts a
 * TYRecBannerModel, gives the image card only its icon URL, sets the title and shows the ad marker
 * when both ad flags are set. onInterceptTouchEvent returns true, so touches stop at this item and
 * its children never receive them.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
import com.ixsatro.mobile.video.R;

public class TYTopicPageBannerItem extends RSBannerBaseItem  {
    /**
     * The last TYRecBannerModel passed to setData; other model types leave it unchanged.
     */
    public TYRecBannerModel mod;

    public RSImage imgView = null;
    public TextView titLab = null;
    /**
     * Added to viewRoot before imgCard, so anything attached here draws beneath the image card.
     */
    public FrameLayout videoRoot;//视频播放的root
    public TYTopicPageBannerImageCard imgCard = null;
    public TYTopicPageBannerMenuView menuView = null;
    private RSImage txtTag;
    private FrameLayout viewRoot = null;

    public TYTopicPageBannerItem(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //初始化实例变量
    public void init(Context context){
        this.setClipChildren(false);
        CardView cardView = new CardView(context);
        cardView.setCardElevation(0f);
        cardView.setMaxCardElevation(0f);
        cardView.setCardBackgroundColor(Color.parseColor("#00ffffff"));
        // Unscaled design sizes: the media area is 224 + 84 = 308 high inside a card of 548 by
        // 392.
        int pinghei = 224;
        int bannerHei = 392;
        int bannerWid = 548;
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(20,0,bannerWid,bannerHei)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        this.addView(cardView);

        //底部悬浮渐变
        int bottomLineHei = 84;
        int scaledLineHei = RSScreenUtils.SCREEN_VALUE(bottomLineHei);
        FrameLayout f = new FrameLayout(context);
        // The strip starts at scaled 392 minus scaled 84, covering the last 84 units of the card,
        // and is as wide as the screen.
        f.setLayoutParams(RSEngine.getFrame(new RSRect(0,   RSScreenUtils.SCREEN_VALUE(bannerHei) - scaledLineHei, RSScreenUtils.SCREEN_WIDTH(), scaledLineHei, false)));
        f.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,Color.parseColor("#99000000"),Color.parseColor("#33000000")));
        cardView.addView(f);
        //底层视频 包含视频播放器，图片，菜单
        titLab = RSUIFactory.textView(context,new RSRect(18,bannerHei - bottomLineHei + 20,548,40),"", TYFont.shared().regular,28,Color.WHITE);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setSingleLine();
        cardView.addView(titLab);


        viewRoot = new FrameLayout(context);
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,bannerWid,  pinghei + bottomLineHei)));
        viewRoot.setBackgroundColor(Color.parseColor("#323F45"));
        cardView.addView(viewRoot);

        videoRoot = new FrameLayout(context);
        // This single params object is shared by videoRoot, imgCard and menuView, so changing it
        // resizes all three.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(pinghei+bottomLineHei)
        );
        videoRoot.setLayoutParams(layoutParams);
        viewRoot.addView(videoRoot);

        //图片
        imgCard = new TYTopicPageBannerImageCard(context,new RSRect(0,0,bannerWid,pinghei+bottomLineHei));
        imgCard.setLayoutParams(layoutParams);
        viewRoot.addView(imgCard);
        //菜单层
        menuView = new TYTopicPageBannerMenuView(context, Color.parseColor("#00B90F"));
        menuView.setLayoutParams(layoutParams);
        // Both the mute image and the whole menu start hidden.
        menuView.showMuteImage(false);
        menuView.setVisibility(GONE);
        viewRoot.addView(menuView);



        //广告标识
        txtTag = RSUIFactory.image(context,new RSRect(bannerWid - 32 - 22, 8,44,32),"",0);
        txtTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        txtTag.setBackground(context.getResources().getDrawable(R.mipmap.ic_ad_final));
        cardView.addView(txtTag);
    }

    //设置数据
    @Override
    public void setData(Object m,int pos){
        // The base class receives the data before the null check, so it also sees null values.
        super.setData(m,pos);
        if (m == null){return ;}

        try {
            if (m instanceof TYRecBannerModel){
                this.mod = (TYRecBannerModel) m;
                // Only the image URL is passed; the empty badge strings make setCardInfo hide the
                // type, tag and hot views.
                imgCard.setCardInfo("" ,false,false,"","","","",mod.iconUrl,"");
                titLab.setText((mod.title));
                // The marker is shown only when both isAQYAD and showADTag are true.
                if (mod.isAQYAD && mod.showADTag){
                    txtTag.setVisibility(VISIBLE);
                }else {
                    txtTag.setVisibility(GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true routes every gesture to this item's own onTouchEvent, so children such as
        // the play button receive none.
        return true;
    }
}
