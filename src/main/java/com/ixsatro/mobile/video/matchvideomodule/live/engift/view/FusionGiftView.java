/*
 * Draws a banner for a win-style gift event. setSendData stores the entity, and show() paints a
 * rounded gradient background, fills two text lines from templated strings, and loads the team and
 * gift images. Both the colours and the text come from ';'-separated fields on the entity. All
 * four constructors inflate the layout, so show() works as soon as data is set; it reads only
 * mSendGiftEntity and the looked-up children.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.base.util.DrawableUtils;
import com.ixsatro.base.util.ScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

public class FusionGiftView extends LinearLayout {

    private LinearLayout content_ll;
    private ImageView support_team_icon;
    private TextView target_user_name;
    private TextView user_message;
    private ImageView gift_icon;

    private LayoutInflater mInflater;
    private View mRootView;
    private SendGiftEntity mSendGiftEntity;

    public FusionGiftView(Context context) {
        super(context);
        initView(context);
    }

    public FusionGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FusionGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FusionGiftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Calling this again replaces the stored entity and repaints at once. Passing null leaves the
     * previous content showing, because show() returns early.
     */
    public void setSendData(SendGiftEntity sendGiftEntity) {
        mSendGiftEntity = sendGiftEntity;
        show();
    }

    private void initView(Context context) {
        mInflater = LayoutInflater.from(context);
        mRootView = mInflater.inflate(R.layout.layout_view_send_gift_fuse, this);
        content_ll = mRootView.findViewById(R.id.content_ll);
        support_team_icon = mRootView.findViewById(R.id.support_team_icon);
        target_user_name = mRootView.findViewById(R.id.target_user_name);
        user_message = mRootView.findViewById(R.id.user_message);
        gift_icon = mRootView.findViewById(R.id.gift_icon);
    }

    public void show(){
        if (mSendGiftEntity == null) return;

        // The outer catch swallows any failure, such as a null colour or title string, or a null
        // name passed to replace. Every step after the failure is skipped, so the banner can end
        // up only partly filled.
        try {
            String[] color = mSendGiftEntity.getAnimationColor().split(";");
            int r = ScreenUtils.dip2px(getContext(),20);
            // Eight entries, two per corner, all equal to 20dp in pixels, so every corner gets the
            // same rounding.
            float[] radius = {r, r, r,r, r,r,r,r};
            int startColor = 0;
            int endColor = 0;
            // '#FFB311;#FA268B' gives a start of #FFB311 and an end of #FA268B. A single '#FFB311'
            // is used for both, giving a flat fill. Any entry that fails to parse switches both
            // colours to the fixed pair below. Entries after the second are ignored.
            try {
                if (color.length>1){
                    startColor = Color.parseColor(color[0]);
                    endColor = Color.parseColor(color[1]);
                } else {
                    startColor = Color.parseColor(color[0]);
                    endColor = Color.parseColor(color[0]);
                }
            }catch (Exception e){
                e.printStackTrace();
                startColor = Color.parseColor("#FFB311");
                endColor = Color.parseColor("#FA268B");
            }

            // The colour array is passed end colour first, then start colour, with a left-to-right
            // orientation.
            GradientDrawable gradientDrawable = DrawableUtils.createDrawable(radius,new int[] {endColor, startColor},
                    GradientDrawable.Orientation.LEFT_RIGHT, R.color.transparent, true, 0);
            if (content_ll!=null){
                content_ll.setBackground(gradientDrawable);
            }

            // The first segment becomes the name line. For example, the title '{winTeam} wins
            // {winStep}' with target 'Reds' reads 'Reds wins' followed by the win count as
            // formatted by StringUtils. The second segment, if present, becomes the message line
            // with {winPrize} replaced by the animation name; without it the message keeps its old
            // text.
            String[] msg = mSendGiftEntity.getAnimationTitle().split(";");
            if (null != target_user_name) {
                target_user_name.setText(msg[0].replace("{winTeam}", mSendGiftEntity.getTargetName()).replace("{winStep}", "" + StringUtils.formatEncouragementNumber(mSendGiftEntity.getWinCount())));
            }
            if (null != user_message) {
                if (msg.length > 1) {
                    user_message.setText(msg[1].replace("{winPrize}", mSendGiftEntity.getAnimationName()));
                }
            }

            if (null != support_team_icon) {
                GlideUtils.loadAllImage(getContext(), mSendGiftEntity.getTagetIcon(), support_team_icon);
            }
            if (null != gift_icon) {
                GlideUtils.loadAllImage(getContext(), mSendGiftEntity.getGiftThumb(), gift_icon);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
