/*
 * Loads the two bundled typefaces lazily from assets through TYFont and caches each in a static
 * field for reuse.
 */
package com.ixsatro.mobile.video.matchlist;

import android.content.Context;
import android.graphics.Typeface;

import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

public class XAMLConst {

	public static Typeface TF_IQY_BOLD = null;
	public static Typeface TF_IQY_MEDIUM = null;

	public static Typeface getTfIqyBold(Context context){
		// The asset is loaded only while the field is still null, and after that the cached
		// Typeface is returned.
		if( TF_IQY_BOLD==null )
			TF_IQY_BOLD = TYFont.shared().getAssetTypeface(context.getAssets(), "fonts/IQYHT-Blod.ttf");
		return TF_IQY_BOLD;
	}

	public static Typeface getTfIqyMedium(Context context){
		if( TF_IQY_MEDIUM==null )
			TF_IQY_MEDIUM = TYFont.shared().getAssetTypeface(context.getAssets(), "fonts/IQYHT-Medium.ttf");
		return TF_IQY_MEDIUM;
	}

}
