/*
 * Builds a rounded GradientDrawable that is either filled with the given gradient colors and no
 * border, or given fill color 0 and drawn as a border of borderWidth in borderColor.
 */
package com.ixsatro.base.util;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
	
	public static GradientDrawable createDrawable(float[] cornerRadii, int[] colors, GradientDrawable.Orientation orientation, int borderColor, boolean fullColor, int borderWidth) {

		//创建加载数据背景的Drawable图片
		GradientDrawable gradientDrawable = new GradientDrawable();
		//在gradientDrawable上设置四个角的圆角半径
		gradientDrawable.setCornerRadii(cornerRadii);
		gradientDrawable.setOrientation(orientation);
		//给gradientDrawable上设置背景填充色
		gradientDrawable.setColors(fullColor ? colors : new int[]{0});
		//给gradientDrawable设置边框
		gradientDrawable.setStroke(fullColor ? 0 : borderWidth, borderColor);
		
		return gradientDrawable;
	}

}
