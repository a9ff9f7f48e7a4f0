/*
 * A round-filter panel that stacks three parts vertically: a picker area, a state view for the
 * loading, error, no-network and empty states, and a bar with a reset button and a confirm button.
 * Each show method hides the picker area and the bar while the state view is shown, except
 * showNorState, which does the reverse. setDataList passes a JSON array to the picker, keeps the
 * array in mData and caches its text form, so a repeat of the same data only brings back the
 * normal state. The confirm button looks up the picker's chosen index in mData and reports that
 * entry's "url" and "roundId" to mDelegate. The reset button moves the picker back to its default
 * index and reports "reset". Retry taps in the state view are passed on as a reload request.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

import org.json.JSONArray;
import org.json.JSONObject;

public class XAMLRoundFilterView extends LinearLayout implements XAMLStateView.OnRetryClickListener {
    /**
     * Text form of the last array that setDataList accepted. It stays empty until the first
     * non-empty array arrives, so the first call always takes the full path.
     */
    private String ckey = "";
    private XAMLStateView stateView = null;
    private FrameLayout btnBar = null;

    public FrameLayout flbg = null;
    public XAMLPickerView picker = null;

    /**
     * The confirm button reads these entries by picker index. Only a non-empty array replaces
     * them, so a null or empty list leaves the earlier entries in place.
     */
    public JSONArray mData = new JSONArray();
    public XAMLRoundSelectorDelegate mDelegate = null;

    public interface XAMLRoundSelectorDelegate {
        /**
         * 轮次被选中
         *
         * @param url 请求的地址，重置时为 "reset"
         * @param opVal 轮次 id，重置时为空
         */
        public void onRoundSelected(String url, String opVal);

        public void onRoundNeedReload();
    }

    public XAMLRoundFilterView(Context context) {
        super(context);
        init(context);
    }

    public XAMLRoundFilterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public XAMLRoundFilterView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    public XAMLRoundFilterView(Context context, AttributeSet attributeSet, int defStyle, int defStyle2) {
        super(context, attributeSet, defStyle, defStyle2);
        init(context);
    }

    public void init(Context context) {
        // Because the panel is clickable, it takes touches on its own background instead of
        // letting them reach the views beneath it.
        this.setClickable(true);
        this.setBackgroundColor(Color.parseColor("#F5F9FA"));

        this.setOrientation(LinearLayout.VERTICAL);
        this.setHorizontalGravity(Gravity.LEFT);

        flbg = new FrameLayout(context);
        flbg.setLayoutParams(RSEngine.getLinearSize(750, 352));
        this.addView(flbg);

        picker = new XAMLPickerView(context);
        FrameLayout.LayoutParams pickerParams = RSEngine.getParentSize();
        pickerParams.topMargin = RSScreenUtils.SCREEN_VALUE(39);
        picker.setLayoutParams(pickerParams);
        flbg.addView(picker);

        stateView = new XAMLStateView(context);
        stateView.setLayoutParams(RSEngine.getLinearSize(750, 482));
        stateView.setBackgroundColor(Color.parseColor("#F5F9FA"));
        // Registering this panel as the listener routes the state view's retry button to
        // onRetryClicked below.
        stateView.mListener = this;
        this.addView(stateView);

        btnBar = new FrameLayout(context);
        btnBar.setLayoutParams(RSEngine.getLinearSize(750, 130));
        btnBar.setBackgroundColor(Color.parseColor("#F5F8FE"));
        this.addView(btnBar);
        // The bar starts hidden, and only showNorState makes it visible, so neither button can be
        // pressed before the normal state has been shown.
        btnBar.setVisibility(GONE);

        LinearLayout ll_reset = new LinearLayout(context);
        ll_reset.setClickable(true);
        ll_reset.setOrientation(LinearLayout.HORIZONTAL);
        ll_reset.setHorizontalGravity(Gravity.CENTER);
        ll_reset.setVerticalGravity(Gravity.CENTER);
        ll_reset.setLayoutParams(RSEngine.getFrame(24, 22, 340, 84, true));
        ll_reset.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#99333333"), 8));
        btnBar.addView(ll_reset);
        TextView txtReset = RSUIFactory.textView(context, null, "重置", TYFont.shared().regular, 32, Color.parseColor("#ffffff"));
        txtReset.setLayoutParams(RSEngine.getLinearContentSize());
        ll_reset.addView(txtReset);
        ll_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelectedRound ignores a negative index. If defInd is negative, the picker
                // stays where it is, but the delegate still receives "reset".
                setSelectedRound(picker.defInd);
                if (mDelegate != null)
                    mDelegate.onRoundSelected("reset", "");
            }
        });

        LinearLayout ll_ensure = new LinearLayout(context);
        ll_ensure.setClickable(true);
        ll_ensure.setOrientation(LinearLayout.HORIZONTAL);
        ll_ensure.setHorizontalGravity(Gravity.CENTER);
        ll_ensure.setVerticalGravity(Gravity.CENTER);
        ll_ensure.setLayoutParams(RSEngine.getFrame(386, 22, 340, 84, true));
        ll_ensure.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00BF50"), 8));
        btnBar.addView(ll_ensure);
        TextView txtEnsure = RSUIFactory.textView(context, null, "确定", TYFont.shared().regular, 32, Color.parseColor("#ffffff"));
        txtEnsure.setLayoutParams(RSEngine.getLinearContentSize());
        ll_ensure.addView(txtEnsure);
        ll_ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a delegate, nothing happens. The index is checked against mData, so with
                // 3 entries only indices 0 to 2 report anything. An exception while reading the
                // entry is caught, and in that case nothing is reported.
                if (mDelegate != null && mData != null) {
                    int pickInd = picker.getSelectItemInfo();
                    if (pickInd >= 0 && pickInd < mData.length()){
                        try {
                            JSONObject it = mData.getJSONObject(pickInd);
                            if (it != null) {
                                String url = RSEngine.getString(it, "url");
                                String opVal = RSEngine.getString(it, "roundId");
                                mDelegate.onRoundSelected(url, opVal);
                            }
                        } catch (Exception e) {}
                    }
                }
            }
        });
    }

    /**
     * 进入一个加载中状态
     */
    public void showLoadingState() {
        stateView.showLoadingState();
        // Hiding the picker area and the bar leaves only the state view on screen. The error,
        // no-network and empty methods below follow the same pattern.
        flbg.setVisibility(GONE);
        btnBar.setVisibility(GONE);
    }

    /**
     * 显示错误状态
     */
    public void showErrorState() {
        stateView.showErrorState();
        flbg.setVisibility(GONE);
        btnBar.setVisibility(GONE);
    }

    public void showNoNetState() {
        stateView.showNoNetState();
        flbg.setVisibility(GONE);
        btnBar.setVisibility(GONE);
    }

    /**
     * 空状态
     */
    public void showEmptyState() {
        stateView.showEmptyState();
        flbg.setVisibility(GONE);
        btnBar.setVisibility(GONE);
    }

    public void showNorState() {
        // The normal state is the reverse of the other states: the state view is hidden and the
        // picker area and bar are shown.
        stateView.dismiss();
        flbg.setVisibility(VISIBLE);
        btnBar.setVisibility(VISIBLE);
    }

    /**
     * 设置数据源
     */
    public void setDataList(JSONArray jarr, int curRound) {
        // Fast path. If the new array's text equals the cached text, ignoring case, the picker is
        // neither reloaded nor reselected, and curRound is ignored. Calling twice with the same
        // array and a different curRound therefore keeps the first selection.
        if (ckey.length() > 0 && jarr != null) {
            if (ckey.equalsIgnoreCase(jarr.toString())) {
                showNorState();
                return;
            }
        }

        // A null or empty array shows the empty state and leaves mData and ckey unchanged. If the
        // earlier array arrives again later, it still hits the fast path.
        if (jarr != null && jarr.length() > 0) {
            this.mData = jarr;
            picker.setDataList(jarr, curRound);
            ckey = jarr.toString();
            showNorState();
            // The selection is set only after the picker has received the data and curRound, and
            // it goes to whatever defInd the picker holds at that point.
            setSelectedRound(picker.defInd);
        } else {
            showEmptyState();
        }
    }

    /**
     * Negative indices are ignored, so the picker keeps its current selection.
     */
    public void setSelectedRound(int rInd) {
        if (rInd >= 0) {
            picker.setSelectedRound(rInd);
        }
    }

    @Override
    public void onRetryClicked() {
        if (mDelegate != null)
            mDelegate.onRoundNeedReload();
    }
}
