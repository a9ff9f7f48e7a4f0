package com.ixsatro.mobile.video.matchvideomodule.variety.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.danmaku.lib.IDanmakuVideoLifecycle;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.matchvideomodule.live.dailog.LiveClarifyListDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.VarietyShowSlidingMenuComponent;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.BasePlayBackVideoActivity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.Device;

public class PlayBackVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener, VarietySlidingMenuController.IVarietySlidingMenuLanView {
    private static final String TAG;

    public interface OnSeekListener {
        void onSeek(SeekBar seekBar, int progress, boolean fromUser);
    }

    public interface OnOuterSeekListener {
        void onProgress(long player_currentTime, int duration);

        void onSeekDone();
    }

    public interface OnEndListener {
        void onEnd();
    }

    private final WeakReference<BaseActivity> activityWeakReference;
    private IDanmakuVideoLifecycle mDanmakuVideoLifecycle;
    private ChangeClarityDialog.OnClarityChangedListener clarityListener;
    private OnSeekListener onSeekListener;
    private OnOuterSeekListener mOuterOnSeekListener;
    private VideoSecurityProtocol securityProtocol;//版权保护
    private final Query $;
    private Handler handler;
    private final View.OnClickListener onClickListener;
    private long seekPosition;
    private boolean needSeek;
    private String videoId;
    private boolean portrait;
    private int status;

    private final RelativeLayout dlnaProgressBar;

    /**
     * 投屏布局
     */
    private final DlnaView mDlnaView;
    private DlnaRemoteControlDialog mDlnaRemoteControlDialog;  // 投屏控制器
    private final FrameLayout connect_rl;
    private final SeekBar dlna_seekBar;
    private final NewDLNAManager mDLNAManager;
    private long allDuration = 0;
    private boolean isDlnaing = false;
    private Device mCurrentDevice;
    private String tpVideoUrl;
    private String video_title;
    private String dev_name;
    private boolean isDlnaPause;

    private FrameLayout clarty_rl;
    private LinearLayout rate_item_ll;
    private OnEndListener mOnEndListener;
    private boolean fullScreenOnly;
    private String isClarityFree;
    private boolean isPrepare;

    private IUnifiedRouterInterface mIUnifiedRouterInterface;

    private VarietyShowSlidingMenuComponent mVarietyShowSlidingMenuComponent;
    private  List<ClarityEntity> video_url_list;
    //清晰度选择
    private int mCurrentCheckedIndex;
    private String currentClarity;

    private boolean isSwitchClarity;
    private boolean isTrySee;
    private String uploadPage;
    private boolean isSpecialPage;

    /**
     * With no cast URL yet, this only requests it and returns; nothing below runs and the device
     * stays unselected until this is called again. Local playback is paused and rotation locked
     * before the device is selected, so the phone and the TV never play at once.
     */
    private void startDlna(){
        if(TextUtils.isEmpty(tpVideoUrl)){
            getVrsM3u8UrlData();
            return;
        }
        Logcat.e(TAG, "-----control----startDlna---11---");
        isDlnaing = true;

        setEnableAutoRotation(false);

        onActivityPauseNoState();

        initConn();
        dlnaPlaying();
        mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, video_title, videoId,uploadPage);
        Logcat.d(TAG, "--control---startDlna--22---seekPosition----" + seekPosition);
        mDLNAManager.onDevicesDlnaSelectListener(mCurrentDevice);

        // A position of 0 means starting from the beginning, so no seek is sent; a positive one is
        // sent as formatted time and marked in needSeek.
        if (seekPosition > 0 ){
            needSeek = true;
            String currentTime = generateDlnaTime(seekPosition);
            $.id(R.id.app_dlna_currentTime).text(currentTime);
            mDLNAManager.seekTo(currentTime);
            Logcat.d(TAG, "----control----startDlna--333-currentTime----" + currentTime);
            //重置进度条
            if(allDuration > 0){
                // Both values share a unit, so this is a percentage of the full length: a
                // seekPosition of 30000 against an allDuration of 120000 gives 25. Multiplying
                // before dividing in long keeps short positions from truncating to 0.
                int progress = (int) (seekPosition * 100 / allDuration);
                dlna_seekBar.setProgress(progress);
            }
        }
    }

    /**
     * Toggles between paused and playing on the device. Message 8 is removed only when pausing,
     * and resuming does not post it again here.
     */
    private void pauseDlna() {
        if (isDlnaPause == false){
            mDLNAManager.pauseDlna();
            isDlnaPause = true;
            $.id(R.id.app_dlna_play).image(R.drawable.play_img);
            handler.removeMessages(8);
        }else{
            mDLNAManager.reStartDlna();
            isDlnaPause = false;
            $.id(R.id.app_dlna_play).image(R.drawable.pause_img);
        }
    }

    // ======================播放投屏控制器Begin====================================
    public void initConn() {
        $.id(R.id.connect_rl).visibility(View.VISIBLE);
        showDlnaConnectView(dev_name);
        showOrHideDLNA(false);
        $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
    }

    /**
     * Also sets isDlnaing, so calling this without startDlna still marks casting as active.
     */
    public void dlnaPlaying() {
        isDlnaing = true;
        showOrHideDLNA(false);
        showDlnaConnectView(dev_name);
        $.id(R.id.app_dlna_play).image(R.drawable.pause_img);
        $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
    }

    public void dlnaConnOut() {
        showOrHideDLNA(false);
        showDlnaErrorAndRetry();
    }

    public void dlnaplayEnd() {
        showOrHideDLNA(false);
        showDlnaEndView();
    }

    /**
     * Each state update goes to the inline cast view and, when the remote-control dialog exists,
     * to its view too, so both show the same state. End, connect and error hide the progress row
     * in both places.
     */
    public void showDlnaEndView() {
        mDlnaView.showDlnaEnd();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.showDlnaEnd();
            }
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }

    public void showDlnaConnectView(String screenName) {
        mDlnaView.showDlnaConnect(screenName);
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.showDlnaConnect(screenName);
            }
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }

    public void showDlnaRateNameView(String rateName) {
        mDlnaView.setCutRateName(rateName);
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.setCutRateName(rateName);
            }
        }
    }

    public void showDlnaErrorAndRetry() {
        mDlnaView.showDlnaErrorAndRetry();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.showDlnaErrorAndRetry();
            }
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }


    /**
     * The progress row is reset to zero and given the total time only when
     * SSApplication.totalDuration is set. Otherwise it keeps its previous values.
     */
    @Override
    public void showDlnaPlaying() {
        Logcat.d(TAG, "<----点播--00-投屏正在播放中---showDlnaPlaying------->");

        mDlnaView.showDlnaPlaying();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null) {
                dlnaView.showDlnaPlaying();
            }
            mDlnaRemoteControlDialog.showVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(SSApplication.totalDuration)) {
            dlna_seekBar.setProgress(0);
            $.id(R.id.app_dlna_currentTime).text(generateDlnaTime(0));
            $.id(R.id.app_dlna_allTime).text(SSApplication.totalDuration);
            if (mDlnaRemoteControlDialog != null)
                mDlnaRemoteControlDialog.setVideoAllTime(SSApplication.totalDuration);
        }
    }


    /**
     * The portrait switch comes before the URL check, so the screen turns even when this call only
     * fetches the URL and returns.
     */
    private void changeDlnaDev() {
        setEnableAutoRotation(false);
        if (!fullScreenOnly && !portrait) {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if(TextUtils.isEmpty(tpVideoUrl)){
            getVrsM3u8UrlData();
            return;
        }
        if (mDLNAManager != null) {
            mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, video_title,videoId,uploadPage);
            mDLNAManager.showDLNAManage();
        }
    }

    private void retryDlanConn() {
        handleDlna();
    }

    /**
     * Playback state is reset and isPrepare set before playVideo restarts local playback. The view
     * changes are posted to the UI thread, so they can land after playback has already resumed.
     */
    private void exitDlna() {
        this.status = 2;
        isDlnaing = false;
        mDLNAManager.exitDlna();
        Logcat.d(TAG, "---control---exitDlna------");
        Dispatcher.runOnUiThread(() -> {
            connect_rl.setVisibility(View.GONE);
            setShowTvFinish();
        });
        onActivityResumeNoState();
        isPrepare = true;
        playVideo();
        Logcat.e("PauseMaxAD", "videoResumeInner setPlayUrl exitDlna ");
        setEnableAutoRotation(true);
        Activity activity = activityWeakReference.get();
        if(activity instanceof BasePlayBackVideoActivity){
            ((BasePlayBackVideoActivity)activity).hideBackImg();
        }
    }

    public void exitPlayView() {
        Logcat.d(TAG, " exitPlayView---connect_rl----------");
        connect_rl.setVisibility(View.GONE);
        handler.removeMessages(8);
    }

    public boolean isDlnaPlaying() {
        return isDlnaing;
    }

    // ======================播放投屏控制器End====================================

    public void setClarityGrade(Context context, final List<ClarityEntity> video_url_list, final List<String> claritys, int defaultChecked, final ChangeClarityDialog.OnClarityChangedListener clarityListener) {
        // A null list returns before anything is replaced, so the previous listener and rows stay.
        // claritys must hold at least as many entries as video_url_list, and defaultChecked must
        // be a valid index into it, because initClarityDialog reads that entry.
        if(video_url_list==null){
            return;
        }
        this.clarityListener = clarityListener;
        clarty_rl = (FrameLayout) $.id(R.id.select_rl).getView();
        clarty_rl.setOnClickListener(onClickListener);

        //选择
        rate_item_ll = (LinearLayout) $.id(R.id.rate_item_ll).getView();
        mCurrentCheckedIndex = defaultChecked;
        this.video_url_list = video_url_list;
        // Old rows are removed so that child index j matches list index j, which the selection
        // loop in the click handler and getChildAt(i) below rely on.
        if (rate_item_ll.getChildCount() > 0) {
            rate_item_ll.removeAllViews();
        }
        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> dialogClarityList = new ArrayList<>();
        for (int i = 0; i < video_url_list.size(); i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.dialog_clarity_item_layout, rate_item_ll, false);
            TextView clarity_tv = item.findViewById(R.id.clarity_tv);
            TextView clarity_sign_tv = item.findViewById(R.id.clarity_sign_tv);
            item.setTag(i);
            // Only a paid entry whose label contains "1080" gets the badge and the yellow colour;
            // every other row is green with no badge.
            if (claritys.get(i).contains("1080") && "1".equals(video_url_list.get(i).getIsPay())) {
                clarity_sign_tv.setVisibility(View.VISIBLE);
                clarity_tv.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_yellow_color));
            } else {
                clarity_sign_tv.setVisibility(View.GONE);
                clarity_tv.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_green_color));
            }

            // The click uses the listener and list passed to this call, not the fields, so a later
            // call with a different listener only affects rows it builds itself. The panel hides
            // before any callback.
            item.setOnClickListener(v -> {
                hideClarity();
                if(clarityListener!=null){
                    int index = (int) v.getTag();
                    if (index != mCurrentCheckedIndex) {
                        String format = video_url_list.get(index).getFormat();
                        // A row with no URL is reported as a pay request, and neither the
                        // highlighted row nor mCurrentCheckedIndex moves, so the current clarity
                        // stays marked.
                        if (TextUtils.isEmpty(video_url_list.get(index).getUrl())) {
                            //非CDN付费清晰度
                            clarityListener.onClarityPay(index, format);
                        } else {
                            for (int j = 0; j < rate_item_ll.getChildCount(); j++) {
                                rate_item_ll.getChildAt(j).setSelected(index == j);
                            }
                            clarityListener.onClarityChanged(index, format);
                            mCurrentCheckedIndex = index;
                        }
                    } else {
                        clarityListener.onClarityNotChanged();
                    }
                }
            });
            clarity_tv.setText(claritys.get(i));
            rate_item_ll.addView(item);
            // After the earlier removeAllViews, child i is the row just added.
            rate_item_ll.getChildAt(i).setSelected(i == defaultChecked);

            if(i == defaultChecked) {
                currentClarity = claritys.get(i);
                showDlnaRateNameView(currentClarity);
            }

            NewMatchDetailEntity.RetDataBean.CharatyInfoBean charatyInfoBean=new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
            charatyInfoBean.isPay=video_url_list.get(i).getIsPay();
            charatyInfoBean.format=video_url_list.get(i).getFormat();
            charatyInfoBean.title=claritys.get(i);
            // The dialog list mirrors the inline rows index by index, with the same default marked
            // selected.
            charatyInfoBean.isSelected = i == defaultChecked;
            dialogClarityList.add(charatyInfoBean);
        }
        
        initClarityDialog(dialogClarityList);
    }

    /**
     * Only the first image is used. The image view's tag carries the ad bean while an ad is set
     * and is cleared to null whenever the ad is dropped.
     */
    public void setClarityItemsAD(TYAdTemplateBean adBean){
        if(adBean == null || CommonUtils.isListEmpty(adBean.getImg())){
            $.id(R.id.fl_clarity_ad_root).gone();
            ((ImageView)$.id(R.id.iv_serials_ad).getView()).setTag(null);
            return;
        }
        List<String> imgList = adBean.getImg();
        String img = imgList.get(0);
        if(StringUtils.isEmpty(img)){
            $.id(R.id.fl_clarity_ad_root).gone();
            ((ImageView)$.id(R.id.iv_serials_ad).getView()).setTag(null);
            return;
        }
        boolean isNeedAdBadge = adBean.needAdBadge;
        $.id(R.id.iv_header_ad_tip).getView().setVisibility(isNeedAdBadge ? View.VISIBLE : View.GONE);
        ImageView iv_serials_ad = (ImageView) $.id(R.id.iv_serials_ad).getView();
        iv_serials_ad.setTag(adBean);
        // With no valid context nothing loads: the tag still holds the bean, and the root keeps
        // whatever visibility it had.
        if(GlideImageUtils.isContextValid(activityWeakReference.get())){
            Glide.with(activityWeakReference.get()).asDrawable().addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    $.id(R.id.fl_clarity_ad_root).gone();
                    ((ImageView)$.id(R.id.iv_serials_ad).getView()).setTag(null);
                    return false;
                }

                // The root becomes visible only after a successful load. Returning false in both
                // callbacks leaves Glide's own handling of the target in place.
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    $.id(R.id.fl_clarity_ad_root).visible();
                    return false;
                }
            }).load(img).into(iv_serials_ad);
        }
    }

    private void initClarityDialog(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> dialogClarityList) {
        //====清晰度按钮====
        getClarityDialog();
        getClarityDialog().refreshData(video_url_list.get(mCurrentCheckedIndex).getFormat(), dialogClarityList);
        //====清晰度按钮End====
    }


    private void showClarity() {
        clarty_rl.setVisibility(View.VISIBLE);
    }

    private void hideClarity() {
        if(clarty_rl!=null){
            clarty_rl.setVisibility(View.GONE);
        }
    }

    public void setIVarietyShowSlidingMenuLifecycle(VarietyShowSlidingMenuComponent.IVarietyShowSlidingMenuLifecycle lifecycle){
        mVarietyShowSlidingMenuComponent.setIVarietyShowSlidingMenuLifecycle(lifecycle);
    }

    public void setIUnifiedRouterInterface(IUnifiedRouterInterface interfaz) {
        this.mIUnifiedRouterInterface = interfaz;
    }

    public void setOuterOnSeekListener(OnOuterSeekListener onSeekListener) {
        this.mOuterOnSeekListener = onSeekListener;
    }

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.onSeekListener = onSeekListener;
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.mOnEndListener = onEndListener;
    }
    public void setDanmakuVideoLifecycle ( IDanmakuVideoLifecycle danmakuVideoLifecycle ) {
        this.mDanmakuVideoLifecycle = danmakuVideoLifecycle;
    }

    //获取清晰度倍速组件
    public LiveClarifyListDialog getClarityDialog() {
        // Null when no cast manager exists, so callers that chain on this need a manager.
        return mDLNAManager == null ? null : mDLNAManager.getClarityDialog();
    }

    //显示清晰度倍速弹窗组件
    public void showClarityDialog(){
        if (mDLNAManager != null){
            mDLNAManager.setOnClaritySelectListener(this);
            // The activity must be a FragmentActivity for the cast cast to its fragment manager to
            // work.
            mDLNAManager.showClarityDialog(((FragmentActivity)activityWeakReference.get()).getSupportFragmentManager());
        }
    }

    public void setSecurityProtocal(VideoSecurityProtocol mSecurityProtocal) {
        this.securityProtocol = mSecurityProtocal;
    }

    public boolean getIsPrepare() {
        return isPrepare;
    }

    public void setTitle(CharSequence title) {
        // title must actually be a String instance, not only a CharSequence.
        video_title = (String) title;
        $.id(R.id.app_video_title).text(title);
        $.id(R.id.trysee_title).text(title);
        //开屏信息
        $.id(R.id.app_frist_loading_tv).text("即将播放：" + title);
        $.id(R.id.loading_tv1).gone();
        $.id(R.id.loading_tv2).gone();
    }

    public void setSub_title(String subTitle) {
        //如果是自由观看且副标题是1080清晰度则显示提示
        if("1".equals(isClarityFree) && subTitle.contains("1080")){
            $.id(R.id.app_frist_loading_tv).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_subtitle_1080, subTitle)));
            $.id(R.id.loading_tv1).visible();
            $.id(R.id.loading_tv2).visible();
        }else{
            $.id(R.id.app_frist_loading_tv).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_subtitle, subTitle)));
            $.id(R.id.loading_tv1).gone();
            $.id(R.id.loading_tv2).gone();
        }
    }

    public void setSwitchClarity(boolean isSwitchClarity) {
        this.isSwitchClarity = isSwitchClarity;
    }

    public void setCurrentClarity(String currentClarity) {
        this.currentClarity = currentClarity;
    }

    public void setSpecialPage(boolean specialPage) {
        this.isSpecialPage = specialPage;
    }

    public boolean isTrySee() {
        return isTrySee;
    }

}
