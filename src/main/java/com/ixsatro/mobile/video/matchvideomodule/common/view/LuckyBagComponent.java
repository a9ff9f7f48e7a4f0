/*
 * Shows a live-room lucky bag: a large image appears, then animates down into a small icon with a
 * countdown text, and tapping the panel hands the entry's H5 link to a registered listener. The
 * caller drives the flow with showLuckyBagView, then feeds remaining seconds through
 * startDownTimer and calls endDownTimer when time runs out. That clears the bag and queries a
 * sign-up URL, which can open a result page after a one-second delay. The isShowBag flag, the
 * current FudaiEntry and the anchor-room flag are shared between the show, shrink, countdown and
 * click paths, and every callback that casts the context expects it to be an Activity.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.entity.FudaiEntry;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SignUpUserEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import org.json.JSONObject;

/**
 * 直播间福袋
 */
public class LuckyBagComponent extends FrameLayout implements View.OnClickListener {
    private FrameLayout flLiveLuckyBase;
    private LinearLayout llLiveLuckyBagSmall;
    private ImageView ivLiveLuckyBag;
    private ImageView ivLiveLuckyBagBig;
    private TextView tvLiveLuckyDownTime2;
    private LinearLayout llLiveLuckyDownTime;
    /**
     * Only created by startRainDownTimer; clear cancels it whenever it is non-null.
     */
    private CountDownTimer mCounterDownTimer;
    private TextView tvLiveLuckyDownTime;
    /**
     * Last entry accepted by showLuckyBagView; the click handler, the delayed shrink and the
     * sign-up query all read it and stop early while it is null.
     */
    private FudaiEntry fudaiEntry;
    /**
     * Selects the shrink path (full shrink into the vertical small layout vs. a partial shrink
     * beside a horizontal layout) and the small icon's size.
     */
    private boolean isAnchorRoom;
    /**
     * Guards against re-showing while a bag is already up; only clear resets it, so clear must run
     * before a new entry can replace the old one.
     */
    private boolean isShowBag;
    /**
     * Set by a successful sign-up response and read by openH5Runnable one second later; it is
     * reset to empty before each check so an old link is not reused.
     */
    private String openH5Uri;
    private ILuckyBagListener iLuckyBagListener;
    private static final String TAG = "LuckyBagComponent1";

    /**
     * The %s receives a JSON string, so the page function is called with one quoted JSON argument.
     */
    private static final String JS_FUNC_FORMAT = "javascript:getLuckyBagTimeLeft('%s')";

    /**
     * Holds the most recent shrink animation so setAnchorRoom can cancel it when switching to
     * anchor mode.
     */
    private AnimatorSet animatorSet;

    /**
     * Refreshed on every showLuckyBagView call with a non-null entry, even when the bag is already
     * showing and the rest of the call is skipped.
     */
    private long curTime;

    public long getCurTime() {
        return curTime;
    }

    public LuckyBagComponent(Context context) {
        super(context);
        init(context);
    }

    public LuckyBagComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LuckyBagComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * All three constructors inflate the same layout into this view and cache its children; only
     * the outer panel gets the click listener, so taps anywhere on it reach onClick.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_live_lucky_bag, this);
        flLiveLuckyBase = findViewById(R.id.fl_live_lucky_base);
        llLiveLuckyBagSmall = findViewById(R.id.ll_live_lucky_bag_small);
        ivLiveLuckyBag = findViewById(R.id.iv_live_lucky_bag);
        ivLiveLuckyBagBig = findViewById(R.id.iv_live_lucky_bag_big);
        llLiveLuckyDownTime = findViewById(R.id.ll_live_lucky_down_time);
        tvLiveLuckyDownTime2 = findViewById(R.id.tv_live_lucky_down_time2);
        tvLiveLuckyDownTime = findViewById(R.id.tv_live_lucky_down_time);
        flLiveLuckyBase.setOnClickListener(this);
    }



    /**
     * 显示福袋View
     */
    public void showLuckyBagView(String matchId, FudaiEntry fudaiEntry, int bigImageType){
        // A null entry changes nothing, not even curTime.
        if (fudaiEntry == null){
            return;
        }
        Logcat.e("福袋福袋hhh", "44444 bigImageType="+bigImageType);
        curTime = System.currentTimeMillis();
        // Repeated pushes while a bag is visible keep the first entry and do not restart the
        // animation.
        if (isShowBag){
            return;
        }
        this.fudaiEntry = fudaiEntry;
        flLiveLuckyBase.setVisibility(View.VISIBLE);
        isShowBag = true;
        // The small row stays invisible but keeps its space until the shrink animation reveals it.
        llLiveLuckyBagSmall.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) ivLiveLuckyBagBig.getLayoutParams();
        int waitTime = 3000;
        Logcat.e("福袋福袋hhh", "5555 bigImageType="+bigImageType);
        // Type 3 shows a 100dp image for 1 second before shrinking; any other type shows a 38dp
        // image for 3 seconds.
        if (bigImageType == 3){
            waitTime = 1000;
            layoutParams.width = ScreenUtils.dip2px(getContext(), 100);
            layoutParams.height = layoutParams.width;
        } else {
            layoutParams.width = ScreenUtils.dip2px(getContext(), 38);
            layoutParams.height = layoutParams.width;
        }
        layoutParams.rightMargin = 0;
        ivLiveLuckyBagBig.setLayoutParams(layoutParams);
        ivLiveLuckyBagBig.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(fudaiEntry.getLogo())){
            GlideUtils.loadImage(getContext(), fudaiEntry.getLogo(), ivLiveLuckyBag);
        }
        if (!TextUtils.isEmpty(fudaiEntry.getBigLogo())){
            GlideUtils.loadImage(getContext(), fudaiEntry.getBigLogo(), ivLiveLuckyBagBig);
        }
        // Resets scale and translation left over from a previous shrink, since the same image view
        // is reused for each new bag.
        ivLiveLuckyBagBig.setScaleX(1f);
        ivLiveLuckyBagBig.setScaleY(1f);
        ivLiveLuckyBagBig.setTranslationX(0f);
        ivLiveLuckyBagBig.setTranslationY(0f);
        FrameLayout.LayoutParams bigLayoutParams = (LayoutParams) ivLiveLuckyBagBig.getLayoutParams();
        bigLayoutParams.rightMargin = 0;
        bigLayoutParams.leftMargin = 0;
        ivLiveLuckyBagBig.setLayoutParams(bigLayoutParams);
        // Delayed on the big image view so clear can remove exactly this callback from it.
        ivLiveLuckyBagBig.postDelayed(bigRunnable, waitTime);
    }

    /**
     * 主播间要缩小到小的view里面
     */
    public void reductionBig(){
        // The anchor shrink scales the 100dp image to 0.24, which gives 24dp, the small icon
        // width. With the pivot at the 50dp centre, it also moves the image 30dp left (24+6) and
        // 36dp up (24+12) so it lands over the small icon.
        float bigWidth = ScreenUtils.dip2px(getContext(), 100);
        //小view的宽度
        float smallWidth = ScreenUtils.dip2px(getContext(), 24);
        int translateX = (int) (smallWidth + ScreenUtils.dip2px(getContext(), 6));
        int translateY = (int) (smallWidth + ScreenUtils.dip2px(getContext(), 12));
        ivLiveLuckyBagBig.setPivotX(bigWidth/2);
        ivLiveLuckyBagBig.setPivotY(bigWidth/2);
        // 合成动画集
        animatorSet = new AnimatorSet();
        // 在x，y轴进行缩放，缩放范围是1->0.24
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivLiveLuckyBagBig, View.SCALE_X, 1f, 0.24f);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivLiveLuckyBagBig, View.SCALE_Y, 1f, 0.24f);
        // 在x，y轴向左上方移动
        ObjectAnimator animTransX = ObjectAnimator.ofFloat(ivLiveLuckyBagBig,View.TRANSLATION_X, 0, -translateX);
        ObjectAnimator animTransY = ObjectAnimator.ofFloat(ivLiveLuckyBagBig,View.TRANSLATION_Y, 0, -translateY);

        // 动画同时进行
        animatorSet.play(scaleX).with(scaleY).with(animTransX).with(animTransY);
        animatorSet.setDuration(360);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The animation can end after the screen is closing; the cast requires the context
                // to be an Activity.
                if (!CommonUtils.isActivityValid((Activity) getContext())){
                    return;
                }
                LayoutParams layoutParams1 = (LayoutParams) ivLiveLuckyBagBig.getLayoutParams();
                // Sets the big image back to 38dp, but with no setLayoutParams call it only takes
                // effect at the next layout pass.
                layoutParams1.width = ScreenUtils.dip2px(getContext(), 38);
                layoutParams1.height = layoutParams1.width;
                ivLiveLuckyBagBig.setVisibility(View.INVISIBLE);
                ivLiveLuckyBag.setVisibility(View.VISIBLE);
                // Reapplies the small-icon size and row orientation for the current mode once the
                // big image is hidden.
                setAnchorRoom(isAnchorRoom);
                llLiveLuckyBagSmall.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Runs after the wait chosen in showLuckyBagView; it is skipped if the screen is invalid or no
     * entry is set.
     */
    private Runnable bigRunnable = new Runnable() {
        @Override
        public void run() {
            if(!CommonUtils.isActivityValid((Activity) getContext())){
                return;
            }
            if (fudaiEntry == null){
                return;
            }
            startLuckyBagAnim();
        }
    };

    private void startLuckyBagAnim() {
        try {
            // The small icon is hidden during the shrink and only shown in the animation's end
            // listener, so the two images are not both visible.
            ivLiveLuckyBag.setVisibility(View.INVISIBLE);
            if (isAnchorRoom){
                reductionBig();
            } else {
                // The viewer path shows the countdown row at once, while the big image scales 38dp
                // to 0.66 (about 25dp, near the 24dp icon) and slides 34dp left (24+10) with no
                // vertical move.
                llLiveLuckyBagSmall.setVisibility(VISIBLE);
                float bigWidth = ScreenUtils.dip2px(getContext(), 38);
                //小view的宽度
                float smallWidth = ScreenUtils.dip2px(getContext(), 24);
                int translateX = (int) (smallWidth + ScreenUtils.dip2px(getContext(), 10));
                ivLiveLuckyBagBig.setPivotX(bigWidth/2);
                ivLiveLuckyBagBig.setPivotY(bigWidth/2);
                // 合成动画集
                animatorSet = new AnimatorSet();
                // 在x，y轴进行缩放，缩放范围是1->0.66
                final ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivLiveLuckyBagBig, View.SCALE_X, 1f, 0.66f);
                final ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivLiveLuckyBagBig, View.SCALE_Y, 1f, 0.66f);
                // 沿x轴向左移动
                ObjectAnimator animTransX = ObjectAnimator.ofFloat(ivLiveLuckyBagBig,View.TRANSLATION_X, 0, -translateX);

                // 动画同时进行
                animatorSet.play(scaleX).with(scaleY).with(animTransX);
                animatorSet.setDuration(360);
                animatorSet.start();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!CommonUtils.isActivityValid((Activity) getContext())){
                            return;
                        }
                        ivLiveLuckyBagBig.setVisibility(View.INVISIBLE);
                        ivLiveLuckyBag.setVisibility(View.VISIBLE);
                        setAnchorRoom(isAnchorRoom);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the whole panel and allows the next show. It also stops the countdown and drops the
     * pending shrink and H5-open callbacks, so none of them fires for a bag that is gone.
     */
    public void clear(){
        flLiveLuckyBase.setVisibility(View.GONE);
        isShowBag = false;
        if (mCounterDownTimer != null){
            mCounterDownTimer.cancel();
        }
        ivLiveLuckyBagBig.removeCallbacks(bigRunnable);
        flLiveLuckyBase.removeCallbacks(openH5Runnable);
    }

    /**
     * waitTime is taken as seconds, so the timer runs waitTime*1000 ms and ticks once per second.
     * Each tick writes the remaining milliseconds to the countdown text, and the finish path
     * clears the bag and runs the sign-up query.
     */
    private void startRainDownTimer(long waitTime){
        if(mCounterDownTimer != null){
            mCounterDownTimer.cancel();
        }
        llLiveLuckyDownTime.setVisibility(VISIBLE);
        String targetStr = TimeUtils.convertLongToTarget(waitTime, TimeUtils.FORMAT_MM_SS);
        tvLiveLuckyDownTime.setText(targetStr);
        // Any earlier timer was cancelled above, so only one countdown updates the text.
        mCounterDownTimer = new CountDownTimer(waitTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!CommonUtils.isActivityValid((Activity) getContext())){
                    return;
                }
                String time = TimeUtils.convertLongToTarget(millisUntilFinished, TimeUtils.FORMAT_MM_SS);
                tvLiveLuckyDownTime.setText(time);
                ILuckyBagListener listener = iLuckyBagListener;
            }

            @Override
            public void onFinish() {
                cancel();
                if (!CommonUtils.isActivityValid((Activity) getContext())){
                    return;
                }
                clear();
                queryFudaiSignUp();
            }
        };
        mCounterDownTimer.start();
    }

    /**
     * Does not start a local timer; the caller pushes the remaining seconds on each update and
     * this only formats them.
     */
    public void startDownTimer(long waitTime){
        if (!CommonUtils.isActivityValid((Activity) getContext())){
            return;
        }
        llLiveLuckyDownTime.setVisibility(VISIBLE);
        stringForTime(waitTime);
    }

    /**
     * timeMs is in seconds here. Below one hour the value is converted to milliseconds for the
     * shared MM:SS formatter. From one hour up, total minutes are printed without an hour part,
     * e.g. 3725 gives hours=1, minutes=62, seconds=5 and shows "62:05".
     */
    public void stringForTime(long timeMs) {
        long mask = 60;
        long totalSeconds = timeMs;
        long seconds = totalSeconds % mask;
        long minutes = totalSeconds / mask;
        long hours = totalSeconds / (3600);
        if (hours > 0) {
            if (seconds < 10) {
                tvLiveLuckyDownTime.setText(minutes + ":0" + seconds);
            } else {
                tvLiveLuckyDownTime.setText(minutes + ":" + seconds);
            }
        } else {
            String targetStr = TimeUtils.convertLongToTarget(timeMs * 1000, TimeUtils.FORMAT_MM_SS);
            tvLiveLuckyDownTime.setText(targetStr);
        }
    }

    /**
     * Same ending as the local timer's finish: hide and reset the bag, then check whether this
     * user signed up.
     */
    public void endDownTimer(){
        if (!CommonUtils.isActivityValid((Activity) getContext())){
            return;
        }
        clear();
        queryFudaiSignUp();
    }


    @Override
    public void onClick(View v) {
        // Does nothing unless both a listener and an entry are present; the entry's H5 link is
        // passed through unchanged and may be empty.
        if (v.getId() == R.id.fl_live_lucky_base){
            if (iLuckyBagListener == null){
                return;
            }
            if (fudaiEntry == null){
                return;
            }
            String uri = fudaiEntry.getH5Uri();
            iLuckyBagListener.onLuckyBagClick(uri);
        }
    }

    /**
     * Reports the outer panel's visibility, which is VISIBLE between showLuckyBagView and clear.
     */
    public int getLuckyBagVisibility(){
        return flLiveLuckyBase.getVisibility();
    }

    public void setLuckyBagListener(ILuckyBagListener iLuckyBagListener) {
        this.iLuckyBagListener = iLuckyBagListener;
    }

    /**
     * Anchor mode cancels any running shrink and uses a 21dp icon above a left-aligned countdown
     * with the second text hidden. Viewer mode uses a 24dp icon beside the countdown with a 5dp
     * gap and the second text shown. This is also called from the animations' end listeners to
     * apply the final layout.
     */
    public void setAnchorRoom(boolean anchorRoom) {
        isAnchorRoom = anchorRoom;
        ViewGroup.LayoutParams layoutParams = ivLiveLuckyBag.getLayoutParams();
        LinearLayout.LayoutParams downTimeParams = (LinearLayout.LayoutParams) llLiveLuckyDownTime.getLayoutParams();
        if (isAnchorRoom){
            if (animatorSet != null){
                try {
                    animatorSet.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            layoutParams.width = ScreenUtils.dip2px(getContext(), 21);
            layoutParams.height = ScreenUtils.dip2px(getContext(), 21);
            llLiveLuckyBagSmall.setOrientation(LinearLayout.VERTICAL);
            downTimeParams.leftMargin = 0;
            tvLiveLuckyDownTime2.setVisibility(GONE);
        } else {
            layoutParams.width = ScreenUtils.dip2px(getContext(), 24);
            layoutParams.height = ScreenUtils.dip2px(getContext(), 24);
            llLiveLuckyBagSmall.setOrientation(LinearLayout.HORIZONTAL);
            downTimeParams.leftMargin = ScreenUtils.dip2px(getContext(), 5);
            tvLiveLuckyDownTime2.setVisibility(VISIBLE);
        }
        llLiveLuckyDownTime.setLayoutParams(downTimeParams);
        ivLiveLuckyBag.setLayoutParams(layoutParams);
    }

    /**
     * Needs an entry, a stored user id and a sign-up URL; any one missing skips the request with
     * no callback.
     */
    private void queryFudaiSignUp(){
        if (fudaiEntry == null){
            return;
        }
        String userId = SSPreference.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)){
            return;
        }
        String signUpJson = fudaiEntry.getSignUpJson();
        if (TextUtils.isEmpty(signUpJson)){
            return;
        }
        // Only the user id's last character fills the {userId} placeholder, e.g. "10057" becomes
        // "7", while the response check below uses the full id.
        signUpJson = signUpJson.replace("{userId}", String.valueOf(userId.charAt(userId.length()-1)));
        HttpUtils.httpGet(signUpJson, null, new HttpUtils.RequestCallBack<SignUpUserEntity>() {

            @Override
            public void onSuccess(SignUpUserEntity fudaiResponseBody) {
                Logcat.e("请求福袋接口", "成功11111");
                if (!CommonUtils.isActivityValid((Activity) getContext())){
                    return;
                }
                Logcat.e("请求福袋接口", "成功22222");
                if (fudaiResponseBody == null){
                    return;
                }
                if (fudaiResponseBody.getRetData() == null ){
                    return;
                }
                openH5Uri = "";
                Logcat.e("请求福袋接口", "成功33333");
                // The page opens only if the returned user map holds the full id; the one-second
                // delay runs on the panel so clear can cancel it.
                if (fudaiResponseBody.getRetData().user.containsKey(userId)){
                    openH5Uri = fudaiResponseBody.getRetData().h5Uri;
                    Logcat.e("请求福袋接口", "成功4444+uri="+openH5Uri);
                    flLiveLuckyBase.postDelayed(openH5Runnable, 1000);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request only logs; openH5Uri keeps its earlier value and nothing is
                // scheduled.
                Logcat.e("请求福袋接口", "失败 error+" + error);
            }

            @Override
            public Class getClassType() {
                return SignUpUserEntity.class;
            }
        });
    }



    /**
     * Rechecks screen, listener and link at run time, since any of them may have changed during
     * the one-second delay; the link goes through the same listener as a tap.
     */
    private Runnable openH5Runnable = new Runnable() {
        @Override
        public void run() {
            Logcat.e("请求福袋接口", "成功1秒后 1111");
            if (!CommonUtils.isActivityValid((Activity) getContext())){
                return;
            }
            if (iLuckyBagListener == null){
                return;
            }
            if (TextUtils.isEmpty(openH5Uri)){
                return;
            }
            Logcat.e("请求福袋接口", "成功1秒后 22222");
            iLuckyBagListener.onLuckyBagClick(openH5Uri);
        }
    };


    /**
     * Sends the remaining time to the page as a JSON string, e.g. 120 becomes
     * getLuckyBagTimeLeft('{"timeLeft":"120"}').
     */
    public void setLuckyBagTime(long timeLeft, WebView webView) {
        if (checkWebViewIsUnValid(webView)) {
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timeLeft", timeLeft + "");
            String jsonStr = jsonObject.toString();
            // evaluateJavascript exists from API 19; older versions run the same script by loading
            // it as a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(String.format(JS_FUNC_FORMAT, jsonStr),
                        result -> Logcat.d(TAG, "调用成功"));
            } else {
                webView.loadUrl(String.format(JS_FUNC_FORMAT, jsonStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true (skip) for a null WebView, a finishing Activity, or an error while reading the
     * context. A WebView whose context is not an Activity counts as usable.
     */
    private static boolean checkWebViewIsUnValid(WebView webView) {
        if (webView == null) {
            return true;
        }
        try {
            Context context = webView.getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Receives the H5 link both from a tap on the panel and from the delayed open after a matching
     * sign-up response.
     */
    public interface ILuckyBagListener {
        void onLuckyBagClick(String h5Uri);
    }

}
