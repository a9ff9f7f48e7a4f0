/*
 * Shows a small image ad taken from an AdLivePushEntity and closes it on a timer or on tap.
 * showAdComponent picks the first ad whose first image URL is non-empty, loads it and starts a
 * per-second countdown from the response duration. The countdown runnable re-posts itself through
 * the handler each second and, at zero, cancels itself and calls onCloseAd. The close icon calls
 * the same callback. updateMemberIconAdSize switches between the full-screen and inline sizes.
 */
package com.ixsatro.businessui.lib.components.player.controller;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.entity.AdLivePushEntity;

import java.util.List;

public class MemberIconAdComponent extends RelativeLayout implements PEWeakHandler.IHandler {
    private static final String TAG = "MemberIconAdComponent";
    private Context mContext;
    private View mView;
    private RelativeLayout mRootLayout;
    private ImageView mAdCloseIv;

    private AdLivePushEntity.AdmBean mAdmBean;
    private SimpleDraweeView mAdSdv;
    private AdLivePushEntity mAdLivePushEntity;
    private int mAdDuration;
    /**
     * May be null; every callback site checks it first.
     */
    public OnMemberIconAdComponentListener mOnMemberIconAdComponentListener;
    private PEWeakHandler mWeakHandler;

    public void setOnMemberIconAdComponentListener(OnMemberIconAdComponentListener onMemberIconAdComponentListener) {
        this.mOnMemberIconAdComponentListener = onMemberIconAdComponentListener;
    }

    public MemberIconAdComponent(Context context) {
        this(context, null);
    }

    public MemberIconAdComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberIconAdComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflating with this as root attaches the layout as a child and returns this, so mView
        // refers to the component itself.
        mView = LayoutInflater.from(context).inflate(R.layout.pe_layout_member_icon_ad_component, this);
        // The countdown runnable is posted and removed through this handler.
        mWeakHandler = new PEWeakHandler(this);
        initView();
    }

    private void initView() {
        mRootLayout = mView.findViewById(R.id.layout_root);
        mAdSdv = mView.findViewById(R.id.ad_sdv);
        mAdCloseIv = mView.findViewById(R.id.ad_close_iv);
        mAdSdv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Tapping close only notifies the listener; it does not touch the countdown.
        mAdCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnMemberIconAdComponentListener != null) {
                    mOnMemberIconAdComponentListener.onCloseAd();
                }
            }
        });
    }

    /**
     * 根据视频是否全屏来更新广告大小
     */
    public void updateMemberIconAdSize(boolean isFullScreen) {
        ViewGroup.LayoutParams rootLayoutParams = mRootLayout.getLayoutParams();
        // The cast requires ad_sdv's parent in the layout to be a RelativeLayout, otherwise it
        // throws ClassCastException.
        LayoutParams adSdvLayoutParams = (LayoutParams) mAdSdv.getLayoutParams();
        // Full screen uses a 130dp root and a 120x60dp image; inline uses a 90dp root and an
        // 80x40dp image. Both keep a 2:1 image 10dp narrower than the root, with the same margins.
        if (isFullScreen) {
            rootLayoutParams.width = PEScreenUtils.INSTANCE.dip2px(mContext, 130);
            adSdvLayoutParams.width = PEScreenUtils.INSTANCE.dip2px(mContext, 120);
            adSdvLayoutParams.height = PEScreenUtils.INSTANCE.dip2px(mContext, 60);
            adSdvLayoutParams.topMargin = PEScreenUtils.INSTANCE.dip2px(mContext, 17);
            adSdvLayoutParams.rightMargin = PEScreenUtils.INSTANCE.dip2px(mContext, 10);
        } else {
            rootLayoutParams.width = PEScreenUtils.INSTANCE.dip2px(mContext, 90);
            adSdvLayoutParams.width = PEScreenUtils.INSTANCE.dip2px(mContext, 80);
            adSdvLayoutParams.height = PEScreenUtils.INSTANCE.dip2px(mContext, 40);
            adSdvLayoutParams.topMargin = PEScreenUtils.INSTANCE.dip2px(mContext, 17);
            adSdvLayoutParams.rightMargin = PEScreenUtils.INSTANCE.dip2px(mContext, 10);
        }
        // Setting the params back makes the mutated sizes take effect on the next layout pass.
        mAdSdv.setLayoutParams(adSdvLayoutParams);
        mRootLayout.setLayoutParams(rootLayoutParams);
    }

    public void showAdComponent(AdLivePushEntity adLivePushEntity) {
        // A null response or an empty ad list leaves the currently shown ad and countdown
        // untouched.
        if (adLivePushEntity == null || adLivePushEntity.getRetData() == null || adLivePushEntity.getRetData().getAdm() == null || adLivePushEntity.getRetData().getAdm().isEmpty()) {
            return;
        }
        mAdLivePushEntity = adLivePushEntity;
        for (int i = 0; i < adLivePushEntity.getRetData().getAdm().size(); i++) {
            // 取第一个带有图片的广告展示
            mAdmBean = adLivePushEntity.getRetData().getAdm().get(i);
            if (mAdmBean != null && mAdmBean.getCreative() != null) {
                List<String> imgList = mAdmBean.getCreative().getImg();
                // Ads with no creative, no images or an empty first URL are skipped. For example,
                // with [no creative, imgs [""], imgs ["u"]] the third ad is shown.
                if (imgList == null || imgList.isEmpty()) {
                    continue;
                }
                String imgUrl = imgList.get(0);
                if (!TextUtils.isEmpty(imgUrl)) {
                    mAdSdv.setImageURI(imgUrl);
                    //开始倒计时
                    countDownMemberIconAd(adLivePushEntity);
                    break;
                }
            }
        }
    }

    public void countDownMemberIconAd(AdLivePushEntity adLivePushEntity) {
        if (adLivePushEntity == null || adLivePushEntity.getRetData() == null) {
            return;
        }
        // The duration counts in seconds, one tick per 1000 ms. With a duration of 3, the ticks
        // bring it to 2, 1 and then 0, so onCloseAd fires about 3 s after the start. A zero or
        // negative duration starts no countdown, so the ad never closes on its own.
        mAdDuration = adLivePushEntity.getRetData().getDuration();
        if (mAdDuration > 0) {
            mWeakHandler.postDelayed(mCountDownMemberIconAdRunnable, 1000);
        }
    }

    public void cancelCountDownLivePushBannerAd() {
        if (mCountDownMemberIconAdRunnable != null) {
            // Removing the pending tick and zeroing the duration stops the countdown; call this
            // when the ad goes away.
            mWeakHandler.removeCallbacks(mCountDownMemberIconAdRunnable);
        }
        mAdDuration = 0;
    }

    private Runnable mCountDownMemberIconAdRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick decrements first and then either re-posts itself or finishes.
            mAdDuration--;
            PELogUtils.INSTANCE.d("videoList", "mCountDownMemberIconAdRunnable==>mLivePushBannerAdDuration=" + mAdDuration);
            if (mAdDuration > 0) {
                mWeakHandler.postDelayed(mCountDownMemberIconAdRunnable, 1000);
            } else {
                // The countdown is cleared before the listener runs, so a listener that shows a
                // new ad starts from a clean state.
                cancelCountDownLivePushBannerAd();
                if (mOnMemberIconAdComponentListener != null) {
                    mOnMemberIconAdComponentListener.onCloseAd();
                }
            }
        }
    };

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * Receives onCloseAd both from the close tap and from the countdown reaching zero.
     */
    public interface OnMemberIconAdComponentListener {
        /**
         * 广告关闭回调
         */
        void onCloseAd();
    }
}
