/*
 * Shows a hint panel that offers to switch to another line and, when asked, picks that line from
 * the match data. The panel is inflated from a ViewStub only on the first setVisibility call with
 * a value other than GONE; until then, getVisibility reports GONE and isShown reports false.
 * Pressing the button only forwards onChangeLine2HintClick() to the listener. The host then calls
 * onChangeLine2HintClick(MatchDetail, String), which picks a line, fires three listener callbacks
 * in a fixed order and hands the updated list to the optional LiveLineComponent.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.tip;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.panel.line.LiveLineComponent;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.entity.MatchDetail;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;

import java.util.List;

public class ChangeLine2HintComponent implements View.OnClickListener {
    /**
     * Stays null until checkVS inflates the stub; checkVS, getVisibility, isShown and
     * onConfigurationChanged treat null as "not inflated yet".
     */
    private View rootView;
    private final ViewStub vsRoot;

    private TextView player_status_text;
    private TextView player_status_but;
    /**
     * Optional; when set, it receives the line list after a successful switch.
     */
    private LiveLineComponent liveLineComponent;
    private OnChangeLine2HintListener onChangeLine2HintListener;

    /**
     * onChangeLine2HintClick() comes from the panel button; the other three are fired only from
     * onChangeLine2HintClick(MatchDetail, String), in the order showPlayerController,
     * hidePlayerStatus, onChangeLine.
     */
    public interface OnChangeLine2HintListener {
        void onChangeLine(PELineInfo changLineInfo);

        void onChangeLine2HintClick();

        void hidePlayerStatus();

        void showPlayerController();
    }

    /**
     * Only sets the stub's layout; nothing is inflated here, so the views and the click listener
     * do not exist until checkVS runs.
     */
    public ChangeLine2HintComponent(ViewStub vsRoot, OnChangeLine2HintListener onChangeLine2HintListener) {
        this.vsRoot = vsRoot;
        this.vsRoot.setLayoutResource(R.layout.pe_layout_player_tip_player_status);
        this.onChangeLine2HintListener = onChangeLine2HintListener;
    }

    /**
     * Runs its body at most once, because a ViewStub can be inflated only a single time; later
     * calls return at the rootView check.
     */
    private void checkVS() {
        if (rootView != null) {
            return;
        }

        rootView = vsRoot.inflate();

        player_status_text = rootView.findViewById(R.id.player_status_text);
        player_status_but = rootView.findViewById(R.id.player_status_but);
        player_status_but.setOnClickListener(this);

        player_status_text.setText(rootView.getResources().getString(R.string.pe_live_change_line2_hint));
        player_status_but.setText(rootView.getResources().getString(R.string.pe_live_change_line2_btn));
        // Clears any compound drawables, so the button shows text only.
        player_status_but.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

        // Applies the orientation sizing right after inflation, because earlier calls to
        // onConfigurationChanged return at their null check.
        onConfigurationChanged(PEScreenUtils.INSTANCE.isScreenLanscape(player_status_text.getContext()));

    }

    /**
     * Hiding before inflation does nothing, so a GONE request never forces the layout to inflate;
     * any other value inflates first.
     */
    public void setVisibility(int visibility) {
        if (visibility == View.GONE && rootView == null) {
            return;
        }

        checkVS();

        rootView.setVisibility(visibility);

    }

    public int getVisibility() {
        return rootView == null ? View.GONE : rootView.getVisibility();
    }

    public boolean isShown() {
        return rootView == null ? false : rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (onChangeLine2HintListener != null) {
            onChangeLine2HintListener.onChangeLine2HintClick();
        }

    }

    /**
     * Portrait uses dp13 text, a 30dp top margin and 13dp side padding on the button; landscape
     * uses dp15, 55dp and 15dp. The cast requires the button's parent to be a LinearLayout.
     */
    public void onConfigurationChanged(boolean isScreenLandscape) {

        if (rootView == null || player_status_text == null || player_status_but == null) {
            return;
        }

        LinearLayout.LayoutParams rightlp = (LinearLayout.LayoutParams) player_status_but.getLayoutParams();
        if (!isScreenLandscape) {
            player_status_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, player_status_text.getContext().getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp13));
            rightlp.topMargin = PEScreenUtils.INSTANCE.dip2px(player_status_text.getContext(), 30);
            int padding = PEScreenUtils.INSTANCE.dip2px(player_status_text.getContext(), 13);
            player_status_but.setPadding(padding, 0, padding, 0);
        } else {
            player_status_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, player_status_text.getContext().getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp15));
            rightlp.topMargin = PEScreenUtils.INSTANCE.dip2px(player_status_text.getContext(), 55);
            int padding = PEScreenUtils.INSTANCE.dip2px(player_status_text.getContext(), 15);
            player_status_but.setPadding(padding, 0, padding, 0);
        }
        player_status_but.setLayoutParams(rightlp);

    }

    /**
     * Returns silently, with no callback, when the match, the qipuId, the room list or the
     * matching room's line list is missing or empty.
     */
    public void onChangeLine2HintClick(MatchDetail matchDetail, String qipuId) {
        if (matchDetail == null || TextUtils.isEmpty(qipuId)) {
            return;
        }

        List<MatchRoomInfoBean> matchRoomInfoList = matchDetail.getMatchRoomInfo();
        if (matchRoomInfoList == null || matchRoomInfoList.isEmpty()) {
            return;
        }
        for (int i = 0; i < matchRoomInfoList.size(); i++) {
            MatchRoomInfoBean matchRoomInfoBaseBean = matchRoomInfoList.get(i);
            // Null rooms and rooms with another qipuId are skipped; the first match ends the
            // method through its returns, so later rooms with the same id are never looked at.
            if (matchRoomInfoBaseBean == null || !TextUtils.equals(matchRoomInfoBaseBean.getQipuId(), qipuId)) {
                continue;
            }
            List<PELineInfo> lineInfoList = matchRoomInfoBaseBean.getLineList();
            if (lineInfoList == null || lineInfoList.isEmpty()) {
                return;
            }
            PELineInfo changLineInfo = null;
            // Clears every line's selection and keeps the last non-null line for which
            // isIqiyiLine() is false. For example, with [A (isIqiyiLine true), B, C], B and then C
            // are kept, so C is chosen.
            for (int j = 0; j < lineInfoList.size(); j++) {
                PELineInfo lineInfo = lineInfoList.get(j);
                if (lineInfo != null) {
                    lineInfo.setSelected(false);
                }
                //切换其他线路，这里不选择爱奇艺的线路
                if (lineInfo != null && !lineInfo.isIqiyiLine()) {
                    changLineInfo = lineInfo;
                }
            }
            // By this point every selection has already been cleared, so if no line qualifies, all
            // lines are left unselected and no callback fires.
            if (onChangeLine2HintListener == null || changLineInfo == null) {
                return;
            }

            // The chosen line is marked before the callbacks run, so listeners and the
            // LiveLineComponent see the new selection.
            changLineInfo.setSelected(true);
            onChangeLine2HintListener.showPlayerController();
            onChangeLine2HintListener.hidePlayerStatus();
            onChangeLine2HintListener.onChangeLine(changLineInfo);

            if (liveLineComponent != null) {
                liveLineComponent.setLineInfos(lineInfoList);
            }

            return;

        }

    }

    public void setLiveLineComponent(LiveLineComponent liveLineComponent) {
        this.liveLineComponent = liveLineComponent;
    }
}
