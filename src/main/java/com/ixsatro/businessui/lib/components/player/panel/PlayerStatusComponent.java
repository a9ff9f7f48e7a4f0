/*
 * Shows the player's status message, an optional error code and an action button, in a layout
 * inflated lazily from a ViewStub. Setters store text, text size, button text and button
 * visibility in fields and push them to the views only once the views exist. checkVS replays the
 * stored values right after inflation. Button taps are forwarded to the OnPlayerStatusListener
 * given to the constructor, and the text size follows orientation and the small-style flag through
 * refreshScreenType.
 */
package com.ixsatro.businessui.lib.components.player.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.businessui.lib.R;

/**
 * 播放器状态控件
 */
public class PlayerStatusComponent implements View.OnClickListener {

    private final ViewStub vsRoot;
    private View rootView;
    private TextView player_status_text;
    private TextView player_status_code;
    private TextView player_status_but;

    private OnPlayerStatusListener playerStatusListener;

    private String statusText;
    /**
     * Pixel size chosen by refreshScreenType; 0 means it has not run yet, and checkVS then keeps
     * the layout's size.
     */
    private float statusTextSize;
    private String statusBtnText;

    /**
     * Integer.MIN_VALUE means no button visibility was requested, so the inflated button keeps its
     * layout default.
     */
    private int statusBtnVisibility = Integer.MIN_VALUE;

    private boolean smallStyle;

    public PlayerStatusComponent(ViewStub viewStub, OnPlayerStatusListener playerStatusListener) {
        this.vsRoot = viewStub;
        vsRoot.setLayoutResource(R.layout.pe_view_player_tip_player_status);
        this.playerStatusListener = playerStatusListener;
    }

    private void checkVS() {
        if (rootView != null) {
            return;
        }

        rootView = vsRoot.inflate();
        player_status_text = rootView.findViewById(R.id.player_status_text);
        player_status_code = rootView.findViewById(R.id.player_status_code);
        player_status_but = rootView.findViewById(R.id.player_status_but);
        player_status_but.setOnClickListener(this);

        // Values set before inflation are applied here; the error code is not stored, so a code
        // passed to setStatusText before inflation does not appear afterwards.
        if (statusText != null) {
            player_status_text.setText(statusText);
        }
        if (statusTextSize != 0) {
            // statusTextSize holds a pixel size
            player_status_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusTextSize);
        }
        if (statusBtnText != null) {
            player_status_but.setText(statusBtnText);
        }
        if (statusBtnVisibility == View.GONE) {
            player_status_but.setVisibility(View.GONE);
        } else if (statusBtnVisibility == View.VISIBLE) {
            player_status_but.setVisibility(View.VISIBLE);
        } else if (statusBtnVisibility == View.INVISIBLE) {
            player_status_but.setVisibility(View.INVISIBLE);
        }
    }


    public void setVisibility(int visibility) {
        // GONE on a layout that was never inflated is skipped, which avoids inflating it just to
        // hide it.
        if (visibility == View.GONE
                && rootView == null) {
            return;
        }
        this.checkVS();
        rootView.setVisibility(visibility);
    }

    public int getVisibility() {
        return rootView == null ? View.GONE : rootView.getVisibility();
    }

    /**
     * Unlike getVisibility, which reports INVISIBLE as it is, only VISIBLE counts as shown here,
     * and an uninflated layout is never shown.
     */
    public boolean isShown() {
        if (rootView == null) {
            return false;
        }
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void setBtnText(String statusBtnText, int visibility) {
        // Null or empty text is stored as an empty string, so a later inflation clears the button
        // label instead of keeping the layout's text.
        this.statusBtnText = TextUtils.isEmpty(statusBtnText)?"":statusBtnText;
        this.statusBtnVisibility = visibility;
        if (player_status_but == null) {
            return;
        }

        player_status_but.setVisibility(visibility);
        player_status_but.setText(this.statusBtnText);
    }

    public void setBtnVisibility(int visibility){
        this.statusBtnVisibility = visibility;
        if (player_status_but == null) {
            return;
        }
        player_status_but.setVisibility(visibility);
    }

    public void setStatusText(String statusText, String errorCode) {
        // The text is cached even before inflation so that isShowBuyComponent can compare it. The
        // code view is hidden for an empty code and otherwise shows the code inside the bracketed
        // label.
        this.statusText = TextUtils.isEmpty(statusText) ? "" : statusText;
        if (player_status_text != null) {
            player_status_text.setText(this.statusText);
        }

        if (player_status_code != null) {
            if(PEStringUtils.INSTANCE.isEmpty(errorCode)){
                player_status_code.setVisibility(View.GONE);
            }else{
                player_status_code.setVisibility(View.VISIBLE);
                player_status_code.setText("[错误码：" + errorCode + "]");
            }
        }


    }

    /**
     * 判断是否需要付费
     */
    public boolean isShowBuyComponent() {
        // Compares the cached status text, not the TextView, with the pay-required string
        // resource, so the check works whether or not the layout has been inflated.
        Context context = PEBusinessLib.INSTANCE.getHostApi().getAppContext();
        String buyTip = context.getResources().getString(R.string.play_item_need_pay);

        return TextUtils.equals(statusText, buyTip);
    }

    public void refreshScreenType() {
        Context context = PEBusinessLib.INSTANCE.getHostApi().getAppContext();
        // Portrait in normal style uses the sp16 dimension; landscape, or the small style in any
        // orientation, uses sp13. For example, portrait with smallStyle true gives sp13.
        if (!PEScreenUtils.INSTANCE.isScreenLanscape(context) && !smallStyle) {
            statusTextSize = context.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.sp16);
        } else {
            statusTextSize = context.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.sp13);
        }

        if (player_status_text != null) {
            player_status_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusTextSize);
        }
    }

    public void setSmallStyle(boolean smallStyle) {
        this.smallStyle = smallStyle;

        // The size depends on this flag, so it is recomputed and applied straight away.
        refreshScreenType();
    }

    @Override
    public void onClick(View v) {
        if (playerStatusListener != null) {
            playerStatusListener.onPlayerStatusBtnClick(v);
        }
    }

    public interface OnPlayerStatusListener {
        void onPlayerStatusBtnClick(View v);
    }
}
