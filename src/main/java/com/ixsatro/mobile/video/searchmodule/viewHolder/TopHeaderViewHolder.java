/*
 * Builds the top banner of a search result from the block's SearchResultTopItemEntity, tearing
 * down and recreating every child view on each bind. The layout is a light top strip, a white
 * bottom strip and a banner FrameLayout holding an icon, a title, a subtitle and an action button;
 * rectangles are turned into layout params by RSEngine.getFrame. The banner background comes from
 * bg_icon through Glide, or from a bg_color gradient when there is no image or the load fails.
 * Tapping the button opens the item's uri through RSRouter with search-result parameters added and
 * posts a click event.
 */
package com.ixsatro.mobile.video.searchmodule.viewHolder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.SearchResultTopItemEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.RoundImageView;

public class TopHeaderViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {

    private String mChannelId;
    /**
     * Set by bindView from R.id.ll_container; addHeaderView calls removeAllViews on it without a
     * null check, so bindView must have run before bindData.
     */
    private ViewGroup mViewParent;

    public TopHeaderViewHolder(final View itemView) {
        super(itemView);
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    @Override
    public void bindView(View itemview) {
        mViewParent = (ViewGroup)itemview.findViewById(R.id.ll_container);
    }

    @Override
    public void bindData(MainContentNewEntity.Block block) {
        super.bindData(block);
        addHeaderView(block);
    }


    /**
     * Every call clears mViewParent before appending new views, so rebinding the same holder
     * replaces the previous set of views.
     */
    private void addHeaderView(final MainContentNewEntity.Block block) {

        mViewParent.removeAllViews();
        final SearchResultTopItemEntity _item = block.getSearchResultTopItemEntity();
        int x = 0;
        int y = 0;
        int height = 128;
        // Strip from y=0 to y=18; the banner placed at y=14 covers its last 4 units.
        RSRect _top_rect = new RSRect(x, y, 726, 18); //上间距
        final View headView = new View(mContext);
        headView.setLayoutParams(RSEngine.getFrame(_top_rect));
        headView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f6f7));
        mViewParent.addView(headView);

        //...具体内容
        y = 14;
        // The banner spans y=14 to 14+128=142, so this 24-unit white strip starts exactly at the
        // banner's bottom edge.
        RSRect _bottom_rect = new RSRect(x, 142, 726, 24);
        final View bottomView = new View(mContext);
        bottomView.setLayoutParams(RSEngine.getFrame(_bottom_rect));
        bottomView.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
        mViewParent.addView(bottomView);

        RSRect _top_tag_rect = new RSRect(x, y, 726, height);
        final FrameLayout mFrameLayout = new FrameLayout(mContext);
        mFrameLayout.setLayoutParams(RSEngine.getFrame(_top_tag_rect));
        mViewParent.addView(mFrameLayout);

        RSRect _icon_rect = new RSRect(24, 24, 80, 80);
        // The icon starts on the default placeholder and keeps it if the logo load does not
        // replace it.
        RSImage iconImg = RSUIFactory.image(mContext, null, "", R.mipmap.ic_search_default);
        iconImg.setLayoutParams(RSEngine.getFrame(_icon_rect));
        mFrameLayout.addView(iconImg);
        // Only added to the frame in the "player" branch; it is added after the button, so it is
        // drawn on top of the placeholder icon at the same 24,24,80,80 rect.
        final RoundImageView roundImage = new RoundImageView(mContext);
        roundImage.setType(0);
        roundImage.setBorderColor(Color.parseColor("#00000000"));
        RSRect _icon_rect2 = new RSRect(24, 24, 80, 80);
        roundImage.setLayoutParams(RSEngine.getFrame(_icon_rect2));

        // This rect is always replaced further down by a 400-wide one whose y depends on whether a
        // subtitle exists.
        RSRect _title_rect = new RSRect(124, 24, 360, 44);
        final TextView titleTV = RSUIFactory.textView(mContext, null, "", TYFont.shared().regular, 32, Color.parseColor("#FFFFFF"));
        titleTV.setLayoutParams(RSEngine.getFrame(_title_rect));
        titleTV.setSingleLine();
        titleTV.setEllipsize(TextUtils.TruncateAt.END);
        mFrameLayout.addView(titleTV);

        RSRect _tag_rect = new RSRect(124, 72, 360, 32);
        final TextView subtitleTV = RSUIFactory.textView(mContext, null, "", TYFont.shared().regular, 22, Color.parseColor("#FFFFFF"));
        subtitleTV.setLayoutParams(RSEngine.getFrame(_tag_rect));
        subtitleTV.setSingleLine();
        subtitleTV.setEllipsize(TextUtils.TruncateAt.END);
        mFrameLayout.addView(subtitleTV);

        final TextView tvWatchNow = RSUIFactory.textView(mContext, null, "查看", TYFont.shared().regular, 22, Color.parseColor("#FFFFFF"));
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                RSScreenUtils.SCREEN_VALUE(60));
        p.gravity = Gravity.END;
        p.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        p.topMargin = RSScreenUtils.SCREEN_VALUE(36);
        tvWatchNow.setLayoutParams(p);
        // These paddings are passed as raw pixels, unlike the SCREEN_VALUE-scaled size, margins
        // and width limits around them.
        tvWatchNow.setPadding(19, 0, 19, 0);
        tvWatchNow.setMinWidth(RSScreenUtils.SCREEN_VALUE(126));
        tvWatchNow.setMaxWidth(RSScreenUtils.SCREEN_VALUE(194));
        tvWatchNow.setSingleLine();
        tvWatchNow.setEllipsize(TextUtils.TruncateAt.END);
        tvWatchNow.setBackground(RSDrawableFactory.getBorderGradient("#FFFFFF", 1, 30));
        tvWatchNow.setGravity(Gravity.CENTER);
        mFrameLayout.addView(tvWatchNow);

        // For "player" items the logo goes into the round image and the square icon keeps the
        // placeholder as its background; for any other type the logo loads straight into the
        // square icon and the round image is never attached.
        if ("player".equals(_item.type)) {
            GlideUtils.loadImage(mContext, _item.logo, roundImage);
            iconImg.setBackgroundResource(R.mipmap.ic_search_default);
            mFrameLayout.addView(roundImage);
        } else {
            GlideUtils.loadImage(mContext, _item.logo, iconImg);
        }

        //背景色
        if(!StringUtils.isEmpty(_item.bg_icon) && GlideImageUtils.isContextValid(mContext)){
            // Glide is only used when bg_icon is non-empty and isContextValid passes; otherwise
            // the else branch paints the bg_color gradient at once.
            Glide.with(mContext)
                    .load(_item.bg_icon)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The loaded drawable replaces the whole banner background, including
                            // the rounded gradient used in the fallback paths.
                            mFrameLayout.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // Same fallback as the no-image branch: an empty bg_color is replaced
                            // by the fixed default colour before the gradient is built.
                            String bg_color = _item.bg_color;
                            if(StringUtils.isEmpty(_item.bg_color)){
                                bg_color = "#1C9119";
                            }
                            // The radii array is passed as given, with its first four values 8 and
                            // its last four 0.
                            mFrameLayout.setBackground(RSDrawableFactory.getTagColorGradient(bg_color,new float[]{8,8,8,8,0,0,0,0}));
                        }
                    });
        }else{
            String bg_color = _item.bg_color;
            if(StringUtils.isEmpty(_item.bg_color)){
                bg_color = "#1C9119";
            }
            // Reached when bg_icon is empty or the context is not valid, so the banner still gets
            // a background with no network load.
            mFrameLayout.setBackground(RSDrawableFactory.getTagColorGradient(bg_color,new float[]{8,8,8,8,0,0,0,0}));
        }



        // With no subtitle the title moves from y=24 to y=42, so its centre (42+22=64) lines up
        // with the icon's centre (24+40=64).
        if(StringUtils.isEmpty(_item.sub_title)){
            RSRect _title_rect2 = new RSRect(124, 42, 400, 44);
            titleTV.setLayoutParams(RSEngine.getFrame(_title_rect2));
        }else{
            RSRect _title_rect2 = new RSRect(124, 24, 400, 44);
            titleTV.setLayoutParams(RSEngine.getFrame(_title_rect2));
        }

        titleTV.setText(_item.title);
        subtitleTV.setText(_item.sub_title);
        // An empty button_content falls back to the same default label the button was created
        // with.
        if (!StringUtils.isEmpty(_item.button_content)) {
            tvWatchNow.setText(_item.button_content);
        } else {
            tvWatchNow.setText("查看");
        }

        // An empty uri hides the button, so its click listener can only fire when there is a uri
        // to open.
        if (StringUtils.isEmpty(_item.uri)) {
            tvWatchNow.setVisibility(View.GONE);
        } else {
            tvWatchNow.setVisibility(View.VISIBLE);
        }

        tvWatchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = _item.uri;
                // The router needs an Activity, so one is looked up from mContext; the uri gets
                // search_result and the block's blockStr added before the jump.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(uri, "search_result", block.blockStr));
                // The click event is posted after the jump is requested; it carries the block's
                // report id and appends block.s23Str unchanged.
                RSDataPost.shared().addEvent("&page=search_result&block=" + block.dataReportBlock +  "&act=3030" + block.s23Str);
            }
        });
    }

}
