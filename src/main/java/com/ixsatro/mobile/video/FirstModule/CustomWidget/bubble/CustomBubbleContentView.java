/*
 * A vertical list view that builds one horizontal row per non-null item, each row holding an icon
 * and a grey title, and reports taps to one listener. setData stores the list and rebuilds the
 * rows, and reset rebuilds from the stored list. Both go through initView, which clears all
 * children before adding rows, so calling it again replaces the rows instead of adding to them.
 * The listener field is read only when a tap happens, so it can be set before or after the data.
 */
package com.ixsatro.mobile.video.FirstModule.CustomWidget.bubble;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;

import java.util.List;

public class CustomBubbleContentView extends LinearLayout {
	/**
	 * Held by reference, so each rebuild writes positions into the caller's own item objects.
	 */
	private List<BubbleContentItem> datas;
	private Context context;
	private OnItemClickListener itemClickListener = null;
	
	public CustomBubbleContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
	
    public CustomBubbleContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public CustomBubbleContentView(Context context) {
        super(context);
        init(context);
    }
    
    private void init(Context context) {
    	this.context = context;
    	setOrientation(LinearLayout.VERTICAL);
	}
    
    /**
     * A null list is ignored, so the previous rows and data stay in place.
     */
    public void setData(List<BubbleContentItem> datas) {
    	if(datas!=null) {
    		this.datas = datas;
    		initView();
    	}
    }
    
    /**
     * Rebuilds from the last non-null list, for example after the caller has changed item titles
     * or icons. Before any setData call it does nothing.
     */
    public void reset() {
    	if(datas!=null) {
    		initView();
    	}
    }
    
    
    /**
     * 初始化ui
     */
    private void initView() {
    	if(datas!=null) {
    		// Clearing first keeps repeated setData or reset calls from stacking duplicate rows.
    		this.removeAllViews();
    		for(int i=0; i<datas.size(); i++) {
    			BubbleContentItem item = datas.get(i);
    			if(item!=null) {
    				// The index is the position in the list, and null entries still count. For
    				// example, the list [a, null, b] gives b the index 2.
    				item.index = i;
    				LinearLayout view = new LinearLayout(context);
    				view.setOrientation(LinearLayout.HORIZONTAL);
    				LayoutParams layoutParams = RSEngine.getLinearContentSize();
    				layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(48);
    				layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(48);
    				// The top margin is 20 on every row. Only the bottom margin differs: 20 on the
    				// first row and 24 on the others.
    				if(i==0) {
    					layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        				layoutParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(20);
    				}else {
    					layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);
    					layoutParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
    				}
    				view.setLayoutParams(layoutParams);
    				RSImage imageView = RSUIFactory.image(context, null, "", 0);
    				// The text view is created before the icon's listener below, because that
    				// listener captures it.
    				TextView textView = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 28, Color.parseColor("#707070"));
    				imageView.setLayoutParams(RSEngine.getLinearSize(36, 36));
    				imageView.setDefResource(item.iconResId);
    				view.addView(imageView);
    				imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Clicks made before setOnItemClickListener is called are ignored.
							if(itemClickListener!=null) itemClickListener.onItemClick(imageView,textView,item);
						}
					});
    				
    				textView.setText(item.title);
    				// setWidth takes a pixel value directly, unlike the margins, which go through
    				// SCREEN_VALUE.
    				textView.setWidth(160);
    				LinearLayout.LayoutParams textParams = RSEngine.getLinearContentSize(0, 8, true);
    				textView.setLayoutParams(textParams);
    				textView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(itemClickListener!=null) itemClickListener.onItemClick(imageView,textView,item);
						}
					});
    				view.addView(textView);
                    // The row itself is clickable too, so taps on its margins or gaps report the
                    // same item. All three listeners pass the same icon, text and item.
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(itemClickListener!=null) itemClickListener.onItemClick(imageView,textView,item);
                        }
                    });
    				addView(view);
    				
    			}
    		}
    	}
	}
    
    
    /**
     * The index field is filled in by initView, not by this constructor.
     */
    public static class BubbleContentItem {
    	public String title;
    	public int iconResId;
    	public int index;
    	
    	public BubbleContentItem(String title, int iconResId) {
    		this.title = title;
    		this.iconResId = iconResId;
    	}
    	
    }
    
    /**
     * Existing rows read this field when tapped, so a new listener applies without rebuilding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
    	this.itemClickListener = listener;
    }
	
	public interface OnItemClickListener {
		void onItemClick(RSImage view,TextView tv,BubbleContentItem item);
	}

}
