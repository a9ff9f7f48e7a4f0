/*
 * Shows one team card in a RecyclerView: the team icon, name, price and count figures, a
 * description, up to three count labels and a subscribe button. The constructor looks up each
 * child view once and then resolves theme colors, caching the name, subscribed and unsubscribed
 * text colors that bindData reuses on every bind. bindData copies a TYTopicHotTeamContentModel
 * into the views, records the team ID, league ID and position, and installs debounced click
 * handlers that forward to the listener set through setOnHotTeamItemClickListener. The adapter can
 * read back the last bound team ID and position through the two getters.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.HotTeamAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicHotTeamContentModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;
import com.ixsatro.mobile.video.view.DinProTextView;

public class HotTeamHolder extends RecyclerView.ViewHolder {
    private View           mRootView;
    private View           mDescRootView;
    private final ImageView          mTeamIconView;
    private final TextView           mTeamNameView;
    private final TextView           mTeamSubscribeView;
    private final DinProTextView      mTeamPriceView;
    private final TextView           mTeamPriceUnitView;
    private final TextView           mTeamPriceDescView;
    private final DinProTextView      mTeamNumView;
    private final TextView           mTeamNumDescView;
    private final LinearLayout       mTeamLabelLayoutView;
    private final TextView           mTeamDescView;
    private final TextView           mTeamBeneficialView;
    private final TextView           mTeamNeutralityView;
    private final TextView           mTeamHarmfulView;
    private Context                  mContext;
    /**
     * Read when a tap happens rather than when the handler is created, so a listener set after
     * bindData still gets taps; with no listener, taps are ignored.
     */
    private      HotTeamAdapter.OnHotTeamItemClickListener mOnHotTeamItemClickListener;
    private      String                     teamID;
    private      String leagueId;
    /**
     * Position from the last bindData; getCurrentPosition returns 0 before any bind.
     */
    private      int                        mPosition      = 0;
    /**
     * Subscription state from the last bind; the subscribe handler reads this field at tap time
     * and passes it on to the listener.
     */
    private      boolean subscribe;
    //主要文字颜色
    private int  mainHeaderColor;
    /**
     * Subscribed text color: the main head color at alpha factor 0.5 when theme data is ready,
     * otherwise the color_80ffffff resource.
     */
    private int  mSubScribedTxtColor;

    /**
     * Unsubscribed text color: equal to mainHeaderColor when theme data is ready, otherwise the
     * color_ffffff resource.
     */
    private int mUnSubScribedTxtColor;

    public HotTeamHolder(@NonNull View itemView) {
        super(itemView);

        mRootView = itemView.findViewById(R.id.rl_root);
        mDescRootView = itemView.findViewById(R.id.rl_hot_team_des_layout);
        mTeamIconView = itemView.findViewById(R.id.iv_hot_team_icon);
        mTeamNameView = itemView.findViewById(R.id.tv_hot_team_name);
        mTeamSubscribeView = itemView.findViewById(R.id.tv_hot_team_subscribe);
        mTeamPriceView = itemView.findViewById(R.id.tv_hot_team_price);
        mTeamPriceUnitView = itemView.findViewById(R.id.tv_hot_team_price_unit);
        mTeamPriceDescView = itemView.findViewById(R.id.tv_hot_team_price_desc);
        mTeamNumView = itemView.findViewById(R.id.tv_hot_team_num);
        mTeamNumDescView = itemView.findViewById(R.id.tv_hot_team_num_desc);
        mTeamLabelLayoutView = itemView.findViewById(R.id.rl_hot_team_label_layout);
        mTeamDescView = itemView.findViewById(R.id.tv_hot_team_desc);
        mTeamBeneficialView = itemView.findViewById(R.id.tv_hot_team_beneficial);
        mTeamNeutralityView = itemView.findViewById(R.id.tv_hot_team_neutrality);
        mTeamHarmfulView = itemView.findViewById(R.id.tv_hot_team_harmful);
        // Colors are resolved only here, once per holder, so a holder that already exists does not
        // pick up theme data that becomes ready later.
        setThemeColors();
    }

    public void bindData(int _position, int count, TYTopicHotTeamContentModel data) {
        // Final copy so the click handlers capture the position as it was at bind time; if the
        // item moves, taps report the old position until the next bind.
        final int position = _position;
        Context context = itemView.getContext();
        mContext = context;
        mPosition = position;

        //设置item左边距是6dp
        ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
        // Only RecyclerView.LayoutParams gets the 6dp left margin; any other param type, or null,
        // leaves the item unchanged.
        if (itemParams != null) {
            if (itemParams instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemParams;
                int itemMargin = ScreenUtils.dip2px(context, 6);
                params.leftMargin = itemMargin;
                itemView.setLayoutParams(params);
            }
        }

        // Set on every bind, overriding the color from setThemeColors, so a recycled card that was
        // highlighted returns to mainHeaderColor.
        if (data.isHighlight()) {
            mTeamNameView.setTextColor(ContextCompat.getColor(context, R.color.color_FF0007));
        } else {
            mTeamNameView.setTextColor(mainHeaderColor);
        }

        TYTopicHotTeamContentModel teamMood = data;
        teamID = teamMood.getTeamID();
        leagueId = teamMood.getLeagueId();
        mTeamNameView.setText(teamMood.getTeamName());
        mTeamPriceView.setText(teamMood.getTeamPrice());
        mTeamPriceUnitView.setText(teamMood.getTeamPriceUnit());
        mTeamPriceDescView.setText(teamMood.getTeamPriceDesc());
        mTeamNumView.setText(teamMood.getTeamNum());
        mTeamNumDescView.setText(teamMood.getTeamNumDesc());
        mTeamDescView.setText(teamMood.getTeamDesc());

        // Subscribed shows "已订阅" in the dimmed color on a drawable background; unsubscribed shows
        // "+订阅", and its text color ends as mUnSubScribedTxtColor.
        subscribe = teamMood.isSubscribe();
        if (subscribe) {
            mTeamSubscribeView.setText("已订阅");
            mTeamSubscribeView.setTextColor(mSubScribedTxtColor);
            mTeamSubscribeView.setBackgroundResource(R.drawable.shape_team_detail_content_subscribe_bg);
        } else {
            mTeamSubscribeView.setText("+订阅");
            mTeamSubscribeView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            mTeamSubscribeView.setTextColor(mUnSubScribedTxtColor);
        }


        // Visibility does not depend on subscription state; a hidden button keeps its text and
        // handler but cannot be tapped.
        mTeamSubscribeView.setVisibility(data.isCanShowSubscribe() ? View.VISIBLE : View.GONE);

        String beneficialNum = teamMood.getBeneficialNum();
        String neutralityNum = teamMood.getNeutralityNum();
        String harmfulNum = teamMood.getHarmfulNum();

        // A count counts as valid only when it is non-empty and not exactly "0"; text such as "00"
        // or " " passes and is shown as it is.
        boolean beneficialNumIsValid = !TextUtils.isEmpty(beneficialNum) && !"0".equalsIgnoreCase(beneficialNum);
        boolean neutralityNumIsValid = !TextUtils.isEmpty(neutralityNum) && !"0".equalsIgnoreCase(neutralityNum);
        boolean harmfulNumIsValid = !TextUtils.isEmpty(harmfulNum) && !"0".equalsIgnoreCase(harmfulNum);
        // With no valid count, the whole label row is hidden and the description gets two lines;
        // counts "0", "" and null all lead here.
        if (!beneficialNumIsValid && !neutralityNumIsValid && !harmfulNumIsValid) {
            mTeamBeneficialView.setVisibility(View.GONE);
            mTeamNeutralityView.setVisibility(View.GONE);
            mTeamHarmfulView.setVisibility(View.GONE);
            mTeamLabelLayoutView.setVisibility(View.GONE);
            mTeamDescView.setLines(2);
            mTeamDescView.setMaxLines(2);
        } else {
            // With at least one valid count, the row shows and the description drops to one line.
            // Example: "5", "0" and null show only the first label, reading "5有利", and hide the
            // other two.
            mTeamDescView.setLines(1);
            mTeamDescView.setMaxLines(1);
            mTeamLabelLayoutView.setVisibility(View.VISIBLE);
            if (!beneficialNumIsValid) {
                mTeamBeneficialView.setVisibility(View.GONE);
            } else {
                mTeamBeneficialView.setVisibility(View.VISIBLE);
                mTeamBeneficialView.setText(beneficialNum + "有利");
            }
            if (!neutralityNumIsValid) {
                mTeamNeutralityView.setVisibility(View.GONE);
            } else {
                mTeamNeutralityView.setVisibility(View.VISIBLE);
                mTeamNeutralityView.setText(neutralityNum + "中立");
            }
            if (!harmfulNumIsValid) {
                mTeamHarmfulView.setVisibility(View.GONE);
            } else {
                mTeamHarmfulView.setVisibility(View.VISIBLE);
                mTeamHarmfulView.setText(harmfulNum + "不利");
            }
        }


        GlideUtils.loadImage(context, data.getTeamIconUrl(), mTeamIconView, 0, R.drawable.def_team, false, false);

        final int _count = count;
        final TYTopicHotTeamContentModel _data = data;
        // Replaced on each bind so it carries this bind's position, count and model;
        // ViewClickDebounce drops taps it judges too fast.
        mTeamSubscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }
                if (null != mOnHotTeamItemClickListener) {
                    mOnHotTeamItemClickListener.onHotTeamSubscribeItemClickListener(position, _count, _data, subscribe);
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }
                if (null != mOnHotTeamItemClickListener) {
                    mOnHotTeamItemClickListener.onHotTeamItemClickListener(position, _count, _data);
                }
            }
        });
    }


    /**
     * Uses theme data from TYTopicThemeUtils when it is ready, else the three resource fallbacks.
     * In the themed branch, the main head color falls back to white if it cannot be parsed, the
     * card, the button and the lower description area get rounded backgrounds tinted with that
     * color at alpha factor 0.1, and the figures use the full color. If a step throws, the trace
     * is printed and fields it had not reached keep 0.
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));

                // Shared fill for all three background shapes below, so the card, button and
                // description area carry the same tint.
                final int rootBgColor = ColorUtils.getColorWithAlpha(0.1f, mainHeaderColor);
                //指定圆角的大小
                int redius = ScreenUtils.dip2px(itemView.getContext(), 6);
                int redius2 = ScreenUtils.dip2px(itemView.getContext(), 2);
                //左上 X Y 右上 X Y 右下 X Y 左下 X Y
                float[] radiusAarry = {redius, redius, redius, redius, redius, redius, redius, redius};
                float[] radiusAarry2 = {redius2, redius2, redius2, redius2, redius2, redius2, redius2, redius2};

                //创建一个圆角形状(背景)
                GradientDrawable itemBgDrawable = DrawableUtil.getRoundRectDrawable(radiusAarry,//指定圆角的大小
                        rootBgColor,//填充颜色(背景)
                        3,
                        ScreenUtils.dip2px(itemView.getContext(), 1));
                mRootView.setBackground(itemBgDrawable);

                mTeamNameView.setTextColor(mainHeaderColor);
                mSubScribedTxtColor = ColorUtils.getColorWithAlpha(0.5f, mainHeaderColor);

                //未订阅字体
                mUnSubScribedTxtColor = mainHeaderColor;
                //创建一个圆角形状
                GradientDrawable bgDrawable = DrawableUtil.getRoundRectDrawable(radiusAarry2,//指定圆角的大小
                        rootBgColor,
                        0,//指定外部边框的线宽
                        0);

                // bindData replaces this background with a drawable resource whenever the item is
                // bound as subscribed.
                mTeamSubscribeView.setBackground(bgDrawable);
                mTeamPriceView.setTextColor(mainHeaderColor);
                mTeamPriceUnitView.setTextColor(mainHeaderColor);
                mTeamPriceDescView.setTextColor(mainHeaderColor);
                mTeamNumView.setTextColor(mainHeaderColor);
                mTeamNumDescView.setTextColor(mainHeaderColor);

                //圆角顺序左上、右上、右下、左下，只有下方两角为圆角

                float[] radiusOaldDescArray = {0, 0, 0, 0, redius, redius, redius, redius};
                GradientDrawable desDrawable = DrawableUtil.getRoundRectDrawable(radiusOaldDescArray,//指定圆角的大小
                        rootBgColor,//填充颜色(背景)
                        0,//指定外部边框的线宽
                        0);
                mDescRootView.setBackground(desDrawable);

                // Description text uses the main color at alpha factor 0.8, a little weaker than
                // the figures.
                final int colorDesc = ColorUtils.getColorWithAlpha(0.8f, mainHeaderColor);

                mTeamDescView.setTextColor(colorDesc);

            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // Without theme data, only the three cached colors are set; backgrounds and the other
            // text colors stay as the layout defines them.
            mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
            mSubScribedTxtColor = ContextCompat.getColor(itemView.getContext(), R.color.color_80ffffff);
            mUnSubScribedTxtColor = ContextCompat.getColor(itemView.getContext(), R.color.color_ffffff);
        }
    }

    public void setOnHotTeamItemClickListener(HotTeamAdapter.OnHotTeamItemClickListener onHotTeamItemClickListener) {
        mOnHotTeamItemClickListener = onHotTeamItemClickListener;
    }

    /**
     * Team ID from the last bind, or null before any bind.
     */
    public String getTeamID() {
        return teamID;
    }
    public int getCurrentPosition() {
        return mPosition;
    }
}
