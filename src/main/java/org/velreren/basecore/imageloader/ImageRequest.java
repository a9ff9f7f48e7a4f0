/*
 * Holds the settings of one image load as an immutable value object, created through the nested
 * builder, whose build method hands itself to the package-private constructor. The builder
 * collects the target URI, view, listener, placeholder and error resources, shape, quality flags,
 * bitmap processor and fetch level, with defaults for anything left unset. The request copies
 * those values once and exposes them through getters. newBuilder works the other way, replaying a
 * request's values into a fresh builder so a caller can derive a changed copy.
 */
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

public class ImageRequest {
    
    // parameters request with
    private final Context mContext;
    private final AbstractImageLoader.ImageListener mImageListener;
    private final String mUri;
    private final View mView;

    // shared parameters
    private final int placeholderId;
    private final int errorId;

    // default parameters request with
    private final boolean isCircle;
    private final boolean isRoundRect;
    private final int roundRadius;
    
    // Fresco parameters request with
    private final boolean isFullQuality;
    
    private final boolean isOriginal;

    /** 是否以 bitmap 的方式加载，否则以 Drawable 的方式加载 */
    private final boolean asBitmap;
    
    // raw parameters
    private final AbstractImageLoader.BitmapProcessor bitmapProcessor;
    private final AbstractImageLoader.FetchLevel fetchLevel;
    

    /**
     * Copies each builder field once into final fields, so reassigning a builder setter after
     * build does not change a request already built.
     */
    ImageRequest(ImageRequestBuilder builder) {
        mContext = builder.context;
        mUri = builder.uri;
        mView = builder.view;
        mImageListener = builder.imageListener;
        placeholderId = builder.placeholderId;
        errorId = builder.errorId;
        isCircle = builder.isCircle;
        isRoundRect = builder.isRoundRect;
        roundRadius = builder.roundRadius;
        isFullQuality = builder.isFullQuality;
        isOriginal = builder.isOriginal;
        asBitmap = builder.asBitmap;
        fetchLevel = builder.fetchLevel;
        bitmapProcessor = builder.bitmapProcessor;
    }
    
    /**
     * Rebuilds a builder holding this request's values, for deriving a modified copy. asBitmap is
     * carried over, so the new builder keeps the same loading mode.
     */
    public ImageRequestBuilder newBuilder() {
        ImageRequestBuilder builder = new ImageRequestBuilder()
                .with(mContext)
                .uri(mUri)
                .placeholder(placeholderId)
                .error(errorId)
                .listener(mImageListener)
                .fetchLevel(fetchLevel)
                .bitmapProcessor(bitmapProcessor)
                .isFullQuality(isFullQuality)
                .into(mView);
        
        // asCircle and roundRect each clear the other's flag, so at most one is true here.
        // roundRect gets the stored radius, which was above 0 when the flag was set, so the replay
        // is not ignored.
        if (isCircle) {
            builder = builder.asCircle();
        } else if (isRoundRect) {
            builder = builder.roundRect(roundRadius);
        }
        
        // asOriginal and asBitmap can only switch their flag on, so they are called only when the
        // stored value is true; false is already the builder default.
        if (isOriginal) {
            builder = builder.asOriginal();
        }

        if (asBitmap) {
            builder = builder.asBitmap();
        }

        return builder;
    }

    public Context getContext() {
        return mContext;
    }

    public AbstractImageLoader.ImageListener getImageListener() {
        return mImageListener;
    }

    public String getUri() {
        return mUri;
    }

    public View getView() {
        return mView;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public boolean isRoundRect() {
        return isRoundRect;
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public boolean isFullQuality() {
        return isFullQuality;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    /**
     * Returns the asBitmap flag: true asks for a Bitmap result, false for a Drawable.
     */
    public boolean requestBitmap() {
        return asBitmap;
    }

    public AbstractImageLoader.BitmapProcessor getBitmapProcessor() {
        return bitmapProcessor;
    }

    public AbstractImageLoader.FetchLevel getFetchLevel() {
        return fetchLevel;
    }

    public static class ImageRequestBuilder {
        
        private Context context;
        private AbstractImageLoader.ImageListener imageListener;
        /**
         * Defaults to an empty string rather than null; both uri setters leave it unchanged for
         * empty or null input, so a request built without a URI reports "".
         */
        private String uri = "";
        private View view;

        // shared parameters
        private int placeholderId = -1;
        /**
         * Like placeholderId, this starts at -1 when no resource is given, and the setter stores
         * any value without checking it.
         */
        private int errorId = -1;

        // default parameters request with
        private boolean isCircle = false;
        private boolean isRoundRect = false;
        private int roundRadius = 0;
        
        // Fresco parameters request with
        private boolean isFullQuality = false;
        
        private boolean isOriginal = false;

        /** 是否以 bitmap 的方式加载，否则以 Drawable 的方式加载 */
        private boolean asBitmap = false;
        
        // raw parameters
        private AbstractImageLoader.BitmapProcessor bitmapProcessor;
        /**
         * Full fetch unless fetchLevel is called; that setter assigns whatever it receives,
         * including null.
         */
        private AbstractImageLoader.FetchLevel fetchLevel = AbstractImageLoader.FetchLevel.FULL_FETCH;
        
        public ImageRequestBuilder() {
            
        }

        public ImageRequestBuilder with(Context context) {
            this.context = context;
            return this;
        }
        
        public ImageRequestBuilder uri(String uri) {
            // TextUtils.isEmpty covers both null and "", so either one keeps the previous URI
            // instead of clearing it.
            if (!TextUtils.isEmpty(uri)) {
                this.uri = uri;
            }
            return this;
        }

        public ImageRequestBuilder uri(Uri uri) {
            if (uri != null) {
                // Stores the Uri's string form, so both overloads feed the same String field.
                this.uri = uri.toString();
            }
            return this;
        }

        public ImageRequestBuilder placeholder(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        public ImageRequestBuilder error(int errorId) {
            this.errorId = errorId;
            return this;
        }

        /**
         * Clears the rounded-rectangle flag but leaves roundRadius in place, where it has no
         * effect while isRoundRect is false.
         */
        public ImageRequestBuilder asCircle() {
            this.isCircle = true;
            this.isRoundRect = false;
            return this;
        }

        public ImageRequestBuilder roundRect(int roundRadius) {
            // A radius of 0 or less is ignored entirely: the shape stays as it was, including an
            // earlier asCircle, and roundRadius keeps its old value.
            if (roundRadius > 0) {
                this.isRoundRect = true;
                this.isCircle = false;
                this.roundRadius = roundRadius;
            }
            return this;
        }

        public ImageRequestBuilder isFullQuality(boolean isFullQuality) {
            this.isFullQuality = isFullQuality;
            return this;
        }

        public ImageRequestBuilder asOriginal() {
            this.isOriginal = true;
            return this;
        }

        public ImageRequestBuilder asBitmap() {
            this.asBitmap = true;
            return this;
        }

        public ImageRequestBuilder bitmapProcessor(AbstractImageLoader.BitmapProcessor bitmapProcessor) {
            this.bitmapProcessor = bitmapProcessor;
            return this;
        }

        public ImageRequestBuilder fetchLevel(AbstractImageLoader.FetchLevel fetchLevel) {
            this.fetchLevel = fetchLevel;
            return this;
        }

        public ImageRequestBuilder listener(AbstractImageLoader.ImageListener imageListener) {
            this.imageListener = imageListener;
            return this;
        }

        public ImageRequestBuilder into(View view) {
            this.view = view;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }

}
