/*
 * News cell with text on the left and a thumbnail on the right, inflated from a layout and bound
 * from a TYNewsModel. init sets the thumbnail box to a third of the width left after 84 and 20
 * units of spacing, looks up the views, and calls initBase. setData fills the operation bar,
 * title, thumbnail, tag, play icon and duration. It then hands the match card, header view and
 * divider to NewsBaseItem. Tapping the cell posts the model's click event and opens its jump URI
 * with report parameters added.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * TYImageCell 右边有图
 */
public class TYImageCell extends NewsBaseItem {

    public static final int viewType = 90004;

    private TYNewsModel mModel;
    private TextView tv_news_title;
    private ImageView iv_news_bg;
    private ImageView iv_news_play;
    private RSImage iv_new_tag;
    private TextView tv_news_duration;

    private TYNewOperBar operBar = null;

    private TYTopView tyTopView;
    private TYNewView tyNewView;
    private TYTimeView tyTimeView;

    public TYImageCell(Context context) {
        super(context);
        init(context);
    }

    public TYImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_news_right_img, null);
        addView(inflate);
        tyTimeView = inflate.findViewById(R.id.tv_new_time);
        tv_news_title = (TextView) inflate.findViewById(R.id.tv_news_title);
        iv_news_bg = (ImageView) inflate.findViewById(R.id.iv_news_bg);
        RelativeLayout rl_icon = (RelativeLayout) inflate.findViewById(R.id.rl_icon);
        iv_new_tag = inflate.findViewById(R.id.iv_news_tag);
        // The tag uses its image's natural width at a fixed height of 32 units.
        iv_new_tag.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        iv_new_tag.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(32);
        tv_news_duration = inflate.findViewById(R.id.tv_news_duration);
        // Integer division drops any remainder. For example, a 1000-pixel screen whose spacing
        // converts to 100 and 25 pixels gives (1000 − 125) / 3 = 291.
        int width = (ScreenUtils.getScreenWidth(context) - RSScreenUtils.SCREEN_VALUE(84) - RSScreenUtils.SCREEN_VALUE(20)) / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_icon.getLayoutParams();
        layoutParams.width = width;
        rl_icon.setLayoutParams(layoutParams);

        operBar = inflate.findViewById(R.id.ty_oper_bar);

        tyTopView = inflate.findViewById(R.id.tv_new_top);
        tyNewView = inflate.findViewById(R.id.ty_new_view);
        iv_news_play = inflate.findViewById(R.id.iv_news_play);

        // Called after the layout is added so its id lookups find the shared match and divider
        // views.
        initBase();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    // The block derived from blockStr is added to the jump URI together with the
                    // "war_report" page name.
                    String block = UIHelper.getBlock(mModel.blockStr);
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "war_report", block));                }
            }
        });
    }

    @Override
    public void setData(Object obj, boolean actionInProgress, int ind) {
        Logcat.d("TYImageCell", "ind=" + ind);
        super.setData(obj, actionInProgress, ind);
        if (obj == null) {
            return;
        }
        if (obj instanceof TYNewsModel) {
            this.mModel = (TYNewsModel) obj;
            if (mModel != null) {
                // Same rule as the large-image cell: only isYYW items whose contentType is neither
                // "A" nor "V" hide the bar.
                if (mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)) {
                    operBar.setVisibility(GONE);
                } else {
                    operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                    operBar.contId = mModel.contId;
                    operBar.setVisibility(VISIBLE);
                }
                // An empty title leaves the previous binding's text on a recycled cell.
                if (!TextUtils.isEmpty(mModel.title)) {
                    tv_news_title.setText(mModel.title);
                }
                // When the context is not valid for Glide, loading is skipped and the old image
                // stays in place.
                if (GlideImageUtils.isContextValid(getContext())) {

                    Glide.with(getContext())
                            .load(mModel.iconUrl)
                            .centerCrop()
                            .error(R.drawable.default_small_3_2_img)
                            .placeholder(R.drawable.default_small_3_2_img)
                            .into(iv_news_bg);
                }
                // With no tagUrl the tag is hidden, which also clears a tag left over from an
                // earlier row.
                if (TextUtils.isEmpty(mModel.tagUrl)) {
                    iv_new_tag.setVisibility(View.GONE);
                } else {
                    iv_new_tag.setVisibility(View.VISIBLE);
                    iv_new_tag.setImageUrl(mModel.tagUrl);
                }
                // The play icon and the duration are shown or hidden together, following canPlay.
                iv_news_play.setVisibility(mModel.canPlay ? View.VISIBLE : View.GONE);
                tv_news_duration.setVisibility(mModel.canPlay ? View.VISIBLE : View.GONE);
                // As with the title, an empty videoDur keeps the earlier text, although the view
                // is still hidden when the item cannot play.
                if (!TextUtils.isEmpty(mModel.videoDur)) {
                    tv_news_duration.setText(mModel.videoDur);
                }

                setMatchInfo(mModel);
                showWhitchView(mModel, tyTopView, tyNewView, tyTimeView);
            }
        }
        // Runs for any non-null data, even when it is not a TYNewsModel.
        showLine(ind);
    }

    @Override
    protected void onItemDetached() {

    }
}
