/*
 * Binds a basketball standings screen: a header row, team ranking rows, knockout round titles and
 * a full knockout bracket chart, each drawn by its own item delegate. Each row carries a view-type
 * code, and the delegate whose isForViewType matches that code inflates its layout and fills it in
 * convert. Ranking rows take their colors from strings on the row, and three static helpers turn
 * those strings into background, text and drawable colors, falling back to defaults when a string
 * is empty or cannot be parsed. The bracket delegate walks the rounds and match-ups of the row's
 * knockout data, stamps each match-up with the adapter's chId and hands it to the fixed widget
 * slot for its round and number.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.data.entity.RankListDTO;
import com.ixsatro.mobile.video.data.widges.KnockoutAgainstFinalsItem;
import com.ixsatro.mobile.video.data.widges.KnockoutAgainstFirstItem;
import com.ixsatro.mobile.video.data.widges.KnockoutAgainstSecondItem;
import com.ixsatro.mobile.video.data.widges.KnockoutAgainstThirdItem;
import com.ixsatro.mobile.video.data.widges.KnockoutAgainstThirdPlaceItem;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.List;

public class BasketBallScoreBoardAdapter extends MultiItemTypeAdapter<RankListDTO> {

    /**
     * Twenty density-independent pixels converted to pixels once, in the constructor, through
     * ScreenUtils.
     */
    private int dp20;
    /**
     * Both are taken from the constructor. chId is copied onto every knockout match-up entity
     * before it is passed to a bracket widget.
     */
    private String leagueId, chId;

    /**
     * Each number passed to addItemViewDelegate is the same code that delegate's isForViewType
     * compares with getViewType: 512 header, 256 ranking row, 9 bracket chart, 3 round title. A
     * new row kind needs a matching pair here and in its delegate.
     */
    public BasketBallScoreBoardAdapter(Context context, List<RankListDTO> datas, String leagueId, String chid) {
        super(context, datas);
        this.leagueId = leagueId;
        chId = chid;
        dp20 = ScreenUtils.dip2px(mContext, 20);
        addItemViewDelegate(512, new RankTitleView());
        addItemViewDelegate(256, new RankContentView());
        addItemViewDelegate(9, new KnockoutAgainstChartView());
        addItemViewDelegate(3, new KnockoutRoundTitleView());
    }

    /**
     * Header row above the ranking rows. Column labels come from string resources, except the
     * first cell.
     */
    private class RankTitleView implements ItemViewDelegate<RankListDTO> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item5_layout;
        }

        @Override
        public boolean isForViewType(RankListDTO item, int position) {
            return item.getViewType() == 512;
        }

        @Override
        public void convert(ViewHolder holder, RankListDTO rankListDTO, int position) {
            // The first header cell shows the row's team name rather than a resource string, so
            // the data decides that label.
            holder.setText(R.id.team_rank_tv, rankListDTO.getTeamName());
            holder.setText(R.id.field_tv, SSApplication.getInstance().getString(R.string.session));
            holder.setText(R.id.victory_win_tv, SSApplication.getInstance().getString(R.string.win));
            holder.setText(R.id.victory_draw_tv, SSApplication.getInstance().getString(R.string.failed));
            holder.setText(R.id.victory_failure_tv, SSApplication.getInstance().getString(R.string.winning_probability));
            holder.setText(R.id.goals_tv, SSApplication.getInstance().getString(R.string.winning_gap));
            holder.setText(R.id.scroe_tv, SSApplication.getInstance().getString(R.string.last_data));
        }
    }

    /**
     * One team's ranking line: position badge, logo, name, record columns and an optional
     * promotion tag, all colored from the row's promotion color strings.
     */
    private class RankContentView implements ItemViewDelegate<RankListDTO> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item3_layout;
        }

        @Override
        public boolean isForViewType(RankListDTO item, int position) {
            return item.getViewType() == 256;
        }

        @Override
        public void convert(ViewHolder holder, RankListDTO entry, int position) {
            // A null entry leaves the recycled view exactly as the previous row left it, since
            // nothing is rebound.
            if (entry != null) {
                TextView mPromotion_NameTv = holder.getView(R.id.ranking_tv);
                setIndexStyle(mPromotion_NameTv, entry.getRANKING());
                ImageView mTeamLogoImg = holder.getView(R.id.team_img);
                // Glide is started only when CommonUtils accepts the image view's context.
                // Otherwise the recycled view keeps its previous image.
                if (CommonUtils.isActivityValid(mTeamLogoImg.getContext())) {
                    Glide.with(mTeamLogoImg.getContext()).load(entry.getTeamLogo()).placeholder(R.drawable.team_icon).placeholder(R.drawable.team_icon)
                            .dontAnimate().into(mTeamLogoImg);
                }
                holder.setText(R.id.team_name_tv, entry.getTeamName());

                // count starts at -1 so an empty total can be told apart from a real one. WON "10"
                // and Lost "5" give count 14 and the session cell shows "15". With both empty,
                // count stays -1 and "-" is shown.
                int count = -1;
                try {
                    if (!StringUtils.isEmpty(entry.getWON())) {
                        count += Integer.parseInt(entry.getWON());
                    }
                    if (!StringUtils.isEmpty(entry.getLost())) {
                        count += Integer.parseInt(entry.getLost());
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                String session;
                if (count >= 0) {
                    session = String.valueOf(count + 1);
                } else {
                    session = "-";
                }

                holder.setText(R.id.field_tv, session);
                // These cells read getWon and getLost, which are different getters from the getWON
                // used for the session total above.
                holder.setText(R.id.victory_win_tv, entry.getWon());
                holder.setText(R.id.victory_draw_tv, entry.getLost());
                holder.setText(R.id.victory_failure_tv, entry.getWonRate());
                holder.setText(R.id.goals_tv, entry.getGameBack());
                holder.setText(R.id.scroe_tv, entry.getStreaks());

                // Each color call falls back to its default when the string is empty or
                // unparsable. Row background and text default to white, and the divider defaults
                // to color_222C32. The ranking badge instead loses its background entirely.
                setViewBackgroundDrawable(entry.getPROMOTION_COLOR_XA_RF(), R.drawable.shape_cor4_f46f2c, holder, R.id.ranking_tv);
                setViewBackgroundColor(entry.getPROMOTION_COLOR_XA(), holder, R.id.score_rl, R.color.white);
                setViewTxtBackgroundColor(entry.getPROMOTION_COLOR_XA_F(), holder, R.id.team_name_tv, R.color.white);
                setViewTxtBackgroundColor(entry.getPROMOTION_COLOR_XA_F(), holder, R.id.field_tv, R.color.white);
                setViewTxtBackgroundColor(entry.getPROMOTION_COLOR_XA_F(), holder, R.id.victory_win_tv, R.color.white);
                setViewTxtBackgroundColor(entry.getPROMOTION_COLOR_XA_F(), holder, R.id.victory_draw_tv, R.color.white);
                setViewTxtBackgroundColor(entry.getPROMOTION_COLOR_XA_F(), holder, R.id.victory_failure_tv, R.color.white);
                setViewTxtBackgroundColor(entry.getPROMOTION_COLOR_XA_F(), holder, R.id.goals_tv, R.color.white);
                setViewTxtBackgroundColor(entry.getPROMOTION_COLOR_XA_F(), holder, R.id.scroe_tv, R.color.white);
                setViewBackgroundColor(entry.getPROMOTION_COLOR_XA_CF(), holder, R.id.middle_line_ll, R.color.color_222C32);

                TextView tv_tip = holder.getView(R.id.tv_tip);
                // The promotion tag is hidden when the row has no promotion name, so its color is
                // only looked at for named promotions.
                if (TextUtils.isEmpty(entry.getPROMOTION_NAME())) {
                    tv_tip.setVisibility(View.GONE);
                } else {
                    tv_tip.setVisibility(View.VISIBLE);
                    tv_tip.setText(entry.getPROMOTION_NAME());
                    // This drawable is only checked for null. The background actually applied is a
                    // new one that setViewBackgroundDrawable loads from the same resource and
                    // tints.
                    GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(tv_tip.getContext(), R.drawable.shape_cor4_lb_space);
                    try {
                        // Without a tag color the tag keeps its text but shows no background
                        // shape.
                        if (drawable != null && !StringUtils.isEmpty(entry.getTAG_COLOR_XA())) {
                            setViewBackgroundDrawable(entry.getTAG_COLOR_XA(), R.drawable.shape_cor4_lb_space, holder, R.id.tv_tip);
                        } else {
                            tv_tip.setBackground(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_tip.setBackground(null);
                    }
                }
            }
        }

        /**
         * Sets white text and the rank as plain digits, for example 3 becomes "3" and 0 becomes
         * "0".
         */
        private void setIndexStyle(TextView textView, int index) {
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.white));
            String indexStr = String.valueOf(index);
            textView.setText(indexStr);
        }
    }

    /**
     * Full bracket chart. Fixed widget slots exist for eight first-round, four quarter-final, two
     * semi-final, one final and one third-place match.
     */
    private class KnockoutAgainstChartView implements ItemViewDelegate<RankListDTO> {

        @Override
        public boolean isForViewType(RankListDTO item, int position) {
            return item.getViewType() == 9;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item_football_knockout_against_chart_layout;
        }

        @Override
        public void convert(ViewHolder holder, RankListDTO rankListDTO, int position) {
            FrameLayout fl_root = holder.getView(R.id.fl_root);
            FrameLayout fl_finals = holder.getView(R.id.fl_finals);
            ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);

            KnockoutAgainstFirstItem mKnockoutAgainstFirstItem1 = holder.getView(R.id.mKnockoutAgainstFirstItem1);
            KnockoutAgainstFirstItem mKnockoutAgainstFirstItem2 = holder.getView(R.id.mKnockoutAgainstFirstItem2);
            KnockoutAgainstFirstItem mKnockoutAgainstFirstItem3 = holder.getView(R.id.mKnockoutAgainstFirstItem3);
            KnockoutAgainstFirstItem mKnockoutAgainstFirstItem4 = holder.getView(R.id.mKnockoutAgainstFirstItem4);
            KnockoutAgainstFirstItem mKnockoutAgainstFirstItem5 = holder.getView(R.id.mKnockoutAgainstFirstItem5);
            KnockoutAgainstFirstItem mKnockoutAgainstFirstItem6 = holder.getView(R.id.mKnockoutAgainstFirstItem6);
            KnockoutAgainstFirstItem mKnockoutAgainstFirstItem7 = holder.getView(R.id.mKnockoutAgainstFirstItem7);
            KnockoutAgainstFirstItem mKnockoutAgainstFirstItem8 = holder.getView(R.id.mKnockoutAgainstFirstItem8);
            KnockoutAgainstSecondItem mKnockoutAgainstSecondItem1 = holder.getView(R.id.mKnockoutAgainstSecondItem1);
            KnockoutAgainstSecondItem mKnockoutAgainstSecondItem2 = holder.getView(R.id.mKnockoutAgainstSecondItem2);
            KnockoutAgainstSecondItem mKnockoutAgainstSecondItem3 = holder.getView(R.id.mKnockoutAgainstSecondItem3);
            KnockoutAgainstSecondItem mKnockoutAgainstSecondItem4 = holder.getView(R.id.mKnockoutAgainstSecondItem4);
            KnockoutAgainstThirdItem mKnockoutAgainstThirdItem1 = holder.getView(R.id.mKnockoutAgainstThirdItem1);
            KnockoutAgainstThirdItem mKnockoutAgainstThirdItem2 = holder.getView(R.id.mKnockoutAgainstThirdItem2);
            KnockoutAgainstFinalsItem mKnockoutAgainstFinalsItem = (KnockoutAgainstFinalsItem) holder.getView(R.id.mKnockoutAgainstFinalsItem);
            KnockoutAgainstThirdPlaceItem mKnockoutAgainstThirdPlaceItem = (KnockoutAgainstThirdPlaceItem) holder.getView(R.id.mKnockoutAgainstThirdPlaceItem);

            // When the knockout data is null, no background image is loaded and no slot is fed, so
            // the chart shows what the recycled view last held.
            ListKnockoutTableEntity.ListKnockoutEntity listKnockout = rankListDTO.getListKnockout();

            if (listKnockout != null && !TextUtils.isEmpty(listKnockout.getBigBackgroundUrl())) {
                GlideUtils.loadImage(mContext, listKnockout.getBigBackgroundUrl(), iv_bg);
            }

            if (listKnockout != null && !CommonUtils.isListEmpty(listKnockout.getList())) {
                List<ListKnockoutTableEntity.KnockoutLevelEntity> rootArray = listKnockout.getList();
                // More than four round groups means a third-place group is present. The
                // third-place item is then shown, and the root and finals frames grow to 750x1110
                // and 750x342, against 750x972 and 750x200 otherwise. Each value is passed through
                // RSScreenUtils.SCREEN_VALUE before it is used as a size.
                if (rootArray.size() > 4) {
                    //包含季军线
                    mKnockoutAgainstThirdPlaceItem.setVisibility(View.VISIBLE);
                    // Both branches of this fold-screen check set identical sizes, so a change
                    // meant for fold screens must be made in one branch only.
                    if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(1110));
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        fl_root.setLayoutParams(layoutParams);
                        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(342));
                        layoutParams1.gravity = Gravity.CENTER;
                        fl_finals.setLayoutParams(layoutParams1);
                    } else {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(1110));
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        fl_root.setLayoutParams(layoutParams);
                        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(342));
                        layoutParams1.gravity = Gravity.CENTER;
                        fl_finals.setLayoutParams(layoutParams1);
                    }
                } else {
                    mKnockoutAgainstThirdPlaceItem.setVisibility(View.GONE);
                    if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(972));
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        fl_root.setLayoutParams(layoutParams);
                        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(200));
                        layoutParams1.gravity = Gravity.CENTER;
                        fl_finals.setLayoutParams(layoutParams1);
                    } else {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(972));
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        fl_root.setLayoutParams(layoutParams);
                        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(200));
                        layoutParams1.gravity = Gravity.CENTER;
                        fl_finals.setLayoutParams(layoutParams1);
                    }
                }

                // Rounds are walked in list order and every match-up is routed by group type,
                // round code and number. Numbers outside a round's slot range, such as 9 in R16,
                // are skipped without error.
                for (int index = 0; index < rootArray.size(); index++) {
                    ListKnockoutTableEntity.KnockoutLevelEntity knockoutLevelEntity = rootArray.get(index);

                    List<ListKnockoutTableEntity.MatchUpEntity> matchUpEntityList = knockoutLevelEntity.getMatchUpList();

                    for (int i = 0; i < matchUpEntityList.size(); i++) {
                        ListKnockoutTableEntity.MatchUpEntity entity = matchUpEntityList.get(i);
                        // This writes onto the match-up object inside the row's data, so the chId
                        // stays on it after this bind.
                        entity.chId = chId;
                        // Group "1" is the main bracket. Its round code picks the widget row and
                        // the match-up number picks the slot, for example R16 number 5 goes to
                        // mKnockoutAgainstFirstItem5.
                        if ("1".equals(knockoutLevelEntity.getGroupTypeId())) {
                            if ("R16".equals(knockoutLevelEntity.getRoundsCode())) {
                                if (entity.getNumber() == 1) {
                                    mKnockoutAgainstFirstItem1.setBasketData(entity);
                                } else if (entity.getNumber() == 2) {
                                    mKnockoutAgainstFirstItem2.setBasketData(entity);
                                } else if (entity.getNumber() == 3) {
                                    mKnockoutAgainstFirstItem3.setBasketData(entity);
                                } else if (entity.getNumber() == 4) {
                                    mKnockoutAgainstFirstItem4.setBasketData(entity);
                                } else if (entity.getNumber() == 5) {
                                    mKnockoutAgainstFirstItem5.setBasketData(entity);
                                } else if (entity.getNumber() == 6) {
                                    mKnockoutAgainstFirstItem6.setBasketData(entity);
                                } else if (entity.getNumber() == 7) {
                                    mKnockoutAgainstFirstItem7.setBasketData(entity);
                                } else if (entity.getNumber() == 8) {
                                    mKnockoutAgainstFirstItem8.setBasketData(entity);
                                }
                            } else if ("QF".equals(knockoutLevelEntity.getRoundsCode())) {
                                if (entity.getNumber() == 1) {
                                    mKnockoutAgainstSecondItem1.setBasketData(entity);
                                } else if (entity.getNumber() == 2) {
                                    mKnockoutAgainstSecondItem2.setBasketData(entity);
                                } else if (entity.getNumber() == 3) {
                                    mKnockoutAgainstSecondItem3.setBasketData(entity);
                                } else if (entity.getNumber() == 4) {
                                    mKnockoutAgainstSecondItem4.setBasketData(entity);
                                }
                            } else if ("SF".equals(knockoutLevelEntity.getRoundsCode())) {
                                if (entity.getNumber() == 1) {
                                    mKnockoutAgainstThirdItem1.setBasketData(entity);
                                } else if (entity.getNumber() == 2) {
                                    mKnockoutAgainstThirdItem2.setBasketData(entity);
                                }
                            } else if ("F".equals(knockoutLevelEntity.getRoundsCode())) {
                                // Every match-up in the final round goes to the single finals
                                // widget, together with the final background and crown URLs. If
                                // there are several, the last one bound stays.
                                mKnockoutAgainstFinalsItem.setBasketData(listKnockout.getFinalBackgroundUrl(), listKnockout.getCrownUrl(), entity);
                            }
                        } else if ("2".equals(knockoutLevelEntity.getGroupTypeId())) {
                            //加载季军或者三四名淘汰
                            mKnockoutAgainstThirdPlaceItem.setData(listKnockout.getThirdBackgroundUrl(), entity);
                        }
                    }
                }
            }
        }
    }

    /**
     * Title line above a knockout round. The title text is carried in the row's team name field.
     */
    private class KnockoutRoundTitleView implements ItemViewDelegate<RankListDTO> {

        @Override
        public boolean isForViewType(RankListDTO item, int position) {
            return item.getViewType() == 3;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_round_title_layout;
        }

        @Override
        public void convert(ViewHolder holder, RankListDTO rankListDTO, int position) {
            holder.setText(R.id.knockout_round_title_tv, rankListDTO.getTeamName());
        }
    }

    /**
     * Parses the string with Color.parseColor, which accepts forms such as "#RRGGBB" or
     * "#AARRGGBB". An empty string, or one that throws such as "#12", applies defColor, resolved
     * as a color resource through the application context.
     */
    public static void setViewBackgroundColor(String color, ViewHolder holder, int vid, int defColor) {
        if (!StringUtils.isEmpty(color)) {
            try {
                holder.setBackgroundColor(vid, Color.parseColor(color));
            } catch (Exception e){
                e.printStackTrace();
                holder.setBackgroundColor(vid, ContextCompat.getColor(SSApplication.getInstance(), defColor));
            }
        } else {
            holder.setBackgroundColor(vid, ContextCompat.getColor(SSApplication.getInstance(), defColor));
        }
    }

    /**
     * Despite its name this sets the text color of the view, with the same parse and fallback
     * rules as setViewBackgroundColor.
     */
    public static void setViewTxtBackgroundColor(String color, ViewHolder holder, int vid, int defColor) {
        if (!StringUtils.isEmpty(color)) {
            try {
                holder.setTextColor(vid, Color.parseColor(color));
            } catch (Exception e){
                e.printStackTrace();
                holder.setTextColor(vid, ContextCompat.getColor(SSApplication.getInstance(), defColor));
            }
        } else {
            holder.setTextColor(vid, ContextCompat.getColor(SSApplication.getInstance(), defColor));
        }
    }

    /**
     * Loads the drawable resource through the application context on each call. It tints it only
     * when it is a GradientDrawable, and other drawable types are applied with their own color.
     */
    public static void setViewBackgroundDrawable(String color, int dArrId, ViewHolder holder, int vid) {
        View tv_tip = holder.getView(vid);
        // An empty color or a non-positive resource id clears the background instead of keeping a
        // default shape.
        if (!StringUtils.isEmpty(color) && dArrId > 0 && tv_tip != null) {
            try {
                Drawable drawable = ContextCompat.getDrawable(SSApplication.getInstance(), dArrId);
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(Color.parseColor(color));
                }
                tv_tip.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
                tv_tip.setBackground(null);
            }
        } else {
            tv_tip.setBackground(null);
        }
    }
}
