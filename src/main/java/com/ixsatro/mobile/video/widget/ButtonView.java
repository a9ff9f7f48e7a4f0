/*
 * A compound button that inflates a layout holding a TextView and switches that TextView's
 * background between a pressed and a released drawable on touch. It fires the stored click
 * listener when the touch is released. Text, color, size and both images come from the ButtonView
 * styleable. setOnClickListener only stores the listener, so clicks are delivered from the touch
 * handler alone.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

public class ButtonView extends LinearLayout {

    /**
     * Kept here rather than in the base View; the inner TextView's touch handler calls it with
     * this ButtonView as the source.
     */
    private OnClickListener onClickListener;

    public ButtonView(Context context) {
        this(context, null);
    }

    public ButtonView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_button_view, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonView);
        // Drawable slots 0 and 4 are the pressed and released images. A missing drawable is null,
        // which clears the background.
        final Drawable downImg = a.getDrawable(0);
        final Drawable upImg = a.getDrawable(4);
        String text = a.getString(1);
        int textColor = a.getColor(2, Color.BLACK);
        float textSize = a.getDimension(3, -1f);
        final TextView textView = (TextView) view.findViewById(R.id.btn);

        textView.setBackground(upImg);
        textView.setText(text);

        // Black is also the fallback, so an explicit black color is not applied and the TextView
        // keeps its own color.
        if(textColor != Color.BLACK){
            textView.setTextColor(textColor);
        }

        // getDimension returns pixels, so the size is applied in pixel units.
        if(textSize != -1f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }


        textView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN is what lets the handler receive the later
                // ACTION_UP. The listener then fires on any ACTION_UP.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    textView.setBackground(downImg);
                    float x = event.getX();
                    float y = event.getY();
                    return true;
                }else  if(event.getAction() == MotionEvent.ACTION_UP){
                    textView.setBackground(upImg);
                    if(onClickListener != null){
                        onClickListener.onClick(ButtonView.this);
                    }
                    return true;
                }

                // Moves and other actions return false and leave the current background as it is.
                return false;
            }
        });

    }

    @Override
    public void setOnClickListener(OnClickListener l){
        onClickListener = l;
    }

}
