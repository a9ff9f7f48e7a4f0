/*
 * Shows search suggestions for the text being typed and routes a tapped suggestion. Once the
 * activity exists, the presenter's search-content observer sends each new query string through the
 * presenter's searchActivators into SearchDfaAdapter, along with the query's space-separated
 * words. A tap comes back through onItemClick. It opens a player or team page, opens the item's
 * own url, or runs a full search through the host's ISearchHistoryCallBack. Then it posts a click
 * event and an exposure event for the rows on screen. The layout manager and adapter set up in
 * onViewCreated exist before onActivityCreated registers the observer.
 */
package com.ixsatro.mobile.video.searchmodule.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchActivatorView;
import com.ixsatro.mobile.video.searchmodule.adapter.SearchDfaAdapter;
import com.ixsatro.mobile.video.searchmodule.adapter.SearchHomeAdapter;
import com.ixsatro.mobile.video.searchmodule.presenter.ISearchHistoryCallBack;
import com.ixsatro.mobile.video.searchmodule.presenter.SearchActivatorPresenter;
import com.ixsatro.mobile.video.searchmodule.utils.LoginUriCheckUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.Arrays;

public class SearchActivatorFragment extends BaseMvpFragment<SearchActivatorPresenter> implements ISearchActivatorView, SearchHomeAdapter.IOnSearchViewItemClick {
    private SearchDfaAdapter mSearchDfaAdapter;
    private RecyclerView mRvSearchContent;

    private LinearLayoutManager llm;

    private ISearchHistoryCallBack mISearchHistoryCallBack;

    /**
     * Keeps the host only if it implements ISearchHistoryCallBack; otherwise the field stays null,
     * and plain-word taps in onItemClick only report.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof ISearchHistoryCallBack) {
            this.mISearchHistoryCallBack = (ISearchHistoryCallBack) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_activator;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvSearchContent =view.findViewById(R.id.rv_search_dfa);
        llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSearchContent.setLayoutManager(llm);
        mSearchDfaAdapter = new SearchDfaAdapter(this);
        mRvSearchContent.setAdapter(mSearchDfaAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each emitted string s is both searched by the presenter and split on single spaces; for
        // example "a b" gives [a, b], while "a  b" with two spaces gives [a, , b] with an empty
        // middle word.
        mvpPresenter.observerSearchContent(s ->
                mSearchDfaAdapter.setData(mvpPresenter.searchActivators(s),Arrays.asList(s.split(" "))));
    }

    @Override
    protected SearchActivatorPresenter createPresenter() {
        // Reuses an existing presenter, so repeated calls do not create a second one bound to this
        // view.
        if (null == mvpPresenter) {
            return new SearchActivatorPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        // Returns the host activity, so view-model state kept under this owner lives as long as
        // the activity rather than this fragment.
        return getActivity();
    }

    @Override
    public void onItemClick(int type, int position, Object obj) {
        // Only JSONObject items are handled; anything else is ignored with no navigation or
        // reporting. The item's "type" picks the route: "2" builds a player uri from "id" and "1"
        // builds a team uri from "id". Any other value falls back to "url" or, if that is empty,
        // to a search on "word".
        if(obj instanceof JSONObject) {
            JSONObject itemObj = (JSONObject) obj;
            String url = itemObj.getString("url");
            String name = itemObj.getString("word");
            String poId = itemObj.getString("id");
            String dType = itemObj.getString("type");
            if("2".equals(dType) ){
                if(!TextUtils.isEmpty(poId)){
                    String uri=AppUtils.getPlayerUri(poId);
                    if(!TextUtils.isEmpty(uri)) {
                        // The id-based routes rewrite the refer code to "search-sug-1", then apply
                        // the login check and add the search_result and sug jump parameters; an
                        // empty id or an empty built uri leaves the tap without navigation.
                        RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(LoginUriCheckUtil.check(AppUtils.replaceReferCode(uri, "search-sug-1")), "search_result", "sug"));
                    }
                }
            }else if("1".equals(dType)){
                if(!TextUtils.isEmpty(poId)){
                    String uri=AppUtils.getTeamUri(poId);
                    if(!TextUtils.isEmpty(uri)) {
                        RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(LoginUriCheckUtil.check(AppUtils.replaceReferCode(uri, "search-sug-1")), "search_result", "sug"));
                    }
                }
            }else {
                if (TextUtils.isEmpty(url)) {
                    if (this.mISearchHistoryCallBack != null) {
                        // Starts the host's detail search with the word and the fixed value 17,
                        // then records the same word in search history.
                        this.mISearchHistoryCallBack.searchForDetails(name, 17);
                        this.mISearchHistoryCallBack.addSearchHistoryWords(name);
                    }
                } else {
                    //link://ixsatro_native/searchresult?wd=马尔姆&page=search&block=sug
                    RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(LoginUriCheckUtil.check(url), "search_result", "sug"));
                }
            }
            // Runs after every routing branch, including ones that did not navigate, so each
            // handled tap is reported once with its UTF-8 encoded word.
            RSDataPost.shared().addEvent("&page=search&block=sug&rseat=1" + "&act=3030" + "&cont=" + StringUtils.encoderUtf8(name)+BaseActivity.getSourceParams(getActivity()));
            uploadActivators();
        }
    }

    // 上报当前可见激活词的曝光
    private void uploadActivators(){
        // There is nothing to report before the layout manager exists or while the adapter holds
        // no entries.
        if (llm == null || CommonUtils.isListEmpty(mSearchDfaAdapter.getSearchDfaEntityList())) {
            return;
        }
        int findFirstVisibleItemPosition=llm.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = llm.findLastVisibleItemPosition();
        StringBuilder recommendDataTag = new StringBuilder();
        for (int i = findFirstVisibleItemPosition; i <= findLastVisibleItemPosition; i++) {
            // Skips visible positions that lie past the adapter's list, so the loop never reads
            // beyond it.
            if (i < mSearchDfaAdapter.getSearchDfaEntityList().size()) {
                JSONObject object = mSearchDfaAdapter.getSearchDfaEntityList().get(i);
                recommendDataTag.append(object.get("word"));
                recommendDataTag.append(",");
            }
        }
        // Drops the trailing comma from the joined words; for example visible words a, b and c
        // build "a,b,c," and send "a,b,c".
        if (recommendDataTag.length() > 0) {
            RSDataPost.shared().addEvent("&page=search&block=sug&rseat=1" + "&act=2011"+  "&cont=" + StringUtils.encoderUtf8(recommendDataTag.substring(0, recommendDataTag.length() - 1))+BaseActivity.getSourceParams(getActivity()));
        }
    }
}
