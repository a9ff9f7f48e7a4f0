package com.ixsatro.mobile.video.PinchFace.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

/**
 * Bitmap helpers of the face library: colouring a grey part picture and loading a bundled picture.
 */
public class BitmapUtils {

    /**
     * Colours a grey picture with the hex colour by the overlay blend, channel by channel, so the
     * grey's light and shade stay; alpha is kept. A hex that can't be parsed leaves it unchanged.
     */
    public static Bitmap filterOverlayForGrayBitmap(Bitmap grayBitmap, String hex) {
        int color;
        try {
            color = Color.parseColor(hex);
        } catch (IllegalArgumentException e) {
            // Returns the same bitmap, not a copy, so a caller that recycles the result also
            // recycles the input.
            return grayBitmap;
        }
        int width = grayBitmap.getWidth();
        int height = grayBitmap.getHeight();
        // One int per pixel: a 1000 x 1000 picture needs a 4 MB array on top of both bitmaps.
        int[] pixels = new int[width * height];
        grayBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Only red is read, so the input must be grey (red = green = blue) for the result to
            // follow its shade.
            int gray = Color.red(p);
            pixels[i] = Color.argb(Color.alpha(p), overlay(gray, r), overlay(gray, g), overlay(gray, b));
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Takes and returns values in 0..255. Example: base 64 and blend 200 give 2*64*200/255 = 100.
     * Base 200 and blend 100 give 255 - 2*55*155/255 = 189, with integer division.
     */
    private static int overlay(int base, int blend) {
        return base < 128 ? 2 * base * blend / 255 : 255 - 2 * (255 - base) * (255 - blend) / 255;
    }

    /**
     * The drawable of that name, scaled to width x height; null when there is no such drawable.
     */
    public static Bitmap getBitmapByName(Context context, String name, int width, int height) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        // A width or height of 0 or less returns the picture at its own size, unscaled.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
