/*
 * Keeps a static table of SurfaceViews in ten levels, where index 0 ranks highest and the lowest
 * non-empty index is the top. The attach, detach and hide calls update the table and recompute the
 * top. A non-top level for which isPriorTo(top) holds is made invisible, judged by attach times
 * and the overlay flag. When the top changes, the new top level is made visible again.
 */
package org.velreren.basecore.widget.depthimage.utils;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.UiThread;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

import org.velreren.android.corejar.debug.DebugLog;

public class SurfaceController{
    final static String TAG = "SurfaceController";
    static SurfaceLevel[] array = new SurfaceLevel[10];
    final static int MAXCOUNT = 10;
    /**
     * Index of the lowest non-empty level; MAXCOUNT (10) means there is none.
     */
    static int topLevel = MAXCOUNT;

    public static void onAttachedToWindow(SurfaceView view, int level) {
        DebugLog.d(TAG, " attached is called" + view + " " + level);
        assetLevel(level);
        if (array[level] == null)
            array[level] = new SurfaceLevel(view);
        else
            array[level].add(view);
        // A new lowest level becomes the top. orgnize() runs first, then the view is moved to the
        // media-overlay Z order and its level is marked as overlay.
        if (level < topLevel) {
            orgnize();
            topLevel = level;
            view.setZOrderMediaOverlay(true);
            array[level].isOverLay = true;
        } else if (level > topLevel) {
            if (array[level].isPriorTo(array[topLevel]))
                view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scans from index 0 and takes the first non-empty level as top. Each later non-empty level
     * for which isPriorTo(top) holds is made INVISIBLE. Returns the top index, or 10 when all
     * levels are empty. It only hides views and never shows them.
     */
    private static int orgnize() {
        int topLevel = MAXCOUNT;
        int level = 0;
        SurfaceLevel top = null;
        boolean first = true;
        for (SurfaceLevel surfaceLevel : array) {
            if (surfaceLevel != null) {
                if (!surfaceLevel.isEmpty()) {
                    if (first) {
                        topLevel = level;
                        DebugLog.d(TAG, "first level is " + level);
                        first = false;
                        top = surfaceLevel;
                    } else {
                        if (surfaceLevel.isPriorTo(top)) {
                            surfaceLevel.setVisibilty(View.INVISIBLE);
                        }
                    }
                }
            }
            level++;
        }
        return topLevel;
    }


    public static void onDetachedFromWindow(SurfaceView view, int level) {
        DebugLog.d(TAG, " detach is called " + view + " " + level);
        assetLevel(level);
        if (array[level] != null) {
            array[level].remove(view);
        }
        // Only losing a view from the top level can change which level is the top.
        if (level == topLevel) {
            checkRemove();
        }
    }

    @UiThread
    public static void hide(SurfaceView view) {
        DebugLog.d(TAG, " HIDE is called " + view);
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (array[i] == null)
                continue;
            // A view found in any level is set GONE, and a level left empty is cleared to null.
            if (array[i].remove(view)) {
                view.setVisibility(View.GONE);
                if (array[i].isEmpty()) {
                    array[i] = null;
                }
            }
        }
        checkRemove();

    }

    private static void checkRemove() {
        int top = orgnize();
        // When the top moves, the views in the new top level are made VISIBLE; hidden views in
        // other levels stay hidden.
        if (top != topLevel) {
            topLevel = top;
            if (topLevel < MAXCOUNT) {
                SurfaceLevel surfaceLevel = array[top];
                surfaceLevel.setVisibilty(View.VISIBLE);
            }
        }
    }

    private static void assetLevel(int level) {
        // Levels outside 0-9 throw IllegalStateException before the array is used.
        if (level < 0 || level > 9)
            throw new IllegalStateException("level should between [0,9] ");
    }

    static class Node {
        WeakReference<SurfaceView> wk;
        /**
         * Attach time in milliseconds; isPriorTo compares levels by it.
         */
        long time;

        public Node(SurfaceView view) {
            time = System.currentTimeMillis();
            wk = new WeakReference<SurfaceView>(view);
        }

        public SurfaceView get() {
            return wk.get();
        }
    }

    static class SurfaceLevel {
        long minTime;
        long maxTime;
        LinkedList<Node> list = new LinkedList<>();
        boolean isOverLay;

        public SurfaceLevel(SurfaceView view) {
            Node node = new Node(view);
            list.add(node);
            maxTime = minTime = node.time;
        }

        public void add(SurfaceView view) {
            Node node = new Node(view);
            if (list.isEmpty())
                minTime = node.time;
            list.add(node);
            maxTime = node.time;
        }

        public boolean isEmpty() {
            return list.isEmpty();
        }

        /**
         * Collected views are removed along the way, and the result is true only if bg itself was
         * found. Times are recomputed only when views remain, so an emptied level keeps its old
         * times.
         */
        public boolean remove(SurfaceView bg) {
            boolean result = false;
            Iterator<Node> it = list.iterator();
            while (it.hasNext()) {
                Node next = it.next();
                SurfaceView surfaceView = next.get();
                if (surfaceView == null)
                    it.remove();
                else if (surfaceView == bg) {
                    it.remove();
                    result = true;
                }
            }
            if (!isEmpty())
                updateTime();
            return result;
        }

        /**
         * Callers hide this level when this returns true. An overlay level facing a non-overlay
         * top always returns true. Otherwise it is true when this level's oldest view was attached
         * after topLevel's newest one. A null top gives false.
         */
        public boolean isPriorTo(SurfaceLevel topLevel) {
            if (topLevel == null)
                return false;
            if (isOverLay) {
                if (topLevel.isOverLay) {
                    return topLevel.maxTime < minTime;
                } else
                    return true;
            }
            return topLevel.maxTime < minTime;
        }

        private void updateTime() {
            minTime = Long.MAX_VALUE;
            maxTime = 0;
            for (Node node : list) {
                if (node.time < minTime)
                    minTime = node.time;
                if (node.time > maxTime)
                    maxTime = node.time;
            }
        }

        public void setVisibilty(int visible) {
            if (list.isEmpty())
                return;
            for (Node weakReference : list) {
                SurfaceView surfaceView = weakReference.get();
                if (surfaceView != null) {
                    if (surfaceView.getVisibility() != visible)
                        surfaceView.setVisibility(visible);
                }
            }
        }
    }
}
