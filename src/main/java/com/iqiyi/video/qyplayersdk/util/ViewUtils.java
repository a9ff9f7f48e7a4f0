/*
 * Static helpers for view padding, visibility and ids, for a pressed-state look that shows a
 * drawable at reduced alpha, and for sizing a TextView to the width of a digit template. The
 * sizing methods measure digits with the paint of the first TextView passed in and write the
 * widest digit into a shared template string once. After that they only cut a prefix of the
 * template and measure it. The visibility helpers skip nulls and call setVisibility only when the
 * state actually changes.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.ixsatro.ui.lib.R;

@SuppressWarnings("unused")
public class ViewUtils {
    private static final String TAG = "ViewUtils";
    /**
     * Set by the first sizing call and never cleared, so the template keeps the first TextView's
     * font and size even for later views with another paint.
     */
    private static boolean sHasComputed = false;
    private static boolean sHasComputedWithQy = false;
    /**
     * A template of ten characters in which each 0 is replaced by the widest digit found, for
     * example 888:88:888 if 8 measures widest.
     */
    private static String SNUMBER_STR = "000:00:000";
    private static String SNUMBER_STR_QY = "000:00:000";
    private static void computeMaxNumber(TextView textView) {
        sHasComputed = true;
        float widthResult = 0;
        String value = "0";
        for (int i = 0; i < 10; i++) {
            // Starts with digit 0; each strictly wider digit replaces the previously chosen digit
            // throughout the template, so a tie keeps the lower digit.
            float width = textView.getPaint().measureText(String.valueOf(i));
            if (width > widthResult) {
                widthResult = width;
                String targetValue = String.valueOf(i);
                SNUMBER_STR = SNUMBER_STR.replaceAll(value, targetValue);
                value = targetValue;
            }
        }
    }

    private static void computeMaxNumberWithQy(TextView textView) {
        // The same search, but it measures the whole runs 1111 through 9999 against the width of
        // 0000 instead of single digits.
        float widthResult = textView.getPaint().measureText("0000");
        sHasComputedWithQy = true;
        String value = "0";
        for (int i = 1; i < 10; i++) {
            float width = textView.getPaint().measureText(String.valueOf(i * 1111));
            PlayerSdkLog.d(TAG, "computeMaxNumberWithQy i=", i, " width:", width, "");
            if (width > widthResult) {
                widthResult = width;
                String targetValue = String.valueOf(i);
                SNUMBER_STR_QY = SNUMBER_STR_QY.replaceAll(value, targetValue);
                value = targetValue;
            }
        }
        PlayerSdkLog.d(TAG, "computeMaxNumberWithQy result:", SNUMBER_STR_QY, " widthResult:", widthResult, "");
    }
    
    private ViewUtils() {
        throw new UnsupportedOperationException("ViewUtils can't be initialized");
    }
    
    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setPaddingLeft(View view, int paddingLeft) {
        if (view == null) {
            return;
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingTop(View view, int paddingTop) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingRight(View view, int paddingRight) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

    public static void setPaddingBottom(View view, int paddingBottom) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
    }
    
    /**
     * Only direct children are checked; children inside nested groups keep NO_ID.
     */
    public static void ensureAllChildrenHaveId(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView.getId() == View.NO_ID) {
                childView.setId(ViewCompat.generateViewId());
            }
        }
    }
    
    /**
     * Decodes normalDrawable into a normal and a pressed drawable and builds text colors from
     * defaultColor and two fixed colors, then hands both to the callback instead of applying them.
     */
    public static void createResourcesForAlphaEffect(final Context context ,
                                                     final int normalDrawable, 
                                                     final int defaultColor,
                                                     final Callback callback) {
        if (context == null) {
            return;
        }

        Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(), normalDrawable);
        StateListDrawable stateListDrawable = null;
        if (sourceBitmap != null) {
            // A separate copy backs the pressed drawable, whose alpha of 77 out of 255 shows it at
            // about 30 percent opacity.
            Bitmap newBitmap = Bitmap.createBitmap(sourceBitmap);
            BitmapDrawable drawableNormal = new BitmapDrawable(sourceBitmap);
            BitmapDrawable drawablePressed = new BitmapDrawable(newBitmap);
            drawablePressed.setAlpha(77);
            stateListDrawable = DrawableUtils.createStateListDrawable(context, drawableNormal, null, drawablePressed);
        }
        
        // The color list is built even when decoding failed; the callback fires only when it is
        // non-null and a drawable was built.
        ColorStateList colorState = DrawableUtils.createColorStateList(ContextCompat.getColor(context, defaultColor),
                ContextCompat.getColor(context, R.color.pe_transparent),
                ContextCompat.getColor(context, R.color.pec000400));
        
        if (callback == null || stateListDrawable == null) {
            return;
        }
        
        callback.onResourcesReady(stateListDrawable, colorState);
    }

    public static void setClickAlphaEffect(ImageView imageView, TextView textView, 
            Rect boundRect, int normalDrawable, int defaultColor) {
        if (imageView == null || textView == null) {
            return;
        }
        
        Context context = imageView.getContext();
        Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(), normalDrawable);
        if (sourceBitmap != null) {
            Bitmap newBitmap = Bitmap.createBitmap(sourceBitmap);
            BitmapDrawable drawableNormal = new BitmapDrawable(sourceBitmap);
            BitmapDrawable drawablePressed = new BitmapDrawable(newBitmap);
            drawablePressed.setAlpha(77);
            StateListDrawable stateListDrawable = DrawableUtils
                    .createStateListDrawable(context, drawableNormal, null, drawablePressed);
            if (boundRect != null) {
                stateListDrawable.setBounds(boundRect);
            }
            imageView.setImageDrawable(stateListDrawable);
        }

        // The text color is applied even when the image could not be decoded.
        textView.setTextColor(DrawableUtils.createColorStateList(ContextCompat.getColor(context, defaultColor), 
                ContextCompat.getColor(context, R.color.pe_transparent),
                ContextCompat.getColor(context, R.color.pec000400)));
    }
    
    public static void goneView(View view) {
        if (view == null) {
            return;
        }
        
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }
    
    public static void goneViews(View ... views) {
        // A null or empty array does nothing; goneView skips any null entries.
        if (CollectionUtils.isNullOrEmpty(views)) {
            return;
        }
        
        for (View view : views) {
            goneView(view);
        }
    }
    
    public static void invisibleView(View view) {
        if (view == null) {
            return;
        }
        
        // Only a VISIBLE view is changed, so a GONE view stays GONE instead of becoming INVISIBLE.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }
    
    public static void invisibleViews(View ... views) {
        if (CollectionUtils.isNullOrEmpty(views)) {
            return;
        }
        
        for (View view : views) {
            invisibleView(view);
        }
    }
    
    public static void visibleView(View view) {
        if (view == null) {
            return;
        }
        
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
    
    public static void visibileViews(View... views) {
        if (CollectionUtils.isNullOrEmpty(views)) {
            return;
        }
        
        for (View view : views) {
            visibleView(view);
        }
    }

    /**
     * Receives the pressed-state drawable and the text colors from createResourcesForAlphaEffect,
     * and only when the drawable could be built.
     */
    public interface Callback {
        void onResourcesReady(final StateListDrawable stateDrawable, final ColorStateList colorState);
    }

    // 按最宽数字字符组成的文本宽度设置TextView宽度，长度最多为10
    public static int updateTxtViewWidth(TextView textView, int position) {
        if (textView == null) {
            return 0;
        }
        
        if (!sHasComputed) {
          computeMaxNumber(textView);
        }

        // Positions above 10 are clamped to the template length of 10. For example, with template
        // 888:88:888, position 5 measures 888:8, colons included.
        if (position > 10) {
          position = 10;
        }
        
        String value = SNUMBER_STR.substring(0, position);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        // The width is the measured prefix truncated to int; the params are changed in place and
        // set again so that the view lays itself out anew.
        params.width = (int) textView.getPaint().measureText(value);
        textView.setLayoutParams(params);

        return params.width;
    }

    public static int updateTxtViewWidthWithQy(TextView textView, int position) {
        if (textView == null) {
            return 0;
        }
        // Uses its own template and flag, so the two sizing methods can settle on different widest
        // digits.
        if (!sHasComputedWithQy) {
            computeMaxNumberWithQy(textView);
        }
        if (position > 10) {
            position = 10;
        }
        // The same clamp and prefix measurement as updateTxtViewWidth, against the template from
        // the four-digit search.
        String value = SNUMBER_STR_QY.substring(0, position);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.width = (int) textView.getPaint().measureText(value);
        textView.setLayoutParams(params);
        return params.width;
    }
}
