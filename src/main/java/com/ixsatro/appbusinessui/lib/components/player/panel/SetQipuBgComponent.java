/*
 * Inflates the chessboard background tip from its ViewStub on the first non-GONE visibility
 * request and then only toggles the visibility of the inflated view.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel;

import android.view.View;
import android.view.ViewStub;

import com.ixsatro.appbusinessui.lib.R;

/**
 * 设置棋盘背景
 */
public class SetQipuBgComponent {

    private final ViewStub vsSetQipuBg;
    private View view;

    public SetQipuBgComponent(ViewStub vsSetQipuBg) {
        this.vsSetQipuBg = vsSetQipuBg;
        vsSetQipuBg.setLayoutResource(R.layout.pe_layout_player_tip_set_qipu_bg);
    }

    public void setVisibility(int visibility) {
        // A GONE call before inflation returns at once, so hiding never inflates the layout.
        if(visibility == View.GONE && view == null){
            return;
        }

        if(view == null){
            view = this.vsSetQipuBg.inflate();
        }
        view.setVisibility(visibility);
    }
}
