/*
 * Shows one entry animation at a time in a borderless, transparent Dialog that is pinned to the
 * bottom of the screen and sized to the provider's animation area. Natural completions are counted
 * per room in SharedPreferences to cap repeats. tryShow checks the host activity, the showing
 * flag, portrait orientation and the room count, then builds an EntryAnimationView and shows the
 * dialog. The view's callbacks hop onto the UI thread, where they clear showing, tear down the
 * dialog and view through dismissDialogAndRelease, and forward to the host callback. Every
 * teardown path resets showing, currentView and entryAnimationDialog together.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.entryanimation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixsatro.mobile.video.R;

/**
 * 进场动效控制器
 * 管理进场动画的生命周期，使用 Dialog 渲染覆盖视图，不占用 ViewTree 空间。
 * 内部负责频率控制
 * 竖屏自适应：Dialog 高度仅覆盖动画区域（锚点下沿→屏幕底部）
 */
public class EntryAnimationController {

    // ======================== 频次控制 ========================

    private static final String PREF_NAME = "entry_animation_pref";
    /**
     * Each room has its own counter under this prefix plus the room ID; for example, room 42 is
     * stored as show_count_42.
     */
    private static final String KEY_PREFIX_COUNT = "show_count_";

    private static int getShowCount(Context context, String roomId) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A room that has never been shown reads 0.
        return sp.getInt(KEY_PREFIX_COUNT + roomId, 0);
    }

    private static void incrementShowCount(Context context, String roomId) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // This is a read-modify-write through apply, so the in-memory preferences update at once
        // while the disk write happens asynchronously.
        sp.edit().putInt(KEY_PREFIX_COUNT + roomId, getShowCount(context, roomId) + 1).apply();
    }

    // ======================== 动画控制 ========================

    private final IEntryAnimationPositionProvider positionProvider;
    private final IEntryAnimationCallback callback;

    /**
     * Holds the view for the animation in progress; it is non-null from just before bindAndPlay
     * until teardown.
     */
    private EntryAnimationView currentView;
    /** Dialog 实例，覆盖动画区域 */
    private Dialog entryAnimationDialog;
    /**
     * True only between a successful dialog show and the next teardown, and it makes overlapping
     * tryShow calls fail.
     */
    private boolean showing;

    public EntryAnimationController(IEntryAnimationPositionProvider positionProvider, IEntryAnimationCallback callback) {
        this.positionProvider = positionProvider;
        this.callback = callback;
    }

    /**
     * 尝试展示进场动效
     * 只有竖屏（portrait）生效。
     * 弹出 Dialog 覆盖动画区域并播放。
     *
     * @param data 进场动效数据
     * @return true 如果成功发起展示
     */
    public boolean tryShow(EntryAnimationData data) {
        if (data == null) {
            return false;
        }

        // 从 Provider 获取宿主页面 Activity
        Activity activity = positionProvider != null ? positionProvider.getActivity() : null;
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        // A second request while an animation is on screen is refused, not queued.
        if (showing) {
            return false;
        }

        // 仅竖屏生效
        if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }

        // 频次判断：有频次限制时检查已展示次数
        if (data.needFrequency()) {
            // Example: with maxShowCount 3 and a stored count of 3 the request is refused, while
            // stored counts of 0 through 2 pass.
            int currentCount = getShowCount(activity, data.roomId);
            if (currentCount >= data.maxShowCount) {
                return false;
            }
        }

        // 构造 View 并绑定数据，开始播放
        currentView = new EntryAnimationView(activity);
        // This anonymous callback is the view's only channel back to the controller. Each method
        // re-checks the activity after hopping to the UI thread, because it may have finished in
        // between. A false return means invalid data or an unreadable file, and bindAndPlay may
        // already have reported an unreadable file through onPlayFailed.
        if (!currentView.bindAndPlay(data, new IEntryAnimationCallback() {
            @Override
            public void onDismiss() {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // When both fields are already cleared, teardown has run, for instance after a
                    // close click or a failure, so the host is not told twice.
                    if (!showing && currentView == null) {
                        // 已清理过，勿重复 dismiss
                        return;
                    }
                    // 播放完成清理 View
                    showing = false;
                    dismissDialogAndRelease();
                    // 递增展示次数
                    if (data != null && data.needFrequency()) {
                        // Only a completed playback counts toward the cap; close clicks and
                        // failures leave the count unchanged.
                        incrementShowCount(activity, data.roomId);
                    }
                    if (callback != null) {
                        callback.onDismiss();
                    }
                });
            }

            @Override
            public void onCloseClick() {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // A close that arrives after teardown is dropped, so callback.onCloseClick
                    // fires only while a view still exists.
                    if (currentView == null) {
                        return;
                    }
                    // 关闭按钮点击，清理 View
                    showing = false;
                    dismissDialogAndRelease();
                    if (callback != null) {
                        callback.onCloseClick();
                    }
                });
            }

            @Override
            public void onAreaClick(String landurl) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Area clicks leave the animation on screen and only forward the link to the host.
                activity.runOnUiThread(() -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    if (callback != null) {
                        callback.onAreaClick(landurl);
                    }
                });
            }

            @Override
            public void onPlayFailed() {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // 与 dismiss 竞态：播放完成已先执行则勿重复 callback.onPlayFailed()
                    if (!showing && currentView == null) {
                        return;
                    }
                    showing = false;
                    dismissDialogAndRelease();
                    if (callback != null) {
                        callback.onPlayFailed();
                    }
                });
            }
        })) {
            currentView = null;
            return false;
        }

        // 展示 Dialog：宽度全屏，高度仅覆盖动画区域（锚点下沿→屏幕底部）
        // 播放由 IEntryAnimationPlayer 异步进行
        try {
            entryAnimationDialog = new Dialog(activity, R.style.EntryAnimationDialogStyle);
            // The back key and touches outside cannot close the dialog, so teardown runs only
            // through the paths in this class.
            entryAnimationDialog.setCancelable(false);
            entryAnimationDialog.setCanceledOnTouchOutside(false);
            entryAnimationDialog.setContentView(currentView);
            // Any dismissal releases the view and forgets the dialog. showing is not touched here,
            // so every path that dismisses must clear it itself.
            entryAnimationDialog.setOnDismissListener(dialog -> {
                if (currentView != null) {
                    currentView.release();
                    currentView = null;
                }
                entryAnimationDialog = null;
            });

            // 配置 Dialog Window
            // Dialog 高度限制为动画区域（锚点下沿→屏幕底部），宽度全屏
            // 位置固定在屏幕底部（y=0）
            // 不添加 FLAG_NOT_TOUCHABLE，确保 View 可正常拦截触摸事件（关闭按钮、区域点击）
            Window window = entryAnimationDialog.getWindow();
            if (window != null) {
                // The transparent background and zero dim leave only the view's own mask visible,
                // and FLAG_NOT_TOUCH_MODAL passes touches outside the dialog's window on to the
                // windows behind it.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0f);
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

                // 按当前切屏状态刷新动画区域尺寸
                if (positionProvider instanceof DefaultEntryAnimationPositionProvider) {
                    ((DefaultEntryAnimationPositionProvider) positionProvider).invalidate();
                }
                // Example: an anchor bottom at 500 and a visible bottom at 2000 give a full-width
                // window 1500 pixels high, and gravity BOTTOM with y=0 pins it to the lower screen
                // edge.
                int targetHeight = Math.max(positionProvider.getAnimationAreaHeight(), 0);

                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = targetHeight;
                params.gravity = Gravity.BOTTOM;
                params.y = 0;
                window.setAttributes(params);
            }

            entryAnimationDialog.show();

            // showing is set only after show succeeds, so a failed show leaves it false and the
            // next tryShow can proceed.
            showing = true;
            return true;
        } catch (Exception e) {
            // Dialog 展示失败，清理已创建的资源
            currentView.release();
            currentView = null;
            return false;
        }
    }

    /**
     * 主动关闭进场动效
     */
    public void dismiss() {
        // With no animation on screen and no view left, there is nothing to close.
        if (!showing && currentView == null) {
            return;
        }
        Activity activity = positionProvider != null ? positionProvider.getActivity() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // With no usable Activity the dialog is dismissed on a best-effort basis and the view is released.
            showing = false;
            try {
                if (entryAnimationDialog != null && entryAnimationDialog.isShowing()) {
                    entryAnimationDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
            if (currentView != null) {
                currentView.release();
            }
            currentView = null;
            entryAnimationDialog = null;
            return;
        }
        // On the main thread, teardown runs immediately. From any other thread it is posted, so
        // isShowing can still report true until the posted task runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing = false;
            dismissDialogAndRelease();
        } else {
            activity.runOnUiThread(() -> {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                showing = false;
                dismissDialogAndRelease();
            });
        }
    }

    /**
     * 是否正在展示进场动效
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * 关闭 Dialog 并释放资源
     */
    private void dismissDialogAndRelease() {
        // Returns at once when an earlier teardown has already cleared both references.
        if (currentView == null && entryAnimationDialog == null) {
            return;
        }
        Activity activity = positionProvider != null ? positionProvider.getActivity() : null;
        // A null activity falls through to the normal dismiss attempt; only a finishing or
        // destroyed activity skips dismissing the dialog.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            // 宿主已不可用，清理资源
            if (currentView != null) {
                currentView.release();
            }
            currentView = null;
            entryAnimationDialog = null;
            return;
        }

        try {
            if (entryAnimationDialog != null && entryAnimationDialog.isShowing()) {
                // dismiss 触发 OnDismissListener，会释放 currentView
                entryAnimationDialog.dismiss();
            }
        } catch (Exception e) {
            // 异常时手动清理资源（避免 dismiss 抛错导致泄漏）
            if (currentView != null) {
                currentView.release();
                currentView = null;
            } else {
                currentView = null;
            }
            entryAnimationDialog = null;
        } finally {
            // 确保资源已回收（兜底，应对 OnDismissListener 未触发的情况）
            if (currentView != null) {
                currentView.release();
            }
            currentView = null;
            entryAnimationDialog = null;
        }
    }

    /**
     * 释放所有资源
     */
    public void cleanup() {
        // Clears showing before delegating, in the same order the callback paths use.
        if (showing || currentView != null || entryAnimationDialog != null) {
            showing = false;
            dismissDialogAndRelease();
        }
    }

    /**
     * 布局变化后通知 Dialog 重新定位
     */
    public void updatePosition() {
        // Only an animation that is currently on screen gets resized.
        if (!showing || currentView == null || entryAnimationDialog == null) {
            return;
        }
        Activity activity = positionProvider != null ? positionProvider.getActivity() : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            // Invalidating first forces a new measurement, so a moved anchor or a changed visible
            // frame is picked up. Only the height is updated; the width and gravity stay as
            // tryShow set them.
            if (positionProvider instanceof DefaultEntryAnimationPositionProvider) {
                ((DefaultEntryAnimationPositionProvider) positionProvider).invalidate();
            }

            Window window = entryAnimationDialog.getWindow();
            if (window != null) {
                int targetHeight = Math.max(positionProvider.getAnimationAreaHeight(), 0);

                WindowManager.LayoutParams params = window.getAttributes();
                params.height = targetHeight;
                params.y = 0;
                window.setAttributes(params);
            }
        } catch (Exception ignored) {
        }
    }
}
