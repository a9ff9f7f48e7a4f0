/*
 * Shows a caller-supplied view in a dialog styled BottomFullDialog, anchored to the bottom of the
 * window and as wide as the display.
 */
package com.ixsatro.mobile.video.vdbmodule.player.scrollplayer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ixsatro.mobile.video.R;

public class CommentDialog extends Dialog {

    public CommentDialog(Context context, View contentView) {
        super(context, R.style.BottomFullDialog);
        //设置内容
        setContentView(contentView);
        // The window attributes are read after setContentView and then written back with
        // setAttributes, so the bottom gravity and full width take effect.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.gravity = Gravity.BOTTOM;
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(params);
    }
}
