/*
 * Draws a knockout bracket chart for a topic page. init inflates the chart layout into this frame,
 * binds every slot view, sizes the columns and then reads the theme colours. setData takes a
 * knockout list model, sets the background and walks each level's match-ups, sending each one to a
 * slot by group type, round code and match number. Eight first-level slots take R32, four
 * second-level slots take R16, and two third-level slots take both QF and SF, while separate views
 * take the final and group type 2. Theme colours are read only during init, so the theme must be
 * ready before construction for them to apply.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity.KnockoutLevelEntity;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity.MatchUpEntity;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKnockoutListModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.data.utils.VersusUtil;
import com.ixsatro.mobile.video.data.widges.PEVersusFinalsItem;
import com.ixsatro.mobile.video.data.widges.PEVersusFirstItem;
import com.ixsatro.mobile.video.data.widges.PEVersusSecondItem;
import com.ixsatro.mobile.video.data.widges.PEVersusSemiFinalItem;
import com.ixsatro.mobile.video.data.widges.PEVersusThirdItem;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

public class PEVersusListCell extends FrameLayout {

    /**
     * Model from the last setData call. getClickUploadStr and getShowRepString dereference it, so
     * it must be set before either runs.
     */
    public TYTopicPageKnockoutListModel mModel = null;
    private FrameLayout fl_root;
    private ImageView iv_bg;
    private View view_left;
    private View view_right;
    private LinearLayout ll_left1;
    private LinearLayout ll_right1;
    /**
     * Eight R32 slots. Match number n goes to slot (n + 1) / 2, so each slot receives two
     * match-ups.
     */
    private PEVersusFirstItem mPEVersusFirstItem1;
    private PEVersusFirstItem mPEVersusFirstItem2;
    private PEVersusFirstItem mPEVersusFirstItem3;
    private PEVersusFirstItem mPEVersusFirstItem4;
    private PEVersusFirstItem mPEVersusFirstItem5;
    private PEVersusFirstItem mPEVersusFirstItem6;
    private PEVersusFirstItem mPEVersusFirstItem7;
    private PEVersusFirstItem mPEVersusFirstItem8;
    private LinearLayout ll_left2;
    private LinearLayout ll_right2;
    /**
     * Four R16 slots, filled the same pairwise way from match numbers 1 to 8.
     */
    private PEVersusSecondItem mPEVersusSecondItem1;
    private PEVersusSecondItem mPEVersusSecondItem2;
    private PEVersusSecondItem mPEVersusSecondItem3;
    private PEVersusSecondItem mPEVersusSecondItem4;
    private RelativeLayout rl_middle;
    private PEVersusFinalsItem mPEVersusFinalsItem;
    private PEVersusSemiFinalItem mPEVersusSemiFinalItem;
    /**
     * Each third-level slot receives both QF and SF data, told apart by the round string passed
     * with each call.
     */
    private PEVersusThirdItem mPEVersusThirdItem1;
    private PEVersusThirdItem mPEVersusThirdItem2;
    /**
     * Scale factor multiplied into every design size in initLayoutParams; each product is
     * truncated to int before the screen conversion.
     */
    private float ratio = VersusUtil.VERSUS_RATIO;

    public PEVersusListCell(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PEVersusListCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PEVersusListCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Order matters: inflate, then bind the views, then size them, then read the theme, since each
     * step uses what the one before it produced.
     */
    public void init(Context context) {
        // 750 by 550 design units: full design width and a fixed chart height.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 550)));
        // Zero alpha, so the cell itself paints nothing; the colour comes from the inflated layout
        // and iv_bg.
        setBackgroundColor(Color.parseColor("#00ffffff"));
        // Passing this as root attaches the inflated layout to the cell and returns the cell
        // itself, so the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_versus_chart, this);
        fl_root = view.findViewById(R.id.fl_root);
        iv_bg = view.findViewById(R.id.iv_bg);
        view_left = view.findViewById(R.id.view_left);
        view_right = view.findViewById(R.id.view_right);
        ll_left1 = view.findViewById(R.id.ll_left1);
        ll_right1 = view.findViewById(R.id.ll_right1);
        mPEVersusFirstItem1 = view.findViewById(R.id.mPEVersusFirstItem1);
        mPEVersusFirstItem2 = view.findViewById(R.id.mPEVersusFirstItem2);
        mPEVersusFirstItem3 = view.findViewById(R.id.mPEVersusFirstItem3);
        mPEVersusFirstItem4 = view.findViewById(R.id.mPEVersusFirstItem4);
        mPEVersusFirstItem5 = view.findViewById(R.id.mPEVersusFirstItem5);
        mPEVersusFirstItem6 = view.findViewById(R.id.mPEVersusFirstItem6);
        mPEVersusFirstItem7 = view.findViewById(R.id.mPEVersusFirstItem7);
        mPEVersusFirstItem8 = view.findViewById(R.id.mPEVersusFirstItem8);
        ll_left2 = view.findViewById(R.id.ll_left2);
        ll_right2 = view.findViewById(R.id.ll_right2);
        mPEVersusSecondItem1 = view.findViewById(R.id.mPEVersusSecondItem1);
        mPEVersusSecondItem2 = view.findViewById(R.id.mPEVersusSecondItem2);
        mPEVersusSecondItem3 = view.findViewById(R.id.mPEVersusSecondItem3);
        mPEVersusSecondItem4 = view.findViewById(R.id.mPEVersusSecondItem4);
        rl_middle = view.findViewById(R.id.rl_middle);
        mPEVersusFinalsItem = view.findViewById(R.id.mPEVersusFinalsItem);
        mPEVersusSemiFinalItem = view.findViewById(R.id.mPEVersusSemiFinalItem);
        mPEVersusThirdItem1 = view.findViewById(R.id.mPEVersusThirdItem1);
        mPEVersusThirdItem2 = view.findViewById(R.id.mPEVersusThirdItem2);

        // Must follow the lookups, because it calls setLayoutParams on the views they bind.
        initLayoutParams();
        // Called only here, so theme data that arrives after construction never changes
        // mainBgColor or mainHeaderColor.
        setThemeColors();
    }

    public void initLayoutParams() {
        // Each size is (int)(ratio * units) and is then screen-converted. For a ratio of 0.8, 84
        // becomes 67 after truncation, while 90 becomes 72 and 300 becomes 240.
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 84)),
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 300)));
            // The third-level slots are 84 by 300 units before scaling and are centred vertically
            // in their parent.
            params0.gravity = Gravity.CENTER_VERTICAL;
            mPEVersusThirdItem1.setLayoutParams(params0);
            mPEVersusThirdItem2.setLayoutParams(params0);

            // One params object is shared by all four side columns. setLayoutParams keeps that
            // reference, so changing the object later would change every column at once.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (ratio * 90)), LayoutParams.MATCH_PARENT);
            ll_left1.setLayoutParams(params1);
            ll_left2.setLayoutParams(params1);
            ll_right1.setLayoutParams(params1);
            ll_right2.setLayoutParams(params1);

            // The middle column is 138 units wide before scaling and fills the parent's height.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (ratio * 138)), LayoutParams.MATCH_PARENT);
            rl_middle.setLayoutParams(params2);

            // view_left and view_right each get 10 units of width before scaling and fill the
            // parent's height.
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (ratio * 10)), LayoutParams.MATCH_PARENT);
            view_left.setLayoutParams(params3);
            view_right.setLayoutParams(params3);
        } else {
            // Applies the same sizes as the branch above. Each view gets its own setLayoutParams
            // call, so the order of these calls does not change the result.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (ratio * 90)), LayoutParams.MATCH_PARENT);
            ll_left1.setLayoutParams(params1);
            ll_left2.setLayoutParams(params1);
            ll_right1.setLayoutParams(params1);
            ll_right2.setLayoutParams(params1);

            LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 84)),
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 300)));
            params0.gravity = Gravity.CENTER_VERTICAL;
            mPEVersusThirdItem1.setLayoutParams(params0);
            mPEVersusThirdItem2.setLayoutParams(params0);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (ratio * 138)), LayoutParams.MATCH_PARENT);
            rl_middle.setLayoutParams(params2);

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (ratio * 10)), LayoutParams.MATCH_PARENT);
            view_left.setLayoutParams(params3);
            view_right.setLayoutParams(params3);
        }
    }

    /**
     * Theme background colour kept for setData. It stays 0, which is fully transparent, when the
     * theme was not ready at init.
     */
    private int mainBgColor;
    private int mainHeaderColor;
    private void setThemeColors(){
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                int colorWithAlpha = ColorUtils.getColorWithAlpha(0.1f,mainHeaderColor);

                int radius = ScreenUtils.dip2px(getContext(),6);
                float[] radArry = new float[] {radius,radius,radius,radius,radius,radius,radius,radius};
                DrawableUtil.getRoundRectDrawable(radArry,colorWithAlpha,0,0);

                // Title background colour, read by setData only when from is 1.
                mainBgColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), Color.parseColor("#4A0402"));
            } catch (Exception e) {
                // On a parse failure, fields assigned before the exception keep their new values
                // and the rest keep their old ones.
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores any object that is not a knockout list model and leaves the previous contents shown.
     * The from flag only chooses the fallback background colour.
     */
    public void setData(Object object, int from) {
        if (object instanceof TYTopicPageKnockoutListModel) {
            mModel = (TYTopicPageKnockoutListModel) object;
            ListKnockoutTableEntity.ListKnockoutEntity listKnockoutTable = mModel.listKnockoutTable;
            // When the big background URL is non-empty, iv_bg loads the special background URL; a
            // null table or an empty URL gets a flat colour instead.
            if (listKnockoutTable != null && !TextUtils.isEmpty(listKnockoutTable.getBigBackgroundUrl())) {
                GlideUtils.loadImage(getContext(), listKnockoutTable.getSpecialBackgroundUrl(), iv_bg);
            } else {
                // A from value of 1 uses the theme colour captured at init; any other value uses a
                // fixed colour.
                iv_bg.setBackgroundColor(from == 1 ? mainBgColor : Color.parseColor("#343e45"));
            }
            // A null table or an empty level list skips all routing, so every slot keeps its
            // earlier data.
            if (listKnockoutTable != null && !CommonUtils.isListEmpty(listKnockoutTable.getList())) {
                List<KnockoutLevelEntity> list = listKnockoutTable.getList();
                for (int i = 0; i < list.size(); i++) {
                    KnockoutLevelEntity knockoutLevelEntity = list.get(i);
                    List<MatchUpEntity> matchUpList = knockoutLevelEntity.getMatchUpList();
                    for (int j = 0; j < matchUpList.size(); j++) {
                        MatchUpEntity matchUpEntity = matchUpList.get(j);
                        // Set on every match-up before routing, including ones that no slot below
                        // takes.
                        matchUpEntity.specialClickUploadStr = getClickUploadStr();
                        // Group type 1 is routed by round code and match number, group type 2 goes
                        // to the semi-final view, and any other group id is skipped.
                        if ("1".equals(knockoutLevelEntity.getGroupTypeId())) {

                            // For R32, numbers 1 to 16 pair into slots 1 to 8; for example, 5 and
                            // 6 both go to slot 3. Numbers outside 1 to 16 are dropped.
                            if ("R32".equals(knockoutLevelEntity.getRoundsCode())) {
                                //R32
                                if (matchUpEntity.getNumber() == 1) {
                                    mPEVersusFirstItem1.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 2) {
                                    mPEVersusFirstItem1.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 3) {
                                    mPEVersusFirstItem2.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 4) {
                                    mPEVersusFirstItem2.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 5) {
                                    mPEVersusFirstItem3.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 6) {
                                    mPEVersusFirstItem3.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 7) {
                                    mPEVersusFirstItem4.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 8) {
                                    mPEVersusFirstItem4.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 9) {
                                    mPEVersusFirstItem5.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 10) {
                                    mPEVersusFirstItem5.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 11) {
                                    mPEVersusFirstItem6.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 12) {
                                    mPEVersusFirstItem6.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 13) {
                                    mPEVersusFirstItem7.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 14) {
                                    mPEVersusFirstItem7.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 15) {
                                    mPEVersusFirstItem8.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 16) {
                                    mPEVersusFirstItem8.setFootBallData(matchUpEntity);
                                }

                            } else if ("R16".equals(knockoutLevelEntity.getRoundsCode())) {
                                //R16
                                if (matchUpEntity.getNumber() == 1) {
                                    // For R16, numbers 1 to 8 pair into slots 1 to 4; for example,
                                    // 7 and 8 both go to slot 4. Other numbers are dropped.
                                    mPEVersusSecondItem1.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 2) {
                                    mPEVersusSecondItem1.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 3) {
                                    mPEVersusSecondItem2.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 4) {
                                    mPEVersusSecondItem2.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 5) {
                                    mPEVersusSecondItem3.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 6) {
                                    mPEVersusSecondItem3.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 7) {
                                    mPEVersusSecondItem4.setFootBallData(matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 8) {
                                    mPEVersusSecondItem4.setFootBallData(matchUpEntity);
                                }

                            } else if ("QF".equals(knockoutLevelEntity.getRoundsCode())) {
                                //QF
                                if (matchUpEntity.getNumber() == 1) {
                                    // For QF, numbers 1 and 2 go to third slot 1 and numbers 3 and
                                    // 4 go to third slot 2, both tagged QF.
                                    mPEVersusThirdItem1.setFootBallData("QF", matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 2) {
                                    mPEVersusThirdItem1.setFootBallData("QF", matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 3) {
                                    mPEVersusThirdItem2.setFootBallData("QF", matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 4) {
                                    mPEVersusThirdItem2.setFootBallData("QF", matchUpEntity);
                                }

                            } else if ("SF".equals(knockoutLevelEntity.getRoundsCode())) {
                                //SF
                                if (matchUpEntity.getNumber() == 1) {
                                    // For SF, number 1 goes to third slot 1 and number 2 to third
                                    // slot 2, tagged SF. Each third slot is therefore called for
                                    // both rounds, in the order the levels appear in the list.
                                    mPEVersusThirdItem1.setFootBallData("SF", matchUpEntity);
                                } else if (matchUpEntity.getNumber() == 2) {
                                    mPEVersusThirdItem2.setFootBallData("SF", matchUpEntity);
                                }

                            } else if ("F".equals(knockoutLevelEntity.getRoundsCode())) {
                                //F
                                mPEVersusFinalsItem.setFootBallData(listKnockoutTable.getFinalBackgroundUrl(), listKnockoutTable.getCrownUrl(), matchUpEntity);
                            }
                        } else if ("2".equals(knockoutLevelEntity.getGroupTypeId())) {
                            // Group type 2 ignores round code and number, so every match-up in it
                            // reaches this one view in list order with the third background URL.
                            // The F branch above works the same way for the finals view, passing
                            // the final background and crown URLs.
                            mPEVersusSemiFinalItem.setFootBallData(listKnockoutTable.getThirdBackgroundUrl(), matchUpEntity);
                        }


                    }
                }
            }

        }
    }

    /**
     * Reads mModel without a null check, so it must not run before setData; setData calls it only
     * after storing the model.
     */
    public String getClickUploadStr(){
        return mModel.clickDataPostString;
    }

    /**
     * Returns the current model's impression event string and has the same precondition as
     * getClickUploadStr.
     */
    public String getShowRepString(){
        return mModel.showDataPostString;
    }

}
