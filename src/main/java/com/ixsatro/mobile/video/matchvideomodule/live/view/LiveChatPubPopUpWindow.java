/*
 * A full-width drop-down popup, 133dp tall, that offers three chat message filters: all, home team
 * and guest team. The constructor inflates the menu, fills in the team names and icons, and builds
 * one gradient drawable from the theme colour to mark the selected button. A click stores the
 * chosen filter in mFilterType, repaints the buttons through changeSelectedState, passes the
 * filter value to the registered listener, and dismisses the popup. setFilterType only stores a
 * value, so the buttons keep their old look until changeSelectedState runs.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class LiveChatPubPopUpWindow extends PopupWindow implements View.OnClickListener {

    private IOnLiveChatPubMenuClickListener mIOnLiveChatPubMenuClickListener;
    /**
     * Holds one of the three MSG_FILTER_TYPE constants. It starts at all, which matches the
     * constructor painting only the pub button with the gradient.
     */
    private int mFilterType = MSG_FILTER_TYPE_ALL;
    public static final int MSG_FILTER_TYPE_ALL = 0; // 全部
    public static final int MSG_FILTER_TYPE_HOME = 1; // 主队
    public static final int MSG_FILTER_TYPE_GUEST = 2; // 客队
    private View mBtnChatPub;
    private View mBtnChatHome;
    private View mBtnChatGuest;

    public LiveChatPubPopUpWindow(Context context, String homeTeamName, String guestTeamName, @NonNull String homeTeamIconUrl, @NonNull String guestTeamIconUrl, int themeColor) {

        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_live_chat_pub_menu, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtils.dip2px(context,133));
        // Making the popup focusable lets it receive key input, such as the back key, while it is
        // shown.
        setFocusable(true);

        mBtnChatPub = contentView.findViewById(R.id.btn_live_chat_menu_pub);
        mBtnChatHome = contentView.findViewById(R.id.btn_live_chat_menu_home);
        mBtnChatGuest = contentView.findViewById(R.id.btn_live_chat_menu_guest);
        mBtnChatPub.setOnClickListener(this);
        mBtnChatHome.setOnClickListener(this);
        mBtnChatGuest.setOnClickListener(this);

        TextView tvHomeName = contentView.findViewById(R.id.tv_live_chat_menu_home_name);
        TextView tvGuestName = contentView.findViewById(R.id.tv_live_chat_menu_guest_name);
        tvHomeName.setText(homeTeamName);
        tvGuestName.setText(guestTeamName);
        // Both names are marked selected so that long names can scroll if the layout gives them
        // marquee ellipsizing, because a marquee only runs on a selected TextView.
        tvGuestName.setSelected(true);
        tvHomeName.setSelected(true);

        ImageView ivHomeIcon = contentView.findViewById(R.id.iv_live_chat_menu_home_icon);
        ImageView ivGuestIcon = contentView.findViewById(R.id.iv_live_chat_menu_guest_icon);
        // Each icon uses team_icon both as its loading placeholder and as its error image.
        GlideUtils.loadImage(context, homeTeamIconUrl, ivHomeIcon, R.drawable.team_icon, R.drawable.team_icon);
        GlideUtils.loadImage(context, guestTeamIconUrl, ivGuestIcon, R.drawable.team_icon, R.drawable.team_icon);

        // The gradient is built at 45 degrees from the theme colour. If that throws, a fixed
        // fallback colour is used instead, so sDrawable is always set before the pub button is
        // painted.
        try {
            sDrawable = DrawableFactoryUtil.getColorGradient(themeColor, 45);
        } catch (Exception e) {
            e.printStackTrace();
            sDrawable = DrawableFactoryUtil.getColorGradient(Color.parseColor("#ff65249a"), 45);
        }
        // This first paint matches the default filter of all, before any click or
        // changeSelectedState call.
        mBtnChatPub.setBackground(sDrawable);
    }

    public void setIOnLiveChatPubMenuClickListener(IOnLiveChatPubMenuClickListener IOnLiveChatPubMenuClickListener) {
        mIOnLiveChatPubMenuClickListener = IOnLiveChatPubMenuClickListener;
    }

    public interface IOnLiveChatPubMenuClickListener {
        void onLiveChatPubMenuClick(int type);
    }

    public void show(View anchor) {
        // Shows the popup below the anchor with no offset, aligned to the anchor's start edge.
        this.showAsDropDown(anchor, 0, 0, Gravity.START);
    }

    public int getFilterType() {
        return mFilterType;
    }

    /**
     * Only stores the value. Call changeSelectedState afterwards to repaint the buttons.
     */
    public void setFilterType(int filterType) {
        mFilterType = filterType;
    }

    @Override
    public void onClick(View v) {

        // The filter is chosen by the clicked view's id. An id that matches none of the three
        // leaves mFilterType unchanged, but the popup still repaints, notifies and dismisses.
        if (v.getId() == R.id.btn_live_chat_menu_pub) {
            mFilterType = MSG_FILTER_TYPE_ALL;
        } else if (v.getId() == R.id.btn_live_chat_menu_home) {
            mFilterType = MSG_FILTER_TYPE_HOME;
        } else if (v.getId() == R.id.btn_live_chat_menu_guest) {
            mFilterType = MSG_FILTER_TYPE_GUEST;
        }
        changeSelectedState();

        // The listener is optional; the popup is dismissed with or without one.
        if (mIOnLiveChatPubMenuClickListener != null) {
            mIOnLiveChatPubMenuClickListener.onLiveChatPubMenuClick(mFilterType);
        }
        dismiss();
    }

    /**
     * A single gradient Drawable instance that is moved between the buttons, so at any time it is
     * the background of whichever button is selected.
     */
    private Drawable sDrawable;
    /**
     * Gives the gradient to exactly one button and the normal shape to the other two. A value
     * outside the three constants leaves all backgrounds unchanged.
     */
    public void changeSelectedState() {
        if (mFilterType == MSG_FILTER_TYPE_ALL) {
            mBtnChatPub.setBackground(sDrawable);
            mBtnChatHome.setBackgroundResource(R.drawable.shape_live_chat_pub_normal);
            mBtnChatGuest.setBackgroundResource(R.drawable.shape_live_chat_pub_normal);
        } else if (mFilterType == MSG_FILTER_TYPE_HOME) {
            mBtnChatPub.setBackgroundResource(R.drawable.shape_live_chat_pub_normal);
            mBtnChatHome.setBackground(sDrawable);
            mBtnChatGuest.setBackgroundResource(R.drawable.shape_live_chat_pub_normal);
        } else if (mFilterType == MSG_FILTER_TYPE_GUEST) {
            mBtnChatPub.setBackgroundResource(R.drawable.shape_live_chat_pub_normal);
            mBtnChatHome.setBackgroundResource(R.drawable.shape_live_chat_pub_normal);
            mBtnChatGuest.setBackground(sDrawable);
        }
    }

    public void setThemeDrawable(Drawable drawable) {
        // Sets the popup window's own background, not the gradient used for the selected button.
        setBackgroundDrawable(drawable);
    }
}
