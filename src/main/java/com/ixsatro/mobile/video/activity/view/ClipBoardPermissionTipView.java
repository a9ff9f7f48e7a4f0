/*
 * Shows a tip asking the user to turn on a clipboard switch, built as a FrameLayout that inflates
 * its own layout. Its open button forwards the tap to a ClipBoardSwitchListener. A vertical swipe
 * on the tip plays a flip-and-fade exit animation that ends with the tip gone. showClipBoardTip
 * undoes the animated properties, so a dismissed tip can be shown again.
 */
package com.ixsatro.mobile.video.activity.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.listener.ClipBoardSwitchListener;

public class ClipBoardPermissionTipView extends FrameLayout {

    private View rootView;
    private TextView tv_permission_title;
    private TextView tv_permission_content;
    private TextView tv_open;
    /**
     * Set through setClipBoardSwitchListener, and it must be set before the open button is tapped,
     * because the click handler calls it directly.
     */
    private ClipBoardSwitchListener clipBoardSwitchListener;

    public ClipBoardPermissionTipView(Context context) {
        this(context,null);
    }

    public ClipBoardPermissionTipView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ClipBoardPermissionTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();

    }

    public void setClipBoardSwitchListener(ClipBoardSwitchListener clipBoardSwitchListener) {
        this.clipBoardSwitchListener = clipBoardSwitchListener;
    }

    private void setListener(){
        tv_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clipBoardSwitchListener.openClipBoardSwitch();
            }
        });

        // rootView is this FrameLayout itself, because inflate with a root attaches the layout and
        // returns that root, so a swipe anywhere on the tip is detected.
        rootView.setOnTouchListener(new OnTouchListener() {
            private float initialX;
            private float initialY;
            private float initialTranslationY;
            private float deltaY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = event.getX();
                        initialY = event.getY();
                        // Consuming ACTION_DOWN is what makes Android deliver the following MOVE
                        // and UP events to this listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getX();
                        float y = event.getY();
                        // Positive when the finger has moved up and negative when it has moved
                        // down; only the last move before release counts.
                        deltaY = initialY - y;
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 判断滑动的距离
                        if (Math.abs(deltaY) > 20f) { // 20f 为滑动的阈值
                            // The absolute value lets either direction dismiss: a press at y 100
                            // released after moving to y 70 gives deltaY 30, which is over 20, so
                            // the tip animates out.
                            animateViewOut(rootView,true);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    private void initView(){
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_clipboard_permission_tip,this);
        tv_permission_title = rootView.findViewById(R.id.tv_permission_title);
        tv_permission_content = rootView.findViewById(R.id.tv_permission_content);
        tv_open = rootView.findViewById(R.id.tv_open);
    }

    public void showClipBoardTip(){
        // Restores the three properties animateViewOut changes, so a tip dismissed by a swipe
        // reappears upright, opaque and in place.
        rootView.setAlpha(1.0f);
        rootView.setRotationX(0.0f);
        rootView.setTranslationY(0.0f);
        rootView.setVisibility(VISIBLE);
    }

    public void hideClipBoardTip(){
        if(null != rootView){
            rootView.setVisibility(GONE);
        }
    }

    /**
     * True while an exit animation runs, and animateViewOut returns early while it is set, so
     * repeated swipes do not stack animations.
     */
    private boolean isAnim = false;

    public void animateViewOut(View view,boolean isForce) {
        if (isAnim) {
            return;
        }
        // Flips the view 90 degrees about its X axis, fades it out and lifts it 200 pixels, all at
        // once over 300 ms.
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("rotationX", 0.0f, 90f),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat("translationY", 0.0f, -200.0f)
        );
        animation.setDuration(300);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnim = false;
                // The view is left rotated, transparent and moved up 200 px after hiding; it is
                // reset by a later showClipBoardTip.
                view.setVisibility(GONE);
            }
        });
        animation.start();
    }

}
