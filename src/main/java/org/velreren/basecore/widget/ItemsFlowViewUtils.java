/*
 * Static helpers for the flowing-items overlay: they add one to a container once its image loads,
 * remove it, scale item bitmaps, and remember which keys have finished so their flow is not shown
 * again.
 */
package org.velreren.basecore.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageLoader;

public class ItemsFlowViewUtils {

    /**
     * Keys reported by ItemsFlowView when its last round ends. Nothing here removes entries, so a
     * finished key stays blocked while this class stays loaded.
     */
    private static List<String> completedList = new ArrayList<>();

    public static void complete(String key) {
        completedList.add(key);
    }

    public static Bitmap scaleBitmap(Bitmap src, float ratio) {
        try {
            Matrix matrix = new Matrix();
            // Scales both axes by ratio with filtering, e.g. 0.8 turns a 100×50 bitmap into 80×40.
            // On failure it throws in debug builds and otherwise returns src unscaled.
            matrix.postScale(ratio, ratio);
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (Throwable throwable) {
            if (DebugLog.isDebug()) throw new RuntimeException(throwable);
        }
        return src;
    }

    /**
     * 从视图容器中，清理ItemFlow
     */
    public static void removeItemFlowFromViewGroup(final ViewGroup layout) {
        if (layout == null) return;
        // Only the last child is checked, matching where addItemFlowToViewGroup places the view;
        // off the main thread the removal is posted to the container.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            View child = layout.getChildAt(layout.getChildCount() - 1);
            if (child instanceof ItemsFlowView)
                layout.removeView(child);
        } else {
            layout.post(new Runnable() {
                @Override
                public void run() {
                    View child = layout.getChildAt(layout.getChildCount() - 1);
                    if (child instanceof ItemsFlowView)
                        layout.removeView(child);
                }
            });
        }

    }

    /**
     * 向视图容器中添加ItemFlow
     */
    public static void addItemFlowToViewGroup(final String key, final ViewGroup layout, String url, final String direction, final String speed, final String count) {
        if (layout == null) return;
        // Skips when the last child is already a flow view or the key has completed; a load error
        // leaves the container unchanged.
        if (layout.getChildAt(layout.getChildCount() - 1) instanceof ItemsFlowView) return;
        if (completedList.contains(key)) return;

        //load bitmap from url
        ImageLoader.loadImage(layout.getContext(), url, new AbstractImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(int i) {

            }

            @Override
            public void onSuccessResponse(Bitmap bitmap, String s) {
                ItemsFlowView itemFlowView = new ItemsFlowView(layout.getContext());
                itemFlowView.setKey(key);
                itemFlowView.setBitmapItem(bitmap);
                // Only "down_up" changes the direction, to UP; any other value keeps the default
                // DOWN.
                if ("down_up".equals(direction)) {
                    itemFlowView.setDirection(ItemsFlowView.DIRECTION.UP);
                }
                itemFlowView.setSpeed(speed);
                itemFlowView.setShowTimes(StringUtils.parseInt(count));

                layout.addView(itemFlowView);
            }
        });
    }

}
