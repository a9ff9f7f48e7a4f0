/*
 * Shows the recommended exclusive options in a vertical list and turns taps on them into
 * navigation, focus updates and analytics events. init builds the views, registers the presenter
 * observers and EventBus, then shows loading and asks the presenter for recommendations. The
 * recommendation observer then fills the adapter or shows the empty or error state. A second
 * observer merges selected entities into the adapter. Item taps are routed by view type: some open
 * screens through RSRouter or activities, some need login before calling requestUpdateFocus, and
 * most post an event string ending in the host activity's source params.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveOptionsAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveRecommendEntity;
import com.ixsatro.mobile.video.exclusive.presenter.NonExclusivePresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveView;
import com.ixsatro.mobile.video.exclusive.view.iview.INonExclusiveView;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NonExclusiveFragment extends BaseMvpFragment<NonExclusivePresenter> implements INonExclusiveView, View.OnClickListener, OnExclusiveItemClickListener
                                      ,IExclusiveView {

    private AspectFrameLayout fl_title;
    private ImageView img_back;
    private RecyclerView mRvExclusiveOptions;

    private ExclusiveOptionsAdapter mOptionsAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Read by initView to hide the title bar, so setFromHome must be called before init runs.
     */
    private boolean isFromHome = false;

    public void setFromHome(boolean fromHome) {
        isFromHome = fromHome;
    }

    @Override
    protected NonExclusivePresenter createPresenter() {
        return new NonExclusivePresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_non_exlcusive;
    }

    /**
     * initView must run first because both observer callbacks use mOptionsAdapter, which initView
     * creates; observers are attached before the first request is sent.
     */
    @Override
    protected void init() {
        super.init();
        initView();

        observer();
        initData();
    }

    private void initData() {
        showLoading();
        mvpPresenter.requestRecommendExclusive();
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // Retrying repeats the same request; the result comes back through the observer registered
        // in observer().
        mvpPresenter.requestRecommendExclusive();
    }

    private void observer() {
        // A failed response shows the error layout. An OK response hides loading, then either
        // replaces the adapter data or, when the adapted list is empty, shows the empty layout and
        // leaves the adapter's earlier rows in place.
        mvpPresenter.observeExclusiveViewModel(entity -> {
            if(entity.isOK()) {
                hide();
                List<ExclusiveRecommendEntity.ExclusiveData> exclusiveDataList = entity.adapterNoExclusiveData();
                if(!CommonUtils.isListEmpty(exclusiveDataList)) {
                    mOptionsAdapter.setData(exclusiveDataList);
                } else {
                    showEmpty();
                }
            } else {
                showNewError();
            }
        });

        mvpPresenter.observeExclusiveSelectedViewModel(selectedExclusiveList -> updateExclusiveSelectedUI(selectedExclusiveList));

        // Registered once per init and removed in onDestroy, so onEvent receives MessageEvents for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);

    }

    /**
     * Works only once the recommendation list has rows; a selection update that arrives earlier is
     * dropped. The presenter first receives the adapter's current list, then the adapter merges
     * the new selection and redraws every row.
     */
    private void updateExclusiveSelectedUI(List<ExclusiveItemEntity> abstractExclusiveEntities) {

        //判断是否有更新
        int itemCount = mOptionsAdapter.getItemCount();
        if (itemCount > 0) {
            mvpPresenter.updateSelectedData(mOptionsAdapter.getExclusiveDataList());

            mOptionsAdapter.updateSelectedData(abstractExclusiveEntities);
            mOptionsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        fl_title = (AspectFrameLayout)view.findViewById(R.id.fl_title);
        // The title bar first follows this fragment's own flag; the parent block below can then
        // change the back button and the status-bar padding.
        fl_title.setVisibility(isFromHome ? View.GONE : View.VISIBLE);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        // With no parent fragment, img_back keeps its layout visibility and the title keeps its
        // default padding. Under a parent, the back button shows only on the parent's second page,
        // and status-bar padding is added only when the parent did not come from home.
        if(((ExclusiveFragment)getParentFragment() )!= null) {
            img_back.setVisibility(((ExclusiveFragment) getParentFragment()).isSecondPage() ? View.VISIBLE : View.GONE);

            boolean fromHome = ((ExclusiveFragment) getParentFragment()).isFromHome();

            fl_title.setStatusHeightPadding(!fromHome);
        }

        img_back.setOnClickListener(this);
        view.findViewById(R.id.btn_exclusive_search).setOnClickListener(this);

        // Hands the empty layout to the base class, which drives the loading, empty and error
        // states used in observer().
        initRefreshView((EmptyLayout) view.findViewById(R.id.empty_layout));

        mRvExclusiveOptions = (RecyclerView) view.findViewById(R.id.rv_exclusive_options);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvExclusiveOptions.setLayoutManager(mLinearLayoutManager);

        mOptionsAdapter = new ExclusiveOptionsAdapter();
        mOptionsAdapter.setItemClickListener(this);
        mRvExclusiveOptions.setAdapter(mOptionsAdapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exclusive_search:
                // The search page is started for a result with page "zhuanshu_init" and block
                // "search", and the same page and block go into the logged event.
                SearchExclusiveActivity.startActivity(getActivity(), "zhuanshu_init", "search");
                RSDataPost.shared().addEvent("&page=zhuanshu_init&block=search&rseat=1&act=3030" + getExtraReportData());
                break;

            case R.id.img_back:
                // Back only finishes a host ExclusiveActivity; hosted in any other activity, the
                // tap does nothing.
                if(getActivity() == null || !(getActivity() instanceof ExclusiveActivity)) return;
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onExclusiveItemClicked(int itemViewType, int selectedPos, Object t) {
        // Each branch checks the payload's runtime type before casting, so a payload of another
        // type is ignored without navigating or logging.
        switch (itemViewType) {
            case 4357:
                if(t instanceof ExclusiveItemEntity) {
                    ExclusiveItemEntity exclusiveData = (ExclusiveItemEntity) t;
                    //专属详情页
                    //跳转时带上页面和区块参数
                    String jumpUri = "xytynew://event?page_key=custom_s&custom_id=" + exclusiveData.getId();
                    jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "zhuanshu_init", "logo");
                    RSRouter.shared().jumpToWithUri(getActivity(), jumpUri);

                    // The rseat value comes from the focus type, e.g. focus type "3" gives
                    // rseat=2, and the entity id is sent as cont.
                    RSDataPost.shared().addEvent("&page=zhuanshu_init&block=logo&rseat=" +
                            getRseatType(exclusiveData.getFocusType()) +
                            "&act=3030&cont=" + exclusiveData.getId() +
                            getExtraReportData());
                }
                break;
            case 4361:
                // Opens the same detail link as the branch above but posts no event.
                if(t instanceof ExclusiveItemEntity) {
                    ExclusiveItemEntity exclusiveData = (ExclusiveItemEntity) t;
                    String jumpUri = "xytynew://event?page_key=custom_s&custom_id=" + exclusiveData.getId();
                    jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "zhuanshu_init", "logo");
                    RSRouter.shared().jumpToWithUri(getActivity(), jumpUri);
                }
                break;
            case 4353:
                // These two branches open the classify screen with an empty type; they differ only
                // in the logged rseat, 1 here and 3 below.
                ExclusiveClassifyActivity.startActivity(getActivity(), "", "zhuanshu_init", "add");
                RSDataPost.shared().addEvent("&page=zhuanshu_init&block=add&rseat=1&act=3030" + getExtraReportData());
                break;
            case 4354:
                ExclusiveClassifyActivity.startActivity(getActivity(), "", "zhuanshu_init", "add");
                RSDataPost.shared().addEvent("&page=zhuanshu_init&block=add&rseat=3&act=3030" + getExtraReportData());
                break;
            case 4355:

                // Nothing is requested or logged unless the user is logged in and the parent is an
                // ExclusiveFragment.
                if(LoginUtils.checkLogin(getActivity()) && getParentFragment() instanceof ExclusiveFragment) {
                    ((ExclusiveFragment)getParentFragment()).requestExclusiveData();
                    RSDataPost.shared().addEvent("&page=zhuanshu_init&block=add&rseat=2&act=3030" + getExtraReportData());
                }
                break;
            case 4356:
                if(!LoginUtils.checkLogin(getActivity())) return;
                if(t instanceof ExclusiveItemEntity) {
                    ExclusiveItemEntity exclusiveData = (ExclusiveItemEntity) t;
                    // 0 is sent when the entity is already added and 1 when it is not. The result
                    // returns through requestUpdateFocusSucceed or requestUpdateFocusFailed.
                    int actionUpdateType =  exclusiveData.isAdd() ? 0 : 1;

                    mvpPresenter.requestUpdateFocus(exclusiveData, actionUpdateType, exclusiveData.getId());
                    // Logged when the request is sent, not when it succeeds: an unadded entity
                    // logs the plus block with its focus-type rseat, and an added one logs the add
                    // block with rseat=4.
                    if(!exclusiveData.isAdd()) {
                        RSDataPost.shared().addEvent("&page=zhuanshu_init&block=plus&rseat=" +
                                getRseatType(exclusiveData.getFocusType()) +
                                "&act=3030&cont=" + exclusiveData.getId() +
                                getExtraReportData());

                    } else {
                        RSDataPost.shared().addEvent("&page=zhuanshu_init&block=add&rseat=4&act=3030" + getExtraReportData());
                    }
                }
                break;
            case 4360:
                if(!LoginUtils.checkLogin(getActivity())) return;
                if(t instanceof ExclusiveItemEntity) {
                    ExclusiveItemEntity exclusiveData = (ExclusiveItemEntity) t;
                    int actionUpdateType =  exclusiveData.isAdd() ? 0 : 1;

                    mvpPresenter.requestUpdateFocus(exclusiveData, actionUpdateType, exclusiveData.getId());

                    // Unlike the branch above, this always logs the add block with rseat=4,
                    // whatever the entity's current state.
                    RSDataPost.shared().addEvent("&page=zhuanshu_init&block=add&rseat=4&act=3030" + getExtraReportData());
                }
                break;
            case 4358:

                if(t instanceof ExclusiveRecommendEntity.ExclusiveData) {
                    ExclusiveRecommendEntity.ExclusiveData exclusiveData = (ExclusiveRecommendEntity.ExclusiveData) t;

                    String exclusiveType = exclusiveData.getType();
                    // The recommendation's type is passed to the classify screen and also picks
                    // the rseat, e.g. type "1" gives rseat=3.
                    ExclusiveClassifyActivity.startActivity(getActivity(), exclusiveType, "zhuanshu_init", "hot");
                    RSDataPost.shared().addEvent("&page=zhuanshu_init&block=hot&rseat=" +
                            getRseatType(exclusiveData.getType()) +
                            "&act=3030" + getExtraReportData());
                }
                break;
            case 4359:
                // This branch only prompts the login check; it neither navigates nor logs.
                if(!LoginUtils.checkLogin(getActivity())) return;
                break;
            default:
                break;
        }
    }

    /**
     * Maps "1" to "3", "2" to "1" and "3" to "2". Any other value, null included, yields an empty
     * string, so the event carries "rseat=" with no value.
     */
    private String getRseatType(String type) {
        String rseat = "1";
        if(TextUtils.equals(type, "1")) {
            rseat = "3";
        } else if(TextUtils.equals(type, "2")) {
            rseat = "1";
        } else if(TextUtils.equals(type, "3")) {
            rseat = "2";
        } else {
            rseat = "";
        }
        return rseat;
    }

    /**
     * Appended to every event string so each event carries the host activity's source parameters.
     */
    public String getExtraReportData() {
        return BaseActivity.getSourceParams(getActivity());
    }

    @Override
    public void requestUpdateFocusFailed(String errorMsg) {
        ToastUtil.showToast(errorMsg);

    }

    @Override
    public void requestUpdateFocusSucceed(ExclusiveItemEntity oldExclusiveData, ExclusiveItemEntity newExclusiveData) {
        // Copies the server's added state onto the entity that was tapped, so the row shows the
        // new state, then passes the new entity to the presenter.
        oldExclusiveData.setIsAdd(newExclusiveData.isAdd() ? 1 : 0);
        mvpPresenter.updateSelectedExclusiveData(newExclusiveData);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // AI recommendation toggles redraw every row, while login state changes redraw only the
        // first row.
        switch (event.getmTag()) {
            case "OPEN_AI_REC":
            case "CLOSE_AI_REC":
                if(mOptionsAdapter != null) mOptionsAdapter.notifyDataSetChanged();
                break;
            case "user_logout":
            case "login_success":
            case "login_failed":
                if(mOptionsAdapter != null) mOptionsAdapter.notifyItemChanged(0);
                break;
        }
    }
    /**
     * True only when the parent ExclusiveFragment reports that this fragment is its current page;
     * false under any other parent.
     */
    private boolean isCurrent() {
        if(getParentFragment() instanceof ExclusiveFragment) {
            return ((ExclusiveFragment) getParentFragment()).isNonExclusiveFragment();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void netWorkChangeMoblie() {
        super.netWorkChangeMoblie();
        // A network change reloads only while the fragment is visible and not hidden, so
        // background instances do not refetch.
        if(!isHidden && isVisible) {
            initData();
        }
    }

    @Override
    public void netWorkChangeNot() {
        super.netWorkChangeNot();

    }

    @Override
    public void netWorkChangeWifi() {
        super.netWorkChangeWifi();

        if(!isHidden && isVisible) {
            initData();
        }
    }
}
