/*
 * Live-room screen whose layout changes as the device rotates between portrait and landscape. It
 * is launched with an entry entity and an already loaded LiveRoomEntity, and request() hands that
 * entity to the presenter before data preparation starts. On each configuration change it toggles
 * the fullscreen flag and then recomputes the player box, the view pager and the chat list, in
 * that order. Those layout methods use the view fields bound in setContentView. In landscape, back
 * first rotates the screen to portrait rather than leaving.
 */
package com.ixsatro.mobile.video.anchorlivemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class LandscapeRoomActivity extends BaseRoomActivity {
    /**
     * Extra key shared by startActivity and request; the two must use the same string.
     */
    private static final String ENTITY = "entity";

    /**
     * These fields are bound in setContentView and stay null until it runs.
     */
    RelativeLayout bottom_rl;

    LinearLayout app_video_status_rl;

    LinearLayout anchor_live_statue;

    RelativeLayout app_video_loading_rl;

    LinearLayout video_loading_animation_rl;

    SimpleDraweeView room_img;
    /**
     * request reads the room back with getSerializableExtra, so LiveRoomEntity must travel as a
     * Serializable.
     */
    public static void startActivity(Context ctx, SSOpen.EntryEntity entity, LiveRoomEntity liveRoomEntity) {
        Intent intent = new Intent(ctx, LandscapeRoomActivity.class);
        intent.putExtra("EntryEntity", entity);
        intent.putExtra(ENTITY, liveRoomEntity);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        //加载主布局
        //表示没有标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //表示全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_landscape_room);
        bottom_rl = findViewById(R.id.bottom_rl);
        app_video_status_rl = findViewById(R.id.app_video_status_rl);
        anchor_live_statue = findViewById(R.id.anchor_live_statue);
        app_video_loading_rl = findViewById(R.id.app_video_loading_rl);
        video_loading_animation_rl = findViewById(R.id.video_loading_animation_rl);
        room_img = findViewById(R.id.room_img);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void request() {
        // If the extra is absent this yields null, and the null entity is passed on to the
        // presenter.
        LiveRoomEntity liveRoomEntity = (LiveRoomEntity) getIntent().getSerializableExtra(ENTITY);
        // The entity must be set before onDataPrepared so that the presenter works from the room
        // data already passed in.
        mPresenter.setEntity(liveRoomEntity);
        mPresenter.onDataPrepared();
    }

    @Override
    public void onBackOnclick() {
        // This applies only when landscape was explicitly requested: the first back press switches
        // to portrait and a second press finishes. In any other requested orientation, back
        // finishes at once.
        if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            finish();
        }
    }

    /**
     * No-op here; PortraitRoomActivity's version is what opens this screen.
     */
    @Override
    public void onKownScreenMode(LiveRoomEntity liveRoomEntity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Fullscreen is set in landscape and cleared in portrait so the status bar comes back.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
        // Keeps the newest chat message in view after the list is resized.
        recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
        // The player is sized first because, in portrait, the pager is placed below the player
        // box.
        setPlayerLayoutParams();
        setVpLayoutParams(newConfig);
        setImLaoyoutParam(newConfig);

    }

    @Override
    protected void setPlayerLayoutParams() {
        // Chooses the case by comparing the actual screen width and height, not the configuration.
        // In portrait the height is width / 16 * 9 using integer division: a width of 1080 gives
        // 67 * 9 = 603, not 607.5. In landscape the box fills the screen, and the status block's
        // top margin is (H - 86dp) / 3; with H = 1080 and 86dp = 258 px, that is 274.
        ViewGroup.LayoutParams layoutParams = app_video_box.getLayoutParams();


        // Fresh params are built on every call, so a centering rule from the previous orientation
        // cannot carry over.
        RelativeLayout.LayoutParams pay_layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams loading_layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams video_loading_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int W = ScreenUtils.getScreenWidth(LandscapeRoomActivity.this);
        int H = ScreenUtils.getScreenHeight(LandscapeRoomActivity.this);

        if (W > H) {
            layoutParams.width = W;
            layoutParams.height = H;
            pay_layoutParams.topMargin = (H- ScreenUtils.dip2px(this,86))/3;
            pay_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            video_loading_params.topMargin = H/2;
            video_loading_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // This margin is 30 raw pixels and is not converted from dp.
            loading_layoutParams.topMargin = 30;
            loading_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            layoutParams.width = W;
            layoutParams.height = layoutParams.width / 16 * 9;
            video_loading_params.topMargin = W/3;
            video_loading_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pay_layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            loading_layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        app_video_box.setLayoutParams(layoutParams);
        // One params instance is given to both status views, so they sit at the same spot.
        app_video_status_rl.setLayoutParams(pay_layoutParams);
        anchor_live_statue.setLayoutParams(pay_layoutParams);
        app_video_loading_rl.setLayoutParams(loading_layoutParams);
        video_loading_animation_rl.setLayoutParams(video_loading_params);
    }

    /**
     * In portrait the pager sits below the player with swiping turned off, and the room's chart
     * image is shown at 20% opacity when present. In landscape the pager overlays the player 60dp
     * from the top, swiping is enabled and the image is hidden.
     */
    private void setVpLayoutParams(Configuration newConfig) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            anchorLivePlayer.setPortraitFullScreen(false);
            String img = mPresenter.getLiveRoomEntity().getRetData().getRoom().getChartImg();
            if (!TextUtils.isEmpty(img)){
                room_img.setImageURI(Uri.parse(img));
                room_img.setAlpha(0.2f);
            }
            room_img.setVisibility(View.VISIBLE);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.app_video_box);
            layoutParams.topMargin = 0;
            viewPager.setScrollble(false);
        } else {
            room_img.setVisibility(View.GONE);
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.topMargin = ScreenUtils.dip2px(this, 60);
            viewPager.setScrollble(true);
        }
        viewPager.setLayoutParams(layoutParams);
        // Selecting page 1 is posted 30 ms later rather than done directly, so it runs after this
        // method has returned and the new layout params are queued. It reselects that page on
        // every rotation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1);
            }
        }, 30);
    }

    /**
     * The cast assumes bottom_rl sits inside a RelativeLayout. In portrait the chat list and
     * bottom container fill their parent. In landscape the list shrinks to 360 by 86 dp inside a
     * 168dp-high bottom bar.
     */
    private void setImLaoyoutParam(Configuration newConfig) {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        RelativeLayout.LayoutParams bottom_rlp = (RelativeLayout.LayoutParams) bottom_rl.getLayoutParams();

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height =  ViewGroup.LayoutParams.MATCH_PARENT ;
            bottom_rlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ScreenUtils.dip2px(this, 360);
            layoutParams.height = ScreenUtils.dip2px(this, 86);
            bottom_rlp.height = ScreenUtils.dip2px(this, 168);
        }
        bottom_rl.setLayoutParams(bottom_rlp);
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * No-op for this screen.
     */
    @Override
    public void setInteracitonMsgFold(LiveMessageEntity message,boolean fold) {

    }

    /**
     * No-op here; loading state is not shown on this screen.
     */
    @Override
    public void setLoadingIndicator(boolean active) {

    }

    /**
     * No-op here; request errors are not shown on this screen.
     */
    @Override
    public void setErrorIndicator() {

    }
}
