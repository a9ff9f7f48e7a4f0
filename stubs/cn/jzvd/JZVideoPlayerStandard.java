package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for JiaoZiVideoPlayer's standard player with its controls, an outside video player
 * that no registry serves here: the subclass layout's back, title, fullscreen, clarity and thumb views; a
 * click on the play area starts or pauses, one on fullscreen toggles full screen.
 */
public abstract class JZVideoPlayerStandard extends JZVideoPlayer {
    public ImageView backButton;
    public TextView titleTextView;
    public ImageView fullscreenButton;
    public TextView clarity;
    public ImageView thumbImageView;
    public PopupWindow clarityPopWindow;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        backButton = findViewById(R.id.back);
        titleTextView = findViewById(R.id.title);
        fullscreenButton = findViewById(R.id.fullscreen);
        clarity = findViewById(R.id.clarity);
        thumbImageView = findViewById(R.id.thumb);
        backButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        thumbImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.thumb) {
            if (currentState == CURRENT_STATE_PLAYING) {
                goOnPlayOnPause();
            } else {
                startVideo();
            }
        } else if (v.getId() == R.id.fullscreen) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                clearFullscreenLayout();
            } else {
                startWindowFullscreen();
            }
        }
    }
}
