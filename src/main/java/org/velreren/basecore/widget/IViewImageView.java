/*
 * An ImageView whose height can follow its width by a ratio, read from the KeepRatioImageView
 * ratio attribute or set in code, plus a helper that queues an image load through ImageLoader.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.taskmanager.Task;
import org.velreren.widget.R;

public class IViewImageView extends ImageView {
    public static final String TAG = "IViewImageView";

    private float mRatio;

    public IViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KeepRatioImageView, 0, 0);
        try {
            // A missing attribute gives 0, which leaves measuring to ImageView.
            mRatio = a.getFloat(R.styleable.KeepRatioImageView_ratio, 0);
        } finally {
            a.recycle();
        }
    }

    public IViewImageView(Context context) {
        super(context);
    }

    public double getHeightRatio() {
        return mRatio;
    }

    public void setHeightRatio(float ratio) {
        // Skips the relayout when the ratio differs by 0.000001 or less.
        if (Math.abs(mRatio - ratio) > 0.000001f) {
            mRatio = ratio;
            requestLayout();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width times the ratio.
        if (mRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Uses the spec size whatever its mode; width 400 and ratio 0.75 give height 300.
            int height = (int) (width * mRatio);
            setMeasuredDimension(width, height);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setImageURI(final Context context, final String url, final AbstractImageLoader.ImageListener notifyListener) {
        // The load runs as a task bound to the context, declared dependent on the
        // task_main_app_init_image_loader id, and posted through postUI.
        new Task("IViewImageView") {

            @Override
            public void doTask() {
                // This view is not passed to the loader, so the outcome is reported to
                // notifyListener.
                ImageLoader.loadImage(context, url, notifyListener);
            }
        }.bind(context).dependOn(new int[]{R.id.task_main_app_init_image_loader}).postUI();
    }
}
