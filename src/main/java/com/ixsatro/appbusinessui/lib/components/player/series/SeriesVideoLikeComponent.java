/*
 * A FrameLayout that shows an entry's title and icon as a like button. It reports its exposure
 * once and hides itself after a stay time. A tap notifies the listener of the like and animates
 * the add text. When the animation ends, a success toast appears and the view closes. As with the
 * hand component, setTopicVoteEntry stores the entry, showVideoLike displays it, and closeHandView
 * clears the entry and resets both flags.
 */
package com.ixsatro.appbusinessui.lib.components.player.series;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.util.PEToastUtil;

/**
 * 系列剧视频点赞
 */
public class SeriesVideoLikeComponent extends FrameLayout {

    private PESizeSimpleDraweeView iv_video_like_icon;
    private LinearLayout ll_series_video_like_base;
    private TextView tv_series_video_like_title;
    private LinearLayout ll_series_video_like;
    private TextView tv_series_video_like_add;

    private PETopicVoteEntry topicVoteEntry;
    private ISeriesTopicAndVoteListener iSeriesTopicAndVoteListener;
    private boolean isShowReports = false;
    /**
     * True while the like animation runs, so further taps are ignored until the animation ends or
     * the view is closed.
     */
    private boolean isAnimator;

    /**
     * Posted on the title view; closeHandView and onDetachedFromWindow cancel it through that same
     * view.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            closeHandView();
        }
    };

    public SeriesVideoLikeComponent(Context context) {
        super(context);
        init(context);
    }

    public SeriesVideoLikeComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_view_series_video_like, this);
        iv_video_like_icon = findViewById(R.id.iv_video_like_icon);
        ll_series_video_like_base = findViewById(R.id.ll_series_video_like_base);
        tv_series_video_like_title = findViewById(R.id.tv_series_video_like_title);
        ll_series_video_like = findViewById(R.id.ll_series_video_like);
        tv_series_video_like_add = findViewById(R.id.tv_series_video_like_add);

        ll_series_video_like.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLikeAnim();
            }
        });
    }

    /**
     * The listener is called just after the animation starts, while the entry is still set; the
     * end callback later sets it to null through closeHandView.
     */
    private void startLikeAnim() {
        if(isAnimator) {
            return;
        }
        isAnimator = true;
        tv_series_video_like_add.setVisibility(VISIBLE);
        // A new animator is loaded for each tap; the add text is made visible first so the
        // animation has something to show.
        Animator likeAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.pe_series_video_like);
        likeAnimator.setTarget(tv_series_video_like_add);
        likeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                PEToastUtil.INSTANCE.showShortToast(getContext(), getContext().getString(R.string.pe_series_video_like_success));
                // Closing after the toast clears the entry and hides the base, so each like is
                // allowed once per shown entry.
                closeHandView();
                isAnimator = false;
            }
        });
        likeAnimator.start();
        if(iSeriesTopicAndVoteListener != null) {
            iSeriesTopicAndVoteListener.onVideoTopicVoteLike(topicVoteEntry);
        }
    }

    /**
     * 关闭点赞入口，重置数据
     */
    public void closeHandView() {
        isShowReports = false;
        // Also cleared here, so a timer close during the animation unlocks taps before
        // onAnimationEnd runs.
        isAnimator = false;
        topicVoteEntry = null;
        ll_series_video_like_base.setVisibility(GONE);
        tv_series_video_like_title.removeCallbacks(closeRunnable);
    }

    public void showVideoLike() {
        // After exposure is reported, repeat calls from the container return here, so the title is
        // not rewritten and the timer is not posted again.
        if(isShowReports)return;;
        if(topicVoteEntry == null) return;
        String title = topicVoteEntry.getTitle();
        // An entry without a title shows nothing and sends no exposure report.
        if(TextUtils.isEmpty(title))return;
        tv_series_video_like_title.setText(title);
        showAdView();
        // Example: staySeconds "3" gives 3000 ms; a value that parses to 0 or less keeps the 10 s
        // default.
        int staySeconds = PENumberUtils.INSTANCE.parseInt(topicVoteEntry.getStaySeconds());
        long staySecondsInterval = 10000L;//默认十秒
        if(staySeconds > 0){
            staySecondsInterval = staySeconds * 1000;
        }
        tv_series_video_like_title.postDelayed(closeRunnable, staySecondsInterval);
        // Hides add text that a previous like animation left visible.
        tv_series_video_like_add.setVisibility(GONE);
        iv_video_like_icon.setImageURI(PEStringUtils.INSTANCE.parseNull(topicVoteEntry.getImPic()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try{
            tv_series_video_like_title.removeCallbacks(closeRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示点赞入口并上报曝光（只上报一次）
     */
    private void showAdView() {
        ll_series_video_like_base.setVisibility(VISIBLE);
        if(isShowReports) {
            PELogUtils.INSTANCE.e("互动入口-把手", "小已经曝光上报过了");
        }else{
            if(iSeriesTopicAndVoteListener != null) {
                isShowReports = true;
                iSeriesTopicAndVoteListener.onTopicAndVoteReport("XYTY1014", topicVoteEntry);
            }
        }
    }

    /**
     * Unlike the hand component, there is no articleId fallback; a null entry is stored as given
     * and makes isHasData false.
     */
    public void setTopicVoteEntry(PETopicVoteEntry topicVoteEntry) {
        if(isShowReports) return;
        this.topicVoteEntry = topicVoteEntry;
    }

    public void setSeriesTopicAndVoteListener(ISeriesTopicAndVoteListener iSeriesTopicAndVoteListener) {
        this.iSeriesTopicAndVoteListener = iSeriesTopicAndVoteListener;
    }

    public boolean isHasData() {
        return topicVoteEntry != null;
    }

    public void setViewEnabled(boolean enabled) {
        // Only the like button is toggled; this view has no separate close control.
        ll_series_video_like.setEnabled(enabled);
    }
}
