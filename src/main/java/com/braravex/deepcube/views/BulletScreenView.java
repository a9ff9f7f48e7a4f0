/*
 * A collapsible panel that floats question keywords in a RandomCloud and sends a tapped keyword as
 * plain text through AppJumpUtil. setOpenState starts or stops the float animation; opening also
 * POSTs the current match id, and a successful reply refills mList and redraws the cloud while the
 * open flag is set. show and hide animate the panel's height between 0 and 150dp, and
 * isAnimationRunning blocks a second animation for the 400 ms duration. A help button's badge
 * follows a stored flag keyed by the cached init data's help update time, and the flag is cleared
 * when help is opened or updateHelp runs.
 */
package com.braravex.deepcube.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.commonlib.util.JsonUtility;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.http.RequestTask;
import com.braravex.deepcube.live.bean.BarrageBean;
import com.braravex.deepcube.live.bean.InitBean;
import com.braravex.deepcube.live.views.BadgeImageView;
import com.braravex.deepcube.live.views.RandomCloud;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okgo.DataTaskListener;
import okgo.TaskError;

public class BulletScreenView extends FrameLayout implements View.OnClickListener {

    /**
     * Latest questions from the server; refilled on each successful fetch with a non-empty list
     * and handed to the cloud by refreshBulletScreen.
     */
    private ArrayList<String> mList;
    private BadgeImageView mIvHelp;
    private ImageView mIvRefresh;
    private RandomCloud mRandomCloud;
    /**
     * Time of the last accepted cloud tap; -1 lets the first tap through.
     */
    private long lastClickTime = -1;
    /**
     * Set by setOpenState; gates whether fetched keywords reach the cloud.
     */
    private boolean mIsOpen;
    private boolean isShow;

    public BulletScreenView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public BulletScreenView(@NonNull Context context) {
        this(context, null);
    }

    public BulletScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Children can be looked up only after inflation, so setup runs here; initView must come
     * before initData, which puts a listener on the cloud that initView finds.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initData();
        onStart();
    }

    private void initView() {
        mRandomCloud = findViewById(R.id.randomCloud);
        mIvHelp = findViewById(R.id.iv_help);
        mIvRefresh = findViewById(R.id.ivRefresh);
        // 引导小红点
        InitBean initBean = JsonUtility.convertJS2Obj(PersonSharePreference.getStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_CREATE_INIT_BEAN), InitBean.class);
        // The badge shows only once the help update time has passed, and then follows the stored
        // warn flag for that update time; before that it is hidden, and with no cached init data
        // it is left as it is.
        if (initBean != null && initBean.html != null) {
            long helpUpdateMillis = initBean.html.getHelpUpdateMillis();
            if (System.currentTimeMillis() >= helpUpdateMillis) {
                boolean helpWarnState = PersonSharePreference.getHelpWarnState(mContext, initBean.html.getHelpUpdateTime());
                mIvHelp.setShowBadge(helpWarnState);
            } else {
                mIvHelp.setShowBadge(false);
            }
            mIvHelp.setOnClickListener(this);
        }
        mIvRefresh.setOnClickListener(this);
        mIvHelp.setOnClickListener(this);
    }


    /**
     * 弹幕相关初始化
     **/
    private void initData() {
        mList = new ArrayList<>();
        mRandomCloud.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //防止点击过快连续弹出 无响应窗口
                long currentTimeMillis = System.currentTimeMillis();
                // Taps 1000 ms or less apart are dropped: after a tap accepted at 5000, a tap at
                // 5600 gives 600 and is ignored, while one at 6100 gives 1100 and sends the text.
                long l = currentTimeMillis - lastClickTime;
                if (l > 1000) {
                    // Each cloud item must be a TextView for this cast.
                    String text = ((TextView) view).getText().toString();
                    AppJumpUtil.sendPlainText(text, true);
                    lastClickTime = currentTimeMillis;
                }

            }
        });
    }

    private Context mContext;

    // save flags
    private Boolean isAnimationRunning = false;
    private Boolean isOpened = false;

    // Animation
    private Animation animation;
    /**
     * Length in ms of expand and collapse, and also the delay before isAnimationRunning is reset.
     */
    private Integer duration = 400;

    /**
     * 弹幕刷新 如果显示状态 则刷新界面布局 否则不刷新界面布局
     *
     * @param state 是否打开弹幕
     */
    public void setOpenState(boolean state) {
        mIsOpen = state;
        isShow = state;
        // Opening restarts the float animation and fetches fresh keywords; closing only stops the
        // animation and keeps mList.
        if (mIsOpen) {
            if (mRandomCloud != null) {
                mRandomCloud.startFloatAnim();
            }
            refreshMarquee();
        } else {
            if (mRandomCloud != null) {
                mRandomCloud.cancelFloatAnim();
            }
        }
    }

    public void hide() {
        if (!isAnimationRunning) {
            collapse(this);
            isAnimationRunning = true;
            // A Handler created on the calling thread's Looper clears the flag after the duration,
            // so this needs a thread with a Looper, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, duration);
        }
    }

    public void hide(boolean animation) {
        if (animation) {
            hide();
        } else {
            isAnimationRunning = false;
            isOpened = false;
            // Collapses at once, and the layout params must already exist, so the view has to be
            // in a parent.
            getLayoutParams().height = 0;
            setVisibility(GONE);
        }
    }

    private void expand(final View view) {
        // At density 2, 150dp gives 300px, so at interpolated time 0.5 the height is 150px.
        int targetHeight = DeviceUtil.dpToPx(this.getResources(), 150);

        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                if (interpolatedTime == 1) {
                    isOpened = true;
                }
                // The overshoot interpolator passes values above 1 before settling, so the height
                // briefly exceeds the target; at exactly 1 the final 150dp height is set and
                // isOpened becomes true.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? DeviceUtil.dpToPx(BulletScreenView.this.getResources(), 150)
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        animation.setInterpolator(new OvershootInterpolator());

        view.startAnimation(animation);
    }

    private void collapse(final View view) {
        // Shrinks from the measured height: with 300px at interpolated time 0.25 the height
        // becomes 300 - 75 = 225px.
        final int initialHeight = view.getMeasuredHeight();

        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // At the end the view is made GONE rather than given height 0, so its params keep
                // the last partial height.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    isOpened = false;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    public void show() {
        if (!isAnimationRunning) {
            expand(this);
            isAnimationRunning = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, duration);
        }
    }

    public void show(boolean animation) {
        if (animation) {
            show();
        } else {
            isAnimationRunning = false;
            isOpened = true;
            int targetHeightEdit = DeviceUtil.dpToPx(this.getResources(), 150);
            measure(LayoutParams.MATCH_PARENT, targetHeightEdit);

            int targetHeight = DeviceUtil.dpToPx(this.getResources(), 150);
            Logger.i("info", "====targetHeight=" + targetHeight);
            // Without animation the panel gets its 150dp height and is shown in one step, with
            // isOpened set true at once.
            getLayoutParams().height = targetHeight;
            setVisibility(VISIBLE);
        }
    }


    /**
     * 刷新弹幕事件
     * method POST
     */
    private void refreshMarquee() {
        Map<String, String> param = new HashMap<>();
        Map<String, String> headerParam = new HashMap<>();
        String ssid = "0";
        // A stored match id of 0 keeps the string "0".
        if (PersonSharePreference.getMatchSsid(getContext()) != 0) {
            ssid = "" + PersonSharePreference.getMatchSsid(getContext());
        }
        param.put("match_id", ssid);
        // On failure nothing happens, and the current list and cloud stay as they were.
        new RequestTask(mContext).setUrl("http://api.barrage-service.example/api/barrage").initPOST(param, new DataTaskListener() {
            @Override
            public void success(String json) {
                BarrageBean barrageBean = JsonUtility.convertJS2Obj(json, BarrageBean.class);
                // A missing or empty question list leaves mList and the cloud unchanged.
                if (barrageBean != null && barrageBean.questions != null && barrageBean.questions.size() > 0) {
                    if (null != mList) {
                        mList.clear();
                        mList.addAll(barrageBean.questions);
                        refreshBulletScreen();
                    }
                }
            }

            @Override
            public void fail(TaskError error) {

            }

        });
    }

    /**
     * 刷新弹幕界面
     */
    public void refreshBulletScreen() {
        // Keywords reach the cloud only while the open flag is set; otherwise they wait in mList.
        if (mIsOpen) {
            if (mList.size() > 0) {
                //设置关键字集合
                mRandomCloud.addKeywords(mList);
                mRandomCloud.go2Show(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Refresh fetches again; help clears the badge and its stored flag only when both are set,
        // then opens the help page from the cached init data.
        if (id == R.id.ivRefresh) {
            refreshMarquee();
        } else if (id == R.id.iv_help) {
            InitBean initBean = JsonUtility.convertJS2Obj(PersonSharePreference.getStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_CREATE_INIT_BEAN), InitBean.class);
            // With no cached init data a help tap does nothing.
            if (initBean == null || initBean.html == null) return;
            if (mIvHelp.getBadgeShowState() && PersonSharePreference.getHelpWarnState(mContext, initBean.html.getHelpUpdateTime())) {
                PersonSharePreference.saveHelpWarnState(mContext, initBean.html.getHelpUpdateTime(), false);
                mIvHelp.setShowBadge(false);
            }
            WebViewActivity.show(mContext, initBean.html.help, "帮助", true, true);
        }
    }

    /**
     * The expanded state left by the last finished animation or non-animated show or hide,
     * separate from the open flag of setOpenState.
     */
    public Boolean isOpened() {
        return isOpened;
    }

    /**
     * Lifecycle hooks only set isShow; onStart is also called from onFinishInflate.
     */
    public void onStart() {
        isShow = true;
    }

    public void onStop() {
        isShow = false;
    }

    public void onDestroy() {
        isShow = false;
    }

    /**
     * Returns a new callback on each call; updateHelp clears the stored warn flag for the current
     * update time and hides the badge, and refreshBarrage does nothing.
     */
    public BulletScreenViewCallback getBulletScreenViewCallback() {
        return new BulletScreenViewCallback() {
            @Override
            public void refreshBarrage() {
            }

            @Override
            public void updateHelp() {
                // 更新帮助键红点
                InitBean initBean = JsonUtility.convertJS2Obj(PersonSharePreference.getStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_CREATE_INIT_BEAN), InitBean.class);
                if (initBean != null && initBean.html != null) {
                    PersonSharePreference.saveHelpWarnState(mContext, initBean.html.getHelpUpdateTime(), false);
                }
                if (mIvHelp != null) {
                    mIvHelp.setShowBadge(false);
                }
            }
        };
    }

    public interface BulletScreenViewCallback {
        void refreshBarrage();

        void updateHelp();
    }
}
