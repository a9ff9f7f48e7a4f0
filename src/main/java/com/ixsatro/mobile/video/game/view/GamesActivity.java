/*
 * Full-screen screen that hosts one MatchListRoot view inside fl_root and sends lifecycle and
 * EventBus signals to it. onCreate builds the view, then reads the "params" JSON extra to
 * preselect menus, then registers for events. Pause and resume call the root's page out and page
 * in. A fold-state event throws the root away, clears XAMLDataCache and builds a new root.
 */
package com.ixsatro.mobile.video.game.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchlist.MatchListRoot;
import com.ixsatro.mobile.video.matchlist.XAMLDataCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GamesActivity extends BaseMvpActivity {

    private ViewGroup flRoot = null;
    private MatchListRoot mMatchListRoot;
    /**
     * Ensures the global IM info check runs only on the first onResume of this instance.
     */
    private boolean firstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_games_match);
        // initView must come first because initParam passes the menus to mMatchListRoot, which
        // addMatchView creates.
        initView();
        initParam();
        // Registered here and unregistered in onDestroy; because the subscriber is sticky, the
        // last sticky MessageEvent is delivered at once on registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mMatchListRoot!=null){
            mMatchListRoot.onPageOut();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstIn) {
            firstIn = false;
            TencentLiveIMManager.getInstance().checkNeedRequestGlobalImInfo();
        }

        if(mMatchListRoot!=null){
            mMatchListRoot.onPageIn();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void retryLoading() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter; the match list is driven by MatchListRoot itself.
        return null;
    }


    private void initView(){
        flRoot = (ViewGroup) findViewById(R.id.fl_root);
        addMatchView();
    }

    private void initParam() {
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        // Expects JSON with "menu_1" and "menu_2"; any exception while parsing or reading it is
        // logged and the menu selection is skipped.
        String parms = intent.getStringExtra("params");
        try {
            JSONObject json = JSONObject.parseObject(parms);
            String menu1  = json.getString("menu_1");
            String menu2  = json.getString("menu_2");
            Logcat.d("yzjlog","GamesActivity initParam menu1="+menu1+" menu2="+menu2);
            if(mMatchListRoot!=null){
                mMatchListRoot.setUriSelectMenus(menu1,menu2);
            }
        } catch (Exception e) {
            Logcat.d("yzjlog","GamesActivity initParam Exception="+e);
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread because it touches views; tags not listed are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent baseEntity) {
        switch (baseEntity.getmTag()) {
            case "OPEN_AI_REC":
            // Both AI recommendation toggles make the root redo its menu-loaded handling.
            case "CLOSE_AI_REC":
                if(mMatchListRoot!=null){
                    mMatchListRoot.onGetMenuSucc();
                }
                break;
            case "fold_device_state_changed":
                reinitMatchRoot();
                break;
        }
    }


    /**
     * The root fills the container; its back image, when present, closes the screen.
     */
    private void addMatchView() {
        mMatchListRoot = new MatchListRoot(this, true);
        mMatchListRoot.setLayoutParams(new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        if (mMatchListRoot.backImg != null) {
            mMatchListRoot.backImg.setOnClickListener(new View.OnClickListener() {//点击返回，直接finish
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        flRoot.addView(mMatchListRoot);
    }

    public void  reinitMatchRoot(){
        // The cache is cleared before the new root is built, so the new root does not reuse data
        // cached by the old one.
        XAMLDataCache.shared().clearAll();
        if(mMatchListRoot!=null){
            mMatchListRoot.removeAllViews();
            flRoot.removeView(mMatchListRoot);
            mMatchListRoot = null;
            Logcat.d("SSApplication","GamesActivity reinitMatchRoot1");
        }
        addMatchView();
        Logcat.d("SSApplication","GamesActivity reinitMatchRoot2");
    }
}
