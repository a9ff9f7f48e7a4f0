/*
 * Builds a feed cell with a title of up to two lines, a row of three images and an operation bar,
 * sized in design units through RSScreenUtils.SCREEN_VALUE. Every constructor calls init, which
 * creates the view tree once. setData then fills it from an ExclusiveDetailsAllEntity.AllBean by
 * turning the bean into a TYNewHomeModel. The click listener reads the model and bean stored by
 * the latest setData, so a tap before any non-null bind does nothing.
 */
package com.ixsatro.mobile.video.exclusive.widges;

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
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeOperBar;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class ExclusiveThreeImageCell extends FrameLayout {

    public TYNewHomeOperBar operBar = null;
    public TextView titLab = null;
    public RSImage icon1 = null;
    public RSImage icon2 = null;
    public RSImage icon3 = null;

    /**
     * Model built by the latest setData with a non-null bean; the click handler reads its report
     * string and jump URI from it.
     */
    public TYNewHomeModel mModel = null;
    /**
     * Last applied addH value. It starts false to match the separator starting out hidden, so
     * setData only changes the separator's visibility when this value changes.
     */
    private boolean isAdd = false;


    private FrameLayout line = null;

    public ExclusiveThreeImageCell(Context context) {
        super(context);
        init(context);
    }

    public ExclusiveThreeImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExclusiveThreeImageCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from each constructor and builds one white container holding, top to bottom, the title,
     * a card view, the image row, the operation bar and the separator. The order of the addView
     * calls sets that vertical order.
     */
    public void init(Context context) {
        setClickable(true);
        setLayoutParams(new LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.parseColor("#F4F5F6"));
        // On a tap, posts the model's click report event and opens its jump URI with the report
        // parameters added. When a bean is also stored, it uploads a task completion for the
        // bean's rootFocusId. Nothing happens while mModel is null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "zhuanshu", "feed"));
                    if (!(mAllBean == null)) {
                        CompleteTaskStatistic.uploadTaskComplete(mAllBean.rootFocusId, "article", "1");
                    }
                }
            }
        });

        LinearLayout container = new LinearLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The one-unit bottom margin lets the grey cell background show below the white container
        // as a thin divider.
        containerParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(1);
        container.setBackgroundColor(Color.WHITE);
        container.setLayoutParams(containerParams);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);

        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 32, Color.parseColor("#282828"));
        LinearLayout.LayoutParams titLabParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), ViewGroup.LayoutParams.WRAP_CONTENT);
        titLabParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        titLabParams.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        titLab.setLayoutParams(titLabParams);
        titLab.setGravity(Gravity.START | Gravity.TOP);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1);
        // The title is limited to two lines and ends in an ellipsis when it is longer.
        titLab.setMaxLines(2);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(titLab);

        CardView cardView = new CardView(context);
        LayoutParams ivParams = RSEngine.getFrame(new RSRect(24, 16,702,LayoutParams.WRAP_CONTENT));
        cardView.setLayoutParams(ivParams);
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(4));
        container.addView(cardView);

        LinearLayout cardViewContent = new LinearLayout(context);
        LinearLayout.LayoutParams cardViewContentLayoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), ViewGroup.LayoutParams.WRAP_CONTENT);
        cardViewContentLayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        cardViewContentLayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        cardViewContent.setLayoutParams(cardViewContentLayoutParams);
        container.addView(cardViewContent);

        icon1 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        // All three images are 154 units tall. The second and third sit 6 units right of the image
        // before them, and the third is 232 units wide instead of 230.
        LinearLayout.LayoutParams icon1iParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(230), RSScreenUtils.SCREEN_VALUE(154));
        icon1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon1.setLayoutParams(icon1iParams);
        icon1.radio = 4f;
        cardViewContent.addView(icon1);


        icon2 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        LinearLayout.LayoutParams icon2iParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(230), RSScreenUtils.SCREEN_VALUE(154));
        icon2iParams.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        icon2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon2.setLayoutParams(icon2iParams);
        icon2.radio = 4f;
        cardViewContent.addView(icon2);


        icon3 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        LinearLayout.LayoutParams icon3iParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(232), RSScreenUtils.SCREEN_VALUE(154));
        icon3iParams.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        icon3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon3.setLayoutParams(icon3iParams);
        icon3.radio = 4f;
        cardViewContent.addView(icon3);

        operBar = new TYNewHomeOperBar(context);
        LayoutParams operParams = new LayoutParams(RSScreenUtils.SCREEN_VALUE(702), RSScreenUtils.SCREEN_VALUE(32));
        operParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        operParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        operParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
        operBar.setLayoutParams(operParams);
        container.addView(operBar);

        // Separator strip 10 units tall, in the same grey as the cell background. It starts
        // hidden, and setData shows it only when the model's addH is true.
        line = new FrameLayout(context);
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(10));
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(Color.parseColor("#F4F5F6"));
        container.addView(line);

        line.setVisibility(View.GONE);
    }

    private ExclusiveDetailsAllEntity.AllBean mAllBean;
    /**
     * The bean is stored first. A null bean therefore clears mAllBean but leaves the previous
     * model and views in place, so a later tap still reports and jumps with the old model but
     * skips the task upload. For a non-null bean, clickDataPostString is assigned after
     * parseModel, so the tap reports the bean's clickReportBlock.
     */
    public void setData(ExclusiveDetailsAllEntity.AllBean allBean, int ind) {
        mAllBean = allBean;
        if (allBean != null) {
            mModel = new TYNewHomeModel();
            mModel.isYYW = true;
            mModel.addH = allBean.isEnd;
            mModel.parseModel(allBean.innerTopItemEntity);
            mModel.clickDataPostString = allBean.clickReportBlock;

            titLab.setText(mModel.title);

            // The bar is hidden when isYYW is true and contentType is neither A nor V, ignoring
            // case. Otherwise it gets the model's dz and pl strings, the item index and the
            // content id, and is shown.
            if (mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)) {
                operBar.setVisibility(GONE);
            } else {
                operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                operBar.contId = mModel.contId;
                operBar.setVisibility(VISIBLE);
            }

            icon1.setImageUrl(mModel.iconUrl);
            icon2.setImageUrl(mModel.iconUrl2);
            icon3.setImageUrl(mModel.iconUrl3);

            // Visibility is set only when addH differs from the cached value. For example, binding
            // addH true twice in a row sets VISIBLE once, and binding false afterwards hides the
            // separator again.
            if (isAdd != mModel.addH) {
                isAdd = mModel.addH;
                if (isAdd) {
                    line.setVisibility(VISIBLE);
                } else {
                    line.setVisibility(GONE);
                }
            }
        }
    }
}
