/*
 * Holds a paged list for a RefreshBaseView. refreshData restarts at page 1 and loadMoreData asks
 * for the next page, both through the loadData hook. Results come in through setDataList,
 * showEmpty or showError; setDataList merges the page, advances pageIndex, updates canLoadMore and
 * tells the view to finish its header or footer, then checkIsEmpty switches the view between
 * content and empty state.
 */
package com.ixsatro.mobile.video.activity.base;

import java.util.ArrayList;
import java.util.List;

public class RefreshBasePresenter<V extends RefreshBaseView, T> extends BasePresenter<V> {
    /**
     * Number of the next page to request; it moves forward only when a non-empty page arrives.
     */
    protected int pageIndex = 1;
    protected boolean isRefresh = false;
    protected boolean canLoadMore = true;
    protected List<T> dataList = new ArrayList<>();

    public RefreshBasePresenter(V mvpView) {
        super(mvpView);
    }

    public void refreshData(){
        isRefresh = true;
        canLoadMore = true;
        pageIndex = 1;
        loadData();
    }

    public void loadMoreData(){
        isRefresh = false;
        loadData();
    }

    protected void loadData(){

    }

    protected void setDataList(List<T> tList){
        if (isRefresh) {
            // A refresh replaces the list, so old rows are dropped before the first page is added.
            dataList.clear();
        }
        if (tList != null && tList.size() > 0) {
            pageIndex++;
            dataList.addAll(tList);
            if (mvpView != null){
                mvpView.loadMoreComplete(isRefresh);
            }
            // A short first page ends paging: a refresh returning 7 items makes pageIndex 2, and 7
            // is under 10, so canLoadMore becomes false. Short later pages do not end it; only an
            // empty page does.
            if (pageIndex == 2 && tList.size() < 10) {
                canLoadMore = false;
                if (mvpView != null){
                    mvpView.loadMoreEnd(isRefresh);
                }
            }
        } else {
            // An empty refresh only finishes the header; an empty load-more stops paging and shows
            // the end-of-list state.
            if (isRefresh) {
                if (mvpView != null){
                    mvpView.loadMoreComplete(isRefresh);
                }
            } else {
                if (mvpView != null){
                    canLoadMore = false;
                    mvpView.loadMoreEnd(isRefresh);
                }
            }
        }
        // Reset here so the next call counts as load-more unless refreshData sets it again.
        isRefresh = false;
        checkIsEmpty();
    }

    private void checkIsEmpty(){
        if (mvpView != null){
            // The view is told about new data before the empty or content state is chosen.
            mvpView.refreshData();
        }
        if (dataList == null || dataList.isEmpty()) {
            if (mvpView != null){
                mvpView.showEmpty();
            }
        } else {
            if (mvpView != null){
                mvpView.hide();
            }
        }
    }

    protected void showEmpty(){
        if (mvpView != null){
            mvpView.loadMoreComplete(isRefresh);
        }
        checkIsEmpty();
    }

    protected void showError(String error){
        // dataList and isRefresh are left unchanged, so a retry after an error keeps the rows
        // already loaded.
        if (mvpView != null){
            mvpView.loadMoreComplete(isRefresh);
        }
        if (mvpView != null){
            mvpView.showError(error);
        }
    }

    public List<T> getDataList(){
        return dataList;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }
}
