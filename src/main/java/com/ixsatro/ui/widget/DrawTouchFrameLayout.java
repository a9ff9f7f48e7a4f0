/*
 * FrameLayout that hosts a DrawTouchDelegate and forwards drawing control and listeners to it.
 * Every constructor passes addChild true, so strokes appear in an overlay child that the delegate
 * adds on the first move.
 */
package com.ixsatro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawTouchFrameLayout extends FrameLayout {
    DrawTouchDelegate delegate;

    public DrawTouchFrameLayout(Context context) {
        super(context);
        delegate = new DrawTouchDelegate(this, true);
    }

    public DrawTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new DrawTouchDelegate(this, true);
    }

    public DrawTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new DrawTouchDelegate(this, true);
    }

    public void setInteractiveListener(DrawTouchDelegate.IInteractiveListener interactiveListener) {
        delegate.setInteractiveListener(interactiveListener);
    }

    public void setLayerCoverListener(DrawTouchDelegate.LayerCoverListener layerCoverListener) {
        delegate.setLayerCoverListener(layerCoverListener);
    }



    public void setDrawTouch(boolean state){
        delegate.setDrawTouch(state);
    }

    public boolean checkTouchMoveState(){
        return delegate.checkTouchMoveState();
    }

    public void reset(){
        delegate.reset();
        // Re-arms addChild, so if setDrawTouch(false) removed the overlay, the next move adds a
        // new one.
        delegate.setAddChild(true);
    }


}
