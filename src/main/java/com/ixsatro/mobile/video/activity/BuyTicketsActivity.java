/*
 * Shows the purchasable ticket packages in a list, with the user's login and membership state in a
 * list header, as the View half of a presenter contract. mPresenter is assigned only in
 * setPresenter, so the BuyTicketsPresenter built in onCreate must call it back before initView and
 * start run. The presenter drives the screen through the contract methods, and clicks are
 * forwarded to it. A local broadcast receiver reacts to the payment-success and login-success
 * actions and is unregistered in onDestroy. When the presenter reports no data, an empty view
 * replaces the list, and tapping it calls start again.
 */
package com.ixsatro.mobile.video.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.PayPackageEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.OpenVipAdapter;
import com.ixsatro.mobile.video.presenter.BuyTicketsPresenter;
import com.ixsatro.mobile.video.ui.BuyTicketsContract;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.widget.SSTitleBar;
import com.ixsatro.mobile.video.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BuyTicketsActivity extends BaseActivity implements View.OnClickListener, BuyTicketsContract.View {

    private BuyTicketsContract.Presenter mPresenter;

    /**
     * One receiver is registered for two actions, and the single unregister in onDestroy removes
     * both registrations.
     */
    private BuyTicketsPresenter.BuyTicketsReceiver receiver;
    private ListView mOpen_member_list_view;
    private SimpleDraweeView mXy_member_sdv;
    private TextView mMember_status_desc_tv;
    private SimpleDraweeView mUser_icon;
    private TextView mLogin_tv;
    private View mSplite_line_v;
    private TextView mRegister_tv;
    private OpenVipAdapter openVipAdapter;
    /**
     * Keeps the login label's original text from the first time a member name replaces it, so
     * showLoginAndRegisterUi can restore it.
     */
    private CharSequence mLoginText;
    /**
     * This flag is never changed, so initView always takes the header branch.
     */
    private boolean isHasHeader = true;
    private View mHeaderView;
    RelativeLayout empty_rl;
    TextView empty_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tickets);
        // The presenter object is not stored here; it reaches this activity only through
        // setPresenter.
        new BuyTicketsPresenter(this, this);
        // initView must run before start, because the adapter needs mPresenter and the presenter's
        // callbacks touch these views.
        initView();
        mPresenter.start();

        receiver = new BuyTicketsPresenter.BuyTicketsReceiver(mPresenter);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("pay_success_action"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("login_success"));
    }

    private void initView() {
        SSTitleBar ssTitleBar = (SSTitleBar) findViewById(R.id.buy_tickets_title_bar);
        ssTitleBar.setTitleText(getString(R.string.buy_ball_tickets));
        ssTitleBar.setRightVisibility(View.GONE);

        if (isHasHeader) {
            //添加ListView的头部
            mHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_buy_tickets_header, null);

            mUser_icon = (SimpleDraweeView) mHeaderView.findViewById(R.id.user_icon);
            mLogin_tv = (TextView) mHeaderView.findViewById(R.id.login_tv);
            mLogin_tv.setOnClickListener(this);
            mSplite_line_v = mHeaderView.findViewById(R.id.splite_line_v);
            mRegister_tv = (TextView) mHeaderView.findViewById(R.id.register_tv);
            mRegister_tv.setOnClickListener(this);
            mMember_status_desc_tv = (TextView) mHeaderView.findViewById(R.id.member_status_desc_tv);
            // In the header branch the banner gets no click listener here; it becomes clickable
            // only through showXinYinMemberUi.
            mXy_member_sdv = (SimpleDraweeView) mHeaderView.findViewById(R.id.xy_member_sdv);
        } else {
            mUser_icon = (SimpleDraweeView) findViewById(R.id.user_icon);
            mLogin_tv = (TextView) findViewById(R.id.login_tv);
            mLogin_tv.setOnClickListener(this);
            mSplite_line_v = findViewById(R.id.splite_line_v);
            mRegister_tv = (TextView) findViewById(R.id.register_tv);
            mRegister_tv.setOnClickListener(this);
            mMember_status_desc_tv = (TextView) findViewById(R.id.member_status_desc_tv);
            mXy_member_sdv = (SimpleDraweeView) findViewById(R.id.xy_member_sdv);
            mXy_member_sdv.setOnClickListener(this);
        }
        // The empty-state views come from the activity layout in both branches.
        empty_rl = (RelativeLayout)findViewById(R.id.empty_rl);
        empty_tv = (TextView)findViewById(R.id.empty_tv);
        empty_rl.setOnClickListener(this);

        mOpen_member_list_view = (ListView) findViewById(R.id.open_member_list_view);

        // The header is added before setAdapter, which ListView requires on versions before API
        // 19.
        if (isHasHeader) {
            //加载头部
            mOpen_member_list_view.addHeaderView(mHeaderView);
        }

        // The adapter receives the presenter so that row actions can be reported to it.
        openVipAdapter = new OpenVipAdapter(this, mPresenter);
        mOpen_member_list_view.setAdapter(openVipAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the login state each time the screen returns, for example after coming back
        // from the login page.
        mPresenter.updateUserStateUi();
    }

    @Override
    public void onClick(View v) {
        // member_status_desc_tv and xy_member_sdv reach this switch only while their listeners are
        // attached by addMemberLoginDescClick and showXinYinMemberUi.
        switch (v.getId()) {
            case R.id.empty_rl:{
                //无数据时点击屏幕空区域继续请求
                mPresenter.start();
                break;
            }
            case R.id.login_tv: {
                MobclickAgent.onEvent(this,"V500-602");// 点击登录
                mPresenter.openLoginPage();//去登录页面
                break;
            }
            case R.id.register_tv: {
                MobclickAgent.onEvent(this, "V500-603");// 点击注册
                mPresenter.openRegisterPage();//去注册页面
                break;
            }
            case R.id.member_status_desc_tv: {
                MobclickAgent.onEvent(this, "V500-604");// 点击领取
                mPresenter.openLoginPage();//去登录页面
                break;
            }
            case R.id.xy_member_sdv: {
                MobclickAgent.onEvent(this, "V500-605");// 蓝球会员开通页
                mPresenter.openOpenMemberPage();// 跳转到会员页面
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void setPresenter(BuyTicketsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void toastNotice(String msg) {
        Toast.makeText(this, msg, 1500).show();
    }

    @Override
    public void showUserIcon(String url) {
        mUser_icon.setImageURI(url);
    }

    @Override
    public void showLoginAndRegisterUi() {
        mSplite_line_v.setVisibility(View.VISIBLE);
        mRegister_tv.setVisibility(View.VISIBLE);
        // The original label is restored only if showMemberName has captured it; otherwise the
        // layout text stays.
        if (mLoginText != null) {
            mLogin_tv.setText(mLoginText);
        }
        // Reattaches the listener that showMemberName removed.
        mLogin_tv.setOnClickListener(this);
    }

    @Override
    public void showMemberName(String name) {
        mSplite_line_v.setVisibility(View.GONE);
        mRegister_tv.setVisibility(View.GONE);
        // The label shows the member's name and is not clickable while the user is logged in.
        mLogin_tv.setOnClickListener(null);
        // The label is captured only on the first call, so later member names never replace the
        // saved login text.
        if (mLoginText == null) {
            mLoginText = mLogin_tv.getText();
        }
        mLogin_tv.setText(name);
    }

    @Override
    public void showMemberLoginDescUi() {
        mMember_status_desc_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMemberLoginDescUi() {
        mMember_status_desc_tv.setVisibility(View.GONE);
    }

    @Override
    public void addMemberLoginDescClick() {
        mMember_status_desc_tv.setOnClickListener(this);
    }

    @Override
    public void removeMemberLoginDescClick() {
        mMember_status_desc_tv.setOnClickListener(null);
    }

    @Override
    public void showUnLoginDesc(String desc){
        // The unlogged description uses 12sp, and the logged-in one in showMemberLoginDesc uses
        // 10sp.
        mMember_status_desc_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        mMember_status_desc_tv.setText(desc);
    }

    @Override
    public void showMemberLoginDesc(String desc) {
        mMember_status_desc_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        mMember_status_desc_tv.setText(desc);
    }

    @Override
    public void showLoginPageUi() {
        IntentUtils.startLoginActivity(this, "normal");
    }

    @Override
    public void showRegisterPageUi() {
        IntentUtils.startRegisterActivity(this, "normal");
    }

    @Override
    public void showXinYinMemberInfoUi(String url) {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int swidth = metric.widthPixels;
        // The banner keeps a 750:238 aspect ratio at full screen width, rounded to the nearest
        // pixel, for example a width of 1080 gives 1080*238/750 = 342.72, plus 0.5 is 343.22,
        // which becomes 343.
        float singleHeight = (swidth * 238 / 750.0f);
        int height = (int) (0.5f + singleHeight);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(swidth, height);
        mXy_member_sdv.setLayoutParams(layoutParams);
        // The image is requested at the same size as the view.
        FrescoUtils.loadImageURI(mXy_member_sdv, url, swidth, height);
    }

    @Override
    public void showXinYinMemberUi() {
        mXy_member_sdv.setVisibility(View.VISIBLE);
        mXy_member_sdv.setOnClickListener(this);
    }

    @Override
    public void hideXinYinMemberUi() {
        mXy_member_sdv.setVisibility(View.GONE);
        mXy_member_sdv.setOnClickListener(null);
    }

    @Override
    public void showOpenMemberUi() {
        IntentUtils.startOpenMemberActivity(this);
    }

    @Override
    public void showBallTickets(List<PayPackageEntity.RetDataBean.ListBean> packageList) {
        // A null list is ignored, so the adapter keeps whatever data it already had.
        if (packageList != null) {
            //设置列表数据
            openVipAdapter.setData(packageList);
        }
    }

    @Override
    public void showBallTicketProductUi(PayPackageEntity.RetDataBean.ListBean listBean) {
        IntentUtils.startPayProductActivity(this, listBean.getPackage_rule_id());
    }

    @Override
    public void showLoading(String msg) {
        showDialog(msg);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void pageFinish() {
        finish();
    }

    @Override
    public void showEmptyUi(String msg) {
        // Hiding the ListView hides the header too, so the empty view covers the whole content
        // area.
        mOpen_member_list_view.setVisibility(View.GONE);
        empty_tv.setText(msg);
        empty_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyUi(int msg) {
        mOpen_member_list_view.setVisibility(View.GONE);
        empty_tv.setText(msg);
        empty_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyUi() {
        mOpen_member_list_view.setVisibility(View.VISIBLE);
        empty_rl.setVisibility(View.GONE);
        // The text is cleared so an old message does not show the next time the empty view
        // appears.
        empty_tv.setText("");
    }
}
