/*
 * Draws a three-item hot-topic block. Item 0 appears as a large image with its title over a dark
 * gradient, and items 1 and 2 appear as two-line titles in a right-hand column, each with a
 * numbered badge. init builds every child directly on this cell at fixed RSRect positions. setData
 * fills in the texts, the image URL and a click listener per view, but only when the model's list
 * holds exactly three entries. Each tap logs the item's click event through RSDataPost and then
 * routes to its jumpUri through RSRouter.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.Utils;

public class TYNewHomeTodayHotTopicCell extends RefTableBaseItem{
    public static final int viewType = 99999;

    public TYNewHomeSmallCellOperBar operBar = null;

    public TextView titLab = null;

    public TextView secondTitLab = null;

    public TextView durLab = null;

    public TextView headerTextLab = null;

    public RSImage icon = null;

    public RSImage playIcon = null;

    public TextView headerTipText = null;

    public TextView fTipText = null;

    public TextView sTipText = null;

    public FrameLayout shadow = null;

    public RSImage tagIcon = null;

    public TYNewHomeListModel mModel = null;

    private boolean isAdd = false;

    public TYNewHomeTodayHotTopicCell(Context context)
    {
        super(context);
        init(context);
    }

    public TYNewHomeTodayHotTopicCell(Context context,  AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TYNewHomeTodayHotTopicCell(Context context, AttributeSet attr)
    {
        super(context, attr);
        init(context);
    }

    public void init(Context context){

        setClickable(true);
        // The cell is 286 units tall on a grey background while the white group below is 269, so
        // the bottom 17 units (286 - 269) show grey as a gap before the next row.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 286)));
        setBackgroundColor(Color.parseColor("#F4F5F6"));

        FrameLayout group = new FrameLayout(context);
        group.setBackgroundColor(Color.WHITE);
        group.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 269)));
        // The later children are added to the cell itself, not to this group, so the group only
        // paints the white area underneath them. Their addView order decides which view draws on
        // top.
        addView(group);

        // The badge digits are fixed and setData never changes them. "2" here, "3" below and "1"
        // on the image mark list entries 1, 2 and 0 in that order.
        fTipText = RSUIFactory.textView(context, new RSRect(380, 40, 36,36, true), "2", TYFont.shared().regular, 24, Color.parseColor("#FF4236"));
        fTipText.setBackgroundResource(R.mipmap.ic_new_home_sd_a);
        fTipText.setGravity(Gravity.CENTER);
        addView(fTipText);

        titLab = RSUIFactory.textView(context, new RSRect(426, 40, 292, 88), "", TYFont.shared().regular, 26, Color.parseColor("#282828"));
        titLab.setGravity(Gravity.TOP | Gravity.START);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1f);
        titLab.setMaxLines(2);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(titLab);

        View line = new View(context);
        // The 1-unit divider at y 138 sits between the first title (y 40 to 128) and the second
        // title (from y 154).
        line.setLayoutParams(RSEngine.getFrame(new RSRect(380, 138, 350, 1)));
        line.setBackgroundColor(Color.parseColor("#F4F5F6"));
        addView(line);

        sTipText = RSUIFactory.textView(context, new RSRect(380, 154, 36, 36, true), "3", TYFont.shared().regular, 24, Color.parseColor("#FF4236"));
        sTipText.setBackgroundResource(R.mipmap.ic_new_home_sd_a);
        sTipText.setGravity(Gravity.CENTER);
        addView(sTipText);

        // This initial text, and the one on headerTextLab, stay on screen until a model with
        // exactly three entries is bound.
        secondTitLab = RSUIFactory.textView(context, new RSRect(426, 154, 292, 88), "官方：梅西与巴黎签约至 2023年身披30号球衣", TYFont.shared().regular, 26, Color.parseColor("#282828"));
        secondTitLab.setGravity(Gravity.TOP | Gravity.START);
        secondTitLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1f);
        secondTitLab.setMaxLines(2);
        secondTitLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(secondTitLab);

        // The image is added before header, headerTipText and headerTextLab, so those three draw
        // over it.
        icon = RSUIFactory.image(context, new RSRect(24, 24, 338, 226, true), "", R.drawable.def_icon_16_9_small);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.radio = 4;
        addView(icon);

        FrameLayout header = new FrameLayout(context);
        header.setLayoutParams(RSEngine.getFrame(new RSRect(24, 24, 338, 88)));
        // The gradient runs from translucent black at the top to fully clear and covers the
        // image's top 88 units, so the white header text stays readable on light pictures.
        header.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000"), 4.0F));
        addView(header);

        headerTipText = RSUIFactory.textView(context, new RSRect(40, 40, 36,36, true), "1", TYFont.shared().regular, 24, Color.parseColor("#ffffff"));
        headerTipText.setBackgroundResource(R.mipmap.ic_new_home_sd_l);
        headerTipText.setGravity(Gravity.CENTER);
        addView(headerTipText);

        headerTextLab = RSUIFactory.textView(context, new RSRect(82, 34, 262, 68), "官方快讯梅西与大巴黎签约身披30号球衣坐…", TYFont.shared().regular, 24, Color.parseColor("#ffffff"));
        headerTextLab.setMaxLines(2);
        headerTextLab.setEllipsize(TextUtils.TruncateAt.END);
        headerTextLab.setGravity(Gravity.TOP | Gravity.START);
        addView(headerTextLab);

        // The 48-unit icon centres on the image: 24 + 338/2 = 193 = 169 + 48/2 across, and 24 +
        // 226/2 = 137 = 113 + 48/2 down.
        playIcon = RSUIFactory.image(context, new RSRect(169, 113, 48, 48, true), "", R.drawable.flp_play_icon);
        playIcon.setVisibility(GONE);
        addView(playIcon);

        shadow = new FrameLayout(context);
        // The shadow covers the image's bottom 56 units (194 + 56 = 250 = 24 + 226). Like playIcon
        // and durLab, it starts hidden and setData here does not change it.
        shadow.setLayoutParams(RSEngine.getFrame(new RSRect(24, 194, 338, 56)));
        shadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#e5000000")));
        shadow.setVisibility(GONE);
        addView(shadow);

        durLab = RSUIFactory.textView(context, new RSRect(238, 218, 100,28), "", TYFont.shared().regular, 20, Color.parseColor("#ffffff"));
        durLab.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        durLab.setVisibility(GONE);
        addView(durLab);

    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind)
    {
        super.setData(obj, isScrolling, ind);
        // Any other object leaves all views, listeners and mModel as the last binding left them.
        if (obj instanceof TYNewHomeListModel)
        {
            final TYNewHomeListModel model = (TYNewHomeListModel)obj;
            mModel = model;
            // Lists of any other size change nothing, so a reused cell keeps the previous
            // three-item texts, image and listeners.
            if (model.list.size() == 3){
                // Index 0 feeds the large image and its overlaid header text, index 1 feeds titLab
                // and index 2 feeds secondTitLab. Only the image, not the header text, gets a
                // listener for entry 0.
                for (int i = 0; i < mModel.list.size(); i++){
                    if (i == 0) {
                        headerTextLab.setText(mModel.list.get(i).title);
                        icon.setImageUrl(mModel.list.get(i).iconUrl);

                        // Listeners read the model they were bound with at click time rather than
                        // capturing the item. A tap therefore follows the last model bound with
                        // exactly 3 items.
                        icon.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // Only the data post is wrapped. A failing event still lets the
                                // jump run, while an exception from the jump itself leaves onClick
                                // uncaught.
                                try
                                {
                                    RSDataPost.shared().addEvent(model.list.get(0).clickDataPostString);
                                }
                                catch (Exception e) {}
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), model.list.get(0).jumpUri);
                            }
                        });

                    } else if (i == 1) {
                        titLab.setText(model.list.get(i).title);

                        titLab.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // Entry 1 follows the same order as the image: log its click
                                // event, ignoring failures, then route to its jumpUri.
                                try
                                {
                                    RSDataPost.shared().addEvent(model.list.get(1).clickDataPostString);
                                }
                                catch (Exception e) {}
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), model.list.get(1).jumpUri);
                            }
                        });

                    } else {
                        secondTitLab.setText(model.list.get(i).title);

                        secondTitLab.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // Entry 2 is handled the same way through secondTitLab, reading
                                // index 2 of the captured model on each tap.
                                try
                                {
                                    RSDataPost.shared().addEvent(model.list.get(2).clickDataPostString);
                                }
                                catch (Exception e) {}
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), model.list.get(2).jumpUri);
                            }
                        });

                    }
                }
            }
        }
    }

    @Override
    public void onItemDetached() {}

}
