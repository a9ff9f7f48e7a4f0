/*
 * Shows a centered dialog holding a frame-animated image and restarts that animation each time the
 * dialog starts. The constructor caches the image's AnimationDrawable, and onStart posts the
 * restart onto the image view so it runs once the view is attached.
 */
package com.ixsatro.mobile.video.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixsatro.mobile.video.R;

public class LoadingDialog extends Dialog {
    private AnimationDrawable marqueeDots;
    private final ImageView mLoadingDots;


    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity = Gravity.CENTER;//可以设置dialog的位置
        setContentView(R.layout.loading_layout);

        mLoadingDots = (ImageView) findViewById(R.id.page_loading);
        // The page_loading image in loading_layout must hold an animation-list drawable, or this
        // cast throws.
        marqueeDots = (AnimationDrawable) mLoadingDots.getDrawable();

    }

    public void setImageRes(int imgRes){
        mLoadingDots.setImageResource(R.drawable.loading_dialog_img);
        marqueeDots = (AnimationDrawable) mLoadingDots.getDrawable();
    }


    @Override
    protected void onStart() {
        super.onStart();
        startAnim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The search key is consumed here and never reaches the default dialog handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private Runnable startAnimation = new Runnable() {
        @Override
        public void run() {
            // Stopping first makes start() replay from frame one, since start() does nothing on an
            // animation that is already running.
            marqueeDots.stop();
            marqueeDots.start();
        }
    };

    private void startAnim() {
        // Removing any pending post keeps repeated starts from queuing more than one restart.
        mLoadingDots.removeCallbacks(startAnimation);
        mLoadingDots.post(startAnimation);
    }
}
