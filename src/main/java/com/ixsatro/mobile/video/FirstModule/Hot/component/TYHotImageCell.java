/*
 * A hot-feed cell for an image item. It is a vertical white column that holds a title of up to two
 * lines, three thumbnails side by side in a rounded card, a TYHotOperBar, and an optional 16-unit
 * gray spacer. The cell's height wraps its content. setData fills the title and the three image
 * URLs from a TYHotModel, decides whether the bar is visible, and shows the spacer when the
 * model's addH flag is set. Tapping anywhere posts the model's click event and opens its jump URI
 * tagged with "home" and "feed".
 */
package com.ixsatro.mobile.video.FirstModule.Hot.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

//图片资讯
public class TYHotImageCell extends RefTableBaseItem {
    public TYHotModel mModel = null;
    public TYHotOperBar operBar = null;
    public TextView titLab = null;
    public RSImage icon1 = null;
    public RSImage icon2 = null;
    public RSImage icon3 = null;

    /**
     * 99924 differs from TYHotBigCell's 99922.
     */
    public final static int viewType = 99924;
    /**
     * Tracks the addH value that was last applied; false matches the spacer starting hidden in
     * init.
     */
    private boolean isAdd = false;
    private FrameLayout line = null;

    public TYHotImageCell(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TYHotImageCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotImageCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setClickable(true);
        // Height is WRAP_CONTENT because the title can wrap to one or two lines; the cell
        // grows with its content.
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.parseColor("#F4F5F6"));
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mModel){
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    String jumpUri = mModel.jumpUri;
                    jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed");
                    // Unlike TYHotBigCell, the cell passes the result of Utils.scanForActivity on
                    // its context, not the context itself, to the jump helper.
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), jumpUri);
                }
            }
        });

        LinearLayout root = new LinearLayout(context);
        LinearLayout.LayoutParams root_lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 1-unit bottom margin lets the cell's gray background show below the white column as
        // a divider.
        root_lp.bottomMargin = RSScreenUtils.SCREEN_VALUE(1);
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(root_lp);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root);

        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 32, Color.parseColor("#282828"));
        LinearLayout.LayoutParams tit_lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), LinearLayout.LayoutParams.WRAP_CONTENT);
        tit_lp.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        tit_lp.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        titLab.setLayoutParams(tit_lp);
        titLab.setGravity(Gravity.TOP | Gravity.START);
        // Adds 8 units between title lines, with the multiplier left at 1.
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1);
        // Titles longer than two lines are cut off with an ellipsis at the end of the second line.
        titLab.setMaxLines(2);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        root.addView(titLab);

        CardView bigCard = new CardView(context);
        // The height of -2 has the same numeric value as LayoutParams.WRAP_CONTENT.
        bigCard.setLayoutParams(RSEngine.getFrame(new RSRect(24, 16, 702, -2)));
        bigCard.setRadius(RSScreenUtils.SCREEN_VALUE(4));
        root.addView(bigCard);

        LinearLayout imgsRes = new LinearLayout(context);
        imgsRes.setLayoutParams(new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), LinearLayout.LayoutParams.WRAP_CONTENT));
        bigCard.addView(imgsRes);

        icon1 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        // 232 + 2 + 232 + 2 + 234 = 702, so the three thumbnails and their two 2-unit gaps fill
        // the card width exactly; the third is 2 units wider to close the gap. All three are 154
        // units tall and start with the small 16:9 placeholder drawable.
        LinearLayout.LayoutParams img1_lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(232), RSScreenUtils.SCREEN_VALUE(154));
        icon1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon1.setLayoutParams(img1_lp);
        imgsRes.addView(icon1);

        icon2 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        LinearLayout.LayoutParams img2_lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(232), RSScreenUtils.SCREEN_VALUE(154));
        img2_lp.leftMargin = RSScreenUtils.SCREEN_VALUE(2);
        icon2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon2.setLayoutParams(img2_lp);
        imgsRes.addView(icon2);

        icon3 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        LinearLayout.LayoutParams img3_lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(234), RSScreenUtils.SCREEN_VALUE(154));
        img3_lp.leftMargin = RSScreenUtils.SCREEN_VALUE(2);
        icon3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon3.setLayoutParams(img3_lp);
        imgsRes.addView(icon3);

        operBar = new TYHotOperBar(context);
        FrameLayout.LayoutParams oper_lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), RSScreenUtils.SCREEN_VALUE(32));
        oper_lp.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        oper_lp.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        // The 16-unit top margin and 24-unit bottom margin space the 32-unit bar between the
        // images and the bottom of the column, or the spacer when it is shown.
        oper_lp.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
        operBar.setLayoutParams(oper_lp);
        root.addView(operBar);

        line = new FrameLayout(context);
        FrameLayout.LayoutParams line_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(16));
        line.setLayoutParams(line_lp);
        // The spacer uses the same gray as the cell background, so when visible it reads as a gap
        // between feed items.
        line.setBackgroundColor(Color.parseColor("#F4F5F6"));
        root.addView(line);
        // It starts hidden to agree with isAdd being false; setData changes this only when addH
        // differs.
        line.setVisibility(View.GONE);
    }

    @Override
    public void onItemDetached() {
    }

    @Override
    public void setData(Object data, boolean isTest, int ind) {
        super.setData(data, isTest, ind);
        if(null != data){
            if (data instanceof TYHotModel) {
                mModel = (TYHotModel)data;
                titLab.setText(mModel.title);
                // Same visibility rule as TYHotBigCell: the bar is hidden only for isYYW models
                // whose contentType is neither "A" nor "V". Here the row index goes only to the
                // bar and is not stored.
                if(mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)){
                    operBar.setVisibility(View.GONE);
                }else{
                    operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                    operBar.contId = mModel.contId;
                    operBar.setVisibility(View.VISIBLE);
                }
                // The three URLs are set independently, so each thumbnail loads from its own field
                // of the model.
                icon1.setImageUrl(mModel.iconUrl);
                icon2.setImageUrl(mModel.iconUrl2);
                icon3.setImageUrl(mModel.iconUrl3);

                // Since cells are rebound to other models, the spacer is toggled only when addH
                // differs from the last applied value.
                if(isAdd != mModel.addH){
                    isAdd = mModel.addH;
                    if(isAdd){
                        line.setVisibility(View.VISIBLE);
                    }else{
                        line.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
