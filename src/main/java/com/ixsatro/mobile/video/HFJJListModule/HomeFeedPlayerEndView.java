/*
 * Overlay shown over a feed video player when playback ends, in one of three modes chosen by
 * setEndViewInfo: an ad panel with a title and action button, an error panel with a title and
 * replay button, or a row of up to three recommended-video cards with a message and replay button.
 * init builds every child once and wires all clicks, and later calls only swap visibility and fill
 * in text and images. The video id and index set through setShareInfo are shared by the replay and
 * background-click callbacks. Card clicks instead read the list stored by the last non-ad
 * setEndViewInfo call. removeFromParent clears that id and index and detaches the view.
 */
package com.ixsatro.mobile.video.HFJJListModule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYVideoRecommendListEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

import org.json.JSONObject;

public class HomeFeedPlayerEndView extends FrameLayout {
    /**
     * Video id passed back to mListener on replay and background clicks; it is empty until
     * setShareInfo runs, and empty again after removeFromParent.
     */
    private String curVid = "";
    /**
     * Index paired with curVid, also passed to the ad button listener; -1 means none has been set.
     */
    private int curInd = -1;

    /**
     * init stores this value as the view's tag.
     */
    public static final int viewTag = 66882;

    private View firstView;
    private ImageView firstTag;
    private ImageView firstBg;
    private TextView firstTitle;
    private TextView firstTime;

    private View secondView;
    private ImageView secondTag;
    private ImageView secondBg;
    private TextView secondTitle;
    private TextView secondTime;

    private View thirdView;
    private ImageView thirdTag;
    private ImageView thirdBg;
    private TextView thirdTitle;
    private TextView thirdTime;

    private TextView endTxt;
    private TextView replayTxt;

    private TextView tv_title;
    private TextView tv_dsp_button;
    private LinearLayout ll_replay;
    private View dspEndView;
    private TextView errorReplay;
    private TextView errorTitle;
    private View errorEndView;

    private boolean mIsFollowed;

    /**
     * Size that init uses for the root frame and the full-size ad and error overlays; only the
     * sized constructor changes it.
     */
    private int endViewWidth = 706, endViewHeight = 422;

    /**
     * Recommendations from the last non-ad setEndViewInfo call; card clicks read jump URIs from
     * positions 0, 1 and 2, and an ad call leaves the list unchanged.
     */
    private List<TYVideoRecommendListEntity.TYVideoRecommendBean> similar;

    public interface OnEndViewEventListener {
        public void onEndViewReplayClick(String vid, int ind);

        /**
         * The first argument is curVid with curInd after a background click, or a card's jump URI
         * with its 1-based position (1 to 3) after a card click.
         */
        public void onEndViewClick(String vid, int ind);

        public void onEndViewShareClick(int index, int position);
    }

    public OnEndViewEventListener mListener = null;

    public interface OnDspEndViewEventListener {
        public void onDspButtonClick(int ind);
    }

    public OnDspEndViewEventListener mDspListener = null;

    /**
     * Clears only mListener; mDspListener stays set.
     */
    public void destroy() {
        mListener = null;
    }

    public HomeFeedPlayerEndView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * The size is assigned before init because init reads endViewWidth and endViewHeight to lay
     * out the root and both overlays.
     */
    public HomeFeedPlayerEndView(@NonNull Context context, int endViewWidth, int endViewHeight) {
        super(context);
        this.endViewWidth = endViewWidth;
        this.endViewHeight = endViewHeight;
        init(context);
    }

    public HomeFeedPlayerEndView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeFeedPlayerEndView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Children are added in this order: message, replay button, three cards, ad overlay, error
     * overlay. FrameLayout draws later children on top, so a visible overlay covers the cards.
     * Both overlays start visible, so the ad and error panels show together until setEndViewInfo
     * is called.
     */
    public void init(Context context) {
        setTag(viewTag);
        // With the default size the root covers 706 x 422.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, endViewWidth, endViewHeight)));
        setBackgroundColor(Color.parseColor("#b3000000"));
        // The message and the replay button stay hidden until setEndViewInfo shows
        // recommendations.
        endTxt = RSUIFactory.textView(getContext(), new RSRect(24, 46, 432, 36), "当前视频已播放完毕，为您推荐", Typeface.DEFAULT, 24, Color.parseColor("#a8ffffff"));
        endTxt.setGravity(Gravity.START);
        endTxt.setVisibility(View.GONE);
        addView(endTxt);

        replayTxt = RSUIFactory.textView(getContext(), new RSRect(564, 44, 114, 38), "重新播放", Typeface.DEFAULT, 20, Color.parseColor("#ffffff"));
        replayTxt.setGravity(Gravity.CENTER);
        replayTxt.setBackground(context.getResources().getDrawable(R.drawable.shap_00bf50_00c2ec_3));
        replayTxt.setVisibility(View.GONE);
        addView(replayTxt);

        // All three cards inflate the same layout, and each card's views are looked up inside its
        // own copy so the shared ids don't clash. The x positions 24, 246 and 468 with width 210
        // leave a 12-unit gap between cards (24 + 210 + 12 = 246), and the row ends at 468 + 210 =
        // 678.
        firstView = LayoutInflater.from(context).inflate(R.layout.end_view_video_layout, null);
        firstView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 96, 210, 254)));
        firstView.setVisibility(View.GONE);
        addView(firstView);

        CardView card_view = firstView.findViewById(R.id.card_view);
        // Fixes the image card at 210 x 140 inside the 210 x 254 tile.
        card_view.setLayoutParams(RSEngine.getLinearFrame(0, 0, 210, 140));
        firstTitle = firstView.findViewById(R.id.tv_title);
        firstBg = firstView.findViewById(R.id.iv_bg);
        firstTag = firstView.findViewById(R.id.iv_tag);
        firstTime = firstView.findViewById(R.id.tv_time_len);

        secondView = LayoutInflater.from(context).inflate(R.layout.end_view_video_layout, null);
        secondView.setLayoutParams(RSEngine.getFrame(new RSRect(246, 96, 210, 254)));
        secondView.setVisibility(View.GONE);
        addView(secondView);
        CardView card_view_second = secondView.findViewById(R.id.card_view);
        card_view_second.setLayoutParams(RSEngine.getLinearFrame(0, 0, 210, 140));
        secondTitle = secondView.findViewById(R.id.tv_title);
        secondBg = secondView.findViewById(R.id.iv_bg);
        secondTag = secondView.findViewById(R.id.iv_tag);
        secondTime = secondView.findViewById(R.id.tv_time_len);

        thirdView = LayoutInflater.from(context).inflate(R.layout.end_view_video_layout, null);
        thirdView.setLayoutParams(RSEngine.getFrame(new RSRect(468, 96, 210, 254)));
        thirdView.setVisibility(View.GONE);
        addView(thirdView);

        CardView card_view_third = thirdView.findViewById(R.id.card_view);
        card_view_third.setLayoutParams(RSEngine.getLinearFrame(0, 0, 210, 140));
        thirdTitle = thirdView.findViewById(R.id.tv_title);
        thirdBg = thirdView.findViewById(R.id.iv_bg);
        thirdTag = thirdView.findViewById(R.id.iv_tag);
        thirdTime = thirdView.findViewById(R.id.tv_time_len);

        //dsp广告的视图结束
        dspEndView = LayoutInflater.from(context).inflate(R.layout.end_view_dsp_video_layout, null);
        // The ad overlay covers the whole end view.
        dspEndView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, endViewWidth, endViewHeight)));
        dspEndView.setVisibility(View.VISIBLE);
        addView(dspEndView);
        tv_title = dspEndView.findViewById(R.id.tv_title);
        tv_dsp_button = dspEndView.findViewById(R.id.tv_dsp_button);
        ll_replay = dspEndView.findViewById(R.id.ll_replay);

        //错误界面
        errorEndView = LayoutInflater.from(context).inflate(R.layout.end_view_video_layout_error, null);
        // The error overlay also covers the whole end view and is added last, so it sits above
        // everything else.
        errorEndView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, endViewWidth, endViewHeight)));
        errorEndView.setVisibility(View.VISIBLE);
        addView(errorEndView);
        errorReplay = errorEndView.findViewById(R.id.tv_replay);
        errorTitle = errorEndView.findViewById(R.id.tv_title);


        // Taps on the background reach onEndViewClick; children with their own listeners take
        // their taps instead.
        this.setClickable(true);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEndViewClick();
            }
        });
        // All three replay controls route through onReplayClick, so each reports the same curVid
        // and curInd.
        ll_replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplayClick();
            }
        });
        replayTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplayClick();
            }
        });
        errorReplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplayClick();
            }
        });

        // A card click reports the matching recommendation's jump URI instead of curVid. With no
        // stored list the URI stays empty, but the listener still fires.
        firstView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpUrl = "";
                if (similar != null && !CommonUtils.isListEmpty(similar)) {
                    TYVideoRecommendListEntity.TYVideoRecommendBean item = similar.get(0);
                    jumpUrl = item.getJumpUri();
                }
                if (mListener != null) {
                    mListener.onEndViewClick(jumpUrl, 1);
                }
            }
        });
        secondView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpUrl = "";
                if (similar != null && !CommonUtils.isListEmpty(similar)) {
                    TYVideoRecommendListEntity.TYVideoRecommendBean item = similar.get(1);
                    jumpUrl = item.getJumpUri();

                }
                if (mListener != null) {
                    mListener.onEndViewClick(jumpUrl, 2);
                }
            }
        });
        thirdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpUrl = "";
                if (similar != null && !CommonUtils.isListEmpty(similar)) {
                    TYVideoRecommendListEntity.TYVideoRecommendBean item = similar.get(2);
                    jumpUrl = item.getJumpUri();
                }
                if (mListener != null) {
                    mListener.onEndViewClick(jumpUrl, 3);
                }
            }
        });
        // The ad button passes only curInd and ignores curVid.
        tv_dsp_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDspListener != null){
                    mDspListener.onDspButtonClick(curInd);
                }
            }
        });

    }

    public void setVisibleState() {
        Activity activity = Utils.scanForActivity(getContext());
        if (activity instanceof MainActivity) {
        } else if (activity instanceof BloggerHomePagerActivity) {
        }
    }

    public void setShareInfo(String vid, int ind) {
        curVid = vid;
        curInd = ind;
    }

    /**
     * Shorthand for the non-ad mode with empty button text.
     */
    public void setEndViewInfo(List<TYVideoRecommendListEntity.TYVideoRecommendBean> items, String title) {
        setEndViewInfo(items, title, "", false);
    }

    /**
     * Each branch sets the visibility of all seven children (both overlays, message, replay button
     * and three cards), so nothing from a previous mode shows through. isDsp selects the ad
     * overlay. Otherwise a list that CommonUtils.isListEmpty reports as empty selects the error
     * panel with the title.
     */
    public void setEndViewInfo(List<TYVideoRecommendListEntity.TYVideoRecommendBean> items, String title, String buttonMsg, boolean isDsp) {
        if (isDsp) {
            dspEndView.setVisibility(VISIBLE);
            tv_title.setText(title);
            tv_dsp_button.setText(buttonMsg);
            errorEndView.setVisibility(GONE);

            endTxt.setVisibility(View.GONE);
            replayTxt.setVisibility(View.GONE);
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
            thirdView.setVisibility(View.GONE);
        } else {
            // Stored before the empty check, so an empty list also replaces the previous
            // recommendations.
            similar = items;
            dspEndView.setVisibility(GONE);

            if (CommonUtils.isListEmpty(items)) {
                errorEndView.setVisibility(VISIBLE);
                errorTitle.setText(title);

                endTxt.setVisibility(View.GONE);
                replayTxt.setVisibility(View.GONE);
                firstView.setVisibility(View.GONE);
                secondView.setVisibility(View.GONE);
                thirdView.setVisibility(View.GONE);
            } else {
                errorEndView.setVisibility(GONE);

                endTxt.setVisibility(View.VISIBLE);
                replayTxt.setVisibility(View.VISIBLE);
                // Cards are hidden first and then shown only for non-null items at positions 0 to
                // 2, and items past the third are ignored. For example, [A, null, C] shows the
                // first and third cards and leaves the second hidden.
                firstView.setVisibility(View.GONE);
                secondView.setVisibility(View.GONE);
                thirdView.setVisibility(View.GONE);
                TYVideoRecommendListEntity.TYVideoRecommendBean item;
                for (int i = 0; i < items.size(); i++) {
                    item = items.get(i);
                    if (item != null) {
                        if (i == 0) {
                            firstView.setVisibility(VISIBLE);
                            firstTitle.setText(item.getTitle());
                            // The recommend picture goes into the card background and the
                            // content-type marker into its tag image.
                            GlideUtils.loadImage(getContext(), item.getRecommendPic(), firstBg);
                            GlideUtils.loadImage(getContext(), item.getContentTypeMarker(), firstTag);
                            firstTime.setText(item.getPlayTime());
                        } else if (i == 1) {
                            secondView.setVisibility(VISIBLE);
                            secondTitle.setText(item.getTitle());
                            GlideUtils.loadImage(getContext(), item.getRecommendPic(), secondBg);
                            GlideUtils.loadImage(getContext(), item.getContentTypeMarker(), secondTag);
                            secondTime.setText(item.getPlayTime());
                        } else if (i == 2) {
                            thirdView.setVisibility(VISIBLE);
                            thirdTitle.setText(item.getTitle());
                            GlideUtils.loadImage(getContext(), item.getRecommendPic(), thirdBg);
                            GlideUtils.loadImage(getContext(), item.getContentTypeMarker(), thirdTag);
                            thirdTime.setText(item.getPlayTime());
                        }
                    }

                }
            }
        }
    }

    /**
     * Public, so code outside the view can trigger the same replay callback as the buttons.
     */
    public void onReplayClick() {
        if (mListener != null) {
            mListener.onEndViewReplayClick(curVid, curInd);
        }
    }

    private void onEndViewClick() {
        if (mListener != null) {
            mListener.onEndViewClick(curVid, curInd);
        }
    }

    /**
     * Resets curInd and curVid before detaching, so a reused view does not report the previous
     * video. Any exception during removal is caught and ignored.
     */
    public void removeFromParent() {
        try {
            curInd = -1;
            curVid = "";
            ViewGroup p = ((ViewGroup) getParent());
            if (p != null) {
                p.removeView(this);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Builds a one-pair JSONObject, or returns null if the put throws.
     */
    private JSONObject buildParamsObject(String key, String value) {
        JSONObject obj_p = null;
        try {
            obj_p = new JSONObject();
            obj_p.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            obj_p = null;
        }
        return obj_p;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setHeaderInfo(String sportNo, String headerPic, String name, String workDesc, boolean isFollowed,
                              JSONObject shareObj, String videoId, boolean isLive, String sportNumber) {

    }
}
