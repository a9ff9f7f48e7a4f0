/*
 * Builds one video row of a list entirely in code: a 750 by 422 cover area holding a placeholder,
 * the cover image, a gradient behind a white title, a duration label and a centred play button,
 * with a bottom strip inflated from a layout below it. setData fills these views from an HFJJModel
 * and stores the video id and row index. Each tap handler puts an action name, that id and that
 * index into a JSONObject and passes it to the itemClickListener inherited from the base class. A
 * tap on the row itself also reports a click event through UploadUtil first. Player and
 * end-of-play views are added from outside, found again by integer tags, and stopped or removed
 * when the row is detached.
 */
package com.ixsatro.mobile.video.HFJJListModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.CircleImageView;
import com.ixsatro.mobile.video.view.TYIQYListPlayer;

import org.json.JSONObject;

public class HFJJNewsListItem extends RefTableBaseItem {
    public static final int viewType = 0x186A1;

    private RSImage imageView = null; // 图像
    private TextView videoTitle = null; //视频标题

    private CircleImageView mImgHeader;//头像
    private TextView mTxtVideoName;
    private TextView timeLab;//视频时长
    private ImageView mImgPlIcon, mImgShare; //icon
    private TextView mTxtPlCountLab;

    private HFJJModel hfjjModel;
    /**
     * Row position from the last setData, or -1 before any data is bound.
     */
    private int mInd = -1;
    /**
     * Empty until setData binds a model, so a tap before that reports an empty vid.
     */
    private String mVid = "";

    public HFJJNewsListItem(Context context) {
        super(context);
        init(context);
    }

    public HFJJNewsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HFJJNewsListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the child views and their order exist whatever way the row
     * is inflated. All rects share the 750-wide coordinate space of the row, which is 750 by 522.
     */
    public void init(Context context) {
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 522)));
        setBackgroundColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //upload homeContentClick 点击
                uploadClickEvent();
                onImageClick();
            }
        });

        // Added first, so every later child draws above it, and a tap that reaches it starts
        // playback.
        ImageView defaultBg = new ImageView(context);
        defaultBg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
        defaultBg.setImageResource(R.drawable.default_big_img);
        addView(defaultBg);
        defaultBg.setClickable(true);
        defaultBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayBtnClick();
            }
        });


        imageView = new RSImage(context);
        imageView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
        // The placeholder also sits behind the image, so it shows until the cover URL has loaded.
        imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.default_big_img));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);

        FrameLayout titleBg = new FrameLayout(context);
        titleBg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 96)));
        // The band fades from 0x99 alpha black to fully transparent across the top 96 units, so
        // white title text stays readable on light covers.
        titleBg.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000")));
        addView(titleBg);

        // The title spans x 20 to 730 with room for two lines at size 32; longer titles are cut at
        // two lines.
        videoTitle = RSUIFactory.textView(context, new RSRect(20, 10, 710, 88), "".toString(),
                Typeface.DEFAULT_BOLD, 32, Color.parseColor("#ffffff"));
        videoTitle.setGravity(Gravity.TOP);
        videoTitle.setMaxLines(2);
        addView(videoTitle);
        // Right-aligned, this label ends at x 730 and y 414, just inside the bottom-right corner
        // of the 422-high cover.
        timeLab = RSUIFactory.textView(context, new RSRect(570, 378, 160, 36), "".toString(), Typeface.DEFAULT,
                26, Color.parseColor("#ffffff"));
        timeLab.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        addView(timeLab);

        ImageView playerBtn = new ImageView(context);
        playerBtn.setImageResource(R.drawable.btn_play_2x);
        // 122 by 122 centred on the cover: (750 - 122) / 2 = 314 across and (422 - 122) / 2 = 150
        // down.
        playerBtn.setLayoutParams(RSEngine.getFrame(new RSRect(314, 150, 122, 122)));
        addView(playerBtn);
        playerBtn.setClickable(true);
        playerBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayBtnClick();
            }
        });

        // Runs last so the bottom strip sits at y 422 under the cover and its fields are set
        // before any data arrives.
        addBottomView(context);
    }

    private void uploadClickEvent() {
        // Skipped until setData has stored a model. The position is 1-based, so row index 2 is
        // sent as "3". The article id fills both the content-list and card-id arguments, and the
        // other arguments are fixed literals.
        if (hfjjModel != null) {
            HFJJNewsModel mHfjjNewsModel = hfjjModel.mHfjjNewsModel;
            String channelId = mHfjjNewsModel.getChannelId();
            String strpos = String.valueOf(mInd + 1);
            String newsCOntentList = mHfjjNewsModel.getNumarticleid();
            String cardId = mHfjjNewsModel.getNumarticleid();
            String strategy = mHfjjNewsModel.getStrategy();
            UploadUtil.getInstance().homeContentClick("408", "", channelId,
                    strpos, newsCOntentList, "6", "1", cardId,
                    "v", strategy, "");
        }
    }

    private void addBottomView(Context context) {
        FrameLayout bottomBg = new FrameLayout(context);
        bottomBg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 422, 750, 96)));
        addView(bottomBg);
        // Inflated with no parent, so the root's layout_ attributes in the XML are not applied
        // when it is added to bottomBg.
        View view = LayoutInflater.from(context).inflate(R.layout.news_video_item_recycler, null);
        bottomBg.addView(view);
        mImgShare = view.findViewById(R.id.img_share);
        mImgHeader = view.findViewById(R.id.img_header);
        mTxtVideoName = view.findViewById(R.id.txt_video_name);
        mImgPlIcon = view.findViewById(R.id.img_pl_icon);
        mTxtPlCountLab = view.findViewById(R.id.txt_pl_count_lab);
        mImgShare = view.findViewById(R.id.img_share);

        bindBottomListener();
    }

    /**
     * Only the share icon and the comment icon get their own handlers here. A tap elsewhere on the
     * strip is not handled by this method.
     */
    private void bindBottomListener() {
        mImgShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });

        mImgPlIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPLClick();
            }
        });
    }

    // 点击
    public void onImageClick() {
        // Sends action "bg". onPLClick, onShareClick and onPlayBtnClick follow the same pattern
        // with "pl", "share" and "play". Any exception, including one thrown by the listener, is
        // swallowed, and nothing is sent when no listener is set.
        if (itemClickListener != null) {
            try {
                JSONObject tempJson = new JSONObject();
                tempJson.put("action", "bg");
                tempJson.put("vid", mVid);
                tempJson.put("ind", mInd);
                itemClickListener.onTableItemClick(tempJson);
            } catch (Exception e) {
            }
        }
    }

    //评论
    public void onPLClick() {
        if (itemClickListener != null) {
            try {
                JSONObject tempJson = new JSONObject();
                tempJson.put("action", "pl");
                tempJson.put("vid", mVid);
                tempJson.put("ind", mInd);
                itemClickListener.onTableItemClick(tempJson);
            } catch (Exception e) {
            }
        }
    }

    //分享
    public void onShareClick() {
        if (itemClickListener != null) {
            try {
                JSONObject tempJson = new JSONObject();
                tempJson.put("action", "share");
                tempJson.put("vid", mVid);
                tempJson.put("ind", mInd);
                itemClickListener.onTableItemClick(tempJson);
            } catch (Exception e) {
            }
        }
    }

    //点击播放
    public void onPlayBtnClick() {
        if (itemClickListener != null) {
            try {
                JSONObject tempJson = new JSONObject();
                tempJson.put("action", "play");
                tempJson.put("vid", mVid);
                tempJson.put("ind", mInd);
                itemClickListener.onTableItemClick(tempJson);
            } catch (Exception e) {
            }
        }
    }

    // 更新数据
    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        // A null or non-HFJJModel object changes nothing here, so a reused row keeps showing its
        // previous content.
        super.setData(obj, isScrolling, ind);
        if (obj != null && obj instanceof HFJJModel) {
            HFJJModel model = (HFJJModel) obj;
            this.hfjjModel = model;
            // 更新图像
            imageView.setImageUrl(hfjjModel.iconUrl);
            videoTitle.setText(hfjjModel.innerTitle);
            mVid = hfjjModel.matchId;
            mInd = ind;
            // An empty title hides the view, so no blank text sits over the gradient.
            if (!TextUtils.isEmpty(hfjjModel.innerTitle)) {
                videoTitle.setText(hfjjModel.innerTitle);
                videoTitle.setVisibility(View.VISIBLE);
            } else {
                videoTitle.setVisibility(View.GONE);
            }
            // The avatar loads only when GlideImageUtils accepts the context. Otherwise the
            // previous image stays.
            if (GlideImageUtils.isContextValid(getContext()))
                Glide.with(getContext()).load(hfjjModel.imgLogol).into(mImgHeader);
            if (!TextUtils.isEmpty(hfjjModel.sportName)) {
                mTxtVideoName.setVisibility(View.VISIBLE);
                mTxtVideoName.setText(hfjjModel.sportName);
            } else {
                mTxtVideoName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(hfjjModel.plString)) {
                mTxtPlCountLab.setVisibility(View.VISIBLE);
                mTxtPlCountLab.setText(hfjjModel.plString);
            } else {
                mTxtPlCountLab.setVisibility(View.GONE);
            }
            // No empty check here, so an empty or null timeLen just leaves the label blank.
            timeLab.setText(hfjjModel.timeLen);
        }
    }


    @Override
    public void onItemDetached() {
        // The player is stopped first and the end view is removed after it. The player view itself
        // stays attached and is only stopped.
        removePlayer();
        try {
            // 播放结束视图的 tag
            View tempV = findViewWithTag(66882);
            if (tempV != null && tempV instanceof HFJJPlayerEndView) {
                removeView(tempV);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void removePlayer() {
        try {
            // 播放器视图的 tag
            View tempV = findViewWithTag(66881);
            if (tempV != null && tempV instanceof TYIQYListPlayer) {
                TYIQYListPlayer mHFHFJJPlayView = (TYIQYListPlayer) tempV;
                mHFHFJJPlayView.stop(true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addPlayerView(View playerView) {
        // A null view is ignored. A view that is added is placed last, so it draws over the cover,
        // title and play button.
        if (playerView != null) {
            addView(playerView);
        }
    }


}
