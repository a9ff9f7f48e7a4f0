/*
 * Positions a floating label-and-arrow indicator above a tapped item view. onItemClick fills the
 * label through setTargetText, measures its text with a 14dp Paint to get the label width, gets
 * the anchor from getCurrentPoint, and then picks a horizontal offset from the item's position
 * modulo 4 in portrait or 8 in landscape. showPopAtLocation moves the label and arrow by
 * translation rather than by re-laying them out. mTigleViewWidth is shared state: it starts at
 * 140dp and is overwritten whenever the label has text, so an empty label reuses the last measured
 * width.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class ShowDotHelper {

    /**
     * Pixel inset applied directly to the translation in landscape, keeping the label off the
     * edges for positions 0, 1, 6 and 7 modulo 8.
     */
    public static final int mOffset = 30;
    private TextView txtTrangleView;
    private ImageView mImgTraggle;
    private View llTitleLayout;
    private Paint mPaint;
    /**
     * Label width in pixels, used to align or centre the label; it is replaced by the measured
     * text width plus 20dp padding in onItemClick.
     */
    private int mTigleViewWidth = 0;

    /**
     * targetView must contain txt_trangle_View and img_traggle; the width onItemClick measures
     * with this 14dp Paint only agrees with the shown label if the label uses the same text size.
     */
    public ShowDotHelper(View targetView) {
        mTigleViewWidth = ScreenUtils.dip2px(targetView.getContext(), 140);
        this.llTitleLayout = targetView;
        txtTrangleView = (TextView) targetView.findViewById(R.id.txt_trangle_View);
        mImgTraggle = (ImageView) llTitleLayout.findViewById(R.id.img_traggle);
        mPaint = new Paint();
        mPaint.setTextSize(ScreenUtils.dip2px(targetView.getContext(), 14));
    }

    /**
     * 获取目标view水平中点、顶部上方27dp处的坐标
     */
    public Point getCurrentPoint(View target) {
        Point point = new Point();
        if (target != null) {
            // Both branches compute the same point: x is the target's horizontal middle in its
            // parent's coordinates and y is 27dp above its top. Example: left 100 and right 300
            // give x = 100 + 100 = 200.
            if (target.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                int width = (target.getRight() - target.getLeft()) / 2;
                int left = target.getLeft();
                int top = target.getTop() - ScreenUtils.dip2px(target.getContext(), 27);
                point.x = (width + left);
                point.y = top;
            } else {
                int width = (target.getRight() - target.getLeft()) / 2;
                int left = target.getLeft();
                int top = target.getTop() - ScreenUtils.dip2px(target.getContext(), 27);
                point.x = (width + left);
                point.y = top;
            }
        }
        return point;
    }

    /**
     * 实现view的移动达到指示器移动的目的
     */
    public void showPopAtLocation(int x, int y, int tranlateX) {

        // The label and the arrow take separate X translations, so the arrow stays over the item's
        // centre even when the label is pinned to an edge; translations are absolute offsets from
        // the laid-out position and do not accumulate between calls.
        txtTrangleView.setTranslationX(x);
        mImgTraggle.setTranslationX(tranlateX);
        llTitleLayout.setTranslationY(y);
    }


    public void onItemClick(View view, int position, String callNumbs) {
        setTargetText(view, callNumbs);

        // The width is only re-measured for non-empty text; otherwise the previous width, or the
        // 140dp default, stays in use.
        if (!TextUtils.isEmpty(txtTrangleView.getText().toString())) {
            mTigleViewWidth = (int) (mPaint.measureText(txtTrangleView.getText().toString()) + ScreenUtils.dip2px(view.getContext(), 20));
        }
        Point point = getCurrentPoint(view);
        if (view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait example: position 0 puts the label at x 0, position 3 aligns its right edge
            // with the item's right, and any other position centres it, so with point.x 200 and
            // width 120 it gets x = 140.
            switch (position % 4) {
                case 0:
                    showPopAtLocation(0, point.y, point.x);
                    break;
                case 3:
                    showPopAtLocation(view.getRight() - mTigleViewWidth, point.y, point.x);
                    break;
                default:
                    showPopAtLocation(point.x - mTigleViewWidth / 2, point.y, point.x);
                    break;
            }
        } else {
            // Landscape: positions 0 and 1 start the label at the item's left edge plus mOffset, 6
            // and 7 end it mOffset before the item's right edge, and the rest centre it over
            // point.x.
            switch (position % 8) {
                case 0:
                case 1:
                    showPopAtLocation((point.x - (view.getRight() - view.getLeft()) / 2) + mOffset, point.y, point.x);
                    break;
                case 6:
                case 7:
                    showPopAtLocation(view.getRight() - mTigleViewWidth - mOffset, point.y, point.x);
                    break;
                default:
                    showPopAtLocation((point.x - mTigleViewWidth / 2), point.y, point.x);
                    break;

            }
        }


    }

    /**
     * flag is passed straight to setVisibility, so it takes View visibility constants;
     * bringToFront draws the indicator above its siblings.
     */
    public void setTargetVisible(int flag) {
        if (null != llTitleLayout) {
            llTitleLayout.setVisibility(flag);
            llTitleLayout.bringToFront();
        }
    }

    /**
     * A "-" in callNumbs selects the alternate background pair and a prefix without "+". The text
     * is only set when the host Activity is a BaseLiveVideoActivity whose selected team is "host"
     * or "guest" and whose match info is present; in every other case the previous text stays.
     */
    public void setTargetText(View view, String callNumbs) {
        String supportStr = "";
        if (callNumbs != null) {
            if (callNumbs.contains("-")) {
                txtTrangleView.setBackgroundResource(R.drawable.drawable_shap_fu);
                mImgTraggle.setBackgroundResource(R.mipmap.icon_traggle_fu);
                supportStr = "call值";
            } else {
                txtTrangleView.setBackgroundResource(R.drawable.drawable_shap);
                mImgTraggle.setBackgroundResource(R.mipmap.icon_traggle);
                supportStr = "call值+";
            }
        }
        if (Utils.scanForActivity(view.getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(view.getContext());
            if (!TextUtils.isEmpty(baseLiveVideoActivity.mDialogSelectTeam) && baseLiveVideoActivity.matchBaseInfo != null) {
                if (TextUtils.equals(baseLiveVideoActivity.mDialogSelectTeam, "host"))
                    txtTrangleView.setText(baseLiveVideoActivity.matchBaseInfo.homeTeamName + supportStr + callNumbs);
                else if (TextUtils.equals(baseLiveVideoActivity.mDialogSelectTeam, "guest"))
                    txtTrangleView.setText(baseLiveVideoActivity.matchBaseInfo.guestTeamName + supportStr + callNumbs);
            }
        }
    }
}
