/*
 * Builds one rounded league-standings card with a title, a fixed header row and up to three team
 * rows, then fills it from a TYNewHomeTopModel. The constructor calls init, which creates every
 * child view once and keeps the text and image views in public fields. setHopTtCardInfo later
 * writes the text, logos, gradient background and click action into those fields, so it must run
 * after construction and may run again when the card is reused. Rows are shown or hidden by how
 * many ranking entries the bean holds, and setBg turns a two-colour string into a vertical
 * gradient behind the content.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.match;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeTopBean;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeTopModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYNewHomeLeagueMatchCardItem extends FrameLayout {

    /**
     * Design-space rectangle stored as given; the constructors turn it into layout params.
     */
    public RSRect frame = null;
    /**
     * Left edge of this card inside its scroll container, in pixels, written by the owner and not
     * by this class; the scroll cell compares it with the scroll offset to find which cards are on
     * screen.
     */
    public int mleft = 0;
    //数据
    public TYNewHomeTopModel mModel = null;
    public TextView titLab = null;
    /**
     * Row 1 views, filled from data index 0; rows 2 and 3 repeat the same four views for indexes 1
     * and 2.
     */
    public TextView numText1 = null;
    /**
     * Full-size background image; it also receives the card's click handler and the gradient from
     * setBg.
     */
    public RSImage bgImg = null;
    public RSImage flagImg1 = null;
    public TextView nameText1 = null;
    public TextView scoreText1 = null;

    public TextView numText2 = null;
    public RSImage flagImg2 = null;
    public TextView nameText2 = null;
    public TextView scoreText2 = null;

    public TextView numText3 = null;
    public RSImage flagImg3 = null;
    public TextView nameText3 = null;
    public TextView scoreText3 = null;

    /**
     * Containers for the three ranking rows; setHopTtCardInfo toggles their visibility according
     * to data size.
     */
    public LinearLayout linearRoot1 = null;
    public LinearLayout linearRoot2 = null;
    public LinearLayout linearRoot3 = null;

    /**
     * Applies frd as this view's layout params before building the children.
     */
    public TYNewHomeLeagueMatchCardItem(Context context, RSRect frd) {
        super(context);
        frame = frd;
        setLayoutParams(RSEngine.getFrame(frd));
        init(context);
    }

    /**
     * Same as the other constructor, except that the layout params are applied only when isSize is
     * true; the scroll cell passes false and sets its own LinearLayout params afterwards.
     */
    public TYNewHomeLeagueMatchCardItem(Context context, RSRect frd,Boolean isSize) {
        super(context);
        frame = frd;
        if(isSize)
            setLayoutParams(RSEngine.getFrame(frd));
        init(context);
    }

    /**
     * Builds the view tree once: a CardView with a 12-unit corner radius holds a FrameLayout mask,
     * and the background, title, header row and three rows are stacked in it by top margin. Sizes
     * and margins are design units converted by RSScreenUtils.SCREEN_VALUE, so the rows at tops
     * 148, 228 and 308 are 80 units apart and each is 48 high.
     */
    public void init(Context context){
        CardView card1 = new CardView(context);
        card1.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        addView(card1);
        //内部容器
        FrameLayout itemMask = new FrameLayout(context);
        card1.addView(itemMask);
        //背景
        bgImg = RSUIFactory.image(context,null,"",0);
        bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added to the mask first, so it lies beneath every child added later.
        bgImg.setLayoutParams(RSEngine.getParentSize());
        itemMask.addView(bgImg);
        //标题
        titLab = RSUIFactory.textView(context,null,"", TYFont.shared().medium,30,Color.parseColor("#F2000000"));
        titLab.setLayoutParams(RSEngine.getContentSize(24,24,true));
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setSingleLine();
        itemMask.addView(titLab);
        //列表标题
        LinearLayout linear3 = new LinearLayout(context);
        linear3.setOrientation(LinearLayout.HORIZONTAL);
        linear3.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams linear3lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        // The header row sits at top margin 94, above the first data row at 148.
        linear3lp.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
        linear3lp.topMargin = RSScreenUtils.SCREEN_VALUE(94);
        linear3.setLayoutParams(linear3lp);
        itemMask.addView(linear3);

        // Fixed header labels laid out like the data rows below: rank on the left, a weighted
        // middle column, and a score column with a right margin.
        TextView indexLab = RSUIFactory.textView(context,null,"排名",TYFont.shared().regular,22,Color.parseColor("#99000000"));
        indexLab.setLayoutParams(RSEngine.getLinearContentSize());
        indexLab.setSingleLine();
        indexLab.setGravity(Gravity.CENTER_VERTICAL);
        linear3.addView(indexLab);

        TextView teamLab = RSUIFactory.textView(context,null,"球队",TYFont.shared().regular,22,Color.parseColor("#99000000"));
        LinearLayout.LayoutParams layoutParams = RSEngine.getLinearContentSize(0,36,true);
        // Weight 1 makes this label take the width left over by the rank and score labels.
        layoutParams.weight = 1;
        teamLab.setLayoutParams(layoutParams);
        teamLab.setSingleLine();
        teamLab.setGravity(Gravity.CENTER_VERTICAL);
        linear3.addView(teamLab);

        TextView scoreLab = RSUIFactory.textView(context,null,"积分",TYFont.shared().regular,22,Color.parseColor("#99000000"));
        LinearLayout.LayoutParams layoutParams1 = RSEngine.getLinearContentSize();
        layoutParams1.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
        scoreLab.setLayoutParams(layoutParams1);
        scoreLab.setSingleLine();
        scoreLab.setGravity(Gravity.CENTER_VERTICAL);
        linear3.addView(scoreLab);
        //1
        linearRoot1 = new LinearLayout(context);
        linearRoot1.setOrientation(LinearLayout.HORIZONTAL);
        linearRoot1.setGravity(Gravity.CENTER_VERTICAL);
        // getLineFrame gives a full-width, 48-unit-high row at left 32 and top 148.
        linearRoot1.setLayoutParams(getLineFrame(32,148));
        itemMask.addView(linearRoot1);

        numText1 = RSUIFactory.textView(context,null,"",TYFont.shared().regular,22,Color.parseColor("#99000000"));
        numText1.setLayoutParams(RSEngine.getLinearContentSize());
        numText1.setSingleLine();
        numText1.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot1.addView(numText1);

        flagImg1 = RSUIFactory.image(context,null,"",0);
        // This one LayoutParams object is shared by all three flag images, as nameLp and
        // layoutParams4 are shared by the name and score views, so editing it changes every row at
        // once.
        LinearLayout.LayoutParams flagLp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(48),RSScreenUtils.SCREEN_VALUE(48));
        flagLp.leftMargin = RSScreenUtils.SCREEN_VALUE(42);
        flagLp.rightMargin = RSScreenUtils.SCREEN_VALUE(6);
        flagImg1.setLayoutParams(flagLp);
        linearRoot1.addView(flagImg1);

        nameText1 = RSUIFactory.textView(context,null,"",TYFont.shared().regular,26,Color.parseColor("#F2000000"));
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 makes the name take the free width and pushes the score to the row's right
        // edge.
        nameLp.weight = 1;
        nameText1.setLayoutParams(nameLp);
        nameText1.setSingleLine();
        nameText1.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot1.addView(nameText1);

        scoreText1 = RSUIFactory.textView(context,null,"",TYFont.shared().regular,30,Color.parseColor("#F2000000"));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.rightMargin = RSScreenUtils.SCREEN_VALUE(28);
        scoreText1.setLayoutParams(layoutParams4);
        scoreText1.setGravity(Gravity.CENTER_VERTICAL);
        scoreText1.setTypeface(Typeface.DEFAULT_BOLD);
        linearRoot1.addView(scoreText1);
        //2
        linearRoot2 = new LinearLayout(context);
        linearRoot2.setOrientation(LinearLayout.HORIZONTAL);
        linearRoot2.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot2.setLayoutParams(getLineFrame(32,228));
        itemMask.addView(linearRoot2);

        numText2 = RSUIFactory.textView(context,null,"",TYFont.shared().regular,22,Color.parseColor("#99000000"));
        numText2.setLayoutParams(RSEngine.getLinearContentSize());
        numText2.setSingleLine();
        numText2.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot2.addView(numText2);

        flagImg2 = RSUIFactory.image(context,null,"",0);
        flagImg2.setLayoutParams(flagLp);
        linearRoot2.addView(flagImg2);

        nameText2 = RSUIFactory.textView(context,null,"",TYFont.shared().regular,26,Color.parseColor("#F2000000"));
        nameText2.setLayoutParams(nameLp);
        nameText2.setSingleLine();
        nameText2.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot2.addView(nameText2);

        scoreText2 = RSUIFactory.textView(context,null,"",TYFont.shared().regular,30,Color.parseColor("#F2000000"));
        scoreText2.setLayoutParams(layoutParams4);
        scoreText2.setGravity(Gravity.CENTER_VERTICAL);
        scoreText2.setTypeface(Typeface.DEFAULT_BOLD);
        linearRoot2.addView(scoreText2);
        //3
        linearRoot3 = new LinearLayout(context);
        linearRoot3.setOrientation(LinearLayout.HORIZONTAL);
        linearRoot3.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot3.setLayoutParams(getLineFrame(32,308));
        itemMask.addView(linearRoot3);

        numText3 = RSUIFactory.textView(context,null,"",TYFont.shared().regular,22,Color.parseColor("#99000000"));
        numText3.setLayoutParams(RSEngine.getLinearContentSize());
        numText3.setSingleLine();
        numText3.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot3.addView(numText3);

        flagImg3 = RSUIFactory.image(context,null,"",0);
        flagImg3.setLayoutParams(flagLp);
        linearRoot3.addView(flagImg3);

        nameText3 = RSUIFactory.textView(context,null,"",TYFont.shared().regular,26,Color.parseColor("#F2000000"));
        nameText3.setLayoutParams(nameLp);
        nameText3.setSingleLine();
        nameText3.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot3.addView(nameText3);

        scoreText3 = RSUIFactory.textView(context,null,"",TYFont.shared().regular,30,Color.parseColor("#F2000000"));
        scoreText3.setLayoutParams(layoutParams4);
        scoreText3.setGravity(Gravity.CENTER_VERTICAL);
        scoreText3.setTypeface(Typeface.DEFAULT_BOLD);
        linearRoot3.addView(scoreText3);
    }

    /**
     * Stores the model and, when its bean is present, writes the title, background, click action
     * and up to three ranking rows. A null bean returns right after storing the model, and the
     * card keeps its earlier content.
     */
    public void setHopTtCardInfo(TYNewHomeTopModel model){
        mModel = model;
        TYNewHomeTopBean hopBean = model.tyNewHomeTopBean;
        if(hopBean == null) return;

        titLab.setText(hopBean.title);
        setBg(hopBean.writeBgRange);

        // A new listener replaces the previous one on each bind and captures this model and bean.
        // The click event is posted first, and any exception from it is swallowed so that
        // navigation to jumpUri still runs.
        bgImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RSDataPost.shared().addEvent(model.clickDataPostString);
                } catch (Exception e) {
                }
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),hopBean.jumpUri);
            }
        });

        // All rows are made visible first so that a reused card that showed fewer rows can show
        // three again; the branches below hide the rows not needed.
        linearRoot1.setVisibility(View.VISIBLE);
        linearRoot2.setVisibility(View.VISIBLE);
        linearRoot3.setVisibility(View.VISIBLE);

        // Three or more entries fill every row and ignore anything past index 2; for example, 5
        // entries show indexes 0 to 2. A null entry leaves that row's views as they were.
        if(hopBean.data.size() >= 3){
            TYNewHomeTopBean.RankingData rankingData1 = hopBean.data.get(0);
            if(rankingData1 != null){
                numText1.setText(rankingData1.rank);
                GlideUtils.loadImage(getContext(),rankingData1.teamLogo,flagImg1,R.drawable.def_team,R.drawable.def_team);
                nameText1.setText(rankingData1.teamName);
                scoreText1.setText(rankingData1.score);
            }
            TYNewHomeTopBean.RankingData rankingData2 = hopBean.data.get(1);
            if(rankingData2 != null){
                numText2.setText(rankingData2.rank);
                GlideUtils.loadImage(getContext(),rankingData2.teamLogo,flagImg2,R.drawable.def_team,R.drawable.def_team);
                nameText2.setText(rankingData2.teamName);
                scoreText2.setText(rankingData2.score);
            }
            TYNewHomeTopBean.RankingData rankingData3 = hopBean.data.get(2);
            if(rankingData3 != null){
                numText3.setText(rankingData3.rank);
                GlideUtils.loadImage(getContext(),rankingData3.teamLogo,flagImg3,R.drawable.def_team,R.drawable.def_team);
                nameText3.setText(rankingData3.teamName);
                scoreText3.setText(rankingData3.score);
            }
        }else if(hopBean.data.size() == 2){
            TYNewHomeTopBean.RankingData rankingData1 = hopBean.data.get(0);
            if(rankingData1 != null){
                numText1.setText(rankingData1.rank);
                GlideUtils.loadImage(getContext(),rankingData1.teamLogo,flagImg1,R.drawable.def_team,R.drawable.def_team);
                nameText1.setText(rankingData1.teamName);
                scoreText1.setText(rankingData1.score);
            }
            TYNewHomeTopBean.RankingData rankingData2 = hopBean.data.get(1);
            if(rankingData2 != null){
                numText2.setText(rankingData2.rank);
                GlideUtils.loadImage(getContext(),rankingData2.teamLogo,flagImg2,R.drawable.def_team,R.drawable.def_team);
                nameText2.setText(rankingData2.teamName);
                scoreText2.setText(rankingData2.score);
            }
            linearRoot3.setVisibility(View.GONE);
        }else if(hopBean.data.size() == 1){
            TYNewHomeTopBean.RankingData rankingData1 = hopBean.data.get(0);
            if(rankingData1 != null){
                numText1.setText(rankingData1.rank);
                GlideUtils.loadImage(getContext(),rankingData1.teamLogo,flagImg1,R.drawable.def_team,R.drawable.def_team);
                nameText1.setText(rankingData1.teamName);
                scoreText1.setText(rankingData1.score);
            }
            linearRoot2.setVisibility(View.GONE);
            linearRoot3.setVisibility(View.GONE);
        }else {
            linearRoot1.setVisibility(View.GONE);
            linearRoot2.setVisibility(View.GONE);
            linearRoot3.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts exactly two colours separated by a semicolon: "C1;C2" gives a top-to-bottom gradient
     * from C1 to C2. A string with no semicolon, with three parts, or like "C1;" (split drops the
     * trailing empty part, leaving one) keeps the background unchanged. A colour that cannot be
     * parsed throws inside the try, and the exception is only printed.
     */
    private void setBg(String colorStr){
        try {
            if(!TextUtils.isEmpty(colorStr) && colorStr.contains(";")){
                String[] colorsTemp = colorStr.split(";");
                if(colorsTemp != null && colorsTemp.length == 2){
                    int[] colors = new int[2];
                    colors[0] = Color.parseColor(colorsTemp[0]);
                    colors[1] = Color.parseColor(colorsTemp[1]);
                    GradientDrawable drawable = new GradientDrawable();//创建drawable
                    drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    drawable.setColors(colors);
                    bgImg.setBackground(drawable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns MATCH_PARENT-wide, 48-unit-high FrameLayout params with the left and top margins
     * converted from design units; it is used for the three ranking rows.
     */
    private FrameLayout.LayoutParams getLineFrame(int left,int top){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,RSScreenUtils.SCREEN_VALUE(48));
        layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(left);
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(top);
        return layoutParams;
    }
}
