/*
 * Shows one second-stage knockout pairing with the same two-slot, two-connector structure as the
 * first-stage card, but with taller boxes and a lower threshold for the connector side.
 * Construction inflates item_versus_first, caches its children and sizes them from ratio. After
 * that, setData routes a match into a slot by the parity of its number and chooses the connector
 * by whether that number exceeds 4.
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

public class PEVersusSecondItem extends FrameLayout {
    private PEVersusBasicItem mPEVersusBasicItem1;
    private PEVersusBasicItem mPEVersusBasicItem2;
    private ImageView iv_against_line_left;
    private ImageView iv_against_line_right;
    /**
     * Scale factor for every design size; initLayoutParams is its only reader.
     */
    private float ratio = VersusUtil.VERSUS_RATIO;
    private LinearLayout ll_root;

    public PEVersusSecondItem(Context context) {
        super(context);
        init(context);
    }

    public PEVersusSecondItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // Attaching to this FrameLayout makes inflate return the widget itself, so the visibility
        // call and lookups below act on this card.
        View view = LayoutInflater.from(context).inflate(R.layout.item_versus_first, this);
        view.setVisibility(View.VISIBLE);
        ll_root = view.findViewById(R.id.ll_root);
        iv_against_line_left = view.findViewById(R.id.iv_against_line_left);
        iv_against_line_right = view.findViewById(R.id.iv_against_line_right);

        mPEVersusBasicItem1 = view.findViewById(R.id.mPEVersusBasicItem1);
        mPEVersusBasicItem2 = view.findViewById(R.id.mPEVersusBasicItem2);

        // Must come after the child lookups, since it sets params on them.
        initLayoutParams();
    }

    /**
     * Gives the root a 90 by 174 design-unit box centred vertically and each connector a 12 by 126
     * box, each scaled by ratio and truncated before SCREEN_VALUE. With a ratio of 1.5 the root
     * height passed in is 261.
     */
    public void initLayoutParams() {
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (90 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (174 * ratio)));
            params.gravity = (Gravity.CENTER_VERTICAL);
            ll_root.setLayoutParams(params);

            LinearLayout.LayoutParams vsParams =
                    new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (12 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (126 * ratio)));
            vsParams.gravity = (Gravity.CENTER_VERTICAL);
            // Both connectors share one params object, so changing it later resizes both.
            iv_against_line_left.setLayoutParams(vsParams);
            iv_against_line_right.setLayoutParams(vsParams);
        } else {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (90 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (174 * ratio)));
            params.gravity = (Gravity.CENTER_VERTICAL);
            ll_root.setLayoutParams(params);

            LinearLayout.LayoutParams vsParams =
                    new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (12 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (126 * ratio)));
            vsParams.gravity = (Gravity.CENTER_VERTICAL);
            iv_against_line_left.setLayoutParams(vsParams);
            iv_against_line_right.setLayoutParams(vsParams);
        }
    }

    /**
     * Leaves the widget's own visibility untouched, so a hidden card stays hidden, and a null
     * match returns with nothing changed. Filling both slots takes one odd- and one even-numbered
     * match.
     */
    public void setData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        if (matchUpEntity == null)
            return;
        // even-numbered matches fill the second slot, odd ones the first
        if (matchUpEntity.getNumber() % 2 == 0) {
            mPEVersusBasicItem2.setFootBallData(matchUpEntity);
        } else {
            mPEVersusBasicItem1.setFootBallData(matchUpEntity);
        }
        // Numbers 5 and above show the left connector: match 6 shows left, while match 4 or 1
        // shows right.
        if (matchUpEntity.getNumber() > 4) {
            iv_against_line_left.setVisibility(VISIBLE);
            iv_against_line_right.setVisibility(GONE);
        } else {
            iv_against_line_left.setVisibility(GONE);
            iv_against_line_right.setVisibility(VISIBLE);

        }
        // Backgrounds are set on both images on every call, whichever is visible.
        iv_against_line_right.setBackgroundResource(R.mipmap.ic_versus_s_left);
        iv_against_line_left.setBackgroundResource(R.mipmap.ic_versus_s_right);
    }

    /**
     * Delegates to setData unchanged, matching the slot widgets' method name.
     */
    public void setFootBallData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        setData(matchUpEntity);
    }
}
