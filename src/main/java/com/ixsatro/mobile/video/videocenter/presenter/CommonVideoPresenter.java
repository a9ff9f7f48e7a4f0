/*
 * Holds the state of one second-level video menu. initArguments reads the first and second indexes
 * and chid from a Bundle and resolves both menu ids and the MenusDTO from VideoHomePresenter's
 * shared menu model; the getters read what it stored. When VideoHomePresenter.sVideoRouterParams
 * carries route values, setAllDefaultSelectedByRouterParams marks the matching season, team, round
 * and type filter items as defaults and then clears those params.
 */
package com.ixsatro.mobile.video.videocenter.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.interfaces.ICommonVideoView;

import java.util.List;

public class CommonVideoPresenter extends BasePresenter<ICommonVideoView> {

    private String mChid;
    private int mFirstIndex;
    private int mSecondIndex;

    /**
     * Menu id of the first-level tab at mFirstIndex.
     */
    private int mMenu0Id;
    /**
     * Menu id of the second-level menu at mSecondIndex.
     */
    private int mMenu1Id;

    /**
     * Null until initArguments finds loaded menus; getSelectList then returns null and
     * getMenusType returns -1.
     */
    private VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO mMenusDTO;

    public CommonVideoPresenter(ICommonVideoView mvpView) {
        super(mvpView);
    }

    /**
     * Keys are first_index, second_index and chid, and missing ints read as 0; menu ids and
     * mMenusDTO are filled only once the shared model has menus.
     */
    public void initArguments(Bundle bundle) {
        if (bundle != null) {
            mFirstIndex = bundle.getInt("first_index");
            mSecondIndex = bundle.getInt("second_index");
            mChid = bundle.getString("chid");

            if (VideoHomePresenter.mVideoMenuVideoModel.getVideoMenu() != null) {
                mMenu0Id = VideoHomePresenter.mVideoMenuVideoModel.getListDTOByIndex(mFirstIndex).getMenuId();

                mMenusDTO = VideoHomePresenter.mVideoMenuVideoModel.getMenuDTOByIndex(mFirstIndex, mSecondIndex);

                mMenu1Id = mMenusDTO.getMenuId();
            }
        }
    }

    public int getMenu0Id() {
        return mMenu0Id;
    }

    public int getMenu1Id() {
        return mMenu1Id;
    }

    public String getChid() {
        return mChid;
    }


    public VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO getMenusDTO() {
        return mMenusDTO;
    }


    public List<VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO> getSelectList() {
        if (mMenusDTO != null) {
            return mMenusDTO.getSelectList();
        }
        return null;
    }

    public int getFirstIndex() {
        return mFirstIndex;
    }

    public int getSecondIndex() {
        return mSecondIndex;
    }

    public int getMenusType() {
        if (mMenusDTO != null)
            return mMenusDTO.getType();
        return -1;
    }

    //如果有路由，把路由传进来的筛选参数全部设置为默认选择
    public void setAllDefaultSelectedByRouterParams() {

        // Returns early, leaving the router params in place, unless there is a menu with filters
        // and a route season.
        if (mMenusDTO == null  || CommonUtils.isListEmpty(mMenusDTO.getSelectList()) ||
                VideoHomePresenter.sVideoRouterParams == null || StringUtils.isEmpty(VideoHomePresenter.sVideoRouterParams.getSeason())) {
            return;
        }

        VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO season_selectListDTO = null;
        VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO type_selectListDTO = null;

        // Lists of type 3 are seasons and type 2 are types, matching the filter codes in
        // IVideoCenterItemClick; if a type repeats, the last list wins.
        for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO selectListDTO : mMenusDTO.getSelectList()) {
            if (selectListDTO.getType() == 3) {
                season_selectListDTO = selectListDTO;
                continue;
            } else if (selectListDTO.getType() == 2) {
                type_selectListDTO = selectListDTO;
                continue;
            }
        }

        if (season_selectListDTO != null) {
            VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO newSelectedItem = checkAndSetDefaults(
                    season_selectListDTO.getList(), VideoHomePresenter.sVideoRouterParams.getSeason());
            // Team (type 4) and round (type 5) lists hang under the chosen season item, so they
            // are updated only when a season item was chosen.
            if (newSelectedItem != null) {

                VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListSubItemDTO teamSubItem = null;
                VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListSubItemDTO roundSubItem = null;

                List<VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListSubItemDTO> subItemDTOList = newSelectedItem.getSubList();

                if (!StringUtils.isEmpty(VideoHomePresenter.sVideoRouterParams.getTeam()) || !StringUtils.isEmpty(VideoHomePresenter.sVideoRouterParams.getRank())) {

                    for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListSubItemDTO subItemDTO : subItemDTOList) {
                        if (subItemDTO.getType() == 4) {
                            teamSubItem = subItemDTO;
                            continue;
                        } else if (subItemDTO.getType() == 5) {
                            roundSubItem = subItemDTO;
                        }
                    }

                    // An empty team or rank leaves that list untouched, since
                    // checkAndSetSubDefaults returns early.
                    if (teamSubItem != null) {
                        checkAndSetSubDefaults(teamSubItem.getList(), VideoHomePresenter.sVideoRouterParams.getTeam());
                    }
                    if (roundSubItem != null) {
                        checkAndSetSubDefaults(roundSubItem.getList(), VideoHomePresenter.sVideoRouterParams.getRank());
                    }
                }
            }
        }
        // The type filter is applied even when no season list was found.
        if (type_selectListDTO != null) {
            checkAndSetDefaults(type_selectListDTO.getList(), VideoHomePresenter.sVideoRouterParams.getType());
        }

        // Clearing the shared params makes the route choice apply once, to the first menu that
        // reaches this line.
        VideoHomePresenter.sVideoRouterParams = null;
    }

    /**
     * Clears the default flag on every item and sets it on exactly one: the last item whose id or
     * name equals newSelectItemId, else the last item that was already default, else index 0.
     * Example: A (default), B, C with "C" makes C the default, and with "X" A stays default.
     * Returns the chosen item, or null with nothing changed when the list or id is empty.
     */
    private VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO checkAndSetDefaults(List<VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO> list, String newSelectItemId) {
        if (!CommonUtils.isListEmpty(list) && !StringUtils.isEmpty(newSelectItemId)) {

            int preSelectIndex = -1;
            int defaultIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO item = list.get(i);
                if (item.getIsDefaultItem()) {
                    defaultIndex = i;
                }
                item.setIsDefault("0");

                if (TextUtils.equals(item.getId(), newSelectItemId) || TextUtils.equals(item.getName(), newSelectItemId)) {
                    preSelectIndex = i;
                }
            }
            int selectIndex = defaultIndex;
            if (preSelectIndex >= 0) {
                selectIndex = preSelectIndex;
            }

            VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO newSelectedItem = list.get(selectIndex);
            newSelectedItem.setIsDefault("1");
            return newSelectedItem;
        }
        return null;
    }

    /**
     * Applies the same selection rule as checkAndSetDefaults to the team and round lists under a
     * season item.
     */
    private VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO checkAndSetSubDefaults(List<VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO> list, String newSelectItemId) {
        if (!CommonUtils.isListEmpty(list) && !StringUtils.isEmpty(newSelectItemId)) {

            int preSelectIndex = -1;
            int defaultIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO item = list.get(i);
                if (item.getIsDefaultItem()) {
                    defaultIndex = i;
                }
                item.setIsDefault("0");

                if (TextUtils.equals(item.getId(), newSelectItemId) || TextUtils.equals(item.getName(), newSelectItemId)) {
                    preSelectIndex = i;
                }
            }
            int selectIndex = defaultIndex;
            if (preSelectIndex >= 0) {
                selectIndex = preSelectIndex;
            }

            VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO newSelectedItem = list.get(selectIndex);
            newSelectedItem.setIsDefault("1");
            return newSelectedItem;
        }
        return null;
    }
}
