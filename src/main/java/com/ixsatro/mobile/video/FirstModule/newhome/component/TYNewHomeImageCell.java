/*
 * A feed list cell that shows a title of up to two lines, a row of three cropped images in a
 * rounded card, an action bar and an optional grey spacer strip. Every constructor calls init,
 * which builds the whole view tree once. setData then binds a TYNewHomeModel into the existing
 * views and stores it in mModel. The cell's click listener reads mModel to post its click event
 * and open its jump URI with "home"/"feed" parameters. Whether the spacer shows is tracked in
 * isAdd, so its visibility is only changed when a newly bound model differs from the last one.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYNewHomeImageCell extends RefTableBaseItem
{
    /**
     * Differs from TYNewHomeScrollCell.viewType (99995), which keeps the two cell kinds apart.
     */
    public static final int viewType = 99994;

    public TYNewHomeSmallCellOperBar operBar = null;
    public TextView titLab = null;
    public RSImage icon1 = null;
    public RSImage icon2 = null;
    public RSImage icon3 = null;
    /**
     * Stays null until setData receives a TYNewHomeModel, so taps before the first bind do
     * nothing.
     */
    public TYNewHomeModel mModel = null;

    /**
     * Mirrors the spacer state last applied; it starts false to match init leaving the spacer
     * GONE.
     */
    private boolean isAdd = false;
    private FrameLayout line = null;


    public TYNewHomeImageCell(Context context) {
        super(context);

        init(context);
    }


    public TYNewHomeImageCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }


    public TYNewHomeImageCell(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }


    /**
     * All sizes go through RSScreenUtils.SCREEN_VALUE in units of a 750-wide design, so 24 + 702 +
     * 24 fills the cell width exactly.
     */
    public void init(Context context)
    {
        this.setClickable(true);
        this.setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT));
        // This grey shows through the 1-unit bottom margin of the white root below, drawing a thin
        // divider under each cell.
        this.setBackgroundColor(Color.parseColor("#F4F5F6"));

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards taps made before any model is bound.
                if(mModel != null)
                {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri,"home", "feed"));
                }
            }
        });

        LinearLayout root = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 1-unit strip of the cell's grey background visible under the white content.
        rootParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(1);
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(rootParams);
        root.setOrientation(LinearLayout.VERTICAL);
        this.addView(root);

        titLab = RSUIFactory.textView(context, null ,"",
                TYFont.shared().regular, 32, Color.parseColor("#282828"));
        LinearLayout.LayoutParams titLabParams= new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), ViewGroup.LayoutParams.WRAP_CONTENT);
        titLabParams.leftMargin= RSScreenUtils.SCREEN_VALUE(24);
        titLabParams.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        titLab.setLayoutParams(titLabParams);
        titLab.setGravity(Gravity.START | Gravity.TOP);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1.0f);
        // Long titles stop after two lines and end with an ellipsis.
        titLab.setMaxLines(2);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        root.addView(titLab);

        CardView imageLayout = new CardView(context);
        imageLayout.setLayoutParams(RSEngine.getFrame(new RSRect(24,16,702, ViewGroup.LayoutParams.WRAP_CONTENT)));
        // The CardView's 4-unit radius rounds the corners of the whole image row.
        imageLayout.setRadius(RSScreenUtils.SCREEN_VALUE(4));
        root.addView(imageLayout);

        LinearLayout imageRoot = new LinearLayout(context);
        imageRoot.setLayoutParams(new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), ViewGroup.LayoutParams.WRAP_CONTENT));
        imageLayout.addView(imageRoot);

        icon1 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        // The widths 232 + 2 + 232 + 2 + 234 add up to 702, the card width; the third image is 2
        // units wider so the row has no leftover gap.
        LinearLayout.LayoutParams icon1Params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(232), RSScreenUtils.SCREEN_VALUE(154));
        icon1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon1.setLayoutParams(icon1Params);
        imageRoot.addView(icon1);

        icon2 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        LinearLayout.LayoutParams icon2Params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(232), RSScreenUtils.SCREEN_VALUE(154));
        icon2Params.leftMargin = RSScreenUtils.SCREEN_VALUE(2);
        icon2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon2.setLayoutParams(icon2Params);
        imageRoot.addView(icon2);

        icon3 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        LinearLayout.LayoutParams icon3Params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(234), RSScreenUtils.SCREEN_VALUE(154));
        icon3Params.leftMargin = RSScreenUtils.SCREEN_VALUE(2);
        icon3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon3.setLayoutParams(icon3Params);
        imageRoot.addView(icon3);

        operBar = new TYNewHomeSmallCellOperBar(context);
        // Hands the bar a reference to this cell.
        operBar.setParentView(this);
        FrameLayout.LayoutParams operBarParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), RSScreenUtils.SCREEN_VALUE(32));
        operBarParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        operBarParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        operBarParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
        operBar.setLayoutParams(operBarParams);
        root.addView(operBar);

        line = new FrameLayout(context);
        // A 16-unit-high full-width strip in the same grey as the background, used as a gap after
        // this cell.
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(16));
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(Color.parseColor("#F4F5F6"));
        root.addView(line);

        // 是否显示间隔
        line.setVisibility(View.GONE);
    }



    /**
     * Input that is null or of another type returns early, so a reused cell keeps showing its
     * previous binding.
     */
    @Override
    public void setData(Object data, boolean isRefreshing, int position) {
        super.setData(data, isRefreshing, position);

        if(data==null || !(data instanceof TYNewHomeModel))
            return;

        this.mModel = (TYNewHomeModel)data;
        titLab.setText(mModel.title);



        // The bar is hidden only when isYYW is true and contentType is neither "A" nor "V",
        // ignoring case: isYYW with "B" hides it, while isYYW with "v" shows it.
        if(mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType))
        {
            operBar.setVisibility(View.GONE);
        }
        else
        {
            operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, position);
            // contId is assigned after setOperInfo, so setOperInfo runs with the bar's previous
            // contId still set.
            operBar.contId = mModel.contId;
            operBar.setVisibility(View.VISIBLE);
        }


        // All three image URLs are applied on every bind, which replaces any images left from a
        // reused cell.
        icon1.setImageUrl(mModel.iconUrl);
        icon2.setImageUrl(mModel.iconUrl2);
        icon3.setImageUrl(mModel.iconUrl3);

        // 是否显示间隔
        if (isAdd != mModel.addH) {
            isAdd = mModel.addH;
            if (isAdd) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onItemDetached() {

    }
}
