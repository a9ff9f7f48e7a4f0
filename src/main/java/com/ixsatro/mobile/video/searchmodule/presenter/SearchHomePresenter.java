/*
 * Fetches the search page's operation data through HttpUtils.httpGet, parsed as SearchOperEntity.
 * Valid data is cached, and its menu is replaced by a filtered copy. The view is then told about
 * success, empty data or failure. getResDataDTO returns the last cached data, or null before the
 * first valid response.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchHomeView;
import com.ixsatro.mobile.video.searchmodule.vm.SearchOperEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHomePresenter extends BasePresenter<ISearchHomeView> {

    private SearchOperEntity.ResDataDTO mResDataDTO;

    public SearchHomePresenter(ISearchHomeView mvpView) {
        super(mvpView);
    }

    public void searchOperData(){
        HttpUtils.httpGet("https://json.video-app.example/json/recommend/AppSearchOperData_android.json", null, new HttpUtils.RequestCallBack<SearchOperEntity>() {
            @Override
            public void onSuccess(SearchOperEntity searchOperEntity) {
                // Success needs a non-null entity, a result code of exactly "200" and an attached
                // view. Anything else takes the failure path, which notifies the view only if it
                // is still attached.
                if (searchOperEntity != null && "200".equals(searchOperEntity.getResCode()) && mvpView != null) {
                    if (searchOperEntity.getResData().isValid()) {
                        mResDataDTO = searchOperEntity.getResData();
                        // The menu is filtered before the view sees it, so the view and
                        // getResDataDTO only ever expose valid menu entries.
                        mResDataDTO.setSearch_menu(filterSearchMenu(mResDataDTO.getSearch_menu()));
                        mvpView.showSearchOperDataSucceed(mResDataDTO);
                    }else{
                        mvpView.showSearchOperDataEmpty();
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.showSearchOperDataFailure();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.showSearchOperDataFailure();
                }
            }

            @Override
            public Class getClassType() {
               return SearchOperEntity.class;
            }
        });
    }

    /**
     * Always returns a new list, which is empty for null or empty input, and keeps the valid
     * entries in their original order. For example, three entries with an invalid middle one give
     * two.
     */
    private List<SearchOperEntity.ResDataDTO.SearchMenuDTO> filterSearchMenu(List<SearchOperEntity.ResDataDTO.SearchMenuDTO> searchMenuList){
        if (CommonUtils.isListEmpty(searchMenuList)) {
            return new ArrayList<>();
        }

        List<SearchOperEntity.ResDataDTO.SearchMenuDTO> resultSearchMenuList = new ArrayList<>();
        for (SearchOperEntity.ResDataDTO.SearchMenuDTO searchMenuDTO : searchMenuList) {
            if (searchMenuDTO.isValidData()) {
                resultSearchMenuList.add(searchMenuDTO);
            }
        }

        return resultSearchMenuList;
    }

    public SearchOperEntity.ResDataDTO getResDataDTO() {
        return mResDataDTO;
    }
}
