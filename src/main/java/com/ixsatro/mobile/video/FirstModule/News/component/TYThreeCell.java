/*
 * Renders a news feed item with a title, three equal-width thumbnails and a footer bar, inflated
 * from a layout. init sizes the thumbnails once from the screen width and makes a tap on the cell
 * post the model's click event and route to its jumpUri. setData binds a TYNewsModel, shows or
 * hides the footer, loads the three images with Glide, and hands the model to the base-class
 * helpers setMatchInfo, showWhitchView and showLine.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYThreeCell extends NewsBaseItem {
    public static final int viewType = 90005;

    private TextView txt_news_title;
    private ImageView iv_news_thumb1;
    private ImageView iv_news_thumb2;
    private ImageView iv_news_thumb3;
    private TextView tv_news_num;
    private ImageView img_num_tag;
    private FrameLayout fl_news_thumb3;
    private TYNewOperBar operBar = null;
    private TYNewsModel mModel;
    private int mInd;
    private TYTopView tyTopView;
    private TYNewView tyNewView;
    private TYTimeView tyTimeView;

    public TYThreeCell(Context context) {
        super(context);
        init(context);
    }

    public TYThreeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The view is inflated without a parent and added afterwards, so the layout_ attributes on
        // the XML root are not applied when inflating.
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_news_three_img, null);
        addView(root);
        txt_news_title = findViewById(R.id.txt_news_title);
        iv_news_thumb1 = findViewById(R.id.iv_news_thumb1);
        iv_news_thumb2 = findViewById(R.id.iv_news_thumb2);
        iv_news_thumb3 = findViewById(R.id.iv_news_thumb3);
        fl_news_thumb3 = findViewById(R.id.fl_news_thumb3);
        img_num_tag = findViewById(R.id.img_num_tag);
        tv_news_num = findViewById(R.id.tv_news_num);
        // Screen width minus two scaled gaps, split in three with integer division. For example,
        // with a 1080-pixel screen and the gaps scaling to 84 and 20, w = (1080 - 104) / 3 = 325,
        // and any remainder is dropped.
        int w = (ScreenUtils.getScreenWidth(context) - RSScreenUtils.SCREEN_VALUE(84) - RSScreenUtils.SCREEN_VALUE(20)) / 3;
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) iv_news_thumb1.getLayoutParams();
        layoutParams1.width = w;
        iv_news_thumb1.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) iv_news_thumb2.getLayoutParams();
        layoutParams2.width = w;
        iv_news_thumb2.setLayoutParams(layoutParams2);
        // The third width goes on the frame holding the third thumbnail rather than on the image
        // itself.
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) fl_news_thumb3.getLayoutParams();
        layoutParams3.width = w;
        fl_news_thumb3.setLayoutParams(layoutParams3);
        Logcat.d("图片宽度=", "多图宽度=" + w);
        // These children come from the inflated layout, so the cell's footer bar is a TYNewOperBar
        // that this cell configures in setData.
        operBar = findViewById(R.id.ty_oper_bar);
        tyTopView = findViewById(R.id.tv_new_top);
        tyNewView = findViewById(R.id.ty_new_view);
        tyTimeView = findViewById(R.id.tv_new_time);
        // Before the first setData the model is null, so taps are ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed"));
                }
            }
        });
        // Called only after the inflated children exist.
        initBase();
    }

    @Override
    public void setData(Object data, boolean isLastPosition, int position) {
        super.setData(data, isLastPosition, position);
        // Data that is not a TYNewsModel leaves the previous binding in place, but showLine still
        // runs for the new position.
        if (data != null && data instanceof TYNewsModel) {
            mModel = (TYNewsModel) data;
            if (mModel != null) {
                mInd = position;
                //运营位（非A、V类型）不显示脚部控件
                if (mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)) {
                    operBar.setVisibility(GONE);
                } else {
                    operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, position);
                    // contId is assigned after setOperInfo because the bar's event strings read
                    // this field, not the model's.
                    operBar.contId = mModel.contId;
                    operBar.setVisibility(VISIBLE);
                }
                // An empty title leaves the text from the previous bind on this recycled view.
                if (!TextUtils.isEmpty(mModel.title)) {
                    txt_news_title.setText(mModel.title);
                }
                // Images load only when the context passes this check. Otherwise the thumbnails
                // keep whatever they showed before.
                if (GlideImageUtils.isContextValid(getContext())) {
                    // The same drawable serves as placeholder and error image, so a failed load
                    // looks like a pending one.
                    Glide.with(getContext()).load(mModel.iconUrl).centerCrop().error(R.drawable.default_small_3_2_img).placeholder(R.drawable.default_small_3_2_img).into(iv_news_thumb1);
                    Glide.with(getContext()).load(mModel.iconUrl2).centerCrop().error(R.drawable.default_small_3_2_img).placeholder(R.drawable.default_small_3_2_img).into(iv_news_thumb2);
                    Glide.with(getContext()).load(mModel.iconUrl3).centerCrop().error(R.drawable.default_small_3_2_img).placeholder(R.drawable.default_small_3_2_img).into(iv_news_thumb3);
                }
                setMatchInfo(mModel);
                showWhitchView(mModel, tyTopView, tyNewView, tyTimeView);
            }
        }
        showLine(position);
    }

    /**
     * Nothing is released when this cell is detached.
     */
    @Override
    protected void onItemDetached() {

    }
}
