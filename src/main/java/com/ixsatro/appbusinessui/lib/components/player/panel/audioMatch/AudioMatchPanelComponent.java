/*
 * A panel that shows audio for a match: a hint layout before the match starts, and a player row
 * with up to two entry buttons once it has started. The embedded IAudioPlayerControl receives
 * player callbacks; it stores the playback state, which switches between a retry button and the
 * player controller, and updates the mute icon. setData fills the views from a MatchRoomInfoBean
 * and reports which entries are visible. checkVisible shows the panel only when an audio URL is
 * set and the bean allows audio. Clicks are turned into Type constants for the listener.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixsatro.appbusinessui.lib.components.player.audio.AudioPlaybackState;
import com.ixsatro.appbusinessui.lib.components.player.audio.DefAudioPlayerControl;
import com.ixsatro.appbusinessui.lib.components.player.audio.IAudioPlayerControl;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutAudioMatchPanelBinding;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.ui.lib.R;
import com.ixsatro.ui.util.PEAnimUtils;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class AudioMatchPanelComponent extends PEScreenSizeFrameLayout implements View.OnClickListener {

    /**
     * Source-only constants for the listener's type argument; TYPE_PLAY_ON_SHOWN passes a map of
     * visible entries, and the click types pass null.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int TYPE_PLAY_ON_SHOWN = 1;
        int TYPE_VOLUME = 2;
        int TYPE_DELAY_MATCH = 3;
        int TYPE_FANTASTIC_VIDEO = 4;
        int TYPE_RETRY_PLAY = 5;
    }

    public interface IOnAudioMatchPanelClickListener {
        void onAudioMatchPanelClicked(@Type int type, Object data);
    }

    private String mAudioUrl;

    private PeLayoutAudioMatchPanelBinding mBinding;
    private AudioPlaybackState mCurAudioPlaybackState = AudioPlaybackState.IDLE;

    private MatchRoomInfoBean mMatchRoomInfoBean;
    private IOnAudioMatchPanelClickListener mIOnAudioMatchPanelClickListener;
    private boolean mHasDelayMatchRoom;
    private boolean mHasFantasticVideo;
    private boolean mIsMute;

    /**
     * Player callbacks. setControlVisibility sets the panel's visibility directly, without
     * checkVisible's URL and bean checks.
     */
    private final IAudioPlayerControl mAudioPlayerControl = new DefAudioPlayerControl() {
        @Override
        public void onPlaybackStateChanged(AudioPlaybackState state) {
            super.onPlaybackStateChanged(state);
            mCurAudioPlaybackState = state;
            doOnPlaybackStateChanged();
        }

        @Override
        public void onMuteChanged(boolean isMute) {
            super.onMuteChanged(isMute);
            setMuteUI(isMute);
        }

        @Override
        public void setControlVisibility(boolean visible) {
            super.setControlVisibility(visible);
            setVisibility(visible ? VISIBLE : GONE);
        }
    };

    public AudioMatchPanelComponent(Context context) {
        super(context);
        initView(context, null);
    }

    public AudioMatchPanelComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AudioMatchPanelComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as parent adds the layout's views as children of this FrameLayout.
        mBinding = PeLayoutAudioMatchPanelBinding.inflate(LayoutInflater.from(context), this);
        mBinding.btnAudioMatchStartedPlayerError.setOnClickListener(this);
        mBinding.llAudioMatchStartedPlayerController.setOnClickListener(this);
        mBinding.tvAudioMatchStartedDelayMatch.setOnClickListener(this);
        mBinding.tvAudioMatchStartedFantasticVideo.setOnClickListener(this);
        mBinding.ivAudioMatchStartedPlayerState.setAutoPlay(true);
        mBinding.btnAudioMatchStartedPlayerError.setText(getErrorTextSpannable());

        // dp10 padding on the left, right and bottom, none on top.
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dp10);
        setPadding(padding, 0, padding, padding);

        //静音/播放状态更新
        setMuteUI(mIsMute);
        // mCurAudioPlaybackState starts as IDLE, which is not one of the stopped states, so the
        // controller starts visible and the retry button starts hidden.
        doOnPlaybackStateChanged();

        setClipChildren(false);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, every click is dropped, including retry.
        if(null == mIOnAudioMatchPanelClickListener) return;

        if (view.getId() == com.ixsatro.appbusinessui.lib.R.id.ll_audio_match_started_player_controller) {
            mIOnAudioMatchPanelClickListener.onAudioMatchPanelClicked(Type.TYPE_VOLUME, null);
        } else if (view.getId() == com.ixsatro.appbusinessui.lib.R.id.tv_audio_match_started_delay_match) {
            mIOnAudioMatchPanelClickListener.onAudioMatchPanelClicked(Type.TYPE_DELAY_MATCH, null);
        } else if (view.getId() == com.ixsatro.appbusinessui.lib.R.id.tv_audio_match_started_fantastic_video) {
            mIOnAudioMatchPanelClickListener.onAudioMatchPanelClicked(Type.TYPE_FANTASTIC_VIDEO, null);
        } else if (view.getId() == com.ixsatro.appbusinessui.lib.R.id.tv_audio_match_started_fantastic_video) {
            stopFantasticVideAnim();
            mIOnAudioMatchPanelClickListener.onAudioMatchPanelClicked(Type.TYPE_FANTASTIC_VIDEO, null);
        } else if(view.getId() == com.ixsatro.appbusinessui.lib.R.id.btn_audio_match_started_player_error){
            mIOnAudioMatchPanelClickListener.onAudioMatchPanelClicked(Type.TYPE_RETRY_PLAY, null);
        }
    }

    public void setData(MatchRoomInfoBean matchRoomInfoBean, AudioPlaybackState state, boolean isStareted,
                        boolean hasDelayMatchRoom, boolean hasFantasticVideo) {

        // The playback-state toggle is applied first, so it is correct even when the panel is
        // hidden further down.
        mCurAudioPlaybackState = state;
        doOnPlaybackStateChanged();

        // The animation is stopped first; updateButtonListState starts it again only when the
        // fantastic-video entry is shown.
        stopFantasticVideAnim();

        mMatchRoomInfoBean = matchRoomInfoBean;
        // An entry counts only when its label text is non-empty. A null matchRoomInfoBean counts
        // as no entry.
        mHasDelayMatchRoom = hasDelayMatchRoom && null != matchRoomInfoBean && !TextUtils.isEmpty(matchRoomInfoBean.getStartRightText2());
        // An entry counts only when its flag is true, the bean is non-null and its label text is
        // non-empty; for example hasFantasticVideo true with empty getStartRightText3 gives false.
        mHasFantasticVideo = hasFantasticVideo && null != matchRoomInfoBean && !TextUtils.isEmpty(matchRoomInfoBean.getStartRightText3());

        // The panel is hidden with an early return, so no TYPE_PLAY_ON_SHOWN report is sent.
        if (null == mMatchRoomInfoBean || !mMatchRoomInfoBean.isShowAudio()) {
            setVisibility(GONE);
            return;
        }

        // The unstarted branch does not touch the started entry views, so they keep the visibility
        // from earlier calls.
        if (!isStareted) {
            mBinding.llAudioMatchUnstart.setVisibility(View.VISIBLE);
            mBinding.llAudioMatchStarted.setVisibility(View.GONE);

            mBinding.ivAudioMatchUnstartTag.setImageURI(matchRoomInfoBean.getAudioIcon());
            mBinding.tvAudioMatchUnstartHint.setText(matchRoomInfoBean.getUnStartAudioText());
        } else {
            mBinding.llAudioMatchUnstart.setVisibility(View.GONE);
            mBinding.llAudioMatchStarted.setVisibility(View.VISIBLE);

            mBinding.ivAudioMatchStartedPlayerState.loadImage("https://sports.iqiyi.com/resource/image/app/plugin/a5900/ic_audio_match_playing_flag.webp", 0, 0);
            mBinding.tvAudioMatchStartedPlayerTitle.setText(mMatchRoomInfoBean.getStartAudioText());
            mBinding.tvAudioMatchStartedHint.setText(matchRoomInfoBean.getStartRightText1());
            mBinding.tvAudioMatchStartedDelayMatch.setText(matchRoomInfoBean.getStartRightText2());
            mBinding.tvAudioMatchStartedFantasticVideo.setText(matchRoomInfoBean.getStartRightText3());

            updateButtonListState();
        }

        // The report reads the views' current visibility: only fantastic video shown gives pos1 ""
        // and pos2 "2"; both shown gives "1" and "2".
        HashMap<String, String> map = new HashMap<>();
        map.put("pos1", mBinding.tvAudioMatchStartedDelayMatch.getVisibility() == VISIBLE ? "1" : "");
        map.put("pos2", mBinding.tvAudioMatchStartedFantasticVideo.getVisibility() == VISIBLE ? "2" : "");

        if (null != mIOnAudioMatchPanelClickListener) {
            mIOnAudioMatchPanelClickListener.onAudioMatchPanelClicked(Type.TYPE_PLAY_ON_SHOWN, map);
        }

        // This final check still hides the panel while mAudioUrl is empty, even with a valid bean.
        checkVisible();
    }

    /**
     * Sets the four entry views from the two flags; the divider shows only when both entries show,
     * and the hint shows when at least one does.
     */
    private void updateButtonListState() {
        if (mHasDelayMatchRoom && mHasFantasticVideo) {
            mBinding.tvAudioMatchStartedHint.setVisibility(VISIBLE);
            mBinding.tvAudioMatchStartedDelayMatch.setVisibility(VISIBLE);
            mBinding.vAudioMatchStartedDivider.setVisibility(VISIBLE);
            mBinding.tvAudioMatchStartedFantasticVideo.setVisibility(VISIBLE);

            // The animation starts only if the panel is already VISIBLE here; in setData,
            // checkVisible runs after this call.
            startFantasticVideoAnim();
        } else if (mHasDelayMatchRoom) {
            mBinding.tvAudioMatchStartedHint.setVisibility(VISIBLE);
            mBinding.tvAudioMatchStartedDelayMatch.setVisibility(VISIBLE);
            mBinding.vAudioMatchStartedDivider.setVisibility(GONE);
            mBinding.tvAudioMatchStartedFantasticVideo.setVisibility(GONE);
        } else if (mHasFantasticVideo) {
            mBinding.tvAudioMatchStartedHint.setVisibility(VISIBLE);
            mBinding.tvAudioMatchStartedDelayMatch.setVisibility(GONE);
            mBinding.vAudioMatchStartedDivider.setVisibility(GONE);
            mBinding.tvAudioMatchStartedFantasticVideo.setVisibility(VISIBLE);

            startFantasticVideoAnim();
        } else {
            mBinding.tvAudioMatchStartedHint.setVisibility(GONE);
            mBinding.tvAudioMatchStartedDelayMatch.setVisibility(GONE);
            mBinding.vAudioMatchStartedDivider.setVisibility(GONE);
            mBinding.tvAudioMatchStartedFantasticVideo.setVisibility(GONE);
        }
    }

    public void setAudioUrl(String audioUrl) {
        // Rechecks visibility because the URL is one of checkVisible's conditions.
        mAudioUrl = audioUrl;
        checkVisible();
    }

    public void checkVisible() {
        // GONE for an empty URL, a null bean or a bean with isShowAudio false; VISIBLE otherwise.
        if (PEStringUtils.INSTANCE.isEmpty(mAudioUrl) || null == mMatchRoomInfoBean || !mMatchRoomInfoBean.isShowAudio()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void startFantasticVideoAnim() {
        // A hidden panel gets no breathing animation.
        if (VISIBLE == getVisibility()) {
            PEAnimUtils.startBreathingAnimation(mBinding.tvAudioMatchStartedFantasticVideo);
        }
    }

    private void stopFantasticVideAnim() {
        PEAnimUtils.stopBreathingAnimation(mBinding.tvAudioMatchStartedFantasticVideo);
    }

    public void setMuteUI(boolean isMute) {
        // Stored so initView can apply the starting value to the volume icon's selected state.
        mIsMute = isMute;
        mBinding.ivAudioMatchStartedPlayerVolume.setSelectedState(mIsMute);
    }

    public void setIOnAudioMatchPanelClickListener(IOnAudioMatchPanelClickListener IOnAudioMatchPanelClickListener) {
        this.mIOnAudioMatchPanelClickListener = IOnAudioMatchPanelClickListener;
    }

    public IAudioPlayerControl getAudioPlayerControl() {
        return mAudioPlayerControl;
    }

    private void doOnPlaybackStateChanged() {

        // ERROR, STOPPED, PAUSED and COMPLETED show the retry button; any other state shows the
        // player controller.
        if (mCurAudioPlaybackState == AudioPlaybackState.ERROR
                || mCurAudioPlaybackState == AudioPlaybackState.STOPPED
                || mCurAudioPlaybackState == AudioPlaybackState.PAUSED
                || mCurAudioPlaybackState == AudioPlaybackState.COMPLETED) {
            mBinding.btnAudioMatchStartedPlayerError.setVisibility(VISIBLE);
            mBinding.llAudioMatchStartedPlayerController.setVisibility(GONE);
        } else {
            mBinding.btnAudioMatchStartedPlayerError.setVisibility(GONE);
            mBinding.llAudioMatchStartedPlayerController.setVisibility(VISIBLE);
        }
    }

    private Spannable getErrorTextSpannable() {
        String errorText = getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_audio_play_error);
        String retryText = getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_audio_play_retry);

        // Two colour spans split the joined text at the error text's length; for error text of
        // length 5 and retry text of length 2, the ranges are [0,5) and [5,7).
        SpannableStringBuilder styledText = new SpannableStringBuilder(errorText + retryText);
        styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pec010101)), 0, errorText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pec000201)), errorText.length(), styledText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    public void showVideoMoment(boolean hasFantasticVideo) {
        // Changes only the fantastic-video flag, without the bean's label-text check, and keeps
        // the delay flag from the last setData.
        mHasFantasticVideo = hasFantasticVideo;
        updateButtonListState();
    }
}
