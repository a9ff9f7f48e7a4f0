/*
 * Shows two timed overlays on the video's progress area, a topic banner for events of type "4" and
 * a vote image for events of type "5", each built from a TopicVoteEntry. init must run first
 * because it binds every view field and click handler that the other methods use.
 * showProgressEvent turns the event's stay time into milliseconds and passes it to the matching
 * setter. That setter fills the view, shows it, tells the listener with a "_show" type, and posts
 * a hide Runnable on the root view to run after that delay. The stored entries mVoteEntry and
 * mTopicEntry mark which overlay is currently held: while one is set, new events of the same kind
 * are dropped, and hiding clears it. Orientation changes hide both views in portrait and bring
 * back the held ones in landscape.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.component;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsatro.business.entity.recbiz.vote.TopicVoteEntry;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.common.utils.AnimUtils;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

public class PlayBackVideoControllerPresenter implements View.OnClickListener {
    private View mRootView;

    private TopicVoteEntry mTopicEntry;
    private TopicVoteEntry mVoteEntry;

    private ViewGroup mVgProgressEventVote;
    private ViewGroup mVgProgressEventTopic;
    private ImageView mIvProgressEventVoteImg;
    private ImageView mIvProgressEventTopicIcon;
    private TextView mTvProgressTopicContent;
    private TextView mTvProgressTopicPraiseNum;
    private IOnItemClickListener mIOnItemClickListener;

    /**
     * The hide tasks are kept in fields so the exact instance passed to postDelayed can later be
     * cancelled with removeCallbacks.
     */
    private Runnable mHideVoteTask = () -> hideVoteView();
    private Runnable mHideTopicTask = () -> hideTopicView();


    public void init(View rootView) {
        mRootView = rootView;

        mVgProgressEventVote = rootView.findViewById(R.id.fl_video_progress_event_vote_container);

        mVgProgressEventTopic = mRootView.findViewById(R.id.ll_video_progress_event_topic_container);

        mIvProgressEventVoteImg = mRootView.findViewById(R.id.iv_video_progress_event_vote);

        mIvProgressEventTopicIcon = mRootView.findViewById(R.id.iv_video_progress_event_topic_icon);

        mTvProgressTopicContent = mRootView.findViewById(R.id.tv_video_progress_event_topic_content);

        mTvProgressTopicPraiseNum = mRootView.findViewById(R.id.tv_video_progress_event_topic_praise_num);

        mRootView.findViewById(R.id.btn_video_progress_event_vote_close).setOnClickListener(this);

        mRootView.findViewById(R.id.ll_video_progress_event_topic_content_container).setOnClickListener(this);
        mIvProgressEventVoteImg.setOnClickListener(this);
    }

    public void setIOnItemClickListener(IOnItemClickListener onItemClickListener) {
        mIOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The close button hides the vote image at once and cancels its pending timer, then
        // reports the close to the listener.
        if (v.getId() == R.id.btn_video_progress_event_vote_close) {
            mHideVoteTask.run();
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener(
                        "type_progress_event_topic_close",
                        0, mVoteEntry);
            }
        } else if (v.getId() == R.id.iv_video_progress_event_vote) {
            if (mIOnItemClickListener != null && mVoteEntry != null) {
                mIOnItemClickListener.onItemClickListener(
                        "type_progress_event_vote",
                        0, mVoteEntry);
            }

        } else if (v.getId() == R.id.ll_video_progress_event_topic_content_container) {
            // Cancels the timed hide so the praise animation chain below decides when the banner
            // leaves. Without this, the timer could start a second out-animation midway.
            mRootView.removeCallbacks(mHideTopicTask);
            if (mTopicEntry != null && mIOnItemClickListener != null) {
                //点赞动画
                final Animation praiseInAnim = AnimUtils.getSeriesProgressEventPraiseInAnim(mRootView.getContext());
                final Animation praiseOutAnim = AnimUtils.getSeriesProgressEventPraiseOutAnim(mRootView.getContext());
                final AnimationSet outAnim = AnimUtils.getSeriesProgressVoteEventOutAnim(mRootView.getContext());

                //点赞数延时
                praiseOutAnim.setStartOffset(500);
                //整个View延时
                outAnim.setStartOffset(1000);

                //动画监听
                praiseInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mTvProgressTopicPraiseNum.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mTvProgressTopicPraiseNum.clearAnimation();
                        mTvProgressTopicPraiseNum.startAnimation(praiseOutAnim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                outAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mVgProgressEventTopic.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                praiseOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mTvProgressTopicPraiseNum.setVisibility(View.INVISIBLE);
                        mVgProgressEventTopic.clearAnimation();
                        mVgProgressEventTopic.startAnimation(outAnim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                mTvProgressTopicPraiseNum.clearAnimation();
                mTvProgressTopicPraiseNum.startAnimation(praiseInAnim);

                mIOnItemClickListener.onItemClickListener(
                        "type_progress_event_topic",
                        0, mTopicEntry);
                // Clearing the entry makes a second tap do nothing, because the null check above
                // fails. It also lets setProgressTopicEvent accept a new topic while this banner
                // is still animating out.
                mTopicEntry = null;
            }
        }
    }

    /**
     * Cancels the pending timer and clears the entry so the next vote event is accepted. The view
     * goes GONE at once, with no animation.
     */
    public void hideVoteView() {
        mRootView.removeCallbacks(mHideVoteTask);
        mVoteEntry = null;
        mVgProgressEventVote.setVisibility(View.GONE);
    }

    public void hideTopicView() {
        mRootView.removeCallbacks(mHideTopicTask);
        // Animates only a visible banner. GONE is set in onAnimationEnd so the view stays on
        // screen while the animation plays. If the banner is already hidden, only the entry is
        // cleared.
        if (mVgProgressEventTopic.getVisibility() == View.VISIBLE) {
            final AnimationSet seriesProgressVoteEventOutAnim = AnimUtils.getSeriesProgressVoteEventOutAnim(mRootView.getContext());
            seriesProgressVoteEventOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mVgProgressEventTopic.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mVgProgressEventTopic.clearAnimation();
            mVgProgressEventTopic.startAnimation(seriesProgressVoteEventOutAnim);

        }
        mTopicEntry = null;
    }

    public void showProgressEvent(TopicVoteEntry videoInfo) {
        if (videoInfo != null) {
            // Falls back to 5000 ms when staySeconds is missing or is not an integer. For example
            // "8" gives 8000 ms, while "abc" throws and keeps 5000.
            int interval = 5000;
            try {
                interval = (Integer.parseInt(videoInfo.getStaySeconds())) * 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Event types other than "4" and "5" are ignored.
            if (TextUtils.equals("4", videoInfo.getType())) {
                setProgressTopicEvent(videoInfo, interval);
            }
            if (TextUtils.equals("5", videoInfo.getType())) {
                setProgressVoteEvent(videoInfo, interval);
            }
        }
    }

    private void setProgressTopicEvent(TopicVoteEntry videoInfo, int staySeconds) {
        // While a topic is held, a new topic event is dropped rather than replacing the one on
        // screen.
        if (mTopicEntry != null) {
            return;
        }

        // An event without a title hides the banner and leaves no topic held.
        if (videoInfo == null || StringUtils.isEmpty(videoInfo.getTitle())) {
            mVgProgressEventTopic.setVisibility(View.GONE);
            mTopicEntry = null;
            Logcat.e("VarietyShowVideoActivity", "setProgressTopicEvent false");
            return;
        }

        mTopicEntry = videoInfo;
        if (!StringUtils.isEmpty(videoInfo.getImPic())) {
            mIvProgressEventTopicIcon.setVisibility(View.VISIBLE);
            if (GlideImageUtils.isContextValid(mRootView.getContext())) {
                Glide.with(mRootView.getContext()).load(videoInfo.getImPic()).into(mIvProgressEventTopicIcon);
            }
        } else {
            mIvProgressEventTopicIcon.setVisibility(View.GONE);
        }

        // The text colour changes only when one is supplied, so a topic without a colour keeps
        // whatever colour the previous topic set. A parse exception is caught and also leaves the
        // previous colour.
        if (!StringUtils.isEmpty(videoInfo.getDmTextColor())) {
            try {
                mTvProgressTopicContent.setTextColor(ColorUtils.parseRgba(videoInfo.getDmTextColor(), android.graphics.Color.WHITE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mTvProgressTopicContent.setText(videoInfo.getTitle());

        final Animation seriesProgressVoteEventInAnim = AnimUtils.getSeriesProgressVoteEventInAnim(mRootView.getContext());

        mVgProgressEventTopic.startAnimation(seriesProgressVoteEventInAnim);
        mVgProgressEventTopic.setVisibility(View.VISIBLE);

        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener(
                    "type_progress_event_topic_show",
                    0, mTopicEntry);
        }

        // The parameter named staySeconds holds milliseconds, already converted by
        // showProgressEvent.
        mRootView.postDelayed(mHideTopicTask, staySeconds);
        Logcat.e("VarietyShowVideoActivity", "setProgressTopicEvent true staySeconds " + staySeconds);
    }

    /**
     * An event without a play image is ignored and leaves mVoteEntry null, so a later vote event
     * can still be accepted.
     */
    public void setProgressVoteEvent(TopicVoteEntry videoInfo, int staySeconds) {
        if (mVoteEntry != null) {
            return;
        }
        if (videoInfo == null || StringUtils.isEmpty(videoInfo.getPlayPic())) {
            return;
        }
        mVoteEntry = videoInfo;
        mVgProgressEventVote.setVisibility(View.VISIBLE);

        if (GlideImageUtils.isContextValid(mRootView.getContext())) {
            Glide.with(mRootView.getContext()).load(videoInfo.getPlayPic()).
                    placeholder(R.drawable.shape_e9edf5).
                    error(R.drawable.shape_e9edf5).
                    into(mIvProgressEventVoteImg);
        }

        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener(
                    "type_progress_event_vote_show",
                    0, mVoteEntry);
        }

        mRootView.postDelayed(mHideVoteTask, staySeconds);
    }

    /**
     * Portrait only hides the views. It neither clears the entries nor cancels the timers, so an
     * entry can reappear on return to landscape until its timed hide clears it.
     */
    public void onConfigurationChangedSelf(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideVoteViewOnConfigChanged();
            hideTopicViewOnConfigChanged();
        } else {
            reshowVoteViewOnConfigChanged();
            reshowTopicViewOnConfigChanged();
        }
    }

    private void hideTopicViewOnConfigChanged() {
        mVgProgressEventTopic.setVisibility(View.GONE);
    }

    private void hideVoteViewOnConfigChanged() {
        mVgProgressEventVote.setVisibility(View.GONE);
    }

    private void reshowVoteViewOnConfigChanged() {
        if (mVoteEntry != null) {
            mVgProgressEventVote.setVisibility(View.VISIBLE);
        }
    }

    private void reshowTopicViewOnConfigChanged() {
        if (mTopicEntry != null) {
            mVgProgressEventTopic.setVisibility(View.VISIBLE);
        }
    }
}
