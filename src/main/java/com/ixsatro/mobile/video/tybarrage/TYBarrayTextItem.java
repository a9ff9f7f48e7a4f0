/*
 * Barrage item showing one line of white semibold text at size 26. setModel sets the text and the
 * travel distance, then asks the delegate to start the run.
 */
package com.ixsatro.mobile.video.tybarrage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

public class TYBarrayTextItem extends TYBarrageItemBase {

	public TextView text = null;
    
    public TYBarrayTextItem(Context context) {
        super(context);
        init(context);
    }

    public TYBarrayTextItem(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        init(context);
    }

    public TYBarrayTextItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public TYBarrayTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
	public void init(Context context) {
		text = RSUIFactory.textView(context, null, "", TYFont.shared().semibold, 26, Color.WHITE);
		text.setLayoutParams(RSEngine.getLinearContentSize());
		text.setSingleLine();
		addView(text);
	}
	
	@Override
	public void setModel(Object model, int speed) {
		super.setModel(model, speed);
		// For a null or non-String model no text is set and no animation starts.
		if(model==null) return;
		if(model instanceof String){
			text.setText((String)model);
			// Travel is the parent width plus the text width, so the text leaves the lane fully: a
			// width of 1080 and a text width of 300 give 1380. The delegate must be set before
			// this call.
			mDistance = delegate.getParenWidth() + RSEngine.getTextWidth((String)model,26,true);
			
			delegate.onBarragePrepairDone(this);
		}
	}

}
