/*
 * A ViewPager that catches exceptions thrown while drawing its children. In debug builds the
 * exception is rethrown. Otherwise it is logged and reported together with the caller-supplied
 * tags, concatenated.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.CommonInteractUtils;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    
    private static final String TAG = "S_ViewPager";
    private Object[] mTags;

    public ViewPager(@NonNull Context context) {
        super(context);
    }

    public ViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            if (DebugLog.isDebug()) {
                throw e;
            } else {
                StringBuilder builder = new StringBuilder();
                // The tags are joined with no separator. Without tags, an empty string is
                // reported.
                if (mTags != null) {
                    for (Object tag : mTags) {
                        builder.append(tag);
                    }
                }
                DebugLog.log(TAG, e);
                CommonInteractUtils.reportBizError(e, TAG, TAG, "3", builder.toString());
            }
        }
    }
    
    /**
     * Stores the array itself, which is read only when a drawing exception is reported.
     */
    public void setTags(Object... tags) {
        mTags = tags;
    }
}
