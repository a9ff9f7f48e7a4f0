/*
 * Shows the points screen: the user's avatar, point total and sign-in icon at the top, with a
 * horizontal menu list and a vertical task list below. The presenter owns both lists, and
 * initViews builds the adapters over them, so mvpPresenter must already exist when onCreate calls
 * initViews. Data is requested in onResume each time the screen comes back. The presenter answers
 * through setUserInfo, refreshData, refreshMenu and showEmpty. Tapping the sign-in icon opens the
 * sign-in web page, and tapping the point total opens the points detail screen.
 */
package com.ixsatro.mobile.video.taskmodule.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.video.taskmodule.TaskUtils;
import com.ixsatro.mobile.video.taskmodule.adapter.IntegralMenuAdapter;
import com.ixsatro.mobile.video.taskmodule.adapter.IntegralOrTaskCenterAdapter;
import com.ixsatro.mobile.video.taskmodule.listener.IntegralCenterView;
import com.ixsatro.mobile.video.taskmodule.presenter.IntegralCenterPresenter;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.widget.SSTitleBar;

public class IntegralCenterActivity extends BaseMvpActivity<IntegralCenterPresenter> implements IntegralCenterView,View.OnClickListener {

    private SSTitleBar ssTitleBar;
    private EmptyLayout el_task;
    private SimpleDraweeView iv_integral_user_head;
    private TextView tv_integral_val;
    private ImageView iv_integral_sign;
    private RecyclerView rv_integral_menu;
    private RecyclerView rv_integral_task;

    private IntegralOrTaskCenterAdapter taskCenterAdapter;
    private IntegralMenuAdapter integralMenuAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_center);
        initViews();
        initData();
        // Reports the page entry through UploadUtil with this screen's fixed code, once per
        // onCreate rather than once per resume.
        UploadUtil.getInstance().enterOriPageUpLoad("423", "");
        // Runs each time onCreate runs, so a recreated activity calls addTaskScore again.
        TaskScoreUtils.addTaskScore(5);
    }

    private void initViews(){
        ssTitleBar= (SSTitleBar) findViewById(R.id.ss_title_bar);
        ssTitleBar.setTitleText(getString(R.string.integral_center));
        ssTitleBar.setBarBackground(R.drawable.drawable_grient_bac_shap);

        el_task= (EmptyLayout) findViewById(R.id.el_task);

        iv_integral_user_head= (SimpleDraweeView) findViewById(R.id.iv_integral_user_head);
        tv_integral_val= (TextView) findViewById(R.id.tv_integral_val);
        iv_integral_sign= (ImageView) findViewById(R.id.iv_integral_sign);
        iv_integral_sign.setOnClickListener(this);
        LinearLayout ll_integral_val_more= (LinearLayout) findViewById(R.id.ll_integral_val_more);
        ll_integral_val_more.setOnClickListener(this);
        rv_integral_menu= (RecyclerView) findViewById(R.id.rv_integral_menu);
        rv_integral_task= (RecyclerView) findViewById(R.id.rv_integral_task);

        // Nested scrolling is turned off for both lists so neither takes part in nested scroll
        // with a scrolling parent.
        rv_integral_menu.setNestedScrollingEnabled(false);
        rv_integral_task.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_integral_task.setLayoutManager(linearLayoutManager);
        // The adapter gets the presenter's task list with mode 0, while TaskCenterActivity builds
        // the same adapter with mode 1. refreshData only calls notifyDataSetChanged, so new tasks
        // must reach the screen through the list given here.
        taskCenterAdapter = new IntegralOrTaskCenterAdapter(this,mvpPresenter.getDataList(),0);
        rv_integral_task.setAdapter(taskCenterAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_integral_menu.setLayoutManager(linearLayoutManager2);
        // The menu follows the same pattern: refreshMenu only notifies, so the menu depends on the
        // list returned by getMenuList.
        integralMenuAdapter = new IntegralMenuAdapter(this,mvpPresenter.getMenuList());
        rv_integral_menu.setAdapter(integralMenuAdapter);

        initRefreshView(el_task);

    }

    private void initData(){
        // The avatar comes from the photo URL cached in preferences. setUserInfo later updates
        // only the sign icon and score, never the avatar.
        iv_integral_user_head.setImageURI(Uri.parse(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL)));
        // The loading state starts here, but the first request is made later, in onResume.
        el_task.showLoading();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to the screen. Coming back from the
        // sign-in page or the detail screen therefore refetches the sign state and score along
        // with the task data.
        mvpPresenter.getUserInfo();
        mvpPresenter.loadData();

    }

    @Override
    protected IntegralCenterPresenter createPresenter() {
        return new IntegralCenterPresenter(this);
    }

    @Override
    public void showEmpty() {
        // Presenter callbacks can arrive after the activity has started finishing, and this guard
        // skips view updates then. Every view callback below uses the same guard.
        if(isFinishing())return;
        el_task.showEmpty(R.string.integral_null, 0,true);
    }

    @Override
    public void refreshData() {
        if(isFinishing())return;
        taskCenterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void retryLoading() {
        // A retry reloads only the task data; user info waits for the next onResume.
        mvpPresenter.loadData();
    }

    @Override
    public void refreshMenu() {
        if(isFinishing())return;
        integralMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserInfo(UserEntity.RetData userData) {
        if(isFinishing())return;
        // Only the exact string "1" counts as signed in. A null or any other value shows the
        // unsigned icon, and calling equals on the literal avoids a null check.
        if("1".equals(userData.getIsSign())){
            isSign(true);
        }else{
            isSign(false);
        }
        // TaskUtils.setIntegralVal formats the raw score before it is shown.
        tv_integral_val.setText(TaskUtils.setIntegralVal(userData.getScore()));
    }

    /**
     * Picks the sign icon: ic_integral_q2 when signed, ic_integral_q otherwise.
     */
    private void isSign(boolean is){
        if(is){
            iv_integral_sign.setImageResource(R.drawable.ic_integral_q2);
        }else{
            iv_integral_sign.setImageResource(R.drawable.ic_integral_q);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_integral_sign:  //签到
                // Without a login the tap is ignored and no message is shown.
                if(!LoginUtils.isLogin()){
                    return;
                }
                // Opens WebViewActivity at the URL built by TaskUtils.getSignUrl. Any change in
                // sign state shows up through the refresh in onResume.
                WebViewActivity.startActivity(this, TaskUtils.getSignUrl(this));
                break;
            case R.id.ll_integral_val_more:  //更多积分明细
                IntentUtils.startIntegralDetailActivity(this);
                break;
        }
    }
}
