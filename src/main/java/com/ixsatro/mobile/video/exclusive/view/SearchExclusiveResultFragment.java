/*
 * Shows exclusive-item search results for a query supplied through the presenter and lets the user
 * follow, unfollow or open each result. Once the activity is created, the fragment observes the
 * search text and sends a search for each non-empty value. It also observes selection changes, and
 * on each change it re-applies the selection state and refreshes the list. Successful searches and
 * selection changes both end in updateExclusiveSelectedUI, which pushes the presenter's results to
 * the adapter and switches the no-data view. Login-state events rerun the current search, and the
 * confirm button sets a result on the host activity and finishes it.
 */
package com.ixsatro.mobile.video.exclusive.view;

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
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveSearchResultAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.presenter.SearchExclusiveResultPresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.ISearchExclusiveResultView;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.searchmodule.view.SearchErrorView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchExclusiveResultFragment extends BaseMvpFragment<SearchExclusiveResultPresenter> implements ISearchExclusiveResultView, OnExclusiveItemClickListener, View.OnClickListener {
    private ExclusiveSearchResultAdapter mSearchDfaAdapter;
    private LinearLayoutManager llm;
    private RecyclerView mRvSearchContent;
    private SearchErrorView mViewNoData;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvSearchContent = view.findViewById(R.id.rv_search_dfa);
        llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSearchContent.setLayoutManager(llm);

        mSearchDfaAdapter = new ExclusiveSearchResultAdapter();
        mSearchDfaAdapter.setItemClickListener(this);
        mRvSearchContent.setAdapter(mSearchDfaAdapter);

        view.findViewById(R.id.btn_exclusive_confirm).setOnClickListener(this);

        mViewNoData = view.findViewById(R.id.view_no_data);
        // Registered here and unregistered in onDestroy, so events that arrive between those two
        // calls reach onEvent.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mvpPresenter.observerSearchContent((search)->{
            // Null or empty search text sends no request, so the previous results stay on screen.
            if (!StringUtils.isEmpty(search)) {
                mvpPresenter.requestSearchExclusive(search);
            }
        });

        mvpPresenter.observeExclusiveSelectedViewModel((list)->{
            mvpPresenter.updateSelectedData();
            updateExclusiveSelectedUI();
        });

    }

    /**
     * The adapter always receives the list, even when it is empty or null. The no-data view is
     * then shown only in that empty or null case.
     */
    private void updateExclusiveSelectedUI(){
        List<ExclusiveItemEntity> resultList = mvpPresenter.getSearchResult();
        mSearchDfaAdapter.setData(resultList);
        if (!CommonUtils.isListEmpty(resultList)) {
            mViewNoData.setVisibility(View.GONE);
        }else{
            mViewNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_search_exclusive_result;
    }

    @Override
    protected SearchExclusiveResultPresenter createPresenter() {
        // An existing presenter is returned instead of creating a second one.
        if (mvpPresenter==null) {
            return  new SearchExclusiveResultPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        return getActivity();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return getViewLifecycleOwner();
    }

    @Override
    public void onSearchExclusiveSucceed(String key, List<ExclusiveItemEntity> list) {
        updateExclusiveSelectedUI();
    }

    @Override
    public void onExclusiveItemClicked(int type, int pos, Object t) {
        if (t instanceof ExclusiveItemEntity) {
            ExclusiveItemEntity entity = ((ExclusiveItemEntity) t);
            if (type==1) {//关注
                if (!LoginUtils.checkLogin(getActivity())) {
                    return;
                }
                // Follow state here is read from isMyFocus, not isAdd. The mode is 1 when the item
                // is not currently followed, and rseat is taken from the state before the request,
                // e.g. isMyFocus true gives mode 0 and rseat "3".
                boolean nextAdd = !entity.isMyFocus();
                mvpPresenter.requestUpdateFocus(entity, nextAdd?1:0, entity.getId());
                //上报act
                String rseat = entity.isMyFocus()?"3":"2";
                RSDataPost.shared().addEvent("&page=zhuanshu_search&block=sug&rseat="+rseat+"&act=3030" +
                        ""+getExtraReportData());
            }else if (type==2){//内容点击
                RSRouter.shared().jumpToWithUri(getActivity(),"xytynew://event?page_key=custom_s&custom_id="+entity.getId());
                RSDataPost.shared().addEvent("&page=zhuanshu_search&block=sug&rseat=1&act=3030"+getExtraReportData());
            }
        }
    }

    @Override
    public void requestUpdateFocusFailed(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void requestUpdateFocusSucceed(ExclusiveItemEntity oldEntity, ExclusiveItemEntity retData) {
        // Both flags are set from the returned isAdd. The adapter is notified because the entity
        // it holds was changed in place.
        oldEntity.setIsAdd(retData.isAdd() ? 1 :0);
        oldEntity.setIsFocus(retData.isAdd() ? 1 :0);
        mvpPresenter.updateSelectedExclusiveData(retData);
        mSearchDfaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exclusive_confirm) {
            if (getActivity()!=null&&!getActivity().isFinishing()) {
                getActivity().setResult(272);
                getActivity().finish();

                RSDataPost.shared().addEvent("&page=zhuanshu_search&block=sug&rseat=4&act=3030" +
                        ""+getExtraReportData());
            }
        }
    }

    public String getExtraReportData(){
        return BaseActivity.getSourceParams(getActivity());
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        String tag = event.getmTag();
        // Logout, login success and login failure all re-request results for the presenter's
        // current search content.
        switch (tag){
            case "user_logout":
            case "login_success":
            case "login_failed":{
                mvpPresenter.requestSearchExclusive(mvpPresenter.getCurrentContent());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A failed search changes nothing, so the list and the no-data view keep their previous state.
     */
    @Override
    public void onSearchExclusiveFailed() {

    }
}
