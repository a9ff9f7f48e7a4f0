package com.ixsatro.mobile.video.view.spantextview;

import android.graphics.Paint;

public class PaintUtils {

	
	public static int getTheTextNeedWidth(Paint thePaint,String text){
		
		float retWidth = 0;

		// Sums the advance widths of each character. The total is kept as a float and rounded up
		// to an int once at the end, so no fractional part is lost.
		int len = text.length();
		float[] widths = new float[len];      
		thePaint.getTextWidths(text, widths);      
		for (int j = 0; j < len; j++) {        
			retWidth += widths[j];       
		}    
		return (int) Math.ceil(retWidth); 
	}
}
