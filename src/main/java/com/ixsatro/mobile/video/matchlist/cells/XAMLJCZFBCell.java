/*
 * Builds one tappable list row for a match and fills it from an XAMLModel. Every constructor calls
 * init, which creates the fixed view tree once: a title row, a right-aligned state row, the team
 * names around a centred score row, a half-time label, two mirrored rows of card counts and goal
 * counts, and a divider. setData then fills the row from the model, choosing texts, colours,
 * visibility and the row height by matchState 0 to 3. The bound model is kept in mModel, which the
 * click listener, refreshData and getShowReportString all read.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchlist.XAMLConst;
import com.ixsatro.mobile.video.matchlist.components.XAMLColorNum;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;

public class XAMLJCZFBCell extends RefTableBaseItem {
    public static final int viewType = 111000993;
    /**
     * Set only by setData when the data is an XAMLModel, so it stays null until the first such
     * bind; the click listener and getShowReportString check for null before using it.
     */
    public XAMLModel mModel = null;
    public TextView lnLab=null;//联赛
    public TextView timeLab = null;//比赛时间或状态
    public TextView zjLab=null;//专家标记
    public TextView dsjLab=null;//大数据
    public TextView hNameLab=null;//主队名
    public TextView gNameLab=null;//客队名
    public TextView hScoreLab= null;//主队比分
    public TextView gScoreLab= null;//客队比分
    public TextView vsLab=null;//比分间隔
    public TextView hDQScoreLab=null;//主队点球
    public TextView gDQScoreLab=null;//客队点球
    public RSImage freeIcon = null;//是否可以免费观看


    /**
     * Normally shows the model's statusDesc, but for a finished match with highlights or replay
     * setData replaces that text with fixed text.
     */
    public TextView stateLab=null;
    public RSImage stateIcon=null;//比赛状态字段
    public TextView halfLab = null;//半场比分

    public XAMLColorNum redHNum=null;//主队红牌
    public XAMLColorNum yelHNum=null;//主队黄牌
    /**
     * Goal icon of the left-hand row, placed after both card counters so it sits just before
     * jqHLab's number.
     */
    public RSImage jqHIcon=null;
    public TextView jqHLab=null;//主队进球
    public XAMLColorNum redGNum =null;//客队红牌
    public XAMLColorNum yelGNum =null;//客队黄牌
    public RSImage jqGIcon=null;
    public TextView jqGLab=null;//客队进球
    /**
     * Holds its children in the reverse order of lbRow (goal icon, goal count, yellow, red), so
     * the two rows mirror each other around the score.
     */
    public LinearLayout rbRow=null;//客队 黄牌、红牌和 进球点
    public LinearLayout lbRow=null;//主队 黄牌、红牌和 进球点

    /**
     * One-unit divider; setData moves it to the last design unit of whichever row height it picks,
     * 133 or 185.
     */
    public FrameLayout line= null;//线
    public XAMLJCZFBCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLJCZFBCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLJCZFBCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    /**
     * Positions are in design units on a 750-wide canvas, passed through
     * RSScreenUtils.SCREEN_VALUE or the RSEngine helpers. Views are created once here and only
     * changed later, so setData must not add views.
     */
    public void init(Context context){
        this.setClickable(true);
        // The row starts 134 high while the divider is placed at 185; setData sets both again on
        // every bind, so this first state is replaced before real data is shown.
        setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,134)));
        setBackgroundColor(Color.parseColor("#F9FCFF"));

        LinearLayout titleRow =  new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setHorizontalGravity(Gravity.LEFT);
        titleRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // Spans x 24 to 524 and lays out league, time and the two fixed badges left to right, each
        // badge 12 units after the one before it.
        titleRow.setLayoutParams(RSEngine.getFrame(new RSRect(24,26,500,26)));
        addView(titleRow);

        lnLab = RSUIFactory.textView(context,null,"", TYFont.shared().semibold,18,Color.parseColor("#E6333333"));
        lnLab.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        lnLab.setSingleLine();
        titleRow.addView(lnLab);


        timeLab = RSUIFactory.textView(context,null,"",TYFont.shared().regular,18,Color.parseColor("#333333"));
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        llp1.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        timeLab.setLayoutParams(llp1);
        timeLab.setSingleLine();
        titleRow.addView(timeLab);

        // Has fixed text; setData only toggles its visibility from hasZJJC. dsjLab below works the
        // same way with hasAIJC.
        zjLab = RSUIFactory.textView(context,null,"专家",TYFont.shared().medium,18,Color.parseColor("#80333333"));
        LinearLayout.LayoutParams llp0 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        llp0.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        zjLab.setLayoutParams(llp0);
        zjLab.setSingleLine();
        titleRow.addView(zjLab);

        dsjLab = RSUIFactory.textView(context,null,"AI大数据",TYFont.shared().medium,18,Color.parseColor("#80333333"));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        llp.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        dsjLab.setLayoutParams(llp);
        dsjLab.setSingleLine();
        titleRow.addView(dsjLab);





        // Its image is loaded from topIcon only while it is visible. Its right edge, 686 + 40 =
        // 726, lines up with the right edge of stateRow.
        freeIcon = RSUIFactory.image(context,new RSRect(686,78,40,28,true),null,0);
        addView(freeIcon);

        LinearLayout stateRow =  new LinearLayout(context);
        stateRow.setOrientation(LinearLayout.HORIZONTAL);
        stateRow.setHorizontalGravity(Gravity.RIGHT);
        stateRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // Spans x 526 to 726 with right gravity, so the state icon and label hug the right edge
        // whatever their widths.
        FrameLayout.LayoutParams flp5 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(200),LayoutParams.WRAP_CONTENT);
        flp5.leftMargin=RSScreenUtils.SCREEN_VALUE(526);
        flp5.topMargin=RSScreenUtils.SCREEN_VALUE(26);
        stateRow.setLayoutParams(flp5);
        addView(stateRow);

        stateIcon =RSUIFactory.image(context,null,"",R.drawable.ty_nml_state_playing_1);
        stateIcon.setLayoutParams(RSEngine.getLinearSize(18,18));
        stateRow.addView(stateIcon);

        stateLab =RSUIFactory.textView(context,null,"",TYFont.shared().regular,20,Color.parseColor("#F46F2C"));
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        llp2.leftMargin= RSScreenUtils.SCREEN_VALUE(8);
        stateLab.setLayoutParams(llp2);
        stateRow.addView(stateLab);



        hNameLab =RSUIFactory.textView(context,null,"",TYFont.shared().regular,26,Color.parseColor("#333333"));
        // 220 wide starting at 76, so it ends at 296. End-aligned text puts the home name right
        // against the score row, which starts at 300; long names are cut with an ellipsis.
        FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(220),LayoutParams.WRAP_CONTENT);
        flp1.leftMargin=RSScreenUtils.SCREEN_VALUE(76);
        flp1.topMargin=RSScreenUtils.SCREEN_VALUE(76);
        hNameLab.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        hNameLab.setLayoutParams(flp1);
        hNameLab.setSingleLine();
        hNameLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(hNameLab);

        gNameLab =RSUIFactory.textView(context,null,"",TYFont.shared().regular,26,Color.parseColor("#333333"));
        FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(220),LayoutParams.WRAP_CONTENT);
        // The away name starts at 454, close to the right end of the score row, and is
        // left-aligned so it reads outward from the score.
        flp2.leftMargin=RSScreenUtils.SCREEN_VALUE(454);
        flp2.topMargin=RSScreenUtils.SCREEN_VALUE(76);
        gNameLab.setLayoutParams(flp2);
        gNameLab.setSingleLine();
        gNameLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(gNameLab);

        // Spans x 300 to 458 with centre gravity. Bottom gravity lines up the 20-size penalty
        // labels with the bottom of the 36-size score digits. Children run home penalty, home
        // score, separator, away score, away penalty.
        LinearLayout scoreRow =  new LinearLayout(context);
        scoreRow.setOrientation(LinearLayout.HORIZONTAL);
        scoreRow.setHorizontalGravity(Gravity.CENTER);
        scoreRow.setVerticalGravity(Gravity.BOTTOM);
        FrameLayout.LayoutParams flp3 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(158),LayoutParams.WRAP_CONTENT);
        flp3.leftMargin=RSScreenUtils.SCREEN_VALUE(300);
        flp3.topMargin=RSScreenUtils.SCREEN_VALUE(72);
        scoreRow.setLayoutParams(flp3);
        addView(scoreRow);

        hDQScoreLab =RSUIFactory.textView(context,null,"",TYFont.shared().semibold,20,Color.parseColor("#54333333"));
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        llp3.rightMargin=RSScreenUtils.SCREEN_VALUE(4);
        hDQScoreLab.setLayoutParams(llp3);
        scoreRow.addView(hDQScoreLab);

        // Both score labels use the typeface from XAMLConst.getTfIqyBold rather than a TYFont
        // weight.
        hScoreLab =RSUIFactory.textView(context,null,"",XAMLConst.getTfIqyBold(getContext()),36,Color.parseColor("#333333"));
        hScoreLab.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        scoreRow.addView(hScoreLab);

        vsLab =RSUIFactory.textView(context,null,"",TYFont.shared().semibold,32,Color.parseColor("#333333"));
        LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        llp4.leftMargin=RSScreenUtils.SCREEN_VALUE(4);
        llp4.rightMargin=RSScreenUtils.SCREEN_VALUE(4);
        vsLab.setLayoutParams(llp4);
        scoreRow.addView(vsLab);

        gScoreLab =RSUIFactory.textView(context,null,"",XAMLConst.getTfIqyBold(getContext()),36,Color.parseColor("#333333"));
        gScoreLab.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        scoreRow.addView(gScoreLab);


        gDQScoreLab =RSUIFactory.textView(context,null,"",TYFont.shared().semibold,20,Color.parseColor("#54333333"));
        LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        llp5.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        gDQScoreLab.setLayoutParams(llp5);
        scoreRow.addView(gDQScoreLab);


        // Centred under the score row at y 130; only the taller 186 layout leaves room for it, and
        // the states that use the 134 height clear its text.
        halfLab =RSUIFactory.textView(context,new RSRect(300,130,150,36,true),"",TYFont.shared().regular,20,Color.parseColor("#A8333333"));
        halfLab.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addView(halfLab);

        lbRow =  new LinearLayout(context);
        lbRow.setOrientation(LinearLayout.HORIZONTAL);
        lbRow.setHorizontalGravity(Gravity.RIGHT);
        lbRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // Spans x 102 to 300 with right gravity, so its counters pack against the score side;
        // rbRow spans x 450 to 648 with left gravity as its mirror.
        lbRow.setLayoutParams(RSEngine.getFrame(102,128,198,32,true));
        addView(lbRow);

        // Red and yellow counters are given their fill and text colours as hex strings; the last
        // constructor argument is 0 here but 12 for the other counters.
        redHNum = new XAMLColorNum(context,"#F76052","#ffffff",22,32,0);
        lbRow.addView(redHNum);

        yelHNum = new XAMLColorNum(context,"#F4D031","#76630C",22,32,12);
        lbRow.addView(yelHNum);

        jqHIcon = RSUIFactory.image(context,null,"",R.drawable.ty_nml_tj_jq);
        LinearLayout.LayoutParams llp13=RSEngine.getLinearSize(22,32);
        llp13.leftMargin=RSScreenUtils.SCREEN_VALUE(12);
        jqHIcon.setLayoutParams(llp13);
        lbRow.addView(jqHIcon);


        jqHLab = RSUIFactory.textView(context,null,"",TYFont.shared().regular,20,Color.parseColor("#005AE1"));
        LinearLayout.LayoutParams llp6=RSEngine.getLinearContentSize();
        llp6.leftMargin=RSScreenUtils.SCREEN_VALUE(4);
        jqHLab.setLayoutParams(llp6);
        lbRow.addView(jqHLab);


        rbRow =  new LinearLayout(context);
        rbRow.setOrientation(LinearLayout.HORIZONTAL);
        rbRow.setHorizontalGravity(Gravity.LEFT);
        rbRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        rbRow.setLayoutParams(RSEngine.getFrame(450,128,198,32,true));
        addView(rbRow);

        jqGIcon = RSUIFactory.image(context,null,"",R.drawable.ty_nml_tj_jq);
        LinearLayout.LayoutParams llp12=RSEngine.getLinearSize(22,32);
        jqGIcon.setLayoutParams(llp12);
        rbRow.addView(jqGIcon);


        jqGLab = RSUIFactory.textView(context,null,"",TYFont.shared().regular,20,Color.parseColor("#005AE1"));
        LinearLayout.LayoutParams llp7=RSEngine.getLinearContentSize();
        llp7.leftMargin=RSScreenUtils.SCREEN_VALUE(4);
        jqGLab.setLayoutParams(llp7);
        rbRow.addView(jqGLab);


        yelGNum = new XAMLColorNum(context,"#F4D031","#76630C",22,32,12);
        rbRow.addView(yelGNum);

        redGNum = new XAMLColorNum(context,"#F76052","#ffffff",22,32,12);
       rbRow.addView(redGNum);



       line = new FrameLayout(context);
       line.setBackgroundColor(Color.parseColor("#1A333333"));
       line.setLayoutParams(RSEngine.getFrame(0,185,750,1,true));
       addView(line);



       // Forwards the tap only when a model is bound and a listener has been set;
       // itemClickListener comes from RefTableBaseItem.
       setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               if(mModel != null && itemClickListener != null){
                   itemClickListener.onTableItemClick(mModel);
               }
           }
       });

    }



    /**
     * Binds the stored model again at the stored mIndex, so updateDataFromIM runs again. With no
     * model bound, setData still calls the base method with null but changes no views.
     */
    public void refreshData(){
        setData(mModel,false,mIndex);
    }
    @Override
    protected void onItemDetached() {

    }

    @Override
    public void setData(Object data, boolean isScrolling,int pos) {
        super.setData(data, isScrolling,pos);
        if(data != null && data instanceof XAMLModel){
            mModel = (XAMLModel)data;
            // Runs before any field is read, so every bind shows the model's latest values.
            mModel.updateDataFromIM();//每次显示时
            // States 0 and 3 have no card rows or half-time line, so the row shrinks to 134 with
            // the divider at 133. Every other state, including values outside 0 to 3, gets 186
            // with the divider at 185. The size changes only when layout params already exist.
            if(mModel.matchState ==0 || mModel.matchState==3){
                if(getLayoutParams() != null){
                    getLayoutParams().width=RSScreenUtils.SCREEN_VALUE(750);
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(134);
                }
                line.setLayoutParams(RSEngine.getFrame(0,133,750,1,true));
            }else{
                if(getLayoutParams() != null){
                    getLayoutParams().width=RSScreenUtils.SCREEN_VALUE(750);
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(186);
                }
                line.setLayoutParams(RSEngine.getFrame(0,185,750,1,true));
            }
            lnLab.setText(mModel.leagueName);
            hNameLab.setText(mModel.hName);
            gNameLab.setText(mModel.gName);

            // Shown only for free matches in state 0 or 1. For example, a free match in state 2 or
            // 3 hides the icon, and no image request is made.
            freeIcon.setVisibility((mModel.isFree && mModel.matchState<2)?View.VISIBLE:View.GONE);
            if(freeIcon.getVisibility()==View.VISIBLE) {
                freeIcon.setImageUrl(mModel.topIcon);
            }
            timeLab.setText(mModel.desc);
            // Delayed matches hide both the time and the state text; the other states show them.
            timeLab.setVisibility(mModel.matchState ==3?View.GONE:View.VISIBLE);
            zjLab.setVisibility(mModel.hasZJJC?View.VISIBLE:View.GONE);
            dsjLab.setVisibility(mModel.hasAIJC?View.VISIBLE:View.GONE);
            stateLab.setVisibility(mModel.matchState ==3?View.GONE:View.VISIBLE);
            stateLab.setText(mModel.statusDesc);
            // Resets the state text size to 22 on every bind; state 1 then lowers it to 20.
            stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(22));


            // Not started: the scores are emptied and a grey placeholder takes the separator's
            // place. Both card rows are hidden and the half-time text is cleared.
            if(mModel.matchState==0){//未开赛
                hScoreLab.setText("");
                hDQScoreLab.setText("");
                gScoreLab.setText("");
                gDQScoreLab.setText("");
                vsLab.setTextColor(Color.parseColor("#54333333"));
                vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(24));
                vsLab.setText("— VS —");
                vsLab.setTypeface(TYFont.shared().semibold);

                stateLab.setTextColor(Color.parseColor("#A8333333"));
                stateIcon.setVisibility(View.GONE);
                rbRow.setVisibility(View.GONE);
                lbRow.setVisibility(View.GONE);
                vsLab.setTypeface(TYFont.shared().semibold);
                timeLab.setTextColor(Color.parseColor("#333333"));
                halfLab.setText("");
            }else if(mModel.matchState==1){//进行中
                // If either side has a penalty score above zero, both sides show theirs in
                // brackets. For example, home 0 and away 3 shows "(0)" and "(3)"; when both are 0,
                // both labels are empty.
                boolean isDQ = (mModel.gScoreDQValue >0 ||mModel.hScoreDQValue>0);
                hScoreLab.setText(""+mModel.hScoreValue);
                hDQScoreLab.setText((mModel.hScoreDQValue >0||(isDQ))?("("+mModel.hScoreDQValue +")"):"");
                gScoreLab.setText(""+mModel.gScoreValue);
                gDQScoreLab.setText((mModel.gScoreDQValue >0||(isDQ))?("("+mModel.gScoreDQValue +")"):"");

                hScoreLab.setTextColor(Color.parseColor("#333333"));
                hDQScoreLab.setTextColor(Color.parseColor("#54333333"));
                gScoreLab.setTextColor(Color.parseColor("#333333"));
                gDQScoreLab.setTextColor(Color.parseColor("#54333333"));
                vsLab.setTextColor(Color.parseColor("#333333"));
                // Live matches use the larger 32 separator with a colon; states 0, 2 and 3 shrink
                // it to 24 or 20.
                vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(32));
                vsLab.setText(" : ");
                vsLab.setTypeface(TYFont.shared().bold);



                stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(20));
                stateLab.setTextColor(Color.parseColor("#F46F2C"));

                stateIcon.setLayoutParams(RSEngine.getLinearSize(18,18));
                // A liveType of 1 picks one playing icon, and any other value picks the second
                // one.
                if(mModel.liveType ==1){
                    stateIcon.setDefResource(R.drawable.ty_nml_state_playing_1);
                }else{
                    stateIcon.setDefResource(R.drawable.ty_nml_state_playing_2);
                }
                stateIcon.setVisibility(View.VISIBLE);
                rbRow.setVisibility(View.VISIBLE);
                lbRow.setVisibility(View.VISIBLE);
                // Red and yellow counts go through XAMLColorNum.setValue, while goal counts are
                // written as plain text by string concatenation.
                redHNum.setValue(mModel.hrNum);

                yelHNum.setValue(mModel.hyNum);
                jqHLab.setText(""+mModel.hcNum);

                redGNum.setValue(mModel.grNum);
                yelGNum.setValue(mModel.gyNum);
                jqGLab.setText(""+mModel.gcNum);
                vsLab.setTypeface(XAMLConst.getTfIqyBold(getContext()));
                // Joins the half-time scores with a colon after a fixed prefix. For example,
                // hfScores 1 and gfScores 0 give the prefix followed by "1:0".
                halfLab.setText("半场 "+mModel.hfScores+":"+mModel.gfScores);

                timeLab.setTextColor(Color.parseColor("#F46F2C"));

            }else if(mModel.matchState==2){//完场
                stateLab.setTextColor(Color.parseColor("#A8333333"));
                // The score colours come from the model, so hsColor and gsColor must be strings
                // that Color.parseColor accepts; otherwise this line throws while binding.
                hScoreLab.setTextColor(Color.parseColor(mModel.hsColor));
                hDQScoreLab.setTextColor(Color.parseColor("#54333333"));
                gScoreLab.setTextColor(Color.parseColor(mModel.gsColor));
                gDQScoreLab.setTextColor(Color.parseColor("#54333333"));

                boolean isDQ = (mModel.gScoreDQValue >0 ||mModel.hScoreDQValue>0);
                hScoreLab.setText(""+mModel.hScoreValue);
                hDQScoreLab.setText((mModel.hScoreDQValue >0||(isDQ))?("("+mModel.hScoreDQValue +")"):"");
                gScoreLab.setText(""+mModel.gScoreValue);
                gDQScoreLab.setText((mModel.gScoreDQValue >0||(isDQ))?("("+mModel.gScoreDQValue +")"):"");

                vsLab.setTextColor(Color.parseColor("#80333333"));
                vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(20));
                vsLab.setText(" 完 ");
                vsLab.setTypeface(TYFont.shared().semibold);
                // When highlights or a replay exist, the icon grows to 24 and the state text is
                // replaced by fixed text for one or both. With neither, the statusDesc set above
                // stays and the icon is hidden.
                if(mModel.hasHF || mModel.hasJJ){
                    stateIcon.setLayoutParams(RSEngine.getLinearSize(24,24));
                    stateIcon.setDefResource(R.drawable.ty_nml_state_end);
                    stateIcon.setVisibility(View.VISIBLE);
                    if(mModel.hasHF && mModel.hasJJ){
                        stateLab.setText("集锦,回放");
                    }else if(mModel.hasHF){
                        stateLab.setText("回放");
                    }else{
                        stateLab.setText("集锦");
                    }

                }else{
                    stateIcon.setVisibility(View.GONE);
                }
                rbRow.setVisibility(View.VISIBLE);
                lbRow.setVisibility(View.VISIBLE);
                redHNum.setValue(mModel.hrNum);
                yelHNum.setValue(mModel.hyNum);
                jqHLab.setText(""+mModel.hcNum);
                redGNum.setValue(mModel.grNum);
                yelGNum.setValue(mModel.gyNum);
                jqGLab.setText(""+mModel.gcNum);
                halfLab.setText("半场 "+mModel.hfScores+":"+mModel.gfScores);
                vsLab.setTypeface(TYFont.shared().semibold);

                timeLab.setTextColor(Color.parseColor("#333333"));

            }else if(mModel.matchState==3){//延期
                stateIcon.setVisibility(View.GONE);

                vsLab.setTextColor(Color.parseColor("#54333333"));
                vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(20));
                vsLab.setText("-延期-");
                vsLab.setTypeface(TYFont.shared().semibold);
                hScoreLab.setText("");
                hDQScoreLab.setText("");
                gScoreLab.setText("");
                gDQScoreLab.setText("");
                rbRow.setVisibility(View.GONE);
                lbRow.setVisibility(View.GONE);
                vsLab.setTypeface(TYFont.shared().semibold);
                halfLab.setText("");
                timeLab.setTextColor(Color.parseColor("#333333"));
            }
        }

    }

    /**
     * Never returns null: it gives an empty string when no model is bound or the model has no
     * string to post.
     */
    public String getShowReportString() {
        if(mModel != null && mModel.showDataPostString != null ){
            return  mModel.showDataPostString;
        }
        return "";
    }
}
