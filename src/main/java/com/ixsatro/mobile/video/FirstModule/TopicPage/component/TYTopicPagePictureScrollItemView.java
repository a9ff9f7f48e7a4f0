package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicMultiPicSlideItemModel;
import com.ixsatro.mobile.video.utils.GlideUtils;

/**
 * One page of the topic picture carousel: the picture with rounded corners and its title along
 * the bottom.
 */
public class TYTopicPagePictureScrollItemView extends FrameLayout {

    public RSImage imgView;
    private final TextView titleView;
    private final CardView card;

    public TYTopicPagePictureScrollItemView(Context context) {
        super(context);
        card = new CardView(context);
        // Zero elevation drops the card's shadow; the CardView is there for its corner radius.
        card.setCardElevation(0);
        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imgView = RSUIFactory.image(context, null, "", 0);
        imgView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        card.addView(imgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setBackgroundColor(0x66000000);
        // The padding is in raw pixels, not scaled with SCREEN_VALUE like the carousel's sizes.
        titleView.setPadding(16, 8, 16, 8);
        card.addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setCornerRadius(float radius) {
        card.setRadius(radius);
    }

    public void setData(TYTopicMultiPicSlideItemModel model) {
        // The picture is loaded again on every bind; a page never shows the previous model's
        // picture for long.
        GlideUtils.loadImage(getContext(), model.picUrl, imgView);
        titleView.setText(model.title);
        // The title bar is hidden for an empty title, so no empty dark strip covers the picture.
        titleView.setVisibility(TextUtils.isEmpty(model.title) ? GONE : VISIBLE);
    }
}
