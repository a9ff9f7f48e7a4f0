/*
 * Shows a list of text lines as a cycling marquee. The constructors inflate a layout that holds a
 * ViewFlipper, and setMarqueeData rebuilds one child view per title. The flipper animates only
 * when there are at least two children, and the index of the shown child matches the titles list
 * because children are added in list order.
 */
package com.ixsatro.mobile.video.privacychat.widges;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * marquee
 */
public class MarqueeView extends FrameLayout {

    /**
     * Private copy of the last titles passed in, cleared and refilled on every setMarqueeData
     * call.
     */
    private List<String> titles = new ArrayList<>();
    private Context mContext;

    private ViewFlipper vf_marquee;

    private List<String> marqueeDataLists;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is inflated once whichever constructor is
     * used.
     */
    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_marquee, this);
        vf_marquee = (ViewFlipper) findViewById(R.id.vf_marquee);
    }

    //设置数据
    public void setMarqueeData(List<String> titles) {
        marqueeDataLists = titles;

        this.titles.clear();
        // A null or empty list leaves the copy empty, so setViews removes every child and stops
        // flipping.
        if (titles != null && !CommonUtils.isListEmpty(titles)) {
            this.titles.addAll(titles);
        }
        setViews(this.titles);
    }

    //循环添加跑马灯view
    private void setViews(List<String> titles) {
        if (vf_marquee == null)
            return;
        // Old children are removed first, so repeated calls replace the items instead of appending
        // to them.
        vf_marquee.removeAllViews();

        if (titles.size() > 0) {
            int size = titles.size();
            for (int i = 0; i < size; i++) {
                View moreView = View.inflate(mContext, R.layout.layout_marquee_item, null);
                TextView tv_hot_title = (TextView) moreView.findViewById(R.id.tv_hot_title);

                ImageView iv_hot = (ImageView) moreView.findViewById(R.id.iv_hot);

                tv_hot_title.setText(titles.get(i));

                vf_marquee.addView(moreView);
            }
            // A single item is shown without motion; two or more switch every 2000 ms using the in
            // and out animations.
            if (size > 1) {
                vf_marquee.setInAnimation(mContext, R.anim.maquee_in);
                vf_marquee.setOutAnimation(mContext, R.anim.maquee_out);
                vf_marquee.setFlipInterval(2000);
                vf_marquee.startFlipping();
            } else {
                if (vf_marquee.isFlipping())
                    vf_marquee.stopFlipping();
            }
        } else {
            if (vf_marquee.isFlipping())
                vf_marquee.stopFlipping();
        }
    }

    /**
     * Returns the displayed child's index, which callers can use directly as a position in the
     * titles list.
     */
    public int getMarqueeClickPostion() {
        return vf_marquee.getDisplayedChild();
    }

}
