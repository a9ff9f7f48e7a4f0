/*
 * Builds a horizontal strip of replay videos and keeps one item highlighted as the video now
 * playing. setData stores the preselected id and the listener, then addScrollView inflates an item
 * for each non-null entry, highlights the match and reports it to switchVideoListener. initPlayer
 * wires the player's complete, previous and next callbacks to the same navigation. Clicks,
 * onVideoNext, onVideoPrevious and the completion callback share mCurClassIndex, currentItem and
 * videolists: they clear the old item, move the index, highlight the new item, notify the listener
 * and scroll it toward the centre.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.SwitchVideoListener;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.ArrayList;
import java.util.List;

//看回放的播放列表控制器
public class LiveVideoLayout extends FrameLayout{

    /**
     * Fetched from the host activity by initPlayer; stays null when the context is not a
     * BaseBackVideoActivity, and then no playback callbacks are installed.
     */
    private BackplayChargeVideoController player;

    private Context context;
    private TextView video_tv;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout video_rl;
    /**
     * Position of the highlighted child in video_rl, also used to index videolists; every
     * navigation path reads and rewrites it.
     */
    private int mCurClassIndex = 0;
    private int mColorSelected;
    private int mColorUnSelected;
    /**
     * Replaced only when setData gets a non-empty list; otherwise it keeps its earlier value,
     * which starts as an empty list.
     */
    private List<RetDataBean> videolists = new ArrayList<>();
    private LinearLayout games_video_rl;
    /**
     * Id compared against each entry's common base info value to pick the first highlighted item.
     */
    private String select_video_id;
    private SwitchVideoListener switchVideoListener;

    public LiveVideoLayout(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_backplay_video_layout, this);
        // Colours are loaded before the views are looked up; both must be ready before setData
        // builds items.
        initValidata();
        initView();
    }
    /**
     * Scratch reference reused by every method and by the posted scroll runnable, which reads it
     * when it runs rather than when it is posted.
     */
    private View currentItem;
    private void initView() {
        video_tv = (TextView) findViewById(R.id.video_tv);
        games_video_rl = (LinearLayout) findViewById(R.id.games_video_rl);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.video_hScrollview);
        video_rl = (LinearLayout) findViewById(R.id.video_rl);
    }

    private void initValidata() {
        mColorSelected = getResources().getColor(R.color.color_0BBE06);
        mColorUnSelected = getResources().getColor(R.color.color_36);
    }

    /**
     * Only changes the unselected colour used for items built or cleared later, so it must run
     * before setData to affect the initial strip.
     */
    public void setNeedSetTheme(boolean needTheme) {
        if (needTheme) {
            video_tv.setBackgroundColor(Color.parseColor("#0DFFFFFF"));
            video_tv.setTextColor(Color.parseColor("#F2FFFFFF"));
            mColorUnSelected = Color.parseColor("#FFFFFFFF");
        }
    }

    /**
     * The subtitle becomes the strip title. An empty or null list hides the strip, but the
     * listener is still called with null.
     */
    public   void setData(GameLiveEntity.Data retDataBean, List<RetDataBean> backLiveList, String mFromvideo_id, SwitchVideoListener switchVideoListener){
        this.select_video_id = mFromvideo_id;
        this.switchVideoListener = switchVideoListener;
        String title = retDataBean.getSubTitle();
        // The list is kept by reference, so videolists and the built children follow the same
        // order.
        if (backLiveList != null && backLiveList.size() != 0){
            videolists = backLiveList;
            addScrollView(title,backLiveList);
        }else {
            addScrollView(title,null);
        }
    }

    /**
     * Needs the context to be a BaseBackVideoActivity that already holds its player; otherwise it
     * returns without installing callbacks.
     */
    public void initPlayer(){
        if (this.context instanceof BaseBackVideoActivity){
            player = ((BaseBackVideoActivity)this.context).getGiraffePlayer();
        }
        if (player == null){
            return;
        }
        //播放完成,播放下一个
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                // In trial-view mode no item is advanced; the player shows its purchase state
                // instead.
                if (!player.isTrySee()){
                    currentItem = video_rl.getChildAt(mCurClassIndex);
                    if (currentItem != null) {
                        ((TextView) currentItem.findViewById(R.id.text)).setTextColor(mColorUnSelected);
                        currentItem.findViewById(R.id.video_time_tv).setVisibility(View.VISIBLE);
                        currentItem.findViewById(R.id.video_state_tv).setVisibility(View.GONE);
                        currentItem.findViewById(R.id.video_img).setBackgroundResource(0);
                        // Unlike onVideoNext, completion wraps around: with 3 videos at index 2
                        // the index goes back to 0, and a single video restarts at 0.
                        if (videolists != null && videolists.size() > 1 && mCurClassIndex < videolists.size() - 1) {
                            mCurClassIndex += 1;
                        } else {
                            mCurClassIndex = 0;
                        }
                    }

                    currentItem = video_rl.getChildAt(mCurClassIndex);
                    if (currentItem != null) {
                        currentItem.findViewById(R.id.video_img).setBackgroundResource(R.drawable.rectangle_box_red_bg);
                        ((TextView) currentItem.findViewById(R.id.text)).setTextColor(mColorSelected);
                        currentItem.findViewById(R.id.video_state_tv).setVisibility(View.VISIBLE);

                        // If the index runs past the list, the listener gets null instead of an
                        // entry.
                        if (videolists != null && videolists.size() > mCurClassIndex){
                            switchVideoListener.switchVideo(videolists.get(mCurClassIndex), false);
                        }else {
                            switchVideoListener.switchVideo(null, false);
                        }
                        
                        int[] points = new int[2];
                        currentItem.getLocationInWindow(points);
                        int startX = points[0];

                        // Scrolls so the item's left edge lands at half the screen width minus
                        // 135dp. For example, with a 1080 px screen and 135dp equal to 405 px the
                        // target x is 337, so an item at x 900 scrolls the strip by 563.
                        horizontalScrollView.scrollBy(startX - (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 135)) / 2, 0);

                    }
                    // Runs after every completion outside trial mode, even when no child exists at
                    // the index.
                    SSNotificaitonManager.handleNotification(context);
                }else {
                    player.onShowBuyState();
                }
            }
        }).onPrevious(() -> {
            if (!player.isTrySee()){
                onVideoPrevious();
            }else {
                player.onShowBuyState();
            }

        }).onNext(() -> {
            if (!player.isTrySee()){
                onVideoNext();
            }else {
                player.onShowBuyState();
            }
        });
    }

    //播放回放下一个视频
    public void onVideoNext() {
        currentItem = video_rl.getChildAt(mCurClassIndex);
        if (currentItem != null) {
            ((TextView) currentItem.findViewById(R.id.text)).setTextColor(mColorUnSelected);
            currentItem.findViewById(R.id.video_time_tv).setVisibility(View.VISIBLE);
            currentItem.findViewById(R.id.video_state_tv).setVisibility(View.GONE);
            currentItem.findViewById(R.id.video_img).setBackgroundResource(0);
            // With a single video the index stays at 0, so switchVideo replays that same item.
            if (videolists != null && videolists.size() > 1) {
                mCurClassIndex += 1;
            }
        }

        // Stepping past the end is undone: with 3 videos at index 2 the index becomes 3, fails
        // this test, is reset to 2 and a toast says this is the last video.
        if (videolists != null && mCurClassIndex <= videolists.size() - 1) {
            switchVideo();
        } else {
            mCurClassIndex = videolists != null ? videolists.size() - 1 : 0;
            ToastUtil.showToast("当前为最后一个视频");
        }
    }

    /**
     * Shared by next and previous after the index has moved: highlights the child, hands its entry
     * to the listener with false, scrolls it toward the centre and then calls the notification
     * manager.
     */
    private void switchVideo() {
        currentItem = video_rl.getChildAt(mCurClassIndex);
        if (currentItem != null) {
            currentItem.findViewById(R.id.video_img).setBackgroundResource(R.drawable.rectangle_box_red_bg);
            ((TextView) currentItem.findViewById(R.id.text)).setTextColor(mColorSelected);
            currentItem.findViewById(R.id.video_state_tv).setVisibility(View.VISIBLE);
            if (videolists != null && videolists.size() > mCurClassIndex){
                switchVideoListener.switchVideo(videolists.get(mCurClassIndex), false);
            }else {
                switchVideoListener.switchVideo(null, false);
            }


            int[] points = new int[2];
            currentItem.getLocationInWindow(points);
            int startX = points[0];


            horizontalScrollView.scrollBy(startX - (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 135)) / 2, 0);
        }
        SSNotificaitonManager.handleNotification(context);
    }
    //播放回放上一个视频
    public void onVideoPrevious() {
        currentItem = video_rl.getChildAt(mCurClassIndex);
        if (currentItem != null) {
            ((TextView) currentItem.findViewById(R.id.text)).setTextColor(mColorUnSelected);
            currentItem.findViewById(R.id.video_time_tv).setVisibility(View.VISIBLE);
            currentItem.findViewById(R.id.video_state_tv).setVisibility(View.GONE);
            currentItem.findViewById(R.id.video_img).setBackgroundResource(0);
            // With a single video the index stays 0 and the same item is switched to again.
            if (videolists != null && videolists.size() > 1) {
                mCurClassIndex -= 1;
            }
        }

        // Moving back from index 0 gives -1, which fails here, so the index is set back to 0 and a
        // toast says this is the first video.
        if (videolists != null && mCurClassIndex > -1) {
            switchVideo();
        } else {
            mCurClassIndex = 0;
            ToastUtil.showToast("当前为第1个视频");
        }

    }


    /**
     * Fills video_rl with one item view per entry and leaves mCurClassIndex on the preselected
     * video. It ends by reporting that video to the listener, so a listener must be set before
     * this runs.
     */
    private void addScrollView(String video_title, List<RetDataBean> videoInfoList) {


        LayoutInflater inflater = LayoutInflater.from(context);
        int length = 0;
        if (videoInfoList != null && videoInfoList.size() > 0) {
            length = videoInfoList.size();
            video_tv.setText(video_title);
            video_tv.setVisibility(View.VISIBLE);
            games_video_rl.setVisibility(View.VISIBLE);
        } else {
            video_tv.setVisibility(View.GONE);
            games_video_rl.setVisibility(View.GONE);
        }


        // A later entry with the same id replaces an earlier match, so the last match wins; with
        // no match the index keeps its previous value.
        for (int i = 0; i < length; i++) {
            RetDataBean retDataBean = videoInfoList.get(i);
            // Null entries are skipped here, as in the second loop.
            if (retDataBean != null && !TextUtils.isEmpty(select_video_id) && select_video_id.equals(retDataBean.getCommonBaseInfo().getValue())) {
                mCurClassIndex = i;
            }
        }


        for (int i = 0; i < length; i++) {
            RetDataBean retDataBean = videoInfoList.get(i);
            if (retDataBean == null) {
                continue;
            }
            PicInfoBean picInfo = retDataBean.getPicInfo();
            SpecialBaseInfoBean baseInfo = retDataBean.getSpecialBaseInfo();
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            View view = inflater.inflate(R.layout.backplay_voide_item_layout, null, false);

            // Outer items get 15dp on the outside edge and 5dp inside, middle items 5dp on both
            // sides; a single item takes the first-item margins.
            if (i == 0) {
                params.setMargins(ScreenUtils.dip2px(context, 15), 0, ScreenUtils.dip2px(context, 5), 0);
            } else {
                if (i == length - 1) {
                    params.setMargins(ScreenUtils.dip2px(context, 5), 0, ScreenUtils.dip2px(context, 15), 0);
                } else {
                    params.setMargins(ScreenUtils.dip2px(context, 5), 0, ScreenUtils.dip2px(context, 5), 0);
                }
            }
            SimpleDraweeView video_img = (SimpleDraweeView) view.findViewById(R.id.video_img);
            SimpleDraweeView video_sign_img = (SimpleDraweeView) view.findViewById(R.id.video_sign_img);
            TextView text = (TextView) view.findViewById(R.id.text);
            DinProTextView textView = (DinProTextView) view.findViewById(R.id.video_time_tv);
            TextView live_status = (TextView) view.findViewById(R.id.video_state_tv);

            video_img.setImageURI(picInfo.getRecommendPicOrigin());
            text.setText(baseInfo.getTitle());
            textView.setText(baseInfo.getPlayTime());
            live_status.setTag(i);
            view.setLayoutParams(params);
            // Only the selected item shows the state label and red frame. Other items show the
            // time label only when it has text.
            if (i == mCurClassIndex) {
                live_status.setVisibility(View.VISIBLE);
                text.setTextColor(mColorSelected);
                video_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            } else {
                text.setTextColor(mColorUnSelected);
                live_status.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(textView.getText())) {
                    textView.setVisibility(View.VISIBLE);
                }
                video_img.setBackgroundResource(0);
            }
            String iconURL = "";
            // A pay-type marker takes priority over the custom marker; with neither, the badge is
            // hidden.
            if (!TextUtils.isEmpty(picInfo.getPayTypeMarker())) {
                iconURL = picInfo.getPayTypeMarker();
            } else {
                iconURL = picInfo.getCustomTypeMarker();
            }


            if(TextUtils.isEmpty(iconURL)){
                video_sign_img.setVisibility(GONE);
            }else {
                video_sign_img.setVisibility(View.VISIBLE);
                video_sign_img.setImageURI(iconURL);
            }



            // Copied into a final local so the click listener keeps this item's own position.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click first clears the item at the current index and only then adopts this
                    // item's index; if no child is found there, the index is not changed.
                    currentItem = video_rl.getChildAt(mCurClassIndex);
                    if (currentItem != null) {
                        ((TextView) currentItem.findViewById(R.id.text)).setTextColor(mColorUnSelected);
                        currentItem.findViewById(R.id.video_state_tv).setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(((TextView) currentItem.findViewById(R.id.video_time_tv)).getText())) {
                            currentItem.findViewById(R.id.video_time_tv).setVisibility(View.VISIBLE);
                        }
                        currentItem.findViewById(R.id.video_img).setBackgroundResource(0);
                        mCurClassIndex = index;
                    }

                    currentItem = video_rl.getChildAt(mCurClassIndex);
                    if (currentItem != null) {
                        currentItem.findViewById(R.id.video_img).setBackgroundResource(R.drawable.rectangle_box_red_bg);
                        ((TextView) currentItem.findViewById(R.id.text)).setTextColor(mColorSelected);
                        currentItem.findViewById(R.id.video_state_tv).setVisibility(View.VISIBLE);

                        // A click is the only path that passes true as the listener's second
                        // argument; automatic and button navigation pass false.
                        if (videoInfoList != null && videoInfoList.size() > mCurClassIndex){
                            switchVideoListener.switchVideo(videoInfoList.get(mCurClassIndex), true);
                        }else {
                            switchVideoListener.switchVideo(null, false);
                        }

                        int[] points = new int[2];
                        currentItem.getLocationInWindow(points);
                        int startX = points[0];

                        horizontalScrollView.scrollBy(startX - (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 135)) / 2, 0);
                    }

                }
            });
            video_rl.addView(view);
        }
        // scroll the initially selected item toward the center once laid out
        if (mCurClassIndex != 0) {
            currentItem = video_rl.getChildAt(mCurClassIndex);
            currentItem.post(new Runnable() {
                @Override
                public void run() {
                    int[] points = new int[2];
                    currentItem.getLocationInWindow(points);
                    int startX = points[0];
                    horizontalScrollView.scrollBy(startX - (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 135)) / 2, 0);
                }
            });
        }

        // Reports the initial selection so playback can start without a click; the index may still
        // point past the list, and then null is sent.
        if (videoInfoList != null && videoInfoList.size() > mCurClassIndex){
            switchVideoListener.switchVideo(videoInfoList.get(mCurClassIndex), false);
        }else {
            switchVideoListener.switchVideo(null, false);
        }

    }

    /**
     * Hides only the item strip; the title view keeps its visibility.
     */
    public void hideVideo() {
        games_video_rl.setVisibility(View.GONE);
    }
}
