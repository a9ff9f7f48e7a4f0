/*
 * Builds a compact video card laid out from the RSRect given to its constructor: a center-cropped
 * cover, a bottom gradient, a centered 44-unit play icon over a hidden loading overlay, a two-line
 * title row with a tag icon, a duration label and a bottom-left heat row. The constructors store
 * the frame before init, which positions every child from its width and height. setCardInfo fills
 * the views, hides each optional part whose string is empty, shows the duration only for playable
 * items, and can hand cover loading to GlideUtils. Taps on the card, cover or play icon travel up
 * the view tree to the nearest RSClickInterface ancestor.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TYImageCardForFourPalaceGrid extends FrameLayout {
    private FrameLayout bshadow;//遮罩层
    public RSImage imgView = null;              //图片
    public RSImage playIcon = null;             //播放
    public RSImage hotIcon = null;              //热度图标
    public RSImage typeIcon = null;             //类型
    public RSImage tagIcon = null;                  //标签
    public TextView titLab = null;              //标题
    public TextView timeLab = null;             //时长
    public TextView hotLab = null;              //热度
    /**
     * init reads this for every child position, so the constructors assign it first; changing it
     * afterwards does not move any child.
     */
    public RSRect frame;                        //整体布局大小
    public int mleft = 0;                       //左右间距
    /**
     * Added as GONE; only startLoadingState shows it or starts its animation.
     */
    private TYPStartPlayLoadingView startPlayLoadingView;              //播放icon上加一个loading动画

    public TYImageCardForFourPalaceGrid(Context context, RSRect rect) {
        super(context);
        frame = rect;
        setLayoutParams(RSEngine.getFrame(rect));
        init(context);
    }

    /**
     * When isSetLayout is false the caller's layout params are kept, but children are still sized
     * from rect. Passing a null Boolean throws when it is unboxed.
     */
    public TYImageCardForFourPalaceGrid(Context context, RSRect rect, Boolean isSetLayout) {
        super(context);
        frame = rect;
        if (isSetLayout) setLayoutParams(RSEngine.getFrame(rect));
        init(context);
    }

    public void init(Context context) {

        // Taps on the card body call onImageClick. The cover and play icon register their own
        // listeners, so their taps go to onPlayBtnClick instead.
        setOnClickListener(v -> onImageClick(v));
        setBackgroundColor(Color.WHITE);

        //图片
        imgView = RSUIFactory.image(context, new RSRect(0, 0, frame.width, frame.height, false), "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so every later child draws on top of the cover.
        addView(imgView);

        imgView.setOnClickListener(v -> onPlayBtnClick(v));

        //上方遮罩渐变（未添加到布局）
        FrameLayout headerShaow = new FrameLayout(context);
        headerShaow.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, frame.width, RSScreenUtils.SCREEN_VALUE(180), false)));
        headerShaow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#99000000"), Color.parseColor("#00000000")));


        //下方遮罩渐变
        int bbbHei = RSScreenUtils.SCREEN_VALUE(56);
        bshadow = new FrameLayout(context);
        // The strip starts at height - bbbHei so its lower edge meets the card's bottom; for a
        // 300-pixel frame and a 56-pixel strip it covers 244 to 300.
        bshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, frame.height - bbbHei, frame.width, bbbHei, false)));
        bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#00000000"), Color.parseColor("#99000000")));
        addView(bshadow);

        //开始播放时的加载动画
        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(GONE);
        // Covers the whole card and, by add order, draws above the gradient but below the play
        // icon added next.
        addView(startPlayLoadingView);

        //播放icon
        int pIconWid = RSScreenUtils.SCREEN_VALUE(44);
        // Centers the icon; for a 340x300 frame and a 44-pixel icon, x = 170 - 22 = 148 and y =
        // 150 - 22 = 128.
        playIcon = RSUIFactory.image(context, new RSRect(frame.width / 2 - (pIconWid / 2), frame.height / 2 - (pIconWid / 2), pIconWid, pIconWid, false), "", R.mipmap.ic_play_logo_small);
        addView(playIcon);

        playIcon.setOnClickListener(v -> onPlayBtnClick(v));

        tagIcon = RSUIFactory.image(context,null,"",0);
        FrameLayout.LayoutParams tagTypeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        tagTypeParams.gravity = Gravity.END;
        tagIcon.setLayoutParams(tagTypeParams);
        // Added to topLay after the title, so it follows the title on the same row; it stays
        // hidden until a tag URL arrives.
        tagIcon.setVisibility(View.GONE);


        //顶部布局
        LinearLayout topLay = new LinearLayout(getContext());
        topLay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        topLay.setOrientation(LinearLayout.HORIZONTAL);
        addView(topLay);

        //标题信息
        int tips = RSScreenUtils.SCREEN_VALUE(16);
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 32, Color.WHITE);
        LinearLayout.LayoutParams titLabParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titLabParams.leftMargin = tips;
        titLabParams.rightMargin = tips;
        titLabParams.topMargin = tips;
        titLab.setLayoutParams(titLabParams);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setMaxLines(2);
        // The weight is set after setLayoutParams, but the title holds this same params object, so
        // it applies at the next layout pass.
        titLabParams.weight = 1;
        topLay.addView(titLab);
        topLay.addView(tagIcon);

        //底部区域
        int tabHei = RSScreenUtils.SCREEN_VALUE(48);

        //时长
        timeLab = RSUIFactory.textView(context, new RSRect(frame.width - RSScreenUtils.SCREEN_VALUE(112), frame.height - RSScreenUtils.SCREEN_VALUE(38),
                RSScreenUtils.SCREEN_VALUE(100), RSScreenUtils.SCREEN_VALUE(28), false), "", Typeface.DEFAULT, 20, Color.WHITE);
        // The box spans width - 112 to width - 12 and its text is right-aligned, so the duration
        // ends 12 units inside the right edge.
        timeLab.setGravity(Gravity.END);
        addView(timeLab);

        //底部线性布局
        LinearLayout tabLay = new LinearLayout(context);
        // Shares timeLab's top offset, so the heat icon and text sit level with the duration.
        tabLay.setLayoutParams(RSEngine.getFrame(new RSRect(0, frame.height - RSScreenUtils.SCREEN_VALUE(38), LayoutParams.WRAP_CONTENT, tabHei, false)));
        tabLay.setOrientation(LinearLayout.HORIZONTAL);
        tabLay.setGravity(Gravity.START);
        addView(tabLay);

        //图标（不添加到布局）
        typeIcon = RSUIFactory.image(context, null, "", 0);
        typeIcon.setLayoutParams(RSEngine.getLinearSize(72, 32));

        //热度图标
        hotIcon = RSUIFactory.image(context, null, "", R.mipmap.icon_hot_new);
        hotIcon.setLayoutParams(RSEngine.getLinearFrame(8, 2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Stays hidden until setCardInfo gets a non-empty hotStr.
        hotIcon.setVisibility(GONE);
        tabLay.addView(hotIcon);

        //热度
        hotLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 22, Color.WHITE);
        hotLab.setLayoutParams(RSEngine.getLinearContentSize(0, 6, true));
        tabLay.addView(hotLab);
    }

    /**
     * 设置可播放图标的显隐
     *
     * @param isHidden
     */
    public void setPlayIconHidden(boolean isHidden) {
        // setCardInfo and startLoadingState also write this visibility, so the most recent call
        // decides.
        playIcon.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }


    /**
     * 设置卡片数据
     *
     * @param titStr   标题
     * @param isPlay   是否可播放
     * @param isHot    是否热门
     * @param hotStr   文本热度内容
     * @param typeUrl  类型图标
     * @param tagUrl   标签图标
     * @param timeStr  时长
     * @param coverUrl 封面图url
     */
    public void setCardInfo(String titStr, boolean isPlay, boolean isHot, String hotStr, String typeUrl,String tagUrl, String timeStr, String coverUrl) {

       // Keeps the eight-argument form and sends the cover through RSImage by passing false for
       // supportAnimImg.
       setCardInfo(titStr,isPlay, isHot,  hotStr, typeUrl,tagUrl, timeStr, coverUrl,false);
    }

    public void setCardInfo(String titStr, boolean isPlay, boolean isHot, String hotStr, String typeUrl,String tagUrl, String timeStr, String coverUrl, boolean supportAnimImg) {

        // Every call sets or toggles each field view, so a recycled card carries nothing over from
        // its previous item.
        playIcon.setVisibility(isPlay ? VISIBLE : GONE);
        titLab.setText(titStr);

        if (typeUrl != null && !typeUrl.isEmpty()) {
            typeIcon.setImageUrl(typeUrl);
            typeIcon.setVisibility(VISIBLE);
        } else {
            typeIcon.setVisibility(GONE);
        }


        if (tagUrl != null && tagUrl.length() > 0){  //标签
            Log.i("---------","setCardInfo: "+tagUrl);
            tagIcon.setImageUrl(tagUrl);
            tagIcon.setVisibility(VISIBLE);
        }else {
            tagIcon.setVisibility(GONE);
        }

        // One condition drives both heat views: a null or empty hotStr hides the icon and its text
        // together.
        if (hotStr != null && hotStr.length() > 0) {
            hotIcon.setVisibility(VISIBLE);
            hotLab.setVisibility(VISIBLE);
            hotLab.setText(hotStr);
        } else {
            hotIcon.setVisibility(GONE);
            hotLab.setVisibility(GONE);
        }
        timeLab.setText(timeStr);
        // The duration follows isPlay, matching the play icon set at the top of this method.
        timeLab.setVisibility(isPlay?View.VISIBLE:View.GONE);

        // With the flag clear, the cover goes through RSImage.setImageUrl. With it set,
        // GlideUtils.loadAllImage loads coverUrl into the same view using the card's context.
        if (!supportAnimImg){
            imgView.setImageUrl(coverUrl);
        }else {
            GlideUtils.loadAllImage(getContext(), coverUrl, imgView);
        }
    }
    /**
     * Handles taps on the cover and play icon. The lookup itself calls onPlayBtnClick(this) on the
     * nearest RSClickInterface ancestor, so the handler receives the card, not the tapped child.
     */
    public void onPlayBtnClick(View v) {

        RSClickInterface rsc = getRSClickInterface(v);
        if (rsc != null) {
            rsc.onPlayBtnClick(v);
        }
    }

    /**
     * Checks only the direct parent, and a view without a parent gives false; getRSClickInterface
     * supplies the climb to higher ancestors.
     */
    public boolean isClickInterface(View child) {

        if (child == null || child.getParent() == null) return false;

        if (child.getParent() instanceof RSClickInterface) {
            return true;
        }

        return false;
    }


    /**
     * Recurses one parent per call. At the first parent implementing RSClickInterface it sends
     * onPlayBtnClick(this), and it stops once a parent is not a View.
     */
    public RSClickInterface getRSClickInterface(View v) {

        boolean result = isClickInterface(v);

        if (result == true) {
            ((RSClickInterface) v.getParent()).onPlayBtnClick(this);
        } else {

            if (!(v.getParent() instanceof View)) {
                return null;
            }

            View p = (View) v.getParent();

            if (p == null) {
                return null;
            }

            return getRSClickInterface(p);
        }

        return null;
    }


    /**
     * Fires for taps on the card body; the shared lookup it uses also sends onPlayBtnClick to the
     * matching ancestor.
     */
    public void onImageClick(View v) {

        RSClickInterface rsc = getRSClickInterface(v);
        if (rsc != null) {
            rsc.onImageClick();
        }
    }

    /**
     * 播放按钮加载动画
     * @param isLoad
     */
    public void startLoadingState(boolean isLoad){
        // Passing false always shows the play icon, even for an item that setCardInfo marked as
        // not playable; timeLab is left as it was.
        if (isLoad){
            playIcon.setVisibility(View.GONE);
            startPlayLoadingView.setVisibility(View.VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        }else {
            playIcon.setVisibility(View.VISIBLE);
            startPlayLoadingView.setVisibility(View.GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    /**
     * 隐藏底部阴影
     */
    public void hideBottomBg(){
        // Only hides the gradient; no method here shows it again.
        if (bshadow != null){
            bshadow.setVisibility(View.GONE);
        }
    }
}
