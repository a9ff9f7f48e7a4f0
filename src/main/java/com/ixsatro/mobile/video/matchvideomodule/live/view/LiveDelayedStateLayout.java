/*
 * An overlay shown while a live stream is delayed. It displays a title, a subtitle and countdown
 * text, and has a button that opens jumpUrl through RSRouter and posts a tracking event.
 * setDelayedInfoDto must be called before the button is tapped, because the click reads the stored
 * jumpUrl, matchId and qpid. The back icon starts hidden and only showBackIcon(true) makes it
 * visible.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.Utils;

public class LiveDelayedStateLayout extends LinearLayout {

    private ImageView iv_try_see_back;
    private TextView tv_title;
    private TextView tv_sub_title;
    private TextView tv_countdown;
    private TextView tv_jump_living;
    private String jumpUrl;

    private String qpid;
    private String matchId;
    public LiveDelayedStateLayout(Context context) {
        super(context);
        init(context,null);
    }

    public LiveDelayedStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_live_delayed_status,this);
        // The empty listener makes the overlay consume taps, so they do not reach the views
        // beneath it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        iv_try_see_back = findViewById(R.id.iv_try_see_back);
        iv_try_see_back.setVisibility(GONE);
        tv_title = findViewById(R.id.tv_title);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        tv_countdown = findViewById(R.id.tv_countdown);
        tv_jump_living = findViewById(R.id.tv_jump_living);

        // Foldable is checked first, so a device that is both foldable and large gets the 72-unit
        // margin; other devices keep the layout's margin. The cast requires the icon's parent in
        // the layout to be a RelativeLayout.
        if (RSScreenUtils.isFoldableScreen) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_try_see_back.getLayoutParams();
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(72);
            iv_try_see_back.setLayoutParams(layoutParams);
        } else if (RSScreenUtils.isLargeScreen) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_try_see_back.getLayoutParams();
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
            iv_try_see_back.setLayoutParams(layoutParams);
        }

        tv_jump_living.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes from the activity found by walking the view's context.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),jumpUrl);

                // The event string is built from the stored qpid and matchId. If setDelayedInfoDto
                // has not been called, both are null and appear as the text "null".
                String s = "&page=pt_sportsliveroom_"+qpid+"&rseat=1&act=3030&block=XYTY1144&cont="+matchId;
                RSDataPost.shared().addEvent(s);
            }
        });
    }

    public void setDelayedInfoDto(String title, String subTitle, String jumpButtonText, String jumpUrl, String matchId, String qpid) {
        this.jumpUrl = jumpUrl;
        this.matchId = matchId;
        this.qpid = qpid;
        tv_title.setText(title);
        tv_sub_title.setText(subTitle);
        tv_jump_living.setText(jumpButtonText);
    }

    public void hideJumpEntry() {
        if (tv_jump_living != null) {
            tv_jump_living.setVisibility(GONE);
        }
    }

    /**
     * Shows the text as given; the caller formats the remaining time.
     */
    public void setLiveDelayedTime(String time) {
        tv_countdown.setText(time);
    }

    /**
     * Registering the listener also hides the icon, so call showBackIcon(true) afterwards to show
     * it.
     */
    public void setBackClick(OnClickListener liveRtmpBackClickListener) {
        iv_try_see_back.setOnClickListener(liveRtmpBackClickListener);
        iv_try_see_back.setVisibility(GONE);
    }

    public void showBackIcon(boolean show) {
        if (iv_try_see_back != null) {
            iv_try_see_back.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
