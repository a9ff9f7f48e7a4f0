/*
 * Shows one first-stage knockout pairing as a fixed-size card holding two match slots and a
 * connector image on each side. Construction inflates the layout, caches its child views and sizes
 * the root and connectors from ratio. After that, setData (or its alias setFootBallData) puts a
 * match into a slot chosen by the parity of its number, and the size of that number decides which
 * connector is shown.
 */
package com.ixsatro.mobile.video.data.widges;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.data.utils.VersusUtil;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;

public class PEVersusFirstItem extends FrameLayout {
    private PEVersusBasicItem mPEVersusBasicItem1;
    private PEVersusBasicItem mPEVersusBasicItem2;
    private ImageView iv_against_line_left;
    private ImageView iv_against_line_right;
    /**
     * Scale factor for every design size; initLayoutParams is its only reader, so it takes effect
     * only when that method runs.
     */
    private float ratio = VersusUtil.VERSUS_RATIO;
    private LinearLayout ll_root;

    public PEVersusFirstItem(Context context) {
        super(context);
        init(context);
    }

    public PEVersusFirstItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // With a non-null root, the inflated layout is attached to this FrameLayout and inflate
        // returns this widget itself, so the setVisibility and lookups below act on this card's
        // own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.item_versus_first, this);
        view.setVisibility(View.VISIBLE);
        ll_root = view.findViewById(R.id.ll_root);
        iv_against_line_left = view.findViewById(R.id.iv_against_line_left);
        iv_against_line_right = view.findViewById(R.id.iv_against_line_right);

        mPEVersusBasicItem1 = view.findViewById(R.id.mPEVersusBasicItem1);
        mPEVersusBasicItem2 = view.findViewById(R.id.mPEVersusBasicItem2);

        // Must come after the findViewById calls, since it sets params on ll_root and both
        // connector images.
        initLayoutParams();
    }

    /**
     * Gives the root a 90 by 106 design-unit box centred vertically and each connector a 12 by 58
     * box. Each product is truncated to int before SCREEN_VALUE, so with a ratio of 1.5 the root
     * height passed in is 159.
     */
    public void initLayoutParams() {
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (90 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (106 * ratio)));
            params.gravity = (Gravity.CENTER_VERTICAL);
            ll_root.setLayoutParams(params);

            LinearLayout.LayoutParams vsParams =
                    new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (12 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (58 * ratio)));
            vsParams.gravity = (Gravity.CENTER_VERTICAL);
            // One params object is shared by both connectors, so changing it later resizes both.
            iv_against_line_left.setLayoutParams(vsParams);
            iv_against_line_right.setLayoutParams(vsParams);
        } else {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (90 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (106 * ratio)));
            params.gravity = (Gravity.CENTER_VERTICAL);
            ll_root.setLayoutParams(params);

            LinearLayout.LayoutParams vsParams =
                    new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (12 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (58 * ratio)));
            vsParams.gravity = (Gravity.CENTER_VERTICAL);
            iv_against_line_left.setLayoutParams(vsParams);
            iv_against_line_right.setLayoutParams(vsParams);
        }
    }

    /**
     * Shows the widget before the null check, so a null match still makes it visible but changes
     * nothing else. Each call fills one slot only, so filling both takes two calls with an odd-
     * and an even-numbered match. The connector state reflects the last call.
     */
    public void setData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        setVisibility(View.VISIBLE);
        if (matchUpEntity == null)
            return;
        // even-numbered matches fill the second slot, odd ones the first
        if (matchUpEntity.getNumber() % 2 == 0) {
            mPEVersusBasicItem2.setFootBallData(matchUpEntity);
        } else {
            mPEVersusBasicItem1.setFootBallData(matchUpEntity);
        }
        // Numbers above 8 show the left connector and hide the right: match 10 shows left, while
        // match 8 or 3 shows right.
        if (matchUpEntity.getNumber() > 8) {
            iv_against_line_left.setVisibility(VISIBLE);
            iv_against_line_right.setVisibility(GONE);
        } else {
            iv_against_line_left.setVisibility(GONE);
            iv_against_line_right.setVisibility(VISIBLE);
        }
        // Both images get their backgrounds on every call whatever their visibility, so whichever
        // one is shown already has its image.
        iv_against_line_right.setBackgroundResource(R.mipmap.ic_versus_f_left);
        iv_against_line_left.setBackgroundResource(R.mipmap.ic_versus_f_right);
    }

    /**
     * Delegates to setData unchanged, matching the method name the slot widgets use.
     */
    public void setFootBallData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        setData(matchUpEntity);
    }
}
