/*
 * Keeps the chain of filter tabs the user has picked for a page type, and stores league, team and
 * team-id values for the view. getEntityFilterList builds the tab list for the page type, trims it
 * to the levels up to the selected one, and copies the names chosen earlier onto it.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveTabEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveClassifyOptionsView;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveClassifyOptionsPresenter extends BasePresenter<IExclusiveClassifyOptionsView> {
    private String mPageType = "1";
    private String mLeagueType;
    private String mTeamType;
    private String mTeamId;
    private boolean mHasTeam;
    private List<ExclusiveTabEntity> mSelectedEntityList = new ArrayList<>();

    public ExclusiveClassifyOptionsPresenter(IExclusiveClassifyOptionsView mvpView) {
        super(mvpView);
    }

    /**
     * Changing the page type resets the chain to its first tab, always with team tabs included.
     */
    public void setPageType(String pageType) {
        this.mPageType = pageType;
        getEntityFilterList(true, 0, "");
    }

    public String getLeagueType() {
        return mLeagueType;
    }

    public void setLeagueType(String leagueType) {
        this.mLeagueType = leagueType;
    }

    public String getTeamType() {
        return mTeamType;
    }

    public void setTeamType(String teamType) {
        this.mTeamType = teamType;

    }

    public String getPageType() {
        return mPageType;
    }

    /**
     * Example: index 0 stores tab 0. Index 1 with one stored tab renames tab 0 to selectedName and
     * appends tab 1. Picking an index that is already stored cuts the chain back to index+1 tabs.
     * The names of the levels before the index are then copied onto the returned tabs. Any
     * exception is logged, and the list is returned as far as it was built.
     */
    public List<ExclusiveTabEntity> getEntityFilterList(boolean hasTeam, int selectedIndex, String selectedName) {
        List<ExclusiveTabEntity> filterList = ExclusiveTabEntity.Factory.createOptionsTab(mPageType, hasTeam);
        // A view over the newly created list, holding at most selectedIndex+1 tabs.
        List<ExclusiveTabEntity> retList = filterList.subList(0, Math.min(selectedIndex + 1, filterList.size()));
        try {
            if (selectedIndex == 0) {
                mSelectedEntityList.clear();
                mSelectedEntityList.addAll(retList);
            } else {
                if (selectedIndex > mSelectedEntityList.size() - 1) {
                    mSelectedEntityList.get(selectedIndex - 1).setName(selectedName);
                    mSelectedEntityList.add(retList.get(selectedIndex));
                } else {
                    mSelectedEntityList = mSelectedEntityList.subList(0, Math.min(selectedIndex + 1, mSelectedEntityList.size()));
                }

                for (int i = 0; i < selectedIndex; i++) {
                    retList.get(i).setName(mSelectedEntityList.get(i).getName());
                }
            }
        } catch (Exception e) {
            Logcat.d("Exclusive", "getEntityFilterList: " + e.getMessage());
        }

        return retList;
    }

    public void setHasTeam(boolean hasTeam) {
        this.mHasTeam = hasTeam;
    }

    public boolean hasTeam() {
        return mHasTeam;
    }

    public void setTeamId(String teamId) {
        mTeamId = teamId;
    }

    public String getTeamId() {
        return mTeamId;
    }
}
