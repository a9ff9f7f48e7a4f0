/*
 * Binds one player entry of a player list to its row: name, avatar, a check mark shown only when
 * the entry is selected, and themed backgrounds for the border, the name and the name container.
 * Theme colors are read on every bind. The selected and unselected states use different theme
 * strings, fallback color resources, drawables and sizes. An exception during styling stops the
 * rest of the styling, but binding still goes on with the avatar and the click handler. The avatar
 * reloads only when its URL differs from the one cached in the view tag. Taps are debounced before
 * being forwarded to the listener set through setOnPlayerItemClickListener.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.VideoPlayerPlayerAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.PlayerVideoChildPlayerModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

//球员页面-球员列表
public class VideoPlayerPlayerHolder extends RecyclerView.ViewHolder {

    private final ImageView mPlayerBorderView;//边框
    private final ImageView mPlayerIconView;
    private final TextView mPlayerNameView;//底部球员名称
    private final FrameLayout mNameLayoutView;//底部球员名称父布局
    private final ImageView mPlayerIndexView;//勾

    /**
     * May stay null; it is checked at click time, so it can be set before or after bindData.
     */
    private VideoPlayerPlayerAdapter.OnPlayerItemClickListener mOnPlayerItemClickListener;

    public VideoPlayerPlayerHolder(View itemView) {
        super(itemView);

        mPlayerBorderView = itemView.findViewById(R.id.iv_item_player_bg_border);
        mPlayerIconView = itemView.findViewById(R.id.iv_item_player_icon);
        mPlayerNameView = itemView.findViewById(R.id.tv_item_player_name);
        mNameLayoutView = itemView.findViewById(R.id.fl_item_player_name_layout);
        mPlayerIndexView = itemView.findViewById(R.id.iv_item_player_index);
    }

    /**
     * Unlike the video holder, this one applies colors on each bind rather than in the
     * constructor, since they depend on the entry's selected flag.
     */
    public void bindData(final int position, final int itemCount, final PlayerVideoChildPlayerModel data) {
        Context context = itemView.getContext();

        //球员名称，不加换行号处理
        mPlayerNameView.setText(data.getPlayerName());

        //底部勾号选中状态
        boolean isSelected = data.isSelected();
        // Selection shows or hides the check mark, and the styling branch below picks its colors
        // from the same flag.
        mPlayerIndexView.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        // White serves as the fallback for all three theme colors parsed below.
        int defColor = ContextCompat.getColor(context, R.color.color_ffffff);
        try {
            // The background calls receive the raw color string, while the parsed int only tints
            // the check mark.
            String individuationTabBorderColorString = TYTopicThemeUtils.getInstance().getIndividuationTabBgColor();
            int individuationTabBorderColor = ColorUtils.parseRgba(individuationTabBorderColorString, defColor);

            //字体颜色
            String tabTextNormalColorString = TYTopicThemeUtils.getInstance().getSetTitleBgRgb();
            // Used as the name text color when selected, and its raw string also colors the name
            // background when unselected.
            int tabTextNormalColor = ColorUtils.parseRgba(tabTextNormalColorString, defColor);

            String mainHeaderColorString = TYTopicThemeUtils.getInstance().getMainHeadColor();//头部
            int mainHeaderColor = ColorUtils.parseRgba(mainHeaderColorString, defColor);

            // In the selected state all three backgrounds get the same tab color string, fallback
            // resource and drawable, with 26dp passed for the border and 8dp for the name views.
            // In the unselected state the border and the name layout use the header color string
            // with two extra 0.3f arguments, and the name view uses the title string.
            if (isSelected) {
                //边框
                AppUtils.setTopicTransBtnBackground(mPlayerBorderView, individuationTabBorderColorString, R.color.color_EB002A,
                        R.drawable.shape_player_name_selacted_bg, ScreenUtils.dip2px(context, 26), 1.0f);
                //名称底色
                AppUtils.setTopicTransBtnBackground(mPlayerNameView, individuationTabBorderColorString, R.color.color_EB002A,
                        R.drawable.shape_player_name_selacted_bg, ScreenUtils.dip2px(context, 8), 1.0f);
                // The name container gets the same selected background as the name view, so the
                // two match.
                AppUtils.setTopicTransBtnBackground(mNameLayoutView, individuationTabBorderColorString, R.color.color_EB002A,
                        R.drawable.shape_player_name_selacted_bg, ScreenUtils.dip2px(context, 8), 1.0f);

                //选中时的字体颜色
                mPlayerNameView.setTextColor(tabTextNormalColor);

            } else {
                //名称父布局底色
                AppUtils.setTopicTransBtnBackground(mNameLayoutView, mainHeaderColorString, R.color.color_80ffffff,
                        R.drawable.shape_player_name_normal_bg, ScreenUtils.dip2px(context, 8), 0.3f, 0.3f);
                //名称底色
                AppUtils.setTopicTransBtnBackground(mPlayerNameView, tabTextNormalColorString, R.color.color_80ffffff,
                        R.drawable.shape_player_name_normal_bg, ScreenUtils.dip2px(context, 8), 1.0f);
                //边框
                AppUtils.setTopicTransBtnBackground(mPlayerBorderView, mainHeaderColorString, R.color.color_80ffffff,
                        R.drawable.shape_player_name_normal_bg, ScreenUtils.dip2px(context, 26), 0.3f, 0.3f);

                //未选中时的字体颜色
                mPlayerNameView.setTextColor(mainHeaderColor);
            }

            //勾号颜色
            mPlayerIndexView.setColorFilter(individuationTabBorderColor);

        } catch (Exception e) {
            // Some views may be partly restyled at this point; the avatar and the click binding
            // below still run.
            e.printStackTrace();
        }

        //头像
        String playerIconUrl = data.getPlayerIconUrl();
        // Without an avatar URL the default header image is shown and the tag is cleared.
        if (TextUtils.isEmpty(playerIconUrl)) {
            mPlayerIconView.setImageResource(R.drawable.my_default_header);
            mPlayerIconView.setTag(null);
        } else {
            // The tag caches the last avatar URL loaded into this recycled view. Example:
            // rebinding the same player starts no new load, and a different URL clears the tag,
            // loads, then stores the new URL.
            Object oldImgUrl = mPlayerIconView.getTag();
            if (!playerIconUrl.equals(oldImgUrl)) {
                // Cleared before loading so that, if the load throws, the view does not claim a
                // URL it never got.
                mPlayerIconView.setTag(null);
                // The default header image is passed for both image slots; the remaining flags are
                // passed as shown.
                GlideUtils.loadImage(context, playerIconUrl, mPlayerIconView,
                        R.drawable.my_default_header, R.drawable.my_default_header, false,
                        false, true, null);
                mPlayerIconView.setTag(playerIconUrl);
            }
        }

        //item点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped here before reaching the listener.
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }

                if (null != mOnPlayerItemClickListener) {
                    mOnPlayerItemClickListener.onPlayerItemClickListener(position, itemCount, data);
                }
            }
        });
    }

    public void setOnPlayerItemClickListener(VideoPlayerPlayerAdapter.OnPlayerItemClickListener onPlayerItemClickListener) {
        mOnPlayerItemClickListener = onPlayerItemClickListener;
    }
}
