/*
 * Fetches a match-schedule response over HTTP, keeps its payload and its list of rounds, and
 * reshapes those rounds for a view. getData must finish successfully before the other accessors
 * return anything; until then they return null or empty collections. getAllRoundMatch flattens the
 * rounds into one list of title rows and match rows, and getRoundMatchOptions2 computes where each
 * title row lands in that same list, so both must skip exactly the same rounds. On each response
 * the view gets hide and loadMoreComplete first, then showEmpty, showError or refreshData.
 */
package com.ixsatro.mobile.video.data.presenter;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.activity.base.RefreshBaseView;
import com.ixsatro.mobile.video.data.entity.NewDataMatchEntity;
import com.ixsatro.mobile.video.data.entity.OptionsEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchChartPresenter extends BasePresenter<RefreshBaseView> {

    /**
     * Set on every valid response, even when its round list is null, so it can be non-null while
     * roundMatchs still holds the rounds of an earlier response.
     */
    private NewDataMatchEntity.NewDataMatchDTO newDataMatchDTO;
    /**
     * Cleared and refilled in place rather than replaced, so the reference returned by
     * getRoundMatch stays the same across refreshes.
     */
    private List<NewDataMatchEntity.RoundMatchDTO> roundMatchs = new ArrayList<>();

    public MatchChartPresenter(RefreshBaseView mvpView) {
        super(mvpView);
    }

    public void getData(String url) {
        try {
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewDataMatchEntity>() {
                @Override
                public void onSuccess(NewDataMatchEntity newDataMatchEntity) {
                    // Runs before any validation so the loading state ends whatever the response
                    // turns out to be.
                    if(mvpView != null) {
                        mvpView.hide();
                        mvpView.loadMoreComplete(true);
                    }
                    if(newDataMatchEntity == null || !newDataMatchEntity.isOK() || newDataMatchEntity.getRetData() == null) {
                        // Invalid responses are routed through onFailure, so the view gets
                        // showError and loadMoreComplete(true) is called a second time on this
                        // path.
                        onFailure("");
                        return;
                    }
                    newDataMatchDTO = newDataMatchEntity.getRetData();
                    // Only a null round list shows the empty view, and roundMatchs is left
                    // untouched; a non-null empty list clears roundMatchs and still calls
                    // refreshData.
                    if(newDataMatchEntity.getRetData().getRoundMatch() == null) {
                        if(mvpView != null)
                            mvpView.showEmpty();
                        return;
                    }
                    roundMatchs.clear();
                    roundMatchs.addAll(newDataMatchEntity.getRetData().getRoundMatch());
                    if(mvpView != null)
                        mvpView.refreshData();
                }

                @Override
                public void onFailure(String errorMsg) {
                    if(mvpView != null) {
                        mvpView.showError(null);
                        mvpView.loadMoreComplete(true);
                    }
                }

                @Override
                public Class getClassType() {
                    return NewDataMatchEntity.class;
                }
            });
        } catch (Exception e) {
            // Reached only for exceptions thrown while issuing the request, and gives the view the
            // same calls as onFailure.
            if(mvpView != null) {
                mvpView.showError(null);
                mvpView.loadMoreComplete(true);
            }
        }
    }
    public NewDataMatchEntity.NewDataMatchDTO getNewDataMatchDTO() {
        return newDataMatchDTO;
    }

    public List<NewDataMatchEntity.RoundMatchDTO> getRoundMatch() {
        return roundMatchs;
    }


    /**
     * Each round with matches adds a title row and then its matches. Example: round A with 2
     * matches, round B with none, round C with 3 gives [A title, A1, A2, C title, C1, C2, C3], 7
     * rows, and B is skipped.
     */
    public List<NewDataMatchEntity.RoundMatchBean> getAllRoundMatch() {
        List<NewDataMatchEntity.RoundMatchBean> objPage = new ArrayList<>();
        if(!CommonUtils.isListEmpty(roundMatchs)) {
            for (int i = 0; i < roundMatchs.size(); i++) {
                NewDataMatchEntity.RoundMatchDTO roundMatchDTO = roundMatchs.get(i);
                if(roundMatchDTO == null || CommonUtils.isListEmpty(roundMatchDTO.getData()))
                    continue;
                // title row (type 0) followed by the round's matches
                NewDataMatchEntity.RoundMatchBean titleObj = new NewDataMatchEntity.RoundMatchBean();
                titleObj.setTitle(roundMatchDTO.getTitle());
                titleObj.type = 0;
                objPage.add(titleObj);

                for (int j = 0; j < roundMatchDTO.getData().size(); j++) {
                    // Writes the round title into each match object held in roundMatchs, so
                    // repeated calls overwrite the same values rather than creating copies.
                    roundMatchDTO.getData().get(j).setTitle(roundMatchDTO.getTitle());
                }
                objPage.addAll(roundMatchDTO.getData());
            }
        }
        return objPage;
    }

    /**
     * Takes every round's title, including rounds skipped by getAllRoundMatch, so a title's index
     * here need not match its row position there. A null round throws inside the loop, and the
     * titles collected before it are returned.
     */
    public List<String> getRoundMatchOptions() {
        List<String> options = new ArrayList<>();
        try {
            if(!CommonUtils.isListEmpty(roundMatchs)) {
                for (NewDataMatchEntity.RoundMatchDTO roundMatch : roundMatchs) {
                    options.add(roundMatch.getTitle());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * With the rounds A (2 matches), B (none), C (3 matches), the map is A→0 and C→3. A later
     * round with a duplicate title overwrites the earlier entry, and HashMap keeps no round order.
     */
    public Map<String, Integer> getRoundMatchOptions2() {
        Map<String, Integer> options = new HashMap<>();
        try {
            if(!CommonUtils.isListEmpty(roundMatchs)) {
                // maps each round title to the position of its title row in getAllRoundMatch()
                int page = 0;
                for (int i = 0; i < roundMatchs.size(); i++) {
                    NewDataMatchEntity.RoundMatchDTO roundMatchDTO = roundMatchs.get(i);
                    if(roundMatchDTO == null || CommonUtils.isListEmpty(roundMatchDTO.getData()))
                        continue;
                    OptionsEntity entity = new OptionsEntity();
                    entity.title = roundMatchs.get(i).getTitle();
                    entity.index = i;
                    // Post-increment gives the title row the current position, then page moves
                    // past it and, on the next line, past the round's matches.
                    options.put(roundMatchDTO.getTitle(), page++);
                    page += roundMatchDTO.getData().size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return options;
    }
}
