/*
 * Stand-in for the GiraffePlayer library (tcking.github.com.giraffeplayer), an outside player library
 * on ijkplayer that no registry serves: the surface a video is drawn on, sized to the video's aspect
 * ratio within its box.
 */
package tcking.github.com.giraffeplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceRenderView extends SurfaceView {
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    private int mVideoWidth;
    private int mVideoHeight;
    private int mAspectRatio = AR_ASPECT_FIT_PARENT;

    public SurfaceRenderView(Context context) {
        super(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mAspectRatio == AR_MATCH_PARENT || mVideoWidth <= 0 || mVideoHeight <= 0) {
            setMeasuredDimension(width, height);
            return;
        }
        float ratio;
        switch (mAspectRatio) {
            case AR_16_9_FIT_PARENT:
                ratio = 16f / 9f;
                break;
            case AR_4_3_FIT_PARENT:
                ratio = 4f / 3f;
                break;
            default:
                // The video's sample aspect ratio is not applied here, unlike ijkplayer's
                // measuring, which scales this ratio by it.
                ratio = mVideoWidth / (float) mVideoHeight;
                break;
        }
        if (mAspectRatio == AR_ASPECT_WRAP_CONTENT) {
            width = Math.min(width, mVideoWidth);
            height = Math.min(height, mVideoHeight);
        }
        boolean wider = width / (float) height > ratio;
        if (mAspectRatio == AR_ASPECT_FILL_PARENT ? !wider : wider) {
            width = (int) (height * ratio);
        } else {
            height = (int) (width / ratio);
        }
        setMeasuredDimension(width, height);
    }
}
