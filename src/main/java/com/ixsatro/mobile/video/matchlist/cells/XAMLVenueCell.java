/*
 * Draws a collapsible section header with a date title and subtitle on the left and a toggle text
 * plus icon on the right. A click flips the model's venueState, redraws the toggle at once, and
 * then passes the model to itemClickListener. setData draws the toggle from the same state when
 * the cell is bound. Both places use one mapping: true gives "收起" with icon_open, false gives "展开"
 * with icon_close.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchlist.models.XAMLVenueModel;

public class XAMLVenueCell extends RefTableBaseItem {
    public static final int viewType = 111001993;

    private TextView dateLab = null;
    private TextView subdateLab = null;
    private TextView dateLabExpanded = null;
    private RSImage icon = null;

    /**
     * Null until setData receives an XAMLVenueModel. A click before that changes nothing and
     * notifies no one.
     */
    public XAMLVenueModel mModel = null;

    public XAMLVenueCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLVenueCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLVenueCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setLayoutParams(RSEngine.getFrame(new RSRect(12, 12, 726, 55)));
        setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_cor6_f6f6f6));


        // A horizontal row that fills the cell and is centred vertically holds the title and
        // subtitle. The subtitle follows the title's wrap-content width with an 8 gap.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(RSEngine.getParentSize());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setHorizontalGravity(Gravity.LEFT);
        linearLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        addView(linearLayout);


        dateLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#F2000000"));
        LinearLayout.LayoutParams linearLp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLp1.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        dateLab.setLayoutParams(linearLp1);
        dateLab.setSingleLine();
        linearLayout.addView(dateLab);


        subdateLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#4D000000"));
        LinearLayout.LayoutParams linearLp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLp2.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
        subdateLab.setLayoutParams(linearLp2);
        subdateLab.setSingleLine();
        linearLayout.addView(subdateLab);


        // The initial "收起" text and icon_open match venueState true. setData overwrites both from
        // the model.
        dateLabExpanded = RSUIFactory.textView(context, null, "收起", TYFont.shared().regular, 22, Color.parseColor("#99000000"));
        FrameLayout.LayoutParams frameLp0 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both the text and the icon are anchored right. The icon is 24 wide at right margin 24,
        // so it spans 24 to 48 from the edge; the text's margin of 52 leaves a 4 gap before the
        // icon.
        frameLp0.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        frameLp0.rightMargin = RSScreenUtils.SCREEN_VALUE(52);
        dateLabExpanded.setLayoutParams(frameLp0);
        dateLabExpanded.setSingleLine();
        addView(dateLabExpanded);


        icon = RSUIFactory.image(context, null, "", R.drawable.icon_open);
        FrameLayout.LayoutParams frameLp1 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(24), RSScreenUtils.SCREEN_VALUE(24));
        frameLp1.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        frameLp1.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        icon.setLayoutParams(frameLp1);
        addView(icon);


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mModel != null){
                    // The state is flipped and the toggle redrawn before the listener runs, so the
                    // listener sees the new venueState on mModel.
                    mModel.venueState = !mModel.venueState;
                    if(mModel.venueState){
                        dateLabExpanded.setText("收起");
                        icon.setDefResource(R.drawable.icon_open);
                    }else{
                        dateLabExpanded.setText("展开");
                        icon.setDefResource(R.drawable.icon_close);
                    }

                    if(itemClickListener != null){
                        itemClickListener.onTableItemClick(mModel);
                    }
                }

            }
        });

    }


    @Override
    public void setData(Object o, boolean isSelected, int pos) {
        super.setData(o, isSelected, pos);

        // Any other object leaves the texts and toggle from the previous bind unchanged, and
        // mModel keeps the earlier model.
        if (o != null && o instanceof XAMLVenueModel) {
            mModel = (XAMLVenueModel) o;
            dateLab.setText(mModel.date_title);
            subdateLab.setText(mModel.sub_title);
            // Redrawing from venueState here keeps a reused cell's toggle in step with the model
            // it now shows, not with the last cell clicked.
            if(mModel.venueState){
                dateLabExpanded.setText("收起");
                icon.setDefResource(R.drawable.icon_open);
            }else{
                dateLabExpanded.setText("展开");
                icon.setDefResource(R.drawable.icon_close);
            }
        }

    }

    @Override
    protected void onItemDetached() {

    }

}
