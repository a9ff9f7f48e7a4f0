/*
 * Shows one gift notice row: it inflates a fixed item layout into this LinearLayout and keeps the
 * sender avatar, gift image, sender name and gift name views. setSendData fills those views from a
 * SendGiftEntity. Both images load through GlideUtils with a placeholder for loading and for
 * error. Each text view is hidden when its text is empty.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.anchorgift;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class AnchorGiftSmallLayout extends LinearLayout {
    private ImageView mIvUserAvatar,mIvGiftLogo;
    private TextView mTvUserName,mTvGiftName;

    public AnchorGiftSmallLayout(Context context) {
        super(context);
        init(context,null);
    }

    public AnchorGiftSmallLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context,attrs);
    }

    public AnchorGiftSmallLayout(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init(context,attrs);
    }




    /**
     * All three constructors call this, and attrs is not read. Inflating with this view as root
     * attaches the item layout's children directly, so findViewById can find them right after.
     */
    private void init(Context context,AttributeSet attrs) {

        inflate(context, R.layout.layout_anchor_small_gift_item,this);
        mIvUserAvatar = findViewById(R.id.iv_user_avatar);
        mIvGiftLogo = findViewById(R.id.iv_gift_logo);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvGiftName = findViewById(R.id.tv_gift_name);

    }


    public void setSendData(SendGiftEntity sendGiftEntity){
        // A null entity leaves every view showing whatever it showed before, since nothing is
        // reset here.
        if(sendGiftEntity == null){
            return;
        }

        GlideUtils.loadImage(getContext(),sendGiftEntity.getNickIcon(),mIvUserAvatar,R.drawable.my_default_header,R.drawable.my_default_header);
        GlideUtils.loadImage(getContext(),sendGiftEntity.getGiftThumb(),mIvGiftLogo,R.drawable.ic_emoticon_place_holder,R.drawable.ic_emoticon_place_holder);
        // Empty text uses GONE rather than INVISIBLE, so an empty name or gift frees its space in
        // the row. A non-empty gift name is shown with a fixed prefix added in front.
        if(TextUtils.isEmpty(sendGiftEntity.getNickName())){
            mTvUserName.setVisibility(View.GONE);
        }else {
            mTvUserName.setVisibility(View.VISIBLE);
            mTvUserName.setText(sendGiftEntity.getNickName());
        }

        if(TextUtils.isEmpty(sendGiftEntity.getGiftName())){
            mTvGiftName.setVisibility(View.GONE);
        }else {
            mTvGiftName.setVisibility(View.VISIBLE);
            mTvGiftName.setText("送"+sendGiftEntity.getGiftName());
        }
    }


}
