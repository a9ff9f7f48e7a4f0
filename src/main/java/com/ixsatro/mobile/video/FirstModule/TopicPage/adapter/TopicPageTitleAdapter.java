/*
 * Fills the match schedule header rows: each TYTopicPageMatchTitleModel becomes an icon, a title
 * and a separator in the item_topic_page_title layout supplied through CommonAdapter. convert
 * sizes and loads the icon and styles the title by the isDefault flag. When TYTopicThemeUtils has
 * its data ready, it colors the title and separator from the theme. It also hides the separator on
 * the last row.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMatchTitleModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.List;

/**
 * 头部赛程适配器
 */
public class TopicPageTitleAdapter extends CommonAdapter<TYTopicPageMatchTitleModel> {

    public TopicPageTitleAdapter(Context context, List<TYTopicPageMatchTitleModel> datas) {
        super(context, R.layout.item_topic_page_title, datas);
    }

    @Override
    public void convert(ViewHolder holder, TYTopicPageMatchTitleModel tyTopicPageMatchTitleModel, int position) {

        ImageView img = holder.getView(R.id.iv_img);
        // 设置icon
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(32), RSScreenUtils.SCREEN_VALUE(32));
        params.rightMargin = RSScreenUtils.SCREEN_VALUE(2);
        img.setLayoutParams(params);
        GlideUtils.loadImage(mContext, tyTopicPageMatchTitleModel.imageUrl, img, R.drawable.shap_tab_icon, R.drawable.shap_tab_icon);
        // The load is issued even for an empty url, but the icon is then set to GONE so it takes
        // no space.
        img.setVisibility(TextUtils.isEmpty(tyTopicPageMatchTitleModel.imageUrl) ? View.GONE : View.VISIBLE);

        TextView tvTitle = holder.getView(R.id.tv_title);
        View viewSeperate = holder.getView(R.id.view);

        // 设置标题及字体
        tvTitle.setText(tyTopicPageMatchTitleModel.title);
        // An isDefault of 1 marks the highlighted row, which gets the medium font and the full
        // theme color. Any other value gets the default typeface and a dimmer color.
        tvTitle.setTypeface(tyTopicPageMatchTitleModel.isDefault == 1 ? TYFont.shared().medium : Typeface.DEFAULT);

        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                // The theme's head color string is parsed with white passed as the second
                // argument. The dimmer title color for other rows (0.5) and the separator color
                // (0.2) are both derived from this one value through getColorWithAlpha.
                int nColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(tvTitle.getContext(), R.color.white));
                if (tyTopicPageMatchTitleModel.isDefault == 1) {
                    tvTitle.setTextColor(nColor);
                } else {
                    int halfColor = ColorUtils.getColorWithAlpha(0.5f, nColor);
                    tvTitle.setTextColor(halfColor);
                }
                int nBorderColor = ColorUtils.getColorWithAlpha(0.2f, nColor);
                viewSeperate.setBackgroundColor(nBorderColor);
            } catch (Exception e) {
                // If parsing or coloring throws, the title falls back to the same fixed colors
                // used when the theme is not ready.
                e.printStackTrace();
                tvTitle.setTextColor(tyTopicPageMatchTitleModel.isDefault == 1 ? Color.parseColor("#ffffff") : Color.parseColor("#bfffffff"));
            }
        } else {
            // Without theme data only the title color is set here, and the separator keeps
            // whatever background it already had.
            tvTitle.setTextColor(tyTopicPageMatchTitleModel.isDefault == 1 ? Color.parseColor("#ffffff") : Color.parseColor("#bfffffff"));
        }
        // 最后的赛程不显示分隔线
        if (getDatas() != null && getDatas().size() - 1 == position) {
            viewSeperate.setVisibility(View.GONE);
        } else {
            viewSeperate.setVisibility(View.VISIBLE);
        }
    }
}
