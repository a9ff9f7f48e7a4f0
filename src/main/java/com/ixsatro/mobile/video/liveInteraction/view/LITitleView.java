/*
 * Title bar inflated from a layout, with avatar, name, popularity count, volume toggle and close
 * button. Clicks are forwarded to ITitleViewCallBack. The view keeps its own mute flag: a click
 * flips it, updates the icon and reports the new value, so callers use setMute to keep it in line
 * with the player.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionRoomInoEntity;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.view.RoundImageView;

public class LITitleView extends RelativeLayout implements View.OnClickListener {

    public interface ITitleViewCallBack {
        void onBackClick();

        void onVolumeSwitchClick(boolean isMute);

        void onUserInfoClick();
    }

    private ITitleViewCallBack mITitleViewCallBack;
    private RoundImageView mIvAvatar;
    private TextView mTvUserName;
    private TextView mTvUserPopularity;
    private ImageView mBtnVolumeSwitch;
    private boolean isMute;
    private View mVgUserInfoRoot;

    public LITitleView(@NonNull Context context) {
        super(context);

        init(context, null);
    }

    public LITitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LITitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_live_interaction_title, this);

        mVgUserInfoRoot = findViewById(R.id.ll_user_info);
        mIvAvatar = findViewById(R.id.iv_user_avatar);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvUserPopularity = findViewById(R.id.tv_user_popularity);
        mBtnVolumeSwitch = findViewById(R.id.btn_volume_switch);
        // Because isMute already starts false, this call returns at the equality check and leaves
        // the button's image as the layout declares it.
        setMute(false);
        mBtnVolumeSwitch.setOnClickListener(this);

        findViewById(R.id.btn_close).setOnClickListener(this);
        mVgUserInfoRoot.setOnClickListener(this);
    }


    public void setITitleViewCallBack(ITitleViewCallBack ITitleViewCallBack) {
        mITitleViewCallBack = ITitleViewCallBack;
    }

    /**
     * A null live is ignored, and the previous avatar and texts stay.
     */
    public void setData(LiveInteractionRoomInoEntity.RetDataDTO.LiveDTO live){
        if(live != null){
            GlideUtils.loadImage(getContext(), live.getAvatar(), mIvAvatar, R.drawable.my_default_header, R.drawable.my_default_header);
            mTvUserName.setText(live.getNickname());
            mTvUserPopularity.setText(live.getVv());
        }
    }

    @Override
    public void onClick(View v) {
        if (mITitleViewCallBack == null) {
            return;
        }
        if (v.getId() == R.id.btn_close) {
            mITitleViewCallBack.onBackClick();
        } else if (v.getId() == R.id.btn_volume_switch) {
            // The old value is read first. For example, when unmuted (false), a click calls
            // setMute(true) and then reports true to the callback.
            boolean isMute = this.isMute;
            setMute(!isMute);
            mITitleViewCallBack.onVolumeSwitchClick(!isMute);
        } else if(v.getId() == R.id.ll_user_info){
            mITitleViewCallBack.onUserInfoClick();
        }
    }

    /**
     * The equality check skips the image update when the state does not change.
     */
    public void setMute(boolean isMute) {
        if(this.isMute == isMute){
            return;
        }
        this.isMute = isMute;
        mBtnVolumeSwitch.setImageResource(isMute ? R.mipmap.ic_live_interaction_volume_mute : R.mipmap.ic_live_interaction_volume);
    }

    public void updateVV(String vv) {
        mTvUserPopularity.setText(vv);
    }

    /**
     * Shows or hides the volume button and the user info block together, and does nothing if the
     * info root was not found; the close button is not affected.
     */
    public void switchOtherMenuVisible(boolean isVisible) {
        if (mVgUserInfoRoot != null) {
            mBtnVolumeSwitch.setVisibility(isVisible ? View.VISIBLE : GONE);
            mVgUserInfoRoot.setVisibility(!isVisible ? View.GONE : View.VISIBLE);
        }
    }
}
