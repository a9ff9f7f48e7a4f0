/*
 * Builds the live player's "more" panel from a layout and forwards its taps to a LiveMoreListener
 * that is set after construction. Each constructor runs init, which inflates the layout into this
 * view and wires click handling for the gift switch, barrage, picture-in-picture, report and the
 * two screen options. The host calls showLiveMore to decide which rows appear and which screen
 * option is highlighted, setFoldExpandUI to dim and disable the screen options, and
 * setGiftSwitchState to mirror the gift switch. Taps that arrive with no listener set are dropped,
 * except that a screen option still recolors itself.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;

public class LiveMoreComponent extends RelativeLayout implements View.OnClickListener {


    private static final String TAG = "LiveMoreComponent";
    private LinearLayout ll_more_gift_switch;
    private TextView tv_gift_switch;
    private PEIconFontView iv_gift_switch;

    private LinearLayout ll_more_barrage;
    private LinearLayout ll_more_screen;
    private TextView tv_more_screen_full_title;
    private TextView tv_more_screen_full;
    private TextView tv_more_screen_original;
    private LiveMoreListener liveMoreListener;
    private LinearLayout ll_more_pip;
    public LiveMoreComponent(Context context) {
        super(context);
        init(context);
    }

    public LiveMoreComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveMoreComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_live_player_more_component, this);
        ll_more_gift_switch = findViewById(R.id.ll_more_gift_switch);
        ll_more_gift_switch.setOnClickListener(this);
        tv_gift_switch = findViewById(R.id.tv_gift_switch);
        // Fixes the label width to the measured width of four of its characters in the current
        // paint, plus one pixel to cover the fraction lost by the int cast, so the width does not
        // follow the text shown.
        tv_gift_switch.getLayoutParams().width = (int) tv_gift_switch.getPaint().measureText("啊啊啊啊")+1;
        iv_gift_switch = findViewById(R.id.iv_gift_switch);
        ll_more_barrage = findViewById(R.id.ll_more_barrage);
        ll_more_barrage.setOnClickListener(this);
        ll_more_pip = findViewById(R.id.ll_more_pip);
        ll_more_pip.setOnClickListener(this);
        // Kept as a local because only its click handling is needed; onClick matches it by id.
        LinearLayout ll_more_report = findViewById(R.id.ll_more_report);
        ll_more_report.setOnClickListener(this);
        ll_more_screen = findViewById(R.id.ll_more_screen);
        tv_more_screen_full_title = findViewById(R.id.tv_more_screen_full_title);
        tv_more_screen_full = findViewById(R.id.tv_more_screen_full);
        tv_more_screen_full.setOnClickListener(this);
        tv_more_screen_original = findViewById(R.id.tv_more_screen_original);
        tv_more_screen_original.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_more_barrage) {
            if (liveMoreListener != null) {
                liveMoreListener.barrageSettingClick();
            }
        } else if (id == R.id.ll_more_pip) {
            if (null != liveMoreListener){
                liveMoreListener.openPipMode();
            }
        } else if (id == R.id.ll_more_report) {
            if (liveMoreListener != null) {
                liveMoreListener.reportClick();
            }
        } else if (id == R.id.tv_more_screen_full) {
            // Unlike showLiveMore, a tap both recolors the options and tells the listener.
            setScreenFull(true);
        } else if (id == R.id.tv_more_screen_original) {
            setScreenFull(false);
        } else if (id == R.id.ll_more_gift_switch) {
            if(liveMoreListener!=null){
                liveMoreListener.giftSwitchClick();
            }
        }
    }

    /**
     * 展示更多界面的内容
     *
     * @param giftSwitchOpen 是否打开礼物功能（礼物功能未打开的时候，将不展示切屏界面）
     * @param fold 是否是收缩状态
     * @param isPipMode 是否支持画中画
     */
    public void showLiveMore(boolean giftSwitchOpen, boolean fold,boolean isPipMode,boolean isScreenFull) {
        // Checked case by case, the pip row is visible only when isPipMode, giftSwitchOpen and
        // !fold all hold; for example (giftSwitchOpen true, fold false, isPipMode true) shows it,
        // while (true, true, true) hides it.
        if((giftSwitchOpen && !fold) || !isPipMode){
            if(isPipMode){
                ll_more_pip.setVisibility(VISIBLE);
            }else {
                ll_more_pip.setVisibility(GONE);
            }
        }else {
            ll_more_pip.setVisibility(View.GONE);
        }
        // The barrage row is shown on every call, whatever the flags.
        ll_more_barrage.setVisibility(View.VISIBLE);
        // 打开礼物功能才显示切屏界面
        if (!giftSwitchOpen) {
            ll_more_screen.setVisibility(View.GONE);
        } else {
            ll_more_screen.setVisibility(View.VISIBLE);
        }
        // Only recolors the screen options; the listener is not notified here.
        setScreenFullUI(isScreenFull);
    }

    private void setScreenFull(boolean isFullScreen) {
        setScreenFullUI(isFullScreen);
        if (liveMoreListener != null) {
            liveMoreListener.setScreenFull(isFullScreen);
        }
    }

    private void setScreenFullUI(boolean isFullScreen) {
        // The chosen option gets pec250301 and the other gets pec010101.
        if (isFullScreen) {
            tv_more_screen_full.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec250301));
            tv_more_screen_original.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec010101));
        } else {
            tv_more_screen_full.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec010101));
            tv_more_screen_original.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec250301));
        }
    }


    /**
     * fold 为 true 时禁用切屏选项并置灰
     */
    public void setFoldExpandUI(boolean fold) {
        // A disabled view does not fire its click listener, so onClick never sees these two ids
        // while the panel is folded.
        tv_more_screen_full.setEnabled(!fold);
        tv_more_screen_original.setEnabled(!fold);
        // Unfolding restores the enabled state and alpha but not the colors; both options stay
        // pec010101 until showLiveMore applies the selection again.
        if (fold) {
            tv_more_screen_full.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec010101));
            tv_more_screen_original.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec010101));
        }

        if (fold) {
            tv_more_screen_full.setAlpha(0.4f);
            tv_more_screen_original.setAlpha(0.4f);
            tv_more_screen_full_title.setAlpha(0.4f);
        } else {
            tv_more_screen_full.setAlpha(1.0f);
            tv_more_screen_original.setAlpha(1.0f);
            tv_more_screen_full_title.setAlpha(1.0f);
        }
    }

    public void setGiftSwitchState(boolean selected){
        iv_gift_switch.setSelectedState(selected);
    }

    public void setLiveMoreListener(LiveMoreListener liveMoreListener) {
        this.liveMoreListener = liveMoreListener;
    }

    /**
     * Each callback runs on the click path only after a listener has been set through
     * setLiveMoreListener.
     */
    public interface LiveMoreListener {
        //举报
        void reportClick();
        //礼物开关
        void giftSwitchClick();
        //弹幕设置
        void barrageSettingClick();
        //分屏
        void setScreenFull(boolean isFullScreen);

        /**
         * Called when the picture-in-picture row is tapped.
         */
        void openPipMode();
    }
}
