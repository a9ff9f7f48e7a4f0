/*
 * Draws a match-status strip with a status icon, the match name (plus the score when a match has
 * finished) and a right-aligned status label. The label may carry a replay icon or a running live
 * animation. setLiveInfo switches on the status string to choose the text, colors and icons, and
 * whether the replay icon or the animation is visible. Taps do not call handlers directly: both
 * the whole strip and the status label walk up the view tree with getLVClickInterface to the first
 * parent that implements LVClickInterface and call it there. The animation started for a live
 * match is stopped only when the view leaves the window.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.typlayers.listplayer.TYPVolumeAnim;
import com.ixsatro.mobile.video.FirstModule.LVClickInterface;
import com.ixsatro.mobile.video.R;

public class TYLiveView extends FrameLayout {

    private RSImage liveBtn = null;//直播
    private TextView acName = null;
    private TextView txtLab;
    private  ImageView simpleDraweeView;//显示回顾图标
    private TYPVolumeAnim animImage;//直播动画

    public TYLiveView(Context context) {
        super(context);
        init(context);
    }

    public TYLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#F4F4F4"));
        setOnClickListener((View view) -> {
            onLiveViewClick(view);
        });
        // A 12-unit white band across the top of the gray strip.
        FrameLayout topLienLay = new FrameLayout(context);
        topLienLay.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, -1, 12)));
        topLienLay.setBackgroundColor(Color.parseColor("#FFFFFF"));
        addView(topLienLay);

        //直播状态图标
        liveBtn = RSUIFactory.image(context,
                new RSRect(18, 20 + 4, 92, 50 + 10), "", R.drawable.live_not_started_ic);
        addView(liveBtn);

        LinearLayout lightLay = new LinearLayout(context);
        lightLay.setLayoutParams(RSEngine.getContentSize(22, 120,true));

        lightLay.setOrientation(LinearLayout.HORIZONTAL);
        lightLay.setGravity(Gravity.CENTER_VERTICAL);
        addView(lightLay);

        //比赛名称
        acName = RSUIFactory.textView(context, null,
                "", TYFont.shared().regular, 24, Color.parseColor("#232323"));
        // This single LayoutParams object, 86 tall with content width, is reused below for txtLab.
        LinearLayout.LayoutParams LightParas = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 86);
        acName.setLayoutParams(LightParas);
        acName.setGravity(Gravity.CENTER_VERTICAL);
        lightLay.addView(acName);


        //直播状态显示
        LinearLayout liveTimeLay = new LinearLayout(context);
        // The status row sits at x 360 and is 370 wide. END gravity packs the label, the replay
        // icon and the animation, in that order, against its right side.
        liveTimeLay.setLayoutParams(RSEngine.getFrame(new RSRect(360, 10, 370, 86) ));
        liveTimeLay.setOrientation(LinearLayout.HORIZONTAL);
        liveTimeLay.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(liveTimeLay);

        txtLab = RSUIFactory.textView(context, null,
                "", TYFont.shared().regular, 24, Color.parseColor("#232323"));
        txtLab.setLayoutParams(LightParas);
        txtLab.setGravity(Gravity.CENTER_VERTICAL);
        // 与比赛名称共用同一个 LayoutParams
        LightParas.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        liveTimeLay.addView(txtLab);
        // Only the label calls onLiveBtnClick; taps anywhere else on the strip go to
        // onLiveViewClick.
        txtLab.setOnClickListener((View view) -> {
            onLiveBtnClick(view);
        });
        //显示回顾图标
        simpleDraweeView = new ImageView(context);

        simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(30,30));
        liveTimeLay.addView(simpleDraweeView);
        //直播动画
        animImage = new TYPVolumeAnim(context, Color.parseColor("#FF7D44"));
        LinearLayout.LayoutParams animParas = new LinearLayout.LayoutParams(
                RSScreenUtils.SCREEN_VALUE(22), RSScreenUtils.SCREEN_VALUE(22));
        animParas.setMargins(0, 0, RSScreenUtils.SCREEN_VALUE(10), 0);
        animImage.setLayoutParams(animParas);
        liveTimeLay.addView(animImage);
        // Stays hidden until setLiveInfo receives status "1".
        animImage.setVisibility(GONE);
    }

    /**
     * Every argument is dereferenced through equals or isEmpty, so none may be null. A status
     * other than "0" to "3" leaves all views as they were.
     */
    public void setLiveInfo(String hometeamName,String guestteamName,String hometeamScore,String guestteamScore
            ,String status,String isHuiGu,String isHighlight,String leagueType ){

        // For status 0, 1 or 3, when either team name is empty only a non-empty home name is
        // shown; with the home name empty the text from an earlier bind may remain.
        if(status.equals("0") || status.equals("1") || status.equals("3")){
                if(!hometeamName.isEmpty() && !guestteamName.isEmpty()){
                    acName.setText(hometeamName + " VS " + guestteamName);
                }else {
                    if(!hometeamName.isEmpty()){
                        acName.setText(hometeamName);
                    }

                }
        }
        // Each case sets the label text and color, the status icon and the visibility of both the
        // replay icon and the animation. A new status therefore overwrites the previous bind's
        // look, except for the name text when names are missing.
        switch (status){
            case  "0":
                txtLab.setText("未开始");
                liveBtn.setImageResource(R.drawable.live_not_started_ic);
                txtLab.setTextColor(Color.parseColor("#969696"));
                simpleDraweeView.setVisibility(GONE);
                animImage.setVisibility(GONE);
                break;
            case "1":
                txtLab.setText("看直播");
                liveBtn.setImageResource(R.drawable.live_not_started_ic);
                txtLab.setTextColor(Color.parseColor("#FF7D44"));
                simpleDraweeView.setVisibility(GONE);
                //打开动画
                animImage.setVisibility(VISIBLE);
                // Setting the animation to GONE in the other cases does not call stopAnim; only
                // onDetachedFromWindow stops it.
                animImage.startAnim();
                break;
            case "2":
                // For a finished match with leagueType "1" and all four values present, the name
                // gains a score line. For example, home "A", guest "B" and scores "2" and "1" give
                // "A VS B" with "2 : 1" on the next line. Missing scores fall back to the plain
                // name forms.
                if(leagueType.equals("1")){
                    if(!hometeamName.isEmpty() && !guestteamName.isEmpty() &&
                            !guestteamScore.isEmpty() && !hometeamScore.isEmpty()){
                        acName.setText(hometeamName + " VS " + guestteamName + "\n" + hometeamScore + " : " + guestteamScore);
                    }else {
                        if(!hometeamName.isEmpty() && !guestteamName.isEmpty()){
                            acName.setText(hometeamName + " VS " + guestteamName);
                        }else {
                            if(!hometeamName.isEmpty()){
                                acName.setText(hometeamName);
                            }

                        }
                    }

                }else {
                    if(!hometeamName.isEmpty() && !guestteamName.isEmpty()){
                        acName.setText(hometeamName + " VS " + guestteamName);
                    }else {
                        if(!hometeamName.isEmpty()){
                            acName.setText(hometeamName);
                        }
                    }
                }
                // If either flag is "1", the label switches to the green replay text, the tinted
                // replay icon is shown and the status icon is swapped. Otherwise the label shows
                // the ended text in gray.
                if(isHuiGu.equals("1") ||  isHighlight.equals("1")){ //有回顾
                    String hStr = "本场回顾";
                    txtLab.setText(hStr);
                    txtLab.setTextColor(Color.parseColor("#16E083"));
                    simpleDraweeView.setVisibility(VISIBLE);
                    animImage.setVisibility(GONE);
                    //回顾
                    simpleDraweeView.setColorFilter(Color.parseColor("#16E083"));
                    simpleDraweeView.setImageResource(R.drawable.hot_match_hk2);
                    liveBtn.setImageResource(R.drawable.looking_back_ic);

                }else {
                    txtLab.setText("已结束");
                    liveBtn.setImageResource(R.drawable.live_not_started_ic);
                    txtLab.setTextColor(Color.parseColor("#969696"));
                    simpleDraweeView.setVisibility(GONE);
                    animImage.setVisibility(GONE);
                }
                break;
            case "3":
                txtLab.setText("延期");
                liveBtn.setImageResource(R.drawable.live_not_started_ic);
                txtLab.setTextColor(Color.parseColor("#969696"));
                simpleDraweeView.setVisibility(GONE);
                animImage.setVisibility(GONE);
                break;
        }

    }

    /**
     * 直播和回顾
     * @param v
     */
    public void onLiveBtnClick(View v)
    {
        // Example: a tap on txtLab starts at its parent liveTimeLay, which is not an
        // LVClickInterface. The walk moves to this view, which is not one either, and then to this
        // view's parent, which is returned if it implements the interface, as TYLiveCell does. The
        // callback receives this view, not the label.
        LVClickInterface clickInterface = getLVClickInterface(v);
        if( clickInterface != null )
        {
            clickInterface.onLiveBtnClick(this);
        }
    }

    public boolean isClickInterface(View v)
    {
        // True only when v exists, has a parent and that parent implements LVClickInterface. v
        // itself is never tested.
        if( v == null || v.getParent() == null || !(v.getParent() instanceof LVClickInterface) ) return false;
        return true;
    }

    /**
     * Walks up the parent chain until a parent implements LVClickInterface and returns that
     * parent. The walk returns null when it reaches a parent that is not a View.
     */
    public LVClickInterface getLVClickInterface(View v)
    {
        if( !isClickInterface(v) )
        {
            // A view with no parent also stops here, because null fails the instanceof test.
            if( !(v.getParent() instanceof View) ) return null;

            View parent = (View)v.getParent();
            if( parent == null ) return null;

            return getLVClickInterface(parent);
        }else
        {
            return (LVClickInterface) (v.getParent());
        }
    }

    /**
     * 整个直播条目点击
     * @param v
     */
    public void onLiveViewClick(View v)
    {
        // Strip taps start the walk at this view, so the first candidate is this view's parent.
        LVClickInterface clickInterface = getLVClickInterface(v);
        if( clickInterface != null )
        {
            clickInterface.onLiveViewClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This pairs with startAnim for status "1". Nothing in this class restarts the animation
        // when the view is attached again.
        if(animImage!=null ) {
            animImage.stopAnim();
        }
    }
}
