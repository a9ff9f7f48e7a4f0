/*
 * Base activity that forwards title, configuration-change and back-press events to a
 * GiraffePlayer. The player is created only in setContentView(int), so before that call
 * giraffePlayer is null and each override keeps plain activity behaviour.
 */
package com.ixsatro.mobile.video.activity;

import android.content.res.Configuration;

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class BaseVideoActivity extends BaseActivity {
    private  GiraffePlayer giraffePlayer;


    public GiraffePlayer getGiraffePlayer() {
        return giraffePlayer;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call to setContentView(int) replaces the player with a new one.
        giraffePlayer = new GiraffePlayer(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (giraffePlayer!=null){
            giraffePlayer.setTitle(title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (giraffePlayer!=null){
            giraffePlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player sees the back press first; the activity handles it only when there is no
        // player or the player returns false.
        if (giraffePlayer==null||!giraffePlayer.onBackPressed()){
            super.onBackPressed();
        }
    }
}
