/*
 * Holds the user info header. When updateCurrentLayout is called, it resizes a fixed set of
 * children, found by id, to screen-scaled heights and margins. The banner child is also rebuilt so
 * its inner views are created again at the current scale.
 */
package com.ixsatro.mobile.video.usermodule.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;

public class UserInfoViewGroup extends FrameLayout {

    public UserInfoViewGroup(Context context) {
        super(context);
    }

    public UserInfoViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each findViewById result is used without a null check, so every listed id has to exist under
     * this group. Editing the params object alone does not re-layout, so setLayoutParams is called
     * after each edit to apply it.
     */
    public void updateCurrentLayout() {
        View view = findViewById(R.id.iv_user_member_pinch_face_tip);
        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) view.getLayoutParams();
        lps.bottomMargin = RSScreenUtils.SCREEN_VALUE(202);
        view.setLayoutParams(lps);

        view = findViewById(R.id.fl_user_root);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = RSScreenUtils.SCREEN_VALUE(556);
        view.setLayoutParams(lp);

        view = findViewById(R.id.list_user_info_banner);
        lp = view.getLayoutParams();
        lp.height = RSScreenUtils.SCREEN_VALUE(430);
        view.setLayoutParams(lp);

        if (view instanceof UserFocusAdBanner) {
            UserFocusAdBanner focusAdBanner = (UserFocusAdBanner) view;
            // The old banner and dots are removed first because addBannerView only adds children.
            // Any ads set earlier are lost, so setFocusData has to be called again.
            focusAdBanner.removeAllViews();
            focusAdBanner.addBannerView();
        }

        view = findViewById(R.id.iv_user_info_bottom_bg);
        lp = view.getLayoutParams();
        lp.height = RSScreenUtils.SCREEN_VALUE(152);
        view.setLayoutParams(lp);

        view = findViewById(R.id.layout_user_info_normal);
        lp = view.getLayoutParams();
        lp.height = RSScreenUtils.SCREEN_VALUE(220);
        view.setLayoutParams(lp);

        view = findViewById(R.id.layout_user_info_card);
        lp = view.getLayoutParams();
        lp.height = RSScreenUtils.SCREEN_VALUE(270);
        view.setLayoutParams(lp);
    }


}
