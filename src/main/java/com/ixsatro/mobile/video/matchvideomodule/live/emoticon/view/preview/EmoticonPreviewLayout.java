/*
 * Holds the enlarged emoticon card: it inflates its child views into itself and plays an emoticon
 * from a preview image URL and an animation URL. startEmoticon hides the layer view and passes
 * both URLs to the EmoticonView, with this layout as the Lottie composition listener.
 * onCompositionLoaded makes the layer visible again, and detaching from the window clears the
 * EmoticonView's composition listeners.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.EmoticonView;

public class EmoticonPreviewLayout extends FrameLayout implements LottieOnCompositionLoadedListener {

    protected View mRootView;
    protected EmoticonView mEvEmoticon;
    private View mVLayer;
    protected ProgressBar mPbProgress;


    public EmoticonPreviewLayout(Context context) {
        super(context);
        initView();
    }

    public EmoticonPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmoticonPreviewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        // Called from every constructor; attachToRoot true makes the inflated views children of
        // this FrameLayout, so the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_preview_emoticon_placeholder, this, true);
        mRootView = findViewById(R.id.fl_emoticon_preview_root);
        mEvEmoticon = (EmoticonView) findViewById(R.id.iv_emoticon_preview);
        mVLayer = findViewById(R.id.tv_progress_layer);
        mPbProgress = (ProgressBar) findViewById(R.id.pb_emoticon_loading);
    }

    public void setPreviewBackgroundResource(int res) {
        if (mRootView != null) {
            mRootView.setBackgroundResource(res);
        }
    }

    public void startEmoticon(String previewImgUrl, String emoticonUrl) {
        // The layer stays hidden until onCompositionLoaded reports that the animation has loaded.
        mVLayer.setVisibility(View.GONE);
        mEvEmoticon.setEmoticonWithUrl(previewImgUrl, emoticonUrl,this);
    }

    public void stopEmoticon() {
    }

    @Override
    public void onCompositionLoaded(LottieComposition lottieComposition) {
        if (this.mVLayer != null){
            mVLayer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the composition listeners registered on the EmoticonView, including this layout,
        // once the preview window is removed.
        mEvEmoticon.removeAllLottieOnCompositionLoadedListener();
    }

    public void setProgressBackgroundResource( int progressBackGround) {
        // mVLayer is assigned in initView, which every constructor calls before this can run.
        this.mVLayer.setBackgroundResource(progressBackGround);
    }
}
