/*
 * A FrameLayout that shows one entry's playPic as a tappable handle with a close button. It
 * reports its exposure once through the listener and hides itself after a stay time.
 * setTopicVoteEntry stores the entry, showVideoHand displays it, and closeHandView clears it.
 * closeHandView runs on a close tap, when the timer fires, or when the container calls it. After
 * exposure is reported, new entries and repeat show calls are ignored until closeHandView resets
 * the flag.
 */
package com.ixsatro.appbusinessui.lib.components.player.series;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry;
import com.ixsatro.ui.widget.PEIconFontView;

/**
 * 视频Hand
 */
public class SeriesVideoHandComponent extends FrameLayout {

    private FrameLayout fl_series_hand_base;
    private PEIconFontView iv_series_hand_close;
    private SimpleDraweeView iv_series_hand_icon;

    private PETopicVoteEntry topicVoteEntry;
    private ISeriesTopicAndVoteListener iSeriesTopicAndVoteListener;
    /**
     * Set only when a listener received the exposure report; while true it locks the current entry
     * against replacement and re-display.
     */
    private boolean isShowReports = false;

    /**
     * Posted on the icon view, so every removeCallbacks call must use that same view to cancel it.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            closeHandView();
        }
    };

    public SeriesVideoHandComponent(Context context) {
        super(context);
        init(context);
    }

    public SeriesVideoHandComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_view_series_video_hand, this);
        fl_series_hand_base = findViewById(R.id.fl_series_hand_base);
        iv_series_hand_close = findViewById(R.id.iv_series_hand_close);
        iv_series_hand_icon = findViewById(R.id.iv_series_hand_icon);

        iv_series_hand_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the entry before closeHandView sets it to null.
                if(iSeriesTopicAndVoteListener != null) {
                    iSeriesTopicAndVoteListener.onTopicAndVoteClose(topicVoteEntry);
                }
                closeHandView();
            }
        });
        iv_series_hand_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iSeriesTopicAndVoteListener != null) {
                    iSeriesTopicAndVoteListener.onTopicAndVoteClick(topicVoteEntry);
                }
            }
        });
    }

    /**
     * 关闭系列剧把手，重置数据
     */
    public void closeHandView() {
        isShowReports = false;
        topicVoteEntry = null;
        // Only the inner base is hidden; the outer component keeps the visibility the container
        // gave it until the next refresh.
        fl_series_hand_base.setVisibility(GONE);
        iv_series_hand_icon.removeCallbacks(closeRunnable);
    }

    public void showVideoHand() {
        if(isShowReports) return;
        if(topicVoteEntry == null) return;
        String playPic = topicVoteEntry.getPlayPic();
        // An entry without an image shows nothing and sends no exposure report.
        if(TextUtils.isEmpty(playPic))return;
        showAdView();
        iv_series_hand_icon.setImageURI(playPic);
        // Example: staySeconds "5" gives 5000 ms; a value that parses to 0 or less keeps the 10 s
        // default.
        int staySeconds = PENumberUtils.INSTANCE.parseInt(topicVoteEntry.getStaySeconds());
        long staySecondsInterval = 10000L;//默认十秒
        if(staySeconds > 0){
            staySecondsInterval = staySeconds * 1000;
        }
        iv_series_hand_icon.postDelayed(closeRunnable, staySecondsInterval);
    }

    /**
     * 显示把手并上报曝光（只上报一次）
     */
    private void showAdView() {
        fl_series_hand_base.setVisibility(VISIBLE);
        if(isShowReports) {
            PELogUtils.INSTANCE.d("互动入口-把手", "小已经曝光上报过了");
        }else{
            if(iSeriesTopicAndVoteListener != null) {
                isShowReports = true;
                iSeriesTopicAndVoteListener.onTopicAndVoteReport("XYTY1015", topicVoteEntry);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try{
            iv_series_hand_icon.removeCallbacks(closeRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTopicVoteEntry(PETopicVoteEntry topicVoteEntry) {
        if(isShowReports) return;
        // The passed entry is changed in place: an empty articleId takes the typeValue. The entry
        // must not be null here.
        if(TextUtils.isEmpty(topicVoteEntry.getArticleId())) {
            topicVoteEntry.setArticleId(topicVoteEntry.getTypeValue());
        }
        this.topicVoteEntry = topicVoteEntry;
    }

    public void setSeriesTopicAndVoteListener(ISeriesTopicAndVoteListener iSeriesTopicAndVoteListener) {
        this.iSeriesTopicAndVoteListener = iSeriesTopicAndVoteListener;
    }

    /**
     * The container calls this to decide whether to show or hide this component.
     */
    public boolean isHasData() {
        return topicVoteEntry != null;
    }

    public void setViewEnabled(boolean enabled) {
        iv_series_hand_close.setEnabled(enabled);
        iv_series_hand_icon.setEnabled(enabled);
    }
}
