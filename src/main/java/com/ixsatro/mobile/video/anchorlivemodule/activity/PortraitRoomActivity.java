/*
 * Portrait live-room screen. Once the layout is inflated, it positions the status and loading
 * blocks from the screen height minus 168dp, then lets the presenter load the room itself. The
 * loading indicator shows an image and restarts a dots animation. When the presenter reports the
 * room's screen mode, this screen hands the loaded room to LandscapeRoomActivity and finishes.
 */
package com.ixsatro.mobile.video.anchorlivemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class PortraitRoomActivity extends BaseRoomActivity {
    LinearLayout app_video_status_rl;

    LinearLayout anchor_live_statue;

    RelativeLayout app_video_loading_rl;

    /**
     * Defaults backMainActitiy to false.
     */
    public static void startActivity(Context ctx, SSOpen.EntryEntity entity) {
        startActivity(ctx, entity, false);
    }
    public static void startActivity(Context ctx, SSOpen.EntryEntity entity, boolean backMainActitiy) {
        Intent intent = new Intent(ctx, PortraitRoomActivity.class);
        // NEW_TASK lets this be started from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entity);
        intent.putExtra("backMainActitiy", backMainActitiy);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        //加载主布局
        setContentView(R.layout.activity_portrait_room);
        app_video_status_rl = findViewById(R.id.app_video_status_rl);
        anchor_live_statue = findViewById(R.id.anchor_live_statue);
        app_video_loading_rl = findViewById(R.id.app_video_loading_rl);
        // The space is the screen height minus 168dp. For example, 1920 - 504 = 1416 px at 3x
        // density gives a status top margin of 472 and a loading top margin of 283.
        int tabMargin = ScreenUtils.getScreenHeight(this)-ScreenUtils.dip2px(this,168);
        RelativeLayout.LayoutParams pay_layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pay_layoutParams.topMargin = tabMargin/3;
        pay_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams loading_layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The loading block spans the full screen width and is 300dp tall, with no horizontal
        // rule, so it starts at the left edge.
        loading_layoutParams.width = ScreenUtils.getScreenWidth(this);
        loading_layoutParams.height = ScreenUtils.dip2px(this,300);
        loading_layoutParams.topMargin = tabMargin/5;

        app_video_status_rl.setLayoutParams(pay_layoutParams);
        // Both status views share one params instance and overlap.
        anchor_live_statue.setLayoutParams(pay_layoutParams);
        app_video_loading_rl.setLayoutParams(loading_layoutParams);
    }

    @Override
    protected void request() {
        // Unlike the landscape screen, no entity is passed in here, so the presenter fetches the
        // room data itself.
        mPresenter.start();
    }

    @Override
    public void onBackOnclick() {
        finish();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if(active){
            imgLoading.setVisibility(View.VISIBLE);
            startAnim();
        }else{
            imgLoading.setVisibility(View.GONE);
            stopAnim();
        }
    }

    @Override
    public void setErrorIndicator() {
        ToastUtil.showShortToast("请求直播数据失败");
    }

    @Override
    public void onKownScreenMode(LiveRoomEntity liveRoomEntity) {
        // Passes the entry entity on with the loaded room. Finishing afterwards keeps the portrait
        // screen off the back stack beneath the landscape one.
        LandscapeRoomActivity.startActivity(this,entity,liveRoomEntity);
        finish();
    }

    /**
     * No-op for this screen.
     */
    @Override
    public void setInteracitonMsgFold(LiveMessageEntity messageEntity,boolean isOfficialCaster) {

    }

    private void startAnim(){
        // Any pending post is removed first, so repeated calls queue at most one start.
        mLoadingDots.removeCallbacks(startAnimation);
        mLoadingDots.post(startAnimation);
    }

    private void stopAnim(){
        if(marqueeDots!=null){
            marqueeDots.stop();
        }
    }

    /**
     * Stops before starting so the animation restarts from the beginning. The null check skips the
     * restart when marqueeDots has not been created.
     */
    private Runnable startAnimation=new Runnable() {
        @Override
        public void run() {
            if(marqueeDots!=null){
                marqueeDots.stop();
                marqueeDots.start();
            }

        }
    };
}
