/*
 * FrameLayout that asks the host player API for an IAdCommonOverlayView when it is constructed,
 * adds the delegate's view so it fills the frame, and forwards listener, show and close calls to
 * it. If the host returns no delegate, the frame stays empty and every forwarding method does
 * nothing.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.overlay.IAdCommonOverlayView;
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;

/** 通用贴片需要宿主提供的实现的视图 */
public class ProxyAdCommonOverlayView extends FrameLayout {
    /**
     * Null when the host supplied no implementation. Each public method checks it first.
     */
    private IAdCommonOverlayView mDelegate;

    public ProxyAdCommonOverlayView(@NonNull Context context) {
        this(context, null);
    }

    public ProxyAdCommonOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProxyAdCommonOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any Throwable from the host lookup or initView is swallowed, so constructing the view
        // from layout XML still succeeds. If initView throws, mDelegate stays set although its
        // view was not added.
        try {
            mDelegate = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().getAdCommonOverlayView();
            if (mDelegate == null) {
                return;
            }
            addView(mDelegate.initView(getContext()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } catch (Throwable t) {
        }
    }
    
    public void setOnAdCommonOverlayListener(OnAdCommonOverlayListener listener) {
        if (mDelegate == null) {
            return;
        }
        // Adapts this class's listener to the delegate's callback with a method reference to
        // onAdCommonOverlayHide. Passing null clears the delegate's listener.
        mDelegate.setOnAdCommonOverlayListener(listener == null ? null : listener::onAdCommonOverlayHide);
    }

    public void setOnAdContentClickListener(IAdCommonOverlayView.OnAdContentClickListener listener) {
        if (mDelegate == null) {
            return;
        }

        mDelegate.setOnAdContentClickListener(listener);
    }

    public void showCommonOverlay(int videoWidth, int videoHeight, AdCommonDataEntity data, AdCommonDataEntity.AdsData adsData,
                                  AdCommonDataEntity.AdsData.CreativeObject creativeObject, PEPlayerInfo playerInfo, boolean isScreenFull,
                                  long currentPosition) {
        if (mDelegate == null) {
            return;
        }

        mDelegate.showCommonOverlay(videoWidth,videoHeight,data,adsData,creativeObject,playerInfo,isScreenFull,currentPosition);
    }

    public void closeOverlayAd() {
        if (mDelegate == null) {
            return;
        }

        mDelegate.closeOverlayAd();
    }

    /**
     * Callers supply this interface, and setOnAdCommonOverlayListener wraps it for the delegate.
     */
    public interface OnAdCommonOverlayListener {
        void onAdCommonOverlayHide();
    }
}
