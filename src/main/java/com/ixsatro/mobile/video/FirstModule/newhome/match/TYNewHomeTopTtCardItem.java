/*
 * Builds one rounded ranking card with a background image over a fallback color, a single-line
 * title and four fixed rows. Each row holds a rank number, a team logo, a team name that takes the
 * spare width, and a score. init creates every view once. setHopTtCardInfo can be called again on
 * the same card to rebind it, so it first shows all four rows and then hides those the ranking
 * list has no entry for. Tapping the background records the model's click event and then routes to
 * the bean's jump URI.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.match;

import android.content.Context;
import android.graphics.Color;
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

/**
 * The child views are created once in init and reused on every rebind; mleft is written from
 * outside by the owning scroll cell.
 */
public class TYNewHomeTopTtCardItem extends FrameLayout {
    /**
     * Left offset of this card inside the scroll content, in pixels. The scroll cell fills it in
     * as the running sum of earlier margins and widths, then compares it with its scroll position
     * to decide which cards are on screen. It stays 0 unless set from outside.
     */
    public int mleft = 0;
    /**
     * Last model passed to setHopTtCardInfo, stored even when its bean turns out to be null.
     */
    public TYNewHomeTopModel mModel = null;

    public TextView titLab = null;
    public TextView numText1 = null;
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
    public TextView numText4 = null;
    public RSImage flagImg4 = null;
    public TextView nameText4 = null;
    public TextView scoreText4 = null;

    /**
     * Rectangle given at construction; it becomes the layout params only when a constructor
     * chooses to apply it.
     */
    public RSRect frame;

    public LinearLayout linearRoot1 = null;
    public LinearLayout linearRoot2 = null;
    public LinearLayout linearRoot3 = null;
    public LinearLayout linearRoot4 = null;

    public TYNewHomeTopTtCardItem(Context context, RSRect frame_) {
        super(context);
        frame = frame_;
        this.setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    /**
     * With isSetLayout false the frame is stored but not applied, so the parent must supply layout
     * params; the scroll cell does this and gives each card LinearLayout params. A null
     * isSetLayout throws when it is unboxed.
     */
    public TYNewHomeTopTtCardItem(Context context, RSRect frame_, Boolean isSetLayout) {
        super(context);
        frame = frame_;
        if (isSetLayout) {
            this.setLayoutParams(RSEngine.getFrame(frame));
        }
        init(context);
    }

    public void init(Context context){
        CardView radioCardView = new CardView(context);
        // The CardView clips its content to the rounded corners, so the background image and all
        // rows live in a FrameLayout nested inside it.
        radioCardView.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        addView(radioCardView);

        FrameLayout fl = new FrameLayout(context);
        radioCardView.addView(fl);

        bgImg = RSUIFactory.image(context,null,"",0);
        bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This color shows until a background URL loads, and setHopTtCardInfo sets it again when
        // the bean's bg is empty.
        bgImg.setBackgroundColor(Color.parseColor("#183c7a"));
        fl.addView(bgImg);

        titLab = RSUIFactory.textView(context,null,"", TYFont.shared().medium,28,Color.WHITE);
        titLab.setLayoutParams(RSEngine.getLinearContentSize(24,24,true));
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setSingleLine();
        fl.addView(titLab);


        //row 1
        linearRoot1 = new LinearLayout(context);
        linearRoot1.setOrientation(LinearLayout.HORIZONTAL);
        linearRoot1.setGravity(Gravity.CENTER_VERTICAL);
        // Rows are 48 tall and sit at y 88, 148, 208 and 268, a fixed step of 60, below the title.
        linearRoot1.setLayoutParams(RSEngine.getFrame(24,88,444,48,true));
        fl.addView(linearRoot1);

        numText1 = RSUIFactory.textView(context,null,"", TYFont.shared().regular,28,Color.parseColor("#ffffff"));
        numText1.setLayoutParams(RSEngine.getLinearContentSize());
        numText1.setSingleLine();
        numText1.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot1.addView(numText1);

        flagImg1 = RSUIFactory.image(context,null,"",0);
        // These three LayoutParams objects are shared by the matching views in all four rows, so
        // changing a size or margin on one of them changes it in every row.
        LinearLayout.LayoutParams lp_linearSize = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(48),RSScreenUtils.SCREEN_VALUE(48));
        lp_linearSize.leftMargin = RSScreenUtils.SCREEN_VALUE(14);
        lp_linearSize.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
        flagImg1.setLayoutParams(lp_linearSize);
        linearRoot1.addView(flagImg1);


        nameText1 = RSUIFactory.textView(context,null,"", TYFont.shared().regular,28,Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams lp_nameSize = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the name take the width left over by the number, logo and score, which
        // pushes the score to the right end of the row.
        lp_nameSize.weight = 1.0f;
        nameText1.setLayoutParams(lp_nameSize);
        nameText1.setSingleLine();
        nameText1.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot1.addView(nameText1);

        scoreText1 = RSUIFactory.textView(context,null,"", TYFont.shared().regular,28,Color.parseColor("#FE9F14"));
        LinearLayout.LayoutParams lp_scoreSize = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_scoreSize.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        scoreText1.setLayoutParams(lp_scoreSize);
        scoreText1.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot1.addView(scoreText1);

        //row 1 end


        //row 2
        linearRoot2 = new LinearLayout(context);
        linearRoot2.setOrientation(LinearLayout.HORIZONTAL);
        linearRoot2.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot2.setLayoutParams(RSEngine.getFrame(24,148,444,48,true));
        fl.addView(linearRoot2);

        numText2 = RSUIFactory.textView(context,null,"", TYFont.shared().regular,28,Color.parseColor("#ffffff"));
        numText2.setLayoutParams(RSEngine.getLinearContentSize());
        numText2.setSingleLine();
        numText2.setGravity(Gravity.CENTER_VERTICAL);

        linearRoot2.addView(numText2);

        flagImg2 = RSUIFactory.image(context,null,"",0);
        flagImg2.setLayoutParams(lp_linearSize);
        linearRoot2.addView(flagImg2);


        nameText2 = RSUIFactory.textView(context,null,"", TYFont.shared().regular,28,Color.parseColor("#ffffff"));
        nameText2.setLayoutParams(lp_nameSize);
        nameText2.setSingleLine();
        nameText2.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot2.addView(nameText2);

        scoreText2 = RSUIFactory.textView(context,null,"", TYFont.shared().regular,28,Color.parseColor("#FE9F14"));
        scoreText2.setLayoutParams(lp_scoreSize);
        scoreText2.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot2.addView(scoreText2);
        //row 2 end

        //row 3
        linearRoot3 = new LinearLayout(context);
        linearRoot3.setOrientation(LinearLayout.HORIZONTAL);
        linearRoot3.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot3.setLayoutParams(RSEngine.getFrame(24,208,444,48,true));
        fl.addView(linearRoot3);

        numText3 = RSUIFactory.textView(context,null,"", TYFont.shared().regular,28,Color.parseColor("#ffffff"));
        numText3.setLayoutParams(RSEngine.getLinearContentSize());
        numText3.setSingleLine();
        numText3.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot3.addView(numText3);

        flagImg3 = RSUIFactory.image(context,null,"",0);
        flagImg3.setLayoutParams(lp_linearSize);
        linearRoot3.addView(flagImg3);


        nameText3 = RSUIFactory.textView(context,null,"", TYFont.shared().regular,28,Color.parseColor("#ffffff"));
        nameText3.setLayoutParams(lp_nameSize);
        nameText3.setSingleLine();
        nameText3.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot3.addView(nameText3);

        scoreText3 = RSUIFactory.textView(context,null,"", TYFont.shared().regular,28,Color.parseColor("#FE9F14"));
        scoreText3.setLayoutParams(lp_scoreSize);
        scoreText3.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot3.addView(scoreText3);
        //row 3 end

        //row 4
        linearRoot4 = new LinearLayout(context);
        linearRoot4.setOrientation(LinearLayout.HORIZONTAL);
        linearRoot4.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot4.setLayoutParams(RSEngine.getFrame(24,268,444,48,true));
        fl.addView(linearRoot4);

        numText4 = RSUIFactory.textView(context,null,"", TYFont.shared().regular,28,Color.parseColor("#ffffff"));
        numText4.setLayoutParams(RSEngine.getLinearContentSize());
        numText4.setSingleLine();
        numText4.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot4.addView(numText4);

        flagImg4 = RSUIFactory.image(context,null,"",0);
        flagImg4.setLayoutParams(lp_linearSize);
        linearRoot4.addView(flagImg4);


        nameText4 = RSUIFactory.textView(context,null,"", TYFont.shared().regular,28,Color.parseColor("#ffffff"));
        nameText4.setLayoutParams(lp_nameSize);
        nameText4.setSingleLine();
        nameText4.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot4.addView(nameText4);

        scoreText4 = RSUIFactory.textView(context,null,"", TYFont.shared().regular,28,Color.parseColor("#FE9F14"));
        scoreText4.setLayoutParams(lp_scoreSize);
        scoreText4.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot4.addView(scoreText4);
        //row 4 end
    }

    /**
     * Rebinds the card from mod: sets the title and background, installs a click listener that
     * replaces any earlier one, and fills up to four rows from the ranking list. If the bean is
     * null, the method returns right after storing mod, so every view keeps what the previous bind
     * showed.
     */
    public void setHopTtCardInfo(TYNewHomeTopModel mod){
        mModel = mod;
        TYNewHomeTopBean tyNewHomeTopBean = mod.tyNewHomeTopBean;
        if(tyNewHomeTopBean == null){
            return;
        }
        titLab.setText(tyNewHomeTopBean.title);

        // An empty bg falls back to the solid color; any other value, null included, is passed to
        // setImageUrl.
        if("".equals(tyNewHomeTopBean.bg)){
            bgImg.setBackgroundColor(Color.parseColor("#183c7a"));
        }else{
            bgImg.setImageUrl(tyNewHomeTopBean.bg);
        }

        // The listener captures mod and the bean of this bind. An exception from recording the
        // event is swallowed, so the navigation still runs.
        bgImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    RSDataPost.shared().addEvent(mod.clickDataPostString);
                }catch (Exception e){
                }
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),tyNewHomeTopBean.jumpUri);
            }
        });

        // All rows are shown again first because an earlier bind with a shorter list may have
        // hidden some; the branches below then hide only the rows without an entry.
        linearRoot1.setVisibility(VISIBLE);
        linearRoot2.setVisibility(VISIBLE);
        linearRoot3.setVisibility(VISIBLE);
        linearRoot4.setVisibility(VISIBLE);
        //set data
        if(tyNewHomeTopBean.data.size() >= 4){
            TYNewHomeTopBean.RankingData data1 = tyNewHomeTopBean.data.get(0);
            if(data1 != null){
                numText1.setText(data1.rank);
                // The same default team drawable is passed for both fallback image arguments.
                GlideUtils.loadImage(getContext(),data1.teamLogo,flagImg1, R.drawable.def_team,R.drawable.def_team);
                nameText1.setText(data1.teamName);
                // The score is concatenated with a fixed suffix, so a score of 12 is shown as 12
                // followed by that suffix.
                scoreText1.setText(data1.score+"分");
            }

            TYNewHomeTopBean.RankingData data2 = tyNewHomeTopBean.data.get(1);
            if(data2 != null){
                numText2.setText(data2.rank);
                GlideUtils.loadImage(getContext(),data2.teamLogo,flagImg2, R.drawable.def_team,R.drawable.def_team);
                nameText2.setText(data2.teamName);
                scoreText2.setText(data2.score+"分");
            }

            TYNewHomeTopBean.RankingData data3 = tyNewHomeTopBean.data.get(2);
            if(data3 != null){
                numText3.setText(data3.rank);
                GlideUtils.loadImage(getContext(),data3.teamLogo,flagImg3, R.drawable.def_team,R.drawable.def_team);
                nameText3.setText(data3.teamName);
                scoreText3.setText(data3.score+"分");
            }

            TYNewHomeTopBean.RankingData data4 = tyNewHomeTopBean.data.get(3);
            if(data4 != null){
                numText4.setText(data4.rank);
                GlideUtils.loadImage(getContext(),data4.teamLogo,flagImg4, R.drawable.def_team,R.drawable.def_team);
                nameText4.setText(data4.teamName);
                scoreText4.setText(data4.score+"分");
            }

        }else if(tyNewHomeTopBean.data.size() == 3){
            TYNewHomeTopBean.RankingData data1 = tyNewHomeTopBean.data.get(0);
            if(data1 != null){
                numText1.setText(data1.rank);
                GlideUtils.loadImage(getContext(),data1.teamLogo,flagImg1, R.drawable.def_team,R.drawable.def_team);
                nameText1.setText(data1.teamName);
                scoreText1.setText(data1.score+"分");
            }

            TYNewHomeTopBean.RankingData data2 = tyNewHomeTopBean.data.get(1);
            if(data2 != null){
                numText2.setText(data2.rank);
                GlideUtils.loadImage(getContext(),data2.teamLogo,flagImg2, R.drawable.def_team,R.drawable.def_team);
                nameText2.setText(data2.teamName);
                scoreText2.setText(data2.score+"分");
            }

            TYNewHomeTopBean.RankingData data3 = tyNewHomeTopBean.data.get(2);
            if(data3 != null){
                numText3.setText(data3.rank);
                GlideUtils.loadImage(getContext(),data3.teamLogo,flagImg3, R.drawable.def_team,R.drawable.def_team);
                nameText3.setText(data3.teamName);
                scoreText3.setText(data3.score+"分");
            }

            linearRoot4.setVisibility(GONE);
        }else if(tyNewHomeTopBean.data.size() == 2){
            TYNewHomeTopBean.RankingData data1 = tyNewHomeTopBean.data.get(0);
            if(data1 != null){
                numText1.setText(data1.rank);
                GlideUtils.loadImage(getContext(),data1.teamLogo,flagImg1, R.drawable.def_team,R.drawable.def_team);
                nameText1.setText(data1.teamName);
                scoreText1.setText(data1.score+"分");
            }

            TYNewHomeTopBean.RankingData data2 = tyNewHomeTopBean.data.get(1);
            if(data2 != null){
                numText2.setText(data2.rank);
                GlideUtils.loadImage(getContext(),data2.teamLogo,flagImg2, R.drawable.def_team,R.drawable.def_team);
                nameText2.setText(data2.teamName);
                scoreText2.setText(data2.score+"分");
            }

            linearRoot3.setVisibility(GONE);
            linearRoot4.setVisibility(GONE);
        }else if(tyNewHomeTopBean.data.size() == 1){
            TYNewHomeTopBean.RankingData data1 = tyNewHomeTopBean.data.get(0);
            if(data1 != null){
                numText1.setText(data1.rank);
                GlideUtils.loadImage(getContext(),data1.teamLogo,flagImg1, R.drawable.def_team,R.drawable.def_team);
                nameText1.setText(data1.teamName);
                scoreText1.setText(data1.score+"分");
            }

            linearRoot2.setVisibility(GONE);
            linearRoot3.setVisibility(GONE);
            linearRoot4.setVisibility(GONE);
        }else{
            // No entries: every row is hidden.
            linearRoot1.setVisibility(GONE);
            linearRoot2.setVisibility(GONE);
            linearRoot3.setVisibility(GONE);
            linearRoot4.setVisibility(GONE);
        }

    }
}
