package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.playexplain;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

/**
 * The gift panel's "how to play" explanation: the explanation text and a close button.
 */
public class PlayExplainDialog extends Dialog {

    private TextView tvContent;
    private CharSequence explain;

    public PlayExplainDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects a window feature once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_play_explain);
        tvContent = findViewById(R.id.tv_play_explain_content);
        findViewById(R.id.iv_play_explain_close).setOnClickListener(v -> dismiss());
        // Applies text that was given before the dialog was created.
        tvContent.setText(explain);
    }

    public void setPlayExplainData(String explain) {
        this.explain = explain;
        // Before onCreate the view is null. The text is kept and shown when the dialog is created.
        if (tvContent != null) {
            tvContent.setText(explain);
        }
    }
}
