/*
 * Custom FrameLayout that inflates the DLNA playback layout into itself and binds its connect
 * area, finish button, DlnaView and bottom control bar (play button, current and total time
 * labels, seek bar). Every constructor chains to the four-argument one, which calls initView once,
 * so the child views are bound as soon as the view is built.
 */
package com.ixsatro.mobile.video.dlna;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

public class PlayBackDlnaView extends FrameLayout {

    private Context mContext;

    private RelativeLayout connect_rl;

    private ImageView app_tv_finish;
    private DlnaView cl_video_dlna_view;
    private RelativeLayout app_dlna_bottom_box;
    private ImageView app_dlna_play;
    private TextView app_dlna_currentTime;
    private SeekBar app_dlna_seekBar;
    private TextView app_dlna_allTime;

    private View rootView;

    public PlayBackDlnaView(Context context) {
        this(context, null);
    }

    public PlayBackDlnaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayBackDlnaView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21 on.
     */
    public PlayBackDlnaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the layout's views as children of this FrameLayout,
        // and inflate then returns that root, so rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_playback_dlna_root,this);
        connect_rl = rootView.findViewById(R.id.connect_rl);
        app_tv_finish = rootView.findViewById(R.id.app_tv_finish);
        cl_video_dlna_view = rootView.findViewById(R.id.cl_video_dlna_view);
        app_dlna_bottom_box = rootView.findViewById(R.id.app_dlna_bottom_box);
        app_dlna_play = rootView.findViewById(R.id.app_dlna_play);
        app_dlna_currentTime = rootView.findViewById(R.id.app_dlna_currentTime);
        app_dlna_seekBar = rootView.findViewById(R.id.app_dlna_seekBar);
        app_dlna_allTime = rootView.findViewById(R.id.app_dlna_allTime);
    }

    /**
     * Gives the inflated root, which is this view because inflation attached the layout into it.
     */
    public View getDlnaRoot(){
        return rootView;
    }
}
