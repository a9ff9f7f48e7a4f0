package com.ixsatro.mobile.video.widget.notificationdrawer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.widget.notificationdrawer.bean.NotificationIdentify;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The live room's notification drawer: shows up to MAX_SHOWN notifications at once, each for its
 * stay time; a notification that the adapter finds the same as one on screen (checkUnique) adds to
 * that one (combo) and restarts its stay instead of taking a new row. Notifications beyond the
 * rows wait in a queue; when one is waiting, the oldest row gives way (kick). The adapter fills,
 * updates and animates the rows.
 */
public class NotificationDrawerLayout<T extends NotificationIdentify> extends LinearLayout {
    /**
     * At most this many rows are on screen at once. Others wait in mQueue.
     */
    private static final int MAX_SHOWN = 2;
    /**
     * Stays are checked at this interval, so a row leaves up to about 300 ms after its stay ends.
     */
    private static final long CHECK_INTERVAL = 300;

    public interface NotificationAdapter<T extends NotificationIdentify> {
        /**
         * Fills a new row for the notification; returns the row to show.
         */
        View onInit(View view, T bean);

        /**
         * Shows or hides the row as fits the notification and the screen's state.
         */
        void updateViewVisible(View view, T bean);

        /**
         * The same notification came again (newBean) while oldBean is on screen.
         */
        View onUpdate(View view, T oldBean, T newBean);

        void addAnim(View view);

        AnimationSet outAnim();

        boolean checkUnique(T bean, T queueBean);

        /**
         * The row's stay ran out.
         */
        void onComboEnd(T lastCombo);

        /**
         * The row gave way to a waiting notification.
         */
        void onKickEnd(T lastCombo);

        /**
         * The copy of a put notification that the row keeps.
         */
        T generateBean(T bean);
    }

    private NotificationAdapter<T> mAdapter;
    private final List<T> mShownBeans = new ArrayList<>();
    private final List<View> mShownViews = new ArrayList<>();
    private final LinkedList<T> mQueue = new LinkedList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning = true;

    private final Runnable mCheckTask = new Runnable() {
        @Override
        public void run() {
            checkStay();
            // Reschedules only while running and something is shown or waiting. Otherwise it stops
            // until the next put or onResume.
            if (mRunning && (!mShownBeans.isEmpty() || !mQueue.isEmpty())) {
                mHandler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public NotificationDrawerLayout(Context context) {
        this(context, null);
    }

    public NotificationDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNotificationAdapter(NotificationAdapter<T> adapter) {
        this.mAdapter = adapter;
    }

    public void put(T bean) {
        // Notifications are dropped without an adapter, and a null one is ignored.
        if (mAdapter == null || bean == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        for (int i = 0; i < mShownBeans.size(); i++) {
            T shown = mShownBeans.get(i);
            if (mAdapter.checkUnique(bean, shown)) {
                // A shown row takes the new notification's count instead of adding to it.
                shown.setSendNotificationSize(bean.getSendNotificationSize());
                // onUpdate may return a different view, which replaces the stored row in
                // mShownViews.
                mShownViews.set(i, mAdapter.onUpdate(mShownViews.get(i), shown, bean));
                // Restarts the row's stay from now.
                shown.setLatestRefreshTime(now);
                return;
            }
        }
        for (T queued : mQueue) {
            if (mAdapter.checkUnique(bean, queued)) {
                // A waiting notification adds up the counts, e.g. 3 waiting plus 2 new gives 5.
                queued.setSendNotificationSize(queued.getSendNotificationSize() + bean.getSendNotificationSize());
                return;
            }
        }
        // New notifications wait at the end of the queue and are shown at once if a row is free.
        mQueue.add(bean);
        showQueued();
        scheduleCheck();
    }

    private void showQueued() {
        while (!mQueue.isEmpty() && mShownBeans.size() < MAX_SHOWN) {
            // The row keeps the adapter's copy. A null copy is dropped and the loop moves on.
            T bean = mAdapter.generateBean(mQueue.poll());
            if (bean == null) {
                continue;
            }
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_notification_drawer, this, false);
            row = mAdapter.onInit(row, bean);
            bean.setLatestRefreshTime(SystemClock.elapsedRealtime());
            // The index is the row's place when it is added.
            bean.setCurrentIndex(mShownBeans.size());
            mShownBeans.add(bean);
            mShownViews.add(row);
            addView(row);
            mAdapter.addAnim(row);
        }
    }

    private void checkStay() {
        if (mAdapter == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Walks backwards so removing row i does not shift rows not yet checked.
        for (int i = mShownBeans.size() - 1; i >= 0; i--) {
            T bean = mShownBeans.get(i);
            // elapsedRealtime is unaffected by wall-clock changes. Stay and refresh time are
            // compared in ms.
            if (now - bean.getLatestRefreshTime() >= bean.getNotificationStay()) {
                removeRow(i);
                mAdapter.onComboEnd(bean);
            }
        }
        // Only when rows are still full after expiry, and only one row per check: the smallest by
        // compareTo gives way.
        if (!mQueue.isEmpty() && mShownBeans.size() >= MAX_SHOWN) {
            int oldest = 0;
            for (int i = 1; i < mShownBeans.size(); i++) {
                if (mShownBeans.get(i).compareTo(mShownBeans.get(oldest)) < 0) {
                    oldest = i;
                }
            }
            T kicked = mShownBeans.get(oldest);
            removeRow(oldest);
            mAdapter.onKickEnd(kicked);
        }
        // Rows freed above are filled from the queue at once.
        showQueued();
    }

    /**
     * The lists shrink at once so the free-row count is right, while the view stays until its out
     * animation ends.
     */
    private void removeRow(int index) {
        mShownBeans.remove(index);
        final View row = mShownViews.remove(index);
        AnimationSet out = mAdapter.outAnim();
        if (out == null) {
            removeView(row);
            return;
        }
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted so the view is not removed while the parent is still drawing the
                // animation's last frame.
                post(() -> removeView(row));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        row.startAnimation(out);
    }

    private void scheduleCheck() {
        if (mRunning) {
            // Removed first so only one check is ever pending.
            mHandler.removeCallbacks(mCheckTask);
            mHandler.postDelayed(mCheckTask, CHECK_INTERVAL);
        }
    }

    /**
     * Lets each row on screen show or hide again for the current state (e.g. after a rotation).
     */
    public void refreshDataSetByOldData() {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mShownBeans.size(); i++) {
            mAdapter.updateViewVisible(mShownViews.get(i), mShownBeans.get(i));
        }
    }

    /**
     * Clears everything at once, with no out animation and no onComboEnd or onKickEnd calls.
     */
    public void clearAllNotifications() {
        mQueue.clear();
        mShownBeans.clear();
        mShownViews.clear();
        removeAllViews();
    }

    public void onPause() {
        mRunning = false;
        // Rows and queue are kept. Stays are measured on elapsedRealtime, so rows that ran out
        // while paused leave at the first check after resume.
        mHandler.removeCallbacks(mCheckTask);
    }

    public void onResume() {
        mRunning = true;
        scheduleCheck();
    }

    public void onDestroy() {
        // Stops the check first so it cannot run on the cleared lists.
        onPause();
        clearAllNotifications();
    }
}
