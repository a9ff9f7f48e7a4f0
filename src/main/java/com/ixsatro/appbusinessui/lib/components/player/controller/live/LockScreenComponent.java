/*
 * Overlay shown while the player's controls are locked: a title, a live or recorded tag, an
 * optional duration and progress bar, and an unlock button. init looks up all child views once,
 * and every constructor calls it. startLockScreen makes the overlay visible and fills it in,
 * setProgress updates the bar later, and closeLockScreen only hides the overlay. The unlock tap is
 * passed to LockScreenListener.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEStringUtils;

public class LockScreenComponent extends RelativeLayout {

    private static final String TAG = "LockScreenComponent";
    private LockScreenListener lockScreenListener;
    private TextView tv_lock_title;
    private View v_lock_live_status_spot;
    private LinearLayout ll_lock_live_lived;
    private TextView tv_lock_live;
    private TextView tv_lock_duration;
    private ProgressBar pb_lock_progress;
    private ImageView iv_unlock_screen;
    private LinearLayout ll_player_lock_bottom;

    public LockScreenComponent(Context context) {
        super(context);
        init(context);
    }

    public LockScreenComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LockScreenComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_live_player_lock_component, this);
        // Lets the overlay take padding from the system window insets, keeping its content clear
        // of system bars.
        setFitsSystemWindows(true);
        tv_lock_title = findViewById(R.id.tv_lock_title);
        v_lock_live_status_spot = findViewById(R.id.v_lock_live_status_spot);
        ll_lock_live_lived = findViewById(R.id.ll_lock_live_lived);
        tv_lock_live = findViewById(R.id.tv_lock_live);
        tv_lock_duration = findViewById(R.id.tv_lock_duration);
        pb_lock_progress = findViewById(R.id.pb_lock_progress);
        iv_unlock_screen = findViewById(R.id.iv_unlock_screen);
        // A tap does nothing until a listener has been set.
        iv_unlock_screen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lockScreenListener != null)
                    lockScreenListener.onUnlockScreenClick(v);
            }
        });
        ll_player_lock_bottom = findViewById(R.id.ll_player_lock_bottom);
    }

    public void setLockScreenListener(LockScreenListener listener) {
        this.lockScreenListener = listener;
    }

    /**
     * isLive matters only when showProgress is true; without progress the tag is always shown as
     * live.
     */
    public void startLockScreen(String title, boolean isLive, String duration, int progress, boolean showProgress) {
        setVisibility(View.VISIBLE);
        tv_lock_title.setText(PEStringUtils.INSTANCE.parseNull(title));
        // Duration text and progress bar are shown or hidden together.
        tv_lock_duration.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        pb_lock_progress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        // With progress the tag follows isLive; for example, showProgress true with isLive false
        // gives the gray spot, the demanding label and the tinted background.
        if (showProgress) {
            tv_lock_duration.setText(PEStringUtils.INSTANCE.parseNull(duration));
            pb_lock_progress.setProgress(progress);
            setLiveOrLived(isLive);
        } else {
            // Without progress the live styling is forced, and the spot and label are made visible
            // explicitly.
            setLiveOrLived(true);
            v_lock_live_status_spot.setVisibility(View.VISIBLE);
            tv_lock_live.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the tag background, spot drawable and label text change here; the visibility of the
     * spot and label is left as it was.
     */
    private void setLiveOrLived(boolean isLive) {
        if (isLive) {
            ll_lock_live_lived.setBackgroundColor(Color.TRANSPARENT);
            v_lock_live_status_spot.setBackgroundResource(R.drawable.pe_round_point_4dp_green);
            tv_lock_live.setText(getContext().getString(R.string.pe_live_header_info_living));
        } else {
            ll_lock_live_lived.setBackgroundResource(com.ixsatro.businessui.lib.R.drawable.pe_player_sound_brightness_bg);
            v_lock_live_status_spot.setBackgroundResource(R.drawable.pe_round_point_4dp_gray);
            tv_lock_live.setText(getContext().getString(R.string.pe_player_live_state_name_demanding));
        }
    }

    public void closeLockScreen() {
        setVisibility(View.GONE);
    }

    /**
     * Visibility is not changed, so when startLockScreen hid the bar these updates go to hidden
     * views.
     */
    public void setProgress(String duration, int progress) {
        tv_lock_duration.setText(PEStringUtils.INSTANCE.parseNull(duration));
        pb_lock_progress.setProgress(progress);
    }

    /**
     * The title and bottom bar get the same horizontal padding, and their vertical padding is set
     * to 0.
     */
    public void setViewPadding(int paddingLeft, int paddingRight) {
        tv_lock_title.setPadding(paddingLeft, 0, paddingRight, 0);
        ll_player_lock_bottom.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    /**
     * Nothing here shows the bottom bar again; startLockScreen does not reset its visibility.
     */
    public void hideLockBottom() {
        ll_player_lock_bottom.setVisibility(View.GONE);
    }

    /**
     * Implemented by the owner to leave locked mode when the unlock icon is tapped.
     */
    public interface LockScreenListener {
        void onUnlockScreenClick(View view);
    }
}
