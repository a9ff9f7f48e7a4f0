/*
 * Shows a full-screen account-limit tip over the player, with a title, joined content lines and up
 * to two action buttons. The view is inflated lazily from the ViewStub on first show, and layout
 * parameters given through setParams are stored until then and applied once the views exist.
 * show() fills the views from an AccountValidityBean, and dismiss() hides them. Each show or
 * dismiss is reported to OnPlayerLimitListener. Button clicks come back through the TagButton
 * callback and are routed to the listener by the button's type string.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.VideoBackgroundDrawable;
import com.ixsatro.businessui.lib.components.player.controller.TagButton;
import com.ixsatro.businessui.lib.components.player.entity.AccountValidityBean;
import com.ixsatro.ui.widget.PEBorderTextView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;

public class PlayerLimitComponent implements TagButton.OnButtonClickListener {

    private final ViewStub vsRoot;
    private PEScreenSizeFrameLayout rootView;
    private TextView mTitleTV;
    private LinearLayout mContentLayout;
    private TextView mContentTv;
    private LinearLayout mBtnLayout;
    private PEBorderTextView mLoginAgainBgTv;
    private View btn_divider;
    private TagButton mReloginBtton;
    private TagButton mExchangeAccountBtton;

    private OnPlayerLimitListener playerLimitListener;

    private AccountValidityBean mData;

    /**
     * Integer.MIN_VALUE marks that setParams has not been called yet, so checkVS knows whether
     * stored sizes exist to apply after inflation.
     */
    private int tipRightMargin = Integer.MIN_VALUE;
    private int optionTopMargin;
    private int btnTopMargin;
    private int btnDeivider;
    private int btnWidth;
    private int btnHeight;
    private int tipTextSize;
    private int optionTextSize;
    private int btnTextSize;

    /**
     * The layout resource must be set on the stub before inflate() is called, which is why it is
     * set here rather than in checkVS.
     */
    public PlayerLimitComponent(ViewStub vsRoot,OnPlayerLimitListener playerLimitListener) {
        this.vsRoot = vsRoot;
        this.playerLimitListener = playerLimitListener;
        this.vsRoot.setLayoutResource(R.layout.pe_layout_player_tip_player_limit);
    }

    /**
     * Inflates the stub once and binds every view. Later calls return at once because rootView is
     * non-null, so this is safe to call before any view access.
     */
    private void checkVS() {
        if (rootView != null) {
            return;
        }
        // The cast requires the root of pe_layout_player_tip_player_limit to be a
        // PEScreenSizeFrameLayout.
        rootView = (PEScreenSizeFrameLayout) vsRoot.inflate();
        // Swallow clicks so they don't reach the player underneath
        rootView.setOnClickListener(v -> {
        });
        rootView.setBackground(new VideoBackgroundDrawable());
        mTitleTV = rootView.findViewById(R.id.title_tv);
        mContentLayout = rootView.findViewById(R.id.content_layout);
        mContentTv = rootView.findViewById(R.id.content_tv);
        mBtnLayout = rootView.findViewById(R.id.btn_layout);
        mLoginAgainBgTv = rootView.findViewById(R.id.match_left_bg_tv);
        mLoginAgainBgTv.setBorder(1.0F,4.0F,new int[]{rootView.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000501),rootView.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000601)});
        btn_divider = rootView.findViewById(R.id.btn_divider);

        mReloginBtton = new TagButton(rootView.findViewById(R.id.match_left_layout),rootView.findViewById(R.id.match_left_tv),rootView.findViewById(R.id.match_left_bubble_tv));
        mExchangeAccountBtton = new TagButton(rootView.findViewById(R.id.match_right_layout),rootView.findViewById(R.id.match_right_tv),rootView.findViewById(R.id.match_right_bubble_tv));

        mReloginBtton.setOnButtonClickListener(this);
        mExchangeAccountBtton.setOnButtonClickListener(this);
        // If setParams ran before inflation, its values were only stored, so they are applied here
        // now that the views exist.
        if (tipRightMargin != Integer.MIN_VALUE) {
            refreshView();
        }
    }

    /**
     * mData is kept so that getButton can read the buttons later. A null bean stops here, before
     * any view is made visible or inflated.
     */
    public void show(AccountValidityBean data) {
        // The listener is told before the null check, so it receives onPlayerLimitShow even when
        // data is null and nothing is shown.
        if (playerLimitListener != null) {
            playerLimitListener.onPlayerLimitShow();
        }
        this.mData = data;
        if (this.mData == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mData.getTipTitle())) {
            mTitleTV.setText(mData.getTipTitle());
            mTitleTV.setVisibility(View.VISIBLE);
        } else {
            mTitleTV.setVisibility(View.GONE);
        }

        // Joins the content lines with newlines and then drops the trailing one, for example
        // {"a","b"} becomes "a\nb". An empty array, or one holding a single empty string, ends up
        // as "" and the content view is hidden.
        String contentText = null;
        if (mData.getTipContent() != null) {
            StringBuilder contentBuilder = new StringBuilder();
            String[] tipContent = mData.getTipContent();
            for (String tipText : tipContent) {
                contentBuilder.append(tipText).append('\n');
            }
            if (contentBuilder.length() > 0) {
                contentBuilder.delete(contentBuilder.length() - 1, contentBuilder.length());
            }
            contentText = contentBuilder.toString();
        }
        if (!TextUtils.isEmpty(contentText)) {
            mContentTv.setText(contentText);
            mContentTv.setVisibility(View.VISIBLE);
        } else {
            mContentTv.setVisibility(View.GONE);
        }
        // With exactly one button, the left TagButton gets null and the button goes to the right
        // slot with index 0. Otherwise button 0 goes left and button 1 goes right. getButton
        // returns null for any slot the array doesn't fill, including a null or empty array.
        if (mData != null && mData.getButtons() != null && mData.getButtons().length == 1) {
            mReloginBtton.setData(null,0);
            AccountValidityBean.Button buttonData = getButton(0);
            mExchangeAccountBtton.setData(buttonData,0);
        } else {
            AccountValidityBean.Button buttonData = getButton(0);
            mReloginBtton.setData(buttonData,0);
            buttonData = getButton(1);
            mExchangeAccountBtton.setData(buttonData,1);
        }
    }

    public void dismiss() {
        setVisibility(View.GONE);
        if (playerLimitListener != null) {
            playerLimitListener.onPlayerLimitDismiss();
        }
    }

    /**
     * Hiding before the first inflation is a no-op, so dismiss() never inflates the stub. Any
     * other visibility inflates it first.
     */
    private void setVisibility(int visibility) {
        if (visibility == View.GONE && rootView == null) {
            return;
        }
        checkVS();
        rootView.setVisibility(visibility);
    }

    /**
     * Reports false until the view has been inflated.
     */
    public boolean isShowing() {
        if (rootView == null) {
            return false;
        }
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Sizes are in dp except as noted in refreshView. Before inflation they are only stored, and
     * checkVS applies them later.
     */
    public void setParams (int tipRightMargin, int optionTopMargin, int btnTopMargin, int btnWidth, int btnHeight,int btnDeivider, int tipTextSize, int optionTextSize, int btnTextSize) {
        this.tipRightMargin = tipRightMargin;
        this.optionTopMargin = optionTopMargin;
        this.btnTopMargin = btnTopMargin;
        this.btnWidth = btnWidth;
        this.btnHeight = btnHeight;
        this.tipTextSize = tipTextSize;
        this.optionTextSize = optionTextSize;
        this.btnTextSize = btnTextSize;
        this.btnDeivider = btnDeivider;

        if (rootView == null) {
            return;
        }
        refreshView();
    }

    /**
     * Needs the views bound by checkVS. Each dp value is converted to pixels with dip2px before it
     * is set on the layout params.
     */
    private void refreshView() {
        // A divider width of 0 or less leaves the layout's own divider width unchanged.
        if (btnDeivider > 0) {
            ViewGroup.LayoutParams deividerLP = btn_divider.getLayoutParams();
            deividerLP.width = PEScreenUtils.INSTANCE.dip2px(rootView.getContext(),btnDeivider);
            btn_divider.setLayoutParams(deividerLP);
        }

        // tipRightMargin is used as both the left and right margin of the title and of the content
        // block.
        ViewGroup.MarginLayoutParams tipLP = (ViewGroup.MarginLayoutParams) mTitleTV.getLayoutParams();
        tipLP.leftMargin = PEScreenUtils.INSTANCE.dip2px(rootView.getContext(),tipRightMargin);
        tipLP.rightMargin = PEScreenUtils.INSTANCE.dip2px(rootView.getContext(),tipRightMargin);
        mTitleTV.setLayoutParams(tipLP);

        ViewGroup.MarginLayoutParams optionLP = (ViewGroup.MarginLayoutParams) mContentLayout.getLayoutParams();
        optionLP.topMargin = PEScreenUtils.INSTANCE.dip2px(rootView.getContext(),optionTopMargin);
        optionLP.leftMargin = PEScreenUtils.INSTANCE.dip2px(rootView.getContext(),tipRightMargin);
        optionLP.rightMargin = PEScreenUtils.INSTANCE.dip2px(rootView.getContext(),tipRightMargin);
        mContentLayout.setLayoutParams(optionLP);

        ViewGroup.MarginLayoutParams btnLP = (ViewGroup.MarginLayoutParams) mBtnLayout.getLayoutParams();
        btnLP.topMargin = PEScreenUtils.INSTANCE.dip2px(rootView.getContext(),btnTopMargin);
        btnLP.height = PEScreenUtils.INSTANCE.dip2px(rootView.getContext(),btnHeight);
        mBtnLayout.setLayoutParams(btnLP);

        mReloginBtton.setStyle(btnWidth, btnTextSize);
        // Text sizes are given to setTextSize in dip units directly, with no pixel conversion.
        mTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tipTextSize);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, optionTextSize);
        mExchangeAccountBtton.setStyle(btnWidth, btnTextSize);
    }

    @Override
    public void onTagButtonClicked(AccountValidityBean.Button button, int index) {
        if (playerLimitListener != null) {
            if ("1".equals(button.getButtonType())) {
                playerLimitListener.onPlayerLimitLoginAgainClick(button, index);
            } else if ("2".equals(button.getButtonType())) {
                playerLimitListener.onPlayerLimitExchangeAccountClick(button, index);
            }
        }
    }

    /**
     * Returns null when there is no data, no button array, or the index is past its end.
     */
    private AccountValidityBean.Button getButton(int index) {
        if (mData != null && mData.getButtons() != null && mData.getButtons().length > index) {
            return mData.getButtons()[index];
        }
        return null;
    }

    public interface OnPlayerLimitListener {
        void onPlayerLimitShow();

        void onPlayerLimitDismiss();

        void onPlayerLimitLoginAgainClick(AccountValidityBean.Button button, int index);

        void onPlayerLimitExchangeAccountClick(AccountValidityBean.Button button, int index);
    }
}
