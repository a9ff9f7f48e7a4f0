package psdk.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import org.velreren.basecore.widget.QiyiDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Image view of the account pages (avatars, QR codes, login way icons), loading by URL through
 * the image pipeline.
 */
public class PDV extends QiyiDraweeView {

    public PDV(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public PDV(Context context) {
        super(context);
    }

    public PDV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads the image and tells the listener when it is shown or failed. */
    public void setImageURI(Uri uri, ControllerListener<? super ImageInfo> listener) {
        // The current controller is handed over as the old one, so the builder can reuse it for
        // the new URI and listener.
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(listener)
                .build());
    }
}
