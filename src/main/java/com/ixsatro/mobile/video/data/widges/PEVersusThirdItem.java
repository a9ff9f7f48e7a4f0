/*
 * A knockout-bracket cell that inflates item_versus_third into itself and fills three
 * PEVersusBasicItem slots and two connector line images from match-up data. setData routes each
 * match-up by round name. For "QF", the match-up's number picks the outer slot and which connector
 * line is shown. For "SF", it fills the middle slot, and any other round name is ignored. init
 * must run before any data call because it binds the child views and sizes the lines, and both
 * constructors call it. hasLive is a separate check over a list of matches for the status "R".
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

import java.util.List;

/**
 * 第三种VS类型：淘汰赛
 */
public class PEVersusThirdItem extends FrameLayout {
    private PEVersusBasicItem mPEVersusBasicItem1;
    private PEVersusBasicItem mPEVersusBasicItemMiddle;
    private PEVersusBasicItem mPEVersusBasicItem2;
    private ImageView iv_against_line_left;
    private ImageView iv_against_line_right;
    private LinearLayout ll_root;

    /**
     * Scale factor applied to the fixed pixel sizes in initLayoutParams before
     * RSScreenUtils.SCREEN_VALUE converts them for the screen.
     */
    private float ratio = VersusUtil.VERSUS_RATIO;


    public PEVersusThirdItem(Context context) {
        super(context);
        init(context);
    }

    public PEVersusThirdItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout is inflated with this view as root, so its children attach directly to this
     * FrameLayout and are then looked up from it.
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_versus_third, this);
        view.setVisibility(VISIBLE);
        ll_root = view.findViewById(R.id.ll_root);
        iv_against_line_left = view.findViewById(R.id.iv_against_line_left);
        iv_against_line_right = view.findViewById(R.id.iv_against_line_right);
        mPEVersusBasicItem1 = view.findViewById(R.id.mPEVersusBasicItem1);
        mPEVersusBasicItem2 = view.findViewById(R.id.mPEVersusBasicItem2);
        mPEVersusBasicItemMiddle = view.findViewById(R.id.mPEVersusBasicItemMiddle);
        initLayoutParams();
    }

    /**
     * Both branches give the two connector images the same vertically centred size, 7 by 252 times
     * ratio, passed through SCREEN_VALUE. One LayoutParams instance is shared by the left and
     * right line.
     */
    public void initLayoutParams() {
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(RSScreenUtils.SCREEN_VALUE((int) (84 * ratio))), RSScreenUtils.SCREEN_VALUE((int) (300 * ratio)));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (7 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (252 * ratio)));
            linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            iv_against_line_left.setLayoutParams(linearLayoutParams);
            iv_against_line_right.setLayoutParams(linearLayoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(RSScreenUtils.SCREEN_VALUE((int) (84 * ratio))), RSScreenUtils.SCREEN_VALUE((int) (300 * ratio)));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (7 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (252 * ratio)));
            linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            iv_against_line_left.setLayoutParams(linearLayoutParams);
            iv_against_line_right.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * A null match-up returns with every slot and line left as it was. Several calls can fill one
     * cell, each writing only the slot its round and number select.
     */
    public void setData(String round_name, ListKnockoutTableEntity.MatchUpEntity data) {
        if (data == null) {
            return;
        }

        if ("QF".equals(round_name)) {
            // Worked example: number 3 is odd, so it fills mPEVersusBasicItem1, and 3 > 2 shows
            // the left line and hides the right. Number 2 fills mPEVersusBasicItem2 and shows the
            // right line instead.
            int number = data.getNumber();

            if (number % 2 == 0) {
                mPEVersusBasicItem2.setFootBallData(data);
            } else {
                mPEVersusBasicItem1.setFootBallData(data);
            }
            if(number>2) {
                iv_against_line_left.setVisibility(VISIBLE);
                iv_against_line_right.setVisibility(GONE);
            } else {
                iv_against_line_left.setVisibility(GONE);
                iv_against_line_right.setVisibility(VISIBLE);
            }
            // The line drawables are set on every "QF" call, whichever of the two lines is
            // visible.
            iv_against_line_right.setBackgroundResource(R.mipmap.ic_versus_t_left);
            iv_against_line_left.setBackgroundResource(R.mipmap.ic_versus_t_right);
        } else if ("SF".equals(round_name)) {
            mPEVersusBasicItemMiddle.setFootBallData(data);
        }
    }

    /**
     * Same as setData with the same arguments.
     */
    public void setFootBallData(String round_name, ListKnockoutTableEntity.MatchUpEntity data) {
        setData(round_name, data);
    }

    /**
     * Returns true at the first non-null entry whose getVC2STATUS is "R". Null entries are
     * skipped, and an empty list gives false.
     */
    public boolean hasLive(List<ListKnockoutTableEntity.MatchEntity> mMatchEntities) {
        boolean hasLive = false;
        for (int i = 0; i < mMatchEntities.size(); i++) {
            ListKnockoutTableEntity.MatchEntity entity = mMatchEntities.get(i);
            if (entity != null && "R".equals(entity.getVC2STATUS())) {
                hasLive = true;
                break;
            }
        }
        return hasLive;
    }
}
