/*
 * Landscape menu panel that hosts a SameTermGoalsLayout for one match and loads it when the panel
 * is built. Only the Activity constructor sets the activity, match id and close callback, and it
 * sets them before init so the first load sees them. close() is the listener hook called from the
 * child: it notifies the player callback, then tears the child down.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ISameTermGoalsListener;

public class LiveBestGoalMenuLanLayout extends FrameLayout implements ISameTermGoalsListener {
   private SameTermGoalsLayout mSameTermGoalsLayout;
    private String matchId;
    private Activity activity;
    /**
     * Notified when the panel closes. It is null when the panel is built through the inflation
     * constructors, so close() then only tears down the child.
     */
    GiraffePlayer2.BestGoalMenuCallBack bestGoalMenuCallBack;

    public LiveBestGoalMenuLanLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LiveBestGoalMenuLanLayout(Context context,
                                     AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveBestGoalMenuLanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public LiveBestGoalMenuLanLayout(Activity activity, String mMatchId, GiraffePlayer2.BestGoalMenuCallBack bestGoalMenuCallBack) {
        super(activity);
        this.activity = activity;
        matchId=mMatchId;
        this.bestGoalMenuCallBack=bestGoalMenuCallBack;
        init(activity, null);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_live_clarify_menu_lan_same_term_goals, this);
        setBackgroundResource(R.drawable.bg_live_player_menu_lan);

        mSameTermGoalsLayout = findViewById(R.id.mSameTermGoalsLayout);
        // Reads activity and matchId, so with the context-only constructors both are still null at
        // this point.
        mSameTermGoalsLayout.toLoadData(activity, matchId,1);
        mSameTermGoalsLayout.setOnClickListener(this);
    }


    @Override
    public void close() {
        if (bestGoalMenuCallBack!=null){
            bestGoalMenuCallBack.toClose();
        }
        if (mSameTermGoalsLayout!=null){
            mSameTermGoalsLayout.onDestoryView();
        }
    }

    /**
     * Reloads with the same activity, match id and mode value 1 that init uses.
     */
    public void toLoadData(){
        if (mSameTermGoalsLayout!=null){
            mSameTermGoalsLayout.toLoadData(activity,matchId,1);
        }
    }

    public void homeStatus(boolean isHome){
        if (mSameTermGoalsLayout!=null){
            mSameTermGoalsLayout.homeStatus(isHome);
        }
    }
}
