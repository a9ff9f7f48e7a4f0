/*
 * Renders a list section header: a styled title, a one-line grey description, a right-aligned
 * "more" label with an arrow, and a fixed corner icon. Each constructor calls init, which builds
 * the view tree. setData binds a TYTitleModel into those views and keeps it in mModel, which the
 * row's click listener reads later. Taps before a model is bound, or while the model's hasMore is
 * false, do nothing.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYHotTitleCell extends RefTableBaseItem {

    public static final int viewType = 99923;

    // 标题
    public TYHotTitShape titleView = null;

    // 描述
    public TextView descLab = null;

    // 查看更多
    public TextView moreLab = null;

    // Arrow
    public RSImage arrow = null;

    /**
     * Last model bound by setData. A null or non-TYTitleModel value leaves it unchanged, so a
     * reused row keeps its earlier model.
     */
    public TYTitleModel mModel = null;


    public TYHotTitleCell(Context context) {
        super(context);
        init(context);
    }

    public TYHotTitleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotTitleCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 88)));
        setBackgroundColor(Color.parseColor("#ffffff"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Taps count only when a model is bound and hasMore is true, the same
                    // condition that shows the arrow. The analytics event is posted only for a
                    // non-empty clickDataPostString, and the jump URI gets the "home"/"feed"
                    // parameters before navigation. Any exception on this path is caught and the
                    // tap is dropped.
                    if (null != mModel && mModel.hasMore) {
                        if (mModel.clickDataPostString.length() > 0)
                            RSDataPost.shared().addEvent(mModel.clickDataPostString);
                        BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed"));
                    }
                } catch (Exception e) {

                }
            }
        });

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        // Strip starting 28 units down the 88-unit row and 56 tall, so it fills the lower part of
        // the row; it holds the left and right groups side by side.
        ll.setLayoutParams(RSEngine.getFrame(0, 28, 750, 56, true));
        addView(ll);

        LinearLayout leftLl = new LinearLayout(context);
        leftLl.setOrientation(LinearLayout.HORIZONTAL);
        leftLl.setGravity(Gravity.START);
        LinearLayout.LayoutParams leftLlParams = RSEngine.getLinearContentSize();
        // The left and right groups both carry weight 1, so the strip's spare width is split
        // evenly between the title side and the "more" side.
        leftLlParams.weight = 1;
        leftLl.setLayoutParams(leftLlParams);
        ll.addView(leftLl);

        titleView = new TYHotTitShape(context);
        titleView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 0, 56)));
        leftLl.addView(titleView);

        descLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#666666"));
        LinearLayout.LayoutParams descLabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        descLabParams.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
        descLab.setLayoutParams(descLabParams);
        // Single line with an end ellipsis keeps a long description from wrapping or pushing into
        // the right group.
        descLab.setEllipsize(TextUtils.TruncateAt.END);
        descLab.setSingleLine();
        descLab.setGravity(Gravity.CENTER_VERTICAL);
        leftLl.addView(descLab);


        LinearLayout rightLl = new LinearLayout(context);
        rightLl.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity pushes the label and arrow to the group's right edge; the arrow's 22-unit
        // right margin keeps them off the row edge.
        rightLl.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rightLlParams = RSEngine.getLinearContentSize();
        rightLlParams.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
        rightLlParams.rightMargin = 0;
        rightLlParams.weight = 1;
        rightLl.setLayoutParams(rightLlParams);
        ll.addView(rightLl);

        moreLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#999999"));
        moreLab.setLayoutParams(RSEngine.getLinearContentSize());
        moreLab.setSingleLine();
        moreLab.setGravity(Gravity.CENTER_VERTICAL);
        rightLl.addView(moreLab);

        arrow = RSUIFactory.image(context, null, "", R.drawable.ty_f_arrow);
        LinearLayout.LayoutParams arrowParams = RSEngine.getLinearSize(12, 20);
        arrowParams.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        arrowParams.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
        arrow.setLayoutParams(arrowParams);
        rightLl.addView(arrow);

        // Added last, so it draws above the strip in the top-right 56x56 corner (694 + 56 = 750,
        // the row width set in init).
        RSImage topView = RSUIFactory.image(context, new RSRect(694, 0, 56, 56), "", R.drawable.tyf_icon_top);
        addView(topView);
    }

    @Override
    public void setData(Object value, boolean scrolling, int position) {
        super.setData(value, scrolling, position);
        if (null != value && value instanceof TYTitleModel) {
            TYTitleModel tm = (TYTitleModel) value;
            this.mModel = tm;
            titleView.setShapInfo(tm.title, mModel.startColor, mModel.endColor);
            descLab.setText(tm.subTitle);
            moreLab.setText(tm.more);
            arrow.setVisibility(tm.hasMore ? VISIBLE : GONE);
        }
    }

    @Override
    public void onItemDetached() {

    }
}
