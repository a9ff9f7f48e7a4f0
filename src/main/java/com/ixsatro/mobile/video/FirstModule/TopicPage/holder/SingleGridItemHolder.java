/*
 * Fills one cell of a grid of content cards: an externally built card placed inside a CardView,
 * plus a title, bound from a TYNewHomeModel. addView must be called before bindData, because
 * bindData calls setCardInfo on the attached card and would fail if none were set. Taps are
 * handled on the root layout rather than on the card, and they report the last bound position and
 * model to an OnInfoItemClickListener. Placeholder models marked isEmptyCard hide the card but
 * keep its space.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnInfoItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageImageCardForFourPalaceGrid;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;

public class SingleGridItemHolder extends RecyclerView.ViewHolder{

    private CardView cv_grid_info;
    private TYTopicPageImageCardForFourPalaceGrid mCardForFourPalaceGrid;
    private TextView tv_title;
    private LinearLayout fl_root;

    private TYNewHomeModel mModel;
    private int position;

    private OnInfoItemClickListener mOnInfoItemClickListener;

    private int routineTabBarThur;

    private int tabColor;

    public SingleGridItemHolder(@NonNull View itemView) {
        super(itemView);
        fl_root = itemView.findViewById(R.id.fl_root);
        cv_grid_info = itemView.findViewById(R.id.cv_grid_info);
        // A fully transparent card background, so only the inserted card's own content is visible.
        cv_grid_info.setCardBackgroundColor(Color.parseColor("#00ffffff"));
        tv_title = itemView.findViewById(R.id.tv_title);
        // The title size is set in raw pixels from RSScreenUtils.SCREEN_VALUE(28), so it scales
        // through that utility rather than through sp units.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(28));
        setThemeColors();

        fl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored. Before any bind, the listener would
                // receive position 0 and a null model.
                if (mOnInfoItemClickListener != null) {
                    mOnInfoItemClickListener.onInfoItemClickListener(position, mModel);
                }
            }
        });
    }

    private void setThemeColors() {
        // Without theme data, the title keeps its layout colour. With theme data, the parsed head
        // colour is used.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                // 字体颜色跟随主色
                int mainColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                tv_title.setTextColor(mainColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addView(TYTopicPageImageCardForFourPalaceGrid card) {
        mCardForFourPalaceGrid = card;
        // The card, its image and its play icon are made non-clickable so they do not consume
        // taps, which lets the taps reach fl_root's handler.
        mCardForFourPalaceGrid.setClickable(false);
        mCardForFourPalaceGrid.imgView.setClickable(false);
        mCardForFourPalaceGrid.playIcon.setClickable(false);
        cv_grid_info.addView(mCardForFourPalaceGrid);

    }

    public void bindData(int position, int itemCount, TYNewHomeModel model) {
        this.position = position;
        this.mModel = model;
        // INVISIBLE rather than GONE keeps the cell's size so the grid stays aligned. The title is
        // still set even for an empty card. A null model throws a NullPointerException here.
        if (mModel.isEmptyCard) {
            cv_grid_info.setVisibility(View.INVISIBLE);
        } else {
            cv_grid_info.setVisibility(View.VISIBLE);
        }

        String coverUrl = mModel.iconUrl;
        // 处理动图cover显示
        String gifCoverImg = coverUrl;
        // A non-empty gifCover replaces iconUrl as the cover. For example, an empty gifCover
        // leaves the cover as iconUrl.
        if (!TextUtils.isEmpty(mModel.gifCover)) {
            gifCoverImg = mModel.gifCover;
        }
        mCardForFourPalaceGrid.setCardInfo("", mModel.canPlay, false, mModel.hotStr, mModel.typeTagUrl, mModel.tagUrl,
                mModel.videoDur, gifCoverImg);
        // The title is set after the card info, and it is set for empty cards too.
        tv_title.setText(mModel.title);
    }

    public void setOnInfoItemClickListener(OnInfoItemClickListener listener) {
        mOnInfoItemClickListener = listener;
    }
}
