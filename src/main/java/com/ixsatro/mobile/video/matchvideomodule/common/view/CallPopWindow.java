/*
 * Non-focusable popup that shows a signed number next to an anchor view, using two text views from
 * pop_call_num. The second view is drawn as a stroked outline, and the two views swap colours
 * depending on the number's sign. showCallAnim places the popup and sets both texts. It then
 * starts two independent chains, one per text view. Each chain grows the text from scale 0 to 1.1
 * in 500 ms, shrinks it back to 1 in 500 ms, and then dismisses the popup. Each chain's
 * AnimatorSets are built the first time they are used, bound to that view, and reused on later
 * calls.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class CallPopWindow extends PopupWindow {
    private TextView tv_call_anim_z;
    private TextView tv_call_anim_z_bottom;

    public CallPopWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());

        View view = LayoutInflater.from(context).inflate(R.layout.pop_call_num, null);
        setContentView(view);
        tv_call_anim_z = (TextView) view.findViewById(R.id.tv_call_anim_z);
        tv_call_anim_z_bottom = (TextView) view.findViewById(R.id.tv_call_anim_z_bottom);
        // A 5 px stroke width with STROKE style makes this view draw only the outlines of its
        // glyphs.
        TextPaint tp = tv_call_anim_z_bottom.getPaint();
        tp.setStrokeWidth(5f);
        tp.setStyle(Paint.Style.STROKE);
        // If the asset font cannot be loaded, the error is printed and both views keep their
        // default typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/IQYHT-Blod.ttf");
            tv_call_anim_z.setTypeface(typeface);
            tv_call_anim_z_bottom.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The popup is placed at offsetX and at the anchor's on-screen top minus 9 dp, both measured
     * from the given gravity. For example, an anchor at y 500 puts the popup 9 dp above 500. The
     * popup is shown before the colours are parsed, so an invalid color string throws after it is
     * already visible.
     */
    public void showCallAnim(View view, String color, int num, int offsetX, int gravity) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int location_y = location[1];

        showAtLocation(view, gravity, offsetX, location_y - ScreenUtils.dip2px(SSApplication.mSSAphoneApp, 9));

        // Negative numbers keep their own minus sign and put the given colour on the outline. Zero
        // and positive numbers get a leading "+" (0 shows "+0") and put the colour on the filled
        // view.
        if (num < 0) {
            tv_call_anim_z.setTextColor(Color.parseColor("#ffffff"));
            tv_call_anim_z.setText(num + "");
            tv_call_anim_z_bottom.setTextColor(Color.parseColor(color));
            tv_call_anim_z_bottom.setText(num + "");
        } else {
            tv_call_anim_z.setTextColor(Color.parseColor(color));
            tv_call_anim_z.setText("+" + num);
            tv_call_anim_z_bottom.setTextColor(Color.parseColor("#ffffff"));
            tv_call_anim_z_bottom.setText("+" + num);
        }

        startCallAnim(tv_call_anim_z);
        startCallAnimBottom(tv_call_anim_z_bottom);
    }

    private AnimatorSet animatorSet1;
    /**
     * animatorSet1 is created once and stays bound to the first TextView passed in. Calling cancel
     * and then start restarts the grow phase from scale 0, even if a previous run is still in
     * progress.
     */
    private void startCallAnim(final TextView tv) {
        if (animatorSet1 == null) {
            ObjectAnimator upScaleY = ObjectAnimator.ofFloat(tv, "scaleY", 0f, 1.1f);
            ObjectAnimator upScaleX = ObjectAnimator.ofFloat(tv, "scaleX", 0f, 1.1f);
            animatorSet1 = new AnimatorSet();
            animatorSet1.play(upScaleY).with(upScaleX);
            animatorSet1.setDuration(500);
            animatorSet1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The shrink phase is also built lazily, the first time the grow phase ends.
                    // Its end callback closes the popup.
                    if (animatorSet2 == null) {
                        ObjectAnimator downScaleY = ObjectAnimator.ofFloat(tv, "scaleY", 1.1f, 1f);
                        ObjectAnimator downScaleX = ObjectAnimator.ofFloat(tv, "scaleX", 1.1f, 1f);
                        animatorSet2 = new AnimatorSet();
                        animatorSet2.play(downScaleY).with(downScaleX);
                        animatorSet2.setDuration(500);
                        animatorSet2.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                dismiss();
                            }
                        });
                    }
                    // Cancel before start makes a repeated trigger restart the shrink from 1.1
                    // rather than continue from where it was.
                    animatorSet2.cancel();
                    animatorSet2.start();
                }
            });
        }
        animatorSet1.cancel();
        animatorSet1.start();
    }

    /**
     * animatorSet2 is the shrink phase for the filled view, and animatorSet3 and animatorSet4 are
     * the grow and shrink phases for the outline view.
     */
    private AnimatorSet animatorSet2;
    private AnimatorSet animatorSet3;
    private AnimatorSet animatorSet4;
    /**
     * Same grow-then-shrink sequence as startCallAnim, but with its own AnimatorSets. Both chains
     * use equal 500 ms phases, so they finish together.
     */
    private void startCallAnimBottom(final TextView tv) {
        if (animatorSet3 == null) {
            ObjectAnimator upScaleY = ObjectAnimator.ofFloat(tv, "scaleY", 0f, 1.1f);
            ObjectAnimator upScaleX = ObjectAnimator.ofFloat(tv, "scaleX", 0f, 1.1f);
            animatorSet3 = new AnimatorSet();
            animatorSet3.play(upScaleY).with(upScaleX);
            animatorSet3.setDuration(500);
            animatorSet3.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animatorSet4 == null) {
                        ObjectAnimator downScaleY = ObjectAnimator.ofFloat(tv, "scaleY", 1.1f, 1f);
                        ObjectAnimator downScaleX = ObjectAnimator.ofFloat(tv, "scaleX", 1.1f, 1f);
                        animatorSet4 = new AnimatorSet();
                        animatorSet4.play(downScaleY).with(downScaleX);
                        animatorSet4.setDuration(500);
                        animatorSet4.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Either chain can close the popup, because each shrink phase
                                // calls dismiss when it ends.
                                dismiss();
                            }
                        });
                    }
                    animatorSet4.cancel();
                    animatorSet4.start();
                }
            });
        }
        animatorSet3.cancel();
        animatorSet3.start();
    }
}
