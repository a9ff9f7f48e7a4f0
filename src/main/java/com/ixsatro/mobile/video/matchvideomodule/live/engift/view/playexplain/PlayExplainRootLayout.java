/*
 * Hosts the gameplay-explanation panel: it inflates its layout into itself, shows HTML text in a
 * WebView through setPlayExplainMsg, and routes both the close icon and the confirm button to one
 * IPlayExplainEventListener callback.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.playexplain;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IPlayExplainEventListener;

public class PlayExplainRootLayout extends LinearLayout implements View.OnClickListener {
    private ImageView iv_close;
    private WebView wv_explain;
    private TextView tv_determine;
    IPlayExplainEventListener iPlayExplainEventListener;
    private View rootView;

    public PlayExplainRootLayout(Context context) {
        this(context, null);
    }

    public PlayExplainRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so init runs once whichever constructor is used.
     */
    public PlayExplainRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setIPlayExplainEventListener(IPlayExplainEventListener iPlayExplainEventListener) {
        this.iPlayExplainEventListener = iPlayExplainEventListener;
    }

    public void init() {
        // Passing this as the root attaches the inflated views to this layout, which is why
        // findViewById on this works in initView.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_play_explain, this);
        initView();
        setListerner();
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        wv_explain = (WebView) findViewById(R.id.wv_explain);
        tv_determine = (TextView) findViewById(R.id.tv_determine);
        // Transparent, so the layout behind the WebView shows through instead of a white page.
        wv_explain.setBackgroundColor(Color.TRANSPARENT);// 设置背景色
    }

    private void setListerner() {
        iv_close.setOnClickListener(this);
        tv_determine.setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * 进入该弹窗时候的打点上报
     *
     * @param baseLiveVideoActivity 直播页
     * @param rseat    位置
     */
    public void report(BaseLiveVideoActivity baseLiveVideoActivity, int rseat) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both views close the panel; the listener is called without a null check, so it must be
        // set before either view is clicked.
        if (id == R.id.iv_close || id == R.id.tv_determine) {
            iPlayExplainEventListener.toClose();
        }
    }

    public void setPlayExplainMsg(String mss) {
        // Null or empty text hides the WebView instead of loading a blank page.
        if (TextUtils.isEmpty(mss)) {
            wv_explain.setVisibility(GONE);
            return;
        } else {
            wv_explain.setVisibility(VISIBLE);
            wv_explain.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
            wv_explain.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // Loads the string as an HTML document with an empty base URL; JavaScript is enabled
            // first so scripts in the text can run.
            wv_explain.loadDataWithBaseURL("", mss, "text/html", "utf-8", "");
        }
    }
}
