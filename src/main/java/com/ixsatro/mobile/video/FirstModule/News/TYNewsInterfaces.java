/*
 * Callbacks a news feed view implements so the code that loads the feed can hand over its results:
 * flow and banner models, row data with an append flag, no-network states, the selectable tab
 * list, and the end id for a list position.
 */
package com.ixsatro.mobile.video.FirstModule.News;

import com.ixsatro.mobile.video.FirstModule.News.model.TyFlowModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface TYNewsInterfaces {

    String getArticleId();

    //设置第一页文章加载返回id
    void setFirstStartId(String articleId);

    void showNoNetToast();

    void showHasNewView();

    //隐藏“x条新闻”
    void hideHasNewView();

    void loadFlowSuccess(List<TyFlowModel> flowModels);

    void loadBannerSuccess(Object recBannerModel);

    void onGetDataDone(ArrayList<Map<String, Object>> data, boolean append);

    void onGetDataNoNet(boolean append);

    void onGetSelectTabDone(List<TyFlowModel.TySelectFlowModel> selectList);

    void onGetEndIdCurrentPos(int position, String endId, int type, String tag);
}
