/*
 * Builds StateListDrawable and ColorStateList objects that map the pressed, selected and default
 * view states to images or colors. The Bitmap and resource-id overloads only turn their inputs
 * into Drawables and pass them to the Drawable overload, which holds the null checks and the state
 * order. All methods are static.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

public class DrawableUtils {

    //禁止实例化
    private DrawableUtils() {
        // Throwing here, rather than only hiding the constructor, makes even a reflective
        // instantiation fail.
        throw new UnsupportedOperationException("DrawableUtils can't be initialized");
    }

    /**
     * 创建状态列表Drawable
     *
     * @param context 上下文
     * @param bitmapNormal 普通状态Bitmap
     * @param bitmapSelected 选中状态Bitmap
     * @param bitmapPressed 按下状态Bitmap
     */
    public static StateListDrawable createStateListDrawable(Context context, Bitmap bitmapNormal, Bitmap bitmapSelected, Bitmap bitmapPressed) {
        // Only context and the normal bitmap are required; a missing selected or pressed bitmap
        // leaves that Drawable null, and it is passed on as null.
        if (context == null || bitmapNormal == null) {
            return null;
        }

        Drawable normal = new BitmapDrawable(context.getResources(), bitmapNormal);
        Drawable pressed = null;
        Drawable selected = null;
        if (bitmapPressed != null) {
            pressed = new BitmapDrawable(context.getResources(), bitmapPressed);
        }
        if (bitmapSelected != null) {
            selected = new BitmapDrawable(context.getResources(), bitmapSelected);
        }

        return createStateListDrawable(context, normal, selected, pressed);
    }

    /**
     * 创建状态列表Drawable
     *
     * @param context 上下文
     * @param idNormal 普通状态Id
     * @param idSelected 选中状态Id
     * @param idPressed 按下状态Id
     */
    public static StateListDrawable createStateListDrawable(Context context, int idNormal, int idSelected, int idPressed) {
        Drawable normal = ContextCompat.getDrawable(context, idNormal);
        Drawable selected = ContextCompat.getDrawable(context, idSelected);
        Drawable pressed = ContextCompat.getDrawable(context, idPressed);

        // If the normal resource resolves to a null Drawable, the delegate returns null.
        return createStateListDrawable(context, normal, selected, pressed);
    }

    /**
     * 创建状态列表Drawable
     *
     * @param context 上下文
     * @param normal 普通状态
     * @param selected 选中状态
     * @param pressed 按下状态
     */
    public static StateListDrawable createStateListDrawable(Context context, Drawable normal, Drawable selected, Drawable pressed) {

        if (context == null || normal == null) {
            return null;
        }

        // StateListDrawable uses the first entry whose state set matches, so order sets priority:
        // a view that is both pressed and selected shows the pressed image. The empty set, added
        // last, matches every state and acts as the fallback; adding it earlier would hide the
        // other two.
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateList.addState(new int[]{android.R.attr.state_selected}, selected);
        stateList.addState(new int[]{}, normal);

        return stateList;
    }

    /**
     * 创建状态列表Color
     *
     * @param normal 普通状态
     * @param selected 选中状态
     * @param pressed 按下状态
     */
    public static ColorStateList createColorStateList(int normal, int selected, int pressed) {

        // Rows pair by index with the colors array and the first matching row wins, so a pressed
        // and selected view gets the pressed color, and the empty last row is the default.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{} // default
        };
        int[] colors = new int[]{
                pressed,
                selected,
                normal
        };

        return new ColorStateList(states, colors);
    }
}
