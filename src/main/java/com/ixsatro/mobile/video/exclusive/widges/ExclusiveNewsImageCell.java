/*
 * News list cell built in code: a white card with a two-line title, a rounded thumbnail with a
 * play overlay, a duration label, a tag badge and an operation bar. setData() turns an AllBean
 * into a TYNewHomeModel, fills the views and shows or hides them by the model's flags. Tapping the
 * cell reads that model to post a click event, open its jump URI with extra parameters and report
 * task completion. The cell's height switches between 204 and 214 screen units depending on
 * whether the bean is marked as the end item.
 */
package com.ixsatro.mobile.video.exclusive.widges;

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
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeSmallCellOperBar;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class ExclusiveNewsImageCell extends FrameLayout {

    /**
     * Constant view type value for this cell.
     */
    public static final int viewType = 99991;
    public TYNewHomeSmallCellOperBar operBar = null;
    public TextView titLab = null;
    public TextView durLab = null;
    public RSImage icon = null;
    public RSImage playIcon = null;
    public FrameLayout shadow = null;
    public RSImage tagIcon = null;
    public TYNewHomeModel mModel = null;
    /**
     * Tracks which height has been applied so that setData() only rewrites the layout height when
     * the end flag changes; false matches the 204 height set in init().
     */
    private boolean isAdd = false;
    private ExclusiveDetailsAllEntity.AllBean mAllBean;

    public ExclusiveNewsImageCell(Context context) {
        super(context);


        init(context);
    }

    public ExclusiveNewsImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);


        init(context);
    }

    public ExclusiveNewsImageCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {
        setClickable(true);
        // The outer frame is 204 high with a grey background and the white child below is 203
        // high, so one unit of grey shows along the bottom edge.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 204)));
        setBackgroundColor(Color.parseColor("#F4F5F6"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until setData() has produced a model. If setData() is later given
                // null, mAllBean becomes null while the old model stays, so the click still posts
                // and jumps but skips the task upload.
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "zhuanshu", "news"));
                    if (mAllBean != null) {
                        CompleteTaskStatistic.uploadTaskComplete(mAllBean.rootFocusId, "article", "1");
                    }
                }
            }
        });
        FrameLayout f = new FrameLayout(context);
        f.setBackgroundColor(Color.WHITE);
        f.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 203)));
        addView(f);

        titLab = RSUIFactory.textView(context, new RSRect(24, 24, 448, 88), "", TYFont.shared().regular, 32, Color.parseColor("#282828"));
        titLab.setGravity(Gravity.START | Gravity.TOP);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(1), 1f);
        titLab.setMaxLines(2);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(titLab);

        icon = RSUIFactory.image(context, new RSRect(496, 24, 230, 154, true), "", R.drawable.def_icon_16_9_small);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.radio = 4f;
        addView(icon);

        // Placed over the thumbnail's centre: its left edge plus half its width is 587 + 24 = 611
        // = 496 + 230/2, and its top plus half its height is 77 + 24 = 101 = 24 + 154/2.
        playIcon = RSUIFactory.image(context, new RSRect(587, 77, 48, 48, true), "", R.drawable.flp_play_icon);
        addView(playIcon);

        shadow = new FrameLayout(context);
        // Its bottom, 122 + 56 = 178, matches the thumbnail's bottom, 24 + 154, giving a dark fade
        // under the duration text.
        shadow.setLayoutParams(RSEngine.getFrame(new RSRect(496, 122, 230, 56)));
        shadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#e5000000")));
        addView(shadow);

        // Ends at 616 + 100 = 716 and 140 + 28 = 168, which is 10 units inside the thumbnail's
        // right and bottom edges.
        durLab = RSUIFactory.textView(context, new RSRect(616, 140, 100, 28), "", TYFont.shared().regular, 20, Color.parseColor("#ffffff"));
        durLab.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(durLab);

        operBar = new TYNewHomeSmallCellOperBar(context);
        FrameLayout.LayoutParams operParam = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(464), RSScreenUtils.SCREEN_VALUE(32));
        operParam.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        operParam.topMargin = RSScreenUtils.SCREEN_VALUE(147);
        operBar.setLayoutParams(operParam);
        addView(operBar);

        // The badge gets its own wrap-content params so it can sit at the top-right; it stays
        // hidden until setData() finds a tag URL.
        tagIcon = RSUIFactory.image(context, null, "", 0);
        LayoutParams tagIconLP = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        tagIconLP.topMargin = RSScreenUtils.SCREEN_VALUE(30);
        tagIconLP.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        tagIconLP.gravity = Gravity.END;
        tagIcon.setLayoutParams(tagIconLP);
        addView(tagIcon);
        tagIcon.setVisibility(View.GONE);
    }

    public void setData(ExclusiveDetailsAllEntity.AllBean mAllBean, int i) {
        this.mAllBean = mAllBean;
        // A null bean leaves every view showing its previous content.
        if (mAllBean != null) {
            TYNewHomeModel model = new TYNewHomeModel();
            model.parseModel(mAllBean.innerTopItemEntity);
            mModel = model;
            this.mModel.addH = mAllBean.isEnd;
            this.mModel.clickDataPostString = mAllBean.clickReportBlock;
            this.mModel.isYYW = true;
            // An empty or null tag URL hides the badge, so a recycled cell does not keep an
            // earlier tag.
            if (model.tagUrl != null && model.tagUrl.length() > 0) {
                tagIcon.setImageUrl(model.tagUrl);
                tagIcon.setVisibility(View.VISIBLE);
            } else {
                tagIcon.setVisibility(View.GONE);
            }
            titLab.setText(model.title);
            icon.setImageUrl(model.iconUrl);

            playIcon.setVisibility(model.canPlay ? View.VISIBLE : View.GONE);
            shadow.setVisibility(model.canPlay ? View.VISIBLE : View.GONE);


            // isYYW was set to true just above, so this branch depends only on contentType:
            // anything other than "A" or "V" (any case) hides the bar.
            if (mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)) {
                operBar.setVisibility(View.GONE);
            } else {
                operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, i);
                operBar.contId = mModel.contId;
                operBar.setVisibility(View.VISIBLE);
            }
            durLab.setText(model.videoDur);
            durLab.setVisibility(model.canPlay ? View.VISIBLE : View.GONE);

            // Example: a first bind with isEnd true changes isAdd from false to true and sets the
            // height to 214; a later bind with isEnd false sets it back to 204, and a repeat with
            // the same flag skips this block. The layout params are never null here because init()
            // sets them.
            if (isAdd != mModel.addH) {
                isAdd = mModel.addH;
                if (isAdd) {
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(214);
                } else {
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(204);
                }
                postInvalidate();
            }
        }
    }
}
