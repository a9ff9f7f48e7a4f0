/*
 * Shows one hot player card: portrait, team icon, name, description, a price value with unit and
 * caption, and a count value with unit and caption. The constructor caches the views and draws the
 * card background and text colours from the theme once. bindData adjusts the left margin by
 * position, fills the texts and images, records the player ID and position, and installs a
 * debounced click handler that hands the item to the adapter's listener. getPlayerID and
 * getCurrentPosition return what the last bindData recorded, so they only reflect a row after a
 * bind.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.HotPlayerAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicHotPlayerContentModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;
import com.ixsatro.mobile.video.view.DinProTextView;

public class HotPlayerHolder extends RecyclerView.ViewHolder {

    private final ImageView mPlayerIconView;
    private final ImageView mTeamIconView;
    private final TextView mPlayerNameView;
    private final TextView mPlayerDescView;
    private final DinProTextView mPlayerPriceView;
    private final TextView mPlayerPriceUnitView;
    private final TextView mPlayerPriceDescView;
    private final DinProTextView mPlayerNumView;
    private final TextView mPlayerNumUnitView;
    private final TextView mPlayerNumDescView;
    private HotPlayerAdapter.OnHotPlayerItemClickListener mOnHotPlayerItemClickListener;
    /**
     * Holds the player ID from the most recent bind, and is null until bindData runs.
     */
    private String playerID;
    private View mRootView;

    /**
     * Holds the position from the most recent bind, and is 0 before the first one.
     */
    private int mPosition=0;

    public HotPlayerHolder(@NonNull View itemView) {
        super(itemView);
        mRootView = itemView.findViewById(R.id.rl_root);
        mPlayerIconView = itemView.findViewById(R.id.iv_hot_player_icon);
        mTeamIconView = itemView.findViewById(R.id.iv_hot_player_team_icon);
        mPlayerNameView = itemView.findViewById(R.id.tv_hot_player_name);
        mPlayerDescView = itemView.findViewById(R.id.tv_hot_player_desc);
        mPlayerPriceView = itemView.findViewById(R.id.tv_hot_player_price);
        mPlayerPriceUnitView = itemView.findViewById(R.id.tv_hot_player_price_unit);
        mPlayerPriceDescView = itemView.findViewById(R.id.tv_hot_player_price_desc);
        mPlayerNumView = itemView.findViewById(R.id.tv_hot_player_num);
        mPlayerNumUnitView = itemView.findViewById(R.id.tv_hot_player_num_unit);
        mPlayerNumDescView = itemView.findViewById(R.id.tv_hot_player_num_desc);
        setThemeColors();
    }

    /**
     * 专题页-设置主题色
     */
    private void setThemeColors() {
        // Unlike the other topic holders, this runs without an isDataInited check, passing white
        // to parseRgba alongside the theme value.
        try {
            int mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
            // The card fill is the header colour at a 0.1f alpha factor. It is drawn with the same
            // 6dp radius in all eight slots, so every corner is rounded alike.
            int bgColor = ColorUtils.getColorWithAlpha(0.1f,mainHeaderColor);
            int dip2px = ScreenUtils.dip2px(itemView.getContext(), 6);
            GradientDrawable rectDrawable = DrawableUtil.getRoundRectDrawable(new float[]{dip2px, dip2px, dip2px, dip2px, dip2px, dip2px, dip2px, dip2px}, bgColor, 3, ScreenUtils.dip2px(itemView.getContext(), 1));
            mRootView.setBackground(rectDrawable);

            mPlayerNameView.setTextColor(mainHeaderColor);
            // The description and the count unit use a 0.5f alpha factor, so they read as
            // secondary to the name and values.
            mPlayerDescView.setTextColor(ColorUtils.getColorWithAlpha(0.5f,mainHeaderColor));
            mPlayerPriceView.setTextColor(mainHeaderColor);
            mPlayerPriceUnitView.setTextColor(mainHeaderColor);
            mPlayerPriceDescView.setTextColor(mainHeaderColor);
            mPlayerNumView.setTextColor(mainHeaderColor);
            mPlayerNumUnitView.setTextColor(ColorUtils.getColorWithAlpha(0.5f,mainHeaderColor));
            mPlayerNumDescView.setTextColor(mainHeaderColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindData(final int position, int itemCount,final TYTopicHotPlayerContentModel data) {
        Context mContext = itemView.getContext();
        mPosition=position;

        // Retrieve the layout parameters of the itemView
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The margin is only adjusted when the params are RecyclerView.LayoutParams, and other
        // params are left alone.
        if (layoutParams!=null && layoutParams instanceof RecyclerView.LayoutParams){
            RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) layoutParams;
            // The last item gets a 12dp left margin and every other item gets 6dp. With itemCount
            // 5, position 4 gets 12dp and positions 0 to 3 get 6dp. Both branches write the
            // margin, so a recycled view does not keep the last item's spacing.
            if (position == itemCount-1) {
                layoutParams1.leftMargin = ScreenUtils.dip2px(mContext,12);
            } else {
                layoutParams1.leftMargin = ScreenUtils.dip2px(mContext,6);
            }
            // Setting the params back requests a new layout, which is what makes the changed
            // margin take effect.
            itemView.setLayoutParams(layoutParams1);
        }


        // Stored so getPlayerID can report which player this holder currently shows.
        playerID=data.getPlayerID();
        mPlayerNameView.setText(data.getPlayerName());
        mPlayerDescView.setText(data.getPlayerDesc());
        mPlayerPriceView.setText(data.getPlayerPrice());
        mPlayerPriceUnitView.setText(data.getPlayerPriceUnit());
        mPlayerPriceDescView.setText(data.getPlayerPriceDesc());
        mPlayerNumView.setText(data.getPlayerNum());
        mPlayerNumUnitView.setText(data.getPlayerNumUnit());
        mPlayerNumDescView.setText(data.getPlayerNumDesc());
        GlideUtils.loadImage(mContext,data.getTeamIconUrl(), mTeamIconView);
        // The portrait is loaded with 6dp rounded corners, with ic_default_player_icon passed as
        // the default image argument.
        GlideUtils.loadAllRoundedCornersImage(mContext,data.getPlayerIconUrl(), mPlayerIconView, 0, R.mipmap.ic_default_player_icon, ScreenUtils.dip2px(mContext,6), 0,false,false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewClickDebounce.isFastClick(v)) {
                    if (mOnHotPlayerItemClickListener != null) {
                        // The listener receives the position and item count captured at bind time,
                        // together with the model.
                        mOnHotPlayerItemClickListener.onHotPlayerItemClickListener(position, itemCount,data);
                    }
                }
            }
        });
    }

    public void setOnHotPlayerItemClickListener(HotPlayerAdapter.OnHotPlayerItemClickListener onHotPlayerItemClickListener) {
        mOnHotPlayerItemClickListener = onHotPlayerItemClickListener;
    }

    public String getPlayerID(){
        return playerID;
    }

    public int getCurrentPosition(){
        return mPosition;
    }
}
