/*
 * Row that shows one gift notification: the sender's avatar and name and the gift's image and
 * name, all taken from a SendGiftEntity. Views are looked up once in init and filled by
 * setSendData.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class LIGiftNotificationLayout extends LinearLayout {
    private ImageView mIvUserAvatar;
    private ImageView mIvGiftLogo;
    private TextView mTvUserName;
    private TextView mTvGiftName;

    public LIGiftNotificationLayout(Context context) {
        super(context);
        init(context,null);

    }

    public LIGiftNotificationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public LIGiftNotificationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }



    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_live_interaction_gift_notification,this);
        mIvUserAvatar = findViewById(R.id.iv_user_avatar);
        mIvGiftLogo = findViewById(R.id.iv_gift_logo);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvGiftName = findViewById(R.id.tv_gift_name);
    }

    /**
     * A null entity leaves the row as it was.
     */
    public void setSendData(SendGiftEntity sendGiftEntity){
        if (sendGiftEntity == null){
            return;
        }
        // Each image passes the same fallback drawable for both of GlideUtils's drawable
        // arguments: the default header for the avatar and the emoticon placeholder for the gift.
        GlideUtils.loadImage(getContext(),
                sendGiftEntity.getNickIcon(),mIvUserAvatar,R.drawable.my_default_header,R.drawable.my_default_header);

        GlideUtils.loadImage(getContext(),
                sendGiftEntity.getGiftThumb(),mIvGiftLogo,R.drawable.ic_emoticon_place_holder,R.drawable.ic_emoticon_place_holder);

        CommonUtils.setTextAndVisible(mTvUserName,sendGiftEntity.getNickName());
        CommonUtils.setTextAndVisible(mTvGiftName,sendGiftEntity.getGiftName());
    }
}
