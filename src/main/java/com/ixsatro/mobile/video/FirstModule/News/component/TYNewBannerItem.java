/*
 * Draws one slide of the banner: a full-size image, an optional top-right ad label, and a
 * single-line title over a dark gradient at the bottom. setData fills these from a
 * TYRecBannerModel each time the slide is bound.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

public class TYNewBannerItem extends RSBannerBaseItem {
    /**
     * 图片
     */
    public RSImage imgView = null;

    /**
     * 标题
     */
    public TextView titLab = null;

    private TYRecBannerModel mod;

    private TextView txtTag;


    public TYNewBannerItem(Context context) {
        super(context);
        init(context);
    }


    public TYNewBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClipChildren(false);
        // The image fills the whole 750 by 376 slide, with def_icon_16_9_big as its default.
        // FIT_XY stretches it, so its aspect ratio is not kept.
        imgView = RSUIFactory.image(context, new RSRect(0, 0, 750, 376), "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(imgView);

        // The label box is 66 by 32 at x 680, so 680 + 66 = 746, which leaves 4 units to the right
        // edge of the 750-wide slide.
        txtTag = RSUIFactory.textView(context,
                new RSRect(680, 10, 66, 32),
                "", TYFont.shared().regular, 24, Color.WHITE);
        txtTag.setBackgroundColor(getResources().getColor(R.color.Grey_300));
        txtTag.setGravity(Gravity.CENTER);
        addView(txtTag);

        // The strip's top is the scaled 376 height minus its own scaled 100 height, so it ends at
        // the image bottom. It fades from transparent to black at 0x99 alpha, about 60%, behind
        // the white title.
        int infoHeight = RSScreenUtils.SCREEN_VALUE(100);
        FrameLayout infoView = new FrameLayout(context);
        infoView.setLayoutParams(RSEngine.getFrame(new RSRect(0, RSScreenUtils.SCREEN_VALUE(376) - infoHeight, RSScreenUtils.SCREEN_WIDTH(), infoHeight, false)));
        infoView.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#00000000"),
                Color.parseColor("#99000000")));
        this.addView(infoView);


        // The rect's height of 0 is replaced by WRAP_CONTENT below. Bottom gravity and 24-unit
        // margins keep the single ellipsized line inside the gradient strip.
        titLab = RSUIFactory.textView(context, new RSRect(0, 0, 750, 0), "", TYFont.shared().regular, 32, Color.WHITE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) titLab.getLayoutParams();
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        lp.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
        titLab.setLayoutParams(lp);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setSingleLine();
        this.addView(titLab);
    }

    @Override
    public void setData(Object _data, int position) {
        super.setData(_data, position);
        if (_data == null) return;
        try {
            // Data of any other type is ignored, and any exception is swallowed. Both branches set
            // the label's visibility, so a reused slide never keeps the label from earlier data.
            // The label shows only when isAQYAD and showADTag are both true.
            if (_data instanceof TYRecBannerModel) {
                mod = (TYRecBannerModel) _data;
                imgView.setImageUrl(mod.iconUrl);
                titLab.setText(mod.title);
                if (mod.isAQYAD && mod.showADTag){
                    txtTag.setVisibility(VISIBLE);
                    txtTag.setText("广告");
                }else {
                    txtTag.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
        }
    }
}
