/*
 * Builds one step of a guide overlay whose arrow image is resized so the step's background image
 * sits at the same screen height as a previously measured search step. getView inflates the
 * layout, keeps the arrow and background views and calls updateDirectHeight. That method first
 * sets the arrow height to mBottomOffset, then waits for layout and grows or shrinks the arrow by
 * the gap between the background's on-screen y and mSearchY. Both public fields must be set before
 * getView, because they are read there. Clicking anywhere on the step reports 4 to the listener,
 * and the anchor, fit position and offsets are fixed values.
 */
package com.ixsatro.mobile.video.view.guide_sub_view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;

public class SimpleGameComponent implements Component {
    private ImageView mGuideDirect, mImgBac;
    public OnLayoutListener listener;
    /**
     * 与底部的偏移量
     */
    public int mBottomOffset = 0;
    /**
     * 搜索引导图片在屏幕上的y坐标
     */
    public int mSearchY = 0;

    /**
     * Applies mBottomOffset at once, then corrects it after layout. With mBottomOffset still 0,
     * the arrow starts with zero height and only the later correction can size it.
     */
    private void updateDirectHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGuideDirect.getLayoutParams();
        params.height = mBottomOffset;
        mGuideDirect.setLayoutParams(params);
        // Posting waits until the view has been laid out, so getLocationOnScreen returns real
        // coordinates instead of zeros.
        mImgBac.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mImgBac.getLocationOnScreen(location);
                int y = location[1];//y就是在屏幕上的绝对位置
                Logcat.d("GuideViewHelper", "赛程图片在屏幕中的位置y=" + y);
                Logcat.d("GuideViewHelper", "赛程getBottom=" + mGuideDirect.getBottom());
                // mSearchY of 0 or less means the search step was never measured, so the arrow
                // keeps the plain mBottomOffset height. Equal positions also leave it unchanged.
                if (mSearchY > 0) {
                    if (mSearchY < y) {
                        //bottom -mSearchY=偏移量
                        int offset = y - mSearchY;
                        ViewGroup.LayoutParams params = mGuideDirect.getLayoutParams();
                        Logcat.d("GuideViewHelpe偏移量r", "原本高度" + params.height);
                        params.height = params.height + offset;
                        mGuideDirect.setLayoutParams(params);
                        Logcat.d("GuideViewHelpe偏移量r", "赛程偏移量" + offset + "原本高度" + params.height + "现在高度" + params.height);
                    } else if (mSearchY > y) {
                        // Example: search at 950 and background at 900 gives offset 50, so the
                        // arrow shrinks by 50 px; nothing stops a result below zero.
                        int offset = mSearchY - y;
                        ViewGroup.LayoutParams params = mGuideDirect.getLayoutParams();
                        Logcat.d("GuideViewHelpe偏移量r", "原本高度" + params.height);
                        params.height = params.height - offset;
                        mGuideDirect.setLayoutParams(params);
                        Logcat.d("GuideViewHelpe偏移量r", "赛程偏移量" + offset + "原本高度" + params.height + "现在高度" + params.height);
                    }
                }
                // A second post runs after the new height has been laid out, so these logs show
                // the position after the correction.
                mImgBac.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        mImgBac.getLocationOnScreen(location);
                        int y = location[1];//y就是在屏幕上的绝对位置
                        Logcat.d("GuideViewHelper", "赛程图片在屏幕中的位置y=" + y);
                        Logcat.d("GuideViewHelper", "赛程getBottom=" + mGuideDirect.getBottom());
                    }
                });
            }
        });

    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        LinearLayout ll = (LinearLayout) layoutInflater.inflate(R.layout.layout_guide_sc_item, null);
        mGuideDirect = ll.findViewById(R.id.guide_direct);
        mImgBac = ll.findViewById(R.id.img_bac);
        updateDirectHeight();

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLayoutListener(4);
                }
            }
        });

        return ll;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
