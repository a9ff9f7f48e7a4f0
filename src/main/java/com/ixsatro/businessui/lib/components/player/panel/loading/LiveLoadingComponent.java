/*
 * Lazily inflates a player loading overlay from a ViewStub and forwards style and tip text to its
 * PlayerViewLoading child. The stub is inflated at most once, by checkVS, on the first visible or
 * tip-text call; until then visibility and style calls only record state.
 */
package com.ixsatro.businessui.lib.components.player.panel.loading;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.VideoBackgroundDrawable;

public class LiveLoadingComponent {
    private final ViewStub vsRoot;
    private View rootView;

    private PlayerViewLoading videoLoading;
    private View loadingBk;
    private boolean simpleStyle;

    public LiveLoadingComponent(ViewStub vs) {
        this.vsRoot = vs;
        vs.setLayoutResource(R.layout.pe_layout_player_tip_loading);
    }

    public void setVisibility(boolean simpleStyle, int visibility) {
        this.simpleStyle = simpleStyle;
        int bkVisibility = simpleStyle ? View.GONE : visibility;

        // Hiding before inflation does nothing, so an overlay that is never shown is never
        // inflated.
        if (visibility == View.GONE && rootView == null) return;

        checkVS();

        // Style and background are refreshed only when showing; in simple style the background
        // stays gone.
        if (visibility == View.VISIBLE) {
            loadingBk.setVisibility(bkVisibility);
            videoLoading.setStyle(simpleStyle);
        }

        rootView.setVisibility(visibility);

    }

    public int getVisibility() {
        if (rootView == null) return View.GONE;
        return rootView.getVisibility();
    }

    public void setSimpleStyle(boolean simpleStyle) {
        this.simpleStyle = simpleStyle;
        // Before inflation the flag is only stored, and checkVS applies it.
        if (videoLoading == null) return;
        videoLoading.setStyle(this.simpleStyle);
    }

    public void setTipText(String text) {
        checkVS();
        if (videoLoading != null) {
            videoLoading.setTipText(text);
        }
    }

    private void checkVS() {
        if (rootView != null) return;
        rootView = vsRoot.inflate();
        videoLoading = rootView.findViewById(R.id.video_loading);
        videoLoading.setStyle(simpleStyle);
        loadingBk = rootView.findViewById(R.id.iv_loading_bk);
        Drawable drawable = new VideoBackgroundDrawable();
        loadingBk.setBackground(drawable);
        // Consuming every touch keeps taps from reaching views under the overlay while it is
        // shown.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
