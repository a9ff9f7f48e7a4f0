package org.velreren.basecore.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * The app's image view: a Fresco drawee view whose animated images are handed to the activity
 * (IAnimatable) so that it can stop and start them with its life.
 */
public class QiyiDraweeView extends SimpleDraweeView {

    /**
     * Implemented by activities that manage the animations of their images.
     */
    public interface IAnimatable {
        /**
         * Gets each animated image once it is set in a view of this activity.
         */
        void collectAnimatables(Animatable animatable);
    }

    public QiyiDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public QiyiDraweeView(Context context) {
        super(context);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Reads the view's own attributes; subclasses that have some override it and call it. */
    protected void init(Context context, AttributeSet attrs) {
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Before Fresco is initialized the call is dropped, and the view keeps what it showed.
        if (!Fresco.hasBeenInitialized()) {
            return;
        }
        // The old controller is passed so the builder can reuse it. The listener hands animated
        // results to the activity.
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setCallerContext(callerContext)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // Only animated images come with an Animatable; still images are not
                        // handed on.
                        if (animatable != null) {
                            IAnimatable host = findHost(getContext());
                            if (host != null) {
                                host.collectAnimatables(animatable);
                            }
                        }
                    }
                })
                .build());
    }

    private static IAnimatable findHost(Context context) {
        // A view's context may wrap the activity, e.g. in a ContextThemeWrapper. The loop walks
        // the base contexts until one implements IAnimatable and gives null if none does.
        while (context instanceof ContextWrapper) {
            if (context instanceof IAnimatable) {
                return (IAnimatable) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
