package com.ixsatro.mobile.video.view.spantextview;

import android.graphics.Paint;

public class PaintUtils {

	
	public static int getTheTextNeedWidth(Paint thePaint,String text){
		
		int retWidth = 0;

		// Sums the advance widths of each character. The total is truncated to an int after every
		// addition, so each fractional part is dropped.
		int len = text.length();
		float[] widths = new float[len];      
		thePaint.getTextWidths(text, widths);      
		for (int j = 0; j < len; j++) {        
			retWidth = (int) (retWidth + widths[j]);       
		}    
		return retWidth; 
	}
}
