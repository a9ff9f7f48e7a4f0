/*
 * Renders one video card row in a refreshable table: a placeholder and a remote cover image, a top
 * shade with an overlay title, the duration, a title and a description line, and like, comment and
 * share buttons. setData binds an HFJJModel and keeps the video id and row index. Every tap then
 * reports a JSON object with action, vid and ind to the inherited itemClickListener. The liked
 * state stays with the bound video id and is cleared only when a different id is bound. Player and
 * end-screen views are added from outside and are found again by tags 66881 and 66882 when the row
 * is detached.
 */
package com.ixsatro.mobile.video.HFJJListModule;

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

import androidx.core.content.ContextCompat;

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
import com.ixsatro.mobile.video.view.TYIQYListPlayer;

import org.json.JSONObject;

public class HFJJListItem extends RefTableBaseItem {

    private RSImage imageView = null;
    private TextView titLab = null,extLab = null,plCountLab = null,videoTitle = null,timeLab = null;
    /**
     * Until setData runs, taps report ind -1 and an empty vid.
     */
    private int mInd = -1;
    private String mVid = "";
    private LinearLayout plBtn = null,zhanBtn = null;
    public TextView plZhanLab = null;
    private ImageView zhanIcon = null;
    /**
     * True once the like tap has gone through for the currently bound video; it blocks repeat
     * likes.
     */
    private boolean isGood = false;
    public static final int viewType = 90001;

    public HFJJListItem(Context context) {
        super(context);
        init(context);
    }

    public HFJJListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HFJJListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // The card frame is 750x552. The bottom padding of 5 is passed unscaled, unlike the scaled
        // 22 used on the other three sides.
        setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,552)));

        int padding = RSScreenUtils.SCREEN_VALUE(22);
        setPadding(padding,padding,padding,5);
        setBackgroundColor(Color.parseColor("#ffffff"));
        // A tap on any part of the card that no child claims reports action "bg".
        setOnClickListener(v -> onImageClick());

        //占位图片
        final ImageView coverImg = new ImageView(context);
        // Added first, so it lies beneath the remote cover image; its click reports action "play".
        coverImg.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,706,398)));
        coverImg.setImageResource(R.drawable.default_big_img);
        this.addView(coverImg);
        coverImg.setClickable(true);
        coverImg.setOnClickListener(v -> {
            onPlayBtnClick();
        });
        //封面图
        imageView  = new RSImage(context);
        imageView.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,706,398)));
        imageView.setBackground(ContextCompat.getDrawable(context,R.drawable.default_big_img));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(imageView);
        //封面阴影
        FrameLayout bgColorView = new FrameLayout(context);
        bgColorView.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,706,180)));
        // A 180-high shade over the top of the cover that fades from 0x99 alpha black (about 60%)
        // to transparent, behind the white overlay title.
        bgColorView.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,Color.parseColor("#99000000"),Color.parseColor("#00000000")));
        this.addView(bgColorView);

        //标题
        titLab = RSUIFactory.textView(context,new RSRect(0,410,566 - RSScreenUtils.SCREEN_VALUE(26),48), "", Typeface.DEFAULT, 28, Color.parseColor("#282828"));
        titLab.setSingleLine();
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(titLab);

        extLab = RSUIFactory.textView(context,new RSRect(0,454,706,44), "", Typeface.DEFAULT, 24, Color.parseColor("#999999"));
        extLab.setSingleLine();
        extLab.setEllipsize(TextUtils.TruncateAt.END);
        extLab.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(extLab);

        // Right-aligned duration text spanning x 540 to 700 and y 358 to 394, which sits inside
        // the bottom of the 398-high cover.
        timeLab = RSUIFactory.textView(context,new RSRect(540,358,160,36), "", Typeface.DEFAULT, 22, Color.parseColor("#ffffff"));
        timeLab.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        this.addView(timeLab);

        videoTitle = RSUIFactory.textView(context,new RSRect(20,15,670,80), "", Typeface.DEFAULT_BOLD, 30, Color.parseColor("#ffffff"));
        videoTitle.setGravity(Gravity.TOP);
        videoTitle.setMaxLines(2);
        this.addView(videoTitle);

        ImageView coverBtn = new ImageView(context);
        coverBtn.setImageResource(R.drawable.btn_play_2x);
        // An 80-square play icon over the cover; it reports "play" just like the placeholder image
        // does.
        coverBtn.setLayoutParams(RSEngine.getFrame(new RSRect(310,180,80,80)));
        this.addView(coverBtn);
        coverBtn.setClickable(true);
        coverBtn.setOnClickListener(v -> {
            onPlayBtnClick();
        });

        final FrameLayout shareBtn = new FrameLayout(context);
        // The share hit area is 70x64 and holds a 28-square icon, which gives the tap target a
        // larger area than the icon.
        shareBtn.setLayoutParams(RSEngine.getFrame(new RSRect(680,410,70,64)));
        shareBtn.setClickable(true);
        shareBtn.setOnClickListener(v -> {
            onShareClick();
        });
        this.addView(shareBtn);

        ImageView shareIcon = new ImageView(context);
        shareIcon.setImageResource(R.drawable.ic_gz_more);
        shareIcon.setLayoutParams(RSEngine.getFrame(new RSRect(0,20,28,28)));
        shareBtn.addView(shareIcon);

        plBtn = new LinearLayout(context);
        plBtn.setLayoutParams(RSEngine.getFrame(new RSRect(576,410,90,64)));
        plBtn.setOrientation(LinearLayout.HORIZONTAL);
        plBtn.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        plBtn.setClickable(true);
        plBtn.setOnClickListener(v -> {
            onPLClick();
        });
        this.addView(plBtn);

        zhanBtn = new LinearLayout(context);
        // A starting frame only: setData moves and widens zhanBtn to x 510 or 530 with width 100.
        zhanBtn.setLayoutParams(RSEngine.getFrame(new RSRect(514,410,90,64)));
        zhanBtn.setOrientation(LinearLayout.HORIZONTAL);
        zhanBtn.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        zhanBtn.setClickable(true);
        zhanBtn.setOnClickListener(v -> {
            onZhanClick();
        });
        this.addView(zhanBtn);

        ImageView plLogo = new ImageView(context);
        plLogo.setImageResource(R.drawable.ty_first_pl_icon);
        LinearLayout.LayoutParams plLogoParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(26), RSScreenUtils.SCREEN_VALUE(24));
        plLogo.setLayoutParams(plLogoParams);
        plBtn.addView(plLogo);

        zhanIcon = new ImageView(context);
        zhanIcon.setImageResource(R.drawable.ty_first_dz_icon);
        LinearLayout.LayoutParams zhanLogoParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(26), RSScreenUtils.SCREEN_VALUE(24));
        zhanIcon.setLayoutParams(zhanLogoParams);
        zhanBtn.addView(zhanIcon);

        // Despite its name, this label sits inside zhanBtn and shows the like count text.
        plZhanLab = RSUIFactory.textView(context, null,"", Typeface.DEFAULT, 26, Color.parseColor("#a2a2a2"));
        LinearLayout.LayoutParams zhanLabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        zhanLabParams.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        plZhanLab.setLayoutParams(zhanLabParams);
        plZhanLab.setMaxLines(1);
        plZhanLab.setEllipsize(TextUtils.TruncateAt.END);
        zhanBtn.addView(plZhanLab);

        plCountLab = RSUIFactory.textView(context,null, "", Typeface.DEFAULT, 26, Color.parseColor("#a2a2a2"));
        LinearLayout.LayoutParams plCountLabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        plCountLabParams.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        plCountLab.setLayoutParams(plCountLabParams);
        plBtn.addView(plCountLab);


        FrameLayout topLine = new FrameLayout(context);
        // Separator lines under the cover at y 398 and near the card bottom at y 525.
        topLine.setLayoutParams(RSEngine.getFrame(new RSRect(0,398,750,1)));
        topLine.setBackgroundColor(Color.parseColor("#e2e2e2"));
        this.addView(topLine);
        FrameLayout bottomLine = new FrameLayout(context);
        bottomLine.setLayoutParams(RSEngine.getFrame(new RSRect(0,525,750,1)));
        bottomLine.setBackgroundColor(Color.parseColor("#e2e2e2"));
        this.addView(bottomLine);

        bottomLine.setPadding(-padding,0,-padding,0);
    }

    /**
     * Liking is one-way: once isGood is set, further taps do nothing until a different video is bound.
     * Logged-out users go to login instead, and no state changes.
     */
    private void onZhanClick(){
        if (isGood){
            return;
        }
        // The like state changes locally once the user is logged in, whether or not a listener is
        // set; no reply from the listener is awaited.
        if (LoginUtils.isLogin()){
            if (itemClickListener != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action","zhan");
                    jsonObject.put("vid", mVid);
                    jsonObject.put("ind", mInd);
                    itemClickListener.onTableItemClick(jsonObject);
                } catch (Exception e) {
                }
            }
            isGood = true;
            zhanIcon.setImageResource(R.drawable.ty_first_dz_icon_sel);
            // The like animation is placed at the on-screen rect of zhanBtn.
            GDSAnimUtil.showGoodAnim(getContext(),GDSAnimUtil.getRSRect(zhanBtn),GDSAnimUtil.getViewGroup(getContext()));
        }else {
            LoginUtils.login(getContext());
        }
    }

    //点击封面
    public void onImageClick(){
        // The payload is {"action":"bg","vid":mVid,"ind":mInd}; the other tap handlers differ from
        // it only in the action value.
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action","bg");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {
            }
        }
    }
    public void onPLClick(){
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action","pl");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {
            }
        }
    }
    public void onShareClick(){
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action","share");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                // Share is the only action that adds an extra "type" field.
                jsonObject.put("type", "item");
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {
            }
        }
    }
    public void onPlayBtnClick(){
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action","play");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setData(Object o, boolean isScrolling, int ind) {
        super.setData(o, isScrolling, ind);
        // Null input or a non-HFJJModel leaves every view showing whatever it was last bound to.
        if (o != null && o instanceof HFJJModel) {
            HFJJModel model = (HFJJModel)o;
            SpannableStringBuilder spannableStringBuilder = model.title;
            // delete works on the model's own builder, so the model's title is shortened in place
            // too. A 30-character title loses characters 23 to 29 and keeps 23.
            if (spannableStringBuilder != null && spannableStringBuilder.length() > 23) {
                spannableStringBuilder = spannableStringBuilder.delete(23, spannableStringBuilder.length());
            }
            imageView .setImageUrl(model.iconUrl);
            videoTitle.setText(model.innerTitle);
            timeLab.setText(model.timeLen);
            titLab.setText(spannableStringBuilder);
            extLab.setText(model.desc);
            // The like icon is reset only when the video id changes, so binding the same video
            // again keeps it liked; TextUtils.equals also handles null ids.
            if (!TextUtils.equals(mVid, model.videoId)) {
                isGood = false;
                zhanIcon.setImageResource(R.drawable.ty_first_dz_icon);
            }
            mVid = model.videoId;
            mInd = ind;
            // plString and zhanString must be non-null, because length() is called on them
            // directly.
            if (model.plString.length() > 0) {
                plCountLab.setText(model.plString);
                plCountLab.setVisibility(View.VISIBLE);
            }else {
                plCountLab.setVisibility(View.GONE);
            }
            if (model.zhanString.length() > 0) {
                plZhanLab.setText(model.zhanString);
                plZhanLab.setVisibility(View.VISIBLE);
                // zhanBtn sits at x 510 when a comment count shows beside it (plBtn starts at 576)
                // and shifts right to 530 when there is none; it stays at 530 when no like count
                // shows.
                if (model.plString.length() > 0) {
                    zhanBtn.setLayoutParams(RSEngine.getFrame(new RSRect(510, 410, 100, 64)));
                }else {
                    zhanBtn.setLayoutParams(RSEngine.getFrame(new RSRect(530, 410, 100, 64)));
                }
            }else {
                plZhanLab.setVisibility(View.GONE);
                zhanBtn.setLayoutParams(RSEngine.getFrame(new RSRect(530, 410, 100, 64)));
            }
        }

    }
    @Override
    public void onItemDetached() {
        // The player is stopped first, then any end-screen view tagged 66882 is removed; matching
        // views of any other type are left in place.
        removePlayer();
        try {
            View playOver = findViewWithTag(66882);
            if (playOver != null && playOver instanceof HFJJPlayerEndView) {
                removeView(playOver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removePlayer(){
        try {
            View view = findViewWithTag(66881);
            // Only a TYIQYListPlayer with the Integer tag 66881 is stopped; the view itself stays
            // attached.
            if (view != null && view instanceof TYIQYListPlayer){
                ((TYIQYListPlayer) view).stop(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * removePlayer only finds the player again if the caller tagged it 66881 before adding it; a
     * null view is ignored.
     */
    public void addPlayerView(View playerView){
        if(playerView != null) {
            addView(playerView);
        }
    }

}
