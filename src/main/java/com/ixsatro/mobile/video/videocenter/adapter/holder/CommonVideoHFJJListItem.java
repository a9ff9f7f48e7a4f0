/*
 * Renders one video card in a table list: a cover image with a title overlay and duration, a
 * caption area, and like, comment and more buttons. init builds the whole view tree once inside a
 * rounded CardView, and setData later fills it from a CommonVideoHFJJModel, keeping the bound
 * model, its video id and the row index. Each tap becomes a JSONObject holding an action name plus
 * that id and index, passed to the inherited itemClickListener, so the list owner decides what
 * each action does. A player view can be added to the card from outside; removePlayer stops a
 * player found in the card by tag, and onItemDetached also removes an end view found by another
 * tag.
 */
package com.ixsatro.mobile.video.videocenter.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.entity.CommonVideoHFJJModel;
import com.ixsatro.mobile.video.videocenter.view.CommonVideoHFJJPlayerEndView;
import com.ixsatro.mobile.video.view.TYIQYListPlayer;

import org.json.JSONObject;

public class CommonVideoHFJJListItem extends RefTableBaseItem {

    public static int viewType = 90001;

    private RSImage imageView = null;

    private TextView titLab = null;
    private TextView extLab = null;
    private TextView plCountLab = null;
    private TextView videoTitle = null;
    private TextView timeLab = null;

    /**
     * Row index from the last setData call. It stays -1, and mVid stays empty, until then, and
     * both are copied into every click event.
     */
    private int mInd = -1;
    private String mVid = "";
    private LinearLayout plBtn = null;
    private LinearLayout zhanBtn = null;

    public TextView plZhanLab = null;
    private ImageView zhanIcon = null;
    private ImageView ivTag;
    private CardView mRootCardView;
    /**
     * Model from the last setData call whose type matched. onZhanClick reads and sets its praised
     * flag, so it is null until then.
     */
    private CommonVideoHFJJModel mCommonVideoHFJJModel;

    public CommonVideoHFJJListItem(Context context) {
        super(context);
        init(context);
    }

    public CommonVideoHFJJListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonVideoHFJJListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the whole child tree, and every constructor calls it once. Fixed positions come from
     * RSRect values passed through RSEngine.getFrame. Later children are drawn over earlier ones
     * in the card, so the order of the addView calls sets the stacking.
     */
    public void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        mRootCardView = new CardView(context);
        mRootCardView.setLayoutParams(RSEngine.getParentSize());
        mRootCardView.setRadius(ScreenUtils.dip2px(context, 6));
        mRootCardView.setElevation(0f);
        mRootCardView.setUseCompatPadding(false);
        mRootCardView.setBackgroundResource(R.drawable.shape_common_video_item_bg);
        addView(mRootCardView);
        setClickable(true);

        // The item gets a fixed frame of 750 by 525. The padding below is scaled with
        // SCREEN_VALUE(22) on three sides, while the bottom gets a flat 5.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 525)));
        int padding = RSScreenUtils.SCREEN_VALUE(22);
        setPadding(padding, padding, padding, 5);

        setBackgroundColor(Color.WHITE);

        // Taps that reach the item itself rather than one of the clickable children report the bg
        // action.
        setOnClickListener(view -> onImageClick());

        // Placeholder cover under imageView with the same 706 by 398 frame. It carries the play
        // click for that area.
        ImageView ivCover = new ImageView(context);
        ivCover.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 706, 398)));
        ivCover.setImageResource(R.drawable.default_big_img_dark);
        mRootCardView.addView(ivCover);
        ivCover.setClickable(true);
        ivCover.setOnClickListener(v -> onPlayBtnClick());

        // Glide loads the real cover into this view in setData, and centre crop makes it fill the
        // frame.
        imageView = new RSImage(context);
        imageView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 706, 398)));
        imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.default_big_img_dark));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mRootCardView.addView(imageView);

        // Strip across the top 132 units of the cover, fading from dark to transparent, so the
        // white videoTitle drawn over it at y 12 stays readable.
        FrameLayout lbl = new FrameLayout(context);
        lbl.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 706, 132)));

        GradientDrawable gradientDrawable = RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#323F45"), Color.parseColor("#00000000"), ScreenUtils.dip2px(context, 6));
        lbl.setBackground(gradientDrawable);
        mRootCardView.addView(lbl);

        // titLab and extLab sit below the cover, which ends at y 398. Each is cut to one line with
        // an ellipsis at the end.
        titLab = RSUIFactory.textView(context, new RSRect(20, 402, 436, 48), "", Typeface.DEFAULT, 24, Color.parseColor("#ccffffff"));
        titLab.setSingleLine();
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setGravity(Gravity.CENTER_VERTICAL);
        mRootCardView.addView(titLab);
        extLab = RSUIFactory.textView(context, new RSRect(20, 443, 436, 44), "", Typeface.DEFAULT, 24, Color.parseColor("#88ffffff"));
        extLab.setSingleLine();
        extLab.setEllipsize(TextUtils.TruncateAt.END);
        extLab.setGravity(Gravity.CENTER_VERTICAL);
        mRootCardView.addView(extLab);

        // Band over the bottom of the cover, from y 348 to 398, placed behind timeLab, which is
        // right aligned inside it.
        View dv = new View(context);
        FrameLayout.LayoutParams lp = RSEngine.getFrame(new RSRect(0, 348, 706, 50));
        dv.setBackgroundResource(R.drawable.shape_hfjj_player_time_lab_layer);
        dv.setLayoutParams(lp);
        mRootCardView.addView(dv);
        timeLab = RSUIFactory.textView(context, new RSRect(528, 358, 160, 36), "", Typeface.DEFAULT, 22, Color.parseColor("#ffffff"));
        timeLab.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mRootCardView.addView(timeLab);

        videoTitle = RSUIFactory.textView(context, new RSRect(20, 12, 594, 80), "", Typeface.DEFAULT, 28, Color.parseColor("#ffffff"));
        videoTitle.setGravity(Gravity.TOP);
        videoTitle.setMaxLines(2);
        mRootCardView.addView(videoTitle);

        // The play icon at 318,180 with size 64 lands near the cover's centre: 706/2 is 353, and
        // 318+32 is 350. It sends the same play action as the cover.
        ImageView playBtn = new ImageView(context);
        playBtn.setImageResource(R.mipmap.btn_list_video_play);
        playBtn.setLayoutParams(RSEngine.getFrame(new RSRect(318, 180, 64, 64)));
        mRootCardView.addView(playBtn);
        playBtn.setClickable(true);
        playBtn.setOnClickListener(v -> onPlayBtnClick());

        // Three action buttons share the row at y 407, from right to left: more at x 630, comment
        // at 564 and like at 500. Each is 64 wide, so like ends at 564, where comment starts.
        LinearLayout gxBtn = new LinearLayout(context);
        gxBtn.setLayoutParams(RSEngine.getFrame(new RSRect(630, 407, 64, 70)));
        gxBtn.setOrientation(LinearLayout.VERTICAL);
        gxBtn.setGravity(Gravity.CENTER);
        gxBtn.setClickable(true);
        gxBtn.setOnClickListener(v -> onShareClick());
        mRootCardView.addView(gxBtn);

        ImageView gxIcon = new ImageView(context);
        gxIcon.setImageResource(R.mipmap.ic_jjhk_video_item_more);
        gxIcon.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 40, 40)));
        gxBtn.addView(gxIcon);
        // Label text comes from the string resource more and is wrapped to its content under the
        // icon.
        TextView shareLab = RSUIFactory.textView(context, null, context.getString(R.string.more), Typeface.DEFAULT, 20, Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams chaomanPlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        shareLab.setLayoutParams(chaomanPlParams);
        gxBtn.addView(shareLab);

        plBtn = new LinearLayout(context);
        plBtn.setLayoutParams(RSEngine.getFrame(new RSRect(564, 407, 64, 70)));
        plBtn.setOrientation(LinearLayout.VERTICAL);
        plBtn.setGravity(Gravity.CENTER);
        plBtn.setClickable(true);
        plBtn.setOnClickListener(v -> onPLClick());
        mRootCardView.addView(plBtn);

        ImageView plIcon = new ImageView(context);
        plIcon.setImageResource(R.mipmap.ic_jjhk_video_item_comment);
        plIcon.setLayoutParams(new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(40), RSScreenUtils.SCREEN_VALUE(40)));
        plBtn.addView(plIcon);
        plCountLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 20, Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams plParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        plCountLab.setLayoutParams(plParams);
        plBtn.addView(plCountLab);

        // Like button. onZhanClick and setData swap its icon between the praised and unpraised
        // images.
        zhanBtn = new LinearLayout(context);
        zhanBtn.setLayoutParams(RSEngine.getFrame(new RSRect(500, 407, 64, 70)));
        zhanBtn.setOrientation(LinearLayout.VERTICAL);
        zhanBtn.setGravity(Gravity.CENTER);
        zhanBtn.setClickable(true);
        zhanBtn.setOnClickListener(v -> onZhanClick());
        mRootCardView.addView(zhanBtn);
        zhanIcon = new ImageView(context);
        zhanIcon.setImageResource(R.mipmap.ic_jjhk_video_item_unpraise);
        LinearLayout.LayoutParams zhanParams0 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(40), RSScreenUtils.SCREEN_VALUE(40));
        zhanIcon.setLayoutParams(zhanParams0);
        zhanBtn.addView(zhanIcon);
        plZhanLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 20, Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams zhanParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        plZhanLab.setLayoutParams(zhanParams);
        plZhanLab.setMaxLines(1);
        zhanBtn.addView(plZhanLab);

        // Tag badge pinned to the card's top end corner. It stays hidden until setData receives a
        // non-empty tagImg.
        ivTag = new ImageView(context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(80), RSScreenUtils.SCREEN_VALUE(34));
        flp.gravity = Gravity.END;
        ivTag.setLayoutParams(flp);
        ivTag.setVisibility(View.GONE);
        mRootCardView.addView(ivTag);

        // Divider placed at y 525, the bottom edge of the item's frame.
        FrameLayout line = new FrameLayout(context);
        line.setLayoutParams(RSEngine.getFrame(new RSRect(0, 525, 750, 1)));
        line.setBackgroundColor(Color.parseColor("#e2e2e2"));
        mRootCardView.addView(line);
        line.setPadding(-padding, 0, -padding, 0);

    }

    /**
     * A like only goes through for a logged-in user, a bound model and a video not yet praised, so
     * a second tap does nothing. The praised flag is set on the model at once, without waiting for
     * the listener. setData reads the same flag, so the icon stays praised when the same model
     * object is bound again.
     */
    private void onZhanClick() {
        if (!LoginUtils.checkLogin(getContext())) {
            return;
        }
        if (mCommonVideoHFJJModel != null && !mCommonVideoHFJJModel.isPraised()) {
            if (itemClickListener != null) {
                try {
                    JSONObject otherObj = new JSONObject();
                    otherObj.put("action", "zhan");
                    otherObj.put("vid", mVid);
                    otherObj.put("ind", mInd);
                    // JSONObject.put declares a checked JSONException. The catch also swallows
                    // anything the listener throws, so the local update below still runs.
                    itemClickListener.onTableItemClick(otherObj);
                } catch (Exception e) {

                }
            }

            if (mCommonVideoHFJJModel != null) {
                //本地强制显示已点赞状态
                mCommonVideoHFJJModel.setPraised(true);
            }

            zhanIcon.setImageResource(R.mipmap.ic_jjhk_video_item_praised);

            // The animation is placed from the like button's on-screen rect.
            GDSAnimUtil.showGoodAnim(getContext(), GDSAnimUtil.getRSRect(zhanBtn), GDSAnimUtil.getViewGroup(getContext()));
        }

    }

    /**
     * Each click method sends the same payload shape of action, vid and ind, and only when a
     * listener is set; with none, the tap is ignored.
     */
    public void onImageClick() {
        if (itemClickListener != null) {
            try {
                JSONObject otherObj = new JSONObject();
                otherObj.put("action", "bg");
                otherObj.put("vid", mVid);
                otherObj.put("ind", mInd);
                itemClickListener.onTableItemClick(otherObj);
            } catch (Exception e) {

            }
        }
    }

    public void onPLClick() {
        if (itemClickListener != null) {
            try {
                JSONObject otherObj = new JSONObject();
                otherObj.put("action", "pl");
                otherObj.put("vid", mVid);
                otherObj.put("ind", mInd);
                itemClickListener.onTableItemClick(otherObj);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only the share event adds type item alongside the usual keys.
     */
    public void onShareClick() {
        if (itemClickListener != null) {
            try {
                JSONObject otherObj = new JSONObject();
                otherObj.put("action", "share");
                otherObj.put("vid", mVid);
                otherObj.put("ind", mInd);
                otherObj.put("type", "item");
                itemClickListener.onTableItemClick(otherObj);
            } catch (Exception e) {

            }
        }
    }

    public void onPlayBtnClick() {
        if (itemClickListener != null) {
            try {
                JSONObject otherObj = new JSONObject();
                otherObj.put("action", "play");
                otherObj.put("vid", mVid);
                otherObj.put("ind", mInd);
                itemClickListener.onTableItemClick(otherObj);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Binds only CommonVideoHFJJModel objects. Any other type leaves every child showing its
     * previous content, which matters when views are reused.
     */
    @Override
    public void setData(Object obj, boolean isScrolling, int idx) {
        super.setData(obj, isScrolling, idx);
        if (obj instanceof CommonVideoHFJJModel) {
            mCommonVideoHFJJModel = (CommonVideoHFJJModel) obj;

            // The caption is kept to 23 characters. delete edits the model's own builder in place,
            // so a 30-character title loses characters 23 to 29 and the model keeps the short
            // form.
            SpannableStringBuilder com = mCommonVideoHFJJModel.title;
            if (com != null && com.length() > 23) {
                com = com.delete(23, com.length());
            }

            // The icon is set on every bind from the model's flag, so a reused view never keeps
            // the previous row's like state.
            zhanIcon.setImageResource(mCommonVideoHFJJModel.isPraised() ? R.mipmap.ic_jjhk_video_item_praised : R.mipmap.ic_jjhk_video_item_unpraise);

            // The cover is not loaded when the context is not valid for Glide.
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext()).asBitmap().load(mCommonVideoHFJJModel.iconUrl).into(imageView);
            }

            videoTitle.setText(mCommonVideoHFJJModel.innerTitle);
            timeLab.setText(mCommonVideoHFJJModel.timeLen);
            titLab.setText(mCommonVideoHFJJModel.desc);
            extLab.setText(com);

            // Saved for the click payloads.
            mVid = mCommonVideoHFJJModel.videoId;
            mInd = idx;

            // Empty counts fall back to fixed text labels rather than leaving a blank under the
            // icon.
            String plTex = StringUtils.isEmpty(mCommonVideoHFJJModel.plString) ? "评论" : mCommonVideoHFJJModel.plString;
            plCountLab.setText(plTex);
            plCountLab.setVisibility(VISIBLE);
            String zhanText = StringUtils.isEmpty(mCommonVideoHFJJModel.zhanString) ? "点赞" : mCommonVideoHFJJModel.zhanString;
            plZhanLab.setText(zhanText);
            plZhanLab.setVisibility(VISIBLE);

            // The badge is hidden for an empty tagImg and loaded otherwise, so a recycled view
            // never shows another row's badge.
            if (StringUtils.isEmpty(mCommonVideoHFJJModel.tagImg)) {
                ivTag.setVisibility(GONE);
            } else {
                ivTag.setVisibility(VISIBLE);
                GlideUtils.loadImage(getContext(), mCommonVideoHFJJModel.tagImg, ivTag);
            }
        }

    }

    /**
     * Stops the embedded player, then looks up the end view tagged 66882; removeView acts only if
     * that view is a direct child of this item. Failures are printed and ignored.
     */
    @Override
    public void onItemDetached() {
        removePlayer();
        try {
            View recommendView = findViewWithTag(66882);
            if (recommendView != null && recommendView instanceof CommonVideoHFJJPlayerEndView) {
                removeView(recommendView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Searches anywhere inside the card for the player tagged 66881 and stops it. The player view
     * itself stays in the tree.
     */
    public void removePlayer() {
        try {
            View player = mRootCardView.findViewWithTag(66881);
            if (player instanceof TYIQYListPlayer) {
                ((TYIQYListPlayer) player).stop(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a view, such as the player, on top of every other child in the card. null is ignored.
     */
    public void addPlayerView(View view) {
        if (view != null) {
            mRootCardView.addView(view);
        }
    }
}
