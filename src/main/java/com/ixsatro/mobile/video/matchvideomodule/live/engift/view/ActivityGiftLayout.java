/*
 * Renders one gift-sent row. setSendData copies the entity's target name, message, sender icon and
 * target icon into child views, hiding each one whose source string is empty. It also reads the
 * supported-team badge from the hosting activity rather than from the entity. The child views are
 * bound by init(), which inflates the row layout into this frame. Only the four-argument
 * constructor calls init(), so a view built any other way needs init() called before setSendData,
 * or its fields stay null. getCountView hands out the count container so callers can reach it
 * directly.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class ActivityGiftLayout extends FrameLayout {

    private TextView mTvTargetName,mTvTargetMsg;
    private ImageView mIvSenderHeader,mIvTargetNickIcon,mIvSupportTeam,mIvSenderTo;
    private LinearLayout mLlGiftCountRoot;
    private ImageView mIvGiftCountOne,mIvGiftCountSecond;
    private Context mContext;

    public ActivityGiftLayout(Context context) {
        super(context);
    }

    public ActivityGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActivityGiftLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Inflation attaches the layout's children to this frame, so the lookups in initView must run
     * after it.
     */
    public void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_activity_gift_item, this);
        initView();
    }

    private void initView(){
        mTvTargetName = findViewById(R.id.txt_target_name);
        mTvTargetMsg = findViewById(R.id.txt_target_message);
        mIvSenderHeader = findViewById(R.id.iv_sender_header);
        mIvTargetNickIcon = findViewById(R.id.iv_target_icon);
        mIvSupportTeam = findViewById(R.id.iv_support_team);
        mIvSenderTo = findViewById(R.id.img_sender_to);
        mLlGiftCountRoot = findViewById(R.id.ll_gift_count_root);
        mIvGiftCountOne = findViewById(R.id.img_gift_count_one);
        mIvGiftCountSecond = findViewById(R.id.img_gift_count_second);
    }

    public View getCountView() {
        return mLlGiftCountRoot;
    }

    public void setSendData(SendGiftEntity sendGiftEntity) {
        // A null entity leaves every child exactly as it was.
        if (sendGiftEntity != null) {
            if (TextUtils.isEmpty(sendGiftEntity.getTargetName())) {
                mTvTargetName.setVisibility(GONE);
            } else {
                mTvTargetName.setVisibility(VISIBLE);
                mTvTargetName.setText(sendGiftEntity.getTargetName());
            }

            if (TextUtils.isEmpty(sendGiftEntity.getSendMsgContent())) {
                mTvTargetMsg.setVisibility(GONE);
            } else {
                mTvTargetMsg.setVisibility(VISIBLE);
                mTvTargetMsg.setText(sendGiftEntity.getSendMsgContent());
            }

            if (TextUtils.isEmpty(sendGiftEntity.getNickIcon())) {
                mIvSenderHeader.setVisibility(GONE);
            } else {
                mIvSenderHeader.setVisibility(VISIBLE);
                GlideUtils.loadImage(getContext(), sendGiftEntity.getNickIcon(), mIvSenderHeader);
            }

            if (TextUtils.isEmpty(sendGiftEntity.getTagetIcon())) {
                mIvTargetNickIcon.setVisibility(GONE);
            } else {
                mIvTargetNickIcon.setVisibility(VISIBLE);
                GlideUtils.loadImage(getContext(), sendGiftEntity.getTagetIcon(), mIvTargetNickIcon);
            }

            // The team badge comes from the host activity, found by passing the context to
            // scanForActivity. If the result is not a BaseLiveVideoActivity, the badge keeps
            // whatever visibility and image earlier calls gave it.
            Activity activity = Utils.scanForActivity(getContext());
            if (activity instanceof BaseLiveVideoActivity){
                SelectTeamEntity selectTeamEntity = ((BaseLiveVideoActivity) activity).mSelectTeamEntity;
                if (selectTeamEntity != null) {
                    mIvSupportTeam.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getContext(), selectTeamEntity.getTeamIcon(), mIvSupportTeam);
                } else {
                    mIvSupportTeam.setVisibility(GONE);
                }
            }

            // Both casts assume these two views sit directly inside a RelativeLayout in the
            // inflated layout; params of any other type would throw ClassCastException.
            RelativeLayout.LayoutParams senderToIconLayoutParams = (RelativeLayout.LayoutParams) mIvSenderTo.getLayoutParams();
            RelativeLayout.LayoutParams targetIconLayoutParams = (RelativeLayout.LayoutParams) mIvTargetNickIcon.getLayoutParams();

            // Without a message line, the arrow and the target icon get a 3dp top margin, which
            // dip2px turns into 9px at a density of 3; with a message they sit flush at 0. The
            // params objects are changed in place, so the new margin applies on the next layout
            // pass.
            if (TextUtils.isEmpty(sendGiftEntity.getSendMsgContent())) {
                senderToIconLayoutParams.topMargin = ScreenUtils.dip2px(getContext(), 3);
                targetIconLayoutParams.topMargin = ScreenUtils.dip2px(getContext(), 3);
            } else {
                senderToIconLayoutParams.topMargin = 0;
                targetIconLayoutParams.topMargin = 0;
            }
        }
    }
}
