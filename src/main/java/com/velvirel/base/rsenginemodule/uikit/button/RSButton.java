/*
 * Focusable, clickable frame used as a button. It swaps between a normal and a focused background
 * as focus changes and passes clicks, with the view's tag, to one listener. A centered title text
 * view is created on the first setButtonTitle call and only updated afterwards. The focus handler
 * installed in init reads whichever pair of drawables is stored at the moment of the change.
 */
package com.velvirel.base.rsenginemodule.uikit.button;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;

/**
 * 按钮
 */
public class RSButton extends FrameLayout {

    /**
     * Receives the view's tag on click, so one listener can serve several buttons told apart by
     * their tags.
     */
    public interface OnButtonClickListener{
        void onButtonClick(Object tag);
    }

    private Drawable norDrawable = null;
    private Drawable focusDrawable = null;
    private TextView titleView = null;
    private OnButtonClickListener mListener = null;

    public RSButton(Context context) {
        super(context);
        init(context);
    }

    public RSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RSButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor. Calling setOnClickListener or setOnFocusChangeListener on this
     * view later would replace these handlers, dropping either the listener callback or the
     * background swap.
     */
    public void init(Context context){
        setFocusable(true);
        setClickable(true);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setFocusStyle(hasFocus);
            }
        });

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onButtonClick(v.getTag());
                }
            }
        });
    }

    /**
     * The first call builds the text view from all the arguments and ignores isReset. Later calls
     * always set the text but change size, color and typeface only when isReset is true. Even then
     * they skip a size of 0 or less, a color of 0 and a null typeface.
     */
    public void setButtonTitle(String title, int fontSize, Typeface typeface, int color, boolean isReset){
        if(titleView == null){
            titleView = RSUIFactory.textView(getContext(), null, title, typeface, fontSize, color);
            titleView.setLayoutParams(RSEngine.getParentSize());
            titleView.setGravity(Gravity.CENTER);
            addView(titleView);
        }else {
            titleView.setText(title);
            if(isReset){
                if(fontSize > 0){
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(fontSize));
                }

                if(color != 0){
                    titleView.setTextColor(color);
                }

                if(typeface != null){
                    titleView.setTypeface(typeface);
                }
            }
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener){
        mListener = listener;
    }

    public void setFrame(RSRect rect){
        if(rect != null){
            setLayoutParams(RSEngine.getFrame(rect));
        }
    }

    public void setNorDrawable(Drawable drawable){
        norDrawable = drawable;
        // Applied right away, since it is the background for the unfocused state.
        setBackground(drawable);
    }

    public void setFocusDrawable(Drawable drawable){
        // Only stored. It appears on the next focus gain, not while the button already holds
        // focus.
        focusDrawable = drawable;
    }

    /**
     * If the matching drawable was never set, the null value clears the background.
     */
    public void setFocusStyle(boolean b){
        if(b){
            setBackground(focusDrawable);
        }else {
            setBackground(norDrawable);
        }
    }
}
