/*
 * Shows a vertical list of recommended exclusive items on a search page and lets the user follow,
 * unfollow or open each one. Once the activity is created, the fragment registers with EventBus,
 * subscribes to two presenter observers and asks the presenter for recommendations. The
 * recommendation observer stores the adapted list in the presenter, applies the selection state to
 * it and hands it to the adapter, or else shows the empty or error state. Follow toggles go
 * through the presenter, and on success the returned item is passed back to it. The confirm button
 * sets a result on the host activity, finishes it and logs an event.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveOptionsAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveRecommendEntity;
import com.ixsatro.mobile.video.exclusive.presenter.SearchExclusiveHomePresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.ISearchExclusiveHomeView;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.searchmodule.activity.NewSearchActivity;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.searchmodule.presenter.ISearchHistoryCallBack;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchExclusiveHomeFragment extends BaseMvpFragment<SearchExclusiveHomePresenter> implements ISearchExclusiveHomeView, OnExclusiveItemClickListener, IErrorViewListener, View.OnClickListener {

    private RecyclerView mRvSearchHome;
    private ExclusiveOptionsAdapter mSearchHomeAdapter;
    private LinearLayoutManager llm;
    /**
     * Stays null unless the host activity implements ISearchHistoryCallBack;
     * showSearchHomeDataEmpty only schedules the keyboard hiding when it is set.
     */
    private ISearchHistoryCallBack mISearchHistoryCallBack;
    private CommonScroolListener mCommonScrollListener;
    private boolean isFirst = true;
    /**
     * Holds the last value passed to onHiddenChanged, including the calls that onResume and
     * onPause make themselves.
     */
    private boolean isHidden=false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ISearchHistoryCallBack){
            mISearchHistoryCallBack = (ISearchHistoryCallBack) activity;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvSearchHome = view.findViewById(R.id.rv_search_home);
        llm = new LinearLayoutManager(getContext());
        llm.setOrientation(RecyclerView.VERTICAL);
        mRvSearchHome.setLayoutManager(llm);

        mCommonScrollListener= new CommonScroolListener(getActivity(),this);
        mRvSearchHome.addOnScrollListener(mCommonScrollListener);

        mSearchHomeAdapter = new ExclusiveOptionsAdapter();
        // Row clicks from the adapter come back to onExclusiveItemClicked with a type code, a
        // position and the clicked object.
        mSearchHomeAdapter.setItemClickListener(this);
        mRvSearchHome.setAdapter(mSearchHomeAdapter);

        view.findViewById(R.id.btn_exclusive_confirm).setOnClickListener(this);

        // The empty layout is handed to the base fragment here, before onActivityCreated calls
        // showLoading through initData.
        initRefreshView((EmptyLayout) view.findViewById(R.id.empty_layout));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The observers are registered before initData sends the first recommendation request.
        observer();

        initData();
    }

    private void observer(){
        EventBus.getDefault().register(this);
        mvpPresenter.observeExclusiveViewModel((entity)->{
            // On success, hide() runs before the list is checked, so the loading view is cleared
            // whether the list turns out empty or not.
            if (entity.isOK()) {
                hide();
                List<ExclusiveRecommendEntity.ExclusiveData>  list = entity.adapterBaseData(true);
                if (!CommonUtils.isListEmpty(list)){
                    mvpPresenter.setEntityList(list);
                    // The selection state is applied to the stored list before it reaches the
                    // adapter, so rows bind with the current follow state.
                    mvpPresenter.updateSelectedData();
                    updateExclusiveSelectedUI();
                }else{
                    showEmpty();
                }
            }else{
                showNewError();
            }
        });

        // The emitted list is not used; the selection is recomputed against the presenter's stored
        // recommendation list.
        mvpPresenter.observeExclusiveSelectedViewModel((list)->{
            mvpPresenter.updateSelectedData();
            updateExclusiveSelectedUI();
        });
    }

    private void updateExclusiveSelectedUI(){
        // If no recommendation list is held yet, the adapter keeps whatever it already shows.
        if (!CommonUtils.isListEmpty(mvpPresenter.getEntityList())) {
            mSearchHomeAdapter.setData(mvpPresenter.getEntityList());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visible state is restored only when the host NewSearchActivity reports this page as
        // current; otherwise isHidden keeps its previous value.
        if (isCurrent()){
            onHiddenChanged(false);
        }
    }

    /**
     * Returns false for any other host, and also when getActivity() is null, because instanceof is
     * false for null.
     */
    private boolean isCurrent(){
        if (getActivity() instanceof NewSearchActivity){
            return  ((NewSearchActivity) getActivity()).isCurrentSearchHomePage();
        }
        return false;
    }
    /**
     * The request result is delivered through the recommendation observer, not as a return value.
     */
    private void initData() {
        showLoading();
        refreshClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_exclusive_home;
    }


    @Override
    protected SearchExclusiveHomePresenter createPresenter() {
        return new SearchExclusiveHomePresenter(this);
    }

    @Override
    public void uploadFirstData() {
        super.uploadFirstData();

    }

    @Override
    public void uploadSearchData(CommonScroolListener scroolListener) {
        super.uploadSearchData(scroolListener);
    }

    public String getExtraReportData(){
        return BaseActivity.getSourceParams(getActivity());
    }
    @Override
    protected void retryLoading() {
        super.retryLoading();
        refreshClick();

    }

    @Override
    public void refreshClick() {
        mvpPresenter.requestExclusiveRecommend();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The hidden state is reported only if it was not already set, so a fragment that is
        // already hidden does not get onHiddenChanged(true) a second time.
        if (!isHidden) {
            onHiddenChanged(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden=hidden;
    }

    @Override
    public void onExclusiveItemClicked(int type, int pos, Object t) {
        switch (type){
            case 4356:{
                if (!LoginUtils.checkLogin(getActivity())) {
                    return;
                }

                if (t instanceof ExclusiveItemEntity) {
                    ExclusiveItemEntity entity = (ExclusiveItemEntity) t;
                    boolean isGoto = !entity.isAdd();
                    mvpPresenter.requestUpdateFocus(entity, isGoto?1:0, entity.getId());
                    String rseat = entity.isAdd()?"3":"2";
                    RSDataPost.shared().addEvent("&page=zhuanshu_search&block=default&rseat="+rseat+"&act=3030" +
                            ""+getExtraReportData());
                }
                break;
            }

            case 4357:{
                if (t instanceof ExclusiveItemEntity){
                    ExclusiveItemEntity entity = (ExclusiveItemEntity) t;
                    RSRouter.shared().jumpToWithUri(getActivity(),"xytynew://event?page_key=custom_s&custom_id="+entity.getId());
                    RSDataPost.shared().addEvent("&page=zhuanshu_search&block=default&rseat=1&act=3030"+getExtraReportData());
                }
                break;
            }
        }


    }

    @Override
    public void showSearchHomeDataFailure() {
        showError("");
    }

    @Override
    public void showSearchHomeDataSucceed(ExclusiveRecommendEntity exclusiveRecommendEntity) {
        // Only clears the loading view, and only while the host activity is alive; the list
        // content arrives through the observer.
        if (getActivity()==null||getActivity().isFinishing()){
            return;
        }

        hide();
    }

    @Override
    public void showSearchHomeDataEmpty() {
        // After 600 ms the input is hidden, but only when the attach-time callback exists and the
        // host is a SearchExclusiveActivity.
        if (mISearchHistoryCallBack!=null) {
            mRvSearchHome.postDelayed(() -> {
                if (getActivity() instanceof SearchExclusiveActivity) {
                    ((SearchExclusiveActivity) getActivity()).hideInput();
                }
            },600);
        }
        showEmpty();
    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        // Scoping to the activity lets view models obtained this way be shared with other
        // fragments in the same activity.
        return getActivity();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // The view lifecycle ties anything observed with this owner to the fragment's view rather
        // than to the fragment instance.
        return getViewLifecycleOwner();
    }

    @Override
    public ViewModelStoreOwner getGlobalViewModelStoreOwner() {
        // The application instance outlives any single activity, so view models scoped to it
        // persist across screens.
        return SSApplication.getInstance();
    }

    @Override
    public void requestUpdateFocusFailed(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void requestUpdateFocusSucceed(ExclusiveItemEntity oldEntity, ExclusiveItemEntity retData) {
        // The entity held by the adapter is changed in place from the server result, and the
        // returned item is then passed to the presenter.
        oldEntity.setIsAdd(retData.isAdd() ? 1 :0);
        mvpPresenter.updateSelectedExclusiveData(retData);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exclusive_confirm) {
            if (getActivity()!=null&&!getActivity().isFinishing()) {
                // The event is still logged after finish(), because finish() does not stop the
                // rest of this method.
                getActivity().setResult(272);
                getActivity().finish();

                RSDataPost.shared().addEvent("&page=zhuanshu_search&block=default&rseat=4&act=3030" +
                        ""+getExtraReportData());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        String tag = event.getmTag();
        switch (tag){
            case "OPEN_AI_REC":
            case "CLOSE_AI_REC":{
                if (mSearchHomeAdapter!=null) {
                    mSearchHomeAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
