/*
 * Shows the snapshot share panel built by PESnapshotAdShareViewManager in a full-screen
 * PopupWindow and relays its events to one caller-supplied listener. showShare creates the
 * manager, lets onShow load the snapshot info and platform list, builds this wrapper and then
 * shows it; the view is inflated only inside show, through onCreateView. A back click in the view
 * dismisses the popup and is forwarded; share item events are passed on unchanged. The caller
 * learns of dismissal from the PopupWindow's own dismiss listener, not from the manager's
 * onDismiss.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixsatro.businessui.lib.components.share.PESharePlatform;

import java.io.File;

/**
 * 封装浮窗
 */
public class PESnapshotAdSharePopupWindow {

    private Context context;
    private PopupWindow popWnd;
    private PESnapshotAdShareViewManager mSnapShotAdShareViewManager;
    private PESnapshotAdShareViewManager.OnViewActionListener mOnViewActionListener;

    /**
     * The constructor installs a relay listener on the manager; mOnViewActionListener is read only
     * when an event fires, so setOnViewActionListener may be called after construction.
     */
    PESnapshotAdSharePopupWindow(Context context, PESnapshotAdShareViewManager snapShotAdShareViewManager) {
        this.context = context;
        this.mSnapShotAdShareViewManager = snapShotAdShareViewManager;
        mSnapShotAdShareViewManager.setOnViewActionListener(new PESnapshotAdShareViewManager.OnViewActionListener() {
            // The manager's dismiss callback is dropped on purpose here; the caller receives
            // onDismiss from the PopupWindow listener set in show instead.
            @Override
            public void onDismiss() {
            }

            @Override
            public void onBackClicked() {
                // The popup is dismissed before forwarding, and that dismissal also fires the
                // PopupWindow dismiss listener, so the caller gets both onDismiss and
                // onBackClicked.
                dismiss();
                if (mOnViewActionListener != null) {
                    mOnViewActionListener.onBackClicked();
                }
            }

            @Override
            public void onShareItemShow(int pos, PESharePlatform data) {
                if (mOnViewActionListener != null) {
                    mOnViewActionListener.onShareItemShow(pos, data);
                }
            }

            @Override
            public void onShareItemClicked(int pos, PESharePlatform data) {
                if (mOnViewActionListener != null) {
                    mOnViewActionListener.onShareItemClicked(pos, data);
                }
            }
        });
    }

    /**
     * create must run before getRoot, because the manager's view binding exists only after create.
     */
    protected View onCreateView(Context context) {
        mSnapShotAdShareViewManager.create(context);
        return mSnapShotAdShareViewManager.getRoot();
    }

    /**
     * A null file is ignored and the current image stays.
     */
    public void setSnapshotImage(File imgFile) {
        if (imgFile != null) {
            mSnapShotAdShareViewManager.setImageFile(imgFile);
        }
    }

    private void show(View view) {
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Each call builds a new PopupWindow and, through onCreateView, a freshly inflated view
        // that fills the whole window.
        this.popWnd = new PopupWindow(onCreateView(context), width, height);
        popWnd.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, 0);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnViewActionListener != null) {
                    mOnViewActionListener.onDismiss();
                }
            }
        });
    }

    public void dismiss() {
        if (this.popWnd != null) {
            this.popWnd.dismiss();
        }
    }

    /**
     * Returns false before show has run, since popWnd is still null then.
     */
    public boolean isShowing() {
        return popWnd != null && popWnd.isShowing();
    }

    /**
     * Call order matters: onShow must run before the window is built, because create in show reads
     * the stored SnapshotInfo and list; the return value of onShow is not checked here.
     */
    public static PESnapshotAdSharePopupWindow showShare(View anchor, boolean isFsOrPad, PESnapshotAdShareViewManager.SnapshotInfo shareInfo) {
        PESnapshotAdShareViewManager man = new PESnapshotAdShareViewManager();
        man.onShow(isFsOrPad, shareInfo);
        PESnapshotAdSharePopupWindow wnd = new PESnapshotAdSharePopupWindow(anchor.getContext(), man);
        wnd.show(anchor);
        return wnd;
    }

    /**
     * 刷新主界面inset
     */
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        // Insets are applied only while the popup is showing; calls before show or after dismissal
        // are ignored.
        if (mSnapShotAdShareViewManager != null && popWnd != null && popWnd.isShowing()) {
            mSnapShotAdShareViewManager.refreshSystemWindowInsets(left, top, right, bottom);
        }
    }

    /**
     * Returns true when the press closed the popup, so the host can stop handling back; false when
     * it was already hidden.
     */
    public boolean onBackPressed() {
        if (popWnd.isShowing()) {
            popWnd.dismiss();
            return true;
        }
        return false;
    }

    public void setOnViewActionListener(PESnapshotAdShareViewManager.OnViewActionListener l) {
        mOnViewActionListener = l;
    }
}
