/*
 * Static helpers that decode a bitmap from a file path and scale a bitmap by separate horizontal
 * and vertical factors.
 */
package org.velreren.basecore.widget.leonids.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

public class BitmapUtils {

	public static Bitmap decodeBitmapFromFile(String path){
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Tags the source image as 320 dpi for the decoder's density handling.
			options.inDensity = 320;
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			ExceptionUtils.printStackTrace(e);
			if (DebugLog.isDebug()) {
				throw new RuntimeException(e);
			}
		}
		return bitmap;
	}

	/**
	 * Bitmap缩放
	 * @param bitmap
	 * @param sx
	 * @param sy
	 * @return 缩放后的Bitmap
	 */
	public static Bitmap changeBitmapSize(Bitmap bitmap, float sx, float sy) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		// Filtering smooths the resampling; for example, 100x50 scaled by 2 and 0.5 becomes
		// 200x25.
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		width = newbmp.getWidth();
		height = newbmp.getHeight();
		return newbmp;
	}
}
