/*
 * Runs a floating bullet-comment cloud that fetches question strings from a barrage endpoint and
 * shows them while the cloud is open; tapping a word sends it as text through AppJumpUtil. Two
 * flags gate the work. mIsOpen is set only by setOpenState and decides whether refreshBulletScreen
 * draws anything. isShow is set by setOpenState and by the lazy start, stop and destroy callbacks,
 * and decides whether a BarrageBean event starts a new fetch. The same lifecycle points arm
 * TimeTaskLoopSingle with 30 and disarm it with -1, and a help button shows a red badge driven by
 * stored InitBean data and a per-update read flag.
 */
package com.braravex.deepcube.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravex.commonlib.util.JsonUtility;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.basefragment.BaseLoadingFragment;
import com.braravex.deepcube.live.bean.BarrageBean;
import com.braravex.deepcube.live.bean.EventHelpBean;
import com.braravex.deepcube.live.bean.InitBean;
import com.braravex.deepcube.live.views.BadgeImageView;
import com.braravex.deepcube.live.views.RandomCloud;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.deepcube.util.TimeTaskLoopSingle;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okgo.DataTaskListener;
import okgo.TaskError;

public class BulletScreenFragment extends BaseLoadingFragment {
    /**
     * Starting at -1 makes the first tap always pass the one-second throttle in initData.
     */
    private long lastClickTime = -1;
    private RandomCloud mRandomCloud;
    private ArrayList<String> mList;
    private boolean mIsOpen;//弹幕打开状态
    private boolean isShow;
    private ImageView mIvRefresh;// 刷新弹幕
    private BadgeImageView mIvHelp;// 帮助按钮

    public static BulletScreenFragment newInstance() {
        Bundle args = new Bundle();
        BulletScreenFragment fragment = new BulletScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutIdRes() {
        return R.id.randomCloud;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.cubee_aiball_fragment_bullet_screen);
        hideLoading();
        // 初始化界面数据
        initView();
        initData();
    }

    private void initView() {
        mRandomCloud = (RandomCloud) findViewById(R.id.randomCloud);
        mIvHelp = (BadgeImageView) findViewById(R.id.iv_help);
        mIvRefresh = (ImageView) findViewById(R.id.ivRefresh);

        // 帮助按钮
        InitBean bean = JsonUtility.convertJS2Obj(PersonSharePreference.getStringMes(getApplicationContext(), PersonSharePreference.CUBEE_SDK_PS_CREATE_INIT_BEAN), InitBean.class);
        if (bean != null && bean.html != null) {
            long helpUpdateMillis = bean.html.getHelpUpdateMillis();
            // 还没到帮助更新时间时不显示小红点
            if (System.currentTimeMillis() < helpUpdateMillis) {
                mIvHelp.setShowBadge(false);
            } else {
                // From the update time on, the badge shows exactly when the flag stored under that
                // help update time is true.
                boolean isHelpWarnRead = PersonSharePreference.getHelpWarnState(getApplicationContext(), bean.html.getHelpUpdateTime());
                mIvHelp.setShowBadge(isHelpWarnRead);
            }
            mIvHelp.setOnClickListener(this);
        }

        mIvRefresh.setOnClickListener(this);
        mIvHelp.setOnClickListener(this);

        TimeTaskLoopSingle.getInstance().setBulletScreen(30);
    }

    private void initData() {
        mList = new ArrayList<>();
        mRandomCloud.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Taps within 1000 ms of the last sent one are dropped: a tap at 5000 ms sends,
                // one at 5600 ms is dropped, and one at 6100 ms sends again.
                if (currentTime - lastClickTime > 1000) {
                    AppJumpUtil.sendPlainText(((TextView) v).getText().toString(), true);
                    lastClickTime = currentTime;
                }
            }
        });
    }

    /**
     * Opening starts the float animation and fetches words at once; closing stops the animation
     * and the timer. The null checks let this run before the view exists, but refreshMarquee still
     * runs then.
     */
    public void setOpenState(boolean isOpen) {
        this.mIsOpen = isOpen;
        isShow = isOpen;
        if (mIsOpen) {
            if (mRandomCloud != null) {
                mRandomCloud.startFloatAnim();
            }
            refreshMarquee();
        } else {
            if (mRandomCloud != null) {
                mRandomCloud.cancelFloatAnim();
            }
            // 停止弹幕定时任务
            TimeTaskLoopSingle.getInstance().setBulletScreen(-1);
        }
    }

    // 更新弹幕
    public void onEvent(final BarrageBean mBarrageBean) {
        // 判断当前是否可见，如果不能见就不执行这个更新
        if (!isShow) {
            return;
        }
        Logger.i("WsClient", "刷新弹幕");
        refreshMarquee();
    }

    // 更新帮助小红点
    public void onEvent(EventHelpBean mHelpBean) {
        // Clears the read flag for the current help update time and hides the badge, so a later
        // initView with the same update time keeps the badge hidden.
        InitBean bean = JsonUtility.convertJS2Obj(PersonSharePreference.getStringMes(getApplicationContext(), PersonSharePreference.CUBEE_SDK_PS_CREATE_INIT_BEAN), InitBean.class);
        if (bean != null && bean.html != null) {
            PersonSharePreference.saveHelpWarnState(getApplicationContext(), bean.html.getHelpUpdateTime(), false);
        }
        if (mIvHelp != null) {
            mIvHelp.setShowBadge(false);
        }
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        TimeTaskLoopSingle.getInstance().setBulletScreen(30);
        isShow = true;
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        TimeTaskLoopSingle.getInstance().setBulletScreen(-1);
        isShow = false;
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        TimeTaskLoopSingle.getInstance().setBulletScreen(-1);
        // Destroying the view also stops the handler itself, which refreshMarquee restarts through
        // startHandler on the next fetch.
        TimeTaskLoopSingle.getInstance().stopHandler();
        isShow = false;
    }

    // 刷新弹幕
    private void refreshMarquee() {
        // 重新启动轮询器
        TimeTaskLoopSingle.getInstance().startHandler(null);
        // Restarting the handler and arming 30 happen before the request, so they take effect even
        // when mTask is null and nothing is fetched.
        TimeTaskLoopSingle.getInstance().setBulletScreen(30);
        Map params = new HashMap();
        // Sends "0" when the stored match id is 0, otherwise its decimal string, e.g. 1234 becomes
        // "1234".
        params.put("match_id", PersonSharePreference.getMatchSsid(getContext()) == 0 ? "0" : (PersonSharePreference.getMatchSsid(getContext()) + ""));
        if (mTask == null) {
            return;
        }
        mTask.setUrl("http://api.barrage-host.example/api/barrage").initPOST(params, new DataTaskListener() {
            @Override
            public void success(String result) {
                BarrageBean mBarrageBean = JsonUtility.convertJS2Obj(result, BarrageBean.class);
                // An empty, missing or unparsable question list leaves the previous words in
                // mList, so the cloud keeps its last content.
                if (mBarrageBean != null && mBarrageBean.questions != null && mBarrageBean.questions.size() > 0 && mList != null) {
                    mList.clear();
                    mList.addAll(mBarrageBean.questions);
                    refreshBulletScreen();
                }
            }

            @Override
            public void fail(TaskError e) {

            }
        });
    }

    // 刷新弹幕
    public void refreshBulletScreen() {
        // Draws only while open and after at least one word has arrived; mList is created in
        // initData, so this must not run before the view is built.
        if (mIsOpen && mList.size() > 0) {
            mRandomCloud.addKeywords(mList);
            mRandomCloud.go2Show(1);
        }
    }

    @Override
    public void onRequestCallBack(String result) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivRefresh) {
            refreshMarquee();
        } else if (id == R.id.iv_help) {
            // 跳转到帮助界面
            InitBean bean = JsonUtility.convertJS2Obj(PersonSharePreference.getStringMes(getApplicationContext(), PersonSharePreference.CUBEE_SDK_PS_CREATE_INIT_BEAN), InitBean.class);
            if (bean != null && bean.html != null) {
                // The stored flag is cleared only when the badge is showing and the flag is still
                // true; the help page opens in either case.
                if (mIvHelp.getBadgeShowState()) {
                    boolean isHelpWarnRead = PersonSharePreference.getHelpWarnState(getApplicationContext(), bean.html.getHelpUpdateTime());
                    if (isHelpWarnRead) {
                        PersonSharePreference.saveHelpWarnState(getApplicationContext(), bean.html.getHelpUpdateTime(), false);
                        mIvHelp.setShowBadge(false);
                    }
                }
                WebViewActivity.show(mActivity, bean.html.help, "帮助", true, true);
            }
        }
    }
}
