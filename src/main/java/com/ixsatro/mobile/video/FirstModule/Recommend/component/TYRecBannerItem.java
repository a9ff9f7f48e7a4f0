/*
 * Draws one banner page: a shadowed card behind a rounded 704 x 352 image, an optional corner tag,
 * and a dark gradient strip along the bottom carrying a single-line title. init builds the views
 * once, and setData fills them from a TYRecBannerModel passed in by the banner. The tag is shown
 * only for ad models that request it.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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
import com.ixsatro.mobile.video.widget.ShadowViewCard;

public class TYRecBannerItem extends RSBannerBaseItem  {
    public RSImage imgView = null;
    public TextView titLab = null;
    private TextView txtTag;
    private TYRecBannerModel mod;
    public TYRecBannerItem(Context context) {
        super(context);
        init(context);
    }

    public TYRecBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYRecBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context ctx) {
        // The 710 x 364 shadow card is 6 and 12 units larger than the image, so clipping is turned
        // off to let it draw past the image edges.
        this.setClipChildren(false);

        // Corner radius used for the gradient strip; the image itself uses 10 below.
        float radio = RSScreenUtils.SCREEN_VALUE(6); /** px **/
        ShadowViewCard shadowViewCard = new ShadowViewCard(getContext());
        shadowViewCard.setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(355 * 2), RSScreenUtils.SCREEN_VALUE(182 * 2)));
        shadowViewCard.setShadowBg(Color.TRANSPARENT);
        shadowViewCard.setShadowCardColor(Color.parseColor("#7F000000"));
        shadowViewCard.setShadowRadius(RSScreenUtils.SCREEN_VALUE(6));
        shadowViewCard.invalidate();
        this.addView(shadowViewCard);

        // Falls back to the def_icon_16_9_big drawable until setImageUrl loads the model's icon.
        imgView = RSUIFactory.image(ctx, new RSRect(0, 0, 352 * 2, 176 * 2), "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.radio = RSScreenUtils.SCREEN_VALUE(10);
        this.addView(imgView);

        // The tag is 66 wide (16 * 4 + 2) and starts at x = 638 (704 - 66), so its right edge is
        // flush with the image; it sits 20 down and is 32 tall.
        txtTag = RSUIFactory.textView(ctx, new RSRect((352 * 2) - ((16 * 4) + 2), 20, (16 * 4) + 2, 16 * 2), "", TYFont.shared().regular, 24, Color.WHITE);
        txtTag.setBackgroundColor(getResources().getColor(R.color.Grey_300));
        txtTag.setGravity(Gravity.CENTER);
        this.addView(txtTag);

        FrameLayout grdRoot = new FrameLayout(ctx);
        // The gradient runs from y = 250 for 102 units, ending at 352, the image's bottom edge,
        // and fades from fully transparent to a partly opaque black behind the title.
        grdRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 125 * 2, 352 * 2, 51 * 2)));
        Drawable grdLyr = RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#00000000"),
                Color.parseColor("#99000000"),
                new float[]{0, 0, 0, 0, radio, radio, radio, radio});
        grdRoot.setBackground(grdLyr);
        this.addView(grdRoot);

        // String title, int font, int size, int color
        titLab = RSUIFactory.textView(ctx, new RSRect(8 * 2, 146 * 2, 325 * 2 - 1, 22 * 2), "", TYFont.shared().regular, 32, Color.WHITE);
        titLab.setGravity(Gravity.CENTER_VERTICAL);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        // The title stays on a single line, with overflow cut off by an end ellipsis inside its
        // 649-unit width.
        titLab.setSingleLine();
        this.addView(titLab);
    }

    @Override
    public void setData(Object obj, int ind) {
        super.setData(obj, ind);
        // Null, and any object other than a TYRecBannerModel, leave the current content unchanged.
        if (obj == null ) {
            return;
        }
        try {
            if (obj instanceof TYRecBannerModel) {
                mod = (TYRecBannerModel) obj;
                imgView.setImageUrl(mod.iconUrl);
                titLab.setText(mod.title);
                // Both isAQYAD and showADTag must be true. Otherwise the tag is set to GONE
                // explicitly, so an item given new data hides a tag it showed before.
                if (mod.isAQYAD && mod.showADTag) {
                    txtTag.setVisibility(View.VISIBLE);
                    txtTag.setText("广告");
                } else {
                    txtTag.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) { }
    }
}
