/*
 * Renders a white bar with two side-by-side toggles, one for team filtering and one for round
 * filtering, each showing a label and an arrow. At most one toggle is open at a time: tapping one
 * toggle closes the other and tells the delegate about that close, then flips its own state. An
 * open toggle's background grows from 54 to 76 units tall and its arrow points up; the delegate
 * hears each tap-driven change, and every tap posts an event string built by setupClickString.
 * closeAll collapses both toggles without calling the delegate or posting events.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.R;

public class XAMLTeamRoundFilter extends FrameLayout {
    public FrameLayout bg1 = null;
    public FrameLayout bg2 = null;
    public RSImage arrow1 = null;
    public RSImage arrow2 = null;
    /**
     * Open flags for the two toggles; the click handlers keep them from both being true.
     */
    public boolean isTeamOpen = false;
    public boolean isRoundOpen = false;
    /**
     * Event strings posted on each tap; they stay empty until setupClickString is called.
     */
    public String teamClickString = "";
    public String roundClickString = "";

    public MenuDisplayStateDelegate mdelegate = null;
    public XAMLTeamRoundFilter(Context context) {
        super(context);
        init(context);
    }

    public XAMLTeamRoundFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLTeamRoundFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public XAMLTeamRoundFilter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Dropping the delegate stops later taps from calling back into an owner that is being torn
     * down.
     */
    public void onDestroy(){
        mdelegate = null;
    }

    public void init(Context context) {
        setBackgroundColor(Color.WHITE);

        bg1 = new FrameLayout(context);
        bg1.setClickable(true);
        bg1.setLayoutParams(RSEngine.getFrame(24,18,340,54,true));
        bg1.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#F5F9FA"),8));
        // The backgrounds are added before the labels, so each label draws on top of its
        // background at the same frame.
        addView(bg1);

        bg2 = new FrameLayout(context);
        bg2.setClickable(true);
        bg2.setLayoutParams(RSEngine.getFrame(386,18,340,54,true));
        bg2.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#F5F9FA"),8));
        addView(bg2);

        LinearLayout label1 = new LinearLayout(context);
        label1.setOrientation(LinearLayout.HORIZONTAL);
        label1.setHorizontalGravity(Gravity.CENTER);
        label1.setVerticalGravity(Gravity.CENTER_VERTICAL);
        label1.setLayoutParams(RSEngine.getFrame(24,18,340,54,true));
        // The label row is not clickable, so a tap on it falls through to bg1 underneath and
        // reaches onTeamClick.
        addView(label1);

        TextView txt1 = RSUIFactory.textView(context,null,"球队筛选", TYFont.shared().regular,24,Color.parseColor("#80232323"));
        LinearLayout.LayoutParams lp0 = RSEngine.getLinearContentSize();
        lp0.rightMargin = RSScreenUtils.SCREEN_VALUE(2);
        txt1.setLayoutParams(lp0);
        label1.addView(txt1);

        arrow1 = RSUIFactory.image(context,null,null, R.drawable.xm_ml_arrow_down);
        arrow1.setLayoutParams(RSEngine.getLinearSize(20,20));
        label1.addView(arrow1);

        LinearLayout label2 = new LinearLayout(context);
        label2.setOrientation(LinearLayout.HORIZONTAL);
        label2.setHorizontalGravity(Gravity.CENTER);
        label2.setVerticalGravity(Gravity.CENTER_VERTICAL);
        label2.setLayoutParams(RSEngine.getFrame(386,18,340,54,true));
        addView(label2);

        TextView txt2 = RSUIFactory.textView(context,null,"轮次筛选", TYFont.shared().regular,24,Color.parseColor("#80232323"));
        LinearLayout.LayoutParams lp1 = RSEngine.getLinearContentSize();
        lp1.rightMargin = RSScreenUtils.SCREEN_VALUE(2);
        txt2.setLayoutParams(lp1);
        label2.addView(txt2);



        arrow2 = RSUIFactory.image(context,null,null, R.drawable.xm_ml_arrow_down);
        arrow2.setLayoutParams(RSEngine.getLinearSize(20,20));
        label2.addView(arrow2);

        bg1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTeamClick();
            }
        });

        bg2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRoundClick();
            }
        });
    }

    /**
     * Collapses whichever toggles are open back to 54 units with a down arrow, without calling the
     * delegate or posting an event, so callers must update anything that depends on the open state
     * themselves.
     */
    public void closeAll(){
        if(isRoundOpen){
            isRoundOpen = false;
            ViewGroup.LayoutParams lq1 = bg2.getLayoutParams();
            lq1.height = RSScreenUtils.SCREEN_VALUE(54);
            bg2.setLayoutParams(lq1);
            arrow2.setDefResource(R.drawable.xm_ml_arrow_down);
        }

        if(isTeamOpen){
            isTeamOpen = false;
            ViewGroup.LayoutParams lq = bg1.getLayoutParams();
            lq.height = RSScreenUtils.SCREEN_VALUE(54);
            bg1.setLayoutParams(lq);
            arrow1.setDefResource(R.drawable.xm_ml_arrow_down);
        }
    }

    public void onTeamClick() {
        // Closing the round toggle first keeps the two toggles mutually exclusive; the delegate
        // hears that round closed before it hears the team toggle's new state.
        if(isRoundOpen){
            isRoundOpen = false;
            ViewGroup.LayoutParams lq1 = bg2.getLayoutParams();
            lq1.height = RSScreenUtils.SCREEN_VALUE(54);
            bg2.setLayoutParams(lq1);
            arrow2.setDefResource(R.drawable.xm_ml_arrow_down);
            if(mdelegate != null)
                mdelegate.onRoundDisplayStateChange(false);
        }

        if(isTeamOpen){
            isTeamOpen = false;
            ViewGroup.LayoutParams lq = bg1.getLayoutParams();
            lq.height = RSScreenUtils.SCREEN_VALUE(54);
            bg1.setLayoutParams(lq);
            arrow1.setDefResource(R.drawable.xm_ml_arrow_down);
        }else{
            isTeamOpen = true;
            // Only the height changes and the top stays at 18, so the background reaches 22 units
            // (76 − 54) below the label row, which keeps its own height.
            ViewGroup.LayoutParams lq = bg1.getLayoutParams();
            lq.height = RSScreenUtils.SCREEN_VALUE(76);
            bg1.setLayoutParams(lq);
            arrow1.setDefResource(R.drawable.xm_ml_arrow_up);
        }

        // Called on every tap with the new state: true after opening, false after closing.
        if(mdelegate != null)
            mdelegate.onTeamDisplayStateChange(isTeamOpen);
        // Posted on every tap, whether it opens or closes; before setupClickString has run, this
        // posts an empty string.
        RSDataPost.shared().addEvent(teamClickString);
    }

    public void onRoundClick() {
        // Mirrors onTeamClick with the roles swapped: the team toggle is closed and reported
        // first, then the round toggle flips.
        if(isTeamOpen){
            isTeamOpen = false;
            ViewGroup.LayoutParams lq = bg1.getLayoutParams();
            lq.height = RSScreenUtils.SCREEN_VALUE(54);
            bg1.setLayoutParams(lq);
            arrow1.setDefResource(R.drawable.xm_ml_arrow_down);
            if(mdelegate != null)
                mdelegate.onTeamDisplayStateChange(false);
        }
        if(isRoundOpen){
            isRoundOpen = false;
            ViewGroup.LayoutParams lq1 = bg2.getLayoutParams();
            lq1.height = RSScreenUtils.SCREEN_VALUE(54);
            bg2.setLayoutParams(lq1);
            arrow2.setDefResource(R.drawable.xm_ml_arrow_down);
        }else{
            isRoundOpen = true;
            ViewGroup.LayoutParams lq1 = bg2.getLayoutParams();
            lq1.height = RSScreenUtils.SCREEN_VALUE(76);
            bg2.setLayoutParams(lq1);
            arrow2.setDefResource(R.drawable.xm_ml_arrow_up);
        }
        if(mdelegate != null)
            mdelegate.onRoundDisplayStateChange(isRoundOpen);
        RSDataPost.shared().addEvent(roundClickString);
    }

    /**
     * Owner callbacks, fired after a tap opens or closes a toggle.
     */
    public interface MenuDisplayStateDelegate{
        public void onTeamDisplayStateChange(boolean isOpen);
        public void onRoundDisplayStateChange(boolean isOpen);
    }

    /**
     * Both strings share the same fixed prefix and differ only in the rseat value; chid is
     * appended as given, without encoding, so chid "5" ends both strings with "&chid=5".
     */
    public void setupClickString(String chid){
        teamClickString = "&act=3030&page=schedule.chid&block=filter&rseat=team&cont=&chid=" + chid;
        roundClickString = "&act=3030&page=schedule.chid&block=filter&rseat=round&cont=&chid=" + chid;
    }
}
