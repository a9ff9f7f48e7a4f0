package com.ixsatro.mobile.video.view.praiseView.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Bitmaps of the praise animation from drawable resources, decoded once and kept: the emojis, the
 * level images and the digit images (digits 0-9 in order) that draw a count.
 */
public class BitmapProvider implements Provider {

    private final Context context;
    private final List<Integer> drawables;
    private final List<Integer> numberDrawables;
    private final List<Integer> levelDrawables;
    /**
     * Keyed by resource id; decoded bitmaps stay as long as the provider does.
     */
    private final SparseArray<Bitmap> cache = new SparseArray<>();
    private final Random random = new Random();

    private BitmapProvider(Builder builder) {
        this.context = builder.context;
        this.drawables = builder.drawables;
        this.numberDrawables = builder.numberDrawables;
        this.levelDrawables = builder.levelDrawables;
    }

    private Bitmap bitmap(int resId) {
        Bitmap bitmap = cache.get(resId);
        if (bitmap == null) {
            // A failed decode returns null, which reads as missing, so the next call tries to
            // decode again.
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            cache.put(resId, bitmap);
        }
        return bitmap;
    }

    @Override
    public Bitmap randomBitmap() {
        // Returns null when no emoji images are set.
        if (drawables.isEmpty()) {
            return null;
        }
        return bitmap(drawables.get(random.nextInt(drawables.size())));
    }

    @Override
    public Bitmap getLevelBitmap(int levels) {
        if (levelDrawables.isEmpty()) {
            return null;
        }
        // The level is clamped into the list: below 0 gives the first image and past the end gives
        // the last. For example, level 7 with 5 images gives index 4.
        return bitmap(levelDrawables.get(Math.max(0, Math.min(levels, levelDrawables.size() - 1))));
    }

    /** The count drawn with the digit images side by side; null without digit images. */
    @Override
    public Bitmap getNumberBitmap(int num) {
        // All ten digit images are needed because each digit character indexes this list.
        if (numberDrawables.size() < 10) {
            return null;
        }
        // Negative counts are drawn as 0.
        String digits = String.valueOf(Math.max(0, num));
        List<Bitmap> parts = new ArrayList<>();
        int width = 0;
        int height = 0;
        for (char c : digits.toCharArray()) {
            // c - '0' maps the characters '0' to '9' onto indexes 0 to 9.
            Bitmap b = bitmap(numberDrawables.get(c - '0'));
            parts.add(b);
            width += b.getWidth();
            height = Math.max(height, b.getHeight());
        }
        // Width is the sum of the digit widths and height is the tallest digit; for example,
        // digits 40 and 42 px wide give 82.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        int x = 0;
        for (Bitmap b : parts) {
            // Shorter digits are aligned to the bottom edge.
            canvas.drawBitmap(b, x, height - b.getHeight(), null);
            x += b.getWidth();
        }
        return result;
    }

    public static class Builder {
        private final Context context;
        private List<Integer> drawables = new ArrayList<>();
        private List<Integer> numberDrawables = new ArrayList<>();
        private List<Integer> levelDrawables = new ArrayList<>();

        public Builder(Context context) {
            // The application context is kept, so a provider held long-term does not hold on to an
            // activity.
            this.context = context.getApplicationContext();
        }

        public Builder setDrawableArray(List<Integer> list) {
            // The lists are stored as given, not copied.
            drawables = list;
            return this;
        }

        public Builder setNumberDrawableArray(List<Integer> list) {
            numberDrawables = list;
            return this;
        }

        public Builder setLevelDrawableArray(List<Integer> list) {
            levelDrawables = list;
            return this;
        }

        public BitmapProvider build() {
            return new BitmapProvider(this);
        }
    }
}
