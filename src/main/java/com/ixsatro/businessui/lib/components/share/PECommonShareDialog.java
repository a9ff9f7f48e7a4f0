/*
 * Shows the share panel in a dialog and forwards its events to the caller. showShareDialog builds
 * a PECommonShareView, fills it from the share data, wraps it in a PEDialog, and wires it up: the
 * view's close event dismisses the dialog, platform taps go to the caller, and the dialog's
 * dismiss goes to the caller's onDismiss. The two private helpers make the dialog window's system
 * bars transparent and put them back. They share caller-owned one-element arrays, which hold the
 * bar state saved before the first change.
 */
package com.ixsatro.businessui.lib.components.share;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEDialog;

public class PECommonShareDialog {


    /**
     * 分享弹窗监听
     */
    public interface CommonShareDialogListener {
        void onShareItemClick(String platformType);
        void onDismiss(); // 弹窗消失时回调
    }

    /**
     * Returns the dialog after it is already showing, so the caller can dismiss it later. The
     * listener may be null; each forwarding callback checks for null before calling it.
     */
    public static PEDialog showShareDialog(Context context, PEShareEntity shareInfo, PEPlayerInfo playerInfo, String rpage, String qpid, CommonShareDialogListener dialogListener) {
        PECommonShareView view = new PECommonShareView(context);
        view.setInfo(shareInfo, playerInfo, rpage, qpid);
        PEDialog peDialog = new PEDialog(context, view, R.style.PEDialog);

        int screenWidth = PEScreenUtils.INSTANCE.getScreenWidth(context);
        int screenHeight = PEScreenUtils.INSTANCE.getScreenHeight(context);
        // The measured screen width and height go to the fold check, and only a folded device gets
        // setTop(1) before the dialog is shown.
        if (PEScreenUtils.INSTANCE.isDeviceFolded(context, screenWidth, screenHeight)) {
            peDialog.setTop(1);
        }

        view.setOnItemClickListener(new PECommonShareView.OnItemClickListener() {
            @Override
            public void onClose() {
                peDialog.dismiss();
            }
            @Override
            public void onShareItemClick(String platformType) {
                if (dialogListener != null) {
                    dialogListener.onShareItemClick(platformType);
                }
            }

        });

        peDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.onDismiss();
                }
            }
        });


        // The view's startLayoutAnimation runs on the share list container, so the items animate
        // in as the dialog appears.
        peDialog.show();
        view.startLayoutAnimation();
        return peDialog;
    }


    /**
     * The arrays act as out-parameters, because Java cannot return several values. Index 0 of each
     * holds the saved navigation bar colour, the saved system UI visibility flags and whether a
     * save has happened.
     */
    private static void applyImmersiveTransparentNavBar(PEDialog dialog, int[] prevNav, int[] prevVis, boolean[] savedState) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Only the first call records the window's state. Without this guard a second call would
        // save the already transparent colour, and a later restore could not get the first values
        // back.
        if (!savedState[0]) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                prevNav[0] = window.getNavigationBarColor();
            }
            prevVis[0] = window.getDecorView().getSystemUiVisibility();
            savedState[0] = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View decorView = window.getDecorView();
        // From API R the only change here is swipe-to-show bar behaviour. Older versions OR the
        // layout flags into the existing visibility, so flags already set are kept while content
        // draws behind the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController wic = decorView.getWindowInsetsController();
            if (wic != null) {
                wic.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {

            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            );
        }
    }

    /**
     * Returns early unless apply saved state first. This keeps it from writing the arrays' default
     * values back to the window.
     */
    private static void restoreSystemBars(PEDialog dialog, int[] prevNav, int[] prevVis, boolean[] savedState) {
        if (dialog == null) {
            return;
        }
        if (!savedState[0]) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(prevNav[0]);
        }
        window.getDecorView().setSystemUiVisibility(prevVis[0]);
    }

}
