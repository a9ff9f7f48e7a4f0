/*
 * Builds a centered logout dialog whose layout and content depend on an integer type and on the
 * MarketLogout data held by JumpToVipManager. Construction inflates the layout, sets up the window
 * and fills the views, so the dialog is ready when shown. Server text replaces a default label
 * only when it is non-empty. The left button only closes the dialog, and the right one starts
 * re-login through LogoutDialogUtil. Both send a click pingback, and an exposure pingback is sent
 * during construction.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.iqiyi.passportsdk.bean.MarketLogout;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.LogoutDialogUtil;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.view.PB;
import psdk.v.PTV;

/**
 * 人性化退出弹窗
 */
public class EmotionalLogoutDialog extends Dialog {
    private static final String RPAGE = "diy_scene_1";
    private final String reason;
    private final int scene;
    /**
     * Chooses layout and styling: 1 and 2 share one layout and every other value uses the other; 2
     * and 3 also change views in initView.
     */
    private final int type;
    /**
     * Kept for the re-login jump in the right button's handler.
     */
    private Context mContext;

    public EmotionalLogoutDialog(Context context, int themeResId, String reason, int scene, int type) {
        super(context, themeResId);
        this.reason = reason;
        this.scene = scene;
        this.type = type;
        initDialog(context);
    }

    private void initDialog(Context context) {
        mContext = context;
        // The exposure pingback goes out during construction, before show() is called.
        PBPingback.sendPingBack("22", RPAGE, "", "", "", "");
        LayoutInflater inflater = LayoutInflater.from(context);
        // Example: type 2 inflates logout_dialog_new_14_10_5, while type 3 inflates
        // logout_dialog_15_3_5_emotional.
        View rootView = inflater.inflate((type==1||type==2)?R.layout.logout_dialog_new_14_10_5:R.layout.logout_dialog_15_3_5_emotional, null);
        // Content is set before the window is configured, and views are then looked up from this
        // same root.
        setContentView(rootView);
        initWindow();
        initView(rootView);
    }

    private void initWindow() {
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A transparent window background means only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void initView(View rootView) {
        MarketLogout logout = JumpToVipManager.getMarketLogout();
        QiyiDraweeView topIcon = rootView.findViewById(R.id.logout_emotion_top_iv);
        PTV logoutReason = rootView.findViewById(R.id.logout_emotion_dialog_msg);
        PB logoutBubble = rootView.findViewById(R.id.logout_emotion_dialog_bubble);
        PTV rightBtn = rootView.findViewById(R.id.logout_emotion_dialog_right_tv);
        PTV leftBtn = rootView.findViewById(R.id.logout_emotion_dialog_left_tv);
        PTV title=rootView.findViewById(R.id.logout_emotion_dialog_title);

        // Type 3 picks a local top image to match the dark or light UI; a server top image set
        // below may replace it.
        if (type==3){
            if (PBUtils.isUiDark()){
                topIcon.setImageResource(R.drawable.logout_top_image_dark);
            }else {
                topIcon.setImageResource(R.drawable.logout_top_image_light);
            }
        }else if (type==2){
            // Type 2 hides the icon and title and gives the message a 25dp top margin, converted
            // to pixels, to fill the gap.
            topIcon.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) logoutReason.getLayoutParams();
            params.topMargin=PBUtils.dip2px(25);
            rightBtn.setTextcolorLevel(4);
        }

        if (logout != null) {
            if(!PBUtils.isEmpty(logout.getRightButton())){
                rightBtn.setText(logout.getRightButton());
            }
            // The bubble is never shown for type 2, even when bubble text exists.
            if (!PBUtils.isEmpty(logout.getBubble())&&type!=2){
                logoutBubble.setVisibility(View.VISIBLE);
                logoutBubble.setText(logout.getBubble());
            }
            if (!PBUtils.isEmpty(logout.getMarketReason())) {
                logoutReason.setText(logout.getMarketReason());
            }
            if(!PBUtils.isEmpty(logout.getTitle())){
                title.setText(logout.getTitle());
            }
            if(!PBUtils.isEmpty(logout.getLeftButton())){
                leftBtn.setText(logout.getLeftButton());
            }
            // Only types 1 and 3 load a remote image, type 1 from getTopIcon and type 3 from
            // getTopImage; the address is put in the view tag before loadImage is called.
            if (type==1&&!PBUtils.isEmpty(logout.getTopIcon())){
                topIcon.setTag(logout.getTopIcon());
                ImageLoader.loadImage(topIcon);
            }else if (type==3&&!PBUtils.isEmpty(logout.getTopImage())){
                topIcon.setTag(logout.getTopImage());
                ImageLoader.loadImage(topIcon);
            }
        }
        leftBtn.setOnClickListener(view -> {
            dismiss();
            PBPingback.sendPingBack("20", RPAGE, RPAGE, "diy_scene_close", "", "");
        });
        rightBtn.setOnClickListener(v -> {
            // Re-login starts from the stored context before the dialog is dismissed.
            LogoutDialogUtil.jumpReLogin(mContext, 1);
            dismiss();
            PBPingback.sendPingBack("20", RPAGE, RPAGE, "diy_scene_login", "", "");
        });
    }
}
