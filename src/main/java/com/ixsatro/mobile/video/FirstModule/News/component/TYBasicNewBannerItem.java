/*
 * Banner page that shows an image with a dark bottom gradient, a single-line title and an optional
 * ad tag, all built in code through the RS engine's rect-based factories. Each constructor calls
 * init, which builds the views once. setData then fills them from a TYRecBannerModel and leaves
 * the views unchanged for any other object.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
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

public class TYBasicNewBannerItem extends RSBannerBaseItem {

    public RSImage imgView = null;
    public TextView titLab = null;

    private TextView txtTag;
    public TYBasicNewBannerItem(Context context) {
        super(context);
        init(context);
    }

    public TYBasicNewBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYBasicNewBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        // Children are not clipped to this view's bounds.
        setClipChildren(false);
        //img
        imgView = RSUIFactory.image(context,new RSRect(0,0,750,376),"",R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);

        addView(imgView);

        // The tag sits near the top-right corner: x 680 plus width 66 ends at 746. It stays hidden
        // unless setData finds an ad.
        txtTag = RSUIFactory.textView(context,new RSRect(680, 10, 66, 32), "", TYFont.shared().regular, 24, Color.WHITE);
        txtTag.setBackgroundColor(getResources().getColor(R.color.Grey_300));
        txtTag.setGravity(Gravity.CENTER);
        addView(txtTag);
        //bottom view
        int BANNER_TAB_HEIGHT = RSScreenUtils.SCREEN_VALUE(100);
        FrameLayout bottomView = new FrameLayout(context);
        bottomView.setLayoutParams(RSEngine.getFrame(new RSRect(0,RSScreenUtils.SCREEN_VALUE(376)-BANNER_TAB_HEIGHT ,RSScreenUtils.SCREEN_WIDTH(),BANNER_TAB_HEIGHT,false)));
        // Fades from fully transparent at the top to translucent black at the bottom, behind the
        // white title.
        bottomView.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,Color.parseColor("#00000000"),Color.parseColor("#99000000")));

        addView(bottomView);

        //bottom label
        titLab = RSUIFactory.textView(context,new RSRect(0,0,750,0), "", TYFont.shared().regular, 32, Color.WHITE);
        // The cast relies on the factory attaching FrameLayout params; any other params type would
        // throw ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) titLab.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        lp.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);

        titLab.setLayoutParams(lp);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setSingleLine();
        addView(titLab);
    }

    /**
     * Last bound model; it is replaced only when setData receives a TYRecBannerModel.
     */
    private TYRecBannerModel mod;
    @Override
    public void setData(Object obj, int ind) {
        super.setData(obj, ind);
        if(obj == null) {
            return;
        }

        // Exceptions thrown while binding are caught and ignored, so a failure leaves whatever
        // views were already updated.
        try {
            if(obj != null && obj instanceof TYRecBannerModel) {
                this.mod = (TYRecBannerModel) obj;
                imgView.setImageUrl(mod.iconUrlForBasic);
                titLab.setText(mod.title);
                // The ad tag needs both isAQYAD and showADTag to be set. The else branch hides it
                // again on a reused item.
                if (mod.isAQYAD && mod.showADTag) {
                    txtTag.setVisibility(VISIBLE);
                    txtTag.setText("广告");
                } else {
                    txtTag.setVisibility(GONE);
                }
            }
        }catch (Exception e) {
        }
    }
}
