/*
 * Builds the search step of the guide overlay and, after layout, records where it ended up so
 * another step can align to it. getView inflates the layout and keeps the arrow and background
 * views in public fields. A posted runnable stores the background's on-screen y in mSearchBottom
 * and the layout's bottom in imgTop, so both read 0 until that runnable has run. Clicking the step
 * reports 3 to the listener; the anchor, fit position and offsets are fixed.
 */
package com.ixsatro.mobile.video.view.guide_sub_view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;

public class SimpleSearchComponent implements Component {
    public ImageView mGuideDirect;
    public OnLayoutListener listener;
    public int imgTop;
    public ImageView mImgBac;
    public int mSearchBottom = 0;

    @Override
    public View getView(LayoutInflater layoutInflater) {
        LinearLayout ll = (LinearLayout) layoutInflater.inflate(R.layout.layout_guide_search_item, null);
        mGuideDirect = ll.findViewById(R.id.guide_direct);
        mImgBac = ll.findViewById(R.id.img_bac);
        ll.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLayoutListener(3);
            }
        });
        // Runs after the first layout pass; reading the positions directly in getView would give
        // zeros because nothing is measured yet.
        ll.post(new Runnable() {
            @Override
            public void run() {
                imgTop = ll.getBottom();
                Logcat.d("GuideViewHelper", "图片在屏幕中的位置imgTop=" + imgTop);
                //获取View相对于屏幕的绝对位置（y坐标）
                int[] location = new int[2];
                mImgBac.getLocationOnScreen(location);
                int y = location[1];//y就是在屏幕上的绝对位置
                // This is the value another step can pass as mSearchY to line up its own image.
                mSearchBottom = y;
                Logcat.d("GuideViewHelper", "图片在屏幕中的位置y=" + y);
            }
        });
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
