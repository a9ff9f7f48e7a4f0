/*
 * Caches screen metrics captured by setup in static fields and converts sizes between a
 * 750-px-wide design drawing and the real screen width. setup must run before any conversion,
 * because until then the stored width is 0 and the methods that divide by it return 0 or fail.
 * Width and height are normalised to portrait orientation, and setup also stores the aspect ratio
 * as a short string in whb.
 */
package com.flyco.tablayout.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 关于屏幕尺寸的工具类：dp和px的转换，屏幕尺寸大小等等
 * 
 */

public class ScreenUtils {

	 public static String  fbl="";
	 
	 //宽高比
	 public static String whb="";

	//设计尺寸
	private static int designWidth = 750;
	
	/** 屏幕宽度(px) **/
	private static int screenWidth;
	/** 屏幕高度(px) **/
	private static int screenHeight;
	/** 屏幕密度(0.75 / 1.0 / 1.5) **/
	private static float screenDensity;
	/** 屏幕密度DPI(120 / 160 / 240) **/
	private static float screenDensityDpi;

	/** 初始化屏幕宽高各参数 **/
	public static void setup(final Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		// Swaps the sides so that width is always the shorter one; for example, a 1920x1080
		// landscape reading becomes 1080 wide and 1920 high.
		if (screenHeight < screenWidth) {
			screenHeight = dm.widthPixels;
			screenWidth = dm.heightPixels;
		}

		screenDensity = dm.density;
		screenDensityDpi = dm.densityDpi;
		
		// Truncates the ratio to two decimals: 1080/1920 = 0.5625, times 100 is 56.25, floored to
		// 56, divided by 100 gives "0.56".
		String s=String.valueOf(((int) Math.floor(((screenWidth + 0.0f) / (screenHeight + 0.0f)) * 100.0f) + 0.0f) / 100.0f);
		// A string longer than four characters is cut to four; shorter ones such as "0.5" are kept.
		if(s!=null&&s.length()>=3){
			whb=s.length()>4?s.substring(0,4):s;
		}else{
			whb="0.56";
		}
	}

	/** 设计图尺寸-付给系统的值 **/
	public static int SCREEN_WIDTH_PX() {
		return designWidth;
	}
	
	public static int SCREEN_HEIGHT_PX() {
		// 避免除以0
		if (screenWidth == 0)
			return 0;
		// Scales the screen height into design units with integer division: 1920*750/1080 = 1333.
		return screenHeight * designWidth / screenWidth;
	}
	/** 系统尺寸px **/
	public static int SCREEN_WIDTH() {
		return screenWidth;
	}
	public static int SCREEN_HEIGHT() {
		return screenHeight;
	}

	/** 系统的屏幕密度 **/
	public static float SCREEN_DENSITY() {
		return screenDensity;
	}
	
	//任意dip转像素px
	public static int DIP_TO_PX(int dip) {
		// Scales by design width over screen width: dip 100 on a 1080-wide screen gives
		// round(100*750/1080) = 69.
		return Math.round((dip + 0.0f) * SCREEN_WIDTH_PX() / SCREEN_WIDTH());
	}
	
	//任意px转换为dip
	public static int PX_TO_DIP(int px) {
		return Math.round((px + 0.0f) / SCREEN_DENSITY());
	}
	//开发的时候使用dip 给出的是设计图的px
	public static int DIP_TO_SCREEN_PX(int dip) {
		// Converts dip to device pixels first, then to design pixels; the cast binds before the
		// multiplication, so at density 3 on a 1080-wide screen, dip 10 gives 30*750/1080 = 20.
		return (int) (dip * SCREEN_DENSITY() + 0.5f) * designWidth / screenWidth;
	}

	//针对原型图的尺寸设计 根据 设计尺寸转化为适配用值
	public static int SCREEN_VALUE(int value) {
		// The inverse of the design scaling: a design value of 100 on a 1080-wide screen gives
		// round(100*1080/750) = 144.
		return Math.round((((value + 0.0f) * SCREEN_WIDTH()) / SCREEN_WIDTH_PX()));
	}
	public static float SCREEN_VALUE_F(float value) {
		return (value  * SCREEN_WIDTH()) / SCREEN_WIDTH_PX();
	}
	public static int SCREEN_VALUE_T(int value) {
		return Math.round(((value + 0.0f) * SCREEN_WIDTH()) / SCREEN_WIDTH_PX());
	}
	
	
	public static String WHB(){
		return whb;
	}
}
