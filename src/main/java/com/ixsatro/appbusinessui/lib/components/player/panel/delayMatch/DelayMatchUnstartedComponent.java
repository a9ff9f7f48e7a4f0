/*
 * Shows a pre-start panel for a delayed match with a title, subtitle, countdown and optional
 * tappable jump text, all in a lazily inflated ViewStub. showUnstartedInfo inflates the panel,
 * shows it only for category 1 beans, and fills the countdown. onDelayMatchRoomCountDown can then
 * be called repeatedly to refresh the remaining time; it does nothing until the first
 * showUnstartedInfo has inflated the view. The panel has no timer of its own.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.utils.PETimeUtils;

/**
 * 延赛比赛开赛前的文案提示（需要点击的支持点击）
 */
public class DelayMatchUnstartedComponent {
    private final ViewStub vsRoot;
    private View rootView;
    private TextView tvUnstartedTitle;
    private TextView tvUnstartedSubTitle;
    private TextView tvUnstartedCountDown;
    private TextView tvJumpTo;

    private IOnDelayMatchUnstartedClickListener mUnstartedClickListener;

    public interface IOnDelayMatchUnstartedClickListener {
        void onDelayMatchUnstartOverlay3TipsClick();
    }

    public DelayMatchUnstartedComponent(ViewStub vsRoot) {
        this.vsRoot = vsRoot;
        this.vsRoot.setLayoutResource(R.layout.pe_layout_player_tip_delay_match_un_started);
    }

    /**
     * 设置开赛前文案提示
     */
    public void showUnstartedInfo(MatchRoomInfoBean bean, boolean isShowGuessOverlay) {
        // Inflates even for a null bean, so later hide and countdown calls have a view to act on.
        checkInit();
        // Category 1 is the only case that is displayed; null or any other category hides the
        // panel.
        if (bean == null || bean.getCategory() != 1) {
            hide();
        } else {
            // 显示开赛前文案
            rootView.setVisibility(View.VISIBLE);
            tvUnstartedTitle.setText(bean.getOverlayText1());
            tvUnstartedSubTitle.setText(bean.getOverlayText2());
            // Jump text appears only when overlayText3 is non-empty and the caller allows the
            // guess overlay. Otherwise it is set to GONE so text from an earlier bean does not
            // remain.
            if (!PEStringUtils.INSTANCE.isEmpty(bean.getOverlayText3()) && isShowGuessOverlay) {
                tvJumpTo.setText(bean.getOverlayText3());
                tvJumpTo.setVisibility(View.VISIBLE);
            } else {
                tvJumpTo.setVisibility(View.GONE);
            }
        }
        // Fills the countdown at once instead of waiting for the next tick; this also hides the
        // panel when the timestamp is not positive.
        onDelayMatchRoomCountDown(bean);
    }

    /**
     * 设置跳转文案点击事件监听
     */
    public void setUnstartedClickListener(IOnDelayMatchUnstartedClickListener unstartedClickListener) {
        mUnstartedClickListener = unstartedClickListener;
    }

    private void checkInit() {
        if (rootView != null) {
            return;
        }
        rootView = vsRoot.inflate();
        tvUnstartedTitle = rootView.findViewById(R.id.tv_delay_match_unstarted_title);
        tvUnstartedSubTitle = rootView.findViewById(R.id.tv_delay_match_unstarted_subtitle);
        tvUnstartedCountDown = rootView.findViewById(R.id.tv_delay_match_unstarted_countdown);
        tvJumpTo = rootView.findViewById(R.id.tv_delay_match_jump_to);

        // The listener is read at click time, so one set after inflation still receives taps.
        tvJumpTo.setOnClickListener(view -> {
            if (mUnstartedClickListener != null) {
                mUnstartedClickListener.onDelayMatchUnstartOverlay3TipsClick();
            }
        });
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public void onDelayMatchRoomCountDown(MatchRoomInfoBean delayMatchRoomInfo) {
        if (rootView == null) {
            return;
        }
        // A timestamp that is zero or negative is treated as having no start time, and the panel
        // is hidden.
        if (delayMatchRoomInfo == null
            || delayMatchRoomInfo.getCategory() != 1
            || delayMatchRoomInfo.getDelayPlayTimestamp() <= 0) {
            hide();
            return;
        }
        // A valid bean makes the panel visible again, even if it was hidden by hide since the last
        // call.
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        long seconds = DelayMatchPresenter.diffTime(delayMatchRoomInfo);
        // Positive seconds, such as 3725, are formatted by convertSecondsToDuration. At or past
        // the start time the text is cleared but the panel stays visible.
        if (seconds > 0) {
            String timeStr = PETimeUtils.INSTANCE.convertSecondsToDuration(seconds);
            tvUnstartedCountDown.setText(timeStr);
        } else {
            tvUnstartedCountDown.setText("");
        }
    }

    public boolean isShowing() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }
}
