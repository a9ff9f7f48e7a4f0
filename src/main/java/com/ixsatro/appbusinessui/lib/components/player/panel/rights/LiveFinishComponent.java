/*
 * Lazily inflates a single TextView from a ViewStub and toggles its visibility. Hiding before
 * inflation does nothing, and getVisibility reports GONE until the view exists.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rights;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;

/**
 * 直播结束
 */
public class LiveFinishComponent {

    private final ViewStub vsRoot;

    private TextView tvLiveFinish;

    public LiveFinishComponent(ViewStub viewStub) {
        vsRoot = viewStub;
        vsRoot.setLayoutResource(R.layout.pe_layout_player_tip_live_finish);
    }

    private void checkVS() {
        if (tvLiveFinish != null) {
            return;
        }
        // The cast requires the layout's root to be a TextView; inflate runs once because the
        // field is non-null afterwards.
        tvLiveFinish = (TextView) vsRoot.inflate();
    }

    public void setVisibility(int visibility) {
        if (visibility == View.GONE && tvLiveFinish == null) {
            return;
        }
        checkVS();
        tvLiveFinish.setVisibility(visibility);
    }

    public int getVisibility() {
        if (tvLiveFinish == null) {
            return View.GONE;
        }
        return tvLiveFinish.getVisibility();
    }
}
