/*
 * Builds ARGB color ints, either by parsing an rgba(r,g,b,a) string with a fallback color or by
 * replacing the alpha byte of an existing color.
 */
package com.ixsatro.base.util;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils {
	
	public static int parseRgba(String color, int defaultColor) {
		
		if (TextUtils.isEmpty(color)) return defaultColor;
		
		color = color.replaceAll("\\s", "");
		
		if( ! (color.startsWith("rgba(") && color.endsWith(")"))) return defaultColor;
		
		// 5 is the length of "rgba(", so the substring is the comma list inside the parentheses.
		int index_start = 5;
		
		String temp = color.substring(index_start, color.length() - 1);
		
		String[] items = temp.split(",");
		
		if(items.length != 4) return defaultColor;
		
		int r,g,b,a;
		try {
			r = Integer.parseInt(items[0].trim());
			g = Integer.parseInt(items[1].trim());
			b = Integer.parseInt(items[2].trim());
			float alpha = Float.parseFloat(items[3].trim());
			
			if(r < 0 || r > 255) return defaultColor;
			if(g < 0 || g > 255) return defaultColor;
			if(b < 0 || b > 255) return defaultColor;
			if(!(0 <= alpha && alpha <= 1)) return defaultColor;
			
			// The cast truncates, so alpha 0.5 gives 127.
			a = (int) (alpha * 255);
			return Color.argb(a, r, g, b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return defaultColor;
		
	}
	
	public static int getColorWithAlpha(float alpha, int baseColor) {  
        // Alpha is clamped to 0..255 and moved to the top byte; adding acts as OR because rgb has
        // a zero top byte, so 0.5 on 0xFF336699 gives 0x7F336699.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;  
        int rgb = 0x00ffffff & baseColor;  
        return a + rgb;  
    }  

}
